// Stand-in for the Google Mobile Ads SDK: the configuration naming the application id.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public class InitializationConfig {
    public final String applicationId;

    private InitializationConfig(String applicationId) {
        this.applicationId = applicationId;
    }

    public static class Builder {
        private final String applicationId;

        public Builder(String applicationId) {
            this.applicationId = applicationId;
        }

        public InitializationConfig build() {
            return new InitializationConfig(applicationId);
        }
    }
}
