/*
 * Starts the fund unfreeze flow. It sets the network environment and cookie store, hands the
 * activity and listener to FundUnfreezeManager, and copies the current user's name into UserInfo.
 * It then opens the ID card check page. These steps run in this order so the page finds the state
 * already configured when it starts.
 */
package com.mivaro.fundunfreeze;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.fundunfreeze.activity.FundUnfreezeIDCardVerifyActivity;
import com.mivaro.fundunfreeze.listener.FundUnfreezeListener;
import com.mivaro.fundunfreeze.model.IFundUnfreezeResult;
import com.mivaro.fundunfreeze.model.UserInfo;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import org.apache.http.client.CookieStore;

/**
 * 资金解冻入口: 记下宿主的网络环境和登录 cookie, 以钱包用户的实名开始流程, 第一页为身份证验证
 */
public class FundUnfreezeEntry {

    public enum SourceType {
        EPP_ANDROID, SN_ANDROID, SDK_ANDROID, OTHER_ANDROID;

        /**
         * Exact, case-sensitive match on the constant name; an unknown or null name gives null.
         */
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
        Environment_Config.initNetWord(netType);
        VolleyRequestController.getInstance().setCookie(cookieStore);
        // A listener that is not a FundUnfreezeListener is passed on as null, and the flow then
        // reports no result.
        FundUnfreezeManager.init(activity, listener instanceof FundUnfreezeListener ? (FundUnfreezeListener) listener : null);
        // The name is empty when no user is available.
        UserInfo.current.realName = ExchangeRmdNumUtil.getUser() == null ? "" : ExchangeRmdNumUtil.getUser().getUserName();
        activity.startActivity(new Intent(activity, FundUnfreezeIDCardVerifyActivity.class));
    }
}
