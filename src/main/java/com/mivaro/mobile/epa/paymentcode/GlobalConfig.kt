/*
 * Process-wide mutable settings that PaymentCodeSdk.Builder fills in and the network layer reads;
 * fields keep these defaults until a setter overwrites them.
 */
package com.mivaro.mobile.epa.paymentcode

import com.mivaro.mobile.epa.kits.common.SourceConfig

import org.apache.http.client.CookieStore

object GlobalConfig {

    var cCode: String=""
    var channel: String=""
    var appId: String = ""
    var version: String = "1.0"
    var cooCode: String=""
    var cType: String=""
    var cookieStore: CookieStore? = null
    var sourceType = SourceConfig.SourceType.EPP_ANDROID
    var callBack: PaymentCodeSdk.H5NavigationCallback? = null
    var needLogon: PaymentCodeSdk.LogonRequester? = null
}
