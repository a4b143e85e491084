// Stand-in for the com.bytedance.sdk.openadsdk ad SDK's TTAdConfig: the builder takes the settings and keeps none.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        /**
         * Returns an empty config, whereas the real build carries the builder's settings into it.
         */
        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
