/*
 * Read-only home guide settings. flag selects the guide kind as a string code; activityType,
 * activityCode, actKey and ver identify the activity behind it. The custom picture and URL pair
 * serve the configured guide, and autoGuidePic serves the automatic one.
 */
package com.mivaro.mobile.cshop.cshop.model.home;

import java.io.Serializable;

/**
 * 首页引导：flag 1 弹出配置的引导图，2 分享链接进入，3 能量之星，4 按活动自动引导
 */
public class HomeGuide implements Serializable {

    private String flag;
    private String activityType;
    private String activityCode;
    private String actKey;
    private String ver;
    private String customPic;
    /**
     * customUrlType tells how customUrl is opened, as in the float icon settings.
     */
    private String customUrlType;
    private String customUrl;
    private AutoGuidePic autoGuidePic;

    public String getFlag() {
        return flag;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public String getActKey() {
        return actKey;
    }

    public String getVer() {
        return ver;
    }

    public String getCustomPic() {
        return customPic;
    }

    public String getCustomUrlType() {
        return customUrlType;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public AutoGuidePic getAutoGuidePic() {
        return autoGuidePic;
    }

    /**
     * 自动引导的图片：分享有礼与收藏有礼
     */
    public static class AutoGuidePic implements Serializable {

        private GuidePic share;
        private GuidePic favorite;

        public GuidePic getShare() {
            return share;
        }

        public GuidePic getFavorite() {
            return favorite;
        }
    }

    /**
     * Holds only an icon address, shared by both automatic guides.
     */
    public static class GuidePic implements Serializable {

        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
