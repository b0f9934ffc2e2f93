/*
 * Opens common app pages by handing a page id and an optional Bundle of arguments to
 * BaseModule.pageRouter, always with the context given at construction. Each to* method picks one
 * of the PAGE_* ids. Only the web view and share methods build a Bundle first; the rest pass no
 * arguments. The methods here set and read no Intent fields; the object serves as a holder of the
 * context and these shortcuts.
 */
package com.mivaro.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.module.BaseModule;

/**
 * 常用页面的跳转，经页面路由打开
 */
public class SuningBaseIntent extends Intent {

    /** 首页 */
    public static final int PAGE_HOME = 100001;
    /** 分享 */
    public static final int PAGE_SHARE = 100008;
    /** 内置浏览器，地址放在 adId 中 */
    public static final int PAGE_WEBVIEW = 1002;
    /** 意见反馈 */
    public static final int PAGE_FEEDBACK = 1044;
    /** 登录 */
    public static final int PAGE_LOGIN = 1052;
    /** 消息中心 */
    public static final int PAGE_MSG_CENTER = 1149;
    /** 我的拼购 */
    public static final int PAGE_MY_EBUY = 1169;
    /** 购物车 */
    public static final int PAGE_SHOPCART = 271001;
    /** 搜索 */
    public static final int PAGE_SEARCH = 390004;
    /** 分类 */
    public static final int PAGE_CATEGORY = 390006;

    /**
     * Fixed at construction and passed to every route call, so one object always opens pages from
     * the same context.
     */
    private final Context mContext;

    public SuningBaseIntent(Context context) {
        mContext = context;
    }

    /**
     * Single exit point for every to* method: pageId picks the target page and bundle carries its
     * arguments, or is null when the page takes none.
     */
    private void route(int pageId, Bundle bundle) {
        BaseModule.pageRouter(mContext, 0, pageId, bundle);
    }

    public void toHome() {
        route(PAGE_HOME, null);
    }

    /**
     * 内置浏览器打开地址；地址为空时不跳转
     */
    public void toWebView(String url) {
        // An empty or null url returns before routing, so the web view page is never opened
        // without an address.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The web view page takes its address from the "adId" key, not from a url key.
        bundle.putString("adId", url);
        route(PAGE_WEBVIEW, bundle);
    }

    public void toShopcart() {
        route(PAGE_SHOPCART, null);
    }

    public void toMyEbuy() {
        route(PAGE_MY_EBUY, null);
    }

    public void toSearch() {
        route(PAGE_SEARCH, null);
    }

    public void toCategory() {
        route(PAGE_CATEGORY, null);
    }

    public void toMsgCenter() {
        route(PAGE_MSG_CENTER, null);
    }

    public void toLogin() {
        route(PAGE_LOGIN, null);
    }

    public void toFeedback() {
        route(PAGE_FEEDBACK, null);
    }

    /**
     * @param title        标题
     * @param content      内容
     * @param specialTitle 特卖标题
     * @param webpageUrl   分享的地址
     * @param imgUrl       图片地址
     */
    public void toShare(String title, String content, String specialTitle, String webpageUrl, String imgUrl) {
        // title, content, specialTitle and webpageUrl are always put, even when null, so the share
        // page finds those keys with a null value rather than missing.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("specialTitle", specialTitle);
        bundle.putString("webpageUrl", webpageUrl);
        // imgUrl is added only when non-empty, so an empty or null image address leaves the key
        // absent instead of storing it.
        if (!TextUtils.isEmpty(imgUrl)) {
            bundle.putString("imgUrl", imgUrl);
        }
        route(PAGE_SHARE, bundle);
    }
}
