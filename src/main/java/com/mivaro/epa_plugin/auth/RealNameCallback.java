/*
 * Callback for finished real-name verification; onComplete forwards to onRealNameVerified by
 * default.
 */
package com.mivaro.epa_plugin.auth;

/**
 * 实名认证完成的回调
 */
public interface RealNameCallback {

    void onRealNameVerified();

    default void onComplete() {
        onRealNameVerified();
    }
}
