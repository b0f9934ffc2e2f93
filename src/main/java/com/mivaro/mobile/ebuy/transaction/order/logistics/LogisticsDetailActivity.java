/*
 * Shows the delivery tracking page for one order, with one selectable tab per package. onCreate
 * reads the order identifiers from the launching intent, binds the views, then initData fires
 * independent network tasks whose results all come back through onNetResult, keyed by task id. The
 * detail result is stored in logisticDetailModel, a default package is chosen, and
 * updateLogisticsDetailView renders that package; tapping a package button renders another one
 * through the same method. Courier, prize, coupon and lucky-bag results only decorate the page,
 * and switch values are cached in SwitchConfigManager so later visits can skip those requests. The
 * embedded map layout receives the activity's resume, pause and destroy calls.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.view.EbuyFlowIcon;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.Cart2ObservableScrollView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.LogisticsImageAdapter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.LogisticsPackageBtnAdapter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.LogisticsProgressAdapter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.LogisticsSetupInfoDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.CourierInfoReturnModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.BonuActRequireTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.CourierInfoTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.LogisticsPrizeTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.QueryBonusActTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.QueryLogisticDetailTask;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.custom.LogisticsMapLayout;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.weex.utils.ParamsUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles its own clicks for the notice close icon, the complaint button and the reload text;
 * every other view gets its own listener.
 */
public class LogisticsDetailActivity extends SuningBaseActivity implements
        OnClickListener {
    /**
     * Each task gets one of these ids before it runs, and onNetResult switches on that id to route
     * the result, so any new task needs a new, distinct value.
     */
    private static final int LOGISTICS_DETAIL_ID = 5000;
    private static final int DELIVERY_MAN_INFO_ID = 5001;
    private static final int LOGISTICS_PRIZE_TASK_ID = 5002;
    private static final int QUERY_COUPON_CENTER_TASK_ID = 5003;
    private static final int QUERY_LUCKY_ID_TASK_ID = 5004;
    private static final int QUERY_HAS_LUCKY_TASK_ID = 5005;
    private static final int LUCKY_BAG_TASK_ID = 5006;
    /**
     * orderId, vendorCode, mOmsOrderId and mOmsItemId come from the launching intent in onCreate;
     * orderId, vendorCode and mOmsOrderId go into the detail query.
     */
    private String orderId;
    private String vendorCode;
    /**
     * Unlike mOmsOrderId, this is filled from the map intent each time a package with a map is
     * rendered, and the courier header click passes it on, so it stays null until a map is shown.
     */
    private String omsOrderId;
    private String mOmsOrderId;
    /**
     * When set, this picks the package tab that contains this item; see getDefaultTab.
     */
    private String mOmsItemId;

    private View view, viewBottomLine, viewTopWhite;
    private RecyclerView hlistBtn, hlistImage;
    private TextView textLogisticsCompanyTip, textHwgTip, textOrderId,
            textPredictTime, textOrderBianhao, textCompanyName;
    private TextView viewDeliveryDate, viewDeliveryInfo;
    private Button btnLogisticsEva;
    private ListView listLogisticsProgress;
    private ImageView imagePrice, imageCouponCenter;
    private TextView viewDeliveryLine;
    private CircleImageView viewDeliveryHeader;
    private TextView viewDeliveryHeaderHint;
    private ImageView iconDeliveryState;
    private FrameLayout mapContent;
    private LinearLayout viewLogisticsDetail;

    /**
     * The button adapter's current position is the one record of which package is selected;
     * getMapIntent and logisticsEvaluate read it rather than keeping their own index.
     */
    private LogisticsPackageBtnAdapter logisticsPackageBtnAdapter;
    private LogisticsImageAdapter logisticsImageAdapter;
    private LogisticsProgressAdapter logisticsProgressAdapter;
    /**
     * Null until the first detail result arrives; copyOrderBianhao, getMapIntent and
     * logisticsEvaluate check for that before using it.
     */
    private LogisticDetailModel logisticDetailModel;
    /**
     * Holds the newest entry of the package last rendered, so the long-press copy listener copies
     * what is on screen even after the tab changes.
     */
    private LogisticModel logisticModel;
    /**
     * Set by the courier task, which may finish before or after the package is rendered; both
     * paths load the header icon for that reason.
     */
    private CourierInfoReturnModel courierInfo;
    /**
     * Rebuilt on each render of a package that has a map, and the previous instance is destroyed
     * first; the lifecycle overrides forward to whichever instance is current.
     */
    private LogisticsMapLayout mLogisticsMapLayout;

    private RelativeLayout mapLayout;
    private RelativeLayout relativeOrderId, relativeNotice;
    private LinearLayout linearError, linearContent;
    private TextView textError, tvPromotionNoticeShow;
    private ImageView imageAds, imageAlwaysBuyShopcartPop;
    private TextView viewShopcartNum;

    /**
     * The map touch listener turns off this scroll view's touch interception while a finger is on
     * the map.
     */
    private Cart2ObservableScrollView mScrollView;
    private TextView textShopcartBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run after setContentView because it looks views up, and before initData
        // because the network callbacks use the views and adapters it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_detail_new, true);
        setHeaderBackClickListener(onClickListener);
        setHeaderTitle(R.string.push_msg_select_deliverset_tv);
        orderId = getIntent().getStringExtra("orderId");
        vendorCode = getIntent().getStringExtra("vendorCode");
        // An absent or empty vendor code is replaced with a fixed default before being sent with
        // the detail query.
        if (TextUtils.isEmpty(vendorCode)) {
            vendorCode = "0000000000";
        }
        mOmsOrderId = getIntent().getStringExtra("omsOrderId");
        mOmsItemId = getIntent().getStringExtra("omsItemId");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge shows the current count after the user returns from
        // the cart or any other page.
        updateShopcartNum();
        if (null != mLogisticsMapLayout)
            mLogisticsMapLayout.onResume();
    }

    @Override
    protected void onCreateHeader(HeaderBuilder header) {
        // Builds the cart action view and keeps its badge TextView in viewShopcartNum;
        // updateShopcartNum uses that field without a null check, so it relies on this header
        // being created before onResume.
        Context context = LogisticsDetailActivity.this;
        View viewShopcart = LayoutInflater.from(context).inflate(R.layout.layout_always_buy_shoppingcart, null);
        viewShopcartNum = (TextView) viewShopcart.findViewById(R.id.tv_goodsdetail_goods_num_shopcart);
        textShopcartBg = (TextView) viewShopcart.findViewById(R.id.view_always_buy_shopcart);
        viewShopcart.setOnClickListener(shopListener);
        header.addActionView(viewShopcart);
        super.onCreateHeader(header);
    }

    private OnClickListener shopListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            TransactionIntent.toShopcartActivity(LogisticsDetailActivity.this);
        }
    };

    /**
     * Returns silently when the cart service is missing. A count of 0 hides the badge, 7 shows
     * "7", and 150 shows "99+".
     */
    private void updateShopcartNum() {
        TransactionService shoppingService = (TransactionService) getService("shop_cart");
        if (shoppingService == null) {
            return;
        }
        int cartNum = shoppingService.getCartNum();
        viewShopcartNum.setVisibility(cartNum > 0 ? View.VISIBLE : View.GONE);
        if (cartNum > 0) {
            if (cartNum > 99){
                viewShopcartNum.setText(String.valueOf("99+"));
            }else {
                viewShopcartNum.setText(String.valueOf(cartNum));
            }
        }

    }

    /**
     * Back button in the header, set in onCreate; it only closes this page.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.logistic_query_detail_page_title);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base page data and sets the page name and the layer values the
        // statistics tools report for this page.
        StatisticsData psdata = super.getPageStatisticsData();
        psdata.setPageName(getString(R.string.logistic_query_detail_page_title));
        psdata.setLayer1("10009");
        psdata.setLayer3(getString(R.string.layer3_null_null));
        psdata.setLayer4(getString(R.string.page_check_logistics_point));
        return psdata;
    }

    /**
     * Binds every view and leaves the page neutral: content and error panels both hidden until the
     * detail result picks one. The coupon icon starts INVISIBLE rather than GONE, and each failure
     * path in updateCouponImage returns it to INVISIBLE.
     */
    private void initView() {
        relativeNotice = (RelativeLayout) findViewById(R.id.relative_notice);
        linearContent = (LinearLayout) findViewById(R.id.linear_content);
        imageAds = (ImageView) findViewById(R.id.image_ads);
        tvPromotionNoticeShow = (TextView) findViewById(R.id.tv_promotion_notice_show);
        ImageView imageClose = (ImageView) findViewById(R.id.iv_promotion_notice_close);
        hlistBtn = (RecyclerView) findViewById(R.id.hlist_btn);
        view = findViewById(R.id.view);
        hlistImage = (RecyclerView) findViewById(R.id.hlist_image);
        textLogisticsCompanyTip = (TextView) findViewById(R.id.text_logistics_company_tip);
        textCompanyName = (TextView) findViewById(R.id.text_company_name);
        textHwgTip = (TextView) findViewById(R.id.text_hwg_tip);
        btnLogisticsEva = (Button) findViewById(R.id.btn_logistics_eva);
        relativeOrderId = (RelativeLayout) findViewById(R.id.relative_orderid);
        textOrderId = (TextView) findViewById(R.id.text_orderid);
        textPredictTime = (TextView) findViewById(R.id.text_predict_time);
        textOrderBianhao = (TextView) findViewById(R.id.text_order_bianhao);
        listLogisticsProgress = (ListView) findViewById(R.id.list_logistics_progress);
        imagePrice = (ImageView) findViewById(R.id.image_price);
        imageCouponCenter = (ImageView) findViewById(R.id.image_coupon_center);
        mScrollView = (Cart2ObservableScrollView) findViewById(R.id.scroll_view);
        mapLayout = (RelativeLayout) findViewById(R.id.map_layout);
        mapContent = (FrameLayout) mapLayout.findViewById(R.id.map_content);
        viewTopWhite = findViewById(R.id.view_top_white);
        viewLogisticsDetail = (LinearLayout) findViewById(R.id.view_logistics_detail);
        // These views are looked up inside viewLogisticsDetail, the block that shows the newest
        // tracking entry, which is why it gets the green text and the current-location icon.
        iconDeliveryState = (ImageView) viewLogisticsDetail.findViewById(R.id.middle_icon);
        viewDeliveryLine = (TextView) viewLogisticsDetail.findViewById(R.id.bottom_line);
        viewDeliveryInfo = (TextView) viewLogisticsDetail.findViewById(R.id.delivery_info);
        viewDeliveryDate = (TextView) viewLogisticsDetail.findViewById(R.id.delivery_date);
        viewDeliveryHeader = (CircleImageView) viewLogisticsDetail.findViewById(R.id.view_delivery_header);
        viewDeliveryHeaderHint = (TextView) viewLogisticsDetail.findViewById(R.id.view_delivery_header_hint);
        viewBottomLine = viewLogisticsDetail.findViewById(R.id.view_bottom_line);
        viewDeliveryInfo.setTextColor(ContextCompat.getColor(this, R.color.color_22bb55));
        viewDeliveryDate.setTextColor(ContextCompat.getColor(this, R.color.color_22bb55));
        iconDeliveryState.setImageResource(R.drawable.icon_current_location);

        linearError = (LinearLayout) findViewById(R.id.linear_error);
        textError = (TextView) findViewById(R.id.text_error);
        TextView textReload = (TextView) findViewById(R.id.text_reload);
        imageAlwaysBuyShopcartPop = (ImageView) findViewById(R.id.image_always_buy_shopcart_pop);
        imageAlwaysBuyShopcartPop.setVisibility(View.GONE);

        relativeNotice.setVisibility(View.GONE);
        linearContent.setVisibility(View.GONE);
        imageAds.setVisibility(View.GONE);
        imagePrice.setVisibility(View.GONE);
        linearError.setVisibility(View.GONE);
        imageCouponCenter.setVisibility(View.INVISIBLE);
        // These four clicks land in onClick(View), which tells them apart by view id.
        imageClose.setOnClickListener(this);
        btnLogisticsEva.setOnClickListener(this);
        imagePrice.setOnClickListener(this);
        textReload.setOnClickListener(this);

        // Long-pressing the order number copies the raw order id from the model, not the labelled
        // text; the express number below copies its displayed text.
        textOrderBianhao.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                copyOrderBianhao();
                return true;
            }
        });

        textOrderId.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                copyOrderId();
                return true;
            }

        });

        // Both package buttons and item images scroll horizontally with their own layout managers;
        // adapters are attached later in updateLogisticsDetailView.
        LinearLayoutManager llBtn = new LinearLayoutManager(this);
        llBtn.setOrientation(RecyclerView.HORIZONTAL);
        hlistBtn.setLayoutManager(llBtn);
        logisticsPackageBtnAdapter = new LogisticsPackageBtnAdapter(this);
        // Stores the tapped position in the adapter first, because the render reads the selection
        // back from the adapter and later map or complaint actions use the same position.
        logisticsPackageBtnAdapter.setOnBtnItemClickListener(new LogisticsPackageBtnAdapter.OnBtnItemClickListener() {
            @Override
            public void onClick(int pos) {
                logisticsPackageBtnAdapter.setCurrentPos(pos);
                updateLogisticsDetailView(logisticsPackageBtnAdapter.getCurrentPos());
                hlistBtn.scrollToPosition(pos);
            }
        });

        // Tapping an item image opens a dialog with that item's setup info; the adapter also
        // receives mOmsOrderId from the launch intent.
        logisticsImageAdapter = new LogisticsImageAdapter(this, mOmsOrderId);
        logisticsImageAdapter.setLogisticsImageListener(new LogisticsImageAdapter.LogisticsImageListener() {
            @Override
            public void onClick(DeliveryDetailModel deliveryDetailModel) {
                LogisticsSetupInfoDialog dialog = new LogisticsSetupInfoDialog(LogisticsDetailActivity.this,
                        deliveryDetailModel);
                dialog.show();
            }

        });
        LinearLayoutManager llImage = new LinearLayoutManager(this);
        llImage.setOrientation(RecyclerView.HORIZONTAL);
        hlistImage.setLayoutManager(llImage);
        // Created once here but attached to the progress ListView only when a package with
        // tracking entries is rendered.
        logisticsProgressAdapter = new LogisticsProgressAdapter(this);
    }

    /**
     * Also called by the reload text, so a retry repeats all three paths: the coupon switch, the
     * lucky-bag chain and the detail query.
     */
    private void initData() {
        SuningLog.d(TAG, "initData");
        // Uses the cached coupon switch if the flag key has a value; otherwise it fetches the
        // switch, and checkCouponResult caches the answer for the next visit.
        String couponFlag = CartConstants.getSwitchConfigValue("cpf5_switchname1");
        if (!TextUtils.isEmpty(couponFlag)) {
            updateCouponImage(couponFlag, CartConstants.getSwitchConfigValue("cpf5_switchname2"),
                    CartConstants.getSwitchConfigValue("cpf5_switchname3"));
        } else {
            SwitchConfigTask task = new SwitchConfigTask("cpf_enter5_On");
            task.setId(QUERY_COUPON_CENTER_TASK_ID);
            task.setLoadingType(0);
            executeNetTask(task);
        }

        //执行 N选一红包活动 接口
        bonusActCheck();

        // The detail query is the only request here with loading type 1; its result drives
        // updateView.
        QueryLogisticDetailTask task = new QueryLogisticDetailTask();
        task.setParams(orderId, vendorCode, mOmsOrderId);
        task.setId(LOGISTICS_DETAIL_ID);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    /**
     * Replaces the base class's network-error toast with the in-page error panel; null selects the
     * default no-network text.
     */
    @Override
    public void showNetworkErrorToast() {
        errorViewShow(null);
    }

    /**
     * Shows the error panel in place of the content. A null or empty message falls back to the
     * no-network string, so the panel never shows blank text.
     */
    private void errorViewShow(String errorMessage) {
        linearError.setVisibility(View.VISIBLE);
        linearContent.setVisibility(View.GONE);
        if (TextUtils.isEmpty(errorMessage))
            errorMessage = getString(R.string.bad_no_network);
        textError.setText(errorMessage);

    }

    /**
     * N选一活动 check
     */
    private void bonusActCheck() {
        // Starts a three-step chain: this id request, then QueryBonusActTask with the returned id,
        // then the Lucky_bag switch. Customers whose level equals this constant make no request at
        // all.
        if (!"161000000100".equals(getUserService().getCustLevel())) {
            BonuActRequireTask requireTask = new BonuActRequireTask();
            requireTask.setId(QUERY_LUCKY_ID_TASK_ID);
            requireTask.setLoadingType(0);
            executeNetTask(requireTask);
        }
    }


    /**
     * Second step of the lucky-bag chain; the id is the data of the previous response, and a
     * result of "1" leads to switchLucky.
     */
    private void hasLuckyBag(String bonusItemId) {
        SuningLog.d("LogisticsDetailActivity", "id=" + bonusItemId);
        QueryBonusActTask queryBonusActTask = new QueryBonusActTask();
        queryBonusActTask.setParams(bonusItemId);
        queryBonusActTask.setLoadingType(0);
        queryBonusActTask.setId(QUERY_HAS_LUCKY_TASK_ID);
        queryBonusActTask.setLifecycleCallbacks(null);
        executeNetTask(queryBonusActTask);

    }

    /**
     * Same cache-or-fetch pattern as the coupon switch, using the lucky_ keys; checkBonusBag
     * stores the fetched values.
     */
    private void switchLucky() {
        String linkFlag = CartConstants.getSwitchConfigValue("lucky_switchname1");
        if (!TextUtils.isEmpty(linkFlag)) {
            updateBonusBagView(linkFlag, CartConstants.getSwitchConfigValue("lucky_switchname2"),
                    CartConstants.getSwitchConfigValue("lucky_switchname3"));
        } else {
            SwitchConfigTask task = new SwitchConfigTask("Lucky_bag");
            task.setId(LUCKY_BAG_TASK_ID);
            task.setLoadingType(0);
            task.setLifecycleCallbacks(null);
            executeNetTask(task);
        }
    }

    /**
     * optString gives "" for a missing key, so an empty flag is cached as "" and the next visit
     * fetches again. If the data is null, nothing is cached and all three values reach
     * updateCouponImage as null, which hides the icon.
     */
    private void checkCouponResult(SuningNetResult result) {
        String imgUrl = null;
        String linkUrl = null;
        String linkFlag = null;
        JSONObject jsonObject = (JSONObject) result.getData();
        if (jsonObject != null) {
            linkFlag = jsonObject.optString("switchname1");
            imgUrl = jsonObject.optString("switchname2");
            linkUrl = jsonObject.optString("switchname3");
            SwitchConfigManager cfgManager = SwitchConfigManager.getInstance(TransactionApplication.getApplication());
            cfgManager.putString("cpf5_switchname1", linkFlag);
            cfgManager.putString("cpf5_switchname2", imgUrl);
            cfgManager.putString("cpf5_switchname3", linkUrl);
            cfgManager.saveSwitchConfigPreference();
        }
        updateCouponImage(linkFlag, imgUrl, linkUrl);
    }

    /**
     * Shows the floating coupon icon only if the image URL and link are non-empty and the flag is
     * "1" or "2". Any other combination, or an image load that yields neither a drawable nor a
     * bitmap, leaves it INVISIBLE.
     */
    private void updateCouponImage(final String linkFalg, String imgUrl, final String linkUrl) {
        if (!TextUtils.isEmpty(imgUrl) && ("1".equals(linkFalg) || "2".equals(linkFalg)) && !TextUtils.isEmpty(linkUrl)) {
            Meteor.with(this).loadImage(imgUrl, imageCouponCenter, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo info) {
                    if (info.getDrawable() != null || info.getBitmap() != null) {
                        // Positioning is posted to the view's queue, so it runs after the load
                        // callback returns and reads the layout params the view holds at that
                        // point.
                        imageCouponCenter.post(new Runnable() {
                            @Override
                            public void run() {
                                // Places the icon at the right edge, two thirds of the way down
                                // the usable height. For example, a 1080x1920 screen, a 150x150
                                // icon, a 60 px status bar and a 120 px header give leftMargin
                                // 1080-150=930, height 1920-60-150-80-120=1510, and topMargin
                                // 1510*2/3=1006.
                                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageCouponCenter.getLayoutParams();
                                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                                int widthPixels = displayMetrics.widthPixels;
                                int heightPixels = displayMetrics.heightPixels;
                                int leftMargin = widthPixels - lp.width;
                                Rect rect = new Rect();
                                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                                int height = heightPixels - rect.top - lp.height - 80 - getHeaderTitleHeight();
                                int topMargin = height * 2 / 3;
                                lp.leftMargin = leftMargin;
                                lp.topMargin = topMargin;
                                imageCouponCenter.setLayoutParams(lp);
                                imageCouponCenter.setVisibility(View.VISIBLE);
                                // showFlowIcon hands the icon and this click action to
                                // EbuyFlowIcon.setFollowing, together with the header height.
                                showFlowIcon(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        StatisticsTools.setClickEvent("1221011");
                                        if ("1".equals(linkFalg)) {
                                            // Adds the current time as a v parameter, so every tap
                                            // builds a different URL.
                                            String url = linkUrl + "?v=" + System.currentTimeMillis();
                                            // If the weex page does not take the URL,
                                            // the fixed coupon page is opened instead. Flag "2"
                                            // skips this and forwards linkUrl directly.
                                            boolean isGet = ParamsUtils.handleWeexIntent(LogisticsDetailActivity.this, new Intent(), url);
                                            if (!isGet) {//跳转到默认页面
                                                String defUrl = SuningUrl.QUAN_SUNING_COM + "quan_32.htm";
                                                BaseModule.homeBtnForward(LogisticsDetailActivity.this, defUrl);
                                            }
                                        } else {
                                            BaseModule.homeBtnForward(LogisticsDetailActivity.this, null, linkUrl);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // The load finished without an image, so the icon stays hidden rather than
                        // showing an empty frame.
                        imageCouponCenter.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else {
            imageCouponCenter.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirrors checkCouponResult with the lucky_ keys, so a missing switchname1 is cached as "" and
     * the switch is fetched again on the next visit.
     */
    private void checkBonusBag(SuningNetResult result) {
        JSONObject jsonObject = (JSONObject) result.getData();
        String linkFlag = null;
        String imgUrl = null;
        String linkUrl = null;
        if (jsonObject != null) {
            linkFlag = jsonObject.optString("switchname1");
            imgUrl = jsonObject.optString("switchname2");
            linkUrl = jsonObject.optString("switchname3");
            SwitchConfigManager cfgManager = SwitchConfigManager.getInstance(TransactionApplication.getApplication());
            cfgManager.putString("lucky_switchname1", linkFlag);
            cfgManager.putString("lucky_switchname2", imgUrl);
            cfgManager.putString("lucky_switchname3", linkUrl);
            cfgManager.saveSwitchConfigPreference();
        }
        updateBonusBagView(linkFlag, imgUrl, linkUrl);
    }

    /**
     * Unlike the coupon icon, only flag "1" shows the banner. The default background stands in
     * while the image loads, and a tap opens linkUrl.
     */
    private void updateBonusBagView(String linkFalg, String imgUrl, final String linkUrl) {
        if ("1".equals(linkFalg) && !TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(linkUrl)) {
            SuningLog.d(TAG, "updateBonusBagView use");
            imageAds.setVisibility(View.VISIBLE);
            Meteor.with(LogisticsDetailActivity.this).loadImage(imgUrl, imageAds,
                    R.drawable.default_background);
            imageAds.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1221012");
                    BaseModule.homeBtnForward(LogisticsDetailActivity.this, linkUrl);
                }
            });
        } else {
            imageAds.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the header height as toEndPadding to EbuyFlowIcon.setFollowing.
     */
    private void showFlowIcon(OnClickListener onClickListener) {
        int toEndPadding = getHeaderTitleHeight();
        EbuyFlowIcon.setFollowing(imageCouponCenter, true, onClickListener, toEndPadding);
    }

    /**
     * Has three error outcomes: a failed request shows the request's message, a retCode other than
     * "0" or an empty package list shows the server's errMsg, and errorViewShow substitutes the
     * no-network text if that is empty. Only a "0" result with at least one package shows the
     * content.
     */
    private void updateView(SuningNetResult result) {
        SuningLog.d(TAG, "updateView");
        if (result.isSuccess()) {
            logisticDetailModel = (LogisticDetailModel) result.getData();
            if ("0".equals(logisticDetailModel.getRetCode())) {
                if (logisticDetailModel.getPkgList() != null && logisticDetailModel.getPkgList().size() > 0) {
                    linearContent.setVisibility(View.VISIBLE);
                    linearError.setVisibility(View.GONE);
                    // The prize icon stays hidden until the prize task succeeds; requestPriceData
                    // sends nothing when the model has no bonus id.
                    imagePrice.setVisibility(View.GONE);
                    requestPriceData(logisticDetailModel.getBonusId());
                    // Only one courier is queried: the first package, in list order, that has a
                    // delivery man id.
                    String deliveryId = getDeliveryMan();
                    if (!TextUtils.isEmpty(deliveryId)) {
                        queryCourierInfoTask(deliveryId);
                    }

                    if (!TextUtils.isEmpty(logisticDetailModel.getRiskTip())) {
                        relativeNotice.setVisibility(View.VISIBLE);
                        tvPromotionNoticeShow.setTextColor(ContextCompat.getColor(this, R.color.search_color_four));
                        tvPromotionNoticeShow.setText(logisticDetailModel.getRiskTip());
                    } else {
                        relativeNotice.setVisibility(View.GONE);
                    }

                    // The default tab goes into the adapter before rendering, because
                    // updateLogisticsDetailView and getMapIntent read the selection from there.
                    logisticsPackageBtnAdapter.setCurrentPos(getDefaultTab());
                    updateLogisticsDetailView(logisticsPackageBtnAdapter.getCurrentPos());
                    showRecommendView();
                } else {
                    relativeNotice.setVisibility(View.GONE);
                    linearContent.setVisibility(View.GONE);
                    errorViewShow(logisticDetailModel.getErrMsg());
                }
            } else {
                relativeNotice.setVisibility(View.GONE);
                errorViewShow(logisticDetailModel.getErrMsg());
            }
        } else {
            errorViewShow(result.getErrorMessage());
        }
    }

    /**
     * Example: with mOmsItemId "B" and packages [items A] and [items B, C], it returns 1. Null
     * packages, null item lists and null items are skipped, and no match returns 0.
     */
    private int getDefaultTab() {
        // Tab显示规则：“默认展示为有mOmsItemId的配送单，没有时默认展示第一单”
        if (TextUtils.isEmpty(mOmsItemId))
            return 0;
        for (int i = 0; i < logisticDetailModel.getPkgList().size(); i++) {
            DeliveryModel delModel = logisticDetailModel.getPkgList().get(i);
            if (delModel == null)
                continue;
            if (delModel.getItemList() == null)
                continue;
            for (DeliveryDetailModel itemModel : delModel.getItemList()) {
                if (itemModel == null)
                    continue;
                if (mOmsItemId.equals(itemModel.getOmsItemId()))
                    return i;
            }
        }
        return 0;
    }

    /**
     * The button strip, its divider and the image strip are always shown or hidden together.
     */
    private void updateBtnAndImageVisible(int visible) {
        hlistBtn.setVisibility(visible);
        view.setVisibility(visible);
        hlistImage.setVisibility(visible);
    }

    /**
     * Returns the first non-empty delivery man id in package order, or null when no package has
     * one.
     */
    private String getDeliveryMan() {
        for (int i = 0; i < logisticDetailModel.getPkgList().size(); i++) {
            if (!TextUtils.isEmpty(logisticDetailModel.getPkgList().get(i).getDeliveryManId())) {
                return logisticDetailModel.getPkgList().get(i).getDeliveryManId();
            }
        }
        return null;
    }

    /**
     * The answer arrives in onNetResult under DELIVERY_MAN_INFO_ID, which stores courierInfo and
     * loads the header icon.
     */
    private void queryCourierInfoTask(String deliveryId) {
        CourierInfoTask task = new CourierInfoTask();
        task.setId(DELIVERY_MAN_INFO_ID);
        task.setParams(orderId, deliveryId);
        executeNetTask(task);
    }

    /**
     * Renders one package: the selector strips, the text fields, the map and the tracking entries.
     * Both the detail result and package button taps use it, so every view it hides in one branch
     * is shown again in the other.
     */
    private void updateLogisticsDetailView(int position) {
        final DeliveryModel deliveryModel;
        int size = logisticDetailModel.getPkgList().size();
        deliveryModel = logisticDetailModel.getPkgList().get(position);
        // The selector is hidden only for a single package without install info. Otherwise the
        // button count is set to the package count and the adapter is reattached so the buttons
        // redraw with the current selection.
        if (size == 1 && !deliveryModel.hasInstallInfo()) {
            updateBtnAndImageVisible(View.GONE);
        } else {
            updateBtnAndImageVisible(View.VISIBLE);
            logisticsPackageBtnAdapter.setCount(size);
            hlistBtn.setAdapter(logisticsPackageBtnAdapter);
            if (deliveryModel != null) {
                List<DeliveryDetailModel> detailModels = deliveryModel.getItemList();
                if (detailModels != null && detailModels.size() > 0) {
                    logisticsImageAdapter.setItemList(detailModels, logisticDetailModel.getVendorCode());
                    hlistImage.setAdapter(logisticsImageAdapter);
                }
            }
        }

        if (null != deliveryModel) {
            // Each optional field follows the same rule: an empty value hides its row, otherwise
            // the row is shown and filled.
            if (!TextUtils.isEmpty(deliveryModel.getExpCompName())) {
                textLogisticsCompanyTip.setVisibility(View.VISIBLE);
                textCompanyName.setVisibility(View.VISIBLE);
                textCompanyName.setText(deliveryModel.getExpCompName());
            } else {
                textLogisticsCompanyTip.setVisibility(View.GONE);
                textCompanyName.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(deliveryModel.getPkgRemark())) {
                textHwgTip.setText(deliveryModel.getPkgRemark());
                textHwgTip.setVisibility(View.VISIBLE);
            } else {
                textHwgTip.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(deliveryModel.getExpNo())) {
                textOrderId.setText(deliveryModel.getExpNo());
                relativeOrderId.setVisibility(View.VISIBLE);
            } else {
                relativeOrderId.setVisibility(View.GONE);
            }

            // Builds the line as label, two spaces, then the time, and passes the full text, the
            // view, the time substring and grey to TSCommonUtil.setTextColor.
            if (!TextUtils.isEmpty(deliveryModel.getShcedulingTime())) {
                textPredictTime.setVisibility(View.VISIBLE);
                String text = getString(R.string.predict_arrive_time_) + getString(R.string.act_white_space)
                        + getString(R.string.act_white_space) + deliveryModel.getShcedulingTime();
                int color = ContextCompat.getColor(LogisticsDetailActivity.this, R.color.color_gray_999999);
                TSCommonUtil.setTextColor(
                        text,
                        textPredictTime,
                        deliveryModel.getShcedulingTime(),
                        color);
            } else {
                textPredictTime.setVisibility(View.GONE);
            }

            // The order number line uses the same helper, with the order id as the substring. The
            // long-press copy reads the id from the model, not this composed text.
            String order = getString(R.string.order_number_bianhao) + logisticDetailModel.getOrderId();
            int colorOrder = ContextCompat.getColor(this, R.color.color_gray_999999);
            TSCommonUtil.setTextColor(
                    order,
                    textOrderBianhao,
                    logisticDetailModel.getOrderId(),
                    colorOrder);

            if ("1".equals(deliveryModel.getShowComplaintFlag())) {
                btnLogisticsEva.setVisibility(View.VISIBLE);
            } else {
                btnLogisticsEva.setVisibility(View.GONE);
            }

            // Entry 0 is shown in the top block and the rest go to the progress list. With 4
            // entries, entry 0 is on top and entries 1 to 3 are listed; with 1 entry, the list
            // gets an empty sublist.
            if (deliveryModel.getLogisticList() != null && deliveryModel.getLogisticList().size() > 0) {
                viewTopWhite.setVisibility(View.VISIBLE);
                viewLogisticsDetail.setVisibility(View.VISIBLE);
                // The map is embedded only when getMapIntent returns an intent and the package's
                // map flag is "1". The layout is built from the same extras that intent carries,
                // so both depend on the keys getMapIntent writes.
                Intent intent = getMapIntent();
                if (null != intent && deliveryModel.getShowMapFlag().equals("1")) {
                    omsOrderId = intent.getStringExtra("omsorderid");
                    String omsorderItemId = intent.getStringExtra("omsorderItemId");
                    MyDeliveryInfoModel deliveryManModel = (MyDeliveryInfoModel) intent.getSerializableExtra("deliveryman");
                    // The previous map layout is destroyed before being replaced, so switching
                    // packages does not leave an earlier map running.
                    if (null != mLogisticsMapLayout)
                        mLogisticsMapLayout.onDestroy();
                    mLogisticsMapLayout = new LogisticsMapLayout(LogisticsDetailActivity.this, omsorderItemId, intent.getStringExtra("deliNumber"), deliveryManModel);
                    mLogisticsMapLayout.setListener(new LogisticsMapLayout.ShowMapListener() {
                        @Override
                        public void onMapSuccessResult() {
                            // The map is added only when it reports success, and the container is
                            // emptied first, so it never holds more than one map.
                            mapLayout.setVisibility(View.VISIBLE);
                            mapContent.removeAllViews();
                            mapContent.addView(mLogisticsMapLayout);
                            BaiduMap map = ((MapView) mLogisticsMapLayout.findViewById(R.id.bmapView)).getMap();
                            map.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
                                @Override
                                public void onTouch(MotionEvent motionEvent) {
                                    // While a finger is down or moving on the map, the scroll view
                                    // may not intercept, so the drag pans the map; ACTION_UP gives
                                    // scrolling back to the page.
                                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                        mScrollView.requestDisallowInterceptTouchEvent(false);
                                    } else {
                                        mScrollView.requestDisallowInterceptTouchEvent(true);
                                    }
                                }
                            });
                            map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                                @Override
                                public void onMapClick(LatLng latLng) {
                                    // A tap on the map records a click event and opens the full
                                    // map page with a freshly built intent; POI taps return false
                                    // and do nothing here.
                                    StatisticsTools.setClickEvent("775001001");
                                    enterLogisticsMap();
                                }

                                @Override
                                public boolean onMapPoiClick(MapPoi mapPoi) {
                                    return false;
                                }
                            });
                        }
                    });
                    // With a map shown, the bottom line under the top entry is hidden.
                    viewBottomLine.setVisibility(View.GONE);
                } else {
                    mapLayout.setVisibility(View.GONE);
                }
                // With only one entry there is nothing below it, so the connector line, the state
                // icon and the bottom line are hidden.
                if (1 == deliveryModel.getLogisticList().size()) {
                    viewDeliveryLine.setVisibility(View.GONE);
                    iconDeliveryState.setVisibility(View.GONE);
                    viewBottomLine.setVisibility(View.GONE);
                }
                logisticModel = deliveryModel.getLogisticList().get(0);
                // The courier avatar and hint appear only when the newest entry has a courier id.
                // The icon is loaded here only if courierInfo has already arrived; otherwise the
                // courier task result loads it later.
                if (TextUtils.isEmpty(logisticModel.getCourierId())) {
                    viewDeliveryHeader.setVisibility(View.GONE);
                    viewDeliveryHeaderHint.setVisibility(View.GONE);
                } else {
                    viewDeliveryHeader.setVisibility(View.VISIBLE);
                    viewDeliveryHeaderHint.setVisibility(View.VISIBLE);
                    if (null != courierInfo && null != courierInfo.getCourierReviewOut()
                            && !TextUtils.isEmpty(courierInfo.getCourierReviewOut().getHeaderIconUrl())) {
                        String headerUrl = courierInfo.getCourierReviewOut().getHeaderIconUrl();
                        Meteor.with(this).loadImage(headerUrl, viewDeliveryHeader,
                                R.drawable.courier_icon);
                    }
                    viewDeliveryHeader.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only a courier of type "C" opens the courier page, using omsOrderId
                            // from the map intent; a missing courier record or any other type
                            // shows an error toast.
                            if (courierInfo == null || courierInfo.getCourierReviewOut() == null
                                    || !"C".equals(courierInfo
                                    .getCourierReviewOut().getCourierType())) {
                                displayToast(R.string.logisitc_detail_delivery_error);
                                return;
                            }
                            StatisticsTools.setClickEvent("1221001");
                            OrderCommUtils.startCourierMainPageActivity(LogisticsDetailActivity.this,
                                    omsOrderId);
                        }
                    });
                    viewDeliveryInfo
                            .setOnLongClickListener(new OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // Copies the raw content string, while the view below displays
                                    // it rendered as HTML, so any markup in the content is copied
                                    // too.
                                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cm.setPrimaryClip(ClipData.newPlainText(
                                            null, logisticModel.getContent()));
                                    displayToast(getResources().getString(R.string.order_logistics_copy_success));
                                    return true;
                                }
                            });
                }
                // The entry content goes through Html.fromHtml, so markup in it is rendered
                // instead of shown as text.
                viewDeliveryInfo.setText(Html.fromHtml(logisticModel.getContent()));

                viewDeliveryDate.setText(logisticModel.getTime());

                listLogisticsProgress.setVisibility(View.VISIBLE);
                List<LogisticModel> logisticsList = deliveryModel.getLogisticList();
                // subList is a view backed by the package's list, not a copy; entry 0 is left out
                // because the top block shows it.
                logisticsProgressAdapter.updateData(logisticDetailModel.getOmsOrderId(),
                        logisticsList.subList(1, logisticsList.size()));
                listLogisticsProgress.setAdapter(logisticsProgressAdapter);
            } else {
                // A package with no tracking entries hides the top block and the progress list,
                // and shows only the package fields above.
                viewTopWhite.setVisibility(View.GONE);
                viewLogisticsDetail.setVisibility(View.GONE);
                listLogisticsProgress.setVisibility(View.GONE);
            }
        }
    }

    private void showRecommendView() {


    }

    /**
     * Opens the complaint page for the first item of the selected package. It returns silently if
     * no detail has loaded or the package has no items.
     */
    private void logisticsEvaluate() {
        if (logisticDetailModel == null || logisticDetailModel.getPkgList() == null || logisticDetailModel.getPkgList().size() <= 0) {
            return;
        }
        DeliveryModel deliveryModel = logisticDetailModel.getPkgList().get(
                logisticsPackageBtnAdapter.getCurrentPos());
        if (deliveryModel == null || deliveryModel.getItemList() == null || deliveryModel.getItemList().size() <= 0) {
            return;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(SuningUrl.ASSSS_SUNING_COM)
                .append("assss-web/wap/complaints/goInputComplaints_1.do?omsOrderItemId=")
                .append(deliveryModel.getItemList().get(0).getOmsItemId());
        SuningLog.d(TAG, "buffer =" + buffer.toString());
        BaseModule.homeBtnForward(this, buffer.toString());
    }

    /**
     * Does nothing when getMapIntent returns null, for example if no packages are loaded or the
     * selected package has no items.
     */
    private void enterLogisticsMap() {
        Intent intent = getMapIntent();
        if (null != intent) {
            startActivity(intent);
        }
    }

    /**
     * Used both to embed the map during rendering, which reads the extras back, and to launch the
     * full map page, so the extra keys must match what both readers expect. Returns null when the
     * model is missing, the package list is empty, or the selected package has no items.
     */
    private Intent getMapIntent() {
        if (logisticDetailModel == null || logisticDetailModel.getPkgList() == null || logisticDetailModel.getPkgList().size() <= 0) {
            return null;
        }
        DeliveryModel deliveryModel = logisticDetailModel.getPkgList().get(
                logisticsPackageBtnAdapter.getCurrentPos());
        if (deliveryModel == null || deliveryModel.getItemList() == null || deliveryModel.getItemList().size() <= 0) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClass(this, MyLogisticsDetailMapActivity.class);
        intent.putExtra("orderid", logisticDetailModel.getOrderId());
        intent.putExtra("omsorderid", logisticDetailModel.getOmsOrderId());
        // Item-level extras always come from the package's first item.
        DeliveryDetailModel itemModel = deliveryModel.getItemList().get(0);
        intent.putExtra("omsorderItemId", itemModel.getOmsItemId());
        intent.putExtra("deliNumber", itemModel.getDeliNumber());
        intent.putExtra("orderitemid", itemModel.getItemId());
        // The delivery-man model carries only the package's delivery man id.
        MyDeliveryInfoModel deliveryManModel = new MyDeliveryInfoModel();
        deliveryManModel.setDeliveryMan(deliveryModel.getDeliveryManId());
        intent.putExtra("deliveryman", deliveryManModel);
        // courierInfo may still be null here if the courier request has not returned yet.
        intent.putExtra("courierinfo", courierInfo);
        // This reads the first logistic entry, and is left out when the current package has none.
        List<LogisticModel> logisticList = deliveryModel.getLogisticList();
        if (logisticList != null && logisticList.size() > 0) {
            intent.putExtra("lastdetail", logisticList.get(0).getContent());
        }
        return intent;
    }

    /**
     * An empty bonus id sends nothing, so imagePrice stays hidden, as updateView left it.
     */
    private void requestPriceData(String bonusId) {
        if (!TextUtils.isEmpty(bonusId)) {
            LogisticsPrizeTask task = new LogisticsPrizeTask();
            task.setId(LOGISTICS_PRIZE_TASK_ID);
            task.setParams(bonusId);
            executeNetTask(task);
        }
    }

    /**
     * Copies whatever textOrderId shows, which is the selected package's express number set from
     * getExpNo during rendering.
     */
    private void copyOrderId() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, textOrderId.getText()));
        displayToast(getResources().getString(R.string.order_logistics_copy_success));
    }

    /**
     * Does nothing before the detail result has loaded.
     */
    private void copyOrderBianhao() {
        if (logisticDetailModel != null) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, logisticDetailModel.getOrderId()));
            displayToast(getResources().getString(R.string.order_logistics_copy_success));
        }
    }

    /**
     * On success, shows a prize icon the user can drag within the visible area; a release without
     * movement acts as a tap. On failure, the icon is hidden.
     */
    private void disposeLogisticsPriceResult(SuningNetResult result) {
        if (result.isSuccess()) {
            imagePrice.setVisibility(View.VISIBLE);
            imagePrice.setOnTouchListener(new OnTouchListener() {
                // These fields persist across events for the life of the listener. A value of 0
                // means the size has not been read yet, so screen and view sizes are taken on the
                // first touch.
                int mWidth;
                int mHeight;
                int mScreenWidth;
                int mScreenHeight;
                int mDisplayHeight;
                int currentX = 0;
                int currentY = 0;
                int lastX = 0;
                int lastY = 0;
                int upX = 0;
                int upY = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (mScreenWidth == 0) {
                        DisplayMetrics dm = v.getContext().getResources()
                                .getDisplayMetrics();
                        mScreenWidth = dm.widthPixels;
                        mScreenHeight = dm.heightPixels;
                    }
                    if (mWidth == 0) {
                        mWidth = v.getWidth();
                    }
                    if (mHeight == 0) {
                        mHeight = v.getHeight();
                    }
                    Rect frame = new Rect();
                    ((Activity) v.getContext()).getWindow().getDecorView()
                            .getWindowVisibleDisplayFrame(frame);
                    // Recomputed on every event as screen height minus status bar minus header,
                    // and used as the lower bound for dragging.
                    mDisplayHeight = mScreenHeight - frame.top
                            - getHeaderTitleHeight();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // currentX and currentY keep the down point for tap detection; lastX
                            // and lastY are moved on every MOVE event so each step applies only
                            // the new movement.
                            currentX = (int) event.getRawX();
                            currentY = (int) event.getRawY();
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();

                            break;
                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();

                            // Moves the view by the finger's delta, then clamps it to the screen.
                            // Example with a 1080 px screen and a 150 px icon: left 900 and a move
                            // of +60 gives right 1110, which is clamped to right 1080 and left
                            // 930.
                            int outX = x - lastX;
                            int outY = y - lastY;
                            int left = v.getLeft() + outX;
                            int right = v.getRight() + outX;
                            int top = v.getTop() + outY;
                            int bottom = v.getBottom() + outY;
                            if (left < 0) {
                                left = 0;
                                right = mWidth;
                            }
                            if (right > mScreenWidth) {
                                right = mScreenWidth;
                                left = mScreenWidth - mWidth;
                            }
                            if (top < 0) {
                                top = 0;
                                bottom = mHeight;
                            }
                            if (bottom > mDisplayHeight) {
                                bottom = mDisplayHeight;
                                top = mDisplayHeight - mHeight;
                            }
                            // The new position is expressed as top and left margins in fresh
                            // RelativeLayout params, replacing the previous params on every move.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = top;
                            layoutParams.leftMargin = left;
                            v.setLayoutParams(layoutParams);
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            upX = (int) event.getRawX();
                            upY = (int) event.getRawY();
                            // A release counts as a drag when the finger moved at least 3 px on
                            // either axis since ACTION_DOWN. For example, 10 px sideways with 1
                            // px vertical counts as a drag and does nothing; 1 px and 2 px counts
                            // as a tap and opens the prize page.
                            if (Math.abs(upX - currentX) >= 3 || Math.abs(upY - currentY) >= 3) {
                                return false;
                            }
                            // A tap opens the lucky page path act/1/ plus the bonus id plus .html;
                            // bonus id "123" gives act/1/123.html under the base URL.
                            String bonusId = logisticDetailModel.getBonusId();
                            if (!TextUtils.isEmpty(bonusId)) {
                                StatisticsTools.setClickEvent("1220918");

                                BaseModule.homeBtnForward(LogisticsDetailActivity.this,
                                        SuningUrl.LUCKY_SUNING_COM + "act/1/" + bonusId + ".html");
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false lets the view's own touch handling run. Because imagePrice
                    // has a click listener it is clickable, so it consumes ACTION_DOWN and the
                    // MOVE and UP events keep reaching this listener.
                    return false;
                }
            });
        } else {
            imagePrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results that arrive after the page starts finishing are dropped, so no view is touched
        // after that point.
        if (!this.isFinishing()) {
            SuningLog.d(TAG, "task.getId() =" + task.getId());
            switch (task.getId()) {
                case LOGISTICS_DETAIL_ID:
                    updateView(result);
                    break;
                case DELIVERY_MAN_INFO_ID:
                    // Stores the courier data, passes it to the progress adapter, and loads the
                    // header icon in case the top entry was rendered before this result came back.
                    if (result.isSuccess()) {
                        courierInfo = (CourierInfoReturnModel) result.getData();
                        logisticsProgressAdapter.setCouriInfo(courierInfo);
                        if (null != courierInfo && null != courierInfo.getCourierReviewOut()
                                && !TextUtils.isEmpty(courierInfo.getCourierReviewOut().getHeaderIconUrl())) {
                            String headerUrl = courierInfo.getCourierReviewOut().getHeaderIconUrl();
                            Meteor.with(this).loadImage(headerUrl, viewDeliveryHeader,
                                    R.drawable.courier_icon);
                        }
                    }
                    break;
                case LOGISTICS_PRIZE_TASK_ID:
                    disposeLogisticsPriceResult(result);
                    break;
                case QUERY_COUPON_CENTER_TASK_ID:
                    checkCouponResult(result);
                    break;
                case QUERY_LUCKY_ID_TASK_ID:
                    // The data is the id for the second step of the lucky-bag chain; a null or
                    // failed result ends the chain.
                    if (result != null && result.isSuccess()) {
                        hasLuckyBag((String) result.getData());
                    }
                    break;
                case QUERY_HAS_LUCKY_TASK_ID://是否有幸运大礼包
                    // The lucky-bag switch is read only when the server answers "1".
                    if (result.isSuccess() && "1".equals(result.getData())) {
                        switchLucky();//获取开关信息
                    }
                    break;
                case LUCKY_BAG_TASK_ID://幸运大礼包拉取开关
                    checkBonusBag(result);
                    break;
            }
        }
    }

    /**
     * The reload text runs all of initData again, not only the detail query.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_promotion_notice_close) {
            relativeNotice.setVisibility(View.GONE);
        } else if (id == R.id.btn_logistics_eva) {
            logisticsEvaluate();
        } else if (id == R.id.text_reload) {
            initData();
        }
    }

    @Override
    protected void onPause() {
        // Pause and destroy are forwarded only when a map layout has been created.
        super.onPause();
        if (null != mLogisticsMapLayout)
            mLogisticsMapLayout.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mLogisticsMapLayout)
            mLogisticsMapLayout.onDestroy();
    }
}
