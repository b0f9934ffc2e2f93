/*
 * Holds fixed defaults with only getters: no latency, 100 percent performance sampling, and
 * WebView error collection switched on.
 */
package com.mivaro.statistics.config;

/**
 * 性能采集配置：WebView采集延时、性能采样百分比、WebView错误采集开关。
 */
public class PerformanceConfig {
    private int latency = 0;
    private int perfPercent = 100;
    private boolean webViewErrorEnabled = true;

    public int getLatency() {
        return latency;
    }

    public int getPerfPercent() {
        return perfPercent;
    }

    public boolean isWebViewErrorEnabled() {
        return webViewErrorEnabled;
    }
}
