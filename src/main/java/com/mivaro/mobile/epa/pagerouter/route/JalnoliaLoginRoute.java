/*
 * Logs the current user into JalnoliaChatManager, after the activity and isSnFinanceApp checks.
 * The user details come from ExchangeRmdNumUtil's user. If the app check fails, the URL goes to
 * RouterConfig's page action instead. The callback is not used.
 */
package com.mivaro.mobile.epa.pagerouter.route;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;
import com.mivaro.mobile.epa.pagerouter.router.RouterConfig;
import com.mivaro.mobile.jalnolia.depend.JalnoliaChatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 云信聊天登录
 */

public class JalnoliaLoginRoute implements RouteHandler {


    @Override
    public void handle(Activity activity, String url, PageRouterProxy.ResultCallback callback) {
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return;
        }
        if (!FunctionUtil.isSnFinanceApp(activity)) {
            if (RouterConfig.getInstance().getPageAction() != null) {
                RouterConfig.getInstance().getPageAction().gotoPage(activity, url);
            }
            return;
        }

        Map<String, String> baseInfoMap = new HashMap<String, String>();
        ExchangeRmdNumInterface user = ExchangeRmdNumUtil.getUser();
        String custNo = user.getCustNo();
        // userId prefers the customer number and falls back to the account number when that is
        // null or empty; for example, an empty custNo with account number A gives userId A.
        baseInfoMap.put("userId", TextUtils.isEmpty(custNo) ? user.getAccountNo() : custNo);
        baseInfoMap.put("userName", user.getUserName());
        // nickName is filled with the same user name as userName.
        baseInfoMap.put("nickName", user.getUserName());
        baseInfoMap.put("userIcon", user.getUserIconURL()); //头像

        Map<String, String> extMap = new HashMap<String, String>();
        // The ext map carries only terminalType, set to the literal "0".
        extMap.put("terminalType", "0");

        JalnoliaChatManager.getInstance().login(activity, true, null, baseInfoMap, extMap);

    }
}
