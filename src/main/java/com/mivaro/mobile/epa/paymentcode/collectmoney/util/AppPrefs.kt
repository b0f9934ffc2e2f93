package com.mivaro.mobile.epa.paymentcode.collectmoney.util

import android.content.Context
import com.mivaro.mobile.epa.kits.EpaKitsApplication

/**
 * The collect-money settings: the reminder switch and the last collect code (collectValue), which
 * lets the collect screen open without a network.
 */
class AppPrefs private constructor() {
    private val prefs = EpaKitsApplication.getInstance().getSharedPreferences("collect_money", Context.MODE_PRIVATE)

    var collectValue: String
        get() = prefs.getString("collect_money_value", "") ?: ""
        set(value) = prefs.edit().putString("collect_money_value", value).apply()

    fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

    fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    companion object {
        val instance: AppPrefs by lazy { AppPrefs() }
    }
}
