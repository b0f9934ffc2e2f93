/*
 * Reads the hot-fix part of the update response from its nested "hotfixData" object into read-only
 * fields.
 */
package com.mivaro.mobile.pinbuy.host.version.request;

import org.json.JSONObject;

public class HotFixUpdateInfo {
    /**
     * 热修复包是否已下载
     */
    public static boolean mHotFixDownloaded = false;

    private String fileaddr;

    private String fileversion;

    private String sign;

    private int status;

    public HotFixUpdateInfo(JSONObject object) {
        // Without the nested object, the strings stay null and status stays 0. With it, missing
        // keys give "" and 0 through optString and optInt.
        if (object != null && object.has("hotfixData")) {
            JSONObject hotFixData = object.optJSONObject("hotfixData");
            if (hotFixData != null) {
                this.fileaddr = hotFixData.optString("fileaddr");
                this.fileversion = hotFixData.optString("fileversion");
                this.sign = hotFixData.optString("sign");
                this.status = hotFixData.optInt("status");
            }
        }
    }

    public String getFileaddr() {
        return fileaddr;
    }

    public String getFileversion() {
        return fileversion;
    }

    public String getSign() {
        return sign;
    }


    public int getStatus() {
        return status;
    }
}
