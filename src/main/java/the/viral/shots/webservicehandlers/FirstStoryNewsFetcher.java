package the.viral.shots.webservicehandlers;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import the.viral.shots.AppContainer;
import the.viral.shots.listeners.OnTaskCompleteListener;
import the.viral.shots.usersettings.Session;

/**
 * First download after the policy is accepted: all stories and all news of the session language
 * (afterdatetime 0), returned as one JSON list. News entries come already marked the way news rows
 * are stored (category 99, id prefixed "NW"), so the list can be stored as it is
 * (List&lt;Story&gt;); StoryNewsCombo reads the same list back into its story and news parts.
 */
public class FirstStoryNewsFetcher extends AsyncTask<String, Void, String> {

    // Declare Variables
    OnTaskCompleteListener callback;

    public FirstStoryNewsFetcher(OnTaskCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        String stories = WSClient.getRequestWithBasic(params("250"), "data", "/stories/getStories/filterStories.json");
        String news = WSClient.getRequestWithBasic(params("50"), "data", "/news/getNews.json");
        // Null only when neither request got an answer
        if (stories == null && news == null) {
            return null;
        }
        ObjectMapper objectMapper = new ObjectMapper();
        ArrayNode all = objectMapper.createArrayNode();
        for (JsonNode story : readList(objectMapper, stories)) {
            all.add(story);
        }
        for (JsonNode item : readList(objectMapper, news)) {
            if (item instanceof ObjectNode) {
                ((ObjectNode) item).put("category", 99);
                ((ObjectNode) item).put("storyid", "NW" + item.path("storyid").asText());
            }
            all.add(item);
        }
        return all.toString();
    }

    private static List<NameValuePair> params(String maxDataLen) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("method", "getstories"));
        params.add(new BasicNameValuePair("format", "json"));
        params.add(new BasicNameValuePair("lang", Session.getLanguage(AppContainer.getAppContext())));
        params.add(new BasicNameValuePair("afterdatetime", "0"));
        params.add(new BasicNameValuePair("longstory", "1"));
        params.add(new BasicNameValuePair("actioncard", "1"));
        params.add(new BasicNameValuePair("maxdatalen", maxDataLen));
        return params;
    }

    /**
     * The answer's entries, or none when it is missing or not a JSON list.
     */
    private static JsonNode readList(ObjectMapper objectMapper, String response) {
        try {
            JsonNode node = objectMapper.readTree(response);
            if (node != null && node.isArray()) {
                return node;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objectMapper.createArrayNode();
    }

    @Override
    protected void onPostExecute(String response) {
        callback.onTaskComplete(response);
    }
}
