/*
 * Shows the details of one order whose id arrives in the "order_detail_id" intent extra, fetching
 * them through OrderDetailPresenter (after a login if needed) and filling the address, status,
 * item, invoice, vendor-message and payment views when the presenter calls back
 * onGetOrderDetailSuccess. A successful load also starts a share red-packet request and a
 * server-time request; the time answer drives the bottom view's group countdown. The bottom view
 * calls back into toPay, toGroupAndShare, cancelOrder and getMemberNum. Paying first goes through
 * a presenter check whose JSON result either picks a payment route or reloads the order. Fields
 * such as mOrderDetailBean, actId, groupId, orderPayType, amount, payStyle and endTime are shared
 * by these callbacks and are cleared by reFreshOrderData before a reload.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.ShareRedPacketTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.PingouAdvertiseDialog;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.CancelOrDelOrderTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.bean.OrderDetailInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.presenter.OrderDetailPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.view.IOrderDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.OrderDetailBottomView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyItemBottomView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyItemHeadView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyItemPaymentInfoView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyItemReciptView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyItemView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyAddressView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyOrderStatusView;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.util.PayUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.PageStaticUtils;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.view.PinFlowViewHelper;
import com.mivaro.mobile.pinbuy.display.pinbuy.view.PinMultiItemView;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Implements IOrderDetailView so the presenter and the bottom view can call back into it, and
 * OnClickListener for the item, check and head clicks.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, IOrderDetailView {
    private PinBuyAddressView addressView;
    private PinBuyOrderStatusView orderStatusView;
    private PinBuyItemView pinBuyItemView;
    private LinearLayout llBusinessMsg;
    private PinBuyItemReciptView reciptView;
    private PinBuyItemPaymentInfoView paymentInfoView;
    private TextView tvCustomMsg;
    private TextView tvPayPrice;
    private OrderDetailBottomView orderDetailBottomView;

    /**
     * Group activity id from the loaded order; the item click does nothing until it is non-empty.
     */
    String actId;
    private String groupId;
    /**
     * Recomputed on every load from the vendor code; it picks the item header label and blocks the
     * shop-page route in onClick.
     */
    private boolean isSuningSelf = false;
    OrderDetailPresenter orderDetailPresenter;
    OrderDetailInfoBean.DataBean mOrderDetailBean;
    Context mContext;
    /**
     * Group end time in milliseconds, used for the countdown.
     */
    private long endTime;

    private PinMultiItemView multiView;

    /**
     * orderId comes from the intent and is sent with every request; actType decides payStyle and
     * which goods page the item click opens.
     */
    String orderId, actType;

    /**
     * Pay price of the loaded order, used only by the over-deduct payment route.
     */
    private double amount;
    /**
     * Pay type from the loaded order; "13" sends toCheckSecondPay to the Alipay route.
     */
    private String orderPayType;
    /**
     * Payment style passed to PayUtils: 4 when actType is "6", otherwise 1.
     */
    private int payStyle = 1;

    private FrameLayout layoutFlowIcon;
    private PinFlowViewHelper mFlowView;
    /**
     * Set by getRedPacket; the floating icon's click shows a dialog only once this is non-null.
     */
    AdsLanjie mShareRedPocketAds;
    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    SuningDialogFragment dialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // init, which configures those views.
        setContentView(R.layout.activity_pingou_order_detail, true);
        setSatelliteMenuVisible(false);
        initView();
        init();
    }

    private void init() {
        mContext = this;
        // Clears the shared flag that getStatisticsTitle reads, so this page reports the base
        // title unless the flag is set again.
        PageStaticUtils.getInstance().isGotoEbuy = false;
        setHeaderTitle(getString(R.string.activity_order_text_1));
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_detail_id");
        }

        // Non-null placeholder until the first successful load replaces it; reFreshOrderData sets
        // it back to null.
        mOrderDetailBean = new OrderDetailInfoBean.DataBean();

        orderDetailBottomView.setIDetailView(this);
        addressView.setPageFrom(4097);
        addressView.setIvArrowRightVisibility(View.GONE);

        orderDetailPresenter = new OrderDetailPresenter(this, this);
        // Without an order id no request is made and the loading view is never shown.
        if (!TextUtils.isEmpty(orderId)) {
            getOrderData();
        }

    }

    private void initView() {
        addressView = findViewById(R.id.view_pin_address);
        orderStatusView = findViewById(R.id.view_pin_status);
        pinBuyItemView = findViewById(R.id.view_pin_item);
        llBusinessMsg = findViewById(R.id.ll_business_msg);
        reciptView = findViewById(R.id.view_pin_recipt);
        paymentInfoView = findViewById(R.id.view_pin_payment_info);
        tvCustomMsg = findViewById(R.id.tv_custome_msg);
        tvPayPrice = findViewById(R.id.tv_pay_price);
        orderDetailBottomView = findViewById(R.id.view_order_bottom);
        multiView = findViewById(R.id.pin_multi_view);
        multiView.setVisibility(View.GONE);
        // Item clicks land in the view_pin_item case of onClick.
        pinBuyItemView.setOnClickListener(this);

        layoutFlowIcon = findViewById(R.id.pin_home_flow_icon_red);
        // Runs during onCreate and uses lp.width and lp.height as pixel sizes, so the layout needs
        // fixed dimensions for the icon.
        relocateFlowIconPos();
        mFlowView = new PinFlowViewHelper();
    }

    /**
     * Places the floating red-packet icon at the right edge, three quarters down the visible area.
     */
    private void relocateFlowIconPos() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutFlowIcon.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int screenWith = dm.widthPixels;
        final int screenHeight = dm.heightPixels;
        // Right-aligns the icon: with a 1080-pixel-wide screen and a 120-pixel icon the left
        // margin is 960.
        int leftMargin = screenWith - lp.width;
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Visible height minus status area, icon height and an 80-pixel gap; with height 1920,
        // rect.top 60 and icon 120 this gives 1660, and three quarters of it is a top margin of
        // 1245.
        int position = screenHeight - rect.top - lp.height - 80;
        lp.leftMargin = leftMargin;
        lp.topMargin = position * 3 / 4;
        layoutFlowIcon.setLayoutParams(lp);
    }

    final void showRedPocket() {
        final int screenWidth = getDeviceInfoService().getScreenWidth(this);
        // Scales 50 units of a 720-wide design to the real width, e.g. 75 pixels on a 1080-pixel
        // screen, and passes it to setFollowing.
        int tabHeight = screenWidth * 50 / 720;
        SuningLog.e("---------->", "tabHeight = " + tabHeight);
        mFlowView.setFollowing(layoutFlowIcon, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before the ad data arrives, or after it was null, do nothing.
                if (null != mShareRedPocketAds) {
                    PingouAdvertiseDialog adDialog = new PingouAdvertiseDialog(OrderDetailActivity.this);
                    adDialog.setData(mShareRedPocketAds);
                    SuningLog.i("TAG", "" + mShareRedPocketAds);
                    adDialog.fromGroupOrOrder("1");
                    adDialog.setIsFromRedPocket(true);
                    adDialog.show();
                }
            }
        }, tabHeight);
        layoutFlowIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results arrive in string extras; a value of "1" from either channel records the
        // same share click statistics.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                String wx_share_result = data.getStringExtra("wx_share_result");
                String qq_share_result = data.getStringExtra("qq_share_result");
                if ("1".equals(wx_share_result) || "1".equals(qq_share_result)) {
                    StatisticsTools.setClickEvent("871302002");
                    PinStatisticsUtil.setSPMClickForNormal("875", "302", "871302002");
                }
            }
        }
    }

    private void getRedPacket(String orderId) {
        // Only null is skipped; an empty id is still sent to the task.
        if (null == orderId) return;
        ShareRedPacketTask mShareRedPacketTask = new ShareRedPacketTask(orderId, "1", "0");
        mShareRedPacketTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (null != result && result.isSuccess()) {
                    mShareRedPocketAds = (AdsLanjie) result.getData();
                    if (null != mShareRedPocketAds) {
                        // The icon appears only when the ad carries both an image URL and a target
                        // URL, so a partial ad leaves it hidden.
                        if (!TextUtils.isEmpty(mShareRedPocketAds.getImgUrl()) && !TextUtils.isEmpty(mShareRedPocketAds.getTargetUrl())) {
                            OrderDetailActivity.this.showRedPocket();
                        }
                    }
                }
            }
        });
        mShareRedPacketTask.execute();
    }

    private void getOrderData() {
        showLoadingView();
        // Both branches end in the same presenter request, so the result always comes back through
        // onGetOrderDetailSuccess.
        if (getUserService().isLogin()) {
            orderDetailPresenter.requestOrderDetail(orderId);
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (LoginListener.SUCCESS == result) {
                        orderDetailPresenter.requestOrderDetail(orderId);
                    }
                }
            });
        }
    }

    private void reFreshOrderData() {
        // Clears state from the previous load so a pay or cancel started while the reload is in
        // flight does not use a stale group id or pay type; with mOrderDetailBean null,
        // toCheckSecondPay returns early until new data arrives.
        isSuningSelf = false;
        actId = groupId = null;
        endTime = 0;
        mOrderDetailBean = null;

        orderPayType = null;
        getOrderData();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onGetOrderDetailSuccess(OrderDetailInfoBean orderDetailBean) {
        hideLoadingView();
        // On an empty response the loading view is hidden but the views keep whatever they showed
        // before.
        if (null == orderDetailBean || orderDetailBean.getData() == null) {
            return;
        }
        mOrderDetailBean = orderDetailBean.getData();
        actId = mOrderDetailBean.getActId();
        groupId = mOrderDetailBean.getGroupId();
        amount = mOrderDetailBean.getPayPrice();
        orderPayType = mOrderDetailBean.orderPayType;
        int orderStatus = mOrderDetailBean.getOrderStatus();
        String groupStatus = mOrderDetailBean.getGroupStatus();
        addressView.setAddressDetail();
        actType = mOrderDetailBean.getActType();

        // Only actType "6" switches to payment style 4; every other value, including null, resets
        // it to 1.
        if ("6".equals(actType)) {
            payStyle = 4;
        } else {
            payStyle = 1;
        }

        addressView.updateInfo(mOrderDetailBean.getConsignee(), mOrderDetailBean.getPhonenum(), mOrderDetailBean.getAddress());

        orderStatusView.setOrderStatusAndGroupStatus(orderStatus, groupStatus, mOrderDetailBean.getActType());

        orderDetailBottomView.setOrderStatusAndGroupStatus(orderStatus, groupStatus, actType);
        // Must be computed before setDataForPinbuyItemView, which reads the field to choose the
        // header label.
        isSuningSelf = isSuningSelf(mOrderDetailBean.getVendorCode());
        setDataForPinbuyItemView(mOrderDetailBean);
        // The invoice row is only shown for the listed origins and only when an invoice title exists
        String origin = mOrderDetailBean.getOrigin();
        if ("1".equals(origin) ||
                "2".equals(origin) ||
                "3".equals(origin) ||
                "4".equals(origin) ||
                GoodsDetailUtils.getInstance().isIndGoods(origin)) {
            reciptView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mOrderDetailBean.getInvoiceTitle())) {
                reciptView.setReciptInfo(mOrderDetailBean.getInvoiceTitle());
                reciptView.setVisibility(View.VISIBLE);
            } else {
                reciptView.setVisibility(View.GONE);
            }
        } else {
            reciptView.setVisibility(View.GONE);
        }

        // Same vendor-code test as isSuningSelf; running after setDataForPinbuyItemView, this
        // header info is the last one set, and the vendor message row shows only for other vendors
        // with a non-empty customer message.
        if (TextUtils.isEmpty(mOrderDetailBean.getVendorCode()) || "0000000000".equals(mOrderDetailBean.getVendorCode())) {
            isSuningSelf = true;
            pinBuyItemView.setPinBuyItemHeadViewInfo(getString(R.string.activity_text_1), mOrderDetailBean.getGroupStatus(), mOrderDetailBean
                    .getOrderStatus(), mOrderDetailBean.getGroupStatusDesc(), mOrderDetailBean.getOrderStatusDesc());
            llBusinessMsg.setVisibility(View.GONE);
        } else {
            isSuningSelf = false;
            pinBuyItemView.setPinBuyItemHeadViewInfo(mOrderDetailBean.getVendorName(), mOrderDetailBean.getGroupStatus(), mOrderDetailBean
                    .getOrderStatus(), mOrderDetailBean.getGroupStatusDesc(), mOrderDetailBean.getOrderStatusDesc());
            if (TextUtils.isEmpty(mOrderDetailBean.getCustomerMsg())) {
                llBusinessMsg.setVisibility(View.GONE);
            } else {
                llBusinessMsg.setVisibility(View.VISIBLE);
                tvCustomMsg.setText(TextUtils.isEmpty(mOrderDetailBean.getCustomerMsg()) ? "" : mOrderDetailBean.getCustomerMsg());
            }
        }

        // These two origins hide the vendor message row even when a message exists; the same
        // origins also block the head click in onClick.
        if ("3".equals(origin) || "4".equals(origin)) {
            llBusinessMsg.setVisibility(View.GONE);
        }

        // Prices go in as String.valueOf of the raw numbers, so 12.5 appears as "12.5" here, while
        // the pay price label below is formatted to two decimals as "12.50".
        paymentInfoView.setData(mOrderDetailBean.getB2cOrderId(), orderPayType, mOrderDetailBean.getCreateTime(), String.valueOf(mOrderDetailBean.getTotalPrice()), String.valueOf
                (mOrderDetailBean.getCouponPrice()), String.valueOf(mOrderDetailBean.getPayPrice()));
        tvPayPrice.setText(getString(R.string.global_yuan) + String.format("%.2f", mOrderDetailBean.getPayPrice()));

        // The red-packet request is keyed by the B2C order id, not by the intent's orderId.
        getRedPacket(mOrderDetailBean.getB2cOrderId());

        // The end time is parsed in the device's default time zone; if parsing fails, endTime
        // keeps its earlier value and no server-time request is made, so no countdown starts.
        try {
            SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date result = formator.parse(mOrderDetailBean.getGroupEndTime());
            endTime = result.getTime();
            // The server clock is used instead of the device clock; its answer arrives in
            // showCurrSysTime, which needs endTime set just above.
            orderDetailPresenter.getCurrSysTime();
        } catch (Exception e) {
            Log.e("pingou", "SimpleDateFormat error");
        }
    }

    @SuppressLint("DefaultLocale")
    private void setDataForPinbuyItemView(OrderDetailInfoBean.DataBean orderDetailBean) {
        // The header label is a string resource when isSuningSelf is set, otherwise the vendor
        // name; 4097 is the same page value given to the address view.
        PinBuyItemHeadView.DataForPinBuyItemHeadView headData = new PinBuyItemHeadView.DataForPinBuyItemHeadView("", isSuningSelf ? getResources().getString
                (R.string.activity_text_1) : orderDetailBean.getVendorName(), orderDetailBean.getGroupStatus(), orderDetailBean.getOrderStatus(),
                orderDetailBean.getGroupStatusDesc(),
                orderDetailBean.getOrderStatusDesc(), 4097, isSuningSelf);
        headData.setOrigin(orderDetailBean.getOrigin());
        PinBuyItemBottomView.DataForPinbuyItemBottomView bottomData = new PinBuyItemBottomView.DataForPinbuyItemBottomView(4097,
                orderDetailBean.getOrderStatus(), orderDetailBean.getGroupStatus(), orderDetailBean.getGroupId(), isSuningSelf);
        // Quantity is passed as text and the unit price is formatted to two decimals, e.g. 9.9
        // becomes "9.90".
        PinBuyItemView.DataForPinBuyItemView data = new PinBuyItemView.DataForPinBuyItemView(String.valueOf(orderDetailBean.getCmmdtyQty()),
                orderDetailBean.getGroupMemberNum(), orderDetailBean.getCmmdtyName(), String.format("%.2f", orderDetailBean.getPrice()), orderDetailBean
                .getCmmdtyCode(), orderDetailBean.getVendorCode(),
                bottomData, headData, isSuningSelf, 4097);
        pinBuyItemView.setData(data);
    }

    /**
     * Updates the isSuningSelf field as a side effect as well as returning it.
     */
    private boolean isSuningSelf(String VendorCode) {
        // An empty or all-zero vendor code marks a self-operated item
        if (TextUtils.isEmpty(VendorCode) || "0000000000".equals(VendorCode)) {
            isSuningSelf = true;
        } else {
            isSuningSelf = false;
        }
        return isSuningSelf;
    }

    @Override
    public void showCurrSysTime(Long currTime) {
        // For example, an end time of 1,000,000 ms and a server time of 940,000 ms leave a 60,000
        // ms countdown; a group already past its end time counts down from 0.
        long timeLong = endTime - currTime;
        if (timeLong < 0) {
            timeLong = 0;
        }

        if (orderDetailBottomView != null) {
            orderDetailBottomView.startCountDown(timeLong);
        }
    }

    @Override
    public void toPay() {
        // Shows loading until the presenter answers in toCheckSecondPay, which hides it and
        // chooses what to do.
        if (getUserService().isLogin()) {
            showLoadingView();
            orderDetailPresenter.checkSecondPay(orderId);
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (LoginListener.SUCCESS == result) {
                        showLoadingView();
                        orderDetailPresenter.checkSecondPay(orderId);
                    }
                }
            });
        }
    }

    @Override
    public void toGroupAndShare() {
        Intent intent = new Intent();
        intent.setClass(this, GroupDetailActivity.class);
        intent.putExtra("groupId", groupId);
        // The extra is the string "true", not a boolean.
        intent.putExtra("needshowshare", "true");
        startActivity(intent);
    }

    @Override
    public void cancelOrder() {

        // The click statistics are recorded when the dialog opens, whether or not the user then
        // confirms.
        StatisticsTools.setClickEvent("871301001");
        PinStatisticsUtil.setSPMClickForNormal("875", "301", "871301001");

        // The left button only dismisses; the right button sends the cancel request, returns the
        // order id to the caller and closes this page.
        dialogFragment = new CustomDialog.Builder()
                .setTitle(null)
                .setMessage(getResources().getString(R.string.order_cancel_or_del_text4))
                .setLeftButton(getResources().getString(R.string.order_cancel_or_del_text2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFragment.dismiss();
                    }
                })
                .setRightButton(getResources().getString(R.string.order_cancel_or_del_text3), R.color.white, R.color.color_ff6600, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is started and the page finishes right away without waiting
                        // for the response, whose toast uses mContext.
                        cancelOrderRequest();

                        // Return the cancelled order id to the caller
                        Intent intent = new Intent();
                        intent.putExtra("orderId", orderId);
                        OrderDetailActivity.this.setResult(RESULT_OK, intent);
                        OrderDetailActivity.this.finish();
                    }
                }).setCancelable(true).create();
        // mContext is this activity, so the cast gives this activity's fragment manager; state
        // loss is allowed so showing works even after state was saved.
        dialogFragment.showAllowingStateLoss(((Activity) mContext).getFragmentManager(), dialogFragment.getName());

    }

    @Override
    public int getMemberNum() {
        // Reads the group quota from the loaded bean for the bottom view.
        return mOrderDetailBean.getGroupQuota();
    }

    final void cancelOrderRequest() {
        CancelOrDelOrderTask cancelTask = new CancelOrDelOrderTask();
        // Sends the order id together with the group id of the last load.
        cancelTask.setParams(orderId, groupId, "1");
        SuningLog.i("TAGG", "orderId = " + orderId + " groupId = " + groupId);
        cancelTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

                if (result.isSuccess()) {
                    SuningToaster.showMessage(mContext, getResources().getString(R.string.order_cancel_or_del_text7));
                } else {
                    SuningToaster.showMessage(mContext, getResources().getString(R.string.order_cancel_or_del_text8));
                }
            }
        });
        cancelTask.execute();
    }


    @Override
    public void toCheckSecondPay(JSONObject resultJson) {
        hideLoadingView();
        // optString gives an empty string for a missing field, so a response without a code falls
        // through to the final branch.
        String code = resultJson.optString("code");
        String msg = resultJson.optString("msg");
        if ("1".equals(code)) {
            // A null bean here means a reload is in flight or no order has loaded, so no payment
            // page is opened.
            if (mOrderDetailBean == null) {
                return;
            }
            if ("13".equals(orderPayType)) {
                PayUtils.toAliPay(this, orderId, groupId, payStyle);
            } else {
                // Goods of the origins accepted by isHWGGoods or isIndGoods use the plain EPP
                // route, and all others use the over-deduct route that also takes the amount.
                if (GoodsDetailUtils.getInstance().isHWGGoods(mOrderDetailBean.getOrigin())
                        || GoodsDetailUtils.getInstance().isIndGoods(mOrderDetailBean.getOrigin())) {
                    PayUtils.toPaymentForEpp(this, orderId, groupId, payStyle, false);
                } else {
                    PayUtils.toPaymentForEppOverDiduct(this, orderId, groupId, amount, payStyle, false);
                }
            }
        } // These codes mean the order state changed, so the order is reloaded
        else if (("3002".equals(code) ||
                "4003".equals(code) ||
                "4004".equals(code) ||
                "5007".equals(code))) {
            // The reload runs first and the server message is shown with its code, e.g.
            // "msg(3002)".
            reFreshOrderData();

            displayToast(msg + "(" + code + ")");
        } else if ("4005".equals(code)) {
            // The message may carry a prefix separated by "|"
            if (msg.contains("|")) {
                // The split uses an escaped pipe because split takes a regex; "A|B" shows as
                // "B(4005)".
                String[] strings = msg.split("\\|");
                displayToast(strings[1] + "(" + code + ")");
            } else {
                displayToast(msg + "(" + code + ")");
            }

        } else {
            displayToast(msg + "(" + code + ")");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_pin_item:
                // actId is set only by a successful load, so clicks before that do nothing.
                if (actId != null && !actId.isEmpty()) {

                    StatisticsTools.setClickEvent("162403");
                    PinStatisticsUtil.setSPMClickForProd("875", "24", "162403", "prd", mOrderDetailBean.getCmmdtyCode());


                    new PinGouProductConfigTask(this).getPgProductConfig(new PinGouProductConfigTask
                            .IPgProductConfig() {
                        @Override
                        public void onResult(String configState) {

                            // actType "6" opens the pin gou goods page with only actId; other
                            // types open the goods detail page with the config state, commodity
                            // code, vendor code and origin.
                            if ("6".equals(actType)) {
                                ShowSysMgr.startToPinGouGoodsDetail(mContext, actId, getString(R.string.pin_statistic_goods_detail_2nd_from_order_detail));

                            } else {
                                String cmmdtyCode = mOrderDetailBean.getCmmdtyCode();
                                String venderCode = mOrderDetailBean.getVendorCode();
                                ShowSysMgr.startToGoodsDetailPage(mContext, actId, configState, cmmdtyCode, venderCode, null, getString(R.string
                                        .pin_statistic_goods_detail_2nd_from_order_detail), mOrderDetailBean.getOrigin());
                            }
                        }
                    });
                }
                break;
            case R.id.tv_for_check:
                if (groupId != null && !groupId.isEmpty()) {

                    StatisticsTools.setClickEvent("162405");
                    PinStatisticsUtil.setSPMClickForNormal("875", "24", "162405");

                    Intent intent = new Intent();
                    intent.setClass(this, GroupDetailActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("key_groupdetail_sencondary_page_source", this.getString(R.string.pin_statistic_group_detail_2nd_from_order_detail));
                    startActivity(intent);
                }
                break;
            case R.id.ll_head:
                // The head click is ignored before a load, for origins "3" and "4", when there is
                // no vendor code, and when isSuningSelf is set.
                if (mOrderDetailBean == null) {
                    return;
                }
                if ("3".equals(mOrderDetailBean.getOrigin()) || "4".equals(mOrderDetailBean.getOrigin())) {
                    return;
                }

                if (mOrderDetailBean.getVendorCode() == null) {
                    return;
                }

                if (isSuningSelf) {
                    return;
                }

                StatisticsTools.setClickEvent("162404");
                PinStatisticsUtil.setSPMClickForNormal("875", "24", "162404");

                // Open the vendor's shop page
                PageRouterUtils.getInstance().route(0, 1115, mOrderDetailBean.getVendorCode());
                break;
        }
    }


    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base data and overwrites only layers 1, 3 and 4.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(getString(R.string.pin_statistic_order_detail));

        return statisticsData;
    }

    @Override
    public String getStatisticsTitle() {
        String title = null;
        // When the shared flag is set, the title is built from a format string with the ad id,
        // categories and the shared actId, product and shop codes; otherwise the base title is
        // used.
        if (PageStaticUtils.getInstance().isGotoEbuy) {
            title = String.format(mContext.getString(R.string.staistics_source_second), SystemUtils.getAdId(mContext), mContext.getResources().getString(R
                    .string.statistics_first_source1), mContext.getResources().getString(R.string.statistics_first_source2), SystemUtils.getCate(mContext) +
                    SystemUtils.getCate3(), mContext.getString(R.string.statistics_ebuygoodsdetail_to_shopcart), PageStaticUtils.getInstance()
                    .actId, PageStaticUtils.getInstance().productCode, PageStaticUtils.getInstance().shopCode);
        } else {
            title = super.getStatisticsTitle();
        }

        return title;
    }

    @Override
    protected void onMessageUpdate(MessageEvent event) {
        // Any message event hides the unread mark, whatever the event carries.
        View unReadView = findViewById(R.id.tv_action_mark);
        if (unReadView != null) {
            unReadView.setVisibility(View.INVISIBLE);
        }
    }
}
