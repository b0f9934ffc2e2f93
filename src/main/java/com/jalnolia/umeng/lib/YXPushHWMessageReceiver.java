package com.jalnolia.umeng.lib;

/**
 * 华为推送消息回调
 */
public interface YXPushHWMessageReceiver {
}
