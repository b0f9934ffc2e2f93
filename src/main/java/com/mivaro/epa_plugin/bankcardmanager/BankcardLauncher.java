/*
 * Static entry points that start the external bankcard module through
 * GoBankcardProxy.jumpToBankcard. Every public method funnels into startBankcardFlow, which
 * supplies the shared Volley cookie store, the auth flag, a scene string and a ProxyCallback. The
 * two built-in callbacks route results back into the plugin: a logon request goes to the host
 * activity's login, and an H5 jump goes through PluginRouter. An advanced real-name jump registers
 * a result callback in EPAFusionState and then starts GoAdvancedRealNameProxyActivity.
 * startBankcardWithCallback lets a caller supply its own handling instead.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.auth.GoAdvancedRealNameProxyActivity;
import com.mivaro.epa_plugin.router.PluginRouter;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.bankcard.GoBankcardProxy;
import com.mivaro.mobile.epa.kits.common.SourceConfig;

/**
 * 银行卡外部入口
 */
public class BankcardLauncher {
    /**
     * 外部启动银行卡入口
     */
    public static void startBankcard(final Activity activity) {
        // Uses an empty scene and needauth false; this differs from startQuickPayBankcard only in
        // those two arguments, and the callbacks are identical.
        startBankcardFlow(activity, false, "", new GoBankcardProxy.ProxyCallback() {
            @Override
            public void onBankCardResult(GoBankcardProxy.BankCardResult result, String message) {
                switch (result) {
                    case NEED_LOGON:
                        // Login can only be triggered when the caller is an EPAPluginBaseActivity;
                        // for any other Activity a NEED_LOGON result is dropped.
                        if (activity instanceof EPAPluginBaseActivity) {
                            ((EPAPluginBaseActivity) activity).toLogin();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onJumpResult(GoBankcardProxy.JumpResult result, String message) {
                switch (result) {
                    case TOH5:
                        // For a TOH5 jump the message string is the URL to open.
                        openH5(activity, message);
                        break;
                    case TOADVANCED:
                        // The callback is stored in EPAFusionState before the proxy activity is
                        // started, so it is already registered when that screen runs; the result
                        // is only looked at while the original activity is still valid.
                        EPAFusionState.setAdvancedAuthCallback(new GoAdvancedRealNameProxyActivity.AuthResultCallback() {
                            @Override
                            public void onResult(GoAdvancedRealNameProxyActivity.AuthResult result) {
                                if (!ActivityStateUtil.isActivityInvalid(activity)) {
                                    switch (result) {
                                        default:
                                            break;
                                    }
                                }
                            }
                        });
                        Intent intent = new Intent(activity, GoAdvancedRealNameProxyActivity.class);
                        activity.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 外部启动银行卡入口
     */
    public static void startQuickPayBankcard(final Activity activity, boolean needauth) {
        // Same handlers as startBankcard, but with the "quickpay" scene and the caller's needauth
        // flag.
        startBankcardFlow(activity, needauth, "quickpay", new GoBankcardProxy.ProxyCallback() {
            @Override
            public void onBankCardResult(GoBankcardProxy.BankCardResult result, String message) {
                switch (result) {
                    case NEED_LOGON:
                        if (activity instanceof EPAPluginBaseActivity) {
                            ((EPAPluginBaseActivity) activity).toLogin();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onJumpResult(GoBankcardProxy.JumpResult result, String message) {
                switch (result) {
                    case TOH5:
                        openH5(activity, message);
                        break;
                    case TOADVANCED:
                        EPAFusionState.setAdvancedAuthCallback(new GoAdvancedRealNameProxyActivity.AuthResultCallback() {
                            @Override
                            public void onResult(GoAdvancedRealNameProxyActivity.AuthResult result) {
                                if (!ActivityStateUtil.isActivityInvalid(activity)) {
                                    switch (result) {
                                        default:
                                            break;
                                    }
                                }
                            }
                        });
                        Intent intent = new Intent(activity, GoAdvancedRealNameProxyActivity.class);
                        activity.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 外部启动银行卡
     */
    public static void startBankcardWithCallback(Activity activity, boolean needauth, GoBankcardProxy.ProxyCallback callback) {
        // Fixed to the "quickpay" scene; all result handling, including login and H5 jumps, is
        // left to the given callback.
        startBankcardFlow(activity, needauth, "quickpay", callback);
    }

    /**
     * 支持返回跳转类型启动银行卡
     */
    public static void startBankcardFlow(Activity activity, boolean needauth, String scene, GoBankcardProxy.ProxyCallback callback) {
        // Hands the bankcard module the cookie store held by the shared VolleyRequestController
        // singleton.
        GoBankcardProxy.jumpToBankcard(
                "", SourceConfig.SourceType.SN_ANDROID, "2.9.7", activity, VolleyRequestController.getInstance().getCookieStore(), needauth, scene, callback, null);
    }

    private static void openH5(Activity activity, String url) {
        // Shared by both built-in callbacks so TOH5 jumps are handled the same way in each entry
        // point.
        PluginRouter.getInstance().open(activity, "", url, 1);
    }
}
