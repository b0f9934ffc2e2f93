/*
 * Serves named actions sent from page script to this web-view plugin, and screens each URL the
 * page tries to load. execute matches the action string against a fixed list of names. A match
 * answers the page's callback at once, or starts UI work, another activity, a permission request
 * or a worker thread; an unknown name gets an error and a false return. Several flows span two
 * calls and share fields: the picture, photo and contact pickers park the callback in
 * mCallbackContext and finish in onActivityResult, and permission requests resume in
 * onRequestPermissionsResult. onOverrideUrlLoading tests each URL by substring checks in a fixed
 * order, and its login branch can feed a target URL back through the plugin manager.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;

import com.mivaro.detect.service.GestureUtils;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.customservice.launcher.ChatLauncher;
import com.mivaro.mobile.components.customservice.model.B2CChatInfo;
import com.mivaro.mobile.components.customservice.model.ShopChatInfo;
import com.mivaro.mobile.components.statistics.SalesStatistics;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.common.activity.ShareActivity;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.home.utils.PushMessageUtils;
import com.mivaro.mobile.pinbuy.host.contact.util.UploadContactManager;
import com.mivaro.mobile.pinbuy.host.webviewplugins.utils.CreateShortcutUtil;
import com.mivaro.mobile.pinbuy.host.webviewplugins.utils.EncrypAES;
import com.mivaro.mobile.pinbuy.host.webviewplugins.utils.MemberBasicInfoJSTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;
import com.mivaro.mobile.pinbuy.host.webviewplugins.utils.WebViewFunctionUtils;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;
import com.mivaro.mobile.pinbuy.util.SuningToast;
import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginManager;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.ui.PicFromFolders1Activity;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.ucwv.ui.WebViewFloatActivity;
import com.mivaro.mobile.ucwv.utils.UploadUtils;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;
import com.mivaro.mobile.ucwv.utils.camera.TakePhotoActivity;
import com.mivaro.mobile.ucwv.utils.shake.ShakeApiForJS;
import com.mivaro.mobile.ebuy.transaction.common.view.SelectPictureDialog;
import com.mivaro.mobile.epa.kits.utils.PhoneContactsUtil;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.SlideConflictEvent;
import com.mivaro.service.ebuy.service.base.event.WebViewOnTopEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseApi extends Plugin{
	protected static final String TAG = "SnappApp";

	/**
	 * Marker stored in flag when gotoCustom has to wait for a login; the login listener reruns
	 * gotoCustom only while flag still equals this value.
	 */
	private static int WILL_TO_CUSTOM = 1;
	/**
	 * Request codes for startActivityForResult; onActivityResult branches on these values, so each
	 * one must stay distinct from the others.
	 */
	private final int REQUESTCODE_SCANCODE = 10001;
	private final int REQCODE_FROM_CAMERA = 10002;
	private final int REQCODE_FROM_IMGDATA = 10003;
	private final int REQCODE_CONTACT = 10004;
	private final int REQUSET_CODE_TAKE_PHOTO = 10005;
	/**
	 * Set in pluginInitialize and dereferenced without a null check by most actions, so execute
	 * must not run before initialisation.
	 */
	Activity activity;
	private int flag;
	private final int REQUESTCODE_SCANCODE2 = 20171207;
	private CallbackContext mCallBackContext;
	/**
	 * Single slot shared by optPictures, openContact and takePhoto; a later call overwrites it, so
	 * only the most recent pending flow gets its result in onActivityResult or lsnSelect.
	 */
	private CallbackContext mCallbackContext;
	/**
	 * Target file chosen in gotoCapture before the camera opens; onActivityResult uploads it only
	 * when non-empty, and a successful upload clears it.
	 */
	private String pathFromCamera = "";
	/**
	 * Upload endpoint stored by optPictures and passed on to the camera intent, the gallery
	 * activity and UploadUtils.
	 */
	private String imgServerUrl = "";
	/**
	 * Upper bound on gallery picks, kept within 1..5 by optPictures; a value that fails to parse
	 * keeps the previous setting.
	 */
	private int maxNum = 5;
	/**
	 * Shop code and extra info kept while the user logs in, so the login listener can replay
	 * gotoCustom with the same arguments.
	 */
	private String parameters1;
	private String parameters2;
	/**
	 * Holds a passport URL seen by toLogon, or a callback URL while logged in; sendLoginMessage
	 * compares it with the incoming URL to decide whether to reset the login state.
	 */
	private String lastWholeUrl;
	private ShakeApiForJS shakeForJS;
	/**
	 * Kept so that the storage permission result with request code 7 can resume savePicture with
	 * the same URL.
	 */
	private String mSavePicUrl;
	/**
	 * Raised by checkLogon when a passport URL carries both authCode and appCode; the next
	 * onOverrideUrlLoading call reads the login cookies and then clears it, so only that one call
	 * checks cookies.
	 */
	private boolean isWebLogin = false;
	/**
	 * With maxTrasnsPassport at 1, transCount lets only the first passport login URL through
	 * unprompted while an ids_r_me cookie exists; onDestroy resets the count.
	 */
	private int maxTrasnsPassport = 1;
	private int transCount = 0;
	/**
	 * Created on first use in optPictures and reused afterwards, with lsnSelect handling its three
	 * buttons.
	 */
	private SelectPictureDialog spd;
	/**
	 * Both permissions are needed by the camera button; lsnSelect asks only for the ones not yet
	 * granted.
	 */
	private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	private List<String> mPermissionList = new ArrayList<String>();
	/**
	 * Set when a login prompt opens before the page's first load has finished; if that login is
	 * cancelled, the back-key handler runs.
	 */
	private boolean isBackFinish = false;

	@Override
	protected void pluginInitialize() {
		// Caches the host activity that every action uses; the plugin cannot work until this has
		// run.
		activity = mWebviewInterface.getActivity();
	}

	@Override
	public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
		// ret stays true for every recognised action, including those that never answer the
		// callback; only the final else returns false.
		boolean ret = true;
		if ("getClientInfo".equals(action)) {
			callbackContext.success(getClientInfo().toString());
		} else if ("getIdentifier".equals(action)) {
			callbackContext.success(getIdentifier().toString());
		} else if ("showTip".equals(action)) {
			showTip(args.optString(0));
			callbackContext.success("");
		} else if ("enableLoading".equals(action)) {
			enableLoading(args.optString(0));
			callbackContext.success("");
		} else if ("copyToClipBoard".equals(action)) {
			copyToClipBoard(args.optString(0));
			callbackContext.success("");
		} else if ("pageRouter".equals(action)) {
			pageRouter(args.optString(0));
			callbackContext.success("");
		} else if ("gotoCustom".equals(action)) {
			gotoCustom(args.optString(0), args.optString(1));
			callbackContext.success("");
		} else if ("goB2CCustom".equals(action)) {
			goB2CCustom(args.optString(0), args.optString(1), args.optString(2), args.optString(3));
			callbackContext.success("");
		} else if ("closeWapPage".equals(action)) {
			// Asks the host to finish the page before answering the callback.
			mPluginInterface.finishSelf();
			callbackContext.success("");
		} else if ("shaking".equals(action)) {
			// The callback is handed to ShakeApiForJS so it can report shakes later instead of
			// being answered here.
			toShaking(callbackContext);
		} else if ("stopShaking".equals(action)) {
			stopShaking();
		} else if ("optPictures".equals(action)) {
			// The two picker actions differ only in the limit string, which optPictures parses
			// into maxNum: "5" for several pictures and "1" for a single one.
			optPictures(args.optString(0), callbackContext, "5");
		} else if ("optOnePicture".equals(action)) {
			optPictures(args.optString(0), callbackContext, "1");
		} else if ("setSNSATitle".equalsIgnoreCase(action)) {
			// Unlike the other branches, this name is matched without regard to case.
			String snsaTitle = args.optString(0);
			mPluginInterface.setSATitle(snsaTitle);
		} else if ("openContact".equals(action)) {
			openContact(callbackContext);
		} else if ("showRightButtons".equals(action)) {
			// The null check guards optString; when args is null the callback is never answered.
			if (args != null) {
				String params = args.optString(0);
				showRightButtons(params);
				callbackContext.success("");
			}
		} else if ("setTitle".equals(action)) {
			String params = args.optString(0);
			setTitle(params);
		} else if ("enableTitleShow".equals(action) || "hideTitle".equals(action)) {
			// The same boolean serves both action names, so "hideTitle" with true shows the title
			// bar just as "enableTitleShow" does.
			boolean show = args.optBoolean(0);
			enableTitleShow(show);
		} else if ("enablePullRefresh".equals(action)) {
			boolean show = args.optBoolean(0);
			enablePullRefresh(show);
		} else if ("addDesktopShortcut".equals(action)) {
			String shortName = args.optString(0);
			String url = args.optString(1);
			String routeCode = args.optString(2);
			addDesktopShortcut(shortName, url, routeCode);
		} else if ("takePhoto".equals(action)) {
			// The callback is stored before the activity starts; the REQUSET_CODE_TAKE_PHOTO
			// branch of onActivityResult answers it with the uploaded picture URL.
			mCallbackContext = callbackContext;
			takePhoto(args.optString(0), args.optString(1), args.optInt(2));
		} else if ("dialNumber".equals(action)) {
			// An empty number is skipped; callPhone only opens the dialer, and this action never
			// answers the callback.
			if (args.optString(0) != null) {
				String telephoneNumber = args.optString(0);
				if (!TextUtils.isEmpty(telephoneNumber) && telephoneNumber.length() > 0) {
					callPhone(telephoneNumber);
				}
			}
		} else if ("savePicture".equals(action)) {
			mSavePicUrl = args.optString(0);
			// Without storage permission the save is deferred: request code 7 makes
			// onRequestPermissionsResult call savePicture with mSavePicUrl once the user grants
			// it.
			if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				mWebviewInterface.requestPermissions(BaseApi.this, activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
			} else {
				savePicture(mSavePicUrl);
			}
		} else if ("ticketEncrypt".equals(action)) {
			String ticket = args.optString(0);
			ticketEncrypt(ticket, callbackContext);
		} else if ("openNotifySetting".equals(action)) {
			openSysNotifySetting();
		} else if ("checkAppNofityStatus".equals(action)) {
			checkAppNofityStatus(callbackContext);
		} else if ("memberInfo".equals(action)) {
			requestBaseInfo(callbackContext);
		} else if ("addNotice".equals(action)) {
			addNotice(args.optString(0), args.optString(1), args.optString(2), args.optString(3), args.optString(4));
			callbackContext.success("");
		} else if ("setNativeClickNo".equals(action)) {
			StatisticsTools.setClickEvent(args.optString(0));
		} else if ("getHumanMachine".equals(action)) {
			callbackContext.success(GestureUtils.getParam());
		} else if ("getDeviceToken".equals(action)) {
			callbackContext.success(OdinManager.getLocalOdin(activity));
		} else if ("callCustomBlock".equals(action)) {
			String methodName = args.optString(0);
			mPluginInterface.callCustomBlock(methodName);
		} else if ("sellSourceForH5".equals(action)) {
			sellSourceForH5(args.optString(0));
		} else if ("needWebViewScreenRotation".equals(action)) {
			changeScreen(args.optString(0));
		} else if ("isSurportWebGL".equals(action)) {
			// The page's flag is passed to the listener as a boolean and stored on the view as 1
			// or 0, so true becomes 1.
			boolean isSurport = args.optBoolean(0);
			int isSurportWebGL = 0;
			if (isSurport)
				isSurportWebGL = 1;
			if (webView.getWebGLStatusListener() != null)
				webView.getWebGLStatusListener().surportWebGL(isSurport);
			webView.setSurportWebGL(isSurportWebGL);
		} else if ("setNewPageTitle".equals(action)) {
			String title = args.optString(0);
			if (activity instanceof WebViewActivity) {
				((WebViewActivity) activity).setNewStatisticData(title);
			}
		} else if ("showPushDialog".equals(action)) {
			PushMessageUtils.directShowPushDialog(activity);
		} else if ("showRightShopCarBtn".equals(action)) {
			// This local flag shadows the field of the same name and does not change it.
			String flag = "";
			if (args != null) {
				flag = args.optString(0);
				showRightShopCart(flag);
			}
		} else if ("gotoAppDetailSetting".equals(action)) {
			if (activity != null) {
				// Opens the general system settings screen, not a per-app page, and only when an
				// activity is present.
				Intent localIntent = new Intent("android.settings.SETTINGS");
				activity.startActivity(localIntent);
			}
		} else if ("getContactInfo".equals(action)) {
			// accepted without any action
		} else if ("disallowIntercept".equals(action)) {
			if (args != null) {
				boolean isShow = args.optBoolean(0);
				SuningApplication.getInstance().postEvent(new SlideConflictEvent(isShow));
			}
		} else if ("playH5Video".equals(action)) {
			SuningLog.e(TAG, "playH5Video playH5Video");
			if (args != null && !TextUtils.isEmpty(args.optString(0)))
				playH5Video(args.optString(0));
		} else if ("goToWithdraw".equals(action)) {
			// Both wallet actions route through DefaultPageRouter with fixed page codes and no
			// extra bundle.
			new DefaultPageRouter(activity).route(0, 1260, null);
		} else if ("goToRedPacketList".equals(action)) {
			new DefaultPageRouter(activity).route(0, 1259, null);
		} else if ("webViewIsTop".equals(action)) {
			if (args != null) {
				boolean isTop = args.optBoolean(0);
				SuningApplication.getInstance().postEvent(new WebViewOnTopEvent(isTop));
			}
		} else if ("invokeJalnoLia".equals(action)) {
			invokeJalnoLia(args);
		} else {
			// Unknown action names are rejected both through the callback and through the false
			// return value.
			callbackContext.error("");
			ret = false;
		}
		return ret;
	}

	/**
	 * Passes three string arguments, as id, type and value, back to the host. Inside a web-view
	 * activity they become its result intent; otherwise they go to the BusyWebView callback if the
	 * view is still alive. Null args does nothing.
	 */
	private void invokeJalnoLia(Args args) {
		if (args == null)
			return;
		if (activity instanceof WebViewActivity || activity instanceof WebViewFloatActivity) {
			Intent intent = new Intent();
			intent.putExtra("id", args.optString(0));
			intent.putExtra("type", args.optString(1));
			intent.putExtra("value", args.optString(2));
			// Only records the result; the activity is not finished here, so the page stays open
			// until something else closes it.
			activity.setResult(Activity.RESULT_OK, intent);
		} else if (webView != null && !webView.hasDestroyed()) {
			if(webView instanceof BusyWebView){
				Intent intent = new Intent();
				intent.putExtra("id", args.optString(0));
				intent.putExtra("type", args.optString(1));
				intent.putExtra("value", args.optString(2));
				((BusyWebView)webView).invokeJalnoLiaCallBack(intent);
			}
		}
	}

	/**
	 * Calls a global page function by name: "play" becomes javascript:play(). The call is posted
	 * to the UI thread and skipped when the activity is finishing or the view is destroyed.
	 */
	private void playH5Video(final String methodName) {
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (webView != null && !webView.hasDestroyed()) {
						webView.loadUrl("javascript:" + methodName + "()");
					}
				}
			});
		}

	}

	/**
	 * Returns at once outside a WebViewActivity; otherwise the cart button update is posted to the
	 * UI thread.
	 */
	private void showRightShopCart(final String flag) {
		if (activity == null || !(activity instanceof WebViewActivity)) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((WebViewActivity) activity).showRightCartBtn(flag);
			}
		});


	}

	/**
	 * 通过AlarmManager定时发送本地提示广播
	 */
	private void addNotice(String title, String content, String targerUrl, String dateStr, String delayTime) {
		// The broadcast carries title, content and target URL as extras under an action string
		// that a receiver must register for.
		Intent intent = new Intent("baseApi_add_notice");
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("targetUrl", targerUrl);
		// The trigger time starts as now, and the delay defaults to 300 000 ms, so unparsable
		// inputs still produce an alarm five minutes out.
		long time = System.currentTimeMillis();
		long delay = 300 * 1000;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// dateStr must match yyyy-MM-dd HH:mm:ss; on a parse failure time stays at now.
			Date date = format.parse(dateStr);
			time = date.getTime();
		} catch (Exception e) {
			SuningLog.e(this, e);
		}
		try {
			// delayTime is in seconds: "60" gives 60 000 ms, and a non-numeric or empty value
			// keeps the 300 000 ms default.
			delay = Long.parseLong(delayTime) * 1000;
		} catch (NumberFormatException e) {
			SuningLog.e(this, e);
		}
		// Request code 0 and flags 0 give the same PendingIntent on every call, and
		// AlarmManager.set replaces any alarm already set for it, so only one notice can be
		// pending.
		PendingIntent pi = PendingIntent.getBroadcast(activity, 0, intent, 0);
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		if (am != null) {
			// RTC_WAKEUP counts wall-clock milliseconds and wakes the device when time + delay is
			// reached.
			am.set(AlarmManager.RTC_WAKEUP, time + delay, pi);
		}

	}

	private void savePicture(final String imageUrl) {
		// Bound to the main looper so the worker thread below can show toasts: 700 starts, 701
		// reports success and 702 reports any failure.
		final Handler savePicHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 700:
						SuningToast.showMessage(activity.getApplicationContext(), R.string.baseapi_save_pic_start);
						break;
					case 701:
						SuningToast.showMessage(activity.getApplicationContext(), R.string.baseapi_save_pic_success);
						break;
					case 702:
						SuningToast.showMessage(activity.getApplicationContext(), R.string.baseapi_save_pic_failed);
						break;
				}
			}
		};
		// Loading and decoding the image run off the main thread.
		new Thread() {
			@Override
			public void run() {
				savePicHandler.sendEmptyMessage(700);
				Bitmap bim = getBitMapFromUrl(imageUrl);
				if (bim != null) {
					try {
						// insertImage adds the bitmap to the media store and returns null when the
						// insert fails, which is reported as failure.
						String savedUri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bim, "title", "description");
						if (savedUri == null) {
							savePicHandler.sendEmptyMessage(702);
							return;
						}
						activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/Boohee/image.jpg"))));
						savePicHandler.sendEmptyMessage(701);
					} catch (Exception e) {
						savePicHandler.sendEmptyMessage(702);
					} finally {
						// Runs on success, on failure and on exception, so the bitmap is always
						// released once the save attempt ends.
						bim.recycle();
						bim = null;
					}
				} else {
					savePicHandler.sendEmptyMessage(702);
				}
			}
		}.start();
	}

	/**
	 * Data URIs are decoded locally, other URLs are loaded by WebviewUtils, and an empty URL
	 * returns null, which savePicture reports as failure.
	 */
	private Bitmap getBitMapFromUrl(String imageUrl) {
		if (!TextUtils.isEmpty(imageUrl)) {
			if (imageUrl.startsWith("data:image")) return base64ToBitmap(imageUrl);
			return new WebviewUtils().loadBitmaoFromUrl(imageUrl);
		}
		return null;
	}

	private Bitmap base64ToBitmap(String base64String) {
		Bitmap bm = null;
		try {
			// Skips past the marker, whose length is 7: in "data:image/png;base64,QUJD" decoding
			// starts at "QUJD".
			int index = base64String.indexOf("base64,");
			int beginIndex = index + (String.valueOf("base64,")).length();
			base64String = base64String.substring(beginIndex, base64String.length());
			byte[] base64Byte = Base64.decode(base64String, Base64.DEFAULT);
			// decodeByteArray returns null for bytes that are not an image, and any exception is
			// logged, so callers must handle a null bitmap.
			bm = BitmapFactory.decodeByteArray(base64Byte, 0, base64Byte.length);
		} catch (Exception e) {
			SuningLog.e(e.getMessage());
		}
		return bm;
	}


	private void addDesktopShortcut(String shortName, String url, String routeCode) {
		Intent intent = new Intent();
		// An empty name falls back to the app name from resources; url and routeCode are passed to
		// CreateShortcutUtil unchanged.
		intent.putExtra("shortcut_name", TextUtils.isEmpty(shortName) ? activity.getString(R.string.app_name) : shortName);
		intent.putExtra("shortcut_url", url);
		intent.putExtra("shortcut_routeCode", routeCode);
		CreateShortcutUtil.createShortCut(activity, intent);
	}

	/**
	 * size comes from args.optInt(2) and is passed to TakePhotoActivity along with the title and
	 * upload URL; the result returns under REQUSET_CODE_TAKE_PHOTO.
	 */
	private void takePhoto(String uploadUrl, String title, int size) {
		Intent intent = new Intent(activity, TakePhotoActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("uploadUrl", uploadUrl);
		intent.putExtra("size", size);
		mWebviewInterface.startActivityForResult(this, intent, REQUSET_CODE_TAKE_PHOTO);
	}

	/**
	 * Opens a shop chat, first passing through login when needed. A logged-out user's arguments
	 * are saved and flag is set, and a successful login on a still-open activity calls this method
	 * again, which now takes the logged-in path.
	 */
	public void gotoCustom(String parameters1, String parameters2) {
		SNApplication snApplication = (SNApplication) activity.getApplicationContext();
		UserService userService = snApplication.getUserService();
		boolean isLogin = userService.isLogin();
		if (!isLogin) {
			flag = WILL_TO_CUSTOM;
			this.parameters1 = parameters1;
			this.parameters2 = parameters2;
			if (activity instanceof SuningBaseActivity) {
				((SuningBaseActivity) activity).gotoLogin(new LoginListener() {
					@Override
					public void onLoginResult(int result) {
						// 登陆成功
						if (result == LoginListener.SUCCESS && !activity.isFinishing()) {
							if (WILL_TO_CUSTOM == flag)
								gotoCustom(BaseApi.this.parameters1, BaseApi.this.parameters2);
						}
					}
				});
			}
			// Returns even when the activity is not the base activity type, in which case no login
			// is offered and nothing further happens.
			return;
		}
		if (!TextUtils.isEmpty(parameters1)) {
			String shopCode = parameters1;
			// An 8-character shop code is padded with two leading zeros, so "12345678" becomes
			// "0012345678"; codes of any other length pass unchanged.
			if (parameters1.length() == 8) {
				shopCode = "00" + parameters1;
			}
			ShopChatInfo chatInfo = new ShopChatInfo();
			chatInfo.shopCode = shopCode;
			chatInfo.fromWeb = true;
			chatInfo.extraInfo = parameters2;
			chatInfo.sourceChannel = ChatLauncher.SOURCE_CHANNEL;
			ChatLauncher.startShopChat(activity, chatInfo);
		}
	}

	/**
	 * Copies the four page arguments into a B2CChatInfo and starts the chat with no login check.
	 */
	private void goB2CCustom(String userId, String skillId, String receiptId, String type) {
		B2CChatInfo chatInfo = new B2CChatInfo();
		chatInfo.userId = userId;
		chatInfo.skillId = skillId;
		chatInfo.receiptId = receiptId;
		chatInfo.sourceChannel = ChatLauncher.SOURCE_CHANNEL;
		chatInfo.type = type;
		ChatLauncher.startB2CChat(activity, chatInfo);
	}

	/**
	 * Builds the device, location, cart and account snapshot that getClientInfo returns to the
	 * page. A failure stops filling the remaining keys, but the partly filled object is still
	 * returned.
	 */
	public JSONObject getClientInfo() {
		DeviceInfoService deviceInfoService = SuningApplication.getInstance().getDeviceInfoService();
		UserService userService = SuningApplication.getInstance().getUserService();
		NetConnectService netConnectService = SuningApplication.getInstance().getNetConnectService();

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("versionCode", deviceInfoService.versionCode + "");
			jsonObj.put("version", deviceInfoService.versionName);
			// Stored city codes default to a fixed code, and city names to a string resource, when
			// no preference has been saved.
			jsonObj.put("cityCode", SuningSP.getInstance().getPreferencesVal("cityCode", "9173"));
			jsonObj.put("cityName", SuningSP.getInstance().getPreferencesVal("city", activity.getString(R.string.goods_detail_send_city)));
			jsonObj.put("gpsCityCode", SuningSP.getInstance().getPreferencesVal("gpsCityCode", "9173"));
			jsonObj.put("gpsCity", SuningSP.getInstance().getPreferencesVal("gpsCity", activity.getString(R.string.goods_detail_send_city)));
			TransactionService service = (TransactionService) SuningApplication.getInstance().getService("shop_cart");
			jsonObj.put("shopCartQuantity", service.getCartNum());// 购物车
			jsonObj.put("imei", deviceInfoService.deviceId);// 手机IMEI号
			jsonObj.put("channelId", deviceInfoService.channelID);
			jsonObj.put("custNum", userService.getUserInfo() != null ? userService.getUserInfo().custNum : "");// 会员号组装的是字符串类型
			// Formatted as height*width, for example "1920*1080".
			jsonObj.put("density", deviceInfoService.getScreenHeight(activity) + "*" + deviceInfoService.getScreenWidth(activity));// 分辨率高*宽
			jsonObj.put("provinceCode", SuningApplication.getInstance().getLocationService().getProvinceB2CCode());// 省份编码
			jsonObj.put("provinceName", SuningApplication.getInstance().getLocationService().getProvinceName());// 省份
			jsonObj.put("imsi", DeviceInfoService.getTelphoneIMSI(activity));// 国际移动用户识别码
			jsonObj.put("phoneNum", deviceInfoService.getPhoneNumber());// 手机号
			// Sent as the strings "1" or "0" rather than a JSON boolean.
			jsonObj.put("isRoot", deviceInfoService.isRootSystem() ? "1" : "0");// 手机根系统
			jsonObj.put("networkType", netConnectService.getMobileNetType());// 网络类型
			jsonObj.put("wifiName", netConnectService.getWifiSSID());// wifi 名称
			jsonObj.put("macAddr", netConnectService.getMacAddress());// mac 地址
			jsonObj.put("phoneBrand", Build.MODEL);
			jsonObj.put("contactAllowed", WebViewFunctionUtils.isContactPermissionGranted(activity));
		} catch (Exception e) {
			SuningLog.e("JSONException", e);
		}
		return jsonObj;
	}

	/**
	 * Builds "appVersion=<code>&mobileLicense=<encoded id>&channel=0&timstamp=<ms>", encrypts it
	 * with EncrypAES, Base64-encodes the bytes and returns them under "data". If any step throws,
	 * the object comes back without "data".
	 */
	public JSONObject getIdentifier() {
		DeviceInfoService deviceInfoService = SuningApplication.getInstance().getDeviceInfoService();

		StringBuilder sb = new StringBuilder();
		sb.append("appVersion=").append(deviceInfoService.versionCode + "");// 版本号
		sb.append("&mobileLicense=");
		String imei = deviceInfoService.deviceId;
		JSONObject jsonObj = new JSONObject();
		try {
			// The device id is encoded with PBECoder under a fixed password string before being
			// placed in the query text.
			sb.append(PBECoder.encode("PBE_PASSWORD_PLACEHOLDER", imei)).append("&channel=").append("0").append("&timstamp=")
					.append(System.currentTimeMillis());
			byte[] encryptedAESStr = EncrypAES.getInstance().Encrytor(sb.toString());
			String aesString = new String(org.apache.commons.codec.binary.Base64.encodeBase64(encryptedAESStr));
			jsonObj.put("data", aesString);
		} catch (Exception e) {
			SuningLog.e("JSONException", e.getMessage());
		}
		return jsonObj;
	}

	public void showTip(String message) {
		SuningToast.showMessage(activity, message);
	}

	public void enableLoading(String enable) {
		if (webView instanceof BusyWebView) {
			// Boolean.valueOf yields true only for "true" in any letter case, so null, empty or
			// other text count as false.
			final Boolean enableLoading = Boolean.valueOf(enable);
			((BusyWebView) webView).enableLoading(enableLoading);
			// The loading-view change is posted to the main looper because execute may be called
			// off the UI thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (activity != null) {
						if (!enableLoading) {
							if (activity instanceof SuningBaseActivity)
								((SuningBaseActivity) activity).showLoadingView();
						} else {
							if (activity instanceof SuningBaseActivity)
								((SuningBaseActivity) activity).hideLoadingView();
						}
					}
				}
			});
		}
	}

	public void copyToClipBoard(String txt) {
		Object clipb = activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Above API 10 the android.content ClipboardManager is used, below it the older
		// android.text one; both store the text with surrounding spaces trimmed.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			ClipboardManager clipService = (ClipboardManager) clipb;
			if (clipService != null) {
				clipService.setText(txt.trim());
			}
		} else {
			android.text.ClipboardManager clipService = (android.text.ClipboardManager) clipb;
			if (clipService != null) {
				clipService.setText(txt.trim());
			}
		}
	}

	private void pageRouter(String url) {
		// Routing is handed to DefaultPageRouter with a fixed type code and the page's URL.
		new DefaultPageRouter(activity).getDirectionActivity(6, url);
	}

	private void toShaking(CallbackContext callbackContext) {
		// Each call builds a new listener and stores it; stopShaking and onDestroy stop the one
		// held in this field.
		shakeForJS = new ShakeApiForJS(activity, callbackContext);
		shakeForJS.startShake();
	}

	private void stopShaking() {
		if (shakeForJS != null) {
			shakeForJS.stopShake();
		}
	}

	/**
	 * Stores the callback and upload URL for the picker flow, then shows the source dialog. The
	 * camera path answers through onActivityResult, the gallery path through onActivityResult and
	 * the cancel button directly.
	 */
	private void optPictures(String serverUrl, CallbackContext callbackContext, String strMaxNum) {
		mCallbackContext = callbackContext;
		imgServerUrl = serverUrl;
		try {
			maxNum = Integer.parseInt(strMaxNum);
		} catch (NumberFormatException e) {
			SuningLog.e(TAG, e.getMessage());
		}
		// Limits out of range are forced to 5: "0" or "9" both become 5, while "1" stays 1.
		if (maxNum < 1 || maxNum > 5) maxNum = 5;// 最多选择5张图片。
		if (spd == null) {
			spd = new SelectPictureDialog(activity, lsnSelect);
		}
		spd.show();
	}

	private void requestBaseInfo(CallbackContext callbackContext) {
		// The task answers the callback itself once it finishes; this method returns at once.
		MemberBasicInfoJSTask task = new MemberBasicInfoJSTask(callbackContext);
		task.setParam("1");
		task.execute();
	}

	private String ensureCacheDirExist() {
		// Builds the directory path under external storage and creates it with parents if it does
		// not yet exist; the path is returned either way.
		String parentPath = Environment.getExternalStorageDirectory() + "/suning.ebuy/image/imgApi";
		File uploadedFiles = new File(parentPath, "");
		if (!uploadedFiles.exists()) {
			uploadedFiles.mkdirs();
		}
		return parentPath;
	}

	/**
	 * 调用showRightButtons方法
	 */
	public void showRightButtons(String params) {
		try {
			JSONArray jArray = new JSONArray(params);
			mPluginInterface.setMenuButtonList(jArray);
		} catch (JSONException e) {
			SuningLog.e("showRightButtons", e);
		}
	}

	/**
	 * The first call asks for consent in a dialog; confirming saves the "openTeleBook" preference
	 * and opens the contact picker, and cancelling reports "cancel". Later calls open the picker
	 * directly. When the activity is not the base activity type, no dialog is shown and the
	 * callback is not answered.
	 */
	private void openContact(CallbackContext callbackContext) {
		mCallbackContext = callbackContext;
		final SuningSP config = SuningSP.getInstance();
		final Resources resources = activity.getResources();
		//第一次点击 弹出对话框请求授权
		boolean isFirstOpenContact = config.getPreferencesVal("openTeleBook", false);
		final Intent intentContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		if (isFirstOpenContact) {
			try {
				mWebviewInterface.startActivityForResult(this, intentContact, REQCODE_CONTACT);
			} catch (Exception e) {
				SuningLog.e(TAG, e.getMessage());
			}
			return;
		}
		OnClickListener confirmListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				config.putPreferencesVal("openTeleBook", true);
				try {
					mWebviewInterface.startActivityForResult(BaseApi.this, intentContact, REQCODE_CONTACT);
				} catch (Exception e) {
					SuningLog.e(TAG, e.getMessage());
				}
			}
		};
		OnClickListener cancelListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				operationContact("cancel", "", null);
			}
		};
		if (activity instanceof SuningBaseActivity) {
			((SuningBaseActivity) activity).displayDialog(null, resources.getString(R.string.permisson_to_use_contacts), resources.getString(R.string.pub_cancel), cancelListener,
					resources.getString(R.string.pub_confirm), confirmListener);
		}
	}

	/**
	 * 联系人操作
	 *
	 * @param operation 操作类型
	 * @param userName  用户姓名
	 * @param phoneNums 电话号码
	 */
	private void operationContact(String operation, String userName, String[] phoneNums) {
		Map map = new HashMap();
		map.put("operation", operation);
		map.put("userName", userName);
		List<Map<String, String>> phonesInfo = new ArrayList<Map<String, String>>();
		if (phoneNums != null && phoneNums.length > 0) {
			for (int i = 0; i < phoneNums.length; i++) {
				Map<String, String> phoneMap = new HashMap<String, String>();
				phoneMap.put("phoneNum", phoneNums[i]);
				phonesInfo.add(phoneMap);
			}
		}
		map.put("phoneNums", phonesInfo);
		JSONObject object = new JSONObject(map);
		if (mCallbackContext != null) {
			mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, object.toString()));
		}
	}

	/**
	 * 更改标题
	 */
	private void setTitle(String titlejson) {
		SuningLog.e("titlejson====" + titlejson);
		final JSONObject paramJson;
		try {
			// Parsing happens before posting, so invalid JSON returns here and the title is left
			// as it is.
			paramJson = new JSONObject(titlejson);
		} catch (JSONException e) {
			SuningLog.e("JSONException", e);
			return;
		}
		// A handler on the activity's main looper runs the title update on the UI thread whatever
		// thread execute was called on.
		Handler mainHandler = new Handler(activity.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				mPluginInterface.showTitleFromJsonStr(paramJson);
			}

		};
		mainHandler.sendEmptyMessage(0);
	}

	/**
	 * 控制是否隐藏Titlebar
	 *
	 * @param enableTitleShow true --> show , false -- > hide
	 */
	private void enableTitleShow(final boolean enableTitleShow) {
		// Same main-looper hand-off as setTitle, here to show or hide the title bar.
		Handler mainHandler = new Handler(activity.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				mPluginInterface.enableTitleShow(enableTitleShow);
			}

		};
		mainHandler.sendEmptyMessage(0);
	}

	private void enablePullRefresh(boolean enable) {
		// Unlike most actions, this one checks the host interface and only logs when it is absent.
		if (mPluginInterface != null) {
			mPluginInterface.enablePullRefresh(enable);
		} else {
			SuningLog.d(TAG, "the activity do not support the api");
		}
	}

	/*
	 * @see com.mivaro.mobile.ucwv.plugin.Plugin#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Stops shake detection and resets the passport counter, so a new page starts with one
		// unprompted passport pass again.
		if (shakeForJS != null) {
			shakeForJS.stopShake();
		}
		transCount = 0;
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see com.mivaro.mobile.ucwv.plugin.Plugin#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Non-OK results end every flow here; only the contact flow tells the page, with
		// "unselect", and the others leave their callback unanswered.
		if (resultCode != Activity.RESULT_OK) {
			if (requestCode == REQCODE_CONTACT)
				operationContact("unselect", "", null);
			return;
		}
		// 扫描二维码
		if (requestCode == REQUESTCODE_SCANCODE) {
			String barCode = intent.getStringExtra("barCode");
			mCallbackContext.success(barCode);
		} else if (requestCode == REQUESTCODE_SCANCODE2) {
			String barCode = intent.getStringExtra("barCode");
			mCallbackContext.success(barCode);
		}
		// 拍照上传
		else if (requestCode == REQCODE_FROM_CAMERA) {
			// Uploads the photo written to pathFromCamera with a loading view shown; any handler
			// message hides it. Message 1101 shows its text as a toast, and 1102 clears the path
			// and returns the server's response to the page.
			if (!TextUtils.isEmpty(pathFromCamera)) {
				if (activity instanceof SuningBaseActivity) {
					((SuningBaseActivity) activity).showLoadingView();// 显示加载中
				}
				UploadUtils uploadUtils = new UploadUtils();
				Set<String> set = new HashSet<String>();
				set.add(pathFromCamera);
				Handler handler = new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						if (activity instanceof SuningBaseActivity) {
							((SuningBaseActivity) activity).hideLoadingView();// 隐藏加载中
						}
						switch (msg.what) {
							case 1101: {
								if (msg.obj != null) {
									String msgStr = (String) msg.obj;
									SuningToast.showMessage(activity, msgStr);
								}
								break;
							}
							case 1102: {
								pathFromCamera = "";
								String callbackJs = (String) msg.obj;
								mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, callbackJs));
								break;
							}
						}
					}
				};
				uploadUtils.uploadImage(imgServerUrl, set, handler);
			}
		}
		// 从图库选取上传
		else if (requestCode == REQCODE_FROM_IMGDATA) {
			// The gallery activity has already uploaded the picks and returns the server's answer
			// in "picsUrlOnServer", which goes to the page unchanged.
			String callbackJs = intent.getStringExtra("picsUrlOnServer");
			mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, callbackJs));
		} else if (requestCode == REQCODE_CONTACT) {
			String userName = "";
			List<String> phoneInfo = new ArrayList<String>();
			if (intent != null) {
				ContentResolver reContentResolverol = activity.getContentResolver();
				Uri contactData = intent.getData();
				@SuppressWarnings("deprecation")
				Cursor cursor = activity.managedQuery(contactData, null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					userName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					// 获取联系人的电话号码
					Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
					if (phone != null && phone.getCount() > 0) {
						while (phone.moveToNext()) {
							String strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							// Each number is normalised by PhoneContactsUtil and kept only if it
							// passes isMobileNumber, so landlines and other numbers are dropped.
							strPhoneNumber = PhoneContactsUtil.getNumber(strPhoneNumber);
							if (PhoneContactsUtil.isMobileNumber(strPhoneNumber)) {
								phoneInfo.add(strPhoneNumber);
							}
						}
					}
					if (phone != null) {
						phone.close();
					}
				}
			}

			// "selected" is sent even when nothing was found, with an empty name and an empty
			// list.
			operationContact("selected", userName, phoneInfo.toArray(new String[phoneInfo.size()]));
		} else if (requestCode == REQUSET_CODE_TAKE_PHOTO) {
			String picUrl = intent.getStringExtra("picUrl");
			// A missing picture URL shows a toast and still answers with OK and an empty string,
			// so the page must treat "" as failure.
			if (TextUtils.isEmpty(picUrl)) {
				SuningToast.showMessage(activity, R.string.take_pic_upload_fail);
				mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
			} else {
				mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, picUrl));
			}
		}
	}

	/**
	 * 处理票据
	 *
	 * @param orgStr 字符串
	 */
	private void ticketEncrypt(String orgStr, CallbackContext callbackContext) {
		JSONObject result = new JSONObject();
		try {
			String word = orgStr + "TICKET_SALT_PLACEHOLDER";
			String destStr = SNEncryptionUtil.getMD5Str(word);
			result.put("destStr", destStr);
		} catch (Exception e) {
			SuningLog.e(this, e);
		}
		callbackContext.success(result.toString());
	}

	/**
	 * 调用系统通知选项卡
	 */
	private void openSysNotifySetting() {
		Intent nitifyIntent = new Intent();
		// Opens the system notification settings through an action string, without naming this
		// app.
		nitifyIntent.setAction("android.settings.NOTIFICATION_SETTINGS");
		activity.startActivity(nitifyIntent);
	}

	/**
	 * 检测应用通知打开状态
	 * 打开：enable
	 * 关闭：disable
	 * 未知：unknown
	 */
	@SuppressLint("NewApi")
	private void checkAppNofityStatus(CallbackContext callbackContext) {
		String status = "unknown";
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			callbackContext.success("unknown");
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				ApplicationInfo appInfo = activity.getApplicationInfo();
				String pkg = activity.getApplicationContext().getPackageName();
				int uid = appInfo.uid;

				try {
					Class appOpsClass = null;
					AppOpsManager mAppOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						appOpsClass = Class.forName(AppOpsManager.class.getName());
						Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
						Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

						// OP_POST_NOTIFICATION is static, so the argument to Field.get is ignored
						// and the op number is read from the class.
						int value = (Integer) opPostNotificationValue.get(Integer.class);
						// Only MODE_ALLOWED counts as "enable"; every other mode, including
						// ignored or default, reports "disable".
						status = ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED) ? "enable" : "disable";
					}
				} catch (ClassNotFoundException e) {
					SuningLog.e(this, e);
				} catch (NoSuchMethodException e) {
					SuningLog.e(this, e);
				} catch (NoSuchFieldException e) {
					SuningLog.e(this, e);
				} catch (InvocationTargetException e) {
					SuningLog.e(this, e);
				} catch (IllegalAccessException e) {
					SuningLog.e(this, e);
				} catch (Exception e) {
					SuningLog.e(this, e);
				}
			}
			callbackContext.success(status);
		}
	}

	@Override
	public boolean onOverrideUrlLoading(String url) {
		boolean returnValue = true;
		HashMap<String, String> params = UrlUtil.getParamsInMap(url);
		SuningLog.i("onOverrideUrlLoading url " + url);
		if (isWebLogin) {
			CookieManager cookieManager = CookieManager.getInstance();
			String ckStr = cookieManager.getCookie(SuningUrl.PASSPORT_SUNING_COM + "ids/login");
			// Cookies are read only when the string contains both ids_r_me and TGC; "ids_r_me=a;
			// TGC=b" is split on ";" and "=" into {ids_r_me=a, TGC=b}, and a piece with no "="
			// maps to "".
			if (ckStr != null && ckStr.contains("ids_r_me") && ckStr.contains("TGC")) {
				String[] cks = ckStr.split(";");
				HashMap<String, String> params2 = new HashMap<String, String>();
				if (cks.length > 0) {
					for (int i = 0; i < cks.length; i++) {
						String nameAndValue = cks[i];
						String[] entry = nameAndValue.split("=");
						params2.put(entry[0].trim(), entry.length > 1 ? entry[1].trim() : "");
					}
				}
				SuningLog.i("BaseApi", "before ids_r_me " + SuningCaller.getInstance().getCookieValue("ids_r_me") + "  " + SuningCaller.getInstance().getCookieValue("TGC"));
				// Copies both cookies into the network client, saves them and marks the user
				// logged in before closing the page with toReturn.
				setLoginCookie(params2.get("ids_r_me"), params2.get("TGC"));
				SuningApplication.getInstance().getUserService().saveAccountLoginCookie();
				SuningApplication.getInstance().getUserService().setLoginState(true);
				SuningSP.getInstance().putPreferencesVal("is_Forget_Pwd_Login", true);
				toReturn(url);
			}
			// Cleared whether or not the cookies were present, so the login check happens only on
			// this one call.
			isWebLogin = false;
		}
		// URLs in the app's own scheme are always consumed here and never loaded.
		if (url.startsWith("suning://")) {
			return true;
		} else if (isOfflineSuccess(url)) {
			// The logout-success page logs the user out and is still allowed to load.
			SuningApplication.getInstance().getUserService().logoutByWeb();
			returnValue = false;
		} else if (isYFBUnion(url)) {
			params = UrlUtil.getParamsInMap(url);
			String code = params.get("code");
			SuningLog.i("onOverrideUrlLoading code " + code + " params " + params);
			if (!TextUtils.isEmpty(code)) {
				// The "code" parameter of the pay OAuth redirect becomes the activity result, and
				// the page closes; without a code the URL is consumed and nothing else happens.
				Intent it = new Intent();
				it.putExtra("code", code);
				activity.setResult(Activity.RESULT_OK, it);
				toReturn(url);
			}
		} else if (checkLogon(url)) {
			toLogon(url);
			// A login prompt opened before the page's first load finished sets isBackFinish, so
			// cancelling that login also runs the back-key handler.
			if (!webView.getSNWebViewClient().isLoadedOneFinish()) {
				isBackFinish = true;
			} else {
				isBackFinish = false;
			}
		} else if (url.contains("adTypeCode=") && params != null && params.containsKey("adTypeCode")) {
			// Type 1002 loads the adId value directly in the view unless the host says it must not
			// close; an empty adId lets the original URL load.
			if (url.contains("adTypeCode=1002") && !mPluginInterface.isNotClose()) {
				params = UrlUtil.getParamsInMap(url);
				String targerUrl = params.get("adId");
				if (!TextUtils.isEmpty(targerUrl)) {
					webView.loadUrl(targerUrl);
				} else {
					returnValue = false;
				}
			} else {
				// For these two types adId holds "partnumber_priceId". "--" runs are spaced to "-
				// -", and a trailing "_" gets a space so split keeps a second field: "P1_" becomes
				// ids ["P1", ""], giving price id "", and "P1_Q" gives "P1" and "Q".
				if (url.contains("adTypeCode=1013") || url.contains("adTypeCode=252013")) {// 二维码
					params = UrlUtil.getParamsInMap(url);
					String adId = params.get("adId");
					if (!TextUtils.isEmpty(adId)) {
						String reg = "--";
						while (adId.contains(reg))
							adId = adId.replace(reg, "- -");
						if (adId.endsWith("_"))
							adId = adId + " _";
						String[] ids = adId.split("_");
						final int len = ids.length;
						for (int i = 0; i < len; i++)
							ids[i] = ids[i].trim();
						String partnumber = len > 0 ? ids[0] : null;
						String priceId = len > 1 ? ids[1] : null;
						ShowSysMgr.toWapCommodityPage(activity, priceId, partnumber, false);
						// Returns straight after opening the product page, so such URLs skip the
						// router and the shortcut report below.
						return returnValue;
					}
				}
				// Every other ad type goes through the page router; a page opened from a shortcut
				// clears the shortcut flag first so the scan report is sent only once.
				new DefaultPageRouter(activity).getDirectionActivity(6, url);
				// 从快捷方式进入，解析扫码带进来的参数，上报统计
				if (mPluginInterface != null && mPluginInterface.isShortCut()) {
					mPluginInterface.setIsShotCut(false);
					parseBarCode(url);
				}
			}
		} else if (isToShare(url)) {
			toShare(url);
		} else if (yfbActiveSuccess(url)) {
			toPreviousPage(url);
		} else if (isToReturn(url)) {
			toReturn(url);
		} else if (isToCall(url)) {
			// A tel: URL that is not all digits returns false and is left to the web view.
			returnValue = call(url);
		} else if (isToMyTickets(url)) {// 打开我的卡券页面
			toMyTickets();
		} else if (isBindSuccess(url)) {
			// Marks the cached user's mobile as bound, then loads the URL in the view, so the
			// branch returns true.
			if (SuningApplication.getInstance().getUserService().getUserInfo() != null) {
				SuningApplication.getInstance().getUserService().getUserInfo().mobileNumStat = "1";
			}
			webView.loadUrl(url);
		} else if (isToManzuo(url)) {
			returnValue = toManzuo(url);
		} else {
			returnValue = false;
		}
		return returnValue;
	}

	/**
	 * Does nothing when ids_r_me is empty. Both cookies are scoped to the passport login URI and
	 * marked secure, ids_r_me with path "/" and TGC with path "/ids/". A bad URI returns before
	 * either cookie is added.
	 */
	private void setLoginCookie(String ids_r_me, String TGC) {
		if (!TextUtils.isEmpty(ids_r_me)) {
			URI uri;
			try {
				uri = new URI(SuningUrl.PASSPORT_SUNING_COM + "ids/login");
			} catch (URISyntaxException e) {
				SuningLog.e("setLoginCookie", e);
				return;
			}
			HttpCookie idsMeCookie = new HttpCookie("ids_r_me", ids_r_me);
			idsMeCookie.setVersion(0);
			idsMeCookie.setDomain(null);
			idsMeCookie.setPath("/");
			idsMeCookie.setSecure(true);

			HttpCookie tgcCookie = new HttpCookie("TGC", TGC);
			tgcCookie.setVersion(0);
			tgcCookie.setDomain(null);
			tgcCookie.setPath("/ids/");
			tgcCookie.setSecure(true);
			SuningCaller.getInstance().addCookie(uri, idsMeCookie);
			SuningCaller.getInstance().addCookie(uri, tgcCookie);
		}
	}

	/**
	 * Without a targetUrl parameter the URL loads as usual. Otherwise a trust-login URL wrapping
	 * the URL-encoded target is built. A logged-in user gets it loaded at once with false
	 * returned; a logged-out user is sent through login and the original URL is consumed.
	 */
	private boolean toManzuo(String url) {
		HashMap<String, String> params = UrlUtil.getParamsInMap(url);
		String targetUrl = params.get("targetUrl");
		if (targetUrl == null) {
			return false;
		}
		StringBuilder builder = new StringBuilder();
		// URLEncoder.encode(String) uses the platform default charset, turning "a b&c" into
		// "a+b%26c".
		builder.append(SuningUrl.PASSPORT_SUNING_COM).append("ids/trustLogin?sysCode=").append("manzuowap")
				.append("&targetUrl=").append(URLEncoder.encode(targetUrl)).append("&mode=restrict")
				.append("&cancelOptimize=true");
		String manzuoUrl = builder.toString();
		if (!TextUtils.isEmpty(manzuoUrl)) {
			if (SuningApplication.getInstance().getUserService().isLogin()) {
				webView.loadUrlIns(manzuoUrl);
				return false;
			} else {
				sendLoginMessage(manzuoUrl, url);
			}
		}
		return true;
	}

	private boolean isToManzuo(String url) {
		return url.contains("isNeedTicket");
	}

	private boolean isOfflineSuccess(String url) {
		return url.contains("offlinesucc_1.do");
	}

	private boolean isYFBUnion(String url) {
		return url.contains("oauth_provider=EppProvider");
	}

	/**
	 * Flags URLs that need a native login. Login pages, redirect-login markers, and
	 * "isSNMobileLogin" while logged out always match. A passport login URL matches unless it
	 * carries authCode and appCode, which raises isWebLogin, or uses the one cookie pass, or holds
	 * oauth_redirect or gateway=true. A pay passport URL matches when it has neither
	 * oauth_redirect nor sysCode=.
	 */
	public boolean checkLogon(String url) {
		boolean checkMobile = false;
		if (url.contains("mpre.shoptest.example/emall/SNMWLogonView") ||
				url.contains("m.shop.example/emall/SNMWLogonView")
				|| url.contains("msit.shoptest.example/emall/SNMWLogonView")
				|| url.contains("suningredirect:login") //重定向跳登陆的同层跳转
				|| url.contains("redirect:login")
				|| (url.contains("isSNMobileLogin") && !SuningApplication.getInstance().getUserService().isLogin())) {
			checkMobile = true;
		} else if (url.contains("//passportpre.shoptest.example/ids/login")
				|| url.contains("//passport.shop.example/ids/login")
				|| url.contains("//passportsit.shoptest.example/ids/login")) {
			if (url.contains("authCode") && url.contains("appCode")) {
				SuningLog.i("BaseApi"," id_rm_me authCode appCode:  url " + url);
				isWebLogin = true;
			} else if (transCount < maxTrasnsPassport && !TextUtils.isEmpty(SuningCaller.getInstance().getCookieValue("ids_r_me"))) {
				transCount++;
			} else if (!url.contains("oauth_redirect") && !url.contains("gateway=true")) {
				checkMobile = true;
			}

		} else if (!url.contains("oauth_redirect") && (url.contains("//prepaypassport.shoptest.example/ids/login")
				|| url.contains("//paypassport.shop.example/ids/login")
				|| url.contains("//sitpaypassport.shoptest.example/ids/login"))) {
			if (!url.contains("sysCode=")) {
				checkMobile = true;
			}
		}
		return checkMobile;
	}

	/**
	 * Redirect-login URLs use their "URL" parameter as the post-login target. Passport URLs are
	 * remembered in lastWholeUrl and resolved by handleEbuyPassport. Pay passport URLs take a
	 * separate if, not an else, and go to handleEppPassport. Null params does nothing.
	 */
	private void toLogon(String url) {
		HashMap<String, String> params = UrlUtil.getParamsInMap(url);
		if (params != null) {
			if (url.contains("redirect:login") || url.contains("suningredirect:login")) {
				String target = params.containsKey("URL") ? params.get("URL") : null;
				sendLoginMessage(target, url);
			} else if (url.contains("//passportpre.shoptest.example/ids/login")
					|| url.contains("//passport.shop.example/ids/login")
					|| url.contains("//passportsit.shoptest.example/ids/login")) {
				lastWholeUrl = url;
				handleEbuyPassport(params, url);
			}
			if (url.contains("//prepaypassport.shoptest.example/ids/login")
					|| url.contains("//paypassport.shop.example/ids/login")
					|| url.contains("//sitpaypassport.shoptest.example/ids/login")) {
				handleEppPassport(params);
			}
		}
	}

	/**
	 * Takes the target from the targetUrl inside the "service" parameter and falls back to
	 * trust_redirect, to which "&mode=restrict" is appended when it has no mode=, so "...?a=1"
	 * becomes "...?a=1&mode=restrict". The target may still be null when the prompt opens.
	 */
	private void handleEbuyPassport(HashMap<String, String> params, String url) {
		String targetUrl = null, service = null;
		if (params.containsKey("service")) {
			service = params.get("service");
		}
		if (!TextUtils.isEmpty(service)) {
			HashMap<String, String> serviceParams = UrlUtil
					.getParamsInMap(service);
			if (serviceParams != null && serviceParams.containsKey("targetUrl")) {
				targetUrl = serviceParams.get("targetUrl");
			}
		}
		if (TextUtils.isEmpty(targetUrl)) {
			String trustLoginUrl = null;
			if (params.containsKey("trust_redirect")) {
				trustLoginUrl = params.get("trust_redirect");
			}
			if (!TextUtils.isEmpty(trustLoginUrl)) {
				if (!trustLoginUrl.contains("mode=")) {
					trustLoginUrl += "&mode=restrict";
				}
				targetUrl = trustLoginUrl;
			}
		}
		sendLoginMessage(targetUrl, url);
	}

	/**
	 * Uses "service" itself as the target unless it holds its own targetUrl, then wraps it in a
	 * trust-login URL and hands that straight to handlerLoginSuccess with no login prompt; with no
	 * target nothing is loaded.
	 */
	private void handleEppPassport(HashMap<String, String> params) {
		String targetUrl = null, trustLoginUrl = null,service = null;
		if (params.containsKey("service")) {
			service = params.get("service");
		}
		if (!TextUtils.isEmpty(service)) {
			// 没有targetUrl参数时直接使用service
			targetUrl = service;
			HashMap<String, String> serviceParams = UrlUtil
					.getParamsInMap(service);
			if (serviceParams != null && serviceParams.containsKey("targetUrl")) {
				targetUrl = serviceParams.get("targetUrl");
			}
		}
		if (!TextUtils.isEmpty(targetUrl)) {
			StringBuilder builder = new StringBuilder();
			builder.append(SuningUrl.PASSPORT_SUNING_COM)
					.append("ids/trustLogin?sysCode=").append("epp").append("&targetUrl=")
					.append(URLEncoder.encode(targetUrl)).append("&mode=restrict")
					.append("&cancelOptimize=true").append("&agentType=wap");
			trustLoginUrl = builder.toString();
		}
		handlerLoginSuccess(trustLoginUrl);
	}

	/**
	 * Opens the native login, and on success hands callBack to handlerLoginSuccess. On result 3 it
	 * calls the page's loginCancel function if one exists, and runs the back handler when
	 * isBackFinish is set.
	 */
	public void sendLoginMessage(final String callBack, final String url) {
		// On the passport path toLogon has just stored this same url, so the check matches, the
		// login state is set to false and the stored URL is cleared before the prompt.
		if (!TextUtils.isEmpty(lastWholeUrl) && lastWholeUrl.equals(url)) {
			SuningApplication.getInstance().getUserService().setLoginState(false);
			lastWholeUrl = null;
		}
		if (SuningApplication.getInstance().getUserService().isLogin()) {
			lastWholeUrl = callBack;
		}
		if (activity instanceof SuningBaseActivity) {
			((SuningBaseActivity) activity).gotoLogin(new LoginListener() {
				@Override
				public void onLoginResult(int result) {
					// 登陆成功
					if (result == LoginListener.SUCCESS) {
						handlerLoginSuccess(callBack);
					} else if (result == 3) {
						// The injected script checks that loginCancel exists and is a function and
						// catches any error, so pages without it are unaffected.
						webView.loadUrl("javascript:try{if(loginCancel && typeof(loginCancel) == 'function'){loginCancel()};}catch(e){console.log('exception loginCancel');}");
						logonCancelResetMenus();
						if (isBackFinish && mPluginInterface != null)
							mPluginInterface.onWebviewBackKeyPressed();
					}
				}
			});
		}
	}

	private void logonCancelResetMenus() {
		if (activity instanceof WebViewActivity) {
			((WebViewActivity) activity).runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	/**
	 * 解析二维码（扫码）任意的扫码信息，处理相关逻辑
	 */
	private void parseBarCode(String url) {
		// 解析二维码
		String adType = "", adId = "", qiangId = "", chanId = "", storeId = "", mtsid = "";
		Bundle paramsBundle = UrlUtil.getParamsInBundle(url);
		if (paramsBundle.containsKey("adTypeCode")) {
			adType = paramsBundle.getString("adTypeCode");
		} else if (paramsBundle.containsKey("utm_term")) {
			adType = paramsBundle.getString("utm_term");
		}
		if (paramsBundle.containsKey("adId")) {
			adId = paramsBundle.getString("adId");
		} else if (paramsBundle.containsKey("utm_content")) {
			adId = paramsBundle.getString("utm_content");
		}
		if (paramsBundle.containsKey("qiangId")) {
			qiangId = paramsBundle.getString("qiangId");
		}
		if (paramsBundle.containsKey("chanId")) {
			chanId = paramsBundle.getString("chanId");
		}
		if (paramsBundle.containsKey("mtsid")) {
			mtsid = paramsBundle.getString("mtsid");
		}
		storeId = ("1019".equals(adType) || "1020".equals(adType) || "1050".equals(adType)) &&
				!TextUtils.isEmpty(mtsid) ? mtsid : adId;
		paramsBundle.putString("activityTitle", qiangId);
		paramsBundle.putString("activityRule", chanId);
		paramsBundle.putString("store", "");
		// The computed storeId goes into onQrcode's adId slot, and its storeId and channelType
		// slots are always empty.
		onQrcode(adType, storeId, "", "");
	}

	/**
	 * A URL that fails verifyUrlPrefix shows a toast and is dropped. Otherwise plugins get the
	 * first chance to handle it, and the view loads it only when none do; with no plugin manager
	 * nothing happens.
	 */
	private void handlerLoginSuccess(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (UrlUtil.verifyUrlPrefix(url)) {
				PluginManager pm = webView.getPluginManager();
				if (pm != null) {
					if (!pm.onOverrideUrlLoading(url)) {
						webView.loadUrlIns(url);
					}
				}
			} else {
				SuningToast.showMessage(activity, R.string.act_webview_update);
			}
		}
	}

	/**
	 * 统计扫码点击
	 *
	 * @param adType      二维码类型
	 * @param adId        二维码ID
	 * @param storeId     二维码目标地址
	 * @param channelType 频道类型
	 */
	private void onQrcode(String adType, String adId, String storeId, String channelType) {
		StringBuilder pageName = new StringBuilder();
		if (TextUtils.isEmpty(adType)) {
			pageName.append("null");
		} else {
			pageName.append(adType);
		}
		pageName.append("$@$");

		if (TextUtils.isEmpty(adId)) {
			pageName.append("null");
		} else {
			pageName.append(adId);
		}
		pageName.append("$@$");

		if (TextUtils.isEmpty(storeId)) {
			pageName.append("null");
		} else {
			pageName.append(storeId);
		}
		pageName.append("$@$");
		if (TextUtils.isEmpty(channelType)) {
			pageName.append("null");
		} else {
			pageName.append(channelType);
		}
		StatisticsTools.customEvent("qrcode", "adtype$@$adid$@$storeid$@$channeltype", pageName.toString());
	}

	private boolean isToShare(String url) {
		return url.contains("/suningwapactivityshare.do?");
	}

	/**
	 * Copies share fields from the URL into ShareActivity, renaming iconpath to imgUrl and
	 * targeturl to webpageUrl; shareFrom is 1103 only for the exact string "1103" and 1000
	 * otherwise.
	 */
	private void toShare(String url) {
		Bundle bundle = UrlUtil.getParamsInBundle(url);
		Intent intent = new Intent(activity, ShareActivity.class);
		String shareFrom = bundle.getString("shareFrom");
		if (!TextUtils.isEmpty(shareFrom) && shareFrom.equals("1103")) {
			intent.putExtra("shareFrom", 1103);
		} else {
			intent.putExtra("shareFrom", 1000);
		}
		intent.putExtra("title", bundle.getString("title"));
		intent.putExtra("content", bundle.getString("content"));
		intent.putExtra("imgUrl", bundle.getString("iconpath"));
		intent.putExtra("webpageUrl", bundle.getString("targeturl"));
		activity.startActivity(intent);
	}

	private boolean isToReturn(String url) {
		return url.startsWith("redirect:back") || url.contains("snbookgoback:");
	}

	private void toReturn(String url) {
		// Closes the page whatever the URL says; the argument is not read.
		activity.finish();
	}

	private boolean isToCall(String url) {
		return url.startsWith("tel:");
	}

	private boolean call(String url) {
		// "tel:12345" dials 12345, and "tel:+123" is not all digits and returns false. An empty
		// number passes isDigitsOnly but is refused by dialTelephone, so it returns false as well.
		String number = url.replace("tel:", "");
		if (TextUtils.isDigitsOnly(number)) {
			return dialTelephone(number);
		} else {
			return false;
		}
	}

	private boolean dialTelephone(String phoneNumber) {
		boolean ret = false;
		if (phoneNumber.trim().length() != 0) {
			try {
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission; a
				// refused start is caught and reported as false.
				Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
				activity.startActivity(dialIntent);
				ret = true;
			} catch (Exception e) {
				SuningLog.e(TAG, e.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Matches only one exact URL string and, as a side effect of the check, marks the cached
	 * user's pay account as active.
	 */
	private boolean yfbActiveSuccess(String url) {
		boolean returnValue = false;
		if (url != null && "https://mpay.shop.example/androidYFBActiveSuccess".equals(url)) {
			SuningApplication.getInstance().getUserService().getUserInfo().eppActiveStat = "1";
			returnValue = true;
		}
		return returnValue;
	}

	private void toPreviousPage(String url) {
		Intent data = new Intent();
		// Tells the caller through the result intent that activation succeeded, then closes the
		// page.
		data.putExtra("isActiveSuccess", true);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	private boolean isToMyTickets(String url) {
		return url.contains("toMyCoupon=1");
	}

	private boolean isBindSuccess(String url) {
		// The environment setting picks which bind-success path counts: "prd", "pre", and any
		// other value falls to the third.
		return url.contains(SuningUrl.ENVIRONMENT.equalsIgnoreCase("prd") ? "aq.shop.example/asc/wap/mobile/mobile/bindsuccess_1.do"
				: SuningUrl.ENVIRONMENT.equalsIgnoreCase("pre") ? "aqpre.shoptest.example/asc/wap/mobile/bindsuccess_1.do" : "aqsit.shoptest.example/asc/wap/mobile/bindsuccess_1.do");
	}

	private void toMyTickets() {
		BaseModule.pageRouter(activity, 0, 322402, new Bundle());
	}

	/**
	 * Reports an H5 sale from a JSON string with orderId, productCode, sourceDetail and
	 * productPrice; missing keys become "" through optString, and invalid JSON is logged with no
	 * report.
	 */
	public void sellSourceForH5(String json) {
		JSONObject orderDetailJson = null;
		String orderItemId = null;
		String referCode = null;
		String href = null;
		String productPrice = null;
		try {
			orderDetailJson = new JSONObject(json);
		} catch (JSONException e) {
			SuningLog.d(this, e.toString());
		}

		if (orderDetailJson != null) {
			orderItemId = orderDetailJson.optString("orderId");
			referCode = orderDetailJson.optString("productCode");
			href = orderDetailJson.optString("sourceDetail");
			productPrice = orderDetailJson.optString("productPrice");

			SalesStatistics.onSalesRefer(activity, orderItemId, SuningApplication.getInstance()
					.getSaleService().getOneLevelSource(), href, referCode, productPrice);
		}
	}

	private void changeScreen(String isLType) {
		// "1" sets landscape, "0" portrait and "2" sensor-driven rotation; any other value leaves
		// the orientation unchanged.
		if ("1".equals(isLType)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if ("0".equals(isLType)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if ("2".equals(isLType)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request 3 comes from the camera button, which asks only for missing permissions, so one
		// or two results arrive; both cases open the camera only when every result is granted (0
		// equals PERMISSION_GRANTED).
		if (requestCode == 3) {
			if (grantResults.length == 1 && grantResults[0] == 0) {
				gotoCapture();
			} else if (grantResults.length == 2 && grantResults[0] == 0 && grantResults[1] == 0) {
				gotoCapture();
			} else {
				SuningToast.showMessage(R.string.gallery_camera_open);
			}
		} else if (requestCode == 4) {
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				gotoGallery();
			} else {
				SuningToast.showMessage(R.string.gallery_open);
			}
		} else if (requestCode == 6) {
			// Request 6 starts a contact sync through UploadContactManager once the single
			// permission is granted.
			if (grantResults.length == 1 && grantResults[0] == 0) {
				UploadContactManager.getInstance(activity);
				UploadContactManager.synchContactWithCheckPermisson();
			} else {
				SuningToast.showMessage(R.string.permission_contacts_ungranted);
			}
		} else if (requestCode == 7) {
			// Request 7 resumes the deferred savePicture with the URL stored before the prompt.
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				savePicture(mSavePicUrl);
			} else {
				SuningToast.showMessage(R.string.act_webview_permision_save_pic);
			}
		}
	}

	/**
	 * Handles the picker dialog's buttons. The missing-permission list is rebuilt on every camera
	 * click, and the dialog is dismissed after any button, even while a permission request is
	 * still pending.
	 */
	private OnClickListener lsnSelect = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_picture_selectfrom_camera) {
				mPermissionList.clear();
				for (int i = 0; i < permissions.length; i++) {
					if (ActivityCompat.checkSelfPermission(activity,permissions[i]) != PackageManager.PERMISSION_GRANTED) {
						mPermissionList.add(permissions[i]);
					}
				}
				if (mPermissionList.isEmpty()) {
					//已经同意相机权限
					gotoCapture();
				} else {
					//权限请求
					String[] permissionsFinal = mPermissionList.toArray(new String[mPermissionList.size()]);
					mWebviewInterface.requestPermissions(BaseApi.this, activity, permissionsFinal, 3);
				}
			} else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
				if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					mWebviewInterface.requestPermissions(BaseApi.this, activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
				} else {
					gotoGallery();
				}
			} else if (v.getId() == R.id.btn_picture_select_cancel) {
				// Cancel answers the stored callback with "cancel" as an OK result, not as an
				// error.
				mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "cancel"));
			}
			if (spd != null && spd.isShowing()) {
				spd.dismiss();
			}
		}
	};

	public void gotoCapture() {
		try {

			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			camera.putExtra("serverUrl", imgServerUrl);
			// The file name is the current time in milliseconds, so each capture writes a new file
			// that onActivityResult later uploads.
			pathFromCamera = ensureCacheDirExist() + "/" + System.currentTimeMillis() + ".jpg";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.mivaro.mobile.pinbuy.fileprovider", new File(pathFromCamera)));
				camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			} else {
				camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pathFromCamera)));
			}
			mWebviewInterface.startActivityForResult(this, camera, REQCODE_FROM_CAMERA);
		} catch (Exception e) {
			SuningLog.e(TAG, e.getMessage());
			// Any failure to build or start the camera intent shows a toast, and the page's
			// callback stays unanswered.
			SuningToast.showMessage("相机不可用");
		}

	}

	public void callPhone(String number) {
		Uri uri = null;
		Intent intent = null;
		try {
			uri = Uri.parse("tel:" + number);
			// ACTION_DIAL only opens the dialer with the number filled in and needs no call
			// permission, unlike dialTelephone's ACTION_CALL.
			intent = new Intent(Intent.ACTION_DIAL, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			if (SuningLog.logEnabled) {
				SuningLog.e(this, e);
			}
		}
	}

	public void gotoGallery() {
		// The picker activity receives the upload URL and the maxNum limit, uploads the picks
		// itself and returns the server's response under REQCODE_FROM_IMGDATA.
		Intent data = new Intent(activity, PicFromFolders1Activity.class);
		data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		data.putExtra("serverUrl", imgServerUrl);
		data.putExtra("pic_max_num_can_choose", maxNum);
		mWebviewInterface.startActivityForResult(this, data, REQCODE_FROM_IMGDATA);
	}
}
