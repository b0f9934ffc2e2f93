/*
 * Parses the filter response into categories, an optional brand filter, a letter-indexed brand
 * model and two filter lists; every list is non-null even when its key is missing.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选接口的结果：分类、品牌、按字母排列的品牌、其他筛选项和列表上方的四个快捷筛选
 */
public class PinFilterResultModel {

    public List<PinFilterCatModel> mCatList = new ArrayList<>();
    public PinFilterModel mBrandModel;
    public PinLetteBrandModel mLetterModel;
    public List<PinFilterModel> mFilterList;
    public List<PinFilterModel> mFourFilterList;

    public PinFilterResultModel(JSONObject jsonObject) {
        JSONArray cats = jsonObject.optJSONArray("categoryFilter");
        if (cats != null) {
            for (int i = 0; i < cats.length(); i++) {
                JSONObject item = cats.optJSONObject(i);
                if (item != null) {
                    mCatList.add(new PinFilterCatModel(item));
                }
            }
        }
        JSONObject brand = jsonObject.optJSONObject("brand");
        if (brand != null) {
            // mBrandModel stays null when the response has no brand object, so callers must check
            // it.
            mBrandModel = new PinFilterModel(brand);
        }
        // Built from the whole response object rather than a nested one, so that model reads its
        // own keys from the top level.
        mLetterModel = new PinLetteBrandModel(jsonObject);
        mFilterList = optFilters(jsonObject.optJSONArray("filters"));
        mFourFilterList = optFilters(jsonObject.optJSONArray("fourFilters"));
    }

    /**
     * Returns an empty list for a missing array and skips entries that are not objects.
     */
    private static List<PinFilterModel> optFilters(JSONArray array) {
        List<PinFilterModel> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new PinFilterModel(item));
                }
            }
        }
        return list;
    }
}
