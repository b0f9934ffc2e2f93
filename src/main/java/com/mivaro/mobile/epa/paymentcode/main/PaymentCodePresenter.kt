/*
 * Builds the payment-code screen's server requests and reports each outcome to the view callback
 * passed in at construction. Every request is queued on the shared VolleyRequestController without
 * caching and tagged with this presenter. Most calls follow one shape: a JSONObject of parameters
 * is turned into a string, passed through pbeLocalEncrypt and URL-encoded as UTF-8. The result is
 * added as the "data" pair next to a "service" pair, and builderUrl joins the pairs onto a base
 * URL and path. Most replies are judged by responseCode, where "0000" picks the success branch.
 * Besides the view, the presenter declares no state; values it keeps go to QrCodePayStore and
 * PresenterHolder.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil
import com.mivaro.mobile.epa.paymentcode.network.PaymentCodeBeanRequest
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkConfig
import com.mivaro.mobile.epa.paymentcode.network.PresenterHolder
import com.mivaro.mobile.epa.paymentcode.util.PaymentAppUtil
import com.mivaro.mobile.epa.paymentcode.util.QrCodePayStore
import com.mivaro.mobile.epa.paymentcode.util.ServerTimeUtil
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal class PaymentCodePresenter constructor(private val view: PaymentCodeCallbacks.PaymentCodeViewCallback) : NetDataHelper(), PaymentCodeCallbacks.PaymentCodeRequestCallback {

    /**
     * Sends the validatePayPwd check. On "0000" the view finishes the page. Any other code calls
     * onToggleWithMessage with the server message and whether needUpdateAuthdata was "1". So
     * useBioAuth = true with a failing code gives onToggleWithMessage(true, msg).
     */
    override fun onPayResult(uncheck: Boolean, type: String, pwd: String, ifaaId: String, ifaaVersion: String, ifaaMsg: String, outBizNo: String, useBioAuth: Boolean,
                             mayShowVoiceCheck: Boolean) {
        val params = JSONObject()
        params.put("pwdType", type)
        // faceToFacePay is added only when mayShowVoiceCheck is true; otherwise the key is absent
        // rather than set to another value.
        if (mayShowVoiceCheck) {
            params.put("faceToFacePay", "10")
        }
        params.put("state", if (uncheck) "1" else "0")
        // type picks how the credential is sent. "0" sends pwd as given, and "1" sends
        // getMD5Str(pwd). Any other value sends the ifaa fields and outBizNo and no passWord at
        // all.
        when (type) {
            "0" -> params.put("passWord", pwd)
            "1" -> params.put("passWord", EpaEncrypt.getMD5Str(pwd))
            else -> {
                params.put("ifaaDeviceId", ifaaId)
                params.put("iffaVersion", ifaaVersion)
                params.put("message", ifaaMsg)
                params.put("outBizNo", outBizNo)
            }
        }
        params.put("needUpdateAuthdata", if (useBioAuth) "1" else "0")
        val riskTokenUtil: RiskTokenUtil = RiskTokenUtil.getInstance()
        params.put("appToken", riskTokenUtil.getToken())
        params.put("businessType", "newDevOpenQRCode")

        var data = EpaEncrypt.pbeLocalEncrypt(params.toString())
        val nameValuePairs: MutableList<NameValuePair> = ArrayList()
        nameValuePairs.add(BasicNameValuePair("service", "validatePayPwd"))
        // Encoding comes after encryption, so any reserved characters in the encrypted text
        // survive as a query value.
        data = URLEncoder.encode(data, "UTF-8")
        nameValuePairs.add(BasicNameValuePair("data", data))
        val request = PaymentCodeBeanRequest(builderUrl(PaymentNetworkConfig.instance.ftisTradeUrl, "paymentPassWord/validatePayPwd.do?", nameValuePairs),
                Response.Listener { response ->
                    when {
                        "0000" == response.responseCode -> view.onFinishPage()
                        else -> {
                            // Read back from params, which holds the same flag that useBioAuth set
                            // above.
                            val use = params.optString("needUpdateAuthdata")
                            view.onToggleWithMessage("1" == use, response.responseMsg)
                        }
                    }
                }, Response.ErrorListener { volleyError ->
            var message = VolleyErrorHelper.getMessage(volleyError)
            // Network errors always pass false, whatever useBioAuth was.
            view.onToggleWithMessage(false, message)
        })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this)
    }

    /**
     * Requests a new payment authorization from authorizationCodeAging. A blank imei is replaced
     * by the phone IMEI from DeviceInfoUtil. A non-"0000" code or a network error both end in
     * view.onClose().
     */
    override fun onFailure(imei: String) {
        val nameValuePairs = ArrayList<NameValuePair>()
        nameValuePairs.add(BasicNameValuePair("service", "create_online_payqrcode"))
        var newDeviceId: String = imei
        if (PaymentAppUtil.isBlank(newDeviceId)) {
            newDeviceId = DeviceInfoUtil.getPhoneIMEI(EpaKitsApplication.getInstance())
        }
        val params = JSONObject()
        params.put("userNo", ExchangeRmdNumUtil.getUser().accountNo)
        params.put("equipmentNo", newDeviceId)
        params.put("channel", PaymentAppUtil.getAppName())
        // The version sent here is fixed and does not follow the app's build.
        params.put("version", "3.0.0")
        var data = EpaEncrypt.pbeLocalEncrypt(params.toString())
        data = URLEncoder.encode(data, "UTF-8")
        nameValuePairs.add(BasicNameValuePair("data", data))
        val request = PaymentCodeBeanRequest(builderUrl(PaymentNetworkConfig.instance.ftisTradeUrl, "PaymentCode/authorizationCodeAging.do?", nameValuePairs),
                Response.Listener { response ->
                    when {
                        "0000" == response.responseCode -> {
                            val payAuthId = response.result.optString("payAuthId")
                            val payAuthExpirationTime = response.result.optString("payAuthExpirationTime")
                            val payAuthFactorSec = response.result.optString("payAuthFactorSec")
                            // The three auth values are stored before the view is told, so code
                            // reacting to onError can already read them from QrCodePayStore.
                            QrCodePayStore.savePayAuth(payAuthId, payAuthExpirationTime, payAuthFactorSec)
                            // This reads payAuthId a second time, so the view receives the same id
                            // that was just saved.
                            val expirationId = response.result.optString("payAuthId")
                            view.onError(expirationId)
                            // pollingTime is applied only when present, all digits and different
                            // from the stored delay; only then is the service restarted. Example
                            // with a stored delay of 5: "8" stores 8 and calls onStartService, "5"
                            // does nothing, and "8s" is ignored.
                            if (response.result.has("pollingTime")) {
                                val transitRate = response.result.optString("pollingTime")
                                if (isDigitsOnly(transitRate)) {
                                    if (response.result.optLong("pollingTime") != QrCodePayStore.getQueryOrderDelay()) {
                                        QrCodePayStore.setQueryOrderDelay(response.result.optLong("pollingTime"))
                                        view.onStartService()
                                    }
                                }
                            }
                            // offset between the local clock and the server time, in milliseconds
                            QrCodePayStore.setDeltaT(System.currentTimeMillis() - ServerTimeUtil.getServerTime() * 1000)
                        }
                        else -> view.onClose()
                    }
                }, Response.ErrorListener { view.onClose() })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this)
    }

    /**
     * Reads the user's payment setting. A state of "1" calls onToggle(true) and any other state
     * calls onToggle(false). A non-"0000" code or a network error calls onRefresh.
     */
    override fun onLoaded() {
        val url = PaymentNetworkConfig.instance.ftisTradeUrl + "payQrcode/queryPaymentSetting.do?service=userSettingPayment"
        val request = PaymentCodeBeanRequest(url,
                Response.Listener { t ->
                    when {
                        "0000" == t.responseCode -> {
                            val state = t.result.optString("state")
                            view.onToggle("1" == state)
                        }
                        else -> view.onRefresh()
                    }
                }, Response.ErrorListener { view.onRefresh() })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this)
    }

    /**
     * Asks queryNoPayOrder for an unpaid order, identifying the device in the encrypted header.
     * Only a "0000" reply reaches the view, wrapped in PaymentResult. The error listener is null,
     * so failures give the view no callback.
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    override fun onPrepare() {
        val header = JSONObject()
        header.put("accountNo", ExchangeRmdNumUtil.getUser().accountNo)
        // equipmentNo comes from getPhoneIMEI while terminalNo comes from getDeviceId, so the
        // server receives two separate device values.
        header.put("equipmentNo", DeviceInfoUtil.getPhoneIMEI(EpaKitsApplication.getInstance()))
        header.put("buildVersion", "2")
        header.put("bundleID", EpaKitsApplication.getInstance().packageName)
        header.put("phoneSystem", "ANDROID")
        header.put("channel", PaymentAppUtil.getAppName())
        header.put("terminalNo", DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance()))

        var data = EpaEncrypt.pbeLocalEncrypt(header.toString())
        val nameValuePairs: MutableList<NameValuePair> = ArrayList()
        nameValuePairs.add(BasicNameValuePair("service", "queryNoPayOrder"))
        data = URLEncoder.encode(data, "UTF-8")
        nameValuePairs.add(BasicNameValuePair("data", data))

        val url = builderUrl(PaymentNetworkConfig.instance.ftisTradeUrl, "payQrcode/queryNoPayOrder.do?", nameValuePairs)
        val request = PaymentCodeBeanRequest(url,
                Response.Listener { t ->
                    if ("0000" == t.responseCode) {
                        view.onStateChanged(PaymentResult(t.result))
                    }
                }, null)
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this)
    }

    /**
     * Loads the user's pay types for the given sourceSign. On "0000", a new PaymentCodePresenter2
     * is shown and stored in PresenterHolder. Failures and errors are only logged.
     */
    override fun onSuccess(source: String) {
        val nameValuePairs = ArrayList<NameValuePair>()
        nameValuePairs.add(BasicNameValuePair("service", "queryUserPayTypes"))
        nameValuePairs.add(BasicNameValuePair("sourceSign", source))
        val url = builderUrl(PaymentNetworkConfig.instance.ftisTradeUrl, "paytype/queryUserPayTypes.do?", nameValuePairs)
        var isLoading = false
        val request = PaymentCodeBeanRequest(url,
                Response.Listener { t ->
                    isLoading = false
                    when {
                        "0000" == t.responseCode -> {
                            val info = PaymentCodePresenter2(t.result)
                            view.onItemSelected(info)
                            PresenterHolder.presenter = info
                            LogUtils.d("queryUserPayTypes success")
                        }
                        else -> LogUtils.d("queryUserPayTypes failed")
                    }
                }, Response.ErrorListener { LogUtils.d("queryUserPayTypes error") })
        // This runs before the request is queued, so a list held from an earlier call is shown at
        // once, marked isSelected. On success the view then gets onItemSelected a second time with
        // the fresh list.
        if (PresenterHolder.presenter != null){
            PresenterHolder.presenter!!.isSelected = true
            view.onItemSelected(PresenterHolder.presenter!!)
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this)
    }

    /**
     * Saves the chosen pay type through defineUserPayTypes, sending bean.toJson() as the only
     * element of payTypeInfo. The other fields are fixed. Success reports the same index back
     * through onIndexSelected. Server and network failures both end in onMessage.
     */
    override fun onAction(index: Int, bean: PaymentCodePresenter2.PaymentMethodItem) {
        val params = JSONObject()
        params.put("isAvailable", "00")
        params.put("isSimplepwd", "00")
        params.put("password", "")
        params.put("sourceSign", "1")
        val payType = JSONArray()
        payType.put(bean.toJson())
        params.put("payTypeInfo", payType)
        var data = EpaEncrypt.pbeLocalEncrypt(params.toString())
        val nameValuePairs = ArrayList<NameValuePair>()
        nameValuePairs.add(BasicNameValuePair("service", "defineUserPayTypes"))
        data = URLEncoder.encode(data, "UTF-8")
        nameValuePairs.add(BasicNameValuePair("data", data))
        val url = builderUrl(PaymentNetworkConfig.instance.ftisTradeUrl, "paytype/defineUserPayTypes.do?", nameValuePairs)
        val request = PaymentCodeBeanRequest(1, url, null, Response.Listener { response ->
            if ("0000" == response.responseCode) view.onIndexSelected(index)
            else view.onMessage(response.responseMsg)
        }, Response.ErrorListener { volleyError ->
            val message = VolleyErrorHelper.getMessage(volleyError)
            view.onMessage(message)
        })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this)
    }

    /**
     * Does nothing with the error it receives.
     */
    override fun onErrorResponse(error: VolleyError?) {

    }

    /**
     * Asks whether the order was paid, using ftisUrl rather than ftisTradeUrl. On "0000" the view
     * gets the order id with the result as a JSON string. Other codes and network errors both call
     * onInfo(orderId).
     */
    override fun onCancel(orderId: String) {
        val params = JSONObject()
        params.put("merchantOrderId", orderId)
        var data = EpaEncrypt.pbeLocalEncrypt(params.toString())
        val nameValuePairs = ArrayList<NameValuePair>()
        nameValuePairs.add(BasicNameValuePair("service", "queryPaySuccess"))
        data = URLEncoder.encode(data, "UTF-8")
        nameValuePairs.add(BasicNameValuePair("data", data))
        val url: String = builderUrl(PaymentNetworkConfig.instance.ftisUrl, "paySuccess/queryPaySuccess.do?", nameValuePairs)
        val request = PaymentCodeBeanRequest(url,
                Response.Listener { response ->
                    if ("0000" == response.responseCode) {
                        view.onResult(orderId, response.result.toString())
                    } else {
                        view.onInfo(orderId)
                    }
                }, Response.ErrorListener { view.onInfo(orderId) })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this)
    }

    /**
     * Queries faceAccountQuery and decides by errorCode inside result, not by responseCode. Only
     * "0000" there reaches the view, which is shown only when configureFileValue is "10". Every
     * other outcome, errors included, gives no callback.
     */
    override fun onRetry() {
        val url = PaymentNetworkConfig.instance.ftisTradeUrl + "payment/faceAccountQuery"
        val request = PaymentCodeBeanRequest(url,
                Response.Listener { response ->
                    when {
                        "0000" == response.result.optString("errorCode") -> {
                            val configureFileValue = response.result.optString("configureFileValue")
                            view.onVisibilityChanged("10" == configureFileValue)
                        }
                    }
                }, Response.ErrorListener { })
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this)
    }

    /**
     * Returns false for null or empty text and for any non-digit character. For example, "300"
     * gives true while "3.5" and "" give false. Character.isDigit also accepts non-ASCII Unicode
     * digits.
     */
    private fun isDigitsOnly(message: String?): Boolean {
        if (message.isNullOrEmpty()) {
            return false
        }
        message?.forEach {
            if (!Character.isDigit(it)) {
                return false
            }
        }
        return true
    }
}
