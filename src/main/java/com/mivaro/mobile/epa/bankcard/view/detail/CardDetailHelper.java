/*
 * Holds an activity and a card detail bean and, on show, opens BCAgreementActivity with the bean's
 * dealURL under the agreement_url extra.
 */
package com.mivaro.mobile.epa.bankcard.view.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.epa.bankcard.model.BankCardDetailBean;
import com.mivaro.mobile.epa.bankcard.view.activity.BCAgreementActivity;

/**
 * 打开卡bin返回的开通协议
 */
public class CardDetailHelper {

    private final Activity activity;
    private final BankCardDetailBean cardDetail;

    public CardDetailHelper(Activity activity, BankCardDetailBean cardDetail) {
        this.activity = activity;
        this.cardDetail = cardDetail;
    }

    /**
     * 卡bin没有返回协议地址时不打开
     */
    public void show() {
        // A null activity or bean, or a null or empty URL, makes show return silently, so callers
        // need no checks of their own.
        if (activity == null || cardDetail == null || TextUtils.isEmpty(cardDetail.dealURL)) {
            return;
        }
        Intent intent = new Intent(activity, BCAgreementActivity.class);
        intent.putExtra("agreement_url", cardDetail.dealURL);
        // Started from the held activity, so no NEW_TASK flag is needed.
        activity.startActivity(intent);
    }
}
