/*
 * Holds the app-package part of the update-check response: type, ID, version name and numeric
 * code, download address, remark text, switch type and the times, sign, currentTime and daytimes
 * strings. The JSON constructor maps server field names onto these fields, for example
 * "resourceaddrall" to packAddr and "remark" to updateContent. Every other member is a plain
 * getter or setter. packName and appName start with fixed defaults, and enableNetChangeUpdate
 * changes only through its setter.
 */
package com.mivaro.mobile.pinbuy.host.version.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONObject;

public class AppUpdateInfo {
    private String packtype;
    /**
     * The JSON constructor never touches packName or appName, so these defaults stay until
     * setPackName or setAppName is called.
     */
    private String packName = "com.mivaro.mobile.pinbuy";
    private String appName = "示例商城";
    private String packId;
    private String switchType;
    private String packVersion;
    private String packAddr;
    private String updateContent;
    private int versionCode;

    public AppUpdateInfo() {
    }

    /**
     * A null object leaves every string null except packName and appName, and versionCode at 0.
     * For a non-null object, optString returns "" for a missing key, so those strings end up empty
     * rather than null.
     */
    public AppUpdateInfo(JSONObject object) {
        if (object != null) {
            this.packtype = object.optString("packtype");
            this.packId = object.optString("packid");
            this.packVersion = object.optString("packversion");
            this.updateContent = object.optString("remark");
            this.packAddr = object.optString("resourceaddrall");
            this.switchType = object.optString("switchtype");
            this.times = object.optString("times");
            this.sign = object.optString("sign");
            this.currentTime = object.optString("currentTime");
            this.daytimes = object.optString("daytimes");
            // The numeric code comes from "packnversion", which is separate from the "packversion"
            // string above. An empty value leaves versionCode at 0, and a non-numeric one such as
            // "1.2" is logged and also leaves it at 0.
            String versionCodeStr = object.optString("packnversion");
            try {
                if (!TextUtils.isEmpty(versionCodeStr)) {
                    this.versionCode = Integer.valueOf(versionCodeStr);
                }
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
        }
    }

    public String getPacktype() {
        return packtype;
    }

    public String getPackName() {
        return packName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackId() {
        return packId;
    }

    public String getSwitchType() {
        return switchType;
    }

    public String getPackVersion() {
        return packVersion;
    }

    public String getPackAddr() {
        return packAddr;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setPacktype(String packtype) {
        this.packtype = packtype;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public void setPackVersion(String packVersion) {
        this.packVersion = packVersion;
    }

    public void setPackAddr(String packAddr) {
        this.packAddr = packAddr;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Not read from JSON; it stays false until setEnableNetChangeUpdate is called.
     */
    private boolean enableNetChangeUpdate;

    public boolean isEnableNetChangeUpdate() {
        return enableNetChangeUpdate;
    }

    public void setEnableNetChangeUpdate(boolean enableNetChangeUpdate) {
        this.enableNetChangeUpdate = enableNetChangeUpdate;
    }

    /**
     * Filled from JSON fields of the same names (daytimes as well) and kept as raw strings with no
     * parsing.
     */
    private String times;
    private String sign;
    private String currentTime;

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getDaytimes() {
        return daytimes;
    }

    public void setDaytimes(String daytimes) {
        this.daytimes = daytimes;
    }

    private String daytimes;

}
