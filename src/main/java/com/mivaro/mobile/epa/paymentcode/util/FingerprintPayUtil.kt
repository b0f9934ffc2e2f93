/*
 * Asks a server whether fingerprint payment is enabled for this device and hands the answer to a
 * caller. queryPayStatus stores the callback, builds parameters from the fingerprint proxy and
 * device info, and queues a POST through Volley. handleQueryResponse then fills the one shared
 * status object and passes it to the stored callback.
 */
package com.mivaro.mobile.epa.paymentcode.util

import com.android.volley.Request
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.oss.config.ConfigNetwork
import com.mivaro.mobile.epa.paymentcode.GlobalConfig
import com.mivaro.mobile.epa.paymentcode.network.PaymentCodeBeanRequest
import org.json.JSONObject

/**
 * 指纹支付工具
 */
object FingerprintPayUtil {
    private var queryParams: HashMap<String, String>? = null
    /**
     * Holds only the latest caller; a second query sent before the first reply arrives replaces
     * it, so the first caller is not notified.
     */
    private var callback: QueryCallback? = null

    private var serverSwitchStatus: String? = null
    private var userSwitchStatus: String? = null

    /**
     * One instance is reused by every successful response, so a caller that keeps it sees later
     * overwrites.
     */
    private val status = FingerprintStatus()

    /**
     * 准备请求参数
     */
    fun buildParams() {
        // A fresh map on each call makes the parameters reflect the current fingerprint auth type
        // and device ids.
        queryParams = HashMap()
        queryParams!!["authType"] = FpProxyUtils.getInstance().fpAuthType.toString()
        queryParams!!["deviceId"] = DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance())
        queryParams!!["ifaaDeviceId"] = FpProxyUtils.getInstance().ifaaDeviceId
        queryParams!!["ifaaVersion"] = FpProxyUtils.getInstance().ifaaVersion
    }

    /**
     * 查询指纹支付状态
     */
    fun queryPayStatus(callback: QueryCallback) {
        this.callback = callback
        buildParams()
        // If serialization throws, the body stays empty and the request is still sent.
        var body = ""
        try {
            // Produces a form-style body such as data={"authType":"1",...}.
            body = "data=" + JSONObject(queryParams as Map<*, *>).toString()
        } catch (e: Exception) {
            LogUtils.logException(e)
        }
        var url = ConfigNetwork.getConfigNetwork().ftisUrl + "paytype/paytypeHandler.do?service=queryFingerprintPayStatus"
        var request: PaymentCodeBeanRequest? = PaymentCodeBeanRequest(Request.Method.POST, url, body, FingerprintQueryListener, null)
        var heards = HashMap<String, String>()
        // These headers carry the terminal type, app version and package name with the request.
        heards["fpTerminalType"] = GlobalConfig.sourceType.result
        heards["fpEppVersion"] = GlobalConfig.version
        heards["appId"] = EpaKitsApplication.getInstance().packageName
        request!!.headers = heards
        VolleyRequestController.getInstance().addToRequestQueue(request)
    }

    class FingerprintStatus {
        var switchStatus: String? = null
        var openStatus: String? = null
        var token: String? = null
    }

    interface QueryCallback {
        fun onResult(status: FingerprintStatus)
    }

    /**
     * 处理响应
     */
    fun handleQueryResponse(response: NetworkBean){
        // Only code "0000" counts as success; any other code is just logged and the callback is
        // never called.
        if ("0000" == response.responseCode) {
            status.let {
                it.switchStatus = GetJsonAttributeUtil.getString(response.result, "ftrSwitchStatus")
                it.openStatus = GetJsonAttributeUtil.getString(response.result, "isOpen")
                it.token = GetJsonAttributeUtil.getString(response.result, "token")

                serverSwitchStatus =  it.switchStatus
                userSwitchStatus =  it.openStatus
                LogUtils.d("PaymentCodeFingerprintUtil", "queryFingerprintPayStatus mServerSwitchStatus: $serverSwitchStatus, mUserSwitchStatus: $userSwitchStatus")

                // If no query has set a callback yet, the values are only stored.
                callback?.onResult(it)
            }
        } else {
            LogUtils.d("PaymentCodeFingerprintUtil","queryFingerprintPayStatus failed ${response.responseCode}: ${response.responseMsg}")
        }

    }



}
