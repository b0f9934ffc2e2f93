/*
 * Keeps the plugin's login state and tells waiting callers the outcome. Callers register a
 * LoginStateListener and start a login with checkLogin. notifyLoginResult then delivers a single
 * result and drops every listener. When EPAFusionState is initialized, checkLogin hands off to
 * LoginHelper, whose callbacks later call notifyLoginResult. Otherwise it starts a trust login,
 * whose status callback updates loggedIn and notifies, or switches to an external login and reruns
 * checkLogin when that succeeds. On success the RequestManager cookie store is passed to four
 * payment SDKs before listeners run, and the public static fields are shared with LoginHelper.
 */
package com.mivaro.epa_plugin.common;

import android.content.Context;

import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.AppStateUtil;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLogin;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.UnfreezeStatusCallback;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.UserInfoProvider;
import com.mivaro.mobile.epa.statistic.StatisticsUtil;
import com.mivaro.mobile.paysdk.pay.CashierApplication;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;

public class ActionChecker {

  private static ActionChecker instance;
  /**
   * Listeners are one-shot because notifyLoginResult clears the list, so a caller must add itself
   * again before each login it waits for.
   */
  private List<LoginStateListener> listeners = new LinkedList<LoginStateListener>();
  public static boolean loginInProgress = false;
  public static String lastUserId = "";
  public static String lastUserName = "";
  public static boolean loggedIn = false;
  public static boolean externalLoginPending = false;
  public static String lastChannelName = "";
  public static boolean returnToHome = true;
  /**
   * True only while notifyLoginResult loops over the listeners, and addListener checks it so the
   * list is not changed mid-loop.
   */
  public static boolean notifyingListeners = false;
  /**
   * Called when the trust login reports status 2, so it must be assigned before that status can
   * arrive.
   */
  public LogoutCallback logoutCallback;

  public interface LoginStateListener {

    void onLoginResult(boolean loginResult);
  }

  public interface LogoutCallback {

    void onLogout();
  }

  private ActionChecker() {
  }

  /**
   * The first caller creates the single instance, and later calls skip the lock once instance is
   * set.
   */
  public static ActionChecker getInstance() {
    if (instance == null) {
      synchronized (ActionChecker.class) {
        if (instance == null) {
          instance = new ActionChecker();
        }
      }
    }
    return instance;
  }

  public void notifyLoginResult(boolean loginSucc) {
    // Any result, success or failure, ends a pending external login.
    externalLoginPending = false;
    if (loginSucc) {// 登录成功,将cookie设置到支付sdk
      // The cookies RequestManager holds after login are handed to each payment SDK, so their
      // requests carry the same session.
      CookieStore cs = RequestManager.getInstance().getCookieStore();
      CashierApplication.setCookies(cs);
      com.mivaro.mobile.paysdk.kernel.PayKernelApplication.setCookies(cs);
      com.mivaro.mobile.transfersdk.pay.CashierApplication.setCookies(cs);
      com.mivaro.mobile.rechargepaysdk.pay.CashierApplication.setCookies(cs);
    }
    notifyingListeners = true;
    for (LoginStateListener listener : listeners) {
      listener.onLoginResult(loginSucc);
    }
    // Cleared after the loop, so each listener hears exactly one result.
    listeners.clear();
    notifyingListeners = false;
  }

  public void checkLogin(Context context) {
    // With the fusion state initialized, login goes through LoginHelper and no trust login runs,
    // and a null context means nothing is started.
    if (EPAFusionState.isInitialized()) {
      if (context != null) LoginHelper.launch(context, false);
      return;
    }
    // 信任登录
    final long loginStartTime = System.currentTimeMillis();
    UserInfoProvider userInfoProvider = new UserInfoProvider("", CustomViewHelper.getUserNo(),
      CustomViewHelper.getUserToken(), CustomViewHelper.getDeviceId(), CustomViewHelper.getRiskToken(), "");
    TrustLogin.getInstance()
      .init(EPAFusionState.getAppContext(), "2.9.7", EPAFusionState.getSourceType(), userInfoProvider,
        new UnfreezeStatusCallback() {

          @Override
          public void onStatusChanged(int status) {
            LoadingManager2.getInstance().dismiss();
            // Only statuses 0 to 3 change state, but every status still dismisses the loading
            // dialog and reports the duration.
            switch (status) {
              case 0://登录成功
                lastUserName = AccountUtils.getUserName();
                loggedIn = true;
                ActionChecker.getInstance().notifyLoginResult(true);
                break;
              case 1://登录失败
                loggedIn = false;
                ActionChecker.getInstance().notifyLoginResult(false);
                break;
              case 2://退出登录
                loggedIn = false;
                // Logout notifies waiting listeners with false after the logout callback has run.
                ActionChecker.getInstance().logoutCallback.onLogout();
                ActionChecker.getInstance().notifyLoginResult(false);
                break;
              case 3://转到外部登录
                // Stays true until the external login fails or the rerun login ends in
                // notifyLoginResult.
                externalLoginPending = true;
                // After a successful external login, checkLogin runs again with the app context. A
                // failure only clears the pending flag and notifies nobody here.
                EPAFusionState.getExternalService().callExternalLogin(new EPAFusionProxy.LoginCallback() {

                  @Override
                  public void onLoginResult(boolean ok) {
                    if (ok) {
                      ActionChecker.this.checkLogin(EPAFusionState.getAppContext());
                    } else {
                      externalLoginPending = false;
                    }
                  }
                });
                break;
            }
            // Also reached for status 3 before the external login answers, so that duration does
            // not include the external step.
            long loginEndTime = System.currentTimeMillis();
            reportLoginDuration(loginStartTime, loginEndTime);
          }
        });
  }

  public void addListener(LoginStateListener listener) {
    // Adds made during notification are dropped, not queued for the next login.
    if (!notifyingListeners) listeners.add(listener);
  }

  public String getAppState() {
    return AppStateUtil.getState();
  }

  /**
   * Sends the elapsed milliseconds as "message", along with the current user id.
   */
  private void reportLoginDuration(long start, long end) {
    Map<String, Object> data = new HashMap<String, Object>();
    data.put("emodule", "信任登录");
    data.put("user", AccountUtils.getUserId());
    data.put("message", end - start);
    StatisticsUtil.sendEvent("IPCC", "SNmobile4", data, true);
  }
}
