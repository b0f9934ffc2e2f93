/*
 * Sends one custom statistics event when fetching an avatar image fails. It records the error code
 * and whether the KitKat way of fetching the image was used.
 */
package com.mivaro.mobile.pinbuy.business.user.util;

import android.content.Context;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 取头像图片失败时上报监控：错误码及是否按 KITKAT 方式取图
 */
public class CloudyUploadUtils {

    private static final String EVENT_IMAGE_FAILED = "getImageFailed";

    /**
     * Private so the class is only used through its static method.
     */
    private CloudyUploadUtils() {
    }

    public static void getImageFailedCollection(String errorCode, Context context, boolean shouldDealKitKat) {
        // The keys and the values are joined with the same "$@$" separator, so they pair up by
        // position: errorCode with the code and dealKitKat with "true" or "false".
        StatisticsTools.customEvent(EVENT_IMAGE_FAILED, "errorCode$@$dealKitKat",
                errorCode + "$@$" + shouldDealKitKat);
    }
}
