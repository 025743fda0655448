/*
 * Holds timeout values, fixed request headers and two base URLs resolved through ServerSettings.on
 * when the class is loaded.
 */
package the.mojis.client;

import the.viral.shots.settings.ServerSettings;

public class ApiClient {

    private static final int READ_TIME_OUT = 30;
    private static final int WRITE_TIME_OUT = 30;
    private static final int CONNECTION_TIME_OUT = 30;    
    private static final String AUTH_HEADER_KEY_1 = "client_secret";
    private static final String AUTH_HEADER_VALUE_1 = "YOUR_CLIENT_SECRET";
    private static final String AUTH_HEADER_KEY_2 = "Content-Type";
    private static final String AUTH_HEADER_VALUE_2 = "application/json";
    private static final String AUTH_HEADER_KEY_3 = "accept";
    private static final String AUTH_HEADER_VALUE_3 = "application/json";
    private static final String AUTH_HEADER_KEY_4 = "auth_token";
    /**
     * This is the only non-final header value; it starts empty and, being private, can only be
     * reassigned within this class.
     */
    private static String AUTH_HEADER_VALUE_4 = "";


    /**
     * Computed once at class initialization; the value stays fixed afterwards.
     */
    public static final String BASE_URL_ApiServer = ServerSettings.on("https://api.storyfeed.example");

    public static final String BASE_URL_walletServer = ServerSettings.on("https://data.storyfeed.example");

}
