package com.mivaro.mobile.pinbuy.business.pinsearch.model;

import java.io.Serializable;

/**
 * 搜索配置：各项的值在其 data 里（开关、默认搜索词、热搜词以逗号分隔、搜索来源）。
 * 响应里缺少的项为 null。
 */
public class PinSearchConfigModel implements Serializable {

    public ConfigItem searchSwitch;
    public ConfigItem searchDefaultKeyword;
    public ConfigItem searchHotKeywords;
    public ConfigItem searchOrigin;

    public static class ConfigItem implements Serializable {
        public String data;
    }
}
