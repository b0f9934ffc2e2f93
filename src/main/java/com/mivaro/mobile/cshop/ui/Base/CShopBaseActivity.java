/*
 * Base activity for shop pages with shared helpers. It offers page launching with optional extras,
 * lookup of the logged-in user, chat launch through a plugin, running an action after an optional
 * login, hiding the keyboard and setting page statistics. checkLoginAndRun and runAction route the
 * two action codes: the chat action goes to launchChat and the message-center action to the
 * message center. The statistics setters write into the page's StatisticsData from the parent
 * class.
 */
package com.mivaro.mobile.cshop.ui.Base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * 店铺页面基类
 */
public class CShopBaseActivity extends SuningBaseActivity {

    /**
     * 登录后进入店铺客服
     */
    public static final int ACTION_CHAT = 131074;

    /**
     * 登录后进入消息中心
     */
    public static final int ACTION_MSG_CENTER = 131073;

    /**
     * 打开店铺内页面，bundle可为空
     */
    public void launchActivity(Class<?> cls, Bundle bundle) {
        // A null bundle starts the page with no extras.
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 当前登录用户，未登录时为空
     */
    public UserInfo getUserInfo() {
        // Returns null both when no user service exists and when the service has no user.
        return getUserService() == null ? null : getUserService().getUserInfo();
    }

    /**
     * 打开店铺内页面并等待返回结果，bundle可为空
     */
    public void launchActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 进入店铺客服，chatKey为"门店编码_商品编码"
     */
    public void launchChat(String chatKey, String shopName) {
        // Splits at the first underscore: "s1_p2" gives shopCode "s1" and productCode "p2";
        // "s1_p2_x" gives "s1" and "p2_x"; "s1" with no underscore keeps all of it as shopCode
        // with an empty product code; null stays null.
        String shopCode = chatKey;
        String productCode = "";
        int split = chatKey == null ? -1 : chatKey.indexOf('_');
        if (split >= 0) {
            shopCode = chatKey.substring(0, split);
            productCode = chatKey.substring(split + 1);
        }
        // Chat opens a fixed class from the named plugin package, loaded from the given plugin
        // file; isCStore marks it as a shop chat.
        DLIntent intent = new DLIntent();
        intent.setPluginPackage("com.mivaro.mobile.jalnolia");
        intent.setPluginClass("com.mivaro.mobile.jalnolia.activity.ChatActivity");
        intent.putExtra("shopCode", shopCode);
        intent.putExtra("productId", productCode);
        intent.putExtra("shopName", shopName);
        intent.putExtra("isCStore", true);
        launchPlugin(intent, "libcom_suning_ebuy_jalnolia.apk");
    }

    /**
     * 已登录时执行action，未登录时登录成功后执行
     */
    public void checkLoginAndRun(final int action, final String key, final String name) {
        // If already logged in the action runs at once; otherwise the key and name are captured
        // for the login callback.
        if (isLogin()) {
            runAction(action, key, name);
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    // Only a login result of 1 runs the action; any other result drops it.
                    if (result == 1) {
                        runAction(action, key, name);
                    }
                }
            });
        }
    }

    private void runAction(int action, String key, String name) {
        // Action codes other than the two constants are ignored.
        if (action == ACTION_CHAT) {
            launchChat(key, name);
        } else if (action == ACTION_MSG_CENTER) {
            new SuningBaseIntent(this).toMsgCenter();
        }
    }

    /**
     * 收起软键盘
     */
    public void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Does nothing if there is no input service or no view whose window token can be used.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置页面埋点的页面名称
     */
    public void setStatisticsTitle(String statisticsTitle) {
        // Writes into the page statistics object from the parent class, so call it before that
        // data is sent.
        getPageStatisticsData().setPageName(statisticsTitle);
    }

    /**
     * 设置页面埋点的七层信息
     */
    public void setLayerStatistics(String layer1, String layer2, String layer3, String layer4, String layer5,
                                   String layer6, String layer7) {
        // All seven layers are overwritten on every call, including with nulls.
        StatisticsData data = getPageStatisticsData();
        data.setLayer1(layer1);
        data.setLayer2(layer2);
        data.setLayer3(layer3);
        data.setLayer4(layer4);
        data.setLayer5(layer5);
        data.setLayer6(layer6);
        data.setLayer7(layer7);
    }
}
