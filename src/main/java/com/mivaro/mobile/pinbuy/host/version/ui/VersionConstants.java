/*
 * String keys under which the update check result and the prompt and cancel counters are stored.
 * Each value is a storage key, so renaming one leaves data saved under the old key unread. Keys
 * that already exist in stored data must keep their exact text, spelling included, while new keys
 * may be added freely.
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

/**
 * 版本更新信息在SuningSP中的键
 */
public class VersionConstants {
    public static final String PACK_TYPE = "update_pack_type";
    public static final String SWITCH_TYPE = "update_switch_type";
    public static final String APK_ID = "update_apk_id";
    public static final String DOWNLOAD_URL = "update_download_url";
    public static final String VERSION_NAME = "update_version_name";
    public static final String VERSION_CODE = "update_version_code";
    public static final String APK_NAME = "update_apk_name";
    public static final String PACKAGE_NAME = "update_package_name";
    public static final String UPDATE_CONTENT = "update_content";
    public static final String UPDATE_APK_SIGN = "update_apk_sign";
    public static final String UPDATE_POP_UP_TIMES = "update_pop_up_times";
    public static final String UPDATE_DAY_TIMES = "update_day_times";
    public static final String UPDATE_CURRENT_TIME = "update_current_time";
    public static final String UPDATE_TOTLE_CANCEL_NUM = "update_totle_cancel_num";
    public static final String UPDATE_CUR_DAY_CANCEL_NUM = "update_cur_day_cancel_num";
    public static final String UPDATE_ENABLE_NETCHANGE = "update_enable_netchange";
}
