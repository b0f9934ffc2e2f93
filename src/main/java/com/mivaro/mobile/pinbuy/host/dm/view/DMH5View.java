/*
 * Hosts a BusyWebView with a transparent background inside an inner FrameLayout, and serves as
 * that web view's plugin callback target. Every constructor calls initView, which rebuilds the
 * children from scratch. The owner must forward onResume and onPause and call destroy at the end.
 * After destroy, mBusyWebView is null, and onResume, onPause, loadUrlIns and further destroy calls
 * do nothing. Most SNPluginInterface callbacks are empty or return false or null, so titles,
 * menus, sharing, pull-to-refresh and loading indicators are ignored.
 */
package com.mivaro.mobile.pinbuy.host.dm.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.statistics.tools.SNUcInstrument;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 *
 * H5交互
 */

public class DMH5View extends FrameLayout implements View.OnClickListener, SNPluginInterface {
    private static final String TAG = "DMH5View";

    private Context mContext;
    private BusyWebView mBusyWebView;

    public DMH5View(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public DMH5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public DMH5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Clears any existing children, so the new container ends up as this view's only child.
        removeAllViews();
        FrameLayout addLayout = new FrameLayout(mContext);
        addLayout.setBackgroundColor(Color.TRANSPARENT);
        //init busyWebview
        mBusyWebView = new BusyWebView(mContext);
        // setBackgroundColor installs a color drawable, so getBackground() below is non-null.
        // Zeroing its alpha lets whatever lies beneath this view show through the page.
        mBusyWebView.setBackgroundColor(Color.parseColor("#00000000"));
        mBusyWebView.setFadingEdgeLength(0);
        mBusyWebView.setBackgroundColor(Color.TRANSPARENT);
        mBusyWebView.getBackground().setAlpha(0);
        // Page-side requests such as finishSelf and setLoadingProgress are delivered to this
        // object.
        mBusyWebView.setPluginInterface(this);

        mBusyWebView.getSettings().setSupportZoom(false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addLayout.addView(mBusyWebView, params);

        addView(addLayout);
    }

    public void onResume() {
        if (mBusyWebView != null) {
            mBusyWebView.onResume();
        }
    }

    protected void onPause() {
        if (mBusyWebView != null) {
            mBusyWebView.onPause();
        }
    }

    /**
     * The order is: stop JS, run the web view's own teardown, detach it, clear its children, then
     * destroy. mBusyWebView is cleared afterwards, so a repeat call does nothing. Any
     * exception is only logged.
     */
    public void destroy() {
        if (mBusyWebView != null) {
            try {
                // 停止JS
                SNUcInstrument.quitWebView(mBusyWebView);
                mBusyWebView.handleDestroy();
                // 把WebView从原始容器中删除
                ((ViewGroup) mBusyWebView.getParent()).removeAllViews();
                // 删除所有的子view
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
            mBusyWebView = null;
        }
    }

    public void loadUrlIns(String url) {
        // A destroyed view or an empty or null URL is ignored rather than loaded.
        if (mBusyWebView != null && !TextUtils.isEmpty(url)) {
            mBusyWebView.loadUrlIns(url);
        }
    }

    public boolean isNetworkAvailable() {
        // Looks up the "net_connect" service from the application singleton and casts it. The web
        // view's state plays no part in the result.
        return (((NetConnectService) SuningApplication.getInstance().getService("net_connect"))).isNetworkAvailable();
    }

    //  ---------------------------------SNPluginInterface implements---------------------------------

    @Override
    public void finishSelf() {
        // Only the web view is torn down. This view stays attached, and later loads are ignored.
        destroy();
    }

    @Override
    public boolean isNotClose() {
        // Returning false here and in isShortCut reports no special close or shortcut mode to the
        // web view.
        return false;
    }

    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public void showTitle(String arg0) {

    }

    @Override
    public void enableTitleShow(boolean arg0) {

    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        return false;
    }

    @Override
    public void setMenuButtonList(JSONArray arg0) {

    }

    @Override
    public void enablePullRefresh(boolean arg0) {

    }

    @Override
    public void showTitleFromJsonStr(JSONObject arg0) {

    }

    @Override
    public void setIsShotCut(boolean arg0) {

    }

    @Override
    public void setShareInfoStr(String arg0) {

    }

    @Override
    public void setLoadingProgress(int arg0) {
        // Progress is only logged, and the show and hide indicator callbacks are empty, so nothing
        // visible reflects loading.
        SuningLog.i(TAG, "---setLoadingProgress--" + arg0);
    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void setSmarketFlag(boolean arg0) {

    }

    @Override
    public void setSATitle(String arg0) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getPageTitle() {
        // No page title is supplied, and the title callbacks above discard whatever the page
        // sends.
        return null;
    }

    @Override
    public void callCustomBlock(String arg0) {
        
    }
}
