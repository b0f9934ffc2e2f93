/*
 * Carries whether a login succeeded; the value is set once in the constructor and has no setter.
 */
package com.mivaro.epa_plugin.home.event;

/**
 * 登录结果事件
 */
public class LoginEvent {

    private boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
