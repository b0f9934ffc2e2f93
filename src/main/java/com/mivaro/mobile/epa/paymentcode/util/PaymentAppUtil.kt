/*
 * Answers app-level questions from GlobalConfig.cooCode and offers network and blank-string
 * checks.
 */
package com.mivaro.mobile.epa.paymentcode.util

import android.net.ConnectivityManager
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.paymentcode.GlobalConfig

object PaymentAppUtil {
    /**
     * True only when cooCode is exactly "1001"; null or any other code gives false.
     */
    val isJrApp: Boolean
        get() {
            var cooCode = GlobalConfig.cooCode
            var isJr = ("1001" == cooCode)

            return isJr
        }

    var isEnabled = true

    /**
     * activeNetworkInfo is null when no network is active, which yields false.
     */
    val isNetworkAvailable: Boolean get() {
        val manager = EpaKitsApplication.getInstance().getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    /**
     * For example null, "" and " \t" give true, while " a" gives false at its second character.
     */
    fun isBlank(value: String?): Boolean {
        if (value == null || value.isEmpty()) {
            return true
        }


        for (char in value) {
            if (!Character.isWhitespace(char)) {
                return false
            }
        }

        return true
    }


    fun getAppName(): String {
        // Null or unknown codes fall back to the name used for "1001".
        return when (GlobalConfig.cooCode) {
            "1001" -> "SNJR"
            "1002" -> "SNEbuy"
            "1003" -> "SNStore"
            "1004" -> "SNRealEstate"
            "1005" -> "SNRedbaby"
            "1006" -> "SNSquare"
            "1007" -> "PPSports"
            "1008" -> "PPTV"
            "1009" -> "Inspur"
            "1010" -> "SNIM"
            else -> "SNJR"
        }
    }
}
