/*
 * Requests a card calculation for a scanned order and hands the outcome to a CardCallback.
 * pollCalculate packs the order number, a type flag and an optional card list into JSON, encrypts
 * it into the data query parameter and sends it through CardHelper.sendRequestWithToken. The reply
 * is parsed into a CardCalculateModel, and isCalculate is passed back with it so the callback can
 * tell which kind of call answered.
 */
package com.mivaro.mobile.epa.sncard.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.sncard.contract.CalculateContract.CardCallback;
import com.mivaro.mobile.epa.sncard.contract.CalculateContract.PayPresenter;
import com.mivaro.mobile.epa.sncard.util.CardHelper;
import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardCalculateRequester implements PayPresenter {

    /**
     * Holds only the latest request. A new pollCalculate replaces it without cancelling the
     * earlier one, so cancelRequest reaches just the newest.
     */
    private NetworkBeanRequest request;
    private CardCallback callback;

    public CardCalculateRequester(CardCallback callback) {
        this.callback = callback;
    }

    public void cancelRequest() {
        if (request != null) {
            request.cancel();
        }
    }

    public void pollCalculate(String scanOrderNo, final boolean isCalculate, List<String> cardList){
        String param = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("scanOrderNo", scanOrderNo);
            // calculateType is "0" when isCalculate is true and "1" otherwise. cardList is left
            // out entirely for a null or empty list.
            obj.put("calculateType", isCalculate ? "0" : "1");
            if (cardList != null && cardList.size() > 0) {
                JSONArray array = new JSONArray();
                for (String string : cardList) {
                    array.put(string);
                }
                obj.put("cardList", array);
            }
            // If building or encrypting fails, param stays empty and the request still goes out
            // with an empty data value.
            param = EpaEncrypt.pbeLocalEncrypt(obj.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String urlPath = Environment_Config.getInstance().ftisUrl + "paymentOrder/suNingCard.do?service=pollingCalculate&data=" + param;
        request = new NetworkBeanRequest(urlPath, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleBean((NetworkBean) o);
            }

            public void handleBean(NetworkBean netBean) {
                // Success passes the model; a server-side failure passes null with the server's
                // code and message; a missing bean or result gives code "-1" with a null message.
                // A transport error below gives "-2" with the error text, or "" when there is no
                // error object.
                if (netBean != null && netBean.result != null) {
                    CardCalculateModel payOrder = new CardCalculateModel(netBean.result);
                    if (payOrder.isSuccess()) {
                        callback.onCardCalculated(payOrder, payOrder.getResponseCode(), payOrder.getResponseMsg(), isCalculate);
                    } else {
                        callback.onCardCalculated(null, payOrder.getResponseCode(), payOrder.getResponseMsg(), isCalculate);
                    }
                } else {
                    callback.onCardCalculated(null, "-1", null, isCalculate);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onCardCalculated(null, "-2", volleyError != null ? volleyError.getMessage() : "", isCalculate);
            }
        });
        CardHelper.sendRequestWithToken(request, this);
    }

}
