// Stand-in for the Lanviren SDK's LanvirenConfig (no registry serves the SDK): holds the API key
// handed to Lanviren.init; the secret is not used by the stand-in.
package com.lanviren.sdk;

public class LanvirenConfig {
    private final String apiKey;

    public LanvirenConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
