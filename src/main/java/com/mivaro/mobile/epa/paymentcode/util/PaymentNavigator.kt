/*
 * Routes to account opening or payment. openAccount always goes through EPAModule's navigator.
 * startPayment does too when PaymentAppUtil.isJrApp is true, with an empty second argument, and
 * otherwise hands the order to GlobalConfig.callBack's H5 web view.
 */
package com.mivaro.mobile.epa.paymentcode.util

import android.app.Activity
import com.mivaro.mobile.epa.accountmodule.module.EPAModule
import com.mivaro.mobile.epa.paymentcode.GlobalConfig

object PaymentNavigator {

    /**
     * 跳转到开户页面
     */
    fun openAccount(activity: Activity) {
        val jrManager = EPAModule.getIntance(activity)
        jrManager.getNavigator().openAccount(activity)
    }

    /**
     * 跳转付款
     */
    fun startPayment(activity: Activity, orderId: String) {
        if (PaymentAppUtil.isJrApp) {
            val jrManager = EPAModule.getIntance(activity)
            jrManager.getNavigator().startPayment(activity, "", orderId)
        } else {
            // With a null callBack nothing happens.
            GlobalConfig.callBack?.gotoH5WebVIew(activity, "", orderId)
        }
    }
}
