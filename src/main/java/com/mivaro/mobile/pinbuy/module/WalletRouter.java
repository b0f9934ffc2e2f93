/*
 * Opens the wallet plug-in for target type 230001. The caller's bundle becomes the intent extras,
 * and "adId" is also passed as "PayCode". The plug-in's static fusion state gets the context and a
 * HostService before the plug-in's entry activity is launched from its archive. HostService is how
 * the plug-in asks the host for login state, a login prompt, the device FP token and page routes;
 * sharing and location are not provided. Other target types launch nothing and return false.
 */
package com.mivaro.mobile.pinbuy.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

/**
 * 钱包路由
 *
 */

public class WalletRouter extends BasePageRouter {

    @Override
    public boolean route(Context context, int routerType, int targetType, Bundle bundle) {
        boolean result = false;
        // DLIntent carries the plug-in package and class used after the switch.
        DLIntent intent = new DLIntent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        switch (targetType) {
            case 230001:
                if (bundle != null) {
                    intent.putExtra("PayCode", bundle.getString("adId"));
                }
                // The plug-in reads the host's login and page routes through EPAFusionState.
                EPAFusionState.setContextAndService(context, new HostService(context));
                // Both calls write static state, so the plug-in sees the context from the latest
                // route call.
                EPAFusionState.setSourceType(EPAFusionProxy.EPAFusionSourceType.EBUY_ANDROID);
                intent.setPluginPackage("com.mivaro.epa_plugin");
                intent.setPluginClass("com.mivaro.epa_plugin.router.NewRoutingActivity");
                result = true;
                break;

        }
        // Only a matched target type sets the plug-in class, so this check gates the launch.
        if (intent.getPluginClass()!=null) {
            launchPlugin2(context, intent, "libcom_suning_ebuy_wallet.apk");
        }
        return result;
    }

    /**
     * Public, so it can be called directly; it adds the new-task flag itself for non-Activity
     * contexts, which makes repeating the flag set in route harmless.
     */
    public void launchPlugin2(Context context, DLIntent intent, String path) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        DLPluginManager.getInstance(context).launchPlugin(context, intent, path);
    }

    /**
     * 宿主提供给钱包插件的能力: 易购的登录态与登录页, 页面路由
     */
    private static class HostService implements EPAFusionProxy.ExternalService {

        /**
         * Context from the route call that created this service; login prompts and page routes run
         * on it.
         */
        private final Context context;

        HostService(Context context) {
            this.context = context;
        }

        private UserService userService() {
            return SuningApplication.getInstance().getUserService();
        }

        @Override
        public void callExternalLogin(final EPAFusionProxy.LoginCallback loginCallback) {
            // Only the host's base activity can show the login page, and any result other than
            // LoginListener.SUCCESS maps to false. From other contexts the callback fires at once
            // with the current login status, with no prompt.
            if (context instanceof SuningBaseActivity) {
                ((SuningBaseActivity) context).gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int result) {
                        loginCallback.onLoginResult(result == LoginListener.SUCCESS);
                    }
                });
            } else {
                loginCallback.onLoginResult(getLoginStatus());
            }
        }

        @Override
        public boolean getLoginStatus() {
            // A missing user service counts as logged out.
            return userService() != null && userService().isLogin();
        }

        @Override
        public String getLoginAccount() {
            // An empty account is returned when there is no user service.
            return userService() == null ? "" : userService().getLogonAccount();
        }

        @Override
        public String getFPToken() {
            return DeviceFpManager.getToken();
        }

        @Override
        public void callPageRoute(int routePageType, int isPromotionPage, Bundle params) {
            // The router type is always 0, and isPromotionPage is ignored.
            BaseModule.pageRouter(context, 0, routePageType, params);
        }

        /**
         * Share pop-up and share do nothing, and location info is null, so the plug-in gets none
         * of these from the host.
         */
        @Override
        public void callExternalSharePopupWindow(Context context, String shareUrl, String previewUrl, String shareTitle,
                                                 String shareContent, String shareImageName, int remindShareType,
                                                 EPAFusionProxy.PopupCallback popupCallback) {
        }

        @Override
        public void callExternalShare(Context context, int shareType, String shareTitle, String shareContent,
                                      String shareUrl, Bitmap shareImage) {
        }

        @Override
        public Bundle getLocationInfo() {
            return null;
        }
    }
}
