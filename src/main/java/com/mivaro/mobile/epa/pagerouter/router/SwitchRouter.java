/*
 * Reads remote feature switches by module name and turns their status into a yes or no answer for
 * callers.
 */
package com.mivaro.mobile.epa.pagerouter.router;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.switchmodule.SwitchProxy;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchData;

public class SwitchRouter {
    /**
     * 获取开关
     */
    public static SwitchData getSwitchData(String moduleName) {
        return TextUtils.isEmpty(moduleName) ? null : SwitchProxy.getNewSwitchData(moduleName);
    }

    /**
     * 判断开关是否打开，并进行提示
     */
    public static boolean isSwitchOpen(Activity activity, String moduleName, boolean defalutStatus) {
        // Only an exact "open" gives true. "close" gives false and shows the module description as
        // a toast if it is present. Any other status, or missing switch data, returns
        // defalutStatus; for example, a missing module with defalutStatus true yields true.
        SwitchData switchData = getSwitchData(moduleName);
        String status = "";
        String desc = "";
        if (switchData != null) {
            status = switchData.getModuleStatus();
            desc = switchData.getModuleDesc();
        }
        if (TextUtils.equals("open", status)) {
            return true;
        } else if (TextUtils.equals("close", status)) {
            if (!TextUtils.isEmpty(desc)) {
                ToastUtil.showMessage(activity, desc);
            }
            return false;
        }

        return defalutStatus;
    }
}
