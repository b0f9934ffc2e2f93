/*
 * Holds the shared constants of the push library as public static final fields grouped in nested
 * static classes: a version string, integer result codes, two startup endpoint URLs with a request
 * timeout, device type strings, storage file and key names, message payload keys and broadcast
 * action strings. Callers read them as YXConstants.Group.NAME, and none of the groups hold state
 * or need to be instantiated.
 */
package com.jalnolia.umeng.lib;

/**
 * Plain holder class with no instance members; its nested classes split the constants by topic so
 * that names such as DEFAULT_NAME can repeat meaning without clashing across groups.
 */
public class YXConstants {
    /**
     * 版本号
     */
    public static final String VERSION = "1.5";

    /**
     * 返回码
     */
    public static class ResultCode {
        /**
         * 成功
         */
        public static final int RESULT_SUCCESS = 0;
        /**
         * 参数错误
         */
        public static final int RESULT_ERROR_ARGS = 1;
        /**
         * 网络错误
         */
        public static final int RESULT_ERROR_NETWORK = 2;
        /**
         * 服务端返回错误
         */
        public static final int RESULT_ERROR_SERVER = 3;
        /**
         * 其他错误
         */
        public static final int RESULT_ERROR_OTHER = 4;
    }

    /**
     * 请求路径
     */
    public static class UrlConstants {
        /**
         * The two startup endpoints differ in scheme as well as host: the _PRD value uses HTTPS
         * while the _PRE value uses plain HTTP, so switching between them also changes whether the
         * request is encrypted.
         */
        public static final String YXSTARTUPURL_PRD = "https://push-gather.example/device/startup.do";
        public static final String YXSTARTUPURL_PRE = "http://push-gather-pre.example/device/startup.do";
        /**
         * 请求超时时间
         */
        public static final int TIMEOUT_IN_MILLIONS = 5000;
    }

    /**
     * 设备类型
     * deviceType取值为Xiaomi：小米推送
     */

    public static class DeviceType {
        /**
         * Both device types are strings even though DEVICE_TYPE_ANDROID holds a digit, so
         * comparisons against them must use equals rather than ==.
         */
        public static final String DEVICE_TYPE_MI = "Xiaomi";
        public static final String DEVICE_TYPE_ANDROID = "1";
    }

    /**
     * 文件相关
     */
    public static class FileConstants {
        /**
         * The leading dot hides this file from default directory listings on Unix-like file
         * systems such as Android's.
         */
        public static final String DEFAULT_FILE_NAME = ".push.property";
        /**
         * Key strings here act as storage names; changing a value leaves data written under the
         * old string unreachable by the new code.
         */
        public static final String DEFAULT_NAME = "system_device_id";

        public static final String DEFAULT_SETTING_NAME = "yx_device_id";
        public static final String DEFAULT_DEVICE_ID = "device_id";

        /**
         * 华为设备token
         */
        public static final String DEFAULT_HUAWEI_TOKEN = "huawei_token";
        /**
         * OPPO设备token
         */
        public static final String DEFAULT_OPPO_TOKEN = "oppo_token";
    }

    /**
     * 消息字段
     */
    public static class MessageConstants {
        /**
         * These strings must match the payload field names exactly, including case, since lookups
         * by key are case-sensitive.
         */
        public static final String KEY_YX_INFO = "YXInfo";
        public static final String KEY_SOUND = "sound";
        public static final String KEY_BADGE = "badge";
        public static final String KEY_MESSAGE = "message";
        public static final String KEY_AD_TYPE_CODE = "adTypeCode";
        public static final String KEY_AD_ID = "adId";
        public static final String KEY_ACTION = "action";
        public static final String KEY_ACTION_TYPE = "actionType";
        public static final String KEY_ACTION_PARAM = "actionParam";
        public static final String KEY_CUSTOMIZED = "customized";
        public static final String KEY_IMAGE = "image";
        public static final String KEY_USER_DATA = "userData";
        /**
         * Unlike the camelCase keys above, these two use hyphens, so they cannot be derived from
         * the other naming pattern.
         */
        public static final String KEY_MSG_ID = "msg-id";
        public static final String KEY_UPNS_ID = "upns-id";
    }

    /**
     * 广播通信相关常量
     */
    public static class BroadcastConstants {
        /**
         * 接收华为 Token 广播 Action
         */
        public static final String HUAWEI_TOKEN_ACTION = "huawei_token_action";
        /**
         * 发送华为推送消息广播 Action
         */
        public static final String HUAWEI_PUSH_ACTION = "huawei_push_action";
    }

}
