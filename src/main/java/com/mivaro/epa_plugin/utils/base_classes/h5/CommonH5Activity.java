/*
 * Shows one H5 page in an activity. onCreate reads the page address, title and cookie flag from
 * the launching intent before the base activity sets up. onWebViewReady syncs cookies for that
 * address and loads it. Every in-page navigation is reloaded in the same WebView, and
 * onWebPageFinished applies and shortens the title.
 */
package com.mivaro.epa_plugin.utils.base_classes.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.epa_plugin.utils.CookieSyncUtil;

public class CommonH5Activity extends EPAPluginH5BaseActivity {

	private boolean withCookie = false;
	public String url, title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("url") != null) {
			url = getIntent().getExtras().getString("url");
			title = getIntent().getStringExtra("title");
			withCookie = getIntent().getBooleanExtra("cookie", false);
		}
		logLoad("通用H5加载");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getSyncCookie() {
		return url;
	}

	@Override
	protected boolean handleUrlOverride(WebView view, String url) {
		webView.loadUrl(url);
		return true;
	}

	@Override
	protected void onWebViewReady() {
		// Cookies are synced when the intent asked for them, or otherwise whenever CookieSyncUtil
		// does not report syncing as skipped.
		if (withCookie) {
			CookieSyncUtil.syncCookies(activity, getSyncCookie());
		} else if (!CookieSyncUtil.isCookieSyncSkipped()) {
			CookieSyncUtil.syncCookies(activity, getSyncCookie());
		}
		webView.loadUrl(getSyncCookie());
	}

	@Override
	protected void onWebPageFinished() {
		super.onWebPageFinished();
		// 设置单页面的标题
		if (!TextUtils.isEmpty(title)) {
			titleBar.setTitleText(title);
		}
		// 设置标题内容宽度6位或大于等于6位字符时，截取，加上“..”
		if (!TextUtils.isEmpty((titleBar.getStringTitle())) && titleBar.getStringTitle().length() >= 6) {
			// A title of six or more characters keeps its first six and gets "..", so "ABCDEFG"
			// becomes "ABCDEF..", and a title of exactly six characters also gets the dots.
			String mTitle = titleBar.getStringTitle();
			titleBar.setTitleText(mTitle.substring(0, 6) + "..");
		}
	}
}
