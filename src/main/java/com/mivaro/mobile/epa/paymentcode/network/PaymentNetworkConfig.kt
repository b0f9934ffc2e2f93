/*
 * Lazy singleton holding base URLs for the current network environment. On first access it reads
 * Environment_Config.mNetType once, picks helpUrl for that type and copies the FTIS URLs, so later
 * changes to the environment do not reach an instance already built.
 */
package com.mivaro.mobile.epa.paymentcode.network

import com.mivaro.mobile.epa.kits.common.Environment_Config
import com.mivaro.mobile.epa.kits.common.Environment_Config.NetType

class PaymentNetworkConfig private constructor(){
    /**
     * Declared before the init block so its "" initializer runs first; moved below init, it would
     * overwrite the value applyNetType sets.
     */
    var helpUrl=""
    /**
     * Assigned once in init from Environment_Config; the two FTIS2 values differ only in the
     * server name passed.
     */
    val ftisUrl: String
    val ftisTradeUrl: String
    val ftisBasicUrl: String
    companion object {
        private val configLazy =lazy {
            PaymentNetworkConfig()
        }
        val instance: PaymentNetworkConfig by configLazy
    }
    init {
        val netType: NetType = Environment_Config.mNetType


        applyNetType(netType)
        ftisUrl = Environment_Config.getInstance().ftisUrl
        ftisTradeUrl=Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade)
        ftisBasicUrl=Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic)
    }
    /**
     * Net types not listed fall to the empty branch and keep helpUrl as ""; every listed URL ends
     * with an empty sndCatCd value waiting for a category to be appended.
     */
    private fun applyNetType(netType: NetType){
        when (netType) {
            NetType.SIT -> {
                helpUrl = "https://help.example/fipces/help/route.htm?chnCd=all&sndCatCd="
            }
            NetType.PRE -> {
                helpUrl = "https://help.example/fipces/help/route.htm?chnCd=all&sndCatCd="
            }
            NetType.PRD -> {
                helpUrl = "https://help.example/fipces/help/route.htm?chnCd=all&sndCatCd="
            }
            NetType.PREJB -> {
                helpUrl = "https://help.example/fipces/help/route.htm?chnCd=all&sndCatCd="
            }
            NetType.PREXG -> {
                helpUrl = "https://help.example/fipces/help/route.htm?chnCd=all&sndCatCd="
            }
            else -> {
            }
        }

    }

}
