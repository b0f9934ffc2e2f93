/*
 * Collects device data for risk control through the shared application context: battery,
 * accelerometer axes, last location and its address, IP, MAC, root detection and device identity.
 * getDetectInfo, getEnvInfo and getRiskData each build a JSON string from these getters.
 * getRiskInfo parses the three back into objects and nests them under one JSON. The accelerometer
 * is registered lazily on the first axis read and then stays registered, with readings kept in a
 * shared static array, so the earliest reads may return empty axes.
 */
package com.mivaro.mobile.epa.riskinfomodule;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.os.BatteryManager;

import com.mivaro.mobile.epa.device.deviceinfo.LocationProvider;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.riskinfomodule.flags.RiskFlag;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 风控用的设备环境信息: 电量, 加速度传感器, 位置, 网络地址, 以及汇总的 JSON.
 * 取不到的值为空串(数值为 0). 设备指纹 SDK 的 token 本应用没有接入, 为空串.
 */
public class RiskInfoProvider {

    /**
     * Written by the sensor callback and read by the getters. Volatile makes a newly stored array
     * visible, and each event stores a clone because the event's own array may be reused.
     */
    private static volatile float[] sensorValues;

    /**
     * Changed only inside the synchronized sensorValue, so the listener is added at most once. It
     * stays false when no accelerometer exists, so every read repeats the lookup.
     */
    private static boolean sensorRegistered;

    private static Context context() {
        return EpaKitsApplication.getInstance();
    }

    /**
     * 电量百分比, 如 "85"
     */
    public static String getBatteryPercent() {
        Context context = context();
        if (context == null) {
            return "";
        }
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing to updates.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division scales level to a percent, so level 170 of scale 200 gives "85". A
        // missing extra (-1) or a scale of 0 gives an empty string instead of dividing.
        return level < 0 || scale <= 0 ? "" : String.valueOf(level * 100 / scale);
    }

    public static String getSensorX() {
        return sensorValue(0);
    }

    public static String getSensorY() {
        return sensorValue(1);
    }

    public static String getSensorZ() {
        return sensorValue(2);
    }

    /**
     * 第一次调用时开始监听加速度传感器, 有读数之前为空串
     */
    private static synchronized String sensorValue(int axis) {
        // The class lock makes concurrent first reads register only one listener.
        if (!sensorRegistered && context() != null) {
            SensorManager manager = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                manager.registerListener(new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        sensorValues = event.values.clone();
                    }

                    @Override
                    public void onAccuracyChanged(Sensor s, int accuracy) {
                    }
                }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                sensorRegistered = true;
            }
        }
        // The field is read once into a local, so the null check, the length check and the index
        // all use the same array. An axis beyond its length gives an empty string.
        float[] values = sensorValues;
        return values == null || values.length <= axis ? "" : String.valueOf(values[axis]);
    }

    private static Location lastLocation() {
        return context() == null ? null : LocationProvider.getLastLocation(context());
    }

    public static double getLatitude() {
        Location location = lastLocation();
        // Returns 0 when no last location is available, which getRiskData then sends as "0.0".
        return location == null ? 0 : location.getLatitude();
    }

    public static double getLongitude() {
        Location location = lastLocation();
        return location == null ? 0 : location.getLongitude();
    }

    private static Address address() {
        return context() == null ? null : LocationProvider.getAddress(context());
    }

    /**
     * Each address getter fetches the address again and returns an empty string when the address
     * or its field is missing.
     */
    public static String getProvince() {
        Address address = address();
        return address == null || address.getAdminArea() == null ? "" : address.getAdminArea();
    }

    public static String getCity() {
        Address address = address();
        return address == null || address.getLocality() == null ? "" : address.getLocality();
    }

    public static String getCityCode() {
        Address address = address();
        // The city code reported here is the address's postal code.
        return address == null || address.getPostalCode() == null ? "" : address.getPostalCode();
    }

    public static String getIpAddress() {
        return DeviceInfoUtil.getHostIp();
    }

    public static String getMacAddress() {
        return DeviceInfoUtil.getMacAddress(context());
    }

    /**
     * 设备指纹 token; 未接入设备指纹 SDK, 为空串
     */
    public static String getDfpToken() {
        return "";
    }

    /**
     * 第三方风控 SDK 的设备 token; 未接入, 为空串
     */
    public static String getSmSdkToken() {
        return "";
    }

    /**
     * 设备环境检测: 是否 root
     */
    public static String getDetectInfo() {
        // isRoot and the RiskFlag string are the only two keys in this JSON.
        JSONObject detect = new JSONObject();
        try {
            detect.put("isRoot", DeviceInfoUtil.isRoot());
            detect.put("riskFlag", RiskFlag.flagToString());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return detect.toString();
    }

    /**
     * 设备与网络环境
     */
    public static String getEnvInfo() {
        Context context = context();
        JSONObject env = new JSONObject();
        try {
            env.put("deviceId", DeviceInfoUtil.getDeviceId(context));
            env.put("deviceName", DeviceInfoUtil.getDeviceName());
            env.put("systemVersion", DeviceInfoUtil.getSystemVersion());
            // Network type falls back to an empty string when no application context exists.
            env.put("networkType", context == null ? "" : DeviceInfoUtil.getNetworkType(context));
            env.put("ip", getIpAddress());
            env.put("mac", getMacAddress());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return env.toString();
    }

    /**
     * 风控数据: 位置, 电量, 传感器
     */
    public static String getRiskData() {
        JSONObject data = new JSONObject();
        try {
            // Coordinates are sent as strings, so 31.23 becomes "31.23" and no location becomes
            // "0.0".
            data.put("latitude", String.valueOf(getLatitude()));
            data.put("longitude", String.valueOf(getLongitude()));
            data.put("battery", getBatteryPercent());
            data.put("sensorX", getSensorX());
            data.put("sensorY", getSensorY());
            data.put("sensorZ", getSensorZ());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return data.toString();
    }

    public static String getRiskDetail() {
        return getDetectInfo();
    }

    public static JSONObject getRiskValue() {
        // Parses the string getEnvInfo has just built, returning the same data as an object.
        return toJson(getEnvInfo());
    }

    public static JSONObject getRiskExtraValue() {
        return toJson(getRiskData());
    }

    /**
     * 全部风控信息
     */
    public static String getRiskInfo() {
        JSONObject info = new JSONObject();
        try {
            // The three parts are built as strings and parsed back, so each one nests as an object
            // and not as an escaped string.
            info.put("detectInfo", toJson(getDetectInfo()));
            info.put("envInfo", toJson(getEnvInfo()));
            info.put("riskData", toJson(getRiskData()));
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return info.toString();
    }

    /**
     * Unparsable input becomes an empty object rather than an exception, so one bad part leaves an
     * empty entry instead of failing the whole summary.
     */
    private static JSONObject toJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
