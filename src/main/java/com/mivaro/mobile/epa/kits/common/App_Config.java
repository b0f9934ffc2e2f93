package com.mivaro.mobile.epa.kits.common;

/**
 * 设备屏幕分辨率(像素), 在 EpaKitsApplication 设置上下文时取得
 */
public class App_Config {

    public static int APP_MOBILE_WIDTH = 0;

    public static int APP_MOBILE_HEIGHT = 0;
}
