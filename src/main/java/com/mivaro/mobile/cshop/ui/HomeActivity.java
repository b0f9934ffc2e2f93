/*
 * Loads a shop's home page and picks how to show it: native floors through a HomeFloorBase
 * delegate, a web view of the returned wap URL, or a fail layout with a toast. initData builds a
 * HomeRouting from the intent extras and splits prodSrc into a product code and suffix. It then
 * either shows the offline view or calls requestHome; the error view's retry and the load-more
 * button re-run the same request. setViewVisibility switches the body among its states, and the
 * result listener picks the state, saves the shop type, caches the banner and loads the header
 * picture on a background thread. Lifecycle calls are forwarded to the local activity manager and,
 * once one exists, to the delegate.
 */
package com.mivaro.mobile.cshop.ui;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.base.HomeFloorBase;
import com.mivaro.mobile.cshop.cshop.request.HomeTask;
import com.mivaro.mobile.cshop.cshop.model.home.HomeResult;
import com.mivaro.mobile.cshop.cshop.model.home.HomeRouting;
import com.mivaro.mobile.cshop.cshop.model.home.HomeRoutingWapData;
import com.mivaro.mobile.cshop.cshop.ui.ShopHomeFragment;
import com.mivaro.mobile.cshop.util.BannerCache;
import com.mivaro.mobile.cshop.util.BitmapLoader;
import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.cshop.util.CshopUtils;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.cshop.util.NetworkUtil;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.widget.header.HeaderBar;
import com.mivaro.mobile.cshop.widget.neterror.SearchNetErrorView;
import com.mivaro.mobile.cshop.widget.webview.ShopWebView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;

import java.net.URLDecoder;

public class HomeActivity extends CShopBaseActivity {
    /**
     * Created in onCreate as non-single mode and driven only through the create, resume and pause
     * dispatches below.
     */
    private LocalActivityManager localActivityManager;
    /**
     * Stays null until showHomeContent gets showType "1" or "0", which is why every lifecycle
     * forward checks it first.
     */
    private HomeFloorBase pageDelegate; // 页面委托

    private LinearLayout topContainer;
    private HeaderBar titleBar;

    private FrameLayout webContainer; // 页面web容器
    private RelativeLayout nativeContainer; // 页面原生容器
    private ImageView headPic;

    private View pullUpLoadView; // 上拉加载布局
    private SearchNetErrorView netErrorView; // 网络异常布局
    private ImageView errorImage;

    private Button loadMoreButton;
    private RelativeLayout pullUpLayout;

    private HomeTask homeTask;
    private String shopId;

    /**
     * pcode and prodSrcSuffix default to "" so requestHome can always pass them, even without a
     * prodSrc extra.
     */
    private String pcode = ""; // 商品编码
    private String prodSrcSuffix = "";
    private String sourceFrom;// 页面进入源
    private String statisticsTitle2;
    /**
     * Built once in initData, then passed to the delegate's init; requestHome reads its wapdata.
     */
    private HomeRouting routing; // 首页请求参数
    private ShopWebView webView;
    private ImageView headPicShadow; // 头图阴影

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cshop_activity_main);
        localActivityManager = new LocalActivityManager(this, false);
        // Hands the saved state to the local manager before the views are built.
        localActivityManager.dispatchCreate(savedInstanceState);
        initViews();
        initData();

    }

    /**
     * Empty body without a super call, so nothing, including the framework's own view state, is
     * written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    public void initViews() {
        // 页面容器
        webContainer = (FrameLayout) findViewById(R.id.view_body_web);
        nativeContainer = (RelativeLayout) findViewById(R.id.view_body_native);
        // 布局控件
        pullUpLoadView = findViewById(R.id.ll_pul_up_load);

        netErrorView = (SearchNetErrorView) findViewById(R.id.view_net_error);
        // The error view's picture is replaced with the no-wifi icon, since that view is shown
        // when no network is found.
        errorImage = netErrorView.getErrPicIv();
        errorImage.setImageResource(R.drawable.cshop_icon_home_no_wifi);

        pullUpLayout = (RelativeLayout) findViewById(R.id.view_pul_up_load);
        loadMoreButton = (Button) findViewById(R.id.btn_pul_up_load);
        loadMoreButton.setOnClickListener(pullUpClickListener);

        // 标题
        topContainer = (LinearLayout) findViewById(R.id.top_default);
        // The header bar is added with the 96px dimen as its height, and its back action finishes
        // the screen.
        titleBar = new HeaderBar(this);

        topContainer.addView(titleBar.getView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.cshop_ios_public_space_96px)));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headPic = (ImageView) findViewById(R.id.iv_head_pic);
        headPicShadow = (ImageView) findViewById(R.id.iv_head_pic_shadow);
    }

    public void initData() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        routing = new HomeRouting();
        // The routing gets the shop code after ShopManager.padShopCode, while requestHome passes
        // the raw shopId field to the task.
        routing.setShopId(ShopManager.padShopCode(shopId)); // 店铺code
        routing.setStartIndex(intent.getIntExtra("startIndex", 0));
        routing.setSrc(intent.getStringExtra("src"));
        routing.setWapdata(intent.getStringExtra("wapdata")); // wap页请求参数
        routing.setActivityCode(intent.getStringExtra("actcode")); // 店铺活动位编码
        routing.setEnergyId(intent.getStringExtra("energyId")); // 能量标识
        sourceFrom = intent.getStringExtra("sourceFrom");

        // "123_A" gives pcode "123" and suffix "A"; "123_A_B" also gives suffix "A", with later
        // parts dropped. "123" with no underscore becomes pcode whole. The length checks cover
        // inputs that split into fewer parts. The routing gets pcode only when prodSrc is
        // non-empty.
        String prodSrc = intent.getStringExtra("prodSrc");
        if (!TextUtils.isEmpty(prodSrc)) {
            if (prodSrc.contains("_")) {
                String[] prodSrcArr = prodSrc.split("_");
                if (prodSrcArr.length >= 1) {
                    pcode = prodSrcArr[0];
                    if (prodSrcArr.length >= 2) {
                        prodSrcSuffix = prodSrcArr[1];
                    }
                }
            } else {
                pcode = prodSrc;
            }
            routing.setPcode(pcode);
        }

        // Statistics failures are printed and ignored so loading continues.
        try {
            ModuleStatistic.getInstance().moduleStart(getString(R.string.cshop_stastics_home_activity), ConstantValues.HOME_PAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A single task is created here; requestHome sets its parameters again and calls execute
        // on this same instance for every retry.
        homeTask = new HomeTask();
        homeTask.setOnResultListener(homeResultListener);

        netErrorView.setOnLoadRetryListener(retryListener);

        // Offline at start shows only the net-error view plus the title bar, and sends no request.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            setViewVisibility(true, false, false, false, false);
        } else {
            requestHome();
        }
    }

    /**
     * Switches to the loading view before re-sending, so the error view disappears at once.
     */
    private SearchNetErrorView.RetryListener retryListener = new SearchNetErrorView.RetryListener() {
        @Override
        public void onRetry() {
            setViewVisibility(false, true, false, false, false);
            requestHome();
        }
    };

    /**
     * Checks the network again before each reload, falling back to the net-error view if still
     * offline.
     */
    private View.OnClickListener pullUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_pul_up_load) {
                if (!NetworkUtil.isNetworkAvailable(HomeActivity.this)) {
                    setViewVisibility(true, false, false, false, false);
                } else {
                    setViewVisibility(false, true, false, false, false);
                    requestHome();
                }
            }
        }
    };

    /**
     * Each flag drives one body view. The title bar is the inverse of isShowContent: it shows with
     * the error, loading, fail and web states and hides when native content is shown. For example,
     * (false, false, true, false, false) shows the fail layout under the title bar.
     */
    private void setViewVisibility(boolean isShowNetErr, boolean isShowLoading, boolean isShowFail, boolean isShowContent,
                                   boolean isShowWap) {
        netErrorView.setVisibility(isShowNetErr ? View.VISIBLE : View.GONE);
        pullUpLoadView.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
        pullUpLayout.setVisibility(isShowFail ? View.VISIBLE : View.GONE);
        nativeContainer.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
        webContainer.setVisibility(isShowWap ? View.VISIBLE : View.GONE);
        topContainer.setVisibility(isShowContent ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the presence of a shareId matters. It is read from the URL-decoded wapdata JSON, and
     * the task gets "1" if it is non-empty, else "". A decode or parse failure is printed and
     * leaves shareId "", and the request is still sent. The customer number is "" when there is no
     * user info.
     */
    private void requestHome() {
        String shareId = "";
        try {
            if (!TextUtils.isEmpty(routing.getWapdata())) {
                HomeRoutingWapData wapData = JsonParser.fromJson(
                        URLDecoder.decode(routing.getWapdata(), "UTF-8"),
                        HomeRoutingWapData.class);
                shareId = wapData.getShareId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        homeTask.setParams(shopId, CshopUtils.getVersionName(), "1",
                getUserInfo() == null ? "" : getUserInfo().custNum,
                pcode, prodSrcSuffix, TextUtils.isEmpty(shareId) ? "" : "1",
                TextUtils.isEmpty(sourceFrom) ? "" : sourceFrom);
        homeTask.execute();
    }

    private SuningNetTask.OnResultListener homeResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            try {
                ModuleStatistic.getInstance().setMoudleName(getString(R.string.cshop_stastics_home_activity), task);
                ModuleStatistic.getInstance().viewStart(getString(R.string.cshop_stastics_home_activity));
                // On success with shopStatus "0", the page shows native content, or web when
                // showType is neither "1" nor "0". Any other success status shows the web page. The
                // web page is replaced by the fail layout with the default message when no web URL
                // is given. A
                // non-success result code shows the fail layout with the server message or a
                // default. A failed request shows the default message, and an exception shows the
                // fail layout without a message.
                if (result.isSuccess()) {
                    // A null parse result throws on the next line, and the catch below turns that
                    // into the fail layout.
                    Object dataObject = result.getData();
                    HomeResult homeResult = JsonParser.fromJson(dataObject.toString(), HomeResult.class);
                    String resultCode = homeResult.getResult();
                    String resultMsg = homeResult.getResultMsg();
                    String shopType = homeResult.getShopType();
                    String showType = homeResult.getShowType();
                    // The shop type is saved before the result code is checked, so it is stored
                    // even when the code is not "success".
                    saveShopType(shopType);
                    if ("success".equalsIgnoreCase(resultCode)) {
                        if ("0".equals(homeResult.getShopStatus())) {
                            // Content is made visible before showHomeContent, which may switch to
                            // the fail or web state when showType is neither "1" nor "0".
                            setViewVisibility(false, false, false, true, false);
                            showHomeContent(homeResult, showType);
                            if (homeResult.getBody() != null) {
                                final String bannerPicUrl = homeResult.getBody().getBannerPicUrl();
                                // The banner URL goes to BannerCache even when empty; only a
                                // non-empty URL is downloaded.
                                BannerCache.cacheBanner(HomeActivity.this, bannerPicUrl);
                                if (!TextUtils.isEmpty(bannerPicUrl)) {
                                    // The bitmap is loaded off the main thread, and the ImageView
                                    // is touched only inside runOnUiThread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            final Bitmap bitmap = BitmapLoader.load(bannerPicUrl, 3);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    headPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                    headPic.setImageBitmap(bitmap);
                                                }
                                            });
                                        }
                                    }).start();
                                }
                            }
                        } else if (homeResult.getWapIndexUrl() == null) {
                            setViewVisibility(false, false, true, false, false);
                            SuningToaster.showMessage(HomeActivity.this, R.string.cshop_network_error_hold_on_try);
                        } else {
                            setViewVisibility(false, false, false, false, true);
                            showWebPage(String.valueOf(homeResult.getWapIndexUrl()));
                        }
                    } else {
                        setViewVisibility(false, false, true, false, false);
                        if (TextUtils.isEmpty(resultMsg)) {
                            SuningToaster.showMessage(HomeActivity.this, R.string.cshop_network_error_hold_on_try);
                        } else {
                            SuningToaster.showMessage(HomeActivity.this, resultMsg);
                        }
                    }
                } else {
                    setViewVisibility(false, false, true, false, false);
                    SuningToaster.showMessage(HomeActivity.this, R.string.cshop_network_error_hold_on_try);
                }
            } catch (Exception e) {
                e.printStackTrace();
                setViewVisibility(false, false, true, false, false);
            }
        }
    };

    /**
     * "1" and "0" both create a ShopHomeFragment and differ only in the boolean passed to init.
     * Any other showType falls back like the listener does: the fail layout and toast when there
     * is no wap URL, otherwise the web page.
     */
    private void showHomeContent(HomeResult homeResult, String showType) {
        if ("1".equals(showType)) {
            pageDelegate = new ShopHomeFragment();
            pageDelegate.init(HomeActivity.this, nativeContainer, homeResult, routing, true, headPicShadow, sourceFrom);
        } else if ("0".equals(showType)) {
            pageDelegate = new ShopHomeFragment();
            pageDelegate.init(HomeActivity.this, nativeContainer, homeResult, routing, false, headPicShadow, sourceFrom);
        } else if (homeResult.getWapIndexUrl() == null) {
            setViewVisibility(false, false, true, false, false);
            SuningToaster.showMessage(HomeActivity.this, R.string.cshop_network_error_hold_on_try);
        } else {
            setViewVisibility(false, false, false, false, true);
            showWebPage(String.valueOf(homeResult.getWapIndexUrl()));
        }
    }

    /**
     * Each call creates a new web view and adds it to the container without removing earlier ones;
     * the field keeps only the latest for onDestroy.
     */
    private void showWebPage(String wapIndexUrl) {
        webView = new ShopWebView(HomeActivity.this);
        webView.loadUrl(wapIndexUrl);
        webContainer.addView(webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delegate is refreshed on every resume, including the first, if it exists by then.
        localActivityManager.dispatchResume();
        if (pageDelegate != null) {
            pageDelegate.refresh();
        }
    }

    @Override
    public void onSuningEvent(MessageEvent event) {
        if (pageDelegate != null) {
            pageDelegate.onMessageEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        if (pageDelegate != null) {
            pageDelegate.release();
        }
        // webView is null unless a web page was shown, so the call can throw; the catch keeps
        // super.onDestroy reachable.
        try {
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing tells the local manager whether this pause ends the screen. The delegate's
        // onDestroy runs on every pause, and the same delegate is refreshed on the next resume.
        localActivityManager.dispatchPause(isFinishing());
        if (pageDelegate != null) pageDelegate.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pageDelegate != null) {
            pageDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getStatisticsTitle() {
        // Null until setStatisticsTitle is called; only that setter writes the field.
        return statisticsTitle2;
    }

    @Override
    public void setStatisticsTitle(String statisticsTitle) {
        this.statisticsTitle2 = statisticsTitle;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    private void saveShopType(String shopType) {
        // Opens "shop_preference" with MODE_APPEND and overwrites the single "shopType" key. apply
        // writes in the background, so the call does not block the result callback.
        SharedPreferences sp = getSharedPreferences("shop_preference", Context.MODE_APPEND);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("shopType", shopType);
        edit.apply();
    }
}
