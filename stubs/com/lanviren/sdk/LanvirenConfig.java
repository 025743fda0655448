// Stand-in for the Lanviren SDK's LanvirenConfig (no registry serves the SDK): holds the API key
// and secret handed to Lanviren.init.
package com.lanviren.sdk;

public class LanvirenConfig {
    private final String apiKey;
    private final String secret;

    public LanvirenConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSecret() {
        return secret;
    }
}
