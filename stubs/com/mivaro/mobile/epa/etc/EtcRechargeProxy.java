// Stand-in for the outside wallet ETC recharge module: the module is not in this app, so its entry opens nothing.
package com.mivaro.mobile.epa.etc;

import android.app.Activity;

import com.mivaro.mobile.epa.kits.common.SourceConfig;

public class EtcRechargeProxy {

    public static void gotoEtcRecharge(Activity activity, SourceConfig.SourceType sourceType) {
    }
}
