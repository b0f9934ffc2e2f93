/*
 * Starts the account login through LoginLauncher and turns its outcome into ActionChecker state
 * and listener notifications. The launch context is kept in a static field because onFail needs it
 * to open an H5 page. Success sets loggedIn and notifies true. Every failure sets loggedIn false
 * and notifies false, except needUserAuth, which hands control to the host callback instead.
 */
package com.mivaro.epa_plugin.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.home.event.LoginEvent;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.mobile.epa.authenticate.login.LoginLauncher;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录相关辅助工具类
 */
public class LoginHelper {

  /**
   * Overwritten on every launch, so onFail always starts its page from the most recent launch
   * context.
   */
  private static Context appContext;
  private static LoginLauncher.LoginCallback loginCallback = new LoginLauncher.LoginCallback() {

    @Override
    public void onDone() {
      LoadingManager2.getInstance().dismiss();
      ActionChecker.loggedIn = true;
      ActionChecker.getInstance().notifyLoginResult(true);
    }

    @Override
    public void onFailWithDetail(String errCode, String msg) {
      LoadingManager2.getInstance().dismiss();
      ActionChecker.loggedIn = false;
      ActionChecker.externalLoginPending = false;
      if (errCode.equals("needUserAuth")) {
        // This branch notifies no listeners, so they stay registered until a later
        // notifyLoginResult.
        EPAFusionState.getHostCallback().launch(EPAFusionState.getAppContext(), "needUserAuth", "");
      } else if (errCode.equals("CANCEL")) { //用户主动取消登录
        ActionChecker.getInstance().notifyLoginResult(false);
        // Only a user cancel also posts a failed LoginEvent on the default EventBus, and it shows
        // no toast.
        EventBus.getDefault().post(new LoginEvent(false));
      } else {
        ToastHelper.showToast(msg);
        ActionChecker.getInstance().notifyLoginResult(false);
      }
    }

    @Override
    public void onFail(String errJson) {
      LoadingManager2.getInstance().dismiss();
      ActionChecker.getInstance().notifyLoginResult(false);
      Intent intent = new Intent(appContext, CommonH5Activity.class);
      // The error payload returned by the login is passed to the H5 page as its url.
      intent.putExtra("url", errJson);
      // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
      if (!(appContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      appContext.startActivity(intent);
    }
  };

  public static void launch(Context appContext, boolean isAutoNash) {
    // Stored before launching so the failure callback can reach it later.
    LoginHelper.appContext = appContext;
    LoginLauncher.launchLogin(appContext, EPAFusionState.getExtraParams(), loginCallback, isAutoNash);
  }
}
