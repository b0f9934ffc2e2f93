/*
 * Builds request bundles from the order and sends them through QPayBankCardNetHelper. Type 1045
 * asks for cards that can be added, and type 1046 sends the chosen card with a name and ID number.
 * Both start from the same order fields, and each result reaches the caller's callback.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.service;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardBankSuccessBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardRcsList;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfo;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayBankCardNetHelper;

/**
 * 收银台添加银行卡：取可添加的银行卡，以及无卡签约前的身份校验
 */
public class PayAddCardManager {

    /** 身份证 */
    private static final String ID_TYPE_ID_CARD = "01";

    public void sendNewAddCardRequest(OrderInfo orderInfo, ResponseCallback<NetResponse> callback) {
        // The response is parsed as NoCardResponseInfoBean.
        new QPayBankCardNetHelper<NoCardResponseInfoBean>().sendNetRequest(orderBundle(orderInfo), 1045, callback, NoCardResponseInfoBean.class);
    }

    public void sendCardValidateRequest(OrderInfo orderInfo, NoCardRcsList card, String name, String idNo,
                                        ResponseCallback<NetResponse> callback) {
        Bundle bundle = orderBundle(orderInfo);
        // Without a card the card fields are left out, and only the order, name and ID fields are
        // sent.
        if (card != null) {
            bundle.putString("rcsCode", card.getRcsCode());
            bundle.putString("providerCode", card.getProviderCode());
            bundle.putString("payTypeCode", card.getPayTypeCode());
            bundle.putString("payChannelCode", card.getPayChannelCode());
            bundle.putString("cardType", card.getCardType());
        }
        bundle.putString("name", name);
        bundle.putString("idNo", idNo);
        // The ID type is fixed, so every validation is sent with the same document type.
        bundle.putString("idType", ID_TYPE_ID_CARD);
        new QPayBankCardNetHelper<NoCardBankSuccessBean>().sendNetRequest(bundle, 1046, callback, NoCardBankSuccessBean.class);
    }

    private Bundle orderBundle(OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        // A null order gives an empty bundle instead of failing.
        if (orderInfo != null) {
            bundle.putString("payOrderId", orderInfo.getPayOrderId());
            bundle.putString("orderType", orderInfo.getOrderType());
            bundle.putStringArray("merchantOrderIds", orderInfo.getMerchantOrderIds());
        }
        return bundle;
    }
}
