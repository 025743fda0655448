package the.viral.shots.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stories and news of one answer, read from {"story": [...], "news": [...]} or from the single
 * list FirstStoryNewsFetcher returns.
 */
public class StoryNewsCombo {

    ArrayList<Story> story;
    List<Story> news;

    /**
     * Starts with empty lists, so a failed parse still leaves lists to iterate.
     */
    public StoryNewsCombo() {
        story = new ArrayList<>();
        news = new ArrayList<>();
    }

    /**
     * Reads {"story": [...], "news": [...]}; other keys are ignored.
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static StoryNewsCombo fromParts(Map<String, JsonNode> parts) {
        ObjectMapper objectMapper = new ObjectMapper();
        StoryNewsCombo combo = new StoryNewsCombo();
        if (parts.get("story") != null) {
            combo.story = objectMapper.convertValue(parts.get("story"), new TypeReference<ArrayList<Story>>() {});
        }
        if (parts.get("news") != null) {
            combo.news = objectMapper.convertValue(parts.get("news"), new TypeReference<List<Story>>() {});
        }
        return combo;
    }

    /**
     * Splits FirstStoryNewsFetcher's list, in which news are marked as stored news (category 99,
     * id prefixed "NW"). News get their plain id back, because the news insert adds the prefix
     * and category 99 itself.
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static StoryNewsCombo fromList(List<Story> list) {
        StoryNewsCombo combo = new StoryNewsCombo();
        for (Story item : list) {
            if (item.getCategory() == 99 && ("" + item.getStoryid()).startsWith("NW")) {
                item.setStoryid(item.getStoryid().substring(2));
                combo.news.add(item);
            } else {
                combo.story.add(item);
            }
        }
        return combo;
    }

    public ArrayList<Story> getStory() {
        return story;
    }

    public List<Story> getNews() {
        return news;
    }
}
