package com.mivaro.mobile.epa.device.config

import com.mivaro.mobile.epa.kits.common.Environment_Config

/**
 * Report server addresses, taken from the wallet environment (Environment_Config), and the report
 * switches. The data key used to encrypt uploads is the server's, so it is a setting: the system
 * property epa.report.datakey.
 */
object ReportUrls {

    const val DATA_KEY_PROPERTY = "epa.report.datakey"

    /** Set by DeviceSdk.init. */
    @JvmField
    var isDebug: Boolean = false

    /** Switched on by the server's config response. */
    @JvmField
    var isEnabled: Boolean = false

    private val baseUrl: String
        get() = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + "report/"

    val configUrl: String
        get() = baseUrl + "getConfig.do"

    val uploadUrl: String
        get() = baseUrl + "uploadData.do"

    val dataKey: String
        get() = System.getProperty(DATA_KEY_PROPERTY) ?: ""
}
