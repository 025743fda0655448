/*
 * Registers this device's Firebase messaging token with the app server, but only after Session
 * reports that the policy was accepted. onTokenRefresh and getToken_N_Call_AddAppUser go through
 * sendRegistrationToServer and then post. getToken_N_Call_AddAppUserFirstTime goes through
 * sendRegistrationToServerFirstTime and then postFirstTime. Both paths build the same JSON body
 * from Session preferences, device identifiers from Util and AppContainer.urbanID, and POST it to
 * SERVER_URL with a client_secret header. Only the first-time path reads the returned User status
 * back, and it may store that status in Session.
 */
package the.viral.shots.firebasecloudmessaging;

import android.util.Base64;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import the.viral.shots.AppContainer;
import the.viral.shots.models.User;
import the.viral.shots.ui.Util;
import the.viral.shots.usersettings.Session;
import the.viral.shots.utils.LanvirenHelper;
import the.viral.shots.webservicehandlers.TVSHttpClient;

/**
 * Receives token refresh callbacks from Firebase. The static helpers create plain instances only
 * to reach the private instance send methods, which read no instance fields.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "TVS-FirebaseIDService";
    /**
     * Address of the addAppUser call, passed through ServerSettings.on and resolved once when the
     * class loads.
     */
    public static final String SERVER_URL = the.viral.shots.settings.ServerSettings.on("https://api.sample.example/services/api/app_users/addAppUser.json");

    public MyFirebaseInstanceIDService() {
    }

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token can still be null here if Firebase has not issued one yet. It is logged and
        // sent as-is.
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // Without accepted policy nothing is sent, and this class keeps no pending flag. A later
        // send happens only through another refresh or an explicit call to one of the static
        // helpers.
        if (Session.getPolicyAccepted(AppContainer.getAppContext())) {
            // Send the Instance ID token to the app server.
            sendRegistrationToServer(refreshedToken);
        }
    }

    /**
     * Unlike the first-time variant, this returns without sending anything when no token is
     * available yet.
     */
    public static void getToken_N_Call_AddAppUser() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Pre Refreshed token: " + refreshedToken);
        if (refreshedToken != null) {
            MyFirebaseInstanceIDService service = new MyFirebaseInstanceIDService();
            if (Session.getPolicyAccepted(AppContainer.getAppContext())) {
                // Send the Instance ID token to the app server.
                service.sendRegistrationToServer(refreshedToken);
            }
        }
    }


    /**
     * This sends even without a token: "" + null yields the four-character string "null", which is
     * posted as awsid.
     */
    public static void getToken_N_Call_AddAppUserFirstTime() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        MyFirebaseInstanceIDService service = new MyFirebaseInstanceIDService();
        if (Session.getPolicyAccepted(AppContainer.getAppContext())) {
            // Send the Instance ID token to the app server.
            service.sendRegistrationToServerFirstTime("" + refreshedToken);
        }
    }


    private void sendRegistrationToServerFirstTime(String refreshedToken) {
        // Concatenating with "" turns a null urbanID into "null", so the empty check below drops
        // only an empty id, not a missing one.
        String urbanUniqueID = "" + AppContainer.urbanID;
        JSONObject paramObject = new JSONObject();

        try {
            // The value "all" means no language filter, so the lang key is left out. The empty
            // catch keeps a failed language lookup from stopping registration.
            if (!Session.getLanguage(AppContainer.getAppContext()).equals("all"))
                paramObject.put("lang", Session.getLanguage(AppContainer.getAppContext()));
        } catch (Exception e) {
        }

        try {

            // getInstallerPackageName returns null when no known installer is recorded, and
            // org.json's put with a null value removes the key, so "name" is then simply absent.
            String installerPackageName = AppContainer.getAppContext().getPackageManager().getInstallerPackageName(AppContainer.getAppContext().getPackageName());
            paramObject.put("name", installerPackageName);

        } catch (Exception e) {
        }

        try {
            paramObject.put("deviceid", Util.getImei());
            paramObject.put("serialno", Util.getSerial());
            paramObject.put("email", Util.getEmailId());
            // The reported version is a fixed literal, not read from the installed package.
            paramObject.put("appVersion", "3.3.0");
            // The Firebase token travels in the awsid field. Appending "" keeps a null token as
            // the text "null" rather than dropping the key.
            paramObject.put("awsid", refreshedToken + "");
            paramObject.put("isUrbanairship", "YES");

            if (!urbanUniqueID.equals("")) {
                paramObject.put("urbanid", urbanUniqueID);
            }
            // Notification categories 15 and 99 fill the hot and news flags. Preference slots 1 to
            // 5 map one-to-one onto notification1 to notification5.
            paramObject.put("hotNotification", Session.getNotiCategorySelected(AppContainer.getAppContext(), 15));
            paramObject.put("newsNotification", Session.getNotiCategorySelected(AppContainer.getAppContext(), 99));
            paramObject.put("notification1", Session.getNotiCategoryPref(AppContainer.getAppContext(), 1));
            paramObject.put("notification2", Session.getNotiCategoryPref(AppContainer.getAppContext(), 2));
            paramObject.put("notification3", Session.getNotiCategoryPref(AppContainer.getAppContext(), 3));
            paramObject.put("notification4", Session.getNotiCategoryPref(AppContainer.getAppContext(), 4));
            paramObject.put("notification5", Session.getNotiCategoryPref(AppContainer.getAppContext(), 5));

            String googleAdvertiseID = Util.getAdvertizeId();
            paramObject.put("gaid", googleAdvertiseID);

            // Any exception while building the body is printed, and then no request is made.
            // postFirstTime itself throws nothing.
            postFirstTime(SERVER_URL, paramObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persist registration to the app server.
     */
    private void sendRegistrationToServer(String refreshedToken) {
        // Same null-to-"null" conversion as in the first-time path, so the urbanid key is skipped
        // only for an empty id.
        String urbanUniqueID = "" + AppContainer.urbanID;
        JSONObject paramObject = new JSONObject();

        try {
            if (!Session.getLanguage(AppContainer.getAppContext()).equals("all"))
                paramObject.put("lang", Session.getLanguage(AppContainer.getAppContext()));
        } catch (Exception e) {
        }

        try {
            String installerPackageName = AppContainer.getAppContext().getPackageManager().getInstallerPackageName(AppContainer.getAppContext().getPackageName());
            paramObject.put("name", installerPackageName);
        } catch (Exception e) {
        }

        try {

            paramObject.put("deviceid", Util.getImei());
            paramObject.put("serialno", Util.getSerial());
            paramObject.put("email", Util.getEmailId());
            paramObject.put("appVersion", "3.3.0");
            paramObject.put("awsid", refreshedToken + "");
            paramObject.put("isUrbanairship", "YES");


            if (!urbanUniqueID.equals("")) {
                paramObject.put("urbanid", urbanUniqueID);
            }

            paramObject.put("hotNotification", Session.getNotiCategorySelected(AppContainer.getAppContext(), 15));
            paramObject.put("newsNotification", Session.getNotiCategorySelected(AppContainer.getAppContext(), 99));
            paramObject.put("notification1", Session.getNotiCategoryPref(AppContainer.getAppContext(), 1));
            paramObject.put("notification2", Session.getNotiCategoryPref(AppContainer.getAppContext(), 2));
            paramObject.put("notification3", Session.getNotiCategoryPref(AppContainer.getAppContext(), 3));
            paramObject.put("notification4", Session.getNotiCategoryPref(AppContainer.getAppContext(), 4));
            paramObject.put("notification5", Session.getNotiCategoryPref(AppContainer.getAppContext(), 5));

            String googleAdvertiseID = Util.getAdvertizeId();
            paramObject.put("gaid", googleAdvertiseID);

            // IOException from post is caught here, and a JSONException from building the body
            // skips the request. Other runtime exceptions thrown by post are not caught in this
            // method.
            try {
                post(SERVER_URL, paramObject);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the endpoint, POSTs the JSON body and logs the outcome. A successful response is
     * parsed into a User but not used further, so nothing is stored from this call.
     */
    private static void post(String endpoint, JSONObject param) throws IOException {
        URL url;
        HttpResponse response = null;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            // A malformed endpoint becomes an unchecked IllegalArgumentException, which the
            // IOException handler in the caller does not catch.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        // The client's connection manager is shut down in the finally block after every attempt,
        // success or failure, so the client must not be used again after this method returns.
        HttpClient httpClient = TVSHttpClient.getIConHttpClient();

        try {
            HttpPost httppost = new HttpPost(url.toString());
            System.out.println("addAppUser url is " + url);
            StringEntity entity = new StringEntity(param.toString());
            httppost.addHeader("content-type", "application/json");
            // The client_secret header carries the Base64 encoding of a fixed string. NO_WRAP
            // keeps line breaks out of the header value.
            byte[] authEncBytes = Base64.encode("CLIENT_SECRET_PLACEHOLDER".getBytes(), Base64.NO_WRAP);
            String authStringEnc = new String(authEncBytes);
            httppost.addHeader("client_secret", "" + authStringEnc);
            httppost.setEntity(entity);
            response = httpClient.execute(httppost);
            int status = response.getStatusLine().getStatusCode();
            // Any status other than 200 is only printed: no retry, no exception and no state
            // change.
            if (status != 200) {
                System.out.println("addAppUser Status code = " + status);
            } else {
                String response_string = EntityUtils.toString(response.getEntity());

                System.out.println("addAppUser response is = " + response_string);
                System.out.println("addAppUser Status code = " + status);
                try{
                    ObjectMapper objectMapper = new ObjectMapper();
                    // This parse acts only as a format check. The resulting user is discarded, and
                    // parse errors are printed and ignored.
                    User user = objectMapper.readValue(response_string, new TypeReference<User>() {});
                }catch (Exception ex){
                    System.out.println("catch casting");
                    ex.printStackTrace();
                }

            }

            // Returning from inside the try still runs the finally block, so shutdown happens on
            // this path too.
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

    }

    /**
     * Same request as post, but a malformed endpoint is only printed instead of thrown, and a
     * successful response can update the stored user status.
     */
    private static void postFirstTime(String endpoint, JSONObject param) {
        URL url = null;
        HttpResponse response = null;
        try {
            url = new URL(endpoint);
        } catch (Exception e) {
            System.out.println("invalid url: " + endpoint);
        }
        HttpClient httpClient = TVSHttpClient.getIConHttpClient();

        try {
            HttpPost httppost = new HttpPost(url.toString());
            StringEntity entity = new StringEntity(param.toString());
            httppost.addHeader("content-type", "application/json");
            byte[] authEncBytes = Base64.encode("CLIENT_SECRET_PLACEHOLDER".getBytes(), Base64.NO_WRAP);
            String authStringEnc = new String(authEncBytes);
            httppost.addHeader("client_secret", "" + authStringEnc);
            httppost.setEntity(entity);
            response = httpClient.execute(httppost);
            int status = response.getStatusLine().getStatusCode();
            if (status != 200) {
                System.out.println("addAppUser Status code = " + status);
            } else {
                String response_string = EntityUtils.toString(response.getEntity());
                System.out.println("addAppUser response is = " + response_string);
                System.out.println("addAppUser Status code = " + status);
                try{
                    ObjectMapper objectMapper = new ObjectMapper();
                    // The parsed user's status is logged as an event before any length check is
                    // applied.
                    User user = objectMapper.readValue(response_string, new TypeReference<User>() {});
                    // Report the returned user status to Lanviren
                    LanvirenHelper.logEvent(user.getStatus());

                    // The status is stored only when its text form has at least five characters.
                    // For example, "12345" is saved, while a null status becomes "null", four
                    // characters, and is never saved.
                    if((user.getStatus()+"").length() >= 5 ) {
                        Session.setUserStatus(user.getStatus());
                    }
                }catch (Exception ex){
                    System.out.println("catch casting");
                    ex.printStackTrace();
                }
            }

            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after the return above and after any caught exception, releasing the
            // connections for this request.
            httpClient.getConnectionManager().shutdown();
        }

    }
}
