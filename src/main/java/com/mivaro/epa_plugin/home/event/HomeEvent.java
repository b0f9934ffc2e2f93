package com.mivaro.epa_plugin.home.event;

/**
 * 首页事件: type 0 为登录结果(message 为 msg_login_fail 时登录失败), type 1 为返回首页
 */
public class HomeEvent {

    private int type;
    private String message;

    public HomeEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
