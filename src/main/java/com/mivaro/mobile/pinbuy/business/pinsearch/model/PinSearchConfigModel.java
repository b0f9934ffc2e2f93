/*
 * Serializable holder for search settings; each setting is wrapped in a ConfigItem, so its value
 * is read as item.data after a null check on the item.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.model;

import java.io.Serializable;

/**
 * 搜索配置：各项的值在其 data 里（开关、默认搜索词、热搜词以逗号分隔、搜索来源），自营来源为字符串。
 * 响应里缺少的项为 null。
 */
public class PinSearchConfigModel implements Serializable {

    public ConfigItem searchSwitch;
    public ConfigItem searchDefaultKeyword;
    public ConfigItem searchHotKeywords;
    public ConfigItem searchOrigin;
    public String zyOrigin;// 自营商品的来源

    /**
     * Serializable too, so the whole config can be passed or stored as one object.
     */
    public static class ConfigItem implements Serializable {
        public String data;
    }
}
