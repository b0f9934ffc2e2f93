package com.mivaro.mobile.epa.device.presenter

import android.content.Context
import android.text.TextUtils
import com.mivaro.mobile.epa.device.DeviceSdk
import com.mivaro.mobile.epa.device.deviceinfo.DeviceInfo
import com.mivaro.mobile.epa.device.deviceinfo.LocationProvider
import com.mivaro.mobile.epa.report.util.detect.CameraDetector
import com.mivaro.mobile.epa.report.util.detect.CloneDetector
import com.mivaro.mobile.epa.report.util.detect.ShopAppDetector
import org.json.JSONObject

/**
 * Builds the sysdata object that DeviceSdk.getDeviceInfo returns.
 */
object SysDataBuilder {
    /**
     * Build sysdata JSON object
     */
    fun buildSysData(context: Context): JSONObject {
        val sysData = JSONObject()
        // All puts share one try, so the first exception skips the rest. The keys added before it
        // are still returned under sysdata.
        try {
            sysData.put("appid", DeviceSdk.state.sessionId)
            sysData.put("vid", DeviceInfo.getDeviceId2(context))
            sysData.put("bid", DeviceInfo.getPackageName(context))
            sysData.put("apnm", DeviceInfo.getAppName(context))
            sysData.put("apv", DeviceInfo.getVersionName(context))
            sysData.put("abv", DeviceInfo.getVersionCode(context))
            sysData.put("clnt_tp", "android")
            sysData.put("os", DeviceInfo.getOsVersion())
            sysData.put("mod", DeviceInfo.getDeviceModel())
            sysData.put("dl_chan", DeviceInfo.getChannelId(context))
            sysData.put("d_ip", getClientIp())
            // sid is state.deviceInfo, the timestamp refreshed at each launch, so it changes with
            // each foreground session.
            sysData.put("sid", DeviceSdk.state.deviceInfo)
            sysData.put("loc_prov", getLocProvince(context))
            sysData.put("loc_city", getLocCity(context))
            sysData.put("carrier", DeviceInfo.getOperatorName(context))
            sysData.put("early_version", DeviceSdk.state.earlyVersion)
            sysData.put("sr", DeviceInfo.getScreenResolution(context))
            sysData.put("ad_id", DeviceSdk.state.adId)
            sysData.put("utm", DeviceSdk.state.utmSource)
            sysData.put("t_raw", DeviceInfo.getTotalMemory(context))
            sysData.put("t_row", DeviceInfo.getTotalStorage(context))
            sysData.put("sut", DeviceInfo.getBootTime())
            sysData.put("cpu_mod", DeviceInfo.getCpuModel())
            sysData.put("loc_mod", DeviceInfo.getTimeZoneAndLocale(context))
            sysData.put("root", DeviceInfo.isRooted())
            sysData.put("loc", getLocation(context))
            val loginName = DeviceSdk.state.loginName
            // G when loginName is null or empty, otherwise R.
            sysData.put("login_tp", if (TextUtils.isEmpty(loginName)) "G" else "R")
            sysData.put("login_nm", loginName)
            sysData.put("uid", DeviceSdk.state.userId)
            sysData.put("nt", DeviceInfo.getNetworkType(context))
            sysData.put("a_raw", DeviceInfo.getAvailableMemory(context))
            sysData.put("a_row", DeviceInfo.getFreeStorage(context))
            sysData.put("cpu_use", DeviceInfo.getCpuUsage())
            sysData.put("cpu_freq", DeviceInfo.getCpuMaxFreq())
            sysData.put("batl", DeviceInfo.getBatteryLevel(context))
            sysData.put("ssid", DeviceInfo.getWifiSsid(context))
            sysData.put("bssid", DeviceInfo.getWifiBssid(context))
            val sensorValues = DeviceInfo.getSensorValues()
            sysData.put("gyro", sensorValues)
            sysData.put("clone", CloneDetector.check(context, DeviceInfo.getPackageName(context), null))
            sysData.put("fpr", DeviceSdk.state.bizFlag)
            sysData.put("cam", CameraDetector.check(context))
            sysData.put("ebuy_installed", ShopAppDetector.check(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val payload = JSONObject()
        payload.put("sysdata", sysData)
        return payload
    }

    private fun getLocProvince(context: Context): String {
        // A value stored on SessionState wins, and LocationProvider is queried only when that
        // field is empty. The city and location helpers below follow the same rule.
        return if (!TextUtils.isEmpty(DeviceSdk.state.locProvince)) DeviceSdk.state.locProvince else LocationProvider.getProvince(context)
    }

    private fun getLocCity(context: Context): String {
        return if (!TextUtils.isEmpty(DeviceSdk.state.locCity)) DeviceSdk.state.locCity else LocationProvider.getCity(context)
    }

    private fun getLocation(context: Context): String {
        // Only locationLng is checked. Output is "lng,lat", so locationLng "120.1" and locationLat
        // "30.2" give "120.1,30.2".
        return if (!TextUtils.isEmpty(DeviceSdk.state.locationLng)) DeviceSdk.state.locationLng + "," + DeviceSdk.state.locationLat else LocationProvider.getLocation(context)
    }

    private fun getClientIp(): String {
        // clientIp from the config response takes precedence over the locally read address.
        return if (!TextUtils.isEmpty(DeviceSdk.state.clientIp)) DeviceSdk.state.clientIp else DeviceInfo.getIpAddress()
    }
}
