/*
 * Callbacks a host supplies to PPVideoManager for account, user name, async DNS choice and hiding
 * the live float window.
 */
package com.mivaro.mobile.components.media.ppvideo;

public interface IVideoManager {

    String getAccount();

    String getUserName();

    /**
     * 是否启用异步DNS解析
     */
    boolean enableDnsAsync();

    /**
     * 隐藏悬浮窗
     */
    void hideLiveFloatWindow();
}
