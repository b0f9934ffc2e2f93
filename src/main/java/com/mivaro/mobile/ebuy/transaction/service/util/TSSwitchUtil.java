/*
 * Reads two remote flags as booleans, one from SwitchManager and one from ABTestManager. Each
 * defaults to "0" when unset and is true only when its value is exactly "1".
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.content.Context;

import com.mivaro.mobile.manager.abtest.ABTestManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class TSSwitchUtil {

    public static boolean getCart4PluginSwitch(Context context) {
         String oldCart4WithPlugin = SwitchManager.getInstance(context).getSwitchValue("Cart4_Plugin", "0");
         return "1".equals(oldCart4WithPlugin);
    }

    public static boolean getNewCart4Switch(Context context) {
        String newCart4 = ABTestManager.getInstance().getSwitchValue(context, "Switch_Cart4", "0");
        return "1".equals(newCart4);
    }
}
