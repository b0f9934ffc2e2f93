/*
 * Queries server-side switches for the `epa_launcher` module through SwitchProxy and caches them
 * as key-to-boolean flags. loadSwitches starts the query, and ModuleSwitchCallback fills
 * switchCache before notifying the caller's listener. getSwitch returns the given default until a
 * successful load has stored that key.
 */
package com.mivaro.mobile.epa.paymentcode.util

import android.content.Context

import com.mivaro.mobile.epa.paymentcode.GlobalConfig
import com.mivaro.mobile.epa.switchmodule.SwitchProxy
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean

import org.apache.http.client.CookieStore

/**
 * 加载模块开关并缓存
 */
object ModuleSwitchManager {

    private val switchCache: MutableMap<String, Boolean> = HashMap()

    fun loadSwitches(context: Context, cookie: CookieStore?, listener: ModuleSwitchListener) {
        val module = arrayOf("epa_launcher")
        SwitchProxy.queryNewModuleSwitch(GlobalConfig.appId, GlobalConfig.sourceType, GlobalConfig.version, module, context, cookie, ModuleSwitchCallback(listener))
    }

    fun getSwitch(key: String, defaultValue: Boolean) = switchCache[key] ?: defaultValue

    private class ModuleSwitchCallback(private val listener: ModuleSwitchListener) : SwitchProxy.NewQueryModuleSwitchListener {
        override fun callBack(result: SwitchProxy.QuerySwitchResult, switchMap: MutableMap<String, MutableList<ModuleSwitchBean>>, errorMessage: String?) {
            if (SwitchProxy.QuerySwitchResult.SUCCESS == result && !switchMap.isEmpty()) {
                for ((_, moduleBeans) in switchMap) {
                    if (moduleBeans.isEmpty()) {
                        continue
                    }
                    for (bean in moduleBeans) {
                        // A bean whose status is exactly "open" maps to true and any other status
                        // maps to false. A key repeated across modules keeps the last value
                        // written.
                        ModuleSwitchManager.switchCache.put(bean.moduleKey, "open" == bean.moduleStatus)
                    }
                }
            }
            // Runs for every result, including failure or an empty map, so callers always continue
            // even if the cache is unchanged.
            listener.onFinished()
        }

    }

    interface ModuleSwitchListener {
        fun onFinished()
    }
}
