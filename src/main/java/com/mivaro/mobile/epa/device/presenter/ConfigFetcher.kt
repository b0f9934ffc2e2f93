package com.mivaro.mobile.epa.device.presenter

import android.text.TextUtils
import com.mivaro.mobile.epa.device.DeviceSdk
import com.mivaro.mobile.epa.device.config.ReportUrls
import com.mivaro.mobile.epa.device.deviceinfo.DeviceInfo
import com.mivaro.mobile.epa.device.deviceinfo.HttpRequester
import com.mivaro.mobile.epa.device.deviceinfo.JsonUtils
import com.mivaro.mobile.epa.device.deviceinfo.SignUtils
import com.mivaro.mobile.epa.report.util.Logger
import java.util.HashMap
import org.json.JSONObject

class ConfigFetcher {
    /**
     * Callback interface for config response
     */
    interface OnConfigResponse {
        fun onConfigResponse(success: Boolean)
    }

    /**
     * Send config request; server time and config arrive through the callback
     */
    fun fetchConfig(appKey: String, listener: OnConfigResponse) {
        // appId carries the passed key while sign covers state.sessionId. init sets both from the
        // same appKey through withAppKey before calling this.
        val params: MutableMap<String, String> = HashMap<String, String>()
        params.put("appId", appKey)
        params.put("sign", SignUtils.sign(DeviceSdk.state.sessionId))
        params.put("terminalType", "EPP_ANDROID")
        // Reads appContext, so the application reference must already be set or this throws
        // NullPointerException.
        params.put("eppVersion", DeviceInfo.getVersionName(DeviceSdk.instance.appContext))
        params.put("deviceId", DeviceInfo.getDeviceId2(DeviceSdk.instance.appContext))
        HttpRequester.postAsync(
            ReportUrls.configUrl,
            params,
            null,
            ConfigCallback(listener)
        )
    }

    /**
     * HTTP callback for config request
     */
    class ConfigCallback(
        private val listener: OnConfigResponse
    ) : HttpRequester.ResponseCallback {
        /**
         * Header and body are handled in separate try blocks, so a bad serverTime header does not
         * stop the body from being parsed.
         */
        override fun onResult(headers: Map<String, List<String>>?, responseText: String?) {
            try {
                // Server time is delivered in the "serverTime" response header
                val headerMap = headers
                val timeList = if (headerMap != null) headerMap["serverTime"] else null
                if (timeList != null && !timeList.isEmpty()) {
                    // Only the first header value is used. A non-numeric value throws
                    // NumberFormatException, which is logged and leaves serverTime and the time
                    // offset unchanged.
                    DeviceSdk.state.serverTime = timeList[0]!!.toLong()
                    DeviceInfo.setTimeOffset(DeviceSdk.state.serverTime)
                }
            } catch (err: Exception) {
                Logger.error("ConfigPresenter", err.toString())
            }
            try {
                // A null or empty body takes neither branch, so the listener is never called and
                // setupSdk never runs.
                if (!TextUtils.isEmpty(responseText)) {
                    val json = JSONObject(responseText)
                    val code = JsonUtils.getString(json, "responseCode")
                    // Reports success even without responseData. In that case isEnabled keeps its
                    // previous value, and init's own isEnabled check decides.
                    if ("0000" == code) {
                        val dataJson = JsonUtils.getJsonObject(json, "responseData")
                        if (dataJson != null) {
                            ReportUrls.isEnabled = JsonUtils.getBoolean(dataJson, "isOpen")
                            DeviceSdk.state.clientIp = JsonUtils.getString(dataJson, "clientIp")
                            DeviceSdk.state.maxCount = JsonUtils.getInt(dataJson, "maxCount")
                        }
                        listener.onConfigResponse(true)
                    } else {
                        listener.onConfigResponse(false)
                    }
                }
            } catch (err: Exception) {
                Logger.error("ConfigPresenter", err.toString())
                // A malformed body or an error while reading it reports failure.
                listener.onConfigResponse(false)
            }
        }
    }
}
