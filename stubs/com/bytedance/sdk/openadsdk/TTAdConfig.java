// Stand-in for the bytedance ad SDK's TTAdConfig and its builder (obfuscated builder names).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.a_2;

public class TTAdConfig {
    final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    /** Keeps the app id; the stand-in serves no ads, so the other settings change nothing. */
    public static class Builder {
        private String appId;

        /** appId */
        public Builder c(String appId) {
            this.appId = appId;
            return this;
        }

        /** appName */
        public Builder d(String appName) {
            return this;
        }

        /** debug */
        public Builder h(boolean debug) {
            return this;
        }

        /** useMediation */
        public Builder r(boolean useMediation) {
            return this;
        }

        /** directDownloadNetworkType */
        public Builder i(int... networkTypes) {
            return this;
        }

        /** customController */
        public Builder f(TTCustomController customController) {
            return this;
        }

        /** setMediationConfig */
        public Builder m(a_2 mediationConfig) {
            return this;
        }

        /** build */
        public TTAdConfig e() {
            return new TTAdConfig(appId);
        }
    }
}
