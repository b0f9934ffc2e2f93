/*
 * Starts a session exchange using the application context and RequestManager's cookie store. The
 * outcome and the refreshed user info reach the listener, as PayPwdChecker relies on.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;

/**
 * 用当前登录态重新换取钱包会话, 并刷新钱包用户信息
 */
public class ExchangeCallbackHelper {

    public static void exchange(ExchangeRmdNumUtil.ExchangeRmdNumListener listener) {
        ExchangeRmdNumUtil.exchangeRmdNum("", ExchangeRmdNumUtil.SourceType.SN_ANDROID, "2.9.7", "",
                EPAFusionState.getAppContext(), RequestManager.getInstance().getCookieStore(), listener);
    }
}
