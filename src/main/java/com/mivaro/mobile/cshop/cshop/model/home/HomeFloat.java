/*
 * Read-only home float-icon settings. flag chooses between the configured icon given by
 * activityType, iconPic and the custom URL pair, and the automatic set in autoFloatIcon. drawUrl
 * is a separate address kept beside both. Every value is a string, so flag is compared as text.
 */
package com.mivaro.mobile.cshop.cshop.model.home;

import java.io.Serializable;

/**
 * 首页浮标：flag 为 1 时按 activityType 展示配置的浮标，为 2 时按活动自动配置
 */
public class HomeFloat implements Serializable {

    private String flag;
    private String activityType;
    private String iconPic;
    /**
     * iconCustomUrlType says how iconCustomUrl is opened, the same pairing FloatItem uses for
     * urlType and url.
     */
    private String iconCustomUrlType;
    private String iconCustomUrl;
    private String drawUrl;
    private AutoFloatIcon autoFloatIcon;

    public String getFlag() {
        return flag;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getIconPic() {
        return iconPic;
    }

    public String getIconCustomUrlType() {
        return iconCustomUrlType;
    }

    public String getIconCustomUrl() {
        return iconCustomUrl;
    }

    public String getDrawUrl() {
        return drawUrl;
    }

    public AutoFloatIcon getAutoFloatIcon() {
        return autoFloatIcon;
    }

    /**
     * 自动配置的浮标：打卡、抽奖、礼包、生日礼与会员日
     */
    public static class AutoFloatIcon implements Serializable {

        private FloatItem daka;
        private FloatItem draw;
        private FloatItem giftBag;
        private FloatItem birthDay;
        private FloatItem memDay;

        public FloatItem getDaka() {
            return daka;
        }

        public FloatItem getDraw() {
            return draw;
        }

        public FloatItem getGiftBag() {
            return giftBag;
        }

        public FloatItem getBirthDay() {
            return birthDay;
        }

        public FloatItem getMemDay() {
            return memDay;
        }
    }

    /**
     * One automatic icon: an image plus a url and its urlType, which tells how the url is opened.
     */
    public static class FloatItem implements Serializable {

        private String icon;
        private String urlType;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getUrlType() {
            return urlType;
        }

        public String getUrl() {
            return url;
        }
    }
}
