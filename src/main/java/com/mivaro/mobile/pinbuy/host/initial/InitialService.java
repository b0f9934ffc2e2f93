/*
 * Starts startup network work when the service starts and preloads plugins in the background.
 * onStart runs on the main thread for each start request. It sends the home data request, syncs
 * the session on a new thread, and sends device info and a token. It runs a plugin check task when
 * no limit switch is set. onHandleIntent then runs on the worker thread and hands off to the
 * preload manager, which checks its own switch.
 */
package com.mivaro.mobile.pinbuy.host.initial;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.detect.service.Detect;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.display.home.manager.NgHomeInfoManager;
import com.mivaro.mobile.pinbuy.host.push.task.AddTokenTask;
import com.mivaro.mobile.pinbuy.host.version.request.CheckPluginTimesTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

public class InitialService extends IntentService {

  public InitialService() {
    super("InitialService");
  }

  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    SuningLog.i(this, "start Service");

    // send home request
    NgHomeInfoManager manager = new NgHomeInfoManager();
    manager.sendRequest();

    // The session sync gets its own thread so that onStart, which runs on the main thread, does
    // not wait for it.
    new Thread(new Runnable() {
      @Override
      public void run() {
        OdinManager
            .initAndSyncSession(SuningApplication.getInstance().getApplicationContext());
      }
    }).start();

    // send device info
    Detect.sendDeviceInfo(this, SuningUrl.mDetectUrl);

    new AddTokenTask().sendRequest("ConfigChange");

    String pluginCheckTimes = SwitchConfigManager.getInstance(SuningApplication.
            getInstance().getApplicationContext()).getSwitchValue("pluginCheckMaxTimes");
    // The plugin check task runs only when the pluginCheckMaxTimes switch is missing or empty.
    if (TextUtils.isEmpty(pluginCheckTimes)){
      SuningLog.i("Casey","----onStart---CheckPluginTimesTask---");
      new CheckPluginTimesTask("checkPluginMD5Times").execute();
    }
    SuningLog.i("Casey","----onStart---InitialService---");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SuningLog.i(this, "destroy Service");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    PluginPreloadManager.getInstance().preloadPluginsforInit();
  }
}
