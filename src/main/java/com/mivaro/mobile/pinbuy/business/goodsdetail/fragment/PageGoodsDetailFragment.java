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
import com.mivaro.mobile.a_2;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.base.GoodsDetailScrollView;
import com.mivaro.mobile.pinbuy.business.common.manager.InviteNewManager;
import com.mivaro.mobile.pinbuy.business.coupons.activity.PinReceiveCouponComp;
import com.mivaro.mobile.pinbuy.business.coupons.activity.PinReceiveCouponDialog;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinPromotion;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.BannerAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.EvaluationAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.EveLuateTagAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.FlowServiceAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.GoodsRecommendAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BannerBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleDataBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleInfos;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.CmmdtyInsureBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GoodsBasicInfoBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterPriceBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterStockBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsCheckPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsDetailsPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.NowBuytPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.TokenPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.IGoodsDetailCallback;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.CcommodityPresenter_choose;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ClusterPresenter_choose;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.FlowTagLayout;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CustomZTView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.GoodsDetailWebView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinAutoAnimToTopSwitcher;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.RecommendViewPager;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.TipsOrdersView;
import com.mivaro.mobile.pinbuy.business.groupdetail.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.home.server.HoritonalFixedSetMealServer;
import com.mivaro.mobile.pinbuy.business.home.view.MyHorizontalScrollView;
import com.mivaro.mobile.pinbuy.business.order.view.PinBuyCountDownTimerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail page fragment: holds the page state, reacts to city changes
 * through its detail callback, and attaches the activity, builds the view and
 * sets up the page statistics data.
 */
public class PageGoodsDetailFragment extends a_2 implements
        View.OnClickListener,
        CommodityPullScrollView.OnRefreshListener, IGoodsCheckView, IGoodsDetailView, INowBuyView, ITokenView,
        ShopDeialPresenterCallBack,
        Banner.OnBannerItemClickListener, CustomZTView.GotoBigImgListener,
        SlideDetailsLayout.OnSlideDetailsListener, SlideDetailsLayout.onSlideUpOrDownListener {





    private String deliverableFlag;
    private String ownerPlace;

    public static final String PARAM_PIN_PRODUCT_CODE = "pin_product_code";

    public static final String PARAM_PIN_VENDOR_CODE = "pin_vendor_code";



    /**
     * This key is read from the host activity's intent in onActivityCreated to build statistics
     * layer 4.
     */
    public static final String KEY_SECONDARY_PAGE_SOURCE = "key_goodsdetail_sencondary_page_source";




    /**
     * The banner data starts as an empty list, not null.
     */
    private List<BannerBean> mDatas = new ArrayList<>();
    private PagerAdapter viewAdapter;
    private Banner iv_detail_banner;
    private Banner iv_url_detail_banner;
    private int imagnum = 5;

    private boolean hasStrangeGroupData;//醒目团
    private TextView txtGroupSeeMore;//醒目团查看全部 & 我要发起
    private View vGroupSeeMore;//醒目团&随便拼查看全部分割线
    private TextView mCouponSizeTv;

    private TextView mRevertPricePromotionTv;

    TipsOrdersView mTipOrdersTitle;

    TipsOrdersView mTipsOrdersView;


    TextView tv_goods_title;
    TextView tv_goods_des;

    private boolean isTagZima = false;
    private boolean isOneZiMa = false;

    private boolean isPullResh = false;

    private boolean isFirstonResume = true;
    private FlowServiceAdapter mFlowServiceAdapter;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so its
     * posted tasks run on that thread.
     */
    private Handler timerHandler = new Handler();


    private long serverCurrentTime;//服务器时间
    private int actType;//拼卖拼购类型

    private String saleCatGroupid;
    private float ebuyPrice;
    private float pingouPrice;

    private boolean isIndSubCodeRequest = false;
    private boolean isStartNow = true;
    /**
     * This starts as an empty string, not null, so string checks on it do not need a null guard
     * before the first assignment.
     */
    private String clusterUrl = "";
    private boolean isRefresh = false;
    private String brandId;
    private List<String> actPic;
    private boolean iShowGuideDialog = true;
    /**
     * This starts as an empty list, not null.
     */
    private List<BundleInfos> bundleInfosList = new ArrayList<>();
    private boolean isCorSu;
    private String categoryCode;
    private String attentionMsg;
    private String showGroup;
    private boolean isShopGoodsShow = true;
    private boolean isFavoriteGoodsShow = true;
    private boolean isRankingGoodsShow = true;
    private String revertTime;
    private boolean isTCodeDisable;
    private String couponEndTime;
    /**
     * Both modes start off.
     */
    private boolean isActivityMode = false;//是否是预热活动商品
    private boolean isPreHotMode= false;//是否是预热商品
    /**
     * This starts as an empty string, not null.
     */
    private String frightLabelName="";

    /**
     * Both price background lists start empty, not null.
     */
    private List<GoodsDetailBean.GoodsPriceInfoBean> normalBgPic=new ArrayList<>();
    private List<GoodsDetailBean.GoodsPriceInfoBean> promotionBgPic=new ArrayList<>();
    private boolean isShowRevertPrice=false;
    /**
     * This starts as an empty list, not null.
     */
    private List<String> revertTimeList = new ArrayList<>();

    private String actId;
    private BannerAdapter bannerAdapter;
    private BundleDataBean bundleInfos;
    private CcommodityPresenter_choose ccommodityPresenter_choose;
    private String cityId;
    private CircleImageView civ_guanzhu;
    private ClusterStockBean clusterHasStockAmount;
    private String clusterId;
    private List<ClusterListBean> clusterList;
    private ClusterPresenter_choose clusterPresenter_choose;
    private List<ClusterPriceBean> clusterPrice;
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
    private boolean isPreHotSaleGoods;
    private String itemName;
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
    private PinReceiveCouponComp mReceiveCouponComp;
    private PinReceiveCouponDialog mReceiveCouponDialog;
    private RelativeLayout mRecommendLayout;
    private RecommendViewPager mRecommendPager;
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
    private String mWXCircleAppletQrCodeUrl;
    private RelativeLayout mWishGroupExplainLayout;
    private String mXsection;
    private int maxAmount;
    private GoodsDetailBean mgoodsDetailBean;
    private int minAmount;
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
    private long startTime;
    private String statisticsTitle;
    private DataGroupBasicBean strangeData;
    private int subFlag;
    private SubcodeGoodsCheck subcodeGoodsCheck;
    private String suppliderCode;
    private String supplierCode;
    private long time;
    private TokenPresenter tokenPresenter;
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
    boolean hasBubble = false;

    // Code 1001 signals a city change: refresh the token, re-check the goods and show the new city.
    private final IGoodsDetailCallback mIGoodsDetailCallback = new IGoodsDetailCallback() {
        // Only type 1001 does anything here. Every other type is ignored, and so is the bundle.
        @Override
        public void onCallBackListener(int type, Bundle bundle) {
            switch (type) {
                case 1001:
                    SuningLog.e("------", "do onCallBackListener");
                    // A city change makes no check of its own for a missing product or shop code.
                    // It forwards the current fields as they are.
                    changeCity();
                    break;
                default:
                    break;
            }
        }

        // This always returns a new, empty Bundle, whatever type or bundle is passed in.
        @Override
        public Bundle onGetDataListener(int type, Bundle bundle) {
            return new Bundle();
        }

        // Call this only while the fragment is attached, because mActivity and its location
        // service are used with no null check. The token request starts first. The goods check
        // then uses the city code read from the location service at this moment. The city label is
        // updated last, whatever subFlag is.
        private void changeCity() {
            // The presenter is created on the first city change and reused for later ones.
            if (tokenPresenter == null) {
                tokenPresenter = new TokenPresenter(mActivity, PageGoodsDetailFragment.this);
            }
            tokenPresenter.requestToken(mActivity);
            SuningLog.e("------", "prepare do interface");
            SuningLog.e("------", "getLocationService().getCityPDCode()"
                    + mActivity.getLocationService().getCityPDCode());
            // subFlag 0 selects the general check and passes "0". subFlag 1 selects the subcode
            // check and passes "1". For any other value no check is sent, but the city label below
            // is still refreshed.
            if (subFlag == 0) {
                // With no user service, an empty customer number is sent, so the check still goes
                // out.
                String custNum = mActivity.getUserService() != null
                        ? mActivity.getUserService().getCustNum() : "";
                // The location service is read twice in this step, once for logging and once here.
                // Both reads happen in the same call and give the city code current at that
                // moment.
                goodsCheckPresenter.requestGeneralGoodsCheck(productCode, shopCode,
                        mActivity.getLocationService().getCityPDCode(), getDistrictCode(), actId, "0", null,
                        origin, clusterId, custNum, brandId, cmmdtyHierrarchy, categoryCode, provinceCode,
                        goodsSize);
            } else if (subFlag == 1) {
                // The customer number is looked up separately in each branch. Both branches use
                // the same fallback to an empty string.
                String custNum = mActivity.getUserService() != null
                        ? mActivity.getUserService().getCustNum() : "";
                // Unlike the general check, the subcode check takes no clusterId.
                goodsCheckPresenter.requestSubcodeGoodsCheck(productCode, shopCode,
                        mActivity.getLocationService().getCityPDCode(), getDistrictCode(), actId, "1", null,
                        origin, custNum, brandId, cmmdtyHierrarchy, categoryCode, provinceCode, goodsSize);
            }
            // This runs for every subFlag, so the label follows the new city even when no goods
            // check was sent.
            GoodsDetailUtils.getInstance().showGoodsCity(mActivity, tvCityContent);
        }
    };
    boolean ifguanzhu = false;

     /**
      * The host must be a GoodsDetailActivity, or this cast throws a ClassCastException.
      */
     @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity is overwritten on each attach, so it always points to the most recent host.
        mActivity = (GoodsDetailActivity) activity;
    }

    /**
     * Both attach overloads store the same host, so the result is the same whichever one runs, or
     * if both run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (GoodsDetailActivity) context;
    }

     @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The activity is read again here so the field matches the current host before any view
        // setup.
        mActivity = (GoodsDetailActivity) getActivity();
        // Inflating with a null parent drops the layout_* attributes of the layout's root element.
        // The fragment machinery adds the returned view to the container itself.
        return inflater.inflate(R.layout.activity_goodsdetail, null);
    }

     @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        initView();
        initRecommendView();

        // The title is set after initView and initRecommendView. initData runs last, once the
        // views and title are in place.
        mTitleTv.setText(mActivity.getString(R.string.goodsdetail_title));

        initData();
    }

    /**
     * A fragment's onViewCreated runs before onActivityCreated, so fields filled during initData
     * can already be seen here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Layers 1 and 3 come from fixed string resources and are set on every activity creation,
        // whatever the intent holds.
        getPageStatisticsData().setLayer1(mActivity.getString(R.string.pin_statistic_goods_layer1));
        getPageStatisticsData().setLayer3(mActivity.getString(R.string.pin_statistic_layer3));
        // If the intent lacks this extra, pageSource is null.
        String pageSource = mActivity.getIntent().getStringExtra(KEY_SECONDARY_PAGE_SOURCE);
        // Java string concatenation turns a null source into the text "null". For example, a
        // source of "search" gives "search/" followed by the goods detail label, and a missing
        // source gives "null/" followed by that label.
        getPageStatisticsData().setLayer4(pageSource + "/" + mActivity.getString(R.string.pin_statistic_goods_detail));

        // Null or empty codes are skipped, so the layer keeps whatever value it already had
        // instead of an empty one.
        if (!TextUtils.isEmpty(productCode)) {
            getPageStatisticsData().setLayer5(productCode);
        }

        // Layer 6 is set only for a non-empty shop code.
        if (!TextUtils.isEmpty(shopCode)) {
            getPageStatisticsData().setLayer6(shopCode);
        }

        // Layer 7 is taken from supplierCode, not from suppliderCode.
        if (!TextUtils.isEmpty(supplierCode)) {
            getPageStatisticsData().setLayer7(supplierCode);
        }
    }
}
