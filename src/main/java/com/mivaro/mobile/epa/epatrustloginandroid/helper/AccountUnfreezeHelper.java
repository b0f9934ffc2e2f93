/*
 * Starts the account-unfreeze flow and maps its result onto the trust-login status codes.
 * unfreezeAccount gathers user details from TrustLoginConfig's provider, the risk token and the
 * device id, then hands them with the shared Volley cookie store and the given URL to
 * AccountUnFreezeProxy. A successful unfreeze re-runs TrustLogin.init with the stored settings,
 * which starts trust login again.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.helper;

import android.content.Context;
import android.util.Log;

import com.mivaro.accountunfreeze.AccountUnFreezeProxy;
import com.mivaro.accountunfreeze.model.UserAccountInfo;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLogin;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginConfig;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;

public class AccountUnfreezeHelper {
    private static volatile AccountUnfreezeHelper instance;

    public static AccountUnfreezeHelper getInstance() {
        if (instance == null) {
            synchronized (AccountUnfreezeHelper.class) {
                if (instance == null) {
                    instance = new AccountUnfreezeHelper();
                }
            }
        }
        return instance;
    }

    private AccountUnfreezeHelper() {
    }

    public void unfreezeAccount(Context context, String url) {
        // With no provider registered, all four user fields stay empty strings.
        String username = "", realname = "", mobilePhone = "", email = "";
        UserInfoProvider provider = TrustLoginConfig.getUserInfoProvider();
        if (provider != null) {
            username = provider.getUserId();
            realname = provider.getUserName();
            mobilePhone = provider.getUserPhone();
            email = provider.getUserEmail();
        }
        // The device id comes from the stored app context, not the context passed in.
        UserAccountInfo accountInfo = new UserAccountInfo(RiskTokenUtil.getInstance().getToken(), username, realname, mobilePhone, email, DeviceInfoUtil.getDeviceId(TrustLoginConfig.getAppContext()));
        Log.e("info", TrustLoginConfig.getAppVersion() + " " + accountInfo.getSummary());
        AccountUnFreezeProxy.startUnfreeze(null, AccountUnFreezeProxy.SourceType.SN_ANDROID, TrustLoginConfig.getAppVersion(), accountInfo, context, VolleyRequestController.getInstance().getCookieStore(), new AccountUnFreezeProxy.UnfreezeCallback() {
            @Override
            public void onResult(AccountUnFreezeProxy.AccountUnFreezeResult result, boolean needTK, String errMsg) {
                switch (result) {
                    case SUCCESS:
                        // Re-running init reissues the trust-login request; with no stored context
                        // nothing happens and no status is sent. init's own check passes because
                        // getStatusCallback never returns null.
                        if (TrustLoginConfig.getAppContext() != null)
                            TrustLogin.getInstance().init(TrustLoginConfig.getAppContext(), TrustLoginConfig.getAppVersion(), TrustLoginConstants.appChannel, TrustLoginConfig.getUserInfoProvider(), TrustLoginConfig.getStatusCallback());
                        break;
                    case FAIL:
                        // Status 1 marks failure; the login listeners in TrustLoginManager are not
                        // called from here.
                        TrustLoginConfig.getStatusCallback().onStatusChanged(1);//失败
                        break;
                    case CANCEL:
                        // Both a cancelled unfreeze and one under audit report status 2, so the
                        // status callback cannot tell them apart.
                        TrustLoginConfig.getStatusCallback().onStatusChanged(2);//处理中
                        break;
                    case AUDIT:
                        TrustLoginConfig.getStatusCallback().onStatusChanged(2);//审核
                        break;
                    case NEED_LOGON:
                        TrustLoginConfig.getStatusCallback().onStatusChanged(3);//登录
                        break;
                    // Any other result sends no status.
                    default:
                        break;
                }
            }
        }, url);
    }
}
