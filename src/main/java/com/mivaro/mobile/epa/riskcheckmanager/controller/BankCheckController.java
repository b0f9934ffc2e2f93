/*
 * Drives the bank-card step of a risk check through two server calls, both carrying the current
 * order id. One call lists the user's signed cards, split into usable and unusable. The other
 * submits card number, ID number, name and reserved mobile. orderData builds the shared base body
 * from RiskCheckManager, and each caller adds its own fields on top. A passed four-element check
 * hands the server result to RiskCheckManager.next and finishes the calling activity itself, so
 * only failures come back to the caller.
 */
package com.mivaro.mobile.epa.riskcheckmanager.controller;

import android.app.Activity;

import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.model.BankCardInfo;
import com.mivaro.mobile.epa.riskcheckmanager.net.RcmRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡验证: 查询可用于验证的已签约银行卡, 提交卡号、证件号、姓名和预留手机号
 */
public class BankCheckController {

    /**
     * Result of queryCheckInfo; on failure only the server message is passed on and the error code
     * is dropped.
     */
    public interface SuccessCallback {
        void onSuccess(ArrayList<BankCardInfo> usableBanks, ArrayList<BankCardInfo> unusableBanks);

        void onFail(String errorMsg);
    }

    public interface FailCallback {
        void onFail(String errorCode, String errorMsg);
    }

    private static JSONObject orderData() {
        JSONObject data = new JSONObject();
        try {
            data.put("orderId", RiskCheckManager.getInstance().getOrderId());
        } catch (JSONException e) {
            // 键值均为字符串, 不会发生
        }
        return data;
    }

    /**
     * Stamps each card with the given usable flag, because the flag comes from which array the
     * card sat in and not from the card JSON. A missing array yields an empty list, so a response
     * holding only usableCards gives an empty unusable list.
     */
    private static ArrayList<BankCardInfo> cards(JSONArray array, boolean usable) {
        ArrayList<BankCardInfo> cards = new ArrayList<BankCardInfo>();
        for (int i = 0; array != null && i < array.length(); i++) {
            BankCardInfo card = new BankCardInfo(array.optJSONObject(i));
            card.usable = usable;
            cards.add(card);
        }
        return cards;
    }

    public void queryCheckInfo(final SuccessCallback callback) {
        RcmRequest.send("queryRiskBankCards", orderData(), new RcmRequest.Listener() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(cards(result.optJSONArray("usableCards"), true),
                        cards(result.optJSONArray("unusableCards"), false));
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                callback.onFail(errorMsg);
            }
        });
    }

    /**
     * 四要素验证, 通过后进入下一步并关闭验证页
     */
    public void checkBankInfo(final Activity activity, String cardNo, String idNo, String name, String mobile,
                              final FailCallback failCallback) {
        JSONObject data = orderData();
        try {
            data.put("cardNo", cardNo);
            data.put("idNo", idNo);
            data.put("name", name);
            data.put("mobileNo", mobile);
        } catch (JSONException e) {
            // 键值均为字符串, 不会发生
        }
        RcmRequest.send("checkRiskBankInfo", data, new RcmRequest.Listener() {
            @Override
            public void onSuccess(JSONObject result) {
                RiskCheckManager.getInstance().next(activity, result);
                // Finishing after next removes the verification page once the following step has
                // been launched.
                activity.finish();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                failCallback.onFail(errorCode, errorMsg);
            }
        });
    }
}
