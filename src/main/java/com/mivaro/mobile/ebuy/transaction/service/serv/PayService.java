/*
 * Runs a payment for the given activity and payment info through a PayAssistant and relays its
 * outcome to the caller's PayCallback.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;

import com.mivaro.service.ebuy.service.transaction.TransactionService.PayCallback;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;

public final class PayService extends IPayService {


    @Override
    public void pay(Activity activity, PayInfo payInfo, final PayCallback payCallback) {
        // Without an activity or a callback nothing runs and no callback is invoked; payInfo
        // itself is not checked here.
        if (activity == null || payCallback == null) {
            return;
        }
        PayAssistant payAssistant = new PayAssistant(activity, payInfo);
        // The listener is set before excutePay so every outcome reaches the callback; on failure
        // the error code is dropped and only the message is forwarded.
        payAssistant.setOnPayResultListener(new PayAssistant.OnPayResultListener() {
            @Override
            public boolean onPaySuccess(PayAssistant payAssistant1) {
                return payCallback.success();
            }

            @Override
            public void onPayFail(PayAssistant payAssistant1, String errorCode, String errorMessage) {
                payCallback.fail(errorMessage);
            }

            @Override
            public void onPayCancel(PayAssistant payAssistant1) {
                payCallback.cancel();
            }
        });
        payAssistant.excutePay();
    }
}
