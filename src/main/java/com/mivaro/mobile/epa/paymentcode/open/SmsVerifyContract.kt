/*
 * Pairs an SMS presenter, which requests a code for a scene and submits it for verification, with
 * a view that shows messages and is told whether sending and verifying succeeded.
 */
package com.mivaro.mobile.epa.paymentcode.open

import java.io.UnsupportedEncodingException

import org.json.JSONObject

interface SmsVerifyContract {
    interface SmsVerifyPresenter {
        fun requestSmsCode(sceneId: String)
        @Throws(UnsupportedEncodingException::class)
        fun verifySmsCode(jsonObject: JSONObject)
    }

    interface SmsVerifyView {
        fun showMessage(message: String?)
        fun onSmsSent()
        fun onVerifySuccess()
        fun onVerifyFailed(msg: String)
    }

}
