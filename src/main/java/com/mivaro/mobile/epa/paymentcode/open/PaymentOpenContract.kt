/*
 * Declares the two sides of the payment-opening screen: a presenter with the face-account,
 * simple-password and password-verification requests, and a view that receives each result or
 * error through the callbacks below.
 */
package com.mivaro.mobile.epa.paymentcode.open

import org.json.JSONObject

interface PaymentOpenContract {
    interface PaymentOpenPresenter {
        fun queryFaceAccount()
        fun querySimplePwdStatus(account: String)
        fun verifyPayPwd(openQrCode: Boolean, type: String, pwd: String, ifaaId: String, ifaaVersion: String, ifaaMsg: String, outBizNo: String, needUpdate: Boolean, faceToFacePay: Boolean)
    }

    interface PaymentOpenView {
        fun showError(msg:String?)
        //简易密码状态查询回调
        fun onSimplePwdStatus(status: String, isLock: Boolean)
        //支付验密回调
        fun onPwdVerified(respMsg: JSONObject, openQrCode: Boolean)
        //人脸支付账户查询回调
        fun onFaceAccountStatus(status: Boolean)
        fun onPwdVerifyFailed(needUpdateAuthdata: Boolean, msg: String)
    }
}
