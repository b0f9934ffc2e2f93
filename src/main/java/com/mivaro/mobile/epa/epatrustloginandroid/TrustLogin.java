/*
 * Configures trust login and starts it. init stores version, channel, context, status callback and
 * user-info provider in TrustLoginConfig, installs three callbacks on the shared TrustLoginManager
 * that open H5 or login-check screens, then calls reset to send the trust-login request. The
 * callbacks must be set before reset, since the manager's handler invokes them when the request's
 * results arrive. init may run again, as after a successful unfreeze; each call replaces the
 * callbacks and starts a new request.
 */
package com.mivaro.mobile.epa.epatrustloginandroid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.epa.epatrustloginandroid.activity.TLAccountRelateH5Activity;
import com.mivaro.mobile.epa.epatrustloginandroid.activity.TLGuestDealH5Activity;
import com.mivaro.mobile.epa.epatrustloginandroid.activity.TLLoginCheckActivity;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.UnfreezeStatusCallback;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.UserInfoProvider;

public class TrustLogin {
    private TrustLoginManager manager;
    private static TrustLogin instance;

    public static TrustLogin getInstance() {
        if (instance == null) {
            synchronized (TrustLogin.class) {
                if (instance == null) {
                    instance = new TrustLogin();
                }
            }
        }
        return instance;
    }

    public TrustLogin() {
        manager = TrustLoginManager.getInstance();
    }

    public void init(Context context, String appVersion, String appChannel,
                     UserInfoProvider userInfoProvider, UnfreezeStatusCallback callback) {
        // With no context or status callback, init returns before storing anything or starting a
        // request.
        if (context == null || callback == null) {
            return;
        }
        //记录app版本
        TrustLoginConfig.setAppVersion(appVersion);
        //记录app渠道码
        TrustLoginConfig.setAppChannel(appChannel);
        //记录app的applicationContext
        TrustLoginConfig.setAppContext(context);
        //记录解冻状态回调
        TrustLoginConfig.setStatusCallback(callback);
        //记录用户信息提供者
        TrustLoginConfig.setUserInfoProvider(userInfoProvider);

        //信任登陆过程中关联账户回调
        manager.accountRelateCallback = new TrustLoginManager.AccountRelateCallback() {
            @Override
            public void onAccountRelateUrl(String url) {
                // Each callback reads the context from TrustLoginConfig at call time and does
                // nothing if none is stored.
                if (TrustLoginConfig.getAppContext() != null) {
                    Intent intent = new Intent(TrustLoginConfig.getAppContext(), TLAccountRelateH5Activity.class);
                    intent.putExtra("url", url);
                    // The flag is needed because the stored context need not be an activity, and
                    // starting an activity from a non-activity context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TrustLoginConfig.getAppContext().startActivity(intent);
                }
            }
        };

        //信任登陆过程中游客处理回调
        manager.guestDealCallback = new TrustLoginManager.GuestDealCallback() {
            @Override
            public void onGuestDealUrl(String url) {
                if (TrustLoginConfig.getAppContext() != null) {
                    Intent intent = new Intent(TrustLoginConfig.getAppContext(), TLGuestDealH5Activity.class);
                    intent.putExtra("url", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TrustLoginConfig.getAppContext().startActivity(intent);
                }
            }
        };

        //登陆回调
        manager.loginCheckCallback = new TrustLoginManager.LoginCheckCallback() {
            @Override
            public void onLoginCheck(String phone) {
                if (TrustLoginConfig.getAppContext() != null) {
                    Intent intent = new Intent(TrustLoginConfig.getAppContext(), TLLoginCheckActivity.class);
                    Bundle bundle = new Bundle();
                    // The phone number reaches the login-check screen under the extra key
                    // "bindmobile".
                    bundle.putString("bindmobile", phone);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TrustLoginConfig.getAppContext().startActivity(intent);
                }
            }
        };
        // Sends the trust-login request; its outcome is routed through TrustLoginManager's handler
        // to the callbacks above.
        manager.reset();
    }
}
