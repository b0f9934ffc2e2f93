/*
 * Hosts a web page in a full-size web view with an optional close button, and reports its outcome
 * to one OnResultListener. A load starts with loadUrlIns(listener, url), which posts a message to
 * mHandler instead of acting at once; handleMessage builds the view tree on the first success,
 * calls the listener, and loads the page, or tears the web view down on failure or close. Web-view
 * errors, the page's finishSelf call and the close button all feed the same message path through
 * sendResultMsg. mIsInit, mIsLoadFinish and mOnResultListener are shared between these paths.
 * setCloseBtnVisible takes effect only if called before the view tree is built.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ucwv.OnReceivedErrorListener;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonH5View extends FrameLayout implements View.OnClickListener, SNPluginInterface {
    private static final String TAG = "CommonH5View";
    private static final int REQUEST_SWITCH_SUCC = 10000;
    private static final int REQUEST_SWITCH_FAIL = 10001;
    private static final int REQUEST_FINISH_SELF = 10002;
    private static final int REQUEST_WEBVIEW_LOAD_FINISH = 10003;
    private Context mContext;
    private BusyWebView mBusyWebView;
    private boolean mIsLoadFinish = false;
    private boolean mIsInit;
    private boolean mBtnVisible;
    private OnResultListener mOnResultListener;
    /**
     * Runs every outcome on the thread whose looper backs this Handler; it is created with no
     * explicit looper, so that is the thread that constructs the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case REQUEST_SWITCH_SUCC:
                    // The view tree is built at most once until destroy() clears mIsInit, so a
                    // second successful load reuses the existing web view.
                    if (!mIsInit) {
                        mIsInit = true;
                        initView();
                    }
                    String url = (String) msg.obj;
                    if (null != mOnResultListener) {
                        mOnResultListener.onSuccess();
                    }
                    loadUrlIns(url);
                    break;
                case REQUEST_SWITCH_FAIL:
                    if (null != mOnResultListener) {
                        mOnResultListener.onFailed();
                    }
                    // A failure always tears the web view down, so the next successful load
                    // rebuilds it through initView().
                    destroy();
                    break;
                case REQUEST_FINISH_SELF:
                    if (null != mOnResultListener) {
                        mOnResultListener.finishSelf();
                    }
                    destroy();
                    break;
                // This message is never cancelled by sendResultMsg, so a pending load-finish
                // callback survives a later close or failure.
                case REQUEST_WEBVIEW_LOAD_FINISH:
                    if (null != mOnResultListener) {
                        mOnResultListener.onLoadFinish();
                    }
                    break;
            }
        }
    };

    public CommonH5View(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommonH5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CommonH5View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    private void initView() {
        // Drops the container left from an earlier build, because destroy() empties only the web
        // view's own parent.
        removeAllViews();
        FrameLayout linearWebView = new FrameLayout(mContext);
        linearWebView.setBackgroundColor(0x0000);
        mBusyWebView = new BusyWebView(mContext);
        mBusyWebView.setBackgroundColor(Color.parseColor("#00000000"));

        mBusyWebView.setFadingEdgeLength(0);

        mBusyWebView.setBackgroundColor(0x0000);
        mBusyWebView.getBackground().setAlpha(0);

        mBusyWebView.setPluginInterface(this);
        mBusyWebView.setOnReceivedErrorListener(new OnReceivedErrorListener() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                SuningLog.e("CommonH5View-------onReceivedError-----2----->");
                sendResultMsg("", REQUEST_SWITCH_FAIL);
            }
        });

        mBusyWebView.getSettings().setSupportZoom(false);
        LayoutParams webViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearWebView.addView(mBusyWebView, webViewParams);


        Button closeBtn = new Button(mContext);
        closeBtn.setBackgroundResource(R.drawable.public_detele_bt);
        closeBtn.setId(R.id.home_h5_close_btn);
        closeBtn.setOnClickListener(this);
        // A new Button starts VISIBLE, so in practice only the hidden case changes anything.
        if (mBtnVisible) {
            if (closeBtn.getVisibility() != View.VISIBLE) {
                closeBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (View.GONE != closeBtn.getVisibility()) {
                closeBtn.setVisibility(View.GONE);
            }
        }

        LayoutParams closeBtnParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeBtnParams.gravity = Gravity.RIGHT;

        int itemMarginTop = getResources().getDimensionPixelOffset(R.dimen.h5_close_btn_margin_top);
        // The same dimension is used for both the top and the right margin, so the button keeps an
        // equal inset from the corner.
        closeBtnParams.setMargins(0, itemMarginTop, itemMarginTop, 0);
        linearWebView.addView(closeBtn, closeBtnParams);
        addView(linearWebView);
    }

    public void setCloseBtnVisible(boolean visible) {
        mBtnVisible = visible;
    }

    public void onResume() {
        if (null != mBusyWebView) {
            mBusyWebView.onResume();
        }
    }

    protected void onPause() {
        if (null != mBusyWebView) {
            mBusyWebView.onPause();
        }
    }


    /**
     * Exceptions thrown while tearing down are only logged, and the fields are still reset
     * afterwards, so a later load can rebuild the view.
     */
    public void destroy() {
        if (mBusyWebView != null) {
            try {
                SNUcInstrument.quitWebView(mBusyWebView);
                mBusyWebView.handleDestroy();
                ViewParent viewParent = mBusyWebView.getParent();
                ((ViewGroup) viewParent).removeAllViews();
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
            mBusyWebView = null;
            mIsInit = false;
        }
    }

    private void loadUrlIns(String url) {
        if (mBusyWebView != null && !TextUtils.isEmpty(url)) {
            mBusyWebView.loadUrlIns(url);
        }
    }

    /**
     * An empty URL posts a failure before mOnResultListener is replaced, so onFailed goes to the
     * listener from the previous call, or to no one if there was none; destroy() still runs either
     * way.
     */
    public void loadUrlIns(final OnResultListener onResultListener, final String url) {
        if (TextUtils.isEmpty(url)) {
            sendResultMsg("", REQUEST_SWITCH_FAIL);
            return;
        }
        // Re-arms the one-shot load-finish report in setLoadingProgress for this new page.
        mIsLoadFinish = false;
        mOnResultListener = onResultListener;
        sendResultMsg(url, REQUEST_SWITCH_SUCC);
    }

    /**
     * Cancels any pending success, failure or close message so that only the most recent outcome
     * is handled; for example, a load followed at once by a web-view error delivers only the
     * failure.
     */
    private void sendResultMsg(String url,int type) {
        mHandler.removeMessages(REQUEST_SWITCH_SUCC);
        mHandler.removeMessages(REQUEST_SWITCH_FAIL);
        mHandler.removeMessages(REQUEST_FINISH_SELF);

        Message message = Message.obtain();
        message.what = type;
        message.obj = url;
        mHandler.sendMessage(message);
    }

    public boolean isNetworkAvailable() {
        // Delegates to the application's network service; nothing in this class calls it.
        return TransactionApplication.getNetConnectService().isNetworkAvailable();
    }

    /**
     * Returns a fixed value; most of the SNPluginInterface callbacks below are empty, and
     * setLoadingProgress and finishSelf are the only ones with effects.
     */
    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public void setIsShotCut(boolean isCourt) {

    }

    @Override
    public void setShareInfoStr(String url) {

    }

    @Override
    public void setSmarketFlag(boolean flag) {

    }

    @Override
    public void enableTitleShow(boolean flag) {

    }

    @Override
    public void setSATitle(String mTitle) {

    }

    @Override
    public void showTitle(String mTitle) {

    }

    @Override
    public void showTitleFromJsonStr(JSONObject json) {

    }

    @Override
    public boolean isNotClose() {
        return false;
    }

    @Override
    public void setLoadingProgress(int progress) {
        SuningLog.i(TAG, "---setLoadingProgress--" + progress);
        // Fires on the first progress callback after a load, whatever its value; for example, a
        // progress of 10 already reports onLoadFinish, and later values are only logged.
        if (!mIsLoadFinish) {
            mIsLoadFinish = true;
            mHandler.sendEmptyMessage(REQUEST_WEBVIEW_LOAD_FINISH);
        }
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        return false;
    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void enablePullRefresh(boolean refresh) {

    }

    @Override
    public void setMenuButtonList(JSONArray menuJSONArray) {

    }

    @Override
    public void callCustomBlock(String functionData) {

    }

    @Override
    public void finishSelf() {
        SuningLog.i(TAG, "---finishSelf-11-");
        sendResultMsg("", REQUEST_FINISH_SELF);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_h5_close_btn) {
            SuningLog.i(TAG, "---onClick-11-");
            sendResultMsg("", REQUEST_FINISH_SELF);
        }
    }

    /**
     * Callbacks arrive through mHandler; onFailed and finishSelf are each followed by destroy() on
     * this view.
     */
    public interface OnResultListener {
        void onSuccess();
        void onFailed();
        void finishSelf();
        void onLoadFinish();
    }

}
