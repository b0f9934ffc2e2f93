/*
 * Top-level shop home response. The status fields result, shopStatus and showType are strings, so
 * the native-page check compares text such as "success" and "0"; otherwise the wap URLs are used.
 * leaveMap reports a shop that has left, and body holds the home page content.
 */
package com.mivaro.mobile.cshop.cshop.model.home;

import java.io.Serializable;

/**
 * 店铺首页接口返回：result 为 success 且 shopStatus 为 0 时按 showType 展示原生首页，否则打开 wap 首页
 */
public class HomeResult implements Serializable {

    private String result;
    private String resultMsg;
    private String shopType;
    private String showType;
    private String shopStatus;
    /**
     * Used in place of the native page when the checks on result and shopStatus fail; wapShareUrl
     * is kept apart for sharing.
     */
    private String wapIndexUrl;
    private String wapShareUrl;
    /**
     * A flag given as a string, not a boolean.
     */
    private String shareToWeChat;
    private String mdmSupplierCode;
    private LeaveMap leaveMap;
    private HomeBody body;

    public String getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getShopType() {
        return shopType;
    }

    public String getShowType() {
        return showType;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public String getWapIndexUrl() {
        return wapIndexUrl;
    }

    public String getWapShareUrl() {
        return wapShareUrl;
    }

    public String getShareToWeChat() {
        return shareToWeChat;
    }

    public String getMdmSupplierCode() {
        return mdmSupplierCode;
    }

    public LeaveMap getLeaveMap() {
        return leaveMap;
    }

    public HomeBody getBody() {
        return body;
    }

    /**
     * 店铺退出信息：leaveStatus 为 1 时店铺已退出，leaveHtmlUrl 为说明页
     */
    public static class LeaveMap implements Serializable {

        private String leaveStatus;
        private String leaveHtmlUrl;

        public String getLeaveStatus() {
            return leaveStatus;
        }

        public String getLeaveHtmlUrl() {
            return leaveHtmlUrl;
        }
    }
}
