/*
 * Runs real-name verification through PrimaryRealNameProxy and translates its results for callers.
 * showRealNameDialog leads to startRealName, which calls doRealNameAuth with forced set.
 * doRealNameAuth maps the configured source type and passes the app id, key and cookies from
 * shared singletons. It turns each proxy result into a RealNameListener call or, when login is
 * needed, into a call to the RouteCallback registered in RouterConfig. isRealNameIncomplete checks
 * the current user without starting anything.
 */
package com.mivaro.mobile.epa.pagerouter.router;

import android.app.Activity;
import android.view.View;

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;

public class RealNameRouter {
    private static RealNameRouter instance;

    /**
     * Lazily creates the shared instance, taking the class lock only while the field is still
     * null.
     */
    public static RealNameRouter getInstance() {
        if (instance == null) {
            synchronized (RealNameRouter.class) {
                if (instance == null) {
                    instance = new RealNameRouter();
                }
            }
        }
        return instance;
    }

    public interface RealNameListener {
        void onSuccess();

        void onFail(String errorCode, String errorMessage);

        void onCancel();
    }

    public interface RealNameCallback {
        void onCancel();
    }

    /**
     * Uses bizCode as both the business code and the scene code, and always forces the flow.
     */
    public void startRealName(Activity activity, String bizCode, RealNameListener listener) {
        doRealNameAuth(activity, bizCode, bizCode, true, listener);

    }

    /**
     * The first button calls callback.onCancel and the second starts verification with listener.
     * Either argument may be null, since both are checked before use.
     */
    public void showRealNameDialog(final Activity activity, final String bizCode, RealNameCallback callback, final RealNameListener listener) {
        CustomAlertDialog.showTitleTwoBtn(activity.getFragmentManager(), "", "为了您更好的享受示例金融服务，请您先完成实名认证", "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                }, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startRealName(activity, bizCode, listener);
                    }
                }, false);
    }

    public void doRealNameAuth(Activity activityContext, String preBizCode, String bizCode, boolean forced, final RealNameListener listener) {
        // Logs and returns when the activity is destroyed; the listener hears nothing in that
        // case.
        if (ActivityLifeCycleUtil.isActivityDestory(activityContext)) {
            LogUtils.d("", "doPrimaryRealNameAuth  activity isDestory");
            return;
        }

        LogUtils.d("", "doPrimaryRealNameAuth");
        PrimaryRealNameProxy.SourceType sourceType;
        // Translates the shared source type into the proxy's own enum, falling back to
        // EPP_ANDROID.
        switch (RouterConfig.getInstance().getSourceType()) {
            case EPP_ANDROID:
                sourceType = PrimaryRealNameProxy.SourceType.EPP_ANDROID;
                break;
            case SN_ANDROID:
                sourceType = PrimaryRealNameProxy.SourceType.SN_ANDROID;
                break;
            case SDK_ANDROID:
                sourceType = PrimaryRealNameProxy.SourceType.SDK_ANDROID;
                break;
            case OTHER_ANDROID:
                sourceType = PrimaryRealNameProxy.SourceType.OTHER_ANDROID;
                break;
            default:
                sourceType = PrimaryRealNameProxy.SourceType.EPP_ANDROID;
                break;
        }
        // App id and key come from RouterConfig getters, which return empty strings when unset, so
        // the proxy never receives null for them.
        PrimaryRealNameProxy.gotoRealName(
                RouterConfig.getInstance().getAppId(),
                sourceType,
                RouterConfig.getInstance().getAppKey(), //业务key
                activityContext,
                VolleyRequestController.getInstance().getCookieStore(),
                preBizCode, //业务编码
                bizCode, //场景编码
                forced,
                new PrimaryRealNameProxy.PrimaryRealNameListener() {
                    @Override
                    public void callBack(PrimaryRealNameProxy.PrimaryRealNameResult result, boolean origin, String exchangeResult) {
                        switch (result) {
                            case SUCCESS:
                                // On success the cached user's simplepwdStatus is set to "1"
                                // before listener.onSuccess runs, so code that reads the user
                                // inside that callback sees the new value.
                                ExchangeRmdNumInterface user = ExchangeRmdNumUtil.getUser();
                                if (user != null) {
                                    user.setSimplepwdStatus("1");
                                }
                                LogUtils.d("", "PRN SUCCESS");
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                                break;
                            case FAIL:
                                LogUtils.d("", "");
                                if (listener != null) {
                                    // Failure passes an empty error code and uses exchangeResult
                                    // as the message.
                                    listener.onFail("", exchangeResult);
                                }
                                break;
                            case NEED_LOGON:
                                LogUtils.d("", "PRN NEED_LOGON");
                                // A login requirement bypasses listener and goes to the global
                                // RouteCallback with a null tag and a fixed where string. Nothing
                                // happens if no callback is registered.
                                if (RouterConfig.getInstance().getRouteCallback() != null) {
                                    RouterConfig.getInstance().getRouteCallback().onResult(activityContext, null, "PageRouter_PrimaryRealName");
                                }
                                break;
                            case CANCEL:
                                LogUtils.d("", "PRN CANCEL");
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * False when there is no current user, so a logged-out state never reads as incomplete. True
     * only when the user's info is not full.
     */
    public boolean isRealNameIncomplete() {
        ExchangeRmdNumInterface user = ExchangeRmdNumUtil.getUser();
        if (user == null) {
            return false;
        } else if (!user.isUserInfoFull()) {
            return true;
        }
        return false;
    }
}
