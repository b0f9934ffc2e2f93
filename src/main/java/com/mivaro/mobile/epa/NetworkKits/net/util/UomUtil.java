/*
 * Reports a request's outcome to the monitoring callback the host stored in NetkitConfig, turning
 * the response code into a success flag.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;

/**
 * 把请求结果报给宿主的操作监控(UOM)回调
 */
public class UomUtil {

    private static final String SUCCESS_CODE = "0000";

    /**
     * 仅在 uomFlag 为 true, 有监控信息且宿主设置了回调时上报; 结果码 0000 为成功
     */
    public static void uomHandle(boolean uomFlag, String url, UomBean bean, String responseCode, String responseMsg) {
        // Read on each call, so a callback set later takes effect for following reports.
        NetKitApplication.INetKitCallback callback = NetkitConfig.getConfigNetwork().getNetKitCallback();
        if (!uomFlag || bean == null || callback == null) {
            return;
        }
        // Only the exact string 0000 gives "1"; null or any other code gives "0".
        String uomRes = SUCCESS_CODE.equals(responseCode) ? "1" : "0";
        callback.onUomUpdate(bean.getUomId(), uomRes, responseCode, responseMsg, url, responseMsg);
    }
}
