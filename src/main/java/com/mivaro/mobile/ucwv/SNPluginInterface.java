/*
 * Host-page abilities the WebView and its plugins call, covering title, menu, loading progress,
 * pull to refresh, closing and share data.
 */
package com.mivaro.mobile.ucwv;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 承载webview的页面提供给js插件的能力
 */
public interface SNPluginInterface {

    void showTitle(String title);

    boolean isNotClose();

    void enableTitleShow(boolean visiable);

    void finishSelf();

    void setMenuButtonList(JSONArray menuButtonListJSON);

    void enablePullRefresh(boolean enablePullRefresth);

    boolean onWebviewBackKeyPressed();

    void showTitleFromJsonStr(JSONObject object);

    boolean isShortCut();

    void setIsShotCut(boolean isShortCut);

    void setShareInfoStr(String shareInfoStr);

    /**
     * SuningWebView passes WebView progress here, from 0 to 100.
     */
    void setLoadingProgress(int progress);

    /**
     * Called when a page finishes, or from 80 percent when setEnableFinishWhen80Percent is on.
     */
    void hideLoadingProgress();

    void showLoadingProgress();

    void setSmarketFlag(boolean SmarketFlag);

    void setSATitle(String SATitle);

    String getPageTitle();

    void callCustomBlock(String json);
}
