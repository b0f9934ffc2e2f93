/*
 * Starts a payment through the SNPay SDK. After a successful payment, it copies the user details
 * the SDK returns onto the user object from ExchangeRmdNumUtil. startPay installs a
 * CashierListener, which reports back through PayCallback2 and calls updateUserInfo on success.
 */
package com.mivaro.mobile.epa.paymentcode.util

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.paysdk.pay.SNPay

object CashierHelper {
    fun startPay(activity: Activity, orderId: String, callBack: PayCallback2) {
        // The listener is set on the shared SNPay instance before pay is called, so the results
        // reach this activity and callback.
        SNPay.getInstance().setCashierInterface(CashierListener(activity, callBack))
        val bundle = Bundle()
        bundle.putStringArray("merchantOrderIds", arrayOf(orderId))
        bundle.putString("moduleName", "付款码")
        SNPay.getInstance().pay(bundle, activity)
    }

    internal fun updateUserInfo(map: Map<String, Any?>) {
        val user = ExchangeRmdNumUtil.getUser()
        // Acts only when a user exists and isActivated is true. Each non-empty value among
        // bindingCellPhone, userName and idCardNum is copied, and then the user is marked as full.
        // The casts require these values to be a Boolean and Strings.
        if (user != null && map.containsKey("isActivated")) {
            val isActivated = map.get("isActivated") as Boolean
            if (isActivated) {
                if (map.containsKey("bindingCellPhone")) {
                    val mobileNo = map.get("bindingCellPhone") as String
                    if (!TextUtils.isEmpty(mobileNo)) {
                        user.bindMobile = mobileNo
                    }
                }
                if (map.containsKey("userName")) {
                    val userName = map.get("userName") as String
                    if (!TextUtils.isEmpty(userName)) {
                        user.userName = userName
                    }
                }
                if (map.containsKey("idCardNum")) {
                    val idCardNum = map.get("idCardNum") as String
                    if (!TextUtils.isEmpty(idCardNum)) {
                        user.idType = "131000000010"
                        user.idNo = idCardNum
                    }
                }
                user.isUserInfoFull = true
            }
        }
    }

    interface PayCallback2 {
        fun onSuccess()
        fun onError(toast: String)
    }
}
