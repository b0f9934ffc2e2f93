/*
 * Hosts a web page in a WebView and bridges it to native code. onCreate reads the "url" extra and
 * pulls a backUrl out of it. Depending on PayKernelApplication.isEpa() it either loads the page at
 * once or first asks CookieLoader for a ticket and wraps the url in a ticket redirect. Page
 * JavaScript calls back through alert and prompt hooks: a prompt carries a JSON command that can
 * report a close result, set needShowAlert, or start a camera or gallery image upload whose
 * outcome is posted to a named JavaScript function. File chooser requests, permission results and
 * activity results all meet in deliverFileResult, which hands the chosen Uri to whichever pending
 * callback is set.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.FileUtil;
import com.mivaro.mobile.epa.kits.utils.PermissionUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.BusinessCallManager;
import com.mivaro.mobile.paysdk.kernel.CookieLoader;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.utils.AppInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.JsBridge;
import com.mivaro.mobile.paysdk.kernel.utils.JsonParamBuilder;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.MediaPickerUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SmsCodeValidator;
import com.mivaro.mobile.paysdk.kernel.view.dialog.ChooseImageDialog;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class PaySdkWapActivity extends BaseActivity {
    private RelativeLayout errorLayout;
    protected ImageView closeButton;
    protected ImageView backButton;
    /**
     * In this class only the closeNeedShowAlert prompt sets this, and only to true; nothing here
     * resets it.
     */
    protected boolean needShowAlert;
    private RelativeLayout rootLayout;

    private WebView webView;
    private TextView titleView;
    private String url;
    /**
     * Decoded from the backUrl query parameter of the starting url; stays null when that parameter
     * is absent, which turns off the prefix check in WebClient.
     */
    private String backUrl;
    /**
     * Read from the "defTitle" extra in setupWebView; updateTitle falls back to it when a page
     * title is empty or rejected.
     */
    private String defaultTitle;

    protected ChooseImageDialog chooseDialog;
    /**
     * Non-null while a chooseImageAndUpload request is pending; its own success and failure
     * handlers set it back to null. In onActivityResult it is checked before fileChooserCallback.
     */
    protected ImageUploader.ImageUploadCallback imageUploadCallback;

    /**
     * filePermissions and cameraPermissions hold the same three permissions; storagePermissions
     * leaves out CAMERA.
     */
    protected final String[] filePermissions = new String[]{WRITE_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE, CAMERA};
    protected final String[] cameraPermissions = new String[]{WRITE_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE, CAMERA};
    protected final String[] storagePermissions = new String[]{WRITE_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE};
    protected final String videoMimeType = "video/*";
    /**
     * Tells the dismiss listener that a dialog button already produced an outcome, so a dismiss
     * does not deliver a second null result; reset on every dismiss.
     */
    protected boolean fromDialog;
    /**
     * Prepared by the video path and returned as the result for request code 11 when that request
     * succeeds.
     */
    protected Uri imageUri;
    /**
     * Prepared by the camera path; request code 12 turns it into a Uri, it goes to
     * ImageUploader.upload, and it is deleted after the upload finishes.
     */
    protected File cameraFile;
    /**
     * Callback passed to onShowFileChooser; deliverFileResult answers it with a Uri array on
     * Lollipop and above and then clears it.
     */
    protected ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Single-Uri callback that request code 13 and deliverFileResult below Lollipop answer, then
     * clear.
     */
    protected ValueCallback<Uri> uploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_kernel_comm_webview);
        // May be null; parseBackUrl checks for null and setupWebView shows a toast instead of
        // loading.
        url = getIntent().getStringExtra("url");
        //初始化跳转Url
        parseBackUrl(url);
        // Must come before either load path, since setupWebView and showErrorPage use the views
        // found here.
        initViews();
        // On the ticket path, setupWebView runs only from the CookieLoader callback, and only for
        // the accepted response codes.
        if (!PayKernelApplication.isEpa()) {
            //增加Ticket请求
            fetchTicket();
        } else {
            setupWebView();
        }
    }

    /**
     * 获取Ticket
     */
    private void fetchTicket() {
        // Response handling: null data shows a blank error page. res_code "0" with non-empty
        // ticket, snuid and sysCode rewrites url and loads it; "0" with an empty one shows the
        // code. "4" loads the untouched url. Any other code shows its res_message, and a missing
        // res_code shows the error without a code. getString throws when a key is absent, so "0"
        // without a "ticket" key ends in the catch with a blank error page rather than the code.
        CookieLoader.getInstance().load(this, SNPayCookieType.PWDSDK, url, new CookieLoader.CookieCallback() {
            @Override
            public void onResult(KernelConfig.SDKResult result, String data) {
                if (data == null) {
                    showErrorPage("", "");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("res_code")) {
                            String resCode = jsonObject.getString("res_code");
                            if ("0".equals(resCode)) {
                                String ticket = jsonObject.getString("ticket");
                                String snuid = jsonObject.getString("snuid");
                                String sysCode = jsonObject.getString("sysCode");
                                if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(snuid) && !TextUtils.isEmpty(sysCode)) {
                                    appendTicketParams(ticket, snuid, sysCode);
                                    setupWebView();
                                } else {
                                    showErrorPage(resCode, "");
                                }
                            } else if ("4".equals(resCode)) {
                                setupWebView();
                            } else {
                                String message = jsonObject.getString("res_message");
                                showErrorPage(resCode, message);
                            }
                        } else {
                            String message = jsonObject.getString("res_message");
                            showErrorPage("", message);
                        }
                    } catch (JSONException e) {
                        showErrorPage("", "");
                    }
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    protected void initViews() {
        webView = (WebView) findViewById(R.id.wapview);
        errorLayout = (RelativeLayout) findViewById(R.id.error_lay);
        rootLayout = (RelativeLayout) findViewById(R.id.pay_common_wap_layout);
        // The background, title color, title visibility and back icon are forced here whatever the
        // layout declares.
        rootLayout.setBackgroundColor(Color.WHITE);

        titleView = (TextView) findViewById(R.id.sheet_pay_wapview_title_tv);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(View.VISIBLE);

        backButton = (ImageView) findViewById(R.id.imageView_back);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.pay_kernel_header_back_black));
        closeButton = (ImageView) findViewById(R.id.imageView_close);
    }

    /**
     * 返回上一页<br>
     * true：关闭当前页面
     */
    public boolean goBackIfPossible() {
        // Returns true when the caller should close the page. It steps back only when the WebView
        // has history and is shown, so while showErrorPage has hidden it, back closes the page.
        boolean finish = true;
        if (webView != null && webView.canGoBack() && webView.isShown()) {
            webView.goBack();
            finish = false;
        }
        return finish;
    }

    /**
     * 配置WebView
     */
    private void setupWebView() {
        // Removes three named JavaScript interfaces before any page loads; exceptions are ignored
        // so setup continues when the WebView does not have them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");
                    webView.removeJavascriptInterface("accessibilityTraversal");
                    webView.removeJavascriptInterface("accessibility");
                }
            } catch (Exception ignored) {
            }
        }

        // Installs a default CookieHandler only when none is set, so an existing process-wide
        // handler is kept.
        if (CookieHandler.getDefault() == null) {
            LogUtil.debug("PaySdkWapActivity", "CookieHandler　== null");
            WapCookieHelper.initCookieHandler(this);
        }

        WebSettings settings = webView.getSettings();
        // JavaScript must stay on for the alert and prompt bridge in ChromeClient; local file
        // access is turned off here and, from Jelly Bean, for file URLs too.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        // Appends a client-type tag and KernelConfig.merchantId to the WebView's default user
        // agent; it runs once per setup, so the suffix is added only once per page.
        settings.setUserAgentString(settings.getUserAgentString().concat(";ClientType/Android;SNPaySdk/" + KernelConfig.merchantId));

        //设置长按监听
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());

        defaultTitle = getIntent().getStringExtra("defTitle");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showMessage("网络地址为空");
        } else {
            // url is the original address or, on the ticket path, the ticket URL that redirects to
            // it.
            SNInstrumentation.loadUrl(webView, url);
        }
    }

    private void appendTicketParams(String ticket, String snuid, String sysCode) {
        // Falls back to the unencoded url if UTF-8 encoding throws. Example: url "a/b?x=1" encodes
        // to "a%2Fb%3Fx%3D1" and becomes ticketUrl +
        // "?ticket=T&agentType=android&snuid=U&sysCode=S&sceneCode=2&targetUrl=a%2Fb%3Fx%3D1".
        String encodedUrl = this.url;
        try {
            encodedUrl = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(ConfigManager.getInstance().ticketUrl)
                .append("?ticket=").append(ticket)
                .append("&agentType=android")
                .append("&snuid=").append(snuid)
                .append("&sysCode=").append(sysCode)
                .append("&sceneCode=2")
                .append("&targetUrl=").append(encodedUrl);
        this.url = builder.toString();
    }

    /**
     * 场景跳转URL
     */
    private void parseBackUrl(String url) {
        // contains only pre-filters on the text "backUrl" anywhere in the url;
        // AppInfoUtil.getQueryParam extracts the value, and decoding it lets it be prefix-matched
        // against plain navigation URLs in WebClient.
        if (null != url && url.contains("backUrl")) {
            try {
                backUrl = URLDecoder.decode(AppInfoUtil.getQueryParam(url, "backUrl"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.debug("PaySdkWapActivity", "UnsupportedEncodingException backUrl:" + backUrl);
            }
        }
        LogUtil.debug("PaySdkWapActivity", "backUrl:" + backUrl);
    }

    /**
     * The page's alert() waits until result is confirmed; the dialog cannot be cancelled and has
     * only an OK button, so its only way out confirms.
     */
    private void showAlertDialog(String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PaySdkWapActivity.this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * A page title is shown only if it is non-empty and passes SmsCodeValidator.isValidTitle;
     * otherwise defaultTitle is used if set; if neither applies, the old text stays.
     */
    public void updateTitle(String pageTitle) {
        if (!TextUtils.isEmpty(pageTitle) && SmsCodeValidator.isValidTitle(pageTitle)) {
            titleView.setText(pageTitle);
        } else if (!TextUtils.isEmpty(defaultTitle)) {
            titleView.setText(defaultTitle);
        }
    }

    /**
     * message is JSON such as {"methodName":"closeWebView","jsonValue":...}. Every path, including
     * empty messages, unknown methods and JSON errors, confirms result, so the page's prompt()
     * call always returns.
     */
    private void handleJsPrompt(String message, JsPromptResult result) {
        try {
            if (!TextUtils.isEmpty(message)) {
                JSONObject params = new JSONObject(message);
                String methodName = JsonParamBuilder.getString(params, "methodName");
                LogUtil.debug("PaySdkWapActivity", "methodName:" + methodName);
                // A new JsBridge bound to this activity and webView is made for each prompt.
                JsBridge bridge = new JsBridge(this, webView);
                if ("closeRewardCouponView".equals(methodName)) {
                    bridge.closeRewardCoupon(JsonParamBuilder.getString(params, "jsonValue"));
                    result.confirm();
                } else if ("openShakeRewardCoupon".equals(methodName)) {
                    bridge.openShakeRewardCoupon(JsonParamBuilder.getString(params, "jsonValue"));
                    result.confirm();
                } else if ("closeWebView".equals(methodName)) {
                    // PayLotteryWapActivity reports SUCCESS and every other instance reports
                    // ABORT; this branch itself does not finish the activity.
                    if (this instanceof PayLotteryWapActivity) {
                        BusinessCallManager.getInstance().dispatchResult(KernelConfig.SDKResult.SUCCESS);
                    } else {
                        BusinessCallManager.getInstance().dispatchResult(KernelConfig.SDKResult.ABORT);
                    }
                    result.confirm();
                } else if ("closeNeedShowAlert".equals(methodName)) {
                    // jsonValue must be an object with a needShow key, otherwise getJSONObject or
                    // getString throws into the catch; only the value "1" changes needShowAlert.
                    JSONObject jsonValue = params.getJSONObject("jsonValue");
                    String needShow = jsonValue.getString("needShow");
                    if (!TextUtils.isEmpty(needShow) && "1".equals(needShow)) {
                        needShowAlert = true;
                    }
                    result.confirm();
                } else if ("chooseImageAndUpload".equals(methodName)) {
                    // optString returns a nested object in string form as well as a plain string,
                    // so both shapes parse here; a missing jsonValue yields "" and the parse
                    // throws into the catch.
                    String value = params.optString("jsonValue");
                    JSONObject jsonValue = new JSONObject(value);
                    // Kept in static ImageUploader fields, so they are shared until
                    // ImageUploader.reset() runs in either handler below.
                    ImageUploader.businessType = jsonValue.optString("businessType");
                    ImageUploader.sizeType = jsonValue.optString("sizeType");
                    String sourceType = jsonValue.optString("sourceType");
                    final String callbackName = jsonValue.optString("cbFunc");
                    // Both handlers call the page function named by cbFunc, then clear this
                    // callback, reset ImageUploader and delete cameraFile if one exists;
                    // cameraFile is set to null only when the delete succeeds.
                    imageUploadCallback = new ImageUploader.ImageUploadCallback() {
                        @Override
                        public void onSuccess(String url, String path) {
                            JSONObject data = new JSONObject();
                            try {
                                JSONArray servers = new JSONArray();
                                servers.put(url);
                                data.put("serverIds", servers);
                                JSONArray locals = new JSONArray();
                                locals.put(path);
                                data.put("localIds", locals);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Example: cbFunc "done", url "u" and path "p" produce
                            // javascript:done('{"serverIds":["u"],"localIds":["p"]}').
                            webView.loadUrl("javascript:" + callbackName + "('" + data.toString() + "')");
                            imageUploadCallback = null;
                            ImageUploader.reset();
                            if (null != cameraFile && cameraFile.delete()) {
                                cameraFile = null;
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // The error text is passed as is; every failure raised in this class
                            // passes "".
                            webView.loadUrl("javascript:" + callbackName + "('" + error + "')");
                            imageUploadCallback = null;
                            ImageUploader.reset();
                            if (null != cameraFile && cameraFile.delete()) {
                                cameraFile = null;
                            }
                        }
                    };
                    // "0" goes to the camera, "1" to the gallery and "2" to a dialog offering
                    // both; any other value logs a warning and starts nothing.
                    switch (sourceType) {
                        case "0":
                            openCamera();
                            break;
                        case "1":
                            openImagePicker();
                            break;
                        case "2":
                            showChooseDialog();
                            break;
                        default:
                            LogUtil.warn("参数不合法");
                            break;
                    }
                    result.confirm();
                } else {
                    result.confirm();
                }
            } else {
                result.confirm();
            }
        } catch (JSONException e) {
            LogUtil.debug("PaySdkWapActivity", e.toString());
            result.confirm();
        }
    }

    /**
     * Hiding the WebView also makes goBackIfPossible return true. Example: resCode "7" shows
     * "网络开小差了( res_code=7 )"; an empty code shows the text without the suffix.
     */
    private void showErrorPage(String resCode, String resMessage) {
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        titleView.setText("找不到网页");
        TextView errorMessage = (TextView) findViewById(R.id.error_message_label);
        String messageText;
        if (!TextUtils.isEmpty(resCode)) {
            messageText = "网络开小差了( res_code=" + resCode + " )";
        } else {
            messageText = "网络开小差了";
        }
        errorMessage.setText(messageText);
    }

    @Override
    public void onDestroy() {
        // History and cache are cleared before destroy(), and the superclass is called last.
        webView.clearHistory();
        webView.clearCache(true);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 13 answers the single-Uri callback with the picked Uri, or null when cancelled
        // or when no data came back.
        if (requestCode == 13) {
            if (null != uploadMessage) {
                Uri result = null;
                if (null != intent && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == 14) {
            if (null != imageUploadCallback) {
                if (resultCode == Activity.RESULT_OK && null != intent) {
                    Uri uri = intent.getData();
                    ImageUploader.upload(this, uri, null, imageUploadCallback);
                } else {
                    imageUploadCallback.onFailure("");
                }
            } else if (null != fileChooserCallback) {
                Uri result = null;
                if (null != intent && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                if (result != null) {
                    fileChooserCallback.onReceiveValue(new Uri[]{result});
                } else {
                    fileChooserCallback.onReceiveValue(null);
                }
                fileChooserCallback = null;
            }
        } else if (requestCode == 12) {
            Uri result = null;
            if (cameraFile != null && resultCode == Activity.RESULT_OK) {
                result = FileUtil.getUriForFile(this, cameraFile);
            }
            deliverFileResult(result);
        } else if (requestCode == 11) {
            Uri result = null;
            if (imageUri != null && resultCode == Activity.RESULT_OK) {
                result = imageUri;
            }
            deliverFileResult(result);
        }
    }

    /**
     * Uses request code 111; onRequestPermissionsResult runs the same steps under that code. If
     * the Uri cannot be made, pending callbacks are released with null.
     */
    private void openVideoPicker() {
        if (!checkPermissions(filePermissions, 111)) {
            ToastUtil.showMessage("当前应用没有读文件权限，请到设置中开启文件读取权限");
        } else {
            imageUri = MediaPickerUtil.createImageUri(PaySdkWapActivity.this);
            if (null == imageUri) {
                deliverFileResult((Uri) null);
            }
        }
    }

    /**
     * Returns true only if every entry equals PERMISSION_GRANTED. Example: [0, -1] stops at index
     * 1 and gives false; an empty array gives true.
     */
    private boolean allGranted(int[] grantResults) {
        boolean allGranted = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return allGranted;
            }
        }
        allGranted = true;
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each code repeats what its opener does once permission is held; a denial delivers a null
        // result so pending callbacks are released.
        if (requestCode == 111) {
            if (allGranted(grantResults)) {
                imageUri = MediaPickerUtil.createImageUri(PaySdkWapActivity.this);
                if (null == imageUri) {
                    deliverFileResult((Uri) null);
                }
            } else {
                deliverFileResult((Uri) null);
            }
        } else if (requestCode == 112) {
            if (allGranted(grantResults)) {
                cameraFile = MediaPickerUtil.createCameraFile(PaySdkWapActivity.this);
                if (null == cameraFile) {
                    deliverFileResult((Uri) null);
                }
            } else {
                deliverFileResult((Uri) null);
            }
        } else if (requestCode == 113) {
            if (allGranted(grantResults)) {
                if (null != uploadMessage) {
                    MediaPickerUtil.openLegacyFilePicker(this);
                } else if (null != fileChooserCallback) {
                    MediaPickerUtil.openFilePicker(PaySdkWapActivity.this);
                } else if (null != imageUploadCallback) {
                    MediaPickerUtil.openFilePicker(PaySdkWapActivity.this);
                }
            } else {
                deliverFileResult((Uri) null);
            }
        }
    }

    /**
     * Below Marshmallow this is always true; from Marshmallow it is true only when PermissionUtil
     * returns null or an empty list of denied permissions.
     */
    private boolean checkPermissions(String[] permissions, int requestCode) {
        //判断是否已具备所需权限
        boolean hasPerms = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] deniedPermissions = PermissionUtil.checkAndApplyAppPermissions(PaySdkWapActivity.this, requestCode, permissions);
            if (null != deniedPermissions && deniedPermissions.length > 0) {
                hasPerms = false;
            } else {
                hasPerms = true;
            }
        } else {
            hasPerms = true;
        }
        LogUtil.debug("hasPerms:" + hasPerms);
        return hasPerms;
    }

    /**
     * Uses request code 112; a null cameraFile delivers a null result right away.
     */
    private void openCamera() {
        if (!checkPermissions(cameraPermissions, 112)) {
            ToastUtil.showMessage("当前应用没有拍照，请到设置中拍照权限");
        } else {
            cameraFile = MediaPickerUtil.createCameraFile(PaySdkWapActivity.this);
            if (null == cameraFile) {
                deliverFileResult((Uri) null);
            }
        }
    }

    /**
     * Uses request code 113. Both newer callbacks open the same picker; if no callback is pending,
     * nothing opens.
     */
    private void openImagePicker() {
        if (!checkPermissions(storagePermissions, 113)) {
            ToastUtil.showMessage("当前应用没有读文件权限，请到设置中开启文件读取权限");
        } else {
            if (null != uploadMessage) {
                MediaPickerUtil.openLegacyFilePicker(this);
            } else if (null != fileChooserCallback) {
                MediaPickerUtil.openFilePicker(PaySdkWapActivity.this);
            } else if (null != imageUploadCallback) {
                MediaPickerUtil.openFilePicker(PaySdkWapActivity.this);
            }
        }
    }

    /**
     * The dialog and its listeners are created once and reused on later calls.
     */
    private void showChooseDialog() {
        if (null != chooseDialog) {
            chooseDialog.show();
        } else {
            chooseDialog = new ChooseImageDialog(this);
            chooseDialog.setListener(new ChooseImageDialog.ChooseImageListener() {
                @Override
                public void onCamera() {
                    fromDialog = true;
                    openCamera();
                }

                @Override
                public void onGallery() {
                    fromDialog = true;
                    openImagePicker();
                }

                @Override
                public void onCancel() {
                    fromDialog = true;
                    deliverFileResult((Uri) null);
                }
            });
            // A dismiss with no button callback before it counts as cancel and delivers null;
            // after any button, fromDialog blocks that and is reset for the next show.
            chooseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!fromDialog) {
                        deliverFileResult((Uri) null);
                    }
                    fromDialog = false;
                }
            });
            chooseDialog.show();
        }
    }

    /**
     * A pending image upload runs first: it uploads result together with cameraFile, or fails with
     * "". Then the WebView callback for this SDK level is answered and cleared. Example: a null
     * result on Lollipop or later gives fileChooserCallback an empty array, while request 14 in
     * onActivityResult passes null instead.
     */
    private void deliverFileResult(final Uri result) {
        Uri[] results = new Uri[0];
        if (result != null) {
            results = new Uri[]{result};
        }

        if (null != imageUploadCallback) {
            if (result != null) {
                ImageUploader.upload(this, result, cameraFile, imageUploadCallback);
            } else {
                imageUploadCallback.onFailure("");
            }
        }

        if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else {
            if (null != fileChooserCallback) {
                fileChooserCallback.onReceiveValue(results);
                fileChooserCallback = null;
            }
        }
    }

    /**
     * Base answer is false, so a navigation to backUrl loads like any other; a subclass returning
     * true makes it report SUCCESS first.
     */
    public boolean shouldFinishOnBackUrl() {
        return false;
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtil.debug("PaySdkWapActivity", "shouldOverrideUrlLoading:" + url);
            boolean toBeContinue = true;
            // Prefix match: backUrl "a/done" also matches "a/done?x=1". Both branches return false
            // here, which lets the WebView load the URL itself.
            if (url != null && null != backUrl && url.startsWith(backUrl)) {
                if (shouldFinishOnBackUrl()) {
                    toBeContinue = false;
                    BusinessCallManager.getInstance().dispatchResult(KernelConfig.SDKResult.SUCCESS);
                } else {
                    toBeContinue = super.shouldOverrideUrlLoading(webView, url);
                }
            } else {
                toBeContinue = super.shouldOverrideUrlLoading(webView, url);
            }
            return toBeContinue;
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load; there is no path that proceeds.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            try {
                // Stops loading on the activity's webView field, not the view parameter; any
                // exception is only logged.
                webView.stopLoading();
            } catch (Exception e) {
                LogUtil.debug(e);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.debug("PaySdkWapActivity", "onPageStarted" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.debug("PaySdkWapActivity", "onPageFinished" + url);
            super.onPageFinished(view, url);
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            LogUtil.debug("ChromeClient", "onReceivedTitle");
            super.onReceivedTitle(webView, title);
            // Each received title goes through updateTitle's checks before it is shown.
            updateTitle(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true means the native dialog in showAlertDialog replaces the WebView's own
            // alert.
            showAlertDialog(message, result);
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Every prompt is treated as a bridge command; returning true tells the WebView that
            // handleJsPrompt answers result.
            handleJsPrompt(message, result);
            return true;
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            // An earlier pending callback is answered with null before it is replaced, so that
            // request is not left open.
            if (null != fileChooserCallback) {
                fileChooserCallback.onReceiveValue(null);
            }
            fileChooserCallback = callback;
            String[] mimeTypes = fileChooserParams.getAcceptTypes();
            if (null != mimeTypes && mimeTypes.length > 0 && videoMimeType.equals(mimeTypes[0])) {
                openVideoPicker();
            } else {
                showChooseDialog();
            }
            return true;
        }
    }
}
