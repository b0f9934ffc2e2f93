/*
 * Parses a payment-status response into two lists of CollectMoneyPaying. parseJson, run by the
 * constructor, reads the response code, message, message type, version and success flag. It then
 * fills payings and transferSuccs, in that order, from arrays with the same names. Both lists use
 * the same entry type, so an entry parses the same way whichever list it comes from.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectMoneyPayingResult {

    private String responseCode;

    private String responseMsg;

    private String responseMsgType;

    private String version;// 收款成功版本

    private String success;//查询状态标识

    private List<CollectMoneyPaying> payings;//等待收款人列表

    private List<CollectMoneyPaying> transferSuccs;// 收款成功列表

    public CollectMoneyPayingResult(JSONObject jsonObject) {
        parseJson(jsonObject);
    }

    protected void parseJson(JSONObject jsonObject) {
        responseCode = GetJsonAttributeUtil.getString(jsonObject, "responseCode");
        responseMsg = GetJsonAttributeUtil.getString(jsonObject, "responseMsg");
        responseMsgType = GetJsonAttributeUtil.getString(jsonObject, "responseMsgType");
        version = GetJsonAttributeUtil.getString(jsonObject, "version");
        success = GetJsonAttributeUtil.getString(jsonObject, "success");

        JSONArray array = GetJsonAttributeUtil.getJSONArray(jsonObject, "payings");
        if (array != null) {
            payings = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    payings.add(new CollectMoneyPaying(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reuses the array variable for the second key. Each list is built on its own, so a
        // missing payings array does not stop transferSuccs from being read, and either list stays
        // null when its array is absent.
        array = GetJsonAttributeUtil.getJSONArray(jsonObject, "transferSuccs");
        if (array != null) {
            transferSuccs = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // A non-object element has its stack trace printed and is skipped, as in the first
                // loop.
                try {
                    transferSuccs.add(new CollectMoneyPaying(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getVersion() {
        return version;
    }

    public List<CollectMoneyPaying> getPayings() {
        return payings;
    }

    public List<CollectMoneyPaying> getTransferSuccs() {
        return transferSuccs;
    }

}
