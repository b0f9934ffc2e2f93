package com.mivaro.mobile.epa.device.presenter

import com.mivaro.mobile.epa.device.DeviceSdk
import com.mivaro.mobile.epa.device.deviceinfo.DeviceInfo
import org.json.JSONObject

/**
 * Each builder wraps its fields in a one-key object whose key names the event type (biz_launch,
 * biz_ce, biz_pg), and stamps ct at build time.
 */
object EventPayloads {
    /**
     * Build launch event payload (app enter/exit)
     */
    fun buildLaunchPayload(): JSONObject {
        val data = JSONObject()
        data.put("ct", DeviceInfo.getNowTimestamp())
        // A launchTime or stopTime still at 0 is passed to formatTimeDefault as is.
        data.put("apst", DeviceInfo.formatTimeDefault(DeviceSdk.state.launchTime))
        data.put("apet", DeviceInfo.formatTimeDefault(DeviceSdk.state.stopTime))
        val payload = JSONObject()
        payload.put("biz_launch", data)
        return payload
    }

    /**
     * Build custom event payload
     */
    fun buildEventPayload(eventName: String?, eventData: String?): JSONObject {
        val data = JSONObject()
        data.put("ct", DeviceInfo.getNowTimestamp())
        // A null name becomes an empty string, because JSONObject.put with null would remove the
        // key instead of sending it.
        data.put("evn", eventName ?: "")
        data.put("evd", eventData ?: "")
        val payload = JSONObject()
        payload.put("biz_ce", data)
        return payload
    }

    /**
     * Build the page-view payload (biz_pg).
     * @param pageName current page name
     * @param prevPageName previous page name
     * @param enterTime enter time (pass 0 for current time)
     * @param exitTime exit time (pass 0 for current time)
     * @param extra1 unused
     * @param extra2 unused
     */
    fun buildPagePayload(pageName: String?, prevPageName: String?, enterTime: Long, exitTime: Long, extra1: String?, extra2: String?): JSONObject {
        val data = JSONObject()
        data.put("ct", DeviceInfo.getNowTimestamp())
        // sec is the session-wide activityDuration counter, the same value for every page.
        data.put("sec", DeviceSdk.state.activityDuration)
        data.put("pg_nm", pageName ?: "")
        // Any time of 0 or below falls back to DeviceInfo.getServerTime() at build time, so both 0 and
        // negative values mean now.
        data.put("it", DeviceInfo.formatTimeDefault(if (enterTime > 0) enterTime else DeviceInfo.getServerTime()))
        data.put("ot", DeviceInfo.formatTimeDefault(if (exitTime > 0) exitTime else DeviceInfo.getServerTime()))
        data.put("fpg_nm", prevPageName ?: "")
        val payload = JSONObject()
        payload.put("biz_pg", data)
        return payload
    }
}
