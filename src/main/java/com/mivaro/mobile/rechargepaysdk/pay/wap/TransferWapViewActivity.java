/*
 * Shows a payment web page in a WebView and closes itself with result code 2 once the page starts
 * loading the configured return URL. onCreate inflates the layout, configures the WebView through
 * setupWebView, then loads the "url" extra from the launching intent. WapWebViewClient watches
 * navigation, cancels loads that hit SSL errors and stops loading on page errors. WapChromeClient
 * turns JavaScript alerts into a native dialog and cancels prompts. onDestroy releases
 * WebViewHelper and detaches and destroys the WebView before the superclass teardown runs.
 */
package com.mivaro.mobile.rechargepaysdk.pay.wap;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.rechargepaysdk.pay.R;
import com.mivaro.mobile.rechargepaysdk.pay.config.WapConfig;
import com.mivaro.mobile.rechargepaysdk.pay.base.BaseActivity;
import com.mivaro.mobile.rechargepaysdk.pay.common.utils.AppVersionHelper;
import com.mivaro.mobile.rechargepaysdk.pay.common.utils.log.AppLogger;

public class TransferWapViewActivity extends BaseActivity {
  WebView webView;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.sheet_recharge_wap);
    setupWebView();
    // The caller must put the page address under the "url" extra. setupWebView runs first so that
    // the settings and clients are in place before this first load.
    String url = getIntent().getExtras().getString("url");
    webView.loadUrl(url);
  }

  private void setupWebView() {
    webView = ((WebView) findViewById(R.id.wapview));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // Removes interfaces that some platform WebView builds register under these names. Any
      // exception is swallowed so that the rest of the setup still runs.
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
          this.webView.removeJavascriptInterface("accessibilityTraversal");
          this.webView.removeJavascriptInterface("accessibility");
        }

      } catch (Exception localException) {

      }

    }

    WebViewHelper.init(this);
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setAllowFileAccess(false);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    webView.setHorizontalFadingEdgeEnabled(true);
    webView.setHorizontalScrollBarEnabled(true);
    webView.setScrollBarStyle(33554432);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setBuiltInZoomControls(true);
    settings.setSupportZoom(true);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setAllowUniversalAccessFromFileURLs(false);
    }

    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setSavePassword(false);
    // Keeps the default user agent and appends the client type and the app's version name, so each
    // request the page makes carries them.
    settings.setUserAgentString(settings
        .getUserAgentString()
        .concat(";ClientType/Android;SNYifubao/"
            + AppVersionHelper.getVersionName(getApplicationContext())));
    webView.setOnLongClickListener(new WapLongClickListener(this));
    webView.requestFocus();
    // Both clients are inner classes, so their callbacks can reach this activity to finish it or
    // show dialogs.
    webView.setWebViewClient(new WapWebViewClient());
    webView.setWebChromeClient(new WapChromeClient());
  }

  @Override
  protected void onDestroy() {
    // The field stays null if onCreate failed before setupWebView ran, so teardown is skipped in
    // that case.
    if (this.webView != null) {
      WebViewHelper.release();
      this.webView.setVisibility(View.GONE);
      this.webView.clearHistory();
      // The view is removed from its parent and emptied before destroy(), so it is no longer part
      // of the layout when it is released.
      ViewGroup parent = (ViewGroup) webView.getParent();
      parent.removeView(webView);
      this.webView.removeAllViews();
      this.webView.destroy();
    }
    // Clearing the window's views is best effort; a failure is only logged so that super.onDestroy
    // still runs.
    try {
      ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
      view.removeAllViews();
    } catch (Exception e) {
      AppLogger.logError(e);
    }
    super.onDestroy();
  }

  private class WapChromeClient extends WebChromeClient {


    private WapChromeClient() {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
      AppLogger.logInfo("ChromeClient", "onReceivedTitle");

      super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      // Returning true tells WebView the alert is handled here. The page's script stays paused
      // until the JsResult passed to the dialog is answered.
      TransferWapViewActivity.this.showAlert(message, result);

      return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
      // Returning true claims the prompt, so WebView shows no prompt of its own; cancelling it
      // lets the page's script go on.
      result.cancel();
      return true;
    }

  }

  private class WapWebViewClient extends WebViewClient {


    private WapWebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      AppLogger.logDebug("WapViewActivity", "shouldOverrideUrlLoading-url=" + url);
      // The super call returns false, so WebView keeps loading every URL itself; this override
      // only logs.
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling aborts the load instead of proceeding past the certificate error.
      handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      AppLogger.logInfo("errorCode", errorCode + "");
      try {
        TransferWapViewActivity.this.webView.stopLoading();
      } catch (Exception e) {
        AppLogger.logException(e);
      }
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      AppLogger.logDebug("WapViewActivity", "onPageStarted-url=" + url);
      // The match is exact string equality, so the return URL with an added query string does not
      // match and the page stays open.
      if (WapConfig.getInstance().returnUrl.equals(url)) {
        // The result is set before finish() so that the launching activity receives code 2.
        TransferWapViewActivity.this.setResult(2);
        TransferWapViewActivity.this.finish();
      }
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      AppLogger.logDebug("WebViewClient", "pageFinish");

      AppLogger.logDebug("WebViewClient", url);
      super.onPageFinished(view, url);
    }
  }

  private void showAlert(String message, JsResult result) {
    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
    alertBuilder.setTitle("提示");
    alertBuilder.setMessage(message);
    alertBuilder.setPositiveButton(android.R.string.ok, new AlertOkListener(this, result));

    // With cancelable false, the dialog can only be closed through its OK button, which hands the
    // JsResult to AlertOkListener.
    alertBuilder.setCancelable(false);
    alertBuilder.create();
    alertBuilder.show();
  }
}
