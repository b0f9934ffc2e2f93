/*
 * Holds four string settings with plain getters and setters: two upper-case-named fields, a load
 * switch and a target URL. Each stays null until set.
 */
package com.mivaro.mobile.pinbuy.business.home.bean;

public class QueryBoosterConfig {

    private String BOOSTERFLOATAPP;
    private String BOOSTER_URL;
    /**
     * loadSwitch is a string, not a boolean, so any on/off test has to compare its text.
     */
    private String loadSwitch;
    private String targetUrl;

    public String getBOOSTERFLOATAPP() {
        return BOOSTERFLOATAPP;
    }

    public void setBOOSTERFLOATAPP(String BOOSTERFLOATAPP) {
        this.BOOSTERFLOATAPP = BOOSTERFLOATAPP;
    }

    public String getBOOSTER_URL() {
        return BOOSTER_URL;
    }

    public void setBOOSTER_URL(String BOOSTER_URL) {
        this.BOOSTER_URL = BOOSTER_URL;
    }

    public String getLoadSwitch() {
        return loadSwitch;
    }

    public void setLoadSwitch(String loadSwitch) {
        this.loadSwitch = loadSwitch;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
