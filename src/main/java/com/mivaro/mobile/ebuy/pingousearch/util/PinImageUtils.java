/*
 * Builds product image and brand logo URLs for search results, and picks an image size suffix from
 * the network type and screen width reported by module services. getImageSizeSuffix relies on
 * isWifiConnected and getScreenWidth. The URL builders only join strings onto a configured image
 * base.
 */
package com.mivaro.mobile.ebuy.pingousearch.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import java.util.Random;

public class PinImageUtils  {

    /**
     * 构建图片url imgSize为图片大小
     *
     */
    public static String buildImageUrl(String partNumber, String catEntryId, int count, int imgSize, String suffix) {
        StringBuffer urlBuf = new StringBuffer();
        if (TextUtils.isEmpty(partNumber) || TextUtils.isEmpty(catEntryId)) {
            return "";
        }

        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            // In the prd environment, each call picks one of five numbered image hosts, 1 to 5, at
            // random.
            urlBuf.append("http://image")
                    .append((new Random()).nextInt(5) + 1)
                    .append(".shopcdn.example/");
        } else {
            urlBuf.append(SuningUrl.IMAGE_SUNING_CN);
        }
        urlBuf.append("uimg/b2c/newcatentries/");
        // Only 8-character ids get two leading zeros, making them 10 characters; ids of any other
        // length are used as they are.
        if (catEntryId.length() == 8) {
            urlBuf.append("00");
        }
        urlBuf.append(catEntryId)
                .append("-")
                .append(SearchUtils.padTo18(partNumber))
                .append("_")
                .append(count)
                .append(".jpg_")
                .append(imgSize).append("w")
                .append("_").append(imgSize).append("h").append("_4e");
        return urlBuf.toString();
    }

    /**
     * 获取网络标识
     *
     */
    public static boolean isWifiConnected() {
        AppBootstrap.getInstance();
        NetConnectService connectionService = (NetConnectService) Module.getService("net_connect");
        // True only when the net_connect service exists and reports network type 3.
        if (connectionService != null && 3 == connectionService.getNetworkType()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取屏幕宽度
     *
     */
    public static int getScreenWidth() {
        // Fallback width, used when the device_info service is unavailable.
        int screenWidth = 720;
        AppBootstrap.getInstance();
        DeviceInfoService infoInf = (DeviceInfoService) Module
                .getService("device_info");
        if (infoInf != null) {
            AppBootstrap.getInstance();
            screenWidth = infoInf.getScreenWidth(Module.getApplication());
        }
        return screenWidth;
    }

    /**
     * 品牌logo地址
     *
     */
    public static String buildBrandLogoUrl(String logoUrl) {
        // logoUrl is appended unchecked; "abc" yields the image base followed by
        // uimg/pcms/brandLogo/abc_150x60.jpg.
        StringBuilder urlBuf = new StringBuilder();
        urlBuf.append(SuningUrl.IMAGE_SUNING_CN).append("uimg/pcms/brandLogo/")
                .append(logoUrl).append("_150x60.jpg");
        return urlBuf.toString();
    }

    /**
     * 图片大小信息
     *
     */
    public static String getImageSizeSuffix(boolean needSquare, boolean needHigh) {
        // The three branches cover every pair of flags, so both slots are always set. Example:
        // square, high, type 3 and width 1080 give "600w_900h"; not square always gives
        // "400w_400h" without querying any service.
        String [] sizeArray = new String[2];
        if (!needSquare) {
            sizeArray[0] = "400w";
            sizeArray[1] = "400h";
        } else if (needSquare && needHigh) {
            if (isWifiConnected() && getScreenWidth() > 800) {
                sizeArray[0] = "600w";
                sizeArray[1] = "900h";
            } else {
                sizeArray[0] = "400w";
                sizeArray[1] = "600h";
            }
        } else if (needSquare && !needHigh) {
            if (isWifiConnected() && getScreenWidth() > 800) {
                sizeArray[0] = "600w";
                sizeArray[1] = "600h";
            } else {
                sizeArray[0] = "400w";
                sizeArray[1] = "400h";
            }
        }

        return sizeArray[0] + "_" + sizeArray[1];
    }
}
