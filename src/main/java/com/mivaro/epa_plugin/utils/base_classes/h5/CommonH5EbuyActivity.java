/*
 * Opens the page address passed in the intent in a WebView, and closes at once when none was
 * given. onCreate reads the url, lets the base activity set up, then either finishes or stores the
 * application context in EPAFusionState and calls loadPage. onWebViewReady always syncs cookies
 * for the url before loading it.
 */
package com.mivaro.epa_plugin.utils.base_classes.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.utils.CookieSyncUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;

public class CommonH5EbuyActivity extends EPAPluginH5BaseActivity {

	public String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("url") != null) {
			url = getIntent().getExtras().getString("url");
			LogUtils2.logWarning("url = " + url);
		}
		super.onCreate(savedInstanceState);
		// The check runs after super.onCreate, so a missing or empty url still goes through base
		// setup before finish.
		if (TextUtils.isEmpty(url)) {
			finish();
		} else {
			EPAFusionState.setAppContext(activity.getApplicationContext());
			logLoad("易购配置H5加载");
			loadPage();
		}
	}

	@Override
	protected String getSyncCookie() {
		return url;
	}

	@Override
	protected boolean handleUrlOverride(WebView view, String url) {
		webView.loadUrl(url);
		return true;
	}

	@Override
	protected void onWebViewReady() {
		CookieSyncUtil.syncCookies(activity, getSyncCookie());
		webView.loadUrl(getSyncCookie());
	}

}
