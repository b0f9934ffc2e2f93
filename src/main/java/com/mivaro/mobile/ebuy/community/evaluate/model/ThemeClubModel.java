/*
 * Serializable theme entry, read from JSON or built empty. The JSON constructor fills only the
 * code, title, description and handwork fields; the rest are set through setters.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * 评价成功页推荐的主题
 */
public class ThemeClubModel implements Serializable {

    /**
     * A fixed serial version keeps stored instances readable while the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String mThemeClubCode;
    private String mThemeTitle;
    private String mThemeDesc;
    private String mHandwork;
    /**
     * Neither isHwg nor productList is read from JSON, so both stay null until their setters run;
     * check productList for null before iterating it.
     */
    private String isHwg;
    private List<ProductModel> productList;

    public ThemeClubModel() {
    }

    public ThemeClubModel(JSONObject json) {
        // A null object leaves every field null.
        if (json == null) {
            return;
        }
        // Each missing key becomes an empty string rather than null.
        mThemeClubCode = json.optString("themeClubCode");
        mThemeTitle = json.optString("themeTitle");
        mThemeDesc = json.optString("themeDesc");
        mHandwork = json.optString("handwork");
    }

    /**
     * The accessors keep the m prefix in their names, such as getmThemeTitle.
     */
    public String getmThemeClubCode() {
        return mThemeClubCode;
    }

    public void setmThemeClubCode(String mThemeClubCode) {
        this.mThemeClubCode = mThemeClubCode;
    }

    public String getmThemeTitle() {
        return mThemeTitle;
    }

    public void setmThemeTitle(String mThemeTitle) {
        this.mThemeTitle = mThemeTitle;
    }

    public String getmThemeDesc() {
        return mThemeDesc;
    }

    public void setmThemeDesc(String mThemeDesc) {
        this.mThemeDesc = mThemeDesc;
    }

    public String getmHandwork() {
        return mHandwork;
    }

    public void setmHandwork(String mHandwork) {
        this.mHandwork = mHandwork;
    }

    public String getIsHwg() {
        return isHwg;
    }

    public void setIsHwg(String isHwg) {
        this.isHwg = isHwg;
    }

    public List<ProductModel> getProductList() {
        return productList;
    }

    /**
     * Stores the caller's list itself.
     */
    public void setProductList(List<ProductModel> productList) {
        this.productList = productList;
    }
}
