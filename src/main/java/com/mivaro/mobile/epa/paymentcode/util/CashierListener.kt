/*
 * Receives SNPay results for a CashierHelper.startPay call and forwards them to its PayCallback2
 * while the activity is alive.
 */
package com.mivaro.mobile.epa.paymentcode.util

import android.app.Activity
import android.text.TextUtils
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.paysdk.pay.CashierInterface
import com.mivaro.mobile.paysdk.pay.SNPay

internal class CashierListener(private val activity: Activity,
                               private val callBack: CashierHelper.PayCallback2) : CashierInterface {

    override fun onCashierUpdate(result: SNPay.SDKResult?, map: MutableMap<String, Any?>?) {
        // Nothing is reported when the activity is destroyed or the result is null.
        if (!ActivityLifeCycleUtil.isActivityDestory(activity) && null != result) {
            when (result) {
                // On success, the returned map updates the user info before onSuccess is called.
                SNPay.SDKResult.SUCCESS -> {
                    if (null != map) {
                        CashierHelper.updateUserInfo(map)
                    }
                    callBack.onSuccess()
                }
                SNPay.SDKResult.ERROR -> {
                    // An error is passed on only when it has a non-empty payErrorMsg. An error
                    // without one, and any other result, produce no callback.
                    if (null != map
                            && map.containsKey("payErrorMsg")
                            && !TextUtils.isEmpty(map["payErrorMsg"] as String)) {
                        val payErrorMsg = map["payErrorMsg"] as String
                        callBack.onError(payErrorMsg)
                    }
                }
                else -> {
                }
            }
        }
    }

}
