/*
 * Base for network helpers: it acts as a Volley error listener and builds the common request
 * fields. Subclasses call the protected builders to get device, risk-control and platform maps.
 * Each builder returns a fresh HashMap the caller can extend, and each plain variant adds deviceId
 * on top of its NoImei counterpart. cancelPendingRequests only reaches requests on the pay queue
 * whose tag is this helper.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.location.model.SdkLocation;
import com.mivaro.mobile.paysdk.kernel.utils.DensityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求基类：默认的错误处理，以及请求中公共的设备、风控和平台信息
 */
public class BaseNetHelper implements Response.ErrorListener {

    /**
     * 取消以本帮助类为标签入队、尚未完成的请求
     */
    public void cancelPendingRequests() {
        // cancelAll(Object) matches requests by tag and searches only the default pay queue.
        // Requests added to the auth, password, unfreeze or ifaa queues are not cancelled here.
        RequestQueueManager.getInstance().getRequestQueue().cancelAll(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.error("BaseNetHelper", error.getClass().getSimpleName() + ">>> " + error.getMessage());
        // A NeedLogonError is logged but raises no toast, because FormPostRequest has already
        // called exitSDK before producing it.
        if (!(error instanceof NeedLogonError)) {
            ToastUtil.showMessage(NetErrorHelper.getErrorMessage(error));
        }
    }

    /**
     * 设备信息，不含设备号
     */
    protected Map<String, Object> deviceInfoNoImeiMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("terminalType", "ANDROID");
        map.put("deviceModel", Build.MODEL);
        map.put("osVersion", Build.VERSION.RELEASE);
        return map;
    }

    /**
     * 设备信息
     */
    protected Map<String, Object> deviceInfoMap() {
        // Builds on the no-IMEI map, so the two maps differ only by deviceId.
        Map<String, Object> map = deviceInfoNoImeiMap();
        map.put("deviceId", DensityUtil.getDeviceId());
        return map;
    }

    /**
     * 风控信息，不含设备号
     */
    protected Map<String, Object> riskCtlInfoNoImeiMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("dfpToken", PayKernelApplication.getDfpToken());
        SdkLocation location = PayKernelApplication.getLocation();
        // When no location has been obtained, the location fields are left out entirely rather
        // than sent empty.
        if (location != null) {
            // Coordinates are stored as strings, like the other location fields.
            map.put("longitude", String.valueOf(location.getLongitude()));
            map.put("latitude", String.valueOf(location.getLatitude()));
            map.put("province", location.getProvince());
            map.put("cityName", location.getCityName());
        }
        return map;
    }

    /**
     * 风控信息
     */
    protected Map<String, Object> riskCtlInfoMap() {
        Map<String, Object> map = riskCtlInfoNoImeiMap();
        map.put("deviceId", DensityUtil.getDeviceId());
        return map;
    }

    /**
     * 平台信息
     */
    protected Map<String, Object> platFormInfoMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        Application application = PayKernelApplication.getInstance();
        map.put("sdkVersion", KernelConfig.sdkVersion);
        map.put("appBundleID", application.getPackageName());
        // A failed package lookup only drops appVersion; the map still carries sdkVersion and
        // appBundleID.
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            map.put("appVersion", info.versionName);
        } catch (Exception e) {
            LogUtil.error(e);
        }
        return map;
    }
}
