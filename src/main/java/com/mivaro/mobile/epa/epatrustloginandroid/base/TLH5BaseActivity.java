/*
 * Hosts an H5 page in a WebView under a title bar and connects the page to native code. onCreate
 * binds the title bar, error view and WebView, then setupWebView applies settings and installs the
 * page clients, calling the subclass hook onWebViewReady last. Page JavaScript reaches the
 * activity through prompt() calls carrying JSON with a methodName, which handleJsPrompt
 * dispatches. Title and right-button changes are stored in fields and then applied through
 * uiHandler messages. Navigation to the login page is sent through the native login flow. APK and
 * non-http links go to other apps, and subclasses decide the remaining http(s) links.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.epa.epatrustloginandroid.R;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginManager;
import com.mivaro.mobile.epa.epatrustloginandroid.api.LoginUrls;
import com.mivaro.mobile.epa.epatrustloginandroid.utils.TLWebViewUtils;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.ActivityUtil;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.TrustLoginConstants;
import com.mivaro.mobile.epa.epatrustloginandroid.view.TLH5TitleBar;

import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply getPageUrl, onWebViewReady and shouldOverrideUrl; the page-started and
 * page-finished hooks default to doing nothing.
 */
public abstract class TLH5BaseActivity extends TLBaseActivity{
    final protected static String TAG = TLH5BaseActivity.class
			.getSimpleName();

    protected WebView webView;
    protected TLH5TitleBar titleBar;
    private String pageTitle;
    /**
     * Buttons from the latest showRightButtonMenu call. refreshRightButton shows a text button
     * only when exactly one item is present, and the image view otherwise.
     */
    protected List<RightButtonItem> rightButtonItems = new ArrayList<>();

    /**
     * State of the single button registered through showRightButtons. setRightButtons fills these
     * fields, and the click listener built in showRightButton reads them later, at click time.
     */
    private String rightButtonTitle;
    private String rightButtonParams;
    private String rightButtonCallBack;
    private String rightButtonLocalCallBack;

    /**
     * One entry of the showRightButtonMenu JSON array, filled from the keys title, callBack and
     * params.
     */
    public class RightButtonItem{
        public String title;
        public String callBack;
        public String params;
    }

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showRightButton();
                    break;
                case 2:
                    refreshRightButton();
                    break;
                case 3:
                    titleBar.setTitleText(pageTitle);
                    break;
                case 5:
                    webView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * URL of the last failed load, recorded by onReceivedError and reloaded by the retry button.
     */
    private String retryUrl;

    /**
     * Receives the optBoolean result from the showOrHiddenNavigationBar bridge call, so a missing
     * or non-boolean jsonValue hides the bar.
     */
    void setNavigationBarVisible(Boolean visible) {
        if (visible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back steps through the WebView history first and leaves the activity only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The title bar and error view are bound before setupWebView because the clients it installs
     * update both while pages load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tl_activity_epa_h5_base_layout);
        bindTitleBar();
        errorView = findViewById(R.id.error);
        // Retry reloads the failing URL recorded in onReceivedError and brings the WebView back in
        // place of the error view.
        errorView.findViewById(R.id.retry).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.loadUrl(retryUrl);
                        webView.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                    }
                });
        findWebView();
        setupWebView();
    }

    /**
     * The title-bar back button mirrors the system back key but calls finish directly. The close
     * button always finishes, whatever the history.
     */
    protected void bindTitleBar() {
        titleBar = (TLH5TitleBar) findViewById(R.id.tb_epa_h5_base);
        titleBar.setBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        titleBar.setCloseOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected abstract String getPageUrl();

    protected void onH5PageStarted(WebView view, String url) {

    }

    protected void onH5PageFinished() {

    }

    /**
     * Runs as the last step of setupWebView, after the settings and both clients are in place.
     */
    protected abstract void onWebViewReady();

    /**
     * Decides http(s) navigations that are neither login-page redirects nor .apk links. The
     * returned value goes straight back to the WebView, where true means the WebView does not load
     * the URL itself.
     */
    protected abstract boolean shouldOverrideUrl(WebView view, String url);

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    protected View errorView;

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    protected void setupWebView() {
        // On API 11 through 16 the platform exposes a built-in JavaScript bridge object under this
        // name, and it is removed before any page loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        WebSettings webSetting = webView.getSettings();
        if (webSetting != null) {
            webSetting.setJavaScriptEnabled(true);
            webSetting.setSavePassword(false);
            webSetting.setAllowFileAccess(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true); // 允许使用js弹窗
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setUseWideViewPort(true);
            webSetting.setBuiltInZoomControls(true);
            webSetting.setSupportZoom(true);
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Two tokens are appended to the existing user agent: first the host app's version
            // name, then TrustLoginConstants.appVersion. Each call reads the agent back, so the
            // second token follows the first.
            String appVersion = DeviceInfoUtil
                    .getVerName(getApplicationContext());
            webSetting.setUserAgentString(webSetting.getUserAgentString()
                    .concat("; EBuy-SNYifubao/" + appVersion));
            webSetting.setUserAgentString(webSetting.getUserAgentString()
                    .concat("; SNYifubaoPlugin/" + TrustLoginConstants.appVersion));

            // HTML5 (localStorage)
            webSetting.setDomStorageEnabled(true);

            // HTML5 (application cache api)
            webSetting.setAppCacheMaxSize(8 * 1024 * 1024);
            // Application cache files go in the app's cache directory, capped by the size set just
            // above: 8 * 1024 * 1024 = 8,388,608 bytes.
            webSetting.setAppCachePath(activity.getApplicationContext()
                    .getCacheDir().getAbsolutePath());
            webSetting.setAppCacheEnabled(true);

            webSetting.setAllowFileAccess(true);
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

            // File access stays on, but pages loaded from file: URLs cannot read other files or
            // other origins through scripts.
            disableUniversalFileAccess(webSetting);
        }

        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        // These two clients route page lifecycle events, navigation and JavaScript dialogs into
        // the nested classes below.
        webView.setWebViewClient(new H5WebViewClient());
        webView.setWebChromeClient(new H5ChromeClient());
        onWebViewReady();

    }

    /**
     * Called through handler message 2 after parseRightButtonItems has filled the list. With one
     * item, a click runs the page function named by callBack with empty parentheses. With zero
     * items, or with two or more, the text button is hidden and the image view is shown.
     */
    protected void refreshRightButton(){
        if(rightButtonItems.size() == 1){
            final RightButtonItem item = rightButtonItems.get(0);
            titleBar.setRightButtonVisibility(View.VISIBLE);
            titleBar.setRightButtonText(item.title);
            titleBar.setRightImageViewVisibility(View.GONE);
            titleBar.setRightButtonOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    webView.loadUrl("javascript:" + item.callBack + "()");
                }
            });
        } else {
            LogUtils.e("rightButtonItems " + rightButtonItems.size());
            titleBar.setRightImageViewVisibility(View.VISIBLE);
            titleBar.setRightButtonVisibility(View.GONE);
        }

    }

    /**
     * The listener reads the fields at click time, so a later setRightButtons call changes what an
     * existing button runs. Example: titles [Set], params [1], callBacks [onSet] and no callLocal
     * load javascript:onSet(1). When callLocal is non-empty, the click loads nothing.
     */
    private void showRightButton(){
        titleBar.setRightButtonVisibility(View.VISIBLE);
        titleBar.setRightButtonText(rightButtonTitle);

        titleBar.setRightButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(rightButtonLocalCallBack)){
                    webView.loadUrl("javascript:" + rightButtonCallBack + "(" + rightButtonParams + ")");
                }
            }
        });
    }

    private class H5WebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The close button appears only once there is history to go back through. On the first
            // page, back already finishes the activity.
            if (webView.canGoBack()) {
                titleBar.setCloseVisibility(View.VISIBLE);
            } else {
                titleBar.setCloseVisibility(View.GONE);
            }
            // Each finished page puts its document title on the bar, replacing any title set
            // earlier through updateTitle.
            titleBar.setTitleText(view.getTitle());
            onH5PageFinished();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            onH5PageStarted(view, url);
            // Right-side buttons are hidden at every page start, so each page has to register its
            // buttons again through the bridge.
            titleBar.setRightButtonVisibility(View.GONE);
            titleBar.setRightImageViewVisibility(View.GONE);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Saves the failing URL for the retry button and stops loading. The view swap goes through
         * uiHandler message 5.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            try {
                retryUrl=failingUrl;
                webView.stopLoading();
                uiHandler.sendEmptyMessage(5);
                titleBar.setTitleText("加载失败");
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the load rather than proceeding, and the user sees a
            // toast.
            handler.cancel();
            ToastUtil.showMessage("证书异常");
        }

        /**
         * A link to the login page without gateway=true starts native login and, on success, loads
         * the URL built by TLWebViewUtils.getTargetUrl. http(s) links ending in .apk are opened
         * with ACTION_VIEW and return false. Other http(s) links return shouldOverrideUrl's
         * answer. Any other scheme is handed to an external app. Each path not returning earlier
         * ends at return true, so the WebView does not load the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e("WebViewUrl" , url);
            if (url != null) {
                if (url.contains(LoginUrls.getInstance().getIdsLoginUrl()) && needsGatewayParam(url)) {
                    TrustLoginManager.loginSuccess = false;
                    loginWithCallback(new TrustLoginManager.LoginStateListener() {
                        @Override
                        public void onLoginResult(boolean isSuccess) {
                            // The login result can arrive after the activity is gone, so the
                            // target loads only when the activity is still alive and login
                            // succeeded.
                            if (!ActivityUtil.isActivityDead(activity) && isSuccess) {
                                String targetUrl = TLWebViewUtils.getTargetUrl(url);
                                webView.loadUrl(targetUrl);
                            }
                        }
                    });

                } else if(url.startsWith("http") || url.startsWith("https")) {
                    if (url.endsWith(".apk")) {
                        Intent startIntent = new Intent();
                        startIntent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        startIntent.setData(uri);
                        activity.startActivity(startIntent);
                        return false;
                    }

                    return TLH5BaseActivity.this.shouldOverrideUrl(view, url);
                }else{
                    // A URI with a non-http scheme, such as tel:, goes to whichever app handles
                    // it. If no app does, the exception is logged and the URL is still reported as
                    // handled.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setData(uri);
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                }
                return true;
            }
            return false;
        }

    }

    /**
     * True while the URL lacks gateway=true, which getTargetUrl appends for off-site targets. A
     * login URL that already carries it is not sent through native login again.
     */
    private boolean needsGatewayParam(String url) {
        return !url.contains("gateway=true");
    }

    private class H5ChromeClient extends WebChromeClient {

        /**
         * Decoded once on first request and then reused as the poster for videos that have none.
         */
        Bitmap defalteBitmap;
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (defalteBitmap == null) {
                defalteBitmap = BitmapFactory.decodeResource(
                        TLH5BaseActivity.this.getResources(),
                        R.drawable.tl_appicon);
            }
            return defalteBitmap;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Returning true tells the WebView the dialog is handled here. The page's alert()
            // stays blocked until result.confirm runs from the dialog.
            showJsAlert(message, result);
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            // Returning true claims the prompt, and every branch of handleJsPrompt confirms the
            // result, including unknown methods and failures, so the page's prompt() call always
            // returns.
            handleJsPrompt(message, result);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            titleBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }

    /**
     * Returns the first element of the array under key, or an empty string when the key is
     * missing, the array is empty, or the value is not an array. A non-string first element throws
     * ClassCastException, which the caller's catch handles.
     */
    private String optFirstString(JSONObject jsonObject, String key){
        String result = "";
        if(jsonObject.has(key)) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray(key);
                if(jsonArray.length() > 0) {
                    result = (String) jsonArray.get(0);
                }
            } catch (JSONException e) {
            }
        }

        return result;
    }

    /**
     * Parses the message synchronously, then asks the handler to redraw. On malformed JSON the
     * list is empty and the redraw shows the image view.
     */
    public void setRightButtonItems(String message) {
        parseRightButtonItems(message);
        uiHandler.sendEmptyMessage(2);
    }

    public void setRightButtons(String message){
        // 显示JS注册的右边按钮，点击之后执行对应的JS 代码
        // {“titles”: [“设置”], “params”: [“param1”], “callBacks”: [“JS-callback”]}
        try {
            // The callbacks are cleared first so that a failed parse further down does not leave
            // the previous button's callbacks in place.
            rightButtonCallBack = "";
            rightButtonLocalCallBack = "";

            JSONObject jsonObject = new JSONObject(message);
            rightButtonTitle = optFirstString(jsonObject, "titles");
            rightButtonParams = optFirstString(jsonObject, "params");
            rightButtonCallBack = optFirstString(jsonObject, "callBacks");
            rightButtonLocalCallBack = optFirstString(jsonObject, "callLocal");

            // The button is shown only when a title exists. Without one, the fields are still
            // updated and the title bar is left as it was.
            if(!TextUtils.isEmpty(rightButtonTitle)) {
              uiHandler.sendEmptyMessage(1);
            }
        } catch(Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Expects a JSON array of objects, each with title, callBack and params strings. One missing
     * key fails the whole message and empties the list. Example: [{"title":"A","callBack":"f"}]
     * lacks params and yields no items.
     */
    private void parseRightButtonItems(String message) {
        try {
            rightButtonItems.clear();
            LogUtils.e("Ravel",message);
            JSONArray itemArray = new JSONArray(message);
            for(int i = 0; i < itemArray.length() ; i++){
                JSONObject itemObject = itemArray.getJSONObject(i);
                RightButtonItem item = new RightButtonItem();
                item.title = itemObject.getString("title");
                item.callBack = itemObject.getString("callBack");
                item.params = itemObject.getString("params");
                rightButtonItems.add(item);
            }
            LogUtils.e("rightButtonItems " + rightButtonItems.size());
        } catch (JSONException e) {
            rightButtonItems.clear();
            e.printStackTrace();
        }
    }

    /**
     * Stores the title and applies it through handler message 3. The next finished page replaces
     * it with its own document title.
     */
    public void updateTitle(String title) {
        pageTitle = title;
        uiHandler.sendEmptyMessage(3);
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK confirms the JsResult, which
     * lets the page's alert() return.
     */
    private void showJsAlert(String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok,
                new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        result.confirm();
                    }
                });
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    private void findWebView() {
        webView = (WebView) findViewById(R.id.wv_epa_h5_base);
    }

    /**
     * Expects prompt text like {"methodName":..., "jsonValue":...}, where jsonValue is read as a
     * string, boolean or object depending on the method. Example: {"methodName":"getOS"} makes
     * prompt() return "Android".
     */
    private void handleJsPrompt(String json, JsPromptResult result) {
        LogUtils.e("paseJsJson =  " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String methodName = jsonObject.getString("methodName");
            //绑卡返回
            if ("YFBGetBankCardIDFromBWC".equals(methodName)) {
                String cardId = jsonObject.getString("jsonValue");
                // returnCardId sets the result and finishes the activity before the prompt is
                // confirmed.
                returnCardId(cardId);
                result.confirm();
            } else if ("syncCookie".equals(methodName)) {
                result.confirm();
            } else if ("getOS".equals(methodName)) {
                result.confirm("Android");
            } else if ("updateTitle".equals(methodName)) {
                String title = jsonObject.getString("jsonValue");
                updateTitle(title);
                result.confirm();
            }else if ("showRightButtonMenu".equals(methodName)) {
                String message = jsonObject.getString("jsonValue");
                setRightButtonItems(message);
                result.confirm();
            } else if ("showRightButtons".equals(methodName)) {
                String message = jsonObject.getString("jsonValue");
                setRightButtons(message);
                result.confirm();
            } else if ("closeWebView".equals(methodName)) {
                result.confirm();
                finish();
            } else if ("toHomeActivity".equals(methodName)) {
                result.confirm();
                finish();
            } else if ("callPhoneNumber".equals(methodName)) {
                String phoneNum = jsonObject.getString("jsonValue");
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Uri uri = Uri.parse("tel:"+phoneNum);
                Intent it = new Intent();
                it.setAction(Intent.ACTION_DIAL);
                it.setData(uri);
                startActivity(it);
                result.confirm();
            } else if ("getNetworkType".equals(methodName)) {
                String netType = DeviceInfoUtil.getNetworkType(activity);
                result.confirm(netType);
            } else if ("getCameraPermission".equals(methodName)) {
                // Probes the camera by opening it. Success reports 'true' to the page function
                // cameraPession and releases the camera at once. A null camera or an exception
                // reports 'false'.
                try {
                    Camera mCamera = Camera.open();
                    if (mCamera == null) {
                        webView.loadUrl("javascript:cameraPession" + "('false')");
                    } else {
                        webView.loadUrl("javascript:cameraPession" + "('true')");
                        mCamera.release();
                    }
                } catch (Exception e) {
                    webView.loadUrl("javascript:cameraPession" + "('false')");
				}
                result.confirm();
            } else if ("showOrHiddenNavigationBar".equals(methodName)) {
                Boolean isNav = jsonObject.optBoolean("jsonValue");
                setNavigationBarVisible(isNav);
                result.confirm();
            } else if ("setH5PageInfo".equals(methodName)) {
                // A missing or non-object jsonValue gives null here. The exception that follows is
                // caught below, which still confirms the prompt.
                JSONObject jsonObj =  jsonObject.optJSONObject("jsonValue");
                String title = jsonObj.getString("pageTitle");
                parseTitleSegments(title);
                result.confirm();
            } else {
                result.confirm();
            }
        } catch (Exception e) {
            LogUtils.e(e);
            result.confirm();
        }
    }

    private void parseTitleSegments(String title) {
        String[] split = title.split("-");
        for (int i = 0; i < split.length; i++) {
            if (!TextUtils.isEmpty(split[i])) {

            }
        }
    }

    /**
     * Passes cardId back to the caller as the cardId extra with RESULT_OK, then closes the
     * activity.
     */
    public void returnCardId(String cardId) {
        Intent intent = new Intent();
        intent.putExtra("cardId", cardId);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 禁止 file 协议页面跨源访问文件
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void disableUniversalFileAccess(WebSettings settings) {
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }
}
