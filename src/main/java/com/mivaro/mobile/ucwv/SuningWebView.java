/*
 * Extends the WebView with a JavaScript-to-native plugin bridge plus hooks for the hosting page.
 * Page script calls JsBridge.exec on a background thread; the call is posted to the main thread
 * and handed to PluginManager, and replies come back through sendPluginResult, which builds a
 * javascript: URL and loads it with loadUrlIns. The hosting activity must forward onActivityResult
 * and onRequestPermissionsResult here and call handleDestroy before teardown; after mDestroyed is
 * set, loads and bridge calls are dropped.
 */
package com.mivaro.mobile.ucwv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;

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

    /**
     * Bridge calls arrive off the main thread, while WebView methods must run on it, so exec and
     * sendPluginResult post through this handler.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final PluginManager mPluginManager;

    private final SNWebViewClient mSNWebViewClient;

    private final SNWebChromeClient mSNWebChromeClient;

    private WebGLStatusListener mWebGLStatusListener;

    /**
     * 1 selects a hardware layer; any other value means no layer type.
     */
    private int mSurportWebGL;

    private boolean mClearTop;

    private boolean mEnableFinishWhen80Percent;

    /**
     * 拍照时照片的文件名，照片存于外部存储的Suning目录
     */
    private String mFileName;

    /**
     * May be null; every use checks it first.
     */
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
     * 页面告知是否支持WebGL
     */
    public interface WebGLStatusListener {

        void surportWebGL(boolean isSurport);
    }

    /**
     * 发起startActivityForResult或权限申请的插件，结果交给它
     */
    private Plugin mActivityResultPlugin;

    /**
     * Only one pending plugin each for activity results and for permissions; a second request
     * before the first result replaces the first.
     */
    private Plugin mPermissionResultPlugin;

    /**
     * Last non-javascript URL loaded or navigated to, kept by loadUrlIns, shouldOverrideUrlLoading
     * and backToHistory.
     */
    private String mCurLoadUrl;

    /**
     * Set by handleDestroy or destroy and never cleared, so the WebView cannot be revived.
     */
    private boolean mDestroyed;

    public SuningWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public SuningWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created first because the bridge and both clients call into it.
        mPluginManager = new PluginManager(this);
        WebSettings settings = getSettings();
        // Scripts must run for the page to reach the bridge registered below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String selfishUA = PluginExposeManager.getSelfishUA();
        if (!TextUtils.isEmpty(selfishUA)) {
            // The extra UA token is appended after a space to the default agent, leaving the
            // default intact; an empty token leaves it unchanged.
            settings.setUserAgentString(settings.getUserAgentString() + " " + selfishUA);
        }
        mSNWebViewClient = new SNWebViewClient();
        setWebViewClient(mSNWebViewClient);
        mSNWebChromeClient = new SNWebChromeClient();
        setWebChromeClient(mSNWebChromeClient);
        // Exposes JsBridge to page script as the global SNNativeBridge object.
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

    public SNWebChromeClient getWebChromeClient() {
        return mSNWebChromeClient;
    }

    public WebGLStatusListener getWebGLStatusListener() {
        return mWebGLStatusListener;
    }

    /**
     * 页面需要WebGL（1）时开启硬件加速
     */
    public void setSurportWebGL(int surportWebGL) {
        mSurportWebGL = surportWebGL;
        // Example: 1 gives a hardware layer; 0 or 2 give none.
        setLayerType(mSurportWebGL == 1 ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    /**
     * 打开已在历史中的链接时退回到该页，不再新增一页
     */
    public void setClearTop(boolean clearTop) {
        mClearTop = clearTop;
    }

    /**
     * 加载到80%即按加载完成处理
     */
    public void setEnableFinishWhen80Percent(boolean enable) {
        mEnableFinishWhen80Percent = enable;
    }

    public String getFileName() {
        return mFileName;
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
        // Null or empty URLs are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // javascript: URLs skip the plugin check so script calls are never taken over by a plugin.
        if (!url.startsWith("javascript:") && mPluginManager.onOverrideUrlLoading(url)) {
            return;
        }
        loadUrlIns(url);
    }

    /**
     * 直接加载链接
     */
    public void loadUrlIns(String url) {
        // After destruction loads are dropped, including plugin callbacks still queued on the
        // handler.
        if (mDestroyed || TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("javascript:")) {
            // javascript: URLs are not recorded, so getCurLoadUrl keeps the page address.
            mCurLoadUrl = url;
        }
        super.loadUrl(url);
    }

    public String getCurLoadUrl() {
        return mCurLoadUrl;
    }

    public Activity getActivity() {
        // Unwraps ContextWrapper layers until an Activity is found; an Activity wrapped in a theme
        // wrapper is returned, while an application context ends the loop with null.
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
        // Stored before launch so the result can be routed back; nothing is stored when no
        // Activity is found.
        mActivityResultPlugin = plugin;
        activity.startActivityForResult(intent, requestCode);
    }

    public void requestPermissions(Plugin plugin, Activity activity, String[] permissions, int requestCode) {
        if (activity == null) {
            return;
        }
        mPermissionResultPlugin = plugin;
        // Uses the platform Activity.requestPermissions, passing requestCode through unchanged.
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * 承载页面的onActivityResult需转到这里
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Codes 1014 and 1015 always go to the file chooser, so a plugin using them never receives
        // its result.
        if (requestCode == SNWebChromeClient.FILECHOOSER_RESULTCODE
                || requestCode == SNWebChromeClient.FILECHOOSER_CAMEAR) {
            mSNWebChromeClient.onFileChosen(requestCode, resultCode, intent);
            return;
        }
        Plugin plugin = mActivityResultPlugin;
        // Cleared before dispatch so each result is delivered once, and a plugin starting another
        // activity from inside the callback keeps its new registration.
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
        // Cleared before dispatch for the same reason as activity results.
        mPermissionResultPlugin = null;
        if (plugin != null) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 把插件结果送回页面，可在任意线程调用
     */
    public void sendPluginResult(PluginResult result, String callbackId) {
        // Example: callbackId cb1, status 1, message {"a":1}, keep false give
        // javascript:SNNativeBridgeCallback("cb1",1,{"a":1},false); only the id is quoted, so the
        // message must already be a valid script value.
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
        // Plugins are told first, then the flag is set, the bridge is detached from page script
        // and any current load is stopped.
        mPluginManager.onDestroy();
        mDestroyed = true;
        removeJavascriptInterface(JS_BRIDGE_NAME);
        stopLoading();
    }

    @Override
    public void destroy() {
        // Setting the flag makes any posted bridge call or callback skip its work once the WebView
        // is destroyed.
        mDestroyed = true;
        super.destroy();
    }

    /**
     * 页面js调用插件的入口，js线程调用，转到主线程执行
     */
    private class JsBridge {

        /**
         * On API 17 and later only annotated methods are visible to page script.
         */
        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId, final String args) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the post runs, not when it was queued, since destruction can
                    // happen in between.
                    if (!mDestroyed) {
                        mPluginManager.exec(service, action, callbackId, args);
                    }
                }
            });
        }
    }

    /**
     * Chrome client that runs the page's file choosing, video fullscreen and loading progress;
     * onFileChosen is reached through SuningWebView.onActivityResult.
     */
    public class SNWebChromeClient extends WebChromeClient {

        /**
         * Request codes reserved for the gallery and the camera.
         */
        public static final int FILECHOOSER_RESULTCODE = 1014;

        public static final int FILECHOOSER_CAMEAR = 1015;

        /**
         * At most one pending chooser callback; openFileChooser answers an earlier one with null
         * before replacing it.
         */
        private ValueCallback<Uri> mValueCallback;

        /**
         * 页面选择的文件由承载页面在onActivityResult中交给它
         */
        public ValueCallback<Uri> getValueCallback() {
            return mValueCallback;
        }

        /**
         * 选择结果交给页面：相册返回的文件，或拍下的照片；取消时交给页面空值
         */
        void onFileChosen(int requestCode, int resultCode, Intent intent) {
            ValueCallback<Uri> callback = mValueCallback;
            // Cleared first so the callback receives exactly one value.
            mValueCallback = null;
            if (callback == null) {
                return;
            }
            Uri result = null;
            // Example: gallery OK uses the returned data Uri; camera OK with no data falls back to
            // the saved file; cancel or another code sends null.
            if (resultCode == Activity.RESULT_OK) {
                result = intent == null ? null : intent.getData();
                if (result == null && requestCode == FILECHOOSER_CAMEAR && mFileName != null) {
                    // Same folder and name that openFileChooser handed to the camera; a missing
                    // file still yields null.
                    File picture = new File(new File(Environment.getExternalStorageDirectory(), "Suning"), mFileName);
                    if (picture.exists()) {
                        result = Uri.fromFile(picture);
                    }
                }
            }
            callback.onReceiveValue(result);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mOnVideoFullScreenListener != null) {
                mOnVideoFullScreenListener.onShowCustomView(view, callback);
            } else {
                // With no listener the custom view is dismissed at once, so the page leaves
                // fullscreen mode.
                callback.onCustomViewHidden();
            }
        }

        @Override
        public void onHideCustomView() {
            if (mOnVideoFullScreenListener != null) {
                mOnVideoFullScreenListener.onHideCustomView();
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mPluginInterface != null) {
                mPluginInterface.setLoadingProgress(newProgress);
            }
            // With the flag on, every update of 80 or more, such as 80, 90 and 100, ends loading
            // again; onPageFinished repeats it.
            if (mEnableFinishWhen80Percent && newProgress >= 80) {
                onPageLoading(false);
                if (mPluginInterface != null) {
                    mPluginInterface.hideLoadingProgress();
                }
            }
        }

        /**
         * 页面选择文件：capture为camera时拍照，否则从相册选
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            Activity activity = getActivity();
            if (activity == null) {
                // With no Activity the page gets null at once instead of waiting.
                uploadFile.onReceiveValue(null);
                return;
            }
            // An earlier different callback is answered with null so it is not left pending.
            if (mValueCallback != null && mValueCallback != uploadFile) {
                mValueCallback.onReceiveValue(null);
            }
            mValueCallback = uploadFile;
            if ("camera".equals(capture)) {
                File dir = new File(Environment.getExternalStorageDirectory(), "Suning");
                dir.mkdirs();
                // A milliseconds name gives each capture its own file; onFileChosen reads this
                // field back.
                mFileName = System.currentTimeMillis() + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority is the package name plus .ucwv.fileprovider, separate from the
                // share one, and must be declared for the app.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".ucwv.fileprovider", new File(dir, mFileName)));
                // Grants the camera app write access to the content Uri it saves into.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, FILECHOOSER_CAMEAR);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(TextUtils.isEmpty(acceptType) ? "image/*" : acceptType);
                activity.startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            }
        }
    }

    /**
     * Client that routes navigation, serves local resource files, tracks page start and finish,
     * and reports load errors to both listeners.
     */
    public class SNWebViewClient extends WebViewClient {

        /**
         * Set on the first finished page and never reset.
         */
        private boolean loadedOneFinish;

        /**
         * @return 是否已有页面加载完成
         */
        public boolean isLoadedOneFinish() {
            return loadedOneFinish;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Order matters: plugins first, then the page-load listener, then the clear-top
            // history check; only if none claims the URL is it recorded and loaded.
            if (mPluginManager.onOverrideUrlLoading(url)) {
                return true;
            }
            if (mOnPageLoadListener != null && mOnPageLoadListener.handleRedirect(view, url)) {
                return true;
            }
            if (mClearTop && backToHistory(url)) {
                return true;
            }
            mCurLoadUrl = url;
            return false;
        }

        private boolean backToHistory(String url) {
            WebBackForwardList history = copyBackForwardList();
            if (history == null) {
                return false;
            }
            // Searches back entries from newest to oldest; example, current index 4 and a match at
            // 1 gives goBackOrForward(-3).
            for (int i = history.getCurrentIndex() - 1; i >= 0; i--) {
                if (url.equals(history.getItemAtIndex(i).getUrl())) {
                    goBackOrForward(i - history.getCurrentIndex());
                    mCurLoadUrl = url;
                    return true;
                }
            }
            return false;
        }

        /**
         * vfast已下载到本地的资源直接用本地文件
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl() == null ? null : request.getUrl().toString();
            // A null URL is passed on as is; a null file lets the WebView fetch over the network.
            File file = ResUtils.getLocalFile(getContext(), url);
            if (file == null) {
                return null;
            }
            try {
                // The type comes from the URL's extension; an unknown extension gives a null type.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(url));
                // The stream is opened here and handed to the WebView to read.
                return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(file));
            } catch (FileNotFoundException e) {
                SuningLog.w(TAG, e);
                return null;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Loading starts before the listener runs, so subclasses and the host see the change
            // first.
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
            // Stays true for the life of this client, even after later loads.
            loadedOneFinish = true;
            onPageLoading(false);
            if (mPluginInterface != null) {
                mPluginInterface.hideLoadingProgress();
                // Shows whatever title the WebView has at finish, which may be null or empty.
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
            // The dedicated error listener is told before the page-load listener; either may be
            // null.
            if (mOnReceivedErrorListener != null) {
                mOnReceivedErrorListener.onReceivedError(view, error.getErrorCode(), description, failingUrl);
            }
            if (mOnPageLoadListener != null) {
                mOnPageLoadListener.onReceivedError(view, error.getErrorCode(), description, failingUrl);
            }
        }
    }
}
