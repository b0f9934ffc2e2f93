/*
 * Holds process-wide static state for the fusion integration: the application context, the
 * host-supplied external service, the result and real-name callbacks, the request source type, and
 * flags that record whether routing, login and advanced authentication steps have happened.
 * Because every field is static, values set by one screen stay visible to all others until they
 * are overwritten. The host-callback and external-service getters lazily install do-nothing
 * implementations, so callers always get a non-null object. The login, account and token helpers
 * read the service field directly, so they fall back to false or "" when no service is set.
 */
package com.mivaro.epa_plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.epa_plugin.EPAFusionProxy.EPAFusionSourceType;
import com.mivaro.epa_plugin.EPAFusionProxy.ExternalService;
import com.mivaro.epa_plugin.EPAFusionProxy.LoginCallback;
import com.mivaro.epa_plugin.EPAFusionProxy.PopupCallback;
import com.mivaro.epa_plugin.EPAFusionProxy.ResultCallback;
import com.mivaro.epa_plugin.auth.GoAdvancedRealNameProxyActivity.AuthResultCallback;
import com.mivaro.epa_plugin.auth.RealNameCallback;
import com.mivaro.epa_plugin.home.launcher.HomeLauncher;

import java.util.HashMap;

/**
 * 融合项目临时变量
 */
public class EPAFusionState {

	private static boolean inspurMode = false;

	/**
	 * A single map that is never replaced; getExtraParams hands out this same instance, so callers
	 * add and remove entries on the shared map itself.
	 */
	private static HashMap<String, String> extraParams = new HashMap<String, String>();

	private static boolean initialized = false;

	/**
	 * Assigned by both setAppContext and setContextAndService; whichever call runs last wins.
	 */
	private static Context appContext;

	/**
	 * 提供给外部的接口
	 */
	private static ExternalService externalService;

	/**
	 * 融合的JS执行结果回调
	 */
	private static ResultCallback resultCallback;
	/**
	 * 实名认证结果回调
	 */
	private static RealNameCallback realNameCallback;

	private static Bundle bundle;

	/**
	 * 融合请求来源
	 */
	private static String sourceType;

	private static boolean sharePopupShown = false;

	/**
	 * Like the two flags below, this is a step marker that callers set and query; it is static, so
	 * it survives across activities until set again.
	 */
	private static boolean pageRouted = false;

	private static boolean loginChecked = false;

	private static boolean advancedAuthChecked = false;

	/**
	 * 高级实名认证结果回调
	 */
	private static AuthResultCallback advancedAuthCallback;

	public static Context getAppContext() {
		return appContext;
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	public static boolean isInspurMode() {
		return inspurMode;
	}

	public static void setInspurMode(boolean inspurMode) {
		EPAFusionState.inspurMode = inspurMode;
	}

	/**
	 * Returns the live map rather than a copy, so changes made by the caller are seen everywhere.
	 */
	public static HashMap<String, String> getExtraParams() {
		return extraParams;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setSharePopupShown(boolean sharePopupShown) {
		EPAFusionState.sharePopupShown = sharePopupShown;
	}

	public static boolean isPageRouted() {
		return pageRouted;
	}

	public static void setPageRouted(boolean pageRouted) {
		EPAFusionState.pageRouted = pageRouted;
	}

	public static boolean isLoginChecked() {
		return loginChecked;
	}

	public static void setLoginChecked(boolean loginChecked) {
		EPAFusionState.loginChecked = loginChecked;
	}

	public static boolean isAdvancedAuthChecked() {
		return advancedAuthChecked;
	}

	public static void setAdvancedAuthChecked(boolean advancedAuthChecked) {
		EPAFusionState.advancedAuthChecked = advancedAuthChecked;
	}

	/**
	 * Sets context and service together; passing a null service makes isLoggedIn, getLoginAccount
	 * and getFPToken return false or "" until a service is set.
	 */
	public static void setContextAndService(Context context,
			ExternalService externalService) {
		appContext = context;
		EPAFusionState.externalService = externalService;
	}

	/**
	 * On first call, creates a launcher whose launch does nothing and whose getBundle returns a
	 * new empty Bundle on every call; later calls reuse it.
	 */
	public static HomeLauncher getHostCallback() {
		if (hostCallback == null) {
			hostCallback = new HomeLauncher() {
				@Override
				public void launch(Context context, String targetAction,
						String targetUrl) {
				}

				@Override
				public Bundle getBundle() {
					return new Bundle();
				}
			};
		}
		return hostCallback;
	}

	/**
	 * The do-nothing service is stored in the field, so afterwards isLoggedIn sees it and returns
	 * its false; a later setContextAndService still replaces it.
	 */
	public static ExternalService getExternalService() {
		if (externalService == null) {
			externalService = new ExternalService() {
				@Override
				public void callExternalSharePopupWindow(Context context,
						String shareUrl, String previewUrl,
						String shareTitle, String shareContent,
						String shareImageName, int remindShareType,
						PopupCallback popupCallback) {
				}

				@Override
				public void callExternalShare(Context context, int shareType,
						String shareTitle, String shareContent,
						String shareUrl, Bitmap shareImage) {
				}

				@Override
				public void callExternalLogin(LoginCallback loginCallback) {
				}

				@Override
				public void callPageRoute(int routePageType,
						int isPromotionPage, Bundle params) {

				}

				@Override
				public boolean getLoginStatus() {

					return false;
				}

				@Override
				public String getLoginAccount() {

					return "";
				}

				@Override
				public String getFPToken() {

					return "";
				}

				@Override
				public Bundle getLocationInfo() {

					return new Bundle();
				}
			};
		}
		return externalService;
	}

	public static ResultCallback getResultCallback() {
		return resultCallback;
	}

	public static RealNameCallback getRealNameCallback() {
		return realNameCallback;
	}

	public static void setResultCallback(ResultCallback callback) {
		resultCallback = callback;
	}

	public static void setRealNameCallback(RealNameCallback callback) {
		realNameCallback = callback;
	}

	/**
	 * Reads the field instead of calling getExternalService, so no stub is created here and a null
	 * service simply yields false.
	 */
	public static boolean isLoggedIn() {
		return externalService != null ? externalService.getLoginStatus()
				: false;
	}

	/**
	 * Asks the service twice, once for the emptiness test and once for the value; if the service
	 * returns null or "", the result is "".
	 */
	public static String getLoginAccount() {
		return externalService != null
				&& !TextUtils.isEmpty(externalService.getLoginAccount()) ? externalService
						.getLoginAccount() : "";
	}

	/**
	 * Same null-or-empty fallback to "" as getLoginAccount, applied to the token.
	 */
	public static String getFPToken() {
		return externalService != null
				&& !TextUtils.isEmpty(externalService.getFPToken()) ? externalService
						.getFPToken() : "";
	}

	/**
	 * Replaces null with "" so isInspurSource can call equalsIgnoreCase without a null check.
	 */
	public static String getSourceType() {
		if (sourceType == null) {
			sourceType = "";
		}
		return sourceType;
	}

	public static void setSourceType(EPAFusionSourceType sourceType) {
		// The argument must be non-null, because toString is called on it; the enum's string form
		// is what gets stored.
		EPAFusionState.sourceType = sourceType.toString();
	}

	public static Bundle getBundle() {
		return bundle;
	}

	/**
	 * A case-insensitive match against the INSPUR_ANDROID name; a source type that was never set
	 * is "" and gives false.
	 */
	public static boolean isInspurSource() {
		return getSourceType().equalsIgnoreCase(
				EPAFusionSourceType.INSPUR_ANDROID.toString());
	}

	public static AuthResultCallback getAdvancedAuthCallback() {
		return advancedAuthCallback;
	}

	public static void setAdvancedAuthCallback(
			AuthResultCallback advancedAuthCallback) {
		EPAFusionState.advancedAuthCallback = advancedAuthCallback;
	}

	/**
	 * Backing field for getHostCallback; it is null until the first call creates the no-op
	 * launcher.
	 */
	private static HomeLauncher hostCallback;
}
