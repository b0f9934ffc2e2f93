/*
 * Runs a one-product group-buy checkout screen. It loads the cart, settles on a delivery address,
 * lets the user set quantity, coupons, invoice and pay method, then submits the order and hands
 * the new order to a payment route. Loading goes through showCartInfo, which starts the address
 * lookup, a goods check, an optional real-name check and the pay-method gating. Address and
 * quantity changes come back through toCheckAddress and onRecCouponInfo, which update the submit
 * button, the count limits, the invoice text and the payable amount. All of this shares one
 * mutable checkout state held in the fields (mDeliveryInfo, selectedCount, mPayType, recept,
 * selectedInvoiceType, eppRealNameStatus, selectedCouponNos), which the presenter callbacks and
 * child-screen results read and overwrite.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity.PinUseCouponActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.BestCouponItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.SuccessCouponItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.UsefulCouponItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.GoodsCheckPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyAddressView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyItemBottomView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyItemView;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.EPPRandomDiductModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.OverDiducteTextModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.RecCouponInfo;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.QueryGiftCardListBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.ShowCartBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.SubmitOrderInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.mvp.presenter.ShopCartPresenter;
import com.mivaro.mobile.pinbuy.business.shopcart.mvp.view.IShopCartView;
import com.mivaro.mobile.pinbuy.business.shopcart.task.CheckEppRealNameTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.OverDiducteTextTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.PinTwiceBuyTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.RandomDiductTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.util.PayUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.view.ChoosePayTypeDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.view.PinHWGProtocolDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.view.PinSwitchButton;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShopTypeUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.view.PinMultiItemView;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for clicks, goods-check results, cart/order/coupon results and the
 * pay-type dialog, so every callback below works on the same field state rather than on passed-in
 * context.
 */
public class ShopCartActivity extends BaseActivity implements View.OnClickListener, IGoodsCheckView, IShopCartView, ChoosePayTypeDialog.OnPayTypeSelectedListener {
    private static final String TAG = "PinShopCartActivity";
    /**
     * Id given to the refresh entry of the satellite menu built in menuToRefreshData.
     */
    private static final int MENU_REFRESH = 4;
    PinBuyAddressView addressView;
    private PinBuyItemView itemView;
    private LinearLayout llReciptInfo;
    private LinearLayout llSubmit;
    private LinearLayout llBusinessMessage;
    private TextView tvShouldPay;
    private EditText etCustomMsg;
    private TextView mPinGouRecipetTv;
    private RelativeLayout layoutUseCoupon;
    private TextView txtCouponMinusInfo;//优惠券抵扣金额
    private RelativeLayout layoutPayMethod;
    private TextView txtOnlinePayType;//网上支付方式
    /**
     * Only shown while pay type 0 is chosen and it holds text; the over-deduct and random-deduct
     * callbacks fill it and onPayTypeSelected hides it for pay type 1.
     */
    TextView txtOverDiductNotice;//溢额抵扣信息提示

    /**
     * Request codes that onActivityResult uses to tell the address picker, invoice screen and
     * coupon screen results apart.
     */
    private static final int REQUEST_ADDRE = 100;
    private static final int REQUEST_INVOICE = 101;
    private static final int REQUEST_USE_COUPON = 102;
    private Context mContext;
    /**
     * Filled from each successful submit response and passed to every payment route; for
     * single-buy ind orders mGroudId may be empty.
     */
    String mOrderId;
    String mGroudId;
    /**
     * Current delivery address, or null when none is usable; submit, coupon requests and address
     * checks all read it, and most address callbacks reset it to null on failure.
     */
    DeliveryInfo mDeliveryInfo;
    ShopCartPresenter shopCartPresenter;
    private GoodsCheckPresenter goodsCheckPresenter;
    String mActId;
    private PinMultiItemView multiView;
    private TextView txtMultiViewIntro;// 购买数滚轴下面的注意事项
    private PinSwitchButton swtHWGProtocol;
    private TextView txtHWGProtocol;
    private View vHaiwaigouProtocol;
    private String statisticsTitle;
    private String singleFlag;
    private String alipaySwitch;

    private boolean isSuningSelf;
    private String vendorCode;//商家编号

    /**
     * Starts as the cart's shouldPay and is replaced by each coupon result's payPrice; it drives
     * the shown total, the order statistics string and the over-deduct comparison at payment time.
     */
    double mPayPrice;
    private double mTotalPrice;
    private double mCouponPrice;
    private List<BestCouponItem> bestCouponItems;

    private String mFromPage;
    String eppNoticeMsg;

    /**
     * Only "0" and "1" come back from the invoice screen; any other flag leaves this value
     * unchanged.
     */
    private String isPersonOrBussiness = "0";//0 给用户发票； 1：给企业发票

    /**
     * 0 is the default route and 1 the alternate one: with 1 the order is sent with orderPayType
     * "13" and paid through PayUtils.toAliPay, any other value sends "01" and goes to the EPP
     * routes.
     */
    int mPayType = 0;
    /**
     * Becomes "0" when the coupon screen returns no coupon numbers and "1" otherwise, and is
     * resent with later coupon requests from quantity and address changes.
     */
    private String mUseCouponFlag = "1";//默认使用优惠券

    /**
     * Gate for the pay-method row: only showToPayType sets it and hideToPayType clears it, so the
     * chooser opens only when the cart's switch and user level allow it.
     */
    private boolean canShowChoosePayTypeDialog = false;
    private ChoosePayTypeDialog mChoosePayTypeDialog;

    /**
     * Rebuilt on every coupon result and handed whole to the coupon screen; successCouponItems is
     * keyed by coupon number, so a repeated number keeps only its last item.
     */
    private ArrayList<UsefulCouponItem> usefulCouponItems = new ArrayList<UsefulCouponItem>();
    private ArrayList<UsefulCouponItem> unUsefulCouponItems = new ArrayList<UsefulCouponItem>();
    private HashMap<String, SuccessCouponItem> successCouponItems = new HashMap<String, SuccessCouponItem>();

    private String productCode;// 商品编码
    private String price;// 商品价格


    /**
     * Comma-joined numbers of the applied coupons, empty when none were applied, sent as couponNos
     * when the order is submitted.
     */
    private String selectedCouponNos;
    // 发票相关变量
    String recept;// 选中的个人收票人
    private String bussinessRecept;//选中的公司名称对应的纳税人识别号
    /**
     * Read from the count view on each finished edit and sent as the order amount.
     */
    int selectedCount;// 选中的购买数
    private int minAmount;
    private int maxAmount;
    /**
     * -1111 means no real-name result has been stored, either because the check was skipped for
     * HWG and ind goods or has not answered yet; the submit handlers treat it like status 1 and
     * pay directly.
     */
    int eppRealNameStatus = -1111;//是否实名认证
    /**
     * 0 unless the goods check reports activity type "6", which sets 3; passed unchanged to every
     * payment route.
     */
    int payStyle = 0;
    private String origin;
    boolean isIndProdSingleBuy;
    /**
     * Set when the address check fails with one of the purchase-limit codes; while set, the
     * current address is kept and picking a new address does not re-enable submit. A matching
     * check clears it.
     */
    private boolean isOverStore = false;
    /**
     * The first edit-end callback only clears this flag; only later ones trigger
     * execOnSelectedCountChanged.
     */
    private boolean isFirstSetCount = true;
    private boolean isSurportElecInvoice;
    /**
     * Downgraded to 1 when the address does not allow electronic invoices, and set to 1 by
     * addrTwiceBuy on its no-address paths.
     */
    int selectedInvoiceType = 2;//0:不需要 1：纸质发票 2：电子发票(默认)

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before init, because init configures addressView and etCustomMsg,
        // which initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart, true);
        initView();
        init();
    }


    private void initView() {
        // The source page read here is later sent with the sale-source statistics of a submitted
        // order.
        mFromPage = getIntent().getStringExtra(Constants.SECONDARYFROM);
        addressView = (PinBuyAddressView) findViewById(R.id.view_address);
        itemView = (PinBuyItemView) findViewById(R.id.view_item);
        View padingView = findViewById(R.id.tv_price);
        padingView.setPadding(0, 0, 0, DimenUtils.dip2px(this, 2));
        llReciptInfo = (LinearLayout) findViewById(R.id.ll_recipt_info);
        llSubmit = (LinearLayout) findViewById(R.id.ll_submit);
        llBusinessMessage = (LinearLayout) findViewById(R.id.ll_business_msg);
        tvShouldPay = (TextView) findViewById(R.id.tv_should_pay);
        etCustomMsg = (EditText) findViewById(R.id.et_custom_msg);
        mPinGouRecipetTv = (TextView) findViewById(R.id.tv_jump_recipe);
        layoutUseCoupon = (RelativeLayout) findViewById(R.id.layout_use_coupon);
        txtCouponMinusInfo = (TextView) findViewById(R.id.txt_used_coupon);
        layoutPayMethod = (RelativeLayout) findViewById(R.id.layout_pay_method);
        txtOnlinePayType = (TextView) findViewById(R.id.txt_online_pay);
        txtOverDiductNotice = (TextView) findViewById(R.id.txt_over_diduct_notice);
        TextView cmmdtyQtyView = (TextView) findViewById(R.id.tv_cmmdty_qty);
        TextView cmmdtyQtyPrefixView = (TextView) findViewById(R.id.txt_cmmdty_qty_prefix);
        // The item's own quantity label is hidden; the count view below is the only quantity
        // shown.
        cmmdtyQtyView.setVisibility(View.INVISIBLE);
        cmmdtyQtyPrefixView.setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_real_pay).setVisibility(View.GONE);
        layoutPayMethod.setOnClickListener(this);
        layoutUseCoupon.setOnClickListener(this);
        mPinGouRecipetTv.setOnClickListener(this);
        llSubmit.setOnClickListener(this);
        addressView.setOnClickListener(this);
        // The count view is reused with its prefix hidden and its intro text restyled as a notice
        // placed left of the count operator.
        multiView = (PinMultiItemView) findViewById(R.id.pin_multi_view);
        View countView = multiView.findViewById(R.id.pin_multi_goods_count_view_root);
        countView.setPadding(0, 0, 0, 0);
        View prefixView = multiView.findViewById(R.id.txt_pin_count_prefix);
        prefixView.setVisibility(View.GONE);
        txtMultiViewIntro = (TextView) multiView.findViewById(R.id.txt_pin_least_count);
        txtMultiViewIntro.setBackgroundResource(R.drawable.pin_bg_solid_ffebea);
        txtMultiViewIntro.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        txtMultiViewIntro.setTextColor(getResources().getColor(R.color.color_ff5c54));
        RelativeLayout.LayoutParams introLayoutParams = (RelativeLayout.LayoutParams) txtMultiViewIntro.getLayoutParams();
        introLayoutParams.addRule(RelativeLayout.RIGHT_OF, -1);
        // Anchors the intro text left of the count operator view with a 6dp right margin so the
        // two do not overlap.
        introLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.pin_multi_goods_count_view_operor);
        introLayoutParams.rightMargin = DimenUtils.dip2px(this, 6);
        txtMultiViewIntro.setLayoutParams(introLayoutParams);

        multiView.setSpaceNeedChange(true);

        multiView.setOnEditEndListener(new PinMultiItemView.OnEditEndListener() {

            @Override
            public void onEditEnd(int selectedCount) {
                // Skipping the first callback keeps a count set programmatically from firing an
                // address check and a coupon request of its own.
                if (!isFirstSetCount) {
                    execOnSelectedCountChanged();
                } else {
                    isFirstSetCount = false;
                }
            }
        });

        vHaiwaigouProtocol = findViewById(R.id.pin_ll_haiwaigou_protocol);
        txtHWGProtocol = (TextView) findViewById(R.id.pin_txt_hwg_protocol);
        swtHWGProtocol = (PinSwitchButton) findViewById(R.id.pin_swt_haiwaigou);
        txtHWGProtocol.setOnClickListener(this);
        swtHWGProtocol.setSelected(true);
        // The dialog is built once and reused; onClick only opens it when
        // canShowChoosePayTypeDialog is set.
        mChoosePayTypeDialog = new ChoosePayTypeDialog(this);
        mChoosePayTypeDialog.setOnPayTypeSelectedListener(this);
    }

    /**
     * Re-checks the address with the new count only when a complete address is held, then always
     * requests coupon info for that count, even with a null address. Example: changing from 2 to 3
     * with no address sends only the coupon request with count 3.
     */
    final void execOnSelectedCountChanged() {
        selectedCount = multiView.getSelectedCount();
        if (mDeliveryInfo != null && isAddressValid(mDeliveryInfo)) {
            showLoadingView();
            shopCartPresenter.requestAddressIsValid(mDeliveryInfo, true, selectedCount);
        }
        shopCartPresenter.requestRecCouponInfo(mActId, selectedCount,
                mDeliveryInfo, "", mUseCouponFlag);
    }

    private void init() {
        // The grey-update package type uses its own statistics title; every other type uses the
        // normal one.
        if (SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY)) {
            statisticsTitle = getString(R.string.statistics_shopcart_hui);
        } else {
            statisticsTitle = getString(R.string.statistics_shopcart);
        }
        // Loading shows from the start; hideLoadingView is later called from the address and
        // coupon callbacks.
        showLoadingView();

        setHeaderTitle(getString(R.string.activity_shop_cart_1));
        mContext = this;

        shopCartPresenter = new ShopCartPresenter(this, this);
        goodsCheckPresenter = new GoodsCheckPresenter(this, this);

        // 设置此界面显示样式
        addressView.setPageFrom(4098);
        addressView.setIvArrowRightVisibility(View.VISIBLE);
        // Submit stays disabled until an address check passes in toCheckAddress.
        unEnableSubmit();
        // Starts with an empty DeliveryInfo rather than null; the address lookup may replace it
        // once the cart arrives.
        mDeliveryInfo = new DeliveryInfo();
        // Restricts the seller message to the characters allowed by SearchWatcher.
        etCustomMsg.addTextChangedListener(new SearchWatcher(etCustomMsg));
        getShopCartData();
    }

    /**
     * Loads the cart only for a logged-in user; if login does not succeed, no cart request is
     * made.
     */
    private void getShopCartData() {
        if (!getUserService().isLogin()) {

            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {

                    if (LoginListener.SUCCESS == result) {
                        shopCartPresenter.requestShowCartInfo();
                    }
                }
            });
        } else {
            shopCartPresenter.requestShowCartInfo();
        }
    }

    /**
     * Resets part of the checkout for a fresh load: the seller message, the self-run flag and the
     * address. Coupons, invoice choice and pay type keep their values.
     */
    final void reFreshShopData() {
        showLoadingView();
        unEnableSubmit();
        etCustomMsg.setText("");
        isSuningSelf = false;
        mDeliveryInfo = null;
        getShopCartData();
    }

    /**
     * Picks the starting address: first the user's selected receiver matched by address number,
     * then the first list entry if it is marked default; if neither is complete, or the list is
     * empty, addrTwiceBuy(true) asks the server for one. Each accepted address gets an address
     * check plus a coupon request with coupon flag "1".
     */
    private void getAddressDefault() {
        // Null when there is no user service, which skips the matching step and goes straight to
        // the default-entry rule.
        final SNReceiver receiver = getUserService() != null ? getUserService().getSelectedReceiver() : null;
        mTransactionService.queryDeliveryList(this, new TransactionService.QueryDeliveryListCallback() {

            @Override
            public void success(List<DeliveryInfo> list) {
                if (list != null && !list.isEmpty()
                        ) {
                    if (receiver != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Matching compares the receiver's address number with each entry's
                            // aId; the first hit wins.
                            if (receiver.getAddressNo() != null && receiver.getAddressNo().equals(list.get(i).aId)) {
                                mDeliveryInfo = list.get(i);
                                break;
                            }
                        }
                        // If the loop finds nothing, whatever mDeliveryInfo held before is tested
                        // here.
                        if (mDeliveryInfo != null && isAddressValid(mDeliveryInfo)) {
                            recept = mDeliveryInfo.getReceiverName();
                            shopCartPresenter.requestAddressIsValid(mDeliveryInfo, false, selectedCount);
                            shopCartPresenter.requestRecCouponInfo(mActId, selectedCount,
                                    mDeliveryInfo, "", "1");
                            return;
                        }
                    }
                    // Only the first entry is considered; a default address later in the list is
                    // not looked for.
                    mDeliveryInfo = list.get(0);
                    if (mDeliveryInfo.isDefault()) {
                        if (isAddressValid(mDeliveryInfo)) {
                            recept = mDeliveryInfo.getReceiverName();
                            shopCartPresenter.requestAddressIsValid(mDeliveryInfo, false, selectedCount);
                            shopCartPresenter.requestRecCouponInfo(mActId, selectedCount,
                                    mDeliveryInfo, "", "1");
                        } else {
                            // The incomplete default is dropped after the server lookup starts;
                            // the lookup's callback sets mDeliveryInfo itself.
                            addrTwiceBuy(true);
                            mDeliveryInfo = null;
                        }
                    } else {
                        addrTwiceBuy(true);
                        mDeliveryInfo = null;
                    }
                } else {
                    addrTwiceBuy(true);
                }
            }

            @Override
            public void fail(String s) {
                displayToast(s);
            }

        });
        // Runs as soon as the query is started, not when its callback arrives.
        hideLoadingView();
    }

    /**
     * Requires every listed address field to be non-empty and the delivery region code to be
     * exactly 7 characters; a code of 6 or 8 characters fails. The info must not be null, so
     * callers check that first.
     */
    final boolean isAddressValid(DeliveryInfo deliveryInfo) {
        return !TextUtils.isEmpty(deliveryInfo.provinceName)
                && !TextUtils.isEmpty(deliveryInfo.cityName)
                && !TextUtils.isEmpty(deliveryInfo.districtName)
                && !TextUtils.isEmpty(deliveryInfo.townName)
                && !TextUtils.isEmpty(deliveryInfo.detailAddress)
                && !TextUtils.isEmpty(deliveryInfo.receiverName)
                && !TextUtils.isEmpty(deliveryInfo.receiverMobile)
                && !TextUtils.isEmpty(deliveryInfo.getDeliverRegionCode())
                && (deliveryInfo.getDeliverRegionCode().length() == 7);
    }

    /**
     * Greys out and disables the submit bar; enableSubmit reverses both.
     */
    private void unEnableSubmit() {
        llSubmit.setBackgroundResource(R.color.color_cacaca);
        llSubmit.setEnabled(false);
    }

    private void enableSubmit() {
        llSubmit.setBackgroundResource(R.color.color_ff5c54);
        llSubmit.setEnabled(true);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void showCartInfo(final ShowCartBean bean) {
        // A missing or empty product list ends loading here, with no address lookup and no price
        // shown.
        if (bean == null || bean.getData() == null
                || bean.getData().getProductInfoList() == null
                || !(bean.getData().getProductInfoList().size() > 0)) {
            return;
        }
        // The address lookup starts before the product fields below are read, so its callbacks can
        // see selectedCount and mActId unset until this method finishes.
        getAddressDefault();
        // Only the first product is used; the page handles a single product.
        ShowCartBean.DataBean.ProductInfoListBean productInfo = bean.getData().getProductInfoList().get(0);
        isSuningSelf = ShopTypeUtil.isSuningSelf(productInfo.getVendorCode());
        productCode = productInfo.getCmmdtyCode();
        singleFlag = bean.getData().singleFlag;
        alipaySwitch = bean.getData().alipaySwitch;
        vendorCode = productInfo.getVendorCode();
        mActId = productInfo.getActId();
        origin = productInfo.getOrigin();
        // Single-buy applies only to ind goods whose cart singleFlag is "1"; it selects snPrice in
        // the goods check and is passed to every payment route.
        isIndProdSingleBuy = GoodsDetailUtils.getInstance().isIndGoods(origin) && "1".equals(singleFlag);
        minAmount = productInfo.getMinAmount();
        maxAmount = productInfo.getMaxAmount();
        multiView.setMiniCount(minAmount);
        multiView.setMaxCount(maxAmount);
        // The count starts at the minimum and is replaced by the cart quantity when it parses.
        // Example: minimum 2 with quantity "abc" keeps 2; quantity "3" gives 3.
        selectedCount = minAmount;
        try {
            selectedCount = Integer.parseInt(productInfo.getCmmdtyQty());
        } catch (NumberFormatException e) {
            SuningLog.e(TAG, e);
        }
        multiView.setSelectedCount(selectedCount);
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            vHaiwaigouProtocol.setVisibility(View.VISIBLE);
        }
        // Kept as a string for the sale-source statistics sent after submission.
        price = productInfo.getPrice() + "";

        // The seller message row shows for every origin except "1", "3", "4" and HWG self-run
        // goods.
        if (!"1".equals(origin) && !"3".equals(origin)
                && !"4".equals(origin)
                && !GoodsDetailUtils.getInstance().isHWGProdForSelf(origin)) {
            llBusinessMessage.setVisibility(View.VISIBLE);
        } else {
            llBusinessMessage.setVisibility(View.GONE);
        }
        // The invoice row shows for origins "1" to "4" and for ind goods, and is hidden otherwise.
        if ("1".equals(origin) || "2".equals(origin)
                || "3".equals(origin) || "4".equals(origin)
                || GoodsDetailUtils.getInstance().isIndGoods(origin)) {
            llReciptInfo.setVisibility(View.VISIBLE);
        } else {
            llReciptInfo.setVisibility(View.GONE);
        }
        mPayPrice = bean.getData().getShouldPay();
        tvShouldPay.setText(getResources().getString(R.string.global_yuan) +
                String.format("%.2f", mPayPrice));
        setDataForItemView(productInfo);
        // Checks the goods against the current city and district codes; the result arrives in
        // addGeneralGoodsCheck.
        goodsCheckPresenter.requestGeneralGoodsCheck(productCode, vendorCode, getLocationService()
                        .getCityPDCode(), getLocationService().getDistrictPDCode(), mActId, "0",
                singleFlag, origin);

        // HWG and ind goods skip the real-name check, leaving eppRealNameStatus at its -1111
        // marker.
        if (!GoodsDetailUtils.getInstance().isHWGGoods(origin) && !GoodsDetailUtils.getInstance().isIndGoods(origin)) {
            CheckEppRealNameTask checkEppRealNameTask = new CheckEppRealNameTask();
            checkEppRealNameTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result != null && result.isSuccess()) {
                        eppRealNameStatus = (Integer) result.getData();
                        // Any status other than 1 fetches the over-deduct notice for the cart's
                        // shouldPay amount; status 1 leaves the notice to requestEPPRandomDiduct
                        // after coupon results.
                        if (eppRealNameStatus != 1) {
                            OverDiducteTextTask task2 = new OverDiducteTextTask();
                            task2.setParams(bean.getData().getShouldPay());
                            task2.setOnResultListener(new SuningNetTask.OnResultListener() {
                                @Override
                                public void onResult(SuningNetTask task, SuningNetResult result) {
                                    if (result != null && result.isSuccess()) {
                                        OverDiducteTextModel model = (OverDiducteTextModel) result.getData();
                                        // A notice is kept only with status 1 and non-empty guide
                                        // text, and shown only while pay type 0 is chosen;
                                        // otherwise the notice view is hidden.
                                        if (model.status == 1 && !TextUtils.isEmpty(model.guideDoc)) {
                                            eppNoticeMsg = model.guideDoc;
                                            txtOverDiductNotice.setText(eppNoticeMsg);
                                            if (0 == mPayType) {
                                                txtOverDiductNotice.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            txtOverDiductNotice.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                            task2.execute();
                        }
                    }
                }
            });
            checkEppRealNameTask.execute();
        }

        // The pay-method chooser is off for HWG and ind goods; otherwise switch "1" turns it on,
        // "2" defers to the user's level, and any other value turns it off.
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin) || GoodsDetailUtils.getInstance().isIndGoods(origin)) {
            hideToPayType();
        } else if ("2".equals(alipaySwitch)) {
            //登录判定用户等级
            getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                @Override
                public void onQuerySuccess(UserInfo userInfo) {

                    if (userInfo == null) {
                        hideToPayType();
                        return;
                    }
                    // Only the two listed custLevelNum values unlock the chooser; a null user or a
                    // failed query keeps it off.
                    if ("161000000100".equals(userInfo.custLevelNum) ||
                            "161000000110".equals(userInfo.custLevelNum)) {
                        showToPayType();
                    } else {
                        hideToPayType();
                    }
                }

                @Override
                public void onQueryFail(int i, String s) {
                    hideToPayType();
                }
            });
        } else if ("1".equals(alipaySwitch)) {
            showToPayType();
        } else {
            hideToPayType();
        }

    }

    /**
     * Enables the chooser and marks the row as tappable with a right arrow.
     */
    final void showToPayType() {

        canShowChoosePayTypeDialog = true;
        txtOnlinePayType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_right, 0);
        txtOnlinePayType.setCompoundDrawablePadding(DimenUtils.dip2px(this, 13));
    }

    /**
     * Disables the chooser and removes the arrow, leaving the pay-method text as plain text.
     */
    final void hideToPayType() {

        canShowChoosePayTypeDialog = false;
        txtOnlinePayType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        txtOnlinePayType.setCompoundDrawablePadding(0);
    }

    @Override
    public void showCartFail(JSONObject jsonObject) {
        if (jsonObject != null) {
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            displayToast(msg + "(" + code + ")");
            if ("6001".equals(code)) {
                finish();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void setDataForItemView(ShowCartBean.DataBean.ProductInfoListBean productInfo) {
        PinBuyItemBottomView.DataForPinbuyItemBottomView item_bottom = new PinBuyItemBottomView.DataForPinbuyItemBottomView(
                4098, 0, "3", "",
                isSuningSelf);
        PinBuyItemView.DataForPinBuyItemView item_data;

        item_data = new PinBuyItemView.DataForPinBuyItemView(
                String.valueOf(productInfo.getCmmdtyQty()),
                productInfo.getCmmdtyName(), GoodsDetailUtils.getInstance().isIndGoods(origin) ? "" : String.format("%.2f", productInfo
                .getPrice()), productInfo.getCmmdtyCode(),
                productInfo.getVendorCode(), item_bottom, null, isSuningSelf, 4098);
        itemView.setData(item_data);
    }

    @Override
    public void submitOrderSuccess(JSONObject jsonObject) {
        JSONObject dataObject = jsonObject.optJSONObject("data");
        mOrderId = dataObject.optString("b2cOrderId");
        mGroudId = dataObject.optString("groupId");

        if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(mGroudId)) {
            SuningToaster.showMessage(this, getString(R.string.pin_submit_json_err));
            hideLoadingView();
            return;
        }
        sendSaleSource(mOrderId, getResources().getString(R.string.statistics_first_source1),
                mFromPage, productCode, price);
        statisticsOrder(mOrderId);
        // Pay type 1 takes precedence over the HWG and real-name checks below.
        if (mPayType == 1) {
            PayUtils.toAliPay(ShopCartActivity.this, mOrderId, mGroudId, payStyle);
        } else if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            PayUtils.toPaymentForEpp(ShopCartActivity.this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
        } else if (eppRealNameStatus == 1 || eppRealNameStatus == -1111) {
            PayUtils.toPaymentForEpp(ShopCartActivity.this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
        } else {
            OverDiducteTextTask task = new OverDiducteTextTask();
            task.setParams(mPayPrice);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result != null && result.isSuccess()) {
                        OverDiducteTextModel model = (OverDiducteTextModel) result.getData();
                        // The offer dialog appears only when the offer is active and the amount
                        // reaches its threshold. Example: paying 100 with discountAmt 50 opens the
                        // dialog; paying 30 goes straight to EPP.
                        if (model.status == 1 && mPayPrice >= model.discountAmt) {
                            hideLoadingView();
                            PayUtils.showOverDiductDialog(ShopCartActivity.this, mOrderId, mGroudId,
                                    model.amountDoc, model.guideButDoc, model.sourceId, payStyle, isIndProdSingleBuy);
                        } else {
                            PayUtils.toPaymentForEpp(ShopCartActivity.this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
                        }
                    } else {
                        PayUtils.toPaymentForEpp(ShopCartActivity.this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
                    }
                }
            });
            task.execute();
        }
    }

    @Override
    public void submitOrderFail(JSONObject jsonObject) {
        hideLoadingView();
        String code = "";
        String msg = "";
        if (jsonObject == null) {
            return;
        }
        code = jsonObject.optString("code");
        msg = jsonObject.optString("msg");
        if (msg == null || msg.isEmpty()) {
            return;
        }
        // Login is started for "0001", but handling continues, so the message is still shown
        // below.
        if ("0001".equals(code)) {
            gotoLogin();
        }
        if ("4005".equals(code)) {
            // msg 形如 "团编号|提示信息"
            if (msg.contains("|")) {
                displayToast(msg.split("\\|")[1] + "(" + code + ")");
                Intent intent = new Intent(ShopCartActivity.this, GroupDetailActivity.class);
                intent.putExtra("groupId", msg.split("\\|")[0]);
                startActivity(intent);
                finish();

            } else {
                displayToast(msg + "(" + code + ")");
            }
        } else {
            // finish() does not end this method, so for "4001" and "6001" submit is still
            // re-enabled and the message still shown.
            if ("4001".equals(code)) {
                toMyPinGou(mContext);
                finish();
            }
            if ("6001".equals(code)) {
                finish();
            }
            enableSubmit();
            displayToast(msg + "(" + code + ")");
        }

    }

    @Override
    public void indSubmitOrderSuccess(JSONObject jsonObject) {
        JSONObject dataObject = jsonObject.optJSONObject("data");
        mOrderId = dataObject.optString("b2cOrderId");
        mGroudId = dataObject.optString("groupId");

        if ("1".equals(singleFlag)) {
            if (TextUtils.isEmpty(mOrderId)) {
                SuningToaster.showMessage(this, getString(R.string.pin_submit_json_err));
                hideLoadingView();
                return;
            }
        } else if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(mGroudId)) {
            SuningToaster.showMessage(this, getString(R.string.pin_submit_json_err));
            hideLoadingView();
            return;
        }
        sendSaleSource(mOrderId, getResources().getString(R.string.statistics_first_source1), mFromPage, productCode, price);
        statisticsOrder(mOrderId);
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            PayUtils.toPaymentForEpp(ShopCartActivity.this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
        } else if (eppRealNameStatus == 1 || eppRealNameStatus == -1111) {
            PayUtils.toPaymentForEpp(ShopCartActivity.this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
        } else {
            OverDiducteTextTask task = new OverDiducteTextTask();
            task.setParams(mPayPrice);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result != null && result.isSuccess()) {
                        OverDiducteTextModel model = (OverDiducteTextModel) result.getData();
                        // Same rule as for normal orders: the dialog only when the offer is active
                        // and mPayPrice is at least discountAmt, otherwise EPP.
                        if (model.status == 1 && mPayPrice >= model.discountAmt) {
                            hideLoadingView();
                            PayUtils.showOverDiductDialog(ShopCartActivity.this, mOrderId, mGroudId,
                                    model.amountDoc, model.guideButDoc, model.sourceId, payStyle, isIndProdSingleBuy);
                        } else {
                            PayUtils.toPaymentForEpp(ShopCartActivity.this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
                        }
                    } else {
                        PayUtils.toPaymentForEpp(ShopCartActivity.this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
                    }
                }
            });
            task.execute();
        }
    }

    @Override
    public void indSubmitOrderFail(JSONObject jsonObject) {
        hideLoadingView();
        String code = "";
        String msg = "";
        code = jsonObject.optString("code");
        msg = jsonObject.optString("msg");
        if (msg == null || msg.isEmpty()) {
            return;
        }
        if ("0001".equals(code)) {
            gotoLogin();
        }
        if ("4005".equals(code)) {
            // msg 形如 "团编号|提示信息"
            if (msg.contains("|")) {
                displayToast(msg.split("\\|")[1] + "(" + code + ")");
                Intent intent = new Intent(ShopCartActivity.this, GroupDetailActivity.class);
                intent.putExtra("groupId", msg.split("\\|")[0]);
                startActivity(intent);
                finish();

            } else {
                displayToast(msg + "(" + code + ")");
            }
        } else {
            // As in submitOrderFail, finish() does not return, so the message and submit re-enable
            // still follow.
            if ("4001".equals(code)) {
                toMyPinGou(mContext);
                finish();
            }
            if ("6001".equals(code)) {
                finish();
            }
            enableSubmit();
            displayToast(msg + "(" + code + ")");
        }

    }

    private void statisticsOrder(String orderId) {
        // 货品编号_数量_价格
        StringBuffer globalCmmdtyCode = new StringBuffer();
        // The result reads "<code>_<count>_<price>", with the product code padded to 18 digits. For
        // example, count 2 at 99.5 gives "..._2_99.50".
        globalCmmdtyCode.append(ProductCodeUtil.productCode18(productCode)).append("_").append(selectedCount).append("_")
                .append(String.format("%.2f", mPayPrice));
        StatisticsProcessor.setOrder(orderId, globalCmmdtyCode.toString());
    }

    @Override
    public void toCheckAddress(boolean isMatch, boolean isFirst, HashMap<String, Object> data) {
        hideLoadingView();
        if (isMatch) {
            isOverStore = false;
            if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
                String receiver = "";
                if (mDeliveryInfo != null) {
                    receiver = mDeliveryInfo.getReceiverName();
                }
                // HWG goods need a receiver name that passes StringUtil; a rejected name on first
                // entry asks for an address, and otherwise falls back to the server lookup.
                if (StringUtil.isReceiverIllegal(receiver)) {
                    if (isFirst) {
                        addressView.setAddressSelect();
                        toHideRecipt();
                    } else {
                        addrTwiceBuy(false);
                        mDeliveryInfo = null;
                    }
                    return;
                }
            }
            enableSubmit();
            // A non-null data must carry Integer minAmount and maxAmount; they narrow the count
            // view to the range valid for this address.
            if (data != null) {
                minAmount = (Integer) data.get("minAmount");
                maxAmount = (Integer) data.get("maxAmount");
                multiView.setMiniCount(minAmount);
                multiView.setMaxCount(maxAmount);
            }
            addressView.setAddressDetail();
            if (mDeliveryInfo != null) {
                addressView.updateInfo(mDeliveryInfo.getReceiverName(),
                        mDeliveryInfo.getReceiverMobile(),
                        mDeliveryInfo.getArea() + mDeliveryInfo.getDetailAddress());
                enableSubmit();
            }
        } else {
            /*判断是否超购*/
            if (data != null) {
                String code = (String) data.get("code");
                String msg = (String) data.get("msg");
                // Any of these four codes marks over-purchase and shows its message if present.
                if ("3006".equals(code) || "5016".equals(code) || "5017".equals(code) || "1003".equals(code)) {
                    isOverStore = true;
                    if (!TextUtils.isEmpty(msg)) {
                        displayToast(msg);
                    }
                }
            }
            // On first entry the address row asks for a selection, unless over-purchase keeps the
            // current address; later checks fall back to addrTwiceBuy without coupon refresh.
            if (isFirst) {
                if (!isOverStore) {
                    addressView.setAddressSelect();
                }
                toHideRecipt();
            } else {
                addrTwiceBuy(false);
            }
            // Returns before clearing the address and before the invoice flag is applied.
            if (isOverStore) {
                //超购时保留当前地址
                return;
            }
            isOverStore = false;
            mDeliveryInfo = null;
        }

        if (data != null) {
            // A missing einvoiceFlag counts as 0, which turns off electronic invoices.
            int einvoiceFlag = 0;
            if (data.containsKey("einvoiceFlag")) {
                einvoiceFlag = (Integer) data.get("einvoiceFlag");
            }
            dealEInvoiceFlag(einvoiceFlag);
        }
    }

    @Override
    public void toSelectAddress() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "PINGO");
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {

            bundle.putBoolean("pingou_haiwaigou_product", true);
        }
        if (mDeliveryInfo != null) {
            bundle.putParcelable("delivery_info", mDeliveryInfo);
        }
        bundle.putInt("pingou_sale_min_count", selectedCount);
        mTransactionService.selectDelivery(this, REQUEST_ADDRE, bundle);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_address:
                toSelectAddress();
                break;
            case R.id.layout_pay_method:
                // A tap does nothing while the chooser is disabled; otherwise the dialog opens on
                // the current pay type with the last EPP notice.
                if (canShowChoosePayTypeDialog) {
                    mChoosePayTypeDialog.showPayTypeDialog(mPayType, eppNoticeMsg);
                }
                break;
            case R.id.layout_use_coupon:
                // Passes the three coupon collections from the last coupon result; the chosen
                // numbers come back under REQUEST_USE_COUPON.
                Intent intent1 = new Intent(ShopCartActivity.this, PinUseCouponActivity.class);
                intent1.putExtra("pin_useful_coupon_list", usefulCouponItems);
                intent1.putExtra("pin_unuseful_coupon_list", unUsefulCouponItems);
                intent1.putExtra("pin_success_coupon_list", successCouponItems);
                startActivityForResult(intent1, REQUEST_USE_COUPON);
                break;

            case R.id.tv_jump_recipe:// 开票
                Intent intent = new Intent(ShopCartActivity.this, InvoiceActivity.class);
                intent.putExtra("isPersonOrBussiness", isPersonOrBussiness);//0 给用户发票； 1：给企业发票
                // For personal invoices the stored receiver name is preferred, then the address
                // receiver, then an empty string; for company invoices recept holds the company
                // name, so the address receiver is sent instead.
                if ("0".equals(isPersonOrBussiness)) {
                    if (!TextUtils.isEmpty(recept)) {
                        intent.putExtra("personRecept", recept);
                    } else {
                        if (mDeliveryInfo != null) {
                            intent.putExtra("personRecept", mDeliveryInfo.getReceiverName());
                        } else {
                            intent.putExtra("personRecept", "");
                        }
                    }
                } else {
                    if (mDeliveryInfo != null) {
                        intent.putExtra("personRecept", mDeliveryInfo.getReceiverName());
                    } else {
                        intent.putExtra("personRecept", "");
                    }
                }
                intent.putExtra("isSurportElecInvoice", isSurportElecInvoice);//是否支持电子发票
                intent.putExtra("invoiceType", selectedInvoiceType);//电子or纸质
                //根据是否已经选择发票，带回以选择的状态
                startActivityForResult(intent, REQUEST_INVOICE);
                break;
            case R.id.pin_txt_hwg_protocol:
                new PinHWGProtocolDialog(this).show();
                break;
            case R.id.ll_submit:
                // Submit checks run in order: HWG receiver name, seller message length, HWG
                // protocol switch. Any failure shows a notice and leaves the button enabled.
                if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
                    String receiver = "";
                    if (mDeliveryInfo != null) {
                        receiver = mDeliveryInfo.getReceiverName();
                    }
                    if (StringUtil.isReceiverIllegal(receiver)) {
                        displayToast(R.string.pinbuy_addr_haiwaigou_notice);
                        return;
                    }
                }
                // Messages over 85 characters are refused; 85 is accepted.
                if (etCustomMsg.getText().toString().length() > 85) {
                    displayToast(getResources().getString(R.string.pin_shopcart_seller_txt));
                    return;
                }
                if (GoodsDetailUtils.getInstance().isHWGGoods(origin) && !swtHWGProtocol.isSelectLeft()) {
                    displayToast(R.string.pin_hwg_protocol_accept_notice);
                    return;
                }
                StatisticsTools.setClickEvent("162101");
                PinStatisticsUtil.setSPMClickForNormal("876", "21", "162101");
                // The button is disabled and loading shown before login, so a cancelled login
                // leaves both as they are.
                showLoadingView();
                unEnableSubmit();
                if (!getUserService().isLogin()) {
                    gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int result) {
                            if (LoginListener.SUCCESS == result) {
                                toSubmitOrder();
                            }
                        }
                    });
                } else {
                    toSubmitOrder();
                }
                break;
            default:
                break;
        }
    }

    final void toSubmitOrder() {
        // Returns silently without a complete address; the caller has already disabled submit and
        // shown loading.
        if (mDeliveryInfo == null || !isAddressValid(mDeliveryInfo)) {
            return;
        }
        String districtCode = mDeliveryInfo.getDistrictCode();
        String townCode = mDeliveryInfo.getTownCode();
        String cityCode = mDeliveryInfo.getCityCode();
        String cityName = mDeliveryInfo.getCityName();
        String addressId = mDeliveryInfo.getaId();
        String receiveName = mDeliveryInfo.getReceiverName();
        String receiverMobile = mDeliveryInfo.getReceiverMobile();
        String address = mDeliveryInfo.getDetailAddress();
        String provinceCode = mDeliveryInfo.getProvinceCode();
        String provinceName = mDeliveryInfo.getProvinceName();
        String districtName = mDeliveryInfo.getDistrictName();
        String townName = mDeliveryInfo.getTownName();
        String area = mDeliveryInfo.getArea();
        //配送区域编码
        String regionCode = mDeliveryInfo.getDeliverRegionCode();
        // The invoice receiver falls back to the address receiver when none was chosen.
        String receipt = TextUtils.isEmpty(recept) ? mDeliveryInfo.getReceiverName() : recept;
        String customMsg = etCustomMsg.getText().toString();
        boolean isSuningSelf = this.isSuningSelf;
        // Origins "3" and "4" are sent as self-run even when the vendor check said otherwise.
        if ("3".equals(origin)
                || "4".equals(origin)) {
            isSuningSelf = true;
        }

        // Codes are sent relative to their parent: the district code loses the city code's length
        // when it contains it, and the town code loses the original district code's length.
        // Example: city "025", district "02501", town "0250103" give district "01" and town "03".
        // Self-run orders send an empty seller message.
        SubmitOrderInfoBean bean = new SubmitOrderInfoBean(cityName, addressId, receiveName,
                receiverMobile, address, cityCode, provinceCode, provinceName, cityCode,
                districtCode.contains(cityCode) ? districtCode.substring(cityCode.length()) : districtCode,
                districtName,
                townCode.contains(districtCode) ? townCode.substring(districtCode.length()) : townCode,
                townName, area + "|" + address, address,
                regionCode, receipt, isSuningSelf ? "" : customMsg,
                selectedInvoiceType, isSuningSelf);
        bean.setTaxPayerNo(bussinessRecept);//企业发票纳税人识别号
        SuningLog.i("ShopCatActivity", "企业bussinessRecept =" + bussinessRecept);
        bean.setAmount(selectedCount);
        bean.couponNos = selectedCouponNos;
        // Pay type 1 maps to "13"; every other value maps to "01".
        bean.orderPayType = mPayType == 1 ? "13" : "01";
        bean.invoiceType = selectedInvoiceType;//发票类型
        // Ind goods use their own submit call, whose results arrive in indSubmitOrderSuccess and
        // indSubmitOrderFail.
        if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {
            shopCartPresenter.indSubmitOrder(bean);
        } else {
            shopCartPresenter.submitOrder(bean);
        }
    }

    /**
     * Same effect as unEnableSubmit, applied with a color value instead of a color resource.
     */
    private void toHideRecipt() {
        llSubmit.setEnabled(false);
        llSubmit.setBackgroundColor(getResources().getColor(R.color.color_cacaca));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless RESULT_OK; for addresses, a missing delivery_info extra also
        // leaves the page unchanged.
        if (requestCode == REQUEST_ADDRE) { // 返回地址
            if (resultCode == RESULT_OK) {
                mDeliveryInfo = data.getParcelableExtra("delivery_info");
                if (mDeliveryInfo != null) {
                    addressView.setAddressDetail();
                    addressView.updateInfo(mDeliveryInfo.getReceiverName(),
                            mDeliveryInfo.getReceiverMobile(), mDeliveryInfo.getArea() + mDeliveryInfo.getDetailAddress());
                    SuningLog.i("ShopCar", "OnActivity receipt =" + mDeliveryInfo.getReceiverName());
                    // Submit is not re-enabled while an over-purchase result is held.
                    if (!isOverStore) {
                        enableSubmit();
                    }
                    showLoadingView();
                    // Coupons are re-priced for the new address with the current coupon flag and
                    // no explicit coupon numbers.
                    shopCartPresenter.requestRecCouponInfo(mActId, selectedCount,
                            mDeliveryInfo, "", mUseCouponFlag);
                    String response = data.getStringExtra("pin_confDeliInfo_data");
                    //个人发票时，收票人随所选地址更新
                    if ("0".equals(isPersonOrBussiness)) {
                        recept = mDeliveryInfo.receiverName;
                    }
                    // The picker's check response resets the count range and the invoice type for
                    // the new address.
                    onAddrReselected(response);
                }
            }
        } else if (requestCode == REQUEST_INVOICE) {
            if (resultCode == RESULT_OK) {
                String flag = data.getStringExtra("personOrBussinessFlag");
                if ("0".equals(flag)) {//个人收票
                    recept = data.getStringExtra("personReceipt");
                    bussinessRecept = null;
                    isPersonOrBussiness = flag;
                } else if ("1".equals(flag)) {//公司收票
                    recept = data.getStringExtra("bussinessName");
                    bussinessRecept = data.getStringExtra("bussinessRecept");
                    isPersonOrBussiness = flag;
                }
                // A missing extra means paper (1); only 2 and 1 are named, any other value shows
                // the no-invoice text.
                selectedInvoiceType = data.getIntExtra("selectedInvoiceType", 1);
                if (selectedInvoiceType == 2) {//电子发票
                    showElecInvoiceText();
                } else if (selectedInvoiceType == 1) {//纸质发票
                    showPapterInvoiceText();
                } else {//不开票
                    mPinGouRecipetTv.setText(R.string.pin_invoice_not_do);
                }
            }

        } else if (requestCode == REQUEST_USE_COUPON && resultCode == RESULT_OK) {
            String couponNos = data.getStringExtra("pin_checked_coupon_number");
            // An empty or missing selection turns coupons off ("0") for this and later requests.
            mUseCouponFlag = TextUtils.isEmpty(couponNos) ? "0" : "1";
            showLoadingView();
            shopCartPresenter.requestRecCouponInfo(mActId, selectedCount,
                    mDeliveryInfo, couponNos, mUseCouponFlag);
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        // 对返回键进行拦截处理
        displayDialog("", getString(R.string.shopcart_dialog_content),
                getString(R.string.shopcart_dialog_left), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                },

                getString(R.string.shopcart_dialog_right), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        return true;

    }

    @Override
    protected List<SatelliteMenuActor> getSatelliteMenuActorList() {
        List<SatelliteMenuActor> list = new ArrayList<SatelliteMenuActor>();
        list.add(menuToRefreshData());
        list.add(menuToFeedback());
        return list;
    }

    private SatelliteMenuActor menuToRefreshData() {
        return new SatelliteMenuActor(MENU_REFRESH, R.string.act_webview_menu_refresh,
                R.mipmap.ic_refresh, new SatelliteMenuActor.MenuClickListener() {

            @Override
            public void onMenuClick(MenuItem item) {
                reFreshShopData();
            }
        });
    }

    @Override
    public String getStatisticsTitle() {
        return statisticsTitle;
    }


    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(getString(R.string.pin_statistic_shopcart));
        return statisticsData;
    }

    @Override
    public void addGeneralGoodsCheck(GeneralGoodsCheck goodsCheck) {
        if (goodsCheck != null) {
            if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {
                if (goodsCheck.indPriceSeekingSource != null) {
                    String normalPrice = goodsCheck.indPriceSeekingSource.price;
                    // Single-buy ind goods show snPrice, others the normal price; a missing or
                    // unparsable value blanks the price. Example: "12.5" shows "12.50".
                    String price = isIndProdSingleBuy ? goodsCheck.indPriceSeekingSource.snPrice : normalPrice;
                    try {
                        itemView.setTvPrice(String.format("%.2f", Double.parseDouble(price)));
                    } catch (NumberFormatException | NullPointerException e) {
                        itemView.setTvPrice("");
                    }
                }
            } else if (goodsCheck.priceSeekingSource != null
                    && goodsCheck.priceSeekingSource.saleInfo != null
                    && goodsCheck.priceSeekingSource.saleInfo.size() > 0) {
                String produce = goodsCheck.priceSeekingSource.saleInfo.get(0).factorySendFlag;
                // Origins "3" and "4" always show a shipping method, factory or logistics by the
                // factory flag; origin "1" shows one only when the flag is "1".
                if ("3".equals(origin)
                        || "4".equals(origin)) {
                    if ("1".equals(produce)) {
                        itemView.setTvShippingMethod(getResources().getString(
                                R.string.pinbuy_union_factory_send));
                    } else {
                        itemView.setTvShippingMethod(getResources().getString(
                                R.string.pinbuy_union_logistics_send));
                    }
                } else if ("1".equals(origin)
                        && "1".equals(produce)) {
                    itemView.setTvShippingMethod(getResources().getString(
                            R.string.pinbuy_union_factory_send));
                }
            }

            if (goodsCheck.actRecord != null
                    && goodsCheck.actRecord.data != null) {
                String attentionMsg = goodsCheck.actRecord.data.attentionMsg;
                // An empty notice hides the intro text; nothing here makes it visible again.
                if (TextUtils.isEmpty(attentionMsg)) {
                    txtMultiViewIntro.setVisibility(View.GONE);
                } else {
                    txtMultiViewIntro.setText(attentionMsg);
                }
                // Activity type "6" selects payStyle 3 for the payment routes; any other type
                // selects 0.
                if ("6".equals(goodsCheck.actRecord.data.activityType)) {
                    payStyle = 3;
                } else {
                    payStyle = 0;
                }
            } else {
                txtMultiViewIntro.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addSubcodeGoodsCheck(SubcodeGoodsCheck goodsCheck) {

    }

    @Override
    public void addSuningSubcodeGoodsCheck(SNSubcodeGoodsCheck goodsCheck) {

    }

    final void addrTwiceBuy(final boolean isFirstToShopCart) {
        // Asks the server for an address when no usable local one exists. A complete address gets
        // a fresh address check (with isFirst true) and, on first entry, a coupon request;
        // otherwise the address row asks the user to add one and, on first entry, coupons are
        // requested with no address.
        PinTwiceBuyTask task = new PinTwiceBuyTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    mDeliveryInfo = (DeliveryInfo) result.getData();
                    if (isAddressValid(mDeliveryInfo)) {
                        recept = mDeliveryInfo.getReceiverName();
                        shopCartPresenter.requestAddressIsValid(mDeliveryInfo, true, selectedCount);
                        if (isFirstToShopCart) {
                            shopCartPresenter.requestRecCouponInfo(mActId, selectedCount,
                                    mDeliveryInfo, "", "1");
                        }
                        // The complete-address path returns here, so only the no-address paths
                        // below switch the invoice to paper.
                        return;
                    } else {
                        addressView.setAddressAdd();
                        mDeliveryInfo = null;
                        if (isFirstToShopCart) {
                            shopCartPresenter.requestRecCouponInfo(mActId, selectedCount,
                                    null, "", "1");
                        }
                    }
                } else {
                    addressView.setAddressAdd();
                    mDeliveryInfo = null;
                    if (isFirstToShopCart) {
                        shopCartPresenter.requestRecCouponInfo(mActId, selectedCount,
                                null, "", "1");
                    }
                }
                // With no usable address the invoice falls back to paper.
                selectedInvoiceType = 1;
                showPapterInvoiceText();
            }
        });
        task.execute();
    }

    @Override
    protected void onMessageUpdate(MessageEvent event) {
        //去掉购物车右下角购物车上的红点儿
        View iconCart = findViewById(R.id.tv_action_mark);
        if (iconCart != null) {
            iconCart.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRecCouponInfo(RecCouponInfo recCouponInfo) {
        hideLoadingView();
        if (recCouponInfo != null && recCouponInfo.data != null) {
            mTotalPrice = recCouponInfo.data.totalPrice;
            mPayPrice = recCouponInfo.data.payPrice;
            mCouponPrice = recCouponInfo.data.couponPrice;
            bestCouponItems = recCouponInfo.data.bestCouponList;
            List<UsefulCouponItem> couponList = recCouponInfo.data.couponList;
            usefulCouponItems.clear();
            unUsefulCouponItems.clear();
            if (couponList != null && !couponList.isEmpty()) {
                for (int i = 0; i < couponList.size(); i++) {
                    UsefulCouponItem couponItem = couponList.get(i);
                    // Only usefulFlag "1" counts as usable; any other value, including null, goes
                    // to the unusable list.
                    if ("1".equals(couponItem.usefulFlag)) {//可用券
                        usefulCouponItems.add(couponItem);
                    } else {//不可用券
                        unUsefulCouponItems.add(couponItem);
                    }
                }
            }
            successCouponItems.clear();
            List<SuccessCouponItem> successList = recCouponInfo.data.successList;
            if (successList != null && !successList.isEmpty()) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < successList.size(); i++) {
                    SuccessCouponItem successCouponItem = successList.get(i);
                    successCouponItems.put(successCouponItem.couponNumber, successCouponItem);
                    stringBuffer.append(",").append(successCouponItem.couponNumber);
                }
                // The leading comma is dropped once. Example: numbers A and B give ",A,B", then
                // "A,B".
                selectedCouponNos = stringBuffer.toString().replaceFirst(",", "");
            } else {
                selectedCouponNos = "";
            }
            tvShouldPay.setText(getResources().getString(R.string.global_yuan) +
                    String.format("%.2f", mPayPrice));
            // The random-deduct notice is requested only for a confirmed real-name status of 1 and
            // not for HWG or ind goods.
            if (!GoodsDetailUtils.getInstance().isHWGGoods(origin) && !GoodsDetailUtils.getInstance().isIndGoods(origin) && eppRealNameStatus == 1) {
                requestEPPRandomDiduct(String.format("%.2f", mTotalPrice), String.format("%.2f", mPayPrice), vendorCode);
            }
            // The label has three states: no usable coupons, usable but none applied, or the count
            // and sum of the applied ones.
            if (usefulCouponItems == null || usefulCouponItems.isEmpty()) {
                txtCouponMinusInfo.setTextColor(getResources().getColor(R.color.color_999999));
                txtCouponMinusInfo.setText(R.string.pin_shopcart_coupon_no_used);
            } else if (successCouponItems == null || successCouponItems.isEmpty()) {
                txtCouponMinusInfo.setText(R.string.pin_shopcart_coupon_has_used);
            } else {
                String couponNumber = Integer.toString(successCouponItems.size());
                String couponSum = String.format("%.2f", mCouponPrice);//优惠券抵扣金额
                String couponSumString = String.format(getString(R.string.pin_shopcart_coupon_used), couponNumber, couponSum);
                txtCouponMinusInfo.setTextColor(getResources().getColor(R.color.color_333333));
                Spannable spannable = SpannableString.valueOf(couponSumString);
                // The highlight starts 8 characters past the count's length and runs to the end of
                // the text. Example: count "2" starts it at index 10 of the formatted string.
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff5c54)),
                        couponNumber.length() + 8, couponSumString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtCouponMinusInfo.setText(spannable);
            }
        }
    }

    @Override
    public void onRecCouponInfoError(String code, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            SuningToaster.showMessage(this, errorMsg);
        }
    }

    /**
     * This order page offers no gift cards, so it never asks for them.
     */
    @Override
    public void onSNCardInfoSuccess(QueryGiftCardListBean bean) {
    }

    @Override
    public void onSNCardInfoFailed() {
    }

    @Override
    public void onPayTypeSelected(int payType) {
        mPayType = payType;
        if (payType == 0) {//易付宝支付
            txtOnlinePayType.setText(R.string.pin_shopcart_pay_type_yfb_pay);
            if (!TextUtils.isEmpty(txtOverDiductNotice.getText().toString()))
                txtOverDiductNotice.setVisibility(View.VISIBLE);
        } else if (payType == 1) {//支付宝支付
            txtOnlinePayType.setText(R.string.pin_shopcart_pay_type_ali_pay);
            txtOverDiductNotice.setVisibility(View.GONE);
        }
    }


    /**
     * Keeps an EditText limited to the characters of one pattern by undoing any change that breaks
     * it. Text before each change is saved and restored when the new text does not match.
     */
    static class SearchWatcher implements TextWatcher {

        private boolean resetText;
        private String tmp;
        private EditText et_edit;
        private Pattern pattern;

        public SearchWatcher(EditText et_edit) {
            this.et_edit = et_edit;
            // Allows whitespace, CJK ideographs, ASCII letters and digits, and the listed
            // punctuation; the empty string matches. Example: typing "@" reverts to the previous
            // text.
            pattern = Pattern
                    .compile("^[\\s\\u4e00-\\u9fa5a-zA-Z0-9，、\\-。·#_《》（）,.()]*$");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // While a revert is underway the saved text is not overwritten by the restore's own
            // change.
            if (!resetText) {
                tmp = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!resetText) {
                if (!pattern.matcher(s.toString()).matches()) {
                    // Texts not match..
                    resetText = true;
                    et_edit.setText(tmp);
                    et_edit.setSelection(tmp.length());
                    et_edit.invalidate();
                }
            } else {
                resetText = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * 根据接口返回信息更新购买数量范围与发票类型
     */
    private void onAddrReselected(String data) {
        JSONObject result = null;
        JSONObject responseJson = null;
        // Unparsable data leaves the count range and invoice state unchanged.
        try {
            result = new JSONObject(data);
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        if (result != null) {
            String code = result.optString("code");
            if ("1".equals(code)) {
                if (result.has("data")) {
                    responseJson = result.optJSONObject("data");
                }
                if (responseJson != null) {
                    // Missing keys default to a range of 1 to 99 and an einvoiceFlag of 0.
                    minAmount = responseJson.has("minAmount") ? responseJson.optInt("minAmount") : 1;
                    maxAmount = responseJson.has("maxAmount") ? responseJson.optInt("maxAmount") : 99;
                    multiView.setMiniCount(minAmount);
                    multiView.setMaxCount(maxAmount);
                    int einvoiceFlag = responseJson.has("einvoiceFlag") ? responseJson.optInt("einvoiceFlag") : 0;
                    dealEInvoiceFlag(einvoiceFlag);
                    return;
                }
            }
            // A code other than "1" or no data object turns electronic invoices off without
            // changing the count range.
            dealEInvoiceFlag(0);
        }
    }

    //处理发票类型
    private void dealEInvoiceFlag(int einvoiceFlag) {
        // Only flag 1 allows electronic invoices; an electronic choice on an address without them
        // is downgraded to paper.
        isSurportElecInvoice = einvoiceFlag == 1;
        if (selectedInvoiceType == 2) {//电子发票
            if (isSurportElecInvoice) {
                showElecInvoiceText();
            } else {
                selectedInvoiceType = 1;
                showPapterInvoiceText();
            }
        } else if (selectedInvoiceType == 1) {//纸质发票
            showPapterInvoiceText();
        } else {//不开票
            mPinGouRecipetTv.setText(R.string.pin_invoice_not_do);
        }
    }

    private void showElecInvoiceText() {
        // Shows the electronic-invoice prefix, followed by " - " and the receiver when one is set.
        // Example: receiver "Li" gives "<prefix> - Li".
        StringBuffer sb = new StringBuffer(getString(R.string.pin_invoice_elec_prefix));
        if (!TextUtils.isEmpty(recept)) {
            sb.append(" - ").append(recept);
        }
        mPinGouRecipetTv.setText(sb.toString());
    }

    final void showPapterInvoiceText() {
        // Same layout as the electronic text, with the paper-invoice prefix.
        StringBuffer sb = new StringBuffer(getString(R.string.pin_invoice_paper_prefix));
        if (!TextUtils.isEmpty(recept)) {
            sb.append(" - ").append(recept);
        }
        mPinGouRecipetTv.setText(sb.toString());
    }

    private void requestEPPRandomDiduct(String totalPrice, String payPrice, String vendorCode) {
        // Fetches the EPP random-deduct notice for the two-decimal total and payable amounts. Only
        // an active result with at least one activity counts, and the first activity's non-empty
        // message replaces the notice. The notice is shown only under pay type 0.
        RandomDiductTask task = new RandomDiductTask();
        task.setParams(totalPrice, payPrice, vendorCode, origin);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    EPPRandomDiductModel model = (EPPRandomDiductModel) result.getData();
                    if (model.data != null
                            && 1 == model.data.status
                            && model.data.activityInfos != null && !model.data.activityInfos.isEmpty()) {
                        if (!TextUtils.isEmpty(model.data.activityInfos.get(0).activityMsg)) {
                            eppNoticeMsg = model.data.activityInfos.get(0).activityMsg;
                            txtOverDiductNotice.setText(eppNoticeMsg);
                        }
                        if (0 == mPayType) {
                            txtOverDiductNotice.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        task.execute();
    }
}
