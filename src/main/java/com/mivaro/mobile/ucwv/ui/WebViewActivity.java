/*
 * Hosts a pull-to-refresh BusyWebView under a WebviewTitleBar and answers the SNPluginInterface
 * calls the web view makes for titles, menu buttons, share content, pull refresh and back
 * navigation. onCreate reads the intent extras, wires the bar's back and menu buttons, registers
 * itself with the web view and loads the page. Titles are kept three ways: a caller-fixed title
 * blocks page titles, the shown title tracks the bar, and a statistic title, when set, wins in
 * getPageTitle. Lifecycle, permission and activity results are forwarded to the web view.
 */
package com.mivaro.mobile.ucwv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.title.MenuManager;
import com.mivaro.mobile.ucwv.ui.title.ShareInfo;
import com.mivaro.mobile.ucwv.ui.title.TitleInfo;
import com.mivaro.mobile.ucwv.ui.title.WebviewTitleBar;
import com.mivaro.mobile.ucwv.view.ptr.PullToRefreshWebview;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用webview页面：加载intent中"background"的链接，标题栏显示"activityName"或页面标题
 */
public class WebViewActivity extends SuningBaseActivity implements SNPluginInterface {

    private PullToRefreshWebview mPtrWebview;

    private BusyWebView mBusyWebView;

    private WebviewTitleBar mTitleBar;

    /**
     * 标题栏当前显示的标题
     */
    private String mShownTitle;

    /**
     * 调用方指定的标题，有则不用页面标题
     */
    private String mFixedTitle;

    /**
     * Set by setNewStatisticData or setSATitle. When it is non-empty, getPageTitle returns it
     * instead of the shown title.
     */
    private String mStatisticTitle;

    private boolean mIsShortCut;

    private MenuManager mMenuManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucwv_activity_webview);
        mTitleBar = (WebviewTitleBar) findViewById(R.id.ucwv_title_bar);
        mTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });
        mPtrWebview = (PullToRefreshWebview) findViewById(R.id.webview);
        mBusyWebView = mPtrWebview.getContentView();
        mBusyWebView.setPluginInterface(this);
        mMenuManager = new MenuManager(this, mBusyWebView);
        mTitleBar.setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the page's title and URL as they are at click time, for the share
                // fallbacks, with no unread dot or count.
                mMenuManager.showMenu(mTitleBar.mBtnMenu, mBusyWebView.getTitle(), mBusyWebView.getUrl(),
                        false, false, "");
            }
        });

        Intent intent = getIntent();
        // A non-empty activityName is shown at once and stays fixed, because showTitle ignores
        // page titles while it is set.
        mFixedTitle = intent.getStringExtra("activityName");
        enableTitleShow(intent.getBooleanExtra("isShowTitle", true));
        mPtrWebview.setPullRefreshEnabled(intent.getBooleanExtra("webview_enable_pull_refresh", false));
        if (!TextUtils.isEmpty(mFixedTitle)) {
            showTitleTxt(mFixedTitle);
        }
        mBusyWebView.setPageTitle(mFixedTitle);
        mBusyWebView.setPageSource(intent.getStringExtra("webview_source"));
        // The page title and source are handed to the web view before the URL from the background
        // extra is loaded.
        mBusyWebView.loadUrl(intent.getStringExtra("background"));
    }

    /**
     * 页面设置新的统计标题
     */
    public void setNewStatisticData(String title) {
        mStatisticTitle = title;
    }

    private void goBackOrFinish() {
        // Walks back through the web view's history first and closes the activity only when there
        // is nothing left to go back to. The title back button, the back key and the page's back
        // request all use this.
        if (mBusyWebView.canGoBack()) {
            mBusyWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        goBackOrFinish();
        return true;
    }

    /**
     * 页面要求显示（"1"）或隐藏标题栏右侧的购物车按钮
     */
    public void showRightCartBtn(String flag) {
        // Only the exact string "1" shows the cart. Any other value, null included, hides it by
        // clearing the listener.
        if ("1".equals(flag)) {
            mTitleBar.setCartListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SuningBaseIntent(WebViewActivity.this).toShopcart();
                }
            });
        } else {
            mTitleBar.setCartListener(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mBusyWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mBusyWebView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause skip a web view that is already destroyed. Pause reaches the web view
        // before super.onPause, and resume reaches it after super.onResume.
        if (!mBusyWebView.hasDestroyed()) {
            mBusyWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (!mBusyWebView.hasDestroyed()) {
            mBusyWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBusyWebView.handleDestroy();
        mBusyWebView.destroy();
        super.onDestroy();
    }

    private void showTitleTxt(String title) {
        mShownTitle = title;
        mTitleBar.showTitleTxt(title);
    }

    @Override
    public void showTitle(String title) {
        // Page titles apply only while no fixed title exists and the new title is non-empty, so an
        // empty page title keeps the previous one.
        if (TextUtils.isEmpty(mFixedTitle) && !TextUtils.isEmpty(title)) {
            showTitleTxt(title);
        }
    }

    @Override
    public boolean isNotClose() {
        return false;
    }

    @Override
    public void enableTitleShow(boolean visiable) {
        mTitleBar.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishSelf() {
        finish();
    }

    /**
     * 页面设置"更多"菜单中的按钮，为空时去掉
     */
    @Override
    public void setMenuButtonList(JSONArray menuButtonListJSON) {
        // A fresh list is built on each call, so the page replaces its buttons rather than adding
        // to them. Null or non-object entries give no buttons, and MenuButton needs the
        // mMenuManager instance because it is an inner class.
        List<MenuManager.MenuButton> buttons = new ArrayList<MenuManager.MenuButton>();
        if (menuButtonListJSON != null) {
            for (int i = 0; i < menuButtonListJSON.length(); i++) {
                JSONObject buttonData = menuButtonListJSON.optJSONObject(i);
                if (buttonData != null) {
                    buttons.add(mMenuManager.new MenuButton(buttonData));
                }
            }
        }
        mMenuManager.setMenuButtonList(buttons);
    }

    @Override
    public void enablePullRefresh(boolean enablePullRefresth) {
        mPtrWebview.setPullRefreshEnabled(enablePullRefresth);
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        goBackOrFinish();
        return true;
    }

    @Override
    public void showTitleFromJsonStr(JSONObject object) {
        // Unlike showTitle, this path ignores mFixedTitle, so a page can replace a caller's fixed
        // title. mShownTitle changes only when the JSON carries a title.
        TitleInfo titleInfo = new TitleInfo(object);
        if (titleInfo.title != null) {
            mShownTitle = titleInfo.title;
        }
        mTitleBar.showTitle(titleInfo);
    }

    @Override
    public boolean isShortCut() {
        return mIsShortCut;
    }

    @Override
    public void setIsShotCut(boolean isShortCut) {
        mIsShortCut = isShortCut;
    }

    /**
     * 页面设置的分享内容，以逗号分隔：分享方式,标题,文字,图片,地址；空、undefined与null的项不设置
     */
    @Override
    public void setShareInfoStr(String shareInfoStr) {
        // For example, "1,Sale,undefined,img.png" gives appType "1", title "Sale", no text, image
        // "img.png" and no URL. wxCircleTitle is never set here, and a null string shares an empty
        // ShareInfo.
        ShareInfo shareInfo = new ShareInfo();
        if (shareInfoStr != null) {
            // String.split drops trailing empty fields, so missing trailing parts are caught by
            // the length check in shareField. A comma inside a field shifts every later field.
            String[] fields = shareInfoStr.split(",");
            shareInfo.appType = shareField(fields, 0);
            shareInfo.title = shareField(fields, 1);
            shareInfo.context = shareField(fields, 2);
            shareInfo.shareimg = shareField(fields, 3);
            shareInfo.shareurl = shareField(fields, 4);
        }
        mMenuManager.setShareInfo(shareInfo);
    }

    private static String shareField(String[] fields, int index) {
        if (index >= fields.length) {
            return null;
        }
        String field = fields[index];
        // Empty values and the literal strings "undefined" or "null", in any case, count as unset,
        // so MenuManager falls back to its defaults.
        if (TextUtils.isEmpty(field) || "undefined".equalsIgnoreCase(field) || "null".equalsIgnoreCase(field)) {
            return null;
        }
        return field;
    }

    @Override
    public void setLoadingProgress(int progress) {
    }

    @Override
    public void hideLoadingProgress() {
    }

    @Override
    public void showLoadingProgress() {
    }

    @Override
    public void setSmarketFlag(boolean SmarketFlag) {
    }

    @Override
    public void setSATitle(String SATitle) {
        mStatisticTitle = SATitle;
    }

    @Override
    public String getPageTitle() {
        // Statistic title first, shown title otherwise. For example, after setSATitle("promo")
        // this returns "promo". With neither set it returns whatever the bar last showed, possibly
        // null.
        return TextUtils.isEmpty(mStatisticTitle) ? mShownTitle : mStatisticTitle;
    }

    @Override
    public void callCustomBlock(String json) {
    }
}
