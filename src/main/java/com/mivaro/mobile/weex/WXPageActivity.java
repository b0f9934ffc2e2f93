/*
 * Hosts one Weex page inside the app's base activity. It reads a bundle URL and extra parameters
 * from the launching intent, then either fetches an http/https bundle over the network or loads a
 * local asset, and renders the result into a pull-to-refresh content view. Both loading paths,
 * loadBundle and renderWeex, replace or reuse the shared weexInstance field and register this
 * activity as its render listener, so onViewCreated, onRenderSuccess and onException decide
 * whether the page, the loading view or the error layout is shown. A NavBarSetter, registered with
 * the Weex engine, takes JSON sent by the page to style the header, store share data and build the
 * satellite menu lists. Visited URIs are kept in a history list so the back key steps to the
 * previous page before leaving, and activity lifecycle events are forwarded to the current
 * instance.
 */
package com.mivaro.mobile.weex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.weex.net.BundleCallback;
import com.mivaro.mobile.weex.net.BundleLoader;
import com.mivaro.mobile.weex.net.BundleRequest;
import com.mivaro.mobile.weex.utils.DisplayUtils;
import com.mivaro.mobile.weex.utils.ParamsUtils;
import com.mivaro.mobile.weex.utils.PermissionCallback;
import com.mivaro.mobile.weex.view.PullToRefreshWeexView;
import com.mivaro.mobile.weex.view.WXContentView;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.WebViewOnTopEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;
import com.taobao.weex.utils.WXLogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weex Activity
 */
public class WXPageActivity extends SuningBaseActivity implements View.OnClickListener, WXContentView.OnWeexRefreshListener , IWXRenderListener {

    /**
     * Used as the log tag and also as the instance name passed to every render call.
     */
    private static final String TAG ="WXPageActivity";

    /**
     * Statistics title taken from the "pagetitle" field of the nav-bar title JSON; when it is null
     * or empty, getStatisticsTitle falls back to "weex - " plus the page URI.
     */
    private String pageTitle;

    /**
     * URI of the page currently shown. Its scheme decides the loading path: http and https go
     * through loadBundle, and any other scheme is rendered locally through renderWeex.
     */
    private Uri pageUri;
    /**
     * Distinct URIs in first-visit order, used as a back stack by onBackKeyPressed. A URI already
     * in the list is not added again, so it keeps its earlier position.
     */
    private ArrayList<Uri> uriHistory;
    /**
     * Bundle URL from the intent extras, with the parameters from ParamsUtils appended by
     * handleIntent; null when the extras carry none.
     */
    private String bundleUrl;
    /**
     * From the "fromPlugin" extra; when true, handleIntent hides the header for this page.
     */
    private boolean fromPlugin;
    /**
     * Value of "eIconStyle" from the title JSON. Only the exact value "1" selects the second set
     * of back and menu icons.
     */
    private String iconStyle;
    /**
     * Subtracted from the content view height to get the height passed to render; set from the
     * header view in onCreateHeader and 0 until then.
     */
    private int headerHeight = 0;
    /**
     * Receives the outcome of permission request code 9 in onRequestPermissionsResult; when it is
     * null, no result is reported.
     */
    private PermissionCallback permissionCallback;
    private String navbarTransparent;

    /**
     * Current Weex instance. loadBundle always replaces it, renderWeex(true) replaces it, and
     * renderWeex(false) reuses it; the lifecycle callbacks are forwarded to it.
     */
    private WXSDKInstance weexInstance;

    /**
     * Shown in place of refreshView when loading or rendering fails; its text view triggers a
     * retry in onClick.
     */
    private LinearLayout errorLayout;
    private WXContentView contentView;
    /**
     * Pull-to-refresh container; its content view holds the rendered page and is hidden while the
     * error layout is shown.
     */
    private PullToRefreshWeexView refreshView;
    /**
     * Root view produced by the last render, kept so onViewCreated can remove it before adding the
     * next one.
     */
    private View renderView;

    /**
     * Retry state for onRetry, either 0 or 1. At 0 one more reload may be tried; at 1 the retry is
     * used up and the error layout is shown next. Success and error both reset it to 0.
     */
    private int retryCount;//重试次数

    /**
     * Options passed to every render call. They hold the "bundleUrl" key, which is rewritten
     * before each render so it matches the page being drawn.
     */
    private final HashMap<String, Object> renderParams = new HashMap<>();

    /**
     * One setter per activity, so onDestroy can check by identity whether the engine still holds
     * this activity's setter before clearing it.
     */
    private final NavBarSetter navBarSetter = new NavBarSetter();
    /**
     * Guards the cart header icon (actionitem 4) so it is added at most once, however often the
     * page sets the right item.
     */
    private boolean cartActionAdded;
    /**
     * Same guard as cartActionAdded for the share header icon (actionitem 9).
     */
    private boolean shareActionAdded;


    /**
     * Captured in onCreateHeader; setupHeaderActions adds header icons only after this is set.
     */
    private HeaderBuilder headerBuilder;

    /**
     * Last parsed right-item JSON. getSatelliteMenuActorList rebuilds its menu entries from the
     * "itemlist" array in it on every call.
     */
    private JSONObject menuConfig;//title的菜单信息
    /**
     * Refresh (type 7) and share (type 9) entries from the latest setupHeaderActions call; cleared
     * and refilled each time it runs.
     */
    private List<SatelliteMenuActor> shareRefreshMenuList = new ArrayList<>();
    /**
     * All other handled types (0 to 6 and 8) from the latest setupHeaderActions call, rebuilt the
     * same way.
     */
    private List<SatelliteMenuActor> topFiveMenuList = new ArrayList<>();
    /**
     * Turned on when the title JSON has "enableHorizontalMoreView" equal to "1". The shown code
     * never sets it back to false, so once on it stays on for the life of the activity.
     */
    private boolean horizontalMoreEnabled;

    /*分享*/
    private String shareContent;
    /**
     * Share data is null until the first title call. After that, setNavBarTitle overwrites these
     * fields, and keys missing from the JSON become empty strings; they are read when a share
     * entry or the share icon is tapped.
     */
    private String shareIconUrl;
    private String shareTitle;
    private String shareUrl;

    /**
     * Writes only non-empty values, so a title call with an empty "newpagetitle" keeps the earlier
     * layer page name.
     */
    private void updatePageStatistics(final String newPageTitle) {
        if (!TextUtils.isEmpty(bundleUrl)) {
            getPageStatisticsData().setPageUrl(bundleUrl);
        }
        if (!TextUtils.isEmpty(newPageTitle)) {
            getPageStatisticsData().setLayerPageName(newPageTitle);
        }
    }

    /**
     * Order matters here: initViews creates uriHistory and the views before handleIntent uses
     * them, and the instance created during handleIntent is then told about activity creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpage_wm, true);
        // The engine holds the setter globally, so this activity registers it here and again in
        // onResume to take it back from any other activity that registered one in between.
        WXSDKEngine.setActivityNavBarSetter(navBarSetter);
        initViews();
        handleIntent(getIntent());
        if (weexInstance != null) {
            weexInstance.onActivityCreate();
        }
        // Registers for event-bus delivery of the WebViewOnTopEvent handler below; unregistered in
        // onDestroy.
        EventBusProvider.register(this);
    }


    /**
     * Works out pageUri from the intent and starts loading it. It runs from both onCreate and
     * onNewIntent, so pageUri may already hold the previous page.
     */
    private void handleIntent(Intent intent) {

        Bundle bundle = intent.getExtras();
        // The fixed default page URI is used only when the intent has no extras and no page has
        // been shown yet.
        if (pageUri == null && bundle == null) {
            pageUri = Uri.parse("http://t.cn?_wx_tpl=http://g.tbcdn.cn/weex/weex-tc/0.1.0/build/TC__Home.js");
        }

        if (bundle != null) {
            bundleUrl = bundle.getString("bundleUrl");
            fromPlugin = bundle.getBoolean("fromPlugin", false);
            navbarTransparent = bundle.getString("wx_navbar_transparent=true", "false");
            SuningLog.e(TAG, "bundleUrl==" + bundleUrl + " navbar_transparent " + navbarTransparent);
            if (!TextUtils.isEmpty(bundleUrl)) {
                getPageStatisticsData().setPageUrl(bundleUrl);
            }
            if (bundleUrl != null) {
                // Example of appending the built parameters "a=1": "page.js" becomes
                // "page.js?a=1", "page.js?" becomes "page.js?a=1", and "page.js?b=2" becomes
                // "page.js?b=2&a=1". An empty parameter string leaves the URL unchanged.
                String paramStr = ParamsUtils.buildParams(bundle,this);
                if (!TextUtils.isEmpty(paramStr)) {
                    if (bundleUrl.contains("?")) {
                        if (bundleUrl.endsWith("?")) {
                            bundleUrl = bundleUrl + paramStr;
                        } else {
                            bundleUrl = bundleUrl + "&" + paramStr;
                        }
                    } else {
                        bundleUrl = bundleUrl + "?" + paramStr;
                    }
                    SuningLog.i(TAG, "second bundleUrl==" + bundleUrl);
                }

                // Both the render options and pageUri take the URL with parameters, so reloads and
                // back navigation reuse it.
                renderParams.put("bundleUrl", bundleUrl);
                pageUri = Uri.parse(bundleUrl);
            }
        } else {
            // Without extras the current pageUri, either the previous page or the default, is used
            // as the bundle URL.
            renderParams.put("bundleUrl", pageUri.toString());
        }

        // If the extras lack "bundleUrl" on the first launch, pageUri stays null and the activity
        // shows a message and finishes.
        if (pageUri == null) {
            SuningToaster.showMessage(this, "the uri is empty!");
            finish();
        } else {
            if (fromPlugin) {
                setHeaderVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bundleUrl) && bundleUrl.contains("wx_navbar_transparent=true")) {
            }
            // Revisiting a URI already in the history neither adds it again nor moves it.
            if (!uriHistory.contains(pageUri)) {
                uriHistory.add(pageUri);
            }
            SuningLog.i(TAG, "mUri== " + pageUri.toString());

            // For http/https, a "_wx_tpl" query parameter names the bundle to fetch instead of the
            // page URL itself. Other schemes render locally and keep any existing instance.
            if (TextUtils.equals("http", pageUri.getScheme()) || TextUtils.equals("https", pageUri.getScheme())) {
                String wx_tpl = pageUri.getQueryParameter("_wx_tpl");
                loadBundle(TextUtils.isEmpty(wx_tpl) ? pageUri.toString() : wx_tpl);
            } else {
                renderWeex(false);
            }
        }

    }


    /**
     * 回退到上一个页面
     */
    @Override
    protected boolean onBackKeyPressed() {
        // Example: history [A, B, C] loads B and then drops C, leaving [A, B]. With fewer than two
        // entries it returns false and does not consume the key.
        SuningLog.i("weex uri list size " + uriHistory.size());
        if (uriHistory.size() < 2) {
            return false;
        } else {
            Uri lastUri = uriHistory.get(uriHistory.size() - 2);
            loadUri(lastUri);
            uriHistory.remove(uriHistory.size() - 1);
            return true;
        }
    }


    /**
     * Uses the same scheme choice as handleIntent but leaves the history alone, so the caller must
     * manage it.
     */
    private void loadUri(Uri uri) {
        pageUri = uri;
        if (TextUtils.equals("http", pageUri.getScheme()) || TextUtils.equals("https", pageUri.getScheme())) {
            String wx_tpl = pageUri.getQueryParameter("_wx_tpl");
            loadBundle(TextUtils.isEmpty(wx_tpl) ? pageUri.toString() : wx_tpl);
        } else {
            renderWeex(false);
        }
    }


    /**
     * Returns the URL with the appended parameters, or null when the intent gave none.
     */
    public String getBundleUrl() {
        return bundleUrl;
    }

    /**
     * setIntent comes first so later getIntent calls see the new intent; handleIntent then loads
     * the new page into this same activity and adds it to the history.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuningLog.i(TAG, "onNewIntent");
        setIntent(intent);
        handleIntent(intent);
    }


    @Override
    protected int getSatelliteMenuDrawable() {

        // Only iconStyle "1" gives the second menu drawable; null, empty or any other value gives
        // the first.
        if (TextUtils.isEmpty(iconStyle) || !("1".equals(iconStyle))) {
            return R.drawable.weex_app_memu_one;
        } else {
            return R.drawable.weex_app_menu_two;
        }
    }

    @Override
    public String getStatisticsTitle() {
        // Falls back to "weex - " plus the page URI while no page title has been received.
        return TextUtils.isEmpty(pageTitle) ? "weex - " + pageUri : pageTitle;
    }


    /**
     * render weex
     */
    private void renderWeex(boolean deleteOldInstance) {

        // With deleteOldInstance the current instance is destroyed and a new one made; without it,
        // an existing instance is reused for the new render.
        if (deleteOldInstance) {
            if (weexInstance != null) {
                weexInstance.destroy();
                weexInstance = null;
            }
        }
        if (weexInstance == null) {
            weexInstance = new WXSDKInstance(this);
            weexInstance.registerRenderListener(this);
        }

        // Rendering is posted to contentView, so it runs later on the UI thread, after messages
        // already queued such as pending layout passes, and reads the content height then.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                //获取可见区域
                Activity activity = WXPageActivity.this;
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // The options are rewritten from pageUri at run time, so they match the page
                // actually rendered even if pageUri changed since the post.
                renderParams.put("bundleUrl", pageUri.toString());
                // For file URIs only the path, with its first slash dropped, is handed to
                // loadAsset; other URIs are passed whole.
                String uriStr = "file".equalsIgnoreCase(pageUri.getScheme()) ? getUriPath(pageUri) : pageUri.toString();
                // The render height is the content view height minus the header height, and the
                // render uses the APPEND_ASYNC strategy.
                weexInstance.render(TAG, WXFileUtils.loadAsset(uriStr, WXPageActivity.this), renderParams, null, DisplayUtils.getScreenInfo(WXPageActivity.this), contentView.getHeight() - (headerHeight), WXRenderStrategy.APPEND_ASYNC);
            }
        });

    }

    private String getUriPath(final Uri uri) {
        // Example: a path of "/dir/page.js" gives "dir/page.js". replaceFirst removes only the
        // first slash, and a null uri or path gives "".
        return uri == null || uri.getPath() == null ? "" : uri.getPath().replaceFirst("/", "");
    }

    private void initViews() {
        refreshView = (PullToRefreshWeexView) findViewById(R.id.container);
        // Pull refresh starts enabled; a later title call from the page can turn it off.
        refreshView.setPullRefreshEnabled(true);
        contentView = refreshView.getContentView();
        contentView.setmOnWeexRefreshListener(this);
        errorLayout = (LinearLayout) findViewById(R.id.ll_weex_error);
        ((TextView) findViewById(R.id.tv_weex_error)).setOnClickListener(this);
        // The history list is created here, which is why initViews must run before handleIntent.
        uriHistory = new ArrayList<>();

    }

    @Override
    protected void onCreateHeader(final HeaderBuilder headerBuilder) {

        super.onCreateHeader(headerBuilder);
        // The header height is read once, when the header is created, and every later render
        // subtracts this value.
        headerHeight = headerBuilder.getHeaderView().getHeight();
        this.headerBuilder = headerBuilder;
    }

    /**
     * Load bundleUrl
     *
     * @param bundleUrl url
     */
    private void loadBundle(final String bundleUrl) {
        // Always starts from a fresh instance: the old one is destroyed and replaced before the
        // request is sent, so the response renders into the new one.
        showLoadingView(true);
        if (weexInstance != null) {
            weexInstance.destroy();
        }
        weexInstance = new WXSDKInstance(this);

        weexInstance.registerRenderListener(this);

        final BundleRequest request = new BundleRequest();
        request.url = bundleUrl;
        // All three outcomes end in one of two states: the body is rendered, or the error layout
        // replaces the page. onSuccess and onError also end the pull-refresh animation.
        request.callback = new BundleCallback() {
            @Override
            public void onSuccess(final BundleRequest loadedRequest) {

                refreshView.onPullRefreshCompleted();
                retryCount = 0;
                try {
                    if (weexInstance != null) {
                        SuningLog.e(TAG, "into--[http:onSuccess] url:" + bundleUrl);
                        renderParams.put("bundleUrl", bundleUrl);
                        String wxml = null;
                        try {
                            // The response bytes are decoded as UTF-8. A decoding failure or
                            // OutOfMemoryError leaves wxml null, which falls through to the error
                            // layout below.
                            wxml = new String(loadedRequest.response.data, "utf-8");
                        } catch (UnsupportedEncodingException | OutOfMemoryError e) {
                            SuningLog.e("SNWEEX", e);
                        }

                        // An empty or undecodable body shows the error layout instead of calling
                        // render.
                        if (!TextUtils.isEmpty(wxml)) {
                            weexInstance.render(TAG, wxml, renderParams, null, DisplayUtils.getScreenInfo(WXPageActivity.this),
                                    contentView.getHeight() - headerHeight,  WXRenderStrategy.APPEND_ASYNC);
                        } else {
                            hideLoadingView();
                            refreshView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown while rendering are only logged here, so the views stay as
                    // they were.
                    SuningLog.e("SNWEEX", e);
                }
            }

            @Override
            public void onError(final BundleRequest loadedRequest) {

                refreshView.onPullRefreshCompleted();
                SuningLog.e(TAG, "into--[http:onError]");
                retryCount = 0;
                try {
                    hideLoadingView();
                    refreshView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    SuningLog.e("SNWEEX", e);
                }
            }

            @Override
            public void onRetry(final BundleRequest loadedRequest) {
                SuningLog.e(TAG, "into--[http:onRetry]");
                // Example: on the first retry the count goes from 0 to 1 and the same request is
                // sent again; on a second retry it sees 1, resets to 0 and shows the error layout.
                // This allows at most one extra load per failure sequence.
                if (retryCount > 0) {
                    retryCount = 0;
                    hideLoadingView();
                    refreshView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    retryCount++;
                    BundleLoader.getInstance().load(request);
                }
            }
        };
        // The request object is kept in a final local so onRetry can send the very same request
        // again.
        BundleLoader.getInstance().load(request);

    }

    @Override
    protected void onDestroy() {
        // The engine's setter is cleared only if it is still this activity's, so a setter
        // registered later by another activity is left in place.
        super.onDestroy();
        EventBusProvider.unregister(this);
        if (WXSDKEngine.getActivityNavBarSetter() == navBarSetter) {
            WXSDKEngine.setActivityNavBarSetter(null);
        }
        if (weexInstance != null) {
            weexInstance.onActivityDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WXSDKEngine.setActivityNavBarSetter(navBarSetter);
        if (weexInstance != null) {
            weexInstance.onActivityResume();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        WXLogUtils.e("into--[onViewCreated]");

        // The previous root view is removed only when it is still a child of contentView; then the
        // new one is added and a layout is requested.
        if (renderView != null && contentView != null && renderView.getParent() == contentView) {
            contentView.removeView(renderView);
        }
        renderView = view;

        if (contentView != null) {
            contentView.addView(view);
            contentView.requestLayout();
        }
        SuningLog.d("WARenderListener", "renderSuccess");
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        // A successful render brings the page back in place of the error layout and marks
        // refreshView as ready to refresh.
        hideLoadingView();
        refreshView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        refreshView.setIsReadToRefresh(true);


    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        hideLoadingView();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // errCode is split at "|" into a type and a code. Example: "1|E5" gives type "1" and code
        // "E5" and shows the downgrade dialog, while "2|E5" shows the error layout. A code without
        // "|" only hides the loading view.
        hideLoadingView();

        if (!TextUtils.isEmpty(errCode) && errCode.contains("|")) {
            String[] splitCodes = errCode.split("\\|");
            String code2 = splitCodes[1];
            String code = errCode.substring(0, errCode.indexOf("|"));
            if (TextUtils.equals("1", code)) {
                showDowngradeDialog("codeType:" + code + "\n errCode:" + code2 + "\n ErrorInfo:" + msg);
            } else {
                hideLoadingView();
                refreshView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                SuningLog.e(TAG, "onException errCode " + errCode + " msg " + msg);
            }

        }
    }

    private void showDowngradeDialog(final String msg) {
        // Informational dialog only; its OK button just dismisses it.
        new AlertDialog.Builder(this)
                .setTitle("Downgrade success")
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (weexInstance != null) {
            weexInstance.onActivityPause();
        }
    }

    @Override
    protected boolean onHeaderSatelliteMenuClick(View view) {
        // Opens the horizontal top menu only when enabled; when the flag is off, nothing is shown
        // and false is returned to the caller.
        if (horizontalMoreEnabled) {
            showTopSatelliteMenu();
        }
        return horizontalMoreEnabled;
    }

    @Override
    protected List<SatelliteMenuActor> getTopFiveSatelliteMenuActorList() {
        // Returns the live list built by setupHeaderActions; it is empty until the page sets a
        // right item.
        return topFiveMenuList;
    }

    @Override
    protected List<SatelliteMenuActor> getShareRefreshSatelliteMenuActorList() {
        // Returns the live refresh and share list, which is also empty until the page sets a right
        // item.
        return shareRefreshMenuList;
    }

    @Override
    protected boolean onSatelliteMenuNewStyle() {
        return false;
    }

    @Override
    protected List<SatelliteMenuActor> getSatelliteMenuActorList() {
        // Builds a new list from menuConfig on every call. Each "itemlist" entry's "type" picks a
        // fixed entry, its position i becomes the entry id, and unknown types are skipped. The
        // list is empty when there is no config.
        List<SatelliteMenuActor> menuList = new ArrayList<>();
        if (menuConfig != null) {
            JSONArray itemlists = menuConfig.optJSONArray("itemlist");
            if (itemlists != null && itemlists.length() != 0) {
                int size = itemlists.length();
                for (int i = 0; i < size; i++) {
                    final JSONObject itemlistsJsonObject = itemlists.optJSONObject(i);
                    int type = itemlistsJsonObject.optInt("type");
                    switch (type) {
                        // All types go into this single list, unlike setupHeaderActions, which
                        // splits them into two lists and uses different drawables. Several entries
                        // also record a click event with a fixed code.
                        case 0:
                            menuList.add(new SatelliteMenuActor(i,
                                    R.string.msg_center_tab,
                                    R.drawable.cpt_wx_icon_mes_goods,
                                    new SatelliteMenuActor.MenuClickListener() {
                                        @Override
                                        public void onMenuClick(MenuItem item) {
                                            new SuningBaseIntent(WXPageActivity.this).toMsgCenter();
                                        }
                                    }));
                            break;
                        case 1:
                            menuList.add(new SatelliteMenuActor(i,
                                    R.string.home_tab,
                                    R.drawable.cpt_wx_navi_home,
                                    new SatelliteMenuActor.MenuClickListener() {
                                        @Override
                                        public void onMenuClick(MenuItem item) {
                                            new SuningBaseIntent(WXPageActivity.this).toHome();
                                            StatisticsTools.setClickEvent("820502");
                                        }
                                    }));
                            break;
                        case 2:
                            menuList.add(new SatelliteMenuActor(i,
                                    R.string.search_tab,
                                    R.drawable.cpt_wx_navi_search,
                                    new SatelliteMenuActor.MenuClickListener() {
                                        @Override
                                        public void onMenuClick(MenuItem item) {
                                            new SuningBaseIntent(WXPageActivity.this).toSearch();
                                            StatisticsTools.setClickEvent("820503");
                                        }
                                    }));
                            break;
                        case 3:
                            menuList.add(new SatelliteMenuActor(i,
                                    R.string.category_tab,
                                    R.drawable.wx_navi_cateloge,
                                    new SatelliteMenuActor.MenuClickListener() {
                                        @Override
                                        public void onMenuClick(MenuItem item) {
                                            new SuningBaseIntent(WXPageActivity.this).toCategory();
                                            StatisticsTools.setClickEvent("820504");
                                        }
                                    }));
                            break;
                        case 4:
                            menuList.add(new SatelliteMenuActor(i,
                                    R.string.cart_tab,
                                    R.drawable.wx_navi_shopcart,
                                    new SatelliteMenuActor.MenuClickListener() {
                                        @Override
                                        public void onMenuClick(MenuItem item) {
                                            new SuningBaseIntent(WXPageActivity.this).toShopcart();
                                            StatisticsTools.setClickEvent("820505");
                                        }
                                    }));
                            break;
                        case 5:
                            menuList.add(new SatelliteMenuActor(i,
                                    R.string.my_ebuy_tab,
                                    R.drawable.wx_navi_myebuy,
                                    new SatelliteMenuActor.MenuClickListener() {
                                        @Override
                                        public void onMenuClick(MenuItem item) {
                                            new SuningBaseIntent(WXPageActivity.this).toMyEbuy();
                                            StatisticsTools.setClickEvent("820506");
                                        }
                                    }));
                            break;
                        case 6:
                            menuList.add(new SatelliteMenuActor(i,
                                    R.string.act_about_score,
                                    R.drawable.cpt_wx_navi_feedback,
                                    new SatelliteMenuActor.MenuClickListener() {
                                        @Override
                                        public void onMenuClick(MenuItem item) {
                                            // Builds the feedback page address from the site base
                                            // constant plus "app.htm", converts it with UrlUtils
                                            // and opens it in a web view.
                                            String mUri = SuningUrl.S_SUNING_COM + "app.htm";
                                            mUri = com.mivaro.mobile.util.UrlUtils.convertUrl(mUri);
                                            new SuningBaseIntent(WXPageActivity.this).toWebView(mUri);
                                        }
                                    }));
                            break;
                        case 7:
                            menuList.add(new SatelliteMenuActor(i,
                                    R.string.act_webview_menu_refresh,
                                    R.drawable.cpt_wx_navi_refresh,
                                    new SatelliteMenuActor.MenuClickListener() {
                                        @Override
                                        public void onMenuClick(MenuItem item) {
                                            // Refresh for http/https fetches pageUri itself, not a
                                            // "_wx_tpl" target; other schemes re-render with a new
                                            // instance.
                                            if (pageUri != null) {
                                                if (TextUtils.equals("http", pageUri.getScheme()) || TextUtils.equals("https", pageUri.getScheme())) {
                                                    loadBundle(pageUri.toString());
                                                } else {
                                                    renderWeex(true);
                                                }
                                            }
                                        }
                                    }));
                            break;
                        case 8:
                            // Type 8 takes its label and icon URL from the entry, and reads its
                            // "routeUrl" only when tapped.
                            menuList.add(new SatelliteMenuActor(i,
                                    itemlistsJsonObject.optString("content"), itemlistsJsonObject.optString("iconUrl"),
                                    new SatelliteMenuActor.MenuClickListener() {
                                        @Override
                                        public void onMenuClick(MenuItem item) {
                                            BaseModule.homeBtnForward(WXPageActivity.this, itemlistsJsonObject.optString("routeUrl"));
                                        }
                                    }));
                            break;
                        case 9:
                            menuList.add(new SatelliteMenuActor(i,
                                    R.string.act_webview_menu_share,
                                    R.drawable.cpt_wx_navi_share,
                                    new SatelliteMenuActor.MenuClickListener() {
                                        @Override
                                        public void onMenuClick(MenuItem item) {
                                            // The share fields are read at click time, so title
                                            // updates that arrive later are used.
                                            new SuningBaseIntent(WXPageActivity.this).toShare(shareTitle, shareContent, "", shareUrl, shareIconUrl);
                                        }
                                    }));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return menuList;
    }


    /**
     * Receives nav-bar calls from the page through the engine. Only setNavBarRightItem,
     * setNavBarLeftItem and setNavBarTitle can return true; push, pop and the clear and more calls
     * always return false.
     */
    private class NavBarSetter implements IActivityNavBarSetter {

        @Override
        public boolean push(String pageInfo) {
            return false;
        }

        @Override
        public boolean pop(String pageInfo) {
            return false;
        }

        /*设置菜单
         * itemlist 中的 type: 0:消息 1:首页 2:搜索 3:分类 4:购物车 5:我的苏宁 6:掌厅反馈 7:刷新 8:自定义(content/iconUrl/routeUrl) 9:分享
         * actionitem: 4 购物车, 9 分享
         */
        @Override
        public boolean setNavBarRightItem(String navBarItem) {

            // Parses the JSON, stores it as menuConfig and rebuilds the header actions. If parsing
            // fails, menuConfig keeps its earlier value, so true is returned whenever any config
            // has been stored.
            SuningLog.i(TAG, "setNavBarRightItem " + navBarItem);
            try {
                menuConfig = new JSONObject(navBarItem);
                setupHeaderActions(menuConfig);
            } catch (JSONException e) {
                SuningLog.e("SNWEEX", e);
            }

            return menuConfig != null;
        }

        @Override
        public boolean clearNavBarRightItem(String navBarItem) {
            return false;
        }

        @Override
        public boolean setNavBarLeftItem(String navBarItem) {
            // Returns true without changing the header.
            return true;
        }

        @Override
        public boolean clearNavBarLeftItem(String navBarItem) {
            return false;
        }

        @Override
        public boolean setNavBarMoreItem(String navBarItem) {
            return false;
        }

        @Override
        public boolean clearNavBarMoreItem(String navBarItem) {
            return false;
        }

        @Override
        public boolean setNavBarTitle(String navBarItem) {
            // Invalid JSON changes nothing and returns false. Valid JSON applies each field below
            // in turn and returns true.
            SuningLog.i(TAG, "WXPageActivity setNavBarTitle " + navBarItem);

            JSONObject menuJsonObject = null;
            try {
                menuJsonObject = new JSONObject(navBarItem);
            } catch (JSONException e) {
                SuningLog.e("SNWEEX", e);
            }
            if (menuJsonObject != null) {
                // Pull refresh stays on only for "1". Any other value, including a missing key,
                // turns it off; for example "0" or "" disables it.
                String enablePullRefresh = menuJsonObject.optString("enablePullRefresh");
                if (!TextUtils.isEmpty(enablePullRefresh) && "1".equals(enablePullRefresh)) {
                    if (refreshView != null) {
                        refreshView.setPullRefreshEnabled(true);
                    }
                } else {
                    if (refreshView != null) {
                        refreshView.setPullRefreshEnabled(false);
                    }
                }

                String enableHorizontalMoreView = menuJsonObject.optString("enableHorizontalMoreView");
                if (!TextUtils.isEmpty(enableHorizontalMoreView) && "1".equals(enableHorizontalMoreView)) {
                    // Only ever sets the flag to true; other values leave its previous state.
                    horizontalMoreEnabled = true;
                }


                //设置导航栏的标题
                String title = menuJsonObject.optString("title");
                // An empty or missing title leaves the header title unchanged.
                if (!TextUtils.isEmpty(title)) {
                    setHeaderTitle(title);
                }


                // pageTitle is overwritten on every call and becomes empty when "pagetitle" is
                // missing, while the layer page name changes only when "newpagetitle" is
                // non-empty.
                pageTitle = menuJsonObject.optString("pagetitle");
                String newPageTitle = menuJsonObject.optString("newpagetitle");
                updatePageStatistics(newPageTitle);

                //设置导航栏背景图片
                String eImage = menuJsonObject.optString("eImage");
                if (!TextUtils.isEmpty(eImage)) {
                    // The image loads asynchronously. Once a bitmap arrives it becomes the
                    // background; a null bitmap is ignored.
                    Meteor.with(WXPageActivity.this).loadImage(eImage, new LoadListener() {
                        @Override
                        public void onLoadCompleted(View view, ImageInfo imageInfo) {

                            if (imageInfo.getBitmap() != null) {
                                setBackgroundBitmap(imageInfo.getBitmap());
                                return;
                            }
                        }
                    });
                }

                //设置导航栏文字大小
                String eFontSize = menuJsonObject.optString("eFontSize");
                if (!TextUtils.isEmpty(eFontSize)) {
                    try {
                        int fontSize = Integer.parseInt(eFontSize);
                        // The value is halved with integer division: "32" gives 16 and "33" also
                        // gives 16. Non-numeric text is logged and the size left unchanged.
                        setHeaderTitleTextSize(fontSize / 2);
                    } catch (NumberFormatException e) {
                        SuningLog.e("setHeaderTitleTextSize " + e);
                    }
                }
                //设置导航栏文字颜色
                String eFontColor = menuJsonObject.optString("eFontColor");
                if (!TextUtils.isEmpty(eFontColor)) {
                    try {
                        // Color.parseColor accepts forms such as "#RRGGBB"; unknown text throws
                        // IllegalArgumentException, which is logged and leaves the color
                        // unchanged.
                        setHeaderTitleTextColor(Color.parseColor(eFontColor));
                    } catch (IllegalArgumentException e) {
                        SuningLog.e("setHeaderTitleTextColor " + e);
                    }
                }

                //设置导航栏背景颜色
                String eBackground = menuJsonObject.optString("eBackground");
                if (!TextUtils.isEmpty(eBackground)) {
                    try {
                        // Same parsing and failure handling as the title color, applied to the
                        // header background.
                        setHeaderBackgroundColor(Color.parseColor(eBackground));
                    } catch (IllegalArgumentException e) {
                        SuningLog.e("setHeaderBackgroundColor " + e);
                    }
                }

                //设置导航栏背景为图片
                String eBackImage = menuJsonObject.optString("eBackImage");
                if (!TextUtils.isEmpty(eBackImage)) {
                    // Asynchronous like eImage, but the bitmap goes to the header background, and
                    // a null bitmap is ignored.
                    Meteor.with(WXPageActivity.this).loadImage(eBackImage, new LoadListener() {
                        @Override
                        public void onLoadCompleted(View view, ImageInfo imageInfo) {
                            if (imageInfo.getBitmap() != null) {
                                setHeaderBackgroundBitmap(imageInfo.getBitmap());
                            }
                        }
                    });
                }

                //导航item样式
                iconStyle = menuJsonObject.optString("eIconStyle");
                // "1" switches the back icon and menu drawable to the second set; other values
                // leave the current icons as they are, though getSatelliteMenuDrawable reads the
                // new iconStyle.
                if (!TextUtils.isEmpty(iconStyle) && "1".equals(iconStyle)) {
                    setHeaderBackActionImageResource(R.drawable.weex_app_top_back_two);
                    setSatelliteMenuDrawable(R.drawable.weex_app_menu_two);
                }


                // These fields are overwritten on every title call, so a later title without share
                // keys clears them to empty strings.
                shareContent = menuJsonObject.optString("shareContent");
                shareIconUrl = menuJsonObject.optString("shareIconUrl");
                shareTitle = menuJsonObject.optString("shareTitle");
                shareUrl = menuJsonObject.optString("shareUrl");

                return true;
            }
            return false;
        }
    }

    private void setupHeaderActions(final JSONObject menuJson) {
        // actionitem 4 adds a cart icon and 9 adds a share icon; other values add none. With no
        // headerBuilder yet, the flag stays false, so a later call can still add the icon.
        int actionItem = menuJson.optInt("actionitem");
        if (headerBuilder != null) {
            if (actionItem == 4 && !cartActionAdded) {
                cartActionAdded = true;
                headerBuilder.addIconAction(R.drawable.weex_top_shopcart, 0, 30, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        new SuningBaseIntent(WXPageActivity.this).toShopcart();
                    }
                });
            }
            if (actionItem == 9 && !shareActionAdded) {
                shareActionAdded = true;
                headerBuilder.addIconAction(R.drawable.weex_top_share, 0, 30, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        new SuningBaseIntent(WXPageActivity.this).toShare(shareTitle, shareContent, "", shareUrl, shareIconUrl);
                    }
                });
            }
        }

        // Both lists are cleared before refilling, so they reflect only the latest "itemlist".
        topFiveMenuList.clear();
        shareRefreshMenuList.clear();

        JSONArray itemlists = menuJson.optJSONArray("itemlist");
        // A missing or empty "itemlist" gives size 0, and both lists stay empty.
        int size = itemlists == null || itemlists.length() == 0 ? 0 : itemlists.length();
        for (int i = 0; i < size; i++) {
            final JSONObject itemlistsJsonObject = itemlists.optJSONObject(i);
            int type = itemlistsJsonObject.optInt("type");
            // The type decides which list an entry joins: 7 and 9 go to the refresh and share
            // list, 0 to 6 and 8 to the top-five list, and any other type is skipped.
            switch (type) {
                case 0:
                    SatelliteMenuActor msgMenu = new SatelliteMenuActor(i,
                            R.string.msg_center_tab,
                            R.drawable.cpt_wx_icon_message_top,
                            new SatelliteMenuActor.MenuClickListener() {
                                @Override
                                public void onMenuClick(MenuItem item) {
                                    new SuningBaseIntent(WXPageActivity.this).toMsgCenter();
                                }
                            });
                    topFiveMenuList.add(msgMenu);
                    break;
                case 1:
                    SatelliteMenuActor homeMenu = new SatelliteMenuActor(i,
                            R.string.home_tab,
                            R.drawable.cpt_wx_icon_home_top,
                            new SatelliteMenuActor.MenuClickListener() {
                                @Override
                                public void onMenuClick(MenuItem item) {
                                    new SuningBaseIntent(WXPageActivity.this).toHome();
                                    StatisticsTools.setClickEvent("820502");
                                }
                            });
                    topFiveMenuList.add(homeMenu);
                    break;
                case 2:
                    SatelliteMenuActor searchMenu = new SatelliteMenuActor(i,
                            R.string.search_tab,
                            R.drawable.cpt_wx_icon_search_top,
                            new SatelliteMenuActor.MenuClickListener() {
                                @Override
                                public void onMenuClick(MenuItem item) {
                                    new SuningBaseIntent(WXPageActivity.this).toSearch();
                                    StatisticsTools.setClickEvent("820503");
                                }
                            });
                    topFiveMenuList.add(searchMenu);

                    break;
                case 3:
                    SatelliteMenuActor categoryMenu = new SatelliteMenuActor(i,
                            R.string.category_tab,
                            R.drawable.cpt_wx_icon_category_top,
                            new SatelliteMenuActor.MenuClickListener() {
                                @Override
                                public void onMenuClick(MenuItem item) {
                                    new SuningBaseIntent(WXPageActivity.this).toCategory();
                                    StatisticsTools.setClickEvent("820504");
                                }
                            });
                    topFiveMenuList.add(categoryMenu);
                    break;
                case 4:
                    SatelliteMenuActor carMenu = new SatelliteMenuActor(i,
                            R.string.cart_tab,
                            R.drawable.cpt_wx_icon_cart_top,
                            new SatelliteMenuActor.MenuClickListener() {
                                @Override
                                public void onMenuClick(MenuItem item) {
                                    new SuningBaseIntent(WXPageActivity.this).toShopcart();
                                    StatisticsTools.setClickEvent("820505");
                                }
                            });
                    topFiveMenuList.add(carMenu);
                    break;
                case 5:
                    SatelliteMenuActor ebuyMenu = new SatelliteMenuActor(i,
                            R.string.my_ebuy_tab,
                            R.drawable.cpt_wx_icon_myebuy_top,
                            new SatelliteMenuActor.MenuClickListener() {
                                @Override
                                public void onMenuClick(MenuItem item) {
                                    new SuningBaseIntent(WXPageActivity.this).toMyEbuy();
                                    StatisticsTools.setClickEvent("820506");
                                }
                            });
                    topFiveMenuList.add(ebuyMenu);
                    break;
                case 6:
                    SatelliteMenuActor scoreMenu = new SatelliteMenuActor(i,
                            R.string.act_about_score,
                            R.drawable.cpt_wx_icon_feedback_top,
                            new SatelliteMenuActor.MenuClickListener() {
                                @Override
                                public void onMenuClick(MenuItem item) {
                                    String mUri = SuningUrl.S_SUNING_COM + "app.htm";
                                    mUri = com.mivaro.mobile.util.UrlUtils.convertUrl(mUri);
                                    new SuningBaseIntent(WXPageActivity.this).toWebView(mUri);
                                }
                            });
                    topFiveMenuList.add(scoreMenu);
                    break;

                case 7:
                    SatelliteMenuActor reflashMenu = new SatelliteMenuActor(i,
                            R.string.act_webview_menu_refresh,
                            R.drawable.cpt_wx_icon_refresh_top,
                            new SatelliteMenuActor.MenuClickListener() {

                                @Override
                                public void onMenuClick(MenuItem item) {

                                    if (pageUri != null) {
                                        if (TextUtils.equals("http", pageUri.getScheme()) || TextUtils.equals("https", pageUri.getScheme())) {
                                            loadBundle(pageUri.toString());
                                        } else {
                                            renderWeex(true);
                                        }
                                    }
                                }
                            });

                    // Refresh uses the same reload rule as the menu entry built in
                    // getSatelliteMenuActorList.
                    shareRefreshMenuList.add(reflashMenu);
                    break;
                case 8:
                    SatelliteMenuActor actor = new SatelliteMenuActor(i,
                            itemlistsJsonObject.optString("content"), itemlistsJsonObject.optString("iconUrl"),
                            new SatelliteMenuActor.MenuClickListener() {
                                @Override
                                public void onMenuClick(MenuItem item) {
                                    BaseModule.homeBtnForward(WXPageActivity.this, itemlistsJsonObject.optString("routeUrl"));
                                }
                            });
                    // The custom entry reads its route from its own JSON object when tapped, not
                    // from the current config.
                    topFiveMenuList.add(actor);
                    break;
                case 9:
                    SatelliteMenuActor shareMenu = new SatelliteMenuActor(i,
                            R.string.act_webview_menu_share,
                            R.drawable.cpt_wx_icon_share_top,
                            new SatelliteMenuActor.MenuClickListener() {
                                @Override
                                public void onMenuClick(MenuItem item) {
                                    new SuningBaseIntent(WXPageActivity.this).toShare(shareTitle, shareContent, "", shareUrl, shareIconUrl);
                                }
                            });
                    // The share entry reads the share fields at click time, like the share header
                    // icon.
                    shareRefreshMenuList.add(shareMenu);
                    break;

            }
        }
    }

    @Override
    protected SatelliteMenuActor getFeedbackMenu() {
        // A fixed entry with id 6 that opens the same feedback web page as menu type 6.
        return new SatelliteMenuActor(6,
                R.string.act_about_score,
                R.drawable.cpt_wx_navi_feedback,
                new SatelliteMenuActor.MenuClickListener() {
                    @Override
                    public void onMenuClick(MenuItem item) {
                        String mUri = SuningUrl.S_SUNING_COM + "app.htm";
                        mUri = com.mivaro.mobile.util.UrlUtils.convertUrl(mUri);
                        new SuningBaseIntent(WXPageActivity.this).toWebView(mUri);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Retry from the error text shows the loading view and reloads with the same scheme choice
        // as handleIntent, except that local pages get a fresh instance.
        if (v.getId() == R.id.tv_weex_error) {//重试
            showLoadingView();
            if (TextUtils.equals("http", pageUri.getScheme()) || TextUtils.equals("https", pageUri.getScheme())) {
                String wx_tpl = pageUri.getQueryParameter("_wx_tpl");
                loadBundle(TextUtils.isEmpty(wx_tpl) ? pageUri.toString() : wx_tpl);
            } else {
                renderWeex(true);
            }
        }
    }

    public void onSuningEvent(WebViewOnTopEvent event) {
        // Event-bus handler: pull-to-refresh is allowed only while the event reports the web view
        // at the top.
        refreshView.setIsReadToRefresh(event.isWebViewOnTop());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reload: http/https fetches pageUri itself and does not follow "_wx_tpl"
        // as handleIntent and onClick do; other schemes re-render with a new instance.
        if (pageUri != null) {
            if (TextUtils.equals("http", pageUri.getScheme()) || TextUtils.equals("https", pageUri.getScheme())) {
                loadBundle(pageUri.toString());
            } else {
                renderWeex(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 9 is handled. The grant counts only when there is exactly one result
        // and it is granted; otherwise the callback gets false and a toast is shown. Nothing
        // happens when no callback is set.
        switch (requestCode) {
            case 9:
                if (permissionCallback != null) {
                    if (grantResults.length == 1
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionCallback.onPermissionResult(true);
                    } else {
                        permissionCallback.onPermissionResult(false);
                        displayToast(R.string.wx_audio_ungranted);
                    }
                }
        }
    }
}
