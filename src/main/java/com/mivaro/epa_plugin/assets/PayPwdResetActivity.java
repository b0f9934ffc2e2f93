/*
 * Opens the pay-password retrieval page with a backUrl pointing at a fixed resetUrl. The screen
 * closes itself as soon as the web view starts loading exactly that URL, which marks the end of
 * the flow.
 */
package com.mivaro.epa_plugin.assets;

import android.webkit.WebView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.utils.CookieSyncUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.base_classes.h5.EPAPluginH5BaseActivity;

public class PayPwdResetActivity extends EPAPluginH5BaseActivity {

  /**
   * The redirect target passed as backUrl, and the URL that closes this screen.
   */
  private final String resetUrl = "https://h5tonative.example/type=doneThenClose";

  @Override
  protected String getSyncCookie() {
    String url = UrlConfig.getInstance().retrievePayPwdUrl();
    LogUtils2.logWarningTagged("url", url);
    return url;
  }

  /*检测是否以 .. 结束页面*/
  @Override
  protected void onWebPageStarted(WebView view, String url) {
    LogUtils2.logWarningTagged("url", url);
    // Exact string equality, so a URL with extra query text or a trailing slash does not close the
    // screen.
    if (resetUrl.equals(url)) {
      finish();
    }
  }


  @Override
  protected void onWebViewReady() {
    setStatisticsPageName(getString(R.string.snpage00015));
    // Unlike the bill screens, the cookie sync and the load both use the URL with backUrl
    // appended, not the bare address.
    String url = getSyncCookie() + "?backUrl=" + resetUrl;
    CookieSyncUtil.syncCookies(activity, url);
    webView.loadUrl(url);
  }

  @Override
  protected boolean handleUrlOverride(WebView view, String url) {
    return false;
  }

}
