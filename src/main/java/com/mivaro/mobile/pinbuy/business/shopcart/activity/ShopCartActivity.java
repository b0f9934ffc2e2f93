/*
 * Runs the group-buy checkout page. It loads the cart for one product, picks a delivery address
 * and refreshes coupon, card, invoice and pay-method data. It then submits the order and hands the
 * result to a payment route. ShopCartPresenter and GoodsCheckPresenter report back through
 * showCartInfo, toCheckAddress, onRecCouponInfo, addGeneralGoodsCheck and the submit success and
 * fail callbacks, which all write shared fields such as mDeliveryInfo, selectedCount, origin,
 * mActId, mPayType, selectedCouponNos and mSNCardNumbers. Child screens for address, invoice,
 * coupons, cards and contacts return through onActivityResult and start fresh requests.
 * toSubmitOrder builds the order from whatever those fields hold when it runs, and the submit
 * button is disabled and re-enabled around each step.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.activity;

import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.activity.InvoiceActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity.PinUseCouponActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.BestCouponItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.SuccessCouponItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.UsefulCouponItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.StrangerGroupListBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsCheckPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.GeneralGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SNSubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.StrangerGroupTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyAddressView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyItemBottomView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyItemView;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.EPPRandomDiductModel;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.EvtOverseaCertBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.OverSeaCertBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.OverseaCertInfo;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.QueryGiftCardListBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.RecCouponInfo;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.ShowCartBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.SubOrderVOListBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.SubmitOrderInfoBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.UseableCardListBean;
import com.mivaro.mobile.pinbuy.business.shopcart.comp.SNCardCompView;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.mvp.presenter.ShopCartPresenter;
import com.mivaro.mobile.pinbuy.business.shopcart.mvp.view.IShopCartView;
import com.mivaro.mobile.pinbuy.business.shopcart.task.EppRealNameGuideDocTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.EvtOverseaCertTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.OverseaCertTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.PinTwiceBuyTask;
import com.mivaro.mobile.pinbuy.business.shopcart.util.PayUtils;
import com.mivaro.mobile.pinbuy.business.shopcart.view.ChoosePayTypeDialog;
import com.mivaro.mobile.pinbuy.business.shopcart.view.PayFailExplainDialog;
import com.mivaro.mobile.pinbuy.business.shopcart.view.PayZeroSuccessDialog;
import com.mivaro.mobile.pinbuy.business.shopcart.view.PinAuthenticateDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.view.PinSwitchButton;
import com.mivaro.mobile.pinbuy.business.shopcart.view.SlideValiCodeDialog;
import com.mivaro.mobile.pinbuy.business.shopcart.view.SmsCodeDialog;
import com.mivaro.mobile.pinbuy.business.shopcart.view.ToOtherGroupDialog;
import com.mivaro.mobile.pinbuy.business.shopcart.view.VirtualNoticeDialog;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShopTypeUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.view.PinMultiItemView;
import com.mivaro.mobile.pinbuy.business.virtualgoods.task.VirtualChenkMobileTask;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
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
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼购购物车页面
 */

public class ShopCartActivity extends BaseActivity implements View.OnClickListener, IGoodsCheckView, IShopCartView,
        ChoosePayTypeDialog.OnPayTypeSelectedListener {
    /**
     * Log tag used when the cart quantity in the response cannot be parsed as an integer.
     */
    private static final String TAG = "PinShopCartActivity";

    /**
     * Id of the refresh entry that menuToRefreshData adds to the satellite menu.
     */
    private static final int MENU_REFRESH = 4;
    /**
     * Request codes for child screens. onActivityResult dispatches on these four and on the
     * literal 1000 used for the contact picker.
     */
    private static final int REQUEST_ADDRE = 100;
    private static final int REQUEST_INVOICE = 101;
    private static final int REQUEST_USE_COUPON = 102;
    private static final int REQUEST_SN_CARD = 103;

    private LinearLayout llReciptInfo;
    private LinearLayout llSubmit;
    private LinearLayout llBusinessMessage;
    private EditText etCustomMsg;
    private TextView tvShouldPay;
    private RelativeLayout layoutUseCoupon;
    private TextView txtCouponMinusInfo;
    private RelativeLayout layoutPayMethod;
    private TextView txtOnlinePayType;
    private TextView txtEppActivityNotice;

    private PinBuyAddressView addressView;
    private PinBuyItemView itemView;
    /**
     * Card check state that is passed to the card screen and read back from it. onRecCouponInfo
     * sets it to 1 when the server preselects cards and to 0 when the joined card list is empty.
     * reFreshShopData resets it to 0.
     */
    private int mCheckType;

    // 获取发票信息
    private TextView mPinGouRecipetTv;

    /**
     * Replaced in toCheckAddress by each valid address check. The codes it holds decide whether
     * the invoice row shows, whether isCNoInvoice is set, and which isShow flags go to the invoice
     * screen.
     */
    private List<String> availableInvoiceTypes = new ArrayList<String>();// 可用的发票类型

    // 选购数量
    private PinMultiItemView multiView;
    /**
     * Notice next to the quantity picker. addGeneralGoodsCheck fills it from the activity record
     * and hides it when that text is empty or the record is absent.
     */
    private TextView txtMultiViewIntro;
    /**
     * The first onEditEnd callback only clears this flag, so quantity-driven requests start with
     * the second edit. toCheckAddress also reads it and re-validates a virtual-goods phone number
     * only after that first callback has passed.
     */
    private boolean isFirstSetCount = true;
    /**
     * Quantity sent with address checks, coupon and card queries, the submitted order, error
     * statistics and the order statistics string. showCartInfo starts it at the cart quantity, or
     * at the minimum when that quantity does not parse.
     */
    private int selectedCount;

    // 海外购确认提示
    private View vHaiwaigouProtocol;
    private TextView txtHWGProtocol;
    private PinSwitchButton swtHWGProtocol;

    private GoodsCheckPresenter goodsCheckPresenter;
    /**
     * Both presenters are created in init before the first cart request. Their results come back
     * to this activity through the IShopCartView and IGoodsCheckView callbacks.
     */
    private ShopCartPresenter shopCartPresenter;

    private boolean isSuningSelf;// 是否自营
    /**
     * Set by stock-related error codes in toCheckAddress. While it is true, a rejected address is
     * not cleared, and a newly picked address in onActivityResult does not re-enable submit.
     */
    private boolean isOverStore = false; // 是否超出库存
    private String productCode;// 商品编码
    private String price; // 价格
    private String actType;// 活动类型
    private String singleFlag;// 是否支持单独购买 1:支持 0:不支持
    private String statisticsTitle;
    /**
     * Starts true and only requestEPPRandomDiduct changes it. While it is false, a successful
     * submit on the EPP route can show the over-deduct dialog instead of going straight to
     * payment.
     */
    private boolean isEppRealName = true; // 易付宝是否已实名认证
    /**
     * Sent to InvoiceActivity and changed only by the flag that screen returns. It decides which
     * title the invoice screen is given.
     */
    private String isPersonOrBussiness = "0";// 0:个人或其他,1:企业

    /**
     * Also 0 when no invoice is issued. dealEInvoiceFlag drops 2 to 1 when electronic invoices are
     * unsupported, addrTwiceBuy resets it to 1, and toSubmitOrder forces 0 for overseas goods.
     */
    private int selectedInvoiceType = 2;//1:纸质 2:电子 3:增值税

    private Context mContext;

    private String mFromPage;//统计

    /**
     * Set from the guide text or the non-payment activity text in requestEPPRandomDiduct. It is
     * handed to the pay-type dialog when that dialog opens.
     */
    private String eppNoticeMsg;// 根据用户选择显示在控件上的提示文案

    /**
     * Coupon flag "1" or "0" sent with coupon and card queries. It becomes "0" when the coupon
     * screen returns no coupon numbers and goes back to "1" on refresh.
     */
    private String mUseCouponFlag = "1";
    /**
     * Latest coupon list split by usefulFlag. Both lists and the map below are cleared and
     * refilled on every onRecCouponInfo, and all three are passed to the coupon screen.
     */
    private ArrayList<UsefulCouponItem> usefulCouponItems = new ArrayList<>();
    private ArrayList<UsefulCouponItem> unUsefulCouponItems = new ArrayList<>();
    /**
     * Coupons the server applied, keyed by couponNumber. The size of this map is the count shown
     * in the coupon row.
     */
    private HashMap<String, SuccessCouponItem> successCouponItems = new HashMap<>();
    private List<BestCouponItem> bestCouponItems;
    /**
     * Comma-joined numbers of the applied coupons, for example "A,B". It is empty when none apply
     * and null after a refresh until the next coupon result.
     */
    private String selectedCouponNos;

    //选择微信支付和支付宝支付的配置
    private static final String SP_HAS_SHOW_WX_PAY_NOTICE = "sp_pin_has_show_wx_pay_notice";
    /**
     * toSubmitOrder maps 1 to order pay type "13", 2 to "08" and any other value to "01". The
     * submit success handlers also branch on this value to pick a payment route.
     */
    private int mPayType = 0;// 0 易付宝 1 支付宝 2 微信
    private PayFailExplainDialog payFailExplainDialog;
    private ChoosePayTypeDialog mChoosePayTypeDialog;
    /**
     * Set by showToPayType and hideToPayType once the user-level query finishes. While it is
     * false, tapping the pay-method row does nothing.
     */
    private boolean canShowChoosePayTypeDialog = false;
    /**
     * Level codes allowed for the two alternative pay methods, built from the comma lists in the
     * cart response. reFreshShopData clears both sets so a reload does not add to old entries.
     */
    private Set<String> mAliPaySurportSet = new HashSet<>();
    private Set<String> mWXPaySurportSet = new HashSet<>();

    /**
     * The two challenge dialogs are created on demand in dealSubmitOrderRisk and then reused.
     * mSlideToken and mSMSCode keep the last answers, and toSubmitOrder sends whatever they hold.
     */
    private SlideValiCodeDialog mSlideValiCodeDialog;
    private String mSlideToken;
    private SmsCodeDialog mSMSCodeDialog;
    private String mSMSCode;
    /**
     * Decided in the user-info callback of showCartInfo by comparing the customer level with the
     * level sets above.
     */
    private boolean isSurportAliPay;
    private boolean isSurportWXPay;
    private String alipaySwitch; // 支持支付宝支付的等级
    private String wxPaySwitch; // 支持微信支付的等级

    /**
     * Level codes that the switch digits map to in showCartInfo: "0" selects V0, "1" V1, and so on
     * up to "4". Any other digit is ignored.
     */
    private static final String CUSTOM_LEVEL_V0 = "161000000100";//定制等级 - V0级用户
    private static final String CUSTOM_LEVEL_V1 = "161000000110";//定制等级 - V1级用户
    private static final String CUSTOM_LEVEL_V2 = "161000000120";//定制等级 - V2级用户
    private static final String CUSTOM_LEVEL_V3 = "161000000130";//定制等级 - V3级用户
    private static final String CUSTOM_LEVEL_V4 = "161000000140";//定制等级 - V4级用户

    private OverSeaCertBean overSeaCertBean;// 是否跨境认证接口返回bean
    /**
     * Set to null after an 8024 submit failure, so the next save in showAuthDialog is sent as cert
     * type "1".
     */
    private OverseaCertInfo overseaCertInfo; // 保税跨境认证信息
    private LinearLayout layout_overseas_authentication;//海淘认证
    private LinearLayout layout_no_authenticate;
    private LinearLayout layout_authenticate;
    private TextView tv_name;
    private TextView tv_cart_num;
    private ImageView icon_add_or_update;
    /**
     * Raw and masked values of the last saved certificate. evtOverseaCert sets the masked pair,
     * and all four prefill the next PinAuthenticateDialog.
     */
    private String cardName;
    private String cardNum;
    private String secretName;
    private String secretNum;

    private EvtOverseaCertBean evtOverseaCertBean; // 实时认证接口返回bean
    /**
     * Filled only when the invoice screen returns a value-added-tax invoice. It is then passed
     * into SubmitOrderInfoBean.
     */
    private String certNo; // 证件号

    /**
     * Latest authentication dialog. evtOverseaCert dismisses it after a successful save unless the
     * activity is finishing.
     */
    private PinAuthenticateDialog dialog;


    /**
     * Sent as the taxpayer number through setTaxPayerNo. It is set to null when a personal invoice
     * is chosen.
     */
    private String bussinessRecept;// 保存企业发票抬头名字
    /**
     * Value-added-tax invoice details, copied from InvoiceActivity when it returns type 3 and then
     * passed unchanged into SubmitOrderInfoBean.
     */
    private String regAddr;
    private String regPhone;
    private String accntBank;
    private String bankAccntNum;
    private String taxPayerAddr;
    private String taxPayerName;
    private String taxPayerPhone;
    private String addDetailAddress;
    /**
     * Read once in init from the same preference key that showAddValueTaxText and toSubmitOrder
     * read directly.
     */
    private String addBissinessName;// 增值税发票时，更新发票显示的企业名称

    /**
     * Taken from the first product. It is sent to the goods check and to the EPP activity request.
     */
    private String vendorCode; // 商家编码

    //赞助生活
    private EPPRandomDiductModel eppAcitivtyModel;

    /**
     * Over-deduct notice, shown only while pay type 0 is selected and only when it has text.
     */
    private TextView txtOverDiductNotice;

    private TextView mIsSupportWithin7Days;
    /**
     * Origin code of the first product. Most branches on the page test it directly or through
     * GoodsDetailUtils to tell overseas, independent, virtual and other goods apart.
     */
    private String origin;
    private String invoiceNotice; // 发票说明
    private String specialMsg; // 发票特殊提示

    //虚拟商品 电话号码输入
    private LinearLayout mVirtualLayout;
    /**
     * Phone number field for virtual goods. Its text becomes accountNo when the user submits.
     */
    private EditText mInputNumberEdt;
    /**
     * Starts from the "phoneNum" intent extra and is read again from the field on submit.
     */
    private String accountNo = "";
    /**
     * Current delivery address. It is null whenever no usable address is chosen, and toSubmitOrder
     * refuses to send an order unless it holds a valid one.
     */
    private DeliveryInfo mDeliveryInfo;

    /**
     * Personal invoice title, also used as the invoice title at submit. It is set from the chosen
     * address and from the invoice screen's result.
     */
    private String recept;// 个人发票抬头

    private boolean isSurportElecInvoice; // 是否支持电子发票
    private boolean isCNoInvoice; // origin 为 6 且可用发票类型包含 05 时，不开发票
    //虚拟商品 通讯录
    private ImageView mMailListIv;
    private LinearLayout mMailListLayout;

    /**
     * Set in showCartInfo for virtual origins. It makes submit require an 11-digit phone number
     * and blanks address fields in the submitted order.
     */
    private boolean isVirtualGoods = false;

    /**
     * 支付时的营销形式，降价销售活动为 3，其余为 0
     */
    private int payStyle = 0;

    /**
     * 声明套餐返回的商品信息（包含可以购买的商品）
     */
    private List<SubOrderVOListBean> bundleInfos = new ArrayList<>();

    /**
     * 声明选购商品的套餐数量
     */
    private int totalBundleNum;

    /**
     * 海外购协议同意状态的存储键前缀
     */
    public final String IS_AGREE_HW_PROTOCAL = "pin_hwg_protocal_status_";

    /**
     * 可用卡券数量
     */
    private int mSNCardUsableCount;
    /**
     * Card row. It is hidden for virtual goods and when the card query says cards cannot be used.
     * Otherwise it shows the usable count, the selected count and the card amount.
     */
    private SNCardCompView mSNCardCompView;

    /**
     * Activity id of the first product. It is sent with the coupon, card, goods-check and
     * other-group requests and with error statistics.
     */
    private String mActId;
    /**
     * Order and group ids from the last successful submit. The zero-pay dialog reads them when it
     * opens the group detail page.
     */
    private String mOrderId;
    private String mGroudId;
    /**
     * Comma-joined selected card numbers, taken from the server's preselection in onRecCouponInfo
     * or from the card screen. It is null after a refresh.
     */
    private String mSNCardNumbers;
    /**
     * 总金额
     */
    private double mTotalPrice;
    /**
     * 实际支付金额
     */
    private double mPayPrice;
    /**
     * 优惠券金额
     */
    private double mCouponPrice;
    /**
     * 卡券金额
     */
    private double mCardPrice;

    /**
     * Views are bound before init runs, because init writes to them and starts the first cart
     * request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart, true);
        initView();
        init();
    }

    /**
     * Binds views and listeners, reads the statistics source extra, restyles the quantity notice
     * and restores the per-customer overseas-protocol switch. It must run before init.
     */
    private void initView() {
        mFromPage = getIntent().getStringExtra(Constants.SECONDARYFROM);

        addressView = findViewById(R.id.view_address);
        itemView = findViewById(R.id.view_item);
        itemView.setOnClickListener(this);
        findViewById(R.id.tv_price).setPadding(0, 0, 0, DimenUtils.dip2px(this, 2f));
        llReciptInfo = findViewById(R.id.ll_recipt_info);
        llSubmit = findViewById(R.id.ll_submit);
        llBusinessMessage = findViewById(R.id.ll_business_msg);
        tvShouldPay = findViewById(R.id.tv_should_pay);
        etCustomMsg = findViewById(R.id.et_custom_msg);
        mPinGouRecipetTv = findViewById(R.id.tv_jump_recipe);
        layoutUseCoupon = findViewById(R.id.layout_use_coupon);
        txtCouponMinusInfo = findViewById(R.id.txt_used_coupon);
        layoutPayMethod = findViewById(R.id.layout_pay_method);
        txtOnlinePayType = findViewById(R.id.txt_online_pay);
        txtOverDiductNotice = findViewById(R.id.txt_over_diduct_notice);
        txtEppActivityNotice = findViewById(R.id.txt_amount_doc);
        TextView magicToolView = findViewById(R.id.tv_cmmdty_qty);
        TextView magicToolTIPView = findViewById(R.id.txt_cmmdty_qty_prefix);
        // These quantity labels and the real-pay icon are hidden on this page. INVISIBLE keeps the
        // label space in the layout.
        magicToolView.setVisibility(View.INVISIBLE);
        magicToolTIPView.setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_real_pay).setVisibility(View.GONE);
        mSNCardCompView = findViewById(R.id.layout_sn_card_comp);

        layoutPayMethod.setOnClickListener(this);
        layoutUseCoupon.setOnClickListener(this);
        mPinGouRecipetTv.setOnClickListener(this);
        llSubmit.setOnClickListener(this);
        addressView.setOnClickListener(this);

        // 数量选择区域
        multiView = findViewById(R.id.pin_multi_view);
        multiView.findViewById(R.id.pin_multi_goods_count_view_root).setPadding(0, 0, 0, 0);
        multiView.findViewById(R.id.txt_pin_count_prefix).setVisibility(View.GONE);
        txtMultiViewIntro = multiView.findViewById(R.id.txt_pin_least_count);
        txtMultiViewIntro.setBackgroundResource(R.drawable.pin_bg_solid_ffebea);
        txtMultiViewIntro.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        txtMultiViewIntro.setTextColor(getResources().getColor(R.color.color_ff5c54));
        // Places the quantity notice to the left of the count operator, with a 6dp right gap.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) txtMultiViewIntro.getLayoutParams();
        rlp.addRule(RelativeLayout.RIGHT_OF, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.LEFT_OF, R.id.pin_multi_goods_count_view_operor);
        rlp.rightMargin = DimenUtils.dip2px(this, 6f);
        txtMultiViewIntro.setLayoutParams(rlp);
        multiView.setSpaceNeedChange(true);
        multiView.setOnEditEndListener(new PinMultiItemView.OnEditEndListener() {
            @Override
            public void onEditEnd(int count) {
                // The first callback after setup only clears the flag. Each later one re-checks
                // the address and reloads prices for the new count through
                // execOnSelectedCountChanged.
                if (!isFirstSetCount) {
                    execOnSelectedCountChanged();
                } else {
                    isFirstSetCount = false;
                }
            }
        });

        // 海外购相关提醒
        vHaiwaigouProtocol = findViewById(R.id.pin_ll_haiwaigou_protocol);
        txtHWGProtocol = findViewById(R.id.pin_txt_hwg_protocol);
        swtHWGProtocol = findViewById(R.id.pin_swt_haiwaigou);
        txtHWGProtocol.setOnClickListener(this);
        // The agreement is stored per customer: the key is IS_AGREE_HW_PROTOCAL followed by the
        // customer number. Without a user service the bare prefix is used.
        final String custNum = getUserService() != null ? getUserService().getCustNum() : "";
        String IS_AGREE_HW_PROTOCAL = this.IS_AGREE_HW_PROTOCAL + custNum;
        // A stored "0" means agreed and selects the switch. A missing value defaults to "1", so a
        // new customer starts unselected.
        String hwgProtocolStatus = SuningSP.getInstance().getPreferencesVal(IS_AGREE_HW_PROTOCAL, "1");
        swtHWGProtocol.setSelected("0".equals(hwgProtocolStatus));

        // 支付方式选择
        mChoosePayTypeDialog = new ChoosePayTypeDialog(this);
        mChoosePayTypeDialog.setOnPayTypeSelectedListener(this);

        // 卡券
        mSNCardCompView.setOnClickListener(this);


        swtHWGProtocol.setOnSwitchStateChangeListener(new PinSwitchButton.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isSelected) {
                String IS_AGREE_HW_PROTOCAL = ShopCartActivity.this.IS_AGREE_HW_PROTOCAL + custNum;
                // Each toggle writes the same per-customer key, "0" when selected and "1" when
                // not, so the choice is restored on the next visit.
                if (isSelected) {
                    SuningSP.getInstance().putPreferencesVal(IS_AGREE_HW_PROTOCAL, "0");
                } else {
                    SuningSP.getInstance().putPreferencesVal(IS_AGREE_HW_PROTOCAL, "1");
                }
            }
        });
        // The authentication panel stays hidden until queryOverseaCert finds no saved certificate
        // number or a submit fails with code 8024.
        layout_overseas_authentication = (LinearLayout) findViewById(R.id.layout_overseas_authentication);
        layout_overseas_authentication.setVisibility(View.GONE);
        layout_no_authenticate = (LinearLayout) findViewById(R.id.layout_no_authenticate);
        layout_authenticate = (LinearLayout) findViewById(R.id.layout_authenticate);
        tv_name = (TextView) findViewById(R.id.tv_card_name);
        tv_cart_num = (TextView) findViewById(R.id.tv_cart_num);
        icon_add_or_update = (ImageView) findViewById(R.id.icon_add_or_update);
        icon_add_or_update.setOnClickListener(this);

        mIsSupportWithin7Days = (TextView) findViewById(R.id.tv_issuport);

        //虚拟商品
        mVirtualLayout = findViewById(R.id.layout_phone);
        mInputNumberEdt = findViewById(R.id.edt_shop_phone_num);
        mMailListIv = findViewById(R.id.iv_mail_list);
        mMailListIv.setOnClickListener(this);
        mMailListLayout = findViewById(R.id.layout_mail_list);
        mMailListLayout.setOnClickListener(this);
    }

    /**
     * Reads the first row behind the picked contact uri and returns {display name, number}. It
     * returns null when the query gives no cursor or no rows, and the cursor is closed on both row
     * outcomes.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            int numberFieldColumnIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            contact[1] = cursor.getString(numberFieldColumnIndex);
            SuningLog.i("contacts", contact[0]);
            SuningLog.i("contactsUsername", contact[1]);
        } else {
            cursor.close();
            return null;
        }
        cursor.close();
        return contact;
    }

    /**
     * Sends the entered number to the mobile check task. Its reply decides whether submit is
     * enabled, so it also runs after a contact is picked and when the address check passes for
     * virtual goods.
     */
    private void judgePhone() {
        VirtualChenkMobileTask mTask = new VirtualChenkMobileTask();
        mTask.setPhoneNum(mInputNumberEdt.getText().toString(), false);
        mTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A failed or missing result changes nothing, so the submit button keeps its
                // previous state.
                if (null != result && result.isSuccess()) {
                    String strData = (String) result.getData();
                    // 返回格式：code&msg，code 为 1 表示校验通过
                    String code = "";
                    String msg = "";

                    // The reply is split on '&': "1&ok" gives code "1" and enables submit. "0&bad"
                    // toasts "bad" and disables it. A reply with no '&' leaves code empty and
                    // takes the failure path with the default message.
                    if (!TextUtils.isEmpty(strData) && strData.contains("&")) {
                        String[] strs = strData.split("&");
                        code = strs[0];
                        if (strs.length >= 2) {
                            msg = strs[1];
                        }
                    }

                    if ("1".equals(code)) {
                        enableSubmit();
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            SuningToaster.showMessage(mContext, msg);
                        } else {
                            SuningToaster.showMessage(mContext, getString(R.string.pin_shop_cart_input_phone));
                        }
                        unEnableSubmit();
                    }
                }
            }
        });
        mTask.execute();
    }

    /**
     * Reads the new count from the picker. The address is re-validated only when one is set and
     * complete, while the coupon and card-price query always runs with the current coupon flag and
     * cards.
     */
    private void execOnSelectedCountChanged() {
        selectedCount = multiView.getSelectedCount();
        if (mDeliveryInfo != null && isAddressValid(mDeliveryInfo)) {
            showLoadingView();
            shopCartPresenter.requestAddressIsValid(mDeliveryInfo, true, selectedCount);
        }
        shopCartPresenter.requestRecCouponInfo(mActId, selectedCount, mDeliveryInfo, "", mUseCouponFlag, mSNCardNumbers);
    }

    /**
     * Chooses the statistics title by package type and creates both presenters before
     * getShopCartData can call them. Submit stays disabled until an address check passes, and the
     * phone field is pre-filled from the "phoneNum" extra.
     */
    private void init() {
        if (SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY)) {
            statisticsTitle = getString(R.string.statistics_shopcart_hui);
        } else {
            statisticsTitle = getString(R.string.statistics_shopcart);
        }
        showLoadingView();
        setHeaderTitle(getString(R.string.activity_shop_cart_1));
        mContext = this;
        shopCartPresenter = new ShopCartPresenter(this, this);
        goodsCheckPresenter = new GoodsCheckPresenter(this, this);
        addressView.setPageFrom(4098);
        addressView.setIvArrowRightVisibility(View.VISIBLE);
        unEnableSubmit();
        // Blank address until getAddressDefault or the twice-buy query replaces it.
        mDeliveryInfo = new DeliveryInfo();
        // The seller message field is filtered by SearchWatcher, which undoes edits that contain
        // characters outside its pattern.
        etCustomMsg.addTextChangedListener(new SearchWatcher(etCustomMsg));
        getShopCartData();
        addBissinessName = SuningSP.getInstance().getPreferencesVal("invoice_add_value_bussiness_name", "");

        Bundle bundle = getIntent().getExtras();
        accountNo = bundle.getString("phoneNum");
        if (!TextUtils.isEmpty(accountNo)) {
            mInputNumberEdt.setText(accountNo.trim());
        }
    }

    /**
     * 请求结算页数据
     */
    private void getShopCartData() {
        // When the user is not logged in, the cart is requested only after a login that reports
        // code 1. Any other login result requests nothing.
        if (!getUserService().isLogin()) {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int code) {
                    if (1 == code) {
                        shopCartPresenter.requestShowCartInfo();
                    }
                }
            });
        } else {
            shopCartPresenter.requestShowCartInfo();
        }
    }

    /**
     * Resets the pay method, coupons, cards, address and the pay support sets to their first-load
     * values, then reloads the cart. The reload rebuilds all of them through the same callbacks as
     * the first load.
     */
    private void reFreshShopData() {
        showLoadingView();
        unEnableSubmit();
        etCustomMsg.setText("");
        txtOnlinePayType.setText(R.string.pin_shopcart_pay_type_yfb_pay);
        isSuningSelf = false;
        mDeliveryInfo = null;
        mPayType = 0;
        mAliPaySurportSet.clear();
        mWXPaySurportSet.clear();
        alipaySwitch = null;
        wxPaySwitch = null;
        isSurportAliPay = false;
        isSurportWXPay = false;
        selectedCouponNos = null;
        mUseCouponFlag = "1";
        mSNCardNumbers = null;
        mCheckType = 0;
        if (null != mSNCardCompView) {
            mSNCardCompView.init();
        }
        getShopCartData();
    }

    /**
     * 查询地址列表，优先选择已选中的地址，否则在第1个地址为默认地址时选择它
     */
    private void getAddressDefault() {
        // Receiver already selected elsewhere, if any. It is matched against each address's aId by
        // its addressNo.
        final SNReceiver mReceiver = getUserService() != null ? getUserService().getSelectedReceiver() : null;
        mTransactionService.queryDeliveryList(this,
                new TransactionService.QueryDeliveryListCallback() {

                    @Override
                    public void success(List<DeliveryInfo> results) {
                        // No saved addresses: fall back to the twice-buy address query, which also
                        // loads coupons and cards because isFirstAddr is true.
                        if (results == null || results.isEmpty()) {
                            addrTwiceBuy(true);
                            return;
                        }
                        if (mReceiver != null) {
                            for (int i = 0; i < results.size(); i++) {
                                if (mReceiver.getAddressNo() != null && mReceiver.getAddressNo().equals(results.get(i).aId)) {
                                    mDeliveryInfo = results.get(i);
                                    break;
                                }
                            }
                            if (mDeliveryInfo != null && isAddressValid(mDeliveryInfo)) { // 使用已选中的收货地址
                                recept = mDeliveryInfo.getReceiverName();
                                // A valid selected address is validated on the server, with false
                                // marking an automatic pick. Coupons and cards then load with flag
                                // "1" and no preselected coupons or cards.
                                shopCartPresenter.requestAddressIsValid(mDeliveryInfo, false, selectedCount);
                                shopCartPresenter.requestRecCouponInfo(mActId, selectedCount, mDeliveryInfo, "", "1", "");
                                shopCartPresenter.requestSNCardInfo(mActId, selectedCount, mDeliveryInfo, "", "1", "", 0); // 查询卡券信息
                                return;
                            }
                        }

                        // 否则选择该用户的第1个地址
                        mDeliveryInfo = results.get(0);
                        // The first address is used only if it is flagged default and complete.
                        // Otherwise the twice-buy query decides and mDeliveryInfo is cleared.
                        if (mDeliveryInfo.isDefault() && isAddressValid(mDeliveryInfo)) {

                            recept = mDeliveryInfo.getReceiverName();
                            shopCartPresenter.requestAddressIsValid(mDeliveryInfo, false, selectedCount);
                            shopCartPresenter.requestRecCouponInfo(mActId, selectedCount, mDeliveryInfo, "", "1", "");
                            shopCartPresenter.requestSNCardInfo(mActId, selectedCount, mDeliveryInfo, "", "1", "", 0);
                        } else {
                            addrTwiceBuy(true);
                            mDeliveryInfo = null;
                        }
                    }

                    @Override
                    public void fail(String errMsg) {
                        displayToast(errMsg);
                    }
                });
        // Runs as soon as the query is issued, not inside its callbacks.
        hideLoadingView();
    }

    /**
     * An address counts as complete when all seven text fields are non-empty and the delivery
     * region code has exactly seven characters. A six-character code fails.
     */
    private boolean isAddressValid(DeliveryInfo deliveryInfo) {
        return !TextUtils.isEmpty(deliveryInfo.provinceName)
                && !TextUtils.isEmpty(deliveryInfo.cityName)
                && !TextUtils.isEmpty(deliveryInfo.districtName)
                && !TextUtils.isEmpty(deliveryInfo.townName)
                && !TextUtils.isEmpty(deliveryInfo.detailAddress)
                && !TextUtils.isEmpty(deliveryInfo.receiverName)
                && !TextUtils.isEmpty(deliveryInfo.receiverMobile)
                && !TextUtils.isEmpty(deliveryInfo.getDeliverRegionCode())
                && deliveryInfo.getDeliverRegionCode().length() == 7;
    }

    /**
     * Greys out and disables submit. Failure paths call enableSubmit afterwards so the user can
     * try again.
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
    public void showCartInfo(ShowCartBean bean) {
        if (bean == null
                || bean.getData() == null
                || bean.getData().getProductInfoList() == null
                || bean.getData().getProductInfoList().size() <= 0) {
            return;
        }
        // Starts the default-address lookup, which leads on to address validation and to coupon
        // and card requests.
        getAddressDefault();
        final ShowCartBean.DataBean.ProductInfoListBean productBean = bean.getData().getProductInfoList().get(0);
        isSuningSelf = ShopTypeUtil.isSuningSelf(productBean.getVendorCode());
        productCode = productBean.getCmmdtyCode();
        actType = bean.getData().actType;
        singleFlag = bean.getData().singleFlag;
        alipaySwitch = bean.getData().alipaySwitch;
        wxPaySwitch = bean.getData().wxpaySwitch;
        totalBundleNum = bean.getData().getProductInfoList().get(0).getTotalBundleNum();
        bundleInfos = bean.getData().getProductInfoList().get(0).getSubOrderVOList();
        // When bundle details are present, the item view shows its jump icon, and tapping it opens
        // DiscountPackageActivity with the bundle list.
        if (bundleInfos != null && bundleInfos.size() > 0) {
            itemView.isShowJumpPic(true);
            itemView.setDiscountTotalNum("" + totalBundleNum, true);
        } else {
            itemView.isShowJumpPic(false);
            itemView.setDiscountTotalNum("" + totalBundleNum, false);
        }
        // Kept in a field because the submit toast for an unaccepted protocol formats the same
        // server text.
        overseaDoc = bean.getData().overseaDoc;
        if (!TextUtils.isEmpty(overseaDoc)) {
            // 海外购协议文案由服务端返回
            txtHWGProtocol.setText(String.format(getString(R.string.pin_hwg_protocol_for_server), overseaDoc));
        } else {
            txtHWGProtocol.setText(getString(R.string.pin_hwg_protocol));
        }
        //商品标签
        List<ShowCartBean.DataBean.ProductInfoListBean.LabelsList> labels = productBean.labels;
        // Both label codes turn on the same freight display. Other labels are ignored.
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                if ("SL00000054".equals(labels.get(i).labelCode)) {
                    itemView.setFrightShow();
                } else if ("SL00000053".equals(labels.get(i).labelCode)) {
                    itemView.setFrightShow();
                }
            }
        }
        //处理支持支付宝和微信支付的数据
        if (alipaySwitch != null) {
            String[] wyArray = alipaySwitch.split(",");
            for (int i = 0; i < wyArray.length; i++) {
                if ("0".equals(wyArray[i])) {
                    mAliPaySurportSet.add(CUSTOM_LEVEL_V0);
                } else if ("1".equals(wyArray[i])) {
                    mAliPaySurportSet.add(CUSTOM_LEVEL_V1);
                } else if ("2".equals(wyArray[i])) {
                    mAliPaySurportSet.add(CUSTOM_LEVEL_V2);
                } else if ("3".equals(wyArray[i])) {
                    mAliPaySurportSet.add(CUSTOM_LEVEL_V3);
                } else if ("4".equals(wyArray[i])) {
                    mAliPaySurportSet.add(CUSTOM_LEVEL_V4);
                }
            }
        }
        if (wxPaySwitch != null) {
            String[] wyArray = wxPaySwitch.split(",");
            for (int i = 0; i < wyArray.length; i++) {
                if ("0".equals(wyArray[i])) {
                    mWXPaySurportSet.add(CUSTOM_LEVEL_V0);
                } else if ("1".equals(wyArray[i])) {
                    mWXPaySurportSet.add(CUSTOM_LEVEL_V1);
                } else if ("2".equals(wyArray[i])) {
                    mWXPaySurportSet.add(CUSTOM_LEVEL_V2);
                } else if ("3".equals(wyArray[i])) {
                    mWXPaySurportSet.add(CUSTOM_LEVEL_V3);
                } else if ("4".equals(wyArray[i])) {
                    mWXPaySurportSet.add(CUSTOM_LEVEL_V4);
                }
            }
        }


        vendorCode = productBean.getVendorCode();
        mActId = productBean.getActId();
        origin = productBean.getOrigin();
        // Virtual goods show the notice dialog and swap the address rows for the phone row. The
        // invoice and card rows are hidden.
        if (GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
            VirtualNoticeDialog mVirtualNoticeDialog = new VirtualNoticeDialog(this);
            mVirtualNoticeDialog.show();
            isVirtualGoods = true;
            mVirtualLayout.setVisibility(View.VISIBLE);
            llReciptInfo.setVisibility(View.GONE);
            mSNCardCompView.setVisibility(View.GONE);
            String bindFlag = bean.getData().inventedType;
            // Only inventedType "0" or "1" validates while the user types. Once the text reaches
            // 11 characters, every further change calls judgePhone.
            if ("0".equals(bindFlag) || "1".equals(bindFlag)) {
                mInputNumberEdt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable mEditable) {
                        if (mEditable.length() >= 11) {
                            judgePhone();
                        }
                    }
                });
            }
        } else {
            // Other goods show the address, invoice and card rows and hide the phone row.
            addressView.setVisibility(View.VISIBLE);
            mVirtualLayout.setVisibility(View.GONE);
            llReciptInfo.setVisibility(View.VISIBLE);
            mSNCardCompView.setVisibility(View.VISIBLE);
        }

        // 海外购商品跨境认证开关判断
        String overseaCertSwitch = bean.getData().overseaCertSwitch;
        // The switch has two parts joined by '-'. For overseas goods a second part of "1", as in
        // "0-1", queries the saved certificate and sets isOverseaCertSwitch, which the user-level
        // callback needs before offering pay type 1.
        if (!TextUtils.isEmpty(overseaCertSwitch) && overseaCertSwitch.contains("-")) {
            if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
                String array[] = overseaCertSwitch.split("-");
                if (array.length >= 2) {
                    if ("1".equals(array[1])) {
                        queryOverseaCert();
                        isOverseaCertSwitch = true;
                    }
                }
            }
        }
        // True for independent or virtual goods that allow single purchase. It selects the
        // single-buy variants of the payment routes, the displayed price and the pages opened
        // after an order.
        isIndProdSingleBuy = (GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) && "1".equals(singleFlag);
        // 选购范围
        int lowerCount = productBean.getMinAmount();
        int remainCount = productBean.remainAmount;
        // The upper bound never falls below the lower one: a minimum of 3 with 0 remaining gives a
        // range of 3 to 3.
        int higherCount = remainCount < lowerCount ? lowerCount : remainCount;
        multiView.setMiniCount(lowerCount);
        multiView.setMaxCount(higherCount);
        // The count defaults to the minimum and is replaced by the cart quantity when that parses
        // as an integer.
        selectedCount = lowerCount;
        try {
            selectedCount = Integer.parseInt(productBean.getCmmdtyQty());
        } catch (NumberFormatException e) {
            SuningLog.e(TAG, e);
        }
        multiView.setSelectedCount(selectedCount);

        if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            vHaiwaigouProtocol.setVisibility(View.VISIBLE);
        }
        price = productBean.getPrice() + "";
        // The seller message row is hidden for origins 1, 3 and 4 and for origins matched by
        // isHWGProdForSelf, isIndSNGoods or isVirtualGoods. It is shown for all others.
        if ("1".equals(origin) || "3".equals(origin) || "4".equals(origin) || GoodsDetailUtils.getInstance().isHWGProdForSelf(origin)
                || GoodsDetailUtils.getInstance().isIndSNGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
            llBusinessMessage.setVisibility(View.GONE);
        } else {
            llBusinessMessage.setVisibility(View.VISIBLE);
        }
        // Initial invoice row state. toCheckAddress replaces it once the available invoice types
        // arrive with the address check.
        if ("1".equals(origin) || "2".equals(origin) || "3".equals(origin) || "4".equals(origin) || GoodsDetailUtils.getInstance().isIndGoods(origin)) {
            llReciptInfo.setVisibility(View.VISIBLE);
        } else {
            llReciptInfo.setVisibility(View.GONE);
        }
        if (GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
            llReciptInfo.setVisibility(View.GONE);
        }
        // Initial amount due, shown with two decimals. Coupon and card results replace it later.
        mPayPrice = bean.getData().getShouldPay();
        tvShouldPay.setText(getResources().getString(R.string.global_yuan) + String.format("%.2f", mPayPrice));
        setDataForItemView(productBean);
        // The goods check below uses the located city and district. After an address change,
        // onActivityResult repeats it with the address's own codes.
        String custNum = getUserService() != null ? getUserService().getCustNum() : "";

        // 请求商品配送、闪购三方数据
        goodsCheckPresenter.requestGeneralGoodsCheck(productCode, vendorCode, getLocationService().getCityPDCode(),
                getLocationService().getDistrictPDCode(), mActId, "0",
                singleFlag, origin, "", custNum, "", "", "", "", "");
        //查询用户等级，根据用户等级是否支持微信、支付宝支付来展示支付类型
        getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                // No user info, or a failed query, removes the pay-type arrow and leaves only the
                // default method.
                if (userInfo == null) {
                    hideToPayType();
                } else {
                    // Pay type 2 is offered when the customer level is in its set.
                    if (mWXPaySurportSet.size() > 0 && mWXPaySurportSet.contains(userInfo.custLevelNum)) {
                        isSurportWXPay = true;
                    }
                    SuningSP.getInstance().getPreferencesVal(SP_HAS_SHOW_WX_PAY_NOTICE, false);

                    // Pay type 1 is not offered for independent or virtual goods, and for overseas
                    // goods only while the certificate switch is on. For all other goods the
                    // customer level must be in its set.
                    if (GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                        isSurportAliPay = false;
                    } else if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) { //海外购商品仅在开启跨境认证时支持支付宝支付
                        if (isOverseaCertSwitch) {
                            if (mAliPaySurportSet.size() > 0 && mAliPaySurportSet.contains(userInfo.custLevelNum)) {
                                isSurportAliPay = true;
                            }
                        }
                    } else if (mAliPaySurportSet.size() > 0 && mAliPaySurportSet.contains(userInfo.custLevelNum)) {
                        isSurportAliPay = true;
                    }

                    // The arrow and the dialog are enabled when at least one alternative method is
                    // supported.
                    if (!isSurportAliPay && !isSurportWXPay) {
                        hideToPayType();
                    } else {
                        showToPayType();
                    }
                }
            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {
                hideToPayType();
            }
        });
    }

    /**
     * Enables the pay-type dialog and adds a right arrow with a 13dp gap to the pay-method text.
     */
    private void showToPayType() {
        canShowChoosePayTypeDialog = true;
        txtOnlinePayType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_right, 0);
        txtOnlinePayType.setCompoundDrawablePadding(DimenUtils.dip2px(this, 13f));
    }

    private void hideToPayType() {
        canShowChoosePayTypeDialog = false;
        txtOnlinePayType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        txtOnlinePayType.setCompoundDrawablePadding(0);
    }

    /**
     * 展示商品信息失败
     */
    @Override
    public void showCartFail(JSONObject errJson) {
        // Shows the network message when present, then the message with its code, as in
        // "msg(3006)". Code 6001 closes the page.
        if (errJson == null) {
            return;
        }
        String netErrMsg = "";
        if (errJson.has("netErrMsg")) {
            netErrMsg = errJson.optString("netErrMsg");
        }
        if (!TextUtils.isEmpty(netErrMsg)) {
            displayToast(netErrMsg);
        }
        String code = errJson.optString("code");
        String msg = errJson.optString("msg");
        displayToast(msg + "(" + code + ")");

        PinStatisticsUtil.setBusinessErrorEvent(code, mActId, getLocationService().getCityPDCode(),
                getUserService() != null ? getUserService().getCustNum() : "", Integer.toString(selectedCount), "");

        if ("6001".equals(code)) {
            finish();
        }
    }

    @SuppressLint("DefaultLocale")
    private void setDataForItemView(final ShowCartBean.DataBean.ProductInfoListBean bean) {
        // Independent and virtual goods get a blank price here, because addGeneralGoodsCheck sets
        // their price from the price source. Other goods show the cart price with two decimals.
        // The first activity picture is used as the image.
        PinBuyItemBottomView.DataForPinbuyItemBottomView dataForPinBuyItemView = new PinBuyItemBottomView.DataForPinbuyItemBottomView(4098, 0, "3", "", isSuningSelf);
        PinBuyItemView.DataForPinBuyItemView dataForPinBuyItemBottomView = new PinBuyItemView.DataForPinBuyItemView(String.valueOf(bean.getCmmdtyQty()), bean.getCmmdtyName(), !GoodsDetailUtils.getInstance().isIndGoods(origin) && !GoodsDetailUtils.getInstance().isVirtualGoods(origin) ? String.format("%.2f", bean.getPrice()) : "", bean.getCmmdtyCode(), bean.getVendorCode(), dataForPinBuyItemView, null, isSuningSelf, 4098, bean.getActPic().get(0), bundleInfos);
        itemView.setData(dataForPinBuyItemBottomView);
    }

    @Override
    public void submitOrderSuccess(JSONObject object) {
        // A successful submit ends any SMS challenge, so an open SMS dialog is closed.
        if (mSMSCodeDialog != null && mSMSCodeDialog.isShowing()) {
            mSMSCodeDialog.dismiss();
        }
        JSONObject jsonObject = object.optJSONObject("data");
        mOrderId = jsonObject.optString("b2cOrderId");
        mGroudId = jsonObject.optString("groupId");
        // Both ids are required here. A missing one shows the parse-error toast and stops before
        // statistics and payment.
        if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(mGroudId)) {
            SuningToaster.showMessage(this, getString(R.string.pin_submit_json_err));
            hideLoadingView();
            return;
        }
        sendSaleSource(mOrderId, getResources().getString(R.string.statistics_first_source1), mFromPage, productCode, price);
        statisticsOrder(mOrderId);
        // An amount due of zero ends in the zero-pay dialog instead of a payment route.
        if (payZeroForOrderSuccess(jsonObject)) {
            return;
        }

        // Routes are tried in this order: pay type 1, pay type 2, overseas goods to EPP, then, for
        // users without real-name auth, the over-deduct dialog. Everything else goes to EPP.
        if (mPayType == 1) {
            PayUtils.toAliPay(this, mOrderId, mGroudId, payStyle);
        } else if (mPayType == 2) {
            PayUtils.toWXPay(this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
        } else if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            PayUtils.toPaymentForEpp(this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
        } else if (!isEppRealName) {
            if (eppAcitivtyModel != null && eppAcitivtyModel.data != null) {
                int activityStatus = eppAcitivtyModel.data.status;
                List<EPPRandomDiductModel.AMTInfo> amtList = eppAcitivtyModel.data.amtList;
                // The dialog needs an active activity and an amount due at or above the first
                // tier: with fullAmt 50, an mPayPrice of 60 shows it and 49.99 goes to EPP.
                if ((activityStatus == 1) && (amtList != null && amtList.size() > 0) && (mPayPrice >= amtList.get(0).fullAmt)) {
                    PayUtils.showOverDiductDialog(this, mOrderId, mGroudId, amtList.get(0).amountDoc, amtList.get(0).guideButDoc, amtList.get(0).sourceId, payStyle, isIndProdSingleBuy);
                } else {
                    PayUtils.toPaymentForEpp(this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
                }
            } else {
                PayUtils.toPaymentForEpp(this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
            }
        } else {
            PayUtils.toPaymentForEpp(this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
        }
    }

    @Override
    public void submitOrderFail(JSONObject errJson) {
        // Loading is hidden first. Submit is re-enabled only on the paths below that call
        // enableSubmit.
        hideLoadingView();
        if (errJson == null) {
            return;
        }
        String netErrMsg = "";
        if (errJson.has("netErrMsg")) {
            netErrMsg = errJson.optString("netErrMsg");
        }
        // A network error re-enables submit and returns before error statistics are sent.
        if (!TextUtils.isEmpty(netErrMsg)) {
            enableSubmit();
            displayToast(netErrMsg);
            return;
        }

        String code = errJson.optString("code");
        String msg = errJson.optString("msg");

        PinStatisticsUtil.setBusinessErrorEvent(code, mActId, getLocationService().getCityPDCode(),
                getUserService() != null ? getUserService().getCustNum() : "", Integer.toString(selectedCount), "");

        //验证风控弹框
        if (dealSubmitOrderRisk(errJson)) {
            return;
        }
        // An empty message ends handling here and does not re-enable submit.
        if (msg == null || msg.isEmpty()) {
            return;
        }
        // 跨境认证
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin) && "8024".equals(code)) {
            layout_overseas_authentication.setVisibility(View.VISIBLE);
            overseaCertInfo = null;
            showAuthDialog();
            enableSubmit();
            return;
        }
        // 5030 toasts, opens the group-buy order page and closes this page.
        if ("5030".equals(code)) {
            SuningToaster.showMessage(mContext, msg + "(" + code + ")");
            toMyPinGou(mContext);
            finish();
            return;
        }
        // 1001 has its own explanation text, while 3002 and 3003 share one. Each shows a
        // PayFailExplainDialog unless the activity is finishing.
        if ("1001".equals(code) || "3002".equals(code) || "3003".equals(code)) {
            if ("1001".equals(code)) {
                payFailExplainDialog = new PayFailExplainDialog(this, getString(R.string.pin_shopcart_dialog_1001_page_txt));
                if (!isFinishing()) {
                    payFailExplainDialog.show();
                }
            }
            if ("3002".equals(code)) {
                payFailExplainDialog = new PayFailExplainDialog(this, getString(R.string.pin_shopcart_dialog_3002_page_txt));
                if (!isFinishing()) {
                    payFailExplainDialog.show();
                }
            }
            if ("3003".equals(code)) {
                payFailExplainDialog = new PayFailExplainDialog(this, getString(R.string.pin_shopcart_dialog_3002_page_txt));
                if (!isFinishing()) {
                    payFailExplainDialog.show();
                }
            }
            return;
        }
        // 0001 opens login but does not return, so the generic enable and toast at the end still
        // run.
        if ("0001".equals(code)) {
            gotoLogin();
        }
        // 4004 with actType "1" offers another group instead of the toast.
        if ("4004".equals(code) && "1".equals(actType)) {
            requestToOtherGroup(code, msg);
            return;
        }
        // A message in the form group|text, for example "G1|full", toasts "full(4005)" and opens
        // group "G1". Without '|', only the toast shows.
        if ("4005".equals(code)) {
            if (msg.contains("|")) { // msg 格式为 团号|提示文案
                displayToast(msg.split("\\|")[1] + "(" + code + ")");
                ShowSysMgr.toGroupDetail(this, msg.split("\\|")[0], null);
                finish();
            } else {
                displayToast(msg + "(" + code + ")");
            }
            return;
        }
        // 4001 and 6001 close the page but still fall through to the final enable and toast.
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

    @Override
    public void indSubmitOrderSuccess(JSONObject object) {
        JSONObject jsonObject = object.optJSONObject("data");
        mOrderId = jsonObject.optString("b2cOrderId");
        mGroudId = jsonObject.optString("groupId");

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
        if (payZeroForOrderSuccess(jsonObject)) {
            return;
        }
        if (mPayType == 2) {//微信
            PayUtils.toWXPay(this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
            return;
        }
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            PayUtils.toPaymentForEpp(this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
            return;
        }
        if (!isEppRealName) {
            if (eppAcitivtyModel != null && eppAcitivtyModel.data != null) {
                int activityStatus = eppAcitivtyModel.data.status;
                List<EPPRandomDiductModel.AMTInfo> amtList = eppAcitivtyModel.data.amtList;
                if ((activityStatus == 1) && (amtList != null && amtList.size() > 0) && (mPayPrice >= amtList.get(0).fullAmt)) {
                    PayUtils.showOverDiductDialog(this, mOrderId, mGroudId, amtList.get(0).amountDoc, amtList.get(0).guideButDoc, amtList.get(0).sourceId, payStyle, isIndProdSingleBuy);
                } else {
                    PayUtils.toPaymentForEpp(this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
                }
            } else {
                PayUtils.toPaymentForEpp(this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
            }
        } else {
            PayUtils.toPaymentForEpp(this, mOrderId, mGroudId, payStyle, isIndProdSingleBuy);
        }
    }

    @Override
    public void indSubmitOrderFail(JSONObject errJson) {
        // Same handling as submitOrderFail, except that a null error re-enables submit, there is
        // no 8024 certificate branch, and 5030 opens the order list for single buys.
        hideLoadingView();
        if (errJson == null) {
            enableSubmit();
            return;
        }
        String netErrMsg = "";
        if (errJson.has("netErrMsg")) {
            netErrMsg = errJson.optString("netErrMsg");
        }
        if (!TextUtils.isEmpty(netErrMsg)) {
            enableSubmit();
            displayToast(netErrMsg);
            return;
        }
        String code = errJson.optString("code");
        String msg = errJson.optString("msg");

        PinStatisticsUtil.setBusinessErrorEvent(code, mActId, getLocationService().getCityPDCode(),
                getUserService() != null ? getUserService().getCustNum() : "", Integer.toString(selectedCount), "");

        //验证风控弹框
        if (dealSubmitOrderRisk(errJson)) {
            return;
        }
        if (msg == null || msg.isEmpty()) {
            return;
        }
        if ("5030".equals(code)) {
            SuningToaster.showMessage(mContext, msg + "(" + code + ")");
            if (isIndProdSingleBuy) {
                PayUtils.toEbuyOrder(mContext);
            } else {
                toMyPinGou(mContext);
            }
            finish();
            return;
        }
        if ("1001".equals(code) || "3002".equals(code) || "3003".equals(code)) {
            if ("1001".equals(code)) {
                payFailExplainDialog = new PayFailExplainDialog(this, getString(R.string.pin_shopcart_dialog_1001_page_txt));
                if (!isFinishing()) {
                    payFailExplainDialog.show();
                }
            }
            if ("3002".equals(code)) {
                payFailExplainDialog = new PayFailExplainDialog(this, getString(R.string.pin_shopcart_dialog_3002_page_txt));
                if (!isFinishing()) {
                    payFailExplainDialog.show();
                }
            }
            if ("3003".equals(code)) {
                payFailExplainDialog = new PayFailExplainDialog(this, getString(R.string.pin_shopcart_dialog_3002_page_txt));
                if (!isFinishing()) {
                    payFailExplainDialog.show();
                }
            }
            return;
        }
        if ("0001".equals(code)) {
            gotoLogin();
        }
        if ("4004".equals(code) && "1".equals(actType)) {
            requestToOtherGroup(code, msg);
            return;
        }
        if ("4005".equals(code)) {
            if (msg.contains("|")) { // msg 格式为 团号|提示文案
                displayToast(msg.split("\\|")[1] + "(" + code + ")");
                ShowSysMgr.toGroupDetail(this, msg.split("\\|")[0], null);
                finish();
            } else {
                displayToast(msg + "(" + code + ")");
            }
            return;
        }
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

    /**
     * 处理验证风控弹框
     *
     * @return true:显示验证风控弹框
     */
    private boolean dealSubmitOrderRisk(JSONObject errJson) {
        // Only code 7001 whose data has errorCode "2" is a challenge. Anything else returns false
        // so the caller carries on with its own code handling.
        if (!"7001".equals(errJson.optString("code"))) {
            return false;
        }

        JSONObject dataObj = null;
        if (errJson.has("data")) {
            dataObj = errJson.optJSONObject("data");
        }
        if (dataObj == null || !dataObj.has("errorCode")) {
            return false;
        }

        if (!"2".equals(dataObj.optString("errorCode"))) {
            return false;
        }

        String challenge = dataObj.optString("challenge");
        String challengeFail = "";
        if (dataObj.has("challengeFail")) {
            challengeFail = dataObj.optString("challengeFail");
        }
        if ("SMS".equalsIgnoreCase(challenge)) {
            // challengeFail "1" with an existing dialog means the last code was wrong, so that
            // dialog shows its error notice. Otherwise the dialog is created if needed, and its
            // listener stores the code and resubmits.
            if ("1".equals(challengeFail) && mSMSCodeDialog != null) {
                mSMSCodeDialog.showErrorNotice();
            } else {
                if (mSMSCodeDialog == null) {
                    mSMSCodeDialog = new SmsCodeDialog(this);
                }
                mSMSCodeDialog.setOnSMSCodeValidListener(new SmsCodeDialog.OnSMSCodeValidListener() {
                    @Override
                    public void onSMSCodeValid(String smsCode) {
                        mSMSCode = smsCode;
                        showLoadingView();
                        toSubmitOrder();
                    }
                });
            }
            // Submit is re-enabled only when the dialog is newly shown. True is returned either
            // way, so the caller skips its own handling.
            if (!isFinishing() && null != mSMSCodeDialog && !mSMSCodeDialog.isShowing()) {
                mSMSCodeDialog.show();
                enableSubmit();
                return true;
            }
            return true;
        } else if ("SLIDE".equalsIgnoreCase(challenge)) {
            // A failed slide resets and re-shows the existing dialog. Otherwise a reset dialog
            // gets a listener that stores the token, closes the dialog and resubmits.
            if ("1".equals(challengeFail) && mSlideValiCodeDialog != null) {
                if (!isFinishing() && !mSlideValiCodeDialog.isShowing()) {
                    mSlideValiCodeDialog.refreshSlideToInit();
                    mSlideValiCodeDialog.show();
                }
            } else {
                if (mSlideValiCodeDialog == null) {
                    mSlideValiCodeDialog = new SlideValiCodeDialog(this);
                }
                mSlideValiCodeDialog.refreshSlideToInit();
                mSlideValiCodeDialog.setOnSlideValidListener(new SlideValiCodeDialog.OnSlideValidListener() {
                    @Override
                    public void onSlideValid(String token) {
                        mSlideToken = token;
                        if (mSlideValiCodeDialog != null) {
                            mSlideValiCodeDialog.dismiss();
                        }
                        showLoadingView();
                        toSubmitOrder();
                    }
                });
            }
            if (!isFinishing() && null != mSlideValiCodeDialog && !mSlideValiCodeDialog.isShowing()) {
                mSlideValiCodeDialog.show();
                enableSubmit();
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds "<18-character code>_<count>_<amount>" for order statistics. A count of 2 with 19.9
     * due gives "..._2_19.90".
     */
    private void statisticsOrder(String orderId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(ProductCodeUtil.productCode18(productCode)).append("_").append(selectedCount).append("_")
                .append(String.format("%.2f", mPayPrice));
        StatisticsProcessor.setOrder(orderId, buffer.toString());
    }

    @Override
    public void toCheckAddress(boolean isValid, boolean isAddrReselect, HashMap<String, Object> hashMap) {
        hideLoadingView();
        if (isValid) {
            isOverStore = false;
            // For overseas goods, a receiver name flagged by StringUtil.isReceiverIllegal is
            // rejected even when the server accepted the address.
            if (GoodsDetailUtils.getInstance().isHWGGoods(origin) && StringUtil.isReceiverIllegal(this, mDeliveryInfo != null ? mDeliveryInfo.getReceiverName() : "")) {
                if (isAddrReselect) {
                    addressView.setAddressSelect();
                    toHideRecipt();
                    return;
                }
                addrTwiceBuy(false);
                mDeliveryInfo = null;
                return;
            }

            enableSubmit();
            // A valid result carries the count range, the available invoice types, the invoice
            // notices and the e-invoice flag.
            if (hashMap != null) {
                int lowerCount = (Integer) hashMap.get("minAmount");
                int remainCount = (Integer) hashMap.get("remainAmount");
                int higherCount = remainCount < lowerCount ? lowerCount : remainCount;
                multiView.setMiniCount(lowerCount);
                multiView.setMaxCount(higherCount);

                availableInvoiceTypes = (List<String>) hashMap.get("availableInvoiceTypes");
                // The invoice row is hidden when no types are listed, when "00" is listed, or for
                // virtual goods.
                if (availableInvoiceTypes == null || availableInvoiceTypes.isEmpty() || availableInvoiceTypes.contains("00") || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                    llReciptInfo.setVisibility(View.GONE);
                } else {
                    llReciptInfo.setVisibility(View.VISIBLE);
                }
                // origin 为 6 且可用发票类型包含 05 时，不开发票
                if ("6".equals(origin) && availableInvoiceTypes != null && availableInvoiceTypes.contains("05")) {
                    isCNoInvoice = true;
                } else {
                    isCNoInvoice = false;
                }
                specialMsg = (String) hashMap.get("specialMsg");
                invoiceNotice = (String) hashMap.get("invoiceNotice");
            }
            addressView.setAddressDetail();

            if (mDeliveryInfo != null) {
                addressView.updateInfo(mDeliveryInfo.getReceiverName(), mDeliveryInfo.getReceiverMobile(), mDeliveryInfo.getArea() + mDeliveryInfo.getDetailAddress());
                enableSubmit();
            }
            // For virtual goods the phone is checked again, and judgePhone can disable the submit
            // button that was just enabled.
            if (GoodsDetailUtils.getInstance().isVirtualGoods(origin) && !isFirstSetCount) {
                judgePhone();
            }
        } else {
            if (hashMap != null) {
                String netErrMsg = "";
                if (hashMap.containsKey("netErrMsg")) {
                    netErrMsg = (String) hashMap.get("netErrMsg");
                }
                if (!TextUtils.isEmpty(netErrMsg)) {
                    displayToast(netErrMsg);
                }
                String code = (String) hashMap.get("code");
                String msg = (String) hashMap.get("msg");

                PinStatisticsUtil.setBusinessErrorEvent(code, mActId, getLocationService().getCityPDCode(),
                        getUserService() != null ? getUserService().getCustNum() : "", Integer.toString(selectedCount), "");

                if ("3006".equals(code) || "5016".equals(code) || "5017".equals(code) || "1003".equals(code) || "4039".equals(code)) {// 库存不足相关的错误码
                    // A stock error keeps the current address. On reselection the address view is
                    // not reset, and the method returns before mDeliveryInfo is cleared.
                    isOverStore = true;
                    if (!TextUtils.isEmpty(msg)) {
                        displayToast(msg);
                    }
                }
            }
            if (isAddrReselect) {
                if (!isOverStore) {
                    addressView.setAddressSelect();
                }
                toHideRecipt();
            } else {
                addrTwiceBuy(false);// 收货地址不合法时，再次购买接口
            }
            if (isOverStore) {
                return;
            }
            isOverStore = false;
            mDeliveryInfo = null;
        }

        // Reached for valid results and for invalid ones without a stock error. A missing
        // einvoiceFlag counts as 0, which dealEInvoiceFlag treats as no electronic invoice
        // support.
        if (hashMap != null) {
            int einvoiceFlag = 0;
            if (hashMap.containsKey("einvoiceFlag")) {
                einvoiceFlag = (Integer) hashMap.get("einvoiceFlag");
            }
            dealEInvoiceFlag(einvoiceFlag);
        }
    }

    /**
     * 去增加地址
     */
    @Override
    public void toSelectAddress() {
        // Passes the current address, the count and an overseas flag to address selection. The
        // chosen address returns under REQUEST_ADDRE.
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

    /**
     * Each isShow helper tests the available types for one code, "01", "05" and "02" in turn. A
     * null or empty list gives false.
     */
    private boolean isShowAddValueTax() {
        return (availableInvoiceTypes != null && availableInvoiceTypes.size() > 0) && availableInvoiceTypes.contains("01");
    }

    private boolean isShowNoTax() {
        return (availableInvoiceTypes != null && availableInvoiceTypes.size() > 0) && availableInvoiceTypes.contains("05");
    }

    private boolean isShowPaperTax() {
        return (availableInvoiceTypes != null && availableInvoiceTypes.size() > 0) && availableInvoiceTypes.contains("02");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_submit) {
            // Submit checks run in order: the overseas receiver name, a seller message over 85
            // characters, the overseas protocol switch, then the virtual-goods phone number. Any
            // failure toasts and stops.
            if (GoodsDetailUtils.getInstance().isHWGGoods(origin) && StringUtil.isReceiverIllegal(this, mDeliveryInfo != null ? mDeliveryInfo.getReceiverName() : "")) {
                displayToast(R.string.pinbuy_addr_haiwaigou_notice);
                return;
            }
            if (etCustomMsg.getText().toString().length() > 85) {
                displayToast(getResources().getString(R.string.pin_shopcart_seller_txt));
            } else {
                if (GoodsDetailUtils.getInstance().isHWGGoods(origin) && !swtHWGProtocol.isSelectLeft()) {
                    if (!TextUtils.isEmpty(overseaDoc)) {
                        displayToast(String.format(getString(R.string.pin_hwg_protocol_notice_for_server), overseaDoc));
                    } else {
                        displayToast(R.string.pin_hwg_protocol_accept_notice);
                    }
                    return;
                }
                if (isVirtualGoods) {
                    accountNo = mInputNumberEdt.getText().toString();
                    if ((TextUtils.isEmpty(accountNo)) || !isPhone(accountNo)) {
                        SuningToaster.showMessage(this, getString(R.string.pin_virtual_shopcart_phone_notice));
                        return;
                    }
                }

                // Submit is disabled while the request is pending. The fail, risk and guard paths
                // re-enable it.
                StatisticsTools.setClickEvent("162101");
                PinStatisticsUtil.setSPMClickForNormal("876", "21", "162101");
                showLoadingView();
                unEnableSubmit();
                // A user who is not logged in submits only after a login that reports code 1.
                if (!getUserService().isLogin()) {
                    gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int code) {
                            if (1 == code) {
                                toSubmitOrder();
                            }
                        }
                    });
                } else {
                    toSubmitOrder();
                }
            }
        } else if (id == R.id.view_address) {
            toSelectAddress();
            PinStatisticsUtil.setSPMClickForNormal("876", "21", "162102");
        } else if (id == R.id.layout_appointment) {

        } else if (id == R.id.tv_jump_recipe) {
            // The invoice screen gets the current title. A personal invoice uses recept, falling
            // back to the address receiver; a business invoice uses the address receiver, or empty
            // without an address.
            Intent intent = new Intent(this, InvoiceActivity.class);
            intent.putExtra("isPersonOrBussiness", isPersonOrBussiness);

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
            } else if (mDeliveryInfo != null) {
                intent.putExtra("personRecept", mDeliveryInfo.getReceiverName());
            } else {
                intent.putExtra("personRecept", "");
            }

            intent.putExtra("isSurportElecInvoice", isSurportElecInvoice);
            intent.putExtra("specialMsg", specialMsg);

            intent.putExtra("invoiceType", selectedInvoiceType);
            intent.putExtra("invoiceNotice", invoiceNotice);
            intent.putExtra("isShowAddValueTax", isShowAddValueTax());
            intent.putExtra("isShowNoTax", isShowNoTax());
            intent.putExtra("isShowPaperTax", isShowPaperTax());
            // 标识当前商品是否不开发票
            intent.putExtra("isCNoInvoice", isCNoInvoice);
            startActivityForResult(intent, REQUEST_INVOICE);
        } else if (id == R.id.layout_use_coupon) {
            // The coupon screen gets the full usable, unusable and applied lists. Its choice
            // returns under REQUEST_USE_COUPON.
            Intent intent = new Intent(this, PinUseCouponActivity.class);
            intent.putExtra("pin_useful_coupon_list", usefulCouponItems);
            intent.putExtra("pin_unuseful_coupon_list", unUsefulCouponItems);
            intent.putExtra("pin_success_coupon_list", successCouponItems);
            startActivityForResult(intent, REQUEST_USE_COUPON);
        } else if (id == R.id.layout_pay_method) {
            // The pay-type dialog is refreshed with the current support flags, the selected type
            // and the EPP notice before it is shown.
            if (canShowChoosePayTypeDialog) {
                mChoosePayTypeDialog.setSurportAliPay(isSurportAliPay);
                mChoosePayTypeDialog.setSurportWXPay(isSurportWXPay);
                mChoosePayTypeDialog.showPayTypeDialog(mPayType, eppNoticeMsg);
            }

        } else if (id == R.id.pin_txt_hwg_protocol) {
            // Opens the cross-border protocol page through the page router.
            ShowSysMgr.toWebWithJudegePageRouter(this, "https://promo.example/scms/kjfxgzs.html");
        } else if (id == R.id.icon_add_or_update) {
            showAuthDialog();

        } else if (id == R.id.view_item) {
            // Only a product with bundle details opens the package page. Other taps on the item do
            // nothing.
            if (bundleInfos != null && bundleInfos.size() > 0) {
                Intent intent = new Intent(this, DiscountPackageActivity.class);
                intent.putExtra("bundleInfos", (Serializable) bundleInfos);
                intent.putExtra("totalNum", totalBundleNum);
                startActivity(intent);
            }

        } else if (id == R.id.layout_sn_card_comp) {
            // The card screen gets the current address, count, coupon numbers, card numbers, check
            // type and coupon flag. Its result returns under REQUEST_SN_CARD.
            Intent intent = new Intent(ShopCartActivity.this, PinSNCardActivity.class);
            intent.putExtra("param_pin_sn_card_act_id", mActId);
            intent.putExtra("param_pin_sn_card_amount", selectedCount);
            intent.putExtra("param_pin_sn_card_delivery", mDeliveryInfo);
            intent.putExtra("param_pin_sn_card_coupon_numbers", selectedCouponNos);
            intent.putExtra("param_pin_sn_card_numbers", mSNCardNumbers);
            intent.putExtra("param_pin_sn_card_check_type", mCheckType);
            intent.putExtra("param_pin_use_coupon_flag", mUseCouponFlag);
            startActivityForResult(intent, REQUEST_SN_CARD);
        } else if (id == R.id.iv_mail_list || id == R.id.layout_mail_list) {
            // The contact picker opens only when every requested permission is granted. Its result
            // returns under request code 1000.
            SNPermissionHelper helper = new SNPermissionHelper(this);
            try {
                helper.startCheckPermission(new String[]{Manifest.permission.READ_CONTACTS}, 41,
                        new SNPermissionCallBack() {
                            @Override
                            public void onPermissionResult(List<PermissionResultModel> result) {
                                if (null != result && !result.isEmpty()) {
                                    boolean hasAllGranted = true;
                                    for (int i = 0; i < result.size(); i++) {
                                        hasAllGranted = hasAllGranted && result.get(i).isGrant();
                                    }
                                    if (hasAllGranted) {
                                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                                        startActivityForResult(intent, 1000);
                                    }
                                }
                            }

                            @Override
                            public void onDialogAgreeResult(boolean isAgree) {

                            }
                        });
            } catch (Exception e) {

            }
        }

    }

    /**
     * Shows the certificate dialog prefilled with the last raw and masked values. Saving stores
     * the raw name and number, encrypts the number and sends it with overseaNum to evtOverseaCert.
     * Cancelling shows the not-authenticated layout.
     */
    private void showAuthDialog() {

        dialog = new PinAuthenticateDialog(mContext, cardName, cardNum, secretName, secretNum);
        dialog.setOnDialogClickListener(new PinAuthenticateDialog.OnDialogClickListener() {
            @Override
            public void onSaveClickListener(String name, String num) {
                cardName = name;
                cardNum = num;
                String certType = (overseaCertInfo != null) && !TextUtils.isEmpty(overseaCertInfo.getCertNo()) ? "2" : "1"; // 区别当前动作是跨境认证还是实时认证、1，2、
                String rsaNum = "";
                try {
                    // The number is RSA-encrypted with the embedded public key before it is sent.
                    // An exception is only logged.
                    rsaNum = SNEncryptionUtil.encryptRSA(num, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOewgtT/WsVwNTzvdAYJ910E1EAEuPgCr0BDCDnkgM9YRP+m4C2Ihgyi90r/zIHYdr/MCKHBdrgR+BeePCdz6y2rTaoyBxitj2ikD0oqac63B5T9gCnknJ3EdRjwTNmKvvbuxgV8nwujsFAv1FnS2TMgSC7f4Fcwq7ohlRh1hkUwIDAQAB");
                } catch (Exception e) {
                    SuningLog.i(e.getMessage());
                }
                SuningLog.i("TAGG", rsaNum);
                evtOverseaCert(ShopCartActivity.this, rsaNum, cardNum, certType, overseaNum, name);
            }

        });
        dialog.setOnDialogCancelClickListenter(new PinAuthenticateDialog.OnDialogCancelClickListenter() {
            @Override
            public void onCancelClickListener() {
                layout_no_authenticate.setVisibility(View.VISIBLE);
                layout_authenticate.setVisibility(View.GONE);

            }
        });
        dialog.show();
    }

    //提交订单
    private void toSubmitOrder() {
        // Without a complete address, nothing is sent: the loading view hides and submit is
        // re-enabled.
        if (mDeliveryInfo == null || !isAddressValid(mDeliveryInfo)) {
            hideLoadingView();
            enableSubmit();
            return;
        }

        String areaCode = mDeliveryInfo.getDistrictCode();
        String areaName = mDeliveryInfo.getTownCode();
        String cityCode = mDeliveryInfo.getCityCode();
        String city = mDeliveryInfo.getCityName();
        String receiverInfoNo = mDeliveryInfo.getaId();
        String Receiver = mDeliveryInfo.getReceiverName();
        String Mobile = mDeliveryInfo.getReceiverMobile();
        String Detail = mDeliveryInfo.getDetailAddress();
        String provinceCode = mDeliveryInfo.getProvinceCode();
        String provinceName = mDeliveryInfo.getProvinceName();
        String districtName = mDeliveryInfo.getDistrictName();
        String townName = mDeliveryInfo.getTownName();
        String area = mDeliveryInfo.getArea();
        String deliverRegionCode = mDeliveryInfo.getDeliverRegionCode();
        // Virtual goods send blank address details; the receiver, mobile and region codes are
        // still taken from the address.
        if (isVirtualGoods) {
            receiverInfoNo = "";
            city = "";
            Detail = "";
            provinceCode = "";
            provinceName = "";
            townName = "";
            areaCode = "";
        }
        String invoiceTitle;
        // Type 3 takes its title from the stored business name. Other types use recept, or the
        // receiver name when recept is empty.
        if (selectedInvoiceType == 3) {
            // 3:增值税发票
            invoiceTitle = SuningSP.getInstance().getPreferencesVal("invoice_add_value_bussiness_name", "");
        } else {
            if (recept != null && !"".equals(recept)) {
                // 上面接口查出来的名字
                invoiceTitle = recept;
            } else {
                // 地址中选择
                invoiceTitle = mDeliveryInfo.getReceiverName();
            }
        }

        String content = etCustomMsg.getText().toString();

        // Local copy, so treating origins 3 and 4 as self-run does not change the field. The
        // seller message is sent only when this is false.
        boolean isSuningSelf = this.isSuningSelf;
        if ("3".equals(origin) || "4".equals(origin)) {
            isSuningSelf = true;
        }

        // Overseas goods submit invoice type 0, and the field itself is overwritten.
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            selectedInvoiceType = 0;
        }

        SubmitOrderInfoBean submitOrderInfoBean;
        String virtualFalg = "0";
        if (GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
            virtualFalg = "1";
        }
        // The city prefix is cut from the district code and the district prefix from the town
        // code: city "025" with district "02501" sends "01".
        submitOrderInfoBean = new SubmitOrderInfoBean(city, receiverInfoNo, Receiver, Mobile, Detail, cityCode, provinceCode, provinceName,
                cityCode, areaCode.contains(cityCode) ? areaCode.substring(cityCode.length()) : areaCode, districtName,
                areaName.contains(areaCode) ? areaName.substring(areaCode.length()) : areaName, townName, area + "|" + Detail, Detail, deliverRegionCode,
                invoiceTitle, isSuningSelf ? "" : content, selectedInvoiceType, isSuningSelf,
                regAddr, regPhone, accntBank, bankAccntNum, taxPayerAddr, taxPayerName, taxPayerPhone,
                certNo, addDetailAddress, accountNo, virtualFalg);
        submitOrderInfoBean.setTaxPayerNo(bussinessRecept);
        SuningLog.i("ShopCatActivity", "企业bussinessRecept =" + bussinessRecept);
        submitOrderInfoBean.setAmount(selectedCount);
        submitOrderInfoBean.couponNos = selectedCouponNos;

        if (mPayType == 1) {
            submitOrderInfoBean.orderPayType = "13";
        } else if (mPayType == 2) {
            submitOrderInfoBean.orderPayType = "08";
        } else {
            submitOrderInfoBean.orderPayType = "01";
        }
        submitOrderInfoBean.invoiceType = selectedInvoiceType;

        // The last challenge answers and the selected cards go with every submit. The presenter
        // call depends on whether the goods are independent or virtual.
        submitOrderInfoBean.smsCode = mSMSCode;
        submitOrderInfoBean.slideToken = mSlideToken;
        submitOrderInfoBean.cardNumbers = mSNCardNumbers;
        if (!GoodsDetailUtils.getInstance().isIndGoods(origin) && !GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
            shopCartPresenter.submitOrder(submitOrderInfoBean);
        } else {
            shopCartPresenter.indSubmitOrder(submitOrderInfoBean);
        }
    }

    /**
     * Same disabled look as unEnableSubmit, set with a color value instead of a resource.
     */
    private void toHideRecipt() {
        llSubmit.setEnabled(false);
        llSubmit.setBackgroundColor(getResources().getColor(R.color.color_cacaca));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRE) {
            if (resultCode == RESULT_OK) {
                // A picked address replaces mDeliveryInfo and updates the address view. Submit is
                // enabled unless a stock error is pending, and prices are reloaded for the new
                // address.
                mDeliveryInfo = data.getParcelableExtra("delivery_info");
                if (mDeliveryInfo != null) {
                    addressView.setAddressDetail();
                    addressView.updateInfo(mDeliveryInfo.getReceiverName(), mDeliveryInfo.getReceiverMobile(), mDeliveryInfo.getArea() + mDeliveryInfo.getDetailAddress());
                    SuningLog.i("ShopCar", "OnActivity receipt =" + mDeliveryInfo.getReceiverName());
                    if (!isOverStore) {
                        enableSubmit();
                    }

                    showLoadingView();
                    shopCartPresenter.requestRecCouponInfo(mActId, selectedCount, mDeliveryInfo, "", mUseCouponFlag, mSNCardNumbers);
                    // The picker's confDeliInfo JSON supplies the new count range and the
                    // e-invoice flag.
                    String confDeliInfo = data.getStringExtra("pin_confDeliInfo_data");
                    // A personal invoice title follows the new receiver; a business title is left
                    // unchanged.
                    if ("0".equals(isPersonOrBussiness)) {
                        recept = mDeliveryInfo.receiverName;
                    }
                    onAddrReselected(confDeliInfo);
                    String custNum = getUserService() != null ? getUserService().getCustNum() : "";
                    goodsCheckPresenter.requestGeneralGoodsCheck(productCode, vendorCode,  mDeliveryInfo.cityCode,
                            mDeliveryInfo.deliverRegionCode, mActId, "0",
                            singleFlag, origin, "", custNum, "", "", "", "", "");
                }
            }
        } else if (requestCode == REQUEST_INVOICE) {
            if (resultCode == RESULT_OK) {
                // Flag "0" keeps a personal title and clears the taxpayer number. Flag "1" takes
                // the business name and number. Other flags keep the previous choice.
                String personOrBussinessFlag = data.getStringExtra("personOrBussinessFlag");
                if ("0".equals(personOrBussinessFlag)) {
                    recept = data.getStringExtra("personReceipt");
                    bussinessRecept = null;
                    isPersonOrBussiness = personOrBussinessFlag;
                    //企业
                } else if ("1".equals(personOrBussinessFlag)) {
                    recept = data.getStringExtra("bussinessName");
                    bussinessRecept = data.getStringExtra("bussinessRecept");
                    isPersonOrBussiness = personOrBussinessFlag;
                }

                // A missing type defaults to 1, paper. Type 2 shows electronic, type 3 copies the
                // tax details, and any other value shows the not-issued text.
                selectedInvoiceType = data.getIntExtra("selectedInvoiceType", 1);
                if (selectedInvoiceType == 2) {
                    showElecInvoiceText();
                } else if (selectedInvoiceType == 1) {
                    showPapterInvoiceText();
                } else if (selectedInvoiceType == 3) {
                    regAddr = data.getStringExtra("regAddr");
                    regPhone = data.getStringExtra("regPhone");
                    accntBank = data.getStringExtra("accntBank");
                    bankAccntNum = data.getStringExtra("bankAccntNum");
                    taxPayerAddr = data.getStringExtra("taxPayerAddr");
                    taxPayerName = data.getStringExtra("taxPayerName");
                    taxPayerPhone = data.getStringExtra("taxPayerPhone");
                    certNo = data.getStringExtra("certNo");
                    addDetailAddress = data.getStringExtra("addDetailAddress");
                    showAddValueTaxText();
                } else {
                    mPinGouRecipetTv.setText(R.string.pin_invoice_not_do);
                }
            }
        } else if (requestCode == REQUEST_USE_COUPON) {
            if (resultCode == RESULT_OK) {
                String couponNos = data.getStringExtra("pin_checked_coupon_number");
                // An empty selection sends flag "0" and no coupon numbers. The refreshed result
                // then rebuilds the coupon lists and the amount due.
                mUseCouponFlag = TextUtils.isEmpty(couponNos) ? "0" : "1";

                showLoadingView();
                shopCartPresenter.requestRecCouponInfo(mActId, selectedCount, mDeliveryInfo, couponNos, mUseCouponFlag, mSNCardNumbers);
            }
        } else if (requestCode == REQUEST_SN_CARD) {
            if (resultCode == RESULT_OK) {
                // The card screen returns the selected numbers, the counts, the check type and
                // recomputed prices. The row and the amount due are updated directly, without a
                // new request.
                mSNCardNumbers = data.getStringExtra("key_pin_selected_card_numbers");
                mSNCardUsableCount = data.getIntExtra("key_pin_usable_card_count", 0);
                int selectedCardCount = data.getIntExtra("key_pin_selected_card_count", 0);
                // Each price keeps its current value when the matching extra is missing.
                mTotalPrice = data.getDoubleExtra("key_pin_total_price", mTotalPrice);
                mPayPrice = data.getDoubleExtra("key_pin_pay_price", mPayPrice);
                mCouponPrice = data.getDoubleExtra("key_pin_coupon_price", mCouponPrice);
                mCardPrice = data.getDoubleExtra("key_pin_card_price", mCardPrice);
                mCheckType = data.getIntExtra("key_pin_check_type", 0);

                tvShouldPay.setText(getResources().getString(R.string.global_yuan) + String.format("%.2f", mPayPrice));
                mSNCardCompView.showCardUseStaus(mSNCardUsableCount, selectedCardCount, mCardPrice);
            }
        } else if (requestCode == 1000) {
            // A picked contact's number replaces the field text and is validated. A contact
            // without a number clears the field, and a failed read returns without changes.
            if (resultCode == RESULT_OK && null != data) {
                Uri uri = data.getData();
                String[] contacts = getPhoneContacts(uri);
                String contactname = "";
                String contactUsername = "";
                if (contacts != null) {
                    contactname = contacts[0];
                    contactUsername = contacts[1];
                } else {
                    return;
                }

                if (!TextUtils.isEmpty(contactUsername)) {
                    // Spaces are removed before validation, so "1 2345" becomes "12345".
                    String number = contactUsername.replaceAll(" ", "");
                    mInputNumberEdt.setText(number);
                    judgePhone();
                } else {
                    mInputNumberEdt.setText("");
                }
            }
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        View.OnClickListener rightOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        View.OnClickListener leftOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        displayDialog("", getString(R.string.shopcart_dialog_content), getString(R.string.shopcart_dialog_left), leftOnClickListener, getString(R.string.shopcart_dialog_right), rightOnClickListener);
        return true;
    }

    @Override
    protected List<SatelliteMenuActor> getSatelliteMenuActorList() {
        List<SatelliteMenuActor> items = new ArrayList<>();
        items.add(menuToRefreshData());
        items.add(menuToFeedback());
        return items;
    }

    /**
     * The refresh entry reloads the page through reFreshShopData.
     */
    private SatelliteMenuActor menuToRefreshData() {
        return new SatelliteMenuActor(MENU_REFRESH, R.string.act_webview_menu_refresh, R.drawable.pin_menu_icon_refresh,
                new SatelliteMenuActor.MenuClickListener() {
                    @Override
                    public void onMenuClick(MenuItem menuItem) {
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
        StatisticsData data = super.getPageStatisticsData();
        data.setLayer1(getString(R.string.pin_statistic_layer1));
        data.setLayer3(getString(R.string.pin_statistic_layer3));
        data.setLayer4(getString(R.string.pin_statistic_shopcart));
        return data;
    }

    /*
     * 配送方式：origin 为 3、4 或 1 时，根据 factorySendFlag 判断工厂直送或物流配送；
     *          新分销商品根据采购类型判断；虚拟商品不显示配送方式。
     */
    @Override
    public void addGeneralGoodsCheck(GeneralGoodsCheck data, GeneralGoodsCheckTask task) {
        // For independent and virtual goods, reads the price (the single-buy price when
        // isIndProdSingleBuy) and the purchase type. For other goods, reads the factory-send flag
        // of the first sale entry, then the quantity notice and payStyle.
        if (data != null) {
            String input = "";
            String type = "";// 新分销商品采购类型
            if (GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                if (data.indPriceSeekingSource != null) {
                    String priceValue = data.indPriceSeekingSource.price;
                    type = data.indPriceSeekingSource.purchaseFlag;
                    if (isIndProdSingleBuy) {
                        priceValue = data.indPriceSeekingSource.snPrice;
                    }
                    // A missing or non-numeric price leaves the price text blank.
                    try {
                        itemView.setTvPrice(String.format("%.2f", Double.parseDouble(priceValue)));
                    } catch (NumberFormatException | NullPointerException e) {
                        itemView.setTvPrice("");
                    }
                }
            } else {
                if (data.priceSeekingSource != null && data.priceSeekingSource.saleInfo != null && data.priceSeekingSource.saleInfo.size() > 0) {
                    input = data.priceSeekingSource.saleInfo.get(0).factorySendFlag;
                }
            }

            if (data.actRecord != null && data.actRecord.data != null) {
                String result = data.actRecord.data.attentionMsg;
                if (TextUtils.isEmpty(result)) {
                    txtMultiViewIntro.setVisibility(View.GONE);
                } else {
                    txtMultiViewIntro.setText(result);
                }
                String activityType = data.actRecord.data.activityType;
                // activityType "6" gives payStyle 3 and any other type 0. Without an activity
                // record, payStyle keeps its previous value.
                if ("6".equals(activityType)) {
                    payStyle = 3;
                } else {
                    payStyle = 0;
                }
            } else {
                txtMultiViewIntro.setVisibility(View.GONE);
            }

            // Origins 3, 4 and 1 show factory delivery when the flag is "1" and logistics
            // otherwise. isIndSNGoods uses purchase types "3" and "9". Virtual goods hide the
            // method.
            if ("3".equals(origin) || "4".equals(origin)) {
                if ("1".equals(input)) {
                    itemView.setTvShippingMethod(getResources().getString(R.string.pinbuy_union_factory_send));
                } else {
                    itemView.setTvShippingMethod(getResources().getString(R.string.pinbuy_union_logistics_send));
                }
            } else if ("1".equals(origin)) {
                // 1 工厂直送，其余物流配送
                if ("1".equals(input)) {
                    itemView.setTvShippingMethod(getResources().getString(R.string.pinbuy_union_factory_send));
                } else {
                    itemView.setTvShippingMethod(getResources().getString(R.string.pinbuy_union_logistics_send));
                }
            } else if (GoodsDetailUtils.getInstance().isIndSNGoods(origin)) { // 判断是否是新分销商品
                // 采购类型为 3 或 9 时工厂直送，其余物流配送
                if ("3".equals(type) || "9".equals(type)) {
                    itemView.setTvShippingMethod(getResources().getString(R.string.pinbuy_union_factory_send));
                } else {
                    itemView.setTvShippingMethod(getResources().getString(R.string.pinbuy_union_logistics_send));
                }
            } else if (GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                itemView.setShippingMethodHide();
            }


        }
    }

    @Override
    public void addSubcodeGoodsCheck(SubcodeGoodsCheck data, SubcodeGoodsCheckTask task) {
        // 购物车页无需处理
    }

    @Override
    public void addSuningSubcodeGoodsCheck(SNSubcodeGoodsCheck data, SNSubcodeGoodsCheckTask task) {
        // 购物车页无需处理
    }

    /**
     * 地址缺省时，二次购买
     */
    private void addrTwiceBuy(final boolean isFirstAddr) {
        // Fallback address query. A complete address is validated; otherwise the view switches to
        // add-address and mDeliveryInfo is cleared. isFirstAddr adds the coupon and card requests,
        // and every result ends with the invoice reset to paper.
        PinTwiceBuyTask twiceBuyTask = new PinTwiceBuyTask();
        twiceBuyTask.setPageName(this.getClass().getName());
        twiceBuyTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task,
                                     SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    mDeliveryInfo = (DeliveryInfo) result.getData();
                    if (isAddressValid(mDeliveryInfo)) {
                        recept = mDeliveryInfo.getReceiverName();
                        // Passing true makes toCheckAddress treat a rejection as a reselection, so
                        // a rejected address does not call this method again.
                        shopCartPresenter.requestAddressIsValid(mDeliveryInfo, true, selectedCount);
                        if (isFirstAddr) {
                            shopCartPresenter.requestRecCouponInfo(mActId, selectedCount, mDeliveryInfo, "", "1", "");
                            shopCartPresenter.requestSNCardInfo(mActId, selectedCount, mDeliveryInfo, "", "1", "", 0);
                        }
                        return;
                    } else {
                        addressView.setAddressAdd();
                        mDeliveryInfo = null;
                        if (isFirstAddr) {
                            shopCartPresenter.requestRecCouponInfo(mActId, selectedCount, null, "", "1", "");
                            shopCartPresenter.requestSNCardInfo(mActId, selectedCount, mDeliveryInfo, "", "1", "", 0);
                        }

                    }
                } else {
                    addressView.setAddressAdd();
                    mDeliveryInfo = null;
                    if (isFirstAddr) {
                        shopCartPresenter.requestRecCouponInfo(mActId, selectedCount, null, "", "1", "");
                        shopCartPresenter.requestSNCardInfo(mActId, selectedCount, mDeliveryInfo, "", "1", "", 0);
                    }

                }
                // Paper type 1 is set however the query ends, replacing any earlier choice.
                selectedInvoiceType = 1;
                showPapterInvoiceText();

            }
        });
        twiceBuyTask.execute();
    }

    @Override
    protected void onMessageUpdate(MessageEvent messageEvent) {
        // Hides the header's message mark on each message update, if the view exists.
        View viewMark = findViewById(R.id.tv_action_mark);
        if (viewMark != null) {
            viewMark.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRecCouponInfo(RecCouponInfo data) {
        hideLoadingView();
        if (data == null || data.data == null) {
            return;
        }
        mTotalPrice = data.data.totalPrice;
        mPayPrice = data.data.payPrice;
        mCouponPrice = data.data.couponPrice;
        bestCouponItems = data.data.bestCouponList;
        List<UsefulCouponItem> tmpUsefulCouponItems = data.data.couponList;
        // The usable card count is replaced only when the field is present.
        if (!TextUtils.isEmpty(data.data.usableCard)) {
            mSNCardUsableCount = Integer.parseInt(data.data.usableCard);
        }
        usefulCouponItems.clear();
        unUsefulCouponItems.clear();
        if (tmpUsefulCouponItems == null || tmpUsefulCouponItems.isEmpty()) {
            // Do Nothing
        } else {
            for (int i = 0; i < tmpUsefulCouponItems.size(); i++) {
                UsefulCouponItem item = tmpUsefulCouponItems.get(i);
                if ("1".equals(item.usefulFlag)) {// 可用 1 不可用 0
                    usefulCouponItems.add(item);
                } else {
                    unUsefulCouponItems.add(item);
                }
            }
        }
        successCouponItems.clear();
        List<SuccessCouponItem> tmpSuccessCouponItems = data.data.successList;
        if (tmpSuccessCouponItems == null || tmpSuccessCouponItems.isEmpty()) {
            selectedCouponNos = "";
        } else {
            StringBuffer sbCouponNos = new StringBuffer();
            for (int i = 0; i < tmpSuccessCouponItems.size(); i++) {
                SuccessCouponItem item = tmpSuccessCouponItems.get(i);
                successCouponItems.put(item.couponNumber, item);
                sbCouponNos.append(",").append(item.couponNumber);
            }
            // A leading comma is written before each number, and replaceFirst removes only the
            // first: ",A,B" becomes "A,B".
            selectedCouponNos = sbCouponNos.toString().replaceFirst(",", "");
        }
        tvShouldPay.setText(getResources().getString(R.string.global_yuan) + String.format("%.2f", mPayPrice));
        float cardPrice = data.data.cardPrice;
        List<UseableCardListBean> useableCardList = data.data.useableCardList;
        // Local count of preselected cards, separate from the selectedCount field. Every card in
        // the list counts as selected.
        int selectedCount = 0;
        if (null != useableCardList) {
            StringBuffer sbNumbers = new StringBuffer();
            for (int i = 0; i < useableCardList.size(); i++) {
                UseableCardListBean useableCardListBean = useableCardList.get(i);
                selectedCount++;
                sbNumbers.append(",").append(useableCardListBean.getCardNo());
            }
            mSNCardNumbers = sbNumbers.toString().replaceFirst(",", "");
            // Preselected cards set check type 1. An empty or missing joined list sets 0 only when
            // the list is present.
            if (!TextUtils.isEmpty(mSNCardNumbers)) {
                mCheckType = 1;
            } else {
                mCheckType = 0;
            }
        }
        mSNCardCompView.showCardUseStaus(mSNCardUsableCount, selectedCount, cardPrice);
        //海外购商品不展示赞助生活业务
        if (!GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            requestEPPRandomDiduct(String.format("%.2f", mTotalPrice), String.format("%.2f", mPayPrice), vendorCode);
        }
        // Three states: no usable coupons, usable but none applied, or the applied count with the
        // discount highlighted.
        if (usefulCouponItems == null || usefulCouponItems.isEmpty()) {
            txtCouponMinusInfo.setText(R.string.pin_shopcart_coupon_no_used);
        } else if (successCouponItems == null || successCouponItems.isEmpty()) {
            txtCouponMinusInfo.setText(R.string.pin_shopcart_coupon_has_used);
        } else {
            String tmpNumber = Integer.toString(successCouponItems.size());
            String tmpPrice = String.format("%.2f", mCouponPrice);
            String tmpText = String.format(getString(R.string.pin_shopcart_coupon_used), tmpNumber, tmpPrice);
            Spannable sp = SpannableString.valueOf(tmpText);
            // The highlight starts at offset 8 plus the length of the count text and runs to the
            // end, so a count of "2" starts it at 9.
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff5c54)), 8 + tmpNumber.length(), tmpText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtCouponMinusInfo.setText(sp);
        }
    }

    @Override
    public void onRecCouponInfoError(String code, String msg) {
        // A message is toasted unless the code is 4039, which toCheckAddress also treats as a
        // stock error. Statistics are sent whenever a code is present.
        if (!TextUtils.isEmpty(msg) && !"4039".equals(code)) {
            SuningToaster.showMessage(ShopCartActivity.this, msg);
        }
        if (!TextUtils.isEmpty(code)) {
            PinStatisticsUtil.setBusinessErrorEvent(code,
                    mActId, getLocationService().getCityPDCode(),
                    getUserService() != null ? getUserService().getCustNum() : "", Integer.toString(selectedCount), "");
        }
    }

    @Override
    public void onSNCardInfoSuccess(QueryGiftCardListBean listBean) {
        // Only code "1" with data is used. The card row shows when useCardFlag is "1" and the
        // goods are not virtual, starting with no selected cards and a zero amount.
        if (listBean == null || !"1".equals(listBean.code)) {
            return;
        }
        if (listBean.data == null) {
            return;
        }
        QueryGiftCardListBean.QuerySnCardBean snCardBean = listBean.data;
        String useCardFlag = snCardBean.useCardFlag;
        mSNCardUsableCount = null != snCardBean.useableCardList ? snCardBean.useableCardList.size() : 0;
        if ("1".equals(useCardFlag) && !GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
            mSNCardCompView.setVisibility(View.VISIBLE);
            mSNCardCompView.showCardUseStaus(mSNCardUsableCount, 0, 0.0);
        } else {
            mSNCardCompView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSNCardInfoFailed() {

    }

    @Override
    public void onPayTypeSelected(int payType) {
        this.mPayType = payType;
        if (payType == 0) {
            txtOnlinePayType.setText(R.string.pin_shopcart_pay_type_yfb_pay);
            if (!TextUtils.isEmpty(txtOverDiductNotice.getText().toString())) {
                txtOverDiductNotice.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(txtEppActivityNotice.getText().toString())) {
                txtEppActivityNotice.setVisibility(View.VISIBLE);
            }
        } else if (payType == 1) {
            txtOnlinePayType.setText(R.string.pin_shopcart_pay_type_ali_pay);
            txtOverDiductNotice.setVisibility(View.GONE);
            txtEppActivityNotice.setVisibility(View.GONE);
        } else if (payType == 2) {
            txtOnlinePayType.setText(R.string.pin_shopcart_pay_type_wx_pay);
            txtOverDiductNotice.setVisibility(View.GONE);
            txtEppActivityNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the picker's JSON. Code "1" with data updates the range and the e-invoice state. Bad
     * JSON, another code or missing data falls through to flag 0.
     */
    private void onAddrReselected(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        if (jsonObject == null) {
            return;
        }
        String code = jsonObject.optString("code");
        if ("1".equals(code)) {
            JSONObject dataObject = null;
            if (jsonObject.has("data")) {
                dataObject = jsonObject.optJSONObject("data");
            }
            if (dataObject != null) {
                // Missing fields default to a minimum of 1 and 99 remaining, so a minimum of 2
                // without remainAmount gives a range of 2 to 99.
                int lowerCount = dataObject.has("minAmount") ? dataObject.optInt("minAmount") : 1;
                int remainCount = dataObject.has("remainAmount") ? dataObject.optInt("remainAmount") : 99;
                int higherCount = remainCount < lowerCount ? lowerCount : remainCount;
                multiView.setMiniCount(lowerCount);
                multiView.setMaxCount(higherCount);

                int einvoiceFlag = dataObject.has("einvoiceFlag") ? dataObject.optInt("einvoiceFlag") : 0;
                dealEInvoiceFlag(einvoiceFlag);

                return;
            }
        }
        dealEInvoiceFlag(0);
    }

    /**
     * Applies the e-invoice flag to the current choice. Items marked isCNoInvoice become type 0.
     * Otherwise flag 1 allows electronic invoices, and type 2 without support drops to paper type
     * 1.
     */
    private void dealEInvoiceFlag(int einvoiceFlag) {
        if (isCNoInvoice) {
            // 不开发票的商品
            mPinGouRecipetTv.setText(R.string.pin_invoice_not_do);
            selectedInvoiceType = 0;
        } else {
            isSurportElecInvoice = einvoiceFlag == 1;
            if (selectedInvoiceType == 2) {
                if (isSurportElecInvoice) {
                    showElecInvoiceText();
                } else {
                    selectedInvoiceType = 1;
                    showPapterInvoiceText();
                }
            } else if (selectedInvoiceType == 1) {
                showPapterInvoiceText();
            } else if (selectedInvoiceType == 3) {
                showAddValueTaxText();
            } else {
                mPinGouRecipetTv.setText(R.string.pin_invoice_not_do);
            }
        }
    }

    /**
     * The label is the value-added-tax prefix, plus " - name" when a business name is stored.
     */
    private void showAddValueTaxText() {
        String preferencesVal = SuningSP.getInstance().getPreferencesVal("invoice_add_value_bussiness_name", "");
        StringBuffer sbName = new StringBuffer(getString(R.string.pin_invoice_add_value_tax));
        if (!TextUtils.isEmpty(preferencesVal)) {
            sbName.append(" - ").append(preferencesVal);
        }
        mPinGouRecipetTv.setText(sbName.toString());
    }

    /**
     * The label is the electronic prefix, plus " - title" when recept is set.
     */
    private void showElecInvoiceText() {
        StringBuffer sbName = new StringBuffer(getString(R.string.pin_invoice_elec_prefix));
        if (!TextUtils.isEmpty(recept)) {
            sbName.append(" - ").append(recept);
        }
        mPinGouRecipetTv.setText(sbName.toString());
    }

    /**
     * The label is the paper prefix, plus the personal title in the same way as the electronic
     * label.
     */
    private void showPapterInvoiceText() {
        StringBuffer sbName = new StringBuffer(getString(R.string.pin_invoice_paper_prefix));
        if (!TextUtils.isEmpty(recept)) {
            sbName.append(" - ").append(recept);
        }
        mPinGouRecipetTv.setText(sbName.toString());
    }

    /**
     * Requests the EPP activity text for the current totals and seller. The reply sets
     * isEppRealName, eppAcitivtyModel and eppNoticeMsg, and it fills the two notices, which show
     * only while pay type 0 is selected.
     */
    private void requestEPPRandomDiduct(String totalPrice, String payPrice, String sellerCode) {
        EppRealNameGuideDocTask eppRealNameGuideDocTask = new EppRealNameGuideDocTask();
        eppRealNameGuideDocTask.setPageName(this.getClass().getName());
        eppRealNameGuideDocTask.setParams(totalPrice, payPrice, sellerCode, origin);
        eppRealNameGuideDocTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result == null || !result.isSuccess()) {
                    return;
                }
                eppAcitivtyModel = (EPPRandomDiductModel) result.getData();
                if (eppAcitivtyModel == null || eppAcitivtyModel.data == null) {
                    return;
                }
                EPPRandomDiductModel.ActivityInfoData activityInfoData = eppAcitivtyModel.data;
                isEppRealName = "Y".equalsIgnoreCase(activityInfoData.authFlag); // 判断用户是否实名认证
                // Without real-name auth, both notices are hidden. When the activity is on, the
                // first amount tier's guide text becomes the over-deduct notice.
                if (!isEppRealName) {
                    txtEppActivityNotice.setVisibility(View.GONE);
                    txtOverDiductNotice.setVisibility(View.GONE);
                    if (activityInfoData.amtList != null && activityInfoData.amtList.size() > 0) {
                        EPPRandomDiductModel.AMTInfo amtInfo = activityInfoData.amtList.get(0);
                        if ((eppAcitivtyModel.data.status == 1) && !TextUtils.isEmpty(amtInfo.guideDoc)) { // 活动开启且有引导文案时展示
                            eppNoticeMsg = amtInfo.guideDoc;
                            txtOverDiductNotice.setText(eppNoticeMsg);
                            if (mPayType == 0) {
                                txtOverDiductNotice.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    return;
                }
                List<EPPRandomDiductModel.ActivityInfo> activityInfos = activityInfoData.activityInfos;
                if (activityInfoData.status == 1&& activityInfos != null && !activityInfos.isEmpty()) { // 1:开启
                    EPPRandomDiductModel.ActivityInfo noPaymentAcitivityInfo = null;
                    EPPRandomDiductModel.ActivityInfo paymentAcitivityInfo = null;
                    // The loop stops once one "N" and one "Y" entry are found and keeps the first
                    // of each. Entries N1, N2, Y1 choose N1 and Y1.
                    for (int i = 0; i < activityInfos.size() && (noPaymentAcitivityInfo == null || paymentAcitivityInfo == null); i++) {
                        EPPRandomDiductModel.ActivityInfo currentInfo = activityInfos.get(i);
                        if (noPaymentAcitivityInfo == null && "N".equalsIgnoreCase(currentInfo.isPayment)) {
                            noPaymentAcitivityInfo = currentInfo;
                        }
                        if (paymentAcitivityInfo == null && "Y".equalsIgnoreCase(currentInfo.isPayment)) {
                            paymentAcitivityInfo = currentInfo;
                        }
                    }

                    // The "N" entry fills the over-deduct notice and the "Y" entry fills the
                    // activity notice. Each is hidden first, so a missing entry leaves it hidden.
                    txtOverDiductNotice.setVisibility(View.GONE);
                    if (noPaymentAcitivityInfo != null && !TextUtils.isEmpty(noPaymentAcitivityInfo.activityMsg)) {
                        eppNoticeMsg = noPaymentAcitivityInfo.activityMsg;
                        txtOverDiductNotice.setText(eppNoticeMsg);
                        if (mPayType == 0) {
                            txtOverDiductNotice.setVisibility(View.VISIBLE);
                        }
                    }
                    txtEppActivityNotice.setVisibility(View.GONE);
                    if (paymentAcitivityInfo != null && !TextUtils.isEmpty(paymentAcitivityInfo.activityMsg)) {
                        txtEppActivityNotice.setText(paymentAcitivityInfo.activityMsg);
                        if (mPayType == 0) {
                            txtEppActivityNotice.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    txtOverDiductNotice.setVisibility(View.GONE);
                    txtEppActivityNotice.setVisibility(View.GONE);
                }
            }
        });
        eppRealNameGuideDocTask.execute();
    }

    /**
     * Looks for another group after a 4004 failure. A failed request or an empty list falls back
     * to the original error toast, and submit is re-enabled in every case.
     */
    private void requestToOtherGroup(final String errCode, final String errMsg) {
        showLoadingView();
        String locationCityCode = getLocationService().getCityPDCode();
        String locationRegionCode = getLocationService().getDistrictPDCode();
        SuningLog.i("TAGG cityId = " + locationCityCode + "   regionCode= " + locationRegionCode);
        StrangerGroupTask strangerGroupTask = new StrangerGroupTask(mActId, locationCityCode, locationRegionCode);
        strangerGroupTask.setPageName(this.getClass().getName());
        strangerGroupTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                hideLoadingView();
                if (result == null || !result.isSuccess()) {
                    enableSubmit();
                    displayToast(errMsg + "(" + errCode + ")");
                    return;
                }
                StrangerGroupListBean toOtherGroupList = (StrangerGroupListBean) result.getData();
                List<DataGroupBasicBean> data = toOtherGroupList.data;
                if (data == null || data.size() <= 0) {
                    enableSubmit();
                    displayToast(errMsg + "(" + errCode + ")");
                    return;
                }
                final ToOtherGroupDialog mTOGDialog = new ToOtherGroupDialog(ShopCartActivity.this);
                // Only the first group is offered in the dialog.
                mTOGDialog.setGroupBasicBean(data.get(0));
                if (!isFinishing()) {
                    mTOGDialog.show();
                }
                enableSubmit();
            }

        });
        strangerGroupTask.execute();
    }

    /**
     * Loads the saved certificate for this activity. It stores overseaNum for evtOverseaCert and
     * shows the add panel only when no certificate number is saved.
     */
    private void queryOverseaCert() {
        OverseaCertTask overseaCertTask = new OverseaCertTask(this, mActId);
        overseaCertTask.setPageName(this.getClass().getName());
        overseaCertTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result == null || !result.isSuccess()) {
                    return;
                }
                overSeaCertBean = (OverSeaCertBean) result.getData();
                if (overSeaCertBean == null || overSeaCertBean.data == null) {
                    return;
                }
                overseaCertInfo = overSeaCertBean.data;
                overseaNum = overseaCertInfo.getOverseaNum();
                if (overseaCertInfo != null && !TextUtils.isEmpty(overseaCertInfo.getCertNo())) {
                    layout_overseas_authentication.setVisibility(View.GONE);
                } else {
                    layout_overseas_authentication.setVisibility(View.VISIBLE);
                    layout_no_authenticate.setVisibility(View.VISIBLE);
                    layout_authenticate.setVisibility(View.GONE);
                    icon_add_or_update.setImageResource(R.drawable.pin_icon_overseas_add);
                }
            }
        });
        overseaCertTask.execute();
    }

    /**
     * 跨境认证
     */
    public void setOverSeaStatus() {
        // Switches the certificate panel to its not-authenticated layout.
        layout_no_authenticate.setVisibility(View.VISIBLE);
        layout_authenticate.setVisibility(View.GONE);
    }

    /**
     * 实时认证
     */
    private void evtOverseaCert(final BaseActivity mPageContext, String certNums, final String cardNum, String certType, int miniNum, String name) {
        // Sends the encrypted number. Success shows masked name and number, keeps them for the
        // next dialog and closes the dialog. Failure restores the add layout and toasts the
        // returned text or a default.
        final String realName = name;
        EvtOverseaCertTask evtOverseaCertTask = new EvtOverseaCertTask(mPageContext, certNums, certType, miniNum, realName);
        evtOverseaCertTask.setPageName(this.getClass().getName());
        evtOverseaCertTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    evtOverseaCertBean = (EvtOverseaCertBean) result.getData();
                    if (evtOverseaCertBean == null) {
                        return;
                    }
                    layout_no_authenticate.setVisibility(View.GONE);
                    layout_authenticate.setVisibility(View.VISIBLE);

                    String tempName = "";
                    // A name of up to three characters loses its first character and one longer
                    // loses two: a three-character name shows "*" plus its last two.
                    if (realName.length() <= 3) {
                        tempName = "*" + realName.substring(1, realName.length());
                    } else if (realName.length() > 3) {
                        tempName = "**" + realName.substring(2, realName.length());
                    }
                    tv_name.setText(tempName);
                    secretName = tempName;
                    // Keeps the first three characters and everything from index 17, so an
                    // 18-character number shows 3 characters, 13 asterisks and its last character.
                    String tempNum = cardNum.substring(0, 3) + "*************" + cardNum.substring(17);
                    tv_cart_num.setText(tempNum);
                    secretNum = tempNum;
                    icon_add_or_update.setImageResource(R.drawable.pin_icon_overseas_update);
                    if (!isFinishing()) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    SuningToaster.showMessage(mContext, getString(R.string.pin_shopcart_oversea_save_success));
                } else {
                    String defaultMsg = getString(R.string.pin_invoice_failure_txt);
                    layout_no_authenticate.setVisibility(View.VISIBLE);
                    layout_authenticate.setVisibility(View.GONE);
                    String addMsg = "";
                    icon_add_or_update.setImageResource(R.drawable.pin_icon_overseas_add);
                    // Server text is used only when the data is a non-empty String; anything else
                    // shows the default failure text.
                    if (result != null && result.getData() != null && result.getData() instanceof String && !TextUtils.isEmpty((String) result.getData())) {
                        addMsg = (String) result.getData();
                    } else {
                        addMsg = defaultMsg;
                    }
                    displayToast(addMsg);
                }
            }
        });
        evtOverseaCertTask.execute();
    }

    /**
     * State set in showCartInfo and queryOverseaCert: the protocol text, the certificate switch,
     * the single-buy flag and the number sent with the certificate save.
     */
    private String overseaDoc;
    private boolean isOverseaCertSwitch;
    private boolean isIndProdSingleBuy;
    private int overseaNum;

    /**
     * Returns true and shows the zero-pay dialog when payPrice, truncated to whole cents, is at
     * most 0. For example, 0.004 becomes 0 and counts as zero, while 0.01 becomes 1 and goes on to
     * payment. A missing payPrice returns false. Confirming opens the order list for single buys,
     * otherwise the group detail page with share flags.
     */
    private boolean payZeroForOrderSuccess(JSONObject jsonObject) {
        //如果支付金额小于等于0
        if (jsonObject.has("payPrice")) {
            if ((int) (jsonObject.optDouble("payPrice") * 100) <= 0) {
                PayZeroSuccessDialog dialog = new PayZeroSuccessDialog(ShopCartActivity.this);
                dialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isIndProdSingleBuy) {
                            PayUtils.toEbuyOrder(ShopCartActivity.this);
                            finish();
                        } else {
                            // 跳转到团详情页
                            Bundle bundle = new Bundle();
                            bundle.putString("needshowshare", "true");
                            bundle.putString("isFromPaySuccess", "true");
                            bundle.putString("b2cOrderId", mOrderId);
                            ShowSysMgr.toGroupDetail(ShopCartActivity.this, mGroudId, bundle);
                            finish();
                        }
                    }
                });
                dialog.show();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 判断手机号码是否合法
     */
    public static boolean isPhone(String phones) {
        // Accepts exactly 11 digits starting with 1, because matches() needs the whole string: "1"
        // plus ten digits passes, ten digits or a leading space fails.
        if (TextUtils.isEmpty(phones)) {
            return false;
        }
        Pattern pattern = Pattern.compile("1\\d{10}");
        Matcher matcher = pattern.matcher(phones);
        return matcher.matches();
    }

    /**
     * Undoes any edit of the seller message that brings in a character outside the allowed set,
     * restoring the text from before the edit.
     */
    static class SearchWatcher implements TextWatcher {
        /**
         * 正则表达式限制 输入-_·#_·#,中文,字母,数字
         */
        private Pattern pattern;
        private EditText et_edit;
        private String tmp;
        /**
         * Guards the undo. setText inside onTextChanged fires the watcher again, and this flag
         * makes that nested pass skip capture and matching, then clear itself.
         */
        private boolean resetText;

        public SearchWatcher(EditText et_edit) {
            this.et_edit = et_edit;
            // Allows whitespace, ideographs in the range 4e00 to 9fa5, ASCII letters and digits,
            // and the listed punctuation.
            pattern = Pattern.compile("^[\\s\\u4e00-\\u9fa5a-zA-Z0-9，、\\-。·#_《》（）,.()]*$");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captures the text before each change, except during an undo, so tmp always holds the
            // last accepted text.
            if (!resetText) {
                tmp = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {
                final Matcher matcher = pattern.matcher(s.toString());
                if (!matcher.matches()) {
                    resetText = true;
                    // The cursor moves to the end of the restored text.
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
}
