/*
 * Parses one page of search results: counts and flags from the top level, then each object in
 * goods as a product.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果一页
 */
public class PinSearchResultModel {

    public List<PinSearchProductModel> productList = new ArrayList<>();
    /** 商品总数 */
    public int goodsCount;
    /** 服务端已做过关键词分析（分类/品牌直达） */
    public boolean isAnalysised;
    /** 服务端已放宽条件 */
    public boolean isPrune;
    /** 分析出的分类 */
    public String sbDirectoryCi;
    /** 分析出的品牌，逗号分隔 */
    public String sbBrandCf;

    public PinSearchResultModel(JSONObject jsonObject) {
        // Missing numbers and flags default to 0 and false, so an absent goodsCount reads as zero.
        goodsCount = jsonObject.optInt("goodsCount");
        isAnalysised = jsonObject.optBoolean("isAnalysised");
        isPrune = jsonObject.optBoolean("isPrune");
        sbDirectoryCi = jsonObject.optString("sbDirectoryCi");
        // Missing strings default to empty strings, never null.
        sbBrandCf = jsonObject.optString("sbBrandCf");
        JSONArray goods = jsonObject.optJSONArray("goods");
        // A missing goods array leaves productList empty; entries that are not objects are
        // skipped.
        if (goods != null) {
            for (int i = 0; i < goods.length(); i++) {
                JSONObject item = goods.optJSONObject(i);
                if (item != null) {
                    productList.add(new PinSearchProductModel(item));
                }
            }
        }
    }
}
