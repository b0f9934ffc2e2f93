/*
 * Loads plugins on the IntentService worker thread each time it is started, without the switch
 * check that the init path uses. The lifecycle overrides only log.
 */
package com.mivaro.mobile.pinbuy.host.initial;

import android.app.IntentService;
import android.content.Intent;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class PluginPreLoadService extends IntentService {

  public PluginPreLoadService() {
    super("PluginPreLoadService");
  }

  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    SuningLog.i(this, "start PluginPreLoadService");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SuningLog.i(this, "destroy PluginPreLoadService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    PluginPreloadManager.getInstance().loadPlugins();
  }
}
