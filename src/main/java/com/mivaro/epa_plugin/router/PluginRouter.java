/*
 * Routes in-plugin navigation requests. open stores the target (a PageCode, or with mode 1 a plain
 * H5 url) in this singleton's fields. It then runs mLoginCallback at once if ActionChecker reports
 * a login, or registers it as a login listener and asks the host activity to log in.
 * mLoginCallback later reads those fields and picks the screen, running real-name or pay-password
 * checks first where a page needs them. The payment code and SN card flows send their login
 * requests through ensureLoggedIn, which registers no listener itself, so each caller adds its
 * listener before calling it.
 */
package com.mivaro.epa_plugin.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.AccountBalanceActivity;
import com.mivaro.epa_plugin.assets.MyBillsActivity;
import com.mivaro.epa_plugin.assets.MybillsDetialActivity;
import com.mivaro.epa_plugin.bankcardmanager.BankcardLauncher;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.config.PluginConfig;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdManager2;
import com.mivaro.epa_plugin.retrievePayPwd.activity.PayPwdTransferActivity;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5EbuyActivity;
import com.mivaro.epa_plugin.utils.custom_view.AlertDialogHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.paymentcode.PaymentCodeSdk;
import com.mivaro.mobile.epa.redpacket.GroupRedpacketsProxy;
import com.mivaro.mobile.epa.sncard.SNCardLauncher;

/**
 * 插件模块路由。
 * <p>
 * 含有解析URI的功能。
 */
public class PluginRouter {
    // ----------变量定义区----------
    private static PluginRouter sInstance;

    /**
     * Lazily creates the shared router on the first call and returns that same object afterwards,
     * so every pending route target lives in one set of fields.
     */
    public static PluginRouter getInstance() {
        if (sInstance == null) {
            sInstance = new PluginRouter();
        }
        return sInstance;
    }

    // ----------主要函数业务区----------
    private EPAPluginBaseActivity mActivity;
    private String mPageCode;//页面对应的PageCode
    private String mUrl;//普通H5url。只有在mMode=1时才有用
    /**
     * Any value other than 1, including the default 0, routes by mPageCode, so mPageCode must then
     * be non-null: a switch on a null String throws NullPointerException.
     */
    private int mMode = 0;//1代表普通H5，其他按PageCode跳转

    /**
     * 插件内路由打开。
     *
     * @param activity 当前的Activity
     * @param params   页面对应的PageCode
     * @param url      普通H5url
     * @param mode     1代表普通H5
     */
    public void open(Activity activity, String params, String url, int mode) {
        // Activities that are not plugin activities, or that ActivityStateUtil reports invalid,
        // are ignored silently and leave the previous target fields untouched.
        if (activity instanceof EPAPluginBaseActivity && !ActivityStateUtil.isActivityInvalid(activity)) {
            // The fields are overwritten on every call, so if a second open arrives while an
            // earlier login is still pending, the callback routes to the newer target.
            mActivity = (EPAPluginBaseActivity) activity;
            mPageCode = params;
            mUrl = url;
            mMode = mode;

            // Already logged in: the route runs synchronously, with no login round trip.
            if (ActionChecker.loggedIn) {
                mLoginCallback.onLoginResult(true);
            } else {
                // The listener is registered before toLogin so it is in place however soon the
                // login result comes.
                ActionChecker.getInstance().addListener(mLoginCallback);
                mActivity.toLogin();
            }
        }
    }

    /**
     * 判断一个url是否是插件url
     */
    public static boolean isPluginUrl(String url) {
        // Only a non-empty url can be a plugin url; null or "" returns false without parsing.
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url.toString());
                String scheme = uri.getScheme();
                String pagecode = uri.getQueryParameter("PageCode");
                if ((!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(pagecode) && "yfbPlugin".equals(scheme))
                        || url.startsWith("yfbPlugin")) {
                    result = true;
                }
            } catch (Exception e) {
                // getQueryParameter throws on an opaque uri such as "mailto:x", and it does so
                // before the startsWith test runs. So even "yfbPlugin:abc" is logged here and
                // returns false.
                LogUtils2.logThrowable(e);
            }
        }
        return result;
    }

    /**
     * 打开付款码
     * @param activity 当前的Activity上下文
     */
    public void openPaymentCode(final Activity activity) {
        // Configures the payment code SDK with the app id, RequestManager's cookie store and the
        // callbacks below, then starts it on activity; the channel info and version are fixed
        // literals.
        PaymentCodeSdk.Builder.getInstance().setAppId(PluginConfig.getAppId())
                .setSourceType(SourceConfig.SourceType.SN_ANDROID)
                .setChannelInfo("01", "YG-APP", "", "1002")
                .setCookieStore(RequestManager.getInstance().getCookieStore())
                .setVersion("2.9.7")
                .setNeedLogon(new PaymentCodeSdk.LogonRequester() {

                    @Override
                    public void requestLogon(final PaymentCodeSdk.LogonCallback logonCallback) {
                        // Each login request adds a fresh listener that forwards only success; a
                        // failed login leaves logonCallback uncalled.
                        ActionChecker.getInstance().addListener(new ActionChecker.LoginStateListener() {

                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    logonCallback.onLogonSuccess();
                                }
                            }
                        });
                        ensureLoggedIn(activity);
                    }
                })
                .setListener(new PaymentCodeSdk.PaymentStatusListener() {

                    @Override
                    public void onFinish() {
                        // When the payment code screen finishes, the flow continues into the SN
                        // card home screen on the same activity.
                        openSnCard(activity);
                    }

                    @Override
                    public void onError(String s) {
                        // do nothing here
                    }

                    @Override
                    public void onCancel() {
                        // do nothing here
                    }

                    @Override
                    public void onLogout() {
                        // do nothing here
                    }
                })
                .setCallBack(new PaymentCodeSdk.H5NavigationCallback(){
                    @Override
                    public void gotoH5WebVIew(Context context, String s, String s1) {
                        // An empty s1 means a plain page at url s; otherwise s1 is passed as the
                        // pay order id of the bill detail screen and s is unused.
                        if (TextUtils.isEmpty(s1)) {
                            // 普通的H5加载
                            Intent intent = new Intent(context, CommonH5Activity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", s);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            // 帐单详情
                            Intent intent = new Intent(context, MybillsDetialActivity.class);
                            intent.putExtra("PayOrderId", s1);
                            context.startActivity(intent);
                        }
                    }
                })
                .start(activity);
    }

    /**
     * 打开SN卡
     */
    public void openSnCard(final Activity activity) {
        // The message is shown first, and the SN card home screen is launched right after it.
        CustomViewHelper.showMessage(activity, R.string.sn500004);
        SNCardLauncher.startHomeActivity(activity, 0, "", new SNCardLauncher.StringCallback() {

            @Override
            public void onResult(String s) {
                // The string the SN card screen hands back is opened as a url in the common H5
                // screen.
                openH5(activity, s);
            }
        }, new SNCardLauncher.ResultCallback() {

            @Override
            public void onLoginRequired(final SNCardLauncher.BooleanCallback booleanCallback) {
                ActionChecker.getInstance().addListener(new ActionChecker.LoginStateListener() {

                    @Override
                    public void onLoginResult(boolean isLogin) {
                        // Unlike the payment code requester, both success and failure are
                        // forwarded to the SN card callback.
                        booleanCallback.onResult(isLogin);
                    }
                });
                ensureLoggedIn(activity);
            }
        });
    }


    private ActionChecker.LoginStateListener mLoginCallback = new ActionChecker.LoginStateListener() {

        @Override
        public void onLoginResult(boolean isLogin) {
            //Activity有效，并且登陆了，继续作该做的操作，否则无事发生。
            if (!ActivityStateUtil.isActivityInvalid(mActivity) && isLogin) {
                // Mode 1 opens mUrl and ignores mPageCode; an empty or null mUrl opens nothing.
                if (mMode == 1) {
                    //普通的H5。
                    if (!TextUtils.isEmpty(mUrl)) {
                        Intent intent = new Intent(mActivity, CommonH5Activity.class);
                        intent.putExtra("url", mUrl);
                        mActivity.launchActivity(intent);
                    }
                } else {
                    //按PageCode跳转
                    switch (mPageCode) {
                        case "myWalletHelp": //帮助中心
                            mActivity.openWebPage(UrlConfig.getInstance().fipinfoHelpUrl());
                            break;
                        case "myWalletIMRedPacketDetail": //IM相关的红包详情
                            // The IM red packet arguments come from the bundle held by
                            // EPAFusionState; without a bundle nothing opens. Missing boolean and
                            // int keys read as false and 0, by Bundle's defaults.
                            if (EPAFusionState.getBundle() != null) {
                                Bundle bundle = EPAFusionState.getBundle();
                                String redpacketKey = bundle.getString("signKey");
                                String redpacketEnvi = bundle.getString("netEnv");
                                Boolean ifMyPacket = bundle.getBoolean("goMyRedPackets");
                                String dzhbOrderNo = bundle.getString("taskOrderNo");
                                String channelType = bundle.getString("channelType");
                                String groupId = bundle.getString("groupId");
                                String groupPhoto = bundle.getString("userImage");
                                String fromName = bundle.getString("userName");
                                String fromUserId = bundle.getString("senderUserId");
                                Integer groupNum = bundle.getInt("groupSize");
                                Integer redpacketType = bundle.getInt("hbType");
                                GroupRedpacketsProxy.startDouyaRedpackets(mActivity, AccountUtils.getUserId(), redpacketKey, redpacketEnvi, ifMyPacket, dzhbOrderNo, 1, groupId, groupPhoto, fromName, fromUserId, groupNum, redpacketType);
                            }
                            break;
                        case "myWalletFeedback": //客服反馈
                            CustomViewHelper.showFeedback(110001, UrlConfig.getInstance().appSubmitUrl());
                            break;
                        case "myWalletPayPasscode": //管理支付密码

                            // A user with a pay password must verify it before managing it.
                            if (AccountUtils.isPayPwdSet()) {
                                PayPwdManager2.getInstance().verifyPayPwd(mActivity, new PayPwdManager2.OnVerifiedListener() {

                                    @Override
                                    public void onVerified() {
                                        // The transfer screen opens only from onVerified, after
                                        // verifyPayPwd has confirmed the password.
                                        Intent intent = new Intent(mActivity,PayPwdTransferActivity.class);
                                        mActivity.launchActivityForResult(intent,146);
                                    }
                                });
                            } else {
                                // No pay password yet: the dialog's button starts real-name
                                // authentication and closes the dialog; null is passed as the
                                // other handler.
                                AlertDialogHelper.showPayPwdDialog(mActivity.getFragmentManager(), false, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        mActivity.startRealNameAuth(110);
                                        AlertDialogHelper.dismiss();
                                    }
                                }, null);
                            }
                            break;
                        case "yue": //余额
                            // Only authorized users reach the balance screen; the others get a
                            // dialog whose button starts real-name authentication.
                            if (AccountUtils.isAuthorized()) {
                                Intent intent = new Intent(mActivity, AccountBalanceActivity.class);
                                mActivity.launchActivity(intent);
                            } else {
                                AlertDialogHelper.showAlertDialog(mActivity.getString(R.string.epafusion_toauth), mActivity.getString(R.string.epafusion_toauth_cancel), mActivity.getString(R.string.epafusion_toauth_go), null, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        mActivity.startRealNameAuth(109);
                                        AlertDialogHelper.dismiss();
                                    }
                                }, mActivity.getFragmentManager());
                            }
                            break;
                        case "myWalletBankCard": //我的银行卡
                            // Calling equals on the literal keeps a null status from throwing.
                            // Every status other than "01", null included, goes straight to the
                            // bank card screen.
                            if ("01".equals(AccountUtils.getRealNameStatus())) { //未认证用户
                                AlertDialogHelper.showAuthDialog(mActivity.getString(R.string.epafusion_toauth), mActivity.getString(R.string.epafusion_toauth_cancel), mActivity.getString(R.string.epafusion_toauth_go), null, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        mActivity.startRealNameAuth(112);
                                        AlertDialogHelper.dismiss();
                                    }
                                }, mActivity.getFragmentManager(), true);
                            } else { //已经认证用户或其他状态
                                BankcardLauncher.startBankcard(mActivity);
                            }
                            break;
                        case "myWalletBill": //我的帐单
                            // My bills opens with no authorization check.
                            Intent intent = new Intent(mActivity, MyBillsActivity.class);
                            mActivity.launchActivity(intent);
                            break;
                        case "myWalletPayCode": //付款码
                            // The payment code is opened only for authorized users; the others get
                            // an auth dialog whose button starts real-name authentication and
                            // closes it.
                            if (AccountUtils.isAuthorized()) {
                                openPaymentCode(mActivity);
                            } else {
                                AlertDialogHelper.showAuthDialog(mActivity.getString(R.string.epafusion_toauth), mActivity.getString(R.string.epafusion_toauth_cancel), mActivity.getString(R.string.epafusion_toauth_go), null, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        mActivity.startRealNameAuth(117);
                                        AlertDialogHelper.dismiss();
                                    }
                                }, mActivity.getFragmentManager(), false);
                            }
                            break;
                        // Both codes share the recharge page, which opens in the ebuy H5 activity
                        // rather than the common one.
                        case "myWalletCzjf": //充值缴费
                        case "czjf": //充值缴费
                            Intent rechargeIntent = new Intent(mActivity, CommonH5EbuyActivity.class);
                            rechargeIntent.putExtra("url", UrlConfig.getInstance().chongInitPageUrl());
                            mActivity.launchActivity(rechargeIntent);
                            break;
                        default:
                            // Unknown PageCodes go to the activity's default route with empty
                            // arguments.
                            mActivity.handleDefaultRoute("", false, "");
                            break;
                    }
                }
            }
        }
    };
    // ----------辅助函数区----------
    private void openH5(Context context, String url) {
        // Puts the url in a Bundle under the key "url", the same extra the H5 navigation callback
        // builds for CommonH5Activity.
        Intent intent = new Intent(context, CommonH5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void ensureLoggedIn(Activity activity) {
        // With the flag cleared first, the inner !loggedIn test always passes, so in the internal
        // branch only externalLoginPending decides whether a check starts; open also sees a
        // logged-out state until the flag is set again.
        ActionChecker.loggedIn = false;
        if (CustomViewHelper.isInternalLogin()) { //如果不是单独登录
            if (!ActionChecker.externalLoginPending && !ActionChecker.loggedIn) {
                // The pending flag is set before checkLogin, so requests made while a check is
                // running only add their listeners; nothing here resets it.
                ActionChecker.externalLoginPending = true;
                LoadingManager2.getInstance().show(activity);
                // checkLogin receives the application context from EPAFusionState, not the
                // activity, which is used only for the loading view.
                ActionChecker.getInstance().checkLogin(EPAFusionState.getAppContext());
            }
        } else {
            // Outside internal login, the host's external login runs instead. Success enters
            // ensureLoggedIn again, while failure does nothing further here, so listeners get no
            // result from this path.
            EPAFusionState.getExternalService().callExternalLogin(new EPAFusionProxy.LoginCallback() {

                @Override
                public void onLoginResult(boolean success) {
                    if (success) {
                        // The re-entry clears loggedIn again and re-reads isInternalLogin, so the
                        // second pass can take either branch.
                        PluginRouter.this.ensureLoggedIn(activity);
                    }
                }
            });
        }
    }
}
