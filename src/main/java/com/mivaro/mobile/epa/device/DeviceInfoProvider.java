/*
 * Contract for supplying device data as one JSON object; implementations choose the fields.
 */
package com.mivaro.mobile.epa.device;

import org.json.JSONObject;

/**
 * 设备信息来源, 报文开头写入的设备数据
 */
public interface DeviceInfoProvider {

    JSONObject getDeviceInfo();
}
