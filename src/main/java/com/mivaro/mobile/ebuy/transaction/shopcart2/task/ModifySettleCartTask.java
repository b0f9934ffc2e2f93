/*
 * Saves which items of a cart are being settled by sending the cart number and an item list string
 * to the server. Both values are fixed in the constructor and sent as they are. The reply carries
 * no data back, only a pass or a fail.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 保存订单信息
 *
 */
public class ModifySettleCartTask extends CartBaseTask {

    private String cart2NO; // 购物车id
    /**
     * Sent as one string; this class does no splitting or checking on it.
     */
    private String itemNos; // 结算商品列表
    
    public ModifySettleCartTask(String cart2NO, String itemNos) {
        super(-1);
        this.cart2NO = cart2NO;
        this.itemNos = itemNos;
    }

    @Override
    public int getMethod() {
        return 1;
    }
    
    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "modifySettleCart.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        NameValuePair cart2NONameValuePair = new BasicNameValuePair("cart2NO", cart2NO);
        parameters.add(cart2NONameValuePair);
        
        NameValuePair itemNosNameValuePair = new BasicNameValuePair("itemNos", itemNos);
        parameters.add(itemNosNameValuePair);
        return parameters;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult result;
        // This reply is keyed by "result", with "Y" meaning success. Any other value, including a
        // missing key, gives a failed result with an empty message.
        String status = json.optString("result");
        if ("Y".equals(status)) {
            result = new BasicNetResult(true);
        } else {
            result = new BasicNetResult("");
        }
        return result;
    }

}
