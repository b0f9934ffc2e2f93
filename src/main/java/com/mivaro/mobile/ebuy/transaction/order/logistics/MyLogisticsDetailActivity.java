/*
 * Shows the delivery tracking page for an order: a strip of product thumbnails above a logistics
 * detail panel, plus a cart badge, a delay notice, a draggable bonus button and a floating coupon
 * entry. onCreate builds the views, and once the user is logged in, initData reads whichever order
 * model the intent carries and requestDeliveryData picks a request by order kind. Every task
 * result comes back through one listener that routes it by task id. A successful logistics result
 * is stored, may trigger a courier lookup first, and is then rendered by showLogistics into
 * tabContainer. Tapping a thumbnail goes through MyHandler, which either filters the CShop data
 * already loaded or runs requestDeliveryData again for the new product code.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.app.Activity;
import android.graphics.Rect;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.EbuyFlowIcon;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.MyLogisticsDetailLayout;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.CourierInfoReturnModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyLogisticsDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.CLogistcsDetailTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.CourierInfoTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.LogisticsPrizeTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.SNLogisticsDetailTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyShopOrder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyStoreOrderItem;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.weex.utils.ParamsUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyLogisticsDetailActivity extends SuningBaseActivity {

    /**
     * Ids set on each network task so LogisticsResultListener can route its result;
     * SHOW_LOGISTICS_DETAIL_WITH_PRODUCT_ID is instead the what of the Handler message sent on a
     * thumbnail tap. SN requests and store requests share SN_LOGISTICS_DETAIL_TASK_ID, so both end
     * in disposeLogisticsResult.
     */
    private static final int SN_LOGISTICS_DETAIL_TASK_ID = 5000;
    private static final int C_LOGISTICS_DETAIL_TASK_ID = 5001;
    private static final int SHOW_LOGISTICS_DETAIL_WITH_PRODUCT_ID = 5002;
    private static final int COURIER_INFO_TASK_ID = 5003;
    private static final int LOGISTICS_PRIZE_TASK_ID = 5004;
    private static final int QUERY_COUPON_CENTER_TASK_ID = 5005;

    /**
     * Filled by requestDeliveryData, partly through getOrderItemId, and handed to the
     * MyLogisticsDetailLayout constructor in showLogistics; paths that never set them, such as the
     * store-list branch, leave them null.
     */
    private String orderId;
    private String orderItemId;
    /**
     * Set only as a side effect of getOrderItemId on a match, or from the first product when no
     * item id was found.
     */
    private String logisticsOmsItemId;
    private String logisticsOmsId;
    /**
     * Code of the product whose logistics are shown. It is null on the first pass for order
     * models, which makes getOrderItemId return null so the first product is used; MyHandler
     * overwrites it with the tapped thumbnail's tag before loading again, and the intent-only
     * branch reads it from extras.
     */
    private String productCode;
    private String singleSupplierCode;
    /**
     * Product codes given to the panel's recommendation block through updateRecommend; each branch
     * of requestDeliveryData rebuilds it.
     */
    private List<String> codelist;
    /**
     * Becomes true after the first successful logistics result while isCShop is set; from then on
     * thumbnail taps filter the loaded data in MyHandler instead of sending a new request.
     */
    private boolean requestedCShop = false;
    /**
     * Chosen by requestDeliveryData; when either flag is set, initTab skips the courier lookup and
     * renders at once.
     */
    private boolean isCShop = false;
    private boolean isStore = false;
    /**
     * Created on the main thread with the activity, so tap messages are handled on a later pass of
     * the main loop rather than inside the click callback.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Result of the courier lookup; stays null when no lookup ran or it failed, and is passed into
     * the panel as is.
     */
    private CourierInfoReturnModel courierInfo;
    /**
     * First delivery entry that names a delivery person, found by getDeliveryMan; only set on the
     * path that is neither CShop nor store, and handed to the panel in showTab.
     */
    private MyDeliveryInfoModel deliveryMan;

    //苏宁物流数据
    private MyLogisticsDetailModel mLogisticsDetail;
    /**
     * Replaced on every showLogistics call; showTab clears tabContainer first so only the newest
     * panel is attached.
     */
    private MyLogisticsDetailLayout mLogisticsDetailLayout;

    // UI
    private HorizontalScrollView mLayoutProductScroll;
    private LinearLayout layoutProductContainer;
    private TextView viewShopcartNum;
    private LinearLayout mLayoutLogisticsDelay;
    private TextView mViewLogisticsDelayTxt;
    private ImageView mBtnLogisticsDelayClose;
    private LinearLayout mLayoutLogisticsContent;
    private ImageView mBtnLogisticsPrize;
    private FrameLayout tabContainer;
    private ImageView imageCouponCenter;

    //传入的OrderModel
    private MyShopOrder mShopOrder;
    /**
     * Order models from the intent. showProductList and requestDeliveryData test them in the same
     * order (shop order, order detail, non-empty store list, reserve detail) and use only the
     * first one present, so the thumbnails and the request come from the same source.
     */
    private MyOrderDetail mOrderDetail;
    private MyReserveOrderDetail mReserveOrderDetail;
    private List<MyStoreOrderItem> storeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the login check so the views exist whether initActivity runs now or later
        // from loginListener; showProductList and every result handler write into them.
        initProductView(); // 注意：要先调用
        // Without a session nothing is loaded here; the data path starts from loginListener
        // instead.
        if (isLogin()) {
            initActivity();
        } else {
            gotoLogin(loginListener);
        }

    }

    @Override
    protected void onCreateHeader(HeaderBuilder headerBuilder) {
        // The count view kept from this header action is what updateShopcartNum writes; a tap on
        // the whole action opens the cart through shopListener.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_always_buy_shoppingcart, null);
        viewShopcartNum = (TextView) view.findViewById(R.id.tv_goodsdetail_goods_num_shopcart);
        view.setOnClickListener(shopListener);
        headerBuilder.addActionView(view);
        super.onCreateHeader(headerBuilder);
    }

    private View.OnClickListener shopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TransactionIntent.toShopcartActivity(MyLogisticsDetailActivity.this);
        }
    };

    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginResult(int result) {
            // Init is re-run once the user is logged in; otherwise the page is closed.
            if (isLogin()) {
                initActivity();
            } else {
                finish();
            }
        }
    };

    /**
     * 更新购物车购物数量
     */
    private void updateShopcartNum() {
        // Reads the count from the shop_cart service: 0 hides the badge, 1 to 99 show the number
        // and anything larger shows 99+, so 150 reads 99+. If the service is missing the badge is
        // left as it was. Runs from onResume and whenever the panel's recommendations change.
        int goodsNum = 0;
        TransactionService mCartService = (TransactionService) getService("shop_cart");
        if (null != mCartService) {
            goodsNum = mCartService.getCartNum();
            if (goodsNum > 0) {//商品数量不为0显示数量
                viewShopcartNum.setVisibility(View.VISIBLE);
                if (goodsNum > 99) {
                    viewShopcartNum.setText(String.valueOf("99+"));
                } else {
                    viewShopcartNum.setText(String.valueOf(goodsNum));
                }
            } else {//商品数量为0隐藏标识
                viewShopcartNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        // The badge refresh below runs on every return to the page, so cart changes made elsewhere
        // are picked up.
        super.onResume();
        // 更新购物车商品数量
        updateShopcartNum();
    }

    /**
     * initData must run first: it reads the order models and, in the intent-only branch,
     * productCode and singleSupplierCode, which showProductList then uses to build the thumbnails.
     * The logistics request is therefore already sent before the thumbnails exist.
     */
    private void initActivity() {
        //初始化数据
        initData();
        //商品列表初始化
        showProductList();
    }

    /**
     * 初始化接收的数据
     */
    private void initData() {
        // Each extra may be absent, leaving its field null; later steps use whichever model is
        // present.
        mShopOrder = (MyShopOrder) getIntent().getParcelableExtra("shopOrder");
        mOrderDetail = getIntent().getParcelableExtra("orderDetail");
        mReserveOrderDetail = getIntent().getParcelableExtra("reserveOrderDetail");
        storeList = getIntent().getParcelableArrayListExtra("storeOrder");
        requestDeliveryData();
    }

    /**
     * Hands the coupon image, the click handler and the header height to
     * EbuyFlowIcon.setFollowing; it is only called from the positioning step in updateCouponImage,
     * after the image has loaded.
     */
    private void showFlowIcon(View.OnClickListener listener) {
        int headerTitleHeight = getHeaderTitleHeight();
        EbuyFlowIcon.setFollowing(imageCouponCenter, true, listener, headerTitleHeight);
    }

    private void initProductView() {
        setContentView(R.layout.activity_logistics_detail2, true);
        setHeaderTitle(getString(R.string.push_msg_select_deliverset_tv));

        // Kept in fields because the product strip, the detail tab, the delay hint and both
        // floating buttons are all updated later from asynchronous results.
        mLayoutProductScroll = (HorizontalScrollView) findViewById(R.id.view_product_scroll);
        layoutProductContainer = (LinearLayout) findViewById(R.id.layout_logistics_product);
        tabContainer = (FrameLayout) findViewById(R.id.layout_tab);
        mLayoutLogisticsContent = (LinearLayout) findViewById(R.id.layout_logistics_detail);
        mLayoutLogisticsDelay = (LinearLayout) findViewById(R.id.layout_logistics_delivery_delay);

        // 配送延期提示
        mViewLogisticsDelayTxt = (TextView) findViewById(R.id.view_logistics_delivery_delay_txt);
        mBtnLogisticsDelayClose = (ImageView) findViewById(R.id.view_logistics_delivery_delay_close);

        //红包活动
        mBtnLogisticsPrize = (ImageView) findViewById(R.id.btn_logistics_prize);
        imageCouponCenter = (ImageView) findViewById(R.id.image_coupon_center);
    }

    /**
     * 初始化上方的商品列表,放入LinearLayout容器,末尾添加tag--skuid
     */
    private void showProductList() {
        // Builds one framed thumbnail per product: a LinearLayout whose background and padding
        // form the border around a full-size ImageView. The first frame starts selected, and the
        // horizontal strip is hidden when there is at most one product, so a single product shows
        // no strip.
        if (null != mShopOrder) {
            List<MyProductOrder> productList = mShopOrder.getQueryLogisticsOrder();
            int size = productList.size();
            if (size <= 1) {
                mLayoutProductScroll.setVisibility(View.GONE);
            } else {
                mLayoutProductScroll.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < size; i++) {
                MyProductOrder product = productList.get(i);
                LinearLayout layout = new LinearLayout(this);
                ImageView view = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.pub_color_one));
                view.setLayoutParams(lp);
                layout.addView(view);
                selectView(layout, i == 0);
                // mOnClickListener reads this tag back and sends it to MyHandler as the product to
                // show.
                layout.setTag(R.string.order_logistics_tag_product_id, product.getProductCode());
                layoutProductContainer.addView(layout);
                // An empty supplier code is replaced by the constant code before the image URL is
                // built.
                String supplierCode = mShopOrder.getsuppliercode();
                if (TextUtils.isEmpty(mShopOrder.getsuppliercode())) {
                    supplierCode = "0000000000";
                }
                String url = buildProductUrl(product.getProductCode(), supplierCode);
                Meteor.with(this).loadImage(url, view, R.drawable.default_backgroud);
                layout.setOnClickListener(mOnClickListener);
            }
        } else if (null != mOrderDetail) {
            List<MyProductOrderDetail> productList = mOrderDetail.getQueryLogisticsProduct();
            int size = productList.size();
            if (size <= 1) {
                mLayoutProductScroll.setVisibility(View.GONE);
            } else {
                mLayoutProductScroll.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < size; i++) {
                MyProductOrderDetail product = productList.get(i);
                LinearLayout layout = new LinearLayout(this);
                ImageView view = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.pub_color_one));
                view.setLayoutParams(lp);
                layout.addView(view);
                selectView(layout, i == 0);
                layout.setTag(R.string.order_logistics_tag_product_id, product.getProductCode());
                layoutProductContainer.addView(layout);
                String supplierCode = mOrderDetail.getSupplierCode();
                if (TextUtils.isEmpty(mOrderDetail.getSupplierCode())) {
                    supplierCode = "0000000000";
                }
                String url = buildProductUrl(product.getProductCode(), supplierCode);
                Meteor.with(this).loadImage(url, view, R.drawable.default_backgroud);
                layout.setOnClickListener(mOnClickListener);
            }
        } else if (storeList != null && storeList.size() > 0) {
            int size = storeList.size();
            if (size <= 1) {
                mLayoutProductScroll.setVisibility(View.GONE);
            } else {
                mLayoutProductScroll.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < size; i++) {
                LinearLayout layout = new LinearLayout(this);
                ImageView view = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.pub_color_one));
                view.setLayoutParams(lp);
                layout.addView(view);
                selectView(layout, i == 0);
                MyStoreOrderItem item = storeList.get(i);
                layout.setTag(R.string.order_logistics_tag_product_id, item.getCommodityCode());
                layoutProductContainer.addView(layout);
                String supplierCode = item.getSupplierCode();
                if (TextUtils.isEmpty(item.getSupplierCode())) {
                    supplierCode = "0000000000";
                }
                String url = buildProductUrl(item.getCommodityCode(), supplierCode);
                Meteor.with(this).loadImage(url, view, R.drawable.default_backgroud);
                layout.setOnClickListener(mOnClickListener);
            }

        } else if (null != mReserveOrderDetail) {
            List<MyProductOrderDetail> productList = mReserveOrderDetail.getQueryLogisticsProduct();
            int size = productList.size();
            if (size <= 1) {
                mLayoutProductScroll.setVisibility(View.GONE);
            } else {
                mLayoutProductScroll.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < size; i++) {
                MyProductOrderDetail product = productList.get(i);
                LinearLayout layout = new LinearLayout(this);
                ImageView view = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.pub_color_one));
                view.setLayoutParams(lp);
                layout.addView(view);
                selectView(layout, i == 0);
                layout.setTag(R.string.order_logistics_tag_product_id, product.getProductCode());
                layoutProductContainer.addView(layout);
                String supplierCode = mReserveOrderDetail.getSupplierCode();
                if (TextUtils.isEmpty(mReserveOrderDetail.getSupplierCode())) {
                    supplierCode = "0000000000";
                }
                String url = buildProductUrl(product.getProductCode(), supplierCode);
                Meteor.with(this).loadImage(url, view, R.drawable.default_backgroud);
                layout.setOnClickListener(mOnClickListener);
            }
        } else {
            // No order model: one thumbnail for the product code that requestDeliveryData read
            // from the intent, which is why initData must run first. This frame gets no click
            // listener, so it cannot be reselected.
            mLayoutProductScroll.setVisibility(View.GONE);
            LinearLayout layout = new LinearLayout(this);
            ImageView view = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.pub_color_one));
            view.setLayoutParams(lp);
            layout.setTag(R.string.order_logistics_tag_product_id, productCode);
            layout.addView(view);
            selectView(layout, true);
            layoutProductContainer.addView(layout);
            if (TextUtils.isEmpty(singleSupplierCode)) {
                singleSupplierCode = "0000000000";
            }
            String url = buildProductUrl(productCode, singleSupplierCode);
            Meteor.with(this).loadImage(url, view, R.drawable.default_backgroud);
        }
    }

    /**
     * An empty code gives an empty URL. Otherwise the size argument is 160 when TSCommonUtil
     * reports the high quality setting and 100 when it does not.
     */
    private String buildProductUrl(String skuId, String sugId) {
        SuningLog.i("cax", "==cax==productCode====" + skuId);
        String imageUrl = "";
        if (!TextUtils.isEmpty(skuId)) {
            if (TSCommonUtil.isGetHighQuality()) {
                imageUrl = ImageUrlBuilder.buildImgMoreURI(skuId, sugId, 1, 160);
            } else {
                imageUrl = ImageUrlBuilder.buildImgMoreURI(skuId, sugId, 1, 100);
            }
        }
        return imageUrl;
    }

    /**
     * 设置商品的选中状态
     */
    private void selectView(View parent, boolean hasKeyEvent) {
        // Frame size scales with screen width against a 720 px base: width 1080 gives 1080*120/720
        // = 180 px unselected and 1080*140/720 = 210 px selected, and width 1000 truncates to 166
        // and 194. Selected frames get the orange background with 4 px padding, others the plain
        // color with 1 px, so the border thickens. The boolean stored in the selected tag is what
        // mOnClickListener checks.
        int size;
        int lpSize;
        int width = getScreenWidth();
        size = width * 120 / 720;
        lpSize = width * 140 / 720;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        if (hasKeyEvent) {
            parent.setBackgroundColor(ContextCompat.getColor(this, R.color.color_orange_ffc001));
            parent.setPadding(4, 4, 4, 4);
            lp.width = lpSize;
            lp.height = lpSize;
            lp.rightMargin = 12;
        } else {
            parent.setBackgroundColor(ContextCompat.getColor(this, R.color.pub_color_six));
            parent.setPadding(1, 1, 1, 1);
            lp.rightMargin = 12;
        }
        parent.setLayoutParams(lp);
        parent.setTag(R.string.order_logistics_tag_selected, hasKeyEvent);
    }

    /**
     * 苏宁物流有配送员时先查询配送员信息，否则直接展示物流
     */
    private void initTab() {
        // Called only after a non-null detail was stored. CShop and store orders render at once.
        // For other orders, if the first delivery group names a delivery person, rendering waits
        // for the courier lookup; disposeCourierInfoResult calls showLogistics on success and on
        // every failure except the login error code.
        if (isCShop || isStore) {
            showLogistics();
        } else {
            if (mLogisticsDetail.getmList().size() > 0) {
                deliveryMan = getDeliveryMan();
                if (deliveryMan != null) {
                    requestCourierInfo(deliveryMan.getDeliveryMan());
                } else {
                    showLogistics();
                }
            } else {
                showLogistics();
            }
        }
    }

    /**
     * Scans only the delivery info list of the first group and returns the first entry with a
     * non-empty name, or null when none has one; initTab checks that the group list is non-empty
     * before calling.
     */
    private MyDeliveryInfoModel getDeliveryMan() {
        MyDeliveryInfoModel deliveryInfo = null;
        for (MyDeliveryInfoModel model : ((MyDeliveryDetailModel) mLogisticsDetail.getmList().get(0)).getmDeliveryInfoList()) {
            if (!TextUtils.isEmpty(model.getDeliveryMan())) {
                deliveryInfo = model;
                break;
            }
        }
        return deliveryInfo;
    }

    /**
     * Taps on the frame that is already selected are ignored. Otherwise the tapped frame is
     * enlarged, every other frame is reset, and the product code from its tag goes to MyHandler,
     * which decides between filtering and loading again.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isSelected = (Boolean) v.getTag(R.string.order_logistics_tag_selected);
            if (!isSelected) {
                selectView(v, true);
                for (int i = 0; i < layoutProductContainer.getChildCount(); i++) {
                    View child = layoutProductContainer.getChildAt(i);
                    if (child != v) {
                        selectView(child, false);
                    }
                }
                Message message = myHandler.obtainMessage();
                message.obj = v.getTag(R.string.order_logistics_tag_product_id);
                message.what = SHOW_LOGISTICS_DETAIL_WITH_PRODUCT_ID;
                myHandler.sendMessage(message);
            }
        }
    };

    /**
     * The first delivery group decides the delay hint and the map button, which is shown only for
     * the exact string true. A fresh panel is built from the current ids, courier data and code
     * list. An empty or missing detail only shows a toast.
     */
    private void showLogistics() {
        if (mLogisticsDetail != null && mLogisticsDetail.getmList().size() > 0) {
            showLogisticsDeliverDelayHint();
            boolean showMap = "true".equals(((MyDeliveryDetailModel) mLogisticsDetail.getmList().get(0)).getShowMapFlag());
            mLogisticsDetailLayout = new MyLogisticsDetailLayout(this, mLogisticsDetail, orderId, orderItemId, logisticsOmsId, logisticsOmsItemId, courierInfo, isCShop, showMap);
            mLogisticsDetailLayout.updateRecommend(codelist);
            mLogisticsDetailLayout.setRecommendChangeListener(new MyLogisticsDetailLayout.RecommendChangeListener() {
                @Override
                public void onChange() {
                    updateShopcartNum();
                }
            });
            // A CShop panel is narrowed to the first thumbnail's product, which is the frame
            // selected when the strip is built.
            if (isCShop) {
                View view = layoutProductContainer.getChildAt(0);
                mLogisticsDetailLayout.updateDeliveryList((String) view.getTag(R.string.order_logistics_tag_product_id));
            }
            showTab(showMap);
        } else {
            displayToast(R.string.logistic_detail_empty);
        }
    }

    private void showTab(boolean showMap) {
        // Clearing first keeps a single panel in the container when logistics are rendered again
        // after a product switch; deliveryMan is still null here on the CShop and store paths.
        tabContainer.removeAllViews();
        mLogisticsDetailLayout.setDeliveryMan(deliveryMan);
        mLogisticsDetailLayout.setMapBtnVisible(showMap);
        tabContainer.addView(mLogisticsDetailLayout);
    }

    private void showLogisticsDeliverDelayHint() {

        // The risk tip of the first delivery group decides the hint; an empty tip hides the whole
        // hint bar.
        String txt = (((MyDeliveryDetailModel) mLogisticsDetail.getmList().get(0)).getLogisticRiskTip());

        if (TextUtils.isEmpty(txt)) {
            mLayoutLogisticsDelay.setVisibility(View.GONE);
        } else {
            mLayoutLogisticsDelay.setVisibility(View.VISIBLE);
            mViewLogisticsDelayTxt.setText(txt);
            // Closing does not hide the bar: the content below it is moved by LogisticsUpAnimation
            // from offset 0 to minus the bar's measured height over 400 ms.
            mBtnLogisticsDelayClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int delayHeight = mLayoutLogisticsDelay.getHeight();
                    final LogisticsUpAnimation animation = new LogisticsUpAnimation(mLayoutLogisticsContent, 0, -delayHeight);
                    animation.setDuration(400);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(animation);
                    mLayoutLogisticsContent.startAnimation(animation);
                }
            });
        }
    }

    /**
     * The loading view shown here is hidden in disposeCourierInfoResult, which receives the result
     * through COURIER_INFO_TASK_ID.
     */
    private void requestCourierInfo(String deliveryMan) {
        showLoadingView(false);
        CourierInfoTask task = new CourierInfoTask();
        task.setOnResultListener(logisticsResultListener);
        task.setId(COURIER_INFO_TASK_ID);
        task.setParams(orderId, deliveryMan);
        task.execute();
    }

    /**
     * Entry point for loading logistics, called from initData and again from MyHandler after a
     * thumbnail tap, each time with the current productCode. CShop orders are requested by order
     * id and supplier code; other orders look up the order item for productCode and fall back to
     * the first product when none is found. Every call also checks the coupon entry switch again.
     */
    private void requestDeliveryData() {
        if (isLogin()) {
            showLoadingView(false);
            if (null != mShopOrder) {
                codelist = mShopOrder.getProductCodeList();
                if (mShopOrder.getIsNormalCShop()) {
                    isCShop = true;
                    orderId = getIntent().getStringExtra("orderId");
                    String supplierCode = mShopOrder.getsuppliercode();
                    requestCShopLogistics(orderId, supplierCode);
                } else {
                    // On the first pass productCode is null, so getOrderItemId returns null and
                    // the block below takes the first product's item and oms ids. Example: with no
                    // selection and products A and B, A's ids are sent.
                    orderItemId = getOrderItemId(productCode);
                    if (TextUtils.isEmpty(orderItemId)) {
                        if (mShopOrder.getProductOrderList().size() > 0) {
                            orderItemId = mShopOrder.getProductOrderList().get(0).getOrderItemId();
                            logisticsOmsItemId = mShopOrder.getProductOrderList().get(0).getOmsOrderItemId();
                            logisticsOmsId = mShopOrder.getProductOrderList().get(0).getOmsOrderId();
                        }
                    }
                    // Shop orders take the order id from the intent extra, while the other models
                    // carry it themselves.
                    orderId = getIntent().getStringExtra("orderId");
                    requestSNLogistics(orderId, orderItemId, false);
                }
            } else if (null != mOrderDetail) {
                codelist = mOrderDetail.getProductCodeList();
                if (mOrderDetail.getIsNormalCShop()) {//是C店
                    isCShop = true;
                    orderId = mOrderDetail.getOrderId();
                    String supplierCode = mOrderDetail.getSupplierCode();
                    requestCShopLogistics(orderId, supplierCode);
                } else {//是苏宁物流
                    orderItemId = getOrderItemId(productCode);
                    if (TextUtils.isEmpty(orderItemId)) {
                        if (mOrderDetail.getProductList().size() > 0) {
                            orderItemId = mOrderDetail.getProductList().get(0).getOrderItemId();
                            logisticsOmsItemId = mOrderDetail.getProductList().get(0).getOmsOrderItemId();
                            logisticsOmsId = mOrderDetail.getProductList().get(0).getOmsOrderId();
                        }
                    }
                    orderId = mOrderDetail.getOrderId();
                    requestSNLogistics(orderId, orderItemId, false);
                }
            } else if (null != storeList && storeList.size() > 0) {
                // Store orders are requested by oms ids: the item whose commodity code equals
                // productCode, or the first item when nothing matches or nothing is selected yet.
                codelist = new ArrayList<String>();
                for (MyStoreOrderItem item : storeList) {
                    codelist.add(item.getCommodityCode());
                }
                isStore = true;
                MyStoreOrderItem storeOrder = getStoreOrder(productCode);
                if (storeOrder != null) {
                    requestStoreOrder(storeOrder);
                } else {
                    requestStoreOrder(storeList.get(0));
                }
            } else if (null != mReserveOrderDetail) {
                codelist = mReserveOrderDetail.getProductCodeList();
                if (mReserveOrderDetail.getIsNormalCShop()) {//是C店
                    isCShop = true;
                    orderId = mReserveOrderDetail.getOrderId();
                    String supplierCode = mReserveOrderDetail.getSupplierCode();
                    requestCShopLogistics(orderId, supplierCode);
                } else {//是苏宁物流
                    orderItemId = getOrderItemId(productCode);
                    if (TextUtils.isEmpty(orderItemId)) {
                        if (mReserveOrderDetail.getProductList().size() > 0) {
                            orderItemId = mReserveOrderDetail.getProductList().get(0).getOrderItemId();
                            logisticsOmsItemId = mReserveOrderDetail.getProductList().get(0).getOmsOrderItemId();
                            logisticsOmsId = mReserveOrderDetail.getProductList().get(0).getOmsOrderId();
                        }
                    }
                    orderId = mReserveOrderDetail.getOrderId();
                    requestSNLogistics(orderId, orderItemId, false);
                }

            } else {
                //没有传入订单model，根据intent参数请求物流
                productCode = getIntent().hasExtra("productCode") ? getIntent().getStringExtra("productCode") : "";
                // A missing productCode extra becomes an empty string, and the one-entry code list
                // then holds that empty code.
                codelist = new ArrayList<String>();
                codelist.add(productCode);
                singleSupplierCode = getIntent().hasExtra("supplierCode") ? getIntent().getStringExtra("supplierCode") : "";
                String shopType = getIntent().hasExtra("shopType") ? getIntent().getStringExtra("shopType") : "";
                // A non-empty supplierCode extra with shopType other than the string true marks a
                // CShop order. Otherwise the isStore extra chooses between the oms id pair and the
                // order id pair; missing extras give empty ids, and requestSNLogistics then only
                // hides the loading view.
                if (!TextUtils.isEmpty(singleSupplierCode) && !"true".equals(shopType)) {
                    isCShop = true;
                    orderId = getIntent().getStringExtra("orderId");
                    requestCShopLogistics(orderId, singleSupplierCode);
                } else {
                    isStore = getIntent().getBooleanExtra("isStore", false);
                    //门店订单使用oms单号请求
                    if (isStore) {
                        requestSNLogistics(getIntent().getStringExtra("omsOrderId"), getIntent().getStringExtra("omsOrderItemId"), isStore);

                    } else {
                        orderId = getIntent().getStringExtra("orderId");
                        orderItemId = getIntent().getStringExtra("orderItemId");
                        requestSNLogistics(orderId, orderItemId, isStore);
                    }
                }
            }
            //查询集卡专区入口 是否需要显示
            String v = CartConstants.getSwitchConfigValue("cpf5_switchname1");
            // A non-empty saved flag means the three values were stored earlier and are used
            // directly. Otherwise SwitchConfigTask fetches them and checkCouponResult saves them
            // for the next visit; a saved empty flag leads to another fetch.
            if (!TextUtils.isEmpty(v)) {
                String imgUrl = CartConstants.getSwitchConfigValue("cpf5_switchname2");
                String jumpUrl = CartConstants.getSwitchConfigValue("cpf5_switchname3");
                updateCouponImage(v, imgUrl, jumpUrl);
            } else {
                SwitchConfigTask configTask = new SwitchConfigTask("cpf_enter5_On");
                configTask.setId(QUERY_COUPON_CENTER_TASK_ID);
                configTask.setOnResultListener(logisticsResultListener);
                configTask.setLoadingType(0);
                configTask.execute();
            }
        } else {
            gotoLogin(loginListener);
        }
    }

    /**
     * Missing keys come back from optString as empty strings and are saved like that; with no data
     * object all three stay null and nothing is saved. In both cases updateCouponImage then hides
     * the entry unless flag, image URL and jump URL all qualify.
     */
    private void checkCouponResult(SuningNetResult result) {
        String flag = null, url = null, jumpUrl = null;
        JSONObject object = (JSONObject) result.getData();
        if (object != null) {
            flag = object.optString("switchname1");
            url = object.optString("switchname2");
            jumpUrl = object.optString("switchname3");
            SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(TransactionApplication.getApplication());
            switchConfigManager.putString("cpf5_switchname1", flag);
            switchConfigManager.putString("cpf5_switchname2", url);
            switchConfigManager.putString("cpf5_switchname3", jumpUrl);
            switchConfigManager.saveSwitchConfigPreference();
        }
        //根据开关数据更新集卡入口
        updateCouponImage(flag, url, jumpUrl);
    }

    /**
     * The entry is shown only when the image URL and jump URL are non-empty and the flag is 1 or
     * 2; any other combination hides it. Even then it becomes visible only after the load returns
     * a drawable or a bitmap.
     */
    private void updateCouponImage(final String flag, String url, final String jumpUrl) {
        if (!TextUtils.isEmpty(url) && ("1".equals(flag) || "2".equals(flag)) && !TextUtils.isEmpty(jumpUrl)) {
            Meteor.with(this).loadImage(url, imageCouponCenter, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (imageInfo.getDrawable() != null || imageInfo.getBitmap() != null) {
                        SuningLog.e(TAG, "bitmap use");
                        imageCouponCenter.setVisibility(View.VISIBLE);
                        // Posted to the view's queue, so the margins are set after this load
                        // callback has returned rather than inside it.
                        imageCouponCenter.post(new Runnable() {
                            @Override
                            public void run() {
                                //根据屏幕高度，替换图标位置
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageCouponCenter.getLayoutParams();
                                DisplayMetrics dm = MyLogisticsDetailActivity.this.getResources().getDisplayMetrics();
                                int screenWidth = dm.widthPixels;
                                int screenHeight = dm.heightPixels;
                                // Pins the icon to the right edge, two thirds of the way down the
                                // free height. Example: screen 1080 x 1920, icon 150 x 150,
                                // visible frame top 60 and header 130: left = 1080 - 150 = 930,
                                // top = 1920 - 60 - 150 - 80 - 130 = 1500, top margin = 1500 * 2 /
                                // 3 = 1000.
                                int left = screenWidth - layoutParams.width;
                                Rect rect = new Rect();
                                MyLogisticsDetailActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                                int top = screenHeight - rect.top - layoutParams.height - 80 - getHeaderTitleHeight();
                                layoutParams.leftMargin = left;
                                layoutParams.topMargin = top * 2 / 3;
                                imageCouponCenter.setLayoutParams(layoutParams);
                                showFlowIcon(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        StatisticsTools.setClickEvent("1221011");
                                        if ("1".equals(flag)) {
                                            // Flag "1" opens jumpUrl with the current time as a v
                                            // parameter, so each open gets a distinct URL. If the
                                            // weex page does not take it, the quan_32 page under
                                            // QUAN_SUNING_COM is opened instead. Flag "2" forwards
                                            // jumpUrl as it is.
                                            String targetUrl = jumpUrl + "?v=" + System.currentTimeMillis();
                                            if (!ParamsUtils.handleWeexIntent(MyLogisticsDetailActivity.this, new Intent(), targetUrl)) {
                                                String url = SuningUrl.QUAN_SUNING_COM + "quan_32.htm";
                                                BaseModule.homeBtnForward(MyLogisticsDetailActivity.this, url);
                                            }
                                        } else {
                                            BaseModule.homeBtnForward(MyLogisticsDetailActivity.this, null, jumpUrl);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        imageCouponCenter.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            imageCouponCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the item's oms order and item ids with the store flag set, under the same task id as
     * the other SN requests, so the result goes through disposeLogisticsResult.
     */
    private void requestStoreOrder(MyStoreOrderItem item) {
        String omsOrderId = item.getOmsOrderId();
        String omsItemId = item.getOmsOrderItemId();
        SNLogisticsDetailTask snLogisticsDetailTask = new SNLogisticsDetailTask();
        snLogisticsDetailTask.setId(SN_LOGISTICS_DETAIL_TASK_ID);
        snLogisticsDetailTask.setOnResultListener(logisticsResultListener);
        snLogisticsDetailTask.setParams(omsOrderId, omsItemId, true);
        snLogisticsDetailTask.execute();
    }

    /**
     * Holds the activity weakly, so a queued tap message does not keep a closed page in memory;
     * when the activity is gone the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MyLogisticsDetailActivity> myLogisticsDetailActivityWeakReference;

        public MyHandler(MyLogisticsDetailActivity activity) {
            myLogisticsDetailActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyLogisticsDetailActivity activity = myLogisticsDetailActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case SHOW_LOGISTICS_DETAIL_WITH_PRODUCT_ID:
                        // The tapped code is stored first because requestDeliveryData and
                        // updateDeliveryList both read it. Once CShop data has loaded, the panel
                        // is filtered locally by that code; before that, or for other orders, the
                        // whole load runs again for the new product.
                        activity.productCode = (String) msg.obj;
                        if (activity.requestedCShop) {
                            if (activity.mLogisticsDetail == null || activity.mLogisticsDetail.getmList() == null || activity.mLogisticsDetail.getmList().size() <= 0) {
                                activity.displayToast(R.string.logistic_detail_empty);
                            } else {
                                activity.mLogisticsDetailLayout.updateDeliveryList(activity.productCode);
                            }
                        } else {
                            activity.requestDeliveryData();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns null for an empty code or when no store item has that commodity code; the caller
     * then uses the first item.
     */
    private MyStoreOrderItem getStoreOrder(String productCode) {
        if (!TextUtils.isEmpty(productCode)) {
            for (MyStoreOrderItem item : storeList) {
                if (productCode.equals(item.getCommodityCode())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * On a match, returns that product's order item id and stores its oms ids in the fields as a
     * side effect. A null or empty code is returned unchanged, so the caller sees an empty value
     * and takes the first product. A non-empty code that matches nothing is itself returned and,
     * being non-empty, is then sent as the order item id.
     */
    private String getOrderItemId(String productCode) {
        String item = productCode;
        if (!TextUtils.isEmpty(productCode)) {
            if (null != mShopOrder) {
                for (MyProductOrder product : mShopOrder.getProductOrderList()) {
                    if (productCode.equals(product.getProductCode())) {
                        item = product.getOrderItemId();
                        logisticsOmsItemId = product.getOmsOrderItemId();
                        logisticsOmsId = product.getOmsOrderId();
                        return item;
                    }
                }
            } else if (null != mOrderDetail) {
                for (MyProductOrderDetail product : mOrderDetail.getProductList()) {
                    if (productCode.equals(product.getProductCode())) {
                        item = product.getOrderItemId();
                        logisticsOmsItemId = product.getOmsOrderItemId();
                        logisticsOmsId = product.getOmsOrderId();
                        return item;
                    }
                }
            } else if (null != mReserveOrderDetail) {
                for (MyProductOrderDetail product : mReserveOrderDetail.getProductList()) {
                    if (productCode.equals(product.getProductCode())) {
                        item = product.getOrderItemId();
                        logisticsOmsItemId = product.getOmsOrderItemId();
                        logisticsOmsId = product.getOmsOrderId();
                        return item;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty("")) {
            return "";
        }
        return item;
    }


    /**
     * One listener is shared by every task on this page; the id set on a task before execute is
     * what selects its handler.
     */
    private LogisticsResultListener logisticsResultListener = new LogisticsResultListener();

    private class LogisticsResultListener implements SuningNetTask.OnResultListener {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // Task ids not listed below are ignored.
            switch (task.getId()) {
                case SN_LOGISTICS_DETAIL_TASK_ID:
                case C_LOGISTICS_DETAIL_TASK_ID:
                    disposeLogisticsResult(result);
                    break;
                case COURIER_INFO_TASK_ID:
                    disposeCourierInfoResult(result);
                    break;
                case LOGISTICS_PRIZE_TASK_ID:
                    disposeLogisticsPrizeResult(result);
                    break;
                case QUERY_COUPON_CENTER_TASK_ID:
                    checkCouponResult(result);
                    break;
            }
        }
    }

    /**
     * Needs both order id and supplier code; with either one empty no request is made and only the
     * loading view is hidden, leaving the page without a panel or a toast.
     */
    private void requestCShopLogistics(String orderId, String supplierCode) {
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(supplierCode)) {
            CLogistcsDetailTask cLogistcsDetailTask = new CLogistcsDetailTask();
            cLogistcsDetailTask.setId(C_LOGISTICS_DETAIL_TASK_ID);
            cLogistcsDetailTask.setOnResultListener(logisticsResultListener);
            cLogistcsDetailTask.setParams(orderId, supplierCode);
            cLogistcsDetailTask.execute();
        } else {
            hideLoadingView();
        }
    }

    /**
     * Same rule for order id and item id; isFromStore goes to the task unchanged.
     */
    private void requestSNLogistics(String orderId, String orderItemId, boolean isFromStore) {
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(orderItemId)) {
            SNLogisticsDetailTask snLogisticsDetailTask = new SNLogisticsDetailTask();
            snLogisticsDetailTask.setParams(orderId, orderItemId, isFromStore);
            snLogisticsDetailTask.setId(SN_LOGISTICS_DETAIL_TASK_ID);
            snLogisticsDetailTask.setOnResultListener(logisticsResultListener);
            snLogisticsDetailTask.execute();
        } else {
            hideLoadingView();
        }
    }

    /**
     * 物流红包抽奖请求
     */
    private void requestPrizeData(String orderId) {
        // Receives the bonus activity id from the logistics result; an empty id means no prize
        // request, and the button is left untouched.
        if (!TextUtils.isEmpty(orderId)) {
            LogisticsPrizeTask task = new LogisticsPrizeTask();
            task.setOnResultListener(logisticsResultListener);
            task.setId(LOGISTICS_PRIZE_TASK_ID);
            task.setParams(orderId);
            task.execute();
        }
    }

    /**
     * Success shows the floating bonus button and makes it draggable through touchListener;
     * failure hides it. The result data itself is not read.
     */
    private void disposeLogisticsPrizeResult(SuningNetResult result) {
        if (result.isSuccess()) {
            mBtnLogisticsPrize.setVisibility(View.VISIBLE);
            mBtnLogisticsPrize.setOnTouchListener(touchListener);
            mBtnLogisticsPrize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            mBtnLogisticsPrize.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading view shown by requestCourierInfo. Error code 3 sends the user to login;
     * any other failure still renders logistics, only without courier details.
     */
    private void disposeCourierInfoResult(SuningNetResult result) {
        hideLoadingView();
        if (result.isSuccess()) {
            courierInfo = (CourierInfoReturnModel) result.getData();
            showLogistics();
        } else {
            if (3 == result.getErrorCode()) {
                gotoLogin(loginListener);
            } else {
                showLogistics();
            }
        }
    }

    /**
     * Only a success with data type 1 is taken as logistics data. requestedCShop is set before
     * rendering so later thumbnail taps filter locally, and the prize request then uses the bonus
     * activity id from the same result. Outcomes other than these and error code 3 only hide the
     * loading view.
     */
    private void disposeLogisticsResult(SuningNetResult result) {
        hideLoadingView();
        if (result.isSuccess() && 1 == result.getDataType()) {
            if (isCShop) {
                requestedCShop = true;
            }
            mLogisticsDetail = (MyLogisticsDetailModel) result.getData();
            if (mLogisticsDetail != null) {
                initTab();
                requestPrizeData(mLogisticsDetail.getBonusActId());
            } else {
                displayToast(R.string.logistic_detail_empty);
            }
        } else if (3 == result.getErrorCode()) {
            gotoLogin(loginListener);
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Drag state kept across events: the press point, the last pointer position and the
        // release point, all in raw screen pixels.
        int currentX = 0;
        int currentY = 0;
        int lastX = 0;
        int lastY = 0;
        int upX = 0;
        int upY = 0;

        // Screen and button sizes are read on the first touch and cached; a value of 0 means not
        // read yet.
        int mScreenWidth;
        int mScreenHeight;
        int mDisplayHeight;
        int mWidth;
        int mHeight;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (mScreenWidth == 0) {
                DisplayMetrics dm = v.getContext().getResources().getDisplayMetrics();
                mScreenWidth = dm.widthPixels;
                mScreenHeight = dm.heightPixels;
            }
            if (mWidth == 0) {
                mWidth = v.getWidth();
            }
            if (mHeight == 0) {
                mHeight = v.getHeight();
            }

            Rect rect = new Rect();
            ((Activity) v.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Height the button may move within: screen height minus the area above the visible
            // frame and the header, recomputed on every event.
            mDisplayHeight = mScreenHeight - rect.top - getHeaderTitleHeight();


            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    currentX = (int) event.getRawX();
                    currentY = (int) event.getRawY();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves the button by the pointer's change since the last event, then clamps
                    // each edge: left below 0 becomes 0 with right set to the width, right beyond
                    // the screen becomes the screen width, and top and bottom are held between 0
                    // and mDisplayHeight the same way. Example: width 100 and left -20 give left 0
                    // and right 100.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    int left = v.getLeft() + dx;
                    int right = v.getRight() + dx;
                    int top = v.getTop() + dy;
                    int bottom = v.getBottom() + dy;

                    if (left < 0) {
                        left = 0;
                        right = left + mWidth;
                    }

                    if (right > mScreenWidth) {
                        right = mScreenWidth;
                        left = right - mWidth;
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + mHeight;
                    }

                    if (bottom > mDisplayHeight) {
                        bottom = mDisplayHeight;
                        top = bottom - mHeight;
                    }

                    // The clamped position is applied as top and left margins on new wrap-content
                    // RelativeLayout params, which replace whatever params the button had before.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    v.setLayoutParams(layoutParams);

                    // 记录移动后的位置
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    break;
                case MotionEvent.ACTION_UP:

                    upX = (int) event.getRawX();
                    upY = (int) event.getRawY();

                    // A release less than 3 px from the press point on both axes counts as a tap
                    // and opens the bonus activity page. Other releases only end the drag.
                    if (Math.abs(upX - currentX) < 3 && Math.abs(upY - currentY) < 3) {
                        // Without a bonus activity id a tap does nothing; otherwise the page URL
                        // is built from that id under the act path.
                        if (!TextUtils.isEmpty(mLogisticsDetail.getBonusActId())) {
                            StatisticsTools.setClickEvent("1220918");//物流红包点击统计
                            BaseModule.homeBtnForward(MyLogisticsDetailActivity.this, SuningUrl.LUCKY_SUNING_COM + "act/1/" + mLogisticsDetail.getBonusActId() + ".html");
                        }
                    }

                    break;
            }

            // Returning false leaves every event unconsumed, so the view's own touch handling
            // still runs after this listener.
            return false;
        }
    };

    /**
     * Page name reported to statistics, read from the string resources.
     */
    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.logistic_query_detail_page_title);
    }
}
