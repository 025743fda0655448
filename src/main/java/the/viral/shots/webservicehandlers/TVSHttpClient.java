package the.viral.shots.webservicehandlers;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Hands out the HTTP client for the web service calls. Callers shut down its connection manager
 * after each request, so every call gets a new client.
 */
public class TVSHttpClient {

    // Connect, socket and pool timeouts in ms
    private static final int TIMEOUT = 30 * 1000;

    public static HttpClient getIConHttpClient() {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(TIMEOUT)
                .setSocketTimeout(TIMEOUT)
                .setConnectionRequestTimeout(TIMEOUT)
                .build();
        return HttpClientBuilder.create().setDefaultRequestConfig(config).build();
    }
}
