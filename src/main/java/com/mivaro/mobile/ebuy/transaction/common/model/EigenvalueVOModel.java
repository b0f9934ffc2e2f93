/*
 * Parses one product's characteristics from a JSON object into name and value pairs. It also
 * builds a key that matches the entry to the cart product it belongs to.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的特征值（颜色、规格等），按商品编码和店铺编码对应到购物车商品
 */
public class EigenvalueVOModel {

    private String cmmdtyCode;

    private String shopCode;

    /**
     * Never null and empty when eigenvalueList is missing. Each entry is a two-element array
     * holding the name and then the value, and missing names or values come out as empty strings.
     */
    private List<String[]> eigenvalues = new ArrayList<String[]>();

    public EigenvalueVOModel(JSONObject json) {
        cmmdtyCode = json.optString("cmmdtyCode");
        shopCode = json.optString("shopCode");
        JSONArray list = json.optJSONArray("eigenvalueList");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                // Entries in the list that are not JSON objects are skipped.
                if (item != null) {
                    eigenvalues.add(new String[]{item.optString("characterName"),
                            item.optString("characterValueName")});
                }
            }
        }
    }

    /**
     * Same key as the cart products give: commodity code, "-", shop code.
     */
    public String getNumColorsKey() {
        // Code "100" and shop "200" give "100-200"; a missing field is an empty string, so only a
        // commodity code "100" gives "100-".
        return cmmdtyCode + "-" + shopCode;
    }

    /**
     * @return pairs of characteristic name and value, e.g. {"颜色", "白色"}
     */
    public List<String[]> getEigenvalues() {
        return eigenvalues;
    }
}
