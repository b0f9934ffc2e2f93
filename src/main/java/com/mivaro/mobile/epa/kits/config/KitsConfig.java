package com.mivaro.mobile.epa.kits.config;

/**
 * 组件开关
 */
public class KitsConfig {

    /**
     * true 时安全输入框按系统方式处理触摸, 不弹安全键盘
     */
    public static boolean systemTouchMode = false;
}
