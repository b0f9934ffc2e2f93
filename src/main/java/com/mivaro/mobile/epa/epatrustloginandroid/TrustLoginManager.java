/*
 * Runs the trust-login flow and reports its outcome. TrustLoginRequester posts results to the
 * handler here, whose message code picks the next step: exchange a token or random number, open
 * account-relate, guest or login-check screens, start an account unfreeze, or finish. Finishing
 * paths dismiss the progress dialog, set loginSuccess, send status 0 or 1 to TrustLoginConfig's
 * status callback and call each registered listener once before clearing the list. The static
 * flags are shared process-wide, and the callbacks set by TrustLogin.init must be in place before
 * results arrive.
 */
package com.mivaro.mobile.epa.epatrustloginandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.android.volley.Response;
import com.mivaro.mobile.epa.epatrustloginandroid.activity.TLCommonH5Activity;
import com.mivaro.mobile.epa.epatrustloginandroid.api.LoginResultBean;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.AccountUnfreezeHelper;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.TrustLoginConstants;
import com.mivaro.mobile.epa.epatrustloginandroid.login.TrustLoginRequester;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProvider;

import java.util.LinkedList;
import java.util.List;

public class TrustLoginManager {
    //登录标识
    public static boolean isLoggingIn = false;
    //登录令牌号
    public static String loginToken = "";
    //登录是否成功
    public static boolean loginSuccess = false;
    //是否在解冻流程中
    public static boolean isUnfreezing = false;
    //是否正在进行登录状态通知
    public static boolean isDispatching = false;

    private static TrustLoginManager instance;
    public AccountRelateCallback accountRelateCallback;
    public GuestDealCallback guestDealCallback;

    public LoginCheckCallback loginCheckCallback;
    private TrustLoginRequester loginClient;
    /**
     * One-shot listeners: notifyLoginResult calls each once, then empties the list.
     */
    private List<LoginStateListener> listeners = new LinkedList<LoginStateListener>();

    public static TrustLoginManager getInstance() {
        if (instance == null) {
            synchronized (TrustLoginManager.class) {
                if (instance == null) {
                    instance = new TrustLoginManager();
                }
            }
        }
        return instance;
    }

    private TrustLoginManager() {
        // Field initializers run before the constructor body, so handler is already built when
        // passed here.
        loginClient = new TrustLoginRequester(this.handler);
    }


    /**
     * A no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * messages are handled there.
     */
    private Handler handler = new Handler() {
        /*
         *信任登录返回是1
         *信任登录递进成功是3
         *信任登录递进失败是4
         *信任登录递进需要关联账户是5
         */
        public void handleMessage(android.os.Message msg) {


            // Codes 1 and 8 call toString on msg.obj and need a non-null object; other codes
            // append it to a string, turning null into "null".
            if (msg.what == 1) {
                LogUtils.e("TrustLogin", "信任登录接口1成功");
                // Code 1 carries a token, which is exchanged through ticketLogin; its outcome
                // comes back as another message.
                handleToken(msg.obj.toString());
            } else if (msg.what == 19) {
                LogUtils.e("TrustLogin", "信任登录接口1成功");
                // Code 19 starts the random-number exchange, whose result returns as code 3 or 4.
                exchangeRandomNum();
            } else if (msg.what == 7) {
                LogUtils.e("TrustLogin", "信任登陆返回5015,易购可能已失效");
                isUnfreezing = false;
                // Status 3 means login is needed; no listener is notified and loginSuccess is left
                // unchanged.
                TrustLoginConfig.getStatusCallback().onStatusChanged(3);//需要登陆易购
            } else if (msg.what == 2) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                LogUtils.e("TrustLogin", "信任登录接口1失败" + msg.obj);
                ToastUtil.showMessage("系统异常，请重新登录后再尝试(" + msg.obj + ")");
                loginSuccess = false;
                // Codes 2, 4, 9 and 6 all end in a failed result; 2, 4 and 9 also log or show
                // msg.obj, and 6 fails silently.
                notifyLoginResult(false);
            } else if (msg.what == 3) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                LogUtils.e("TrustLogin", "信任登录接口2成功");
                loginSuccess = true;
                notifyLoginResult(true);

            } else if (msg.what == 4) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage("系统异常，请重新登录后再尝试" + msg.obj);
                LogUtils.e("TrustLogin", "信任登录接口2失败" + msg.obj);
                loginSuccess = false;
                notifyLoginResult(false);
            } else if (msg.what == 5) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                loginSuccess = false;
                // Codes 5, 16 and 8 hand msg.obj to the callbacks from TrustLogin.init, which open
                // an H5 page or the login-check screen; listeners are not notified on these paths.
                accountRelateCallback.onAccountRelateUrl(msg.obj + "");
            } else if (msg.what == 17) {  //需要账户解冻
                ProgressViewDialog.getInstance().dismissProgressDialog();
                loginSuccess = false;
                if (TrustLoginConfig.getAppContext() != null) {
                    // The unfreeze helper reports its own outcome via the status callback, and on
                    // success re-runs TrustLogin.init.
                    AccountUnfreezeHelper.getInstance().unfreezeAccount(TrustLoginConfig.getAppContext(), msg.obj + "");
                }
            } else if (msg.what == 18) {  //关联账户
                ProgressViewDialog.getInstance().dismissProgressDialog();
                loginSuccess = false;
                if (TrustLoginConfig.getAppContext() != null) {
                    Intent intent = new Intent(TrustLoginConfig.getAppContext(), TLCommonH5Activity.class);
                    intent.putExtra("url", msg.obj + "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TrustLoginConfig.getAppContext().startActivity(intent);
                }
                // Status 2 is sent even when no context is stored and no page opens.
                TrustLoginConfig.getStatusCallback().onStatusChanged(2);//需要关联账户
            } else if (msg.what == 16) {  //游客处理
                ProgressViewDialog.getInstance().dismissProgressDialog();
                loginSuccess = false;
                guestDealCallback.onGuestDealUrl(msg.obj + "");
            } else if (msg.what == 8) {
                loginCheckCallback.onLoginCheck(msg.obj.toString());
            } else if (msg.what == 9) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                LogUtils.e("TrustLogin", "信任登录短信验证失败" + msg.obj);
                loginSuccess = false;
                notifyLoginResult(false);
            } else if (msg.what == 6) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                loginSuccess = false;
                notifyLoginResult(false);
            }
            super.handleMessage(msg);
        }

        ;
    };




    private void handleToken(String token) {
        loginClient.ticketLogin(token);
    }

    private void notifyLoginResult(boolean result) {
        // Any finished login also ends an unfreeze in progress.
        isUnfreezing = false;
        if (result) {
            TrustLoginConfig.getStatusCallback().onStatusChanged(0);//状态成功
        } else {
            TrustLoginConfig.getStatusCallback().onStatusChanged(1);//状态失败
        }
        // While dispatching, addLoginListener ignores new listeners, so a listener that registers
        // from its own onLoginResult is dropped rather than changing the list during iteration.
        isDispatching = true;
        for (LoginStateListener listener : listeners) {
            listener.onLoginResult(result);
        }
        listeners.clear();
        isDispatching = false;
    }

    private void exchangeRandomNum() {


        ExchangeRmdNumUtil.exchangeRmdNum("120000", ExchangeRmdNumUtil.SourceType.SN_ANDROID, TrustLoginConstants.appVersion, "",
                TrustLoginConfig.getAppContext(), null, new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                    @Override
                    public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult result, ExchangeRmdNumInterface modelClass, String msg) {

                        // Only SUCCESS and FAIL post a message; for any other result the dialog is
                        // dismissed and nothing further happens.
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        switch (result) {
                            case SUCCESS:
                                // Posting rather than acting here keeps the final steps on the
                                // handler's thread, in the same code paths as the other results.
                                handler.sendEmptyMessage(3);
                                break;
                            case FAIL:
                                handler.sendMessage(handler.obtainMessage(4, msg));

                                break;
                        }
                    }
                });
    }


    /**
     * 获取信任登陆需要的相关信息
     */
    public void requestLoginInfo(Response.Listener<LoginResultBean> listener) {
        loginClient.sendLoginSmsCode(listener);
    }

    public void addLoginListener(LoginStateListener listener) {
        if (!isDispatching) {
            listeners.add(listener);
        }
    }

    public void startLogin(String code, Activity activity) {
        loginClient.loginBySmsCode(code, activity);
    }


    /**
     * 重新发起信任登录
     */
    public void reset() {
        // Called by TrustLogin.init on every init; results come back through the handler.
        loginClient.requestTrustLogin();
    }

    public String getRiskInfo() {
        return RiskInfoProvider.getRiskInfo();
    }


    /**
     * 回调通知接消息
     */
    public interface LoginStateListener {
        public void onLoginResult(boolean result);
    }

    /**
     * 关联账户回调
     */
    public interface AccountRelateCallback {
        public void onAccountRelateUrl(String url);
    }

    /**
     * 游客处理回调
     */
    public interface GuestDealCallback {
        public void onGuestDealUrl(String url);
    }

    /**
     * 登陆回调
     */
    public interface LoginCheckCallback {
        public void onLoginCheck(String url);
    }
}
