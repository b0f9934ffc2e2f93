/*
 * Loads the bill-list web page after copying cookies for that address, and sets the title whenever
 * a page finishes loading. getSyncCookie returns the page URL, and both the cookie sync and the
 * load call it.
 */
package com.mivaro.epa_plugin.assets;

import android.webkit.WebView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.utils.CookieSyncUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.base_classes.h5.EPAPluginH5BaseActivity;

public class MyBillsActivity extends EPAPluginH5BaseActivity {
  @Override
  protected String getSyncCookie() {
    String url = UrlConfig.getInstance().billListUrl();
    LogUtils2.logWarningTagged("url", url);
    return url;
  }

  @Override
  protected boolean handleUrlOverride(WebView view, String url) {
    // Returns false for every URL, adding no custom navigation handling.
    return false;
  }

  @Override
  protected void onWebViewReady() {
    setStatisticsPageName(getString(R.string.snpage00014));
    CookieSyncUtil.syncCookies(activity, getSyncCookie());
    webView.loadUrl(getSyncCookie());
  }

  @Override
  protected void onWebPageFinished() {
    super.onWebPageFinished();
    // Runs after the base handling on each finished page, so this title replaces any the base set.
    titleBar.setTitleText("账单");
  }
}
