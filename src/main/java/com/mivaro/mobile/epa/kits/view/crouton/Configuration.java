/*
 * Immutable display settings for a Crouton, built through Builder; Crouton reads the duration
 * field directly.
 */
package com.mivaro.mobile.epa.kits.view.crouton;

/**
 * Crouton 的显示配置
 */
public class Configuration {

    /**
     * 一直显示, 直到 hide
     */
    public static final int DURATION_INFINITE = -1;

    final int durationInMilliseconds;

    private Configuration(Builder builder) {
        durationInMilliseconds = builder.durationInMilliseconds;
    }

    public static class Builder {

        /**
         * Three seconds unless setDuration is called.
         */
        private int durationInMilliseconds = 3000;

        /**
         * 显示时长(毫秒); -1 为一直显示
         */
        public Builder setDuration(int duration) {
            // Stores any value as given; Crouton treats only -1 specially.
            durationInMilliseconds = duration;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
