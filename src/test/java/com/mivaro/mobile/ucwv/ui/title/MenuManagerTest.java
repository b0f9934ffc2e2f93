/*
 * Tests MenuManager's popup menu, anchored on the menu button of a WebviewTitleBar that is set as
 * the activity's content. It covers buttons defined by the page, the unread-message item and
 * sharing. Sharing is routed by page id 100008, which the module router maps to module 10, whose
 * page router is the recording ShareRouter. setUp builds and initialises the modules before
 * setting that router, then creates the BusyWebView whose engine runs the button scripts.
 */
package com.mivaro.mobile.ucwv.ui.title;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pageroute.ModuleRouter;
import com.mivaro.mobile.pageroute.PageRouteHandler;
import com.mivaro.mobile.ucwv.ui.BusyWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuManagerTest {

    /** The share screen, as routed by page id 100008. */
    static class ShareRouter extends PageRouteHandler {
        /**
         * Every bundle routed here, in order of arrival.
         */
        final List<Bundle> opened = new ArrayList<Bundle>();

        @Override
        public boolean route(Context context, int source, int adTypeCode, Bundle routeParams) {
            opened.add(routeParams);
            // Reports each route as handled.
            return true;
        }
    }

    static class AppModules extends ModuleManager {
        final ShareRouter shareRouter = new ShareRouter();

        AppModules(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            registerModule(10, new BaseModule() {
                @Override
                protected void registerRouter(ModuleManager moduleManager) {
                    moduleManager.registerPageRouter(this, shareRouter);
                }
            });
        }
    }

    private AppModules modules;
    private Activity activity;
    private BusyWebView webView;
    private WebviewTitleBar titleBar;
    private MenuManager menuManager;

    @Before
    public void setUp() {
        modules = (AppModules) ModuleBuilder.create(new AppModules(RuntimeEnvironment.getApplication())).build();
        modules.init();
        modules.set4PageRouter(new ModuleRouter() {
            @Override
            public int obtain4PRModule(int adTypeCode) {
                // Code 100008 goes to module 10, and every other code to 0.
                return adTypeCode == 100008 ? 10 : 0;
            }

            @Override
            public void route(Context context, int source, int adTypeCode, String adId, Bundle bundle) {
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new BusyWebView(activity);
        titleBar = new WebviewTitleBar(activity);
        // The title bar becomes the activity's content; its mBtnMenu is the anchor passed to
        // showMenu in each test.
        activity.setContentView(titleBar);
        menuManager = new MenuManager(activity, webView);
    }

    /**
     * The popup shown last is taken to be the menu.
     */
    private ViewGroup shownMenu() {
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Matches by prefix, because the message item carries its count, as in "消息 5"; throws an
     * AssertionError when no item matches.
     */
    private TextView item(String title) {
        ViewGroup menu = shownMenu();
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView item = (TextView) menu.getChildAt(i);
            if (item.getText().toString().startsWith(title)) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void pageButtonsComeFirstAndCallTheirScript() throws Exception {
        List<MenuManager.MenuButton> buttons = new ArrayList<MenuManager.MenuButton>();
        // A page button built from JSON: "text" is its label and "callBack" names the function to
        // call.
        buttons.add(menuManager.new MenuButton(new JSONObject("{\"text\":\"Rules\",\"callBack\":\"showRules\"}")));
        menuManager.setMenuButtonList(buttons);
        menuManager.showMenu(titleBar.mBtnMenu, "Sale", "http://localhost/sale", false, false, "");

        // Page buttons come before the built-in items.
        assertEquals("Rules", ((TextView) shownMenu().getChildAt(0)).getText().toString());
        item("Rules").performClick();
        android.webkit.WebView engine = (android.webkit.WebView) ((ViewGroup) webView).getChildAt(0);
        // Clicking runs the callback in the engine as javascript:showRules().
        assertEquals("javascript:showRules()", shadowOf(engine).getLastLoadedUrl());
    }

    @Test
    public void unreadCountShowsOnTheMessageItemAndFollowsUpdates() {
        // With the fifth argument true, the count "5" is appended to the message item.
        menuManager.showMenu(titleBar.mBtnMenu, "Sale", "http://localhost/sale", false, true, "5");
        assertEquals("消息 5", item("消息").getText().toString());

        // Updating while the menu is shown rewrites the item with the new count.
        menuManager.updateMessageNum(true, "6");
        assertEquals("消息 6", item("消息").getText().toString());
    }

    @Test
    public void shareTakesWhatThePageSetAndThePageTitleAndAddressForTheRest() {
        ShareInfo shareInfo = new ShareInfo();
        // Only the content and the circle title are set: ShareInfo.context becomes "content" and
        // wxCircleTitle becomes "specialTitle".
        shareInfo.context = "Half price today";
        shareInfo.wxCircleTitle = "Sale,Half price today";
        menuManager.setShareInfo(shareInfo);
        menuManager.showMenu(titleBar.mBtnMenu, "Sale", "http://localhost/sale", false, false, "");
        item("分享").performClick();

        // "title" and "webpageUrl" come from the title and url given to showMenu.
        Bundle shared = modules.shareRouter.opened.get(0);
        assertEquals("Sale", shared.getString("title"));
        assertEquals("Half price today", shared.getString("content"));
        assertEquals("Sale,Half price today", shared.getString("specialTitle"));
        assertEquals("http://localhost/sale", shared.getString("webpageUrl"));
    }
}
