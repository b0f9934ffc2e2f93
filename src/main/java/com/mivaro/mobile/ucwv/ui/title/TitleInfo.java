/*
 * Reads title, titleColor and backgroundColor from a page's JSON. Absent keys, or a null object,
 * leave fields null, so WebviewTitleBar keeps that part unchanged.
 */
package com.mivaro.mobile.ucwv.ui.title;

import org.json.JSONObject;

/**
 * 页面js设置的标题：文字，文字颜色与背景色（#RRGGBB，可空）
 */
public class TitleInfo {

    public String title;

    public String titleColor;

    public String backgroundColor;

    public TitleInfo(JSONObject titleData) {
        if (titleData != null) {
            title = titleData.optString("title", null);
            titleColor = titleData.optString("titleColor", null);
            backgroundColor = titleData.optString("backgroundColor", null);
        }
    }
}
