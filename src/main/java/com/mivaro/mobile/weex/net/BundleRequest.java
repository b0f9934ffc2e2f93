/*
 * Mutable holder passed to BundleLoader.load; response stays null until a download succeeds.
 */
package com.mivaro.mobile.weex.net;

/**
 * 一次weex页面bundle的下载：地址、回调，下载成功后的内容
 */
public class BundleRequest {

    public String url;

    public BundleCallback callback;

    public BundleResponse response;
}
