/*
 * Resolves an ad-style type code plus an id into a screen launch, with login gating for private
 * pages. A string or int code enters through route, and the number of digits picks one path.
 * Six-digit codes go to the module router. Codes starting with 9 go to InnerPageRouter. All other
 * codes pass through an optional version-based redirect and then the pageSkip switch, which calls
 * one abstract start method implemented by subclasses. Any code that cannot be routed ends on the
 * home screen with a toast. Login-only pages either run at once or wait in a listener queue that
 * is drained when a user event arrives on the event bus.
 */
package com.mivaro.mobile.pinbuy.pageroute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.host.MainActivity;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw types are suppressed for the startActivity(Class, Intent) overload. The per-route fields are
 * overwritten on every route call, so one instance routes one request at a time.
 */
@SuppressWarnings("rawtypes")
public abstract class PageRouter implements EventBusSubscriber {

    /**
     * Every launch goes through this context. When it is not an Activity, most start helpers add
     * FLAG_ACTIVITY_NEW_TASK, as Android requires when an activity is started from a non-Activity
     * context.
     */
    protected Context mContext;

    /**
     * Holds the caller's bundle itself, not a copy. handleRedirectRouter and pageSkip both edit it
     * in place.
     */
    protected Bundle mParam;

    /**
     * Copied into every pageSkip intent as the "source" extra and branched on by finish.
     */
    protected int mSource;

    /**
     * Starts as the requested code but may become 1002 in handleRedirectRouter. That is why
     * pageSkip is called with this field and not with the original argument.
     */
    protected int mAdTypeCode;

    /**
     * Starts as an empty string, then takes whatever route receives, null included. A version
     * redirect may replace it with the ad URL.
     */
    protected String mAdId = "";

    /**
     * The context type chosen here decides which launch flags are added later.
     */
    public PageRouter(Context context) {
        mContext = context;
    }

    public void route(int source, String adType, String adId) {
        route(source, adType, adId, null);
    }

    /**
     * Empty or null codes skip parsing. The code is trimmed before parsing, so " 1013 " becomes
     * 1013, while "abc" or "10.5" throws and falls back to the default page.
     */
    public void route(int source, String adType, String adId, Bundle bundle) {
        if (TextUtils.isEmpty(adType)) {
            startDefaultPage();
        } else {
            int type;
            try {
                type = Integer.parseInt(adType.trim());
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
                startDefaultPage();
                return;
            }

            route(source, type, adId, bundle);
        }
    }

    public void route(int source, int adType, String adId) {
        route(source, adType, adId, null);
    }

    /**
     * Saves the request into the fields first, because the redirect step, pageSkip and the
     * subclass start methods read them from there rather than from the arguments.
     */
    public void route(int source, int adType, String adId, Bundle param) {
        mSource = source;
        mAdTypeCode = adType;
        mAdId = adId;
        mParam = param;
        // Counts the characters of the decimal string. For example, 100001 has six and goes to the
        // module router. Because this check runs first, a six-digit code beginning with 9, such as
        // 900001, also goes to the module router and not to InnerPageRouter.
        if (String.valueOf(adType).trim().length() == 6) {
            modulePageRouter(source, adType, adId, param);
        } else {
            boolean success = false;
            // A four-digit code such as 9001 goes to InnerPageRouter. Its boolean result decides
            // whether the default page is shown.
            if (innerPageRouter(adType)) {
                success = new InnerPageRouter(mContext).route(source, adType, adId, param);
            } else {
                // Must run before pageSkip, because it can rewrite mAdTypeCode to 1002.
                handleRedirectRouter(param);
                success = pageSkip(mAdTypeCode);
            }
            if (!success) {
                startDefaultPage();
            }
        }
    }


    /**
     * Works on a fresh Bundle when none was given. The id is added under "adId" only when it is
     * non-empty, and the request is then handed to Module.pageRouter with the original source and
     * code. This path never falls back to the default page.
     */
    private void modulePageRouter(int source, int adType, String adId, Bundle param) {
        if (param == null) {
            param = new Bundle();
        }
        if (!TextUtils.isEmpty(adId)) {
            param.putString("adId", adId);
        }
        Module.pageRouter(mContext, source, adType, param);
    }

    private void handleRedirectRouter(Bundle param) {
        // The switch defaults to "1", so the redirect is active unless the remote value is set to
        // something else.
        String adSwitch = SwitchManager.getInstance(mContext).getSwitchValue("CIFAdtypeSwitch", "1");
        if (!"1".equals(adSwitch)) {
            return;
        }
        // All three of "adAV", "adUrl" and the running app version must be non-empty. Otherwise
        // the request keeps its original code.
        if (null != param && param.containsKey("adAV")) {
            String adAV = param.getString("adAV");
            String orgAdid = param.getString("adUrl");
            String currentAV = ChannelUtils.getAppVersion(mContext);
            if (TextUtils.isEmpty(adAV) || TextUtils.isEmpty(orgAdid) || TextUtils.isEmpty(currentAV)) {
                return;
            }
            // redirect to the web page when the running version is older than the ad's version
            if (orgAdid.toLowerCase().contains("suning") && ChannelUtils.compareVersion(currentAV, adAV) == -1) {
                param.putString("adTypeCode", String.valueOf(1002));
                param.putString("adId", orgAdid);
                mAdTypeCode = 1002;
                mAdId = orgAdid;
            }
        }
    }

    /**
     * Tests the decimal text of the code. For example, 9001 gives true, while 1901 and negative
     * numbers give false.
     */
    protected boolean innerPageRouter(int adType) {
        String strAdType = String.valueOf(adType);
        return !TextUtils.isEmpty(strAdType) && strAdType.startsWith("9");
    }

    /**
     * Used for empty, unparsable or unknown codes, and when InnerPageRouter reports failure. It
     * shows a toast and then opens home.
     */
    protected void startDefaultPage() {
        SuningToaster.showMessage(mContext, R.string.barcode_activity_over);
        startHome();
    }

    protected void startHomeActivity(String mainTab) {
    }

    /**
     * Returns true for every code listed in the switch, including login-gated ones whose page
     * opens only after login succeeds. Only the default branch returns false, which makes route
     * show the default page.
     */
    protected boolean pageSkip(int adType) {
        boolean ret = true;
        DLIntent intent = new DLIntent();
        intent.putExtra("source", mSource);
        // "adTypeCode" and "adId" are removed before the extras are copied. The intent therefore
        // carries "source" plus the remaining keys, and the id is still held in mAdId.
        if (mParam != null) {
            mParam.remove("adTypeCode");
            mParam.remove("adId");
            intent.putExtras(mParam);
        }
        if (mParam == null) {
            mParam = new Bundle();
        }
        switch (adType) {
            case 1001:
            case 1099: {
                startHome();
                break;
            }
            case 1002: {
                startWebViewAdIdNeed(intent);
                break;
            }
            case 1008: {
                startNews(intent);
                break;
            }
            case 1009: {
                // This and the other pageSkipPrivate cases require login. The start method runs
                // only when the user is already logged in or once login reports success.
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        startLogistics(intent);
                    }
                }, intent);
                break;
            }
            case 1012: {
                startShopHome(intent);
                break;
            }
            case 1013: {
                startProductDetail(intent);
                break;
            }
            case 1026: {
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        startMyYFB(intent);
                    }
                }, intent);
                break;
            }
            case 1031: {
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        startAllOrders(intent);
                    }
                }, intent);
                break;
            }
            case 1032: {
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        startOrderWaitPay(intent);
                    }
                }, intent);
                break;
            }
            case 1033: {
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        startOrderDetail(intent);
                    }
                }, intent);
                break;
            }
            case 1034: {
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        startOrderWaitReceipt(intent);
                    }
                }, intent);
                break;
            }
            case 1035: {
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        startLogisticsDetail(intent);
                    }
                }, intent);
                break;
            }
            case 1036: {
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        startOrderWaitEvaluate(intent);
                    }
                }, intent);
                break;
            }
            case 1039: {
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        startOrderReturning(intent);
                    }
                }, intent);
                break;
            }
            case 1043: {
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        startAddressManager(intent);
                    }
                }, intent);
                break;
            }
            case 1044: {
                startUserFeedback(intent);
                break;
            }
            case 1045: {
                startUpgrade(intent);
                break;
            }
            case 1052: {
                startLogon(intent);
                break;
            }
            case 1053: {
                startRegister(intent);
                break;
            }
            case 1071: {
                startEvaluateOrder(intent);
                break;
            }
            case 1075:
                startLogisticsAssistant(intent);
                break;
            case 1078:
                startCustomPage(intent);
                break;
            case 1103:
                toScanCode(intent);
                break;
            case 1105:
                startGoodEvaluate(intent);
                break;
            case 1115:
                // Seven codes (1115 to 1118, 1145, 1147, 1148) share one subclass method, which
                // receives the code to tell them apart.
                skipCShopPage(intent, 1115);
                break;
            case 1116:
                skipCShopPage(intent, 1116);
                break;
            case 1117:
                skipCShopPage(intent, 1117);
                break;
            case 1118:
                skipCShopPage(intent, 1118);
                break;
            case 1137:
                startWeex(intent);
                break;
            case 1138:
                startHasReviewDetail(intent);
                break;
            case 1139:
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        startBrowseHistory(intent);
                    }
                }, intent);
                break;
            case 1142:
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        // The cast holds because pageSkip always passes a DLIntent into
                        // pageSkipPrivate.
                        startJalnoLiaServiceCenter((DLIntent) intent);
                    }
                }, intent);
                break;
            case 1145:
                skipCShopPage(intent, 1145);
                break;
            case 1147:
                skipCShopPage(intent, 1147);
                break;
            case 1148:
                skipCShopPage(intent, 1148);
                break;
            case 1149:
                startMsgNoticeActivity(intent);
                break;
            case 1157:
                startMainPageToHomeTab(intent);
                break;
            case 1158:
                startStoreCollectedActivity(intent);
                break;
            case 1164:
                startPinBuyMainActivity(intent);
                break;
            case 1165:
                startPinBuyGoodsDetailPage(intent);
                break;
            case 1166:
                startPinBuyGroupDetailPage(intent);
                break;
            case 1169:
                startPinBuyOrderActivity(intent);
                break;
            case 1180:
                startNewGoodsDetailPage(intent);
                break;
            case 1182:
                startInviteNewActivity(intent);
                break;
            case 1183:
                startFlashSaleIndexActivity(intent);
                break;
            case 1199:
                pageSkipPrivate(new PrivateInvoke() {
                    public void invoke(Intent intent) {
                        startPopularizeHome(intent);
                    }
                }, intent);
                break;
            case 1202:
                pageSkipPrivate(new PrivateInvoke() {
                    @Override
                    public void invoke(Intent intent) {
                        startAVCallOutPage(intent);
                    }
                }, intent);
                break;
            case 1214:
                startNewPinGouGoodsDetailActivity(intent);
                break;
            case 1226:
                startPointChatPage(intent);
                break;
            case 1242:
                startNewPersonEnjoyActivity(intent);
                break;
            case 1246:
                startGroupFreeEnjoyListPage(intent);
                break;

            default:
                ret = false;
                break;
        }
        // finish runs on every routed code, including login-gated ones whose page opens only after
        // login succeeds.
        if (ret) {
            finish();
        }

        return ret;
    }


    /**
     * Unlike the other start helpers, this always adds CLEAR_TOP and NEW_TASK whatever the context
     * type. It brings the existing main screen forward with the "PinHome" tab selected.
     */
    public void startHome() {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("main_tab_id", "PinHome");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * jump to WebViewActivity
     *
     * @param intent
     */
    public void startWebView(Intent intent) {
        // An existing "webview_source" extra is kept. Only a missing one is filled with an empty
        // string.
        intent.setClass(mContext, WebViewActivity.class);
        if (!intent.hasExtra("webview_source")) {
            intent.putExtra("webview_source", "");
        }
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * When the user is logged in, the page opens synchronously. Otherwise the same intent is held
     * by the listener and used once login succeeds. Any other result calls finish instead, and the
     * page is not opened.
     */
    protected void pageSkipPrivate(final PrivateInvoke privateInvoke, final Intent intent) {
        if (isLogin()) {
            privateInvoke.invoke(intent);
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == LoginListener.SUCCESS) {
                        privateInvoke.invoke(intent);
                    } else {
                        PageRouter.this.finish();
                    }
                }
            });
        }
    }

    protected void finish() {
        if (mSource == 3) {

        } else if (mSource == 2) {

        }
    }

    /**
     * Resolves the target class within mContext's package and adds NEW_TASK when the context is
     * not an Activity.
     */
    protected void startActivity(Class targetActivity, Intent i) {
        i.setClass(mContext, targetActivity);

        if (!(mContext instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        mContext.startActivity(i);
    }

    /**
     * Same as the Class overload, but the target is given as a fully qualified class name inside
     * mContext's package.
     */
    protected void startActivity(String targetActivity, Intent i) {
        i.setClassName(mContext, targetActivity);

        if (!(mContext instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(i);
    }

    /**
     * Adds NEW_TASK for non-Activity contexts and then passes the intent and target package to the
     * plugin manager singleton.
     */
    public void launchDLPlugin(DLIntent mIntent, String targetPkgName) {
        if (!(mContext instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        DLPluginManager.getInstance(mContext).launchPlugin(mContext, mIntent, targetPkgName);
    }

    public void launchPlugin(DLIntent mIntent, String targetPkgName) {
        if (!(mContext instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        DLPluginManager.getInstance(mContext).launchPlugin(mContext, mIntent, targetPkgName);
    }

    /**
     * Looks the service up by name through the application singleton.
     */
    private SuningService getService(String serviceName) {
        return SuningApplication.getInstance().getService(serviceName);
    }

    /**
     * The cast assumes that the "user" name maps to a UserService.
     */
    public UserService getUserService() {
        return (UserService) getService("user");
    }

    /**
     * Reports false when no user service is registered, so private pages then go through the login
     * flow.
     */
    protected boolean isLogin() {
        boolean isLogin = false;
        UserService userService = getUserService();
        if (userService != null) {
            isLogin = userService.isLogin();
        }
        return isLogin;
    }

    /**
     * Created lazily and guarded by this instance's lock. A non-empty list means a login screen
     * has been started and is waiting for a user event.
     */
    private List<LoginListener> mLoginListenerList;

    /**
     * When the context is the app's base activity, the whole call is handed to it and the queue is
     * not used. Otherwise a login already in progress only queues the new listener, skipping one
     * that is already queued. A null listener is skipped when the user is already logged in and is
     * ignored when the queue is drained.
     */
    public synchronized void gotoLogin(LoginListener listener, String loginFlag) {
        if (mContext instanceof SuningBaseActivity) {
            ((SuningBaseActivity) mContext).gotoLogin(listener, loginFlag, null);
        } else {
            if (mLoginListenerList == null) {
                mLoginListenerList = new ArrayList<LoginListener>();
            } else if (!mLoginListenerList.isEmpty()) {
                if (!mLoginListenerList.contains(listener)) {
                    mLoginListenerList.add(listener);
                }
                return;
            }

            // The login check runs only when the queue is empty. An already logged-in user gets
            // result 1 at once, and no login screen opens.
            if (!isLogin()) {
                mLoginListenerList.add(listener);
                Intent intent = new Intent(mContext, LoginActivity.class);
                if (!TextUtils.isEmpty(loginFlag)) {
                    intent.putExtra("loginId", loginFlag);
                }
                startActivity(LoginActivity.class, intent);
            } else {
                if (listener != null) {
                    listener.onLoginResult(1);
                }
            }
        }
    }

    public synchronized void gotoLogin(LoginListener listener) {
        gotoLogin(listener, null);
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        // The queue is copied and cleared under the lock, and the callbacks then run outside it. A
        // callback that calls gotoLogin therefore starts a new queue instead of joining the one
        // being drained.
        List<LoginListener> listeners;
        synchronized (this) {
            if (mLoginListenerList == null || mLoginListenerList.isEmpty()) {
                return;
            }
            listeners = new ArrayList<LoginListener>(mLoginListenerList);
            mLoginListenerList.clear();
        }
        // Any user event settles every queued listener with the same result: 1 when logged in
        // now, 3 otherwise. The queue is cleared first, so each listener is called at most once.
        int result = isLogin() ? 1 : 3;

        for (LoginListener l : listeners) {
            if (l != null) {
                l.onLoginResult(result);
            }
        }
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }

    /**
     * Empty hooks for subclasses to override. Nothing in this class calls them.
     */
    protected void showLoadingView() {
    }

    protected void hideLoadingView() {
    }


    /**
     * Each abstract method opens the page for one pageSkip code. The argument is always the
     * DLIntent built there, holding "source" and the stripped extras, even where the parameter is
     * typed as a plain Intent.
     */
    protected abstract void startWebViewAdIdNeed(DLIntent intent);

    protected abstract void startNews(DLIntent intent);

    protected abstract void startCustomPage(DLIntent intent);

    protected abstract void startEvaluateOrder(DLIntent intent);

    protected abstract void startUserFeedback(Intent intent);

    protected abstract void startUpgrade(Intent intent);

    protected abstract void startLogisticsAssistant(DLIntent intent);

    protected abstract void startShopHome(Intent intent);

    protected abstract void startProductDetail(Intent intent);

    protected abstract void startOrderDetail(Intent intent);

    protected abstract void startOrderWaitEvaluate(Intent intent);

    protected abstract void startOrderReturning(Intent intent);

    protected abstract void startOrderWaitReceipt(Intent intent);

    protected abstract void startAllOrders(Intent intent);

    protected abstract void startOrderWaitPay(Intent intent);

    protected abstract void startAddressManager(Intent intent);

    protected abstract void startMyYFB(Intent intent);

    protected abstract void startLogistics(Intent intent);

    protected abstract void startLogisticsDetail(Intent intent);

    protected abstract void startPopularizeHome(Intent intent);

    protected abstract void startWeex(Intent intent);

    protected abstract void startLogon(Intent intent);

    protected abstract void startRegister(Intent intent);

    /**
     * Reached for code 1226 without a login check.
     */
    protected abstract void startPointChatPage(DLIntent intent);

    protected abstract void startGoodEvaluate(Intent intent);

    protected abstract void startMsgNoticeActivity(DLIntent intent);

    protected abstract void startMainPageToHomeTab(DLIntent intent);

    protected abstract void startInviteNewActivity(DLIntent mIntent);

    protected abstract void startHasReviewDetail(DLIntent mIntent);

    protected abstract void toScanCode(DLIntent mIntent);

    protected abstract void startStoreCollectedActivity(DLIntent mIntent);

    protected abstract void startBrowseHistory(Intent intent);

    /**
     * The code passed in is the one that matched in pageSkip, so an implementation can tell the
     * seven shop codes apart.
     */
    protected abstract void skipCShopPage(DLIntent mIntent, int code);

    protected abstract void startNewGoodsDetailPage(DLIntent mIntent);

    protected abstract void startNewPersonEnjoyActivity(DLIntent mIntent);

    protected abstract void startAVCallOutPage(Intent intent);

    protected abstract void startNewPinGouGoodsDetailActivity(DLIntent mIntent);

    protected abstract void startFlashSaleIndexActivity(DLIntent mIntent);

    protected abstract void startPinBuyMainActivity(DLIntent mIntent);

    protected abstract void startPinBuyOrderActivity(DLIntent mIntent);

    protected abstract void startPinBuyGoodsDetailPage(DLIntent mIntent);

    protected abstract void startPinBuyGroupDetailPage(DLIntent mIntent);

    /**
     * Reached for code 1142 only after login, through pageSkipPrivate.
     */
    protected abstract void startJalnoLiaServiceCenter(DLIntent mIntent);

    /**
     * Reached for code 1246 without a login check.
     */
    protected abstract void startGroupFreeEnjoyListPage(DLIntent mIntent);
}
