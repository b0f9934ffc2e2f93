/*
 * Turns PayPwdManager's password-setting outcome into a single Boolean. Success reports true,
 * while failure and cancel both report false and drop the source, token and error details. A null
 * callback makes every event a no-op.
 */
package com.mivaro.mobile.epa.paymentcode.util

import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager

class PayPwdListener internal constructor(private val callBack: PayPwdSetter.SetPayPwdCallBack?) : PayPwdManager.SetPayPwdListener {


    override fun onPaypwdSettingSuccess(source: String?, payToken: String?) {
        callBack?.onCallBack(true)
    }

    override fun onPayPwdSettingFail(source: String?, payToken: String?, errorCode: String?, errorMsg: String?) {
        callBack?.onCallBack(false)
    }

    override fun onPaypwdSettingCancel(source: String?, payToken: String?, errorCode: String?, errorMsg: String?) {
        callBack?.onCallBack(false)
    }
}
