package com.mivaro.mobile.ucwv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginManager;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;
import com.mivaro.mobile.vfast.util.ResUtils;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 带js插件桥的webview：页面经 {@link #JS_BRIDGE_NAME}.exec(service, action, callbackId, args) 调用插件，
 * 结果以 {@link #JS_CALLBACK_NAME}(callbackId, status, message, keepCallback) 回到页面
 */
public class SuningWebView extends WebView {

    private static final String TAG = "SuningWebView";

    public static final String JS_BRIDGE_NAME = "SNNativeBridge";

    public static final String JS_CALLBACK_NAME = "SNNativeBridgeCallback";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final PluginManager mPluginManager;

    private final SNWebViewClient mSNWebViewClient;

    private SNPluginInterface mPluginInterface;

    private OnPageLoadListener mOnPageLoadListener;

    private OnReceivedErrorListener mOnReceivedErrorListener;

    private OnVideoFullScreenListener mOnVideoFullScreenListener;

    /**
     * 页面视频全屏与退出全屏
     */
    public interface OnVideoFullScreenListener {

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();
    }

    /**
     * 发起startActivityForResult或权限申请的插件，结果交给它
     */
    private Plugin mActivityResultPlugin;

    private Plugin mPermissionResultPlugin;

    private String mCurLoadUrl;

    private boolean mDestroyed;

    public SuningWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public SuningWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPluginManager = new PluginManager(this);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String selfishUA = PluginExposeManager.getSelfishUA();
        if (!TextUtils.isEmpty(selfishUA)) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + selfishUA);
        }
        mSNWebViewClient = new SNWebViewClient();
        setWebViewClient(mSNWebViewClient);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (mOnVideoFullScreenListener != null) {
                    mOnVideoFullScreenListener.onShowCustomView(view, callback);
                } else {
                    callback.onCustomViewHidden();
                }
            }

            @Override
            public void onHideCustomView() {
                if (mOnVideoFullScreenListener != null) {
                    mOnVideoFullScreenListener.onHideCustomView();
                }
            }
        });
        addJavascriptInterface(new JsBridge(), JS_BRIDGE_NAME);
    }

    public void setPluginInterface(SNPluginInterface pluginInterface) {
        mPluginInterface = pluginInterface;
    }

    public SNPluginInterface getPluginInterface() {
        return mPluginInterface;
    }

    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    public SNWebViewClient getSNWebViewClient() {
        return mSNWebViewClient;
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        mOnPageLoadListener = listener;
    }

    public void setOnReceivedErrorListener(OnReceivedErrorListener listener) {
        mOnReceivedErrorListener = listener;
    }

    public void setOnVideoFullScreenListener(OnVideoFullScreenListener listener) {
        mOnVideoFullScreenListener = listener;
    }

    /**
     * 加载链接，插件接管的链接不再加载
     */
    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("javascript:") && mPluginManager.onOverrideUrlLoading(url)) {
            return;
        }
        loadUrlIns(url);
    }

    /**
     * 直接加载链接
     */
    public void loadUrlIns(String url) {
        if (mDestroyed || TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("javascript:")) {
            mCurLoadUrl = url;
        }
        super.loadUrl(url);
    }

    public String getCurLoadUrl() {
        return mCurLoadUrl;
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void startActivityForResult(Plugin plugin, Intent intent, int requestCode) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        mActivityResultPlugin = plugin;
        activity.startActivityForResult(intent, requestCode);
    }

    public void requestPermissions(Plugin plugin, Activity activity, String[] permissions, int requestCode) {
        if (activity == null) {
            return;
        }
        mPermissionResultPlugin = plugin;
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * 承载页面的onActivityResult需转到这里
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Plugin plugin = mActivityResultPlugin;
        mActivityResultPlugin = null;
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * 承载页面的onRequestPermissionsResult需转到这里
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Plugin plugin = mPermissionResultPlugin;
        mPermissionResultPlugin = null;
        if (plugin != null) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 把插件结果送回页面，可在任意线程调用
     */
    public void sendPluginResult(PluginResult result, String callbackId) {
        final String js = "javascript:" + JS_CALLBACK_NAME + "(" + org.json.JSONObject.quote(callbackId)
                + "," + result.getStatus() + "," + result.getMessage() + "," + result.getKeepCallback() + ")";
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadUrlIns(js);
            }
        });
    }

    /**
     * 页面开始或结束加载
     */
    protected void onPageLoading(boolean loading) {
    }

    public boolean hasDestroyed() {
        return mDestroyed;
    }

    /**
     * 页面销毁前调用：断开js桥，之后不再加载
     */
    public void handleDestroy() {
        mPluginManager.onDestroy();
        mDestroyed = true;
        removeJavascriptInterface(JS_BRIDGE_NAME);
        stopLoading();
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        super.destroy();
    }

    /**
     * 页面js调用插件的入口，js线程调用，转到主线程执行
     */
    private class JsBridge {

        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId, final String args) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mDestroyed) {
                        mPluginManager.exec(service, action, callbackId, args);
                    }
                }
            });
        }
    }

    public class SNWebViewClient extends WebViewClient {

        private boolean loadedOneFinish;

        /**
         * @return 是否已有页面加载完成
         */
        public boolean isLoadedOneFinish() {
            return loadedOneFinish;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mPluginManager.onOverrideUrlLoading(url)) {
                return true;
            }
            if (mOnPageLoadListener != null && mOnPageLoadListener.handleRedirect(view, url)) {
                return true;
            }
            mCurLoadUrl = url;
            return false;
        }

        /**
         * vfast已下载到本地的资源直接用本地文件
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl() == null ? null : request.getUrl().toString();
            File file = ResUtils.getLocalFile(getContext(), url);
            if (file == null) {
                return null;
            }
            try {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(url));
                return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(file));
            } catch (FileNotFoundException e) {
                SuningLog.w(TAG, e);
                return null;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            onPageLoading(true);
            if (mPluginInterface != null) {
                mPluginInterface.showLoadingProgress();
            }
            if (mOnPageLoadListener != null) {
                mOnPageLoadListener.onBeforePageLoad(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadedOneFinish = true;
            onPageLoading(false);
            if (mPluginInterface != null) {
                mPluginInterface.hideLoadingProgress();
                mPluginInterface.showTitle(view.getTitle());
            }
            if (mOnPageLoadListener != null) {
                mOnPageLoadListener.onAfterPageLoad(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String failingUrl = request.getUrl() == null ? null : request.getUrl().toString();
            String description = error.getDescription() == null ? null : error.getDescription().toString();
            SuningLog.e(TAG, "onReceivedError " + error.getErrorCode() + " " + failingUrl);
            if (mOnReceivedErrorListener != null) {
                mOnReceivedErrorListener.onReceivedError(view, error.getErrorCode(), description, failingUrl);
            }
            if (mOnPageLoadListener != null) {
                mOnPageLoadListener.onReceivedError(view, error.getErrorCode(), description, failingUrl);
            }
        }
    }
}
