/*
 * Holds constants for customer-service chat; the private constructor prevents instances.
 */
package com.mivaro.mobile.chat.common.config;

/**
 * 客服聊天的常量
 */
public class ChatConstants {

    /** 从客服入口页（854）进入聊天 */
    public static final String comeFromPage = "854";

    private ChatConstants() {
    }
}
