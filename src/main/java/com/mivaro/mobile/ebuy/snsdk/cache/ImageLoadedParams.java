/*
 * Immutable record of how one image load ended: the time field holds a request duration or a
 * negative source marker, next to a response code and a message.
 */
package com.mivaro.mobile.ebuy.snsdk.cache;

/**
 * 图片加载的情况：time为请求耗时，0表示来自内存，-1表示来自文件缓存，-2表示失败
 */
public class ImageLoadedParams {

    public final long time;

    public final int responseCode;

    public final String message;

    /**
     * Defaults to response code 0 and an empty message.
     */
    public ImageLoadedParams(long time) {
        this(time, 0, "");
    }

    public ImageLoadedParams(long time, int responseCode, String message) {
        this.time = time;
        this.responseCode = responseCode;
        this.message = message;
    }
}
