/*
 * Refreshes the wallet session, then reports whether a payment password is set. The work starts in
 * checkPayPwdSet and continues in the exchange's asynchronous callback. There, AccountUtils reads
 * the user info that the exchange just refreshed. PayPwdTransferActivity is then started with that
 * flag and both source ids.
 */
package com.mivaro.epa_plugin.retrievePayPwd;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.epa_plugin.retrievePayPwd.activity.PayPwdTransferActivity;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ExchangeCallbackHelper;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

/**
 * 忘记密码: 先刷新账户确认是否设置过支付密码, 设置过则找回, 否则去设置
 */
public class PayPwdChecker {

    /**
     * At most one method fires per check, and neither fires if the activity is no longer valid
     * when the exchange returns.
     */
    public interface CheckListener {
        void onChecked(boolean hasSet);

        void onError();
    }

    public static void checkPayPwdSet(final Activity activity, final String sourceId, final String emsSourceId,
                                      final CheckListener listener) {
        ExchangeCallbackHelper.exchange(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
            @Override
            public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult result, ExchangeRmdNumInterface userInfo,
                                 String message) {
                // The result is dropped silently here, so the caller gets no callback when the
                // activity has gone.
                if (ActivityStateUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (result != ExchangeRmdNumUtil.ExchangeRmdNumResult.SUCCESS) {
                    listener.onError();
                    return;
                }
                // Read only after a successful exchange, so the flag reflects the freshly returned
                // user info.
                boolean hasSet = AccountUtils.hasPayPwd();
                listener.onChecked(hasSet);
                // The transfer page starts in both cases, after onChecked has run, and
                // isResetPayPwd carries the same value the listener received.
                Intent intent = new Intent(activity, PayPwdTransferActivity.class);
                intent.putExtra("isResetPayPwd", hasSet);
                intent.putExtra("setSourceId", sourceId);
                intent.putExtra("setEmsSourceId", emsSourceId);
                activity.startActivity(intent);
            }
        });
    }
}
