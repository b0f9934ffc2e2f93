/*
 * Builds image addresses for the evaluation screens, picking either a 400 or a 200 size from the
 * network type and the device image mode. appendSizeSuffix adds a WebP suffix, and buildImageUri
 * goes through ImageUrlBuilder. Both ask shouldUseSmallImage each time, so the choice follows the
 * current settings. parseIntSafe turns text into an int and never throws on bad input.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * 评论图片处理工具类
 */
public class EvaluateImageUtil {

    /**
     * 拼接字符,构造 WebP 格式图片地址
     */
    public static String appendSizeSuffix(String imageUri) {
        // Example: when shouldUseSmallImage is true, "a/b.jpg" becomes
        // "a/b.jpg_400w_400h_4e_100Q.webp".
        return shouldUseSmallImage() ? new StringBuilder(imageUri).append("_400w_400h_4e_100Q.webp")
                .toString() : new StringBuilder(imageUri).append("_200w_200h_4e_100Q.webp").toString();
    }

    /**
     * 根据多图片和主图，构建资源地址
     */
    public static String buildImageUri(String mMoreImgUrl, String mImgUrl) {
        // A null or empty multi-image URL falls back to the single-image builder, which gets only
        // the main URL.
        if (TextUtils.isEmpty(mMoreImgUrl)) {
            return shouldUseSmallImage() ? ImageUrlBuilder.buildImgURI(mImgUrl, 1, 400)
                    : ImageUrlBuilder.buildImgURI(mImgUrl, 1, 200);
        } else {

            return shouldUseSmallImage() ? ImageUrlBuilder.buildImgMoreURI(mImgUrl, mMoreImgUrl, 1, 400)
                    : ImageUrlBuilder.buildImgMoreURI(mImgUrl, mMoreImgUrl, 1, 200);
        }
    }

    // true: 使用 400 尺寸；仅在网络类型为 2 且图片模式为 1 或 2 时为 false
    public static boolean shouldUseSmallImage() {
        ModuleCommunity.getInstance();
        NetConnectService netConnectService = Module.getNetConnectService();
        ModuleCommunity.getInstance();
        DeviceInfoService deviceInfoService = Module.getDeviceInfoService();
        boolean isWifi = netConnectService.getNetworkType() == 2;
        boolean noImage = deviceInfoService.getImageMode() == 2
                || deviceInfoService.getImageMode() == 1;
        // The result is false only when both checks hold; if either fails, the 400 size is used.
        return !isWifi || !noImage;
    }

    /**
     * Returns 0 for null, empty or unparsable text such as "12a", and for values outside the int
     * range. Parse failures are logged; "-5" gives -5.
     */
    public static int parseIntSafe(String num) {
        int result = 0;
        if (!TextUtils.isEmpty(num)) {
            try {
                result = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                SuningLog.e("EvaCart2Util", e.getMessage());
            }
        }
        return result;
    }

}
