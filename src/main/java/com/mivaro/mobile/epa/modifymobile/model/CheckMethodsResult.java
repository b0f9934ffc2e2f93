/*
 * Parses a JSON object into the needCheck flag and a list of check methods.
 */
package com.mivaro.mobile.epa.modifymobile.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 换绑手机可用的验证方式: 是否需要验证, 以及可选的验证方式
 */
public class CheckMethodsResult {

    public boolean needCheck;
    public boolean exempt;
    public ArrayList<MmCheckMethodModel> checkMethods = new ArrayList<MmCheckMethodModel>();

    public CheckMethodsResult(JSONObject json) {
        // optBoolean gives false when the key is missing.
        needCheck = json.optBoolean("needCheck");
        JSONArray methods = json.optJSONArray("checkMethods");
        if (methods != null) {
            for (int i = 0; i < methods.length(); i++) {
                JSONObject method = methods.optJSONObject(i);
                // Entries that are not JSON objects are skipped, and a missing array leaves the
                // list empty.
                if (method != null) {
                    checkMethods.add(new MmCheckMethodModel(method));
                }
            }
        }
    }
}
