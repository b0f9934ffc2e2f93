/*
 * Builds the title bar's popup menu on each showMenu call: page-set buttons first, then the
 * message, share and home entries, with a listener that maps the chosen id back to an action. Page
 * buttons and share info are kept between calls by the setters. showMenu also remembers its
 * arguments so that updateMessageNum can rebuild an open menu with a new unread count.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.PopupMenu;
import com.mivaro.mobile.ucwv.ui.BusyWebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * webview标题栏"更多"菜单：页面设置的按钮，以及消息（带未读数）、分享、首页
 */
public class MenuManager {

    /**
     * Fixed entries use negative ids because page buttons take ids 0 to n-1 by list position, so
     * the two ranges cannot clash.
     */
    private static final int MENU_ID_MESSAGE = -1;

    private static final int MENU_ID_SHARE = -2;

    private static final int MENU_ID_HOME = -3;

    private final Activity mActivity;

    private final BusyWebView mBusyWebView;

    private final List<MenuButton> mMenuButtonList = new ArrayList<MenuButton>();

    private ShareInfo mShareInfo;

    private PopupMenu mPopupMenu;

    private View mAnchor;

    private String mTitle;

    private String mUrl;

    private boolean mIsShowDot;

    private boolean mIsShowNum;

    private String mNumText;

    public MenuManager(Activity activity, BusyWebView busyWebView) {
        mActivity = activity;
        mBusyWebView = busyWebView;
    }

    /**
     * 页面设置的菜单按钮：显示text，点击时调用页面的js方法callBack
     */
    public class MenuButton {

        private final String text;

        private final String callBack;

        public MenuButton(JSONObject buttonData) {
            text = buttonData.optString("text");
            callBack = buttonData.optString("callBack");
        }

        void onClick() {
            if (!TextUtils.isEmpty(callBack)) {
                // Runs the named page function with no arguments: callBack "onShare" loads
                // "javascript:onShare()". A missing callBack reads as "" and does nothing.
                mBusyWebView.loadUrl("javascript:" + callBack + "()");
            }
        }
    }

    /**
     * 为空时去掉页面设置的按钮
     */
    public void setMenuButtonList(List<MenuButton> menuButtonList) {
        // Copies into its own list, so later changes to the caller's list do not reach the menu.
        mMenuButtonList.clear();
        if (menuButtonList != null) {
            mMenuButtonList.addAll(menuButtonList);
        }
    }

    public void setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }

    /**
     * 在anchor下方显示菜单
     *
     * @param title     页面标题，页面未设置分享内容时用于分享
     * @param url       页面地址，页面未设置分享地址时分享它
     * @param isShowDot 消息项显示红点
     * @param isShowNum 消息项显示未读数numText
     */
    public void showMenu(View anchor, String title, String url, boolean isShowDot, boolean isShowNum,
                         String numText) {
        mAnchor = anchor;
        mTitle = title;
        mUrl = url;
        mIsShowDot = isShowDot;
        mIsShowNum = isShowNum;
        mNumText = numText;
        // Any menu still open is dismissed before the new one replaces it, so only one is shown.
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
        }
        // This snapshot belongs to this menu's listener, so buttons set while the menu is open do
        // not shift what its ids point to.
        final List<MenuButton> buttons = new ArrayList<MenuButton>(mMenuButtonList);
        PopupMenu menu = new PopupMenu(mActivity);
        for (int i = 0; i < buttons.size(); i++) {
            menu.add(i, buttons.get(i).text, 0);
        }
        String message = mActivity.getString(R.string.cpt_menu_message);
        // A non-empty count wins over the dot. With isShowNum and "3", the entry reads as the
        // message text plus " 3"; isShowDot alone appends the dot string.
        if (isShowNum && !TextUtils.isEmpty(numText)) {
            message = message + " " + numText;
        } else if (isShowDot) {
            message = message + " " + mActivity.getString(R.string.ucwv_menu_unread_dot);
        }
        menu.add(MENU_ID_MESSAGE, message, R.drawable.cpt_menu_message);
        menu.add(MENU_ID_SHARE, R.string.ucwv_menu_share, 0);
        menu.add(MENU_ID_HOME, R.string.cpt_menu_home, R.drawable.cpt_menu_home);
        menu.setOnItemSelectedListener(new PopupMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MenuItem item) {
                int id = item.getItemId();
                if (id == MENU_ID_MESSAGE) {
                    new SuningBaseIntent(mActivity).toMsgCenter();
                } else if (id == MENU_ID_SHARE) {
                    share();
                } else if (id == MENU_ID_HOME) {
                    new SuningBaseIntent(mActivity).toHome();
                } else if (id >= 0 && id < buttons.size()) {
                    buttons.get(id).onClick();
                }
            }
        });
        mPopupMenu = menu;
        menu.show(anchor);
    }

    /**
     * 未读数变化时，正在显示的菜单随之更新
     */
    public void updateMessageNum(boolean isShowNum, String numText) {
        mIsShowNum = isShowNum;
        mNumText = numText;
        if (mPopupMenu != null && mPopupMenu.isShowing()) {
            // Rebuilds from the stored anchor, title and URL, keeping the old dot flag. If the
            // menu is closed, the new values are only kept for the next showMenu.
            showMenu(mAnchor, mTitle, mUrl, mIsShowDot, mIsShowNum, mNumText);
        }
    }

    /**
     * 分享页面设置的内容；未设置的部分用页面标题与地址
     */
    private void share() {
        // With no share info set, an empty ShareInfo makes every field fall back: title to the
        // page title, text to the default string, URL to the page URL. Image and moments text pass
        // through as they are, possibly null.
        ShareInfo shareInfo = mShareInfo != null ? mShareInfo : new ShareInfo();
        String title = TextUtils.isEmpty(shareInfo.title) ? mTitle : shareInfo.title;
        String content = TextUtils.isEmpty(shareInfo.context)
                ? mActivity.getString(R.string.act_webview_shareinfo_default) : shareInfo.context;
        String url = TextUtils.isEmpty(shareInfo.shareurl) ? mUrl : shareInfo.shareurl;
        new SuningBaseIntent(mActivity).toShare(title, content, shareInfo.wxCircleTitle, url, shareInfo.shareimg);
    }
}
