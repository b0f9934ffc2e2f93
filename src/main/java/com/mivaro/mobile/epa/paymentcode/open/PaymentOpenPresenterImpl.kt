/*
 * Sends three payment-code opening requests and reports each outcome to the view: a face-account
 * configuration query, a simple-password status query for an account, and a payment-password
 * check. Each method builds a PaymentCodeBeanRequest whose success listener checks for a "0000"
 * code and whose error listener turns the Volley error into a message. Each request is then queued
 * without cache, with this presenter passed as the tag. The two calls that take arguments encode
 * them the same way: the payload is encrypted with pbeLocalEncrypt, URL-encoded as the data
 * parameter next to a service name, and joined to a base URL by builderUrl. Base URLs are read
 * from PaymentNetworkConfig once, when the presenter is built.
 */
package com.mivaro.mobile.epa.paymentcode.open

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil
import com.mivaro.mobile.epa.paymentcode.network.PaymentCodeBeanRequest
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkConfig

import java.net.URLEncoder

import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject

class PaymentOpenPresenterImpl(view: PaymentOpenContract.PaymentOpenView) : NetDataHelper(), PaymentOpenContract.PaymentOpenPresenter {
    private val view = view
    private val baseUrl = PaymentNetworkConfig.instance.ftisUrl
    private val paymentUrl = PaymentNetworkConfig.instance.ftisTradeUrl
    private val paymentPwdUrl = PaymentNetworkConfig.instance.ftisBasicUrl
    /**
     * Success is judged from the errorCode field inside result, not from responseCode as the other
     * two calls do. Face payment counts as enabled only when configureFileValue equals "10", so
     * any other value, including a missing one read as empty, reports false.
     */
    override fun queryFaceAccount() {
        val url = paymentUrl + "payment/faceAccountQuery"
        val faceAccountQueryRequest = PaymentCodeBeanRequest(url,
                Response.Listener<NetworkBean> { obj ->
                    fun handleResponse(netBean: NetworkBean) {
                        val errorCode = netBean.result.optString("errorCode")
                        if ("0000" == errorCode) {
                            val flag = netBean.result.optString("configureFileValue")
                            view.onFaceAccountStatus("10" == flag)
                        } else {
                            val desc = netBean.result.optString("desc")
                            view.showError(desc)
                        }
                    }

                    handleResponse(obj)
                }, Response.ErrorListener {
            view.showError(VolleyErrorHelper.getMessage(it))
        })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(faceAccountQueryRequest, this)
    }

    /**
     * The account is sent as the form-style string accountNo=<account>, encrypted and then
     * URL-encoded so the ciphertext can travel as a query parameter.
     */
    override fun querySimplePwdStatus(account: String) {
        val data = "accountNo=" + account
        val encoded = EpaEncrypt.pbeLocalEncrypt(data)
        val nvps = ArrayList<NameValuePair>()
        nvps.add(BasicNameValuePair("service", "query_simplepwd_status"))
        nvps.add(BasicNameValuePair("data", URLEncoder.encode(encoded, "UTF-8")))

        val url = builderUrl(paymentUrl,
                "payment/querySimplepwdStatus?", nvps)
        val request = PaymentCodeBeanRequest(url,
                Response.Listener<NetworkBean> { obj ->
                    fun handleResponse(netBean: NetworkBean) {
                        // On success the view gets respMsg.status and respMsg.isLock; isLock reads
                        // as false when the field is absent.
                        if ("0000" == netBean.responseCode) {
                            val respMsg = netBean.result.optJSONObject("respMsg")
                            val status = respMsg.optString("status")
                            val isLock = respMsg.optBoolean("isLock")
                            view.onSimplePwdStatus(status, isLock)
                        } else {
                            view.showError(netBean.responseMsg)
                        }
                    }

                    handleResponse(obj)
                }, Response.ErrorListener {
            view.showError(VolleyErrorHelper.getMessage(it))
        })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this)

    }

    /**
     * The payload depends on type: "0" sends pwd as given, "1" sends its MD5 digest, and any other
     * value sends the four ifaa fields instead of a password, leaving pwd unused. state carries
     * openQrCode as "1" or "0", and faceToFacePay adds its "10" flag only when true.
     */
    override fun verifyPayPwd(openQrCode: Boolean, type: String, pwd: String, ifaaId: String,
                              ifaaVersion: String, ifaaMsg: String, outBizNo: String, needUpdate: Boolean, faceToFacePay: Boolean) {
        val verifyPwdParams = JSONObject()
        verifyPwdParams.put("pwdType", type)
        if (faceToFacePay)
            verifyPwdParams.put("faceToFacePay", "10")
        verifyPwdParams.put("state", if (openQrCode) "1" else "0")

        when (type) {
            "0" -> verifyPwdParams.put("passWord", pwd)
            "1" -> verifyPwdParams.put("passWord", EpaEncrypt.getMD5Str(pwd))
            else -> {
                verifyPwdParams.put("ifaaDeviceId", ifaaId)
                verifyPwdParams.put("iffaVersion", ifaaVersion)
                verifyPwdParams.put("message", ifaaMsg)
                verifyPwdParams.put("outBizNo", outBizNo)
            }
        }
        verifyPwdParams.put("needUpdateAuthdata", if (needUpdate) "1" else "0")
        verifyPwdParams.put("scene", "payqrcode")
        verifyPwdParams.put("action", "open")
        // The risk token is read from RiskTokenUtil on every call rather than cached in the
        // presenter.
        val appToken=RiskTokenUtil.getInstance().token
        verifyPwdParams.put("appToken", appToken)
        verifyPwdParams.put("businessType", "newDevOpenQRCode")

        val encoded = EpaEncrypt.pbeLocalEncrypt(verifyPwdParams.toString())
        val nvps = ArrayList<NameValuePair>()
        nvps.add(BasicNameValuePair("service", "validatePayPwd"))
        nvps.add(BasicNameValuePair("data", URLEncoder.encode(encoded, "UTF-8")))

        val url = builderUrl(paymentPwdUrl,
                "paymentPwd/verifyPaymentPwd.do?", nvps)
        val verifyRequest = PaymentCodeBeanRequest(url,
                Response.Listener<NetworkBean> { obj ->
                    fun handleResponse(netBean: NetworkBean) {
                        if ("0000" == netBean.responseCode) {
                            val respMsg = netBean.result
                            view.onPwdVerified(respMsg, openQrCode)
                        } else {
                            // needUpdateAuthdata is read back from the sent payload, so it mirrors
                            // the needUpdate argument; a transport failure below always reports
                            // false instead.
                            val needUpdateAuthdata = verifyPwdParams.optString("needUpdateAuthdata") == "1"
                            val desc = netBean.responseMsg
                            view.onPwdVerifyFailed(needUpdateAuthdata, desc)
                        }
                    }

                    handleResponse(obj)
                }, Response.ErrorListener {
            val desc = VolleyErrorHelper.getMessage(it)
            view.onPwdVerifyFailed(false, desc)
        })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(verifyRequest, this)
    }

    /**
     * Left empty; every request built here reports failures through its own ErrorListener.
     */
    override fun onErrorResponse(error: VolleyError?) {
    }


}
