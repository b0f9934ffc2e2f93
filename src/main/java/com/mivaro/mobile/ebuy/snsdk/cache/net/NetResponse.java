/*
 * Carries the outcome of one image fetch: status code, content type, duration in milliseconds and
 * body bytes. isSuccess decides whether the bytes may be decoded.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.net;

/**
 * 图片请求的回应
 */
public class NetResponse {

    public final int responseCode;

    public final String contentType;

    /** 请求耗时（毫秒） */
    public final long time;

    public final byte[] data;

    public NetResponse(int responseCode) {
        // Has no body, so isSuccess is always false for responses built this way.
        this(responseCode, null, 0L, null);
    }

    public NetResponse(int responseCode, String contentType, long time, byte[] data) {
        this.responseCode = responseCode;
        this.contentType = contentType;
        this.time = time;
        this.data = data;
    }

    public boolean isSuccess() {
        // A 200 with empty data is a failure, and so is a 304 with data.
        return responseCode >= 200 && responseCode <= 299 && data != null && data.length > 0;
    }
}
