package com.mivaro.mobile.epa.paymentcode.util

import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager

class PayPwdListener internal constructor(private val callBack: PayPwdSetter.SetPayPwdCallBack?) : PayPwdManager.SetPayPwdListener {


    /**
     * Success, failure and error all return without any action, and callBack is not used.
     */
    override fun onSuccess(snMap: Map<String, String>?) {
    }

    override fun onFail(snMap: Map<String, String>?) {
    }

    override fun onError(snMap: Map<String, String>?) {
    }
}
