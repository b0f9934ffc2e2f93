/*
 * Hosts a JavaScript-driven web page inside a fragment and connects it to native wallet features
 * such as payment SDKs, login, identity checks, contacts, file upload, sharing and device data.
 * The page calls native code through prompt() messages: each carries a JSON object with a
 * methodName and an optional jsonValue, and handleJsPrompt dispatches on the name. Native code
 * answers either through the prompt's return value or by loading "javascript:callback(json)" URLs
 * into the same WebView. Many flows span several calls: a request may ask for permissions and then
 * continue in onRequestPermissionsResult, or start an activity and continue in onActivityResult,
 * matched by request codes. Title-bar changes are queued on messageHandler and applied later on
 * its looper.
 */
package com.mivaro.epa_plugin.utils.base_classes.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.BaseFragment2;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.info.AccountInfo;
import com.mivaro.epa_plugin.account.loader.FingerprintPayStatusApi;
import com.mivaro.epa_plugin.account.paymanage.PayManageActivity;
import com.mivaro.epa_plugin.assets.MyBillsActivity;
import com.mivaro.epa_plugin.auth.GoAdvancedRealNameProxyActivity;
import com.mivaro.epa_plugin.auth.RealNameAuthActivity;
import com.mivaro.epa_plugin.bankcardmanager.BankcardLauncher;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ErrorHelper;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.home.event.HomeEvent;
import com.mivaro.epa_plugin.home_mobile_charge.ChargeLifeActivity;
import com.mivaro.epa_plugin.redpackets.ui.NewRedPacketDetailListActivity;
import com.mivaro.epa_plugin.redpackets.ui.NewRedPacketWithdrawActivity;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdManager2;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.AddressBookLoader;
import com.mivaro.epa_plugin.utils.CameraUtil;
import com.mivaro.epa_plugin.utils.ContactUtil;
import com.mivaro.epa_plugin.utils.ContactsUtils;
import com.mivaro.epa_plugin.utils.CookieSyncUtil;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.DeviceIdHelper;
import com.mivaro.epa_plugin.utils.DeviceInfo;
import com.mivaro.epa_plugin.utils.ExchangeCallbackHelper;
import com.mivaro.epa_plugin.utils.JsonUtils;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.TargetUrlUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.AlertDialogHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.H5TitleBar;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.epa_plugin.utils.custom_view.PopupMenuItem;
import com.mivaro.epa_plugin.utils.custom_view.RightButtonMenu;
import com.mivaro.epa_plugin.utils.custom_view.share.ShareInfo;
import com.mivaro.epa_plugin.view.ChooserDialog;
import com.mivaro.mobile.faceid.View.MyHintDialog;
import com.mivaro.mobile.epa.advancedauth.bean.BasicBean;
import com.mivaro.mobile.epa.advancedauth.net.UploadRequest;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.idcardbridge.IdCardBridge;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.PermissionUtil;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProvider;
import com.mivaro.mobile.faceid.ILiveness;
import com.mivaro.mobile.faceid.LivenessUtil;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.PayQueryManager;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay.PaySdkFPQueryResult;
import com.mivaro.mobile.rechargepaysdk.pay.SNRechargePay;
import com.mivaro.mobile.transfersdk.pay.CashierInterface;
import com.mivaro.mobile.transfersdk.pay.SNTransferPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses provide initContent, which loads the first page, and getCookie, the address whose
 * cookies the page may ask to sync; the rest of the bridge, the URL routing and the title bar are
 * shared.
 */
public abstract class BaseH5Fragment extends BaseFragment2 {
	/**
	 * Its title, progress bar, back button and right-hand buttons are all driven by page events
	 * and bridge calls.
	 */
	protected H5TitleBar titleBar;

	protected WebView webView;
	/**
	 * Shown in place of webView after a load error; its retry button reloads failedUrl.
	 */
	protected View errorView;

	/**
	 * Pending upload callback on API 21 and later; it must be answered exactly once, so each
	 * delivery path sets it to null after calling it.
	 */
	protected ValueCallback<Uri[]> filePathCallback;
	/**
	 * Output location handed to the camera or video recorder; onActivityResult returns it to the
	 * page only when the capture reports RESULT_OK.
	 */
	protected Uri cameraUri;
	// 5.0以下用到
	protected ValueCallback<Uri> uploadMessage;
	/**
	 * Created on first use and then reused, so its listeners are attached only once.
	 */
	protected ChooserDialog chooserDialog;
	/**
	 * Set by each of the dialog's three choices so the dismiss listener can tell a made choice
	 * from a plain dismissal and does not answer the upload callback twice.
	 */
	protected boolean dialogHandled;

	/**
	 * Kept in a field so that a retry after re-login in uploadFaceLiveness can send the same
	 * channel code again.
	 */
	protected String channelCode;
	/**
	 * Compared only with the first accept type the page declares; an exact match sends the upload
	 * to the video recorder.
	 */
	protected final String videoAcceptType = "video/*";

	// 录制视频
	protected final String[] captureMediaPermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
	// 打开相机
	protected final String[] cameraPermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
	// 打开相册
	protected final String[] storagePermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };

	/**
	 * Used by loadAddressBook under request code 114.
	 */
	protected final String[] contactsPermissions = {Manifest.permission.READ_CONTACTS};

	/**
	 * Written by onReceivedError and reloaded by the retry button; it stays null until the first
	 * failed load.
	 */
	private String failedUrl;
	// 是否显示左上角按钮
	protected boolean showBackButton = false;

	/**
	 * When true, the title-bar back button posts a home event on the EventBus instead of going
	 * back in the WebView.
	 */
	protected boolean fromNativeHome = false;

	/**
	 * JavaScript function named by the last callNativeShare3 call; sendShareResult does nothing
	 * while it is empty.
	 */
	private String shareCallback;

	/**
	 * Filled by parseRightButtons and read by updateRightButtons; a menu item's position is used
	 * as an index into this list, so the list must still match the menu when an item is clicked.
	 */
	protected List<RightButtonItem> rightButtonItems = new ArrayList<RightButtonItem>();

	/**
	 * One right-hand button that the page declares: its label, the JavaScript function called on
	 * click, and a params string that is passed to the menu item.
	 */
	public class RightButtonItem {
		public String title;
		public String callBack;
		public String params;
	}

	/**
	 * Defers UI work that bridge calls request to the looper that created this handler; the
	 * message code picks the action, and case 6 also needs obj (the callback name) and arg1 (the
	 * status).
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Code 5, sent by onReceivedError, swaps the page for the error view.
			case 5:
				webView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				break;
			// Code 2 rebuilds the right-hand buttons from rightButtonItems after parseRightButtons
			// has filled it.
			case 2:
				updateRightButtons();
				break;
			// Code 3 applies the title that updateTitle stored in titleText, so the field must be
			// set before this message is sent.
			case 3:
				titleBar.setTitleText(titleText);
				break;
			// Code 4 answers getDeviceInfo by collecting vendor, IMEI, model and UUID and passing
			// them as a JSON literal to the page's receiveDeviceInfo function.
			case 4:
				Map<String, String> deviceInfo = new HashMap<>();
				deviceInfo.put("vendor", DeviceInfo.getVendor());
				deviceInfo.put("imei", DeviceInfo.getImei(getActivity()));
				deviceInfo.put("model", DeviceInfo.getModel());
				deviceInfo.put("uuid", DeviceIdHelper.getUuidProvider().getUuid(getActivity()));
				String jsonString = new JSONObject(deviceInfo).toString();
				webView.loadUrl("javascript:receiveDeviceInfo(" + jsonString + ")");
				break;
			// Code 6 comes from openFingerprintPay; for example obj "cb" with arg1 0 becomes
			// cb('{"status":"0"}').
			case 6:
				sendStatus(msg.obj.toString(), msg.arg1 + "");
				break;
			// Code 1 comes from showRightButtons once a non-empty title has been parsed.
			case 1:
				showLocalBillButton();
				break;
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the base layout, sets up the title bar, then the error view and its retry
		// button, and builds the WebView last, because initWebView ends by calling initContent,
		// which can start loading at once.
		View rootView = inflater.inflate(R.layout.epaplugin_activity_epa_h5_base_layout, null);
		initTitleBar(rootView);
		errorView = rootView.findViewById(R.id.error);
		View retry = errorView.findViewById(R.id.retry);
		retry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reloads the address that last failed, then shows the WebView again and hides the
				// error view.
				webView.loadUrl(failedUrl);
				webView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
			}
		});
		initWebView(rootView);

		return rootView;
	}

	/**
	 * Reads showBackButton only once, during onCreateView, so a subclass must set it before the
	 * view is created.
	 */
	protected void initTitleBar(View rootView) {
		titleBar = (H5TitleBar) rootView.findViewById(R.id.tb_epa_h5_base);
		if (!showBackButton) {
			titleBar.setBackVisibility(View.GONE);
		} else {
			titleBar.setBackVisibility(View.VISIBLE);
			titleBar.setBackOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// From the native home screen, the event asks the host to switch tabs rather
					// than leaving the page; otherwise it walks back through the WebView history
					// and closes the activity only when there is none.
					if (fromNativeHome) {
						EventBus.getDefault().post(new HomeEvent(1, "0"));
					} else {
						if (webView.canGoBack()) {
							webView.goBack();
						} else {
							getActivity().finish();
						}
					}
				}
			});
		}
	}

	/**
	 * Configures the WebView, attaches the two clients that feed this class, and then hands
	 * control to the subclass through initContent.
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	protected void initWebView(View rootView) {
		webView = (WebView) rootView.findViewById(R.id.wv_epa_h5_base);

		// From API 11 up to but not including API 17, the platform adds a JavaScript interface
		// named searchBoxJavaBridge_ on its own; removing it keeps that object out of the page's
		// reach.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		// The cache mode is set twice, and the later LOAD_DEFAULT call is the one that takes
		// effect.
		WebSettings settings = webView.getSettings();
		if (settings != null) {
			settings.setJavaScriptEnabled(true);
			settings.setSavePassword(false);
			settings.setAllowFileAccess(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
			settings.setBuiltInZoomControls(true);
			settings.setSupportZoom(true);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

			String appVersion = DeviceInfo.getAppVersion(getActivity().getApplicationContext());
			// Two markers are appended to the system user agent, one carrying the host app version
			// and one fixed plugin version, so that pages and servers can recognise this
			// container.
			settings.setUserAgentString(settings.getUserAgentString().concat("; EBuy-SNYifubao/" + appVersion));
			settings.setUserAgentString(settings.getUserAgentString().concat("; SNYifubaoPlugin/2.9.7"));

			settings.setDomStorageEnabled(true);

			// 8 * 1024 * 1024 bytes, that is 8 MiB, for the app cache kept in the application
			// cache directory.
			long MAX_USED_CACHESIZE = 8388608;
			settings.setAppCacheMaxSize(MAX_USED_CACHESIZE);
			settings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
			settings.setAppCacheEnabled(true);
			settings.setAllowFileAccess(true);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);

			// Turns off file-URL access to other files and to other origins; these setters exist
			// from API 16, so they are kept in a separate method marked with that API level.
			configureSecurity(settings);
		}

		webView.setHorizontalFadingEdgeEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();
		// Both clients must be set before initContent starts the first load, or the first page's
		// events would not reach this class.
		webView.setWebViewClient(new EpaWebViewClient());
		webView.setWebChromeClient(new EpaChromeClient());

		initContent();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void configureSecurity(WebSettings settings) {
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
	}

	// 返回需要同步Cookie的地址
	protected abstract String getCookie();

	/**
	 * This is not an override of a platform callback; the host activity has to forward its back
	 * key here. It goes back in history, or finishes the activity when there is no history.
	 */
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			getActivity().finish();
		}
	}

	/**
	 * Called at the end of initWebView, after settings and clients are in place; the subclass
	 * loads its first page here.
	 */
	protected abstract void initContent();

	/**
	 * Passes page lifecycle events to the overridable hooks, routes link clicks through handleUrl,
	 * and switches to the error view when a load fails.
	 */
	private class EpaWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Right-hand buttons are hidden on every navigation, so each new page has to declare
			// its buttons again through the bridge.
			onPageStart(view, url);
			titleBar.setRightButtonVisibility(View.GONE);
			titleBar.setRightImageViewVisibility(View.GONE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true means the WebView does not load the URL itself; handleUrl either
			// loads it, hands it to another screen, or sends it to the system.
			return handleUrl(url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// In the production environment a certificate error cancels the load and shows a
			// toast; in every other environment the load goes on.
			if (UrlConfig.currentEnv.equals(UrlConfig.NetEnv.PRD)) {
				handler.cancel();
				ToastHelper.showToast("证书异常");
			} else {
				handler.proceed();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The title bar takes the document title once the page finishes; a later updateTitle
			// call from the page can replace it.
			titleBar.setTitleText(view.getTitle());
			onPageLoaded();
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			try {
				// Stores the failing address first so that the retry button can reload it.
				failedUrl = failingUrl;
				webView.stopLoading();
				// The view swap is posted through messageHandler as code 5 rather than done here.
				messageHandler.sendEmptyMessage(5);
				titleBar.setTitleText("加载失败");
			} catch (Exception e) {
				LogUtils2.logErrorThrowable(e);
			}
		}
	}

	/**
	 * Empty hook that subclasses may override; it runs at the start of each page load, before the
	 * right-hand buttons are hidden.
	 */
	protected void onPageStart(WebView view, String url) {

	}

	/**
	 * Empty hook that subclasses may override; it runs once the title has been set from the
	 * finished page.
	 */
	protected void onPageLoaded() {

	}

	protected boolean handleUrl(String url) {
		LogUtils2.logWarningTagged("WebViewUrl", url);
		if (null != url) {
			// Login URLs are caught only when shouldCheckGateway agrees; once login succeeds, the
			// real target is taken out of the URL and its cookies are synced before it is loaded,
			// so that it opens with a session.
			if (url.contains(UrlConfig.getInstance().loginUrl()) && shouldCheckGateway(url)) {// 本地登录情况
				// Clearing the shared flag first makes the login check run again rather than reuse
				// an earlier result.
				ActionChecker.loggedIn = false;
				checkLogin(new ActionChecker.LoginStateListener() {
					@Override
					public void onLoginResult(boolean isLoggedIn) {
						// The listener can fire after the screen is gone, so it does nothing once
						// the activity is invalid or the fragment is detached.
						if (!ActivityStateUtil.isActivityInvalid(getActivity()) && !isDetached()) {
							if (isLoggedIn) {
								// 同步支付sdk的cookie
								String realUrl = TargetUrlUtil.getTargetUrl(url);
								CookieSyncUtil.syncCookies(getActivity(), realUrl);

								webView.loadUrl(realUrl);
							}
						}
					}
				});
			} else if (url.startsWith("http") || url.startsWith("https")) {
				// Plain web links open in a separate H5 screen; only URLs marked gateway=true stay
				// in this WebView.
				if (!url.contains("gateway=true")) {
					Intent intent = new Intent(getActivity(), CommonH5Activity.class);
					intent.putExtra("url", url);
					launchActivity(intent);
				} else {
					webView.loadUrl(url);
				}
			} else if (url.contains("gateway=true")) {// 只有登录才跳转的H5页面
				webView.loadUrl(url);
			} else {
				// Any other scheme becomes an implicit intent; when no app can handle it, the
				// exception is logged and the URL is still reported as handled.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent();
				intent.setData(uri);
				try {
					getActivity().startActivity(intent);
				} catch (Exception e) {
					LogUtils2.logWarning(e.getMessage());
				}
			}
		} else {
			return false;
		}

		return true;
	}

	// 本地方法只对钱包自己的页面开放: 钱包域名或 epa.host 设置的服务器
	private boolean isWalletPage(String url) {
		// Only prompts from these hosts reach handleJsPrompt: hosts ending in ".epay.example" or
		// ".epay-test.example", or exactly the host of the configured base URL. "a.epay.example"
		// passes, but "epay.example" itself does not, because the suffix includes the leading dot.
		// An empty URL or one without a host gives false.
		String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
		return host != null && (host.endsWith(".epay.example") || host.endsWith(".epay-test.example")
				|| host.equals(Uri.parse(UrlConfig.getInstance().baseUrl).getHost()));
	}

	/**
	 * Parsed as !A || (B && (C || D)). A URL without gateway=true always gives true. With
	 * gateway=true it gives true only if the user is logged in and either the shared loggedIn flag
	 * is false or the current login channel differs from the last one recorded.
	 */
	protected boolean shouldCheckGateway(String url) {
		return !url.contains("gateway=true") || CustomViewHelper.isUserLoggedIn()
				&& (!ActionChecker.loggedIn || !CustomViewHelper.getLoginChannel()
				.equals(ActionChecker.lastChannelName));
	}

	/**
	 * Shows load progress, turns alert() into a native dialog, routes prompt() to the native
	 * bridge for wallet pages, and starts file uploads.
	 */
	private class EpaChromeClient extends WebChromeClient {

		Bitmap defaultVideoPoster;

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress values from the WebView go to the title bar's progress display.
			titleBar.setProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Returning true means this class must confirm the result; showAlert does so only when
			// OK is pressed.
			showAlert(message, result);
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			// Prompts from pages outside isWalletPage get the default WebView behaviour and never
			// reach the bridge.
			if (!isWalletPage(url)) {
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}
			// Returning true makes the page's prompt() wait until handleJsPrompt confirms the
			// result, which it does on every path, including the exception path.
			handleJsPrompt(message, result);
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			// Decoded from the app icon once and then reused for every later video poster request.
			if (defaultVideoPoster == null) {
				defaultVideoPoster = BitmapFactory.decodeResource(getResources(), R.drawable.appicon);
				return defaultVideoPoster;
			}
			return defaultVideoPoster;
		}

		// Android 5.0+
		@SuppressLint("NewApi")
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
				WebChromeClient.FileChooserParams fileChooserParams) {
			// The WebView expects each upload callback to be answered exactly once, so a pending
			// one is cancelled with null before the new one is stored.
			if (null != BaseH5Fragment.this.filePathCallback) {
				BaseH5Fragment.this.filePathCallback.onReceiveValue(null);
			}
			BaseH5Fragment.this.filePathCallback = filePathCallback;
			String[] acceptedTypes = fileChooserParams.getAcceptTypes();
			if (null != acceptedTypes && acceptedTypes.length > 0 && videoAcceptType.equals(acceptedTypes[0])) {
				openVideoCapture();
			} else {
				showChooserDialog();
			}
			// True tells the WebView that the callback is now owned here and will be answered
			// later by deliverFileResult or onActivityResult.
			return true;
		}
	}

	/**
	 * Answers whichever upload callback suits the API level and then clears it, so a later call
	 * with no pending callback does nothing. Below API 21 the single Uri, which may be null, goes
	 * to uploadMessage; from API 21 up, a null Uri becomes an empty array and any other Uri a
	 * one-element array.
	 */
	private void deliverFileResult(Uri fileUri) {
		Uri[] results = new Uri[0];
		if (null != fileUri) {
			results = new Uri[] { fileUri };
		}
		if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
			if (null != uploadMessage) {
				uploadMessage.onReceiveValue(fileUri);
				uploadMessage = null;
			}
		} else {
			if (null != filePathCallback) {
				filePathCallback.onReceiveValue(results);
				filePathCallback = null;
			}
		}
	}

	/**
	 * When permission is still missing, this returns and the flow goes on under request code 111
	 * in onRequestPermissionsResult; a null Uri from the camera helper cancels the upload at once.
	 */
	private void openVideoCapture() {
		if (checkPermissions(captureMediaPermissions, 111)) {
			cameraUri = CameraUtil.openVideoCamera(getActivity());
			if (null == cameraUri) {
				deliverFileResult(null);
			}
		}
	}

	/**
	 * Reuses the dialog after the first call, so its listeners are attached only once.
	 */
	private void showChooserDialog() {
		if (null != chooserDialog) {
			chooserDialog.show();
		} else {
			chooserDialog = new ChooserDialog(getActivity());
			chooserDialog.setListener(new ChooserDialog.ChooserListener() {
				@Override
				public void onCameraSelected() {
					// Each choice sets dialogHandled before acting, so the dismiss listener that
					// follows does not also cancel the upload.
					dialogHandled = true;
					openCamera();
				}

				@Override
				public void onGallerySelected() {
					dialogHandled = true;
					openGallery();
				}

				@Override
				public void onCancelSelected() {
					dialogHandled = true;
					deliverFileResult(null);
				}
			});
			chooserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// A dismissal with no choice made, for example by the back key, still answers
					// the upload with null; the flag is then reset for the next time the dialog
					// opens.
					if (!dialogHandled) {
						deliverFileResult(null);
					}
					dialogHandled = false;
				}
			});
			chooserDialog.show();
		}
	}

	/**
	 * Same flow as openVideoCapture with request code 112; if the camera helper gives no output
	 * Uri, the upload is cancelled at once.
	 */
	private void openCamera() {
		if (checkPermissions(cameraPermissions, 112)) {
			cameraUri = CameraUtil.openCamera(activity);
			if (null == cameraUri) {
				deliverFileResult(null);
			}
		}
	}

	/**
	 * With request code 113 the flow goes on after the permission result; the pending callback's
	 * type chooses the picker: uploadMessage gets the file chooser and filePathCallback the image
	 * chooser.
	 */
	private void openGallery() {
		if (checkPermissions(storagePermissions, 113)) {
			// 判断是否是android5.0以上
			if (null != uploadMessage) {
				CameraUtil.openFileChooser(activity);
			} else if (null != filePathCallback) {
				CameraUtil.openImageChooser(activity);
			}
		}
	}

	/**
	 * JavaScript function that receives address-book results; set by the getAddressBook and
	 * callSysAddressBook bridge calls and used in both the permission and activity result
	 * handlers.
	 */
	protected String addressBookCallback;

	private void loadAddressBook() {
		// When contacts permission is missing, loading continues under request code 114 in
		// onRequestPermissionsResult with the same fields.
		if (checkPermissions(contactsPermissions, 114)) {
			AddressBookLoader.loadAddressBook(getActivity(), nameHandleType, numberHandleType, new AddressBookLoader
					.AddressBookCallback() {
				@Override
				public void onResult(JSONObject res) {
					try {
						if (!TextUtils.isEmpty(addressBookCallback) && webView != null){
							// The result object is sent as a quoted string literal, so the page's
							// function gets JSON text, not an object.
							webView.loadUrl("javascript:" + addressBookCallback+"('" + res + "')");
						}
					} catch (Exception e) {
						// When the first call throws, a fallback response with responseCode "2" is
						// sent instead.
						Map<String, String> result = new HashMap<>();
						result.put("responseCode", "2");
						if (webView != null){
							webView.loadUrl("javascript:" + addressBookCallback + "('" + new JSONObject(result) + "')");
						}
					}
				}
			});
		}
	}

	/**
	 * Below API 23 permissions are granted at install time, so this always returns true there.
	 * From API 23 up, if any permission is denied, the whole original array is requested again,
	 * not only the denied ones, and false is returned; the caller then waits for
	 * onRequestPermissionsResult with the same request code.
	 */
	private boolean checkPermissions(String[] permissions, int requestCode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> deniedList = new ArrayList<>();
			Map<String, Boolean> permissionsCheckResult = PermissionUtil.checkAppPermissions(getActivity(),
					permissions);
			for (Map.Entry<String, Boolean> entry : permissionsCheckResult.entrySet()) {
				if (!entry.getValue()) {
					deniedList.add(entry.getKey());
				}
			}
			if (deniedList.size() > 0) {
				String[] permissionsToRequest = permissions;
				requestPermissions(permissionsToRequest, requestCode);
				return false;
			}
		}
		return true;
	}

	/**
	 * Non-cancelable, so the page's alert() stays blocked until OK confirms the JsResult.
	 */
	private void showAlert(String message, final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
	 * Clears the list first, then reads a JSON array of objects that each need "title", "callBack"
	 * and "params" strings. A missing key throws partway through and keeps only the items read so
	 * far: for [{a complete item},{an item without params}] the list ends with one item. A
	 * malformed array leaves the list empty.
	 */
	private void parseRightButtons(String jsonValue) {
		try {
			rightButtonItems.clear();
			LogUtils2.logWarningTagged("RightButton", jsonValue);
			JSONArray array = new JSONArray(jsonValue);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				RightButtonItem item = new RightButtonItem();
				item.title = object.getString("title");
				item.callBack = object.getString("callBack");
				item.params = object.getString("params");
				rightButtonItems.add(item);
			}
			LogUtils2.logWarning("rightButtonItems " + rightButtonItems.size());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Continues the flows that checkPermissions paused, matched by request code: 111 video, 112
	 * camera, 113 gallery, 114 address book, 115 system contact picker. A denied upload permission
	 * answers the upload with null so that the page is not left waiting.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 录制视频权限回调
		if (requestCode == 111) {
			// Code 111 is tested in its own if statement, so the else-if chain below starts again
			// at 112.
			if (!allGranted(grantResults)) {
				deliverFileResult(null);
				return;
			} else {
				cameraUri = CameraUtil.openVideoCamera(getActivity());
				if (null == cameraUri) {
					deliverFileResult(null);
				}
			}
		}
		// 照相机权限回调
		if (requestCode == 112) {
			if (allGranted(grantResults)) {
				cameraUri = CameraUtil.openCamera(activity);
				if (null == cameraUri) {
					deliverFileResult(null);
				}
			} else {
				deliverFileResult(null);
			}
			// 存储权限回调
		} else if (requestCode == 113) {
			if (allGranted(grantResults)) {
				if (null != uploadMessage) {
					CameraUtil.openFileChooser(activity);
				} else if (null != filePathCallback) {
					CameraUtil.openImageChooser(activity);
				}
			} else {
				deliverFileResult(null);
			}
			// 查看通讯录权限回调
		} else if (requestCode == 114) {
			if (allGranted(grantResults)) {
				// Repeats loadAddressBook's callback body, using the nameHandleType,
				// numberHandleType and addressBookCallback stored before the permission request.
				AddressBookLoader.loadAddressBook(getActivity(), nameHandleType, numberHandleType, new
						AddressBookLoader.AddressBookCallback() {
					@Override
					public void onResult(JSONObject res) {
						try {
							if (!TextUtils.isEmpty(addressBookCallback) && webView != null){
								webView.loadUrl("javascript:" + addressBookCallback+"('" + res + "')");
							}
						} catch (Exception e) {
							Map<String, String> result = new HashMap<>();
							result.put("responseCode", "2");
							if (webView != null){
								webView.loadUrl("javascript:" + addressBookCallback + "('" + new JSONObject(result) + "')");
							}
						}
					}
				});
			}
			// 查看通讯录（第二种方式）
		}else if (requestCode == 115){
			// Code 115 opens the system contact picker for a result under 102; a denial shows a
			// toast and sends response code "3" to the address-book callback.
			if (allGranted(grantResults)) {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, 102);
			} else {
				ToastHelper.showToast(getResources().getString(R.string.permission_fail));
				// 授权失败，通知前端
				if (!TextUtils.isEmpty(addressBookCallback) && webView != null){
					webView.loadUrl("javascript:" + addressBookCallback + "('" + ContactUtil.buildResponse("3") +
							"')");
				}
			}
		}
	}

	/**
	 * An empty results array counts as all granted, because the loop never runs.
	 */
	private boolean allGranted(int[] grantResults) {
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Name and number formatting options passed to the address-book loader; set together with
	 * addressBookCallback by getAddressBook.
	 */
	protected String nameHandleType;
	protected String numberHandleType;

	/**
	 * Sends activity results back to the page or to pending upload callbacks, matched by request
	 * code. Code 153 is checked before the call to super, and the other codes after it.
	 */
	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
		// 这里加一个三方分享回调信息的包装,使得能在这回调里回到javascript上的回调
		if (requestCode == 153) {
			String qq_share_result = (intent != null) ? intent.getStringExtra("qq_share_result") : "";
			String wx_share_result = (intent != null) ? intent.getStringExtra("wx_share_result") : "";
			String weibo_share_result = (intent != null) ? intent.getStringExtra("weibo_share_result") : "";
			// 任意一个通过就算成功
			if ((!TextUtils.isEmpty(qq_share_result) && qq_share_result.equals("1")) || (!TextUtils.isEmpty
					(wx_share_result) && wx_share_result.equals("1")) || (!TextUtils.isEmpty(weibo_share_result) &&
					weibo_share_result.equals("1"))) {
				sendShareResult("0");
			} else {
				// 分享失败
				sendShareResult("1");
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
		// Code 116 is the real-name check started by the callRealName bridge call; the page's
		// authCheck gets the string 'true' only for RESULT_OK.
		if (requestCode == 116) {
			if (resultCode == Activity.RESULT_OK) {
				webView.loadUrl("javascript:authCheck('true')");
			} else {
				webView.loadUrl("javascript:authCheck('false')");
			}

			// 通讯录
		} else if (requestCode == 102) {
			if (resultCode == Activity.RESULT_OK) {
				EPAPluginH5BaseActivity.JsonResultCallback callback = new EPAPluginH5BaseActivity.JsonResultCallback() {
					@Override
					public void onJsonResult(JSONObject result) {
						try {
							if (!TextUtils.isEmpty(addressBookCallback) && webView != null){
								webView.loadUrl("javascript:" + addressBookCallback + "('" + result + "')");
							}
						} catch (Exception e) {
							if (webView != null){
								webView.loadUrl("javascript:" + addressBookCallback + "('" + result + "')");
							}
						}
					}
				};
				ContactUtil.handleContactIntent(getActivity(), intent, callback);
			} else {
				// 用户取消，回调页面
				if (webView != null){
					webView.loadUrl("javascript:" + addressBookCallback + "('" + ContactUtil.buildResponse("4") +
							"')");
				}
			}


		} else if (requestCode == 13) {
			if (uploadMessage != null) {
				Uri result = null;
				if (intent != null && resultCode == Activity.RESULT_OK) {
					result = intent.getData();
				}
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		} else if (requestCode == 14) {
			if (filePathCallback != null) {
				Uri result = null;
				if (intent != null && resultCode == Activity.RESULT_OK) {
					result = intent.getData();
				}
				if (result != null) {
					filePathCallback.onReceiveValue(new Uri[]{result});
				} else {
					filePathCallback.onReceiveValue(null);
				}
				filePathCallback = null;
			}
		} else if (requestCode == 12) {
			Uri result = null;
			if (cameraUri != null && resultCode == Activity.RESULT_OK) {
				result = cameraUri;
			}
			deliverFileResult(result);
		} else if (requestCode == 11) {
			Uri result = null;
			if (cameraUri != null && resultCode == Activity.RESULT_OK) {
				result = cameraUri;
			}
			deliverFileResult(result);
		} else if (requestCode == 154 || requestCode == 156) {
			webView.loadUrl("javascript:snfRefreshPageInfo()");
		}
	}

	/**
	 * Does nothing once the screen is gone. Exactly one item becomes a text button that calls its
	 * callBack; any other count, zero included, shows the image button with a popup menu, and with
	 * zero items a click shows nothing because of the getItemCount check.
	 */
	protected void updateRightButtons() {
		if (ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached()){
			return;
		}
		if (rightButtonItems.size() == 1) {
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
			LogUtils2.logWarning("rightButtonItems " + rightButtonItems.size());
			titleBar.setRightImageViewVisibility(View.VISIBLE);
			titleBar.setRightButtonVisibility(View.GONE);
			final RightButtonMenu menu = new RightButtonMenu(getActivity());
			for (int i = 0; i < rightButtonItems.size(); i++) {
				RightButtonItem item = rightButtonItems.get(i);
				// The menu position i is later used to look up rightButtonItems, so positions must
				// follow the list order.
				menu.addItem(i, item.title).setParams(item.params);
			}
			menu.setItemListener(new RightButtonMenu.MenuItemListener() {

				@Override
				public void onItemClick(PopupMenuItem item) {
					int position = item.getPosition();
					RightButtonItem rightButtonItem = rightButtonItems.get(position);
					LogUtils2.logWarningTagged("RightButton", "jsCallback-> javascript:" + rightButtonItem.callBack);
					webView.loadUrl("javascript:" + rightButtonItem.callBack + "()");
				}
			});
			titleBar.setRightImageViewOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (menu.getItemCount() > 0) {
						menu.show(v);
					}
				}
			});
		}
	}

	/**
	 * Title, argument text, callback name and call type for the single right-hand button set by
	 * showRightButtons; each holds the first element of the matching array.
	 */
	private String rightButtonTitle;
	private String params;
	private String localBillCallback;
	private String localCallType;

	/**
	 * A click with an empty localCallType calls localBillCallback with params pasted in without
	 * quotes, so params must already be a valid JavaScript expression. "callLocalBill" opens the
	 * native bills screen; any other value does nothing.
	 */
	private void showLocalBillButton() {
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText(rightButtonTitle);
		titleBar.setRightButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(localCallType)) {
					webView.loadUrl("javascript:" + localBillCallback + "(" + params + ")");
				} else {
					if ("callLocalBill".equals(localCallType)) {
						openMyBills();
					}

				}

			}
		});
	}

	/**
	 * Returns "" when the key is missing, the array is empty, or the value is not a JSON array. A
	 * first element that is not a string throws ClassCastException, which the JSONException catch
	 * here does not handle.
	 */
	private String getFirstArrayItem(JSONObject jsonObject, String arrayName) {
		String result = "";
		if (jsonObject.has(arrayName)) {
			JSONArray array = null;
			try {
				array = jsonObject.getJSONArray(arrayName);
				if (array.length() > 0) {
					result = (String) array.get(0);
				}
			} catch (JSONException e) {
			}
		}
		return result;
	}

	/**
	 * Dispatches one bridge call from the page. message must be a JSON object with "methodName";
	 * most methods read "jsonValue" as a string, some as a nested object. Every branch confirms
	 * result so that the page's prompt() returns; confirm(value) hands a string straight back to
	 * the page, while slower answers go through callback functions later. Any exception is logged
	 * and still confirms.
	 */
	private void handleJsPrompt(String message, JsPromptResult result) {
		LogUtils2.logWarning("paseJsJson =  " + message);
		try {
			JSONObject jsonObject = new JSONObject(message);
			String jsMethodName = jsonObject.getString("methodName");
			// SDK 网关自助登录
			if ("checkJsApi".equals(jsMethodName) || "checkPaySDKJsApi".equals(jsMethodName)) {
				// The helper returns a complete javascript: URL, which is loaded as it is.
				final String jsonStr = jsonObject.optString("jsonValue");
				String callbackString = ContactsUtils.checkJsApiList(getActivity(), jsonStr);
				webView.loadUrl(callbackString);
				result.confirm();
			} else if ("openSDK".equals(jsMethodName)) {
				String jsonStr = jsonObject.getString("jsonValue");
				startAuthPay(jsonStr);
				result.confirm();
				// 打开支付SDK
			} else if ("openSDK2_0".equals(jsMethodName) || "openSDK2_business".equals(jsMethodName)) {
				// 打开支付SDK
				String jsonStr = jsonObject.getString("jsonValue");
				startPay(jsonStr);
				result.confirm();
				// 银移返回信用卡卡号
			} else if ("YFBGetBankCardIDFromBWC".equals(jsMethodName)) {
				String jsonStr = jsonObject.getString("jsonValue");
				finishWithCardId(jsonStr);
				result.confirm();
			} else if ("syncCookie".equals(jsMethodName)) {
				// Syncs cookies for the address the subclass supplies, so that later requests from
				// the page carry the native session.
				String realUrl = getCookie();
				CookieSyncUtil.syncCookies(getActivity(), realUrl);
				result.confirm();
				// 获取设备信息：IMEI、手机型号厂商等
			} else if ("getIMEI".equals(jsMethodName)) {
				// 返回IMEI
				String id = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();
				result.confirm(id);
				// 获取IMEI以及手机型号厂商
			} else if ("getDeviceInfo".equals(jsMethodName)) {
				// Device info is gathered and sent later through message code 4, so the page gets
				// it through receiveDeviceInfo rather than as the prompt's return value.
				messageHandler.sendEmptyMessage(4);
				result.confirm();
				// 获取SN设备加密imei数值
			} else if ("getIMEIByEncrypt".equals(jsMethodName)) {
				String encryptedImei = DeviceIdHelper.getImeiCipher().getEncryptedImei(getActivity());
				// IMEI 通过加密算法生成加密后的密文
				result.confirm(encryptedImei);
				// 获取设备信息
			}else if("getFullDeviceInfo".equals(jsMethodName)){
				String json = jsonObject.optString("jsonValue");
				// The callback name comes from jsonValue's "callback" field; when it is missing,
				// or jsonValue is empty, "deviceInfoHandler" is used.
				String callback = "";
				if (!TextUtils.isEmpty(json)) {
					JSONObject object = new JSONObject(json);
					callback = object.optString("callback");
				}
				if (TextUtils.isEmpty(callback)) {
					callback = "deviceInfoHandler";
				}
				String clientIp = DeviceInfo.getClientIp();  //获取手机IP地址
				String deviceId = CustomViewHelper.getDeviceId();  //devicdId
				String isRoot = CustomViewHelper.getRootFlag(); //Root标识
				String imsi = CustomViewHelper.getImsi(); //imsi
				String mobNum = CustomViewHelper.getMobile(); //手机号码
				String wmac = DeviceInfo.getWifiMac(); //wifi:mac
				String ssid = CustomViewHelper.getSsid(); //wifi:ssid
				String devAlias = DeviceInfo.getDeviceAlias(); //设备别名
				String conType = CustomViewHelper.getConnectionType(); //联网方式
				String province = CustomViewHelper.getProvince();
				String city = CustomViewHelper.getCity();
				//地理位置
				Map<String, String> deviceInfo = new HashMap<>();
				// Empty IP, device ID and connection type are sent as "", while the other values
				// are put in as the helpers return them.
				deviceInfo.put("terminal", "13");
				deviceInfo.put("clientIp", TextUtils.isEmpty(clientIp) ? "" : clientIp);
				deviceInfo.put("deviceId", TextUtils.isEmpty(deviceId) ? "" : deviceId);
				deviceInfo.put("isRoot", isRoot);
				deviceInfo.put("imsi", imsi);
				deviceInfo.put("mobNum", mobNum);
				deviceInfo.put("wmac", wmac);
				deviceInfo.put("ssid", ssid);
				deviceInfo.put("devAlias", devAlias);
				deviceInfo.put("conType", TextUtils.isEmpty(conType) ? "" : conType );
				deviceInfo.put("province", province);
				deviceInfo.put("city", city);
				String jsonString = new JSONObject(deviceInfo).toString();
				webView.loadUrl("javascript:" + callback + "('" + jsonString + "')");
				result.confirm();
			} else if ("getOS".equals(jsMethodName)) {
				result.confirm("Android");
				// 更新标题
			} else if ("updateTitle".equals(jsMethodName)) {
				String title = jsonObject.getString("jsonValue");
				updateTitle(title);
				result.confirm();
				// 显示右按钮菜单
			} else if ("showRightButtonMenu".equals(jsMethodName)) {
				String jsonString = jsonObject.getString("jsonValue");
				showRightButtonMenu(jsonString);
				result.confirm();
			} else if ("showRightButtons".equals(jsMethodName)) {
				String jsonStr = jsonObject.getString("jsonValue");
				showRightButtons(jsonStr);
				result.confirm();
			}
			// 显示左侧右侧按钮-众筹定制
			else if ("showRightButtonsOfCrowdfunding".equals(jsMethodName)) {
				// Same as showRightButtonMenu, with the parsing and the posting of code 2 written
				// out here.
				String json = jsonObject.getString("jsonValue");
				parseRightButtons(json);
				messageHandler.sendEmptyMessage(2);
				result.confirm();
				// 众筹登录
			} else if ("jumpLoginOfBill".equals(jsMethodName)) {
				String jsonString = jsonObject.getString("jsonValue");
				jumpLogin(jsonString);
				result.confirm();

			} else if ("closeWebView".equals(jsMethodName)) {
				// confirm comes before finish so that the page's prompt() is released before the
				// activity closes.
				result.confirm();
				getActivity().finish();
			} else if ("toHomeActivity".equals(jsMethodName)) {
				result.confirm();
				getActivity().finish();
			}
			// 跳转原生分享
			else if ("callNativeShare".equals(jsMethodName)) {
				String jsonString = jsonObject.getString("jsonValue");
				callNativeShare(jsonString);
				result.confirm();

			} else if ("callNativeShare3".equals(jsMethodName)) {
				JSONObject shareJsonString = jsonObject.getJSONObject("jsonValue");
				callNativeShare3(shareJsonString);
				result.confirm();

				// 打开电话
			} else if ("callPhoneNumber".equals(jsMethodName)) {
				String phoneNumber = jsonObject.getString("jsonValue");
				// ACTION_DIAL only fills in the number in the dialer and needs no call permission.
				Uri uri = Uri.parse("tel:" + phoneNumber);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(uri);
				startActivity(intent);
				result.confirm();
				// 获取网络类型
			} else if ("getNetworkType".equals(jsMethodName)) {
				String netWorkType = DeviceInfo.getNetworkType(getActivity());
				result.confirm(netWorkType);
				// 跳转银行卡管理页面
			} else if ("openUnit".equals(jsMethodName)) {
				String jsonValue = jsonObject.getString("jsonValue");
				bindBankCard(jsonValue);
				result.confirm();
				// 获取通讯录
			} else if ("getMobileContact".equals(jsMethodName)) {
				// The whole contacts list is returned as the prompt's return value.
				String contactsJson = ContactsUtils.getContactsJson(getActivity());
				result.confirm(contactsJson);
			} else if ("callSystemSms".equals(jsMethodName)) {
				// 调用系统短信
				result.confirm();
				// 转账SDK
			} else if ("openTransferSDK".equals(jsMethodName)) {
				String jsonStr = jsonObject.getString("jsonValue");
				startTransferPay(jsonStr);
				result.confirm();
			} else if ("openRechargeSDK".equals(jsMethodName)) {
				// 充值sdk
				String jsonStr = jsonObject.getString("jsonValue");
				startRechargePay(jsonStr);
				result.confirm();
			} else if ("openRecharge".equals(jsMethodName)) {
				// 充值
				String jsonStr = jsonObject.getString("jsonValue");
				openRecharge(jsonStr);
				result.confirm();
				// 相机权限
			} else if ("getCameraPermission".equals(jsMethodName)) {
				// Opening the camera checks whether it can be used: a null camera or an exception
				// is reported to the page's cameraPession as 'false', and an opened camera is
				// released at once so that later users can open it.
				try {
					Camera mCamera = Camera.open();
					if (null == mCamera) {// 没有权限
						webView.loadUrl("javascript:" + "cameraPession('false')");
					} else {
						webView.loadUrl("javascript:" + "cameraPession('true')");
						mCamera.release();
					}
				} catch (Exception e) {
					webView.loadUrl("javascript:" + "cameraPession('false')");
				}
				result.confirm();
			} else if ("FaceIdcheck".equals(jsMethodName)) {
				channelCode = jsonObject.getString("jsonValue");
				// channelCode is stored before liveness starts, because the confirm callback and
				// any re-login retry read it from the field.
				LivenessUtil.instance.callLiveness(activity.getApplication(), new ILiveness() {

					@Override
					public void confirm() {
						LoadingManager2.getInstance().show(activity);
						uploadFaceLiveness(channelCode);
					}
				});
				result.confirm();
			} else if ("advancedAuth".equals(jsMethodName)) {
				final String jsonValue = jsonObject.optString("jsonValue");
				// The advanced-auth screen opens only after the payment password has been
				// verified.
				PayPwdManager2.getInstance().verifyPayPwd(activity, new PayPwdManager2.OnVerifiedListener(){
					@Override
					public void onVerified() {
						openAdvancedAuth(jsonValue);
					}
				});
				result.confirm();
			} else if ("callRealName".equals(jsMethodName)) {
				String jsonValue = jsonObject.optString("jsonValue");
				startRealNameAuth(jsonValue, 116);
				result.confirm();
            } else if ("showOrHiddenNavigationBar".equals(jsMethodName)) {
                // optBoolean gives false when the key is missing or not a boolean, so such a call
                // hides the title bar.
                Boolean jsonValue = jsonObject.optBoolean("jsonValue");
                setNavigationBarVisible(jsonValue);
                result.confirm();
            } else if ("getRiskToken".equals(jsMethodName)) {
				String jsonValue = jsonObject.optString("jsonValue");
				String jsFunction = ContactsUtils.buildCallbackScript(jsonValue);
				// confirm comes before loading the script that the helper builds.
				result.confirm();
				webView.loadUrl(jsFunction);
			} else if ("setH5PageInfo".equals(jsMethodName)) {
				JSONObject jsonValue = jsonObject.optJSONObject("jsonValue");
				// optJSONObject gives null when jsonValue is missing, and the getString call then
				// throws; the outer catch still confirms the prompt.
				String pageTitle = jsonValue.getString("pageTitle");
				setPageTitle(pageTitle);
				result.confirm();
			} else if ("callUserFeedback".equals(jsMethodName)) {
				openFeedback();
				result.confirm();
			} else if ("openEBuyRedpacket".equals(jsMethodName)) {
				/** 红包提现 */
				JSONObject valueJson = jsonObject.optJSONObject("jsonValue");
				if (valueJson != null) {
					// typeCode "0" opens red-packet withdrawal, with faresAccountType passed on
					// only when it is non-empty; "1" opens the red-packet details list; any other
					// value opens nothing.
					if ("0".equals(valueJson.optString("typeCode"))) {//红包到零钱 //(typeCode = 1, 红包明细)
						Intent intent = new Intent(activity, NewRedPacketWithdrawActivity.class);
						if (!TextUtils.isEmpty(valueJson.optString("faresAccountType"))) {
							Bundle bundle = new Bundle();
							bundle.putString("faresAccountType", valueJson.optString("faresAccountType"));
							intent.putExtras(bundle);
						}
						launchActivity(intent);
					} else if ("1".equals(valueJson.optString("typeCode"))) {
							launchActivity(new Intent(activity, NewRedPacketDetailListActivity.class));
					}
				}
				result.confirm();
			} else if ("deviceIsSupportBioAuthPay".equals(jsMethodName)) {
				// 判断设备是否支持生物识别
				boolean isSupport = FpProxyUtils.getInstance().supportedAndhasEnrolled();
				String jsonValue = jsonObject.getString("jsonValue");

				JSONObject valueJson = new JSONObject(jsonValue);
				String callback = JsonUtils.getJsonString(valueJson, "cbFunc");
				if (TextUtils.isEmpty(callback)) {
					result.confirm();
				} else {
					JSONObject json = new JSONObject();
					try {
						json.put("isSupport", isSupport);
						json.put("bioAuthType", 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					webView.loadUrl("javascript:" + callback + "('" + json.toString() + "')");
					result.confirm();
				}
			} else if ("isUserOpenBioAuthPay".equals(jsMethodName)) {
				// 判断用户的状态
				String jsonValue = jsonObject.getString("jsonValue");

				JSONObject valueJson = new JSONObject(jsonValue);
				final String callback = JsonUtils.getJsonString(valueJson, "cbFunc");
				if (TextUtils.isEmpty(callback)) {
					result.confirm();
				} else {
					// The query is asynchronous; its result goes to the page only if the activity
					// is still valid by then.
					new FingerprintPayStatusApi().queryFingerprintPayStatus(new FingerprintPayStatusApi.Callback2() {
						@Override
						public void onResult(AccountInfo accountInfo) {
							if (!ActivityStateUtil.isActivityInvalid(activity)) {
								sendBioAuthInfo(callback, accountInfo);
							}
						}
					});
					result.confirm();
				}

			} else if ("callOpenBioAuthPay".equals(jsMethodName)) {
				// 开通生物识别支付功能
				String jsonValue = jsonObject.getString("jsonValue");

				JSONObject valueJson = new JSONObject(jsonValue);
				final String callback = JsonUtils.getJsonString(valueJson, "cbFunc");
				if (TextUtils.isEmpty(callback)) {
					result.confirm();
				} else {
					openFingerprintPay(callback);
					result.confirm();
				}

			} else if ("openRenXingLoan".equals(jsMethodName)) {

				// Opens a fixed routing target with constant channel codes and does not read
				// jsonValue.
				EPAFusionProxy.openChannelRouting(activity, "YG-APP", "01", "010003", "1002");
				result.confirm();
				// 生物识别支付
			} else if ("callBioAuthenticateInit".equals(jsMethodName)) {
				// confirm comes before verification starts, so the page does not stay blocked
				// while the fingerprint flow runs.
				result.confirm();
				// 生物识别验证
				String jsonValue = jsonObject.optString("jsonValue");
				ContactsUtils.verifyFingerprintPay(new JSONObject(jsonValue), webView, activity, messageHandler, 7);
			} else if ("getContactsPermission".equals(jsMethodName)) {
				String jsonValue = jsonObject.optString("jsonValue");
				ContactsUtils.checkContactsPermission(new JSONObject(jsonValue), activity, webView);
				result.confirm();
				// 获取通信录私有数据
			} else if ("getNativePrivateData".equals(jsMethodName)) {
				String jsonValue = jsonObject.optString("jsonValue");
				ContactsUtils.uploadContacts(new JSONObject(jsonValue), activity, webView);
				result.confirm();
			//实名认证获取设备信息
			}else if ("snBankGetRiskInfo".equals(jsMethodName)) {
				final String  riskJson =jsonObject.getString("jsonValue");
				final JSONObject riskObject = new JSONObject(riskJson);
				// Exchanges a random number first; on success the client info is sent with
				// riskJson and a fixed version string, and every other result reaches the page
				// through sendExchangeError with a code.
				ExchangeCallbackHelper.exchange(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
					@Override
					public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult result, ExchangeRmdNumInterface
							exchangeRmdNum, String msg) {
						LoadingManager2.getInstance().dismiss();
						switch (result) {
							case SUCCESS:
								IdCardBridge.getInstance().submitClientInfo(getActivity(), webView, "2.9.7", riskJson);
								break;
							case FAIL:
								sendExchangeError(riskObject, "fail");
								break;
							case NEED_LOGON:
								sendExchangeError(riskObject, "5015");
								break;
							default:
								sendExchangeError(riskObject, "");
								break;
						}
					}
				});
				result.confirm();
				//实名认证，上传身份证
			} else if ("snBankCallUploadIDCard".equals(jsMethodName)) {
				final String callback = jsonObject.getString("jsonValue");
				IdCardBridge.getInstance().startIdCardScan(getActivity().getApplication(),webView,callback);
				result.confirm();
			} else if ("callPaymentSetting".equals(jsMethodName)) {
				// A user with real-name auth opens payment settings (result 156); any other user
				// sees a dialog whose confirm button starts real-name auth with 154. Both codes
				// make onActivityResult ask the page to refresh.
				if (AccountUtils.isRealNameAuthed()) {
					Intent intent = new Intent(activity, PayManageActivity.class);
					intent.putExtra("fromH5", true);
					launchActivityForResult(intent, 156);
				} else {
					AlertDialogHelper.showDialog(getString(R.string.epafusion_toauth),
							getString(R.string.epafusion_toauth_cancel), getString(R.string.epafusion_toauth_go),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									AlertDialogHelper.dismissDialog();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startRealNameAuth(null, 154);
									AlertDialogHelper.dismissDialog();
								}
							}, getFragmentManager(), true, getResources().getColor(R.color.dialog_confirm),
							getResources().getColor(R.color.dialog_confirm));
				}
				result.confirm();
			} else if ("getAddressBook".equals(jsMethodName)) {
				String jsonValue = jsonObject.optString("jsonValue");
				JSONObject jsonObj = new JSONObject(jsonValue);
				// These three fields must be set before loadAddressBook, because the permission
				// callback under 114 reads them later.
				nameHandleType=jsonObj.optString("nameHandleType");
				numberHandleType=jsonObj.optString("numberHandleType");
				addressBookCallback = jsonObj.optString("cbFunc");
				loadAddressBook();
				result.confirm();
			} else if ("callSysAddressBook".equals(jsMethodName)) {
				//获取通讯录第二种方式,调用系统API,从外界获取回调函数名
				String jsonValue = jsonObject.optString("jsonValue");
				if (!TextUtils.isEmpty(jsonValue)) {
					JSONObject valueJson = new JSONObject(jsonValue);
					addressBookCallback = valueJson.optString("cbFunc");
				}
				// The picked contact comes back under request code 102 and goes to the
				// addressBookCallback set just above; when jsonValue is empty, the previous
				// callback is kept.
				ContactUtil.pickContact(getActivity());
				result.confirm();
			} else if ("getRHWalletChannel".equals(jsMethodName)) {
				String jsonValue = jsonObject.optString("jsonValue");

				if (!TextUtils.isEmpty(jsonValue)) {
					JSONObject valueJson = new JSONObject(jsonValue);
					String callback = valueJson.optString("cbFunc");
					if (!TextUtils.isEmpty(callback)) {
						JSONObject json = new JSONObject();
						try {
							json.put("channel", EPAFusionState.getSourceType());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						webView.loadUrl("javascript:" + callback + "('" + json.toString() + "')");
					}
				}

				result.confirm();

			} else if ("getLocationPermission".equals(jsMethodName)) {
				// Only reports whether a location permission is already held; no permission is
				// requested.
				String jsonValue = jsonObject.getString("jsonValue");
				JSONObject json = new JSONObject(jsonValue);
				String callback = json.getString("cbFunc");
				requestLocation(callback);
				result.confirm();
			} else if ("getLocationInfo".equals(jsMethodName)) {
				String jsonValue = jsonObject.getString("jsonValue");
				JSONObject json = new JSONObject(jsonValue);
				// confirm comes first; the location values come from RiskInfoProvider as it stands
				// and are not refreshed here.
				result.confirm();
				if (json != null && webView != null) {
					String callback = JsonUtils.getJsonString(json, "cbFunc");
					if (!TextUtils.isEmpty(callback)) {
						Map<String, String> locationInfo = new HashMap<>();
						locationInfo.put("longitude", String.valueOf(RiskInfoProvider.getLongitude()));
						locationInfo.put("latitude", String.valueOf(RiskInfoProvider.getLatitude()));
						locationInfo.put("province", RiskInfoProvider.getProvince());
						locationInfo.put("city", RiskInfoProvider.getCity());
						locationInfo.put("cityCode",RiskInfoProvider.getCityCode());
						json = new JSONObject(locationInfo);
						webView.loadUrl("javascript:" + callback + "('" + json.toString() + "')");
					}
				}
			} else if ("callEncryptData".equals(jsMethodName)) {
				String jsonValue = jsonObject.getString("jsonValue");
				JSONObject json = new JSONObject(jsonValue);
				String callback = json.getString("cbFunc");
				String dataStr = json.getString("dataStr");
				String encryptType = json.getString("encryptType");
				// resultCode "1" means encryption was done: encryptType "0" replaces dataStr with
				// its encrypted form. Any other type gives resultCode "0" with dataStr sent back
				// unchanged.
				String resultCode = "1";
				if (!TextUtils.isEmpty(encryptType) && encryptType.equals("0")) {
					dataStr = DataEncoder.encrypt(dataStr);
				} else {// 其它算法
					resultCode = "0";
				}
				JSONObject resultJson = new JSONObject();
				resultJson.put("resultCode", resultCode);
				resultJson.put("encryptStr", dataStr);
				webView.loadUrl("javascript:" + callback + "('" + resultJson.toString() + "')");
				result.confirm();

			} else if ("callDecryptData".equals(jsMethodName)) {
				String jsonValue = jsonObject.getString("jsonValue");
				JSONObject json = new JSONObject(jsonValue);
				String callback = json.getString("cbFunc");
				String dataStr = json.getString("dataStr");
				String decryptType = json.getString("decryptType");
				// Mirrors callEncryptData: decryptType "0" decrypts and gives "1"; any other type
				// gives "0" with the input echoed back.
				String resultCode = "1";
				if (!TextUtils.isEmpty(decryptType) && decryptType.equals("0")) {
					dataStr = DataEncoder.decrypt(dataStr);
				} else {// 其它算法
					resultCode = "0";
				}
				JSONObject resultJson = new JSONObject();
				resultJson.put("resultCode", resultCode);
				resultJson.put("decryptStr", dataStr);
				webView.loadUrl("javascript:" + callback + "('" + resultJson.toString() + "')");
				result.confirm();
				//查询一键支付状态值
			} else if("queryOneClickPayStatus".equals(jsMethodName)){
				String jsonValue = jsonObject.optString("jsonValue");
				JSONObject valueJsonObj = new JSONObject(jsonValue);
				final String orderInfo = valueJsonObj.optString("orderInfo");
				final String appId = valueJsonObj.optString("appId");
				final String cbFunc = valueJsonObj.optString("cbFunc");
				// An empty orderInfo answers at once with status "-1"; otherwise the async query
				// result is serialized with fastjson and sent only while the activity is alive.
				if (!TextUtils.isEmpty(orderInfo)){
					PayQueryManager.getInstance().querySingleClickPay( orderInfo, new PayQueryManager.FastPayCallback() {
						@Override
						public void onFastPayResult(PaySdkFPQueryResult result) {
							if(!ActivityLifeCycleUtil.isActivityDestory(activity)){
								webView.loadUrl("javascript:" + cbFunc + "('" + JSON.toJSONString(result) + "')");
							}
						}
					});
				} else {
					JSONObject resultJsonObj = new JSONObject();
					resultJsonObj.put("status", "-1");
					webView.loadUrl("javascript:" + cbFunc + "('" + resultJsonObj.toString() + "')");
				}
				result.confirm();
			} else {
				// Unknown method names are confirmed with no action, so the page never hangs on an
				// unsupported call.
				result.confirm();
			}
		} catch (Exception e) {
			LogUtils2.logThrowable(e);
			result.confirm();
		}
	}

	/**
	 * 开启指纹免密支付
     */
	private void openFingerprintPay(final String callback) {
		// Passes the app's cookie store and device ID to the fingerprint SDK. Results become page
		// statuses sent through message code 6: success 0, failure or no enrolled fingerprint 1,
		// cancel 2. A NEED_LOGON result starts login and does not call the page at all.
		FpProxyUtils.getInstance().openFpPay(FpProxyUtils.SourceType.SN_ANDROID, "2.9.7", activity,
				RequestManager.getInstance().getCookieStore(), CustomViewHelper.getDeviceId(), new FpProxyUtils
						.OpenFpPayListener() {
					@Override
					public void callBack(FpProxyUtils.OpenFpPayResult openFpPayResult, String s) {
						if (!ActivityStateUtil.isActivityInvalid(activity)) {
							Message msg = Message.obtain();
							msg.what = 6;

							switch (openFpPayResult){
								case SUCCESS:
									ToastHelper.showToast("开通成功");
									msg.obj = callback;
									msg.arg1 = 0;
									messageHandler.sendMessage(msg);
									break;
								case FAIL:
									ToastHelper.showToast(s);
									msg.obj = callback;
									msg.arg1 = 1;
									messageHandler.sendMessage(msg);
									break;
								case NOENROLLED:
									msg.obj = callback;
									msg.arg1 = 1;
									messageHandler.sendMessage(msg);
									break;
								case CANCEL:
									msg.obj = callback;
									msg.arg1 = 2;
									messageHandler.sendMessage(msg);
									break;
								case NEED_LOGON:
									toLogin();
									break;
							}
						}
					}
		});
	}

	/**
	 * Wraps a status string as {"status": status} and calls the named page function with it as a
	 * quoted string.
	 */
	private void sendStatus(String callBack, String status) {
		JSONObject json = new JSONObject();
		try {
			json.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		webView.loadUrl("javascript:" + callBack + "('" + json.toString() + "')");
	}

	/**
	 * 传递生物识别信息
	 */
	private void sendBioAuthInfo(String callback,AccountInfo accountInfo){
		// Sends the account's fingerprint switch, open status and token; accountInfo must be
		// non-null, because its fields are read directly.
		JSONObject json = new JSONObject();
		try {
			json.put("bioAuthPaySwitch", accountInfo.ftrSwitchStatus);
			json.put("openStatus", accountInfo.isOpen);
			json.put("ifaaToken", accountInfo.token);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		webView.loadUrl("javascript:" + callback + "('" + json.toString() + "')");
	}

	/**
	 * The status code keeps the exchange result visible to the page, for example code "5015" gives
	 * statusCode "ExchangeRnd(5015)"; the callback name comes from the original request's cbFunc.
	 */
	private void sendExchangeError(JSONObject riskObject, String code){
		String callback = JsonUtils.getJsonString(riskObject, "cbFunc");
		JSONObject json = new JSONObject();
		try {
			json.put("isSuccess", "false");
			json.put("statusCode", "ExchangeRnd(" + code + ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		webView.loadUrl("javascript:" + callback + "('" + json.toString() + "')");

	}

	/**
	 * Optional jsonValue fields fill the two extras, and each one defaults to "1" when missing or
	 * empty. For example {"activeSource":"3"} gives tunnelData "3" and ValidSource "1"; a null or
	 * malformed jsonValue gives "1" for both. The result comes back to onActivityResult under
	 * requestCode.
	 */
	public void startRealNameAuth(String jsonValue,int requestCode) {
		String activeSource = null;
		String authSourceNo = null;
		if (!TextUtils.isEmpty(jsonValue)) {
			try {
				JSONObject json = new JSONObject(jsonValue);
				activeSource = JsonUtils.getJsonString(json, "activeSource");
				authSourceNo = JsonUtils.getJsonString(json, "authSourceNo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent(getActivity(), RealNameAuthActivity.class);
		if (!TextUtils.isEmpty(activeSource)) {
			intent.putExtra("tunnelData", activeSource);
		} else {
			intent.putExtra("tunnelData", "1");
		}
		if (!TextUtils.isEmpty(authSourceNo)) {
			intent.putExtra("ValidSource", authSourceNo);
		} else {
			intent.putExtra("ValidSource", "1");
		}
		launchActivityForResult(intent,requestCode);
	}

	private void startTransferPay(String jsonStr) {

		LogUtils2.logWarning("jsonValue " + jsonStr);
		// The result listener ignores results that arrive after the screen is gone; each final
		// result calls the page's payResult with 'success', 'fail' or 'cancel', and NEEDLOGON
		// starts login.
		CashierInterface cashierInterface = new CashierInterface() {

			@Override
			public void onCashierUpdate(SNTransferPay.SDKResult result, Map<String, Object> payResult) {
				if (!ActivityStateUtil.isActivityInvalid(getActivity()) && !isDetached()) {
					switch (result) {
					case NEEDLOGON:
						toLogin();
						break;

					case SUCCESS:
						webView.loadUrl("javascript:" + "payResult('success')");
						break;

					case FAILURE:
						ToastHelper.showToast(getString(R.string.payment_failure));
						webView.loadUrl("javascript:" + "payResult('fail')");
						break;

					case ABORT:
						ToastHelper.showToast(getString(R.string.operation_has_been_cancelled));
						webView.loadUrl("javascript:" + "payResult('cancel')");
						break;

					default:
						break;
					}
				}
			}

		};

		int authOrOrderInfo = 0;
		// The listener is registered before jsonStr is parsed, so a parse failure returns without
		// starting a transfer but leaves this listener in place.
		SNTransferPay.getInstance().setCashierInterface(cashierInterface);
		Bundle bundle = new Bundle();
		try {
			JSONObject object = new JSONObject(jsonStr);
			// orderInfo wins when both keys exist; authInfo is still passed under the "orderInfo"
			// key but leaves out AccountType.
			if (object.has("orderInfo")) {
				String params = object.getString("orderInfo");
				bundle.putString("orderInfo", params);
			} else if (object.has("authInfo")) {
				String params = object.getString("authInfo");
				authOrOrderInfo = 1;
				bundle.putString("orderInfo", params);
			}

			if (authOrOrderInfo == 0) {
				bundle.putString("AccountType", "易付宝钱包");
			}
		} catch (Exception e) {
			LogUtils2.logErrorThrowable(e);
			return;
		}

		SNTransferPay.getInstance().TransferPay(bundle, getActivity());
	}

	private void startRechargePay(String jsonStr) {
		// An empty request starts no recharge and registers no listener.
		if (TextUtils.isEmpty(jsonStr)) {
			return;

		}
		com.mivaro.mobile.rechargepaysdk.pay.CashierInterface cashierInterface = new com.mivaro.mobile
				.rechargepaysdk.pay.CashierInterface() {

			@Override
			public void onCashierUpdate(SNRechargePay.SDKResult result, Map<String, Object> payResult) {
				if (!ActivityStateUtil.isActivityInvalid(getActivity()) && !isDetached()) {
					switch (result) {
						case NEEDLOGON:
							toLogin();
							break;

						case SUCCESS:
							webView.loadUrl("javascript:" + "payResult('success')");
							break;

						case FAILURE:
							ToastHelper.showToast(getString(R.string.payment_failure));
							webView.loadUrl("javascript:" + "payResult('fail')");
							break;

						case ABORT:
							ToastHelper.showToast(getString(R.string.operation_has_been_cancelled));
							webView.loadUrl("javascript:" + "payResult('cancel')");
							break;

						default:
							break;
					}
				}
			}
		};

		SNRechargePay.getInstance().setCashierInterface(cashierInterface);
		Bundle bundle = new Bundle();
		// The page's JSON is turned into the SDK's orderInfo string by a helper before the
		// recharge starts.
		bundle.putString("orderInfo", ContactsUtils.buildRechargeParams(jsonStr));
		SNRechargePay.getInstance().recharge(bundle, getActivity());
	}

	/**
	 * Only unitName "BindCard" does anything: it opens quick-pay card binding and closes this
	 * screen. A malformed request is ignored.
	 */
	private void bindBankCard(String jsonValue) {
		try {
			JSONObject jsonObject = new JSONObject(jsonValue);
			String unitName = jsonObject.getString("unitName");
			// 绑定银行卡
			if ("BindCard".equals(unitName)) {
				BankcardLauncher.startQuickPayBankcard(activity, true);
				getActivity().finish();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Needs both authInfo and appId; if either is missing, the JSONException is logged and the SDK
	 * is not started. The listener only shows a toast for results other than SUCCESS and never
	 * calls the page.
	 */
	private void startAuthPay(String jsonStr) {
		try {
			LogUtils2.logTagged("jsonStr", jsonStr);
			JSONObject object = new JSONObject(jsonStr);
			String authInfo = object.getString("authInfo");
			String appId = object.getString("appId");

			SNPay.getInstance().setCashierInterface(new com.mivaro.mobile.paysdk.pay.CashierInterface() {
				@Override
				public void onCashierUpdate(SNPay.SDKResult result, Map<String, Object> arg1) {
					if (!ActivityStateUtil.isActivityInvalid(getActivity()) && !isDetached()
							&& result != SNPay.SDKResult.SUCCESS) {
						ToastHelper.showToast(getActivity(), getString(R.string.payment_failure_1));
					}
				}
			});

			Bundle bundle = new Bundle();
			bundle.putString("authInfo", authInfo);
			bundle.putString("appId", appId);
			SNPay.getInstance().pay(bundle, getActivity());
		} catch (JSONException e) {
			LogUtils2.logErrorThrowable(e);
		}
	}

	/**
	 * 调起支付SDK
	 */
	public void startPay(String jsonStr) {
		// Starts the payment SDK with a bundle built from the page's JSON. For example
		// {"authInfo":"a","appId":"7"} gives orderInfo "a" and appId "7" with no AccountType,
		// while {"orderInfo":"o"} gives orderInfo "o" plus the AccountType entry. The page's
		// "busiessType" key is copied to the bundle key "businessType".
		LogUtils2.logTagged("jsonStr", jsonStr);
		try {
			// 设置支付结果的回调函数 在回调函数里获得当前用户支付的实际状态
			com.mivaro.mobile.paysdk.pay.SNPay.getInstance().setCashierInterface(
					new com.mivaro.mobile.paysdk.pay.CashierInterface() {
						@Override
						public void onCashierUpdate(com.mivaro.mobile.paysdk.pay.SNPay.SDKResult result,
								Map<String, Object> arg1) {
							if (!ActivityStateUtil.isActivityInvalid(getActivity()) && !isDetached()) {
								switch (result) {
									case NEEDLOGON:
										toLogin();
										break;
									case SUCCESS:
										webView.loadUrl("javascript:payResult('success')");// H5回调
										break;
									case FAILURE:
										ToastHelper.showToast(getString(R.string.payment_failure));
										webView.loadUrl("javascript:payResult('fail')");// H5回调
										break;
									case ABORT:
										ToastHelper.showToast(getString(R.string.operation_has_been_cancelled));
										webView.loadUrl("javascript:payResult('cancel')");// H5回调
										break;
									case ERROR:
										// ERROR shows the SDK's payErrorMsg when it is present and
										// non-empty, otherwise a generic hint; it does not call
										// payResult.
										if (arg1 != null && arg1.containsKey("payErrorMsg")
												&& !TextUtils.isEmpty((String) arg1.get("payErrorMsg"))) {
											ToastHelper.showToast("" + arg1.get("payErrorMsg"));
										} else {
											ToastHelper.showToast(getString(R.string.paysdk_errorhint));
										}
										break;
									default:
										break;
								}
							}
						}
					});

			// "orderInfo" - 必填
			// "AccountType" - 可选
			// "appId"
			// "businessType"

			int authOrOrderInfo = 0;

			Bundle bundle = new Bundle();

			JSONObject object = new JSONObject(jsonStr);

			if (object.has("orderInfo")) {
				String params = object.getString("orderInfo");
				bundle.putString("orderInfo", params);
			} else if (object.has("authInfo")) {
				String params = object.getString("authInfo");
				authOrOrderInfo = 1;
				bundle.putString("orderInfo", params);
			}

			if (authOrOrderInfo == 0) {
				bundle.putString("AccountType", "易付宝钱包");
			}

			if (object.has("appId")) {
				bundle.putString("appId", object.getString("appId"));
			}
			if (object.has("busiessType")) {
				bundle.putString("businessType", object.getString("busiessType"));
			}
			com.mivaro.mobile.paysdk.pay.SNPay.getInstance().pay(bundle, getActivity());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the card ID from the page to the caller of this activity and closes it.
	 */
	public void finishWithCardId(String cardId) {
		Intent intent = new Intent();
		intent.putExtra("cardId", cardId);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	private String titleText;

	/**
	 * 更新Title
	 */
	public void updateTitle(String title) {
		// The title is stored first, because the handler reads titleText when it processes message
		// code 3.
		titleText = title;
		messageHandler.sendEmptyMessage(3);
	}

	/**
	 * Parsing happens at once and the title-bar rebuild is queued; see parseRightButtons for the
	 * expected array shape.
	 */
	public void showRightButtonMenu(String jsonString) {
		parseRightButtons(jsonString);
		messageHandler.sendEmptyMessage(2);
	}

	public void showRightButtons(String jsonValue) {

		try {
			// js调native 设置右上角按钮
			localBillCallback = "";
			localCallType = "";
			JSONObject jsonObject = new JSONObject(jsonValue);
			rightButtonTitle = getFirstArrayItem(jsonObject, "titles");
			params = getFirstArrayItem(jsonObject, "params");
			localBillCallback = getFirstArrayItem(jsonObject, "callBacks");
			localCallType = getFirstArrayItem(jsonObject, "callLocal");
			// An empty title leaves the title bar as it is, even though the other fields have
			// already been replaced.
			if (!TextUtils.isEmpty(rightButtonTitle)) {
				messageHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {

		}

	}

	/*
	 * 登陆
	 */
	public void jumpLogin(final String url) {
		// Clears the shared login flag and registers a one-shot listener before toLogin. A
		// successful login syncs cookies for url and loads it; a cancelled login closes the
		// screen.
		ActionChecker.loggedIn = false;
		setLoginListener(new ActionChecker.LoginStateListener() {

			@Override
			public void onLoginResult(boolean isLoggedIn) {
				if (!ActivityStateUtil.isActivityInvalid(getActivity()) && !isDetached()) {
					if (isLoggedIn) {
						CookieSyncUtil.syncCookies(getActivity(), url);
						webView.loadUrl(url);
					} else {
						getActivity().finish();
					}
				}
			}
		});
		toLogin();
	}

	public void callNativeShare(String jsonString) {
		// Defaults remain for any field read after a failed one; for example, a missing
		// "shareContent" leaves content, sendUrl and sendTag at "", "" and -1 while title keeps
		// its value.
		String title = "";
		String content = "";
		String sendUrl = "";
		String imageUrl = "";
		int sendTag = -1;
		try {
			JSONObject object = new JSONObject(jsonString);
			title = object.getString("shareTitle");
			content = object.getString("shareContent");
			sendUrl = object.getString("shareUrl");
			imageUrl = object.getString("imageUrl");
			sendTag = object.getInt("type");

		} catch (Exception e) {
			LogUtils2.logWarning("callNativeShare  ==  " + e.getMessage());
		}
		CustomViewHelper.showSharePopup(getActivity(),sendTag,title,content,sendUrl,null);
	}

	/**
	 * Does nothing when no share callback is registered; otherwise the page gets {"result":
	 * result}, where "0" means shared and "1" means failed.
	 */
	private void sendShareResult(String result) {
		if (!TextUtils.isEmpty(shareCallback)) {
			JSONObject json = new JSONObject();
			try {
				json.put("result", result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			webView.loadUrl("javascript:" + shareCallback + "('" + json.toString() + "')");
		}
	}

	public void callNativeShare3(JSONObject jsonObject) {
		try {
			// The callback must be stored before the popup opens, because the result arrives later
			// under request code 153.
			shareCallback = jsonObject.optString("cbFunc", "");
		} catch (Exception e) {
			LogUtils2.logWarning("callNativeShare  ==  " + e.getMessage());
		}
		try {
			ShareInfo shareInfo = new ShareInfo(jsonObject);
			EPAFusionState.getExternalService().callExternalSharePopupWindow(getActivity(), "1,2,3,4", shareInfo
					.getTitle(), shareInfo.getContent(), shareInfo.getUrl(), shareInfo.getImageUrl(), 153,
					new EPAFusionProxy.PopupCallback() {
			});
		} catch (Exception e) {
			// Any failure to build or open the share popup reports failure to the page right away.
			sendShareResult("1");
		}
	}

	public void openMyBills() {
		Intent intent = new Intent(getActivity(), MyBillsActivity.class);
		launchActivity(intent);
	}

    void setNavigationBarVisible(Boolean jsonValue) {
        if (jsonValue) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

	void requestLocation(String callback) {
		String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
		// Reports no permission only when both coarse and fine location are denied; either one
		// granted gives status true.
		if (PermissionChecker.checkSelfPermission(getActivity(), permissions[0]) != PermissionChecker.PERMISSION_GRANTED &&
				PermissionChecker.checkSelfPermission(getActivity(), permissions[1]) != PermissionChecker
					.PERMISSION_GRANTED ) {
			// 无定位权限
			sendLocationStatus(callback, false);
		} else {
			// 已有定位权限
			sendLocationStatus(callback, true);
		}
	}

	/**
	 * Sends {"status": true/false} to the page as a quoted JSON string.
	 */
	private void sendLocationStatus(String callback, Boolean result) {
		JSONObject json = new JSONObject();
		try {
			json.put("status", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		webView.loadUrl("javascript:" + callback + "('" + json.toString() + "')");
	}

	private void openFeedback() {
		// The feedback page opens only after a successful login check while the activity is valid;
		// otherwise nothing happens.
		checkLogin(new ActionChecker.LoginStateListener() {
			@Override
			public void onLoginResult(boolean isLoggedIn) {
				if (!ActivityStateUtil.isActivityInvalid(activity) && isLoggedIn) {
					CustomViewHelper.showPage(110001, UrlConfig.getInstance().appSubmitUrl());
				}
			}
		});
	}

	private void setPageTitle(String pageTitle) {
		String[] arr = pageTitle.split("-");
		for (int i = 0; i < arr.length; i++) {
			if (!TextUtils.isEmpty(arr[i])) {
			}
		}
	}

	private void openAdvancedAuth(String jsonValue) {
		// The callback is registered before the proxy activity starts, so that the result can
		// reach this fragment. Results map to advancedAuthCheck codes: pending review '1' (and the
		// pending flag is saved), failure '2', success '0'.
		EPAFusionState.setAdvancedAuthCallback(new GoAdvancedRealNameProxyActivity.AuthResultCallback() {
			@Override
			public void onResult(GoAdvancedRealNameProxyActivity.AuthResult result) {
				if (!ActivityStateUtil.isActivityInvalid(activity)) {
					switch (result) {
						case PENGDING_REVIEW:
							AccountUtils.setAdvancedAuthPending(true);
							webView.loadUrl("javascript:advancedAuthCheck('1')");
							break;
						case FAILURE:
							webView.loadUrl("javascript:advancedAuthCheck('2')");
							break;
						case SUCCESS:
							webView.loadUrl("javascript:advancedAuthCheck('0')");
							break;
					}
				}
			}
		});
		launchActivity(new Intent(activity, GoAdvancedRealNameProxyActivity.class));
	}

	private void uploadFaceLiveness(final String channelCode) {
		// Every capture item must be present; if any is missing, the user gets a toast and
		// liveness starts again, and nothing is uploaded.
		if (null == LivenessUtil.instance.getDelta() || null == LivenessUtil.instance.getDelta() || null == LivenessUtil.instance
				.getImage_action1() || null == LivenessUtil.instance.getImage_action2() || null == LivenessUtil
				.instance.getImage_action3() || null == LivenessUtil.instance.getImage_env() || null == LivenessUtil
				.instance.getImage_best()) {
			ToastHelper.showToast("拍摄数据为空，请重试。");
			LivenessUtil.instance.retryLiveness();
			return;
		}
		// 进行网络校验
		UploadRequest request;
		// LinkedHashMap keeps the parts in insertion order: channelCode, delta, then the five
		// images.
		Map<String, byte[]> params = new LinkedHashMap<>();
		params.put("channelCode", channelCode.getBytes());
		params.put("delta", LivenessUtil.instance.getDelta().getBytes());
		params.put("imageAction1", LivenessUtil.instance.getImage_action1());
		params.put("imageAction2", LivenessUtil.instance.getImage_action2());
		params.put("imageAction3", LivenessUtil.instance.getImage_action3());
		params.put("imageEnvLive", LivenessUtil.instance.getImage_env());
		params.put("imageBestLive", LivenessUtil.instance.getImage_best());
		request = new UploadRequest(UrlConfig.getInstance().ocrBaseUrl + "megviiVerify.do?service=megviiVerify",
				params, new Response.Listener<BasicBean>() {

			@Override
			public void onResponse(BasicBean response) {
				handleResponse(response);

			}

			public void handleResponse(BasicBean basicBean) {
				if (!ActivityStateUtil.isActivityInvalid(activity)) {
					LoadingManager2.getInstance().dismiss();
					// Code "5015" closes liveness, registers a login listener and starts login;
					// after a successful login the upload runs again with the stored channelCode.
					if ("5015".equals(basicBean.getResponseCode())) {
						LivenessUtil.instance.closeLive(activity);
						setLoginListener(new ActionChecker.LoginStateListener() {
							@Override
							public void onLoginResult(boolean isLoggedIn) {
								if (!ActivityStateUtil.isActivityInvalid(activity) && isLoggedIn) {
									uploadFaceLiveness(BaseH5Fragment.this.channelCode);
								}
							}
						});
						toLogin();
					} else if ("0000".equals(basicBean.getResponseCode())) {
						LivenessUtil.instance.closeLive(activity);
						try {
							JSONObject data = basicBean.getJSONObjectData();
							if (data.has("validateCode")) {
								String validateCode = data.getString("validateCode");
								webView.loadUrl("javascript:" + "faceIdCheck('true','" + validateCode + "')");
							} else {
								ToastHelper.showToast("validateCode 缺失.");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						LivenessUtil.instance.closeLive(activity);
						webView.loadUrl("javascript:" + "faceIdCheck('false','" + basicBean.getResponseCode() +
								"')");
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// On a network error the user picks between giving up, which closes liveness, and
				// retrying, which restarts capture; the loading indicator is dismissed in both
				// cases.
				MyHintDialog.showMyHintDialog(ErrorHelper.getErrorMessage(volleyError), "放弃", "再试一次",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								MyHintDialog.dismissDialog();
								LivenessUtil.instance.closeLive(activity);
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								MyHintDialog.dismissDialog();
								LivenessUtil.instance.retryLiveness();
							}
						}, LivenessUtil.instance.getActivity().getFragmentManager(), false);
				LoadingManager2.getInstance().dismiss();
			}
		});
		// The request only runs once it is added to the shared queue; the listeners above handle
		// the reply.
		RequestManager.getInstance().addToRequestQueue(request);
	}

	/**
	 * jsonValue 为0时打开充值页面，为1时打开生活缴费页面
	 */
	public void openRecharge(String jsonValue) {
		// "0" opens the recharge H5 page and "1" opens the life-payment screen; any other value,
		// null included, does nothing.
		LogUtils2.logWarning("jsonValue " + jsonValue);
		if ("0".equals(jsonValue)) {
			String url = UrlConfig.getInstance().chongInitPageUrl();
			Intent intent = new Intent(activity, CommonH5EbuyActivity.class);
			intent.putExtra("url", url);
			launchActivity(intent);
		} else if ("1".equals(jsonValue)) {
			launchActivity(new Intent(activity, ChargeLifeActivity.class));
		}
	}
}
