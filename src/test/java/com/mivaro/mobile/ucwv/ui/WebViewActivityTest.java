/*
 * Builds WebViewActivity from intents and checks what its extras control. "background" is the url
 * loaded into the BusyWebView's engine, "activityName" is a fixed title, and
 * "webview_enable_pull_refresh" decides whether pulling down reloads. Further tests cover titles
 * set by the page and the share item of the title menu. That item's bundle goes through a page
 * router registered in a ModuleManager, which is built and initialised before the activity.
 */
package com.mivaro.mobile.ucwv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.R;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pageroute.PageRouteHandler;
import com.mivaro.mobile.ucwv.view.ptr.PullToRefreshWebview;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheGivenUrlUnderTheGivenTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("background", "http://localhost:8080/wap/page.html");
        intent.putExtra("activityName", "Account");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        BusyWebView webView = (BusyWebView) activity.findViewById(R.id.ucwv_busy_webview);
        android.webkit.WebView engine = (android.webkit.WebView) ((ViewGroup) webView).getChildAt(0);
        assertEquals("http://localhost:8080/wap/page.html", shadowOf(engine).getLastLoadedUrl());
        assertEquals("Account", ((TextView) activity.findViewById(R.id.ucwv_title_text)).getText().toString());
        // Pull to refresh is off unless the caller asks for it.
        assertFalse(activity.findViewById(R.id.webview).isEnabled());
    }

    @Test
    public void pullingDownReloadsThePageWhenTheCallerAllowsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("background", "http://localhost:8080/wap/page.html");
        intent.putExtra("webview_enable_pull_refresh", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        PullToRefreshWebview ptr = (PullToRefreshWebview) activity.findViewById(R.id.webview);
        // Here the engine is the first child of the pull-to-refresh view's content view.
        android.webkit.WebView engine = (android.webkit.WebView) ((ViewGroup) ptr.getContentView()).getChildAt(0);
        assertTrue(ptr.isEnabled());

        // Counts reloads from this point, so loads during setup do not matter; one refresh must
        // add exactly one, and the refreshing state must be cleared afterwards.
        int reloads = shadowOf(engine).getReloadInvocations();
        ptr.onRefresh();
        assertEquals(reloads + 1, shadowOf(engine).getReloadInvocations());
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void pageTitleShowsOnlyWhenTheCallerGaveNone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("background", "http://localhost:8080/wap/page.html");
        // No "activityName" is given, so titles from the page may show.
        WebViewActivity free = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        free.showTitle("Page");
        assertEquals("Page", title(free));
        // The title and the "#FF0000" text colour are applied even though "bad" is not a colour,
        // and getPageTitle then reports the new title.
        free.showTitleFromJsonStr(new JSONObject("{\"title\":\"Sale\",\"titleColor\":\"#FF0000\",\"backgroundColor\":\"bad\"}"));
        assertEquals("Sale", title(free));
        assertEquals(Color.RED, ((TextView) free.findViewById(R.id.ucwv_title_text)).getCurrentTextColor());
        assertEquals("Sale", free.getPageTitle());

        // The same intent, now with a caller title, builds a second activity that ignores titles
        // from the page.
        intent.putExtra("activityName", "Account");
        WebViewActivity fixed = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        fixed.showTitle("Page");
        assertEquals("Account", title(fixed));
    }

    private static String title(WebViewActivity activity) {
        return ((TextView) activity.findViewById(R.id.ucwv_title_text)).getText().toString();
    }

    @Test
    public void pageShareStringSkipsUndefinedFieldsAndThePageFillsThem() {
        final List<Bundle> shared = new ArrayList<Bundle>();
        // One module, id 10, whose router records every bundle it receives and reports only page
        // id 100008 as handled.
        ModuleManager modules = ModuleBuilder.create(new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            protected void registerModule() {
                registerModule(10, new BaseModule() {
                    @Override
                    protected void registerRouter(ModuleManager moduleManager) {
                        moduleManager.registerPageRouter(this, new PageRouteHandler() {
                            @Override
                            public boolean route(Context context, int source, int adTypeCode, Bundle routeParams) {
                                shared.add(routeParams);
                                return adTypeCode == 100008;
                            }
                        });
                    }
                });
            }
        }).build();
        modules.init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("background", "http://localhost:8080/wap/sale.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // Comma-separated share fields. The "undefined" and "null" entries are dropped, so the
        // title falls back to the web view's and no "imgUrl" key is set.
        activity.setShareInfoStr("1,undefined,Half price,null,http://localhost:8080/wap/share.html");
        // The title menu opens as a popup, and the item reading "分享" is clicked.
        activity.findViewById(R.id.ucwv_title_menu).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("分享".contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                menu.getChildAt(i).performClick();
            }
        }

        // The first bundle routed is the share request.
        Bundle share = shared.get(0);
        assertEquals("Half price", share.getString("content"));
        assertEquals("http://localhost:8080/wap/share.html", share.getString("webpageUrl"));
        BusyWebView webView = (BusyWebView) activity.findViewById(R.id.ucwv_busy_webview);
        assertEquals(webView.getTitle(), share.getString("title"));
        assertFalse(share.containsKey("imgUrl"));
    }
}
