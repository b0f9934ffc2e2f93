/*
 * Wraps a BusyWebView, inflated from a layout, inside a FrameLayout. It forwards host lifecycle
 * events to that web view: load, pause, resume, activity results and destroy. Each forward is
 * skipped once the web view is null or reports it has been destroyed. The view also registers
 * itself as the web view's plugin interface, but nearly all plugin callbacks do nothing or return
 * false or null. finishSelf closes the activity given through setCurrentActivity. setScreenCilck
 * ties full-screen video events to a caller-supplied container, switching orientation and moving
 * the video view into and out of that container.
 */
package com.mivaro.mobile.cshop.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebChromeClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopWebView extends FrameLayout implements SNPluginInterface {
    /**
     * Null if the inflated layout has no busy_webview child; every method that uses it checks for
     * null, except setScreenCilck.
     */
    private BusyWebView mBusyWebView;
    private Context mContext;
    /**
     * Set only through setCurrentActivity, and finishSelf dereferences it, so it must be set
     * before the page can trigger finishSelf.
     */
    private CShopBaseActivity cShopBaseActivity;


    public ShopWebView(Context context) {
        super(context);
        initView(context);
    }

    public ShopWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here, so the inflated child and web view setup are identical
     * however the view is created.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.cshop_layout_shop_webview, this);
        mBusyWebView = (BusyWebView) findViewById(R.id.busy_webview);
        if (mBusyWebView != null) {
            mBusyWebView.setEnableLoadingProgressShow(false);
            mBusyWebView.getSettings().setDisplayZoomControls(false);
            // Clearing the background colour and then its drawable's alpha leaves the web view
            // drawing no backdrop of its own.
            mBusyWebView.setBackgroundColor(0x00000000);
            mBusyWebView.getBackground().setAlpha(0);
            // Registering this object routes the web view's plugin callbacks to the overrides
            // below.
            mBusyWebView.setPluginInterface(this);
            mBusyWebView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the web view's default long-press
                    // handling never runs.
                    return true;
                }
            });
        }
    }

    public void setCurrentActivity(CShopBaseActivity cShopBaseActivity) {
        this.cShopBaseActivity = cShopBaseActivity;
    }

    public void loadUrl(String url) {
        if (mBusyWebView != null) {
            // Null or empty urls are ignored and the current page stays loaded.
            if (!TextUtils.isEmpty(url)) {
                // Resumes first, so a web view left paused by onPause is running again when the
                // new page loads.
                webviewResume();
                SuningLog.e("url------->"+ url);
                mBusyWebView.loadUrl(url);
            }
        }
    }

    /**
     * Activity销毁
     */
    public void destroy() {
        if (mBusyWebView != null) {
            try {
                // Statistics are reported before teardown, while the web view is still intact.
                SNUcInstrument.quitWebView(mBusyWebView);// 埋点信息发送
                // Teardown runs the wrapper's own cleanup, then detaches its child views, then
                // destroys the web view; any exception is logged and swallowed so the caller's
                // destruction carries on.
                mBusyWebView.handleDestroy();
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
            } catch (Exception e) {
                SuningLog.e("HomeWebView", e);
            }
        }
    }

    /**
     * Activity Pause
     */
    public void onPause() {
        // The hasDestroyed check keeps lifecycle calls from reaching a web view after destroy().
        if(mBusyWebView != null && !mBusyWebView.hasDestroyed()) {
            mBusyWebView.onPause();
        }
    }
    /**
     * Activity Resume
     */
    public void onResume() {
        if(mBusyWebView != null && !mBusyWebView.hasDestroyed()) {
            // webviewResume repeats the same null and destroyed check, so this outer check only
            // short-circuits early.
            webviewResume();
        }
    }

    /**
     * webview恢复
     */
    private void webviewResume() {
        if (mBusyWebView != null && !mBusyWebView.hasDestroyed()) {
            mBusyWebView.onResume();
        }
    }

    /**
     * webview是否销毁
     * @return boolean
     */
    public boolean webviewHasDestroyed() {
        // A missing web view counts as destroyed, so this returns true both when the layout lacked
        // the view and after destroy().
        if (mBusyWebView == null || mBusyWebView.hasDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * ActivityResult
     */
    public void webviewActivityResult(int requestCode, int resultCode, Intent data) {
        if(mBusyWebView != null && !mBusyWebView.hasDestroyed()) {
            // Results arriving after destroy() are dropped.
            mBusyWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取webview
     */
    public BusyWebView getmBusyWebView() {
        // Returns null when the layout did not supply the web view, so callers must check.
        if (mBusyWebView == null) {
            return null;
        } else {
            return mBusyWebView;
        }
    }


    @Override
    public void showTitle(String title) {

    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        // Always returns false, leaving back-key handling to the caller.
        return false;
    }

    @Override
    public void setMenuButtonList(JSONArray menuButtons) {

    }

    @Override
    public void enablePullRefresh(boolean enabled) {

    }

    @Override
    public void showTitleFromJsonStr(JSONObject titleJson) {

    }

    @Override
    public void setIsShotCut(boolean isShortCut) {

    }

    @Override
    public void setShareInfoStr(String shareInfo) {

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
    public boolean isNotClose() {
        return false;
    }

    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public void setSmarketFlag(boolean enabled) {

    }

    @Override
    public void setSATitle(String title) {

    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**强制关闭activity
     */@Override
    public void finishSelf() {
        // Throws NullPointerException if setCurrentActivity was never called.
        cShopBaseActivity.finish();
    }

    /**
     * 显示或隐藏标题栏
     * @param showTitle
     */@Override
    public void enableTitleShow(boolean showTitle) {

    }

    @Override
    public void callCustomBlock(String callbackParam) {

    }

    /**
     * Dereferences mBusyWebView without a null check, so call it only when the layout supplied the
     * web view. The activity and container stay referenced by the listener for as long as it is
     * registered.
     */
    public void setScreenCilck(CShopBaseActivity t_activity, ViewGroup container){
        BusyWebView busyWebView = mBusyWebView;
        // Final copies let the anonymous listener capture the arguments.
        final ViewGroup container1 = container;
        final CShopBaseActivity activity = t_activity;

        busyWebView.setOnVideoFullScreenListener(new SuningWebView.OnVideoFullScreenListener() {
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Forces landscape before swapping the video view into the container.
                SuningLog.e("onShowCustomView===");
                // The full-screen video view replaces whatever
                // container held and fills it.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                container1.removeAllViews();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                container1.addView(view, params);
                container1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                // Always returns to portrait, not to whatever orientation was in force before full
                // screen, since that orientation is never saved.
                SuningLog.e("onHideCustomView===");
                // The container is emptied and hidden again.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                container1.removeAllViews();
                container1.setVisibility(View.GONE);
            }
        });
    }
}
