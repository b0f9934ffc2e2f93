/*
 * Constants shared by the home screen code: the IDs that result listeners use to tell network
 * tasks apart, the config key for the HTTPS rollout request, the preference keys that hold the
 * last seen versions and the HTTPS blacklist, and the names of the push switches.
 */
package com.mivaro.mobile.pinbuy.display.home.config;

public interface HomeConstants {

    //请求任务ID
    int GET_NGINX_HOME_VERSION_REQUEST_ID = 1091637532;
    /**
     * Each ID is set on a task with setId and matched against task.getId() in a listener's switch,
     * so the values must stay distinct from one another.
     */
    int GET_SWITCH_REQUEST_ID = 1091637531;
    int GET_HTTPSCONFIG_REQUEST_ID = 1091637553;
    int GET_CITY_FLOOR_REQUEST_ID = 1091637521;

    /**
     * h-https
     */
    String AHTTPSON = "AhttpsOn";
    /**
     * Passed to SwitchConfigTask by GlobalVersionManager.sendHttpsConfigRequest to fetch the
     * per-channel HTTPS rollout config.
     */
    String PINBUYHTTPSON = "PGAhttpsOff";

    //=================== SharedPreference 存储 ====================
    /** gender值 */
    String SP_HOME_GENDER = "sp_gender";
    /** 存入是否显示动画标识 */
    String SP_HOME_GIF_SWITCH = "sp_AndroidGifSwitch";
    /** A体验版存入当前使用的版本 */
    String SP_HOME_A_AB_TEST = "switchnewhpage";
    /**
     * Holds the last applied switch config version; when the server sends a different one, the
     * cached switch config is cleared.
     */
    String SP_SWITCH_CONFIG_VERSION = "sp_switchconfigversion";
    String SP_WEATHERVERSION = "sp_weatherversion";
    /**
     * Stored through SwitchConfigManager rather than SuningSP; isHttpsOn splits its value on ";"
     * into the path blacklist, and it is emptied whenever HTTPS is turned off.
     */
    String SP_HTTPS_BLACKLIST = "sp_https_blacklist";
    /**
     * Written only after VFastDownloader reports that every download for that version has
     * finished.
     */
    String SP_V6 = "sp_v6";
    // 推送开关
    String SWITCH_IS_NEED_HUAWEI_PUSH = "isNeedHuaWeiPush";
    /**
     * The push switch names sit alongside the HUAWEI one above.
     */
    String SWITCH_IS_NEED_MI_PUSH = "isNeedMiPush";
    String SWITCH_IS_NEED_MEIZU_PUSH = "isNeedMeiZuPush";
    String SWITCH_IS_NEED_OPPO_PUSH = "isNeedOPPOPush";

}
