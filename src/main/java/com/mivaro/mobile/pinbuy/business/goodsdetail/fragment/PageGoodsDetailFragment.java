/*
 * Drives the detail screen of a group-buy item. It first gets an activity id, either from the
 * intent or from a lookup by vendor and product code, and then requests basic info. The basic-info
 * callback sets the state that every later request, dialog and purchase reads: origin, subFlag,
 * actType, shop and supplier codes, prices, and the minimum and maximum amounts. From there it
 * sends the detail, stock/price check and recommendation requests. With subFlag 0 the general
 * check runs, and with subFlag 1 the subcode check runs, which may chain a second subcode stock
 * check; each check ends by choosing a sold-out or buyable bottom bar. Spec dialogs report choices
 * back through resultDialogCallBack and clusterDialogCallBack, purchases go through
 * NowBuytPresenter, and title, price, coupon, group and follow changes are also posted through
 * EventUtils.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.base.GoodsDetailScrollView;
import com.mivaro.mobile.pinbuy.business.common.manager.InviteNewManager;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity.PinReceiveCouponComp;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity.PinReceiveCouponDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotion;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.BannerAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.EvaluationAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.EveLuateTagAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.FlowServiceAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.GoodsRecommendAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.BannerBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleDataBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleInfos;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.CmmdtyInsureBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsBasicInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterPriceBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterStockBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsCheckPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsDetailsPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.NowBuytPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.TokenPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.IGoodsDetailCallback;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr.CcommodityPresenter_choose;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ClusterPresenter_choose;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr.FlowTagLayout;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CustomZTView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.GoodsDetailWebView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinAutoAnimToTopSwitcher;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.RecommendViewPager;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.TipsOrdersView;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.home.server.HoritonalFixedSetMealServer;
import com.mivaro.mobile.pinbuy.business.home.view.MyHorizontalScrollView;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyCountDownTimerView;
import java.util.ArrayList;
import java.util.List;
import android.support.v7.widget.GridLayoutManager;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BubbleBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.PinFourRecommendBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.EventUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.PinPageRecommendTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import com.google.gson.Gson;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.ViewPagerAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.VideoBean;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.Color;
import android.os.Build;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.LabelListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.DiscountPackageDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinPlayRuleDialog;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.department.JoinGroupFailedDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.GeneralGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.utils.ObjectAnimatorUtils;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSubListItem;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.PriceCompareHelpBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubCodeCharactervalListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SNSubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SubcodeGoodsCheckTask;
import android.view.Gravity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.StrangerGroupListBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubCodeDataBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.WaitGroupListTask;
import android.content.Intent;
import com.mivaro.mobile.pinbuy.business.common.activity.ShareActivity;
import com.mivaro.mobile.pinbuy.business.common.task.AppletQrCodeTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SearchActIDTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import android.view.animation.Animation;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.LogisticsBean;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import android.content.ClipboardManager;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.CheckGoodsCollectBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.department.WaitGroupListDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.GuanZhuNeedEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.OpenCouponViewEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.OpenShareViewEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.PinSubmitBuyEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.AddGoodsCollectTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.CheckGoodsCollectTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.DelGoodsCollectTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.GuideWithin1HourDialog;

/**
 * Goods detail page fragment: holds the page state, reacts to city changes
 * through its detail callback, and attaches the activity, builds the view and
 * sets up the page statistics data.
 */
public class PageGoodsDetailFragment extends SuningBaseFragment implements
        View.OnClickListener,
        CommodityPullScrollView.OnRefreshListener, IGoodsCheckView, IGoodsDetailView, INowBuyView, ITokenView,
        ShopDeialPresenterCallBack,
        Banner.OnBannerItemClickListener, CustomZTView.GotoBigImgListener,
        SlideDetailsLayout.OnSlideDetailsListener, SlideDetailsLayout.onSlideUpOrDownListener {





    /**
     * Delivery flag from the last general check's logistics data. Any non-empty value other than Y
     * makes addGeneralGoodsCheck show sold-out. It is only overwritten when a response carries
     * logistics, so a later check without logistics still sees the old value.
     */
    private String deliverableFlag;
    /**
     * Owner place code of the first price source. showHaiwaigouProdMark picks the overseas title
     * prefix from its first letter: H, or B and L.
     */
    private String ownerPlace;

    /**
     * Intent extra key whose value matches the literal product-code key that initData reads when
     * no actId was passed.
     */
    public static final String PARAM_PIN_PRODUCT_CODE = "pin_product_code";

    public static final String PARAM_PIN_VENDOR_CODE = "pin_vendor_code";



    /**
     * Intent extra that onActivityCreated reads and puts before the slash in the layer-4
     * statistics value.
     */
    public static final String KEY_SECONDARY_PAGE_SOURCE = "key_goodsdetail_sencondary_page_source";




    /**
     * Main image list handed to custom_ztsp. bannerDatas clears it and fills exactly imagnum
     * entries, addGoodDetail may insert a video cover at index 0, and bannerFirstPic swaps one
     * picture for the chosen spec image.
     */
    private List<BannerBean> mDatas = new ArrayList<>();
    private PagerAdapter viewAdapter;
    private Banner iv_detail_banner;
    private Banner iv_url_detail_banner;
    /**
     * Number of main image slots built by bannerDatas. It is also passed to the big-picture viewer
     * so that viewer shows the same count.
     */
    private int imagnum = 5;

    /**
     * Set only by showStrangeGroup and read by setLLGroupVisibility. After a check, the group area
     * therefore only reappears if a non-empty list was shown before.
     */
    private boolean hasStrangeGroupData;//醒目团
    private TextView txtGroupSeeMore;//醒目团查看全部 & 我要发起
    private View vGroupSeeMore;//醒目团&随便拼查看全部分割线
    private TextView mCouponSizeTv;

    private TextView mRevertPricePromotionTv;

    TipsOrdersView mTipOrdersTitle;

    TipsOrdersView mTipsOrdersView;


    TextView tv_goods_title;
    TextView tv_goods_des;

    /**
     * True once a concrete subcode is selected, either automatically or from the dialog. For
     * subFlag 1, submitBuy and submitSingleBuy only order directly when this is set and msubCode
     * is non-empty; otherwise they open the spec dialog.
     */
    private boolean isTagZima = false;
    /**
     * Set when the subcode check returned exactly one subcode and it was auto-selected. onRefresh
     * and reloadPageForError6005 reset it.
     */
    private boolean isOneZiMa = false;

    /**
     * Chooses how hiddenLodingView ends a load. When true, the pull-to-refresh header is
     * completed; when false, the activity loading view is hidden.
     */
    private boolean isPullResh = false;

    /**
     * Lets onResume skip the city-change re-check on the very first resume and use the
     * first-resume video rules instead.
     */
    private boolean isFirstonResume = true;
    private FlowServiceAdapter mFlowServiceAdapter;

    /**
     * Main-thread handler for the delayed coupon width check. onDestroy clears and nulls it, so
     * displayCoupon checks it for null before posting.
     */
    private Handler timerHandler = new Handler();


    /**
     * Base for the start countdown, the revert-price time list, the one-hour guide check in llbuy,
     * and the arrival-day difference in displayServiceTime.
     */
    private long serverCurrentTime;//服务器时间
    /**
     * Values 3, 6 and 7 switch play texts, title icons, member texts and price colors throughout
     * the page; 1 enables the one-hour guide dialog.
     */
    private int actType;//拼卖拼购类型

    /**
     * Sale group id from basic info. toService passes it for self-run and outlets goods, and it
     * decides whether the service button shows for self-run goods.
     */
    private String saleCatGroupid;
    /**
     * Reference price compared with pingouPrice. addGeneralGoodsCheck shows sold-out whenever this
     * is not greater than the group price, so if it stays 0 the page shows sold-out.
     */
    private float ebuyPrice;
    /**
     * Group price shown as the main price. It is first set from basic info and then replaced by
     * each check callback and each spec choice.
     */
    private float pingouPrice;

    /**
     * Set just before resultDialogCallBack sends a per-subcode general check, so
     * addGeneralGoodsCheck keeps the product-level mIndSource instead of replacing it with the
     * subcode's source.
     */
    private boolean isIndSubCodeRequest = false;
    /**
     * Passed to ClusterPresenter_choose. showClusterDialog recomputes it from time on every open.
     */
    private boolean isStartNow = true;
    /**
     * First activity picture, passed to both spec dialogs. It stays empty until bannerDatas sees a
     * non-empty actPic.
     */
    private String clusterUrl = "";
    /**
     * Passed to dragScrollDetailsLayout.isRefresh before onRefresh sets it to true, so the very
     * first refresh passes false.
     */
    private boolean isRefresh = false;
    private String brandId;
    /**
     * Activity pictures from basic info. bannerDatas trims them to five, and when fewer exist the
     * remaining banner slots get built image URLs.
     */
    private List<String> actPic;
    /**
     * Limits the one-hour guide dialog to one showing per load. llbuy clears it when the dialog
     * appears and onRefresh sets it again.
     */
    private boolean iShowGuideDialog = true;
    /**
     * Bundle entries from basic info, shown in the discount dialog when the total link is tapped.
     */
    private List<BundleInfos> bundleInfosList = new ArrayList<>();
    /**
     * True when the vendor code is empty or all zeros and the origin is not the outlets type. It
     * selects self-run title icons and service fields, and triggers the chained subcode stock
     * check.
     */
    private boolean isCorSu;
    private String categoryCode;
    private String attentionMsg;
    private String showGroup;
    private boolean isShopGoodsShow = true;
    private boolean isFavoriteGoodsShow = true;
    private boolean isRankingGoodsShow = true;
    /**
     * Last text built by splitRevertTime. When the time list has zero days, hours and minutes,
     * this earlier value is returned unchanged.
     */
    private String revertTime;
    /**
     * Set when a general check shows sold-out. Both spec dialogs receive it through
     * setTCodeDisable.
     */
    private boolean isTCodeDisable;
    /**
     * Activity end time string from basic info. It is compared with a fixed literal to enable the
     * revert price and to filter coupons for origin 7.
     */
    private String couponEndTime;
    private boolean isActivityMode = false;//是否是预热活动商品
    private boolean isPreHotMode= false;//是否是预热商品
    /**
     * Freight label text. Once an insurance label code matches, it stays set, and each later check
     * adds a label of type 6 with this text.
     */
    private String frightLabelName="";

    /**
     * Price background pictures from the detail response. They are replaced only by non-empty
     * lists, so an empty response keeps the earlier pictures. setPriceLayout uses the promotion
     * list in activity or pre-hot mode and the normal list otherwise.
     */
    private List<GoodsDetailBean.GoodsPriceInfoBean> normalBgPic=new ArrayList<>();
    private List<GoodsDetailBean.GoodsPriceInfoBean> promotionBgPic=new ArrayList<>();
    /**
     * Enabled in addGoodsBasicInfo for origin 6 whose end time differs from the fixed literal, and
     * never switched off again here. While set, checks show the revert-time text instead of the
     * original price unless the goods are pre-hot.
     */
    private boolean isShowRevertPrice=false;
    /**
     * Remaining time to the activity end as [seconds, minutes, hours, days] strings from
     * getTimeList, read by splitRevertTime.
     */
    private List<String> revertTimeList = new ArrayList<>();

    /**
     * Activity id used by every request. It comes from the intent or the lookup task, and
     * clusterDialogCallBack replaces it before reloading.
     */
    private String actId;
    private BannerAdapter bannerAdapter;
    /**
     * Bundle response object; setDiscountPackage reads its data list.
     */
    private BundleDataBean bundleInfos;
    private CcommodityPresenter_choose ccommodityPresenter_choose;
    private String cityId;
    private CircleImageView civ_guanzhu;
    /**
     * Cluster data from the last general check. A non-empty clusterList sends the style row and
     * new-group purchases to the cluster dialog instead of the subcode dialog.
     */
    private ClusterStockBean clusterHasStockAmount;
    private String clusterId;
    private List<ClusterListBean> clusterList;
    private ClusterPresenter_choose clusterPresenter_choose;
    private List<ClusterPriceBean> clusterPrice;
    /**
     * Currently chosen cluster color and version, taken from the entry matching productCode or
     * from the cluster dialog, and passed back when the dialog is rebuilt.
     */
    private String clusterSelectColor;
    private int clusterSelectCount;
    private String clusterSelectVersion;
    private String cmmdtyHierrarchy;
    private CmmdtyInsureBean cmmdtyInsure;
    private PinBuyCountDownTimerView countDownTimerView;
    private CustomZTView custom_ztsp;
    private HeaderImageView cv_head;
    private DataDetailBasicBean detailBasicBean;
    private SlideDetailsLayout dragScrollDetailsLayout;
    private String evalJson;
    private EvaluationAdapter evaluationAdapter;
    private EveLuateTagAdapter eveLuateTagAdapter;
    private View favoriteGoodsView;
    private GoodsRecommendAdapter favoriteRecommendAdapter;
    private RecyclerView favoriteRl;
    /**
     * Stored only on the ind and virtual goods path of addGeneralGoodsCheck.
     */
    private GeneralGoodsCheck generalGoodsCheck;
    private BannerAdapter goodsBannerAdapter;
    private GoodsCheckPresenter goodsCheckPresenter;
    private GoodsDetailsPresenter goodsDetailsPresenter;
    private GoodsRecommendAdapter goodsRecommendAdapter;
    private String goodsSize;
    private HoritonalFixedSetMealServer horitonalFixedSetMealServer;
    private GoodsRecommendAdapter hotSaleRecommendAdapter;
    private RecyclerView hotSaleRl;
    private View hotSaleView;
    private LayoutInflater inflater;
    private String invStatus;
    private InviteNewManager inviteNewManager;
    /**
     * True when the activity validation code is 3005. In that case the group price is not taken
     * from the check, the subcode's own activity id goes to mSelectedSubCodeActID, and sharing
     * uses pingouPrice.
     */
    private boolean isPreHotSaleGoods;
    private String itemName;
    /**
     * Text copied by the title long-press popup. For overseas goods it includes the prefix added
     * by showHaiwaigouProdMark, unlike itemName.
     */
    private String itemNameCopy;
    private ImageView iv_back_top;
    private TextView iv_look_shop;
    private TextView iv_play;
    private LinearLayout layout_activity_statue;
    private LinearLayout ll_buy;
    private LinearLayout ll_four_guanzhu;
    private LinearLayout ll_goto_ebuy_goodsdetail;
    private LinearLayout ll_goto_shop;
    private LinearLayout ll_group;
    private LinearLayout ll_noComent;
    private LinearLayout ll_recommend;
    /**
     * Host screen. Every attach path casts to GoodsDetailActivity, so any other host fails with a
     * ClassCastException.
     */
    private GoodsDetailActivity mActivity;
    private TextView mAddressLineView;
    private PinAutoAnimToTopSwitcher mAutoAnimSwitcher;
    private TextView mChouJiangExplainTv;
    private TextView mCoupon1Tv;
    private LinearLayout mCoupon2Container;
    private TextView mCoupon2Tv;
    private List<PinPromotion> mCouponList;
    private TextView mCouponValue2Tv;
    private TextView mCouponValueTv;
    private View mDiscountLineView;
    private RelativeLayout mDiscountPackageLayout;
    private TextView mDiscountTotalNumTv;
    private TextView mFavoriteTv;
    private FlowTagLayout mFlowServiceLayout1;
    private RelativeLayout mGoodsBannerLayout;
    private TextView mGoodsServiceTv;
    private ImageView mGoodsShareIv;
    private TextView mGoodsToShopTv;
    private AlphaAnimation mHideAnimation;
    private View mHotAndFavoriteLine;
    private TextView mHotSaleTv;
    /**
     * Ind/virtual price source holding per-subcode prices, stock, member numbers and activity id.
     * Subcode checks replace it, while general checks replace it only when isIndSubCodeRequest is
     * false.
     */
    private IndPriceSeekingSource mIndSource;
    private LinearLayout mLabelLayout;
    private TextView mLabelTv1;
    private TextView mLabelTv2;
    private TextView mLabelTv3;
    private FrameLayout mPicOrBannerLayout;
    private LinearLayout mPingouCouponlayout;
    private LinearLayout mPlayRuleLayout;
    private TextView mPlayStyleTv;
    private FrameLayout mPriceLayout;
    private RelativeLayout mPriceNormalLayout;
    private RelativeLayout mPriceSpecialLayout;
    private String mPromptMsg;
    /**
     * Coupon component rebuilt by every displayCoupon call. The coupon row tap and the coupon
     * event both display it.
     */
    private PinReceiveCouponComp mReceiveCouponComp;
    private PinReceiveCouponDialog mReceiveCouponDialog;
    private RelativeLayout mRecommendLayout;
    private RecommendViewPager mRecommendPager;
    /**
     * Activity id belonging to the chosen subcode. When it is non-empty, ind and virtual goods buy
     * with it instead of actId, and resultDialogCallBack re-checks price and groups with it.
     */
    private String mSelectedSubCodeActID;
    private View mShopAndHotLine;
    private GoodsBasicInfoBean.ShopDataInfo mShopDataInfo;
    private TextView mShopGoodsTv;
    private AlphaAnimation mShowAnimation;
    private GoodsDetailScrollView mSlvScroll;
    private View mSpecialLine;
    private ImageView mTitleBarBackIv;
    private ImageView mTitleBarBackIv1;
    private LinearLayout mTitleBarLayout;
    private LinearLayout mTitleBarLayout1;
    private ImageView mTitleBarShareIv;
    private ImageView mTitleBarShareIv1;
    private TextView mTitleTv;
    private ImageView mUrlJumpIv;
    private View mVoucherDividerLine;
    /**
     * Cached applet QR code URL. Once it is fetched, gotoShare opens the share page without
     * another request.
     */
    private String mWXCircleAppletQrCodeUrl;
    private RelativeLayout mWishGroupExplainLayout;
    /**
     * District code recorded by accessInitData. onResume compares it with the current one to
     * detect a city change.
     */
    private String mXsection;
    /**
     * Purchase amount limits from basic info, passed to the spec dialogs. minAmount is also the
     * reset value of selectCount.
     */
    private int maxAmount;
    private GoodsDetailBean mgoodsDetailBean;
    private int minAmount;
    /**
     * Chosen subcode. Null or empty means no concrete spec, and purchases then open the spec
     * dialog; showStyle clears it when the subcode is no longer sellable.
     */
    private String msubCode;
    private MyHorizontalScrollView myHorizontalScrollView;
    private NowBuytPresenter nowBuytPresenter;
    private String origin;
    private String productCode;
    private String productUrl;
    private String provinceCode;
    private String regionCode;
    private LinearLayout rl_address;
    private RelativeLayout rl_eval;
    private RelativeLayout rl_style;
    private View rootView;
    private RecyclerView rv_evaluation;
    private String selectColor;
    private int selectCount;
    private String selectVersion;
    private String shareWxSwitch;
    private String shopCode;
    private RecyclerView shopGoodsRl;
    private View shopGoodsView;
    private String shopId;
    private SNSubcodeGoodsCheck snSubcodeGoodsCheck;
    /**
     * Activity start in milliseconds, parsed from the basic-info start time.
     */
    private long startTime;
    private String statisticsTitle;
    private DataGroupBasicBean strangeData;
    /**
     * 0 routes to the general check and buys with productCode; 1 routes to the subcode check and
     * buys with msubCode. Any other value sends no stock check.
     */
    private int subFlag;
    private SubcodeGoodsCheck subcodeGoodsCheck;
    /**
     * Supplier code from basic info. Outlets goods use it for image URLs, the detail request and
     * reviews.
     */
    private String suppliderCode;
    /**
     * Supplier code from the latest check result. It is passed to the service page and to page
     * statistics.
     */
    private String supplierCode;
    /**
     * Milliseconds from server time to the activity start. A positive value means not started: the
     * style row then shows only the minimum amount and isStartNow becomes true.
     */
    private long time;
    private TokenPresenter tokenPresenter;
    /**
     * Total bundle count shown in the discount link and the bundle dialog.
     */
    private int totalBundleNum;
    private TextView tvCityContent;
    private TextView tv_activity_statue;
    private TextView tv_all_eval;
    private TextView tv_attribute;
    private TextView tv_bootom_price;
    private TextView tv_bottom_group_num;
    private TextView tv_ebuy_price;
    private TextView tv_evaluation_num;
    private TextView tv_four_guanzhu;
    private TextView tv_goods_eval_rate;
    private TextView tv_goto_ebuy_name;
    private TextView tv_goto_home;
    private TextView tv_newPrice;
    private TextView tv_oldPrice;
    private TextView tv_pin_txt;
    private TextView tv_pingou_num;
    private TextView tv_play_rule_title;
    private TextView tv_remaining;
    private TextView tv_status;
    private TextView tv_store_collection;
    private TextView tv_store_name;
    private TextView tv_style_select;
    private TextView tv_who;
    private TextView tv_yipin;
    private TextView tv_yipin_special;
    private TextView txtArriveTime;
    private TextView txtDelayReason;
    private View view_on_ads;
    private GoodsDetailWebView wv_details;
    /**
     * True when at least three bubble items carry both messages. The scroll listener swaps the two
     * bubble views only while it is set.
     */
    boolean hasBubble = false;

    // Code 1001 signals a city change: refresh the token, re-check the goods and show the new city.
    private final IGoodsDetailCallback mIGoodsDetailCallback = new IGoodsDetailCallback() {
        // Type 1001 runs changeCity; every other type is ignored.
        @Override
        public void onCallBackListener(int type, Bundle bundle) {
            switch (type) {
                case 1001:
                    SuningLog.e("------", "do onCallBackListener");
                    changeCity();
                    break;
                default:
                    break;
            }
        }

        // Returns an empty bundle for every type, so a caller asking for data gets nothing back.
        @Override
        public Bundle onGetDataListener(int type, Bundle bundle) {
            return new Bundle();
        }

        // Creates the token presenter lazily on the first city change, then repeats the stock
        // check that addGoodsBasicInfo made, using the new city code and the current district from
        // getDistrictCode.
        private void changeCity() {
            if (tokenPresenter == null) {
                tokenPresenter = new TokenPresenter(mActivity, PageGoodsDetailFragment.this);
            }
            tokenPresenter.requestToken(mActivity);
            SuningLog.e("------", "prepare do interface");
            SuningLog.e("------", "getLocationService().getCityPDCode()"
                    + mActivity.getLocationService().getCityPDCode());
            // Picks the check type by subFlag as addGoodsBasicInfo does. For any other value only
            // the token request and the city label update happen.
            if (subFlag == 0) {
                String custNum = mActivity.getUserService() != null
                        ? mActivity.getUserService().getCustNum() : "";
                goodsCheckPresenter.requestGeneralGoodsCheck(productCode, shopCode,
                        mActivity.getLocationService().getCityPDCode(), getDistrictCode(), actId, "0", null,
                        origin, clusterId, custNum, brandId, cmmdtyHierrarchy, categoryCode, provinceCode,
                        goodsSize);
            } else if (subFlag == 1) {
                String custNum = mActivity.getUserService() != null
                        ? mActivity.getUserService().getCustNum() : "";
                goodsCheckPresenter.requestSubcodeGoodsCheck(productCode, shopCode,
                        mActivity.getLocationService().getCityPDCode(), getDistrictCode(), actId, "1", null,
                        origin, custNum, brandId, cmmdtyHierrarchy, categoryCode, provinceCode, goodsSize);
            }
            GoodsDetailUtils.getInstance().showGoodsCity(mActivity, tvCityContent);
        }
    };
    boolean ifguanzhu = false;

     /**
      * Both attach overloads store the host cast to GoodsDetailActivity, so mActivity is set
      * before onCreateView runs.
      */
     @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (GoodsDetailActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (GoodsDetailActivity) context;
    }

     /**
      * Inflates with a null parent, so the root's layout attributes are not resolved against the
      * container. mActivity is set again from getActivity.
      */
     @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mActivity = (GoodsDetailActivity) getActivity();
        return inflater.inflate(R.layout.activity_goodsdetail, null);
    }

     /**
      * initView and initRecommendView must run first because initData starts requests whose
      * callbacks write into the views they bind.
      */
     @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        initView();
        initRecommendView();

        mTitleTv.setText(mActivity.getString(R.string.goodsdetail_title));

        initData();
    }

    /**
     * Fills the page statistics layers. Layers 5 to 7 are only set if the codes are already
     * non-empty at this point; basic info arrives asynchronously and may not have set them yet.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        getPageStatisticsData().setLayer1(mActivity.getString(R.string.pin_statistic_goods_layer1));
        getPageStatisticsData().setLayer3(mActivity.getString(R.string.pin_statistic_layer3));
        String pageSource = mActivity.getIntent().getStringExtra(KEY_SECONDARY_PAGE_SOURCE);
        getPageStatisticsData().setLayer4(pageSource + "/" + mActivity.getString(R.string.pin_statistic_goods_detail));

        if (!TextUtils.isEmpty(productCode)) {
            getPageStatisticsData().setLayer5(productCode);
        }

        if (!TextUtils.isEmpty(shopCode)) {
            getPageStatisticsData().setLayer6(shopCode);
        }

        if (!TextUtils.isEmpty(supplierCode)) {
            getPageStatisticsData().setLayer7(supplierCode);
        }
    }

    /**
     * Builds the three recommendation pages (shop, hot sale, favorite), each with a three-column
     * grid. The pages are attached to the pager later by setRecommendData, depending on which
     * lists have enough items.
     */
    private void initRecommendView() {
        mRecommendLayout = (RelativeLayout) rootView.findViewById(R.id.layout_recommend);
        mShopGoodsTv = (TextView) rootView.findViewById(R.id.tv_shop_goods);
        // isAdded guards every resource lookup on the fragment in this class, so no color is read
        // while it is detached.
        if(isAdded()){
            mShopGoodsTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff5c54));
        }
        mHotSaleTv = (TextView) rootView.findViewById(R.id.tv_hot_sale);
        mFavoriteTv = (TextView) rootView.findViewById(R.id.tv_goods_enjoy);
        mShopAndHotLine = rootView.findViewById(R.id.shop_and_hot_line);
        mHotAndFavoriteLine = rootView.findViewById(R.id.hot_and_favorite_line);
        mShopGoodsTv.setOnClickListener(this);
        mHotSaleTv.setOnClickListener(this);
        mFavoriteTv.setOnClickListener(this);
        inflater = LayoutInflater.from(mActivity);
        mRecommendPager = (RecommendViewPager) rootView.findViewById(R.id.pager_goods_recommend);
        shopGoodsView = inflater.inflate(R.layout.pin_layout_shop_goods_item, null);
        hotSaleView = inflater.inflate(R.layout.pin_layout_hot_sale_item, null);
        favoriteGoodsView = inflater.inflate(R.layout.pin_layout_goods_favorite_item, null);
        shopGoodsRl = (RecyclerView) shopGoodsView.findViewById(R.id.pin_rl_shop_goods);
        hotSaleRl = (RecyclerView) hotSaleView.findViewById(R.id.rl_hot_sale);
        favoriteRl = (RecyclerView) favoriteGoodsView.findViewById(R.id.rl_goods_favorite);
        GridLayoutManager shopManager = new GridLayoutManager(mActivity, 3);
        GridLayoutManager hotSaleManager = new GridLayoutManager(mActivity, 3);
        GridLayoutManager favoriteManager = new GridLayoutManager(mActivity, 3);
        shopGoodsRl.setLayoutManager(shopManager);
        hotSaleRl.setLayoutManager(hotSaleManager);
        favoriteRl.setLayoutManager(favoriteManager);
    }


    /**
     * Adds a share icon to the header. Sharing needs detailBasicBean, so taps before basic info
     * arrives do nothing.
     */
    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        mGoodsShareIv = headerBuilder.addIconAction(R.drawable.icon_goodsdetail_title_share, new View.OnClickListener() {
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
     * Reads the city and district codes used by the first basic-info request, then builds the
     * statistics title from the package type plus the optional abTest extra.
     */
    private void initData() {
        cityId = mActivity.getLocationService().getCityPDCode();
        regionCode = mActivity.getLocationService().getDistrictPDCode();
        String statisticData;
        // A missing abTest extra adds nothing to the title.
        if (mActivity.getIntent().getStringExtra("abTest") == null) {
            statisticData = "";
        } else {
            statisticData = mActivity.getIntent().getStringExtra("abTest");
        }
        if (SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY)) {
            statisticsTitle = mActivity.getString(R.string.statistics_goodsdetail_hui) + statisticData;
        } else {
            statisticsTitle = mActivity.getString(R.string.statistics_goodsdetail) + statisticData;
        }
        // With an actId the page loads directly; without one the id is first looked up by vendor
        // and product code, and the lookup callback continues with accessInitData.
        actId = mActivity.getIntent().getStringExtra("actId");
        SuningLog.e("TAGG", "line 810 actId = " + actId);
        //弹出loading框
        mActivity.showLoadingView(false);
        if (!TextUtils.isEmpty(actId)) {
            //已经拿到actid,直接进行页面数据初始化
            accessInitData();
        } else {
            //没有actid,按供应商编码和商品编码请求actid
            requestActIDByProdAndVender(mActivity.getIntent().getStringExtra("pin_vendor_code"), mActivity.getIntent().getStringExtra("pin_product_code"));
        }
        // Registers this fragment as the pull-to-refresh listener, so a pull calls onRefresh.
        mSlvScroll.init(mActivity);
        mSlvScroll.setOnRefreshListener(this);

        // 滚动时渐变切换标题栏，并切换泡泡显示位置
        mSlvScroll.setOnScrollChangedListener(new GoodsDetailScrollView.OnScrollChangedListener() {
            // Runs on every scroll step: it lets custom_ztsp show or hide itself, fades the two
            // title bars, and moves the bubble between the page and the title.
            @Override
            public void onScrollChanged() {
                // custom_ztsp judges its own visibility from the scroll offset.
                if (custom_ztsp != null) {
                    custom_ztsp.judgeShowOrHide(mSlvScroll.getScrollY());
                }
                // Cross-fades the bars over the first 500 px. At scrollY 250 the ratio is 0.5, so
                // both bars are half opaque; at 500 or more only the second bar is visible.
                if (mSlvScroll.getScrollY() <= 0) {
                    mTitleBarLayout1.setAlpha(0f);
                    mTitleBarLayout.setAlpha(1f);
                } else if (mSlvScroll.getScrollY() >= 500) {
                    mTitleBarLayout1.setAlpha(1f);
                    mTitleBarLayout.setAlpha(0f);
                } else {
                    float ratio = (mSlvScroll.getScrollY() * 1.0f / 500);
                    mTitleBarLayout1.setAlpha(ratio);
                    mTitleBarLayout.setAlpha(1f - ratio);
                }
                // The bubble views are only swapped when setBubbleData found enough items.
                if (hasBubble) {
                    // Up to 88 px the page bubble runs and the title bubble is paused; past it the
                    // roles swap. The show index is handed over so the rotation continues from the
                    // same item instead of restarting.
                    if (mSlvScroll.getScrollY() <= 88) {
                        mTipOrdersTitle.setAlpha(0f);
                        mTipsOrdersView.setAlpha(1f);
                        mTipOrdersTitle.pause();
                        mTipsOrdersView.setShowIndex(mTipOrdersTitle.getShowIndex());
                        mTipsOrdersView.show();
                    } else {
                        mTipOrdersTitle.setAlpha(1f);
                        mTipsOrdersView.setAlpha(0f);
                        mTipsOrdersView.pause();
                        mTipOrdersTitle.setShowIndex(mTipsOrdersView.getShowIndex());
                        mTipOrdersTitle.show();
                    }
                }
            }
        });
    }

    /**
     * Shows the rotating bubble only when at least three items carry both a long and a short
     * message. Otherwise it hides both bubble views, shows the plain title, and clears hasBubble
     * so the scroll listener leaves them alone.
     */
    private void setBubbleData() {
        if (mgoodsDetailBean == null || mgoodsDetailBean.bubble == null
                || mgoodsDetailBean.bubble.data == null
                || mgoodsDetailBean.bubble.data.size() < 3) {
            hasBubble = false;
            mTipsOrdersView.setVisibility(View.GONE);
            mTipOrdersTitle.setVisibility(View.GONE);
            mTitleTv.setVisibility(View.VISIBLE);
            return;
        }
        // The items come from the detail response stored in mgoodsDetailBean by addGoodDetail.
        List<BubbleBean.BubbleItem> bubbleList = mgoodsDetailBean.bubble.data;
        List<BubbleBean.BubbleItem> list = new ArrayList<>();
        // Drops items missing either message before counting. Five items with two blanks leave
        // three and still qualify; four with two blanks leave two and do not.
        for (BubbleBean.BubbleItem b : bubbleList) {
            if (TextUtils.isEmpty(b.longMsg) || TextUtils.isEmpty(b.shortMsg)) {
                continue;
            }
            list.add(b);
        }
        if (list.size() < 3) {
            hasBubble = false;
            mTipsOrdersView.setVisibility(View.GONE);
            mTipOrdersTitle.setVisibility(View.GONE);
            mTitleTv.setVisibility(View.VISIBLE);
            return;
        }
        // The title text gives way to the bubble, which the scroll listener then moves between the
        // two positions.
        hasBubble = true;
        mTitleTv.setVisibility(View.GONE);
        mTipsOrdersView.setVisibility(View.VISIBLE);
        mTipsOrdersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mTipOrdersTitle.setVisibility(View.VISIBLE);
        mTipOrdersTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Both views share the same filtered list, so a show index means the same item in either
        // view.
        mTipOrdersTitle.setBubbleList(list);
        mTipsOrdersView.setBubbleList(list);
        // Starts in the unscrolled state: title bubble paused, page bubble running from the title
        // bubble's index.
        mTipOrdersTitle.pause();
        mTipsOrdersView.setShowIndex(mTipOrdersTitle.getShowIndex());
        mTipsOrdersView.show();
    }

    /**
     * Requires a non-empty actId.
     */
    private void accessInitData() {

        // The check and buy presenters are created before basic info is requested because
        // addGoodsBasicInfo calls goodsCheckPresenter right away.
        goodsCheckPresenter = new GoodsCheckPresenter(mActivity, this);
        nowBuytPresenter = new NowBuytPresenter(mActivity, this);

        GoodsDetailUtils.getInstance().showGoodsCity(mActivity, tvCityContent);
        // Records the district so onResume can later tell whether the city changed.
        mXsection = mActivity.getLocationService().getDistrictB2CCode();
        //基本详情请求
        goodsDetailsPresenter = new GoodsDetailsPresenter(mActivity, this);
        // The first load uses the location district code read in initData; onRefresh uses
        // getDistrictCode instead.
        goodsDetailsPresenter.requestGoodsBasicInfo(actId, cityId, regionCode);

    }

    /**
     * Builds exactly imagnum banner entries, activity pictures first and then built image URLs
     * numbered by slot. With three activity pictures, slots 0 to 2 use them and slots 3 and 4 get
     * built URLs with image indexes 4 and 5.
     */
    private void bannerDatas(String partNumber) {
        mDatas.clear();
        // Caps the activity pictures to the first five entries.
        if (actPic != null && actPic.size() >= 5) {
            actPic = actPic.subList(0, 5);
        }
        // The first activity picture becomes clusterUrl for the spec dialogs.
        if (actPic != null && actPic.size() > 0) {
            clusterUrl = actPic.get(0);
        }
        for (int i = 0; i < imagnum; i++) {
            BannerBean item = new BannerBean();
            if (actPic != null && actPic.size() > 0 && i < actPic.size()) {
                item.bannerimageUrl = actPic.get(i);
            } else {
                // Outlets goods build image URLs with the supplier code, and all others with the
                // shop code. Both request 800 px images.
                if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
                    item.bannerimageUrl = ImageUrlBuilder.buildImgMoreURI(partNumber, suppliderCode, i + 1, 800);
                } else {
                    item.bannerimageUrl = ImageUrlBuilder.buildImgMoreURI(partNumber, shopCode, i + 1, 800);
                }
            }
            mDatas.add(item);
        }
    }

    /**
     * Builds the multi-ad banner. The flag passed in is the comparison-image switch computed in
     * addGoodDetail: when it is on, ads with a pid show the comparison image and link, and other
     * ads show the plain ones.
     */
    private void adsBannerDatas(final boolean isCompanyUser) {
        goodsBannerAdapter = new BannerAdapter<HomeBean.AdsBean>(mgoodsDetailBean.ads) {
            @Override
            protected void bindTips(TextView tv, HomeBean.AdsBean bannerActivityBean) {

            }

            @Override
            public void bindImage(ImageView imageView, HomeBean.AdsBean bannerActivityBean) {
                // The pid check comes first, so an ad without a pid always shows its plain image
                // even when the switch is on.
                if (!TextUtils.isEmpty(bannerActivityBean.getPid()) && isCompanyUser) {
                    Meteor.with(mActivity).loadImage(bannerActivityBean.getCmpImgUrl(), imageView, R.drawable.pin_default_backgroud);
                } else {
                    Meteor.with(mActivity).loadImage(bannerActivityBean.getImgUrl(), imageView, R.drawable.pin_default_backgroud);
                }
            }

        };
        // Enables exposure reporting on this banner and then refreshes it with the new adapter.
        iv_url_detail_banner.setBaoGuangType(true, 1);
        iv_url_detail_banner.setBannerAdapter(goodsBannerAdapter);
        iv_url_detail_banner.notifiDataHasChanged();
        iv_url_detail_banner.setOnBannerItemClickListener(new Banner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores clicks before the detail response.
                if (mgoodsDetailBean != null && mgoodsDetailBean.ads.size() > 0) {
                    // Reduces the position modulo the ad count. Position 7 with three ads gives
                    // index 1 and click event id 871101011.
                    int index = position % mgoodsDetailBean.ads.size();
                    SuningLog.e("四级页banner轮播---,当前点击的条目索引查看" + index);
                    String eventId = Integer.toString(871101010 + index);
                    StatisticsTools.setClickEvent(eventId);
                    PinStatisticsUtil.setSPMClickForNormal("872", "20", eventId);
                    // A non-empty click-report URL is requested with code 1100 before the user is
                    // taken to the target page.
                    if (mgoodsDetailBean.ads.get(index).getApsClickUrl() != null
                            && !TextUtils.isEmpty(mgoodsDetailBean.ads.get(index).getApsClickUrl())) {
                        GoodsDetailUtils.getInstance().requestForApsClickUrl(mActivity, mgoodsDetailBean.ads.get(index).getApsClickUrl(), 1100);
                    }
                    // Uses the same pid-and-switch rule as the image, so the link matches the
                    // image that was shown.
                    if (!TextUtils.isEmpty(mgoodsDetailBean.ads.get(index).getPid()) && isCompanyUser) {
                        ShowSysMgr.toWebWithJudegePageRouter(mActivity, mgoodsDetailBean.ads.get(index).getCmpTargetUrl());
                    } else {
                        ShowSysMgr.toWebWithJudegePageRouter(mActivity, mgoodsDetailBean.ads.get(index).getTargetUrl());
                    }
                }
            }
        });
    }


    /**
     * Binds views and listeners only. The visibility defaults set here (countdown, activity
     * status, bubbles and special line hidden, sold text shown) stay until the callbacks change
     * them.
     */
    private void initView() {
        // The slide layout reports open and closed states to onStatucChanged and up/down moves to
        // onUpChanged and onDownChanged.
        dragScrollDetailsLayout = (SlideDetailsLayout) rootView.findViewById(R.id.dsl_layout);
        dragScrollDetailsLayout.setOnSlideDetailsListener(this);
        dragScrollDetailsLayout.setOnSlideUpOrDownListener(this);

        iv_back_top = (ImageView) rootView.findViewById(R.id.iv_back_top);
        iv_back_top.setOnClickListener(this);

        // The scroll view's listeners are registered later in initData.
        mSlvScroll = (GoodsDetailScrollView) rootView.findViewById(R.id.sl_view);
        tv_goods_title = (TextView) rootView.findViewById(R.id.tv_goods_title);
        wv_details = (GoodsDetailWebView) rootView.findViewById(R.id.wv_details);
        custom_ztsp = (CustomZTView) rootView.findViewById(R.id.custom_ztsp);
        iv_url_detail_banner = (Banner) rootView.findViewById(R.id.iv_url_detail_banner);
        tv_remaining = (TextView) rootView.findViewById(R.id.tv_remaining);
        mPlayStyleTv = (TextView) rootView.findViewById(R.id.tv_play_style);

        tv_play_rule_title = (TextView) rootView.findViewById(R.id.tv_play_rule_title);

        mPlayRuleLayout = (LinearLayout) rootView.findViewById(R.id.layout_play_rules);
        mPlayRuleLayout.setOnClickListener(this);
        // Two title bars are stacked: the first is shown while unscrolled, and the second fades in
        // as the page scrolls or the detail panel slides up.
        mTitleBarLayout = (LinearLayout) rootView.findViewById(R.id.layout_new_titlebar);
        mTitleBarLayout.setVisibility(View.VISIBLE);
        mTitleBarBackIv = (ImageView) rootView.findViewById(R.id.iv_goods_back);
        mTitleBarBackIv.setOnClickListener(this);
        mTitleBarShareIv = (ImageView) rootView.findViewById(R.id.iv_goods_share);
        mTitleBarShareIv.setOnClickListener(this);
        // The second bar has its own back and share icons, wired to the same click handling.
        mTitleBarLayout1 = (LinearLayout) rootView.findViewById(R.id.layout_new_titlebar1);
        mTitleBarBackIv1 = (ImageView) rootView.findViewById(R.id.iv_goods_back1);
        mTitleBarBackIv1.setOnClickListener(this);
        mTitleBarShareIv1 = (ImageView) rootView.findViewById(R.id.iv_goods_share1);
        mTitleBarShareIv1.setOnClickListener(this);
        mTitleTv = (TextView) rootView.findViewById(R.id.tv_goods_name);
        mUrlJumpIv = (ImageView) rootView.findViewById(R.id.iv_url_jump);
        mUrlJumpIv.setOnClickListener(this);
        // Holds either the single ad image or the ad banner; addGoodDetail picks one or hides
        // both.
        mPicOrBannerLayout = (FrameLayout) rootView.findViewById(R.id.layout_url_or_banner_pic);
        mGoodsBannerLayout = (RelativeLayout) rootView.findViewById(R.id.pin_goods_layout_banner);
        //评论&推荐区域
        accessEvaAndRec();

        //优惠券布局
        mPingouCouponlayout = (LinearLayout) rootView.findViewById(R.id.layout_pingou_coupon);
        // Coupon views are filled by displayCoupon.
        mCoupon2Container = (LinearLayout) rootView.findViewById(R.id.coupon2Container);
        mCouponValueTv = (TextView) rootView.findViewById(R.id.tv_coupon_left);
        mCouponValue2Tv = (TextView) rootView.findViewById(R.id.tv_coupon2_left);
        mCoupon1Tv = (TextView) rootView.findViewById(R.id.tv_coupon1);
        mCoupon2Tv = (TextView) rootView.findViewById(R.id.tv_coupon2);
        mCouponSizeTv = (TextView) rootView.findViewById(R.id.txt_goods_detail_coupon_intro);
        mVoucherDividerLine = rootView.findViewById(R.id.voucher_divider_line);
        // Visible by default; displayCoupon hides it when there are no coupons.
        mVoucherDividerLine.setVisibility(View.VISIBLE);
        // Tapping the coupon row opens the coupon component built by displayCoupon.
        mPingouCouponlayout.setOnClickListener(this);

        tv_oldPrice = (TextView) rootView.findViewById(R.id.tv_oldPrice);
        //添加删除线
        tv_oldPrice.setPaintFlags(tv_oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_newPrice = (TextView) rootView.findViewById(R.id.tv_newPrice);
        rl_style = (RelativeLayout) rootView.findViewById(R.id.rl_style);
        rl_style.setOnClickListener(this);
        // Tapping the address row opens the city chooser, which answers through
        // mIGoodsDetailCallback.
        rl_address = (LinearLayout) rootView.findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);

        txtArriveTime = (TextView) rootView.findViewById(R.id.pin_txt_arrive_time);
        txtDelayReason = (TextView) rootView.findViewById(R.id.pin_txt_delay_reason);
        // ll_buy stays visible until a check shows sold-out.
        ll_buy = (LinearLayout) rootView.findViewById(R.id.ll_buy);
        ll_buy.setOnClickListener(this);
        tvCityContent = (TextView) rootView.findViewById(R.id.tvCityContent);
        tv_goods_des = (TextView) rootView.findViewById(R.id.tv_goods_des);
        tv_pingou_num = (TextView) rootView.findViewById(R.id.tv_pingou_num);
        tv_pin_txt = (TextView) rootView.findViewById(R.id.tv_pin_txt);
        tv_yipin = (TextView) rootView.findViewById(R.id.tv_yipin);

        tv_who = (TextView) rootView.findViewById(R.id.tv_who);

        ll_group = (LinearLayout) rootView.findViewById(R.id.ll_group);
        vGroupSeeMore = rootView.findViewById(R.id.layout_group_see_more);
        mAutoAnimSwitcher = (PinAutoAnimToTopSwitcher) rootView.findViewById(R.id.aas_strange_group);
        txtGroupSeeMore = (TextView) rootView.findViewById(R.id.txt_group_see_more);
        // group end
        ll_goto_ebuy_goodsdetail = (LinearLayout) rootView.findViewById(R.id.ll_goto_ebuy_goodsdetail);
        ll_goto_ebuy_goodsdetail.setOnClickListener(this);


        // The field named special is bound to the layout with the normal id; later code uses it by
        // this field name.
        mPriceSpecialLayout = (RelativeLayout) rootView.findViewById(R.id.layout_price_normal);
        tv_bootom_price = (TextView) rootView.findViewById(R.id.tv_bootom_price);
        tv_bottom_group_num = (TextView) rootView.findViewById(R.id.tv_bottom_group_num);
        tv_activity_statue = (TextView) rootView.findViewById(R.id.tv_activity_statue);
        layout_activity_statue = (LinearLayout) rootView.findViewById(R.id.layout_activity_statue);

        tv_ebuy_price = (TextView) rootView.findViewById(R.id.tv_ebuy_price);
        tv_goto_ebuy_name = (TextView) rootView.findViewById(R.id.tv_goto_ebuy_name);
        // The open-group button opens the play rule dialog, as does the rules row.
        iv_play = (TextView) rootView.findViewById(R.id.iv_play);  //开团
        iv_play.setOnClickListener(this);
        //评论
        rl_eval = (RelativeLayout) rootView.findViewById(R.id.rl_eval);
        ll_noComent = (LinearLayout) rootView.findViewById(R.id.layout_no_comment);
        tv_attribute = (TextView) rootView.findViewById(R.id.tv_attribute);

        //首页
        tv_goto_home = (TextView) rootView.findViewById(R.id.tv_goto_home);
        tv_goto_home.setOnClickListener(this);
        //服务
        mGoodsServiceTv = (TextView) rootView.findViewById(R.id.tv_goto_service);
        mGoodsServiceTv.setOnClickListener(this);
        //商店
        mGoodsToShopTv = (TextView) rootView.findViewById(R.id.tv_goto_shop_bottom);
        mGoodsToShopTv.setOnClickListener(this);

        tv_style_select = (TextView) rootView.findViewById(R.id.tv_style);

        // The countdown is hidden until a status helper shows it; basic info starts it anyway.
        countDownTimerView = (PinBuyCountDownTimerView) rootView.findViewById(R.id.view_count_down);
        countDownTimerView.setVisibility(View.GONE);
        layout_activity_statue.setVisibility(View.GONE);
        mWishGroupExplainLayout = (RelativeLayout) rootView.findViewById(R.id.layout_wish_data_explain);

        // One coupon dialog is created here and reused by every PinReceiveCouponComp built in
        // displayCoupon.
        mReceiveCouponDialog = new PinReceiveCouponDialog(mActivity);

        //拼购banner宽高都设为屏幕宽度,显示为正方形
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGoodsBannerLayout.getLayoutParams();
        // Needs the banner's parent to be a LinearLayout, otherwise the cast fails.
        layoutParams.width = ScreenAdapter.getInstance(mActivity).getScreenWidth();
        layoutParams.height = ScreenAdapter.getInstance(mActivity).getScreenWidth();
        mGoodsBannerLayout.setLayoutParams(layoutParams);

        mDiscountPackageLayout = (RelativeLayout) rootView.findViewById(R.id.layout_discount_package);

        mDiscountLineView = rootView.findViewById(R.id.view_discount_line);
        mDiscountTotalNumTv = (TextView) rootView.findViewById(R.id.tv_discount_total_num);
        // The total-bundle link opens DiscountPackageDialog with the current bundle list.
        mDiscountTotalNumTv.setOnClickListener(this);
        myHorizontalScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.hsv_tab);
        view_on_ads = rootView.findViewById(R.id.view_on_ads);
        // 标签部分
        mLabelLayout = (LinearLayout) rootView.findViewById(R.id.layout_comment_label);
        // All three label views open the full review page.
        mLabelTv1 = (TextView) rootView.findViewById(R.id.tv_comment_label1);
        mLabelTv1.setOnClickListener(this);
        mLabelTv2 = (TextView) rootView.findViewById(R.id.tv_comment_label2);
        mLabelTv2.setOnClickListener(this);
        mLabelTv3 = (TextView) rootView.findViewById(R.id.tv_comment_label3);
        mLabelTv3.setOnClickListener(this);
        //长按标题,复制标题
        tv_goods_title.setOnLongClickListener(new CopyTitleOnLongClickListener());

        // Two bubble views show the same list: one in the title bar and one on the page.
        mTipOrdersTitle = (TipsOrdersView) rootView.findViewById(R.id.tipOrders_title);
        mTipsOrdersView = (TipsOrdersView) rootView.findViewById(R.id.tipOrders);
        mTipOrdersTitle.setLong(false);
        // Both bubble views start hidden until setBubbleData finds enough items.
        mTipsOrdersView.setVisibility(View.GONE);
        mTipOrdersTitle.setVisibility(View.GONE);

        mPriceLayout = (FrameLayout) rootView.findViewById(R.id.layout_price_info);
        mChouJiangExplainTv = (TextView) rootView.findViewById(R.id.tv_choujiang_explain);
        mSpecialLine = rootView.findViewById(R.id.view_line_special);
        tv_status = (TextView) rootView.findViewById(R.id.tv_status);
        tv_yipin_special = (TextView) rootView.findViewById(R.id.tv_yipin_special);
        // The plain sold text starts visible and the special one hidden; activity-type 3 and 6
        // colors and code 3005 swap them.
        tv_yipin.setVisibility(View.VISIBLE);
        tv_yipin_special.setVisibility(View.GONE);

        // The special divider is shown only by the activity color logic.
        mSpecialLine.setVisibility(View.GONE);
        mFlowServiceLayout1 = (FlowTagLayout) rootView.findViewById(R.id.layout_flow_service_1);

        // All service labels live in this adapter. Later code adds or removes a label by building
        // a bean with the same label type (1 to 6).
        mFlowServiceAdapter = new FlowServiceAdapter(mActivity);
        mFlowServiceLayout1.setAdapter(mFlowServiceAdapter);
        mRevertPricePromotionTv = (TextView) rootView.findViewById(R.id.tv_revert_price);

        // Hidden for virtual goods in addGoodsBasicInfo.
        mAddressLineView = (TextView) rootView.findViewById(R.id.view_line_address);
        //四个关注
        ll_four_guanzhu = (LinearLayout) rootView.findViewById(R.id.ll_four_guanzhu);
        // Follow button views; setGoodsCollect and setGoodsCollectNormal switch their image and
        // text.
        civ_guanzhu = (CircleImageView) rootView.findViewById(R.id.civ_guanzhu);
        tv_four_guanzhu = (TextView) rootView.findViewById(R.id.tv_four_guanzhu);
        ll_four_guanzhu.setOnClickListener(this);

    }

    /**
     * Binds the review and shop sections and their click handlers.
     */
    private void accessEvaAndRec() {
        ll_recommend = (LinearLayout) rootView.findViewById(R.id.ll_recommend);
        tv_evaluation_num = (TextView) rootView.findViewById(R.id.tv_evaluation_num);
        tv_goods_eval_rate = (TextView) rootView.findViewById(R.id.tv_goods_eval_rate);
        tv_goods_eval_rate.setOnClickListener(this);
        rv_evaluation = (RecyclerView) rootView.findViewById(R.id.rv_evaluation);
        // The review list scrolls horizontally. Auto-measure lets it size its height to the items,
        // and fixed size skips re-measuring when the adapter changes.
        LinearLayoutManager layout = new LinearLayoutManager(mActivity);
        layout.setAutoMeasureEnabled(true);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_evaluation.setLayoutManager(layout);
        rv_evaluation.setHasFixedSize(true);
        tv_all_eval = (TextView) rootView.findViewById(R.id.tv_all_eval);
        tv_all_eval.setOnClickListener(this);

        /**pin_shop*/
        ll_goto_shop = (LinearLayout) rootView.findViewById(R.id.ll_goto_shop);
        ll_goto_shop.setOnClickListener(this);
        cv_head = (HeaderImageView) rootView.findViewById(R.id.cv_head);
        // The shop logo gets a 1 px grey border.
        cv_head.setBorderWith(1.0f);
        cv_head.setBorderColor("#dddddd");
        tv_store_name = (TextView) rootView.findViewById(R.id.tv_store_name);
        tv_store_collection = (TextView) rootView.findViewById(R.id.tv_store_collection);
        iv_look_shop = (TextView) rootView.findViewById(R.id.iv_look_shop);
        iv_look_shop.setOnClickListener(this);
    }

    /**
     * Handles basic info. It stores most shared state and sends the detail request, the stock
     * check and the recommendation request, so every later callback depends on it. Inside the
     * detail block, origin, subFlag, codes, prices and amounts are stored before those requests go
     * out because the requests and their callbacks read them.
     */
    @Override
    public void addGoodsBasicInfo(GoodsBasicInfoBean goodsBasicInfoBean) {
        // A null response changes nothing and sends no further requests.
        if (goodsBasicInfoBean == null) {
            return;
        }

        // 商品基础信息
        if (goodsBasicInfoBean.detail != null) {
            // Only the detail data block sets state and starts the detail and stock requests;
            // without it the page still applies dynamic info and requests recommendations.
            if (goodsBasicInfoBean.detail.data != null) {
                DataDetailBasicBean basicBean = goodsBasicInfoBean.detail.data;
                detailBasicBean = basicBean;
                // productCode follows the server's item code, even when the page was opened with
                // another code in the intent.
                productCode = basicBean.itemCode;

                actType = basicBean.actType;

                // actType 7 first shows the explanation text; the promptMsg check further down
                // decides its final visibility.
                if (actType == 7) {
                    mChouJiangExplainTv.setVisibility(View.VISIBLE);
                } else {
                    mChouJiangExplainTv.setVisibility(View.GONE);
                }

                // isActivityMode is only ever set true here; onRefresh clears it before the next
                // load.
                if (actType == 3 || actType == 6
                        || actType == 7) {
                    isActivityMode = true;
                }

                // 供货商来源
                origin = basicBean.origin;

                // 重置商品服务信息
                resetFlowServiceData();

                // 虚拟商品
                if (GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                    // Virtual goods hide the address divider; resetFlowServiceData above, called
                    // after origin is set, already left out their free-shipping label.
                    mAddressLineView.setVisibility(View.GONE);
                } else {
                    mAddressLineView.setVisibility(View.VISIBLE);
                }

                // 供应商编码、店铺编码
                suppliderCode = basicBean.supplierCode;

                // The vendor code is the shop code used by nearly every request and the shop link.
                shopCode = basicBean.vendorCode;
                // subFlag decides below which stock check runs and later how purchases are sent.
                subFlag = basicBean.subFlag;

                // Product page URL built from the activity id and handed to the service page.
                productUrl = SuningUrl.PIN_BUY_URL + "pgs/product/" + detailBasicBean.actId + ".html";

                // The total bundle count shown in the discount link.
                totalBundleNum = detailBasicBean.totalBundleNum;//优惠包数量

                /* 收藏状态 */
                if (isLogin()) {
                    // Logged-in users get their real follow state from the server. Guests see the
                    // normal state, and the event carries false.
                    if (productCode != null && shopCode != null) {
                        checkGoodsCollect();
                    }
                } else {
                    setGoodsCollectNormal();
                    EventUtils.postParamesForGuanzhu(productCode, shopCode, "0", "", false, actType + "");
                }

                // The minimum amount also becomes the starting selectCount sent with purchases.
                minAmount = basicBean.minAmount;
                maxAmount = basicBean.maxAmount;
                selectCount = minAmount;

                // 商品服务信息
                saleCatGroupid = basicBean.saleCatGroupid;
                // Kept for the revert-price decision below and for coupon filtering in
                // displayCoupon.
                couponEndTime = detailBasicBean.endTime;              
                
                // The revert price is enabled only for origin 6 whose end time differs from the
                // fixed literal.
                if ("6".equals(origin) && !"9999-12-31 23:59:59".equals(couponEndTime)) {
                    isShowRevertPrice = true;
                }

                // 品牌id 类目code 省份code 向后台传值
                brandId = basicBean.brandId;
                // Brand, hierarchy, category, province and size are sent with every stock check.
                cmmdtyHierrarchy = basicBean.cmmdtyHierrarchy;
                categoryCode = basicBean.categoryCode;
                provinceCode = mActivity.getLocationService().getProvinceB2CCode();
                goodsSize = basicBean.goodsSize;
                // Activity pictures feed bannerDatas below, the big-picture viewer and sharing.
                actPic = goodsBasicInfoBean.actPic;
                // Concatenation turns the switch into a string for the share intent.
                shareWxSwitch = goodsBasicInfoBean.shareWxSwitch + "";

                // 优惠包信息
                bundleInfos = goodsBasicInfoBean.bundleInfos;
                // The bundle section shows only with at least one bundle; bundleInfosList is
                // replaced only in that case.
                if (bundleInfos != null && bundleInfos.data != null && bundleInfos.data.size() > 0) {
                    mDiscountPackageLayout.setVisibility(View.VISIBLE);
                    mDiscountLineView.setVisibility(View.VISIBLE);
                    bundleInfosList = bundleInfos.data;

                    // The total count is formatted into the discount condition text.
                    mDiscountTotalNumTv.setText(String.format(mActivity.getString(R.string.pin_goods_discount_condition), totalBundleNum + ""));
                } else {
                    mDiscountPackageLayout.setVisibility(View.GONE);
                    mDiscountLineView.setVisibility(View.GONE);
                }

                // 商品种类id
                clusterId = basicBean.clusterId;

                // 倒计时
                serverCurrentTime = goodsBasicInfoBean.currentTimeMillis;
                // Countdown setup. If the start is 120000 ms after server time, time is 120000
                // (positive, not started) and the view counts 120000 ms. A past start gives a
                // negative time, and the view still gets the absolute difference.
                if (!TextUtils.isEmpty(detailBasicBean.startTime)) {
                    startTime = time2Long(detailBasicBean.startTime);
                    time = startTime - serverCurrentTime;
                    if (countDownTimerView != null) {
                        countDownTimerView.startCountDown(Math.abs(serverCurrentTime - startTime));
                    }

                    // 计时器
                    if (!TextUtils.isEmpty(detailBasicBean.endTime)) {
                        // The end countdown is only computed when a start time exists too; its
                        // parts feed the revert-price text.
                        long endTime = time2Long(detailBasicBean.endTime);
                        revertTimeList = getTimeList(Math.abs(endTime - serverCurrentTime));
                    }
                }

                // 玩法介绍
                if (actType == 7) {
                    // Each actType picks its own play-introduction text. Types 3, 6 and 7 share
                    // the introduction title, and the rest use the group rule title.
                    mPlayStyleTv.setText(mActivity.getString(R.string.pin_goodsdetail_play_introduce_text2));
                    mWishGroupExplainLayout.setVisibility(View.GONE);
                    tv_play_rule_title.setText(mActivity.getString(R.string.goodsdetail_play_jieshao));
                } else if (actType == 6) {
                    mPlayStyleTv.setText(mActivity.getString(R.string.pin_play_introduce_text1));
                    tv_play_rule_title.setText(mActivity.getString(R.string.goodsdetail_play_jieshao));

                    mWishGroupExplainLayout.setVisibility(View.GONE);
                } else if (actType == 3) {
                    mPlayStyleTv.setText(mActivity.getString(R.string.pin_goodsdetail_play_introduce_text3));
                    tv_play_rule_title.setText(mActivity.getString(R.string.goodsdetail_play_jieshao));

                    mWishGroupExplainLayout.setVisibility(View.GONE);
                } else {
                    mPlayStyleTv.setText(mActivity.getString(R.string.pin_play_introduce_text));
                    mWishGroupExplainLayout.setVisibility(View.GONE);
                    tv_play_rule_title.setText(mActivity.getString(R.string.pin_goods_group_play_rule));
                }

                // itemNameCopy starts as the plain name; overseas goods later add a prefix to it.
                itemName = basicBean.itemName;
                itemNameCopy = itemName;

                // Origins 2 and 6 and C-side overseas goods get the 48-hour shipping label (type
                // 3). All other goods remove any such label left from an earlier load.
                if ("2".equals(origin) || GoodsDetailUtils.getInstance().isHWGProdForC(origin) || "6".equals(origin)) {
                    // 显示48小时发货
                    FlowServiceAdapter.FlowServiceBean flowServiceBean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon,
                            mActivity.getString(R.string.goodsdetail_send_product_winthin_48hour));
                    flowServiceBean.setLabeltype(3);
                    mFlowServiceAdapter.addItemData(flowServiceBean);
                } else {
                    // 不显示48小时发货
                    FlowServiceAdapter.FlowServiceBean flowServiceBean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, "");
                    flowServiceBean.setLabeltype(3);
                    mFlowServiceAdapter.removeItemData(flowServiceBean);
                }

                // 商品描述
                String itemDesc = basicBean.itemDesc;
                // Dash-separated descriptions are shown with two spaces after each part, so a-b
                // becomes a, two spaces, b, two spaces. A description without dashes is shown as
                // is, and an empty one leaves the old text.
                String descs = "";
                if (!TextUtils.isEmpty(itemDesc)) {
                    if (itemDesc.contains("-")) {
                        String[] strArray = itemDesc.split("-");
                        for (int i = 0; i < strArray.length; i++) {
                            descs += strArray[i] + "  ";
                        }
                        tv_goods_des.setText(descs);
                    } else {
                        tv_goods_des.setText(itemDesc);
                    }
                }

                // Builds the banner entries from the server item code; addGoodDetail hands them to
                // custom_ztsp.
                bannerDatas(productCode);

                // 商品价格
                pingouPrice = basicBean.price;
                // Shows the basic group price in both price views; the checks replace it later.
                GoodsDetailUtils.getInstance().showPinGouPrice(mActivity, tv_newPrice, tv_bootom_price, pingouPrice + "", actType, false);

                // 苏宁网店传供应商编码，其他传店铺编码
                if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
                    // Outlets goods send the supplier code with the detail request; all others
                    // send the shop code. Customer number and device id fall back to empty strings
                    // when their services are missing.
                    String custNo = "";
                    if (mActivity.getUserService() != null) {
                        custNo = mActivity.getUserService().getCustNum();
                    }

                    String deviceId = "";
                    if (mActivity.getDeviceInfoService() != null) {
                        deviceId = mActivity.getDeviceInfoService().deviceId;
                    }
                    goodsDetailsPresenter.requestGoodsDetail(productCode, suppliderCode, basicBean.categoryCode, basicBean.brandId,
                            pingouPrice + "", actId, subFlag + "", cityId, "ard", deviceId, custNo);
                } else {
                    String custNo = "";
                    if (mActivity.getUserService() != null) {
                        custNo = mActivity.getUserService().getCustNum();
                    }
                    String deviceId = "";
                    if (mActivity.getDeviceInfoService() != null) {
                        deviceId = mActivity.getDeviceInfoService().deviceId;
                    }

                    goodsDetailsPresenter.requestGoodsDetail(productCode, shopCode, basicBean.categoryCode, basicBean.brandId,
                            pingouPrice + "", actId, subFlag + "", cityId, "ard", deviceId, custNo);
                }

                /* 库存查询 */
                if (subFlag == 0) {
                    // For subFlag 0 the minimum amount is shown as the selected spec until the
                    // general check brings cluster data.
                    String str_activity_stroke = String.format(mActivity.getString(R.string.pin_multi_count_unit), minAmount + "");
                    if (!TextUtils.isEmpty(str_activity_stroke)) {
                        tv_style_select.setText(mActivity.getString(R.string.pin_goodsdetail_yixuan1));
                        tv_attribute.setText(str_activity_stroke);
                    }

                    String customerNo = "";
                    if (mActivity.getUserService() != null) {
                        customerNo = mActivity.getUserService().getCustNum();
                    }
                    // The general check answers in addGeneralGoodsCheck, and the subcode check
                    // below in addSubcodeGoodsCheck; both hide the loading view.
                    goodsCheckPresenter.requestGeneralGoodsCheck(productCode, shopCode, mActivity.getLocationService().getCityPDCode(),
                            getDistrictCode(), actId, "0", null, origin, clusterId, customerNo, brandId, cmmdtyHierrarchy, categoryCode,
                            provinceCode, goodsSize);

                } else if (subFlag == 1) {
                    String customerNo = "";
                    if (mActivity.getUserService() != null) {
                        customerNo = mActivity.getUserService().getCustNum();
                    }
                    goodsCheckPresenter.requestSubcodeGoodsCheck(productCode, shopCode, mActivity.getLocationService().getCityPDCode(),
                            getDistrictCode(), actId, "1", null, origin, customerNo, brandId, cmmdtyHierrarchy, categoryCode, provinceCode, goodsSize);
                }
                // 成团人数
                setMemberNum(basicBean.memberNum + "");
                // Loads the graphic detail HTML for the item into the web view.
                GoodsDetailUtils.getInstance().loadUrl(wv_details, GoodsDetailUtils.getInstance().getItemDetail(basicBean));

                // 测量图文详情
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                wv_details.measure(w, h);


                // 商家信息
                if (TextUtils.isEmpty(basicBean.vendorCode) || basicBean.vendorCode.equals("0000000000")) {
                    if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
                        isCorSu = false;
                    } else {
                        isCorSu = true;
                    }
                    String who = String.format(mActivity.getString(R.string.goodsdetail_who), mActivity.getString(R.string.goodsdetail_suning));
                    tv_who.setText(who);
                    ll_recommend.setVisibility(View.GONE);
                } else {
                    ll_recommend.setVisibility(View.VISIBLE);
                    tv_store_name.setText(basicBean.vendorName);
                    // With a real shop, the shop block shows its name and the brand logo built
                    // from the vendor code.
                    Meteor.with(this).loadImage(GoodsDetailUtils.getInstance().getBrandUrl(basicBean.vendorCode), cv_head);
                    isCorSu = false;
                    String who = String.format(mActivity.getString(R.string.goodsdetail_who), basicBean.vendorName);
                    tv_who.setText(who);
                }

                // Posts origin and vendor code so other views can update their shop display.
                EventUtils.postCShopInfoChangeEvent(basicBean.origin, basicBean.vendorCode);

                // 商品名称显示在主标题上
                displayProdTitle(itemName);

                // Self-run goods hide the service button when no sale group id exists, since
                // toService passes that id; all other goods always show it.
                if (isCorSu) {
                    if (TextUtils.isEmpty(saleCatGroupid)) {
                        mGoodsServiceTv.setVisibility(View.GONE);
                    } else {
                        mGoodsServiceTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    mGoodsServiceTv.setVisibility(View.VISIBLE);
                }

                // showGroup 1 allows the waiting-group list; showStrangeGroup and
                // setLLGroupVisibility both check it.
                showGroup = basicBean.showGroup;
                if (goodsBasicInfoBean.groupNew != null) {
                    List<DataGroupBasicBean> groupData = goodsBasicInfoBean.groupNew.data;
                    if (groupData != null && groupData.size() > 0) {
                        // The first waiting group is kept for the one-hour guide dialog in llbuy;
                        // an empty list clears it.
                        strangeData = groupData.get(0);
                    } else {
                        strangeData = null;
                    }
                    showStrangeGroup(groupData);
                } else {
                    // Without group data the list hides and the event still reports the current
                    // showGroup.
                    ll_group.setVisibility(View.GONE);
                    EventUtils.postGroupListChangeEvent(showGroup, null, View.GONE, true);
                }

            }
        }

        // 商品动态信息
        if (goodsBasicInfoBean.actRecord != null && goodsBasicInfoBean.actRecord.data != null) {
            // The attention message is forwarded to an existing cluster dialog; new dialogs get it
            // when created.
            attentionMsg = goodsBasicInfoBean.actRecord.data.attentionMsg;
            if (clusterPresenter_choose != null) {
                clusterPresenter_choose.setAttentionMsg(attentionMsg);
            }

            // A null record shows as empty text.
            String record = goodsBasicInfoBean.actRecord.data.record;
            if (record == null) {
                record = "";
            }
            tv_remaining.setText(record);

            // actType 6 shows the assist count, defaulting to 0. Other types get the sold count
            // later in addGoodDetail.
            if (actType == 6) {
                String assisNum = goodsBasicInfoBean.actRecord.data.assisNum; // 助力团已助力人数
                if (!TextUtils.isEmpty(assisNum)) {
                    String str_assisNum = String.format(mActivity.getString(R.string.pinbuy_help_list_24), assisNum);
                    tv_yipin.setText(str_assisNum);
                    tv_yipin_special.setText(str_assisNum);
                } else {
                    String str_assisNum = String.format(mActivity.getString(R.string.pinbuy_help_list_24), "0");
                    tv_yipin.setText(str_assisNum);
                    tv_yipin_special.setText(str_assisNum);
                }
            }

            // 抽奖说明
            mPromptMsg = goodsBasicInfoBean.actRecord.data.promptMsg;
            // promptMsg overrides the actType 7 rule set above: an empty message hides the
            // explanation even for type 7, and a non-empty one shows it for any type.
            if (!TextUtils.isEmpty(mPromptMsg)) {
                mChouJiangExplainTv.setVisibility(View.VISIBLE);
                mChouJiangExplainTv.setText(mPromptMsg);
            } else {
                mChouJiangExplainTv.setVisibility(View.GONE);
            }
        }

        // Shows bundles with the current list, which may be from an earlier load when this
        // response had none.
        setDiscountPackage();
        // Shop data is stored but not read within this class.
        mShopDataInfo = goodsBasicInfoBean.shopdataInfo;
        // Requested with the values set above; the recommendation section appears only after its
        // own response.
        getRecommendData(cityId, productCode, shopCode, categoryCode, origin);
    }

    /**
     * Requests the shop, hot-sale and favorite lists. A failed request or empty payload hides the
     * whole section.
     */
    private void getRecommendData(String cityId, String productCode, String shopCode, String categoryCode, String origin) {
        String custNo = "";
        if (mActivity.getUserService() != null) {
            custNo = mActivity.getUserService().getCustNum();
        }

        String deviceId = "";
        if (mActivity.getDeviceInfoService() != null) {
            deviceId = mActivity.getDeviceInfoService().deviceId;
        }
        // The task receives customer number and device id, both empty when their services are
        // missing.
        final PinPageRecommendTask recommendTask = new PinPageRecommendTask(custNo, deviceId, cityId, productCode, shopCode, categoryCode, origin);
        recommendTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    PinFourRecommendBean pageRecommendBean = (PinFourRecommendBean) result.getData();
                    if (pageRecommendBean != null) {
                        setRecommendData(pageRecommendBean);
                    } else {
                        mRecommendLayout.setVisibility(View.GONE);
                    }
                } else {
                    mRecommendLayout.setVisibility(View.GONE);
                }
            }
        });

        // Runs asynchronously; the result listener may fire after later page updates.
        recommendTask.execute();
    }

    /**
     * A tab and its page appear only with at least six items, and each list is cut to six, so
     * every shown tab holds exactly six. Pages are added in the fixed order shop, hot sale,
     * favorite, so page indexes shift when a tab is missing; onPageSelected and the tab clicks map
     * them back with the show flags.
     */
    private void setRecommendData(PinFourRecommendBean recommendDatas) {


        // Raw lists because the three server lists hold item types that the adapters accept
        // unchecked.
        List shopGoodsBeans = new ArrayList<>();
        List hotSaleBeans = new ArrayList<>();
        List favoriteBeans = new ArrayList<>();

        // Only the first group's item list of each kind is used.
        if (recommendDatas.shopGoods != null && recommendDatas.shopGoods.size() > 0 && recommendDatas.shopGoods.get(0) != null && recommendDatas.shopGoods.get(0).skus != null) {
            shopGoodsBeans.addAll(recommendDatas.shopGoods.get(0).skus);

            // subList keeps the first six items, indexes 0 to 5.
            if (shopGoodsBeans.size() > 6) {
                shopGoodsBeans = shopGoodsBeans.subList(0, 6);
            }
        }

        if (recommendDatas.rankingGoods != null && recommendDatas.rankingGoods.size() > 0 && recommendDatas.rankingGoods.get(0) != null && recommendDatas.rankingGoods.get(0).skus != null) {
            hotSaleBeans.addAll(recommendDatas.rankingGoods.get(0).skus);

            if (hotSaleBeans.size() > 6) {
                hotSaleBeans = hotSaleBeans.subList(0, 6);
            }
        }

        if (recommendDatas.favoriteGoods != null && recommendDatas.favoriteGoods.size() > 0 && recommendDatas.favoriteGoods.get(0) != null && recommendDatas.favoriteGoods.get(0).skus != null) {
            favoriteBeans.addAll(recommendDatas.favoriteGoods.get(0).skus);

            if (favoriteBeans.size() > 6) {
                favoriteBeans = favoriteBeans.subList(0, 6);
            }
        }

        // Views for the pages that have enough items, in display order.
        List<View> pageViews = new ArrayList<>();
        // The shop tab is highlighted first when shown.
        if (shopGoodsBeans.size() >= 6) {
            pageViews.add(shopGoodsView);
            setShopGoodsSelected();
        }else{
            // Without the shop tab, hot sale gets the highlight and the divider before it hides.
            mShopGoodsTv.setVisibility(View.GONE);
            if (isAdded()){
                mHotSaleTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff5c54));
            }
            mShopAndHotLine.setVisibility(View.GONE);
            isShopGoodsShow = false;

        }

        if (hotSaleBeans.size() >= 6) {
            pageViews.add(hotSaleView);
            // Hot sale is highlighted only when it is the first visible tab.
            if (!isShopGoodsShow) {
                setHotSaleSelected();
            }
        }else{
            mHotSaleTv.setVisibility(View.GONE);
            mShopAndHotLine.setVisibility(View.GONE);
            isRankingGoodsShow = false;
        }

        if (favoriteBeans.size() >= 6) {
            pageViews.add(favoriteGoodsView);
        } else{
            mFavoriteTv.setVisibility(View.GONE);
            mHotAndFavoriteLine.setVisibility(View.GONE);
            isFavoriteGoodsShow = false;
        }

        // No qualifying list hides the section; otherwise a new adapter replaces the old pages.
        if (pageViews != null && pageViews.size() > 0) {
            mRecommendLayout.setVisibility(View.VISIBLE);
            viewAdapter = new ViewPagerAdapter(pageViews);
            mRecommendPager.setAdapter(viewAdapter);
        }else{
            mRecommendLayout.setVisibility(View.GONE);
        }

        // Each adapter is created once and reused on later loads. It still receives its list even
        // when its page is not shown.
        if (goodsRecommendAdapter == null) {
            goodsRecommendAdapter = new GoodsRecommendAdapter(mActivity, 0);
            shopGoodsRl.setAdapter(goodsRecommendAdapter);
        }
        goodsRecommendAdapter.setData(shopGoodsBeans);
        goodsRecommendAdapter.notifyDataSetChanged();

        if (hotSaleRecommendAdapter == null) {
            hotSaleRecommendAdapter = new GoodsRecommendAdapter(mActivity, 1);
            hotSaleRl.setAdapter(hotSaleRecommendAdapter);
        }
        hotSaleRecommendAdapter.setData(hotSaleBeans);
        hotSaleRecommendAdapter.notifyDataSetChanged();

        if (favoriteRecommendAdapter == null) {
            favoriteRecommendAdapter = new GoodsRecommendAdapter(mActivity, 2);
            favoriteRl.setAdapter(favoriteRecommendAdapter);
        }
        favoriteRecommendAdapter.setData(favoriteBeans);
        favoriteRecommendAdapter.notifyDataSetChanged();

        // Highlights the tab matching the swiped page.
        mRecommendPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // With the shop tab shown, page 1 is hot sale unless hot sale is hidden, in which
                // case it is favorite. Without the shop tab, page 0 is hot sale and page 1 is
                // favorite.
                if (isShopGoodsShow) {
                    if (position == 0) {
                        setShopGoodsSelected();
                    } else if (position == 1) {
                        if (isRankingGoodsShow) {
                            setHotSaleSelected();
                        } else {
                            setFavoriteSelected();
                        }
                    } else if (position == 2) {
                        setFavoriteSelected();
                    }
                }else{
                    if (position == 0) {
                        setHotSaleSelected();
                    } else if (position == 1) {
                        setFavoriteSelected();
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Highlights one tab with color_ff5c54 and greys the other two with color_333333. The three
     * selector methods differ only in which tab gets the highlight.
     */
    private void setShopGoodsSelected() {
        if (isAdded()){
            mShopGoodsTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff5c54));
        }

        if (isAdded()){
            mHotSaleTv.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        }

        if (isAdded()){
            mFavoriteTv.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        }

    }

    private void setHotSaleSelected() {
        if (isAdded()){
            mShopGoodsTv.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        }


        if (isAdded()){
            mHotSaleTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff5c54));
        }


        if (isAdded()){
            mFavoriteTv.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        }


    }


    private void setFavoriteSelected() {

        if (isAdded()){
            mShopGoodsTv.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        }


        if (isAdded()){
            mHotSaleTv.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        }


        if (isAdded()){
            mFavoriteTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff5c54));
        }


    }





    /**
     * Builds a new horizontal bundle view server on each call with bundles, using bundleInfos.data
     * and the total count.
     */
    private void setDiscountPackage() {
        if (bundleInfosList != null && bundleInfosList.size() > 0) {
            horitonalFixedSetMealServer = new HoritonalFixedSetMealServer(mActivity, myHorizontalScrollView);

            horitonalFixedSetMealServer.setFixedSetMealList(bundleInfos.data);

            horitonalFixedSetMealServer.setTotalMount(totalBundleNum);
            horitonalFixedSetMealServer.showInfo();
        }
    }


    /**
     * 获取数字
     */
    public String getNumbers(String str) {
        // Returns the first run of digits in the text before the first full-width comma, or an
        // empty string. For abc12，34 the first part abc12 yields 12; for a text starting with the
        // comma the first part is empty and the result is empty.
        String reg = "\\d+";
        Pattern p = Pattern.compile(reg);
        String[] parts = str.split("，");
        if(!TextUtils.isEmpty(parts[0])){
            Matcher m1 = p.matcher(parts[0]);
            if (m1.find())
                return  m1.group();
        }
        return "";
    }

    /**
     * Handles the detail response: main images, bubbles, sold count, price background,
     * return-policy label, shop followers, ad image or banner, and reviews. It relies on actType,
     * origin, isCorSu and the codes set by addGoodsBasicInfo, which sent this request.
     */
    @Override
    public void addGoodDetail(GoodsDetailBean goodsDetailBean) {
        // The vertical-video event is posted even for a null response.
        EventUtils.isHasVerticalVideo(goodsDetailBean);

        // A null response changes nothing else.
        if(goodsDetailBean != null) {
            mgoodsDetailBean = goodsDetailBean;
            if(custom_ztsp != null){
                //兼容纵向视频
                BannerBean bannerBean = new BannerBean();
                // With a video, its cover is inserted at index 0, so mDatas then has one more
                // entry than imagnum.
                VideoBean video = GoodsDetailUtils.isHasZTVideo(mgoodsDetailBean);
                if(video != null){
                    bannerBean.bannerimageUrl = video.coverUrl;
                    mDatas.add(0,bannerBean);
                }
                // Video presence is passed so custom_ztsp can treat the first entry as the video.
                custom_ztsp.setData(mDatas , this,GoodsDetailUtils.isHasZTVideo(mgoodsDetailBean) ,true);
            }
            // Needs the detail stored above because it reads the bubble data from
            // mgoodsDetailBean.
            setBubbleData();
            /**
             * 已拼数量
             */
            if (goodsDetailBean.saledStore != null) {
                // An unparsable sold count is logged and shows as 0.
                int soldNum = 0;
                try {
                    soldNum = Integer.parseInt(goodsDetailBean.saledStore.saledStore);
                } catch (Exception e) {
                    SuningLog.e(this, e);
                }
                // actType 6 keeps the assist count set from basic info instead of the sold count.
                if(actType != 6){
                    String value =  String.format(mActivity.getString(R.string.goodsdetail_yiping_num1),
                            StringUtil.convertSoldNumToTenThousand(mActivity ,  soldNum + ""));
                    tv_yipin.setText(value);
                    tv_yipin_special.setText(value);
                }
            }


            // Background lists are replaced only when the response has entries.
            if (goodsDetailBean.normalBgPic != null && goodsDetailBean.normalBgPic.size() > 0) {
                normalBgPic = goodsDetailBean.normalBgPic;
            }

            if (goodsDetailBean.promotionBgPic != null && goodsDetailBean.promotionBgPic.size() > 0) {
                promotionBgPic = goodsDetailBean.promotionBgPic;
            }

            // Activity or pre-hot mode uses the promotion backgrounds, others the normal ones;
            // setPromotionByCode may change this again after the check.
            if (isActivityMode || isPreHotMode) {
                setPriceLayout(promotionBgPic);
            }else {
                setPriceLayout(normalBgPic);
            }


            /**
             *
             * 配送地址与八大服务
             */
            if (goodsDetailBean.service != null && !TextUtils.isEmpty(goodsDetailBean.service.dayLimitDescprition)) {
                // The return-policy label is type 4 and shows only with a non-empty description;
                // otherwise any old type-4 label is removed.
                FlowServiceAdapter.FlowServiceBean flowSimpleBean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, goodsDetailBean.service.dayLimitDescprition);
                flowSimpleBean.setLabeltype(4);
                // Return flag 3 keeps the check icon and 0 uses the no-return icon; other values
                // keep the default check icon.
                if (goodsDetailBean.service.returnFlag.equals("3")) {// 正常退货
                    flowSimpleBean.setIconRes(R.mipmap.goodsdetail_gou_icon);
                } else if (goodsDetailBean.service.returnFlag.equals("0")) {// 不支持退换货
                    flowSimpleBean.setIconRes(R.mipmap.goodsdetail_nogo);
                }
                mFlowServiceAdapter.addItemData(flowSimpleBean);
            }else {
                FlowServiceAdapter.FlowServiceBean flowSimpleBean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, "");
                flowSimpleBean.setLabeltype(4);
                mFlowServiceAdapter.removeItemData(flowSimpleBean);
            }


            /**
             * 拼购收藏商品数量
             */
            if(!isCorSu &&
                    goodsDetailBean.shopFavorited != null  && goodsDetailBean.shopFavorited.shopFavoritedCnt != null && goodsDetailBean.shopFavorited.shopFavoritedCnt.size() > 0){

                // Only non-self goods with follower data reach here. The count defaults to 0 and
                // stays 0 if unparsable, which hides the line.
                int count = 0;
                String shopCustCnt = goodsDetailBean.shopFavorited.shopFavoritedCnt.get(0).shopCustCnt;
                if (!TextUtils.isEmpty(shopCustCnt)) {
                    try {
                        count = Integer.parseInt(shopCustCnt);
                    } catch (NumberFormatException e) {
                        SuningLog.e(this, e);
                    }
                }
                // With a positive count, the shop id is stored for the follow events and the
                // follower text is built.
                if (count > 0) {
                    shopId = goodsDetailBean.shopFavorited.shopFavoritedCnt.get(0).shopId;

                    String value = String.format(mActivity.getString(R.string.pin_goodsdetail_collection),
                         goodsDetailBean.shopFavorited.shopFavoritedCnt.get(0).shopCustCnt);

                    // The span colors from the start through the first character of the person
                    // text found here. If that text is not found, indexStart is -1 and the span is
                    // empty.
                    int indexStart = value.indexOf(mActivity.getString(R.string.pin_goodsdetail_store_person_txt));
                    SpannableString spannableString = new SpannableString(value);

                    if (isAdded()){
                        ForegroundColorSpan purpSpan = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_ff3d33));
                        spannableString.setSpan(purpSpan, 0, indexStart + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    tv_store_collection.setText(spannableString);
                } else {
                    tv_store_collection.setVisibility(View.GONE);
                }
            }

            /**
             * 商品详情图片banner
             */
            if (goodsDetailBean.ads != null  && goodsDetailBean.ads.size() > 0) {

                // Comparison switch for the ad images.
                boolean isCmpEnoble = false;
                // Only the first character is checked, so a switch of 10 counts as on and 01 as
                // off.
                if(!TextUtils.isEmpty(goodsDetailBean.bannerAdsSwitch) && "1".equals(goodsDetailBean.bannerAdsSwitch.substring(0, 1))){
                    isCmpEnoble = true;//为1，需要启用比价图
                }else{
                    isCmpEnoble = false;
                }

                // The ad area shows whenever there is at least one ad.
                mPicOrBannerLayout.setVisibility(View.VISIBLE);
                // One ad shows as a single image with its own exposure event; two or more use the
                // rotating banner built by adsBannerDatas.
                if (goodsDetailBean.ads.size() == 1) {
                    mUrlJumpIv.setVisibility(View.VISIBLE);
                    iv_url_detail_banner.setVisibility(View.GONE);
                    String pic = "";
                    if(!TextUtils.isEmpty(goodsDetailBean.ads.get(0).getPid()) && isCmpEnoble){
                        pic = goodsDetailBean.ads.get(0).getCmpImgUrl();
                    }else{
                        pic = goodsDetailBean.ads.get(0).getImgUrl();
                    }
                    Meteor.with(this).loadImage(pic, mUrlJumpIv);

                    // The exposure uses the same base id as the first banner click event.
                    PinStatisticsUtil.snpmExposure("16", "02", Integer.toString(871101010), "", "", "");
                    // The single ad's click-report URL is requested with code 1101, unlike the
                    // banner's 1100.
                    if (mgoodsDetailBean.ads.get(0).getApsClickUrl() != null){
                        if(!TextUtils.isEmpty(mgoodsDetailBean.ads.get(0).getApsClickUrl())){
                            GoodsDetailUtils.getInstance().requestForApsClickUrl(mActivity, mgoodsDetailBean.ads.get(0).getApsClickUrl(), 1101);
                        }
                    }
                } else  {
                    // Two or more ads: the single image hides and the banner shows.
                    mUrlJumpIv.setVisibility(View.GONE);
                    iv_url_detail_banner.setVisibility(View.VISIBLE);
                    adsBannerDatas(isCmpEnoble);
                }
            } else {
                // No ads hides the whole ad area.
                mPicOrBannerLayout.setVisibility(View.GONE);
            }



            /**
             * 评论
             */
            if (goodsDetailBean.comments != null && goodsDetailBean.comments.reviewInfo != null) {
                // 为了让设配器用的是服务端返回的数据
                evalJson = new Gson().toJson(goodsDetailBean.comments .reviewInfo);

                // Labels show when the review info has any; otherwise the label row hides.
                if (goodsDetailBean.comments.reviewInfo.labelList != null && goodsDetailBean.comments.reviewInfo.labelList.size() > 0) {
                    setCommentLabel(goodsDetailBean.comments.reviewInfo.labelList);
                } else {
                    mLabelLayout.setVisibility(View.GONE);
                }

                // With reviews the count, good rate and list show. Without a review list the
                // no-comment view shows; without any review info nothing changes.
                if (goodsDetailBean.comments.reviewInfo.reviewList != null && goodsDetailBean.comments.reviewInfo.reviewList.size() > 0) {
                    tv_evaluation_num.setText(String.format(mActivity.getString(R.string.goodsdetail_eval_num), goodsDetailBean.comments.reviewInfo.reviewCount + ""));
                    // The good rate is shown with a percent sign after it.
                    tv_goods_eval_rate.setText(mActivity.getString(R.string.goodsdetail_eval_rate) + " " + goodsDetailBean.comments.reviewInfo.goodRate + "%");

                    rl_eval.setVisibility(View.VISIBLE);
                    ll_noComent.setVisibility(View.GONE);

                    // Outlets goods look reviews up by supplier code, others by shop code, the
                    // same rule as gotoAllEbuyEVal.
                    String shopCodeEvausse = "";
                    if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
                        shopCodeEvausse = suppliderCode;
                    } else {
                        shopCodeEvausse = shopCode;
                    }

                    // A new adapter is built for each response.
                    evaluationAdapter = new EvaluationAdapter(goodsDetailBean.comments.reviewInfo.reviewList, mActivity, shopCodeEvausse, productCode);
                    rv_evaluation.setAdapter(evaluationAdapter);
                } else {
                    rl_eval.setVisibility(View.GONE);
                    ll_noComent.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows up to three labels, each name cut to its first four characters with the count in
     * brackets: a label named abcdef with count 12 reads abcd(12). With fewer labels the unused
     * views hide from the third down.
     */
    private void setCommentLabel(List<LabelListBean> labelList) {
        if (labelList != null && labelList.size() > 0) {
            mLabelLayout.setVisibility(View.VISIBLE);
            mLabelTv1.setVisibility(View.VISIBLE);
            mLabelTv2.setVisibility(View.VISIBLE);
            mLabelTv3.setVisibility(View.VISIBLE);
            // Four or more labels still show only the first three.
            if (labelList.size() >= 3) {
                // Names of four characters or more are cut to four; shorter or empty names are
                // used as they are.
                String labelName1 = (!TextUtils.isEmpty(labelList.get(0).labelName) && labelList.get(0).labelName.length()
                        >= 4) ? labelList.get(0).labelName.substring(0, 4) : labelList.get(0).labelName;
                String labelName2 = (!TextUtils.isEmpty(labelList.get(1).labelName) && labelList.get(1).labelName.length()
                        >= 4) ? labelList.get(1).labelName.substring(0, 4) : labelList.get(1).labelName;
                String labelName3 = (!TextUtils.isEmpty(labelList.get(2).labelName) && labelList.get(2).labelName.length()
                        >= 4) ? labelList.get(2).labelName.substring(0, 4) : labelList.get(2).labelName;
                mLabelTv1.setText(labelName1 + "(" + labelList.get(0).labelCnt + ")");
                mLabelTv2.setText(labelName2 + "(" + labelList.get(1).labelCnt + ")");
                mLabelTv3.setText(labelName3 + "(" + labelList.get(2).labelCnt + ")");
            } else if (labelList.size() >= 2) {
                String labelName1 = (!TextUtils.isEmpty(labelList.get(0).labelName) && labelList.get(0).labelName.length()
                        >= 4) ? labelList.get(0).labelName.substring(0, 4) : labelList.get(0).labelName;
                String labelName2 = (!TextUtils.isEmpty(labelList.get(1).labelName) && labelList.get(1).labelName.length()
                        >= 4) ? labelList.get(1).labelName.substring(0, 4) : labelList.get(1).labelName;
                // Exactly two labels: the third view hides.
                mLabelTv3.setVisibility(View.GONE);
                mLabelTv1.setText(labelName1 + "(" + labelList.get(0).labelCnt + ")");
                mLabelTv2.setText(labelName2 + "(" + labelList.get(1).labelCnt + ")");
            } else if (labelList.size() >= 1) {
                String labelName1 = (!TextUtils.isEmpty(labelList.get(0).labelName) && labelList.get(0).labelName.length()
                        >= 4) ? labelList.get(0).labelName.substring(0, 4) : labelList.get(0).labelName;
                mLabelTv2.setVisibility(View.GONE);
                mLabelTv3.setVisibility(View.GONE);
                mLabelTv1.setText(labelName1 + "(" + labelList.get(0).labelCnt + ")");
            }
        } else {
            mLabelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches every click registered in initView and initRecommendView by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_goods_back) {
            // 返回
            mActivity.finish();
        } else if (id == R.id.iv_goods_share) {
            // 分享
            if (null != detailBasicBean) {
                gotoShare();
            }
        } else if (id == R.id.iv_goods_back1) {
            // 返回
            mActivity.finish();
        } else if (id == R.id.iv_goods_share1) {
            // 分享
            if (null != detailBasicBean) {
                gotoShare();
            }
        } else if (id == R.id.iv_back_top) {
            // Back-to-top scrolls to the start, closes the slide-up detail and resets its slide
            // offsets.
            mSlvScroll.smoothScrollTo(0, 0);
            dragScrollDetailsLayout.smoothClose(true);
            dragScrollDetailsLayout.setSlideMiles(0f, 0f);
            StatisticsTools.setClickEvent("162006");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162006");
        } else if (id == R.id.ll_buy) {
            // 立即购买
            llbuy();
        } else if (id == R.id.rl_address) {// 配送至
            // Registers the detail callback before opening the chooser, so the city choice reaches
            // changeCity.
            PinStatisticsUtil.setSPMClickForNormal("872", "28", "162801");
            GoodsDetailUtils.getInstance().setGoodsDetailCallBack(mIGoodsDetailCallback);
            GoodsDetailUtils.getInstance().changeCity(mActivity);
        } else if (id == R.id.rl_style) {
            PinStatisticsUtil.setSPMClickForNormal("872", "28", "162802");
            // The style row only opens a dialog once a style text exists. Cluster data takes
            // precedence over subcodes.
            if (!TextUtils.isEmpty(tv_attribute.getText())) {
                if (clusterList != null && clusterList.size() > 0) {
                    showClusterDialog(false);
                } else {
                    showSelectDialog(false, "");
                }
            }
        } else if (id == R.id.ll_goto_ebuy_goodsdetail) {
            // The single-buy area only shows a tip here.
            mActivity.displayToast(R.string.pin_goodsdetail_single_buy_tip);
        } else if (id == R.id.iv_play || id == R.id.layout_play_rules) {
            StatisticsTools.setClickEvent("162005");
            PinStatisticsUtil.setSPMClickForNormal("872", "31", "163101");
            // The rule dialog content depends on actType.
            PinPlayRuleDialog pi = new PinPlayRuleDialog(mActivity, actType);
            pi.show();
        } else if (id == R.id.tv_goto_home) {
            StatisticsTools.setClickEvent("162003");
            PinStatisticsUtil.setSPMClickForNormal("872", "32", "163201");
            // Going home also closes this screen.
            mActivity.toPinGo(mActivity);
            mActivity.finish();
        } else if (id == R.id.tv_goto_service) {
            StatisticsTools.setClickEvent("871101016");
            PinStatisticsUtil.setSPMClickForNormal("872", "32", "163202");
            toService();
        } else if (id == R.id.ll_goto_shop || id == R.id.iv_look_shop) {
            StatisticsTools.setClickEvent("162004");
            // Both shop entries open the shop home by shop code and report two statistics clicks.
            ShowSysMgr.toCShopHome(mActivity, shopCode);
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162004");
            PinStatisticsUtil.setSPMClickForNormal("872", "30", "163001");
        } else if (id == R.id.tv_goto_shop_bottom) {
            StatisticsTools.setClickEvent("162004");
            ShowSysMgr.toCShopHome(mActivity, shopCode);
            PinStatisticsUtil.setSPMClickForNormal("872", "32", "163203");
        } else if (id == R.id.tv_all_eval || id == R.id.tv_comment_label1 || id == R.id.tv_comment_label2
                || id == R.id.tv_comment_label3) {
            PinStatisticsUtil.setSPMClickForNormal("872", "29", "162902");
            gotoAllEbuyEVal();
        } else if (id == R.id.tv_goods_eval_rate) {
            PinStatisticsUtil.setSPMClickForNormal("872", "29", "162901");
            gotoAllEbuyEVal();
        } else if (id == R.id.iv_url_jump) {
            // The single ad image links to the first ad's plain target URL, not the comparison
            // link.
            if (mgoodsDetailBean != null && mgoodsDetailBean.ads.size() > 0) {
                String targetUrl = mgoodsDetailBean.ads.get(0).getTargetUrl();
                SuningLog.i("TAGG", "targetUrl=" + mgoodsDetailBean.ads.get(0).getTargetUrl());
                ShowSysMgr.toWebWithJudegePageRouter(mActivity, targetUrl);
            }
        } else if (id == R.id.layout_pingou_coupon) {
            StatisticsTools.setClickEvent("162601");
            PinStatisticsUtil.setSPMClickForNormal("872", "26", "162601");
            // Does nothing before the first displayCoupon call.
            if (mReceiveCouponComp != null) {
                mReceiveCouponComp.display();
            }
        } else if (id == R.id.tv_discount_total_num) {
            //套餐需要显示弹框
            if (bundleInfosList != null) {
                // The dialog shows the current bundle list and total count.
                new DiscountPackageDialog(mActivity, bundleInfosList, totalBundleNum).show();
            }
        } else if (id == R.id.tv_shop_goods) {//C店
            setShopGoodsSelected();
            mRecommendPager.setCurrentItem(0);
        } else if (id == R.id.tv_hot_sale) {//热销
            setHotSaleSelected();
            // Tab clicks map to pages as onPageSelected does: without the shop tab every later
            // page index drops by one.
            if (isShopGoodsShow)
                mRecommendPager.setCurrentItem(1);
            else
                mRecommendPager.setCurrentItem(0);
        } else if (id == R.id.tv_goods_enjoy) {//喜欢
            setFavoriteSelected();
            if (isShopGoodsShow)
                mRecommendPager.setCurrentItem(2);
            else
                mRecommendPager.setCurrentItem(1);
        } else if (id == R.id.ll_four_guanzhu) {
            // Following needs login. After a successful login only the current follow state is
            // fetched; the user taps again to change it.
            if (isLogin()) {
                mActivity.showLoadingView();
                if (ifguanzhu) {
                    PinStatisticsUtil.setSPMClickForNormal("872", "qxgz", "qxgz001");
                    delGoodsCollect();
                } else {
                    PinStatisticsUtil.setSPMClickForNormal("872", "gz", "qz001");
                    addGoodsCollect();
                }
            } else {
                // Login result 1 counts as success.
                mActivity.gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int result) {
                        if (result == 1) {
                            checkGoodsCollect();
                        }
                    }
                });
            }
        }
    }

    /**
     * Packs seller, product and price data for the customer service page opened through route
     * 240002.
     */
    private void toService() {
        Bundle mBundle = new Bundle();
        mBundle.putString("shopCode", shopCode);
        // Self-run goods add the sale group, category code and isCStore false; all others set
        // isCStore true.
        if (isCorSu) {
            mBundle.putString("b2cGroupId", saleCatGroupid);
            mBundle.putBoolean("isCStore", false);
            mBundle.putString("classCode", detailBasicBean.categoryCode);
        } else {
            mBundle.putBoolean("isCStore", true);
        }
        mBundle.putString("comeFrompage", "fourGoodpage");
        mBundle.putString("groupmember", supplierCode);
        // Outlets goods, self-run overseas goods and the rest differ in group id, business code,
        // page source and member switch.
        if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            mBundle.putString("gId", saleCatGroupid);
            mBundle.putString("businessCode", "lpg");
            mBundle.putString("terminalType", "0");
            mBundle.putString("pageSource", "13");
            mBundle.putString("enterCode", "01");
            mBundle.putString("memberSwitch", "0");
        } else if (GoodsDetailUtils.getInstance().isHWGProdForSelf(origin)) {
            // The group id is one of two fixed values depending on whether the environment is pre.
            mBundle.putString("gId", ("pre".equalsIgnoreCase(SuningUrl.ENVIRONMENT) ? "39968" : "80366"));
            mBundle.putString("businessCode", "hwg");
            mBundle.putString("terminalType", "0");
            mBundle.putString("pageSource", "19");
            mBundle.putString("enterCode", "01");
            mBundle.putString("memberSwitch", "1");
        } else {
            mBundle.putString("gId", "");
            mBundle.putString("terminalType", "0");
            mBundle.putString("pageSource", "19");
            mBundle.putString("enterCode", "01");
            mBundle.putString("memberSwitch", "1");
        }

        // The brand key carries the hierarchy value from basic info.
        mBundle.putString("brandId", detailBasicBean.cmmdtyHierrarchy);

        mBundle.putString("shopName", detailBasicBean.vendorName);
        mBundle.putString("productUrl", productUrl);
        mBundle.putString("productId", productCode);
        mBundle.putString("goodsName", itemName);
        mBundle.putString("factorySendFlag", "0");
        mBundle.putString("goods_price", String.valueOf(pingouPrice));
        // Needs detailBasicBean, which the service button only allows after basic info.
        BaseModule.pageRouter(mActivity, 0, 240002, mBundle);
    }

    /**
     * Repeats the stock check when the district changed since load. The first resume is skipped,
     * and mXsection must be non-empty, which means accessInitData has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isNeedCheckGoods = false;
        //切换了城市后重新做商品校验
        if (!TextUtils.isEmpty(mXsection) && !mXsection.equals(mActivity.getLocationService().getDistrictB2CCode()) && !isFirstonResume) {
            // Stores the new district so the next resume compares against it.
            mXsection = mActivity.getLocationService().getDistrictB2CCode();
            GoodsDetailUtils.getInstance().showGoodsCity(mActivity, tvCityContent);
            isNeedCheckGoods = true;
        }

        if (isNeedCheckGoods) {
            if (subFlag == 0) {
                String customNum = mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "";
                // Uses the location district directly rather than getDistrictCode.
                goodsCheckPresenter.requestGeneralGoodsCheck(productCode, shopCode, mActivity.getLocationService().getCityPDCode(), mActivity.getLocationService().getDistrictPDCode(),

                        actId, "0", null, origin, clusterId, customNum, brandId, cmmdtyHierrarchy, categoryCode, provinceCode, goodsSize);// 一口价
            } else if (subFlag == 1) {//套餐
                String customNum = mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "";
                goodsCheckPresenter.requestSubcodeGoodsCheck(productCode, shopCode, mActivity.getLocationService().getCityPDCode(), mActivity.getLocationService().getDistrictPDCode(),

                        actId, "1", null, origin, customNum, brandId, cmmdtyHierrarchy, categoryCode, provinceCode, goodsSize);// 套餐
            }
        }

        // Main video handling. On the first resume the video is only activated when the fragment
        // is visible to the user; on later resumes it is always activated.
        if (custom_ztsp != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // If the user had not seen the video yet it starts over; otherwise it resumes, but
            // only while visible.
            if (isFirstonResume) {
                if (!getUserVisibleHint()) {
                    custom_ztsp.setIsShow(false);
                } else {
                    boolean isshow = custom_ztsp.isShowUser();
                    custom_ztsp.setIsShow(true);
                    if (custom_ztsp.isVideoshow()) {
                        if (!isshow)// 重新播放
                            setPlayVideo();
                        else { // 继续播放
                            if (getUserVisibleHint()) {
                                ztVideoResume();
                            }
                        }
                    }
                }
            } else {
                boolean isshow = custom_ztsp.isShowUser();
                custom_ztsp.setIsShow(true);
                if (custom_ztsp.isVideoshow()) {
                    if (!isshow)// 重新播放
                        setPlayVideo();
                    else { // 继续播放
                        if (getUserVisibleHint()) {
                            ztVideoResume();
                        }
                    }
                }
            }
        }
        // From here on onResume runs the city check.
        isFirstonResume = false;
    }

    @Override
    public void onPause() {
        // Pauses the main video before the fragment pauses.
        if (custom_ztsp != null) {
            custom_ztsp.onPause();
        }
        super.onPause();
    }

    /**
     * 恢复主图视频播放
     */
    public void ztVideoResume() {
        // Resumes the main video; onResume calls it only while visible to the user.
        if (custom_ztsp != null) {
            custom_ztsp.onResume();
        }
    }

    /**
     * Colors for colored price backgrounds: white prices, translucent white original price, and
     * the special member badge backgrounds.
     */
    private void setActivityModePriceInfoColor() {

        if (isAdded()) {
            tv_newPrice.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
        }
        // The 66 alpha prefix makes the original price semi-transparent white.
        tv_oldPrice.setTextColor(Color.parseColor("#66ffffff"));
        if (isAdded()) {
            tv_yipin.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
        }

        tv_pingou_num.setBackgroundResource(R.drawable.pin_bg_goods_pin_num_special);
        tv_pin_txt.setBackgroundResource(R.drawable.pin_bg_goods_pin_txt_special);
        //价格栏
        if (!TextUtils.isEmpty(tv_oldPrice.getText().toString()) && tv_yipin_special.getVisibility() == View.VISIBLE) {
            // The special divider shows when an original price exists and the special sold text is
            // visible.
            mSpecialLine.setVisibility(View.VISIBLE);
        } else {
            mSpecialLine.setVisibility(View.GONE);
        }
        // Types 3 and 6 always show the divider and the white special sold text, and set the over
        // status text.
        if (actType == 3 || actType == 6) { //3、6结束
            mSpecialLine.setVisibility(View.VISIBLE);
            tv_yipin_special.setVisibility(View.VISIBLE);
            if (isAdded()) {
                tv_yipin_special.setTextColor(mActivity.getResources().getColor(R.color.white));
            }
            tv_yipin.setVisibility(View.GONE);
            tv_status.setText(mActivity.getString(R.string.pinb_goods_over_txt));
        }

        // The revert price always hides the divider, overriding the rules above.
        if (isShowRevertPrice) {
            mSpecialLine.setVisibility(View.GONE);
        }

        if (isAdded()) {
            tv_pingou_num.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
        }

        if (isAdded()) {
            tv_pin_txt.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Colors for a plain white price area: red price, grey original price, normal badge
     * backgrounds and no special divider.
     */
    private void setNormalModePriceInfoColor() {

        if (isAdded()) {
            tv_newPrice.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
        }
        if (isAdded()) {
            tv_oldPrice.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
        }
        tv_pingou_num.setBackgroundResource(R.drawable.pin_bg_goods_pin_num_normal);
        tv_pin_txt.setBackgroundResource(R.drawable.pin_bg_goods_pin_txt_normal);

        mSpecialLine.setVisibility(View.GONE);
        if (isAdded()) {
            tv_yipin.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
        }
        if (isAdded()) {
            tv_pingou_num.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
        }
        if (isAdded()) {
            tv_pin_txt.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
        }

    }

    /**
     * Activity or pre-hot mode always uses the activity colors, with the first background picture
     * or a color_ff3d33 fill. Otherwise a non-empty picture switches to the activity colors, and
     * no picture keeps the normal colors on white.
     */
    private void setPriceLayout(List<GoodsDetailBean.GoodsPriceInfoBean> goodsPriceInfos) {
        if (isActivityMode || isPreHotMode) {
            setActivityModePriceInfoColor();

            // Only the first background entry is used.
            if (goodsPriceInfos != null && goodsPriceInfos.size() > 0) {
                if (!TextUtils.isEmpty(goodsPriceInfos.get(0).imgUrl)) {
                    Meteor.with(this).loadImage(goodsPriceInfos.get(0).imgUrl, mPriceLayout);
                } else {
                    if (isAdded()) {
                        mPriceLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.color_ff3d33));
                    }
                }
            } else {
                if (isAdded()) {
                    mPriceLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.color_ff3d33));
                }
            }
        } else {
            // Outside activity modes the picture alone decides the color scheme.
            if (goodsPriceInfos != null && goodsPriceInfos.size() > 0) {
                if (TextUtils.isEmpty(goodsPriceInfos.get(0).imgUrl)) {
                    setNormalModePriceInfoColor();
                    if (isAdded()) {
                        mPriceLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.color_ffffff));
                    }
                } else {
                    Meteor.with(this).loadImage(goodsPriceInfos.get(0).imgUrl, mPriceLayout);
                    setActivityModePriceInfoColor();
                }
            } else {
                setNormalModePriceInfoColor();
                if (isAdded()) {
                    mPriceLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.color_ffffff));
                }
            }
        }

    }

    /**
     * 修改图片的URL设置图片的大小
     */
    private void updateImageBanner(String partNumber) {
        for (int i = 0; i < bannerAdapter.getDatas().size(); i++) {
            ((BannerBean) bannerAdapter.getDatas().get(i)).bannerimageUrl = ImageUrlBuilder.buildImgMoreURI(partNumber, shopCode, i + 1, 800);
        }
    }
    /**
     * Asks custom_ztsp to run its own autoplay logic.
     */
    public void setPlayVideo() {
        if (custom_ztsp != null) {
            custom_ztsp.processVideoAutoPlay();
        }
    }

    /**
     * The back-to-top button shows only while the slide-up detail is open.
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
     * Handles a group purchase answer.
     */
    @Override
    public void nowBuyResult(NowBuyBean nowBuyBean) {
        if (nowBuyBean == null) {
            return;
        }
        // Success, or any answer that is not a join-group answer, continues to the next page. Note
        // that a non-join answer with an error code also continues.
        if (!nowBuyBean.isJoinGroup || "1".equals(nowBuyBean.code)) {
            // A channel source extra selects the channel statistics format; otherwise the generic
            // format is used, built only while attached.
            String locInfo = mActivity.getIntent().getStringExtra("key_sale_source_for_goods_detail");
            if (locInfo != null && !locInfo.trim().equals("")) {
                locInfo = String.format(mActivity.getString(R.string.staistics_source_for_channel_page), locInfo,
                        mActivity.getString(R.string.statistics_goodsdetail_to_shopcart), actId, productCode, shopCode);
                GoodsDetailUtils.getInstance().gotoPage(nowBuyBean, mActivity, locInfo);
            } else if (isAdded()) {
                locInfo = String.format(mActivity.getString(R.string.staistics_source_second), SystemUtils
                        .getAdId(mActivity), mActivity.getString(R.string.statistics_first_source1), mActivity
                        .getString(R.string.statistics_first_source2), SystemUtils.getCate(mActivity)
                        + SystemUtils.getCate3(), mActivity.getString(R.string.statistics_goodsdetail_to_shopcart),
                        actId, productCode, shopCode);
                GoodsDetailUtils.getInstance().gotoPage(nowBuyBean, mActivity, locInfo);
            }
        } else if ("3003".equals(nowBuyBean.code) || "3004".equals(nowBuyBean.code)
                || "4003".equals(nowBuyBean.code) || "4004".equals(nowBuyBean.code)) {
            // Codes 3003, 3004, 4003 and 4004 show the join-failed dialog with the answer.
            JoinGroupFailedDialog joinGroupFailedDialog = new JoinGroupFailedDialog(mActivity);
            joinGroupFailedDialog.setNowBuyBean(nowBuyBean);
            joinGroupFailedDialog.show();
        } else if ("4001".equals(nowBuyBean.code) || "4002".equals(nowBuyBean.code)) {
            // Codes 4001 and 4002 open the group detail for the returned group and also toast the
            // message with its code.
            Bundle bundle = new Bundle();
            bundle.putString("shareFlag", "GoodsDetailActivity");
            bundle.putString("key_groupdetail_sencondary_page_source",
                    mActivity.getString(R.string.pin_statistic_group_detail_2nd_from_submit));
            ShowSysMgr.toGroupDetail(mActivity, nowBuyBean.groupID, bundle);
            mActivity.displayToast(nowBuyBean.msg + "(" + nowBuyBean.code + ")");
        } else {
            mActivity.displayToast(nowBuyBean.msg + "(" + nowBuyBean.code + ")");
        }
        // Any code other than 1 is reported as a business error with the selected count.
        if (!"1".equals(nowBuyBean.code)) {
            PinStatisticsUtil.setBusinessErrorEvent(nowBuyBean.code, actId, mActivity.getLocationService()
                    .getCityPDCode(), mActivity.getUserService() != null ? mActivity
                    .getUserService().getCustNum() : "", Integer.toString(selectCount), "");
        }
    }

    /**
     * Single purchase answers always continue to the next page, whatever the code; only the
     * statistics differ.
     */
    @Override
    public void singNowBuyResult(
            NowBuyBean nowBuyBean) {
        if (nowBuyBean == null) {
            return;
        }
        // Same source choice as nowBuyResult.
        String locInfo = mActivity.getIntent().getStringExtra("key_sale_source_for_goods_detail");
        if (locInfo != null && !locInfo.trim().equals("")) {
            locInfo = String.format(mActivity.getString(R.string.staistics_source_for_channel_page), locInfo,
                    mActivity.getString(R.string.statistics_goodsdetail_to_shopcart), actId, productCode, shopCode);
            GoodsDetailUtils.getInstance().gotoPage(nowBuyBean, mActivity, locInfo);
        } else if (isAdded()) {
            locInfo = String.format(mActivity.getString(R.string.staistics_source_second), SystemUtils.getAdId(mActivity),
                    mActivity.getString(R.string.statistics_first_source1), mActivity.getString(R.string.statistics_first_source2),
                    SystemUtils.getCate(mActivity) + SystemUtils.getCate3(), mActivity.getString(R.string.statistics_goodsdetail_to_shopcart), actId, productCode, shopCode);
            GoodsDetailUtils.getInstance().gotoPage(nowBuyBean, mActivity, locInfo);
        }
        // Non-1 codes are reported as business errors here too.
        if (!"1".equals(nowBuyBean.code)) {
            PinStatisticsUtil.setBusinessErrorEvent(nowBuyBean.code, actId,
                    mActivity.getLocationService().getCityPDCode(),
                    mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "", Integer.toString(selectCount), "");
        }
    }

    @Override
    public void addToken(boolean succ) {
    }

    /**
     * 一品/通用/虚拟商品 通用价格查询请求
     */
    @Override
    public void addGeneralGoodsCheck(GeneralGoodsCheck generalGoodsCheck, GeneralGoodsCheckTask task) {
        // Handles the general check for subFlag 0 and the per-subcode re-check from
        // resultDialogCallBack, ending the loading first. Ind and virtual goods read
        // indPriceSeekingSource, others the first saleInfo entry. Then delivery, sale status and
        // prices choose sold-out or the activity state, and coupons and service labels follow.
        hiddenLodingView();
        String promotionPrice = "";
        String factorySendFlag = "";
        String purchaseFlag = "";
        // The ind/virtual branch does nothing when the check or its ind source is missing.
        if (GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
            if (generalGoodsCheck != null && generalGoodsCheck.indPriceSeekingSource != null) {
                SuningLog.e("CcommodityPresenter_choose", "mIndSource = " + mIndSource);
                // The log line prints the source held before this answer.
                IndPriceSeekingSource source = generalGoodsCheck.indPriceSeekingSource;
                // A per-subcode re-check keeps the product-level source.
                if (!isIndSubCodeRequest) {
                    mIndSource = source;
                }
                // Cluster data replaces earlier values on each check, including with null.
                this.generalGoodsCheck=generalGoodsCheck;
                clusterList = generalGoodsCheck.clusterList;
                clusterPrice = generalGoodsCheck.clusterPrice;
                clusterHasStockAmount = generalGoodsCheck.clusterHasStockAmount;
                // Style text is only set when clusters exist.
                if (clusterList != null && clusterList.size() > 0) {
                    //index 色号。 index + 1 版本号
                    for (int i = 0; i < clusterList.size(); i++) {
                        // Finds the cluster entry of the current product. Its first characteristic
                        // value is the color, and the second, if present, the version.
                        if (productCode.equals(clusterList.get(i).itemCode)) {
                            clusterSelectColor = clusterList.get(i).clusterCharactervalList.get(0).name;
                            clusterSelectCount = clusterList.get(i).minAmount;
                            if (clusterList.get(i).clusterCharactervalList.size() > 1) {
                                clusterSelectVersion = clusterList.get(i).clusterCharactervalList.get(1).name;
                                clusterSelectCount = clusterList.get(i).minAmount;
                            } else {
                                clusterSelectVersion = "";
                            }
                        }
                    }
                    // A blank color and version leave the style row unchanged.
                    String style = clusterSelectColor + "  " + clusterSelectVersion;
                    if (!TextUtils.isEmpty(style.trim())) {
                        String alreadySelectes = combineStyleText(clusterSelectColor, clusterSelectVersion, minAmount,true);
                        tv_style_select.setText(mActivity.getString(R.string.pin_goodsdetail_yixuan1));
                        // Before the activity starts only the minimum amount is shown; after it,
                        // the full style text.
                        if(time>0){
                            tv_attribute.setText(minAmount + mActivity.getString(R.string.act_personal_one_piece));
                        }else {
                            tv_attribute.setText(alreadySelectes);
                        }
                    }
                }
                // Sale status 1 means sellable in the sold-out test below; other values are also
                // reported.
                invStatus = source.saleStatus;
                //上报售卖状态异常统计
                PinStatisticsUtil.saleStatusErrorStatistic(mActivity, invStatus, task);
                supplierCode = source.supplierCode;
                // The reference price is parsed from the source's line price.
                ebuyPrice = GoodsDetailUtils.getInstance().ShowlinePrice(source.snPrice);

                // Pre-hot goods keep the group price already known, and the activity id of the
                // source is used for purchases.
                isPreHotSaleGoods = generalGoodsCheck.activityValidate != null && "3005".equals(generalGoodsCheck.activityValidate.code);
                if(!isPreHotSaleGoods){
                    pingouPrice = TextViewUtil.parsePriceStrToFloat(source.price);
                }else{
                    if(generalGoodsCheck.indPriceSeekingSource != null && !TextUtils.isEmpty(generalGoodsCheck.indPriceSeekingSource.activeId)){
                        mSelectedSubCodeActID = generalGoodsCheck.indPriceSeekingSource.activeId;
                    }
                }

                // A group price below one cent (an int of price times 100 equal to 0, e.g. 0.004)
                // is passed as an empty string; otherwise the price is passed as text.
                GoodsDetailUtils.getInstance().displayPriceGeneralSeekSource(mActivity, source.snPrice, (int)  (pingouPrice*100) == 0?"":""+pingouPrice, tv_oldPrice, tv_newPrice, tv_ebuy_price,tv_bootom_price, actType);
                // The revert-time text replaces the original price line unless the goods are
                // pre-hot.
                if(isShowRevertPrice && !isPreHotSaleGoods){
                    mRevertPricePromotionTv.setVisibility(View.VISIBLE);
                    mRevertPricePromotionTv.setText(splitRevertTime());
                    tv_oldPrice.setVisibility(View.GONE);
                    mSpecialLine.setVisibility(View.GONE);
                }else{
                    mRevertPricePromotionTv.setVisibility(View.GONE);
                }
                // The member number comes from the ind source.
                setMemberNum(source.memberNum);
                purchaseFlag = source.purchaseFlag;
            }
        } else if (generalGoodsCheck != null && generalGoodsCheck.priceSeekingSource != null
                && generalGoodsCheck.priceSeekingSource.saleInfo != null
                && generalGoodsCheck.priceSeekingSource.saleInfo.size() > 0) {
            // Non-ind goods take status, vendor and promotion price from the first saleInfo entry
            // only.
            invStatus = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).invStatus;
            PinStatisticsUtil.saleStatusErrorStatistic(mActivity, invStatus, task);
            supplierCode = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).vendor;
            promotionPrice = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).promotionPrice;
            clusterList = generalGoodsCheck.clusterList;
            clusterPrice = generalGoodsCheck.clusterPrice;
            clusterHasStockAmount = generalGoodsCheck.clusterHasStockAmount;
            // Same cluster lookup as above, without updating the cluster count.
            if (clusterList != null && clusterList.size() > 0) {
                for (int i = 0; i < clusterList.size(); i++) {
                    if (productCode.equals(clusterList.get(i).itemCode)) {
                        clusterSelectColor = clusterList.get(i).clusterCharactervalList.get(0).name;
                        if (clusterList.get(i).clusterCharactervalList.size() > 1) {
                            clusterSelectVersion = clusterList.get(i).clusterCharactervalList.get(1).name;
                        } else {
                            clusterSelectVersion = "";
                        }
                    }
                }
                String style = clusterSelectColor + "  " + clusterSelectVersion;
                // Not yet started shows the minimum amount; otherwise a non-blank style shows the
                // combined text.
                if(time>0){
                    tv_attribute.setText(minAmount + mActivity.getString(R.string.act_personal_one_piece));
                }else if (!TextUtils.isEmpty(style.trim())) {
                    String alreadySelectes = combineStyleText(clusterSelectColor, clusterSelectVersion, minAmount,true);
                    tv_style_select.setText(mActivity.getString(R.string.pin_goodsdetail_yixuan1));
                    tv_attribute.setText(alreadySelectes);
                }
            }
            // A promotion price becomes the reference price only when isShowlinePric accepts it
            // for the current group price; then both original price views show it to two decimals.
            if (!TextUtils.isEmpty(promotionPrice)) {
                if (GoodsDetailUtils.getInstance().isShowlinePric(pingouPrice, promotionPrice)) {
                    ebuyPrice = GoodsDetailUtils.getInstance().ShowlinePrice(promotionPrice);
                    // Formats the reference price with two decimals after the currency text, e.g.
                    // 129.5 shows 129.50.
                    tv_oldPrice.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", Float.valueOf(ebuyPrice)));
                    tv_ebuy_price.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", Float.valueOf(ebuyPrice)));
                    EventUtils.postYiGouPriceChangeEvent(tv_ebuy_price);
                    tv_oldPrice.setVisibility(View.VISIBLE);
                    tv_ebuy_price.setVisibility(View.VISIBLE);
                }else{
                    // A rejected promotion price clears the original price and hides the reference
                    // price. The event still fires so listeners mirror the empty view.
                    tv_oldPrice.setText("");
                    tv_ebuy_price.setVisibility(View.GONE);
                    tv_ebuy_price.setText("");
                    EventUtils.postYiGouPriceChangeEvent(tv_ebuy_price);
                }
            }else{
                // Without a promotion price only the original price text is cleared; ebuyPrice
                // keeps its earlier value.
                tv_oldPrice.setText("");
            }
            // The factory-send flag feeds unionProdService and the owner place feeds the overseas
            // title prefix redrawn just below.
            factorySendFlag = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).factorySendFlag;
            ownerPlace = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).ownerPlace;
            if (detailBasicBean != null) {
                displayProdTitle(detailBasicBean.itemName);
            }
        }
        //商品不可售
        if (detailBasicBean != null) {
            // Reports sale status for the product with city and vendor.
            PinStatisticsUtil.outOfStockForGoodsDetail(mActivity.getLocationService().getCityPDCode(), detailBasicBean.vendorCode, detailBasicBean.itemCode, invStatus);
        }
        // Delivery data updates deliverableFlag and the arrival line.
        if (generalGoodsCheck != null && generalGoodsCheck.logistics != null) {
            deliverableFlag = generalGoodsCheck.logistics.deliverableFlag;
            displayServiceTime(generalGoodsCheck.logistics);
        }
        //商品不可配送、不可售或实际售价不高于拼团价时显示售罄
        if (!TextUtils.isEmpty(deliverableFlag) && !"Y".equals(deliverableFlag) || !"1".equals(invStatus) || ebuyPrice <= pingouPrice) {
            // The condition reads as (flag non-empty and not Y) or status not 1 or ebuyPrice not
            // above pingouPrice. An empty flag, status 1, reference 99 and group price 59 passes
            // on to the activity state; a reference of 59 with the same group price shows
            // sold-out.
            showSellOut();
            isTCodeDisable = true;
        } else {
            // Not sold out: the group list follows showGroup, and a non-empty validation code sets
            // the price layout and the activity state of the bottom bar.
            setLLGroupVisibility();
            if(generalGoodsCheck != null && generalGoodsCheck.activityValidate != null && !TextUtils.isEmpty(generalGoodsCheck.activityValidate.code)){
                ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
                setPromotionByCode(generalGoodsCheck.activityValidate.code);
                GoodsDetailUtils.getInstance().showActivityStatue(mActivity, ll_group, ll_goto_ebuy_goodsdetail, tv_ebuy_price, tv_goto_ebuy_name, ll_buy, tv_activity_statue, layout_activity_statue, countDownTimerView, generalGoodsCheck.activityValidate.code, mPromptMsg, origin, tv_status,actType);
            }
        }
        // Coupons are refreshed whenever the check carries promotion data.
        if (generalGoodsCheck != null && generalGoodsCheck.actPromotion != null) {
            displayCoupon(generalGoodsCheck.actPromotion.promotions);
        }
        // Logistics labels use the factory flag for non-ind goods and the purchase flag for ind
        // goods; the unused one stays empty.
        unionProdService(factorySendFlag, purchaseFlag);
        bottomShopShow();
        if (generalGoodsCheck != null) {
            cmmdtyInsure = generalGoodsCheck.cmmdtyInsure;
            if(cmmdtyInsure != null){
                if(cmmdtyInsure.labels != null && cmmdtyInsure.labels.size() > 0){
                    // Either freight label code sets the same freight text.
                    for (int i = 0;i<cmmdtyInsure.labels.size();i++){
                        if("SL00000054".equals(cmmdtyInsure.labels.get(i).labelCode)){
                            frightLabelName = mActivity.getString(R.string.pin_goods_fright_vue_txt);
                        }else if("SL00000053".equals(cmmdtyInsure.labels.get(i).labelCode)){
                            frightLabelName = mActivity.getString(R.string.pin_goods_fright_vue_txt);
                        }
                    }
                }
            }
        }
        // Adds the freight label (type 6) whenever the text is set, including one kept from an
        // earlier check.
        if(!TextUtils.isEmpty(frightLabelName)){
            FlowServiceAdapter.FlowServiceBean  mFSrightDescribeBean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, frightLabelName);
            mFSrightDescribeBean.setLabeltype(6);
            mFlowServiceAdapter.addItemData(mFSrightDescribeBean);
        }
    }

    /**
     * 根据活动code 下相应的促销代码
     */
    private void setPromotionByCode(String code) {
        // Maps the validation code to the price background. 1, 3001, 3002 and 3004 leave pre-hot
        // mode and follow isActivityMode; 3005 enters pre-hot mode; 3003 forces the normal
        // background. Other codes change nothing.
        if("3001".equals(code) || "3002".equals(code) || "3004".equals(code)){
            isPreHotMode = false;
            if(isActivityMode){
                setPriceLayout(promotionBgPic);
            }else{
                setPriceLayout(normalBgPic);
            }
        }else if("3005".equals(code)){
            // Pre-hot shows the special sold text and hides the plain one; the divider shows
            // unless the revert price is on.
            isPreHotMode = true;
            tv_yipin_special.setVisibility(View.VISIBLE);
            if(isShowRevertPrice){
                mSpecialLine.setVisibility(View.GONE);
            }else{
                mSpecialLine.setVisibility(View.VISIBLE);
            }
            tv_yipin.setVisibility(View.GONE);

            setPriceLayout(promotionBgPic);
        }else if("3003".equals(code)){//显示原价
            // 3003 uses the normal background even for activity goods.
            isPreHotMode = false;
            setPriceLayout(normalBgPic);
        }else if("1".equals(code)){
            isPreHotMode = false;
            if(isActivityMode){
                setPriceLayout(promotionBgPic);
            }else{
                setPriceLayout(normalBgPic);
            }
        }
    }


    /**
     * Handles the subcode check for subFlag 1. One subcode with one or two characteristic values
     * is selected automatically; otherwise prices show as ranges from the cheapest group price and
     * the most expensive reference price. Self-run goods and origins 3 and 4 then chain
     * requestSNSubcodeGoodsCheck, whose callback decides stock again.
     */
    @Override
    public void addSubcodeGoodsCheck(SubcodeGoodsCheck subCodeGoodsCheck, SubcodeGoodsCheckTask
            subcodeGoodsCheckTask) {
        // Ends the loading view before anything else, also for a null answer.
        hiddenLodingView();
        if (subCodeGoodsCheck != null) {
            String factorySendFlag = "";
            String rtnPurchaseFlag = "";

            // Coupons come first and are independent of stock.
            if (subCodeGoodsCheck.actPromotion != null) {
                displayCoupon(subCodeGoodsCheck.actPromotion.promotions);
            }
            // Same freight label rule as the general check.
            cmmdtyInsure = subCodeGoodsCheck.cmmdtyInsure;
            if (cmmdtyInsure != null && cmmdtyInsure.labels != null && cmmdtyInsure.labels.size() > 0) {// 运费标签
                for (int i = 0; i < cmmdtyInsure.labels.size(); i++) {
                    if ("SL00000054".equals(cmmdtyInsure.labels.get(i).labelCode))
                        frightLabelName = mActivity.getString(R.string.pin_goods_fright_vue_txt);
                    else if ("SL00000053".equals(cmmdtyInsure.labels.get(i).labelCode))
                        frightLabelName = mActivity.getString(R.string.pin_goods_fright_vue_txt);
                }
            }
            if (!TextUtils.isEmpty(frightLabelName)) {
                FlowServiceAdapter.FlowServiceBean flowBean = new FlowServiceAdapter
                        .FlowServiceBean(R.mipmap.goodsdetail_gou_icon, frightLabelName);
                flowBean.setLabeltype(6);
                mFlowServiceAdapter.addItemData(flowBean);// 服务标签
            }
            // Stored for showStyle, the dialogs and the chained stock callback.
            this.subcodeGoodsCheck = subCodeGoodsCheck;
            // Assumed in stock until a branch below says otherwise.
            boolean hasSku = true;// 是否有库存
            PriceCompareHelpBean priceCompareHelpBean;
            if (subcodeGoodsCheck.subCodeInfos != null
                    && subcodeGoodsCheck.subCodeInfos.data != null
                    && subcodeGoodsCheck.subCodeInfos.data.size() == 1) {
                // 只有一个子码时直接选定
                if (subCodeGoodsCheck.subCodeInfos.data.get(0).charactervalList.size() == 1 ||
                        subCodeGoodsCheck.subCodeInfos.data.get(0).charactervalList.size() == 2) {
                    // Auto-selection needs one subcode with one or two characteristic values;
                    // otherwise nothing is set from this branch.
                    List<SubCodeCharactervalListBean> charactervalList = subcodeGoodsCheck
                            .subCodeInfos.data.get(0).charactervalList;
                    // The first value is the color and the second the version.
                    if (charactervalList.size() > 0) {
                        selectColor = charactervalList.get(0).name;
                    }
                    if (charactervalList.size() > 1) {
                        selectVersion = charactervalList.get(1).name;
                    }
                    if (!TextUtils.isEmpty((selectColor + "  " + selectVersion).trim())) {
                        String sNum = combineStyleText(selectColor, selectVersion, minAmount, true);
                        tv_style_select.setText(mActivity.getString(R.string.pin_goodsdetail_yixuan1));
                        tv_attribute.setText(sNum);
                    }
                    // Selecting the only subcode lets purchases skip the spec dialog.
                    msubCode = subcodeGoodsCheck.subCodeInfos.data.get(0).subCode;
                    isTagZima = true;
                    isOneZiMa = true;
                    // Status sent to statistics only; stock is decided by hasSku.
                    String status = "1";//商品是否有货
                    // Ind and virtual goods price the subcode from the ind source.
                    if (GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                        mIndSource = subcodeGoodsCheck.indPriceSeekingSource;
                        // Without ind sub-items the page shows the no-goods price and sold-out,
                        // while statistics still get status 1.
                        if (mIndSource != null && mIndSource.subList != null && mIndSource.subList.size() > 0) {
                            IndPriceSubListItem indPriceSubListItem = mIndSource.subList.get(0);
                            // 供应商编码
                            supplierCode = indPriceSubListItem.supplierCode;
                            // Status and supplier are read from the first ind sub-item.
                            status = indPriceSubListItem.saleStatus;
                            // Pre-hot pricing also uses the subcode list and keeps the source's
                            // activity id for purchases.
                            isPreHotSaleGoods = subCodeGoodsCheck.activityValidate != null
                                    && "3005".equals(subCodeGoodsCheck.activityValidate.code);
                            if (isPreHotSaleGoods) {//预热商品
                                priceCompareHelpBean = GoodsDetailUtils.getInstance()
                                        .showPriceForPreHotIndSubGoods(mActivity,
                                                subCodeGoodsCheck.subCodeInfos.data, mIndSource, actType,
                                                pingouPrice, tv_newPrice, tv_bootom_price, tv_oldPrice, tv_ebuy_price);
                                mSelectedSubCodeActID = mIndSource.activeId;
                            } else {
                                priceCompareHelpBean = GoodsDetailUtils.getInstance()
                                        .showPriceForIndSubGoods(mActivity, mIndSource, actType, tv_newPrice,
                                                tv_bootom_price, tv_oldPrice, tv_ebuy_price);
                            }

                            // The group price becomes the cheapest and the reference price the
                            // most expensive subcode price; stock means showIndGoodsPrice finds a
                            // sellable sub-item priced below its reference.
                            pingouPrice = priceCompareHelpBean.cheapestPinPrice;
                            ebuyPrice = priceCompareHelpBean.expensivestSNPrice;
                            hasSku = showIndGoodsPrice();
                            setMemberNum(mIndSource.memberNum);
                            rtnPurchaseFlag = mIndSource.purchaseFlag;
                            // Same revert-price rule as the general check.
                            if (isShowRevertPrice && !isPreHotSaleGoods) {
                                mRevertPricePromotionTv.setVisibility(View.VISIBLE);
                                //返价时间显示
                                mRevertPricePromotionTv.setText(splitRevertTime());
                                tv_oldPrice.setVisibility(View.GONE);
                                mSpecialLine.setVisibility(View.GONE);
                            } else {
                                mRevertPricePromotionTv.setVisibility(View.GONE);
                            }
                        } else {
                            displayPriceForNoGoods();
                            hasSku = false;
                            status = "1";
                        }
                    } else {
                        // Non-ind goods read status, supplier and flags from the first price
                        // source.
                        if (subCodeGoodsCheck.priceSeekingSources != null && subCodeGoodsCheck
                                .priceSeekingSources.size() > 0) {
                            ownerPlace = subCodeGoodsCheck.priceSeekingSources.get(0).ownerPlace;// 商品归属地
                            supplierCode = subCodeGoodsCheck.priceSeekingSources.get(0).vendor;// 供应商编码
                            factorySendFlag = subCodeGoodsCheck.priceSeekingSources.get(0).factorySendFlag;
                            status = subCodeGoodsCheck.priceSeekingSources.get(0).invStatus;// 商品是否有货
                            // Shows the cheapest group price across subcodes; the reference price
                            // is the most expensive source price.
                            priceCompareHelpBean = GoodsDetailUtils.getInstance().showPriceForNotIndSubGoods(mActivity,
                                    actType, pingouPrice, subCodeGoodsCheck.subCodeInfos.data, tv_newPrice, tv_bootom_price);
                            pingouPrice = priceCompareHelpBean.cheapestPinPrice;
                            ebuyPrice = GoodsDetailUtils.getInstance().accessExpensivestSNPriceForNotIndSubGoods(subCodeGoodsCheck.priceSeekingSources);
                            GoodsDetailUtils.getInstance().showSNPriceForNotIndSubGoods(mActivity, subCodeGoodsCheck.priceSeekingSources, tv_oldPrice, tv_ebuy_price);
                            // Stock is derived from subcodes and price sources without the chained
                            // stock data, passed as null.
                            hasSku = GoodsDetailUtils.getInstance().invStatusForNotIndSubGoods(subCodeGoodsCheck.subCodeInfos
                                    .data, subCodeGoodsCheck.priceSeekingSources, isCorSu, null);
                            // Original prices hide when there is no stock.
                            GoodsDetailUtils.getInstance().decideShowLinePrice(hasSku, tv_oldPrice, tv_ebuy_price);
                        } else {
                            // Without price sources the no-goods price shows, but hasSku stays
                            // true, so the bottom bar is not set to sold-out here.
                            displayPriceForNoGoods();
                            hasSku = true;
                            status = "1";
                        }
                    }

                    // The subcode's own name becomes the title.
                    itemName = subcodeGoodsCheck.subCodeInfos.data.get(0).itemName;
                    itemNameCopy = itemName;
                    displayProdTitle(itemName);
                    if (detailBasicBean != null) {
                        String cityCode = mActivity.getLocationService().getCityPDCode();
                        String storeCode = detailBasicBean.vendorCode;
                        PinStatisticsUtil.outOfStockForGoodsDetail(cityCode, storeCode, msubCode, status);
                    }
                }
            } else {
                // Several subcodes: prices show as ranges, and the product code is reported unless
                // a source gives another code.
                String goodsCode = detailBasicBean != null ? detailBasicBean.itemCode : "";
                String status = "1";
                // Same ind and non-ind split as above, without selecting a subcode.
                if (GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                    mIndSource = subcodeGoodsCheck.indPriceSeekingSource;
                    if (mIndSource != null && mIndSource.subList != null && mIndSource.subList.size() > 0) {
                        PriceCompareHelpBean mPriceCompare;
                        supplierCode = mIndSource.subList.get(0).supplierCode;
                        // The first ind sub-item's code is reported to statistics.
                        goodsCode = mIndSource.subList.get(0).cmmdtyCode;
                        isPreHotSaleGoods = subCodeGoodsCheck.activityValidate != null
                                && "3005".equals(subCodeGoodsCheck.activityValidate.code);
                        if (isPreHotSaleGoods) {//预热商品
                            mPriceCompare = GoodsDetailUtils.getInstance()
                                    .showPriceForPreHotIndSubGoods(mActivity,
                                            subCodeGoodsCheck.subCodeInfos.data, mIndSource, actType,
                                            pingouPrice, tv_newPrice, tv_bootom_price, tv_oldPrice, tv_ebuy_price);
                            mSelectedSubCodeActID = mIndSource.activeId;
                        } else {
                            mPriceCompare = GoodsDetailUtils.getInstance()
                                    .showPriceForIndSubGoods(mActivity, mIndSource, actType, tv_newPrice,
                                            tv_bootom_price, tv_oldPrice, tv_ebuy_price);
                        }

                        // Range prices: cheapest group price and most expensive reference price.
                        pingouPrice = mPriceCompare.cheapestPinPrice;
                        ebuyPrice = mPriceCompare.expensivestSNPrice;
                        hasSku = showIndGoodsPrice();
                        setMemberNum(mIndSource.memberNum);
                        rtnPurchaseFlag = mIndSource.purchaseFlag;
                        if (isShowRevertPrice && !isPreHotSaleGoods) {
                            mRevertPricePromotionTv.setVisibility(View.VISIBLE);
                            //返价时间显示
                            mRevertPricePromotionTv.setText(splitRevertTime());
                            tv_oldPrice.setVisibility(View.GONE);
                            mSpecialLine.setVisibility(View.GONE);
                        } else {
                            mRevertPricePromotionTv.setVisibility(View.GONE);
                        }
                    } else {
                        // Without ind sub-items it is sold out.
                        hasSku = false;
                        displayPriceForNoGoods();
                    }
                } else {
                    if (subcodeGoodsCheck.priceSeekingSources != null &&
                            subcodeGoodsCheck.priceSeekingSources.size() > 0) {
                        ownerPlace = subcodeGoodsCheck.priceSeekingSources.get(0).ownerPlace;// 商品归属地
                        supplierCode = subcodeGoodsCheck.priceSeekingSources.get(0).vendor;// 供应商编码
                        factorySendFlag = subcodeGoodsCheck.priceSeekingSources.get(0).factorySendFlag;
                        // The first price source's part number is reported to statistics.
                        goodsCode = subcodeGoodsCheck.priceSeekingSources.get(0).partNumber;
                        priceCompareHelpBean = GoodsDetailUtils.getInstance().showPriceForNotIndSubGoods(mActivity,
                                actType, pingouPrice, subCodeGoodsCheck.subCodeInfos.data, tv_newPrice, tv_bootom_price);
                        pingouPrice = priceCompareHelpBean.cheapestPinPrice;
                        ebuyPrice = GoodsDetailUtils.getInstance().accessExpensivestSNPriceForNotIndSubGoods(subCodeGoodsCheck.priceSeekingSources);
                        GoodsDetailUtils.getInstance().showSNPriceForNotIndSubGoods(mActivity, subCodeGoodsCheck.priceSeekingSources, tv_oldPrice, tv_ebuy_price);
                        hasSku = GoodsDetailUtils.getInstance().invStatusForNotIndSubGoods(subCodeGoodsCheck.subCodeInfos.data,
                                subCodeGoodsCheck.priceSeekingSources, isCorSu, null);
                        GoodsDetailUtils.getInstance().decideShowLinePrice(hasSku, tv_oldPrice, tv_ebuy_price);
                    } else {
                        // Without price sources the no-goods price shows and hasSku stays true.
                        displayPriceForNoGoods();
                    }
                }
                if (detailBasicBean != null) {
                    String cityCode = mActivity.getLocationService().getCityPDCode();
                    String storeCode = detailBasicBean.vendorCode;
                    PinStatisticsUtil.outOfStockForGoodsDetail(cityCode, storeCode, goodsCode, status);
                }
                // Non-self goods re-validate the kept selection now; self-run goods do it in
                // addSuningSubcodeGoodsCheck after the chained check.
                if (!isCorSu) {
                    showStyle();
                }
                if (detailBasicBean != null) {
                    displayProdTitle(detailBasicBean.itemName);
                }
            }
            // Self-run goods and origins 3 and 4 chain a second stock check over all subcodes.
            if (isCorSu || "3".equals(origin) || "4".equals(origin)) {
                // Without subcode info the method returns early, so the stock decision, service
                // labels and shop button below are skipped.
                if (subcodeGoodsCheck.subCodeInfos == null) {
                    return;
                }

                // All subcode codes are joined for the chained request.
                String subCodeList = GoodsDetailUtils.getInstance().getAllZima(subcodeGoodsCheck.subCodeInfos.data);
                goodsCheckPresenter.requestSNSubcodeGoodsCheck(subCodeList, shopCode, mActivity.getLocationService
                        ().getCityPDCode(), getDistrictCode(), actId, "1");
            }
            // This decision may be replaced by addSuningSubcodeGoodsCheck for chained goods.
            if (!hasSku) {
                showSellOut();
            } else {
                setLLGroupVisibility();
                // With a validation result the price layout and activity state follow its code.
                if (subcodeGoodsCheck.activityValidate != null) {
                    ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
                    setPromotionByCode(subcodeGoodsCheck.activityValidate.code);
                    GoodsDetailUtils.getInstance().showActivityStatue(mActivity, ll_group, ll_goto_ebuy_goodsdetail,
                            tv_ebuy_price, tv_goto_ebuy_name, ll_buy, tv_activity_statue, layout_activity_statue,
                            countDownTimerView, subcodeGoodsCheck.activityValidate.code, mPromptMsg, origin, tv_status,
                            actType);
                }
            }
            // Logistics labels use the factory flag or the ind purchase flag, whichever was set.
            unionProdService(factorySendFlag, rtnPurchaseFlag);
            bottomShopShow();

            // When no style text was set, it falls back to the first subcode's characteristic
            // names, joining the first two with two spaces.
            if (subCodeGoodsCheck.subCodeInfos != null && subCodeGoodsCheck.subCodeInfos.data != null && subCodeGoodsCheck
                    .subCodeInfos.data.get(0).characterList != null && subCodeGoodsCheck.subCodeInfos.data.get(0)
                    .characterList.size() > 0 && TextUtils.isEmpty(tv_attribute.getText())) {
                if (subCodeGoodsCheck.subCodeInfos.data.get(0).characterList.size() > 1) {
                    tv_attribute.setText(subCodeGoodsCheck.subCodeInfos.data.get(0).characterList.get(0).name + "  "
                            + subCodeGoodsCheck.subCodeInfos.data.get(0).characterList.get(1).name);
                } else {
                    tv_attribute.setText(subCodeGoodsCheck.subCodeInfos.data.get(0).characterList.get(0).name);
                }
            }
        }
    }

    /**
     * Second-stage stock check for self-run goods and origins 3 and 4. It re-decides stock with
     * the new data, re-validates the selection, shows the first logistics entry and sets the
     * bottom bar.
     */
    @Override
    public void addSuningSubcodeGoodsCheck(SNSubcodeGoodsCheck snSubcodeGoodsCheck, SNSubcodeGoodsCheckTask task) {
        // Stored for showStyle and the spec dialogs.
        this.snSubcodeGoodsCheck = snSubcodeGoodsCheck;
        boolean status = true;
        // Ind self goods judge stock from mIndSource's sub-list combined with this answer.
        if (GoodsDetailUtils.getInstance().isIndSNGoods(origin)) {
            if (mIndSource != null && mIndSource.subList != null) {
                status = GoodsDetailUtils.getInstance().indNewisinvStatus(mIndSource
                        .subList, true, snSubcodeGoodsCheck, mActivity, task);
            } else {
                // Without the ind source or its sub-list the goods count as sold out.
                status = false;
            }
        } else {
            if (isOneZiMa) {
                status = GoodsDetailUtils.getInstance().invStatusForNotIndSubGoods(subcodeGoodsCheck.subCodeInfos
                        .data, subcodeGoodsCheck.priceSeekingSources, true, snSubcodeGoodsCheck);
                GoodsDetailUtils.getInstance().decideShowLinePrice(status, tv_oldPrice, tv_ebuy_price);
            } else {
                status = GoodsDetailUtils.getInstance().invStatusForNotIndSubGoods(subcodeGoodsCheck.subCodeInfos
                        .data, subcodeGoodsCheck.priceSeekingSources, true, snSubcodeGoodsCheck);
                GoodsDetailUtils.getInstance().decideShowLinePrice(status, tv_oldPrice, tv_ebuy_price);
            }

        }
        // Clears a selected subcode that is no longer sellable.
        showStyle();
        // Only the first logistics entry is shown.
        if (snSubcodeGoodsCheck != null && snSubcodeGoodsCheck.logisticses != null && !snSubcodeGoodsCheck.logisticses.isEmpty()) {
            displayServiceTime(snSubcodeGoodsCheck.logisticses.get(0));
        }
        // Sold-out or activity state, using the subcode check's validation code.
        if (!status) {
            showSellOut();
        } else {
            setLLGroupVisibility();
            if (subcodeGoodsCheck.activityValidate != null) {
                ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
                setPromotionByCode(subcodeGoodsCheck.activityValidate.code);
                GoodsDetailUtils.getInstance().showActivityStatue(mActivity, ll_group, ll_goto_ebuy_goodsdetail,
                        tv_ebuy_price, tv_goto_ebuy_name, ll_buy, tv_activity_statue,
                        layout_activity_statue, countDownTimerView, subcodeGoodsCheck.activityValidate.code, mPromptMsg, origin, tv_status, actType);
            }
        }
    }

    /**
     * Returns true at the first sellable sub-item whose price is below its reference price,
     * comparing whole cents.
     */
    private boolean showIndGoodsPrice() {
        boolean result = false;
        // Needs mIndSource and its sub-list; callers check both first.
        for (int i = 0; i < mIndSource.subList.size(); i++) {
            IndPriceSubListItem indPriceSubListItem = mIndSource.subList.get(i);
            if ("1".equals(indPriceSubListItem.saleStatus)) {
                float line = GoodsDetailUtils.getInstance().ShowlinePrice(indPriceSubListItem.snPrice);
                // 9.99 against 10.00 compares 999 with 1000 and returns true; equal prices return
                // false.
                if ((int) (GoodsDetailUtils.getInstance().ShowlinePrice(indPriceSubListItem.price) * 100) < (int) (line *
                        100)) {
                    result = true;
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * actType 6 uses the second member text pair, all others the first.
     */
    private void setMemberNum(String memberNum) {
        String price;
        if (actType == 6) {
            price = String.format(mActivity.getString(R.string.goodsdetail_bottom_buy_num2), memberNum);
            tv_pin_txt.setText(mActivity.getString(R.string.pin_goodsdetail_buy_num2));
        } else {
            price = String.format(mActivity.getString(R.string.goodsdetail_bottom_buy_num1), memberNum);
            tv_pin_txt.setText(mActivity.getString(R.string.pin_goodsdetail_buy_num1));
        }
        // An empty member number shows 2.
        tv_pingou_num.setText(TextUtils.isEmpty(memberNum) ? "2" : memberNum);
        tv_bottom_group_num.setText(mActivity.getString(R.string.pinbuy_flashsale_group_notice_me));
        tv_bottom_group_num.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the subcode spec dialog with the user's choice. It stores the choice, updates the
     * style text and title, and re-derives prices. A full choice prices that subcode; a partial
     * one returns to range prices. A non-empty subcode activity id triggers a general re-check and
     * a new group list for that activity.
     */
    @Override
    public void resultDialogCallBack(String selectColor, String selectVersion, String sendCode,String subCode,boolean flag,int count,String actId) {
        // The dialog's subcode, color, version, count and activity id replace the stored
        // selection.
        this.msubCode = subCode;
        this.selectColor = selectColor;
        this.selectVersion = selectVersion;
        this.selectCount = count;
        this.mSelectedSubCodeActID = actId;
        SuningLog.e("CcommodityPresenter_choose","selectedSubCodeActID = "+actId);
        SuningLog.e("CcommodityPresenter_choose","mSelectedSubCodeActID = "+this.mSelectedSubCodeActID);
        // Two spaces join color and version, so a blank pair trims to empty.
        String clolorAndversion = selectColor + "  " + selectVersion;
        // Evaluated as subFlag 0, or subFlag 1 with a non-blank color or version.
        if(subFlag == 0 || subFlag ==1 && !TextUtils.isEmpty(clolorAndversion.trim())){
            // The count is included for a full choice: color and version both set, or the dialog's
            // flag.
            String attritubeContent =  combineStyleText(selectColor, selectVersion, count,(!TextUtils.isEmpty(selectColor) && !TextUtils.isEmpty(this.selectVersion)) || flag);
            tv_attribute.setText(attritubeContent);//商品属性
            tv_style_select.setText(mActivity.getString(R.string.pin_goodsdetail_yixuan1));
        }
        // A non-empty name from the dialog becomes the title and the copy text.
        if (!TextUtils.isEmpty(sendCode)){
            this.itemName = sendCode;
            itemNameCopy = itemName;
            displayProdTitle(itemName);
        }
        // A full choice marks a concrete subcode for purchases.
        if ((!TextUtils.isEmpty(selectColor) && !TextUtils.isEmpty(this.selectVersion)) || flag) {
            isTagZima = true;
            // Starts from the current group price; the matching subcode below may replace it.
            String pinPrice = pingouPrice+""; //相同型号拼购价可能不一样，需要匹配
            // Non-ind goods take the reference price from the price sources and the group price
            // from the matching subcode.
            if (!GoodsDetailUtils.getInstance().isIndGoods(origin) &&
                    !GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                if (subcodeGoodsCheck != null){
                    // Reference price for the chosen subcode from the price sources.
                    ebuyPrice =  GoodsDetailUtils.getInstance().getZimaEbuyPric(subcodeGoodsCheck.priceSeekingSources,msubCode);
                    if (subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null){
                        loop:for (int i = 0; i < subcodeGoodsCheck.subCodeInfos.data.size(); i++) {
                            SubCodeDataBean subCodeDataBean = subcodeGoodsCheck.subCodeInfos.data.get(i);
                            if (msubCode!= null && msubCode.equals(subCodeDataBean.subCode)) {
                                pingouPrice = subCodeDataBean.subPrice;
                                pinPrice = pingouPrice +"";
                                break loop;
                            }
                        }
                    }
                }
            }else {
                 // Ind goods take the reference price from the ind source. Outside pre-hot mode
                 // the group price and member number come from the matching sub-item; in pre-hot
                 // mode the subcode's own price is used.
                 ebuyPrice = GoodsDetailUtils.getInstance().getIndZimaEbuyPrice(mIndSource, msubCode);
                     if (!isPreHotMode) {
                          loop:for (int i = 0; i < mIndSource.subList.size(); i++) {
                              IndPriceSubListItem data = mIndSource.subList.get(i);
                              if (msubCode!= null && msubCode.equals(data.cmmdtyCode)) {
                                  pinPrice = data.price;
                                  pingouPrice = TextViewUtil.parsePriceStrToFloat(pinPrice);
                                  String memberNum = data.memberNum;
                                  setMemberNum(memberNum);
                                  break loop;
                              }
                          }
                    }else {
                         if (subcodeGoodsCheck != null && subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null) {
                             loop:for (int i = 0; i < subcodeGoodsCheck.subCodeInfos.data.size(); i++) {
                                SubCodeDataBean subCodeDataBean = subcodeGoodsCheck.subCodeInfos.data.get(i);
                                if (msubCode!= null && msubCode.equals(subCodeDataBean.subCode)) {
                                   pingouPrice = subCodeDataBean.subPrice;
                                   pinPrice = pingouPrice +"";
                                   break loop;
                                }
                            }
                         }
                    }

            }
            // Shows the chosen subcode's reference and group prices.
            GoodsDetailUtils.getInstance().displayPriceGeneralSeekSource(mActivity,ebuyPrice + "",pinPrice, tv_oldPrice, tv_newPrice, tv_ebuy_price, tv_bootom_price,actType);
        } else {//请选择商品的规格进行购买

            // Partial choice: non-ind goods show range prices again when the data is present.
            if (!GoodsDetailUtils.getInstance().isIndGoods(origin) &&
                    !GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                if (subcodeGoodsCheck != null && subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.priceSeekingSources != null){
                    pingouPrice = GoodsDetailUtils.getInstance().showPriceForNotIndSubGoods(mActivity,actType,pingouPrice,subcodeGoodsCheck.subCodeInfos.data,tv_newPrice,tv_bootom_price).cheapestPinPrice;
                    ebuyPrice =  GoodsDetailUtils.getInstance().accessExpensivestSNPriceForNotIndSubGoods(subcodeGoodsCheck.priceSeekingSources);
                    GoodsDetailUtils.getInstance().showSNPriceForNotIndSubGoods(mActivity,subcodeGoodsCheck.priceSeekingSources,tv_oldPrice,tv_ebuy_price);
                }
                tv_oldPrice.setVisibility(View.VISIBLE);
                tv_ebuy_price.setVisibility(View.VISIBLE);
            } else {
                // Ind goods recompute the range and the pre-hot state, keeping the source's
                // activity id when pre-hot.
                if (subcodeGoodsCheck != null && subcodeGoodsCheck.subCodeInfos != null  && mIndSource != null){
                    //预热价判断
                    isPreHotSaleGoods = subcodeGoodsCheck.activityValidate != null && "3005".equals(subcodeGoodsCheck.activityValidate.code);

                    PriceCompareHelpBean priceCompareHelpBean = isPreHotSaleGoods
                            ? GoodsDetailUtils.getInstance().showPriceForPreHotIndSubGoods(mActivity, subcodeGoodsCheck.subCodeInfos.data, mIndSource,actType,pingouPrice,tv_newPrice, tv_bootom_price, tv_oldPrice, tv_ebuy_price)
                            : GoodsDetailUtils.getInstance().showPriceForIndSubGoods(mActivity, mIndSource, actType, tv_newPrice, tv_bootom_price, tv_oldPrice, tv_ebuy_price);
                    if(isPreHotSaleGoods){
                        mSelectedSubCodeActID = mIndSource.activeId;
                    }
                    pingouPrice = priceCompareHelpBean.cheapestPinPrice;
                    ebuyPrice = priceCompareHelpBean.expensivestSNPrice;
                    tv_oldPrice.setVisibility(View.VISIBLE);
                    tv_ebuy_price.setVisibility(View.VISIBLE);
                }
            }
        }
        // Pauses the main video after a choice.
        if (custom_ztsp != null) {
            custom_ztsp.onPause();
        }
        if (!TextUtils.isEmpty(mSelectedSubCodeActID)) {
            // Flags the coming general check as per-subcode so addGeneralGoodsCheck keeps
            // mIndSource.
            isIndSubCodeRequest = true;
            String customerNum = mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "";
            // The subcode is sent as the product code with the subcode's activity id.
            goodsCheckPresenter.requestGeneralGoodsCheck(msubCode, shopCode, mActivity.getLocationService().getCityPDCode(),
                    getDistrictCode(), mSelectedSubCodeActID, "0", null, origin, clusterId, customerNum, brandId, cmmdtyHierrarchy, categoryCode,provinceCode,goodsSize);
            // Waiting groups are also reloaded for that activity.
            requestStangerGroup(mSelectedSubCodeActID);
        }
    }

    /**
     * Handles the cluster dialog's choice: it updates the style text and, when a cluster activity
     * id comes back, reloads the page for that activity.
     */
    @Override
    public void clusterDialogCallBack(String selectColor, String selectVersion, String clusterTitle,String goodsId, boolean isClose,int amount, String cluserId) {
        clusterSelectColor = selectColor;
        clusterSelectVersion = selectVersion;
        clusterSelectCount = amount;
        // The count is only shown for subFlag 0, because the full-choice flag is false here.
        String attritubeContent = combineStyleText(selectColor, selectVersion, clusterSelectCount,false);
        tv_attribute.setText(attritubeContent);//商品属性
        tv_style_select.setText(mActivity.getString(R.string.pin_goodsdetail_yixuan1));
        // An empty activity id only updates the text.
        if (!TextUtils.isEmpty(cluserId)) {
            mActivity.showLoadingView(false);
            // A different activity resets the main video state and records whether the cluster
            // dialog is still open.
            if (!cluserId.equals(actId)) {
                if(custom_ztsp != null){
                    custom_ztsp.resetFlag();
                    if (clusterPresenter_choose != null) {
                        custom_ztsp.setClusterDialogIsShow(clusterPresenter_choose.isShowDialog());
                    }
                }
            }
            // The new activity id is used by onRefresh's basic-info request.
            actId = cluserId;
            onRefresh();
            // onRefresh sets isPullResh; clearing it afterwards makes the load end through the
            // activity loading view shown above.
            isPullResh = false;
        }
    }

    /**
     * Replaces the first picture with the chosen spec's image.
     */
    @Override
    public void bannerFirstPic(String imagUrlLag) {
        // With a video shown, index 0 holds the video cover, so the picture at index 1 is replaced
        // and video mode is kept.
        if (custom_ztsp != null && custom_ztsp.isVideoshow()) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.remove(1);
                BannerBean bannerBean = new BannerBean();
                bannerBean.bannerimageUrl = imagUrlLag;
                mDatas.add(1, bannerBean);
                custom_ztsp.setData(mDatas, this, GoodsDetailUtils.isHasZTVideo(mgoodsDetailBean), false);
            }
        } else {
            // Without a video the entry at index 0 is replaced.
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.remove(0);
                BannerBean bannerBean = new BannerBean();
                bannerBean.bannerimageUrl = imagUrlLag;
                mDatas.add(0, bannerBean);
                if (custom_ztsp != null) {
                    custom_ztsp.setData(mDatas, this);
                }
            }
        }
    }

    /**
     * 请求陌生人拼团列表
     */
    private void requestStangerGroup(String actId) {
        // Loads the waiting groups for the given activity id and the current city and district,
        // then shows them; a failed result changes nothing.
        WaitGroupListTask waitGroupListTask = new WaitGroupListTask();
        waitGroupListTask.setParams(actId, mActivity.getLocationService().getCityPDCode(), mActivity.getLocationService().getDistrictPDCode());
        waitGroupListTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Shows the returned list, which replaces the one from basic info.
                if (result.isSuccess()) {
                    StrangerGroupListBean strangerGroupListBean = (StrangerGroupListBean) result.getData();
                    showStrangeGroup(strangerGroupListBean.data);
                }
            }
        });
        waitGroupListTask.execute();
    }

    /**
     * 拼接颜色、尺码和件数，件数只在销售模式或已选全规格时显示
     */
    private String combineStyleText(String color, String version, int count, boolean isAllSelected) {
        // With color Red, version XL, count 2 and subFlag 0, the text is two spaces, Red, two
        // spaces, XL, two spaces and the formatted count.
        StringBuffer styleText = new StringBuffer();
        if (!TextUtils.isEmpty(color)) {
            styleText.append("  ").append(color);
        }
        if (!TextUtils.isEmpty(version)) {
            styleText.append("  ").append(version);
        }
        // The count appears for subFlag 0, or for subFlag 1 only with a full choice. A count of 0
        // never appears, and other subFlag values never show a count.
        if (count > 0 && (subFlag == 0 || subFlag == 1 && isAllSelected)) {
            styleText.append("  ").append(String.format(mActivity.getString(R.string.pin_multi_count_unit), "" + count));
        }
        // The leading two spaces are removed, so the example reads Red, two spaces, XL, two
        // spaces, count.
        return styleText.toString().startsWith("  ") ? styleText.toString().replaceFirst("  ", "") : styleText.toString();
    }

    /**
     * Replaces the buy area with a grey sold-out status and hides the group list, countdown and
     * revert price.
     */
    private void showSellOut(){
        ll_goto_ebuy_goodsdetail.setVisibility(View.GONE);
        ll_buy.setVisibility(View.GONE);
        layout_activity_statue.setVisibility(View.VISIBLE);
        tv_goto_home.setVisibility(View.VISIBLE);
        layout_activity_statue.setBackgroundResource(R.drawable.bg_goodsdetail_bottom_buy_button_style1);

        if (countDownTimerView != null) {
            countDownTimerView.setVisibility(View.GONE);
        }
        tv_status.setVisibility(View.GONE);
        tv_activity_statue.setVisibility(View.VISIBLE);
        tv_activity_statue.setTextColor(Color.parseColor("#999999"));
        tv_activity_statue.setGravity(Gravity.CENTER);
        tv_activity_statue.setText(mActivity.getString(R.string.goodsdetail_buy_Soldout));
        // The group event reports hidden, with an empty group flag and no list.
        ll_group.setVisibility(View.GONE);
        EventUtils.postGroupListChangeEvent("", null, View.GONE, false);
        mRevertPricePromotionTv.setVisibility(View.GONE);

        // Posts the same sold-out state so other bottom bars can match it.
        EventUtils.postBottomButtonStatusChengeEvent(true, false, true, false, true, false, false, R.drawable.bg_goodsdetail_bottom_buy_button_style1, R.drawable.bg_goodsdetail_bottom_buy_button_style1,
                Color.parseColor("#999999"), Color.parseColor("#999999"), "", mActivity.getString(R.string.goodsdetail_buy_Soldout));
    }


    /**
     * Outlets goods look reviews up by supplier code, others by shop code.
     */
    public void gotoAllEbuyEVal(){
        String shopCode1 = shopCode;
        if (GoodsDetailUtils.getInstance().isSNOutlets(origin)){
            shopCode1 = suppliderCode;
        }
        // Passes the review JSON stored by addGoodDetail, which is null before that response.
        GoodsDetailUtils.getInstance().gotoEbuyEval(mActivity, evalJson, productCode,
                shopCode1, subFlag, -1, 0);
    }

    /**
     * Stops everything that could call back into views after destruction.
     */
    @Override
    public void onDestroy() {
        // Removes the invite view if one was created.
        if (inviteNewManager != null) {
            inviteNewManager.removeInviteView();
        }

        if (mAutoAnimSwitcher != null){
            mAutoAnimSwitcher.destroyHandler();
        }

        // Cancels the countdown and drops the view reference.
        if (countDownTimerView != null) {
            countDownTimerView.cancelTimer();
        }
        countDownTimerView = null;
        // Removes any pending coupon width check. Nulling the handler makes displayCoupon skip
        // further posts.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        if(custom_ztsp != null){
            custom_ztsp.stopMp4Video();
            custom_ztsp.onDestroy();
        }
        // Releases the shared invite manager held by the utility instance.
        GoodsDetailUtils.getInstance().finishInviteManager();
        super.onDestroy();
    }

    /**
     * Opens the big-picture viewer at the clicked position, preferring the chosen subcode's
     * images. The click id is 162501 plus the position.
     */
    @Override
    public void onItemClick(int position) {
        // A chosen subcode shows that subcode's images.
        if (!TextUtils.isEmpty(msubCode)) {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, position, shopCode, msubCode, actPic,"1", mActivity);
        } else {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, position, shopCode, productCode, actPic,"1", mActivity);
        }
        // Position 2 reports 162503.
        PinStatisticsUtil.setSPMClickForNormal("872", "25", Integer.toString(162501+position));
    }

    /**
     * 单品展示大图的跳转方法
     */
    public void showDialogBigPic(String subCode, List<String> pic) {
        // Pictures passed in take precedence; otherwise the subcode's built images are used, then
        // the product's.
        if (pic != null && pic.size() > 0){
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, 0, shopCode, productCode, pic,"1", mActivity);
        }else {
            if (!TextUtils.isEmpty(subCode)) {
                GoodsDetailUtils.getInstance().gotoBigPic(imagnum, 0, shopCode, subCode, null,"1", mActivity);
            } else {
                GoodsDetailUtils.getInstance().gotoBigPic(imagnum, 0, shopCode, productCode, null,"1", mActivity);
            }
        }

    }

    /**
     * 集群子码展示大图的跳转方法
     */
    public void showClusterBigPic(List<String> picList) {

        // Cluster pictures passed in take precedence over the product's built images.
        if (picList != null && picList.size() > 0) {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, 0, shopCode, productCode, picList,"1", mActivity);
        } else {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, 0, shopCode, productCode, null,"1", mActivity);
        }
    }

    /**
     * 集群有的页面数据加载
     */
    private void showClusterDialog(boolean isSingleBuy) {

        // The dialog opens in its not-started mode while the activity start is still ahead.
        if (time>0){
            isStartNow = true;
        }else {
            isStartNow = false;
        }

        // A new dialog is built only when none is showing.
        if (clusterPresenter_choose == null || !clusterPresenter_choose.isShowDialog()) {
            if (clusterList != null){
                // Built from the current cluster data and the selection kept from the last choice.
                clusterPresenter_choose = new ClusterPresenter_choose(mActivity, nowBuytPresenter,clusterList, clusterPrice, clusterHasStockAmount, detailBasicBean, snSubcodeGoodsCheck, shopCode, actPic, clusterUrl, clusterSelectColor, clusterSelectVersion, clusterSelectCount,"", this, isStartNow);
            }
            clusterPresenter_choose.setAttentionMsg(attentionMsg);
            // The dialog receives the sold-out flag, the single-buy flag and the amount limits.
            clusterPresenter_choose.setTCodeDisable(isTCodeDisable);
            clusterPresenter_choose.setSingBuy(isSingleBuy);
            clusterPresenter_choose.setOrigin(origin);
            clusterPresenter_choose.setIndSource(mIndSource);
            clusterPresenter_choose.setmMinAmount(minAmount);
            clusterPresenter_choose.setmMaxAmount(maxAmount);
            clusterPresenter_choose.showDialog();
        }

    }

    private void showSelectDialog(boolean signBuy, String groupId) {

        // Opens only when no subcode dialog is showing.
        if (ccommodityPresenter_choose == null || !ccommodityPresenter_choose.isShowDialog()) {

            // With subcode data the dialog starts from the current selection.
            if (subcodeGoodsCheck != null && subcodeGoodsCheck.subCodeInfos != null
                    && subcodeGoodsCheck.subCodeInfos.data != null) {
                ccommodityPresenter_choose = new CcommodityPresenter_choose(mActivity, nowBuytPresenter, subcodeGoodsCheck, detailBasicBean, snSubcodeGoodsCheck, msubCode, shopCode, actPic, clusterUrl, selectColor, selectVersion, selectCount, groupId, this);
            } else {
                // Without subcode data the dialog opens with blank color and version and no
                // subcode or stock data.
                ccommodityPresenter_choose = new CcommodityPresenter_choose(mActivity, nowBuytPresenter, null, detailBasicBean, null, null, shopCode, actPic, clusterUrl, "", "", selectCount, groupId, this);
            }
            ccommodityPresenter_choose.setAttentionMsg(attentionMsg);
            ccommodityPresenter_choose.setTCodeDisable(isTCodeDisable);
            ccommodityPresenter_choose.setSingBuy(signBuy);
            ccommodityPresenter_choose.setOrigin(origin);
            ccommodityPresenter_choose.setIndSource(mIndSource);
            ccommodityPresenter_choose.setmMinAmount(minAmount);
            ccommodityPresenter_choose.setmMaxAmount(maxAmount);
            ccommodityPresenter_choose.setPreHotSaleGoods(isPreHotSaleGoods);
            ccommodityPresenter_choose.showDialog();
        }
    }


    private void submitBuy(String groupID) {

        // Activity id used for the order.
        String actids;

        // Ind and virtual goods with a chosen subcode activity buy under that activity.
        if ((GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) &&
                !TextUtils.isEmpty(mSelectedSubCodeActID)) {
            actids = mSelectedSubCodeActID;
        } else {
            actids = actId;
        }
        // subFlag 1 needs a concrete subcode; otherwise the spec dialog opens with the group id.
        if (subFlag == 1) {
            if (!TextUtils.isEmpty(msubCode) && isTagZima) {
                // Guests log in first, and the order is sent only for login result 1.
                if (mActivity.isLogin()) {
                    nowBuytPresenter.nowBuyOrder(actids, mActivity.getLocationService().getAddress().getCityPDCode(), msubCode, groupID, selectCount);
                } else {
                    // Kept in a final local so the login callback uses the id chosen now.
                    final String actIDFroNowBuy = actids;
                    mActivity.gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int result) {
                            if (result == 1) {
                                nowBuytPresenter.nowBuyOrder(actIDFroNowBuy, mActivity.getLocationService().getAddress().getCityPDCode(), msubCode, groupID, selectCount);
                            }
                        }
                    });
                }

            } else {
                // The dialog receives the group id so a choice made there can join that group.
                showSelectDialog(false, groupID);
            }
        } else {
            // Other subFlag values open the cluster dialog when clusters exist and no group is
            // given; joining a group skips it.
            if (clusterList != null && clusterList.size() > 0 && TextUtils.isEmpty(groupID)) {
                showClusterDialog(false);
            } else {
                // Orders with the product code, the receiving city from the address, and
                // selectCount.
                if (mActivity.isLogin()) {
                    nowBuytPresenter.nowBuyOrder(actids, mActivity.getLocationService().getAddress().getCityPDCode(), productCode, groupID, selectCount);
                } else {

                    final String actIDFroNowBuy = actids;
                    mActivity.gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int result) {
                            if (result == 1) {
                                nowBuytPresenter.nowBuyOrder(actIDFroNowBuy, mActivity.getLocationService().getAddress().getCityPDCode(), productCode, groupID, selectCount);
                            }
                        }
                    });
                }
            }
        }
    }

    private void submitSingleBuy() {

        // Same activity choice as submitBuy.
        String actids;

        // Ind and virtual goods with a subcode activity use it.
        if ((GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) &&
                !TextUtils.isEmpty(mSelectedSubCodeActID)) {
            actids = mSelectedSubCodeActID;
        } else {
            actids = actId;
        }

        // subFlag 1 without a concrete subcode opens the dialog in single-buy mode.
        if (subFlag == 1) {
            if (!TextUtils.isEmpty(msubCode) && isTagZima) {
                if (mActivity.isLogin()) {
                    nowBuytPresenter.singNowBuy(actids, mActivity.getLocationService().getAddress().getCityPDCode(), msubCode, selectCount);
                } else {
                    final String actIDFroNowBuy = actids;
                    mActivity.gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int result) {
                            if (result == 1) {
                                nowBuytPresenter.singNowBuy(actIDFroNowBuy, mActivity.getLocationService().getAddress().getCityPDCode(), msubCode, selectCount);
                            }
                        }
                    });

                }

            } else {
                showSelectDialog(true, "");
            }
        } else {
            // Other subFlag values buy directly, without the cluster dialog.
            if (mActivity.isLogin()) {
                nowBuytPresenter.singNowBuy(actids, mActivity.getLocationService().getAddress().getCityPDCode(), productCode, selectCount);
            } else {
                final String actIDFroNowBuy = actids;
                mActivity.gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int result) {
                        if (result == 1) {
                            nowBuytPresenter.singNowBuy(actIDFroNowBuy, mActivity.getLocationService().getAddress().getCityPDCode(), productCode, selectCount);
                        }
                    }
                });
            }
        }
    }

    /**
     * Resets the selection and display flags, then reloads basic info, which repeats the whole
     * request chain. Pull-to-refresh and clusterDialogCallBack both call it.
     */
    @Override
    public void onRefresh() {

        // Clears the subcode choice so purchases open the spec dialog again.
        msubCode = null;
        isTagZima = false;
        isOneZiMa = false;
        selectColor = null;
        selectVersion = null;

        // The count returns to the minimum of the current load; a new minimum arrives with basic
        // info.
        selectCount = minAmount;
        tv_attribute.setText("");
        // Makes hiddenLodingView complete the pull-to-refresh.
        isPullResh = true;
        tv_style_select.setText(mActivity.getString(R.string.goodsdetail_xuanze));
        mSelectedSubCodeActID = null;

        SuningLog.i("TAGG", "req actId=" + actId);
        // Passes the previous refresh state before marking a refresh.
        dragScrollDetailsLayout.isRefresh(isRefresh);
        isRefresh = true;
        // All recommendation tabs are assumed visible again until setRecommendData decides.
        isShopGoodsShow = true;
        isRankingGoodsShow = true;
        isFavoriteGoodsShow = true;
        // Clears service labels so the new answers add them once.
        resetFlowServiceData();
        //请求商品数据
        goodsDetailsPresenter.requestGoodsBasicInfo(actId, cityId, getDistrictCode());
        // The one-hour guide may show again.
        iShowGuideDialog = true;
        // Both modes are cleared so the new answers decide them again.
        isPreHotMode = false;
        isActivityMode = false;
    }

    /**
     * Reload used after a 6005 error. It resets the selection like onRefresh and shows the
     * activity loading view.
     */
    public void reloadPageForError6005() {

        msubCode = null;
        isTagZima = false;
        isOneZiMa = false;
        selectColor = null;
        selectVersion = null;

        selectCount = minAmount;
        tv_attribute.setText("");
        // Ends through the activity loading view, not the pull-to-refresh header.
        isPullResh = false;
        tv_style_select.setText(mActivity.getString(R.string.goodsdetail_xuanze));
        mSelectedSubCodeActID = null;
        mActivity.showLoadingView(false);


        // Ind and virtual goods look up the activity id again from vendor and item code; others
        // reload basic info with the current actId.
        if (GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {

            // Needs detailBasicBean from an earlier basic-info answer.
            String itemCode = detailBasicBean.itemCode;
            requestActIDByProdAndVender(detailBasicBean.vendorCode, itemCode);

        } else {

            goodsDetailsPresenter.requestGoodsBasicInfo(actId, cityId, getDistrictCode());
        }
    }

    /**
     * Ends whichever loading indicator the current load started.
     */
    private void hiddenLodingView() {
        //停止下拉
        if (isPullResh) {
            mSlvScroll.onRefreshComplete();
        } else {
            mActivity.hideLoadingView();
        }
    }

    /**
     * Looks up the activity id. With an id it continues with accessInitData. A successful but
     * empty answer sends the user to the home page and closes this screen; a failed request does
     * nothing.
     */
    private void requestActIDByProdAndVender(String vendorcode, String itemcode) {

        // The page name is set to this class.
        SearchActIDTask task = new SearchActIDTask();
        task.setPageName(getClass().getName());
        task.setParams(vendorcode, itemcode);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

                // Results that are null or unsuccessful are ignored.
                if (result != null && result.isSuccess()) {
                    actId = (String) result.getData();
                    SuningLog.e("TAGG", "line 3162 actId = " + actId);
                    if (!TextUtils.isEmpty(actId)) {
                        accessInitData();
                    } else {
                        mActivity.toPinGo(mActivity);
                        mActivity.finish();
                    }

                }
            }
        });
        task.execute();
    }

    /**
     * Drops a selected subcode that the latest stock data no longer allows, using the first
     * subcode's characteristic count.
     */
    private void showStyle() {
        // One characteristic: the selection is cleared completely.
        if (subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null && subcodeGoodsCheck.subCodeInfos.data.get(0).charactervalList.size() == 1) {

            // Only a concrete selection is checked. Non-ind goods use the price sources and ind
            // goods the ind sub-list, both with the chained stock data.
            if (!TextUtils.isEmpty(msubCode) && isTagZima && ((!GoodsDetailUtils.getInstance().isIndGoods(origin) && !GoodsDetailUtils.getInstance().isVirtualGoods(origin))
                    ? !GoodsDetailUtils.getInstance().newisinvStatus(msubCode, subcodeGoodsCheck.priceSeekingSources,
                    isCorSu, pingouPrice, snSubcodeGoodsCheck, mActivity, null)
                    : !GoodsDetailUtils.getInstance().indInvStatusForSubCode(msubCode, subcodeGoodsCheck.indPriceSeekingSource.subList,
                    isCorSu, pingouPrice, snSubcodeGoodsCheck, mActivity, null))) {
                msubCode = "";
                selectColor = "";
                isTagZima = false;
                tv_style_select.setText(mActivity.getString(R.string.goodsdetail_xuanze));
                // The style row falls back to the first characteristic name.
                tv_attribute.setText(subcodeGoodsCheck.subCodeInfos.data.get(0).characterList.get(0).name);
                itemName = detailBasicBean.itemName;
                itemNameCopy = itemName;
                displayProdTitle(itemName);
            }
        } else if (subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null && subcodeGoodsCheck.subCodeInfos.data.get(0).charactervalList.size() == 2) {

            // Two characteristics: only the version is cleared and the color kept as style text.
            if (!TextUtils.isEmpty(msubCode) && isTagZima && ((!GoodsDetailUtils.getInstance().isIndGoods(origin) && !GoodsDetailUtils.getInstance().isVirtualGoods(origin))
                    ? !GoodsDetailUtils.getInstance().newisinvStatus(msubCode, subcodeGoodsCheck.priceSeekingSources,
                    isCorSu, pingouPrice, snSubcodeGoodsCheck, mActivity, null)
                    : !GoodsDetailUtils.getInstance().indInvStatusForSubCode(msubCode, subcodeGoodsCheck.indPriceSeekingSource.subList,
                    isCorSu, pingouPrice, snSubcodeGoodsCheck, mActivity, null))) {
                // The title returns to the base item name.
                tv_attribute.setText(selectColor);
                msubCode = "";
                selectVersion = "";
                isTagZima = false;
                itemName = detailBasicBean.itemName;
                itemNameCopy = itemName;
                displayProdTitle(itemName);
            }
        }
    }

    /**
     * Applies a status code from outside: 1001 and 2001 show sold-out, and every other code goes
     * through the same path the checks use.
     */
    public void updateStatue(String statueCode) {
        if (statueCode.equals("1001") || statueCode.equals("2001")) {// 售罄
            showSellOut();
        } else {
            // Same steps as a successful check with a validation code.
            setLLGroupVisibility();
            ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
            setPromotionByCode(statueCode);
            GoodsDetailUtils.getInstance().showActivityStatue(mActivity, ll_group, ll_goto_ebuy_goodsdetail,
                    tv_ebuy_price, tv_goto_ebuy_name, ll_buy, tv_activity_statue
                    , layout_activity_statue, countDownTimerView, statueCode, mPromptMsg, origin, tv_status, actType);

        }
    }

    /**
     * Fetches the applet QR code once and caches it.
     */
    private void gotoShare() {
        PinStatisticsUtil.setSPMClickForNormal("872", "24", "162401");

        // With a cached URL the share page opens at once.
        if (!TextUtils.isEmpty(mWXCircleAppletQrCodeUrl)) {
            toShareActivity();

        } else {
            // The loading view covers the request.
            mActivity.showLoadingView();
            AppletQrCodeTask task = new AppletQrCodeTask();
            task.setPageName(getClass().getName());
            task.setParams("0", actId);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // The share page opens even when the request fails, just without the QR code
                    // URL.
                    mActivity.hideLoadingView();

                    if (result != null && result.isSuccess()) {
                        mWXCircleAppletQrCodeUrl = (String) result.getData();
                    }
                    toShareActivity();
                }
            });
            task.execute();
        }
    }

    /**
     * Builds share texts, images and prices for the share page. Needs detailBasicBean.
     */
    private void toShareActivity() {

        String desc;
        // The description prefers the share text and falls back to the item description.
        if (TextUtils.isEmpty(detailBasicBean.shareDesc)) {
            desc = detailBasicBean.itemDesc;
        } else {
            desc = detailBasicBean.shareDesc;
        }

        String Icoimg;
        // The small icon is a built 800 px image, using the supplier code for outlets goods and
        // the shop code otherwise.
        if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            Icoimg = ImageUrlBuilder.buildImgMoreURI(productCode, suppliderCode, 1, 800);
        } else {
            Icoimg = ImageUrlBuilder.buildImgMoreURI(productCode, shopCode, 1, 800);
        }

        // With at least two activity pictures the second one is used.
        if (actPic != null && actPic.size() > 1) {
            Icoimg = actPic.get(1);
        }

        String title;
        String content;
        //分享朋友圈的价格
        String shareWxPrice = "";

        // Ind and virtual goods take member number and price from the ind source.
        if ((GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) && mIndSource != null) {
            content = String.format(mActivity.getString(R.string.share_goodsdetail_context), "" + mIndSource.memberNum, desc);
            String price;
            price = (mIndSource != null) ? mIndSource.price : "";
            title = String.format(mActivity.getString(R.string.pin_share_goodsdetail_title_new), detailBasicBean.itemName);
            // Pre-hot goods share the current group price; others share the lower end of the ind
            // price.
            if (isPreHotSaleGoods) {
                shareWxPrice = pingouPrice + "";
            } else {
                // An ind price range a-b shares only a.
                shareWxPrice = achieveMinPrice(String.valueOf(price));
            }
        } else {
            // Other goods use basic info's member number and the current group price.
            content = String.format(mActivity.getString(R.string.share_goodsdetail_context), "" + detailBasicBean.memberNum, desc);
            title = String.format(mActivity.getString(R.string.pin_share_goodsdetail_title_new), detailBasicBean.itemName);
            shareWxPrice = pingouPrice + "";
        }

        SuningLog.i("TAGG", "desc:" + detailBasicBean.itemDesc);

        // The share link is null when basic info has no target URL.
        String url = null;
        if (!TextUtils.isEmpty(detailBasicBean.targetUrl)) {
            url = UrlUtil.switchUrlPrefix(detailBasicBean.targetUrl);
            SuningLog.i("TAGG", "targetUrl = " + url);
        }
        //新浪微博特有分享文字
        String sinaTitle = title + String.format(mActivity.getString(R.string.pin_share_goodsdetail_title_sina), "" + detailBasicBean.memberNum);
        String imgUrl = "";
        // The large image prefers the page picture, then a built 100 px image with the supplier
        // code for outlets goods or the vendor code otherwise.
        if (!TextUtils.isEmpty(detailBasicBean.pgsPicUrl)) {
            imgUrl = UrlUtil.switchUrlPrefix(detailBasicBean.pgsPicUrl);
        } else if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            String imgmore = ImageUrlBuilder.buildImgMoreURI(detailBasicBean.itemCode, suppliderCode, 1, 100);
            imgUrl = imgmore;
        } else {
            String imgmore = ImageUrlBuilder.buildImgMoreURI(detailBasicBean.itemCode, detailBasicBean.vendorCode, 1, 100);
            imgUrl = imgmore;
        }

        // ShareActivity reads these extras by name.
        Intent intent = new Intent(mActivity, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("specialTitle", sinaTitle);  //sinaTitle
        intent.putExtra("webpageUrl", url);  //url 要分享的地址
        intent.putExtra("shareWxSwitch", shareWxSwitch);
        intent.putExtra("littleImgUrl", Icoimg);
        intent.putExtra("productName", title); //商品名
        intent.putExtra("price", shareWxPrice); //价格
        intent.putExtra("actId", actId); //活动编号
        intent.putExtra("productCode", productCode); //商品编码
        intent.putExtra("vendorCode", detailBasicBean.vendorCode);
        intent.putExtra("channelType", "2");
        intent.putExtra("itemName", itemName);
        intent.putExtra("origin", origin);
        intent.putExtra("actType", actType + "");
        intent.putExtra("messageId", actId);
        //区分是朋友圈分享还是商品分享 true:朋友圈分享
        intent.putExtra("isPinGouCircle", true);
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        //设置分享来源
        intent.putExtra("shareFrom", 4354);
        //微信小程序二维码
        if (!TextUtils.isEmpty(mWXCircleAppletQrCodeUrl)) {
            intent.putExtra("pin_share_applet_qr_code_url", mWXCircleAppletQrCodeUrl);
        }
        // Tells the share page whether the goods are self-run.
        intent.putExtra("pin_share_is_goods_sn_self", isCorSu);
        //商品图片
        if (actPic != null && !actPic.isEmpty()) {
            // The first activity picture is sent as both the applet picture and the picture URL.
            intent.putExtra("pin_share_applet_goods_pic", actPic.get(0));
            intent.putExtra("pictureUrl", actPic.get(0));
        }
        //Ebuy价格
        intent.putExtra("pin_share_applet_ebuy_price", TextViewUtil.removeSufixZeroForPirce(ebuyPrice));

        mActivity.startActivity(intent);
    }

    /**
     * Returns the part before the first dash: 12.9-19.9 gives 12.9, and a plain price comes back
     * unchanged.
     */
    private String achieveMinPrice(String couponValue) {
        if (couponValue.contains("-")) {
            String[] left = couponValue.split("-");
            String price = left[0];
            return price;
        }
        return couponValue;
    }

    public String getStatisticsTitle() {
        if (productCode != null && !TextUtils.isEmpty(productCode.trim())) {
            statisticsTitle = statisticsTitle + "-" + productCode;
        }
        if (!TextUtils.isEmpty(shopCode)) {
            statisticsTitle += "_" + shopCode;
        }
        return statisticsTitle;
    }

    /**
     * Adds one logistics label (type 1) chosen by origin and flags.
     */
    private void unionProdService(String logisticsType, String saleChannel) {
        // Origins 3 and 4 choose factory or regular shipping by logisticsType 1, hide the shop
        // block, and return.
        if ("3".equals(origin) || "4".equals(origin)) {
            if ("1".equals(logisticsType)) {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_factory_send_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            } else {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_logistics_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            }
            ll_recommend.setVisibility(View.GONE);
            return;
        }

        // Origin 1 uses the same factory rule.
        if ("1".equals(origin)) {
            if ("1".equals(logisticsType)) {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_factory_send_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            } else {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_logistics_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            }
        } else if (GoodsDetailUtils.getInstance().isIndSNGoods(origin)) {
            // Ind self goods choose by sale channel: 3 or 9 means factory shipping.
            if ("3".equals(saleChannel) || "9".equals(saleChannel)) {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_factory_send_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            } else {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_logistics_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            }
        } else if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            if ("1".equals(logisticsType)) {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_factory_send_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            } else {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_logistics_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            }
        } else if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            // 海外购
            FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_HWGprod));
            bean.setLabeltype(1);
            mFlowServiceAdapter.addItemData(bean);
        } else {
            // Other goods: no shop means regular shipping; a shop gets the union factory label.
            if ("0000000000".equals(shopCode) || TextUtils.isEmpty(shopCode)) {
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_logistics_service_info));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            } else {
                // The union label is used for goods with a real shop code.
                FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.pin_union_factory_send));
                bean.setLabeltype(1);
                mFlowServiceAdapter.addItemData(bean);
            }
        }
    }

    /**
     * Resets the shop button's icon and text, then shows it only for origins 2, 5 and 6.
     */
    private void bottomShopShow() {
        mGoodsToShopTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_goodsdetail_toshop_bottom, 0, 0);
        mGoodsToShopTv.setText(R.string.pin_goodsdetail_shop);
        if ("2".equals(origin) || "5".equals(origin) || "6".equals(origin)) {
            mGoodsToShopTv.setVisibility(View.VISIBLE);
        } else {
            mGoodsToShopTv.setVisibility(View.GONE);
        }
    }

    /**
     * 标题显示
     */
    private void displayProdTitle(String productName) {
        // Posts the plain name first; overseas goods post a prefixed name again in
        // showHaiwaigouProdMark.
        EventUtils.postGoodsTitileChangeEvent(productName);
        //海外购
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            showHaiwaigouProdMark(productName);
        } else if (isCorSu || "3".equals(origin) || "4".equals(origin)) {
            // Self-run goods and origins 3 and 4 get an actType icon (3, 6 or 7) followed by the
            // self icon and the pin_remark_translate_free icon.
            int[] image = null;
            // Other actType values get only the last two icons.
            if (actType == 3) {
                image = new int[]{R.drawable.pin_remark_invite_new, R.drawable.pin_remark_sn_self, R.drawable.pin_remark_translate_free};
            } else if (actType == 6) {
                image = new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_sn_self, R.drawable.pin_remark_translate_free};
            } else if (actType == 7) {
                image = new int[]{R.drawable.pin_icon_choujiang, R.drawable.pin_remark_sn_self, R.drawable.pin_remark_translate_free};
            } else {
                image = new int[]{R.drawable.pin_remark_sn_self, R.drawable.pin_remark_translate_free};
            }
            // Draws the icons before the name and posts the same icons for other title views.
            TextViewUtil.setImageRemark(mActivity, tv_goods_title, productName, image);
            EventUtils.postGoodsMarkEvent(image);
        } else if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            // Outlets goods use the outlets icon in the middle.
            int[] image = null;
            if (3 == actType) {
                image = new int[]{R.drawable.pin_remark_invite_new, R.drawable.pin_remark_sn_outlets, R.drawable.pin_remark_translate_free};
            } else if (6 == actType) {
                image = new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_sn_outlets, R.drawable.pin_remark_translate_free};
            } else if (actType == 7) {
                image = new int[]{R.drawable.pin_icon_choujiang, R.drawable.pin_remark_sn_outlets, R.drawable.pin_remark_translate_free};
            } else {
                image = new int[]{R.drawable.pin_remark_sn_outlets, R.drawable.pin_remark_translate_free};
            }
            TextViewUtil.setImageRemark(mActivity, tv_goods_title, productName, image);
            EventUtils.postGoodsMarkEvent(image);
        } else {
            // All other goods get the optional actType icon and the pin_remark_translate_free
            // icon.
            int[] image = null;
            if (3 == actType) {
                image = new int[]{R.drawable.pin_remark_invite_new, R.drawable.pin_remark_translate_free};
            } else if (6 == actType) {
                image = new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_translate_free};
            } else if (actType == 7) {
                image = new int[]{R.drawable.pin_icon_choujiang, R.drawable.pin_remark_translate_free};
            } else {
                image = new int[]{R.drawable.pin_remark_translate_free};
            }
            TextViewUtil.setImageRemark(mActivity, tv_goods_title, productName, image);
            EventUtils.postGoodsMarkEvent(image);
        }
    }

    /**
     * Prefixes overseas titles by owner place: H gives the direct-send prefix, B or L the bonded
     * prefix, anything else one space.
     */
    private void showHaiwaigouProdMark(String productName) {
        if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
            if (!TextUtils.isEmpty(productName)) {
                // A null owner place falls to the single-space prefix.
                if (ownerPlace != null && ownerPlace.startsWith("H")) {
                    productName = mActivity.getString(R.string.pinbuy_hiwaigou_direct_send) + productName;
                } else if (ownerPlace != null && (ownerPlace.startsWith("B") || ownerPlace.startsWith("L"))) {
                    productName = mActivity.getString(R.string.pinbuy_hiwaigou_bonded_zone) + productName;
                } else {
                    productName = " " + productName;
                }
                // The prefixed title is what the copy popup copies.
                itemNameCopy = productName;
                EventUtils.postGoodsTitileChangeEvent(productName);
                // Only actType 3 adds an activity icon for overseas goods.
                List<Integer> imageList = new ArrayList<>();
                if (3 == actType) {
                    imageList.add(R.drawable.pin_remark_invite_new);
                }
                // Self overseas and C overseas goods get different icons; the last two icons are
                // always added.
                if (GoodsDetailUtils.getInstance().isHWGProdForSelf(origin)) {
                    imageList.add(R.drawable.pin_remark_sn_haiwaigou);
                } else if (GoodsDetailUtils.getInstance().isHWGProdForC(origin)) {
                    imageList.add(R.drawable.pin_remark_haiwaigou);
                }
                imageList.add(R.drawable.pin_remark_translate_free);
                imageList.add(R.drawable.pin_remark_tax_free);

                // Copies the icon list into an int array for the title helper.
                int icons[] = new int[imageList.size()];
                for (int i = 0; i < imageList.size(); i++) {
                    icons[i] = imageList.get(i);
                }
                TextViewUtil.setImageRemark(mActivity, tv_goods_title, productName, icons);
                EventUtils.postGoodsMarkEvent(icons);
            }
        }
    }

    /**
     * 显示可领赠券
     */
    private void displayCoupon(List<PinPromotion> mCouponViewList) {
        // Filters coupons and shows up to two, posting the filtered list for other views.
        List<PinPromotion> couponList = new ArrayList<>();
        // If the first coupon has no activity id the list stays empty.
        if (mCouponViewList != null && mCouponViewList.size() > 0 && !TextUtils.isEmpty(mCouponViewList.get(0).activityId)) {//首个券无活动ID时不展示
            couponList.addAll(mCouponViewList);
            // Iterates the original list and removes from the copy, so the loop indexes stay
            // valid.
            for (int i = 0; i < mCouponViewList.size(); i++) {
                // For origin 7 with the fixed end time, coupons whose business sign is 0,6 are
                // dropped.
                if ("7".equals(origin) && "9999-12-31 23:59:59".equals(couponEndTime) && "0,6".equals(mCouponViewList.get(i).bonsBusinessSign)) {
                    couponList.remove(mCouponViewList.get(i));
                }
            }
        }
        EventUtils.postGoodsCouponChangeEvent(couponList);
        // A new component is built for every call, even an empty list.
        mReceiveCouponComp = new  PinReceiveCouponComp(mActivity, mReceiveCouponDialog, couponList);
        // No coupons hides the row and its divider.
        if (couponList == null || couponList.isEmpty()) {
            mPingouCouponlayout.setVisibility(View.GONE);
            mVoucherDividerLine.setVisibility(View.GONE);
            return;
        }
        mPingouCouponlayout.setVisibility(View.VISIBLE);
        mVoucherDividerLine.setVisibility(View.VISIBLE);
        // Shows how many coupons remain after filtering.
        mCouponSizeTv.setText(String.format(mActivity.getString(R.string.pin_coupon_size), "" + couponList.size()));
        // The first coupon fills the first value and label.
        PinPromotion coupon1 = couponList.get(0);//第一张券
        if (!TextUtils.isEmpty(coupon1.couponValue)) {
            // An unparsable value shows as 0.
            float configCoupon1Price = 0;
            String value1 = coupon1.couponValue;
            try {
                configCoupon1Price = Float.valueOf(value1);
            } catch (NumberFormatException e) {
                SuningLog.e("TextViewUtil", e);
            }
            TextViewUtil.splitZeroDoublePrice(mActivity, mCouponValueTv, configCoupon1Price);
        }
        mCoupon1Tv.setText(coupon1.couponPromotionLabel);
        // A second coupon shows only when there are two or more.
        if (couponList.size() > 1) {//超过一张券
            mCoupon2Container.setVisibility(View.VISIBLE);
            PinPromotion coupon2 = couponList.get(1);//第二张券
            if (!TextUtils.isEmpty(coupon2.couponValue)) {
                float configCoupon2Price = 0;
                String value2 = coupon2.couponValue;
                try {
                    configCoupon2Price = Float.valueOf(value2);
                } catch (NumberFormatException e) {
                    SuningLog.e("TextViewUtil", e);
                }
                TextViewUtil.splitZeroDoublePrice(mActivity, mCouponValue2Tv, configCoupon2Price);
            }
            mCoupon2Tv.setText(coupon2.couponPromotionLabel);
        } else {
            mCoupon2Container.setVisibility(View.GONE);
        }
        // Checks widths after 100 ms so the views have been laid out and report real sizes.
        if (timerHandler != null) {
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    couponNameTooLong();
                }
            }, 100);
        }
    }

    /**
     * 判断两张优惠券宽度是否超过总宽度，超过即隐藏第二张
     */
    private void couponNameTooLong() {
        // Hides the second coupon when both do not fit.
        View couponLayout = rootView.findViewById(R.id.couponContainer);
        int parentWidth = couponLayout.getWidth();
        int coupon1Width = rootView.findViewById(R.id.coupon1Container).getWidth();
        int coupon2Width = rootView.findViewById(R.id.coupon2Container).getWidth();
        // 80 px is reserved for the rest of the row.
        int padding = 80;
        // Parent 600, coupons 300 and 250: 80 + 550 = 630 > 600, so the second coupon hides.
        if (parentWidth < padding + coupon1Width + coupon2Width) {
            mCoupon2Container.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the arrival line, delay reason and service-time label from logistics data.
     */
    private void displayServiceTime(LogisticsBean logisticsBean) {
        String time = "";
        String cutTime = "";
        String serviceTimeTxt = "";
        String serviceLabel = "";
        String reason = "";
        // A null entry leaves all texts empty, which hides the line and the reason.
        if (logisticsBean != null) {
            time = logisticsBean.earliestArriveDate;
            cutTime = logisticsBean.nearestCuttime;
            // The first goods entry fills a missing arrival date or cutoff time and gives the
            // reason.
            if (logisticsBean.goods != null && logisticsBean.goods.good != null && !logisticsBean.goods.good.isEmpty()) {
                GoodBean bean = logisticsBean.goods.good.get(0);
                if (TextUtils.isEmpty(time)) {
                    time = bean.earliestArriveDate;
                }
                if (TextUtils.isEmpty(cutTime)) {
                    cutTime = bean.nearestCuttime;
                }
                // The delay description is preferred over the aging description.
                reason = bean.delayDesc;
                if (TextUtils.isEmpty(reason)) {
                    reason = bean.agingDesc;
                }
                // Service labels 60, 61 and 62 each map to their own text; others give none.
                serviceLabel = bean.serviceLabel;
                if ("60".equals(serviceLabel)) {
                    serviceTimeTxt = mActivity.getString(R.string.pin_goodsdetail_service_label_1);
                } else if ("61".equals(serviceLabel)) {
                    serviceTimeTxt = mActivity.getString(R.string.pin_goodsdetail_service_label_2);
                } else if ("62".equals(serviceLabel)) {
                    serviceTimeTxt = mActivity.getString(R.string.pin_goodsdetail_service_label_3);
                }
            }
        }
        boolean timeShow = false;
        // The arrival date is a yyyyMMdd text read in GMT+8.
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));//东八区
            // An unparsable date hides the arrival line.
            try {
                Date arriveDate = dateFormat.parse(time);//要到的日期
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(arriveDate);
                String month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
                String day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
                // The server's current date is reduced to its day in GMT+8 for the day difference.
                long currentDate = dateFormat.parse(dateFormat.format(new Date(serverCurrentTime))).getTime();//现在的时间(年-月-日)
                currentDate = currentDate / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000);
                // Day difference from now to arrival.
                long diffDate = arriveDate.getTime() - currentDate;
                String weekStr = "";
                // Less than one whole day, including past dates, gives today; 1 gives tomorrow; 2
                // gives the day after.
                if (diffDate / (24 * 60 * 60 * 1000) < 1) {
                    weekStr = mActivity.getString(R.string.pin_goodsdetail_service_today);//今天
                } else if (diffDate / (24 * 60 * 60 * 1000) == 1) {
                    weekStr = mActivity.getString(R.string.pin_goodsdetail_service_tomorrow);//明天
                } else if (diffDate / (24 * 60 * 60 * 1000) == 2) {
                    weekStr = mActivity.getString(R.string.pin_goodsdetail_service_dayaftertomorrow);//后天
                } else {
                    // Later days use the weekday name, with DAY_OF_WEEK 1 at array index 0.
                    if (isAdded()) {
                        weekStr = mActivity.getResources().getStringArray(R.array.day_in_week)[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                    }
                }
                String time1 = "";
                // A cutoff of 18:00:00 is cut at the last colon to 18:00; a value without colons
                // is used as is.
                if (!TextUtils.isEmpty(cutTime)) {
                    if (cutTime.contains(":")) {
                        time1 += cutTime.substring(0, cutTime.lastIndexOf(":"));
                    } else {
                        time1 += cutTime;
                    }
                    time1 = String.format(mActivity.getString(R.string.pin_goodsdetail_service_time_1), time1);
                } else {
                    time1 = mActivity.getString(R.string.pin_goodsdetail_service_time_1_no_time);
                }
                // Arrival text is the cutoff part followed by weekday, month and day.
                String time2 = String.format(mActivity.getString(R.string.pin_goodsdetail_service_time_2), weekStr, month, day);
                String time3 = time1 + time2;
                txtArriveTime.setText(time3);
                timeShow = true;
            } catch (ParseException e) {
            }
        }
        // The line shows only after a successful parse.
        if (timeShow) {
            txtArriveTime.setVisibility(View.VISIBLE);
        } else {
            txtArriveTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(reason)) {
            txtDelayReason.setText(reason);
            txtDelayReason.setVisibility(View.VISIBLE);
        } else {
            txtDelayReason.setVisibility(View.GONE);
        }
        // The service label is type 5 and is removed when there is no text.
        if (!TextUtils.isEmpty(serviceTimeTxt)) {
            FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, serviceTimeTxt);
            bean.setLabeltype(5);
            mFlowServiceAdapter.addItemData(bean);
        } else {
            FlowServiceAdapter.FlowServiceBean bean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, "");
            bean.setLabeltype(5);
            mFlowServiceAdapter.removeItemData(bean);
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device's default zone. It returns 0 for an empty text or a
     * parse failure.
     */
    private long time2Long(String time) {
        long time1 = 0;
        if (!TextUtils.isEmpty(time)) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                time1 = dateFormat.parse(time).getTime();
            } catch (ParseException e) {
                SuningLog.e("GoodsDetailActivity ParseException", e.getMessage());
            }
        }
        return time1;
    }

    /**
     * 无货时的价格显示处理
     */
    private void displayPriceForNoGoods() {
        // Shows the no-goods text instead of a price and resets the member count to 2.
        tv_newPrice.setText(R.string.pin_goodsdetail_no_goods);
        tv_oldPrice.setText("");
        setMemberNum("2");
    }

    /**
     * Sliding up fades in the second title bar over 300 ms.
     */
    @Override
    public void onUpChanged() {
        setShowAnimation(mTitleBarLayout1, 300);
    }

    @Override
    public void onDownChanged() {
        if (!isRefresh) {
            setHideAnimation(mTitleBarLayout1, 300);
            isRefresh = false;
        }
    }

    /**
     * Default state: first bar visible, second hidden.
     */
    @Override
    public void onShowDefault() {
        mTitleBarLayout.setVisibility(View.VISIBLE);
        mTitleBarLayout1.setVisibility(View.GONE);
    }


    /**
     * Hides the second bar immediately, then fades the given view; when the fade ends the first
     * bar shows.
     */
    public void setHideAnimation(View view, int duration) {
        mTitleBarLayout1.setVisibility(View.GONE);
        // A null view or negative duration returns after hiding the bar, so the first bar is not
        // restored.
        if (view == null || duration < 0) {
            return;
        }
        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        // A running fade is cancelled and replaced; fillAfter keeps the final alpha.
        mHideAnimation = new AlphaAnimation(1.0F, 0.0F);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTitleBarLayout.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(mHideAnimation);
    }

    /**
     * Hides the first bar immediately and fades the target in; the second bar is made visible when
     * the fade starts.
     */
    public void setShowAnimation(View target, int duration) {
        mTitleBarLayout.setVisibility(View.GONE);

        if (target != null && duration >= 0) {
            if (mShowAnimation != null) {
                mShowAnimation.cancel();
            }
            mShowAnimation = new AlphaAnimation(0.0F, 1.0F);
            mShowAnimation.setDuration(duration);
            mShowAnimation.setFillAfter(true);
            mShowAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mTitleBarLayout1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            target.startAnimation(mShowAnimation);
        }
    }


    /**
     * 显示陌生人成团列表
     */
    private void showStrangeGroup(final List<DataGroupBasicBean> bean) {
        // Shows the list only when showGroup is 1 and the list is non-empty; the flag is kept for
        // setLLGroupVisibility.
        hasStrangeGroupData = bean != null && !bean.isEmpty();
        int strangeVisible;
        if ("1".equals(showGroup) && hasStrangeGroupData) {
            ll_group.setVisibility(View.VISIBLE);
            strangeVisible = View.VISIBLE;
            // The see-more entry works only for four or more groups.
            if (bean.size() >= 4) {
                vGroupSeeMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("162701");
                        PinStatisticsUtil.setSPMClickForNormal("872", "27", "162701");
                        WaitGroupListDialog dialog = new WaitGroupListDialog(mActivity, bean);
                        if (!mActivity.isFinishing()) {
                            dialog.show();
                        }
                    }
                });

                txtGroupSeeMore.setVisibility(View.VISIBLE);

            } else {
                vGroupSeeMore.setOnClickListener(null);

                // INVISIBLE keeps the row's space while hiding the text, and the click handler is
                // removed.
                txtGroupSeeMore.setVisibility(View.INVISIBLE);
            }

            // The switcher rotates through the groups.
            mAutoAnimSwitcher.setData(bean);
            mAutoAnimSwitcher.start();
        } else {
            ll_group.setVisibility(View.GONE);
            strangeVisible = View.GONE;
        }
        // Posts the list and visibility so other group views match.
        EventUtils.postGroupListChangeEvent(showGroup,
                bean, strangeVisible, true);

    }

    /**
     * Reapplies group visibility after a check without changing the list.
     */
    private void setLLGroupVisibility() {
        int strangeVisible;
        if ("1".equals(showGroup) && hasStrangeGroupData) {
            ll_group.setVisibility(View.VISIBLE);
            strangeVisible = View.VISIBLE;
        } else {
            ll_group.setVisibility(View.GONE);
            strangeVisible = View.GONE;
        }
        EventUtils.postGroupListChangeEvent(showGroup,
                null, strangeVisible, false);

    }

    /**
     * With isTurnNext the position moves back by one, never below 0: 3 becomes 2, while 0 stays 0.
     */
    @Override
    public void gotoBigimg(int position, boolean isTurnNext) {
        if (isTurnNext && position > 0) {
            position--;
        }
        if (!TextUtils.isEmpty(msubCode)) {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, position, shopCode, msubCode,
                    actPic, "1", mActivity);
        } else {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, position, shopCode, productCode,
                    actPic, "1", mActivity);
        }
        PinStatisticsUtil.setSPMClickForNormal("872", "25", Integer.toString(162501 + position));
    }

    /**
     * 拼一下
     */
    public void onQuickJoinGroupClick(DataGroupBasicBean groupData) {
        // Joins the given group through the normal purchase path.
        if (groupData != null) {
            submitBuy(groupData.groupId);
        }
    }

    /**
     * 重置E3服务内容
     */
    private void resetFlowServiceData() {
        //重置E3服务内容
        mFlowServiceAdapter.clear();
        //虚拟商品不能商品说明右边显示-是否包邮
        if (!GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
            // Called after the adapter is cleared: non-virtual goods get the
            // goodsdetail_free_baoyou label (type 2) back.
            FlowServiceAdapter.FlowServiceBean flowServiceBean1 = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, mActivity.getString(R.string.goodsdetail_free_baoyou));
            flowServiceBean1.setLabeltype(2);
            mFlowServiceAdapter.addItemData(flowServiceBean1);
        }
    }


    /**
     * 查找当前的街道地址
     */
    private String getDistrictCode() {
        // A receiver with an empty code also falls back to the location district.
        String district = "";
        //如果收货地址不为空，先拿收货地址
        if (mActivity.getUserService().getSelectedReceiver() != null) {
            district = mActivity.getUserService().getSelectedReceiver().getJurstCode();
        }
        //如果收货地址为空，然后再拿LocationService的街道地址
        if (TextUtils.isEmpty(district)) {
            district = mActivity.getLocationService().getDistrictPDCode();
        }
        return district;
    }

    /**
     * 打开分享页
     */
    public void onSuningEvent(OpenShareViewEvent openShareViewEvent) {
        // Share requests from events need basic info, like the share icons.
        if (detailBasicBean != null) {
            gotoShare();
        }
    }


    /**
     * 领券组件展示
     */
    public void onSuningEvent(OpenCouponViewEvent openCouponViewEvent) {
        // Does nothing before the first displayCoupon.
        if (mReceiveCouponComp != null) {
            mReceiveCouponComp.display();
        }
    }

    /**
     * 立即购买
     */
    public void onSuningEvent(PinSubmitBuyEvent pinSubmitBuyEvent) {
        // Purchase events take the same path as the buy button.
        llbuy();
    }

    /**
     * 立即购买
     */
    private void llbuy() {
        // Statistics report the subcode for subFlag 1 and the product code otherwise.
        StatisticsTools.setClickEvent("162002");
        PinStatisticsUtil.setSPMClickForProdAndShopId("872", "33",
                "163302", "buynow", subFlag == 1 ? msubCode : productCode, shopCode);

        //是否显示一小时内成团弹窗
        boolean showGuildDialog = false;
        // An empty end time never triggers the guide.
        if (!TextUtils.isEmpty(detailBasicBean.endTime)) {
            long endTime = time2Long(detailBasicBean.endTime);
            // Ends within an hour of server time, e.g. 59 minutes left, or already past, qualify.
            if (endTime - serverCurrentTime <= 60 * 60 * 1000) {
                showGuildDialog = true;
            }
        }
        // The guide needs the first waiting group from basic info.
        boolean hasStrangerData = strangeData != null;
        // Shows the guide once for actType 1 near the end with a waiting group and no clusters;
        // that tap does not buy.
        if (iShowGuideDialog
                && actType == 1
                && showGuildDialog
                && hasStrangerData
                && (clusterList == null || clusterList.size() == 0)) {
            iShowGuideDialog = false;
            GuideWithin1HourDialog dialog = new GuideWithin1HourDialog(mActivity, strangeData);
            dialog.show();
        } else {
            // Otherwise opens a new group, with an empty group id.
            submitBuy("");
        }
    }

    /**
     * 把时间的毫秒数转化为秒、分、时、天的显示形式
     */
    private List<String> getTimeList(long ltime) {
        // Splits milliseconds into [seconds, minutes, hours, days] strings.
        List<String> timeList = new ArrayList<>();
        // Zero gives an empty list, which splitRevertTime skips.
        if (ltime == 0) {
            return timeList;
        }
        // 90061000 ms is 90061 seconds.
        ltime = ltime / 1000;
        // Only seconds are zero-padded: 1 becomes 01.
        int second = ((int) ltime) % 60;
        if (second < 10) {
            timeList.add("0" + second);
        } else {
            timeList.add("" + second);
        }

        // 90061 seconds give 1501 minutes, and 1501 mod 60 is 1.
        int minute = ((int) ltime) / 60;
        timeList.add("" + (minute) % 60);
        int hour = minute / 60;
        // 25 hours give 1 hour and 1 day, so the list is 01, 1, 1, 1.
        timeList.add("" + hour % 24);
        timeList.add("" + hour / 24);
        return timeList;
    }

    /**
     * 拼接时间
     */
    private String splitRevertTime() {
        // 先判断不为空，再来拼接
        if (revertTimeList != null && revertTimeList.size() > 0) {
            // Days decide the format. With days, the text shows days and hours; without days but
            // with hours, hours and minutes; with only minutes, minutes alone.
            if ("0".equals(revertTimeList.get(3))) {
                if ("0".equals(revertTimeList.get(2))) {
                    // Zero days, hours and minutes leave revertTime as it was.
                    if (!"0".equals(revertTimeList.get(1))) {
                        revertTime = revertTimeList.get(1)
                                + mActivity.getString(R.string.pin_goods_minnutes_txt)
                                + mActivity.getString(R.string.pin_goods_revert_txt);
                    }
                } else {
                    // For 0 days, 2 hours and 5 minutes the text is 2, hour text, 5, minute text
                    // and the revert text.
                    revertTime = revertTimeList.get(2)
                            + mActivity.getString(R.string.pin_goods_hour_txt)
                            + revertTimeList.get(1)
                            + mActivity.getString(R.string.pin_goods_minnutes_txt)
                            + mActivity.getString(R.string.pin_goods_revert_txt);
                }
            } else {
                // The list 01, 1, 1, 1 gives 1, day text, 1, hour text and the revert text.
                revertTime = revertTimeList.get(3)
                        + mActivity.getString(R.string.pin_goods_day_txt)
                        + revertTimeList.get(2)
                        + mActivity.getString(R.string.pin_goods_hour_txt)
                        + mActivity.getString(R.string.pin_goods_revert_txt);
            }
        }
        return revertTime;
    }

    /**
     * 删除收藏
     */
    public void delGoodsCollect() {
        // Removes the product from follows. The loading view shown by the click ends in the
        // callback.
        DelGoodsCollectTask delGoodsCollectTask = new DelGoodsCollectTask(productCode, shopCode);
        delGoodsCollectTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                mActivity.hideLoadingView();
                if (result != null && result.isSuccess()) {
                    CheckGoodsCollectBean mCheckCollectBean = (CheckGoodsCollectBean) result.getData();
                    // Return code 0 means success; any other code shows the server message.
                    if (mCheckCollectBean.returnCode.equals("0")) {
                        ifguanzhu = false;
                        EventUtils.postParamesForGuanzhu(productCode, shopId, "0", "N", false, actType + "");
                        displayToast(mActivity.getResources().getString(R.string.pin_collect_del));
                        setGoodsCollectNormal();
                    } else {
                        displayToast(mCheckCollectBean.returnMsg);
                    }
                }

            }
        });
        delGoodsCollectTask.execute();
    }

    /**
     * 添加收藏
     */
    public void addGoodsCollect() {
        // Adds the product to follows with origin and actType.
        AddGoodsCollectTask addGoodsCollectTask = new AddGoodsCollectTask(productCode, shopCode, origin, "N", actType + "");
        addGoodsCollectTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                mActivity.hideLoadingView();
                if (result != null && result.isSuccess()) {
                    CheckGoodsCollectBean addGoodsCollectBean = (CheckGoodsCollectBean) result.getData();
                    // Return code 0 means success; the event then carries the shop id from the
                    // follower data.
                    if (addGoodsCollectBean.returnCode.equals("0")) {
                        displayToast(mActivity.getResources().getString(R.string.pin_collect_add));
                        ifguanzhu = true;
                        EventUtils.postParamesForGuanzhu(productCode, shopId, "0", "N", true, actType + "");
                        setGoodsCollect();
                    } else {
                        displayToast(addGoodsCollectBean.returnMsg);
                    }
                }
            }
        });
        addGoodsCollectTask.execute();
    }

    /**
     * Shows the not-followed image and text and clears ifguanzhu.
     */
    public void setGoodsCollectNormal() {
        ifguanzhu = false;
        civ_guanzhu.setBackgroundResource(R.drawable.four_collect_normal);
        tv_four_guanzhu.setText(R.string.vedio_guanzhu_normal);
    }

    /**
     * Shows the followed image and text and sets ifguanzhu.
     */
    public void setGoodsCollect() {
        ifguanzhu = true;
        civ_guanzhu.setBackgroundResource(R.drawable.four_collect);
        tv_four_guanzhu.setText(R.string.vedio_guanzhu);
    }



    /**
     * 审核商品收藏接口
     */
    private void checkGoodsCollect() {
        // Fetches the current follow state for product and shop.
        CheckGoodsCollectTask checkGoodsCollectTask = new CheckGoodsCollectTask(mActivity ,productCode, shopCode);
        checkGoodsCollectTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    CheckGoodsCollectBean mCheckCollectBean = (CheckGoodsCollectBean) result.getData();
                    // Return code 1 shows followed; 0 and any other code show not followed.
                    if (mCheckCollectBean.returnCode.equals("0")) {
                        setGoodsCollectNormal();
                    } else if (mCheckCollectBean.returnCode.equals("1")) {
                        setGoodsCollect();
                    } else {
                        setGoodsCollectNormal();
                    }
                    if (mCheckCollectBean.returnCode.equals("0")) {
                        EventUtils.postParamesForGuanzhu(productCode, shopCode, "0", "N", false, actType + "");
                    } else {
                        EventUtils.postParamesForGuanzhu(productCode, shopCode, "0", "N", true, actType + "");
                    }
                }
            }
        });
        checkGoodsCollectTask.execute();
    }

    /**
     * 视频发送
     */
    public void onSuningEvent(GuanZhuNeedEvent enent) {
        // Syncs the follow state reported by another view.
        SuningLog.e("收到视频发送的enent");
        ifguanzhu = enent.ifGuanzhu;
        if (ifguanzhu) {
            setGoodsCollect();
        } else {
            setGoodsCollectNormal();
        }
    }



    /**
     * Long press on the title shows a small copy button above it; the long press itself is not
     * consumed.
     */
    class CopyTitleOnLongClickListener implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v) {
            showCopyButton(v);
            return false;
        }

        /**
         * The button is 60 by 45 dp.
         */
        private void showCopyButton(View v) {
            TextView textView = new TextView(v.getContext());
            textView.setBackgroundResource(R.drawable.pin_bg_goodsdetail_copy_button);
            textView.setLayoutParams(new ViewGroup.LayoutParams(SystemUtils.dip2px(v.getContext(), 60), SystemUtils.dip2px(v.getContext(), 45)));
            // The popup is not focusable and a touch outside dismisses it; the empty drawable is
            // what lets that outside touch work.
            final PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap dismisses the popup and copies itemNameCopy, so overseas titles are
                    // copied with their prefix.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        try {
                            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(itemNameCopy);
                            ToastUtil.showMessageCenter(mActivity.getString(R.string.success_copy));
                        } catch (Exception e) {
                        }
                    }
                }
            });

            // Measuring first gives the button size for positioning.
            textView.measure(0, 0);
            // Centers the button over the title and places it its own height above the title's
            // top. A 600 px title and 180 px button give an x offset of 210.
            popupWindow.showAsDropDown(v, (v.getMeasuredWidth() - textView.getMeasuredWidth()) / 2, -(v.getMeasuredHeight() + textView.getMeasuredHeight()));
        }
    }
}
