/*
 * Shows the logistics detail page for one order package: it reads the order keys from the
 * launching Intent, checks the user is logged in, then runs one of two network tasks for the
 * package's logistics data. Each network result comes back through onNetResult, which dispatches
 * on the task id; a logistics result stores the model that the update methods and every later
 * click handler read, and a failed one shows a retry view. Bottom buttons start follow-up requests
 * (order detail for customer service, delivery reminders) whose results return through the same
 * dispatch. The field logisticDetailModel must be set by a successful logistics result before any
 * button or image handler runs.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.customer.service.launcher.CustomerServiceLauncher;
import com.mivaro.mobile.customer.service.model.InformationParam;
import com.mivaro.mobile.components.view.EbuyFlowIcon;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.LogisticsImageSwitchDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.LogisticsPkgGridDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.MapNavigationDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics.HWGBriefView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics.LogisticsBriefHeadView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics.LogisticsListView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics.LogisticsNoticeView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics.LogisticsObservableScrollView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.HwgNodeModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsPkgBoxInfo;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsPkgInfo;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.QueryPkgLogisticDetailTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.QueryReviewGiftLogisticTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderSendTipsDialog;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPayInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SnSendInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderDetailNewTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QuerySnSendTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.UrgeSnSendTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 物流详情
 */
public class LogisticsDetailNewInfo2Activity extends SuningBaseActivity implements View.OnClickListener {

    /**
     * 物流详情接口
     */
    private static final int LOGISTICS_DETAIL_ID = 5000;
    /**
     * Intent extra keys read in getIntentData; launchers must use these exact strings, or the
     * matching field stays null and is passed on as null to the request tasks.
     */
    private static final String ORDER_ID = "orderId";
    private static final String OMS_ORDER_ID = "omsOrderId";
    private static final String VENDOR_CODE = "vendorCode";
    private static final String OMS_ITEM_ID = "omsItemId";
    private static final String EXP_NO = "expNo";

    /**
     * Task ids for the delivery-reminder pair of requests; onNetResult routes a result by
     * comparing task.getId() with these values, so each id must stay distinct from
     * LOGISTICS_DETAIL_ID and ORDER_DETAIL_TASK.
     */
    private static final int URGE_SN_SEND_TASK = 1106;
    private static final int ORDER_NOTIFY_DETAIL_TASK = 1107;

    /**
     * 获取订单详情任务
     */
    private static final int ORDER_DETAIL_TASK = 5004;

    /**
     * Public so that launchers can set this extra; the value "review_gift" switches initData, the
     * product image and both image dialogs to the review-reward flow.
     */
    public static final String PAGE_INFO_TASK_FLAG = "pageInfoTaskFlag";
    /**
     * 适用于晒单奖励专用跳转标记
     */
    private String pageInfoTaskFlag;

    /**
     * 总布局
     */
    private LinearLayout linearTotal;
    /**
     * 无网络及网络异常提示
     */
    private OrderEmptyView orderEmptyView;
    /**
     * 滚动容器
     */
    private LogisticsObservableScrollView scrollView;
    /**
     * 有奖调研
     */
    private ImageView IvAwardResearch;
    /**
     * 始终购
     */
    private ImageView imageAlwaysBuyShopCartPop;
    /**
     * 物流列表
     */
    private LogisticsListView llvTsOrderLogisticsLine;
    /**
     * 公告配送
     */
    private LogisticsNoticeView lnvTsOrderLogisticsNotice;
    /**
     * 物流简约
     */
    private LogisticsBriefHeadView lbhTsOrderLogisticsBrief;
    /**
     * 海外购物流
     */
    private HWGBriefView hwgbvTsOrderLogisticsHwg;

    /**
     * 物流信息实体
     */
    private LogisticDetailModel logisticDetailModel;
    /**
     * 订单ID
     */
    private String orderId;
    /**
     * 订单中台订单ID
     */
    private String omsOrderId;
    /**
     * 供应商CODE
     */
    private String vendorCode;
    /**
     * 订单中台商品ID
     */
    private String omsItemId;
    /**
     * 物流地图容器
     */
    private RelativeLayout rlLogisticsMapRoot;
    private final float ALPHA_SHOW_MAP = 1f;
    /**
     * Sent as a string under "requestCode" when opening the courier rating page, and matched in
     * onActivityResult to decide whether to reload the logistics data.
     */
    private final int ACTION_START_EVALUATE = 5001;
    private OrderDetailModel orderDetailModel;
    /**
     * 物流单号
     */
    private String expNo;

    /**
     * Intent data is read before the layout and before initData, because the request tasks built
     * in initData take the order keys from these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_logistics_detail_new_info2, 2, true, true);
        setHeaderBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setHeaderTitle(R.string.push_msg_select_deliverset_tv);
        //标题栏设为全透明
        setHeaderAlpha(0f);

        // initView must run before initData, since the result handlers write into the views that
        // initView looks up.
        initView();
        initData();
    }

    /**
     * Copies every extra into its field; an absent extra leaves the field null, and the order and
     * vendor keys are then sent to the tasks as null.
     */
    private void getIntentData() {
        orderId = getIntent().getStringExtra(ORDER_ID);
        omsOrderId = getIntent().getStringExtra(OMS_ORDER_ID);
        vendorCode = getIntent().getStringExtra(VENDOR_CODE);
        omsItemId = getIntent().getStringExtra(OMS_ITEM_ID);
        expNo = getIntent().getStringExtra(EXP_NO);
        pageInfoTaskFlag = getIntent().getStringExtra(PAGE_INFO_TASK_FLAG);
    }

    /**
     * Clears FLAG_DIM_BEHIND on each resume, so the window is not drawn dimmed after returning
     * from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 初始化view
     */
    private void initView() {
        //物流无网络和数据异常
        orderEmptyView = (OrderEmptyView) findViewById(R.id.logistics_empty_view);
        // Both the empty view and the scroll view start hidden; showLogisticsView or showEmptyView
        // reveals one of them after the first network result arrives.
        orderEmptyView.setVisibility(View.GONE);
        linearTotal = (LinearLayout) findViewById(R.id.linear_total);
        //可下拉
        scrollView = (LogisticsObservableScrollView) findViewById(R.id.scroll_view);
        // The top margin is the status bar offset plus 48dp for the header; at a density of 3, for
        // example, that is the status offset plus 144px, so the content starts below the
        // transparent header.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        //为状态栏和标题栏预留顶部间距
        params.topMargin = TranslucentBarUtil.getStatusBarOffsetPx(this) + DimenUtils.dip2px(LogisticsDetailNewInfo2Activity.this, 48f);
        scrollView.setLayoutParams(params);
        scrollView.setVisibility(View.GONE);

        //有奖调研
        IvAwardResearch = (ImageView) findViewById(R.id.image_help_center);
        // The survey icon stays GONE until updateAwardResearch finds a questionnaire URL.
        IvAwardResearch.setVisibility(View.GONE);
        //始终购
        imageAlwaysBuyShopCartPop = (ImageView) findViewById(R.id.image_always_buy_shopcart_pop);
        // INVISIBLE rather than GONE keeps the icon's space in the layout while it is not shown.
        imageAlwaysBuyShopCartPop.setVisibility(View.INVISIBLE);
        llvTsOrderLogisticsLine = (LogisticsListView) findViewById(R.id.llv_ts_order_logistics_line);
        lnvTsOrderLogisticsNotice = (LogisticsNoticeView) findViewById(R.id.lnv_ts_order_logistics_notice);
        lbhTsOrderLogisticsBrief = (LogisticsBriefHeadView) findViewById(R.id.lbh_ts_order_logistics_brief);
        //海外购
        hwgbvTsOrderLogisticsHwg = (HWGBriefView) findViewById(R.id.hwgbv_ts_order_logistics_hwg);
        //地图
        rlLogisticsMapRoot = (RelativeLayout) findViewById(R.id.rl_map);

        scrollView.setOnReboundScrollListener(new LogisticsObservableScrollView.OnReboundScrollListener() {
            @Override
            public void onScrollProgress(int cury, int diffy) {

            }

            @Override
            public void onReboundTopComplete() {

            }

            @Override
            public void onReboundBottomComplete() {

            }
        });
    }

    /**
     * Converts a 0..1 alpha into the 0..255 range used by the header setters; 0.5, for example,
     * becomes 127 after the int cast drops 127.5's fraction.
     */
    private void setHeaderAlpha(float alpha) {
        int alpha255 = (int) (255 * alpha);
        //设置背景
        setDarkHeaderImageBgAlpha(alpha255);
        setHeaderBackgroundAlpha(alpha255);
        // Below 0.2 the header shows the title on a white background; at 0.2 and above it clears
        // the title and uses a fully transparent colour. onCreate calls this with 0, which takes
        // the first branch.
        if (alpha < 0.2f) {
            setHeaderTitle(R.string.push_msg_select_deliverset_tv);
            setHeaderBackgroundColor(0xffffffff);
        } else {
            setHeaderTitle(null);
            setHeaderBackgroundColor(0x00000000);
        }
    }

    /**
     * Success state: shows the whole layout and the scroll view and hides the error view, so a
     * page retried after an error recovers fully.
     */
    private void showLogisticsView() {
        linearTotal.setVisibility(View.VISIBLE);
        orderEmptyView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 无网络和网络异常
     */
    private void showEmptyView(SuningNetResult result) {
        // Hides the whole content layout and shows the server's error message with a retry action.
        linearTotal.setVisibility(View.GONE);
        orderEmptyView.setVisibility(View.VISIBLE);
        // The retry callback logs a click event and calls initData again, which checks the login
        // and reissues the same logistics request.
        orderEmptyView.setDescAndBtnText(result.getErrorMessage(), 0, "", new OrderEmptyView.ClickLisener() {
            @Override
            public void onClick() {
                StatisticsTools.setClickEvent("775002007");
                StatisticsTools.setSPMClick("775", "002", "775002007", null, null);
                initData();
            }
        });
    }

    /**
     * 初始化数据，判断登录还是晒单奖励
     */
    private void initData() {
        // The login listener re-runs initData only once the user is logged in. Otherwise the
        // page is closed.
        if (getUserService().isLogin()) {
            //如果是晒单奖励
            if ("review_gift".equals(pageInfoTaskFlag)) {
                // The review-reward request is built without omsOrderId and expNo; only orderId,
                // vendorCode and omsItemId are passed.
                QueryReviewGiftLogisticTask task = new QueryReviewGiftLogisticTask("com.mivaro.mobile.ebuy.transaction.order.myorder.logistics.LogisticsDetailNewInfoActivity", this, orderId, vendorCode, omsItemId);
                task.setId(LOGISTICS_DETAIL_ID);
                task.setLoadingType(1);
                executeNetTask(task);
            } else {
                // Both branches use LOGISTICS_DETAIL_ID and loading type 1, so onNetResult handles
                // either response the same way through updateView.
                QueryPkgLogisticDetailTask task = new QueryPkgLogisticDetailTask("com.mivaro.mobile.ebuy.transaction.order.myorder.logistics.LogisticsDetailNewInfoActivity", this, orderId, omsOrderId, vendorCode, omsItemId, expNo);
                task.setFromNewLogistic(true);
                task.setId(LOGISTICS_DETAIL_ID);
                task.setLoadingType(1);
                executeNetTask(task);
            }
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (getUserService().isLogin()) {
                        initData();
                    } else {
                        finish();
                    }
                }
            });

        }
    }

    /**
     * On success, stores the result model and then runs every section updater in turn; the
     * updaters read logisticDetailModel, so it must be assigned before them. Any failure leaves
     * the previous model in place and shows the error view.
     */
    private void updateView(SuningNetResult result) {
        if (result.isSuccess()) {
            showLogisticsView();
            // Unchecked cast: the payload of a LOGISTICS_DETAIL_ID task is taken to be a
            // LogisticDetailModel.
            logisticDetailModel = (LogisticDetailModel) result.getData();
            //快递员信息
            updateCourierInfoView();
            //配送公告
            updateNotice();
            //商品信息
            updateProductInfo();
            //海外购物流介绍
            hwgLogisticsView();
            //自提
            updateZiti();
            //地图
            updateMapView();
            //物流列表
            updateLogisticsList();
            //判断是否显示底部按钮
            showBottomBtn();
            //广告
            updateAdvertBanner();
            //始终购
            updateAlwaysBuy();
            //推荐
            updateRecommend();
            //有奖调研
            updateAwardResearch();

            return;
        }

        // Reached only when result.isSuccess() is false, because the success branch returns early.
        showEmptyView(result);
    }

    private void updateRecommend() {

    }

    private void updateAlwaysBuy() {

    }

    private void updateAdvertBanner() {

    }

    /**
     * 配送条目
     */
    private void updateLogisticsList() {
        // Does nothing when the model has no package. The list is folded only when the fold flag
        // is exactly "1".
        LogisticsPkgInfo packageInfo = logisticDetailModel.getPkg();
        if (packageInfo != null) {
            // With the flag "1" and a fold number of "3", for example, the list gets a fold count
            // of 3 and a visible footer; any other flag gives a fold count of 0 and a hidden
            // footer.
            boolean logisticFoldFlag = "1".equals(packageInfo.getLogisticFoldFlag());
            llvTsOrderLogisticsLine.setList(packageInfo.getLogisticList());
            llvTsOrderLogisticsLine.setLogisticFoldNum(logisticFoldFlag ? TSCommonUtil.parserInt(packageInfo.getLogisticFoldNum()) : 0);
            llvTsOrderLogisticsLine.setFooterVisibility(logisticFoldFlag);
            llvTsOrderLogisticsLine.setHeadAddress(logisticDetailModel.getReceiverAddr(), new LogisticsListView.OnCopyListener() {
                @Override
                public void toCopyAddress(String address) {
                    StatisticsTools.setClickEvent("775002033");
                    StatisticsTools.setSPMClick("775", "002", "775002033", null, null);
                    OrderCommUtils.copyClipboard(LogisticsDetailNewInfo2Activity.this, address);
                }
            });
        }

    }

    /**
     * 设置公告
     */
    private void updateNotice() {
        // Shows at most one notice: a non-empty risk tip takes priority over complaint content,
        // and with neither the notice view is closed.
        if (logisticDetailModel != null) {
            //风险提示
            if (!TextUtils.isEmpty(logisticDetailModel.getRiskTip())) {
                lnvTsOrderLogisticsNotice.setSalesMsg(logisticDetailModel.getRiskTip());
            } else if (!TextUtils.isEmpty(logisticDetailModel.getLogisticsComplaintContent())) {//投诉
                lnvTsOrderLogisticsNotice.setComplainMsg(logisticDetailModel.getLogisticsComplaintContent());
            } else {  //都不显示
                lnvTsOrderLogisticsNotice.close();
            }
        }
    }

    /**
     * 海外购发货介绍
     */
    private void hwgLogisticsView() {
        // Passes the package's node list to the view as it is, including null; a missing package
        // leaves the view unchanged.
        LogisticsPkgInfo packageInfo = logisticDetailModel.getPkg();
        if (packageInfo != null) {
            List<HwgNodeModel> list = packageInfo.getHwgNodeList();
            hwgbvTsOrderLogisticsHwg.setList(list);
        }
    }

    /**
     * 设置自提信息
     */
    private void updateZiti() {
        // Hands the pickup code and pickup info to the header view whenever a package exists, even
        // if both are empty.
        if (logisticDetailModel != null && logisticDetailModel.getPkg() != null) {
            lbhTsOrderLogisticsBrief.setSelfLifting(logisticDetailModel.getPkg().getPickUpCode(), logisticDetailModel.getPkg().getPickUpInfo());
        }
    }

    /**
     * 根据status显示地图模块
     */
    private void updateMapView() {
        // Returns early unless a package exists whose showMapFlag is exactly "1" and whose item
        // list holds at least one entry.
        if (logisticDetailModel == null || logisticDetailModel.getPkg() == null || !"1".equals(logisticDetailModel.getPkg().getShowMapFlag())) {
            return;
        }
        List<DeliveryDetailModel> itemList = logisticDetailModel.getPkg().getItemList();
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        DeliveryDetailModel deliveryDetailModel = itemList.get(0);
        logisticDetailModel.getPkg().getMapIconList();
        TSCommonUtil.parserInt(logisticDetailModel.getPkg().getPkgStatusCode());
    }

    /**
     * Logs the navigation click, then checks for three known map apps by package name before
     * offering navigation.
     */
    private void goNavigation(double lat, double lng) {
        StatisticsTools.setSPMClick("775", "007", "775007001", null, null);

        final boolean hasBaidu = OrderCommUtils.isAppInstalled(this, "com.baidu.BaiduMap");
        final boolean hasGaode = OrderCommUtils.isAppInstalled(this, "com.autonavi.minimap");
        final boolean hasTencent = OrderCommUtils.isAppInstalled(this, "com.tencent.map");
        // With none of the three apps installed, only an info dialog appears; otherwise the
        // navigation dialog receives the coordinates and which apps are present, so it can offer
        // only those.
        if (!hasBaidu && !hasGaode && !hasTencent) {
            OrderCommUtils.displayDialog(LogisticsDetailNewInfo2Activity.this,
                    null, getString(R.string.ts_order_phone_uninstall_map_go_store_download), null, null, getString(R.string.prompt_know), null);
            return;
        }

        new MapNavigationDialog(LogisticsDetailNewInfo2Activity.this, lat, lng, hasBaidu, hasGaode, hasTencent).show();

    }

    /**
     * 快递员信息
     */
    private void updateCourierInfoView() {
        // Three cases: with a courier phone and a package status code of 4, the header shows a
        // rating widget; with a phone and any other status, it shows a read-only brief with the
        // parsed star score; with no phone, both variants are reset with nulls.
        if (logisticDetailModel != null) {
            //有快递员电话
            if (!TextUtils.isEmpty(logisticDetailModel.getCourierPhone())) {
                //包裹状态为4时显示评价
                if (logisticDetailModel.getPkg() != null && TSCommonUtil.parserInt(logisticDetailModel.getPkg().getPkgStatusCode()) == 4) {
                    // The rating widget starts at 0 stars; the score from the server is used only
                    // in the read-only brief branch.
                    lbhTsOrderLogisticsBrief.setCourierEvaluate(logisticDetailModel.getCourierPhone(), logisticDetailModel.getCourierName(), 0, logisticDetailModel.getCourierHeaderIconUrl());
                    lbhTsOrderLogisticsBrief.setOnRatingBarListener(new LogisticsBriefHeadView.OnRatingBarListener() {
                        @Override
                        public void toSelectStar(int position) {
                            StatisticsTools.setSPMClick("775", "009", "775009001", null, null);
                            // Tapping star N opens the rating page through the router with type
                            // "2", the star position as a string and the request code as a string;
                            // onActivityResult later checks ACTION_START_EVALUATE to reload the
                            // data.
                            Bundle bundle = new Bundle();
                            bundle.putString("omsOrderId", logisticDetailModel.getOmsOrderId());
                            bundle.putString("type", "2");
                            bundle.putString("star", String.valueOf(position));
                            bundle.putString("requestCode", String.valueOf(ACTION_START_EVALUATE));
                            Module.pageRouter(LogisticsDetailNewInfo2Activity.this, 0, "300009", bundle);
                        }
                    });
                } else {
                    lbhTsOrderLogisticsBrief.setCourierBrief(logisticDetailModel.getCourierPhone(), logisticDetailModel.getCourierName(), TSCommonUtil.parserInt(logisticDetailModel.getCourierStarScore())
                            , logisticDetailModel.getCourierHeaderIconUrl());
                }
            } else {
                lbhTsOrderLogisticsBrief.setCourierEvaluate(null, null, 0, null);
                lbhTsOrderLogisticsBrief.setCourierBrief(null, null, 0, null);
            }
        }
    }

    /**
     * 商品信息
     */
    private void updateProductInfo() {
        // Fills the product summary in the header from the first package item, after summing the
        // item quantities; nothing is set if the package or its item list is missing or empty.
        if (logisticDetailModel != null) {
            LogisticsPkgInfo logisticsPkgInfo = logisticDetailModel.getPkg();
            if (logisticsPkgInfo != null) {
                List<DeliveryDetailModel> itemList = logisticsPkgInfo.getItemList();
                if (itemList != null && itemList.size() > 0) {
                    // Adds up the parsed quantity of each item; two items with qty "2" and "3"
                    // show 5.
                    int num = 0;
                    for (DeliveryDetailModel detailModel : itemList) {
                        num += TSCommonUtil.parserInt(detailModel.getQty());
                    }
                    lbhTsOrderLogisticsBrief.setProductNum(num);
                    DeliveryDetailModel detailModel = itemList.get(0);
                    // The fallback image depends on the order: any non-empty omsOrderId picks the
                    // store icon, otherwise item type "1" picks the extended cart image, otherwise
                    // the generic background.
                    int defaultResId = R.drawable.default_backgroud;
                    //根据订单和商品类型选择默认图
                    if (!TextUtils.isEmpty(omsOrderId)) {
                        defaultResId = R.drawable.order_center_store_product_icon;
                    } else if ("1".equals(detailModel.getItemType())) {
                        defaultResId = R.drawable.image_cart2_extend;
                    }
                    //晒单奖励
                    if ("review_gift".equals(pageInfoTaskFlag)) {
                        // The image source is picked in order: the review-reward drawable, then
                        // the item's own image URL, then the type "1" drawable, and finally a URL
                        // built from a vendor code and the part number. Every branch opens the
                        // same image dialog on click.
                        lbhTsOrderLogisticsBrief.setProductImage("review_gift", R.drawable.ts_order_review_gift, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showImageSwitcherDialog();
                            }
                        });
                    } else if (!TextUtils.isEmpty(detailModel.getProductImgUrl())) {
                        lbhTsOrderLogisticsBrief.setProductImage(detailModel.getProductImgUrl(), defaultResId, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showImageSwitcherDialog();
                            }
                        });
                    } else if ("1".equals(detailModel.getItemType())) {
                        lbhTsOrderLogisticsBrief.setProductImage(detailModel.getItemType(), R.drawable.image_cart2_extend, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showImageSwitcherDialog();
                            }
                        });
                    } else {
                        // The local variable shadows the field; for "mptm" or "lyHwg" items with a
                        // supplier code, that code replaces the page's vendorCode when building
                        // the image URL.
                        String vendorCode = this.vendorCode;
                        if (!TextUtils.isEmpty(detailModel.getSupplierCode()) && ("mptm".equals(detailModel.getItemType()) || "lyHwg".equals(detailModel.getItemType()))) {
                            vendorCode = detailModel.getSupplierCode();
                        }
                        String imageUrl = TSCommonUtil.getUrl(vendorCode, detailModel.getPartNumber());
                        lbhTsOrderLogisticsBrief.setProductImage(imageUrl, defaultResId, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showImageSwitcherDialog();
                            }
                        });
                    }

                    // Status and order id come from the package and the logistics model, not from
                    // the Intent extras.
                    lbhTsOrderLogisticsBrief.setProductStatusAndOrderId(logisticsPkgInfo.getPkgStatus(), logisticDetailModel.getOrderId());

                    //物流公司和单号
                    if (!TextUtils.isEmpty(logisticsPkgInfo.getExpCompName())) {
                        // A send time takes precedence over the tracking number in the carrier
                        // line. Only the tracking number variant gets click and long-click
                        // handlers that copy it to the clipboard; the other variants pass null
                        // listeners.
                        if (!TextUtils.isEmpty(logisticsPkgInfo.getSendTime())) {
                            lbhTsOrderLogisticsBrief.setProductLogistics(logisticsPkgInfo.getExpCompName() + getString(R.string.maohao_china) + logisticsPkgInfo.getSendTime(), null, null);
                        } else if (!TextUtils.isEmpty(logisticsPkgInfo.getExpNo())) {
                            lbhTsOrderLogisticsBrief.setProductLogistics(logisticsPkgInfo.getExpCompName() + getString(R.string.maohao_china) + logisticsPkgInfo.getExpNo(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsTools.setClickEvent("775002030");
                                    StatisticsTools.setSPMClick("775", "002", "775002030", null, null);
                                    OrderCommUtils.copyClipboard(LogisticsDetailNewInfo2Activity.this, logisticsPkgInfo.getExpNo());
                                }
                            }, new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    StatisticsTools.setClickEvent("775002030");
                                    StatisticsTools.setSPMClick("775", "002", "775002030", null, null);
                                    OrderCommUtils.copyClipboard(LogisticsDetailNewInfo2Activity.this, logisticsPkgInfo.getExpNo());
                                    return false;
                                }
                            });
                        } else {
                            lbhTsOrderLogisticsBrief.setProductLogistics(logisticsPkgInfo.getExpCompName(), null, null);
                        }
                    } else {
                        lbhTsOrderLogisticsBrief.setProductLogistics(null, null, null);
                    }
                    // The carrier phone is set in all cases, including when the carrier name is
                    // empty.
                    lbhTsOrderLogisticsBrief.setProductLogisticsPhone(logisticsPkgInfo.getExpCompPhone());
                }
            }
        }
    }

    /**
     * The header gets the button list only when it has at least one entry; a tapped position is
     * passed to btnClick, which indexes the same list.
     */
    private void showBottomBtn() {
        if (logisticDetailModel.getPkg() != null) {
            List<CommBtnModel> btnList = logisticDetailModel.getPkg().getBtnList();
            if (btnList != null && btnList.size() > 0) {
                lbhTsOrderLogisticsBrief.setProductBtnList(btnList, new LogisticsBriefHeadView.OnRecyclerItemListener() {
                    @Override
                    public void onItemClick(View v, int postion) {
                        btnClick(postion);
                    }
                });
            }
        }
    }

    /**
     * Every result is ignored once the activity is finishing, so no view or dialog work happens on
     * a closing page.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (isFinishing()) {
            return;
        }
        switch (task.getId()) {
            // The customer service screen opens even when the order detail request fails;
            // orderDetailModel then stays null, and initCustomerServiceView fills only the fields
            // it can get without it.
            case ORDER_DETAIL_TASK:
                if (result.isSuccess()) {
                    orderDetailModel = (OrderDetailModel) result.getData();
                }
                initCustomerServiceView();
                break;
            case LOGISTICS_DETAIL_ID:
                // The logistics task is collected by the custom log manager before the view is
                // updated, for both success and failure.
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                updateView(result);
                break;
            case URGE_SN_SEND_TASK://催单
                urgeSnSendResult(result);
                break;
            case ORDER_NOTIFY_DETAIL_TASK://订单提醒
                querySnSendResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * 有奖调研入口
     */
    private void updateAwardResearch() {

        // Without a questionnaire URL the survey icon is hidden; otherwise placement is done in a
        // posted Runnable, which runs from the view's message queue after the current layout pass.
        if (!TextUtils.isEmpty(logisticDetailModel.getQuestionnaireUrl())) {
            IvAwardResearch.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) IvAwardResearch.getLayoutParams();
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;

                    // Puts the icon flush with the right edge: on a 1080px wide screen with a
                    // 150px wide icon, the left margin is 930.
                    int leftMargin = screenWidth - layoutParams.width;

                    /**
                     * 获取可见区域顶部后计算可用高度
                     */
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // Available height is the screen height minus the visible frame top, the icon
                    // height, a fixed 80px and the header height; for 1920, 60, 150 and 144 that
                    // is 1486, and two thirds of it gives a top margin of 990.
                    int viewHeight = screenHeight - r.top - layoutParams.height - 80 - getHeaderTitleHeight();
                    layoutParams.leftMargin = leftMargin;
                    layoutParams.topMargin = viewHeight * 2 / 3;
                    IvAwardResearch.setLayoutParams(layoutParams);
                    IvAwardResearch.setVisibility(View.VISIBLE);

                    // The click handler opens the questionnaire URL read from the model at click
                    // time, not at the time the icon was placed.
                    showFlowIcon(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsTools.setClickEvent("775011001");
                            StatisticsTools.setSPMClick("775", "011", "775011001", null, null);
                            BaseModule.homeBtnForward(LogisticsDetailNewInfo2Activity.this, logisticDetailModel.getQuestionnaireUrl());
                        }
                    });

                }
            });


        } else {
            IvAwardResearch.setVisibility(View.GONE);
        }

    }

    /**
     * The header title height is passed as the top limit for the draggable icon.
     */
    private void showFlowIcon(View.OnClickListener onClickListener) {
        int statusBarHeight = getHeaderTitleHeight();
        EbuyFlowIcon.setFollowing(IvAwardResearch, true, onClickListener, statusBarHeight);
    }

    /**
     * More than one box opens the grid dialog of boxes; otherwise the item list, if not empty,
     * opens the image switch dialog. Nothing opens without a package.
     */
    private void showImageSwitcherDialog() {
        LogisticsPkgInfo logisticsPkgInfo = logisticDetailModel.getPkg();
        if (logisticsPkgInfo != null) {
            List<LogisticsPkgBoxInfo> boxInfoList = logisticsPkgInfo.getBoxList();
            if (boxInfoList != null && boxInfoList.size() > 1) {
                new LogisticsPkgGridDialog(this, vendorCode, boxInfoList, pageInfoTaskFlag).show();
            } else {
                List<DeliveryDetailModel> itemList = logisticsPkgInfo.getItemList();
                if (itemList != null && itemList.size() > 0) {

                    StatisticsTools.setClickEvent("775002019");

                    new LogisticsImageSwitchDialog(this, itemList, vendorCode, omsOrderId, pageInfoTaskFlag).show();
                }
            }
        }
    }

    /**
     * 底部按钮点击
     */
    private void btnClick(int type) {
        // The position from the header's button list indexes back into the package's button list,
        // so both must still be the same list.
        CommBtnModel commBtnModel = logisticDetailModel.getPkg().getBtnList().get(type);
        // Adds 100 to the parsed btnType to choose the action; "1" becomes 101 (order detail), "2"
        // 102 (rating), "3" 103 (help centre) and "4" 104 (reminder). Any other value does
        // nothing.
        switch (TSCommonUtil.parserInt(commBtnModel.getBtnType()) + 100) {//btnType
            //查看详情
            case 101:
                queryOrderDetail();
                break;
            //评价
            case 102:
                logisticsEvaluate(commBtnModel);
                break;
            case 103:
                //帮助中心
                StatisticsTools.setClickEvent("775010001");
                StatisticsTools.setSPMClick("775", "010", "775010001", null, null);
                BaseModule.homeBtnForward(this, OrderCommUtils.getLogisticsHelpUrl());
                break;
            //催单
            case 104:
                querySnSendTask();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the network before sending the reminder query; offline, only a toast is shown and no
     * task runs.
     */
    private void querySnSendTask() {
        StatisticsTools.setSPMClick("776", "038", "776038035", null, null);
        if (isNetworkAvailable()) {
            QuerySnSendTask task = new QuerySnSendTask("com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity", this, logisticDetailModel.getOrderId(), logisticDetailModel.getVendorCode());
            task.setOmsItemId(logisticDetailModel.getOmsItemId());
            task.setId(ORDER_NOTIFY_DETAIL_TASK);
            executeNetTask(task);
        } else {
            displayToast(R.string.act_myebuy_content_voice_no_network);
        }
    }

    /**
     * Handles the reminder query. On success the popupType decides the next step; every path that
     * ends in a reminder calls urgeSnSendTask with the server's isOvertime value.
     */
    private void querySnSendResult(SuningNetResult result) {
        if (result.isSuccess()) {
            final SnSendInfoModel snSendInfoModel = (SnSendInfoModel) result.getData();
            // Type "01" with a non-empty reason list opens a dialog whose chosen urgeIndex is sent
            // with the reminder.
            if ("01".equals(snSendInfoModel.getPopupType()) && snSendInfoModel.getReason() != null && !snSendInfoModel.getReason().isEmpty()) {
                new OrderSendTipsDialog(this, snSendInfoModel, new OrderSendTipsDialog.SubmitListener() {
                    @Override
                    public void onUrgeIndex(String urgeIndex) {
                        urgeSnSendTask(snSendInfoModel.getIsOvertime(), urgeIndex);
                    }
                }, "02").show();
            } else if ("02".equals(snSendInfoModel.getPopupType()) && !TextUtils.isEmpty(snSendInfoModel.getTips())) {
                // Types "02" to "04" need their text or URL to be non-empty; if it is empty, the
                // case falls through to the final else and sends the reminder directly.
                displayToast(snSendInfoModel.getTips());
            } else if ("03".equals(snSendInfoModel.getPopupType()) && !TextUtils.isEmpty(snSendInfoModel.getSendDetailUrl())) {
                BaseModule.homeBtnForward(this, snSendInfoModel.getSendDetailUrl());
            } else if ("04".equals(snSendInfoModel.getPopupType()) && !TextUtils.isEmpty(snSendInfoModel.getTips())) {
                OrderCommUtils.displayDialog(this, "", snSendInfoModel.getTips(), getString(R.string.coupon_btn_close), null, getString(R.string.order_item_notify_send), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urgeSnSendTask(snSendInfoModel.getIsOvertime(), "");
                    }
                });
            } else {
                urgeSnSendTask(snSendInfoModel.getIsOvertime(), "");
            }
        } else {
            // A failed query still sends a reminder, with "03" as isOvertime and an empty
            // urgeIndex.
            urgeSnSendTask("03", "");
        }
    }

    /**
     * Sends the reminder using the order id, vendor code and item id from the logistics model, so
     * the model must already be loaded.
     */
    private void urgeSnSendTask(String isOvertime, String urgeIndex) {
        UrgeSnSendTask task = new UrgeSnSendTask("com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity", this, logisticDetailModel.getOrderId(), logisticDetailModel.getVendorCode(), isOvertime, urgeIndex);
        task.setOmsItemId(logisticDetailModel.getOmsItemId());
        task.setId(URGE_SN_SEND_TASK);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    /**
     * Handles the reminder result: "03" with a URL opens it, "04" with tips asks before sending
     * another reminder, and any other type shows the tips as a toast.
     */
    private void urgeSnSendResult(SuningNetResult result) {
        if (result.isSuccess()) {
            final SnSendInfoModel snSendInfoModel = (SnSendInfoModel) result.getData();
            if ("03".equals(snSendInfoModel.getPopupType()) && !TextUtils.isEmpty(snSendInfoModel.getSendDetailUrl())) {
                BaseModule.homeBtnForward(this, snSendInfoModel.getSendDetailUrl());
            } else if ("04".equals(snSendInfoModel.getPopupType()) && !TextUtils.isEmpty(snSendInfoModel.getTips())) {
                OrderCommUtils.displayDialog(this, "", snSendInfoModel.getTips(), getString(R.string.coupon_btn_close), null, getString(R.string.order_item_notify_send), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urgeSnSendTask(snSendInfoModel.getIsOvertime(), "");
                    }
                });
            } else {
                // The toast is shown even when the tips text is empty.
                displayToast(snSendInfoModel.getTips());
            }
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    /**
     * A rating button with an empty URL does nothing, and no click is logged.
     */
    private void logisticsEvaluate(CommBtnModel btnModel) {
        if (!TextUtils.isEmpty(btnModel.getBtnUrl())) {
            StatisticsTools.setClickEvent("775002008");
            StatisticsTools.setSPMClick("775", "002", "775002008", null, null);
            BaseModule.homeBtnForward(this, btnModel.getBtnUrl());
        }
    }

    /**
     * Handles the close icon, which only logs a click, and the product icon, which opens the same
     * image dialog as the header image.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_close) {
            StatisticsTools.setClickEvent("775002004");
            StatisticsTools.setSPMClick("775", "002", "775002004", null, null);
        } else if (id == R.id.image_product_icon) {
            //查看图片
            showImageSwitcherDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Order details are fetched only once; later taps reuse the stored model and open customer
     * service straight away.
     */
    private void queryOrderDetail() {
        StatisticsTools.setClickEvent("775008001");
        StatisticsTools.setSPMClick("775", "008", "775008001", null, null);
        // On the first tap, customer service opens from onNetResult only after the order detail
        // task returns.
        if (orderDetailModel == null) {
            OrderDetailNewTask task = new OrderDetailNewTask("com.mivaro.mobile.ebuy.transaction.order.myorder.logistics.LogisticsDetailNewInfoActivity", this);
            task.setParams(orderId, omsOrderId, vendorCode);
            task.setId(ORDER_DETAIL_TASK);
            task.setLoadingType(1);
            executeNetTask(task);
        } else {
            initCustomerServiceView();
        }
    }

    /**
     * Builds the customer service launch parameters from the Intent keys, the logistics model and,
     * when it is loaded, the order detail model.
     */
    private void initCustomerServiceView() {
        InformationParam informationParam = new InformationParam();
        // isShopVendor is true for any vendorCode other than the fixed ten-zero string, including
        // a null vendorCode.
        informationParam.isShopVendor = !"0000000000".equals(vendorCode);
        informationParam.vendorCode = vendorCode;
        informationParam.supplierCode = vendorCode;
        informationParam.source = CustomerServiceLauncher.DEFAULT_SOURCE;

        informationParam.orderId = orderId;
        informationParam.vendorName = logisticDetailModel.getVendorName();
        informationParam.channelId = "";

        String onlineServiceId = "";
        String sxFlag = "0";
        // Both service ids are read only when order details exist; the order detail id, when it is
        // non-empty, replaces the logistics one.
        if (orderDetailModel != null) {
            if (!TextUtils.isEmpty(logisticDetailModel.getOnlineServiceId())) {
                onlineServiceId = logisticDetailModel.getOnlineServiceId();
            }
            if (!TextUtils.isEmpty(orderDetailModel.getOnlineServiceId())) {
                onlineServiceId = orderDetailModel.getOnlineServiceId();
            }
            VendorFlagModel vendorFlagModel = orderDetailModel.getVendorFlag();
            if (vendorFlagModel != null) {
                sxFlag = vendorFlagModel.getSxFlag();
            }

            OrderDetailPayInfoModel payInfoModel = orderDetailModel.getPayInfo();
            if (payInfoModel != null) {
                informationParam.orderAmount = payInfoModel.getOrderAmt();
            }
            informationParam.orderTime = orderDetailModel.getSubmitTime();
            informationParam.orderStatus = orderDetailModel.getTransStatus();
            informationParam.cityName = orderDetailModel.getCityName();
            informationParam.productImageUrl = orderDetailModel.getProductImgUrl();
        }
        informationParam.onlineServiceId = onlineServiceId;

        // The logistics chat appears only for vendorType "2" with sxFlag not "1"; without order
        // details sxFlag stays "0", so the vendor type alone decides.
        boolean isLogQuery = "2".equals(logisticDetailModel.getVendorType()) && !"1".equals(sxFlag);
        informationParam.showLogisticsChat = isLogQuery;
        informationParam.productName = logisticDetailModel.getProductNameForCustom();
        informationParam.productCode = logisticDetailModel.getProductCodeForCustom();
        informationParam.displayFlag = "02";
        informationParam.serviceBusiness = getServiceBusiness();//客服业务
        CustomerServiceLauncher.startCustomerService(LogisticsDetailNewInfo2Activity.this, informationParam);
    }

    /**
     * Chooses a business code by precedence: a vendor flag that needs showing (overseas "01", mptm
     * "02", else "08"), then football detail "04", then vendorType "0", "1" or "2" as "05" to
     * "07", then the card check below. Without order details it returns "10000".
     */
    private String getServiceBusiness() {
        if (orderDetailModel != null) {
            String businessIden = "10000";//其他业务
            List<VendorProductModel> items = orderDetailModel.getItemList();
            VendorFlagModel flagModel = orderDetailModel.getVendorFlag();
            if (flagModel != null && flagModel.needShow()) {
                businessIden = "1".equals(flagModel.getHwgFlag()) ? "01" : "1".equals(flagModel.getMptmFlag())
                        ? "02" : "08";
            } else if (!TextUtils.isEmpty(orderDetailModel.getFootballDetail()))
                businessIden = "04";
            else if ("0".equals(orderDetailModel.getVendorType()))
                businessIden = "05";
            else if ("1".equals(orderDetailModel.getVendorType()))
                businessIden = "06";
            else if ("2".equals(orderDetailModel.getVendorType()))
                businessIden = "07";
            else {
                //全部商品都是PPTV卡时为消费卡单
                if (items != null && items.size() > 0) {
                    // Counts the items whose item flag has the card flag "1"; the order is a card
                    // order ("03") only when every item counts, for example 3 flagged out of 3.
                    int pptvNum = 0;
                    for (VendorProductModel item : items) {
                        if (item.getItemFlag() != null && "1".equals(item.getItemFlag().getPptvCardFlag())) {
                            pptvNum += 1;
                        }
                    }
                    if (items.size() == pptvNum) {
                        businessIden = "03";//消费卡单
                    }
                }
            }
            return businessIden;
        }
        // This path and an unmatched order both give "10000".
        return "10000";
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Extends the base page statistics with fixed layer values for this page.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3(getString(R.string.layer3_null_null));
        statisticsData.setLayer4(getString(R.string.page_check_logistics_new_point));
        return statisticsData;
    }

    /**
     * Reloads the logistics data only for the rating request that returns RESULT_OK with isSuccess
     * true; a returned false shows an error toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果评价成功，重新请求物流信息
        if (requestCode == ACTION_START_EVALUATE && resultCode == Activity.RESULT_OK) {
            boolean success = data.getBooleanExtra("isSuccess", false);
            if (success) {
                initData();
            } else {
                displayToast(R.string.logisitc_detail_delivery_error);
            }
        }
    }

    /**
     * 获取地图可视高度
     */
    public int getMapVisibleHeight() {
        // The default visible map height is 310dp. Status codes 1 to 3 give 387dp, or 318dp with a
        // courier phone; status 4 gives 387dp, or 357dp with a phone; 7 gives 387dp and 8 gives
        // 318dp. A status of 4 with a phone, for example, returns dip2px of 357.
        int height = DimenUtils.dip2px(LogisticsDetailNewInfo2Activity.this, 310);
        if (logisticDetailModel != null && logisticDetailModel.getPkg() != null) {
            switch (TSCommonUtil.parserInt(logisticDetailModel.getPkg().getPkgStatusCode())) {
                case 1:
                case 2:
                case 3:
                    height = DimenUtils.dip2px(LogisticsDetailNewInfo2Activity.this, 387);
                    if (!TextUtils.isEmpty(logisticDetailModel.getCourierPhone())) {
                        height = DimenUtils.dip2px(LogisticsDetailNewInfo2Activity.this, 318);
                    }
                    break;
                case 4:
                    height = DimenUtils.dip2px(LogisticsDetailNewInfo2Activity.this, 387);
                    if (!TextUtils.isEmpty(logisticDetailModel.getCourierPhone())) {
                        height = DimenUtils.dip2px(LogisticsDetailNewInfo2Activity.this, 357);
                    }
                    break;
                case 7:
                    height = DimenUtils.dip2px(LogisticsDetailNewInfo2Activity.this, 387);
                    break;
                case 8:
                    height = DimenUtils.dip2px(LogisticsDetailNewInfo2Activity.this, 318);
                    break;
                default:
                    break;
            }
        }
        return height;
    }


}
