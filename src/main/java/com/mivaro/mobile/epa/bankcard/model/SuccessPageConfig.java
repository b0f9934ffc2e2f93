/*
 * Decides whether the add-card success page is shown. The flag stays true unless
 * "isNeedAddSuccessPage" is present.
 */
package com.mivaro.mobile.epa.bankcard.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <加卡成功页配置类>
 *
 *
 */
public class SuccessPageConfig {
    public boolean needAddSuccessPage = true;
    public SuccessPageConfig(){

    }
    public SuccessPageConfig(JSONObject jo){
        parseJson(jo);
    }

    private void parseJson(JSONObject json) {
        try{
            if (json.has("isNeedAddSuccessPage")){
                // This is an exact match on "true", so "TRUE" or "false" sets the flag to false.
                needAddSuccessPage = json.getString("isNeedAddSuccessPage").equals("true");
            }
        }catch (JSONException e) {
        }
    }
}
