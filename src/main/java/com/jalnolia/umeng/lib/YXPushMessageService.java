package com.jalnolia.umeng.lib;

import android.app.Service;

/**
 * 自定义消息处理服务
 */
public abstract class YXPushMessageService extends Service {
}
