// Stand-in for the wallet fund-unfreeze module's entry: the module's flow is not in this app, so its entry opens nothing.
package com.mivaro.fundunfreeze;

import android.app.Activity;

import com.mivaro.fundunfreeze.model.IFundUnfreezeResult;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import org.apache.http.client.CookieStore;

public class FundUnfreezeEntry {

    public enum SourceType {
        EPP_ANDROID, SN_ANDROID, SDK_ANDROID, OTHER_ANDROID;

        public static SourceType fromString(String name) {
            for (SourceType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    public static void startFundUnfreezeNew(String appId, Activity activity, Environment_Config.NetType netType,
                                            CookieStore cookieStore, SourceType sourceType, String appKey,
                                            IFundUnfreezeResult listener) {
    }
}
