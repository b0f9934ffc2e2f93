/*
 * Mutable holder for one gift option: an icon resource id, a display name and the code sent on
 * submit. All three stay unset until their setters run.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

/**
 * 快递员评价可送的礼物：图标、名称和提交时传的编码
 */
public class GiftItem {

    private int iconRes;
    private String name;
    private String code;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
