// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.TTAdConfig).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;
    private boolean supportMultiProcess;
    private int coppa;

    private TTAdConfig() {
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder coppa(int coppa) {
            config.coppa = coppa;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
