/*
 * Runs the application's delayed initialization on the IntentService worker thread. start sends an
 * intent carrying the INIT action, and onHandleIntent calls delayInit only for an intent with that
 * action. If starting the service fails, the error is logged rather than thrown. The lifecycle
 * overrides only add log lines.
 */
package com.mivaro.mobile.pinbuy.host.initial;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.SuningApplication;

public class AppInitService extends IntentService {

  private static final String ACTION_INIT_APP = "com.mivaro.ebuy.action.INIT";

  public AppInitService() {
    super("AppInitService");
  }

  @Override
  public void onStart(Intent intent, int startId) {
    SuningLog.i(this, "onStart AppInitService");
    super.onStart(intent, startId);
  }

  public static void start(Context context) {
    try {
      Intent intent = new Intent(context, AppInitService.class);
      intent.setAction(ACTION_INIT_APP);
      context.startService(intent);
    } catch (Exception e) {
      SuningLog.e("AppInitService", e);
    }
  }

  @Override
  public void onDestroy() {
    SuningLog.i(this, "destroy AppInitService");
    super.onDestroy();
  }


  @Override
  protected void onHandleIntent(Intent intent) {
    SuningLog.i(this, "onHandleIntent AppInitService");
    // A null intent, or any other action, does nothing.
    if (intent != null && ACTION_INIT_APP.equals(intent.getAction())) {
      SuningApplication.getInstance().delayInit();
    }

  }
}
