/*
 * Shows a BusyWebView with no title bar and loads the URL in the intent's background extra,
 * handing the activityName and webview_source extras to the view. It answers the same
 * SNPluginInterface calls as the full page. Title, menu, share, progress and pull-refresh
 * callbacks do nothing here, so only back navigation, closing, the shortcut flag and the statistic
 * title take effect.
 */
package com.mivaro.mobile.ucwv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ucwv.SNPluginInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 浮在上一页面之上的webview页面：没有标题栏，加载intent中"background"的链接
 */
public class WebViewFloatActivity extends SuningBaseActivity implements SNPluginInterface {

    private BusyWebView mBusyWebView;

    private String mStatisticTitle;

    private boolean mIsShortCut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucwv_activity_webview_float);
        mBusyWebView = (BusyWebView) findViewById(R.id.ucwv_float_webview);
        mBusyWebView.setPluginInterface(this);
        Intent intent = getIntent();
        // activityName goes only to the web view; with no title bar it is never displayed here.
        mBusyWebView.setPageTitle(intent.getStringExtra("activityName"));
        mBusyWebView.setPageSource(intent.getStringExtra("webview_source"));
        mBusyWebView.loadUrl(intent.getStringExtra("background"));
    }

    private void goBackOrFinish() {
        // History first, then finish. The back key and the page's back request both go through
        // here.
        if (mBusyWebView.canGoBack()) {
            mBusyWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        goBackOrFinish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mBusyWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mBusyWebView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A destroyed web view is not resumed or paused again. Pause reaches the web view before
        // super.onPause.
        if (!mBusyWebView.hasDestroyed()) {
            mBusyWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (!mBusyWebView.hasDestroyed()) {
            mBusyWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Same order as the full page: the web view's handleDestroy, then destroy, then the base
        // teardown.
        mBusyWebView.handleDestroy();
        mBusyWebView.destroy();
        super.onDestroy();
    }

    /**
     * No title bar exists, so page title requests are dropped.
     */
    @Override
    public void showTitle(String title) {
    }

    @Override
    public boolean isNotClose() {
        return false;
    }

    @Override
    public void enableTitleShow(boolean visiable) {
    }

    @Override
    public void finishSelf() {
        finish();
    }

    @Override
    public void setMenuButtonList(JSONArray menuButtonListJSON) {
    }

    @Override
    public void enablePullRefresh(boolean enablePullRefresth) {
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        goBackOrFinish();
        return true;
    }

    @Override
    public void showTitleFromJsonStr(JSONObject object) {
    }

    @Override
    public boolean isShortCut() {
        return mIsShortCut;
    }

    @Override
    public void setIsShotCut(boolean isShortCut) {
        // Stored only so isShortCut can report it back.
        mIsShortCut = isShortCut;
    }

    @Override
    public void setShareInfoStr(String shareInfoStr) {
    }

    @Override
    public void setLoadingProgress(int progress) {
    }

    @Override
    public void hideLoadingProgress() {
    }

    @Override
    public void showLoadingProgress() {
    }

    @Override
    public void setSmarketFlag(boolean SmarketFlag) {
    }

    @Override
    public void setSATitle(String SATitle) {
        mStatisticTitle = SATitle;
    }

    @Override
    public String getPageTitle() {
        // Falls back to the web view's own statistic title, since this page displays no title. A
        // non-empty value from setSATitle wins.
        return TextUtils.isEmpty(mStatisticTitle) ? mBusyWebView.getStatisticTitle() : mStatisticTitle;
    }

    @Override
    public void callCustomBlock(String json) {
    }
}
