/*
 * Declares the device types for screen adaptation and fixes this app's type as phone.
 */
package com.mivaro.mobile.manager.screenadapt;

/**
 * 屏幕适配的设备类型
 */
public class ViSettingConstants {

    public enum ScreenType {
        PHONE,
        PAD
    }

    /**
     * 本应用按手机适配：宽为短边
     */
    public static final ScreenType SCREENTYPE_OF_DEVICE = ScreenType.PHONE;
}
