/*
 * Shows one order's details and lets the user act on it. The order ids come from the launching
 * intent. Each onResume either fetches the order as task 1000 or first sends the user to log in. A
 * successful result is stored in orderModel and drawn, section by section, into views bound once
 * in initViews. Taps reach onClick, or one of four action buttons that dispatchButtonAction turns
 * into payment, receipt confirmation, review, cancel, logistics or URL routing. Each network task
 * carries a numeric id that onNetResult uses to call the matching handler. Flags set from activity
 * results decide whether the back key just closes the screen or returns to a reloaded order list.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.WebRouter;
import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.bean.community.OrderReviewDetailModel;
import com.mivaro.mobile.bean.community.OrderReviewInfoModel;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.util.DialogUtils;
import com.mivaro.mobile.ebuy.transaction.common.view.MyHeightListView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.InvoiceLogisticsDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.InvoiceLogisticsListActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.ConfirmCshopResult;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.ConfirmPackageModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.ConfirmProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.OrderDetailProductAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.OrderServiceAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.OrderMoreBtnsNewAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarrriageAmountDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CompanyPayView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CouponDiscountDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MultistageListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderDetailInvoiceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderHomeInfoView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MyOrderQRCodeDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CarriageModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CouponModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.DeliveryInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InvoiceModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InvoiceProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderProductItemModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderStatusTipModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderTipModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.PrepayModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.PriceModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ProductServiceModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReceiverModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.RefundModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ShopFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TreatyPhoneModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.OrderServiceInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.CancelOrderTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ConfirmCshopTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.GetOneEvaluatedContentTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderConfirmReceptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderDetailNewTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderNotifyDeliveryTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderNotifyInvoiceTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderStatusTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryBalanceCouponUseAbleTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryOrderReviewInfoTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.SendPptvCardMessageTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.online.service.util.SuningAppChecker;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Most click and result handlers below read orderModel without a null check, so they assume at
 * least one successful detail load. The view fields are null until initViews runs in onCreate.
 */
public class OrderDetailNewActivity extends SuningBaseActivity implements View.OnClickListener {
    static final String TAG = OrderDetailNewActivity.class.getSimpleName();
    /**
     * Number of action-button slots. It has to match the four buttons that initViews adds to
     * actionButtons, because renderActionButtons, onMoreButtonClick and showMoreButtonsPopup index
     * that list with it; a larger value would run past the list. When the order has more buttons
     * than this, the last slot becomes a "more" button that opens a popup.
     */
    private static int maxButtonCount = 4;
    private RelativeLayout userIdCardLayout;
    private MyHeightListView serviceListView;
    private TextView backCouponTipText;
    private RelativeLayout backCouponLayout;
    private ImageView shopIconImage;
    private TextView shopNameText;
    private TextView shopServiceText;
    /**
     * Package-private and filled by renderShopInfo with the order's item list and the whole model,
     * so the product list refreshes only when renderShopInfo runs.
     */
    OrderDetailProductAdapter productAdapter;
    private MultistageListView multistageListView;
    private TextView treatyPhoneNumText;
    private TextView treatyPhoneInfoText;
    private OrderHomeInfoView homeInfoView;
    private LinearLayout treatyPhoneLayout;
    private OrderDetailInvoiceView invoiceView;
    private TextView buyerMsgText;
    private LinearLayout buyerMsgLayout;
    private LinearLayout payInfoLayout;
    private LinearLayout orderTimeLayout;
    private TextView orderTimeText;
    private LinearLayout hopeTimeLayout;
    private TextView hopeTimeTipText;
    private TextView hopeReceiveTimeText;
    private TextView punctualTipText;
    private LinearLayout payMethodLayout;
    private TextView payTypeText;
    private LinearLayout productPriceLayout;
    private TextView productPriceText;
    private LinearLayout discountCouponLayout;
    private TextView discountCouponTipText;
    private TextView discountCouponText;
    private LinearLayout jnbtPriceLayout;
    private TextView jnbtPriceText;
    private LinearLayout taxPriceLayout;
    private TextView taxPriceText;
    private LinearLayout carriagePriceLayout;
    private TextView carriagePriceTipText;
    private TextView carriagePriceText;
    private LinearLayout actPriceLayout;
    private TextView actPriceText;
    private View expandEmptyView;
    /**
     * Holds btn_0 to btn_3 in that order. A slot's list index is therefore the same as the
     * position that onClick passes to onMoreButtonClick and the same as the index into the order's
     * button list.
     */
    private List<Button> actionButtons = new ArrayList<>();
    private RelativeLayout buttonLayout;
    private TextView pgTipText;
    private RelativeLayout contentLayout;
    /**
     * Null until the first successful task-1000 result, then replaced on every successful reload.
     * A failed reload leaves the previous model in place.
     */
    OrderDetailModel orderModel;
    /**
     * Set to true by onActivityResult for requestCode 2 with RESULT_OK. It is never cleared in
     * this class.
     */
    boolean orderChanged = false;
    /**
     * Set when request code 3 returns RESULT_OK and never cleared here. Like orderChanged, it
     * makes handleBackKey open the order list instead of just finishing.
     */
    private boolean orderReturned = false;
    /**
     * Gate checked by finish(). It is false until handleBackKey runs and then stays true for the
     * rest of this activity's life.
     */
    private boolean finishAllowed = false;
    /**
     * Assigned only when the receipt check returns exactly one package. showReceiptDialog reads
     * its oms item ids on the success path, so that path depends on this assignment having
     * happened earlier.
     */
    private MyOrderPackage orderPackage;
    /**
     * Read from the launching intent and sent as a parameter to the detail, cancel and
     * invoice-detail requests. Other requests use the ids from orderModel instead.
     */
    String orderId;
    private String omsOrderId;
    String vendorCode;
    private TextView orderStatusText;
    private TextView topRightTipText;
    private CompanyPayView companyPayView;
    private TextView orderIdText;
    private LinearLayout zitiLayout;
    private TextView zitiContentText;
    private RelativeLayout refundLayout;
    private ImageView refundImage;
    private TextView refundTitleText;
    private TextView refundTimeText;
    private RelativeLayout homeExchangeLayout;
    private TextView footballText;
    private TextView deliveryInfoText;
    private TextView deliveryDateText;
    private LinearLayout logisticsLayout;
    private LinearLayout addressLayout;
    private TextView contactNameText;
    private TextView contactTelText;
    private TextView receiveAddressText;
    private Button selfDeliveryButton;
    private TextView deliveryTipText;
    private TextView userIdCardText;
    /**
     * Highlighted inside the self-pickup notice in renderOrderResult. It is also passed to the
     * call-or-copy dialog when that notice is tapped.
     */
    private String hotlineNumber = "4000-000-000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.parseIntentExtras();
        this.setContentView(R.layout.activity_order_detail_new, true);
        // buttonClickListener is declared at the end of the class. Field initializers run while
        // the object is constructed, before onCreate, so the listener is already non-null at this
        // point.
        this.setHeaderBackClickListener(this.buttonClickListener);
        this.initViews();
        this.setHeaderTitle(R.string.order_detail);
    }

    @Override
    protected List<SatelliteMenuActor> getSatelliteMenuActorList() {
        // These three header menu entries are the only ones offered, in this order.
        List<SatelliteMenuActor> menuList = new ArrayList<>();
        menuList.add(this.getMessageMenu());
        menuList.add(this.getHomeMenu());
        menuList.add(this.getFeedbackMenu());
        return menuList;
    }

    /**
     * A missing extra leaves its field null. The null value is then passed as-is to the tasks that
     * take these ids.
     */
    private void parseIntentExtras() {
        this.omsOrderId = this.getIntent().getStringExtra("omsOrderId");
        this.orderId = this.getIntent().getStringExtra("orderId");
        this.vendorCode = this.getIntent().getStringExtra("vendorCode");
    }

    /**
     * Binds every view once. Most clickable views share this activity's onClick, which tells them
     * apart by view id. Views that are only used here stay local instead of becoming fields.
     */
    private void initViews() {
        this.orderStatusText = (TextView) this.findViewById(R.id.text_order_status);
        this.topRightTipText = (TextView) this.findViewById(R.id.text_top_right_tip);
        this.topRightTipText.setOnClickListener(this);
        this.companyPayView = (CompanyPayView) this.findViewById(R.id.view_company_pay);
        this.orderIdText = (TextView) this.findViewById(R.id.text_orderid);
        TextView orderIdCopyText = (TextView) this.findViewById(R.id.text_orderid_copy);
        this.zitiLayout = (LinearLayout) this.findViewById(R.id.linear_ziti);
        this.zitiContentText = (TextView) this.findViewById(R.id.text_ziti_content);
        this.zitiContentText.setOnClickListener(this);
        this.refundLayout = (RelativeLayout) this.findViewById(R.id.relative_tuihuan);
        this.refundLayout.setOnClickListener(this);
        this.refundImage = (ImageView) this.findViewById(R.id.image_tuihuan);
        this.refundTitleText = (TextView) this.findViewById(R.id.text_top_tuihuan);
        this.refundTimeText = (TextView) this.findViewById(R.id.text_tuihuan_time);
        this.homeExchangeLayout = (RelativeLayout) this.findViewById(R.id.relative_jiuji_huanxin);
        this.homeExchangeLayout.setOnClickListener(this);
        this.footballText = (TextView) this.findViewById(R.id.text_order_football);
        this.deliveryInfoText = (TextView) this.findViewById(R.id.text_delivery_info);
        this.deliveryDateText = (TextView) this.findViewById(R.id.text_delivery_date);
        this.logisticsLayout = (LinearLayout) this.findViewById(R.id.linear_logistics_info);
        this.addressLayout = (LinearLayout) this.findViewById(R.id.linear_addr);
        this.contactNameText = (TextView) this.findViewById(R.id.text_contact_name);
        this.contactTelText = (TextView) this.findViewById(R.id.text_contact_tel);
        this.receiveAddressText = (TextView) this.findViewById(R.id.text_recevice_address);
        this.selfDeliveryButton = (Button) this.findViewById(R.id.btn_order_get_self_delivery);
        this.deliveryTipText = (TextView) this.findViewById(R.id.text_delivery_tv);
        this.userIdCardText = (TextView) this.findViewById(R.id.text_user_id_card);
        this.userIdCardLayout = (RelativeLayout) this.findViewById(R.id.relative_user_id_card);
        this.serviceListView = (MyHeightListView) this.findViewById(R.id.list_service);
        this.backCouponTipText = (TextView) this.findViewById(R.id.text_back_coupon_tip);
        Button couponSeeButton = (Button) this.findViewById(R.id.btn_coupon_see);
        this.backCouponLayout = (RelativeLayout) this.findViewById(R.id.relative_coupon_back);
        this.shopIconImage = (ImageView) this.findViewById(R.id.image_shop_icon);
        this.shopNameText = (TextView) this.findViewById(R.id.text_shop_name);
        this.shopServiceText = (TextView) this.findViewById(R.id.text_shop_service);
        RelativeLayout shopLayout = (RelativeLayout) this.findViewById(R.id.relative_shop);
        MyHeightListView productListView = (MyHeightListView) this.findViewById(R.id.list_product);
        this.multistageListView = (MultistageListView) this.findViewById(R.id.view_multistage);
        this.treatyPhoneNumText = (TextView) this.findViewById(R.id.text_treaty_phone_num);
        this.treatyPhoneInfoText = (TextView) this.findViewById(R.id.text_treaty_phone_info);
        this.treatyPhoneLayout = (LinearLayout) this.findViewById(R.id.linear_treaty_phone);
        this.homeInfoView = (OrderHomeInfoView) this.findViewById(R.id.view_home_info);
        this.invoiceView = (OrderDetailInvoiceView) this.findViewById(R.id.view_invoice);
        this.buyerMsgText = (TextView) this.findViewById(R.id.text_buyer_msg);
        this.buyerMsgLayout = (LinearLayout) this.findViewById(R.id.linear_buyer_msg);
        this.payInfoLayout = (LinearLayout) this.findViewById(R.id.linear_pay_info);
        this.orderTimeLayout = (LinearLayout) this.findViewById(R.id.linear_order_time);
        this.orderTimeText = (TextView) this.findViewById(R.id.text_order_time);
        this.hopeTimeLayout = (LinearLayout) this.findViewById(R.id.linear_hope_time);
        this.hopeTimeTipText = (TextView) this.findViewById(R.id.text_hope_time_tip);
        this.hopeReceiveTimeText = (TextView) this.findViewById(R.id.text_hope_receive_time);
        this.punctualTipText = (TextView) this.findViewById(R.id.text_punctual_tip);
        this.payMethodLayout = (LinearLayout) this.findViewById(R.id.linear_pay_method);
        this.payTypeText = (TextView) this.findViewById(R.id.text_pay_type);
        this.productPriceLayout = (LinearLayout) this.findViewById(R.id.linear_product_price);
        this.productPriceText = (TextView) this.findViewById(R.id.text_product_price);
        this.discountCouponLayout = (LinearLayout) this.findViewById(R.id.linear_discount_coupon);
        this.discountCouponTipText = (TextView) this.findViewById(R.id.text_discount_coupon_tip);
        this.discountCouponText = (TextView) this.findViewById(R.id.text_discount_coupon);
        this.jnbtPriceLayout = (LinearLayout) this.findViewById(R.id.linear_jnbt_price);
        this.jnbtPriceText = (TextView) this.findViewById(R.id.text_jnbt_price);
        this.taxPriceLayout = (LinearLayout) this.findViewById(R.id.linear_tax_price);
        this.taxPriceText = (TextView) this.findViewById(R.id.text_tax_price);
        this.carriagePriceLayout = (LinearLayout) this.findViewById(R.id.linear_carriage_price);
        this.carriagePriceTipText = (TextView) this.findViewById(R.id.text_carriage_price_tip);
        this.carriagePriceText = (TextView) this.findViewById(R.id.text_carriage_price);
        this.actPriceLayout = (LinearLayout) this.findViewById(R.id.linear_act_price);
        this.actPriceText = (TextView) this.findViewById(R.id.text_act_price);
        this.expandEmptyView = this.findViewById(R.id.view_expand_button_empty);
        this.actionButtons.add((Button) this.findViewById(R.id.btn_0));
        this.actionButtons.add((Button) this.findViewById(R.id.btn_1));
        this.actionButtons.add((Button) this.findViewById(R.id.btn_2));
        this.actionButtons.add((Button) this.findViewById(R.id.btn_3));
        this.buttonLayout = (RelativeLayout) this.findViewById(R.id.relative_button);
        this.pgTipText = (TextView) this.findViewById(R.id.text_pg_tip);
        this.contentLayout = (RelativeLayout) this.findViewById(R.id.relative_order_detail_content);
        // The whole content area stays INVISIBLE until renderOrderResult gets a successful result,
        // so a slow or failed first load never shows an empty layout.
        this.contentLayout.setVisibility(View.INVISIBLE);
        orderIdCopyText.setOnClickListener(this);
        this.logisticsLayout.setOnClickListener(this);
        this.selfDeliveryButton.setOnClickListener(this);
        couponSeeButton.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        this.invoiceView.setOnClickListener(this);
        this.hopeTimeLayout.setOnClickListener(this);
        this.discountCouponLayout.setOnClickListener(this);
        this.carriagePriceLayout.setOnClickListener(this);
        this.buttonLayout.setOnClickListener(this);

        // The four action buttons start hidden and share onClick. renderActionButtons later
        // decides which ones become visible and what each one says.
        for (int index = 0; index < this.actionButtons.size(); ++index) {
            this.actionButtons.get(index).setVisibility(View.INVISIBLE);
            this.actionButtons.get(index).setOnClickListener(this);
        }

        // The product adapter reports button taps and item taps through listener objects that take
        // this activity. Those listeners call back into package-private methods such as
        // onProductAction and requestActionOnProduct.
        this.productAdapter = new OrderDetailProductAdapter(this);
        this.productAdapter.setOnBtnLisener(new OrderDetailProductActionListener(this));
        productListView.setOnItemClickListener(new OrderDetailProductItemClickListener(this));
        productListView.setAdapter(this.productAdapter);
    }

    /**
     * Called from onResume and again when a receipt confirmation fails with error code 3. When the
     * user is not logged in, a login callback that holds this activity is registered instead of
     * sending the request.
     */
    final void loadOrderIfLoggedIn() {
        if (this.getUserService().isLogin()) {
            this.requestOrderDetail();
        } else {
            this.gotoLogin(new OrderDetailLoginCallback(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the front, so the order is fetched again after
        // payment, receipt confirmation or any other page the user visits from here.
        this.loadOrderIfLoggedIn();
    }

    /**
     * Uses the intent ids rather than orderModel, so it works before the first load. Id 1000 makes
     * onNetResult pass the result to renderOrderResult.
     */
    final void requestOrderDetail() {
        OrderDetailNewTask task = new OrderDetailNewTask(OrderDetailNewActivity.class.getName(), this);
        task.setParams(this.orderId, this.omsOrderId, this.vendorCode);
        task.setId(1000);
        this.executeNetTask(task);
    }

    /**
     * On failure this only shows the error text, and content from an earlier success stays on
     * screen. On success, every section is shown or hidden again from the current fields. A reload
     * in which a field has become empty therefore hides a section that an earlier render showed.
     */
    private void renderOrderResult(SuningNetResult result) {
        if (result.isSuccess()) {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.orderModel = (OrderDetailModel) result.getData();
            // Runs after orderModel is assigned because the status header and top-right tip are
            // read from it.
            this.renderStatusText();
            if (this.orderModel.getCompanyPayInfo() != null) {
                this.companyPayView.setVisibility(View.VISIBLE);
                this.companyPayView.updateView(this.orderModel.getCompanyPayInfo(), this, "0");
            } else {
                this.companyPayView.setVisibility(View.GONE);
            }

            // The whole "order number" label plus the id is set, and only the id part is
            // recolored.
            DialogUtils.setHighlightText(this.getString(R.string.order_number) + this.orderModel.getOrderId(), this.orderIdText, this.orderModel.getOrderId(), ContextCompat.getColor(this, R.color.color_333333));
            // Self-pickup flag "1" shows the pickup notice. Two resource substrings and the
            // hotline number inside it are highlighted in the same color, and tapping the notice
            // opens the call-or-copy dialog in onClick.
            if ("1".equals(this.orderModel.getSelfPickFlag())) {
                this.zitiLayout.setVisibility(View.VISIBLE);
                String zitiContent = this.getString(R.string.important_content_ziti);
                String lightTip1 = this.getString(R.string.important_tip_light_1);
                String lightTip2 = this.getString(R.string.important_tip_light_2);
                Map<String, Integer> highlightMap = new HashMap<>();
                highlightMap.put(lightTip1, ContextCompat.getColor(this, R.color.color_ff6600));
                highlightMap.put(lightTip2, ContextCompat.getColor(this, R.color.color_ff6600));
                highlightMap.put(this.hotlineNumber, ContextCompat.getColor(this, R.color.color_ff6600));
                DialogUtils.setHighlightTexts(zitiContent, this.zitiContentText, highlightMap);
            } else {
                this.zitiLayout.setVisibility(View.GONE);
            }

            this.renderRefundInfo();
            // The exchange row is shown only when an exchange URL exists. onClick forwards that
            // same URL when the row is tapped.
            if (!TextUtils.isEmpty(this.orderModel.getExchangeUrl())) {
                this.homeExchangeLayout.setVisibility(View.VISIBLE);
            } else {
                this.homeExchangeLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(this.orderModel.getFootballText())) {
                this.footballText.setVisibility(View.VISIBLE);
                this.footballText.setText(this.orderModel.getFootballText());
            } else {
                this.footballText.setVisibility(View.GONE);
            }

            // The logistics row appears only with delivery info, and tapping it goes to
            // openLogisticsPage.
            DeliveryInfoModel deliveryInfo = this.orderModel.getDeliveryInfo();
            if (deliveryInfo != null) {
                this.logisticsLayout.setVisibility(View.VISIBLE);
                this.deliveryInfoText.setText(deliveryInfo.getDeliveryInfo());
                this.deliveryDateText.setText(deliveryInfo.getDeliveryDate());
            } else {
                this.logisticsLayout.setVisibility(View.GONE);
            }

            ReceiverModel receiver = this.orderModel.getReceiver();
            // The receiver block needs a receiver with a non-empty name or phone; an address on
            // its own is not enough. For example, a receiver with empty name and phone but a full
            // address hides the address, buyer message and id-card rows together.
            if (receiver != null && (!TextUtils.isEmpty(receiver.getName()) || !TextUtils.isEmpty(receiver.getPhone()))) {
                this.addressLayout.setVisibility(View.VISIBLE);
                // The gray span covers the fixed character range 0 to 4 of the joined string,
                // whatever text the label resource holds. The address line below uses range 0 to 5
                // in the same way.
                DialogUtils.setColorSpanText(this.getString(R.string.goods_receiver) + receiver.getName(), this.contactNameText, 0, 4, ContextCompat.getColor(this, R.color.color_gray_999999));
                this.contactTelText.setText(receiver.getPhone());
                DialogUtils.setColorSpanText(this.getString(R.string.act_order_detail_address_hint) + receiver.getAddress(), this.receiveAddressText, 0, 5, ContextCompat.getColor(this, R.color.color_gray_999999));
                this.deliveryTipText.setText(receiver.getDeliveryTip());
                // The self-pickup QR button is shown only when the receiver's own self-pick flag
                // is "1", which is checked separately from the order-level flag above.
                if ("1".equals(receiver.getSelfPickFlag())) {
                    this.selfDeliveryButton.setVisibility(View.VISIBLE);
                } else {
                    this.selfDeliveryButton.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(receiver.getIdCard())) {
                    this.userIdCardLayout.setVisibility(View.VISIBLE);
                    this.userIdCardText.setText(receiver.getIdCard());
                } else {
                    this.userIdCardLayout.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(receiver.getBuyerMessage())) {
                    this.buyerMsgLayout.setVisibility(View.GONE);
                } else {
                    this.buyerMsgLayout.setVisibility(View.VISIBLE);
                    this.buyerMsgText.setText(receiver.getBuyerMessage());
                }
            } else {
                this.buyerMsgLayout.setVisibility(View.GONE);
                this.addressLayout.setVisibility(View.GONE);
                this.userIdCardLayout.setVisibility(View.GONE);
            }

            // Sections are filled in screen order. Service list, coupon-back tip, shop service and
            // shop info come before the stage, treaty-phone and home-service blocks.
            this.renderServiceList();
            if (!TextUtils.isEmpty(this.orderModel.getBackCouponTip())) {
                this.backCouponLayout.setVisibility(View.VISIBLE);
                this.backCouponTipText.setText(this.orderModel.getBackCouponTip());
            } else {
                this.backCouponLayout.setVisibility(View.GONE);
            }

            this.renderShopService();
            this.renderShopInfo();
            // Stage info drives the multistage list here. It also controls the header text through
            // renderTipByModel and overrides the amount to pay in handlePayAction and goToPay.
            if (this.orderModel.getStageInfo() != null) {
                this.multistageListView.setVisibility(View.VISIBLE);
                this.multistageListView.updateView(this.orderModel.getStageInfo(), this.orderModel.getPrepay());
            } else {
                this.multistageListView.setVisibility(View.GONE);
            }

            TreatyPhoneModel treatyPhone = this.orderModel.getTreatyPhone();
            // Both treaty-phone lines are a resource prefix joined with the model value. A null
            // phone number or content is joined as the text "null".
            if (treatyPhone != null) {
                this.treatyPhoneLayout.setVisibility(View.VISIBLE);
                String phoneNumText = this.getString(R.string.treaty_phone_num) + treatyPhone.getPhoneNumber();
                this.treatyPhoneNumText.setText(phoneNumText);
                String phoneInfoText = this.getString(R.string.treaty_phone_content) + treatyPhone.getContent();
                this.treatyPhoneInfoText.setText(phoneInfoText);
            } else {
                this.treatyPhoneLayout.setVisibility(View.GONE);
            }

            if (this.orderModel.getHomeInfo() != null) {
                this.homeInfoView.updateView(this.orderModel.getHomeInfo());
                this.homeInfoView.setVisibility(View.VISIBLE);
            } else {
                this.homeInfoView.setVisibility(View.GONE);
            }

            // Invoice, price and buttons come last. renderActionButtons also decides whether
            // pgTipText is visible.
            this.renderInvoice();
            this.renderPriceInfo();
            this.renderActionButtons();
        } else {
            this.showErrorToast(result.getErrorMessage());
        }

    }

    /**
     * The first matching source wins: coupon sending time, coupon end time, stage info, then a
     * fallback. The fallback writes the plain status name and picks the top-right tip from notice,
     * status tip, on-time arrival, pick code, primary tip, secondary tip, pay deadline, and
     * finally prepay status. Every branch clears the compound drawable except status-tip type "2",
     * which adds a white tip icon. showImportantTip reacts only to that same type.
     */
    private void renderStatusText() {
        OrderTipModel orderTip = this.orderModel.getStageInfo();
        if (!TextUtils.isEmpty(this.orderModel.getCouponSendingTime())) {
            this.orderStatusText.setText(this.orderModel.getStatusName());
            DialogUtils.setHighlightText(this.getString(R.string.sending_coupons_waiting) + this.orderModel.getCouponSendingTime(), this.topRightTipText, this.orderModel.getCouponSendingTime(), ContextCompat.getColor(this, R.color.color_fff000));
            this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            this.topRightTipText.setCompoundDrawables(null, null, null, null);
        } else if (!TextUtils.isEmpty(this.orderModel.getCouponEndTime())) {
            this.orderStatusText.setText(this.orderModel.getStatusName());
            DialogUtils.setHighlightText(this.getString(R.string.coupons_end_to) + this.orderModel.getCouponEndTime(), this.topRightTipText, this.orderModel.getCouponEndTime(), ContextCompat.getColor(this, R.color.color_fff000));
            this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            this.topRightTipText.setCompoundDrawables(null, null, null, null);
        } else if (orderTip != null) {
            this.renderTipByModel(orderTip);
        } else {
            this.orderStatusText.setText(this.orderModel.getStatusName());
            ReceiverModel receiver = this.orderModel.getReceiver();
            ShopFlagModel shopFlag = this.orderModel.getShopFlag();
            OrderStatusTipModel statusTip = this.orderModel.getStatusTip();
            // The notice needs both the show-flag "1" and non-empty notice text. Otherwise the
            // chain moves on to the status tip.
            if ("1".equals(this.orderModel.getShowNoticeFlag()) && !TextUtils.isEmpty(this.orderModel.getNotice())) {
                this.topRightTipText.setText(this.orderModel.getNotice());
                this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                this.topRightTipText.setCompoundDrawables(null, null, null, null);
            } else if (statusTip != null && !TextUtils.isEmpty(statusTip.getType())) {
                // Types "3" and "4" show the tip text plainly at 15sp. Type "2" shows it at 13sp
                // with the icon. Any other non-empty type adds the need-pay label and the actual
                // price, with only the currency text and the amount highlighted.
                if (!"3".equals(statusTip.getType()) && !"4".equals(statusTip.getType())) {
                    if ("2".equals(statusTip.getType())) {
                        this.topRightTipText.setText(this.orderModel.getStatusTip().getText());
                        this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                        Drawable tipDrawable = ContextCompat.getDrawable(this, R.drawable.order_center_white_tip);
                        tipDrawable.setBounds(0, 0, DimenUtils.dip2px(this, 15.0F), DimenUtils.dip2px(this, 15.0F));
                        this.topRightTipText.setCompoundDrawables(tipDrawable, null, null, null);
                    } else {
                        // With no price model the amount stays empty. The text then ends with the
                        // currency string and no number, and that trailing currency string is what
                        // gets highlighted.
                        String actualPrice = "";
                        if (this.orderModel.getPrice() != null) {
                            actualPrice = this.orderModel.getPrice().getActualPrice();
                        }

                        DialogUtils.setHighlightText(statusTip.getText() + this.getString(R.string._need_pay) + this.getString(R.string.renmingbi) + actualPrice, this.topRightTipText, this.getString(R.string.renmingbi) + actualPrice, ContextCompat.getColor(this, R.color.color_fff000));
                        this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                        this.topRightTipText.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    this.topRightTipText.setText(this.orderModel.getStatusTip().getText());
                    this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    this.topRightTipText.setCompoundDrawables(null, null, null, null);
                }
            } else if (shopFlag != null && "1".equals(shopFlag.getOntimeFlag()) && !TextUtils.isEmpty(this.orderModel.getOntimeArriveTime())) {
                String actualPrice = "";
                if (this.orderModel.getPrice() != null) {
                    actualPrice = this.orderModel.getPrice().getActualPrice();
                }

                DialogUtils.setHighlightText(this.getString(R.string.order_ontime_arr, this.orderModel.getOntimeArriveTime()) + this.getString(R.string.new_line) + this.getString(R.string.need_pay) + this.getString(R.string.renmingbi) + actualPrice, this.topRightTipText, this.orderModel.getOntimeArriveTime(), ContextCompat.getColor(this, R.color.color_fff000));
                this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                this.topRightTipText.setCompoundDrawables(null, null, null, null);
            } else if (receiver != null && !TextUtils.isEmpty(receiver.getPickCode())) {
                DialogUtils.setHighlightText(this.getString(R.string.act_order_order_detail_pick_code) + receiver.getPickCode(), this.topRightTipText, receiver.getPickCode(), ContextCompat.getColor(this, R.color.color_fff000));
                this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                this.topRightTipText.setCompoundDrawables(null, null, null, null);
            } else if (!TextUtils.isEmpty(this.orderModel.getPrimaryTip())) {
                this.topRightTipText.setText(this.orderModel.getPrimaryTip());
                this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                this.topRightTipText.setCompoundDrawables(null, null, null, null);
            } else if (!TextUtils.isEmpty(this.orderModel.getSecondaryTip())) {
                this.topRightTipText.setText(this.orderModel.getSecondaryTip());
                this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                this.topRightTipText.setCompoundDrawables(null, null, null, null);
            } else if (!TextUtils.isEmpty(this.orderModel.getPayDeadline())) {
                String actualPrice = "";
                if (this.orderModel.getPrice() != null) {
                    actualPrice = this.orderModel.getPrice().getActualPrice();
                }

                DialogUtils.setHighlightText(this.getString(R.string.order_to_pay_, this.orderModel.getPayDeadline()) + this.getString(R.string.new_line) + this.getString(R.string.need_pay) + this.getString(R.string.renmingbi) + actualPrice, this.topRightTipText, this.orderModel.getPayDeadline(), ContextCompat.getColor(this, R.color.color_fff000));
                this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                this.topRightTipText.setCompoundDrawables(null, null, null, null);
            } else {
                // Last fallback. The size is set to 13sp up front, and each prepay status from "1"
                // to "5" builds its own text. Status "3" highlights both ends of the balance
                // window through setTwoHighlightText. An unknown status or no prepay data clears
                // the tip.
                this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                this.topRightTipText.setCompoundDrawables(null, null, null, null);
                PrepayModel prepay = this.orderModel.getPrepay();
                if (prepay != null) {
                    if ("1".equals(prepay.getStatus())) {
                        // Status "1" shows the deposit deadline, highlighted, and the deposit
                        // amount on a second line.
                        DialogUtils.setHighlightText(this.getString(R.string.yuding_status_1, prepay.getDepositDeadline()) + this.getString(R.string.new_line) + this.getString(R.string.need_dingjin_pay) + this.getString(R.string.renmingbi) + prepay.getDeposit(), this.topRightTipText, prepay.getDepositDeadline(), ContextCompat.getColor(this, R.color.color_fff000));
                    } else if ("2".equals(prepay.getStatus())) {
                        this.topRightTipText.setText(this.getString(R.string.yuding_status_2));
                    } else if ("3".equals(prepay.getStatus())) {
                        DialogUtils.setTwoHighlightText(this.getString(R.string.yuding_status_3, prepay.getBalanceStartTime(), prepay.getBalanceEndTime()), this.topRightTipText, prepay.getBalanceStartTime(), ContextCompat.getColor(this, R.color.color_fff000), prepay.getBalanceEndTime(), ContextCompat.getColor(this, R.color.color_fff000));
                    } else if ("4".equals(prepay.getStatus())) {
                        // Status "4" shows the balance end time, highlighted, and the balance
                        // amount on a second line. Status "5" shows only the end time.
                        DialogUtils.setHighlightText(this.getString(R.string.yuding_status_4, prepay.getBalanceEndTime()) + this.getString(R.string.new_line) + this.getString(R.string.order_shop_book_order_price) + this.getString(R.string.renmingbi) + prepay.getBalance(), this.topRightTipText, prepay.getBalanceEndTime(), ContextCompat.getColor(this, R.color.color_fff000));
                    } else if ("5".equals(prepay.getStatus())) {
                        DialogUtils.setHighlightText(this.getString(R.string.yuding_status_5, prepay.getBalanceEndTime()), this.topRightTipText, prepay.getBalanceEndTime(), ContextCompat.getColor(this, R.color.color_fff000));
                    } else {
                        this.topRightTipText.setText("");
                    }
                } else {
                    this.topRightTipText.setText("");
                }
            }
        }
    }

    /**
     * Used when stage info exists. The status header gets the stage prefix in front of the status
     * name. The tip appears only when a stage pay amount is present; otherwise it is cleared. The
     * text size is changed only on the non-empty branch, so an empty tip keeps the size from the
     * previous render.
     */
    private void renderTipByModel(OrderTipModel orderTip) {
        this.orderStatusText.setText(orderTip.getStatusPrefix() + this.orderModel.getStatusName());
        if (!TextUtils.isEmpty(orderTip.getPayAmount())) {
            DialogUtils.setHighlightText(this.getString(R.string.order_to_pay_, orderTip.getPayDeadline()) + this.getString(R.string.new_line) + this.getString(R.string.need_pay) + this.getString(R.string.renmingbi) + orderTip.getPayAmount(), this.topRightTipText, orderTip.getPayDeadline(), ContextCompat.getColor(this, R.color.color_fff000));
            this.topRightTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        } else {
            this.topRightTipText.setText("");
        }

        this.topRightTipText.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Type "1" selects one icon, and any other value, including null, selects the other. Tapping
     * the row routes to the refund URL in onClick only when that URL is non-empty.
     */
    private void renderRefundInfo() {
        RefundModel refund = this.orderModel.getRefund();
        if (refund != null) {
            this.refundLayout.setVisibility(View.VISIBLE);
            if ("1".equals(refund.getType())) {
                this.refundImage.setImageResource(R.drawable.ts_order_tui);
            } else {
                this.refundImage.setImageResource(R.drawable.ts_order_huan);
            }

            this.refundTitleText.setText(refund.getTitle());
            this.refundTimeText.setText(refund.getTime());
        } else {
            this.refundLayout.setVisibility(View.GONE);
        }

    }

    /**
     * A new adapter is created on every render. An empty or missing list hides the view with
     * INVISIBLE rather than GONE, so the list keeps its space in the layout.
     */
    private void renderServiceList() {
        List<OrderServiceInfo> serviceList = this.orderModel.getServiceList();
        if (serviceList != null && serviceList.size() > 0) {
            this.serviceListView.setVisibility(View.VISIBLE);
            this.serviceListView.setAdapter(new OrderServiceAdapter(this, serviceList));
        } else {
            this.serviceListView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Picks the shop icon and whether the shop name shows a right arrow. Order type "1" is checked
     * first, then the special-shop flags (fresh, overseas, other), then shop type "1", and
     * everything else gets the default icon with no arrow. The arrow marks shops that openShopPage
     * can open.
     */
    private void renderShopInfo() {
        Drawable arrowDrawable;
        if ("1".equals(this.orderModel.getOrderType())) {
            this.shopNameText.setCompoundDrawables(null, null, null, null);
            this.shopIconImage.setImageResource(R.drawable.store_icon);
        } else if (this.orderModel.getShopFlag() != null && this.orderModel.getShopFlag().isSpecialShop()) {
            if ("1".equals(this.orderModel.getShopFlag().getFreshFlag())) {
                arrowDrawable = ContextCompat.getDrawable(this, R.drawable.public_icon_jump_page_right);
                arrowDrawable.setBounds(0, 0, DimenUtils.dip2px(this, 15.0F), DimenUtils.dip2px(this, 15.0F));
                this.shopNameText.setCompoundDrawables(null, null, arrowDrawable, null);
                this.shopIconImage.setImageResource(R.drawable.icon_fresh_shop_log);
            } else if ("1".equals(this.orderModel.getShopFlag().getOverseasFlag())) {
                // For overseas shops the arrow is left off only when the model's vendor code
                // equals the fixed code that openShopPage also excludes from opening a store page.
                if ("0000000000".equals(this.orderModel.getVendorCode())) {
                    this.shopNameText.setCompoundDrawables(null, null, null, null);
                } else {
                    arrowDrawable = ContextCompat.getDrawable(this, R.drawable.public_icon_jump_page_right);
                    arrowDrawable.setBounds(0, 0, DimenUtils.dip2px(this, 15.0F), DimenUtils.dip2px(this, 15.0F));
                    this.shopNameText.setCompoundDrawables(null, null, arrowDrawable, null);
                }

                this.shopIconImage.setImageResource(R.drawable.icon_bg_over_sea_shop);
            } else {
                arrowDrawable = ContextCompat.getDrawable(this, R.drawable.public_icon_jump_page_right);
                arrowDrawable.setBounds(0, 0, DimenUtils.dip2px(this, 15.0F), DimenUtils.dip2px(this, 15.0F));
                this.shopNameText.setCompoundDrawables(null, null, arrowDrawable, null);
                this.shopIconImage.setImageResource(R.drawable.icon_cart_special_log);
            }
        } else if ("1".equals(this.orderModel.getShopType())) {
            arrowDrawable = ContextCompat.getDrawable(this, R.drawable.public_icon_jump_page_right);
            arrowDrawable.setBounds(0, 0, DimenUtils.dip2px(this, 15.0F), DimenUtils.dip2px(this, 15.0F));
            this.shopNameText.setCompoundDrawables(null, null, arrowDrawable, null);
            this.shopIconImage.setImageResource(R.drawable.icon_bg_normal_cshop);
        } else {
            this.shopNameText.setCompoundDrawables(null, null, null, null);
            this.shopIconImage.setImageResource(R.drawable.icon_bg_suning_shop);
        }

        this.shopNameText.setText(this.orderModel.getShopName());
        // The product list is refreshed here, after the shop header, using the item list plus the
        // full model for per-item decisions.
        this.productAdapter.updateData(this.orderModel.getItemList(), this.orderModel);
    }

    /**
     * A new invoice right-button listener is attached on every render. It holds this activity and
     * calls back into methods such as requestInvoiceStatus or openInvoiceDetail.
     */
    private void renderInvoice() {
        if (this.orderModel.getInvoice() != null) {
            this.invoiceView.setVisibility(View.VISIBLE);
            this.invoiceView.updateViewByData(this.orderModel);
            this.invoiceView.setRightBtnLisener(new OrderDetailInvoiceBtnListener(this));
        } else {
            this.invoiceView.setVisibility(View.GONE);
        }

    }

    /**
     * Without a price model the whole pay-info block is hidden. Otherwise each row is shown only
     * when its string is non-empty, and amounts are formatted through the renmingbistr resource.
     */
    private void renderPriceInfo() {
        Drawable tipsDrawable;
        PriceModel price = this.orderModel.getPrice();
        if (price != null) {
            this.payInfoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.orderModel.getOrderTime())) {
                this.orderTimeLayout.setVisibility(View.VISIBLE);
                this.orderTimeText.setText(this.orderModel.getOrderTime());
            } else {
                this.orderTimeLayout.setVisibility(View.GONE);
            }

            ShopFlagModel shopFlag = this.orderModel.getShopFlag();
            // When the on-time flag is "1", the time row shows the on-time receive time with a tip
            // icon and the punctual tip may appear; tapping the row opens showOntimeDialog, which
            // checks the same flag. Otherwise the row shows the hoped receive time with no icon,
            // and the punctual tip is always hidden.
            if (shopFlag != null && "1".equals(shopFlag.getOntimeFlag())) {
                if (!TextUtils.isEmpty(this.orderModel.getOntimeReceiveTime())) {
                    this.hopeTimeLayout.setVisibility(View.VISIBLE);
                    this.hopeTimeTipText.setText(R.string.act_cart2_strategy_70);
                    tipsDrawable = ContextCompat.getDrawable(this, R.drawable.order_detail_tips_icon1);
                    tipsDrawable.setBounds(0, 0, DimenUtils.dip2px(this, 11.0F), DimenUtils.dip2px(this, 11.0F));
                    this.hopeTimeTipText.setCompoundDrawables(null, null, tipsDrawable, null);
                    this.hopeReceiveTimeText.setText(this.orderModel.getOntimeReceiveTime());
                } else {
                    this.hopeTimeLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(this.orderModel.getPunctualTip())) {
                    this.punctualTipText.setVisibility(View.VISIBLE);
                    this.punctualTipText.setText(this.orderModel.getPunctualTip());
                } else {
                    this.punctualTipText.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(this.orderModel.getHopeReceiveTime())) {
                    this.hopeTimeLayout.setVisibility(View.VISIBLE);
                    this.hopeTimeTipText.setText(R.string.order_hope_receive_time);
                    this.hopeTimeTipText.setCompoundDrawables(null, null, null, null);
                    this.hopeReceiveTimeText.setText(this.orderModel.getHopeReceiveTime());
                } else {
                    this.hopeTimeLayout.setVisibility(View.GONE);
                }

                this.punctualTipText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(price.getPayType())) {
                this.payMethodLayout.setVisibility(View.VISIBLE);
                this.payTypeText.setText(price.getPayType());
            } else {
                this.payMethodLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(price.getProductPrice())) {
                this.productPriceLayout.setVisibility(View.VISIBLE);
                this.productPriceText.setText(this.getString(R.string.renmingbistr, price.getProductPrice()));
            } else {
                this.productPriceLayout.setVisibility(View.GONE);
            }

            // The info icon is added only when a coupon model exists. That matches
            // showCouponDialog, which does nothing without one.
            if (!TextUtils.isEmpty(price.getDiscountPrice())) {
                this.discountCouponLayout.setVisibility(View.VISIBLE);
                this.discountCouponText.setText(this.getString(R.string.renmingbistr, price.getDiscountPrice()));
                if (this.orderModel.getCoupon() != null) {
                    tipsDrawable = ContextCompat.getDrawable(this, R.drawable.order_detail_tips_icon1);
                    tipsDrawable.setBounds(0, 0, DimenUtils.dip2px(this, 11.0F), DimenUtils.dip2px(this, 11.0F));
                    this.discountCouponTipText.setCompoundDrawables(null, null, tipsDrawable, null);
                } else {
                    this.discountCouponTipText.setCompoundDrawables(null, null, null, null);
                }
            } else {
                this.discountCouponLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(price.getSubsidyPrice())) {
                this.jnbtPriceLayout.setVisibility(View.VISIBLE);
                this.jnbtPriceText.setText(this.getString(R.string.renmingbistr, price.getSubsidyPrice()));
            } else {
                this.jnbtPriceLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(price.getTaxPrice())) {
                this.taxPriceLayout.setVisibility(View.VISIBLE);
                this.taxPriceText.setText(this.getString(R.string.renmingbistr, price.getTaxPrice()));
            } else {
                this.taxPriceLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(price.getCarriagePrice())) {
                this.carriagePriceLayout.setVisibility(View.VISIBLE);
                this.carriagePriceText.setText(this.getString(R.string.renmingbistr, price.getCarriagePrice()));
                CarriageModel carriage = price.getCarriage();
                // The icon appears only when carriage has detail. That matches showCarriageDialog,
                // which opens only in the same case.
                if (carriage != null && carriage.hasDetail()) {
                    tipsDrawable = ContextCompat.getDrawable(this, R.drawable.order_detail_tips_icon1);
                    tipsDrawable.setBounds(0, 0, DimenUtils.dip2px(this, 11.0F), DimenUtils.dip2px(this, 11.0F));
                    this.carriagePriceTipText.setCompoundDrawables(null, null, tipsDrawable, null);
                } else {
                    this.carriagePriceTipText.setCompoundDrawables(null, null, null, null);
                }
            } else {
                this.carriagePriceLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(price.getActualPrice())) {
                this.actPriceLayout.setVisibility(View.VISIBLE);
                this.actPriceText.setText(this.getString(R.string.renmingbistr, price.getActualPrice()));
            } else {
                this.actPriceLayout.setVisibility(View.GONE);
            }
        } else {
            this.payInfoLayout.setVisibility(View.GONE);
        }

    }

    /**
     * All four slots are hidden first so buttons from an earlier render disappear. Up to four
     * buttons fill the slots in order. With more than four, slots 0 to 2 get buttons 0 to 2 and
     * slot 3 becomes "more". For example, six buttons show buttons 0, 1, 2 and "more", and the
     * popup then lists buttons 3, 4 and 5. With no buttons, the whole bar and pgTipText are
     * hidden.
     */
    private void renderActionButtons() {
        for (int index = 0; index < this.actionButtons.size(); ++index) {
            this.actionButtons.get(index).setVisibility(View.INVISIBLE);
        }

        List<CommBtnModel> buttonList = this.orderModel.getButtonList();
        if (buttonList != null && buttonList.size() > 0) {
            this.expandEmptyView.setVisibility(View.VISIBLE);
            this.buttonLayout.setVisibility(View.VISIBLE);
            if (buttonList.size() <= maxButtonCount) {
                for (int index = 0; index < buttonList.size(); ++index) {
                    this.actionButtons.get(index).setText(buttonList.get(index).getName());
                    this.actionButtons.get(index).setVisibility(View.VISIBLE);
                    this.styleActionButton(buttonList.get(index).getStyle(), this.actionButtons.get(index), buttonList.get(index).getType());
                }
            } else {
                for (int index = 0; index < maxButtonCount; ++index) {
                    this.actionButtons.get(index).setVisibility(View.VISIBLE);
                    // the last slot opens a popup with the remaining buttons
                    if (index == maxButtonCount - 1) {
                        this.actionButtons.get(index).setText(R.string.order_list_more);
                        // The "more" slot always uses style "0" but passes button 3's type, so
                        // pgTipText follows that button's type.
                        this.styleActionButton("0", this.actionButtons.get(index), buttonList.get(index).getType());
                    } else {
                        this.actionButtons.get(index).setText(buttonList.get(index).getName());
                        this.styleActionButton(buttonList.get(index).getStyle(), this.actionButtons.get(index), buttonList.get(index).getType());
                    }
                }
            }
        } else {
            this.expandEmptyView.setVisibility(View.GONE);
            this.buttonLayout.setVisibility(View.GONE);
            this.pgTipText.setVisibility(View.GONE);
        }

    }

    /**
     * Style "0" gives the grey background, "1" the pay background, and anything else the orange
     * one. pgTipText is shown only when this button's type parses to 24. Because every call
     * overwrites that visibility, after renderActionButtons it reflects only the last button
     * styled. For example, types [24, 5] end with the tip hidden.
     */
    private void styleActionButton(String style, Button button, String type) {
        if ("0".equals(style)) {
            button.setBackgroundResource(R.drawable.pub_btn_grey_bg);
            button.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
        } else if ("1".equals(style)) {
            button.setBackgroundResource(R.drawable.btn_pay_bg);
            button.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            button.setBackgroundResource(R.drawable.pub_btn_ff6600_bg);
            button.setTextColor(ContextCompat.getColor(this, R.color.search_color_four));
        }

        if (DialogUtils.parseInt(type) == 24) {
            this.pgTipText.setVisibility(View.VISIBLE);
        } else {
            this.pgTipText.setVisibility(View.GONE);
        }

    }

    /**
     * The shop-service link is shown only when the app's service check passes and the order type
     * is "0". Its click goes to a dedicated listener, which is why onClick does nothing for its
     * id.
     */
    private void renderShopService() {
        if (SuningAppChecker.isServiceEnabled(this) && "0".equals(this.orderModel.getOrderType())) {
            this.shopServiceText.setVisibility(View.VISIBLE);
            this.shopServiceText.setOnClickListener(new OrderDetailShopServiceClickListener(this));
        } else {
            this.shopServiceText.setVisibility(View.GONE);
        }

    }

    /**
     * Package-private and read from outside this class. Checks run in this order: special shop
     * (overseas "01", partner "02", else "08"), football text "04", shop type "0"/"1"/"2" giving
     * "05"/"06"/"07", then products. "03" needs every product to carry service flag "1": three
     * products all flagged gives "03", two of three gives "10000". A null model or an empty
     * product list also gives "10000".
     */
    final String getStatusCode() {
        if (this.orderModel != null) {
            ShopFlagModel shopFlag = this.orderModel.getShopFlag();
            List<OrderProductItemModel> productList = this.orderModel.getProductList();
            if (shopFlag != null && shopFlag.isSpecialShop()) {
                // The overseas flag wins over the partner flag when both are "1".
                return "1".equals(shopFlag.getOverseasFlag()) ? "01" : ("1".equals(shopFlag.getPartnerFlag()) ? "02" : "08");
            } else if (!TextUtils.isEmpty(this.orderModel.getFootballText())) {
                return "04";
            } else if ("0".equals(this.orderModel.getShopType())) {
                return "05";
            } else if ("1".equals(this.orderModel.getShopType())) {
                return "06";
            } else if ("2".equals(this.orderModel.getShopType())) {
                return "07";
            } else {
                int serviceCount = 0;
                if (productList != null && productList.size() > 0) {
                    int productCount = productList.size();
                    int index = 0;

                    while (index < productList.size()) {
                        if (productList.get(index).getServiceInfo() != null && "1".equals(productList.get(index).getServiceInfo().getServiceProductFlag())) {
                            ++serviceCount;
                        }

                        ++index;
                    }

                    if (productCount == serviceCount) {
                        return "03";
                    }
                }

                return "10000";
            }
        } else {
            return "10000";
        }
    }

    /**
     * A null or empty message shows nothing, so failures without text are silent.
     */
    private void showErrorToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            this.displayToast(message);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press event is handled; auto-repeats from a
        // held key pass to the default handling instead of triggering navigation again.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ? this.handleBackKey() : super.onKeyDown(keyCode, event);
    }

    /**
     * finishAllowed is set first so that finish() below, and any later call, actually closes the
     * screen. If receipt confirmation came back through request 2 or request 3 returned OK, the
     * order list is opened with a reload request instead. This method does not finish in that case
     * and relies on CLEAR_TOP to remove this screen when the list is below it. Returns true in
     * both paths, so the key is always consumed.
     */
    final boolean handleBackKey() {
        this.finishAllowed = true;
        if (!this.orderChanged && !this.orderReturned) {
            SuningLog.d("cax", "onBackKeyPressed==4");
            this.finish();
        } else {
            Intent intent = new Intent(this, OrderListNewActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if the order list is already in the task, the
            // activities above it are cleared instead of stacking a new list. "updateAgain" asks
            // the list to reload.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("updateAgain", true);
            this.startActivity(intent);
        }

        return true;
    }

    @Override
    public String getStatisticsTitle() {
        return this.getString(R.string.order_list_product_detail_statistic);
    }

    /**
     * Page name and layers 1, 3 and 4 are fixed for this screen. The other statistics fields come
     * from the base activity.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setPageName(this.getString(R.string.order_list_product_detail_statistic));
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3(this.getString(R.string.layer3_null_null));
        pageStatisticsData.setLayer4(this.getString(R.string.page_order_detail_point));
        return pageStatisticsData;
    }

    /**
     * Every finish() call is ignored until handleBackKey has run once, including calls from
     * dialogs, listeners or the base activity. After that it behaves normally.
     */
    @Override
    public void finish() {
        // only finish once the back key has been handled
        if (this.finishAllowed) {
            super.finish();
        }

    }

    /**
     * Reacts only to status-tip type "2", the one case where renderStatusText adds the tip icon.
     * The dialog has a single acknowledge button and no listener.
     */
    private void showImportantTip() {
        if (this.orderModel.getStatusTip() != null && "2".equals(this.orderModel.getStatusTip().getType())) {
            StatisticsTools.setClickEvent("776011003");
            StatisticsTools.setSPMClick("776", "032", "776032003", null, null);
            DialogUtils.showDialog(this, null, this.getString(R.string.pg_dialog_tip_instruction), null, null, this.getString(R.string.cart_settle_i_know), null);
        }

    }

    /**
     * Click statistics are logged even when orderModel is null. The copy and toast are skipped in
     * that case. The service name "clipboard" is the same string as Context.CLIPBOARD_SERVICE.
     */
    private void copyOrderId() {
        StatisticsTools.setClickEvent("1220916");
        StatisticsTools.setSPMClick("776", "028", "776028005", null, null);
        if (this.orderModel != null) {
            ((ClipboardManager) this.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, this.orderModel.getOrderId()));
            this.displayToast(this.getResources().getString(R.string.order_logistics_copy_success));
        }

    }

    /**
     * The QR content is the order id followed by the last four characters of the receiver phone.
     * For example, id "100200" and phone "5551234567" give "1002004567". A phone of four
     * characters or fewer, an empty id, or a null bitmap means no dialog is shown.
     */
    private void showPickupQrCode() {
        if (this.orderModel != null) {
            String orderNumber = this.orderModel.getOrderId();
            String phone = "";
            if (this.orderModel.getReceiver() != null) {
                phone = this.orderModel.getReceiver().getPhone();
            }

            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(orderNumber) && phone.length() > 4) {
                String phoneTail = phone.substring(phone.length() - 4, phone.length());
                Bitmap qrBitmap = this.createQrBitmap(orderNumber + phoneTail);
                if (qrBitmap != null) {
                    (new MyOrderQRCodeDialog(this, qrBitmap, R.style.customdialog)).show();
                }
            }
        }

    }

    /**
     * The side length is 396 * screenWidth / 720 in integer math, multiplied before dividing: 1080
     * gives 594 px and 720 gives 396. The ZXing matrix is copied into a row-major pixel array at
     * index y * width + x, black for set modules and the other constant for clear ones. Returns
     * null for null or empty content and, after logging, when ZXing throws WriterException.
     */
    private Bitmap createQrBitmap(String content) {
        Bitmap commonBit = null;
        int width = 396 * this.getScreenWidth() / 720;

        try {
            if (content != null && !"".equals(content) && content.length() >= 1) {
                Hashtable<EncodeHintType, String> hints = new Hashtable<>();
                // The UTF-8 character-set hint makes ZXing encode non-ASCII characters of the
                // content as UTF-8 bytes.
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, width, hints);
                int[] pixels = new int[width * width];

                for (int y = 0; y < width; ++y) {
                    for (int x = 0; x < width; ++x) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = Color.BLACK;
                        } else {
                            pixels[y * width + x] = 16777215;
                        }
                    }
                }

                // ARGB_8888 keeps the alpha byte of each pixel value passed to setPixels.
                commonBit = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                commonBit.setPixels(pixels, 0, width, 0, 0, width, width);
                return commonBit;
            } else {
                return null;
            }
        } catch (WriterException e) {
            SuningLog.e(TAG, e);
        }

        return commonBit;
    }

    /**
     * Routes to a fixed page id with an empty parameter. Nothing from the order is passed.
     */
    private void openServicePage() {
        StatisticsTools.setClickEvent("1220922");
        PageRouterUtils.getInstance().route(0, 272402, "");
    }

    /**
     * Called by the product adapter's listener. The type is parsed once, and the first matching
     * case wins: 16 sends the card-message task, 25 forwards through the home router, 12 opens the
     * URL only for order type "1", a non-empty clickCode logs that code, 29 logs its own codes,
     * and anything else logs the default code. For example, type 29 with a clickCode takes the
     * clickCode branch, so the 29-specific events are not logged.
     */
    final void onProductAction(String url, String clickCode, String type, OrderProductItemModel item) {
        int typeCode = DialogUtils.parseInt(type);
        if (!TextUtils.isEmpty(type) && 16 == DialogUtils.parseInt(type)) {
            StatisticsTools.setClickEvent("776001001");
            StatisticsTools.setSPMClick("776", "001", "776001001", null, null);
            this.requestProductTask(item);
        } else if (25 == typeCode) {
            StatisticsTools.setClickEvent("776011002");
            StatisticsTools.setSPMClick("776", "031", "776031002", null, null);
            PageRouterUtils.getInstance();
            PageRouterUtils.homeBtnForward(null, url, null);
        } else if (12 == typeCode && "1".equals(this.orderModel.getOrderType())) {
            StatisticsTools.setClickEvent("776009001");
            (new WebRouter(this)).route(url);
        } else if (!TextUtils.isEmpty(clickCode)) {
            StatisticsTools.setClickEvent(clickCode);
            (new WebRouter(this)).route(url);
        } else if (29 == typeCode) {
            StatisticsTools.setClickEvent("776020001");
            StatisticsTools.setSPMClick("776", "020", "776020001", null, null);
            (new WebRouter(this)).route(url);
        } else {
            StatisticsTools.setClickEvent("1220921");
            (new WebRouter(this)).route(url);
        }

    }

    /**
     * Uses the model's oms order id and the item id. Id 1001 makes onNetResult show the returned
     * data string in a single-button dialog. Loading type 1 is also used by the other
     * user-triggered tasks below.
     */
    private void requestProductTask(OrderProductItemModel item) {
        SendPptvCardMessageTask task = new SendPptvCardMessageTask(OrderDetailNewActivity.class.getName(), this);
        task.setLoadingType(1);
        task.setId(1001);
        task.setParams(this.orderModel.getOmsOrderId(), item.getItemId());
        this.executeNetTask(task);
    }

    private void openUrl(String url) {
        (new WebRouter(this)).route(url);
    }

    /**
     * Id 1009 makes onNetResult pass the result to onReceiptResultNotice. Both ids come from
     * orderModel, so a loaded order is needed.
     */
    final void requestInvoiceStatus() {
        OrderNotifyInvoiceTask task = new OrderNotifyInvoiceTask(this.orderModel.getOrderId(), this.orderModel.getVendorCode());
        task.setId(1009);
        this.executeNetTask(task);
    }

    /**
     * On success the data string is the message and the button is the acknowledge text. On failure
     * the error message is shown with a plain confirm button. Neither dialog has a listener.
     */
    private void onReceiptResultNotice(SuningNetResult result) {
        if (result.isSuccess()) {
            String message = (String) result.getData();
            DialogUtils.showDialog(this, null, message, null, null, this.getString(R.string.act_push_show_noticed), null);
        } else {
            DialogUtils.showDialog(this, null, result.getErrorMessage(), null, null, this.getString(R.string.pub_confirm), null);
        }

    }

    /**
     * Uses the intent ids. Id 1100 sends the result to showDialogResult, whose dialog listener
     * receives the whole result.
     */
    final void requestCancelOrder() {
        StatisticsTools.setClickEvent("776016001");
        StatisticsTools.setSPMClick("776", "016", "776016001", null, null);
        CancelOrderTask task = new CancelOrderTask(this.orderId, this.vendorCode);
        task.setId(1100);
        this.executeNetTask(task);
    }

    /**
     * The message is the data string on success or the error text otherwise. The result object
     * goes to the dialog listener so that it can act after the dialog closes.
     */
    private void showDialogResult(SuningNetResult result) {
        String message;
        if (result.isSuccess()) {
            message = (String) result.getData();
        } else {
            message = result.getErrorMessage();
        }

        DialogUtils.showDialog(this, null, message, null, null, this.getString(R.string.act_push_show_noticed), new CancelOrderResultDialogListener(this, result));
    }

    /**
     * Assumes the invoice model is present. Logistics type 1 opens the detail page and passes the
     * first product's item id when a product exists. Any other value, including one that fails to
     * parse, opens the list page with only the order and vendor ids.
     */
    final void openInvoiceDetail() {
        StatisticsTools.setClickEvent("776016002");
        StatisticsTools.setSPMClick("776", "026", "776026002", null, null);
        int logisticsType = DialogUtils.parseInt(this.orderModel.getInvoice().getLogisticsType());
        Intent intent = new Intent();
        if (1 == logisticsType) {
            intent.setClass(this, InvoiceLogisticsDetailActivity.class);
            intent.putExtra("orderId", this.orderId);
            intent.putExtra("vendorCode", this.vendorCode);
            if (this.orderModel.getProductList() != null && this.orderModel.getProductList().size() > 0) {
                OrderProductItemModel item = this.orderModel.getProductList().get(0);
                if (item != null) {
                    intent.putExtra("omsItemId", item.getItemId());
                }
            }
        } else {
            intent.setClass(this, InvoiceLogisticsListActivity.class);
            intent.putExtra("orderId", this.orderId);
            intent.putExtra("vendorCode", this.vendorCode);
        }

        this.startActivity(intent);
    }

    /**
     * Shows a two-button dialog. Dismiss and confirm each go to their own listener holding this
     * activity. Nothing is sent until the confirm listener acts.
     */
    private void confirmCancelOrder() {
        StatisticsTools.setSPMClick("776", "038", "776038006", null, null);
        CancelOrderConfirmListener confirmListener = new CancelOrderConfirmListener(this);
        CancelOrderDismissListener dismissListener = new CancelOrderDismissListener(this);
        DialogUtils.showDialog(this, null, this.getResources().getString(R.string.order_list_cancle_order_toast), this.getResources().getString(R.string.lottery_cancel), dismissListener, this.getResources().getString(R.string.pub_confirm), confirmListener);
    }

    /**
     * Id 1003 makes onNetResult pass the result to onCancelResult, so a status query is read as a
     * cancel outcome.
     */
    final void requestOrderStatus() {
        OrderStatusTask task = new OrderStatusTask();
        task.setParams(this.orderModel.getOrderId());
        task.setId(1003);
        task.setLoadingType(1);
        this.executeNetTask(task);
    }

    /**
     * Only success with data "1" counts as a cancel: it shows the success toast and returns to the
     * list. Success with any other code shows the failed toast. A non-empty error message is shown
     * separately in every case, so one result can produce two toasts.
     */
    private void onCancelResult(SuningNetResult result) {
        if (result.isSuccess()) {
            String resultCode = (String) result.getData();
            if ("1".equals(resultCode)) {
                this.showCancelSuccess();
            } else {
                this.displayToast(R.string.order_cancel_failed);
            }
        }

        if (!TextUtils.isEmpty(result.getErrorMessage())) {
            this.displayToast(result.getErrorMessage());
        }

    }

    /**
     * Returns to the order list with CLEAR_TOP and the reload extra, plus a fromFlag extra. This
     * screen does not call finish here.
     */
    private void showCancelSuccess() {
        this.displayToast(R.string.order_cancel_successed);
        Intent intent = new Intent(this, OrderListNewActivity.class);
        intent.putExtra("updateAgain", true);
        intent.putExtra("fromFlag", "mFromFlag");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    /**
     * The delay time is inserted into the resource text with String.format. The cancel button has
     * no listener, and the confirm listener holds this activity.
     */
    private void confirmDelayDelivery() {
        StatisticsTools.setClickEvent("776001003");
        StatisticsTools.setSPMClick("776", "038", "776038019", null, null);
        DialogUtils.showDialog(this, null, String.format(this.getString(R.string.delay_delivery_tip), this.orderModel.getDelayDeliveryTime()), this.getString(R.string.pub_cancel), null, this.getString(R.string.pub_confirm), new DelayDeliveryConfirmListener(this));
    }

    /**
     * Handles id 1004. On success the same delay time is shown in a toast and the order is fetched
     * again so the screen shows the new state.
     */
    private void onDelayDeliveryResult(SuningNetResult result) {
        if (result.isSuccess()) {
            this.displayToast(this.getString(R.string.delay_delivery_success_tip, this.orderModel.getDelayDeliveryTime()));
            this.requestOrderDetail();
        } else {
            this.showErrorToast(result.getErrorMessage());
        }

    }

    /**
     * Fresh shops open a fixed web page, and partner shops route to a fixed page. The third branch
     * needs a non-empty vendor code that is not the fixed code, and a shop type other than "2".
     * With no shop flag, the shop type must also be "1". With a shop flag, its fresh check is
     * always true here because fresh shops already took the first branch. If no branch matches,
     * the tap does nothing.
     */
    private void openShopPage() {
        if (this.orderModel.getShopFlag() != null && "1".equals(this.orderModel.getShopFlag().getFreshFlag())) {
            StatisticsTools.setClickEvent("776010002");
            StatisticsTools.setSPMClick("776", "033", "776033002", null, null);
            (new WebRouter(this)).route(SuningUrl.C_M_SUNING_COM + "818shengxian.html");
        } else if (this.orderModel.getShopFlag() != null && "1".equals(this.orderModel.getShopFlag().getPartnerFlag())) {
            StatisticsTools.setClickEvent("776010001");
            StatisticsTools.setSPMClick("776", "010", "776010001", null, null);
            PageRouterUtils.getInstance().route(0, "1186", "1");
        } else if (!TextUtils.isEmpty(this.vendorCode) && !"0000000000".equals(this.vendorCode) && (this.orderModel.getShopFlag() == null ? "1".equals(this.orderModel.getShopType()) : !"1".equals(this.orderModel.getShopFlag().getFreshFlag())) && !"2".equals(this.orderModel.getShopType())) {
            StatisticsTools.setClickEvent("1220907");
            // Inside the store branch, the overseas shop code from CartConstants opens a fixed web
            // page. Any other vendor code routes to the store page with that code.
            if (CartConstants.getSnOverSeaShopCode().equals(this.vendorCode)) {
                BaseModule.homeBtnForward(this, "http://g.m.shop.example/HWG.html");
            } else {
                StatisticsTools.setSPMClick("776", "038", "776038014", null, null);
                PageRouterUtils.getInstance().route(0, "1115", this.vendorCode);
            }
        }

    }

    /**
     * Called when a product row is tapped. Checks run in order: a jump-URL flag with a detail URL
     * opens that URL, order type "1" shows an unsupported toast, the home or install service flags
     * route to a service page keyed by vendor code and product code, three other flags show their
     * own toasts, and otherwise the product detail page opens. An item with no service info goes
     * straight to product detail.
     */
    final void requestActionOnProduct(OrderProductItemModel item) {
        StatisticsTools.setClickEvent("1220907");
        StatisticsTools.setSPMClick("776", "027", "776027003", null, null);
        ProductServiceModel serviceInfo = item.getServiceInfo();
        if (serviceInfo != null && "1".equals(serviceInfo.getJumpUrlFlag()) && !TextUtils.isEmpty(item.getDetailUrl())) {
            this.openUrl(item.getDetailUrl());
        } else if ("1".equals(this.orderModel.getOrderType())) {
            this.displayToast(R.string.this_product_unsupport_detail);
        } else if (serviceInfo != null) {
            if ("1".equals(serviceInfo.getHomeServiceFlag()) || "1".equals(serviceInfo.getInstallServiceFlag())) {
                PageRouterUtils.getInstance().route(0, "1214", this.orderModel.getVendorCode() + "_" + item.getProductCode());
            } else if ("1".equals(serviceInfo.getUnsupportDetailFlag())) {
                this.displayToast(R.string.this_product_unsupport_detail);
            } else if ("1".equals(serviceInfo.getServiceProtectionFlag())) {
                this.displayToast(R.string.without_service_protection);
            } else if ("1".equals(serviceInfo.getServiceHintFlag())) {
                this.displayToast(R.string.without_service_hint);
            } else {
                this.routeToProductDetail(item);
            }
        } else {
            this.routeToProductDetail(item);
        }

    }

    /**
     * shopCode always comes from the intent vendor code. productType is "1" for third-party items
     * that carry a vendor code, "2" for overseas shops (the item vendor code is added only with
     * the overseas-vendor flag), and "0" otherwise.
     */
    private void routeToProductDetail(OrderProductItemModel item) {
        ProductServiceModel serviceInfo = item.getServiceInfo();
        ShopFlagModel shopFlag = this.orderModel.getShopFlag();
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", this.vendorCode);
        bundle.putString("productCode", item.getProductCode());
        if (serviceInfo != null && "1".equals(serviceInfo.getThirdPartyFlag()) && !TextUtils.isEmpty(item.getVendorCode())) {
            bundle.putString("vendorCode", item.getVendorCode());
            bundle.putString("productType", "1");
        } else if (shopFlag != null && "1".equals(shopFlag.getOverseasFlag())) {
            if (serviceInfo != null && "1".equals(serviceInfo.getOverseasVendorFlag()) && !TextUtils.isEmpty(item.getVendorCode())) {
                bundle.putString("vendorCode", item.getVendorCode());
                bundle.putString("productType", "2");
            } else {
                bundle.putString("productType", "2");
            }
        } else {
            bundle.putString("productType", "0");
        }

        PageRouterUtils.getInstance().route(0, "252013", "", bundle);
    }

    /**
     * An invoice button of type 206 wins and opens its URL. Otherwise only invoice type "2" with
     * the electronic-invoice flag "1" does anything. A direct invoice URL opens in the web router;
     * without one, an activity opens with the products that have their own invoice URL.
     */
    private void handleInvoiceClick() {
        if (this.orderModel.getInvoice() != null) {
            InvoiceModel invoice = this.orderModel.getInvoice();
            CommBtnModel button = invoice.getButton(206);
            if (button != null) {
                StatisticsTools.setClickEvent("776017008");
                this.openUrl(button.getUrl());
            } else if ("2".equals(invoice.getInvoiceType()) && "1".equals(this.orderModel.getElectronicInvoiceFlag())) {
                StatisticsTools.setClickEvent("1220906");
                if (!TextUtils.isEmpty(invoice.getInvoiceUrl())) {
                    this.openUrl(invoice.getInvoiceUrl());
                } else {
                    List<InvoiceProductModel> invoiceProducts = this.orderModel.getInvoiceProductList();
                    ArrayList<MyProductOrderDetail> productList = new ArrayList<>();

                    // Products with an empty invoice URL are skipped. The activity is started even
                    // when this leaves the list empty.
                    for (InvoiceProductModel invoiceProduct : invoiceProducts) {
                        if (!TextUtils.isEmpty(invoiceProduct.getInvoiceUrl())) {
                            MyProductOrderDetail detail = new MyProductOrderDetail(invoiceProduct.getOrderItemId(), invoiceProduct.getProductCode(), invoiceProduct.getProductName(), invoiceProduct.getImageUrl(), invoiceProduct.getInvoiceUrl());
                            detail.setSupplierCode(invoiceProduct.getVendorCode());
                            productList.add(detail);
                        }
                    }

                    Intent intent = new Intent();
                    intent.setClass(this, MyElectircInvoiceActivity.class);
                    intent.putParcelableArrayListExtra("productList", productList);
                    this.startActivity(intent);
                }
            }
        }

    }

    /**
     * Does nothing without a model or when the on-time flag is not "1". The dialog shows the
     * on-time method description from the model.
     */
    private void showOntimeDialog() {
        if (this.orderModel != null) {
            ShopFlagModel shopFlag = this.orderModel.getShopFlag();
            if (shopFlag != null && "1".equals(shopFlag.getOntimeFlag())) {
                StatisticsTools.setClickEvent("778008001");
                StatisticsTools.setSPMClick("776", "008", "776008001", null, null);
                DialogUtils.showDialog(this, this.getString(R.string.ontime_method), this.orderModel.getOntimeMethodDesc(), null, null, this.getString(R.string.act_push_show_noticed), null);
            }
        }

    }

    /**
     * Does nothing unless a coupon model exists, the same condition under which renderPriceInfo
     * adds the info icon.
     */
    private void showCouponDialog() {
        if (this.orderModel != null) {
            CouponModel coupon = this.orderModel.getCoupon();
            if (coupon != null) {
                (new CouponDiscountDialog(this, coupon)).show();
            }
        }

    }

    /**
     * Opens only when carriage has detail. That is the same condition under which renderPriceInfo
     * shows the icon, so a row without the icon is inert.
     */
    private void showCarriageDialog() {
        PriceModel price = this.orderModel.getPrice();
        if (this.orderModel != null && price != null) {
            CarriageModel carriage = price.getCarriage();
            if (carriage != null && carriage.hasDetail()) {
                StatisticsTools.setClickEvent("776001002");
                StatisticsTools.setSPMClick("776", "035", "776035002", null, null);
                (new CarrriageAmountDialog(this, carriage)).show();
            }
        }

    }

    /**
     * The position comes from which button was tapped. With more than four buttons, position 3
     * opens the popup. Otherwise any position below the button count dispatches that button. For
     * example, with four buttons position 3 dispatches button 3, and with six it opens the popup.
     */
    private void onMoreButtonClick(int position) {
        int buttonCount = this.orderModel.getButtonList().size();
        if (buttonCount > maxButtonCount && position == maxButtonCount - 1) {
            this.showMoreButtonsPopup();
        } else if (position < buttonCount) {
            this.dispatchButtonAction(this.orderModel.getButtonList().get(position));
        }

    }

    /**
     * Lists every button from index 3 to the end in a popup anchored to the last slot. The subList
     * is a view of the model's list. Each popup row's listener gets the popup window as well as
     * this activity.
     */
    private void showMoreButtonsPopup() {
        if (this.orderModel.getButtonList().size() >= maxButtonCount) {
            // WRAP_CONTENT for both dimensions. A background drawable is set so that outside
            // touches and the back key dismiss the popup together with
            // setOutsideTouchable/setFocusable.
            PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getApplicationContext().getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.translucent_background2)));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            View popupView = LayoutInflater.from(this).inflate(R.layout.layout_order_more_pop, null);
            ListView buttonListView = (ListView) popupView.findViewById(R.id.lv_btns);
            List<CommBtnModel> moreButtons = this.orderModel.getButtonList().subList(3, this.orderModel.getButtonList().size());
            OrderMoreBtnsNewAdapter moreBtnsAdapter = new OrderMoreBtnsNewAdapter(LayoutInflater.from(this), moreButtons);
            moreBtnsAdapter.setOrderBtnClickListener(new MoreButtonItemListener(this, popupWindow));
            buttonListView.setAdapter(moreBtnsAdapter);
            // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED with size 0. The view
            // therefore reports its natural size before it is shown, and the code uses that size
            // to place the popup.
            popupView.measure(0, 0);
            int measuredWidth = popupView.getMeasuredWidth();
            int measuredHeight = popupView.getMeasuredHeight();
            popupWindow.setContentView(popupView);
            int[] location = new int[2];
            this.actionButtons.get(maxButtonCount - 1).getLocationOnScreen(location);
            View anchorView = this.actionButtons.get(maxButtonCount - 1);
            // The x position centres the popup on the anchor: for an anchor at x=800 that is 200
            // wide and a popup 300 wide, 800 + 100 - 150 = 750. The y position puts the popup's
            // bottom edge at the anchor's top. Gravity.NO_GRAVITY means the coordinates are absolute screen
            // coordinates.
            int anchorX = location[0];
            // centered above the "more" button
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorX + this.actionButtons.get(maxButtonCount - 1).getWidth() / 2 - measuredWidth / 2, location[1] - measuredHeight);
        }

    }

    /**
     * Without a network connection it only shows a toast. Type 2 first checks whether balance
     * coupons can be used (id 1010), and onExtendResult decides the next step. Every other type
     * goes straight to handlePayAction.
     */
    private void handleButtonModel(CommBtnModel button) {
        if (this.isNetworkAvailable()) {
            int typeCode = DialogUtils.parseInt(button.getType());
            if (typeCode == 2) {
                QueryBalanceCouponUseAbleTask task = new QueryBalanceCouponUseAbleTask(OrderDetailNewActivity.class.getName(), this);
                task.setParams(this.orderModel.getOrderId(), this.vendorCode, this.orderModel.getOmsOrderId());
                task.setId(1010);
                task.setLoadingType(1);
                this.executeNetTask(task);
            } else {
                this.handlePayAction(typeCode);
            }
        } else {
            this.displayToast(R.string.network_withoutnet);
        }

    }

    /**
     * On success the balance-coupon list opens with request code 1, and onActivityResult case 1
     * continues from there. On failure payment starts directly with action 2.
     */
    private void onExtendResult(SuningNetResult result) {
        if (result.isSuccess()) {
            Intent intent = new Intent(this, BalanceCouponListActivity.class);
            intent.putExtra("orderId", this.orderModel.getOrderId());
            intent.putExtra("vendorCode", this.vendorCode);
            this.startActivityForResult(intent, 1);
        } else {
            this.handlePayAction(2);
        }

    }

    /**
     * When the cashier flag is "1", the order goes to the cart-3 page and nothing else happens
     * here. Otherwise the amount is the actual price, replaced by the stage pay amount when one
     * exists; price 100.00 with stage amount 30.00 pays 30.00. Action 4 uses the ALIPAY type.
     * Actions 1 and 2 use PREPARE_PAY with prepare type "01" or "02". Anything else passes no pay
     * type and an overseas flag.
     */
    private void handlePayAction(int payAction) {
        PayInfo payInfo;
        StatisticsTools.setClickEvent("1220301");
        if ("1".equals(this.orderModel.getCashierFlag())) {
            TransactionIntent.toCart3(this, this.orderModel.getOrderId(), true);
        } else {
            String payAmount = "";
            if (this.orderModel.getPrice() != null) {
                payAmount = this.orderModel.getPrice().getActualPrice();
            }

            if (this.orderModel.getStageInfo() != null && !TextUtils.isEmpty(this.orderModel.getStageInfo().getPayAmount())) {
                payAmount = this.orderModel.getStageInfo().getPayAmount();
            }

            if (payAction == 4) {
                payInfo = new PayInfo(this.orderModel.getOrderId(), payAmount, PayFrom.ORDER_DETAIL, PayType.ALIPAY);
            } else if (payAction != 2 && payAction != 1) {
                payInfo = new PayInfo(this.orderModel.getOrderId(), payAmount, PayFrom.ORDER_DETAIL, null, this.orderModel.getShopFlag() != null && "1".equals(this.orderModel.getShopFlag().getOverseasFlag()));
            } else {
                payInfo = new PayInfo(this.orderModel.getOrderId(), payAmount, PayFrom.ORDER_DETAIL, PayType.PREPARE_PAY);
                if (payAction == 1) {
                    payInfo.mPrepareType = "01";
                } else {
                    payInfo.mPrepareType = "02";
                }
            }

            // payCallback is created when the activity is constructed and receives the payment
            // outcome.
            TransactionApplication.getTransactionService().pay(this, payInfo, this.payCallback);
        }

    }

    /**
     * Used by button type 5. Unlike handlePayAction, it does nothing when there is no price model.
     * The stage pay amount still overrides the actual price.
     */
    private void goToPay() {
        PriceModel price = this.orderModel.getPrice();
        if (price != null) {
            String payAmount = price.getActualPrice();
            if (this.orderModel.getStageInfo() != null && !TextUtils.isEmpty(this.orderModel.getStageInfo().getPayAmount())) {
                payAmount = this.orderModel.getStageInfo().getPayAmount();
            }

            TransactionIntent.toOtherPay(this, this.orderModel.getOrderId(), payAmount, false);
        }

    }

    /**
     * Handles id 10004. The bundle carries requestCode 3, which is the code onActivityResult
     * handles by setting orderReturned. Any failure, including a missing network earlier in
     * requestEvaluation, shows the same toast.
     */
    private void onEvaluateInfoResult(SuningNetResult result) {
        if (result.isSuccess()) {
            EvaluateInfo evaluateInfo = (EvaluateInfo) result.getData();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mEvaluateInfo", evaluateInfo);
            bundle.putInt("requestCode", 3);
            BaseModule.pageRouter(this, 0, 301125, bundle);
        } else {
            this.displayToast(R.string.cannot_get_one_eva_content);
        }

    }

    /**
     * Used for button types 6 and 7. The type is stored as the task tag so that
     * onConfirmCshopResult can tell the two flows apart. Id 1005 sends the result there.
     */
    private void requestActionTask(int actionType) {
        StatisticsTools.setClickEvent("1220304");
        ConfirmCshopTask task = new ConfirmCshopTask();
        task.setParams(this.orderModel.getOrderId(), this.vendorCode);
        task.setTag(actionType);
        task.setId(1005);
        task.setLoadingType(1);
        this.executeNetTask(task);
    }

    /**
     * Result code "0" is required. Each returned package becomes a MyOrderPackage, and its
     * products are copied field by field so the receipt flow can use them. With exactly one
     * package, the flow continues here. With several, it goes to the confirm-receipt activity. An
     * empty package list does nothing. A non-"0" code shows the server's message.
     */
    private void onConfirmCshopResult(SuningJsonTask task, SuningNetResult result) {
        if (result.isSuccess()) {
            int actionType = (Integer) task.getTag();
            SuningLog.e(TAG, "disposeOrderConfirmCshopResult type =" + actionType);
            ConfirmCshopResult cshopResult = (ConfirmCshopResult) result.getData();
            if ("0".equals(cshopResult.getResultCode())) {
                if (cshopResult.getPackageList() != null && cshopResult.getPackageList().size() > 0) {
                    ArrayList<MyOrderPackage> packageList = new ArrayList<>();
                    for (ConfirmPackageModel packageModel : cshopResult.getPackageList()) {
                        MyOrderPackage orderPack = new MyOrderPackage();
                        orderPack.setOrderId(cshopResult.getOrderId());
                        orderPack.setSupplierCode(cshopResult.getSupplierCode());
                        orderPack.setIsconfirmReceipt();
                        List<ConfirmProductModel> products = packageModel.getProductList();
                        if (products != null && products.size() > 0) {
                            List<MyProductOrderDetail> productDetails = new ArrayList<>();
                            for (ConfirmProductModel product : products) {
                                MyProductOrderDetail detail = new MyProductOrderDetail();
                                detail.setProductCode(product.getProductCode());
                                detail.setProductName(product.getProductName());
                                detail.setOrderItemId(product.getItemId());
                                detail.setProductImgUrl(product.getImageUrl());
                                detail.setQuantityInIntValue(product.getQuantity());
                                detail.setTotalProduct(product.getPrice());
                                detail.setSupplierCode(product.getSupplierCode());
                                detail.setOmsOrderItemId(product.getOmsItemId());
                                productDetails.add(detail);
                            }
                            orderPack.setProductList(productDetails);
                            orderPack.setOrderIdItemIds();
                        }
                        packageList.add(orderPack);
                    }

                    // One package is stored in orderPackage for showReceiptDialog. Action 6
                    // confirms directly only when the supplier code matches and item ids exist;
                    // otherwise nothing happens. Any other action shows the confirm dialog with
                    // the package.
                    if (packageList.size() == 1) {
                        Map<String, String> params = new HashMap<>();
                        MyOrderPackage orderPack = packageList.get(0);
                        this.orderPackage = orderPack;
                        if (6 == actionType) {
                            String supplierCode = this.vendorCode;
                            // An empty intent vendor code is replaced by the fixed vendor code
                            // before it is compared with the package's supplier code.
                            if ((TextUtils.isEmpty(supplierCode) ? "0000000000" : supplierCode).equals(orderPack.getSupplierCode())
                                    && !TextUtils.isEmpty(orderPack.getOrderItemIds())) {
                                params.put("orderId", orderPack.getOrderId());
                                params.put("itemIds", orderPack.getOrderItemIds());
                                params.put("supplierCode", orderPack.getSupplierCode());
                                this.requestConfirmReceipt(params);
                            }
                        } else {
                            this.showConfirmReceiptDialog(orderPack);
                        }
                    } else {
                        // Several packages go to the confirm activity with request code 2.
                        // packageFlag is "0" for action 6 and "1" otherwise. A RESULT_OK return
                        // sets orderChanged.
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("orderPack", packageList);
                        if (6 == actionType) {
                            intent.putExtra("packageFlag", "0");
                        } else {
                            intent.putExtra("packageFlag", "1");
                        }

                        intent.setClass(this, MyOrderComfirmReceptActivity.class);
                        this.startActivityForResult(intent, 2);
                    }
                }
            } else {
                this.showErrorToast(cshopResult.getResultMessage());
            }
        } else {
            this.showErrorToast(result.getErrorMessage());
        }

    }

    /**
     * The confirm listener receives the package and the dismiss listener only this activity.
     */
    private void showConfirmReceiptDialog(MyOrderPackage orderPack) {
        CshopReceiptConfirmListener confirmListener = new CshopReceiptConfirmListener(this, orderPack);
        CshopReceiptDismissListener dismissListener = new CshopReceiptDismissListener(this);
        DialogUtils.showDialog(this, null, this.getResources().getString(R.string.act_myebuy_order_cshop_confirm), this.getResources().getString(R.string.no_get_thing), dismissListener,
                this.getResources().getString(R.string.geted_thing), confirmListener);
    }

    /**
     * Only shows the confirm dialog. No request is sent here; the params map goes to the confirm
     * listener.
     */
    private void requestConfirmReceipt(Map<String, String> params) {
        ReceiptConfirmListener confirmListener = new ReceiptConfirmListener(this, params);
        ReceiptDismissListener dismissListener = new ReceiptDismissListener(this);
        DialogUtils.showDialog(this, null, this.getString(R.string.act_myebuy_order_cshop_confirm), this.getString(R.string.no_get_thing), dismissListener, this.getString(R.string.geted_thing), confirmListener);
    }

    /**
     * Package-private. It sends the receipt-confirmation task as id 1006, whose result goes to
     * onReceiptResult. Without a network connection only the network toast appears.
     */
    final void requestReview(String orderId, String itemIds, String supplierCode) {
        if (!this.isNetworkAvailable()) {
            this.showNetworkErrorToast();
        } else {
            OrderConfirmReceptTask task = new OrderConfirmReceptTask(OrderDetailNewActivity.class.getName(), this);
            task.setId(1006);
            task.setParams(orderId, itemIds, supplierCode);
            this.executeNetTask(task);
        }

    }

    /**
     * Success shows the success message. Error code 3 reloads the order, or asks for login first.
     * A result with data type -1 is read as a code: "2" means already confirmed, and every other
     * code shows the failure text. Any other failure also shows the failure text.
     */
    private void onReceiptResult(SuningNetResult result) {
        if (result.isSuccess()) {
            String message = this.getString(R.string.act_myebuy_order_confirm_recept_success);
            this.showReceiptDialog(message, true);
        } else if (3 == result.getErrorCode()) {
            this.loadOrderIfLoggedIn();
        } else if (-1 == result.getDataType()) {
            String resultCode = (String) result.getData();
            if ("1".equals(resultCode)) {
                this.showReceiptDialog(this.getString(R.string.act_myebuy_order_confirm_recept_failure), false);
            } else if ("2".equals(resultCode)) {
                this.showReceiptDialog(this.getString(R.string.act_myebuy_order_confirmed_already), false);
            } else {
                this.showReceiptDialog(this.getResources().getString(R.string.act_myebuy_order_confirm_recept_failure), false);
            }
        } else {
            this.showReceiptDialog(this.getResources().getString(R.string.act_myebuy_order_confirm_recept_failure), false);
        }

    }

    /**
     * On success, when the evaluate check passes, the success page opens with orderPackage's oms
     * item ids instead of a dialog. Otherwise a confirm dialog is shown whose listener gets the
     * success flag.
     */
    private void showReceiptDialog(String message, boolean success) {
        ReceiptResultDialogListener dialogListener = new ReceiptResultDialogListener(this, success);
        if (success && OrderCommUtils.isComfirmEva(this)) {
            OrderCommUtils.toConfirmReceiptSuccessActivity(this, this.orderPackage.getOmsItemIdsSplitWithComma());
        } else {
            DialogUtils.showDialog(this, null, message, null, null, this.getString(R.string.pub_confirm), dialogListener);
        }

    }

    /**
     * Action 8 sends review flag "0" and any other action sends "1". The flag also becomes the
     * task tag, which is how onReviewResult picks its follow-up. Id 1008 sends the result there.
     */
    private void requestExtendOrStatus(int actionType) {
        String reviewFlag;
        if (8 == actionType) {
            StatisticsTools.setClickEvent("1220305");
            reviewFlag = "0";
            StatisticsTools.setSPMClick("776", "038", "776038018", null, null);
        } else {
            StatisticsTools.setClickEvent("1220306");
            reviewFlag = "1";
        }

        QueryOrderReviewInfoTask task = new QueryOrderReviewInfoTask(OrderDetailNewActivity.class.getName(), this);
        task.setParams(this.orderModel.getOrderId(), this.orderModel.getOmsOrderId(), this.orderModel.getVendorCode(), reviewFlag);
        task.setId(1008);
        task.setTag(reviewFlag);
        this.executeNetTask(task);
    }

    /**
     * Exactly one review item goes to the review page for flag "0", or fetches the existing
     * evaluation otherwise. Several items route to a list page with eva_review set true except for
     * flag "0". A null or empty list does nothing.
     */
    private void onReviewResult(SuningNetTask task, SuningNetResult result) {
        if (result.isSuccess()) {
            OrderReviewInfoModel reviewInfo = (OrderReviewInfoModel) result.getData();
            String reviewFlag = (String) task.getTag();
            List<OrderReviewDetailModel> reviewList = reviewInfo.getReviewList();
            if (reviewList != null && reviewList.size() == 1) {
                OrderReviewDetailModel reviewDetail = reviewList.get(0);
                if (reviewDetail != null) {
                    if ("0".equals(reviewFlag)) {
                        this.openReviewPage(reviewDetail);
                    } else {
                        this.requestEvaluation(reviewDetail.getVendorCode(), reviewDetail.getReviewId(), reviewDetail.getProductCode());
                    }
                }
            } else if (reviewList != null && reviewList.size() > 1) {
                Bundle bundle = new Bundle();
                bundle.putString("enter_from", "enter_from_order_list");
                if ("0".equals(reviewFlag)) {
                    bundle.putBoolean("eva_review", false);
                } else {
                    bundle.putBoolean("eva_review", true);
                }

                bundle.putString("order_type", this.orderModel.getOrderType());
                bundle.putParcelable("orderReviewInfoModel", reviewInfo);
                PageRouterUtils.getInstance().route(0, "301124", "", bundle);
            }
        } else {
            this.showErrorToast(result.getErrorMessage());
        }

    }

    /**
     * Joins nine values with "_" into one route parameter. The oms order id here comes from the
     * intent, while the order id and type come from the model.
     */
    private void openReviewPage(OrderReviewDetailModel reviewDetail) {
        String routeParams = this.orderModel.getOrderId() + "_" + reviewDetail.getOrderItemId() + "_" + this.omsOrderId + "_" + reviewDetail.getProductCode() + "_" + reviewDetail.getVendorCode() + "_" + this.orderModel.getOrderType() + "_" + reviewDetail.getImageUrl() + "_" + reviewDetail.getShopName() + "_" + reviewDetail.getProductName();
        PageRouterUtils.getInstance().route(0, "1105", routeParams);
    }

    /**
     * Id 10004 sends the result to onEvaluateInfoResult. Without a network connection it shows the
     * same toast as a failed fetch.
     */
    private void requestEvaluation(String vendorCode, String reviewId, String productCode) {
        if (this.isNetworkAvailable()) {
            GetOneEvaluatedContentTask task = new GetOneEvaluatedContentTask();
            task.setId(10004);
            task.setParams(reviewId, vendorCode, productCode);
            this.executeNetTask(task);
        } else {
            this.displayToast(R.string.cannot_get_one_eva_content);
        }

    }

    /**
     * Passes the first product's item id, or an empty string when there are no products, together
     * with the model's new-logistics flag when a shop flag exists.
     */
    private void openLogisticsPage() {
        if (this.orderModel != null) {
            OrderCommUtils.jumpToNewLogistics(this, this.orderModel.getLogisticsFlag(), this.orderModel.getOrderType(), this.orderModel.getOrderId(), this.orderModel.getOmsOrderId(), this.vendorCode,
                    this.orderModel.getProductList() != null && this.orderModel.getProductList().size() > 0
                    ? this.orderModel.getProductList().get(0).getItemId() : "", "", false,
                    this.orderModel.getShopFlag() != null && "1".equals(this.orderModel.getShopFlag().getShowNewLogisticFlag()));
        }
    }

    /**
     * Sends the delivery-reminder task as id 1002, and showToastResult displays the returned text.
     * Without a network connection it shows a dedicated toast.
     */
    private void requestVoiceSpm() {
        StatisticsTools.setSPMClick("776", "038", "776038016", null, null);
        if (this.isNetworkAvailable()) {
            OrderNotifyDeliveryTask task = new OrderNotifyDeliveryTask(OrderDetailNewActivity.class.getName(), this);
            task.setParams(this.orderModel.getOrderId());
            task.setId(1002);
            task.setLoadingType(1);
            this.executeNetTask(task);
        } else {
            this.displayToast(R.string.act_myebuy_content_voice_no_network);
        }

    }

    /**
     * Casts the data to String whether or not the task succeeded, then shows it as a toast.
     */
    private void showToastResult(SuningNetResult result) {
        String message = (String) result.getData();
        this.displayToast(message);
    }

    /**
     * Maps a button's parsed type to its action. Types 1 to 4 go through handleButtonModel, 5 pays
     * through the other-pay page, 6 and 7 start receipt confirmation, 8 and 9 start review, and
     * several types only open the button's URL. Types not listed, such as 16 to 18, 20, 25 and 27,
     * do nothing.
     */
    final void dispatchButtonAction(CommBtnModel button) {
        int typeCode = DialogUtils.parseInt(button.getType());
        switch (typeCode) {
            case 1:
                StatisticsTools.setSPMClick("776", "038", "776038003", null, null);
                this.handleButtonModel(button);
                break;
            case 2:
                StatisticsTools.setSPMClick("776", "038", "776038004", null, null);
                this.handleButtonModel(button);
                break;
            case 3:
                StatisticsTools.setSPMClick("776", "038", "776038001", null, null);
                this.handleButtonModel(button);
                break;
            case 4:
                StatisticsTools.setSPMClick("776", "038", "776038002", null, null);
                this.handleButtonModel(button);
                break;
            case 5:
                StatisticsTools.setSPMClick("776", "038", "776038005", null, null);
                this.goToPay();
                break;
            case 6:
                StatisticsTools.setSPMClick("776", "038", "776038011", null, null);
                this.requestActionTask(typeCode);
                break;
            case 7:
                StatisticsTools.setSPMClick("776", "038", "776038010", null, null);
                this.requestActionTask(typeCode);
                break;
            case 8:
            case 9:
                this.requestExtendOrStatus(typeCode);
                break;
            case 10:
                StatisticsTools.setSPMClick("776", "038", "776038008", null, null);
                this.openLogisticsPage();
                break;
            case 11:
                this.requestVoiceSpm();
                break;
            case 12:
                this.openUrl(button.getUrl());
                break;
            case 13:
                this.confirmCancelOrder();
                break;
            case 14:
                this.openUrl(button.getUrl());
                break;
            case 15:
                this.confirmDelayDelivery();
                break;
            case 19:
                StatisticsTools.setSPMClick("776", "038", "776038007", null, null);
                this.openUrl(button.getUrl());
                break;
            case 21:
                this.openUrl(button.getUrl());
                break;
            case 22:
                StatisticsTools.setClickEvent("776001003");
                this.openUrl(button.getUrl());
                break;
            case 23:
                StatisticsTools.setClickEvent("776002001");
                StatisticsTools.setSPMClick("776", "002", "776002001", null, null);
                this.requestInvoiceStatus();
                break;
            case 24:
                StatisticsTools.setClickEvent("776011001");
                StatisticsTools.setSPMClick("776", "011", "776011001", null, null);
                PageRouterUtils.getInstance();
                PageRouterUtils.homeBtnForward(null, button.getUrl(), null);
                break;
            case 26:
                StatisticsTools.setClickEvent("776014001");
                // Type 26 opens the house-decoration conversion page with the model's order and
                // vendor ids.
                Intent intent = new Intent(this, HouseDecorateElecConvertActivity.class);
                intent.putExtra("orderId", this.orderModel.getOrderId());
                intent.putExtra("vendorCode", this.orderModel.getVendorCode());
                this.startActivity(intent);
                break;
            case 28:
                StatisticsTools.setClickEvent("776018001");
                StatisticsTools.setSPMClick("776", "018", "776018003", null, null);
                this.openUrl(button.getUrl());
                break;
            default:
                break;
        }

    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (!this.isFinishing()) {
            switch (task.getId()) {
                case 1000:
                    CustomLogManager.get(this).collect(task, this.getString(R.string.cp_order), "");
                    this.renderOrderResult(result);
                    break;
                case 1001:
                    CustomLogManager.get(this).collect(task, this.getString(R.string.cp_order), "");
                    DialogUtils.showDialog(this, null, (String) result.getData(), null, null, this.getString(R.string.app_dialog_confirm), null);
                    break;
                case 1002:
                    this.showToastResult(result);
                    break;
                case 1003:
                    CustomLogManager.get(this).collect(task, this.getString(R.string.cp_order), "");
                    this.onCancelResult(result);
                    break;
                case 1004:
                    CustomLogManager.get(this).collect(task, this.getString(R.string.cp_order), "");
                    this.onDelayDeliveryResult(result);
                    break;
                case 1005:
                    this.onConfirmCshopResult(task, result);
                    break;
                case 1006:
                    CustomLogManager.get(this).collect(task, this.getString(R.string.cp_order), "");
                    this.onReceiptResult(result);
                    break;
                // Ids 1006 and 1007 are handled the same way.
                case 1007:
                    CustomLogManager.get(this).collect(task, this.getString(R.string.cp_order), "");
                    this.onReceiptResult(result);
                    break;
                case 1008:
                    this.onReviewResult(task, result);
                    break;
                case 1009:
                    CustomLogManager.get(this).collect(task, this.getString(R.string.cp_order), "");
                    this.onReceiptResultNotice(result);
                    break;
                case 1010:
                    CustomLogManager.get(this).collect(task, this.getString(R.string.cp_order), "");
                    this.onExtendResult(result);
                    break;
                case 1100:
                    this.showDialogResult(result);
                    break;
                case 10004:
                    this.onEvaluateInfoResult(result);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.text_top_right_tip) {
            this.showImportantTip();
        } else if (viewId == R.id.relative_jiuji_huanxin) {
            StatisticsTools.setClickEvent("776019001");
            StatisticsTools.setSPMClick("776", "019", "776019001", null, null);
            PageRouterUtils.getInstance();
            PageRouterUtils.homeBtnForward(this.orderModel.getExchangeUrl());
        } else if (viewId == R.id.text_orderid_copy) {
            this.copyOrderId();
        } else if (viewId == R.id.relative_tuihuan) {
            RefundModel refund = this.orderModel.getRefund();
            if (refund != null && !TextUtils.isEmpty(refund.getUrl())) {
                StatisticsTools.setClickEvent("776018002");
                StatisticsTools.setSPMClick("776", "037", "776037001", null, null);
                (new WebRouter(this)).route(refund.getUrl());
            }
        } else if (viewId == R.id.text_ziti_content) {
            (new PhoneCallAndCopyDialog(this, this.hotlineNumber, "6")).show();
        } else if (viewId == R.id.linear_logistics_info) {
            StatisticsTools.setSPMClick("776", "038", "776038013", null, null);
            this.openLogisticsPage();
        } else if (viewId == R.id.btn_order_get_self_delivery) {
            this.showPickupQrCode();
        } else if (viewId == R.id.btn_coupon_see) {
            this.openServicePage();
        } else if (viewId == R.id.text_shop_service) {
            // handled by the listener set in renderShopService
        } else if (viewId == R.id.relative_shop) {
            this.openShopPage();
        } else if (viewId == R.id.view_invoice) {
            this.handleInvoiceClick();
        } else if (viewId == R.id.linear_hope_time) {
            this.showOntimeDialog();
        } else if (viewId == R.id.linear_discount_coupon) {
            this.showCouponDialog();
        } else if (viewId == R.id.linear_carriage_price) {
            this.showCarriageDialog();
        } else {
            if (viewId == R.id.btn_3) {
                this.onMoreButtonClick(3);
            } else if (viewId == R.id.btn_2) {
                this.onMoreButtonClick(2);
            } else if (viewId == R.id.btn_1) {
                this.onMoreButtonClick(1);
            } else if (viewId == R.id.btn_0) {
                this.onMoreButtonClick(0);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only RESULT_OK with a "hasPaidFlag" extra is acted on. A cancelled or
                // flagless return does nothing.
                if (resultCode == RESULT_OK && data.hasExtra("hasPaidFlag")) {
                    if ("1".equals(data.getStringExtra("hasPaidFlag"))) {
                        String paidOrderId = this.orderModel.getOrderId();
                        TransactionIntent.toCart4(this, paidOrderId);
                    } else {
                        // A return with a flag other than "1" continues to payment with action 2,
                        // which is PREPARE_PAY with prepare type "02".
                        this.handlePayAction(2);
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // onResume runs after this and reloads the order; the flag stays set for
                    // handleBackKey.
                    this.orderChanged = true;
                }
                break;
            case 3:
                // Only RESULT_OK sets the flag. Any other result leaves it unchanged.
                if (resultCode == RESULT_OK) {
                    this.orderReturned = true;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Both listeners are created when the activity is constructed, so they exist before onCreate
     * and stay the same objects for the activity's whole life.
     */
    private View.OnClickListener buttonClickListener = new OrderDetailBackClickListener(this);
    private TransactionService.PayCallback payCallback = new OrderDetailPayCallback(this);
}
