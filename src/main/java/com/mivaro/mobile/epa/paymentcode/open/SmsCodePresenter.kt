/*
 * Sends the two SMS-verification requests of the payment-password flow and reports each outcome to
 * the view. Each call builds a JSON body and encrypts it with EpaEncrypt. The cipher text is
 * URL-encoded into a single "data" parameter and appended to a path under the shared trade base
 * URL. The request is then queued. A response code of "0000" counts as success, and any other code
 * or a network error reaches the view as a message.
 */
package com.mivaro.mobile.epa.paymentcode.open

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.paymentcode.network.PaymentCodeBeanRequest
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkConfig
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject

class SmsCodePresenter(private val view: SmsVerifyContract.SmsVerifyView) : SmsVerifyContract.SmsVerifyPresenter, NetDataHelper() {

    /**
     * Read once when the presenter is constructed, so both endpoints use the trade URL that
     * PaymentNetworkConfig held at that moment.
     */
    private val baseUrl = PaymentNetworkConfig.instance.ftisTradeUrl

    @Throws(UnsupportedEncodingException::class)
    override fun verifySmsCode(json: JSONObject) {
        val encryptDataStr = EpaEncrypt.pbeLocalEncrypt(json.toString())
        val nameValuePair = ArrayList<NameValuePair>()
        // The encrypted string travels inside the URL query, so it is percent-encoded as UTF-8
        // first; this call is why the method declares UnsupportedEncodingException.
        val params = URLEncoder.encode(encryptDataStr, "UTF-8")
        nameValuePair.add(BasicNameValuePair("data", params))
        val message = builderUrl(baseUrl, "paymentPassWord/validateSmsCode.do?", nameValuePair)
        val request = PaymentCodeBeanRequest(message, Response.Listener<NetworkBean> { response ->
            if ("0000" == response.responseCode) {
                view.onVerifySuccess()
            } else {
                //验证失败
                view.onVerifyFailed(response.responseMsg)
            }
        }, Response.ErrorListener {error ->
            val message = VolleyErrorHelper.getMessage(error)
            // A transport failure arrives here instead of in the response listener. It goes
            // through the same onVerifyFailed callback as a rejected code, so the view receives
            // only a message in both cases.
            view.onVerifyFailed(message)
        })

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this)
    }

    /**
     * Only the caller's scene id is sent. Success calls onSmsSent, while a non-"0000" code or a
     * network error goes to showMessage rather than to a failure callback.
     */
    override fun requestSmsCode(sceneId: String) {
        val requestData = JSONObject()
        requestData.put("sceneId", sceneId)
        val encryptDataStr = EpaEncrypt.pbeLocalEncrypt(requestData.toString())
        val nameValuePair = ArrayList<NameValuePair>()
        val params = URLEncoder.encode(encryptDataStr, "UTF-8")
        nameValuePair.add(BasicNameValuePair("data", params))
        val message = builderUrl(baseUrl, "paymentPassWord/sendSmsCode.do?", nameValuePair)
        val request = PaymentCodeBeanRequest(message, Response.Listener<NetworkBean> { response ->
            if ("0000" == response.responseCode) {
                view.onSmsSent()
            } else {
                view.showMessage(response.responseMsg)
            }
        }, Response.ErrorListener { error ->
            view.showMessage(VolleyErrorHelper.getMessage(error))
        })

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this)
    }

    override fun onErrorResponse(error: VolleyError?) {

    }

}
