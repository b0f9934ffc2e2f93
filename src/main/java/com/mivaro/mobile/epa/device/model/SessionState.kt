package com.mivaro.mobile.epa.device.model

import com.mivaro.mobile.epa.device.deviceinfo.DeviceInfo

/**
 * Mutable holder read and written directly by DeviceSdk, the config callback and the payload
 * builders, with no synchronization.
 */
class SessionState : BaseSessionState() {
    var launchTime: Long = 0
    var resumeTime: Long = 0
    var stopTime: Long = 0
    var activityDuration: Long = 0
    var pageCount: Int = 0
    var isOpen: Boolean = false
    var serverTime: Long = 0
    var sessionId: String = ""
    var deviceInfo: String = ""
    var utmSource: String = ""

    var clientIp: String = ""
    var loginName: String = ""
    var userId: String = ""
    var locProvince: String = ""
    var locCity: String = ""
    var locationLat: String = ""
    var locationLng: String = ""
    var channelName: String = ""
    var adId: String = ""
    var earlyVersion: String = ""
    /**
     * Stays 100 until a successful config response overwrites it with responseData's maxCount.
     */
    var maxCount: Int = 100

    @Suppress("unused") var extra1: String = ""
    @Suppress("unused") var extra2: String = ""
    @Suppress("unused") var extra3: String = ""
    @Suppress("unused") var extra4: String = ""
    var bizFlag: Int = -1

    /**
     * Starts as the construction timestamp. DeviceSdk refreshes it in setupSdk and on each return
     * to the foreground, and it is sent as sid.
     */
    init {
        this.deviceInfo = DeviceInfo.getNowTimestamp()
    }
}
