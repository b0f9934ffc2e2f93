// Stand-in for the outside push channel SDK: the push set-up of the app.
package com.yxpush.lib.bean;

public class YxPushConfig {

    private final String appCode;
    private final String env;
    private final boolean showUmengToast;
    private final boolean supportOppoPush;

    private YxPushConfig(Builder builder) {
        appCode = builder.appCode;
        env = builder.env;
        showUmengToast = builder.showUmengToast;
        supportOppoPush = builder.supportOppoPush;
    }

    public static class Builder {
        private final String appCode;
        private String env;
        private boolean showUmengToast;
        private boolean supportOppoPush;

        public Builder(String appCode) {
            this.appCode = appCode;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder showUmengToast(boolean show) {
            this.showUmengToast = show;
            return this;
        }

        public Builder supportOppoPush(boolean support) {
            this.supportOppoPush = support;
            return this;
        }

        public YxPushConfig build() {
            return new YxPushConfig(this);
        }
    }
}
