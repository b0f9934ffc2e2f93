package com.mivaro.mobile.epa.device.presenter

import android.content.Context
import org.json.JSONObject

/**
 * Forwards each call unchanged to SysDataBuilder or EventPayloads. DeviceSdk builds every payload
 * through this instance.
 */
class PayloadFacade {
    fun buildSysData(context: Context): JSONObject {
        return SysDataBuilder.buildSysData(context)
    }

    fun buildEventPayload(eventName: String?, eventData: String?): JSONObject {
        return EventPayloads.buildEventPayload(eventName, eventData)
    }

    fun buildPagePayload(pageName: String?, prevPageName: String?, enterTime: Long, exitTime: Long, extra1: String?, extra2: String?): JSONObject {
        return EventPayloads.buildPagePayload(pageName, prevPageName, enterTime, exitTime, extra1, extra2)
    }

    fun buildLaunchPayload(): JSONObject {
        return EventPayloads.buildLaunchPayload()
    }
}
