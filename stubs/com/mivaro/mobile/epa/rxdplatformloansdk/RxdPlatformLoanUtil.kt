// Stand-in for the outside wallet loan module: the module is not in this app; the builder keeps its settings and the entrance opens nothing.
package com.mivaro.mobile.epa.rxdplatformloansdk

import android.app.Activity
import android.app.Application
import com.mivaro.mobile.epa.kits.common.Environment_Config
import com.mivaro.mobile.epa.kits.common.SourceConfig

class RxdPlatformLoanUtil {

    class Builder {
        private val settings = HashMap<String, Any?>()

        fun setApplication(application: Application?): Builder = put("application", application)
        fun setRiskInfoAppId(appId: String?): Builder = put("riskInfoAppId", appId)
        fun setAppId(appId: String?): Builder = put("appId", appId)
        fun setAppName(appName: String?): Builder = put("appName", appName)
        fun setAppVersion(appVersion: String?): Builder = put("appVersion", appVersion)
        fun setTestEnv(netType: Environment_Config.NetType?): Builder = put("testEnv", netType)
        fun setSourceType(sourceType: SourceConfig.SourceType?): Builder = put("sourceType", sourceType)
        fun setChannelType(channelType: String?): Builder = put("channelType", channelType)
        fun setChannel(channel: String?): Builder = put("channel", channel)
        fun setChannelCode(channelCode: String?): Builder = put("channelCode", channelCode)
        fun setCooCode(cooCode: String?): Builder = put("cooCode", cooCode)

        fun init() {
        }

        private fun put(key: String, value: Any?): Builder {
            settings[key] = value
            return this
        }
    }

    companion object {
        fun getInstanceBuilder(): Builder = Builder()

        fun startEntranceActivity(activity: Activity) {
        }
    }
}
