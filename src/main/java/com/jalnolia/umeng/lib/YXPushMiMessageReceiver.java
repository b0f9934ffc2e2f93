package com.jalnolia.umeng.lib;

/**
 * 小米推送消息回调
 */
public interface YXPushMiMessageReceiver {
}
