/*
 * Handles the result of a switch-config request by copying selected switch values into local
 * preferences. The constructor passes its key to SwitchConfigTask and registers the listener. On a
 * successful result carrying a JSON object, the listener reads switchname1 through switchname4.
 * switchname1 becomes the plugin download attempt limit that PluginUpgradeBean.isOverFailTimes
 * reads.
 */
package com.mivaro.mobile.pinbuy.host.version.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.host.version.plugin.bean.PluginUpgradeBean;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import org.json.JSONObject;

public class CheckPluginTimesTask extends SwitchConfigTask {

	public CheckPluginTimesTask(String key1) {
		super(key1);
		// Field initializers run before the rest of the constructor body, so mListener is already
		// non-null here.
		setOnResultListener(mListener);
	}

	private SuningNetTask.OnResultListener mListener = new SuningNetTask.OnResultListener() {
		@Override
		public <T> void onResult(final SuningNetTask<T> task, SuningNetResult result) {
			if (result.isSuccess()) {
				JSONObject object = (JSONObject) result.getData();
				if (object != null) {
					SuningApplication context = SuningApplication.getInstance();
					String pluginFailTimes = object.optString("switchname1");
					// A non-empty limit is written to the shared preference store and also to
					// SwitchConfigManager, which then saves it. An empty value keeps the previous
					// limit.
					if (!TextUtils.isEmpty(pluginFailTimes)) {
						SuningSP.getInstance().putPreferencesVal(PluginUpgradeBean.KEY_PLUGIN_DOWNLOAD_MAX_TIMES,
								pluginFailTimes);
						SwitchConfigManager switchConfigManager = SwitchConfigManager
								.getInstance(context.getApplicationContext());
						switchConfigManager.putString(PluginUpgradeBean.KEY_PLUGIN_DOWNLOAD_MAX_TIMES, pluginFailTimes);
						switchConfigManager.saveSwitchConfigPreference();
					}

					String notifyIconSwitch = object.optString("switchname2");
					// The notify icon switch and value each keep their old stored value when the
					// response field is empty.
					if (!TextUtils.isEmpty(notifyIconSwitch)) {
						SuningSP.getInstance().putPreferencesVal("yx_notify_icon_switch", notifyIconSwitch);
					}

					String notifyIconValue = object.optString("switchname3");
					if (!TextUtils.isEmpty(notifyIconValue)) {
						SuningSP.getInstance().putPreferencesVal("yx_notify_icon_value", notifyIconValue);
					}

					//gif开关
					String gifSwitch = object.optString("switchname4");
					// Unlike the other switches, an empty gif switch overwrites the stored value
					// with "" instead of keeping the old one.
					if (!TextUtils.isEmpty(gifSwitch)) {
						SuningSP.getInstance().putPreferencesVal("sp_AndroidGifSwitch", gifSwitch);
					} else {
						SuningSP.getInstance().putPreferencesVal("sp_AndroidGifSwitch", "");
					}
				}
			}
		}

	};
}
