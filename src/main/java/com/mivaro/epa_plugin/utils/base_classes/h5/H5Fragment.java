/*
 * Hosts one H5 page in a fragment set up from its arguments: onCreateView reads the url, title and
 * display flags, and initContent syncs cookies for the url and loads it. A login-aware mode
 * changes navigation. In that mode handleUrl sends login pages through a login check, opens link
 * clicks in CommonH5Activity, hands non-http schemes to the system and loads the rest in place.
 * openVideoCapture switches that mode on and reloads after login, using pendingReload to remember
 * a page loaded while logged out.
 */
package com.mivaro.epa_plugin.utils.base_classes.h5;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.CookieSyncUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.StatusBarUtils;
import com.mivaro.epa_plugin.utils.TargetUrlUtil;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;

public class H5Fragment extends BaseH5Fragment {
	public String url, title;
	// 是否隐藏标题栏
	public boolean titleBarGone = false;
	public boolean isLcMode = false;
	protected boolean pendingReload = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null && getArguments().getString("url") != null) {
			url = getArguments().getString("url");
			title = getArguments().getString("title");
			titleBarGone = getArguments().getBoolean("titlebar_gone");
			showBackButton = getArguments().getBoolean("backicon_gone");
			fromNativeHome = getArguments().getBoolean("isFromTab");
			isLcMode = getArguments().getBoolean("is_lc");
		}
		LogUtils2.logMessage("通用H5Fragment加载");
		// Set only when the mode is on and ActionChecker records no login, and cleared after the
		// reload that follows login.
		if (!ActionChecker.loggedIn && isLcMode) {
			pendingReload = true;
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		StatusBarUtils.applyStatusBar(getActivity(), titleBar);
	}

	@Override
	protected String getCookie() {
		return url;
	}

	@Override
	protected void initContent() {
		CookieSyncUtil.syncCookies(getActivity(), getCookie());
		webView.loadUrl(getCookie());
	}

	@Override
	public void onStart() {
		super.onStart();
		if (titleBarGone) {
			titleBar.setVisibility(View.GONE);
		}
	}

	public void openVideoCapture() {
		isLcMode = true;
		// If login already happened while a reload was pending, cookies are synced for the current
		// page first so the reload sends them.
		if (ActionChecker.loggedIn && pendingReload) {
			CookieSyncUtil.syncCookies(getActivity(), webView.getUrl());
			webView.reload();
			pendingReload = false;
		} else if (CustomViewHelper.needsLogin()) {
			setLoginListener(new ActionChecker.LoginStateListener() {
				@Override
				public void onLoginResult(boolean isLogin) {
					// The callback can arrive after the activity is gone or the fragment is
					// detached, so it stops before touching the WebView.
					if (ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached()) {
						return;
					}
					if (isLogin) {
						CookieSyncUtil.syncCookies(getActivity(), webView.getUrl());
						webView.reload();
						pendingReload = false;
					}
				}
			});
			toLogin();
		}
	}

	@Override
	protected boolean handleUrl(final String url) {
		if (isLcMode) {
			LogUtils2.logWarningTagged("WebViewUrl", url);
			if (url != null) {
				// A login or trusted-login page that passes shouldCheckGateway clears the shared
				// login flag. After a successful check, the target address taken from it by
				// TargetUrlUtil is loaded instead.
				if ((url.contains(UrlConfig.getInstance().loginUrl()) || url.contains(UrlConfig.getInstance().passportTrustLoginUrl())) && shouldCheckGateway(url)) {
					ActionChecker.loggedIn = false;
					checkLogin(new ActionChecker.LoginStateListener() {
						@Override
						public void onLoginResult(boolean isLogin) {
							if (ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached()) {
								return;
							}
							if (isLogin) {
								String u = TargetUrlUtil.getTargetUrl(url);
								CookieSyncUtil.syncCookies(getActivity(), u);
								webView.loadUrl(u);
							}
						}
					});
				} else if (url.contains("navigationType=LinkClicked")) {
					Intent intent = new Intent(getActivity(), CommonH5Activity.class);
					intent.putExtra("url", url);
					launchActivity(intent);
				} else if (!url.startsWith("http") && !url.startsWith("https")) {
					// Addresses not starting with "http" go to the system as an intent carrying
					// only the address, and a failure to start it is only logged.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent();
					intent.setData(uri);
					try {
						getActivity().startActivity(intent);
					} catch (Exception e) {
						LogUtils2.logWarning(e.getMessage());
					}
				} else {
					webView.loadUrl(url);
				}
			} else {
				// Only a null address is reported as unhandled; every branch above falls through
				// to return true.
				return false;
			}
		} else {
			return super.handleUrl(url);
		}
		return true;

	}
}
