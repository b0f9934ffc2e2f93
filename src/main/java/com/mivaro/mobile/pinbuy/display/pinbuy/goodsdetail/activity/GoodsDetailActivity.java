/*
 * Shows a group-buy product page and runs its purchase flow. Start-up first resolves an activity
 * id, taken from the intent or looked up from the vendor and product codes. It then requests basic
 * info, whose callback fills the title, prices, banner, group list and countdown, and starts the
 * detail, stock-check and recommendation requests. Their callbacks share fields such as actType,
 * subFlag, origin, pingouPrice, ebuyPrice, msubCode and the selection flags, and the spec dialog
 * callback and buy buttons read the same fields. For flash-sale activities a CountDownTimer moves
 * the bottom button through not-started, going and over states. Pull to refresh and
 * reloadPageForError6005 clear the selection and start again from the basic-info request.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.base.GoodsDetailScrollView;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.manager.InviteNewManager;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.manager.PollGroupManager;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity.PinReceiveCouponComp;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity.PinReceiveCouponDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotion;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleNoticeStatusModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleProductModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleNoticeStatusTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleOperateNoticeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.BannerAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.EvaluationAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.EveLuateTagAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.GroupAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.GroupOldAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.BannerBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DetailsRecommendBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsBasicInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSubListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.LabelListBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.PinGoodsDetailRecommendBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SkusBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubCodeCharactervalListBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.GoodsCheckPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.GoodsDetailsPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.NowBuytPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.RecommendPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.TokenPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.IRecommendView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SearchActIDTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task.StrangerGroupTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.IGoodsDetailCallback;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr.CcommodityPresenter_choose;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CenteredImageSpan;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view.CustomViewPager;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view.TagCloudLayout;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyCountDownTimerView;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.DateUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.HorizontalDividerItemDecoration;
import com.mivaro.mobile.pinbuy.business.utils.ObjectAnimatorUtils;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商品详情界面
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, CommodityPullScrollView.OnRefreshListener, IGoodsCheckView, IGoodsDetailView, INowBuyView, IRecommendView, ITokenView, ShopDeialPresenterCallBack, Banner.OnBannerItemClickListener, SlideDetailsLayout.OnSlideDetailsListener {

    /**
     * Intent extra read only by getPageStatisticsData, which puts it in front of the goods-detail
     * label in layer 4. When the extra is absent, string concatenation writes the text "null" in
     * its place.
     */
    public static final String KEY_SECONDARY_PAGE_SOURCE = "key_goodsdetail_sencondary_page_source";
    /**
     * Intent extras read only when no "actId" extra is supplied (or on reloads for independent
     * goods). initData passes them to requestActIDByProdAndVender, which looks up the activity id
     * before anything else is requested.
     */
    public static final String PARAM_PIN_PRODUCT_CODE = "pin_product_code";
    public static final String PARAM_PIN_VENDOR_CODE = "pin_vendor_code";
    /**
     * Values stored in mFlashCurStatus by dealFlashPinBottomButton. Several checks compare
     * mFlashCurStatus with the literal 1, which is the same value as FLASH_STATUS_NOT_START.
     */
    public static final int FLASH_STATUS_NOT_START = 1;
    public static final int FLASH_STATUS_GOING = 2;
    public static final int FLASH_STATUS_OVER = 3;
    /**
     * Pull-to-refresh scroll container. initData registers this activity as its refresh listener,
     * and hiddenLodingView ends its refresh animation when the refresh was started by a pull.
     */
    GoodsDetailScrollView mSlvScroll;
    private ImageView iv_back_top;
    TextView tv_goods_title;
    /**
     * Carousel of the main product pictures. It is filled by bannerDatas, and updateImageBanner
     * and resultDialogCallBack later repoint it to the pictures of a selected sub-code.
     */
    private Banner iv_detail_banner;
    /**
     * Second carousel, used only when the detail response carries more than one ad. A single ad
     * goes to mUrlJumpIv instead.
     */
    private Banner iv_url_detail_banner;
    private TextView tv_remaining;
    private TextView mAttendNum;
    private TextView mPlayStyleTv;
    private TextView mGoodsPoint1Tv;
    private TextView mGoodsPoint2Tv;
    private TextView mGoodsPoint3Tv;
    private TextView mGoodsPoint4Tv;
    private LinearLayout mGoodsPointLayout;
    private LinearLayout mGoodsDiscountLayout;
    private TextView mGoodsDiscountTv;
    private ImageView mGoodsFreeTaxIv;
    private TextView mCommentNumTv;
    private LinearLayout mCommentLayout;
    private ImageView mUrlJumpIv;
    private FrameLayout mPicOrBannerLayout;
    private RelativeLayout mGoodsBannerLayout;
    private LinearLayout mPingouCouponlayout;
    private TextView mCoupon1Tv;
    private TextView mCoupon2Tv;
    private View mVoucherDividerLine;
    private TextView tv_oldPrice;
    private TextView tv_newPrice;
    private ViewGroup layoutPriceNormal;
    private ViewGroup layoutPriceFlashSale;
    private TextView txtOldPriceForFlashsale;
    private TextView txtNewPriceForFlashsale;
    private TextView txtMemberForFlashSale;
    private TextView txtLeastNumForFlashSale;
    private ViewGroup layoutDownTime;
    /**
     * Label shown in front of the flash-sale countdown. It switches between the to-start and
     * to-end texts as the timer changes state.
     */
    TextView txtPrefix;
    private TextView txtHour;
    private TextView txtMinute;
    private TextView txtSecond;
    TextView txtActStartTime;
    TextView txtSoldNumber;
    RelativeLayout rl_style;
    private LinearLayout rl_address;
    private LinearLayout ll_buy;
    TextView tvCityContent;
    TextView tv_goods_des;
    private TextView tv_pingou_num;
    private TextView txtLeastNumForSell;
    private TextView tv_yipin;
    private TextView tv_issuport;
    private TextView tv_who;
    RecyclerView rv_partner;
    private View mGoodsDividerLine;
    private LinearLayout ll_group;
    private LinearLayout ll_goto_ebuy_goodsdetail;
    private TextView tv_bootom_price;
    private TextView tv_bottom_group_num;
    private TextView tv_activity_statue;
    private LinearLayout layout_activity_statue;
    private TextView tv_ebuy_price;
    private TextView iv_play;
    private TextView tv_baokuan;
    /**
     * First looked up in initView, then looked up again in accessEvaAndRec once the inflated
     * evaluation section has been added to the page, so later code uses the view from that
     * section.
     */
    private RelativeLayout rl_eval;
    private LinearLayout ll_noComent;
    private TextView tv_attribute;
    private TextView tv_goto_home;
    private TextView mGoodsServiceTv;
    private TextView tv_share;
    private TextView tv_style_select;
    private TextView mSendProductLimitTv;
    ViewGroup layoutGroupNotice;
    TextView txtGroupNotice;
    LinearLayout llEvaAndRec;
    /**
     * Countdown view fed with the gap between server time and start time in addGoodsBasicInfo.
     * showSellOut hides it, and showActivityStatue also receives it.
     */
    private PinBuyCountDownTimerView countDownTimerView;
    private RelativeLayout mWishGroupExplainLayout;
    private LinearLayout ll_playinfo;
    /**
     * Built anew by bannerDatas with imagnum entries. updateImageBanner and resultDialogCallBack
     * rewrite the URLs of these same entries in place, so bannerDatas must have run first.
     */
    private BannerAdapter<BannerBean> bannerAdapter;
    private BannerAdapter<HomeBean.AdsBean> goodsBannerAdapter;
    private TextView iv_look_shop;
    private LinearLayout ll_goto_shop;
    private LinearLayout ll_recommend;
    private LinearLayout mLlDot;
    private ImageView mGoodsShareIv;
    private PopupWindow mPopWindow;
    private RecyclerView rv_evaluation;
    private TextView tv_evaluation_num;
    private TextView mCommentAllTv;
    /**
     * Created in initData only when the activity is not finishing and a WindowManager exists.
     * onDestroy checks each for null before removing its overlay view.
     */
    private PollGroupManager pollGroupManager;
    private InviteNewManager inviteNewManager;
    private CenteredImageSpan imgSpan;

    /**
     * 属性商品详情
     */
    private SubcodeGoodsCheck subcodeGoodsCheck;
    /**
     * 评价和店铺视图是否已添加
     */
    private boolean isCreated = false;
    /**
     * Basic-info payload kept from addGoodsBasicInfo. Sharing, the service chat, showStyle, the
     * spec dialog and reloadPageForError6005 read it. Both share entry points check it for null,
     * so sharing does nothing until that response has arrived.
     */
    DataDetailBasicBean detailBasicBean;
    /**
     * 商品详情数据
     */
    GoodsDetailBean mgoodsDetailBean;
    /**
     * Replaced on every stock-check response that carries actPromotion. displayCoupon shows the
     * descriptions of the first two entries at most.
     */
    private List<PinPromotion> mCouponList;//优惠券数据
    /**
     * Banner entries for the main pictures. bannerDatas clears this list and refills it on each
     * call, and the banner adapter is built over it.
     */
    private List<BannerBean> mDatas = new ArrayList<>();
    private List<HomeBean.AdsBean> mAdsDatas = new ArrayList<>();
    private List<HomeBean.AdsBean> mGoodsList = new ArrayList<>();
    /**
     * Adapter the partner list uses for the group; the list shown is driven by oldAdapter below.
     */
    private GroupAdapter groupadapter;
    //当前商品的评价
    String evalJson;
    private EvaluationAdapter evaluationAdapter;
    private EveLuateTagAdapter eveLuateTagAdapter;
    private TextView tv_goods_eval_rate;
    private TextView goods_comment_rate;
    private TagCloudLayout tagCloudLayout;
    private TextView tv_all_eval;
    private TextView tv_store_name;
    private TextView tv_store_collection;
    /**
     * Source code from basic info. The code compares it with literal values ("2", "3", "4", "6")
     * and passes it to the GoodsDetailUtils helpers (isIndGoods, isHWGGoods and others). Those
     * results choose the price source, the title marks, the service text and the buy path.
     */
    String origin;//商品来源
    private TextView tv_c_hot;
    private CustomViewPager mPager;
    private SpannableString spanString;
    /**
     * Starts at -1 and is not assigned by any method shown here.
     */
    private int remainStore = -1;
    /**
     * Number of main pictures. It is used when the banner URLs are built and passed to the
     * big-picture viewer. With 5, the URLs use picture indexes 1 through 5.
     */
    private int imagnum = 5;
    /**
     * Set when one concrete sub-code is chosen: either the sub-code response has a single entry,
     * or the dialog returns a complete choice. The buy methods order msubCode only while this is
     * true; otherwise they open the spec dialog. onRefresh and reloadPageForError6005 clear it.
     */
    private boolean isTagZima = false;
    /**
     * True when the sub-code response has exactly one entry. The extra sub-code check callback
     * then tests stock for msubCode rather than productCode.
     */
    private boolean isOneZiMa = false;
    /**
     * Set to true when the general check finds the product not buyable or not deliverable, and set
     * back to false on a buyable result. showSelectDialog passes it on to the spec dialog.
     */
    private boolean isTCodeDisable;
    /**
     * Quantity to order. It is reset to minAmount whenever basic info arrives or the page is
     * refreshed, and replaced by the dialog's choice in resultDialogCallBack.
     */
    int selectCount;
    private String selectColor;
    private String selectVersion;
    /**
     * Quantity bounds from basic info, passed to the spec dialog. A minimum above 1 also turns on
     * the least-count text in the flash-sale price row.
     */
    private int minAmount;//最少购买件数
    private int maxAmount;
    /**
     * Tells hiddenLodingView which indicator to stop. onRefresh sets it to true, so the pull
     * animation ends; reloadPageForError6005 sets it to false, so the full-screen loading view is
     * hidden.
     */
    private boolean isPullResh = false;
    /**
     * 首次onResume时不刷新商品状态
     */
    private boolean isFirstonResume = true;
    /**
     * Vendor code from basic info. Picture URLs, stock checks, statistics, the store page route
     * and the service chat all use it.
     */
    String shopCode;
    private String saleCatGroupid;
    private String shopId;
    /**
     * True when the vendor code is empty or equals the fixed zero string tested in
     * addGoodsBasicInfo. In that case the store section is hidden, the service button depends on
     * saleCatGroupid, and sub-code products get the extra sub-code stock query.
     */
    private boolean isCorSu;
    NowBuytPresenter nowBuytPresenter;
    TokenPresenter tokenPresenter;
    private CcommodityPresenter_choose ccommodityPresenter_choose;
    /**
     * Parsed activity start time. It is used only to size the countDownTimerView countdown; the
     * flash-sale timer uses mStartTime.
     */
    private long startTime;
    /**
     * Activity id passed to every request. It comes from the intent or from the lookup task. A
     * selected spec can carry its own id in mSelectedSubCodeActID.
     */
    String actId;
    /**
     * The code gives three values special handling. 4 selects the flash-sale price layout,
     * countdown and reminder button. 6 selects the wish-group texts and layout. 3 adds the
     * pin_remark_invite_new mark to the title.
     */
    private int actType;//商品类型
    /**
     * Sale status from the stock check. Only the value "1", combined with ebuyPrice above
     * pingouPrice, counts as buyable in addGeneralGoodsCheck.
     */
    private String invStatus;//商品状态
    /**
     * Single-buy price, shown struck through. The general check leaves it at its old value when
     * the response has no usable line price, and flashSaleGroupNotice sends it as the reminder
     * price.
     */
    private float ebuyPrice;
    /**
     * Group price. It is first set from basic info and replaced by the independent price source or
     * by the selected spec's price. Stock and line-price checks compare against it.
     */
    private float pingouPrice;
    GroupOldAdapter oldAdapter;
    /**
     * 0 selects the general stock check and 1 the sub-code check. Any other value skips stock
     * checking in addGoodsBasicInfo, onResume and onCityChanged.
     */
    int subFlag;//是否为属性商品
    String itemName;
    String productCode;
    private String attentionMsg;//规格选择弹框的提示信息
    /**
     * Set only when basic info has showGroup "1". The stock callbacks make the group list visible
     * again only when it holds "1".
     */
    private String showGroup;//是否显示拼团列表
    /**
     * The general check response replaces it unless isIndSubCodeRequest is set, and the sub-code
     * check replaces it as well. The spec dialog and the unselected-price display read it.
     */
    private IndPriceSeekingSource mIndSource;//独立三方 --- 根据subCode查询价格源
    private String supplierCode;
    /**
     * Currently selected sub-code; null or empty means none is chosen. The big-picture viewer, the
     * banner URLs, the stock tests and the orders use it in place of productCode.
     */
    String msubCode;
    private String ownerPlace;//原产地
    /**
     * onResume compares it with the location service's current district. When they differ, it
     * stores the new code and repeats the stock check.
     */
    private String mXsection;//区县地址,用于判断地址变化
    /**
     * Prompt text from actRecord. The activity-status display receives it.
     */
    private String mPromptMsg;
    /**
     * resultDialogCallBack sets it before its own general check, so that response updates prices
     * without replacing the mIndSource used to build the spec list.
     */
    private boolean isIndSubCodeRequest = false;//是否是在显示规格中进行独立三方的点击操作

    /**
     * At most one timer is kept. startCountDownTime cancels the previous timer before starting a
     * new one, and onDestroy cancels it through cancelTimer.
     */
    private CountDownTimer mCountDownTimerSession;//倒计时

    /**
     * Callback handed to GoodsDetailUtils just before changeCity. It receives the new city, the
     * coupon dialog results and the signal that the city changed.
     */
    private final IGoodsDetailCallback mIGoodsDetailCallback = new IGoodsDetailCallback() {
        @Override
        public void changeCityBack(String cityAddress) {
            // Removes the two city and town suffix strings from the address before showing it. A
            // null or empty address is shown as given.
            if (!TextUtils.isEmpty(cityAddress)) {
                cityAddress = TextUtils.replace(cityAddress,
                        new String[]{getString(R.string.pinbuy_city_name), getString(R.string.pinbuy_town_name)},
                        new String[]{"", ""}).toString();
            }
            tvCityContent.setText(cityAddress);
        }

        @Override
        public void onCouponSuccess(String couponUrl) {// 领券抢购 回调
            // The logged-in and logged-out cases close different dialogs: dismissDialog from the
            // base activity when logged in, otherwise the coupon dialog created in initView.
            if (isLogin()) {
                dismissDialog();
            } else {
                mReceiveCouponDialog.dismiss();
            }
            ShowSysMgr.toWebWithJudegePageRouter(GoodsDetailActivity.this, couponUrl);
            StatisticsTools.setClickEvent("871101013");
        }

        @Override
        public void onCouponCancel() {// 领券抢购 回调
            if (isLogin()) {
                dismissDialog();
            } else {
                mReceiveCouponDialog.dismiss();
            }
        }

        @Override
        public void onCityChanged() {
            // The token presenter is created on first need. The stock check is then repeated for
            // the new location with the same subFlag branching as addGoodsBasicInfo.
            // goodsCheckPresenter exists only after accessInitData has run.
            if (tokenPresenter == null) {
                tokenPresenter = new TokenPresenter(GoodsDetailActivity.this, GoodsDetailActivity.this);
            }
            tokenPresenter.requestToken(GoodsDetailActivity.this);
            if (subFlag == 0) {
                goodsCheckPresenter.requestGeneralGoodsCheck(productCode, shopCode, getLocationService().getCityPDCode(), getLocationService().getDistrictPDCode(), actId, "0", null, origin);
            } else if (subFlag == 1) {
                goodsCheckPresenter.requestSubcodeGoodsCheck(productCode, shopCode, getLocationService().getCityPDCode(), getLocationService().getDistrictPDCode(), actId, "1", null, origin);
            }
            GoodsDetailUtils.getInstance().showGoodsCity(GoodsDetailActivity.this, tvCityContent);
        }
    };
    /**
     * Stays 0 until dealFlashPinBottomButton first runs. Until then, checks such as actType == 4
     * && mFlashCurStatus == 1 are false, so the page acts as a normal activity.
     */
    private int mFlashCurStatus = 0;//1 未开始,2 开始,3 结束
    /**
     * Parsed only for actType 4. If parsing fails, they keep their earlier values, 0 on first
     * load. While either is 0, no timer is started and no flash-sale state is chosen.
     */
    long mStartTime;//商品活动开始时间
    long mEndTime;//商品活动结束时间
    /**
     * Reminder state. requestNoticeStatus fills it from the server, and a successful
     * requestGroupNotice flips it. ll_buy starts a reminder request only while it is false.
     */
    boolean isNoticed = false;
    private CircleImageView cv_head;
    /**
     * Activity id tied to the chosen spec, set by resultDialogCallBack. For goods where
     * isIndGoods(origin) is true, the buy methods order under this id when it is non-empty.
     * onRefresh and reloadPageForError6005 clear it.
     */
    private String mSelectedSubCodeActID;
    private PinReceiveCouponComp mReceiveCouponComp;
    private PinReceiveCouponDialog mReceiveCouponDialog;
    /**
     * Built once in initData from a base label plus the abTest extra. getStatisticsTitle appends
     * to this field itself.
     */
    private String statisticsTitle;
    GoodsCheckPresenter goodsCheckPresenter;
    private String memberNums;
    private RecommendPresenter recommendPresenter;
    /**
     * Delivery flag from the general check's logistics block. Empty or "Y" counts as deliverable.
     * A response without logistics leaves the previous value in place.
     */
    private String deliverableFlag;
    private GoodsDetailsPresenter goodsDetailsPresenter;
    private String productUrl;
    /**
     * Result of the extra sub-code check. showStyle and the spec dialog use it for stock tests.
     */
    private SNSubcodeGoodsCheck snSubcodeGoodsCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData and accessInitData use mSlvScroll
        // and tvCityContent, which initView binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail, true);
        setSatelliteMenuVisible(false);
        initView();
        setHeaderTitle(getString(R.string.goodsdetail_title));
        initData();
    }

    /**
     * 可在toolbar上方显示悬浮窗
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showSharePopWindow() {
        // Places the share popup relative to the share icon. PopupWindow.getWidth returns the
        // WRAP_CONTENT constant (-2) given to the constructor, so x works out to iconX + 2 minus
        // 80 scaled units, and y to iconY plus 70 scaled units. The anchor is a freshly inflated
        // copy of the page layout, not the view on screen.
        LayoutInflater inflater = (LayoutInflater) GoodsDetailActivity.this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.goodsdetail_pop_share, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(false);
        mPopWindow.setOutsideTouchable(false);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_goodsdetail, null);

        int[] loc = new int[2];
        mGoodsShareIv.getLocationOnScreen(loc);
        int x = loc[0] - mPopWindow.getWidth() - (int) ScreenAdapter.getInstance(GoodsDetailActivity.this).scaleWidth(80.0);
        int y = loc[1] + (int) ScreenAdapter.getInstance(GoodsDetailActivity.this).scaleWidth(70.0);
        SuningLog.i("TAGG", "location[0]:" + loc[0] + "   x:" + x + "  y:" + y);

        // 显示窗口
        mPopWindow.showAsDropDown(rootview, x, y);
    }

    /**
     * Looks up the platform status_bar_height dimension by name. getIdentifier returns 0 when the
     * resource does not exist, and then the method returns -1 instead of a pixel size.
     */
    private int getStatusHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return -1;
    }

    /**
     * Adds the share icon to the header. Its click is ignored until basic info has set
     * detailBasicBean.
     */
    @Override
    protected void onCreateHeader(HeaderBuilder headerBuilder) {
        super.onCreateHeader(headerBuilder);
        mGoodsShareIv = headerBuilder.addIconAction(R.drawable.icon_goodsdetail_title_share,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detailBasicBean != null) {
                            gotoShare();
                        }
                    }
                });
        mGoodsShareIv.setVisibility(View.VISIBLE);
    }

    /**
     * 数据获取
     */
    private void initData() {
        // 统计ab测试
        String abTest = "";
        // A missing abTest extra is treated as an empty suffix, so the statistics title is the
        // bare label.
        if (getIntent().getStringExtra("abTest") == null) {
            abTest = "";
        } else {
            abTest = getIntent().getStringExtra("abTest");
        }
        // Gray-release packages use a different base label. In both cases the abTest value is
        // appended to mark the test group.
        if (SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY)) {
            //修改ab测试统计标题,加上ab测试标识
            statisticsTitle = getString(R.string.statistics_goodsdetail_hui) + abTest;
        } else {
            //修改ab测试统计标题,加上ab测试标识
            statisticsTitle = getString(R.string.statistics_goodsdetail) + abTest;
        }
        actId = getIntent().getStringExtra("actId");

        // The loading view shown here is hidden by hiddenLodingView once a stock check returns, or
        // by the lookup task when no activity id is found.
        showLoadingView(false);

        // With an activity id already in hand, the lookup step is skipped and the request chain
        // starts at once.
        if (!TextUtils.isEmpty(actId)) {
            accessInitData();
        } else {
            // 请求actId
            requestActIDByProdAndVender(getIntent().getStringExtra(PARAM_PIN_VENDOR_CODE),
                    getIntent().getStringExtra(PARAM_PIN_PRODUCT_CODE));
        }

        // The two overlay managers need a WindowManager. The invite manager is also stored in the
        // GoodsDetailUtils singleton so its helpers can reach it.
        if (!isFinishing()) {
            WindowManager wm = getWindowManager();
            if (wm != null) {
                pollGroupManager = new PollGroupManager(this, wm);
                pollGroupManager.setMarginTop(70);
                pollGroupManager.setPageFrom(4101);
                pollGroupManager.initPollGroup();

                inviteNewManager = new InviteNewManager(this, wm);
                inviteNewManager.setBottomMargin(58f);
                GoodsDetailUtils.getInstance().setInviteNewManager(inviteNewManager);
            }
        }
        // Refresh events come back through onRefresh, which resets the selection and asks for
        // basic info again.
        mSlvScroll.init(GoodsDetailActivity.this);
        mSlvScroll.setOnRefreshListener(this);
    }

    /**
     * Runs once actId is known, either directly from initData or after the lookup succeeds. It
     * creates the presenters that later callbacks depend on and records the district code that
     * onResume compares against. It then starts the chain with the basic-info request.
     */
    final void accessInitData() {
        goodsCheckPresenter = new GoodsCheckPresenter(this, GoodsDetailActivity.this);
        nowBuytPresenter = new NowBuytPresenter(this, this);
        GoodsDetailUtils.getInstance().showGoodsCity(this, tvCityContent);

        mXsection = getLocationService().getDistrictB2CCode();

        goodsDetailsPresenter = new GoodsDetailsPresenter(this, this);
        //商品基本信息接口
        goodsDetailsPresenter.requestGoodsBasicInfo(actId);
    }

    /**
     * 为商品主图设置图片地址
     */
    private void bannerDatas(String productCode) {
        // Builds one URL per picture index, starting at 1. With imagnum 5, the product gets
        // indexes 1 to 5 at size 800. A new adapter is created on every call, so a refresh
        // replaces the previous one.
        mDatas.clear();
        for (int i = 0; i < imagnum; i++) {
            BannerBean bannerBean = new BannerBean();
            bannerBean.bannerimageUrl = ImageUrlBuilder.buildImgMoreURI(productCode, shopCode, i + 1, 800);
            mDatas.add(bannerBean);
        }
        bannerAdapter = new BannerAdapter<BannerBean>(mDatas) {
            @Override
            protected void bindTips(TextView tv, BannerBean bannerBean) {
            }

            @Override
            public void bindImage(ImageView imageView, BannerBean bannerBean) {
                Meteor.with(GoodsDetailActivity.this).loadImage(bannerBean.bannerimageUrl, imageView, R.mipmap.default_backgroud);
            }
        };
        iv_detail_banner.setBannerAdapter(bannerAdapter);
        iv_detail_banner.notifiDataHasChanged();
        iv_detail_banner.setOnBannerItemClickListener(this);
    }

    /**
     * Called from addGoodDetail only when the detail response has more than one ad, so
     * mgoodsDetailBean.ads is set and non-empty here.
     */
    private void adsBannerDatas() {
        goodsBannerAdapter = new BannerAdapter<HomeBean.AdsBean>(mgoodsDetailBean.ads) {
            @Override
            protected void bindTips(TextView tv, HomeBean.AdsBean adsBean) {
            }

            @Override
            public void bindImage(ImageView imageView, HomeBean.AdsBean adsBean) {
                Meteor.with(GoodsDetailActivity.this).loadImage(adsBean.getImgUrl(), imageView, R.mipmap.default_backgroud);
            }
        };
        iv_url_detail_banner.setBannerAdapter(goodsBannerAdapter);
        iv_url_detail_banner.notifiDataHasChanged();
        iv_url_detail_banner.setOnBannerItemClickListener(new Banner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mgoodsDetailBean != null && mgoodsDetailBean.ads != null && mgoodsDetailBean.ads.size() > 0) {
                    // Only the first five positions send a click code, built as 871101010 plus the
                    // position. Position 0 gives 871101010 and position 4 gives 871101014; later
                    // positions open their link without sending a code.
                    if (position < 5) {
                        String clickCode = Integer.toString(871101010 + position);
                        StatisticsTools.setClickEvent(clickCode);
                        PinStatisticsUtil.setSPMClickForNormal("872", "20", clickCode);
                    }
                    String url = mgoodsDetailBean.ads.get(position).getTargetUrl();
                    SuningLog.i("TAGG", "targetUrl=" + mgoodsDetailBean.ads.get(position).getTargetUrl());
                    ShowSysMgr.toWebWithJudegePageRouter(GoodsDetailActivity.this, url);
                }
            }
        });
    }


    /**
     * Binds the always-present views and their click handlers. The evaluation and store sections
     * are bound later, in accessEvaAndRec, after they are inflated.
     */
    private void initView() {
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        iv_back_top.setOnClickListener(this);
        mSlvScroll = (GoodsDetailScrollView) findViewById(R.id.sl_view);
        tv_goods_title = (TextView) findViewById(R.id.tv_goods_title);
        iv_detail_banner = (Banner) findViewById(R.id.iv_detail_banner);
        iv_detail_banner.showIndicatorBg();
        iv_url_detail_banner = (Banner) findViewById(R.id.iv_url_detail_banner);
        tv_remaining = (TextView) findViewById(R.id.tv_remaining);
        mAttendNum = (TextView) findViewById(R.id.tv_attend_num);
        mPlayStyleTv = (TextView) findViewById(R.id.tv_play_style);
        mGoodsPoint1Tv = (TextView) findViewById(R.id.tv_good_point1);
        mGoodsPoint2Tv = (TextView) findViewById(R.id.tv_good_point2);
        mGoodsPoint3Tv = (TextView) findViewById(R.id.tv_good_point3);
        mGoodsPoint4Tv = (TextView) findViewById(R.id.tv_good_point4);
        mGoodsPointLayout = (LinearLayout) findViewById(R.id.layout_goods_point);
        mGoodsDiscountLayout = (LinearLayout) findViewById(R.id.layout_pinbuy_discount);
        mGoodsDiscountTv = (TextView) findViewById(R.id.tv_pinbuy_discount);
        mGoodsFreeTaxIv = (ImageView) findViewById(R.id.iv_goods_free_tax);
        mCommentNumTv = (TextView) findViewById(R.id.tv_comment_num);
        mCommentLayout = (LinearLayout) findViewById(R.id.layout_comment);
        mUrlJumpIv = (ImageView) findViewById(R.id.iv_url_jump);
        mUrlJumpIv.setOnClickListener(this);
        mPicOrBannerLayout = (FrameLayout) findViewById(R.id.layout_url_or_banner_pic);
        mGoodsBannerLayout = (RelativeLayout) findViewById(R.id.pin_goods_layout_banner);
        mPingouCouponlayout = (LinearLayout) findViewById(R.id.layout_pingou_coupon);
        mCoupon1Tv = (TextView) findViewById(R.id.tv_coupon1);
        mCoupon2Tv = (TextView) findViewById(R.id.tv_coupon2);
        mVoucherDividerLine = findViewById(R.id.voucher_divider_line);
        // The voucher divider starts hidden, and nothing shown here makes it visible again.
        mVoucherDividerLine.setVisibility(View.GONE);
        mPingouCouponlayout.setOnClickListener(this);
        layoutPriceNormal = (ViewGroup) findViewById(R.id.layout_price_normal);
        tv_oldPrice = (TextView) findViewById(R.id.tv_oldPrice);
        // Adds the strike-through flag to the existing paint flags, keeping any flags already set.
        tv_oldPrice.setPaintFlags(tv_oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_newPrice = (TextView) findViewById(R.id.tv_newPrice);
        layoutPriceFlashSale = (ViewGroup) findViewById(R.id.layout_price_for_flashsale);
        txtNewPriceForFlashsale = (TextView) findViewById(R.id.tv_newPrice_for_flashsale);
        txtOldPriceForFlashsale = (TextView) findViewById(R.id.tv_oldPrice_for_flashsale);
        txtOldPriceForFlashsale.setPaintFlags(txtOldPriceForFlashsale.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txtMemberForFlashSale = (TextView) findViewById(R.id.tv_pingou_member_for_flashsale);
        txtLeastNumForFlashSale = (TextView) findViewById(R.id.txt_least_count_for_flashsale);
        layoutDownTime = (ViewGroup) findViewById(R.id.ll_group_down_time);
        txtPrefix = (TextView) findViewById(R.id.txt_prefix);
        txtHour = (TextView) findViewById(R.id.tv_group_time_hour);
        txtMinute = (TextView) findViewById(R.id.tv_group_time_minute);
        txtSecond = (TextView) findViewById(R.id.tv_group_time_second);
        txtActStartTime = (TextView) findViewById(R.id.txt_flashsale_start_time);
        txtSoldNumber = (TextView) findViewById(R.id.txt_flashsale_sold_number);
        rl_style = (RelativeLayout) findViewById(R.id.rl_style);
        rl_style.setOnClickListener(this);
        rl_address = (LinearLayout) findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        ll_buy.setOnClickListener(this);
        tvCityContent = (TextView) findViewById(R.id.tvCityContent);
        tv_goods_des = (TextView) findViewById(R.id.tv_goods_des);
        tv_pingou_num = (TextView) findViewById(R.id.tv_pingou_num);
        txtLeastNumForSell = (TextView) findViewById(R.id.txt_least_count_for_sell);
        tv_yipin = (TextView) findViewById(R.id.tv_yipin);
        tv_issuport = (TextView) findViewById(R.id.tv_issuport);
        tv_who = (TextView) findViewById(R.id.tv_who);
        rv_partner = (RecyclerView) findViewById(R.id.rv_partner);
        // The partner list gets its own layout manager with auto-measure enabled, so its height
        // follows its items.
        LinearLayoutManager partnerLayout = new LinearLayoutManager(this);
        partnerLayout.setAutoMeasureEnabled(true);
        rv_partner.setLayoutManager(partnerLayout);
        rv_partner.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.white)).sizeResId(R.dimen.ios_public_space_19px).build());
        rv_partner.setHasFixedSize(true);
        mGoodsDividerLine = findViewById(R.id.goods_divider_line);
        ll_group = (LinearLayout) findViewById(R.id.ll_group);

        ll_goto_ebuy_goodsdetail = (LinearLayout) findViewById(R.id.ll_goto_ebuy_goodsdetail);
        ll_goto_ebuy_goodsdetail.setOnClickListener(this);
        tv_bootom_price = (TextView) findViewById(R.id.tv_bootom_price);
        tv_bottom_group_num = (TextView) findViewById(R.id.tv_bottom_group_num);
        tv_activity_statue = (TextView) findViewById(R.id.tv_activity_statue);
        layout_activity_statue = (LinearLayout) findViewById(R.id.layout_activity_statue);
        tv_ebuy_price = (TextView) findViewById(R.id.tv_ebuy_price);

        iv_play = (TextView) findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
        tv_baokuan = (TextView) findViewById(R.id.tv_baokuan);
        rl_eval = (RelativeLayout) findViewById(R.id.rl_eval);
        ll_noComent = (LinearLayout) findViewById(R.id.layout_no_comment);
        tv_attribute = (TextView) findViewById(R.id.tv_attribute);

        tv_goto_home = (TextView) findViewById(R.id.tv_goto_home);
        tv_goto_home.setOnClickListener(this);

        mGoodsServiceTv = (TextView) findViewById(R.id.tv_goto_service);
        mGoodsServiceTv.setOnClickListener(this);
        //分享
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
        tv_style_select = (TextView) findViewById(R.id.tv_style);
        mSendProductLimitTv = (TextView) findViewById(R.id.tv_send_product);
        layoutGroupNotice = (ViewGroup) findViewById(R.id.layout_group_notice);
        txtGroupNotice = (TextView) findViewById(R.id.txt_group_notice);
        llEvaAndRec = (LinearLayout) findViewById(R.id.ll_evalute_and_recommend);

        //倒计时
        countDownTimerView = (PinBuyCountDownTimerView) findViewById(R.id.view_count_down);
        // Both status views start hidden. The stock-check results show them when needed, through
        // showSellOut or showActivityStatue.
        countDownTimerView.setVisibility(View.GONE);
        layout_activity_statue.setVisibility(View.GONE);
        mWishGroupExplainLayout = (RelativeLayout) findViewById(R.id.layout_wish_data_explain);

        //领取优惠券Dialog
        mReceiveCouponDialog = new PinReceiveCouponDialog(this);

        // Makes the banner area square: both width and height are set to the screen width.
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) mGoodsBannerLayout.getLayoutParams();
        bannerParams.width = ScreenAdapter.getInstance(this).getScreenWidth();
        bannerParams.height = ScreenAdapter.getInstance(this).getScreenWidth();
        mGoodsBannerLayout.setLayoutParams(bannerParams);
    }

    /**
     * Inflates the evaluation and store sections and adds them to llEvaAndRec; flag true puts the
     * store first. Their child views are looked up only after being added, because findViewById
     * searches the attached view tree. isCreated stops a refresh from adding them a second time.
     */
    private void accessEvaAndRec(boolean flag) {
        if (!isCreated) {
            //view of evaluate
            View evaluationView = getLayoutInflater().inflate(R.layout.include_goodsdetail_evaluation, null);
            //view of store
            View storeView = getLayoutInflater().inflate(R.layout.include_goodsdetail_store, null);

            if (flag) {
                llEvaAndRec.addView(storeView);
                llEvaAndRec.addView(evaluationView);
            } else {
                llEvaAndRec.addView(evaluationView);
                llEvaAndRec.addView(storeView);
            }
            rl_eval = (RelativeLayout) findViewById(R.id.rl_eval);
            ll_noComent = (LinearLayout) findViewById(R.id.layout_no_comment);

            ll_recommend = (LinearLayout) findViewById(R.id.ll_recommend);
            tv_evaluation_num = (TextView) findViewById(R.id.tv_evaluation_num);
            tv_goods_eval_rate = (TextView) findViewById(R.id.tv_goods_eval_rate);
            tv_goods_eval_rate.setOnClickListener(this);
            goods_comment_rate = (TextView) findViewById(R.id.goods_comment_rate);
            mCommentAllTv = (TextView) findViewById(R.id.tv_goods_all_comment);
            mCommentAllTv.setOnClickListener(this);

            tagCloudLayout = (TagCloudLayout) findViewById(R.id.tag_evaluation);
            // Limits the review tag cloud to two lines.
            tagCloudLayout.setMaxLine(2);

            rv_evaluation = (RecyclerView) findViewById(R.id.rv_evaluation);
            LinearLayoutManager layout = new LinearLayoutManager(this);
            layout.setAutoMeasureEnabled(true);
            // Review cards scroll sideways.
            layout.setOrientation(LinearLayout.HORIZONTAL);
            rv_evaluation.setLayoutManager(layout);
            rv_evaluation.setHasFixedSize(true);

            tv_all_eval = (TextView) findViewById(R.id.tv_all_eval);
            tv_all_eval.setOnClickListener(this);


            ll_goto_shop = (LinearLayout) findViewById(R.id.ll_goto_shop);
            ll_goto_shop.setOnClickListener(this);
            cv_head = (CircleImageView) findViewById(R.id.cv_head);
            // The store avatar gets a 1-unit border in a fixed grey.
            cv_head.setBorderWith(1);
            cv_head.setBorderColor("#dddddd");
            tv_store_name = (TextView) findViewById(R.id.tv_store_name);
            tv_store_collection = (TextView) findViewById(R.id.tv_store_collection);
            iv_look_shop = (TextView) findViewById(R.id.iv_look_shop);
            iv_look_shop.setOnClickListener(this);
            tv_c_hot = (TextView) findViewById(R.id.tv_c_hot);
            mPager = (CustomViewPager) findViewById(R.id.vp_recommend);
            mLlDot = (LinearLayout) findViewById(R.id.ll_dot);
            isCreated = true;
        }
    }

    /**
     * Main fill step for the page, called with the basic-info response. It stores the core fields
     * (codes, type, amounts, origin), updates the texts and price views, and starts the detail,
     * stock-check and recommendation requests. For actType 4 it also chooses the flash-sale state
     * from server time. Callbacks that run later depend on the fields set here.
     */
    @Override
    public void addGoodsBasicInfo(GoodsBasicInfoBean goodsBasicInfoBean) {
        if (goodsBasicInfoBean != null) {
            if (goodsBasicInfoBean.detail != null && goodsBasicInfoBean.detail.data != null) {
                detailBasicBean = goodsBasicInfoBean.detail.data;
                productCode = goodsBasicInfoBean.detail.data.itemCode;
                actType = goodsBasicInfoBean.detail.data.actType;
                shopCode = goodsBasicInfoBean.detail.data.vendorCode;
                subFlag = goodsBasicInfoBean.detail.data.subFlag;
                origin = goodsBasicInfoBean.detail.data.origin;
                // The share and chat link is the activity id placed under the pgs/product path
                // with an .html suffix.
                productUrl = SuningUrl.PIN_BUY_URL + "pgs/product/" + detailBasicBean.actId + ".html";
                minAmount = goodsBasicInfoBean.detail.data.minAmount;
                maxAmount = goodsBasicInfoBean.detail.data.maxAmount;
                // Each arrival of basic info resets the quantity to the minimum, including after a
                // refresh.
                selectCount = minAmount;
                saleCatGroupid = goodsBasicInfoBean.detail.data.saleCatGroupid;

                // The countdown view gets the absolute gap between server time and start time. A
                // start 90,000 ms before or after "now" gives 90,000 either way.
                if (!TextUtils.isEmpty(detailBasicBean.startTime)) {
                    startTime = time2Long(detailBasicBean.startTime);
                    long now = goodsBasicInfoBean.currentTimeMillis;
                    countDownTimerView.startCountDown(Math.abs(now - startTime));
                }
                //活动规则说明
                if (actType == 6) {
                    mPlayStyleTv.setText(getString(R.string.goodsdetail_play_introduce_text1));
                    mWishGroupExplainLayout.setVisibility(View.VISIBLE);
                } else {
                    mPlayStyleTv.setText(getString(R.string.goodsdetail_play_introduce_text));
                    mWishGroupExplainLayout.setVisibility(View.GONE);
                }

                // With minAmount 3, the least-count text is formatted with "3". The normal-price
                // copy stays hidden and only the flash-sale copy is shown.
                if (minAmount > 1) {
                    String text = String.format(getString(R.string.pin_multi_least_count_for_sell), "" + minAmount);
                    txtLeastNumForSell.setText(text);
                    txtLeastNumForSell.setVisibility(View.GONE);
                    txtLeastNumForFlashSale.setText(text);
                    txtLeastNumForFlashSale.setVisibility(View.VISIBLE);
                } else {
                    txtLeastNumForSell.setVisibility(View.GONE);
                    txtLeastNumForFlashSale.setVisibility(View.GONE);
                }

                //根据actType决定评价与店铺视图的顺序
                if (actType == 4) {
                    // actType 4 puts the store section above the evaluations; every other type
                    // puts the evaluations first. Only the first call decides the order.
                    accessEvaAndRec(true);
                } else {
                    accessEvaAndRec(false);
                }

                itemName = goodsBasicInfoBean.detail.data.itemName;
                mGoodsFreeTaxIv.setVisibility(View.GONE);
                if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {//显示海外购角标
                    mGoodsFreeTaxIv.setVisibility(View.VISIBLE);
                }

                // The delivery-limit notice appears for origin "2" or "6", or when isHWGProdForC
                // accepts the origin.
                if ("2".equals(origin) || GoodsDetailUtils.getInstance().isHWGProdForC(origin) || "6".equals(origin)) {
                    mSendProductLimitTv.setVisibility(View.VISIBLE);
                } else {
                    mSendProductLimitTv.setVisibility(View.GONE);
                }

                String itemDesc = goodsBasicInfoBean.detail.data.itemDesc;
                if (!TextUtils.isEmpty(itemDesc)) {
                    // Turns the dash-separated description into spaced text: "a-b-c" becomes "a  b
                    // c  ", with two spaces after every part, including the last.
                    if (itemDesc.contains("-")) {
                        String[] split = itemDesc.split("-");
                        String str = "";
                        for (int i = 0; i < split.length; i++) {
                            str += (split[i] + "  ");
                        }
                        tv_goods_des.setText(str);
                    } else {
                        tv_goods_des.setText(itemDesc);
                    }
                }
                bannerDatas(productCode);
                pingouPrice = goodsBasicInfoBean.detail.data.price;
                // Shrinks the price text when the float's string form is longer than six
                // characters. 1234.5 prints as "1234.5" (6) and keeps its size; 12345.5 prints as
                // "12345.5" (7) and drops to 20sp.
                if (("" + pingouPrice).length() > 6) {
                    tv_newPrice.setTextSize(20F);
                }
                GoodsDetailUtils.getInstance().showPinGouPrice(
                        this,
                        tv_newPrice,
                        txtNewPriceForFlashsale,
                        tv_bootom_price,
                        "" + pingouPrice,
                        actType);
                // Overwrites the main price text set by showPinGouPrice with the currency sign and
                // two decimals; 79.5 shows as 79.50 after the sign.
                tv_newPrice.setText(getString(R.string.global_yuan) + String.format("%.2f", pingouPrice));

                // The width check runs 100 ms later so the flash-sale row has been laid out;
                // before layout, getWidth returns 0 for every view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flashSalePriceTooLong();
                    }
                }, 100);
                //商品详情
                goodsDetailsPresenter.requestGoodsDetail(productCode, shopCode, goodsBasicInfoBean.detail.data.categoryCode, goodsBasicInfoBean.detail.data.brandId, "" + pingouPrice, actId, subFlag + "");

                //查询商品状态
                if (subFlag == 0) {
                    // A product without specs shows the minimum quantity as its preselected
                    // attribute, so the spec row reads as already chosen.
                    String sub = String.format(getString(R.string.pin_multi_count_unit), minAmount + "");
                    if (!TextUtils.isEmpty(sub)) {
                        tv_style_select.setText(getString(R.string.goodsdetail_yixuan1));
                        tv_attribute.setText(sub);
                    }
                    goodsCheckPresenter.requestGeneralGoodsCheck(productCode, shopCode, getLocationService().getCityPDCode(), getLocationService().getDistrictPDCode(), actId, "0", null, origin);
                } else if (subFlag == 1) {
                    rl_style.setVisibility(View.VISIBLE);
                    // Sub-code products always show the spec row here. addSubcodeGoodsCheck may
                    // hide it again when the flash sale has not started.
                    goodsCheckPresenter.requestSubcodeGoodsCheck(productCode, shopCode, getLocationService().getCityPDCode(), getLocationService().getDistrictPDCode(), actId, "1", null, origin);
                }

                //购买人数
                setMemberNum("" + goodsBasicInfoBean.detail.data.memberNum);

                //店铺信息及推荐商品
                if (!TextUtils.isEmpty(goodsBasicInfoBean.detail.data.vendorCode) && !goodsBasicInfoBean.detail.data.vendorCode.equals("0000000000")) {
                    ll_recommend.setVisibility(View.VISIBLE);
                    tv_store_name.setText(goodsBasicInfoBean.detail.data.vendorName);
                    Meteor.with(this).loadImage(GoodsDetailUtils.getInstance().getBrandUrl(goodsBasicInfoBean.detail.data.vendorCode), cv_head);
                    isCorSu = false;
                    String mstr = String.format(getString(R.string.goodsdetail_who), goodsBasicInfoBean.detail.data.vendorName);
                    tv_who.setText(mstr);
                    List<PinGoodsDetailRecommendBean> relActs = goodsBasicInfoBean.relActs;
                    // For actType 4, related activities replace the recommendation request. Three
                    // or more fill the pager; one or two hide it. Other types, or actType 4
                    // without related activities, ask the recommendation service.
                    if (actType == 4 && relActs != null && !relActs.isEmpty()) {
                        if (relActs.size() >= 3) {
                            mPager.setVisibility(View.VISIBLE);
                            mLlDot.setVisibility(View.VISIBLE);
                            tv_c_hot.setVisibility(View.VISIBLE);
                            //秒杀
                            GoodsDetailUtils.getInstance().showRecommendForFlashSale(this, relActs, mPager, mLlDot, productCode);
                        } else {
                            mPager.setVisibility(View.GONE);
                            tv_c_hot.setVisibility(View.GONE);
                            mLlDot.setVisibility(View.GONE);
                        }
                    } else {
                        //推荐商品请求
                        if (recommendPresenter == null) {
                            recommendPresenter = new RecommendPresenter(this, this);
                        }
                        String userId = getUserService() != null ? getUserService().getCustNum() : "";
                        String deveiceToken = getDeviceInfoService() != null ? getDeviceInfoService().deviceId : "";
                        recommendPresenter.requestRecommend(userId,
                                deveiceToken,
                                productCode,
                                shopCode,
                                getLocationService().getCityPDCode());
                    }
                } else {
                    isCorSu = true;
                    String mstr = String.format(getString(R.string.goodsdetail_who), getString(R.string.goodsdetail_suning));
                    tv_who.setText(mstr);
                    ll_recommend.setVisibility(View.GONE);
                }
                displayProdTitle(itemName);
                // Where isCorSu is true, the service button appears only with a sale group id,
                // which toService sends as b2cGroupId.
                if (isCorSu) {
                    if (TextUtils.isEmpty(saleCatGroupid)) {
                        mGoodsServiceTv.setVisibility(View.GONE);
                    } else {
                        mGoodsServiceTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    mGoodsServiceTv.setVisibility(View.VISIBLE);
                }

                // The partner list is shown only when group data exists and showGroup is "1". A
                // fresh adapter replaces the old one each time.
                if (goodsBasicInfoBean.group != null && goodsBasicInfoBean.group.data != null) {
                    if (!TextUtils.isEmpty(goodsBasicInfoBean.detail.data.showGroup) && goodsBasicInfoBean.detail.data.showGroup.equals("1")) {
                        showGroup = goodsBasicInfoBean.detail.data.showGroup;
                        ll_group.setVisibility(View.VISIBLE);
                        oldAdapter = new GroupOldAdapter(goodsBasicInfoBean.group.data, GoodsDetailActivity.this);
                        rv_partner.setAdapter(oldAdapter);
                    } else {
                        ll_group.setVisibility(View.GONE);
                    }
                } else {
                    ll_group.setVisibility(View.GONE);
                }

                //普通商品展示价格/秒杀商品价格展示
                if (actType == 4) {
                    layoutPriceNormal.setVisibility(View.GONE);
                    layoutPriceFlashSale.setVisibility(View.VISIBLE);
                    long serverTime = goodsBasicInfoBean.currentTimeMillis;
                    // Start and end use the same pattern as time2Long. A parse failure is logged,
                    // and the times keep their previous values.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        mStartTime = format.parse(detailBasicBean.startTime).getTime();
                        mEndTime = format.parse(detailBasicBean.endTime).getTime();
                    } catch (ParseException e) {
                        SuningLog.e(this, e);
                    }

                    SuningLog.e("------", "serverTime = " + format.format(new Date(serverTime)));
                    SuningLog.e("------", "startTime = " + detailBasicBean.startTime);
                    SuningLog.e("------", "endTime = " + detailBasicBean.endTime);

                    // Chooses the flash-sale state from server time. Before mStartTime means not
                    // started, strictly between start and end means going, and anything else means
                    // over. A serverTime exactly equal to mStartTime falls into the last branch.
                    if (mStartTime != 0 && mEndTime != 0) {
                        if (serverTime < mStartTime) {
                            //未开始
                            startCountDownTime((mStartTime - serverTime), FLASH_STATUS_NOT_START);
                            txtPrefix.setText(R.string.pinbuy_flashsale_detail_to_start);

                            // For a value shaped "yyyy-MM-dd HH:mm:ss", this keeps everything from
                            // the first space, so the text gets " HH:mm:ss" with its leading
                            // space.
                            String time = detailBasicBean.startTime.trim().substring(detailBasicBean.startTime.trim().indexOf(" "));
                            // 按天比较当前时间与开始时间
                            long now = (serverTime + TimeZone.getDefault().getOffset(serverTime)) / 86400000L;
                            // Both instants are shifted by the device's time zone offset and
                            // reduced to whole 86,400,000 ms days, so "today", "tomorrow" and
                            // "the day after" switch at device-local midnight. Example: a start 30
                            // hours after serverTime lands in now + 1 or now + 2, depending on
                            // where the two instants fall inside their local days.
                            long flashSale = (mStartTime + TimeZone.getDefault().getOffset(mStartTime)) / 86400000L;
                            String startTime;
                            // Starts more than two local days away, or earlier ones, use the
                            // "today" format with the full start text instead of the time part.
                            if (now == flashSale) {
                                startTime = String.format(getString(R.string.pinbuy_flashsale_detail_today), time);
                                txtActStartTime.setText(startTime);
                            } else if (now + 1 == flashSale) {
                                startTime = String.format(getString(R.string.pinbuy_flashsale_detail_tomorow), time);
                                txtActStartTime.setText(startTime);
                            } else if (now + 2 == flashSale) {
                                startTime = String.format(getString(R.string.pinbuy_flashsale_detail_after_tomorow), time);
                                txtActStartTime.setText(startTime);
                            } else {
                                startTime = String.format(getString(R.string.pinbuy_flashsale_detail_today), detailBasicBean.startTime);
                                txtActStartTime.setText(startTime);
                            }
                            txtActStartTime.setVisibility(View.VISIBLE);
                            txtSoldNumber.setVisibility(View.GONE);
                            dealFlashPinBottomButton(FLASH_STATUS_NOT_START);

                            //预约状态
                            if (isLogin()) {
                                requestNoticeStatus(false);
                            }
                        } else if (serverTime > mStartTime && serverTime < mEndTime) {
                            //进行中
                            startCountDownTime((mEndTime - serverTime), FLASH_STATUS_GOING);

                            txtPrefix.setText(R.string.pinbuy_flashsale_detail_to_end);

                            txtActStartTime.setVisibility(View.GONE);
                            txtSoldNumber.setVisibility(View.VISIBLE);
                            dealFlashPinBottomButton(FLASH_STATUS_GOING);
                        } else {
                            //已结束
                            dealFlashPinBottomButton(FLASH_STATUS_OVER);
                        }
                    }
                } else {
                    layoutPriceNormal.setVisibility(View.VISIBLE);
                    layoutPriceFlashSale.setVisibility(View.GONE);
                }

                //属性商品处理
                if (subFlag == 0) {//非属性商品
                    // A product without specs hides the spec row while the flash sale has not
                    // started, and shows it in every other case.
                    if (actType == 4 && mFlashCurStatus == 1) {
                        rl_style.setVisibility(View.GONE);
                    } else {
                        rl_style.setVisibility(View.VISIBLE);
                    }
                }

                // Fills up to four selling points from the dash-separated description; parts after
                // the fourth are ignored. Returning here on an empty description also skips the
                // actRecord handling that follows.
                String desc = detailBasicBean.itemDesc;
                if (TextUtils.isEmpty(desc)) {
                    mGoodsPointLayout.setVisibility(View.GONE);
                    return;
                } else {
                    String[] pointArr = desc.split("-");
                    if (pointArr.length > 0) {
                        if (pointArr.length >= 4) {
                            // "a-b-c-d-e" fills all four rows with "a", "b", "c" and "d".
                            mGoodsPoint1Tv.setText("· " + pointArr[0]);
                            mGoodsPoint2Tv.setText("· " + pointArr[1]);
                            mGoodsPoint3Tv.setText("· " + pointArr[2]);
                            mGoodsPoint4Tv.setText("· " + pointArr[3]);
                        } else if (pointArr.length >= 3) {
                            mGoodsPoint1Tv.setText("· " + pointArr[0]);
                            mGoodsPoint2Tv.setText("· " + pointArr[1]);
                            mGoodsPoint3Tv.setText("· " + pointArr[2]);
                            mGoodsPoint4Tv.setVisibility(View.GONE);
                        } else if (pointArr.length >= 2) {
                            mGoodsPoint1Tv.setText("· " + pointArr[0]);
                            mGoodsPoint2Tv.setText("· " + pointArr[1]);
                            mGoodsPoint3Tv.setVisibility(View.GONE);
                            mGoodsPoint4Tv.setVisibility(View.GONE);
                        } else if (pointArr.length >= 1) {
                            mGoodsPoint1Tv.setText("· " + pointArr[0]);
                            mGoodsPoint2Tv.setVisibility(View.GONE);
                            mGoodsPoint3Tv.setVisibility(View.GONE);
                            mGoodsPoint4Tv.setVisibility(View.GONE);
                        } else {
                            mGoodsPointLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // actRecord carries the participation text, the wish-group helper count, and the
            // prompt and attention messages used later.
            if (goodsBasicInfoBean.actRecord != null && goodsBasicInfoBean.actRecord.data != null) {
                String record = goodsBasicInfoBean.actRecord.data.record;
                if (record == null) {
                    record = "";
                }
                tv_remaining.setText(record);
                if (actType == 6) {
                    String assisNum = goodsBasicInfoBean.actRecord.data.assisNum;

                    // A missing helper count is shown as "0".
                    if (!TextUtils.isEmpty(assisNum)) {
                        String pin = String.format(getString(R.string.pinbuy_help_list_24), assisNum);
                        tv_yipin.setText(pin);
                    } else {
                        String pin = String.format(getString(R.string.pinbuy_help_list_24), "0");
                        tv_yipin.setText(pin);
                    }
                }

                // Colours the first number in the record text. For "123 joined，more", getNumbers
                // returns "123", and the span covers those three characters. With no digits it
                // returns "", indexOf gives 0, and the span covers nothing.
                int start = record.indexOf(getNumbers(record));
                int end = start + getNumbers(record).length();
                SpannableStringBuilder style = new SpannableStringBuilder(record);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5c54")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mAttendNum.setText(style);

                mPromptMsg = goodsBasicInfoBean.actRecord.data.promptMsg;
                attentionMsg = goodsBasicInfoBean.actRecord.data.attentionMsg;
            }
        }
    }

    /**
     * Returns the first run of digits in the text before the first full-width comma, or "" when
     * that part is empty or has no digit. An empty record splits into one empty part and also
     * returns "". A null content would throw, so callers pass a non-null string.
     */
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        String[] s = content.split("，");
        if (!TextUtils.isEmpty(s[0])) {
            Matcher matcher = pattern.matcher(s[0]);
            if (matcher.find())
                return matcher.group();
        }
        return "";
    }

    /**
     * 商品详情数据处理
     *
     * @param detailsBean
     */
    @Override
    public void addGoodDetail(GoodsDetailBean detailsBean) {
        // Handles the detail response: sold count, return-service text, store favourites, ad
        // images and reviews. The review views it uses exist only after accessEvaAndRec, which
        // basic info calls before it requests the details. The stock helper at the end runs even
        // when the response is null.
        if (detailsBean != null) {
            mgoodsDetailBean = detailsBean;
            if (mgoodsDetailBean.saledStore != null) {
                int sellCount = 0;
                try {
                    // A missing or non-numeric sold count is shown as 0.
                    sellCount = Integer.parseInt(mgoodsDetailBean.saledStore.saledStore);
                } catch (Exception e) {
                    SuningLog.e(this, e);
                }

                // For actType 6, tv_yipin is left to the helper-count text set from actRecord.
                if (actType != 6) {
                    String text = String.format(getString(R.string.goodsdetail_yiping_num1), Integer.toString(sellCount));
                    tv_yipin.setText(text);
                }
                String text = String.format(getString(R.string.pinbuy_flashsale_sellcount1), Integer.toString(sellCount));
                txtSoldNumber.setText(text);
            }

            if (detailsBean.service != null && !TextUtils.isEmpty(detailsBean.service.dayLimitDescprition)) {
                // Return flag "3" and "0" each get their own icon. Other values keep the view's
                // current icon and only change its text.
                if (detailsBean.service.returnFlag.equals("3")) {
                    tv_issuport.setCompoundDrawablesWithIntrinsicBounds(SystemUtils.getCompoundDrawable(GoodsDetailActivity.this, R.mipmap.goodsdetail_gou_icon), null, null, null);
                } else if (detailsBean.service.returnFlag.equals("0")) {
                    tv_issuport.setCompoundDrawablesWithIntrinsicBounds(SystemUtils.getCompoundDrawable(GoodsDetailActivity.this, R.mipmap.goodsdetail_nogo), null, null, null);
                }
                tv_issuport.setText(detailsBean.service.dayLimitDescprition);
            } else {
                tv_issuport.setVisibility(View.GONE);
            }
            // 店铺
            if (!isCorSu && detailsBean.shopFavorited != null &&
                    detailsBean.shopFavorited.shopFavoritedCnt != null && detailsBean.shopFavorited.shopFavoritedCnt.size() > 0) {
                // The store's favourite count is shown, and shopId is stored for onStock, only
                // when the first entry's count parses to more than 0. Otherwise the count line is
                // hidden.
                if (!TextUtils.isEmpty(detailsBean.shopFavorited.shopFavoritedCnt.get(0).shopCustCnt) &&
                        Integer.parseInt(detailsBean.shopFavorited.shopFavoritedCnt.get(0).shopCustCnt) > 0) {
                    shopId = detailsBean.shopFavorited.shopFavoritedCnt.get(0).shopId;
                    String collection = String.format(getString(R.string.goodsdetail_collection), detailsBean.shopFavorited.shopFavoritedCnt.get(0).shopCustCnt);
                    tv_store_collection.setText(collection);
                } else tv_store_collection.setVisibility(View.GONE);
            }

            if (detailsBean.ads != null && detailsBean.ads.size() > 0) {
                mPicOrBannerLayout.setVisibility(View.VISIBLE);
                mGoodsDividerLine.setVisibility(View.VISIBLE);
                // One ad shows as a single tappable picture; two or more use the carousel, whose
                // item click opens the matching ad link.
                if (detailsBean.ads.size() == 1) {
                    mUrlJumpIv.setVisibility(View.VISIBLE);
                    iv_url_detail_banner.setVisibility(View.GONE);
                    String adUrl = detailsBean.ads.get(0).getImgUrl();
                    SuningLog.i("TAGG", "图片URL=" + detailsBean.ads.get(0).getImgUrl());
                    Meteor.with(this).loadImage(adUrl, mUrlJumpIv);
                } else {
                    mUrlJumpIv.setVisibility(View.GONE);
                    iv_url_detail_banner.setVisibility(View.VISIBLE);
                    adsBannerDatas();
                }
            } else {
                mPicOrBannerLayout.setVisibility(View.GONE);
                mGoodsDividerLine.setVisibility(View.GONE);
            }
            // 评价
            if (detailsBean.comments != null && detailsBean.comments.reviewInfo != null) {
                // The review info is kept as JSON so every evaluation entry point can pass the
                // same data to the review page.
                evalJson = new Gson().toJson(detailsBean.comments.reviewInfo);

                // 评价标签处理
                final List<LabelListBean> labellist = GoodsDetailUtils.getInstance().getlabelList(this, detailsBean.comments.reviewInfo.labelList, detailsBean.comments.reviewInfo.orderShowCount);
                if (labellist != null && labellist.size() > 0) {
                    tagCloudLayout.setVisibility(View.VISIBLE);
                    eveLuateTagAdapter = new EveLuateTagAdapter(this, labellist);
                    tagCloudLayout.setAdapter(eveLuateTagAdapter);
                    tagCloudLayout.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
                        @Override
                        public void itemClick(int position) {
                            // A leading picture label (revflag "01") opens the picture tab;
                            // the other labels shift down one.
                            int num = 0;
                            // With a leading "01" label, tapping position 0 gives num 1 and
                            // position -1, and tapping position 2 gives position 1. Without it,
                            // the position is passed unchanged with num 0.
                            if ("01".equals(labellist.get(0).revflag)) {
                                if (position == 0) {
                                    num = 1;
                                }
                                position--;
                            }
                            GoodsDetailUtils.getInstance().gotoEbuyEval(GoodsDetailActivity.this, evalJson, productCode, shopCode, subFlag, position, num);
                        }
                    });
                } else {
                    tagCloudLayout.setVisibility(View.GONE);
                }
                if (detailsBean.comments.reviewInfo.reviewList != null &&
                        detailsBean.comments.reviewInfo.reviewList.size() > 0) {
                    tv_evaluation_num.setText(String.format(getString(R.string.goodsdetail_eval_num), "" + detailsBean.comments.reviewInfo.reviewCount));
                    int commentCount = detailsBean.comments.reviewInfo.reviewCount;// 评价数
                    // 12345 reviews gives 1.2345, rounded to 1.2 followed by the unit string;
                    // 15000 gives 1.5. Counts below 10000 are shown as plain numbers.
                    if (commentCount >= 10000) {
                        // 超过一万时以万为单位显示，四舍五入保留一位小数
                        BigDecimal bigDecimal = new BigDecimal((double) commentCount / 10000);
                        float v = bigDecimal.setScale(1,
                                BigDecimal.ROUND_HALF_UP).floatValue();
                        mCommentNumTv.setText(v + getResources().getString(R.string.activity_view_order_text_21));
                    } else {
                        mCommentNumTv.setText(commentCount + "");
                    }

                    // The comment row opens the review page only when at least one review exists.
                    if (commentCount > 0) {
                        mCommentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gotoAllEbuyEVal();
                            }
                        });
                    }

                    tv_goods_eval_rate.setText(getString(R.string.goodsdetail_eval_rate) + " " + detailsBean.comments.reviewInfo.goodRate + "%");
                    goods_comment_rate.setText(getString(R.string.goodsdetail_eval_rate) + " " + detailsBean.comments.reviewInfo.goodRate + "%");
                    rl_eval.setVisibility(View.VISIBLE);
                    ll_noComent.setVisibility(View.GONE);

                    evaluationAdapter = new EvaluationAdapter(detailsBean.comments.reviewInfo.reviewList, this, shopCode, productCode);
                    rv_evaluation.setAdapter(evaluationAdapter);
                } else {
                    rl_eval.setVisibility(View.GONE);
                    ll_noComent.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs even when the detail response is null, with whatever store state is known so far.
        GoodsDetailUtils.getInstance().onStock(this, isCorSu, shopCode, productCode, shopId);
    }

    /**
     * 点击商品主图条目
     */
    @Override
    public void onItemClick(int position) {
        // Once a spec is chosen, the big-picture viewer opens that sub-code's pictures at the
        // tapped position; otherwise it opens the product's.
        if (!TextUtils.isEmpty(msubCode)) {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, position, shopCode, msubCode, this);
        } else {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, position, shopCode, productCode, this);
        }
    }

    /**
     * 显示大图
     */
    public void showDialogBigPic(String msubCode) {
        // Same as the banner tap, but always opens at the first picture.
        if (!TextUtils.isEmpty(msubCode)) {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, 0, shopCode, msubCode, this);
        } else {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, 0, shopCode, productCode, this);
        }
    }

    /**
     * Dispatches every click registered in initView and accessEvaAndRec. Most entries send a click
     * statistic before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                StatisticsTools.setClickEvent("162011");
                PinStatisticsUtil.setSPMClickForNormal("872", "20", "162011");
                if (detailBasicBean != null) {
                    gotoShare();
                }
                break;
            case R.id.rl_address://切换地址
                // The callback is registered before the city picker opens, so the picker's result
                // reaches mIGoodsDetailCallback.
                GoodsDetailUtils.getInstance().setGoodsDetailCallBack(mIGoodsDetailCallback);
                GoodsDetailUtils.getInstance().changeCity(this);
                break;
            case R.id.rl_style://商品属性选择
                // The spec dialog opens only once the attribute line has text, which basic info or
                // a stock check sets.
                if (!TextUtils.isEmpty(tv_attribute.getText())) {
                    showSelectDialog(false);
                }
                break;
            case R.id.iv_play:
                //玩法介绍-说明URL
                StatisticsTools.setClickEvent("162005");
                PinStatisticsUtil.setSPMClickForNormal("872", "20", "162005");
                GoodsDetailUtils.getInstance().gotoPlay(GoodsDetailActivity.this);
                break;
            case R.id.iv_url_jump:
                // Reached only in the single-ad layout, where ads has exactly one entry.
                if (mgoodsDetailBean != null && mgoodsDetailBean.ads.size() > 0) {
                    String url = mgoodsDetailBean.ads.get(0).getTargetUrl();
                    SuningLog.i("TAGG", "targetUrl=" + mgoodsDetailBean.ads.get(0).getTargetUrl());
                    ShowSysMgr.toWebWithJudegePageRouter(GoodsDetailActivity.this, url);
                }
                break;
            case R.id.iv_back_top:
                mSlvScroll.smoothScrollTo(0, 0);
                StatisticsTools.setClickEvent("162006");
                PinStatisticsUtil.setSPMClickForNormal("872", "20", "162006");
                break;
            case R.id.layout_pingou_coupon:
                //领取优惠券
                StatisticsTools.setClickEvent("871101015");
                PinStatisticsUtil.setSPMClickForNormal("872", "20", "871101015");
                if (mReceiveCouponComp != null) {
                    mReceiveCouponComp.display();
                }
                break;
            case R.id.tv_goto_home:
                //回首页
                StatisticsTools.setClickEvent("162003");
                PinStatisticsUtil.setSPMClickForNormal("872", "20", "162003");
                // Opens the pin home page and closes this page.
                toPinGo();
                finish();
                break;
            case R.id.tv_goto_service:
                StatisticsTools.setClickEvent("871101016");
                PinStatisticsUtil.setSPMClickForNormal("872", "20", "871101016");
                toService();
                break;
            case R.id.ll_goto_ebuy_goodsdetail:
                StatisticsTools.setClickEvent("162001");
                // Goods where isIndGoods(origin) is true are bought alone inside this page. Other
                // goods open a product detail page, for the chosen sub-code only when isTagZima is
                // set.
                if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {//独立三方商品单独购买
                    PinStatisticsUtil.setSPMClickForProd("872",
                            "20",
                            "162001",
                            "buynow",
                            subFlag == 1 ? msubCode : productCode);
                    submitSingleBuy();
                } else {
                    PinStatisticsUtil.setSPMClickForNormal("872", "20", "162001");
                    String pcode = isTagZima && !TextUtils.isEmpty(msubCode) ? msubCode : productCode;
                    boolean hasHWM = GoodsDetailUtils.getInstance().isHWGGoods(origin);
                    startCargoDetailActivity(shopCode, pcode, hasHWM);
                }
                break;
            case R.id.ll_buy:
                // Before a flash sale starts, the main button books a reminder; once booked, taps
                // do nothing. In every other state it places the group-buy order.
                if (actType == 4 && mFlashCurStatus == 1) {
                    if (!isNoticed) {
                        prepareNoticeStatus();
                    }
                } else {
                    StatisticsTools.setClickEvent("162002");
                    PinStatisticsUtil.setSPMClickForProd("872",
                            "20",
                            "162002",
                            "buynow",
                            subFlag == 1 ? msubCode : productCode);
                    submitBuy();
                }
                break;
            case R.id.tv_goods_eval_rate://全部评价
            case R.id.tv_goods_all_comment:
            case R.id.tv_all_eval:
                gotoAllEbuyEVal();
                break;
            case R.id.ll_goto_shop://进入店铺
            case R.id.iv_look_shop:
                StatisticsTools.setClickEvent("162004");
                // Both store entries route to page 1115 with the vendor code.
                PageRouterUtils.getInstance().route(0, 1115, shopCode);
                PinStatisticsUtil.setSPMClickForNormal("872", "20", "162004");
                break;
            default:
                break;
        }
    }

    /**
     * Launches the chat activity in a plugin package through DLIntent. detailBasicBean must
     * already be set, since its fields are read without a null check. isCorSu selects the store
     * flag and whether category and sale-group ids are sent.
     */
    private void toService() {
        DLIntent intent = new DLIntent();
        intent.setPluginPackage("com.mivaro.mobile.jalnolia");
        intent.setPluginClass("com.mivaro.mobile.jalnolia.activity.ChatActivity");
        intent.putExtra("shopCode", shopCode);
        if (isCorSu) {
            intent.putExtra("isCStore", false);
            intent.putExtra("classCode", detailBasicBean.categoryCode);
            intent.putExtra("b2cGroupId", saleCatGroupid);
        } else {
            intent.putExtra("isCStore", true);
        }
        intent.putExtra("comeFrompage", "fourGoodpage");
        intent.putExtra("groupmember", detailBasicBean.vendorCode);
        intent.putExtra("gId", "");
        intent.putExtra("brandId", detailBasicBean.brandId);
        intent.putExtra("shopName", detailBasicBean.vendorName);
        intent.putExtra("productUrl", productUrl);
        intent.putExtra("productId", productCode);
        intent.putExtra("goodsName", itemName);
        intent.putExtra("factorySendFlag", false);
        intent.putExtra("goods_price", String.valueOf(pingouPrice));
        SuningLog.i("TAGG", "goods_price=" + String.valueOf(pingouPrice));
        launchPlugin(intent, "libcom_suning_ebuy_jalnolia.apk");
    }

    /**
     * The first resume after creation only clears isFirstonResume. Later resumes repeat the stock
     * check when the district code has changed since the last check. An empty mXsection skips the
     * check.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(mXsection) && !mXsection.equals(getLocationService().getDistrictB2CCode()) && !isFirstonResume) {
            mXsection = getLocationService().getDistrictB2CCode();
            GoodsDetailUtils.getInstance().showGoodsCity(this, tvCityContent);
            //查询商品状态
            if (subFlag == 0) {
                goodsCheckPresenter.requestGeneralGoodsCheck(productCode, shopCode, getLocationService().getCityPDCode(), getLocationService().getDistrictPDCode(), actId, "0", null, origin);
            } else if (subFlag == 1) {
                goodsCheckPresenter.requestSubcodeGoodsCheck(productCode, shopCode, getLocationService().getCityPDCode(), getLocationService().getDistrictPDCode(), actId, "1", null, origin);
            }
        }
        isFirstonResume = false;
    }

    /**
     * The back-to-top button animates in when the lower details panel opens and out otherwise.
     */
    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        if (status == SlideDetailsLayout.Status.OPEN) {
            ObjectAnimatorUtils.showviewAnimator(iv_back_top);
        } else {
            ObjectAnimatorUtils.hideviewAnimator(iv_back_top);
        }
    }

    /**
     * Builds a purchase-source string for the statistics layer and hands it on with the order
     * result. A channel source extra that is present and not blank selects the channel format;
     * otherwise the ad id, category and first-source strings fill the second format.
     */
    @Override
    public void nowBuyResult(NowBuyBean nowBuyBean) {
        if (nowBuyBean != null) {
            String salesSource = getIntent().getStringExtra("key_sale_source_for_goods_detail");
            if (salesSource != null && !salesSource.trim().equals("")) {
                String source1 = String.format(getString(R.string.staistics_source_for_channel_page),
                        salesSource,
                        getString(R.string.statistics_goodsdetail_to_shopcart),
                        actId,
                        productCode,
                        shopCode
                );

                GoodsDetailUtils.getInstance().gotoPage(nowBuyBean, GoodsDetailActivity.this, source1);
            } else {
                String purchaseSource = String.format(getString(R.string.staistics_source_second),
                        SystemUtils.getAdId(GoodsDetailActivity.this),
                        getResources().getString(R.string.statistics_first_source1),
                        getResources().getString(R.string.statistics_first_source2),
                        SystemUtils.getCate(GoodsDetailActivity.this) + SystemUtils.getCate3(),
                        getString(R.string.statistics_goodsdetail_to_shopcart),
                        actId,
                        productCode,
                        shopCode
                );
                GoodsDetailUtils.getInstance().gotoPage(nowBuyBean, GoodsDetailActivity.this, purchaseSource);
            }
        }
    }

    /**
     * Same source-string handling as nowBuyResult, for the single-buy order result.
     */
    @Override
    public void singNowBuyResult(NowBuyBean singnowBuyBean) {
        if (singnowBuyBean != null) {
            String salesSource = getIntent().getStringExtra("key_sale_source_for_goods_detail");
            if (salesSource != null && !salesSource.trim().equals("")) {
                String source1 = String.format(getString(R.string.staistics_source_for_channel_page),
                        salesSource,
                        getString(R.string.statistics_goodsdetail_to_shopcart),
                        actId,
                        productCode,
                        shopCode
                );
                GoodsDetailUtils.getInstance().gotoPage(singnowBuyBean, GoodsDetailActivity.this, source1);
            } else {
                String purchaseSource = String.format(getString(R.string.staistics_source_second),
                        SystemUtils.getAdId(GoodsDetailActivity.this),
                        getResources().getString(R.string.statistics_first_source1),
                        getResources().getString(R.string.statistics_first_source2),
                        SystemUtils.getCate(GoodsDetailActivity.this) + SystemUtils.getCate3(),
                        getString(R.string.statistics_goodsdetail_to_shopcart),
                        actId,
                        productCode,
                        shopCode
                );
                GoodsDetailUtils.getInstance().gotoPage(singnowBuyBean, GoodsDetailActivity.this, purchaseSource);
            }
        }
    }

    @Override
    public void addToken(boolean isSuccess) {
    }

    /**
     * 校验商品状态处理
     *
     * @param generalGoodsCheck
     */
    @Override
    public void addGeneralGoodsCheck(GeneralGoodsCheck generalGoodsCheck) {
        // Reads the general stock check: sale status, supplier, prices and delivery flag. It then
        // sets the bottom buttons and coupons. Goods where isIndGoods(origin) is true take prices
        // from indPriceSeekingSource; others take them from the first saleInfo entry.
        hiddenLodingView();

        if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {
            if (generalGoodsCheck != null && generalGoodsCheck.indPriceSeekingSource != null) {
                SuningLog.e("CcommodityPresenter_choose", "mIndSource = " + mIndSource);
                IndPriceSeekingSource subCodeIndSource = generalGoodsCheck.indPriceSeekingSource;
                if (!isIndSubCodeRequest) {// 三方商品，在任取规格中点击的行为，不刷新mIndSource，因为需拿来生成规格框
                    mIndSource = subCodeIndSource;
                }

                invStatus = subCodeIndSource.saleStatus;
                supplierCode = subCodeIndSource.supplierCode;
                ebuyPrice = GoodsDetailUtils.getInstance().ShowlinePrice(subCodeIndSource.snPrice);
                // An empty group price from the independent source becomes 0.
                pingouPrice = TextUtils.isEmpty(subCodeIndSource.price) ? 0.0f : Float.parseFloat(subCodeIndSource.price);
                GoodsDetailUtils.getInstance().displayPriceGeneralSeekSource(this,
                        subCodeIndSource.snPrice,
                        subCodeIndSource.price,
                        tv_oldPrice,
                        tv_newPrice,
                        tv_ebuy_price,
                        tv_bootom_price,
                        txtOldPriceForFlashsale,
                        txtNewPriceForFlashsale,
                        actType);
                setMemberNum(subCodeIndSource.memberNum);
                memberNums = subCodeIndSource.memberNum;
            }
        } else {
            if (generalGoodsCheck != null &&
                    generalGoodsCheck.priceSeekingSource != null &&
                    generalGoodsCheck.priceSeekingSource.saleInfo != null &&
                    generalGoodsCheck.priceSeekingSource.saleInfo.size() > 0) {

                invStatus = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).invStatus;
                supplierCode = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).vendorCode;
                String linePric = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).promotionPrice;
                if (!TextUtils.isEmpty(linePric)) {
                    // The struck-through single price is shown only when isShowlinePric accepts it
                    // against the group price. Otherwise all three line-price views are hidden.
                    if (GoodsDetailUtils.getInstance().isShowlinePric(pingouPrice, linePric)) {
                        ebuyPrice = GoodsDetailUtils.getInstance().ShowlinePrice(linePric);
                        tv_oldPrice.setText(getString(R.string.global_yuan) + String.format("%.2f", ebuyPrice));
                        tv_ebuy_price.setText(getString(R.string.global_yuan) + String.format("%.2f", ebuyPrice));
                        tv_oldPrice.setVisibility(View.VISIBLE);
                        tv_ebuy_price.setVisibility(View.VISIBLE);
                        txtOldPriceForFlashsale.setText(getString(R.string.pinbuy_flashsale_detail_single_buy)
                                + getString(R.string.global_yuan) + String.format("%.2f", ebuyPrice));
                        txtOldPriceForFlashsale.setVisibility(View.VISIBLE);
                    } else {
                        tv_oldPrice.setVisibility(View.GONE);
                        tv_ebuy_price.setVisibility(View.GONE);
                        txtOldPriceForFlashsale.setVisibility(View.GONE);
                    }
                } else {
                    tv_oldPrice.setVisibility(View.GONE);
                    tv_ebuy_price.setVisibility(View.GONE);
                    txtOldPriceForFlashsale.setVisibility(View.GONE);
                }
                // Only the first saleInfo entry's factory-send flag and origin place are used.
                unionProdService(generalGoodsCheck.priceSeekingSource.saleInfo.get(0).factorySendFlag);
                ownerPlace = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).ownerPlace;

                if (detailBasicBean != null) {
                    displayProdTitle(detailBasicBean.itemName);
                }
            }
        }
        if (generalGoodsCheck != null && generalGoodsCheck.logistics != null) {
            deliverableFlag = generalGoodsCheck.logistics.deliverableFlag;
        }
        String pin = "Y";
        String one = "1";
        //设置按钮状态
        if (actType == 4 && mFlashCurStatus == 1) {
            if (TextUtils.isEmpty(deliverableFlag) || pin.equals(deliverableFlag)) {//秒杀商品中的购买逻辑
                if (one.equals(invStatus) && ebuyPrice > pingouPrice) {
                    ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
                } else {
                    ll_goto_ebuy_goodsdetail.setVisibility(View.GONE);
                }
            } else {
                ll_goto_ebuy_goodsdetail.setVisibility(View.GONE);
            }
        } else {//非秒杀商品的购买逻辑
            if (TextUtils.isEmpty(deliverableFlag) || pin.equals(deliverableFlag)) {//可配送
                // Buyable means sale status "1" and a single price above the group price. With
                // 99.00 against 79.00 the buttons stay; with 79.00 against 79.00 the page shows
                // sold out.
                if (one.equals(invStatus) && ebuyPrice > pingouPrice) {
                    isTCodeDisable = false;
                    if (!TextUtils.isEmpty(showGroup) && "1".equals(showGroup)) {
                        ll_group.setVisibility(View.VISIBLE);
                    }
                    //活动状态
                    if (generalGoodsCheck != null && generalGoodsCheck.activityValidate != null) {
                        // The status display runs only when the activity validation code is
                        // non-empty.
                        if (!TextUtils.isEmpty(generalGoodsCheck.activityValidate.code)) {
                            ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
                            GoodsDetailUtils.getInstance().showActivityStatue(this,
                                    ll_group,
                                    ll_buy,
                                    tv_activity_statue,
                                    layout_activity_statue,
                                    countDownTimerView,
                                    generalGoodsCheck.activityValidate.code,
                                    mPromptMsg,
                                    origin);
                        }
                    }
                } else {
                    // isTCodeDisable is handed to the spec dialog in showSelectDialog. The buyable
                    // branch above sets it back to false.
                    showSellOut();
                    isTCodeDisable = true;
                }
            } else {
                showSellOut();
                isTCodeDisable = true;
            }
        }
        // A response with promotions replaces the coupon component and refreshes the coupon row.
        if (generalGoodsCheck != null && generalGoodsCheck.actPromotion != null) {
            mCouponList = generalGoodsCheck.actPromotion.promotions;
            mReceiveCouponComp = new PinReceiveCouponComp(GoodsDetailActivity.this, mReceiveCouponDialog, mCouponList);
            displayCoupon();
        }
    }

    /**
     * 商品属性查询处理 -- 属性商品
     *
     * @param subcodeGoodsCheck
     */
    @Override
    public void addSubcodeGoodsCheck(SubcodeGoodsCheck subcodeGoodsCheck) {
        // Reads the sub-code stock check. With a single preset sub-code, it selects that sub-code,
        // fills the spec text and checks its price and stock. Otherwise it keeps the current
        // choice and checks the product as a whole. It then may request the extra sub-code query,
        // sets the buy buttons and fills a default attribute line.
        hiddenLodingView();

        if (subcodeGoodsCheck == null) {
            return;
        }
        if (subcodeGoodsCheck.actPromotion != null) {
            mCouponList = subcodeGoodsCheck.actPromotion.promotions;
            mReceiveCouponComp = new PinReceiveCouponComp(GoodsDetailActivity.this, mReceiveCouponDialog, mCouponList);
            displayCoupon();
        }
        this.subcodeGoodsCheck = subcodeGoodsCheck;
        boolean canbuy = true;
        // Exactly one sub-code with one or two characteristic values is treated as chosen: its
        // pictures, title and price are used at once.
        if (subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null && subcodeGoodsCheck.subCodeInfos.data.size() == 1) {
            if (subcodeGoodsCheck.subCodeInfos.data.get(0).charactervalList.size() == 1 || subcodeGoodsCheck.subCodeInfos.data.get(0).charactervalList.size() == 2) {
                // 处理大图显示
                updateImageBanner(subcodeGoodsCheck.subCodeInfos.data.get(0).subCode);
                iv_detail_banner.notifiDataHasChanged();

                // 属性显示
                if ((actType == 4 && mFlashCurStatus == 1)) {//秒杀商品，未开始
                    rl_style.setVisibility(View.GONE);
                } else {
                    rl_style.setVisibility(View.VISIBLE);
                }

                List<SubCodeCharactervalListBean> subCodeCharactervalList = subcodeGoodsCheck.subCodeInfos.data.get(0).charactervalList;
                if (subCodeCharactervalList.size() > 0) {
                    selectColor = subCodeCharactervalList.get(0).name;
                }
                if (subCodeCharactervalList.size() > 1) {
                    selectVersion = subCodeCharactervalList.get(1).name;
                }
                // String concatenation turns null into "null", so this test passes even with
                // nothing chosen. combineStyleText then skips the empty parts, because
                // TextUtils.isEmpty treats null as empty.
                String select = selectColor + "  " + selectVersion;
                if (!TextUtils.isEmpty(select.trim())) {
                    select = combineStyleText(selectColor, selectVersion, minAmount, true);
                    tv_style_select.setText(getString(R.string.goodsdetail_yixuan1));
                    tv_attribute.setText(select);
                }

                msubCode = subcodeGoodsCheck.subCodeInfos.data.get(0).subCode;
                isTagZima = true;
                isOneZiMa = true;

                // ------判断是否能购买
                if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {
                    mIndSource = subcodeGoodsCheck.indPriceSeekingSource;
                    if (mIndSource != null && mIndSource.subList != null && mIndSource.subList.size() > 0) {
                        supplierCode = mIndSource.subList.get(0).supplierCode;
                        canbuy = showIndGoodsPrice();
                        setMemberNum(mIndSource.memberNum);
                    } else {
                        displayPriceForNoGoods();
                    }
                } else {
                    if (subcodeGoodsCheck.priceSeekingSources != null && subcodeGoodsCheck.priceSeekingSources.size() > 0) {
                        ownerPlace = subcodeGoodsCheck.priceSeekingSources.get(0).ownerPlace;
                        supplierCode = subcodeGoodsCheck.priceSeekingSources.get(0).vendorCode;
                        //显示划线价,否则隐藏
                        float mebuyPric = GoodsDetailUtils.getInstance().getZimaEbuyPric(subcodeGoodsCheck.priceSeekingSources, msubCode);
                        // The struck-through price is hidden when the sub-code's single price is
                        // not above the group price.
                        if (mebuyPric <= pingouPrice) {
                            tv_oldPrice.setVisibility(View.GONE);
                            tv_ebuy_price.setVisibility(View.GONE);
                            txtOldPriceForFlashsale.setVisibility(View.GONE);
                        } else {
                            tv_oldPrice.setVisibility(View.VISIBLE);
                            tv_ebuy_price.setVisibility(View.VISIBLE);
                            tv_oldPrice.setText(getString(R.string.global_yuan) + String.format("%.2f", mebuyPric));
                            tv_ebuy_price.setText(getString(R.string.global_yuan) + String.format("%.2f", mebuyPric));
                            txtOldPriceForFlashsale.setText(getString(R.string.pinbuy_flashsale_detail_single_buy)
                                    + getString(R.string.global_yuan) + String.format("%.2f", mebuyPric));
                            txtOldPriceForFlashsale.setVisibility(View.VISIBLE);
                        }

                        canbuy = GoodsDetailUtils.getInstance().newisinvStatus(msubCode, subcodeGoodsCheck.priceSeekingSources, isCorSu, pingouPrice, null);
                    } else {
                        displayPriceForNoGoods();
                    }
                }
                itemName = subcodeGoodsCheck.subCodeInfos.data.get(0).itemName;
                displayProdTitle(itemName);
            }
        } else {
            // With several sub-codes, the banner stays on the chosen sub-code's pictures, or on
            // the product's if none is chosen.
            if (!TextUtils.isEmpty(msubCode)) {
                updateImageBanner(msubCode);
            } else {
                updateImageBanner(productCode);
            }
            // 通过接口返回的可选规格，显示规格情况
            if (!isCorSu) {
                // When isCorSu is true, showStyle runs later, after the extra sub-code check
                // returns.
                showStyle();
            }
            if (actType == 4 && mFlashCurStatus == 1) {
                rl_style.setVisibility(View.GONE);
            }
            // ------判断是否能购买
            if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {
                mIndSource = subcodeGoodsCheck.indPriceSeekingSource;
                if (mIndSource != null && mIndSource.subList != null && mIndSource.subList.size() > 0) {
                    supplierCode = mIndSource.subList.get(0).supplierCode;
                    canbuy = showIndGoodsPrice();
                    setMemberNum(mIndSource.memberNum);
                } else {
                    displayPriceForNoGoods();
                }
            } else {
                if (subcodeGoodsCheck.priceSeekingSources != null && subcodeGoodsCheck.priceSeekingSources.size() > 0) {
                    ownerPlace = subcodeGoodsCheck.priceSeekingSources.get(0).ownerPlace;
                    supplierCode = subcodeGoodsCheck.priceSeekingSources.get(0).vendorCode;

                    //显示划线价,否则隐藏
                    String mebuyPric = GoodsDetailUtils.getInstance().getTongEbuyPric(subcodeGoodsCheck.priceSeekingSources, productCode);
                    if (!TextUtils.isEmpty(mebuyPric)) {
                        if (GoodsDetailUtils.getInstance().isShowlinePric(pingouPrice, mebuyPric)) {
                            ebuyPrice = GoodsDetailUtils.getInstance().ShowlinePrice(mebuyPric);
                            tv_oldPrice.setVisibility(View.VISIBLE);
                            tv_ebuy_price.setVisibility(View.VISIBLE);
                            tv_oldPrice.setText(getString(R.string.global_yuan) + String.format("%.2f", ebuyPrice));
                            tv_ebuy_price.setText(getString(R.string.global_yuan) + String.format("%.2f", ebuyPrice));
                            txtOldPriceForFlashsale.setText(getString(R.string.pinbuy_flashsale_detail_single_buy)
                                    + getString(R.string.global_yuan) + String.format("%.2f", ebuyPrice));
                            txtOldPriceForFlashsale.setVisibility(View.VISIBLE);
                        } else {
                            tv_oldPrice.setVisibility(View.GONE);
                            tv_ebuy_price.setVisibility(View.GONE);
                            txtOldPriceForFlashsale.setVisibility(View.GONE);
                        }
                    } else {
                        tv_oldPrice.setVisibility(View.GONE);
                        tv_ebuy_price.setVisibility(View.GONE);
                        txtOldPriceForFlashsale.setVisibility(View.GONE);
                    }
                    canbuy = GoodsDetailUtils.getInstance().newisinvStatus(productCode, subcodeGoodsCheck.priceSeekingSources, isCorSu, pingouPrice, null);
                } else {
                    displayPriceForNoGoods();
                }
            }
            if (detailBasicBean != null) {
                displayProdTitle(detailBasicBean.itemName);
            }
        }

        // 自营、三方、B店商品查询苏宁子码信息
        if (isCorSu || "3".equals(origin) || "4".equals(origin)) {
            if (subcodeGoodsCheck.subCodeInfos == null) {
                return;
            }
            String subcode = GoodsDetailUtils.getInstance().getAllZima(subcodeGoodsCheck.subCodeInfos.data);
            goodsCheckPresenter.requestSNSubcodeGoodsCheck(subcode, shopCode, getLocationService().getCityPDCode(), getLocationService().getDistrictPDCode(), actId, "1");
        }
        //是否可购买
        if (actType == 4 && mFlashCurStatus == 1) {//秒杀
            boolean b = false;
            if (subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null && subcodeGoodsCheck.subCodeInfos.data.size() == 1) {
                b = GoodsDetailUtils.getInstance().isIndGoods(origin) ? (mIndSource != null && GoodsDetailUtils.getInstance().indSubCodeGoodsPriceReverse(msubCode, mIndSource.subList, pingouPrice)) : GoodsDetailUtils.getInstance().subCodeGoodsPriceReverse(msubCode, subcodeGoodsCheck.priceSeekingSources, pingouPrice);
            } else {
                b = GoodsDetailUtils.getInstance().isIndGoods(origin) ? (mIndSource != null && GoodsDetailUtils.getInstance().indSubCodeGoodsPriceReverse(productCode, mIndSource.subList, pingouPrice)) : GoodsDetailUtils.getInstance().subCodeGoodsPriceReverse(productCode, subcodeGoodsCheck.priceSeekingSources, pingouPrice);
            }
            if (b) {
                ll_goto_ebuy_goodsdetail.setVisibility(View.GONE);
            } else {
                ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
            }
        } else if (!canbuy) {
            showSellOut();
        } else {
            if (!TextUtils.isEmpty(showGroup) && showGroup.equals("1")) {
                ll_group.setVisibility(View.VISIBLE);
            }
            //活动状态
            if (subcodeGoodsCheck.activityValidate != null) {
                ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
                GoodsDetailUtils.getInstance().showActivityStatue(
                        this,
                        ll_group,
                        ll_buy,
                        tv_activity_statue,
                        layout_activity_statue,
                        countDownTimerView,
                        subcodeGoodsCheck.activityValidate.code,
                        mPromptMsg,
                        origin);
            }
        }
        // 未选择规格时显示可选属性
        if (subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null && subcodeGoodsCheck.subCodeInfos.data.get(0).characterList != null && subcodeGoodsCheck.subCodeInfos.data.get(0).characterList.size() > 0) {
            if (!TextUtils.isEmpty(tv_attribute.getText())) {
                return;
            }
            if (subcodeGoodsCheck.subCodeInfos.data.get(0).characterList.size() > 1) {
                tv_attribute.setText(subcodeGoodsCheck.subCodeInfos.data.get(0).characterList.get(0).name + "  " + subcodeGoodsCheck.subCodeInfos.data.get(0)
                        .characterList.get(1).name);
            } else {
                tv_attribute.setText(subcodeGoodsCheck.subCodeInfos.data.get(0).characterList.get(0).name);
            }
        }

        if (subcodeGoodsCheck.priceSeekingSources != null && subcodeGoodsCheck.priceSeekingSources.size() > 0) {
            unionProdService(subcodeGoodsCheck.priceSeekingSources.get(0).factorySendFlag);
        }
    }

    /**
     * 苏宁子码商品查询结果处理
     *
     * @param snSubcodeGoodsCheck
     */
    @Override
    public void addSuningSubcodeGoodsCheck(SNSubcodeGoodsCheck snSubcodeGoodsCheck) {
        // Result of the extra sub-code check. It redoes the stock test with that data, for the
        // single preset sub-code or the whole product, then runs showStyle and sets the buy
        // buttons. It reads subcodeGoodsCheck, so the sub-code check must have arrived first.
        this.snSubcodeGoodsCheck = snSubcodeGoodsCheck;
        boolean canbuy = true;
        if (isOneZiMa) {//有zima
            // For goods where isIndSNGoods(origin) is true, a missing mIndSource or sub-list
            // counts as not buyable. Other goods test the price sources together with the new
            // result.
            canbuy = GoodsDetailUtils.getInstance().isIndSNGoods(origin) ? (mIndSource != null && mIndSource.subList != null ? GoodsDetailUtils.getInstance().indNewisinvStatus(msubCode, mIndSource.subList, true, pingouPrice, null) : false) : GoodsDetailUtils.getInstance().newisinvStatus(msubCode, subcodeGoodsCheck.priceSeekingSources, true, pingouPrice, snSubcodeGoodsCheck);
        } else {
            canbuy = GoodsDetailUtils.getInstance().isIndSNGoods(origin) ?
                    (mIndSource != null && mIndSource.subList != null ?
                            GoodsDetailUtils.getInstance().indNewisinvStatus(productCode, mIndSource.subList, true, pingouPrice, null) :
                            false) : GoodsDetailUtils.getInstance().newisinvStatus(productCode, subcodeGoodsCheck.priceSeekingSources, true, pingouPrice, snSubcodeGoodsCheck);
        }
        // May clear a chosen sub-code that the new stock data marks as not buyable.
        showStyle();

        //是否可购买
        if (actType == 4 && mFlashCurStatus == 1) {
            boolean b = false;
            if (isOneZiMa) {
                b = GoodsDetailUtils.getInstance().subCodeGoodsPriceReverse(msubCode, subcodeGoodsCheck.priceSeekingSources, pingouPrice);
            } else {
                b = GoodsDetailUtils.getInstance().subCodeGoodsPriceReverse(productCode, subcodeGoodsCheck.priceSeekingSources, pingouPrice);
            }
            if (b) {
                ll_goto_ebuy_goodsdetail.setVisibility(View.GONE);
            } else {
                ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
            }
        } else if (!canbuy) {
            showSellOut();
        } else {
            if (!TextUtils.isEmpty(showGroup) && showGroup.equals("1")) {
                ll_group.setVisibility(View.VISIBLE);
            }
            //活动状态
            if (subcodeGoodsCheck.activityValidate != null) {
                ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
                GoodsDetailUtils.getInstance().showActivityStatue(
                        this,
                        ll_group,
                        ll_buy,
                        tv_activity_statue,
                        layout_activity_statue,
                        countDownTimerView,
                        subcodeGoodsCheck.activityValidate.code,
                        mPromptMsg,
                        origin);
            }
        }
    }

    /**
     * 处理独立3方商品价格
     */
    private boolean showIndGoodsPrice() {
        // Shows prices from mIndSource and reports whether the product can be bought. A
        // single-price range "59.00-79.00" keeps its upper bound, 79.00. A group price that is
        // itself a range is shown as text and counts as buyable; a single group price becomes
        // pingouPrice and goes through the stock test.
        boolean canbuy;
        String mpric = mIndSource.snPrice;
        if (!TextUtils.isEmpty(mpric) && mpric.contains("-")) {
            String[] mpricHe = mpric.split("-");
            if (mpricHe.length > 1) {
                mpric = mpricHe[1];
            }
        }
        ebuyPrice = Float.parseFloat(mpric);

        String memberPric = mIndSource.price;

        if (memberPric != null && memberPric.contains("-")) {
            tv_newPrice.setText(getString(R.string.global_yuan) + memberPric);
            tv_bootom_price.setText(getString(R.string.global_yuan) + memberPric);
            txtNewPriceForFlashsale.setText(getString(R.string.global_yuan) + memberPric);
            tv_oldPrice.setText(getString(R.string.global_yuan) + String.format("%.2f", ebuyPrice));
            tv_ebuy_price.setText(getString(R.string.global_yuan) + String.format("%.2f", ebuyPrice));
            txtOldPriceForFlashsale.setText(getString(R.string.pinbuy_flashsale_detail_single_buy)
                    + getString(R.string.global_yuan) + String.format("%.2f", ebuyPrice));

            canbuy = true;
        } else {
            pingouPrice = Float.parseFloat(memberPric);
            GoodsDetailUtils.getInstance().displayPriceGeneralSeekSource(this,
                    mpric,
                    memberPric,
                    tv_oldPrice,
                    tv_newPrice,
                    tv_ebuy_price,
                    tv_bootom_price,
                    txtOldPriceForFlashsale,
                    txtNewPriceForFlashsale,
                    actType);
            canbuy = GoodsDetailUtils.getInstance().indNewisinvStatus(productCode, mIndSource.subList, isCorSu, pingouPrice, null);
        }
        return canbuy;
    }

    /**
     * actType 6 uses a different member-count format and hides the bottom group count. The normal
     * and flash-sale labels always get the text.
     */
    private void setMemberNum(String memberNum) {
        String s = null;

        if (actType == 6) {
            s = String.format(getString(R.string.goodsdetail_bottom_buy_num2), memberNum);
        } else {
            s = String.format(getString(R.string.goodsdetail_bottom_buy_num1), memberNum);
        }
        tv_pingou_num.setText(s);
        if (actType == 6) {
            tv_bottom_group_num.setVisibility(View.GONE);
        } else {
            tv_bottom_group_num.setText(s);
            tv_bottom_group_num.setVisibility(View.VISIBLE);
        }
        txtMemberForFlashSale.setText(s);
    }

    /**
     * 显示商品已抢完状态
     */
    private void showSellOut() {
        // Replaces the buy buttons with a grey, centred sold-out bar and hides the group list and
        // countdown. The "go home" button stays as the only action.
        ll_goto_ebuy_goodsdetail.setVisibility(View.GONE);
        ll_buy.setVisibility(View.GONE);
        tv_goto_home.setVisibility(View.VISIBLE);
        layout_activity_statue.setVisibility(View.VISIBLE);
        layout_activity_statue.setBackgroundColor(Color.parseColor("#cacaca"));
        countDownTimerView.setVisibility(View.GONE);
        tv_activity_statue.setVisibility(View.VISIBLE);
        tv_activity_statue.setTextColor(Color.parseColor("#999999"));
        tv_activity_statue.setGravity(Gravity.CENTER);
        tv_activity_statue.setText(getString(R.string.goodsdetail_buy_Soldout));

        ll_group.setVisibility(View.GONE);
    }

    /**
     * Only the first suggestion group is used. An empty response returns without touching the
     * views, while an empty SKU list hides the pager.
     */
    @Override
    public void addRecommend(DetailsRecommendBean detailsRecommendBean) {
        if (detailsRecommendBean == null || detailsRecommendBean.sugGoods == null || detailsRecommendBean.sugGoods.size() <= 0) {
            return;
        }
        List<SkusBean> recGoodslist = detailsRecommendBean.sugGoods.get(0).skus;
        if (recGoodslist == null || recGoodslist.size() <= 0) {
            mPager.setVisibility(View.GONE);
            tv_c_hot.setVisibility(View.GONE);
            mLlDot.setVisibility(View.GONE);
            return;
        }
        //设置推荐商品
        mPager.setVisibility(View.VISIBLE);
        mLlDot.setVisibility(View.VISIBLE);
        tv_c_hot.setVisibility(View.VISIBLE);
        GoodsDetailUtils.getInstance().showRecommend(this, recGoodslist, mPager, mLlDot, productCode);
    }

    /**
     * 所有评价
     */
    public void gotoAllEbuyEVal() {
        // Position -1 with num 0 opens the review page without a selected label.
        GoodsDetailUtils.getInstance().gotoEbuyEval(this, evalJson, productCode, shopCode, subFlag, -1, 0);
    }

    /**
     * The overlays are removed and the timer cancelled before the base teardown, so no tick runs
     * after the views are gone.
     */
    @Override
    protected void onDestroy() {
        if (pollGroupManager != null) {
            pollGroupManager.removePollView();
        }

        if (inviteNewManager != null) {
            inviteNewManager.removeInviteView();
        }
        cancelTimer();
        super.onDestroy();
    }

    /**
     * Receives the spec dialog's choice. It stores the chosen sub-code, values and quantity,
     * updates the attribute text and title, reprices from the chosen sub-code, and points the
     * banner at its pictures. A selection with its own activity id triggers a fresh general check
     * and group list for that id.
     */
    @Override
    public void resultDialogCallBack(String selectColor, String selectVersion, String itemName, String msubCode,
                                     boolean isSuningSubCodeResult, int selectCount, String mSelectedSubCodeActID) {
        this.msubCode = msubCode;
        this.selectColor = selectColor;
        this.selectVersion = selectVersion;
        this.selectCount = selectCount;
        this.mSelectedSubCodeActID = mSelectedSubCodeActID;
        SuningLog.e("CcommodityPresenter_choose", "selectedSubCodeActID = " + mSelectedSubCodeActID);
        SuningLog.e("CcommodityPresenter_choose", "mSelectedSubCodeActID = " + this.mSelectedSubCodeActID);

        // 属性显示
        String select = selectColor + "  " + selectVersion;
        // Products without specs always update the text. Sub-code products update it only when a
        // value was chosen, counting the "null  null" text from string concatenation as chosen.
        if (subFlag == 0 || (subFlag == 1 && !TextUtils.isEmpty(select.trim()))) {
            select = combineStyleText(selectColor, selectVersion, selectCount, (!TextUtils.isEmpty(selectColor) && !TextUtils.isEmpty(this.selectVersion)) || isSuningSubCodeResult);
            tv_attribute.setText(select);
            tv_style_select.setText(getString(R.string.goodsdetail_yixuan1));
        }
        if (!TextUtils.isEmpty(itemName)) {
            this.itemName = itemName;
            displayProdTitle(this.itemName);
        }

        // 获取选择后商品的价格
        if (!TextUtils.isEmpty(selectColor) && !TextUtils.isEmpty(this.selectVersion) || isSuningSubCodeResult) {
            isTagZima = true;

            String mpricStr = pingouPrice + "";
            if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {// 独立三方商品
                ebuyPrice = GoodsDetailUtils.getInstance().getIndZimaEbuyPrice(mIndSource, msubCode);
                // Finds the chosen sub-code in the independent sub-list and uses its price and
                // member count. When none matches, the price text stays at the current
                // pingouPrice.
                for (int i = 0; i < mIndSource.subList.size(); i++) {
                    IndPriceSubListItem subListItem = mIndSource.subList.get(i);
                    if (msubCode != null && msubCode.equals(subListItem.cmmdtyCode)) {
                        mpricStr = subListItem.price;
                        pingouPrice = Float.parseFloat(subListItem.price);
                        setMemberNum(subListItem.memberNum);
                        break;
                    }
                }
            } else {
                ebuyPrice = GoodsDetailUtils.getInstance().getZimaEbuyPric(subcodeGoodsCheck.priceSeekingSources, msubCode);
            }
            GoodsDetailUtils.getInstance().displayPriceGeneralSeekSource(
                    this,
                    ebuyPrice + "",
                    mpricStr,
                    tv_oldPrice,
                    tv_newPrice,
                    tv_ebuy_price,
                    tv_bootom_price,
                    txtOldPriceForFlashsale,
                    txtNewPriceForFlashsale,
                    actType);
        } else {// 独立三方商品，未选择规格时显示价格
            // Goods where isIndGoods(origin) is true with no sub-code chosen fall back to the
            // range prices in mIndSource, as in showIndGoodsPrice.
            if (GoodsDetailUtils.getInstance().isIndGoods(origin) && TextUtils.isEmpty(this.msubCode)) {
                String mpric = mIndSource.snPrice;
                if (!TextUtils.isEmpty(mpric) && mpric.contains("-")) {
                    String[] mpricHe = mpric.split("-");
                    if (mpricHe.length > 1) {
                        mpric = mpricHe[1];
                    }
                }
                ebuyPrice = Float.parseFloat(mpric);

                String memberPric = mIndSource.price;

                if (memberPric != null && memberPric.contains("-")) {
                    tv_newPrice.setText(getString(R.string.global_yuan) + memberPric);
                    tv_bootom_price.setText(getString(R.string.global_yuan) + memberPric);
                    txtNewPriceForFlashsale.setText(getString(R.string.global_yuan) + memberPric);
                    tv_oldPrice.setText(getString(R.string.global_yuan) + String.format("%.2f", ebuyPrice));
                    tv_ebuy_price.setText(getString(R.string.global_yuan) + String.format("%.2f", ebuyPrice));
                    txtOldPriceForFlashsale
                            .setText(getString(R.string.pinbuy_flashsale_detail_single_buy) +
                                    getString(R.string.global_yuan) + String.format("%.2f", ebuyPrice));
                } else {
                    pingouPrice = Float.parseFloat(memberPric);
                    GoodsDetailUtils.getInstance().displayPriceGeneralSeekSource(this,
                            mpric,
                            memberPric,
                            tv_oldPrice,
                            tv_newPrice,
                            tv_ebuy_price,
                            tv_bootom_price,
                            txtOldPriceForFlashsale,
                            txtNewPriceForFlashsale,
                            actType);
                }
            }
        }

        // Points every banner entry at the chosen sub-code's pictures, keeping indexes 1 through
        // imagnum.
        if (!TextUtils.isEmpty(msubCode)) {
            for (int i = 0; i < bannerAdapter.getDatas().size(); i++) {
                bannerAdapter.getDatas().get(i).bannerimageUrl = ImageUrlBuilder.buildImgMoreURI(msubCode, shopCode, i + 1, 800);
            }
            iv_detail_banner.notifiDataHasChanged();
        }

        // The general check here runs for the chosen sub-code under its own activity id.
        // isIndSubCodeRequest keeps that response from replacing mIndSource.
        if (!TextUtils.isEmpty(this.mSelectedSubCodeActID)) {// 选中规格有对应活动时，重新校验商品
            isIndSubCodeRequest = true;
            goodsCheckPresenter.requestGeneralGoodsCheck(msubCode, shopCode, getLocationService().getCityPDCode(),
                    getLocationService().getDistrictPDCode(), this.mSelectedSubCodeActID, "0", null, origin);
            requestStangerGroup(this.mSelectedSubCodeActID);
        }
    }

    /**
     * Loads the group list for the chosen spec's activity id. A new adapter is created only if
     * basic info did not create one.
     */
    private void requestStangerGroup(String mSelectedSubCodeActID) {
        StrangerGroupTask task = new StrangerGroupTask(mSelectedSubCodeActID);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask suningNetTask, SuningNetResult suningNetResult) {
                // The group list is replaced only on a successful, non-empty list result.
                if (suningNetResult != null && suningNetResult.isSuccess()
                        && suningNetResult.getData() instanceof List && !((List) suningNetResult.getData()).isEmpty()) {
                    if (oldAdapter == null) {
                        oldAdapter = new GroupOldAdapter((List) suningNetResult.getData(), GoodsDetailActivity.this);
                        rv_partner.setAdapter(oldAdapter);
                    } else {
                        oldAdapter.setNewData((List) suningNetResult.getData());
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 合并被选择的subCode的显示
     *
     * @param color
     * @param version
     * @return
     */
    private String combineStyleText(String color, String version, int count, boolean hasGroupKey) {
        // Joins colour, version and quantity with two-space gaps, then removes the first gap.
        // Colour "Red", version "L", count 2 and subFlag 0 give "Red  L  " followed by the
        // formatted count. Sub-code products add the count only when hasGroupKey is true, and a
        // count of 0 is never added.
        StringBuffer str = new StringBuffer();
        if (!TextUtils.isEmpty(color)) {
            str.append("  ").append(color);
        }
        if (!TextUtils.isEmpty(version)) {
            str.append("  ").append(version);
        }
        if (count > 0 && (subFlag == 0 || (subFlag == 1 && hasGroupKey))) {
            str.append("  ")
                    .append(String.format(getString(R.string.pin_multi_count_unit),
                            "" + count));
        }

        return str.toString().startsWith("  ") ? str.toString().replaceFirst("  ", "") : str.toString();
    }

    /**
     * 展示属性选择弹框
     *
     * @param isSinglePay
     */
    private void showSelectDialog(boolean isSinglePay) {
        // Builds the spec dialog presenter. It uses the current sub-code data and selection when
        // the sub-code check has returned, and empty values otherwise. The flags set afterwards
        // must be in place before showDialog.
        if (subcodeGoodsCheck != null && subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null) {
            ccommodityPresenter_choose = new CcommodityPresenter_choose(this,
                    nowBuytPresenter,
                    subcodeGoodsCheck,
                    detailBasicBean,
                    snSubcodeGoodsCheck,
                    msubCode,
                    shopCode,
                    selectColor,
                    selectVersion,
                    selectCount,
                    "",
                    this);
        } else {
            ccommodityPresenter_choose = new CcommodityPresenter_choose(this,
                    nowBuytPresenter,
                    null,
                    detailBasicBean,
                    null,
                    null,
                    shopCode,
                    "",
                    "",
                    selectCount,
                    "",
                    this);
        }
        ccommodityPresenter_choose.setAttentionMsg(attentionMsg);
        ccommodityPresenter_choose.setTCodeDisable(isTCodeDisable);
        ccommodityPresenter_choose.setSingBuy(isSinglePay);
        ccommodityPresenter_choose.setOrigin(origin);
        ccommodityPresenter_choose.setIndSource(mIndSource);
        ccommodityPresenter_choose.setmMinAmount(minAmount);
        ccommodityPresenter_choose.setmMaxAmount(maxAmount);
        ccommodityPresenter_choose.showDialog();
    }

    /**
     * 立即购买
     **/
    private void submitBuy() {
        // Places the group-buy order. Sub-code products need a chosen sub-code, else the dialog
        // opens. Logged-out users log in first, and the order is repeated only on a successful
        // login, followed by a status broadcast.
        final String exhibitionIdVen;
        if (GoodsDetailUtils.getInstance().isIndGoods(origin) && !TextUtils.isEmpty(
                mSelectedSubCodeActID)) {//独立三方,取当前选中actID
            // Goods where isIndGoods(origin) is true order under the chosen spec's activity id
            // when one exists. All other cases use the page's activity id.
            exhibitionIdVen = mSelectedSubCodeActID;
        } else {//非独立三方,取默认actId
            exhibitionIdVen = actId;
        }
        if (subFlag == 1) {
            if (!TextUtils.isEmpty(msubCode) && isTagZima) {
                if (isLogin()) {
                    nowBuytPresenter.nowBuyOrder(exhibitionIdVen, getLocationService().getAddress().getCityPDCode(), msubCode, "", selectCount);
                } else {
                    gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int result) {
                            if (result == LoginListener.SUCCESS) {
                                nowBuytPresenter.nowBuyOrder(exhibitionIdVen, getLocationService().getAddress().getCityPDCode(), msubCode, "", selectCount);
                                FlashSaleUtil.sendBroadCaseOfStatus(GoodsDetailActivity.this);
                            }
                        }
                    });
                }
            } else {
                showSelectDialog(false);
            }
        } else {
            if (isLogin()) {
                nowBuytPresenter.nowBuyOrder(exhibitionIdVen, getLocationService().getAddress().getCityPDCode(), productCode, "", selectCount);
            } else {
                gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int result) {
                        if (result == LoginListener.SUCCESS) {
                            nowBuytPresenter.nowBuyOrder(exhibitionIdVen, getLocationService().getAddress().getCityPDCode(), productCode, "", selectCount);
                            FlashSaleUtil.sendBroadCaseOfStatus(GoodsDetailActivity.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * 单独购买
     */
    private void submitSingleBuy() {
        // Single-buy counterpart of submitBuy: same activity-id choice and login handling. When a
        // spec is needed it opens the dialog in single-buy mode.
        final String exhibitionIdVen;
        if (GoodsDetailUtils.getInstance().isIndGoods(origin) && !TextUtils.isEmpty(
                mSelectedSubCodeActID)) {//独立三方,取当前选中actID
            exhibitionIdVen = mSelectedSubCodeActID;
        } else {//非独立三方,取默认actId
            exhibitionIdVen = actId;
        }
        if (subFlag == 1) {
            if (!TextUtils.isEmpty(msubCode) && isTagZima) {
                if (isLogin()) {
                    nowBuytPresenter.singNowBuy(exhibitionIdVen, getLocationService().getAddress().getCityPDCode(), msubCode, selectCount);
                } else {
                    gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int result) {
                            if (result == LoginListener.SUCCESS) {
                                nowBuytPresenter.singNowBuy(exhibitionIdVen, getLocationService().getAddress().getCityPDCode(), msubCode, selectCount);
                                FlashSaleUtil.sendBroadCaseOfStatus(GoodsDetailActivity.this);
                            }
                        }
                    });
                }
            } else {
                showSelectDialog(true);
            }
        } else {
            if (isLogin()) {
                nowBuytPresenter.singNowBuy(exhibitionIdVen, getLocationService().getAddress().getCityPDCode(), productCode, selectCount);
            } else {
                gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int result) {
                        if (result == LoginListener.SUCCESS) {
                            nowBuytPresenter.singNowBuy(exhibitionIdVen, getLocationService().getAddress().getCityPDCode(), productCode, selectCount);
                            FlashSaleUtil.sendBroadCaseOfStatus(GoodsDetailActivity.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears the spec selection and its texts, resets the quantity, and asks for basic info again.
     * isPullResh makes the later stock callback end the pull animation.
     */
    @Override
    public void onRefresh() {
        msubCode = null;
        isTagZima = false;
        isOneZiMa = false;
        selectColor = null;
        selectVersion = null;
        selectCount = minAmount;
        tv_attribute.setText("");
        isPullResh = true;
        tv_style_select.setText(getString(R.string.goodsdetail_xuanze));
        mSelectedSubCodeActID = null;
        goodsDetailsPresenter.requestGoodsBasicInfo(actId);
    }

    /**
     * Same reset as onRefresh, but shows the full loading view. Goods where isIndGoods(origin) is
     * true look up the activity id again first, which needs detailBasicBean from an earlier load;
     * other goods reuse actId.
     */
    public void reloadPageForError6005() {
        msubCode = null;
        isTagZima = false;
        isOneZiMa = false;
        selectColor = null;
        selectVersion = null;
        selectCount = minAmount;
        tv_attribute.setText("");
        isPullResh = false;
        tv_style_select.setText(getString(R.string.goodsdetail_xuanze));
        mSelectedSubCodeActID = null;
        showLoadingView(false);
        // 独立三方商品重新请求actId，成功后走accessInitData()
        if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {
            String productCode1 = detailBasicBean.itemCode;
            requestActIDByProdAndVender(detailBasicBean.vendorCode, productCode1);
        } else {
            goodsDetailsPresenter.requestGoodsBasicInfo(actId);
        }
    }

    /**
     * 隐藏下拉刷新视图/加载视图
     */
    private void hiddenLodingView() {
        // Stops whichever indicator the current load started: the pull animation or the loading
        // view.
        if (isPullResh) {
            mSlvScroll.onRefreshComplete();
        } else {
            hideLoadingView();
        }
    }

    /**
     * Looks up the activity id for a vendor and product. A successful String result replaces
     * actId. If actId is then non-empty the request chain starts; otherwise the page goes to the
     * pin home and closes. A failed lookup during reloadPageForError6005 therefore reuses the old
     * actId.
     */
    private void requestActIDByProdAndVender(String vendorCode, String productCode) {
        SearchActIDTask task = new SearchActIDTask();
        task.setParams(vendorCode, productCode);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask suningNetTask, SuningNetResult suningNetResult) {
                if (suningNetResult != null && suningNetResult.isSuccess()
                        && suningNetResult.getData() instanceof String) {
                    actId = (String) suningNetResult.getData();
                }
                // 接口返回actId则进行下一步操作，否则结束页面
                if (!TextUtils.isEmpty(actId)) {
                    accessInitData();
                } else {
                    hideLoadingView();
                    toPinGo();
                    finish();
                }
            }
        });
        task.execute();
    }

    /**
     * 商品状态
     */
    private void showStyle() {
        // Checks that a chosen sub-code is still buyable and clears the choice if not. With one
        // characteristic the choice is fully reset and the banner returns to the product; with two
        // only the version is cleared and the colour text is kept. It needs subcodeGoodsCheck with
        // at least one sub-code entry.
        boolean b;
        if (subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null && subcodeGoodsCheck.subCodeInfos.data.get(0).charactervalList.size() == 1) {
            if (!TextUtils.isEmpty(msubCode) && isTagZima) {//有效库存
                b = GoodsDetailUtils.getInstance().newisinvStatus(msubCode, subcodeGoodsCheck.priceSeekingSources, isCorSu, pingouPrice, snSubcodeGoodsCheck);
                if (!b) {
                    msubCode = "";
                    selectColor = "";
                    isTagZima = false;
                    tv_style_select.setText(getString(R.string.goodsdetail_xuanze));
                    tv_attribute.setText(subcodeGoodsCheck.subCodeInfos.data.get(0).characterList.get(0).name);
                    itemName = detailBasicBean.itemName;
                    displayProdTitle(itemName);
                    updateImageBanner(productCode);
                }
            }
        } else if (subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null && subcodeGoodsCheck.subCodeInfos.data.get(0).charactervalList.size() == 2) {
            if (!TextUtils.isEmpty(msubCode) && isTagZima) {//有效库存
                b = GoodsDetailUtils.getInstance().newisinvStatus(msubCode, subcodeGoodsCheck.priceSeekingSources, isCorSu, pingouPrice, snSubcodeGoodsCheck);
                if (!b) {
                    tv_attribute.setText(selectColor);
                    msubCode = "";
                    selectVersion = "";
                    isTagZima = false;
                    itemName = detailBasicBean.itemName;
                    displayProdTitle(itemName);
                }
            }
        }
    }

    /**
     * Rewrites every banner URL for the given code, keeping indexes 1 through imagnum at size 800.
     * bannerDatas must have created the adapter.
     */
    private void updateImageBanner(String subCode) {
        for (int i = 0; i < bannerAdapter.getDatas().size(); i++) {
            bannerAdapter.getDatas().get(i).bannerimageUrl =
                    ImageUrlBuilder.buildImgMoreURI(subCode, shopCode, i + 1, 800);
        }

        // 重新显示大图
        iv_detail_banner.notifiDataHasChanged();
    }

    /**
     * Status codes "1001" and "2001" show sold out. "3005" is ignored while a flash sale has not
     * started, so the reminder button stays. Any other code restores the buttons and passes the
     * code to the status display.
     */
    public void updateStatue(String waretype) {
        if (waretype.equals("1001") || waretype.equals("2001")) {
            showSellOut();
        } else {
            if (actType == 4 && mFlashCurStatus == 1 && "3005".equals(waretype)) {
                return;
            }
            if (!TextUtils.isEmpty(showGroup) && showGroup.equals("1")) {
                ll_group.setVisibility(View.VISIBLE);
            }
            ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
            GoodsDetailUtils.getInstance().showActivityStatue(this,
                    ll_group,
                    ll_buy,
                    tv_activity_statue,
                    layout_activity_statue,
                    countDownTimerView,
                    waretype,
                    mPromptMsg,
                    origin);// 其他状态
        }
    }

    /**
     * Builds the share texts and icon from basic info. The share description falls back to the
     * item description. Goods where isIndGoods(origin) is true take the member count and the lower
     * price from mIndSource when it exists. The icon is the first product picture at size 100 when
     * no share picture is set.
     */
    final void gotoShare() {
        String msg = TextUtils.isEmpty(detailBasicBean.shareDesc) ?
                detailBasicBean.itemDesc : detailBasicBean.shareDesc;
        String share = detailBasicBean.itemName;
        String qqTitle;
        String shareC;
        if (!GoodsDetailUtils.getInstance().isIndGoods(origin)) {//普通商品
            shareC = String.format(getString(R.string.share_goodsdetail_context), detailBasicBean.memberNum + "", msg);
            qqTitle = String.format(getString(R.string.share_goodsdetail_title), pingouPrice + "", share);
        } else {// 独立三方商品
            String memberNum = mIndSource != null ? mIndSource.memberNum + "" : detailBasicBean.memberNum + "";
            shareC = String.format(getString(R.string.share_goodsdetail_context), memberNum, msg);
            String price = mIndSource != null ? mIndSource.price : "";
            qqTitle = String.format(getString(R.string.share_goodsdetail_title), achieveMinPrice(String.valueOf(price)), share);
        }
        SuningLog.i("TAGG", "desc:" + detailBasicBean.itemDesc);

        String qqtitleurl = null;
        if (!TextUtils.isEmpty(detailBasicBean.targetUrl)) {
            qqtitleurl = UrlUtil.switchUrlPrefix(detailBasicBean.targetUrl);
            SuningLog.i("TAGG", "targetUrl = " + qqtitleurl);
        }
        String smstext = qqTitle + String.format(getString(R.string.share_goodsdetail_title_sina),
                detailBasicBean.memberNum + "");
        String iconUrl = TextUtils.isEmpty(detailBasicBean.pgsPicUrl) ? ImageUrlBuilder
                .buildImgMoreURI(detailBasicBean.itemCode, detailBasicBean.vendorCode, 1, 100) : UrlUtil.switchUrlPrefix
                (detailBasicBean.pgsPicUrl);
        toShare(this,
                qqTitle,
                shareC,
                smstext,
                null,
                qqtitleurl,
                iconUrl,
                0,
                null,
                null,
                4354);
    }

    // 判断是否需要截取最小价格
    private String achieveMinPrice(String price) {
        // "59.00-79.00" returns "59.00"; a price without a dash is returned unchanged. A missing
        // independent price reaches here as an empty string and stays empty.
        if (price.contains("-")) {
            String[] temps = price.split("-");
            return temps[0];
        }
        return price;
    }

    /**
     * Layers 5 to 7 carry the product, vendor and supplier codes known so far. They can be null
     * before basic info or a stock check arrives.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData data = super.getPageStatisticsData();
        data.setLayer1(getString(R.string.pin_statistic_layer1));
        data.setLayer3(getString(R.string.pin_statistic_layer3));
        String source = getIntent().getStringExtra(KEY_SECONDARY_PAGE_SOURCE);
        data.setLayer4(source + "/" + getString(R.string.pin_statistic_goods_detail));
        data.setLayer5(productCode);
        data.setLayer6(shopCode);
        data.setLayer7(supplierCode);
        return data;
    }

    @Override
    public String getStatisticsTitle() {
        // Each call appends to the stored title itself, so "-" plus the product code and "_" plus
        // the vendor code are added again on every call.
        if (productCode != null && !TextUtils.isEmpty(productCode.trim())) {
            statisticsTitle += "-" + productCode;
        }

        if (!TextUtils.isEmpty(shopCode)) {
            statisticsTitle += "_" + shopCode;
        }
        return statisticsTitle;
    }

    /**
     * 根据厂送标识显示服务说明
     *
     * @param factorySendFlag
     */
    private void unionProdService(String factorySendFlag) {
        // Origins "3" and "4" show the factory-send or logistics service text and hide the store
        // section. Origin "1" switches to the factory text only when the flag is "1". Other
        // origins are left unchanged.
        String one = "1";
        String three = "3";
        String four = "4";
        if (three.equals(origin) || four.equals(origin)) {
            if (one.equals(factorySendFlag)) {
                tv_who.setText(R.string.pinbuy_factory_send_service_info);
            } else {
                tv_who.setText(R.string.pinbuy_logistics_service_info);
            }
            ll_recommend.setVisibility(View.GONE);
        } else if (one.equals(origin)) {
            if (one.equals(factorySendFlag)) {
                tv_who.setText(R.string.pinbuy_factory_send_service_info);
            }
        }
    }

    /**
     * Chooses the image marks in front of the title. Overseas goods go to showHaiwaigouProdMark.
     * isCorSu products and origins "3" and "4" add the self mark after the type mark. Other goods
     * get the type mark alone, or plain text.
     */
    private void displayProdTitle(String itemName) {
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {// 海外购
            showHaiwaigouProdMark(itemName);
        } else if (isCorSu || "3".equals(origin) || "4".equals(origin)) {// 自营，三方，B店商品
            if (actType == 3) {
                int[] images = new int[]{R.drawable.pin_remark_invite_new, R.drawable.pin_remark_sn_self};
                TextViewUtil.setImageRemark(this, tv_goods_title, itemName, images);
            } else if (actType == 6) {
                int[] images = new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_sn_self};
                // This branch passes the field rather than the parameter, so the title shows the
                // stored itemName.
                TextViewUtil.setImageRemark(this, tv_goods_title, this.itemName, images);
            } else {
                int[] images = new int[]{R.drawable.pin_remark_sn_self};
                TextViewUtil.setImageRemark(this, tv_goods_title, itemName, images);
            }
        } else {// 普通商品
            if (actType == 3) {
                int[] images = new int[]{R.drawable.pin_remark_invite_new};
                TextViewUtil.setImageRemark(this, tv_goods_title, itemName, images);
            } else if (actType == 6) {
                int[] images = new int[]{R.drawable.pin_remark_wish_group};
                TextViewUtil.setImageRemark(this, tv_goods_title, itemName, images);
            } else {
                tv_goods_title.setText(itemName);
            }
        }
    }

    /**
     * 显示海外购的商品角标
     *
     * @param itemName
     */
    private void showHaiwaigouProdMark(String itemName) {
        // Puts a prefix string for ownerPlace starting with "H", or with "B" or "L", in front of
        // the name; any other value adds a single space. It then adds the type 3 mark and one
        // overseas mark, depending on the origin helper that matches.
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin) && !TextUtils.isEmpty(itemName)) {
            if (ownerPlace != null && ownerPlace.startsWith("H")) {// 直邮商品
                itemName = getString(R.string.pinbuy_hiwaigou_direct_send) + itemName;
            } else if (ownerPlace != null && (ownerPlace.startsWith("B") || ownerPlace.startsWith("L"))) {
                itemName = getString(R.string.pinbuy_hiwaigou_bonded_zone) + itemName;
            } else {
                itemName = " " + itemName;
            }
            List<Integer> doubleTagResArrayList = new ArrayList<Integer>();
            if (3 == actType) {
                doubleTagResArrayList.add(R.drawable.pin_remark_invite_new);
            }
            if (GoodsDetailUtils.getInstance().isHWGProdForSelf(origin)) {// 自营海外购
                doubleTagResArrayList.add(R.drawable.pin_remark_sn_haiwaigou);
            } else if (GoodsDetailUtils.getInstance().isHWGProdForC(origin)) {// 海外购
                doubleTagResArrayList.add(R.drawable.pin_remark_haiwaigou);
            }
            int[] images = new int[doubleTagResArrayList.size()];
            for (int i = 0; i < doubleTagResArrayList.size(); i++) {
                images[i] = doubleTagResArrayList.get(i);
            }
            TextViewUtil.setImageRemark(GoodsDetailActivity.this, tv_goods_title, itemName, images);
        }
    }

    /**
     * 秒杀倒计时
     */
    final void startCountDownTime(long overTime, final int type) {
        // Counts down in one-second ticks and updates the hour, minute and second texts. When a
        // not-started countdown ends, it starts the going countdown for the full span mEndTime -
        // mStartTime. When a going countdown ends, it switches to over.
        cancelTimer();
        mCountDownTimerSession = new CountDownTimer(overTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownData(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setCountDownData(0);

                if (type == FLASH_STATUS_GOING) {
                    dealFlashPinBottomButton(FLASH_STATUS_OVER);
                } else {
                    if (mStartTime != 0 && mEndTime != 0) {
                        startCountDownTime(mEndTime - mStartTime, FLASH_STATUS_GOING);

                        txtPrefix.setText(R.string.pinbuy_flashsale_detail_to_end);

                        txtActStartTime.setVisibility(View.GONE);
                        txtSoldNumber.setVisibility(View.VISIBLE);
                        rl_style.setVisibility(View.VISIBLE);
                    }
                    dealFlashPinBottomButton(FLASH_STATUS_GOING);
                }
            }
        }.start();
    }

    /**
     * Cancels and drops the current timer so a finished or destroyed page gets no further ticks.
     */
    final void cancelTimer() {
        if (mCountDownTimerSession != null) {
            mCountDownTimerSession.cancel();
            mCountDownTimerSession = null;
        }
    }

    /**
     * DateUtil returns seconds, minutes and hours at indexes 0, 1 and 2. A null or empty list
     * shows zeros in all three.
     */
    final void setCountDownData(long millisUntilFinished) {
        List<String> dataList = DateUtil.getDateListOnlyToHour(millisUntilFinished);

        if (dataList != null && !dataList.isEmpty()) {
            txtSecond.setText(dataList.get(0));
            txtMinute.setText(dataList.get(1));
            txtHour.setText(dataList.get(2));
        } else {
            txtSecond.setText(getString(R.string.group_time_00));
            txtMinute.setText(getString(R.string.group_time_00));
            txtHour.setText(getString(R.string.group_time_00));
        }
    }

    /**
     * Records the state in mFlashCurStatus and swaps the bottom price and count for the flash-sale
     * button. Not started shows book or booked depending on isNoticed; going shows the buy text;
     * over disables the button and zeroes the clock.
     */
    final void dealFlashPinBottomButton(int status) {
        mFlashCurStatus = status;
        tv_bootom_price.setVisibility(View.GONE);
        tv_bottom_group_num.setVisibility(View.GONE);
        layoutGroupNotice.setVisibility(View.VISIBLE);
        if (status == FLASH_STATUS_NOT_START) {
            txtGroupNotice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_flashsale_notice_operate, 0, 0, 0);
            if (isNoticed) {
                layoutGroupNotice.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
                txtGroupNotice.setText(R.string.pinbuy_flashsale_group_notice_booked);
            } else {
                layoutGroupNotice.setBackgroundColor(getResources().getColor(R.color.transparent));
                txtGroupNotice.setText(R.string.pinbuy_flashsale_group_notice);
            }
        } else if (status == FLASH_STATUS_GOING) {
            layoutGroupNotice.setBackgroundColor(getResources().getColor(R.color.transparent));
            txtGroupNotice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txtGroupNotice.setText(R.string.pinbuy_flashsale_group_imme);
        } else if (status == FLASH_STATUS_OVER) {
            txtPrefix.setText(R.string.pinbuy_flashsale_detail_to_end);
            setCountDownData(0);
            layoutGroupNotice.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
            txtGroupNotice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txtGroupNotice.setText(R.string.goodsdetail_buy_end);
        }
    }

    /**
     * Booking needs a login. After a successful login the status is read first, and a reminder is
     * requested only if none exists yet.
     */
    private void prepareNoticeStatus() {
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == LoginListener.SUCCESS) {
                        requestNoticeStatus(true);
                        FlashSaleUtil.sendBroadCaseOfStatus(GoodsDetailActivity.this);
                    }
                }
            });
        } else {
            requestNoticeStatus(true);
        }
    }

    /**
     * Reads the reminder flag for this activity. For a click with no reminder yet, it books one.
     * Otherwise it only redraws the not-started button. A missing entry in the result map changes
     * nothing.
     */
    final void requestNoticeStatus(final boolean isForClick) {
        List<String> actIds = new ArrayList<>();
        actIds.add(actId);

        showLoadingView();

        FlashSaleNoticeStatusTask task = new FlashSaleNoticeStatusTask();
        task.setParamsWithIDs(actIds);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask suningNetTask, SuningNetResult suningNetResult) {
                hideLoadingView();
                if (suningNetResult != null && suningNetResult.isSuccess()
                        && suningNetResult.getData() instanceof Map) {
                    FlashSaleNoticeStatusModel model = (FlashSaleNoticeStatusModel) ((Map) suningNetResult.getData()).get(actId);
                    if (model == null) {
                        return;
                    }
                    isNoticed = model.subscribeFlag;

                    if (isForClick && !isNoticed) {
                        flashSaleGroupNotice();
                    } else {
                        dealFlashPinBottomButton(FLASH_STATUS_NOT_START);
                    }
                }
            }
        });
        task.execute();

    }

    /**
     * 秒杀商品预约
     */
    final void flashSaleGroupNotice() {
        // Packs the product, activity, times and single-buy price into the reminder request.
        FlashSaleProductModel model = new FlashSaleProductModel();
        model.productCode = productCode;
        model.actId = actId;
        model.venderCode = shopCode;
        model.itemName = itemName;
        model.activityStartTime = mStartTime;
        model.activityEndTime = mEndTime;
        model.price = Float.toString(ebuyPrice);
        model.origin = origin;

        requestGroupNotice(model);
    }

    /**
     * On success, flips isNoticed, redraws the button, stores a local reminder and broadcasts the
     * status. The result intent carries actId in every case and "isNoticed" only on success.
     */
    private void requestGroupNotice(final FlashSaleProductModel model) {
        String userId = getUserService() != null ? getUserService().getCustNum() : "";

        FlashSaleOperateNoticeTask task = new FlashSaleOperateNoticeTask();
        task.setParams(model, userId);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask suningNetTask, SuningNetResult suningNetResult) {
                Intent intent = new Intent();
                intent.putExtra("actId", actId);
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    isNoticed = !isNoticed;
                    dealFlashPinBottomButton(FLASH_STATUS_NOT_START);
                    displayToast(R.string.pinbuy_flashsale_notice_task_success);
                    intent.putExtra("isNoticed", true);
                    FlashSaleUtil.addNotice(GoodsDetailActivity.this, actId, itemName, mStartTime);
                    FlashSaleUtil.sendBroadCaseOfStatus(GoodsDetailActivity.this);
                } else {
                    displayToast(R.string.pinbuy_flashsale_notice_task_failed);
                }
                setResult(RESULT_OK, intent);
            }
        });
        task.execute();
    }

    /**
     * 秒杀价格区宽度判断，如果超长，则缩小秒杀价字号
     */
    final void flashSalePriceTooLong() {
        // Adds up the widths of the price, least-count, countdown and member views plus 50 px. If
        // that is more than the row width, the flash price drops to 24sp, and the text is set
        // again so the new size takes effect.
        int contentMaxWidth = layoutPriceFlashSale.getWidth();

        int leftWidth = findViewById(R.id.tv_newPrice_for_flashsale).getWidth();
        leftWidth += findViewById(R.id.txt_least_count_for_flashsale).getWidth();
        leftWidth += layoutDownTime.getWidth();
        leftWidth += findViewById(R.id.tv_pingou_member_for_flashsale).getWidth();
        leftWidth += 50;

        if (leftWidth > contentMaxWidth) {
            String text = txtNewPriceForFlashsale.getText().toString();
            txtNewPriceForFlashsale.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txtNewPriceForFlashsale.setText(text);
        }
    }

    /**
     * 显示优惠券
     */
    private void displayCoupon() {
        // Shows the first two promotion descriptions and hides the second slot when there is only
        // one. An empty or null list hides the row. The width check runs 100 ms later, after
        // layout.
        if (mCouponList != null && !mCouponList.isEmpty()) {
            PinPromotion promotion = mCouponList.get(0);
            mCoupon1Tv.setText(promotion.activityDesc);

            if (mCouponList.size() > 1) {
                PinPromotion promotion_1 = mCouponList.get(1);
                mCoupon2Tv.setText(promotion_1.activityDesc);
            } else {
                mCoupon2Tv.setVisibility(View.GONE);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    couponNameTooLong();
                }
            }, 100);

            mPingouCouponlayout.setVisibility(View.VISIBLE);
        } else {
            mPingouCouponlayout.setVisibility(View.GONE);
        }
    }

    /**
     * 优惠券区域宽度判断，如果超长，则隐藏第二个优惠项
     */
    final void couponNameTooLong() {
        // Adds up both coupon texts, the intro text and the button plus 80 px. If that is more
        // than the row width, the second coupon is hidden.
        int contentMaxWidth = mPingouCouponlayout.getWidth();

        int leftWidth = mCoupon1Tv.getWidth();
        leftWidth += mCoupon2Tv.getWidth();
        leftWidth += findViewById(R.id.txt_goods_detail_coupon_intro).getWidth();
        leftWidth += findViewById(R.id.btn_get_coupon).getWidth();
        leftWidth += 80;

        if (leftWidth > contentMaxWidth) {
            mCoupon2Tv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 for an empty or unparsable time, so the countDownTimerView span becomes the
     * distance from now to the epoch.
     */
    private long time2Long(String time) {
        long millisTime = 0L;
        if (!TextUtils.isEmpty(time)) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                millisTime = df.parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return millisTime;
    }

    /**
     * Shows the no-goods text in both price views and hides the struck-through prices. The member
     * label is set with "2".
     */
    private void displayPriceForNoGoods() {
        tv_newPrice.setText(R.string.pin_goodsdetail_no_goods);
        tv_oldPrice.setVisibility(View.GONE);

        txtNewPriceForFlashsale.setText(R.string.pin_goodsdetail_no_goods);
        txtOldPriceForFlashsale.setVisibility(View.GONE);

        setMemberNum("2");
    }
}
