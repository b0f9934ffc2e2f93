/*
 * Shows one group-buy group and lets the user join, start a new group, share it or open related
 * pages. onCreate binds views, builds the presenters and asks the presenter for the group detail,
 * and it also starts the red-packet lookup and the server-time lookup. The detail arrives in
 * showGroupDetail, which stores the group, member lists and open quota, starts the goods check,
 * price, sold-count and share-image requests, and fills the tabs and ads. After the user query it
 * sets mIsInGroup and calls showText and showHelpTxt. Goods-check results come back through
 * addGeneralGoodsCheck, addSubcodeGoodsCheck and addSuningSubcodeGoodsCheck, and these pick the
 * bottom button through initBottomBtn. reFreshData clears the per-group state and reloads; it runs
 * on city change, pull-to-refresh, countdown end, login or logout, and some order result codes.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.manager.InviteNewManager;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.manager.PollGroupManager;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity.PinReceiveCouponComp;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity.PinReceiveCouponDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotion;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleSellCountTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.BannerAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSubListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SaleInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.StrangerGroupBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.GoodsCheckPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.NowBuytPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task.StrangerGroupTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.IGoodsDetailCallback;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr.CcommodityPresenter_choose;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinBuyGoodsDetailCountDownTimerView;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.MyComparator;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.presenter.GroupDetailPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.view.IGroupDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.ShareRedPacketTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view.GroupMiddleViewPager;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view.PinShareSuccessDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view.PullLoadMoreScrollView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.PingouAdvertiseDialog;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.ShowListEmptyView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListViewFooter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListViewHeaderWithLionHome;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.adapter.HelpMemberAdapter;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.GetHelpImg;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.GetGroupShareImgTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view.FullyLinearLayoutManager;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view.HelpMemberDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.activity.ShopCartActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.DateUtil;
import com.mivaro.mobile.pinbuy.business.utils.PageStaticUtils;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.share.util.ShareUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.CursorDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.factory.TabsFactory;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.VpLayoutSwitcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for the goods-check, now-buy and group-detail presenters, as the spec dialog's
 * callback, and as the click listener for banners, tabs and its own views. Much of its state lives
 * in mutable fields that several asynchronous callbacks read and overwrite. Because those
 * callbacks can land in any order, most of them null-check mDetailBean before using it.
 */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener,
        IGoodsCheckView, INowBuyView, ShopDeialPresenterCallBack, Banner.OnBannerItemClickListener,
        IGroupDetailView, BaseDecorator.TabClickListener {

    /**
     * Tick interval of the group CountDownTimer, so the hour, minute and second views update once
     * per second.
     */
    private static final long ONE_SECOND = 1000;

    /**
     * Height in dp of each member row that addChildView adds to mLlMemberList; it is turned into
     * pixels with SystemUtils.dip2px.
     */
    private static final int MEMBER_HIGHT = 86;

    /**
     * Request codes that onActivityResult switches on. requestCodeFromOrder has an empty case, so
     * a result with that code does nothing.
     */
    private final static int requestCodeFromPay = 1;
    private final static int requestCodeFromOrder = 2;
    private final static int requestCodeSuccess = 3;
    private final static int requestCodeInviteSuccess = 4;
    private final static int requestCodeRedPocketsSuccess = 5;
    /**
     * Intent extra read in getPageStatisticsData to build statistics layer 4. When the extra is
     * absent, string concatenation writes the text "null" before the slash.
     */
    public static final String KEY_SECONDARY_PAGE_SOURCE = "key_groupdetail_sencondary_page_source";

    //拼团状态
    private static final String GROUP_LOOK_MORE = "3";
    /**
     * Group status values compared against mDetailBean.getGroupStatus(). GROUP_FAILED is checked
     * only by showText, showHelpTxt and addGeneralGoodsCheck; initBottomBtn handles other statuses
     * in its final else branches.
     */
    private static final String GROUP_ONGOING = "0";
    private static final String GROUP_SUCCESS = "1";
    private static final String WAIT_DELIVERY = "2";
    private static final String GROUP_FAILED = "-1";

    //头部布局
    private LinearLayout mLlTopCommodityDetail;
    private LinearLayout mLlVendorTitle;
    //供应商信息
    private ImageView mIvVendorPic;
    private TextView mTvVendorName;
    private ImageView mIvItemPic;
    private ImageView mIvGroupJump;
    private TextView mTvItemName;
    private TextView mTvItemDes;
    private TextView mTvMemberNum;
    /**
     * Filled by accessSoldNum with the sold count for the current part number.
     */
    TextView mTvPinNum;
    private TextView mTvItemPrice;
    private TextView mTvDelPrice;
    private ImageView mIvItemStatus;
    private TextView mTvPlayIntro;

    private LinearLayout mLlHeadView;
    private LinearLayout mLlHeadViewHelp;
    private ImageView mCivLeader;
    private FrameLayout mSfIconLayout;
    private ImageView mFailureIcon;
    private ImageView mSuccessIcon;
    private TextView mTvMinute;

    private LinearLayout mNormalGroupLayout;
    private LinearLayout mHelpGroupLayout;


    private ImageView mTopHaderImgTv;
    private TextView mTopHeaderTitleTv;
    private TextView mTopHeaderNewPriceTv;
    private TextView mTopHeaderOldPriceTv;


    private FrameLayout mSfIconLayoutHelp;
    private ImageView mFailureIconHelp;
    private ImageView mSuccessIconHelp;


    //拼团时间
    private TextView mTvTips;
    private TextView mTvHour;
    private TextView mTvSecond;
    private TextView mFinishTv;
    //展开统计
    private TextView mTvExpand;
    //团列表
    private LinearLayout mLlMemberList;
    //拼团成员
    private LinearLayout mLlMember;
    private CircleImageView mCivMemberHeader;
    private TextView mTvMemberName;
    private TextView mTvMemberDate;

    private TextView mLookOtherTv;
    /**
     * The pull-to-refresh scroll container. Its refresh callback calls reFreshData, and
     * showGroupDetail ends the refresh with doRefreshComplete.
     */
    PullLoadMoreScrollView svPullLoadMore;
    private TextView mTvAction;
    // 拼购优惠券
    private FrameLayout mPicOrBannerLayout;
    private ImageView mUrlJumpIv;
    private Banner iv_url_detail_banner;
    private LinearLayout mPingouCouponlayout;
    private TextView mCoupon1Tv;
    private TextView mCoupon2Tv;
    private View mVoucherDividerLine;

    private TextView mTvFinishedTime;

    // 地址
    private ViewGroup layoutAddress;
    TextView txtReceiverContent;


    private LinearLayout mTopHeaderLayout;


    /**
     * Set to this in initData before any code reads it; addChildView, showGroupDetail and the
     * click handlers use it as their Context.
     */
    Activity mContext;

    /**
     * Gates showCurrSysTime: the group countdown starts only while this is true. showText,
     * showHelpTxt and initBottomBtn set it, and reFreshData clears it so a server-time result that
     * arrives during a reload starts no timer.
     */
    private boolean isStartTime = false;
    /**
     * Countdown for the stranger-group card. It is started in requestStangerGroup, separately from
     * mCountDownTimerSession.
     */
    PinBuyGoodsDetailCountDownTimerView tv_endtime;
    CircleImageView iv_head;
    TextView tv_tel;
    TextView tv_num_group;

    ImageView mGoodsShareIv;

    // 特定数据
    private GroupDetailBean.GPRecord gpRecord;
    /**
     * Button records from the last detail response. toClickAction and setGpRecord only ever read
     * the first element.
     */
    private List<GroupDetailBean.GroupBtnRecordEntity> groupBtnRecordEntityList;
    private List<GroupDetailBean.GroupTipRecordEntity> groupTipRecordEntityList;
    /**
     * Members of the group, refilled and sorted with MyComparator on each detail response; the
     * member views, quota and membership check are built from this list.
     */
    List<GroupDetailBean.GroupMemberBean.DataBeanX> mMemberBeanList;
    /**
     * Copy of the member list that setMember pads with placeholder entries for act type "6" before
     * it goes to HelpMemberAdapter.
     */
    private List<GroupDetailBean.GroupMemberBean.DataBeanX> mMemberBeanHelpList;

    /**
     * Holds exactly one ProductBean, rebuilt from the current part and vendor code before each
     * price request.
     */
    private List<ProductBean> mProductBeanList;

    /**
     * Wrapped from the group detail by the presenter and passed to the spec dialog. reFreshData
     * clears it until the next response.
     */
    private DataDetailBasicBean mProductDetail;
    /**
     * The current group. initData starts it as an empty bean, reFreshData sets it to null, and
     * showGroupDetail replaces it, so callbacks that finish during a reload see null.
     */
    GroupDetailBean.GroupInfoBean.DataBean mDetailBean;
    /**
     * Share image for act type "6" groups, set only when the task succeeds; the two share buttons
     * do nothing while it is null.
     */
    GetHelpImg groupShareImg;

    // 接口
    private GoodsCheckPresenter mGoodsCheckPresenter;
    GroupDetailPresenter mGroupDetailPresenter;
    private NowBuytPresenter nowBuytPresenter;

    //配置项
    String shareWxSwitch;
    /**
     * Red-packet ad from getRedPacket. It is preferred over popupAds whenever it has an image URL.
     */
    AdsLanjie mShareRedPocketAds;

    private PollGroupManager mPollGroupManager;
    private InviteNewManager inviteNewManager;

    /**
     * The single running group countdown; startCountDownTime cancels the old one before making a
     * new one, and onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimerSession;

    /**
     * Price source for independently sold goods. The general check, subcode check and spec dialog
     * all replace it; it is passed on to share and success dialogs.
     */
    IndPriceSeekingSource mIndSource;
    /**
     * The group price as a float. It is first taken from the detail and then overwritten by
     * independent-sale prices, so displayDelPrice compares against whichever source wrote last.
     */
    private float pingouPrice;
    private String ownerPlace;
    /**
     * The last activity validation code; showStrangerGroup and the late branches of showText read
     * it.
     */
    private String activityStatus;
    private String selectColor;
    private String selectVersion;
    private String supplierCode;

    private String ebuyPrice;

    /**
     * Open slots, computed as memberNum minus the member count. reFreshData sets it to -1 so every
     * "> 0" and "== 0" check fails until new data arrives.
     */
    int mGroupQuota;
    private int selectCount;
    private WindowManager mWindowManager;
    /**
     * Subcode flag from the detail; a value of 1 sends toClickAction down the subcode paths, and
     * -1 means no detail has been loaded.
     */
    private int mSubFlag;
    private SubcodeGoodsCheck mSubcodeGoodsCheck;
    private LocationService service;
    private String mSubCode;
    private String mGroupId;
    private String mNeedShare;
    private String mSelectedSubCodeActID;
    String origin;
    private String statisticsTitle;
    /**
     * Purchase quantity bounds for the spec dialog. showGroupDetail overwrites both from the
     * detail, and selectCount starts at minAmount.
     */
    private int minAmount = 1;
    private int maxAmount = 99;
    private String isFromPaySuccess;
    private String b2cOrderId;
    private boolean mSelf = false;
    /**
     * True once addSubcodeGoodsCheck finds exactly one subcode with one or two characteristics;
     * mSubCode then names that code and the order uses it directly.
     */
    private boolean mIsMa = false;
    /**
     * Set once the spec dialog triggers a re-check with a subcode act id; after that
     * addGeneralGoodsCheck no longer replaces mIndSource.
     */
    private boolean isIndSubCodeRequest = false;
    /**
     * True when the current group status is GROUP_ONGOING, set from getGroupIsON in
     * showGroupDetail.
     */
    private boolean mIsONGroup;
    /**
     * Whether the logged-in customer number appears in mMemberBeanList. It is set in the user-info
     * callback, so showText and showHelpTxt run only after it is known.
     */
    boolean mIsInGroup;
    /**
     * Latest member join time in milliseconds, computed by addChildView. showCountdownTime
     * subtracts the group start time from it.
     */
    private Long mLastJoinGroup = 0L;
    private String mDelPrice;
    private String attentionMsg;
    /**
     * Lets onResume skip the resume that follows onCreate; addSubcodeGoodsCheck clears selections
     * only after that first resume.
     */
    private boolean isFirstonResume = true;

    private SNSubcodeGoodsCheck mSNSubcodeGoods;
    private String mXsection;
    /**
     * Subcode map from the presenter, passed on when opening the goods detail page.
     */
    Map<String, SubCodeBean> mSubCodeBeanMap;

    private HelpMemberAdapter helpMemberAdapter;

    GroupSalePage currentSalePage;
    private PinReceiveCouponDialog mReceiveCouponDialog;
    private PinReceiveCouponComp mReceiveCouponComp;
    private List<PinPromotion> mCouponList;
    private TitleCursorIndicator indicatorFloat; // 顶部浮屏的跟随TAB
    private GroupMiddleViewPager mViewPager;
    private RecyclerView mHelpRecyclerView;
    private HorizontalScrollView mHsvTabFloat;
    /**
     * True when the vendor code is "0000000000" or empty; it is passed to indNewisinvStatus.
     */
    private boolean isCorSu;
    private LinearLayout mShareHelpLayout;
    private LinearLayout mShareWechatLayout;
    private LinearLayout mShareCircleLayout;
    private TextView mTvTipsHelp;

    private TextView mTvHourHelp;
    private TextView mTvMinuteHelp;
    private TextView mTvSecondHelp;
    private TextView mFinishTvHelp;
    public static final int RECYCLER_SPACE = 10;
    private CircleImageView mCivLeaderHelp;
    private CircleImageView mCivMemberHeaderHelp;
    private TextView txtLeastNumForSell;
    RelativeLayout mStrangerGroupItemLayout;
    LinearLayout mStrangerGroupLayout;

    // 切换城市后刷新页面
    private final IGoodsDetailCallback mIGoodsDetailCallback = new IGoodsDetailCallback() {
        @Override
        public void onCityChanged() {
            // Stores the new district code so onResume does not treat the same change as new and
            // reload a second time.
            mXsection = getLocationService().getDistrictB2CCode();
            GoodsDetailUtils.getInstance().showGoodsCity(GroupDetailActivity.this, txtReceiverContent);
            service = getLocationService();
            reFreshData();
        }
    };

    /**
     * Returns the page to its "nothing loaded" state and fetches the group again. selectCount
     * falls back to the minAmount of the previous group until the new detail overwrites it.
     */
    final void reFreshData() {
        mIsMa = false;
        mSelf = false;
        mIsInGroup = false;
        mIsONGroup = false;
        // -1 makes the quota checks in showText, initBottomBtn and addChildView fail until the new
        // detail sets a real value.
        mGroupQuota = -1;
        mSubFlag = -1;
        mLastJoinGroup = 0L;
        mDetailBean = null;
        mProductDetail = null;
        mSubcodeGoodsCheck = null;
        mSNSubcodeGoods = null;
        selectColor = null;
        selectVersion = null;
        selectCount = minAmount;
        mSubCode = null;
        // Stops a server-time result that arrives during the reload from starting a countdown
        // against a cleared mDetailBean.
        isStartTime = false;
        getGroupData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail, true);
        setSatelliteMenuVisible(false);
        initView();
        initData();
        getRedPacket();
        getCurrentTime();
    }

    @Override
    protected void onCreateHeader(HeaderBuilder builder) {
        super.onCreateHeader(builder);

        mGoodsShareIv = builder.addIconAction(R.drawable.icon_goodsdetail_title_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("871201004");
                PinStatisticsUtil.setSPMClickForNormal("873", "24", "871024004");
                mGroupDetailPresenter.toShowShare(GroupDetailActivity.this, mDetailBean, mGroupQuota, shareWxSwitch, 2, mIndSource);
            }
        });
    }

    private boolean isFirstShowPop = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstonResume) {
            if (!TextUtils.isEmpty(mXsection) && !mXsection.equals(getLocationService().getDistrictB2CCode())) { // 刷新数据
                mXsection = getLocationService().getDistrictB2CCode();
                GoodsDetailUtils.getInstance().showGoodsCity(this, txtReceiverContent);
                service = getLocationService();
                reFreshData();
            }
        }
        isFirstonResume = false;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mGroupId = intent.getStringExtra("groupId");

        mNeedShare = intent.getStringExtra("needshowshare");
        if (mNeedShare != null && "true".equals(mNeedShare)) {
            if (mIsInGroup&&mIsONGroup) {
                if (!"6".equals(mDetailBean.getActType())) {
                    mGroupDetailPresenter.toShowShare(this, mDetailBean, mGroupQuota, shareWxSwitch, 2,mIndSource);
                }
            }

        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mLlTopCommodityDetail = (LinearLayout) findViewById(R.id.ll_group_commodity_detail);
        mLlVendorTitle = (LinearLayout) findViewById(R.id.ll_group_vendor_title);

        mIvVendorPic = (ImageView) findViewById(R.id.iv_group_vendor_pic);
        mTvVendorName = (TextView) findViewById(R.id.tv_group_vendorname);
        mIvItemPic = (ImageView) findViewById(R.id.iv_group_itempic);
        mIvGroupJump = (ImageView) findViewById(R.id.iv_group_jump);
        mTvItemName = (TextView) findViewById(R.id.tv_group_itemname);
        mTvItemDes = (TextView) findViewById(R.id.tv_group_itemdes);
        mTvMemberNum = (TextView) findViewById(R.id.tv_group_membernum);
        mTvPinNum = (TextView) findViewById(R.id.tv_group_pin_membernum);
        mTvItemPrice = (TextView) findViewById(R.id.tv_group_itemprice);
        mTvDelPrice = (TextView) findViewById(R.id.tv_group_itemdelprice);
        mIvItemStatus = (ImageView) findViewById(R.id.iv_group_status);
        mTvPlayIntro = (TextView) findViewById(R.id.tv_group_play_introduction);

        mLlHeadView = (LinearLayout) findViewById(R.id.ll_group_headview);
        mCivLeader = (CircleImageView) findViewById(R.id.civ_group_leader);
        mSfIconLayout = (FrameLayout) findViewById(R.id.layout_sf_icon);
        mFailureIcon = (ImageView) findViewById(R.id.iv_pingou_failure);
        mSuccessIcon = (ImageView) findViewById(R.id.iv_pingou_success);

        mTvTips = (TextView) findViewById(R.id.tv_group_tips);
        mTvHour = (TextView) findViewById(R.id.tv_group_time_hour);
        mTvMinute = (TextView) findViewById(R.id.tv_group_time_minute);
        mTvSecond = (TextView) findViewById(R.id.tv_group_time_second);
        mFinishTv = (TextView) findViewById(R.id.tv_finish);
        mTvExpand = (TextView) findViewById(R.id.tv_group_expand);
        mLlMemberList = (LinearLayout) findViewById(R.id.ll_group_member_list);

        mLlMember = (LinearLayout) findViewById(R.id.ll_group_member);
        mCivMemberHeader = (CircleImageView) findViewById(R.id.civ_group_member_leader);
        mTvMemberName = (TextView) findViewById(R.id.tv_group_member_name);
        mTvMemberDate = (TextView) findViewById(R.id.tv_group_member_date);

        svPullLoadMore = (PullLoadMoreScrollView) findViewById(R.id.my_sv);
        mTvAction = (TextView) findViewById(R.id.tv_group_action);
        mTvFinishedTime = (TextView) findViewById(R.id.tv_group_complete_time);
        txtLeastNumForSell = (TextView) findViewById(R.id.txt_least_count_for_sell);
        mUrlJumpIv = (ImageView) findViewById(R.id.iv_url_jump);
        // Single-ad image; onClick opens the target URL of ads.get(0).
        mUrlJumpIv.setOnClickListener(this);
        mPicOrBannerLayout = (FrameLayout) findViewById(R.id.layout_url_or_banner_pic);
        iv_url_detail_banner = (Banner) findViewById(R.id.iv_url_detail_banner);
        iv_url_detail_banner.showIndicatorBg();
        mPingouCouponlayout = (LinearLayout) findViewById(R.id.layout_pingou_coupon);
        mPingouCouponlayout.setBackgroundColor(Color.parseColor("#f7f7f7"));

        mCoupon1Tv = (TextView) findViewById(R.id.tv_coupon1);
        mCoupon2Tv = (TextView) findViewById(R.id.tv_coupon2);
        mVoucherDividerLine = findViewById(R.id.voucher_divider_line);
        mVoucherDividerLine.setVisibility(View.VISIBLE);
        mPingouCouponlayout.setOnClickListener(this);
        layoutAddress = (ViewGroup) findViewById(R.id.rl_address);
        txtReceiverContent = (TextView) findViewById(R.id.tvCityContent);
        layoutAddress.setOnClickListener(this);

        mNormalGroupLayout = (LinearLayout) findViewById(R.id.layout_normal_group);
        mHelpGroupLayout = (LinearLayout) findViewById(R.id.layout_help_group);

        mTopHeaderLayout = (LinearLayout) findViewById(R.id.ll_group_commodity_detail);
        mTopHaderImgTv = (ImageView) findViewById(R.id.iv_group_itempic1);
        mTopHeaderTitleTv = (TextView) findViewById(R.id.tv_group_itemname1);
        mTopHeaderNewPriceTv = (TextView) findViewById(R.id.tv_group_itemprice1);
        mTopHeaderOldPriceTv = (TextView) findViewById(R.id.tv_group_itemdelprice1);

        mSfIconLayoutHelp = (FrameLayout) findViewById(R.id.layout_sf_icon1);
        mFailureIconHelp = (ImageView) findViewById(R.id.iv_pingou_failure1);
        mSuccessIconHelp = (ImageView) findViewById(R.id.iv_pingou_success1);

        mLookOtherTv = (TextView) findViewById(R.id.tv_look_other1);
        mLookOtherTv.setOnClickListener(this);

        mHelpRecyclerView = (RecyclerView) findViewById(R.id.recycler_help_view);
        mLlHeadViewHelp = (LinearLayout) findViewById(R.id.ll_group_headview1);
        mCivLeaderHelp = (CircleImageView) findViewById(R.id.civ_group_leader1);
        mCivMemberHeaderHelp = (CircleImageView) findViewById(R.id.civ_group_member_leader);

        mTvTipsHelp = (TextView) findViewById(R.id.tv_group_tips1);
        mTvHourHelp = (TextView) findViewById(R.id.tv_group_time_hour1);
        mTvMinuteHelp = (TextView) findViewById(R.id.tv_group_time_minute1);
        mTvSecondHelp = (TextView) findViewById(R.id.tv_group_time_second1);
        mFinishTvHelp = (TextView) findViewById(R.id.tv_finish1);

        mShareHelpLayout = (LinearLayout) findViewById(R.id.layout_help_share);
        mShareWechatLayout = (LinearLayout) findViewById(R.id.share_wechat_layout);
        mShareCircleLayout = (LinearLayout) findViewById(R.id.share_circle_layout);
        mShareCircleLayout.setOnClickListener(this);
        mShareWechatLayout.setOnClickListener(this);

        mStrangerGroupLayout = (LinearLayout) findViewById(R.id.layout_stranger_group);
        mStrangerGroupItemLayout = (RelativeLayout) findViewById(R.id.layout_stranger_group_item);
        tv_endtime = (PinBuyGoodsDetailCountDownTimerView) findViewById(R.id.tv_end_time);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        iv_head.setBorderColor(getResources().getColor(R.color.color_dddddd));
        iv_head.setBorderWith(SystemUtils.px2dip(this, 1f));
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_num_group = (TextView) findViewById(R.id.tv_num_group);

        mViewPager = (GroupMiddleViewPager) findViewById(R.id.layout_tab);
        // Keeps up to 15 pages on each side of the current tab alive, so moving between category
        // pages does not rebuild them.
        mViewPager.setOffscreenPageLimit(15);
        mHsvTabFloat = (HorizontalScrollView) findViewById(R.id.tab_float);
        mReceiveCouponDialog = new PinReceiveCouponDialog(this);

        XListViewHeaderWithLionHome xListViewHeader = (XListViewHeaderWithLionHome) findViewById(R.id.layout_header);
        svPullLoadMore.setHeaderView(xListViewHeader);
        // Pull-to-refresh runs the same full reset and reload as a city change.
        svPullLoadMore.setOnRefreshScrollViewListener(new PullLoadMoreScrollView.OnRefreshScrollViewListener() {
            @Override
            public void onRefresh() {
                reFreshData();
            }
        });

        final XListViewFooter footer = (XListViewFooter) findViewById(R.id.layout_footer);
        svPullLoadMore.setmFooterView(footer);
        ShowListEmptyView emptyView = (ShowListEmptyView) findViewById(R.id.layout_empty_view);
        int[] w_h = SystemUtils.getScreenW_H(this);
        // The error view gets the full screen width and half the screen height.
        emptyView.setViewParams(w_h[0], w_h[1] / 2);
        emptyView.setContent(R.drawable.img_brand_default, getString(R.string.pin_pull_load_error_text));
        svPullLoadMore.setErrorView(emptyView);

        svPullLoadMore.setOnScrollBottomListener(new PullLoadMoreScrollView.OnScrollViewBottomListener() {
            @Override
            public void onScrollBottomListener() {
                // Reaching the bottom only puts the footer into its loading state; the current
                // sale page does the loading through the listener set in setCurSalePage.
                footer.onloading();
            }
        });
        final View tabMark = findViewById(R.id.tab_mark);
        final LinearLayout tabFloatLayout = (LinearLayout) findViewById(R.id.layout_tab_float);
        // The same LayoutParams object is changed and re-applied on every scroll callback.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabFloatLayout.getLayoutParams();
        svPullLoadMore.setScrollViewListener(new PullLoadMoreScrollView.ScrollViewListener() {

            @Override
            public void onScrollStateChanged(ScrollView scrollView, int scrollState) {}

            @Override
            public void onRealScrollChanged(int scrollPosY) {
                // 滑过一屏宽度后显示顶部浮动TAB
                if (scrollPosY > getResources().getDisplayMetrics().widthPixels) {
                    tabMark.setVisibility(View.VISIBLE);
                    // addRule with subject 0 removes ALIGN_PARENT_TOP, and the else branch adds it
                    // back with TRUE.
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    tabFloatLayout.setLayoutParams(params);
                    tabFloatLayout.setVisibility(View.VISIBLE);
                    tabFloatLayout.requestLayout();
                    tabFloatLayout.setGravity(Gravity.TOP);
                } else {
                    tabMark.setVisibility(View.GONE);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    tabFloatLayout.setLayoutParams(params);
                    tabFloatLayout.setVisibility(View.GONE);
                    tabFloatLayout.requestLayout();
                    tabFloatLayout.setGravity(Gravity.BOTTOM);
                }
            }
        });
    }

    /**
     * Builds one GroupSalePage and one tab title per category, in list order. An empty or null
     * category list leaves the tabs untouched.
     */
    public void showInfoSwitch(List<HomeBean.CatesBean> cates, HomeBean.EnrollsData2 enrolls) {
        if (cates == null || cates.isEmpty()) {
            return;
        }
        final int PAGE_COUNT = cates.size();
        GroupSalePage[] salePages = new GroupSalePage[PAGE_COUNT];
        String[] salesName = new String[PAGE_COUNT];

        for (int i = 0; i < PAGE_COUNT; i++) {
            HomeBean.CatesBean catesBean = cates.get(i);
            salesName[i] = catesBean.getCateName();
            // Each page gets the pull-load scroll view so it can receive load-more events once it
            // becomes current.
            salePages[i] = new GroupSalePage(GroupDetailActivity.this, svPullLoadMore, catesBean);
        }

        // Only the first page receives the enroll data. When enrolls is null, an empty EnrollsData
        // is still attached to it.
        HomeBean homeBean = new HomeBean();
        HomeBean.EnrollsData enrollsData = new HomeBean.EnrollsData();
        if (enrolls != null) {
            enrollsData.setEnrollsBeen(enrolls.list);
            enrollsData.setRealCount(enrolls.realCount);
        }
        homeBean.setEnrolls(enrollsData);
        salePages[0].setData(homeBean);

        // TAB指示器 ： 顶部浮屏
        Decorators decorators = TabsFactory.createDecorators(this);
        decorators.getBaseDecorator().setTileMode(BaseDecorator.TileMode.SCROLL).setTabClickListener(this);
        decorators.getTitleDecorator().setTextSize(15, 15).setTextColor("#ff5c54", "#333333").setTextXPaddingDp(15);
        decorators.getCursorDecorator().setCursorMode(CursorDecorator.CursorMode.UNDERLINE_WRAP).setCursorColor("#ff5c54").setLineHeightDp(2);
        // The indicator is created on the first call only and reused on later calls; a new
        // ViewPager switcher is built every time.
        if (indicatorFloat == null) {
            indicatorFloat = TabsFactory.createTitleCursorIndicator().setDecorators(decorators)
                    .willIndicate(mHsvTabFloat, salesName);
        }
        // 内容切换ViewPager
        VpLayoutSwitcher switcher = TabsFactory.createVpLayoutSwitcher().willSwitch(mViewPager, salePages);
        // Links the indicator and pager and selects tab 0.
        TabsFactory.createTabsSwitcher(indicatorFloat, switcher, 0);
    }

    /**
     * Each flag makes sure a share or success dialog shows at most once per activity instance.
     */
    private boolean isFirst = true;
    private boolean isFirstShowShareSuccess = true;
    private boolean isFirstShowInviteShareSuccess = true;
    private boolean isFirstShowRedPocketShareSuccess = true;

    /**
     * 初始化data
     */
    private void initData() {
        PageStaticUtils.getInstance().isGotoEbuy = false;
        // The gray update package type gets its own statistics title string.
        if (SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY)) {
            statisticsTitle = getString(R.string.statistics_groupdetail_hui);
        } else {
            statisticsTitle = getString(R.string.statistics_groupdetail);
        }
        mContext = this;
        service = getLocationService();
        GoodsDetailUtils.getInstance().showGoodsCity(this, txtReceiverContent);
        mXsection = getLocationService().getDistrictB2CCode();
        setHeaderTitle(getString(R.string.activity_group_text_1));
        mGroupId = getIntent().getStringExtra("groupId");
        mNeedShare = getIntent().getStringExtra("needshowshare");
        isFromPaySuccess = getIntent().getStringExtra("isFromPaySuccess");
        b2cOrderId = getIntent().getStringExtra("b2cOrderId");
        mMemberBeanList = new ArrayList<>();
        mMemberBeanHelpList = new ArrayList<>();

        mProductBeanList = new ArrayList<>();
        mProductDetail = new DataDetailBasicBean();
        mDetailBean = new GroupDetailBean.GroupInfoBean.DataBean();
        mGoodsCheckPresenter = new GoodsCheckPresenter(this, this);
        mGroupDetailPresenter = new GroupDetailPresenter(this, this, this);
        nowBuytPresenter = new NowBuytPresenter(this, this);

        // Strike-through for both crossed-out price views; displayDelPrice writes their text.
        mTvDelPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        mTopHeaderOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTvFinishedTime.setVisibility(View.GONE);
        mLlMember.setVisibility(View.GONE);
        mLlTopCommodityDetail.setOnClickListener(this);

        mLlVendorTitle.setOnClickListener(this);
        mTvExpand.setOnClickListener(this);
        mTvAction.setOnClickListener(this);
        mTvPlayIntro.setOnClickListener(this);

        // The poll and invite overlays are created only when the activity is not finishing and a
        // WindowManager exists; otherwise both managers stay null.
        if (!isFinishing()) {
            mWindowManager = getWindowManager();
            if (mWindowManager != null) {
                mPollGroupManager = new PollGroupManager(mContext, mWindowManager);
                mPollGroupManager.setMarginTop(70);
                mPollGroupManager.setPageFrom(4099);
                mPollGroupManager.initPollGroup();
                inviteNewManager = new InviteNewManager(mContext, mWindowManager);
                InviteNewManager.setBottomMargin(52f);
            }
        }

        // Starts the first detail request; the response arrives in showGroupDetail.
        getGroupData();
    }

    private BannerAdapter goodsBannerAdapter;
    /**
     * Replaced by bean.ads on each detail response; the banner adapter, the single-image click and
     * onItemClick all index into it.
     */
    public List<AdsLanjie> ads = new ArrayList<>();

    /**
     * Makes a fresh adapter over the current ads list; each item loads its image with a default
     * background placeholder.
     */
    private void adsBannerDatas() {
        goodsBannerAdapter = new BannerAdapter<AdsLanjie>(GroupDetailActivity.this, ads) {
            @Override
            public void bindImage(ImageView imageView, AdsLanjie item) {
                Meteor.with(GroupDetailActivity.this).loadImage(item.getImgUrl(), imageView, R.mipmap.default_backgroud);
            }
        };
        iv_url_detail_banner.setBannerAdapter(goodsBannerAdapter);
        iv_url_detail_banner.notifiDataHasChanged();
        iv_url_detail_banner.setOnBannerItemClickListener(GroupDetailActivity.this);
    }

    /**
     * 描述：获取拼团详情
     */
    private void getGroupData() {
        // The loading view shown here is hidden in initBottomBtn, so it stays up until a
        // goods-check result picks a button.
        showLoadingView();
        mGroupDetailPresenter.requestGroupDetailData(mGroupId);
    }

    /**
     * 开启倒计时
     *
     * @param time
     */
    private void startCountDownTime(long time) {
        if (mCountDownTimerSession != null) {
            mCountDownTimerSession.cancel();
            mCountDownTimerSession = null;
        }
        mCountDownTimerSession = new CountDownTimer(time, ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownData(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setCountDownData(0);
                reFreshData();
            }

        }.start();

    }

    /**
     * Reads the DateUtil list as seconds, minutes and hours at indexes 0, 1 and 2, and writes the
     * same values to the normal and help layouts. A null or empty list shows the group_time_00
     * string in every field.
     */
    final void setCountDownData(long millisUntilFinished) {
        List<String> dateList = DateUtil.getDateList(millisUntilFinished);
        if (dateList != null && !dateList.isEmpty()) {
            mTvSecond.setText(dateList.get(0));
            mTvMinute.setText(dateList.get(1) + ":");
            mTvHour.setText(dateList.get(2) + ":");

            mTvSecondHelp.setText(dateList.get(0));
            mTvMinuteHelp.setText(dateList.get(1) + ":");
            mTvHourHelp.setText(dateList.get(2) + ":");
        } else {
            mTvSecond.setText(getResources().getString(R.string.group_time_00));
            mTvMinute.setText(getResources().getString(R.string.group_time_00) + ":");
            mTvHour.setText(getResources().getString(R.string.group_time_00) + ":");

            mTvSecondHelp.setText(getResources().getString(R.string.group_time_00));
            mTvMinuteHelp.setText(getResources().getString(R.string.group_time_00) + ":");
            mTvHourHelp.setText(getResources().getString(R.string.group_time_00) + ":");
        }
    }

    /**
     * 如果助力团,需要把尚未参团的人设置占位
     */
    private List<GroupDetailBean.GroupMemberBean.DataBeanX> setMember() {
        List<GroupDetailBean.GroupMemberBean.DataBeanX> memberList = null;
        if ("6".equals(mDetailBean.getActType())) {
            int memberNum = mDetailBean.getMemberNum();
            // Nothing is added when the list already has memberNum or more entries.
            if (mMemberBeanHelpList.size() < memberNum) {
                int itemCount = memberNum - mMemberBeanHelpList.size();
                for (int i = 0; i < itemCount; i++) {
                    GroupDetailBean.GroupMemberBean.DataBeanX datax = new GroupDetailBean.GroupMemberBean.DataBeanX();
                    datax.isAttend = "0";
                    mMemberBeanHelpList.add(datax);
                }
            }
            memberList = mMemberBeanHelpList;
        }
        return memberList;
    }


    /**
     * 显示head和joinPin 拼团成员数据
     */
    private void addChildView() {
        mLlHeadView.removeAllViews();
        mLlHeadViewHelp.removeAllViews();
        // Act type "6" groups get the padded list; for other types the adapter receives null.
        helpMemberAdapter = new HelpMemberAdapter(this, setMember());
        FullyLinearLayoutManager layoutManager=new FullyLinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHelpRecyclerView.setLayoutManager(layoutManager);
        mHelpRecyclerView.setAdapter(helpMemberAdapter);

        mLlMemberList.removeAllViews();
        long time = 0;
        // Tracks the latest createTime while walking the members; the maximum becomes
        // mLastJoinGroup.
        for (GroupDetailBean.GroupMemberBean.DataBeanX dataBeanX : mMemberBeanList) {
            if (DateUtil.getMillisecond(dataBeanX.getCreateTime()) > time) {
                time = DateUtil.getMillisecond(dataBeanX.getCreateTime());
            }
            if ("1".equals(dataBeanX.getIsHead())) {
                // Without a logo, the leader views fall back to the default header image.
                if (!TextUtils.isEmpty(dataBeanX.getMemberLogo())) {
                    Meteor.with(this).loadImage(mGroupDetailPresenter.getImageUrl(dataBeanX.getMemberLogo()), mCivLeader, R.mipmap.groupdetail_headerview);
                    Meteor.with(this).loadImage(mGroupDetailPresenter.getImageUrl(dataBeanX.getMemberLogo()), mCivMemberHeader, R.mipmap.groupdetail_headerview);
                    Meteor.with(this).loadImage(mGroupDetailPresenter.getImageUrl(dataBeanX.getMemberLogo()), mCivLeaderHelp, R.mipmap.groupdetail_headerview);
                    Meteor.with(this).loadImage(mGroupDetailPresenter.getImageUrl(dataBeanX.getMemberLogo()), mCivMemberHeaderHelp, R.mipmap.groupdetail_headerview);
                } else {
                    mCivLeader.setImageResource(R.mipmap.groupdetail_headerview);
                    mCivMemberHeader.setImageResource(R.mipmap.groupdetail_headerview);
                    mCivLeaderHelp.setImageResource(R.mipmap.groupdetail_headerview);
                    mCivMemberHeaderHelp.setImageResource(R.mipmap.groupdetail_headerview);
                }
                mTvMemberName.setText(dataBeanX.getMemberNick());
                mTvMemberDate.setText(dataBeanX.getCreateTime());
            } else {
                mLlHeadView.addView(mGroupDetailPresenter.createHeaderView(dataBeanX));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(mContext, MEMBER_HIGHT));
                mLlMemberList.addView(mGroupDetailPresenter.createMemberView(dataBeanX), layoutParams);

                mLlHeadViewHelp.addView(mGroupDetailPresenter.createHeaderView(dataBeanX));
            }
        }
        mLastJoinGroup = time;
        // Adds one empty header per open slot to both head rows; a quota of 2 adds two. A zero or
        // negative quota adds none.
        if (mGroupQuota > 0) {
            for (int i = 0; i < mGroupQuota; i++) {
                mLlHeadView.addView(mGroupDetailPresenter.createHeaderView(null));
                mLlHeadViewHelp.addView(mGroupDetailPresenter.createHeaderView(null));
            }
        }
    }

    /**
     * Fetches the share image for act type "6" only, using the given price. A failed or empty
     * result keeps the previous groupShareImg.
     */
    private void getHelpShareImg(String snPrice) {
        if (mDetailBean == null) return;
        if ("6".equals(mDetailBean.getActType())) {
            GetGroupShareImgTask task = new GetGroupShareImgTask(mDetailBean.getGroupId(), snPrice);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public void onResult(SuningNetTask suningNetTask, SuningNetResult result) {
                    if (result != null && result.isSuccess()) {
                        if (result.getData() != null) {
                            groupShareImg = (GetHelpImg) result.getData();
                        }
                    }
                }
            });
            task.execute();
        }
    }

    /**
     * 点击拼购按钮
     */
    private void toClickAction() {
        String actionText = mTvAction.getText().toString();
        // For independently sold goods with a subcode act id chosen in the spec dialog, that id is
        // used; otherwise it is the detail's act id, or "" when there is no detail.
        String strActId = GoodsDetailUtils.getInstance().isIndGoods(origin) && !TextUtils.isEmpty(mSelectedSubCodeActID) ? mSelectedSubCodeActID : mDetailBean != null ? mDetailBean.getActId() : "";
        // Joining this group: the order call passes the group id. The starting branch below passes
        // "" instead.
        if (getString(R.string.activity_group_text_8).equals(actionText)) {
            StatisticsTools.setClickEvent("162201");
            PinStatisticsUtil.setSPMClickForProd("873", "22", "162201", "buynow",
                    mIsMa ? mSubCode : mDetailBean != null ? mDetailBean.getPartNumber() : "");
            // With mSubFlag 1, a single known subcode orders at once, and a multi-code item opens
            // the spec dialog with the current selections and amount limits.
            if (mSubFlag == 1) {
                if (mIsMa) {
                    if (mDetailBean != null && !mSubCode.isEmpty() && service != null) {
                        nowBuytPresenter.nowBuyOrder(strActId, service.getCityPDCode(), mSubCode, mDetailBean.getGroupId(), selectCount);
                    }
                } else {
                    if (mDetailBean != null && mProductDetail != null) {
                        CcommodityPresenter_choose presenter_choose = new CcommodityPresenter_choose(this, nowBuytPresenter,
                                mSubcodeGoodsCheck, mProductDetail, mSNSubcodeGoods, mSubCode, mDetailBean.getVendorCode(),
                                selectColor, selectVersion, selectCount, mDetailBean.getGroupId(), this);
                        presenter_choose.setmMinAmount(minAmount);
                        presenter_choose.setmMaxAmount(maxAmount);
                        presenter_choose.setOrigin(origin);
                        presenter_choose.setAttentionMsg(attentionMsg);
                        presenter_choose.setIndSource(mSubcodeGoodsCheck.indPriceSeekingSource);
                        presenter_choose.showDialog();
                    }
                }
            } else {
                if (mDetailBean != null && service != null) {
                    nowBuytPresenter.nowBuyOrder(strActId, service.getCityPDCode(), mDetailBean.getPartNumber(), mDetailBean.getGroupId(), selectCount);
                }
            }
        } else if (getString(R.string.activity_group_text_14).equals(actionText)
                || getString(R.string.activity_group_text_19).equals(actionText)) {
            StatisticsTools.setClickEvent("162202");
            PinStatisticsUtil.setSPMClickForProd("873", "22", "162202", "buynow",
                    mIsMa ? mSubCode : mDetailBean != null ? mDetailBean.getPartNumber() : "");
            if (mSubFlag == 1) {
                if (mIsMa) {
                    if (mDetailBean != null && service != null)
                        nowBuytPresenter.nowBuyOrder(strActId, service.getCityPDCode(), mSubCode, "", selectCount);
                } else {
                    if (mDetailBean != null && mProductDetail != null) {
                        CcommodityPresenter_choose presenter_choose = new CcommodityPresenter_choose(this, nowBuytPresenter,
                                mSubcodeGoodsCheck, mProductDetail, mSNSubcodeGoods, mSubCode, mDetailBean.getVendorCode(),
                                selectColor, selectVersion, selectCount, "", this);
                        presenter_choose.setmMinAmount(minAmount);
                        presenter_choose.setmMaxAmount(maxAmount);
                        presenter_choose.setAttentionMsg(attentionMsg);
                        presenter_choose.setOrigin(origin);
                        presenter_choose.setIndSource(mSubcodeGoodsCheck.indPriceSeekingSource);
                        presenter_choose.showDialog();
                    }
                }
            } else {
                if (mDetailBean != null && service != null) {
                    nowBuytPresenter.nowBuyOrder(strActId, service.getCityPDCode(), mDetailBean.getPartNumber(), "", selectCount);
                }
            }
        } else if (getResources().getString(R.string.group_tips_5).equals(actionText)) {
            StatisticsTools.setClickEvent("162204");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162204");
            toPinGo();
            finish();
        } else if (actionText.isEmpty()) {
            // 按钮无文字时不处理
        } else if (actionText.contains(getString(R.string.activity_group_text_19))) {
            StatisticsTools.setClickEvent("162203");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162203");
            mGroupDetailPresenter.toShowShare(this, mDetailBean, mGroupQuota, shareWxSwitch, 4,mIndSource);
        } else {
            // Any other text opens the link of the first button record when its type is
            // WAIT_DELIVERY and it has a link.
            if (WAIT_DELIVERY.equals(groupBtnRecordEntityList.get(0).gpBtnRecordType)) {
                if(groupBtnRecordEntityList.get(0).gpBtnRecordLink!= null) {
                    ShowSysMgr.toWebWithJudegePageRouter(this, groupBtnRecordEntityList.get(0).gpBtnRecordLink);
                }
            }
        }
    }

    /**
     * Shows the large picture viewer for the current group's images.
     */
    public void gotoBigPic(int index, int len, String url, String itemName) {
        mGroupDetailPresenter.toShowBigPic(mDetailBean, index, len, url, itemName);
    }

    /**
     * 底部按钮设置
     *
     * @param code
     */
    private void initBottomBtn(String code) {
        hideLoadingView();
        // Without a detail, okfine is "", so the status checks below fall through to their else
        // branches.
        String okfine = mDetailBean != null ? mDetailBean.getGroupStatus() : "";
        if ("1".equals(code)) {
            mTvAction.setEnabled(true);
            isStartTime = true;
            // A finished group keeps the record button for members, and non-members get the
            // start-a-group text.
            if (!mIsONGroup) {
                if (mIsInGroup) {
                    setGpRecord();
                } else {
                    mTvAction.setText(getResources().getString(R.string.activity_group_text_14));
                }
            } else {
                if (mIsInGroup) {
                    if (mGroupQuota > 0) {
                        mTvAction.setText(getResources().getString(R.string.group_action_invite1));
                    } else {
                        mTvAction.setText(getString(R.string.group_tips_5));
                    }
                } else {
                    if (mGroupQuota > 0) {
                        mTvAction.setText(getResources().getString(R.string.activity_group_text_8));
                    } else {
                        SuningLog.i("TAGG", "   " + mGroupQuota);
                        mTvAction.setText(getResources().getString(R.string.activity_group_text_14));
                    }
                }
            }
        } else if ("1001".equals(code) || "3003".equals(code)) {
            // For act type "6" isStartTime is left as it is, so the help layout's countdown can
            // still start.
            if (!"6".equals(mDetailBean.getActType())) {
                isStartTime = false;
            }

            if (GROUP_ONGOING.equals(okfine)) {
                if (mIsInGroup) {
                    setTimeViewGone();
                    mTvFinishedTime.setVisibility(View.GONE);
                    mTvTips.setText(getString(R.string.activity_group_text_12));
                    setIconFailVisible();
                } else {
                    mTvFinishedTime.setVisibility(View.GONE);
                    mTvTips.setText(getString(R.string.activity_group_text_17));
                    mIvItemStatus.setImageResource(R.mipmap.groupdetail_status_failed);
                    setIconFailVisible();
                    setTimeViewGone();
                }
            } else if (GROUP_SUCCESS.equals(okfine) || WAIT_DELIVERY.equals(okfine)) {
                mTvTips.setText(getString(R.string.activity_group_text_4));
                setTimeViewGone();
                if (mIsInGroup) {
                    setIconSuccessVisible();
                    showCountdownTime();
                } else {
                    mTvFinishedTime.setVisibility(View.GONE);
                    mTvTips.setText(getString(R.string.activity_group_text_16));
                    mIvItemStatus.setImageResource(R.mipmap.groupdetail_status_failed);
                    setIconFailVisible();
                    setTimeViewGone();
                }
            } else {
                if (mIsInGroup) {
                    setTimeViewGone();
                    setIconFailVisible();
                    mTvFinishedTime.setVisibility(View.GONE);
                    mTvTips.setText(getString(R.string.activity_group_text_12));
                } else {
                    mTvFinishedTime.setVisibility(View.GONE);
                    mTvTips.setText(getString(R.string.activity_group_text_16));
                    mIvItemStatus.setImageResource(R.mipmap.groupdetail_status_failed);
                    setIconFailVisible();
                    setTimeViewGone();
                }
            }
            setGpRecord();
        } else if ("3001".equals(code) || "3002".equals(code)) {
            if (!"6".equals(mDetailBean.getActType())) {
                isStartTime = false;
            }

            if (GROUP_ONGOING.equals(okfine)) {
                if (mIsInGroup) {
                    setTimeViewGone();
                    setIconFailVisible();
                    mTvFinishedTime.setVisibility(View.GONE);
                    mTvTips.setText(getString(R.string.activity_group_text_12));
                } else {
                    mTvFinishedTime.setVisibility(View.GONE);
                    mTvTips.setText(getString(R.string.activity_group_text_16));
                    mIvItemStatus.setImageResource(R.mipmap.groupdetail_status_failed);
                    setIconFailVisible();
                    setTimeViewGone();
                }
            } else if (GROUP_SUCCESS.equals(okfine) || WAIT_DELIVERY.equals(okfine)) {
                mTvTips.setText(getString(R.string.activity_group_text_4));
                setTimeViewGone();
                if (mIsInGroup) {
                    setIconSuccessVisible();
                    showCountdownTime();
                } else {
                    mTvFinishedTime.setVisibility(View.GONE);
                    mTvTips.setText(getString(R.string.activity_group_text_16));
                    mIvItemStatus.setImageResource(R.mipmap.groupdetail_status_failed);
                    setIconFailVisible();
                    setTimeViewGone();
                }
            }
            setGpRecord();
        } else if ("4001".equals(code)) {
            toMyPinGou(mContext);
        } else if ("4002".equals(code) || "4003".equals(code) || "4004".equals(code)) {
            reFreshData();
        }

    }

    /**
     * True only when the status is GROUP_ONGOING; mDetailBean must not be null.
     */
    private boolean getGroupIsON() {
        if (GROUP_ONGOING.equals(mDetailBean.getGroupStatus())) {
            return true;
        }
        return false;
    }

    /**
     * Popup ads from the last detail response, used when there is no red-packet ad.
     */
    public List<AdsLanjie> popupAds = new ArrayList<>();

    /**
     * Shows only the first popup ad, and skips showing it while the activity is finishing.
     */
    private void showSuccessDialog() {
        if (popupAds != null && popupAds.size() > 0) {
            PingouAdvertiseDialog pingouAdvertiseDialog = new PingouAdvertiseDialog(GroupDetailActivity.this);
            pingouAdvertiseDialog.setData(popupAds.get(0));
            SuningLog.i("TAG", "" + popupAds.get(0));
            pingouAdvertiseDialog.setIsFromGroup(true);
            if (!isFinishing()) {
                pingouAdvertiseDialog.show();
            }
        }
    }

    /**
     * Needs both an image URL and a target URL; without either nothing is shown.
     */
    private void showShareRedPocket() {
        if (mShareRedPocketAds == null || TextUtils.isEmpty(mShareRedPocketAds.getImgUrl())
                || TextUtils.isEmpty(mShareRedPocketAds.getTargetUrl())) {
            return;
        }
        PingouAdvertiseDialog pingouAdvertiseDialog = new PingouAdvertiseDialog(GroupDetailActivity.this);
        pingouAdvertiseDialog.setData(mShareRedPocketAds);
        pingouAdvertiseDialog.fromGroupOrOrder("0");
        SuningLog.i("TAG", "" + mShareRedPocketAds);
        pingouAdvertiseDialog.setIsFromRedPocket(true);
        if (!isFinishing()) {
            pingouAdvertiseDialog.show();
        }
    }

    /**
     * Runs only when the page was opened with a b2cOrderId. Whether the popup-ad fallback fires
     * depends on showGroupDetail having already stored popupAds when this result arrives.
     */
    private void getRedPacket() {
        if (b2cOrderId != null) {
            ShareRedPacketTask getRedPacketTask = new ShareRedPacketTask(b2cOrderId, "0", "0");
            getRedPacketTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public void onResult(SuningNetTask suningNetTask, SuningNetResult result) {
                    if (result != null && result.getData() != null) {
                        mShareRedPocketAds = (AdsLanjie) result.getData();
                        showShareRedPocket();
                    } else {
                        if (popupAds != null && popupAds.size() > 0) {
                            showSuccessDialog();
                        }
                    }

                }
            });
            getRedPacketTask.execute();
        }
    }

    /**
     * Sets the help layout for a status: success and waiting-for-delivery show the success icon,
     * failed shows the failure icon, and both hide the countdown and share row. Ongoing shows the
     * countdown and share row and requests server time to start the timer. Any other status
     * changes nothing.
     */
    final void showHelpTxt(String okfine) {
        if (GROUP_SUCCESS.equals(okfine) || WAIT_DELIVERY.equals(okfine)) {

            mSfIconLayoutHelp.setVisibility(View.VISIBLE);
            mFailureIconHelp.setVisibility(View.GONE);
            mSuccessIconHelp.setVisibility(View.VISIBLE);
            mTvTipsHelp.setText(getString(R.string.pinbuy_help_list_10));
            mTvTipsHelp.setTextColor(Color.parseColor("#333333"));

            mTvHourHelp.setVisibility(View.GONE);
            mTvMinuteHelp.setVisibility(View.GONE);
            mTvSecondHelp.setVisibility(View.GONE);
            mFinishTvHelp.setVisibility(View.GONE);

            mShareHelpLayout.setVisibility(View.GONE);

        } else if (GROUP_FAILED.equals(okfine)) {
            mSfIconLayoutHelp.setVisibility(View.VISIBLE);
            mFailureIconHelp.setVisibility(View.VISIBLE);
            mSuccessIconHelp.setVisibility(View.GONE);
            mTvTipsHelp.setText(getString(R.string.pinbuy_help_list_11));
            mTvTipsHelp.setTextColor(Color.parseColor("#999999"));

            mTvHourHelp.setVisibility(View.GONE);
            mTvMinuteHelp.setVisibility(View.GONE);
            mTvSecondHelp.setVisibility(View.GONE);
            mFinishTvHelp.setVisibility(View.GONE);

            mShareHelpLayout.setVisibility(View.GONE);
        } else if (GROUP_ONGOING.equals(okfine)) {

            mTvHourHelp.setVisibility(View.VISIBLE);
            mTvMinuteHelp.setVisibility(View.VISIBLE);
            mTvSecondHelp.setVisibility(View.VISIBLE);
            mFinishTvHelp.setVisibility(View.VISIBLE);

            mTvSecondHelp.setTextColor(Color.parseColor("#ff5c54"));

            mShareHelpLayout.setVisibility(View.VISIBLE);

            // Colors the quota inside the tip from index 3 to 3 plus its digit count: a quota of
            // 12 colors indices 3 to 5.
            String str = String.format(getResources().getString(R.string.group_tips1), mGroupQuota + "");

            mTvTipsHelp.setText(TextViewUtil.getForegroundColorSpan(GroupDetailActivity.this, str, 3, (3 + (mGroupQuota + "").length()), Color.parseColor("#ff5c54")));
            mFinishTvHelp.setText(getResources().getString(R.string.group_tips_1));
            isStartTime = true;
            // The server-time reply reaches showCurrSysTime, which starts the timer because
            // isStartTime was set just above.
            mGroupDetailPresenter.requestCurrentTime();
        }
    }

    /**
     * First handles the share prompt when the intent asked for it, then walks a chain of status,
     * quota and membership checks where the first match wins. Status "1" for a member shows
     * success and the finish time; status "0" with quota 0 for a non-member shows text_15 with the
     * failure icon.
     */
    final void showText(String okfine) {
        if (mNeedShare != null && "true".equals(mNeedShare)) {
            if (mIsInGroup) {
                // After a payment, an ongoing group opens the share panel once (mode 1), and a
                // successful group shows the red packet or popup ad once. Without the payment
                // flag, mode 2 opens on every call for act types other than "6".
                if ("true".equals(isFromPaySuccess)) {
                    if (mIsONGroup && isFirst) {
                        if (isFirst) {
                            isFirst = false;
                            if(!"6".equals(mDetailBean.getActType())) {
                                mGroupDetailPresenter.toShowShare(this, mDetailBean, mGroupQuota, shareWxSwitch, 1,mIndSource);
                            }

                        }
                    } else {
                        if (GROUP_SUCCESS.equals(okfine) && isFirstShowPop) {
                            isFirstShowPop = false;
                            if (mShareRedPocketAds != null && mShareRedPocketAds.getImgUrl() != null
                                    && !"".equals(mShareRedPocketAds.getImgUrl())) {
                                showShareRedPocket();
                            } else {
                                if (popupAds != null && popupAds.size() > 0) {
                                    showSuccessDialog();
                                }
                            }
                        }
                    }
                } else {
                    if (!"6".equals(mDetailBean.getActType())) {
                        mGroupDetailPresenter.toShowShare(this, mDetailBean, mGroupQuota, shareWxSwitch, 2,mIndSource);
                    }

                }
            }
        }

        // An ongoing group with open slots shows the countdown and asks for server time so
        // showCurrSysTime can start the timer.
        if (GROUP_ONGOING.equals(okfine) && mGroupQuota > 0) {
            setTimeViewVisible();
            mTvSecond.setTextColor(Color.parseColor("#ff5c54"));
            String str = String.format(getResources().getString(R.string.group_tips1), mGroupQuota + "");
            // Colors characters 3 to 4 of the formatted tip.
            mTvTips.setText(TextViewUtil.getForegroundColorSpan(GroupDetailActivity.this, str, 3, 4, Color.parseColor("#ff5c54")));
            mFinishTv.setText(getResources().getString(R.string.group_tips_1));
            mIvItemStatus.setImageResource(R.mipmap.groupdetail_status_ongoing);
            mSfIconLayout.setVisibility(View.GONE);
            isStartTime = true;
            mGroupDetailPresenter.requestCurrentTime();
        } else if (GROUP_SUCCESS.equals(okfine) && mIsInGroup) {
            mTvTips.setText(getString(R.string.activity_group_text_4));
            setTimeViewGone();
            setIconSuccessVisible();
            isStartTime = false;
            showCountdownTime();
        } else if ((GROUP_ONGOING.equals(okfine) || GROUP_SUCCESS.equals(okfine) || WAIT_DELIVERY.equals(okfine)) && mGroupQuota == 0 && !mIsInGroup) {
            setTimeViewGone();
            isStartTime = false;
            mTvTips.setText(getString(R.string.activity_group_text_15));
            setIconFailVisible();
        } else if (GROUP_FAILED.equals(okfine)) {
            if (mIsInGroup) {
                mTvTips.setText(getString(R.string.activity_group_text_12));
            } else {
                mTvTips.setText(getString(R.string.activity_group_text_18));
            }
            setIconFailVisible();
            setTimeViewGone();
            isStartTime = false;
            setGpRecord();
        } else if (GROUP_ONGOING.equals(okfine) && mGroupQuota == 0 && mIsInGroup) {
            mTvTips.setText(getString(R.string.activity_group_text_4));
            setTimeViewGone();
            isStartTime = false;
            setIconSuccessVisible();
            showCountdownTime();
        } else if ((GROUP_SUCCESS.equals(okfine) || WAIT_DELIVERY.equals(okfine)) && mIsInGroup) {
            mTvTips.setText(getString(R.string.activity_group_text_4));
            setTimeViewGone();
            isStartTime = false;
            setIconSuccessVisible();
            setGpRecord();
            showCountdownTime();
        } else if (GROUP_FAILED.equals(okfine) && mIsInGroup) {
            isStartTime = false;
            if ("1001".equals(activityStatus) ||
                    "3003".equals(activityStatus)) {
                mTvFinishedTime.setVisibility(View.GONE);
                mTvTips.setText(getString(R.string.activity_group_text_12));
                mIvItemStatus.setImageResource(R.mipmap.groupdetail_status_failed);
                setTimeViewGone();
            } else if ("3002".equals(activityStatus)) {
                mTvFinishedTime.setVisibility(View.GONE);
                mTvTips.setText(getString(R.string.activity_group_text_18));
                mIvItemStatus.setImageResource(R.mipmap.groupdetail_status_failed);
                setTimeViewGone();

            } else {
                mTvFinishedTime.setVisibility(View.GONE);
                mTvTips.setText(getString(R.string.activity_group_text_16));
                mIvItemStatus.setImageResource(R.mipmap.groupdetail_status_failed);
                setTimeViewGone();
            }

        } else if (GROUP_SUCCESS.equals(okfine) && mIsInGroup && mGroupQuota > 0 && (!"3001".equals(activityStatus) || !"3002".equals(activityStatus))) {
            mTvTips.setText(getString(R.string.activity_group_text_4));
            setTimeViewGone();
            isStartTime = false;
            setIconSuccessVisible();
            showCountdownTime();
        } else if (GROUP_SUCCESS.equals(okfine) && mIsInGroup && mGroupQuota == 0) {
            mTvTips.setText(getString(R.string.activity_group_text_4));
            setTimeViewGone();
            isStartTime = false;
            setIconSuccessVisible();
            showCountdownTime();

        } else if (GROUP_SUCCESS.equals(okfine) && mIsInGroup && (!mIsONGroup || "3001".equals(activityStatus) || "3002".equals(activityStatus))) {
            mTvTips.setText(getString(R.string.activity_group_text_4));
            setTimeViewGone();
            isStartTime = false;
            setIconSuccessVisible();
            showCountdownTime();
        } else {
            mTvTips.setText(getString(R.string.activity_group_text_4));
            setTimeViewGone();
            isStartTime = false;
            setIconSuccessVisible();
            showCountdownTime();
        }
    }

    /**
     * Uses the message of the first button record when its type is WAIT_DELIVERY and the message
     * is not null; every other case shows group_tips_5.
     */
    private void setGpRecord() {
        if (gpRecord != null) {
            if (groupBtnRecordEntityList != null && groupBtnRecordEntityList.size() > 0
                    && WAIT_DELIVERY.equals(groupBtnRecordEntityList.get(0).gpBtnRecordType)) {
                if (groupBtnRecordEntityList.get(0).gpBtnRecordMsg != null) {
                    mTvAction.setText(groupBtnRecordEntityList.get(0).gpBtnRecordMsg);
                } else {
                    mTvAction.setText(getString(R.string.group_tips_5));
                }
            } else {
                mTvAction.setText(getString(R.string.group_tips_5));
            }
        } else {
            mTvAction.setText(getString(R.string.group_tips_5));
        }
    }

    /**
     * Shows how long the group took to fill: the last join time minus the start time. A start of
     * 10:00:00 and last join of 11:30:05 gives 5,405,000 ms, which is written as hours, minutes
     * and seconds from list indexes 2, 1 and 0.
     */
    private void showCountdownTime() {
        mTvFinishedTime.setVisibility(View.VISIBLE);
        List<String> dateList = DateUtil.getDateList(mLastJoinGroup - DateUtil.getMillisecond(mDetailBean.getStartTime()));
        if (dateList != null && !dateList.isEmpty()) {
            mTvFinishedTime.setText(String.format(getResources().getString(R.string.group_complete_time), dateList.get(2), dateList.get(1), dateList.get(0)));
        } else {
            mTvFinishedTime.setText(String.format(getResources().getString(R.string.group_complete_time), getResources().getString(R.string.group_time_00), getResources().getString(R.string.group_time_00), getResources().getString(R.string.group_time_00)));
        }
        mIvItemStatus.setImageResource(R.mipmap.groupdetail_status_success);
    }

    /**
     * Shows the failure icon; setIconSuccessVisible below does the reverse, and both make the icon
     * frame visible.
     */
    private void setIconFailVisible() {
        mSfIconLayout.setVisibility(View.VISIBLE);
        mFailureIcon.setVisibility(View.VISIBLE);
        mSuccessIcon.setVisibility(View.GONE);
    }

    private void setIconSuccessVisible() {
        mSfIconLayout.setVisibility(View.VISIBLE);
        mFailureIcon.setVisibility(View.GONE);
        mSuccessIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the live countdown and hides the finished-time line; setTimeViewGone hides only the
     * countdown parts.
     */
    private void setTimeViewVisible() {
        mTvFinishedTime.setVisibility(View.GONE);
        mTvHour.setVisibility(View.VISIBLE);
        mTvMinute.setVisibility(View.VISIBLE);
        mTvSecond.setVisibility(View.VISIBLE);
        mFinishTv.setVisibility(View.VISIBLE);
    }

    private void setTimeViewGone() {
        mTvHour.setVisibility(View.GONE);
        mTvMinute.setVisibility(View.GONE);
        mTvSecond.setVisibility(View.GONE);
        mFinishTv.setVisibility(View.GONE);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void showGroupDetail(GroupDetailBean bean) {
        // Ends any pull-to-refresh, including when the bean is null.
        svPullLoadMore.doRefreshComplete();
        SuningLog.i("sharef", "" + bean);
        if (bean != null) {
            shareWxSwitch = bean.shareWxSwitch;
            mDetailBean = bean.getGroupInfo().getData();

            if (mDetailBean != null) {
                // Act type "6" uses the help layout and hides the vendor title; every other type
                // uses the normal layout.
                if ("6".equals(mDetailBean.getActType())) {
                    mHelpGroupLayout.setVisibility(View.VISIBLE);
                    mLlVendorTitle.setVisibility(View.GONE);
                    mNormalGroupLayout.setVisibility(View.GONE);
                } else {
                    mHelpGroupLayout.setVisibility(View.GONE);
                    mNormalGroupLayout.setVisibility(View.VISIBLE);
                    mLlVendorTitle.setVisibility(View.VISIBLE);
                }

                origin = mDetailBean.getOrigin();
                pingouPrice = mDetailBean.getPrice();
                if ("0000000000".equals(mDetailBean.getVendorCode()) || TextUtils.isEmpty(mDetailBean.getVendorCode())) {
                    isCorSu = true;
                } else {
                    isCorSu = false;
                }
            }

            if (mDetailBean != null) {
                // The sold count is requested as soon as the part number is known, before the
                // member check below.
                accessSoldNum(mDetailBean.getPartNumber());
            }

            gpRecord = bean.gpRecord;
            if (gpRecord != null) {
                groupBtnRecordEntityList = gpRecord.groupBtnRecordEntityList;
                groupTipRecordEntityList = gpRecord.groupTipRecordEntityList;
            }


            // Both lists are cleared first so a reload never keeps members of an earlier response.
            mMemberBeanList.clear();
            mMemberBeanHelpList.clear();
            if (bean.getGroupMember().getData() != null) {
                mMemberBeanList.addAll(bean.getGroupMember().getData());
                mMemberBeanHelpList.addAll(bean.getGroupMember().getData());
            }
            if (mMemberBeanList != null && mMemberBeanList.size() > 0) {
                MyComparator hc = new MyComparator();
                Collections.sort(mMemberBeanList, hc);
            }
            if (mMemberBeanHelpList != null && mMemberBeanHelpList.size() > 0) {
                MyComparator hc1 = new MyComparator();
                Collections.sort(mMemberBeanHelpList, hc1);
            }

            // With no members, the quota, flags, product views and check requests are skipped and
            // keep their earlier values.
            if (mDetailBean == null || mMemberBeanList == null || mMemberBeanList.isEmpty()) {
                // NO OP.
            } else {
                mIsONGroup = getGroupIsON();
                mSubFlag = mDetailBean.getSubFlag();
                // memberNum 3 with 1 member gives a quota of 2; addChildView below uses it for
                // empty slots, so this must come first.
                mGroupQuota = mDetailBean.getMemberNum() - mMemberBeanList.size();
                mProductDetail = mGroupDetailPresenter.wrappGoodDetailBean(mDetailBean);


                // Starts the goods check; its results arrive in the check callbacks, which then
                // choose the bottom button.
                mGroupDetailPresenter.commodityCheck(mDetailBean, service, origin);
                if ("0000000000".equals(mDetailBean.getVendorCode())) { // 自营
                    mSelf = true;
                    mIvVendorPic.setImageResource(R.drawable.icon_pinbuy_self);
                    mTvVendorName.setText(getString(R.string.activity_text_1));
                    mIvGroupJump.setVisibility(View.GONE);
                } else {
                    mSelf = false;
                    mIvVendorPic.setImageResource(R.drawable.icon_order_cshop);
                    mTvVendorName.setText(mDetailBean.getVendorName());
                    mIvGroupJump.setVisibility(View.VISIBLE);
                }


                // Items that isHWGGoods accepts override the vendor icon chosen above.
                if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
                    mIvVendorPic.setImageResource(R.drawable.pinbuy_icon_haiwaigou);
                }

                // 组装拼团商品图片地址
                String whiteBgPicUrl = FlashSaleUtil.structWhiteBackgroudProdImage200(mDetailBean.getPartNumber(), mDetailBean.getVendorCode());
                String normalPicUrl = FlashSaleUtil.structNormalProdImage200(mDetailBean.getPartNumber(), mDetailBean.getVendorCode());
                // Tries the white-background image first, with the normal image URL as the
                // fallback in LoadOptions.
                Meteor.with(this).loadImage(whiteBgPicUrl, LoadOptions.with(mIvItemPic, normalPicUrl));

                // The help header repeats the product image, name and price, and the look-other
                // text carries the real member count.
                if ("6".equals(mDetailBean.getActType())) {
                    String topWhiteBgPicUrl = FlashSaleUtil.structWhiteBackgroudProdImage200(mDetailBean.getPartNumber(), mDetailBean.getVendorCode());
                    String topNormalPicUrl = FlashSaleUtil.structNormalProdImage200(mDetailBean.getPartNumber(), mDetailBean.getVendorCode());
                    Meteor.with(this).loadImage(topWhiteBgPicUrl, LoadOptions.with(mTopHaderImgTv, topNormalPicUrl));
                    mTopHeaderTitleTv.setText(mDetailBean.getItemName());
                    mTopHeaderNewPriceTv.setText(getResources().getString(R.string.global_yuan) + String.format("%.2f", pingouPrice));
                    String lookOtherStr = String.format(getString(R.string.pinbuy_help_list_9), mMemberBeanList.size() + "");
                    mLookOtherTv.setText(lookOtherStr);
                }

                int[] resourceIds = null;
                if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {//如果是海外购商品 要添加商品备注
                    if (GoodsDetailUtils.getInstance().isHWGProdForSelf(origin)) {
                        resourceIds = new int[]{R.drawable.pin_remark_sn_haiwaigou, R.drawable.pin_remark_tax_free,R.drawable.pin_remark_translate_free};
                    } else {
                        resourceIds = new int[]{R.drawable.pin_remark_haiwaigou, R.drawable.pin_remark_tax_free,R.drawable.pin_remark_translate_free};
                    }
                    TextViewUtil.setImageRemark(mContext, mTvItemName, mDetailBean.getItemName(), resourceIds);
                    TextViewUtil.setImageRemark(mContext, mTopHeaderTitleTv, mDetailBean.getItemName(), resourceIds);
                } else {
                    resourceIds = new int[]{R.drawable.pin_remark_translate_free};
                    TextViewUtil.setImageRemark(mContext, mTvItemName, mDetailBean.getItemName(), resourceIds);
                    TextViewUtil.setImageRemark(mContext, mTopHeaderTitleTv, mDetailBean.getItemName(), resourceIds);
                }

                mTvItemDes.setText(mDetailBean.getItemDesc());

                mTvMemberNum.setText(String.format(getResources().getString(R.string.group_member_num), mDetailBean.getMemberNum() + ""));
                mTvItemPrice.setText(getResources().getString(R.string.global_yuan) + String.format("%.2f", pingouPrice));

                // selectCount is reset to the group's minimum; the minimum note shows only when
                // more than one unit is required.
                minAmount = mDetailBean.getMinAmount();
                maxAmount = mDetailBean.maxAmount;
                selectCount = minAmount;
                if (minAmount > 1) {
                    String singMinNum = String.format(getString(R.string.pin_multi_least_count_for_sell_2), minAmount + "");
                    txtLeastNumForSell.setText(singMinNum);
                    txtLeastNumForSell.setVisibility(View.VISIBLE);
                } else {
                    txtLeastNumForSell.setVisibility(View.GONE);
                }
                addChildView();
                mProductBeanList.clear();
                mProductBeanList.add(new ProductBean(mDetailBean.getPartNumber(), mDetailBean.getVendorCode()));
                mGroupDetailPresenter.requestICPSPrice(service, mProductBeanList);
                // Both price requests share the one-item product list; delPrice results land in
                // showDelPrice.
                mGroupDetailPresenter.requestICPSPriceNew(service, mProductBeanList);
            }


            showInfoSwitch(bean.cates, bean.enrolls);
            ads = bean.ads;
            // One ad shows as a single tappable image, several go into the banner, and none hides
            // the whole area.
            if (ads != null && ads.size() > 0) { // set广告
                mPicOrBannerLayout.setVisibility(View.VISIBLE);
                if (ads.size() == 1) { // 单个图片
                    mUrlJumpIv.setVisibility(View.VISIBLE);
                    iv_url_detail_banner.setVisibility(View.GONE);
                    String urlStr = ads.get(0).getImgUrl();
                    SuningLog.i("TAGG", "图片URL=" + ads.get(0).getImgUrl());
                    Meteor.with(this).loadImage(urlStr, mUrlJumpIv);
                } else { // 多个广告
                    mUrlJumpIv.setVisibility(View.GONE);
                    iv_url_detail_banner.setVisibility(View.VISIBLE);
                    adsBannerDatas();
                }
            } else {
                mPicOrBannerLayout.setVisibility(View.GONE);
            }
            popupAds = bean.popupAds;
            // Membership is checked by customer number against the sorted members. Without a user
            // service the user is treated as a non-member.
            if (getUserService() != null) {
                getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                    @Override
                    public void onQueryResult(int result, UserInfo userInfo) {
                        // The query may finish after a reload has cleared mDetailBean; then
                        // nothing is drawn.
                        if (mDetailBean == null) {
                            return;
                        }
                        // 判断当前用户是否已参团
                        mIsInGroup = false;
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.custNum) && mMemberBeanList != null) {
                            for (GroupDetailBean.GroupMemberBean.DataBeanX member : mMemberBeanList) {
                                if (userInfo.custNum.equals(member.getCustNum())) {
                                    mIsInGroup = true;
                                    break;
                                }
                            }
                        }
                        showText(mDetailBean.getGroupStatus());
                        showHelpTxt(mDetailBean.getGroupStatus());
                    }
                });
            } else {
                mIsInGroup = false;
                if (mDetailBean != null) {
                    showText(mDetailBean.getGroupStatus());
                    showHelpTxt(mDetailBean.getGroupStatus());
                }
            }
        }
    }

    /**
     * Requests the sold count for the given part number; the result data is cast to a map keyed by
     * part number.
     */
    private void accessSoldNum(String partnumber) {
        FlashSaleSellCountTask accessSoldNumTask = new FlashSaleSellCountTask();
        accessSoldNumTask.setParams(partnumber);
        accessSoldNumTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask suningNetTask, SuningNetResult result) {
                // The sold count is looked up by the current group's part number when the answer
                // arrives. A missing entry shows 0.
                if (result != null) {
                    if (result.getData() != null) {
                        Map<String, FlashSaleSellCountModel> map = (Map<String, FlashSaleSellCountModel>) result.getData();
                        if (mDetailBean != null) {
                            FlashSaleSellCountModel sellCount = map.get(mDetailBean.getPartNumber());
                            if (sellCount != null) {
                                mTvPinNum.setText("已拼" + sellCount.saledStore);
                            } else {
                                mTvPinNum.setText("已拼0");
                            }
                        }
                    }
                }
            }
        });
        accessSoldNumTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestCodeFromPay:
                if (mShareRedPocketAds != null && mShareRedPocketAds.getImgUrl() != null
                        && !"".equals(mShareRedPocketAds.getImgUrl())) {
                    showShareRedPocket();
                } else {
                    if (popupAds != null && popupAds.size() > 0) {
                        showSuccessDialog();
                    } else {
                        if (resultCode == RESULT_OK) {
                            if (mDetailBean != null) {
                                PinShareSuccessDialog pinShareSuccessDialog = new PinShareSuccessDialog(this, mDetailBean,mIndSource);
                                pinShareSuccessDialog.show();
                                pinShareSuccessDialog.setCanceledOnTouchOutside(true);
                            }
                        }
                    }
                }

                break;
            case requestCodeFromOrder:
                break;
            case requestCodeSuccess:
                if (resultCode == RESULT_OK) {
                    final String weichatShareResult = data.getStringExtra("wx_share_result");
                    final String qqShareResult = data.getStringExtra("qq_share_result");
                    if ("1".equals(weichatShareResult) || "1".equals(qqShareResult)) {
                        StatisticsTools.setClickEvent("871201002");
                        PinStatisticsUtil.setSPMClickForNormal("873", "032", "871032002");
                        if (isFirstShowShareSuccess) {
                            isFirstShowShareSuccess = false;
                            if (mDetailBean != null) {
                                PinShareSuccessDialog pinShareSuccessDialog = new PinShareSuccessDialog(this, mDetailBean,mIndSource);
                                pinShareSuccessDialog.show();
                                pinShareSuccessDialog.setCanceledOnTouchOutside(true);
                            }
                        }
                    }
                }
                break;
            case requestCodeInviteSuccess:
                if (resultCode == RESULT_OK) {
                    String weichatShareResult = data.getStringExtra("wx_share_result");
                    String qqShareResult = data.getStringExtra("qq_share_result");
                    if ("1".equals(weichatShareResult) || "1".equals(qqShareResult)) {
                        StatisticsTools.setClickEvent("871201002");
                        PinStatisticsUtil.setSPMClickForNormal("873", "032", "871032002");
                        if (isFirstShowInviteShareSuccess) {
                            isFirstShowInviteShareSuccess = false;
                            if (mDetailBean != null) {
                                PinShareSuccessDialog pinShareSuccessDialog = new PinShareSuccessDialog(this, mDetailBean,mIndSource);
                                pinShareSuccessDialog.show();
                            }
                        }
                    }
                }
                break;
            case requestCodeRedPocketsSuccess:
                if (resultCode == RESULT_OK) {
                    final String weichatShareResult = data.getStringExtra("wx_share_result");
                    final String qqShareResult = data.getStringExtra("qq_share_result");
                    if ("1".equals(weichatShareResult) || "1".equals(qqShareResult)) {
                        StatisticsTools.setClickEvent("871201002");
                        PinStatisticsUtil.setSPMClickForNormal("873", "032", "871032002");
                        if (isFirstShowRedPocketShareSuccess) {
                            isFirstShowRedPocketShareSuccess = false;
                            // The red-packet share case skips the success dialog when a red-packet
                            // ad with an image is already loaded.
                            if (mDetailBean != null && (mShareRedPocketAds == null || TextUtils.isEmpty(mShareRedPocketAds.getImgUrl()))) {
                                PinShareSuccessDialog pinShareSuccessDialog = new PinShareSuccessDialog(this, mDetailBean,mIndSource);
                                pinShareSuccessDialog.show();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取当前系统的时间
     */
    private void getCurrentTime() {
        GetCurrentSysTimeTask getCurrentSysTimeTask = new GetCurrentSysTimeTask();
        getCurrentSysTimeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask suningNetTask, SuningNetResult result) {
                if (result != null) {
                    if (result.getData() != null) {
                        Long time = (Long) result.getData();
                        systime = time;
                        showCurrSysTime(time);
                    }
                }
            }
        });
        getCurrentSysTimeTask.execute();
    }

    /**
     * Starts at -1 until the server time arrives.
     */
    long systime = -1;

    @Override
    public void showCurrSysTime(Long time) {
        if (mDetailBean == null) return;
        if (isStartTime) {
            startCountDownTime(DateUtil.getMillisecond(mDetailBean.getEndTime()) - time);
            if (GROUP_ONGOING.equals(mDetailBean.getGroupStatus()) && mGroupQuota > 0) {
                mTvTips.setVisibility(View.VISIBLE);
                mFinishTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showDelPrice(Map<String, String> delPriceMap) {
        if (null != mDetailBean) {
            String delPrice = delPriceMap.get(mDetailBean.getPartNumber());
            if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {// 独立销售快照价格只从独立接口读取
                return;
            } else {
                displayDelPrice(delPrice);
            }
        }
    }

    @Override
    public void showICPSPrice(Map<String, PriceBean> priceMap) {
    }

    @Override
    public void showSubCode(Map<String, SubCodeBean> subCodeBeanMap) {
        mSubCodeBeanMap = subCodeBeanMap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address: {
                // The callback must be registered before the city picker opens so the choice
                // reloads this group.
                GoodsDetailUtils.getInstance().setGoodsDetailCallBack(mIGoodsDetailCallback);
                GoodsDetailUtils.getInstance().changeCity(this);
                break;
            }
            case R.id.iv_url_jump: //  广告跳链
                if (ads != null && ads.size() > 0) {
                    ShowSysMgr.toWebWithJudegePageRouter(this, ads.get(0).getTargetUrl());
                }
                break;
            case R.id.ll_group_vendor_title: // 供应商
                // For origins "3" and "4" the vendor jump arrow is hidden and the tap does nothing
                // else. For other origins only third-party vendors route to their shop.
                if ("3".equals(origin) || "4".equals(origin)) {
                    mIvGroupJump.setVisibility(View.GONE);
                } else {
                    // 拼购供应商拼购统计
                    if (!mSelf) {
                        StatisticsTools.setClickEvent("162205");
                        PinStatisticsUtil.setSPMClickForNormal("873", "22", "162205");
                        if(mDetailBean != null && mDetailBean.getVendorCode()!=null) {
                            PageRouterUtils.getInstance().route(0, 1115,
                                   mDetailBean.getVendorCode());
                        }
                    }
                }

                break;
            case R.id.tv_look_other1: // 组团列表
                if (mMemberBeanList != null && mMemberBeanList.size() > 0) {
                    HelpMemberDialog helpMemberDialog = new HelpMemberDialog(mContext, mMemberBeanList);
                    helpMemberDialog.show();
                }
                break;
            case R.id.share_wechat_layout://分享到微信
                if (mDetailBean != null && groupShareImg != null && groupShareImg.getGroupShareImg() != null) {
                    // The storage permission is only checked, not requested; without it a toast
                    // explains and sharing stops.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        SuningToaster.showMessage(GroupDetailActivity.this, getResources().getString(R.string.pin_goods_share_storage_permisstion));
                        return;
                    }
                    ShareUtils.sharePhoto(mContext, groupShareImg.getGroupShareImg(), "1", null);
                }
                break;
            case R.id.share_circle_layout://分享到朋友圈
                if (mDetailBean != null && groupShareImg != null && groupShareImg.getGroupShareImg() != null) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        SuningToaster.showMessage(GroupDetailActivity.this, getResources().getString(R.string.pin_goods_share_storage_permisstion));
                        return;
                    }
                    ShareUtils.sharePhoto(mContext, groupShareImg.getGroupShareImg(), "2", null);
                }

                break;
            case R.id.ll_group_commodity_detail:// 商品信息
                if (mDetailBean != null) {

                    StatisticsTools.setClickEvent("162206");
                    PinStatisticsUtil.setSPMClickForProd("873", "22", "162206", "prd", mDetailBean.getPartNumber());
                    // The page source comes from the product config fetch, so navigation happens
                    // in its callback.
                    new PinGouProductConfigTask(mContext).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(String newSource) {
                            ShowSysMgr.startToGoodsDetailPage(mContext, mDetailBean.getActId(), newSource, mDetailBean.getPartNumber(), mDetailBean.getVendorCode(), mSubCodeBeanMap, getString(R.string.pin_statistic_goods_detail_2nd_from_group_detail), origin);
                        }
                    });
                }
                break;
            case R.id.layout_pingou_coupon: // 优惠券拼购统计
                StatisticsTools.setClickEvent("871200001");
                PinStatisticsUtil.setSPMClickForNormal("873", "200", "871200001");
                if (mReceiveCouponComp != null) mReceiveCouponComp.display();
                break;
            case R.id.tv_group_expand: // 展开拼购统计
                StatisticsTools.setClickEvent("162214");
                PinStatisticsUtil.setSPMClickForNormal("873", "22", "162214");
                // Toggles the member list and swaps the arrow drawable and label; setBounds is
                // needed because setCompoundDrawables uses the drawable's bounds.
                if (mLlMember.getVisibility() == View.VISIBLE) {
                    mLlMember.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.groupdetail_middle_expand_off);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvExpand.setCompoundDrawables(null, null, drawable, null);
                    mTvExpand.setText(getString(R.string.activity_group_text_6));
                } else {
                    mLlMember.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.groupdetail_middle_expand_on);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvExpand.setCompoundDrawables(null, null, drawable, null);
                    mTvExpand.setText(getString(R.string.activity_group_text_7));
                }
                break;
            case R.id.tv_group_action:// 支付按钮
                // Logged-out users log in first; the action runs only after a successful login.
                if (!getUserService().isLogin()) {
                    gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int result) {
                            if (result == LoginListener.SUCCESS) {
                                toClickAction();
                            }
                        }
                    });
                } else {
                    toClickAction();
                }
                break;
            case R.id.tv_group_play_introduction:
                //拼购规则介绍,显示此页面进行拼购统计
                StatisticsTools.setClickEvent("162215");
                PinStatisticsUtil.setSPMClickForNormal("873", "22", "162215");
                Bundle bundle = new Bundle();
                bundle.putString("activityName", getResources().getString(R.string.group_play_introduce));
                bundle.putBoolean("isShowTitle", true);
                // The rules page URL is built from the resource host constant plus a fixed path.
                bundle.putString("background", SuningUrl.RES_M_SUNING_COM + "project/JoinGo/intro.html");
                startWebViewActivity(bundle);
                break;
            default:
                break;
        }
    }


    @Override
    public void addGeneralGoodsCheck(GeneralGoodsCheck bean) {
        if (bean != null) {
            if (bean.actRecord !=null && bean.actRecord.data != null) {
                String promptMsg = bean.actRecord.data.promptMsg;
                if (!TextUtils.isEmpty(promptMsg)) {
                    inviteNewManager.showMsg(promptMsg);
                }
                attentionMsg = bean.actRecord.data.attentionMsg;
            }
            if (bean.actPromotion != null) {
                mCouponList = bean.actPromotion.promotions;
                mReceiveCouponComp = new PinReceiveCouponComp(this, mReceiveCouponDialog, mCouponList);
                displayCoupon();
            }

            String status = null;
            String snPrice = null;
            if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {// 独立销售
                IndPriceSeekingSource indPriceSeekingSource = bean.indPriceSeekingSource;
                // After a subcode act id re-check has started, the source chosen in the spec
                // dialog is kept and not replaced.
                if (!isIndSubCodeRequest) {
                    this.mIndSource = indPriceSeekingSource;
                }
                if (indPriceSeekingSource != null) {
                    status = indPriceSeekingSource.saleStatus;
                    supplierCode = indPriceSeekingSource.supplierCode;
                    snPrice = indPriceSeekingSource.snPrice;
                    // An empty independent-sale price becomes 0.
                    pingouPrice = TextUtils.isEmpty(indPriceSeekingSource.price) ? 0 : Float.parseFloat(indPriceSeekingSource.price);
                    displayDelPrice(indPriceSeekingSource.snPrice);
                    mTvItemPrice.setText(getResources().getString(R.string.global_yuan) + String.format("%.2f", pingouPrice));
                    getHelpShareImg(indPriceSeekingSource.snPrice);
                }
            } else if (bean.priceSeekingSource != null) {
                if (bean.priceSeekingSource.saleInfo != null && bean.priceSeekingSource.saleInfo.size() > 0) {

                    SaleInfoBean saleInfoBean = bean.priceSeekingSource.saleInfo.get(0);
                    supplierCode = saleInfoBean.vendorCode;
                    showSuxianshengIcon(saleInfoBean.factorySendFlag);
                    ownerPlace = saleInfoBean.ownerPlace;
                    status = saleInfoBean.invStatus;
                    snPrice = saleInfoBean.promotionPrice;
                    getHelpShareImg(snPrice);
                }
            }

            if (!TextUtils.isEmpty(status) && mDetailBean != null) {
                if (!TextUtils.isEmpty(snPrice)) {
                    // A price range such as "59.00-79.00" is reduced to its upper end, 79.00.
                    ebuyPrice = snPrice.contains("-") ? snPrice.split("-")[1] : snPrice;
                    // 不可售或易购价不高于拼购价时不可参团
                    if (!"1".equals(status)
                            || (Float.parseFloat(ebuyPrice) > 0 && Float.parseFloat(ebuyPrice) <= pingouPrice)) {
                        if (GROUP_SUCCESS.equals(mDetailBean.getGroupStatus())) {
                            if (!mIsInGroup) {
                                mTvTips.setText(getString(R.string.activity_group_text_4));
                                mTvHour.setVisibility(View.GONE);
                                mTvMinute.setVisibility(View.GONE);
                                mTvSecond.setVisibility(View.GONE);
                                mFinishTv.setVisibility(View.GONE);
                                mSfIconLayout.setVisibility(View.VISIBLE);
                                mFailureIcon.setVisibility(View.GONE);
                                mSuccessIcon.setVisibility(View.VISIBLE);
                                List<String> dateList = DateUtil.getDateList(mLastJoinGroup - DateUtil.getMillisecond(mDetailBean.getStartTime()));
                                if (dateList != null && !dateList.isEmpty()) {
                                    mTvFinishedTime.setText(String.format(getResources().getString(R.string.group_complete_time), dateList.get(2), dateList.get(1), dateList.get(0)));
                                } else {
                                    mTvFinishedTime.setText(String.format(getResources().getString(R.string.group_complete_time), getResources().getString(R.string.group_time_00), getResources().getString(R.string.group_time_00), getResources().getString(R.string.group_time_00)));
                                }
                                mIvItemStatus.setImageResource(R.mipmap.groupdetail_status_success);
                            } else {
                                mTvMinute.setVisibility(View.GONE);
                                mTvSecond.setVisibility(View.GONE);
                                mTvHour.setVisibility(View.GONE);
                                mFinishTv.setVisibility(View.GONE);
                                mTvTips.setText(getString(R.string.activity_group_text_12));
                                mSfIconLayout.setVisibility(View.VISIBLE);
                                mFailureIcon.setVisibility(View.VISIBLE);
                                mSuccessIcon.setVisibility(View.GONE);
                            }
                        } else if (GROUP_ONGOING.equals(mDetailBean.getGroupStatus())) {
                            mTvMinute.setVisibility(View.GONE);
                            mTvSecond.setVisibility(View.GONE);
                            mTvHour.setVisibility(View.GONE);
                            mFinishTv.setVisibility(View.GONE);
                            mTvTips.setText(getString(R.string.activity_group_text_12));
                            mSfIconLayout.setVisibility(View.VISIBLE);
                            mFailureIcon.setVisibility(View.VISIBLE);
                            mSuccessIcon.setVisibility(View.GONE);
                        } else if (GROUP_FAILED.equals(mDetailBean.getGroupStatus())) {
                            if (!mIsInGroup) {
                                mTvMinute.setVisibility(View.GONE);
                                mTvSecond.setVisibility(View.GONE);
                                mTvHour.setVisibility(View.GONE);
                                mFinishTv.setVisibility(View.GONE);
                                mTvTips.setText(getString(R.string.activity_group_text_12));
                                mSfIconLayout.setVisibility(View.VISIBLE);
                                mFailureIcon.setVisibility(View.VISIBLE);
                                mSuccessIcon.setVisibility(View.GONE);
                            } else {
                                mTvMinute.setVisibility(View.GONE);
                                mTvSecond.setVisibility(View.GONE);
                                mTvHour.setVisibility(View.GONE);
                                mFinishTv.setVisibility(View.GONE);
                                mTvTips.setText(getString(R.string.activity_group_text_17));
                                mSfIconLayout.setVisibility(View.VISIBLE);
                                mFailureIcon.setVisibility(View.VISIBLE);
                                mSuccessIcon.setVisibility(View.GONE);
                            }
                        }
                        // The "1001" button state is applied after the status views, and the
                        // return skips the delivery and validation steps.
                        initBottomBtn("1001");
                        return;
                    }
                }
                if (!"1".equals(status)) {
                    initBottomBtn("1001");
                } else {
                    // A deliverable flag that is present and not "Y" blocks joining. Items that
                    // isHWGGoods accepts and whose ownerPlace starts with "L" are counted as
                    // deliverable.
                    if (bean.logistics != null) {
                        String deliverableFlag = bean.logistics.deliverableFlag;
                        if (GoodsDetailUtils.getInstance().isHWGGoods(origin)
                                && ownerPlace != null
                                && ownerPlace.startsWith("L")) {
                            deliverableFlag = "Y";
                        }
                        if (!TextUtils.isEmpty(deliverableFlag) && !deliverableFlag.equals("Y")) {// 后台数据与当前地址不匹配
                            initBottomBtn("1001");
                            return;
                        }
                    }
                    if (bean.activityValidate != null) {
                        // activityStatus is set after initBottomBtn but before showStrangerGroup,
                        // which reads it.
                        initBottomBtn(bean.activityValidate.code);
                        activityStatus = bean.activityValidate.code;
                        showStrangerGroup(mDetailBean.getActId(), mDetailBean.getGroupStatus());
                    }
                }
            }
        }
    }

    @Override
    public void addSubcodeGoodsCheck(SubcodeGoodsCheck bean) {
        if (bean != null) {
            if (bean.actRecord !=null && bean.actRecord.data != null) {
                String promptMsg = bean.actRecord.data.promptMsg;
                if (!TextUtils.isEmpty(promptMsg)) {
                    inviteNewManager.showMsg(promptMsg);
                }
                attentionMsg = bean.actRecord.data.attentionMsg;
            }
            if (bean.actPromotion != null) {
                mCouponList = bean.actPromotion.promotions;
                mReceiveCouponComp = new PinReceiveCouponComp(this, mReceiveCouponDialog, mCouponList);
                displayCoupon();
            }
            boolean status;
            mSubcodeGoodsCheck = bean;
            // Exactly one subcode entry is needed to fix mSubCode; any other count leaves the item
            // multi-code and the availability check runs on the part number.
            if (bean.subCodeInfos != null && bean.subCodeInfos.data != null && bean.subCodeInfos.data.size() == 1) {
                if (bean.subCodeInfos.data.get(0).charactervalList.size() == 1
                        || bean.subCodeInfos.data.get(0).charactervalList.size() == 2) {
                    mSubCode = bean.subCodeInfos.data.get(0).subCode;
                    mIsMa = true;
                    if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {// 独立销售
                        mIndSource = bean.indPriceSeekingSource;
                        if (mIndSource != null && mIndSource.subList != null && mIndSource.subList.size() > 0) {
                            supplierCode = mIndSource.subList.get(0).supplierCode;
                            String price = mIndSource.price;
                            if (price != null && price.contains("-")) {
                                // A range such as "39.00-59.00" is shown as it is, and pingouPrice
                                // keeps its previous value.
                                mTvItemPrice.setText(getResources().getString(R.string.global_yuan) + price);
                                status = true;
                            } else {
                                pingouPrice = Float.parseFloat(mIndSource.price);
                                mTvItemPrice.setText(getResources().getString(R.string.global_yuan) + String.format("%.2f", pingouPrice));
                                status = GoodsDetailUtils.getInstance().indNewisinvStatus(mSubCode, mIndSource.subList, isCorSu, pingouPrice, null);
                            }
                            displayDelPrice(mIndSource.snPrice);
                            getHelpShareImg(mIndSource.snPrice);
                        } else {
                            status = true;
                        }
                    } else {
                        if (bean.priceSeekingSources != null) {
                            status = GoodsDetailUtils.getInstance().newisinvStatus(mSubCode, bean.priceSeekingSources, mSelf, pingouPrice, null);
                            if (bean.priceSeekingSources.size() > 0) {
                                supplierCode = bean.priceSeekingSources.get(0).vendorCode;
                            }
                        } else {
                            status = true;
                        }
                    }
                } else {
                    status = true;
                }
            } else {
                if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {// 独立销售

                    mIndSource = bean.indPriceSeekingSource;
                    if (mIndSource != null && mIndSource.subList != null && mIndSource.subList.size() > 0) {
                        supplierCode = mIndSource.subList.get(0).supplierCode;
                        String price = mIndSource.price;
                        if (price != null && price.contains("-")) {
                            mTvItemPrice.setText(getResources().getString(R.string.global_yuan) + price);
                            status = true;
                        } else {
                            pingouPrice = Float.parseFloat(price);
                            mTvItemPrice.setText(getResources().getString(R.string.global_yuan) + String.format("%.2f", pingouPrice));
                            status = GoodsDetailUtils.getInstance().indNewisinvStatus(mDetailBean.getPartNumber(), mIndSource.subList, isCorSu, pingouPrice, null);
                        }
                        displayDelPrice(mIndSource.snPrice);
                        getHelpShareImg(mIndSource.snPrice);
                    } else {
                        status = true;
                    }
                } else {
                    if (bean.priceSeekingSources != null && mDetailBean != null) {
                        status = GoodsDetailUtils.getInstance().newisinvStatus(mDetailBean.getPartNumber(), bean.priceSeekingSources, mSelf, pingouPrice, null);
                        if (bean.priceSeekingSources.size() > 0) {
                            supplierCode = bean.priceSeekingSources.get(0).vendorCode;
                        }
                    } else {
                        status = true;
                    }
                }
            }
            // The icon and ownerPlace come from the first price source whether or not the code was
            // fixed above.
            if (bean.priceSeekingSources != null && bean.priceSeekingSources.size() > 0) {
                showSuxianshengIcon(bean.priceSeekingSources.get(0).factorySendFlag);
                ownerPlace = bean.priceSeekingSources.get(0).ownerPlace;
            }
            if (status) {
                if (!mSelf && !"3".equals(origin) && !"4".equals(origin)) {
                    if (bean.activityValidate != null) {
                        initBottomBtn(bean.activityValidate.code);
                        activityStatus = bean.activityValidate.code;
                        showStrangerGroup(mSelectedSubCodeActID, mDetailBean.getGroupStatus());
                    }
                } else {
                    if (this.mDetailBean != null && bean.subCodeInfos != null &&
                            bean.subCodeInfos.data != null) {
                        // Joins every subcode with getAllZima and sends the vendor, city,
                        // district, act id and subcode flag to the next check.
                        String zima = GoodsDetailUtils.getInstance().getAllZima(bean.subCodeInfos.data);// 调用蘇寧的接口
                        mGoodsCheckPresenter.requestSNSubcodeGoodsCheck(zima, this.mDetailBean.getVendorCode(), service.getCityPDCode(), service.getDistrictPDCode(), this.mDetailBean.getActId(), mSubFlag + "");
                    }
                }
                // On reloads after the first resume, the selection that matches the characteristic
                // count is cleared so the dialog does not keep a choice from before.
                if (!isFirstonResume) {
                    if (bean.subCodeInfos != null && bean.subCodeInfos.data != null && !bean.subCodeInfos.data.isEmpty()) {
                        if (bean.subCodeInfos.data.get(0).charactervalList.size() == 1) { // 转入转出时刷新页面，charactervalList所要的条目置空
                            selectColor = "";
                        } else if (bean.subCodeInfos.data.get(0).charactervalList.size() == 2) {
                            selectVersion = "";
                        }
                    }
                }

            } else {
                initBottomBtn("1001");
            }
        }
    }

    @Override
    public void addSuningSubcodeGoodsCheck(SNSubcodeGoodsCheck bean) {
        if (bean != null) {
            mSNSubcodeGoods = bean;
            boolean status = true;
            if (mDetailBean != null && mSubcodeGoodsCheck != null) {
                if (mIsMa) {// 多码
                    // With a fixed code the check uses mSubCode; otherwise the group's part
                    // number.
                    if (null != mSubCode && !mSubCode.isEmpty()) {// subcode不为空的时候相当于选中了某个码
                        if (GoodsDetailUtils.getInstance().isIndSNGoods(origin)) {// 独立销售
                            if (mSubcodeGoodsCheck.indPriceSeekingSource != null) {
                                status = GoodsDetailUtils.getInstance().indNewisinvStatus(mSubCode, mSubcodeGoodsCheck.indPriceSeekingSource.subList, true, pingouPrice, bean);
                            }
                        } else {
                            if (mSubcodeGoodsCheck.priceSeekingSources != null) {
                                status = GoodsDetailUtils.getInstance().newisinvStatus(mSubCode, mSubcodeGoodsCheck.priceSeekingSources, true, pingouPrice, bean);
                            }
                        }
                    }
                } else {
                    if (GoodsDetailUtils.getInstance().isIndSNGoods(origin)) {// 独立销售
                        if (mSubcodeGoodsCheck.indPriceSeekingSource != null) {
                            status = GoodsDetailUtils.getInstance().indNewisinvStatus(mDetailBean.getPartNumber(), mSubcodeGoodsCheck.indPriceSeekingSource.subList, true, pingouPrice, bean);
                        }
                    } else {
                        if (mSubcodeGoodsCheck.priceSeekingSources != null) {
                            status = GoodsDetailUtils.getInstance().newisinvStatus(mDetailBean.getPartNumber(), mSubcodeGoodsCheck.priceSeekingSources, true, pingouPrice, bean);
                        }
                    }
                }
                if (status) {
                    if (mSubcodeGoodsCheck.activityValidate != null) {
                        initBottomBtn(mSubcodeGoodsCheck.activityValidate.code);
                        showStrangerGroup(mDetailBean.getActId(), mDetailBean.getGroupStatus());
                    }
                } else {
                    initBottomBtn("1001");
                }
            }
        }
    }


    @Override
    public void resultDialogCallBack(String mSelectedColor, String mSelectedVersion,
                                     String mSelectedStyle, String mSubCode, boolean loginState, int count, String mSelectedSubCodeActID) {
        this.selectColor = mSelectedColor;
        this.selectVersion = mSelectedVersion;
        this.selectCount = count;
        this.mSubCode = mSubCode;
        this.mSelectedSubCodeActID = mSelectedSubCodeActID;
        // A full selection, or loginState, prices the chosen subcode. pingouPrice takes the first
        // subList item whose cmmdtyCode equals mSubCode, and stays unchanged when none matches.
        if ((!TextUtils.isEmpty(mSelectedColor) && !TextUtils.isEmpty(mSelectedVersion)) || loginState) {
            if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {
                float snPrice = GoodsDetailUtils.getInstance().getIndZimaEbuyPrice(mIndSource, mSubCode);
                IndPriceSubListItem indPriceSubListItem = null;
                for (int i = 0; i < mIndSource.subList.size(); i++) {
                    indPriceSubListItem = mIndSource.subList.get(i);
                    if (mSubCode != null) {
                        if (mSubCode.equals(indPriceSubListItem.cmmdtyCode)) {
                            pingouPrice = Float.parseFloat(indPriceSubListItem.price);// 获取真正Subcode的价格
                            break;
                        }
                    }
                }
                displayDelPrice(snPrice + "");
                getHelpShareImg(snPrice + "");
                mTvItemPrice.setText(getResources().getString(R.string.global_yuan) + String.format("%.2f", pingouPrice));
            }
        } else {// 只选了一个资源位有价格的
            // A partial selection with no subcode falls back to the item-level prices; the
            // crossed-out price uses the upper end of a range.
            if (GoodsDetailUtils.getInstance().isIndGoods(origin) && TextUtils.isEmpty(mSubCode)) {// 如果是价格范围偏移到有价格的一方
                String strSnPrice = mIndSource.snPrice;
                if (!TextUtils.isEmpty(strSnPrice) && strSnPrice.contains("-")) {
                    String[] snPriceArr = strSnPrice.split("-");
                    if (snPriceArr != null && snPriceArr.length > 1) {
                        strSnPrice = snPriceArr[1];
                    }
                }
                displayDelPrice(strSnPrice);
                getHelpShareImg(strSnPrice);
                String price = mIndSource.price;
                if (price != null && price.contains("-")) {
                    mTvItemPrice.setText(getResources().getString(R.string.global_yuan) + price);
                } else {
                    pingouPrice = Float.parseFloat(price);
                    mTvItemPrice.setText(getResources().getString(R.string.global_yuan) + String.format("%.2f", pingouPrice));
                }
            }
        }
        if (!TextUtils.isEmpty(mSelectedSubCodeActID)) {
            // Marks the re-check so addGeneralGoodsCheck keeps the mIndSource chosen here.
            isIndSubCodeRequest = true;
            mGoodsCheckPresenter.requestGeneralGoodsCheck(mSubCode, mDetailBean.getVendorCode(), getLocationService().getCityPDCode(), getLocationService().getDistrictPDCode(), mSelectedSubCodeActID, "0", null, origin);
        }
    }

    /**
     * Shows a stranger group only when the last validation code is "1", the user is not a member,
     * the group is successful or waiting for delivery, and no slots are open. The actId argument
     * is replaced: origin "6" uses the selected subcode act id, and any other origin uses the
     * detail's act id.
     */
    private void showStrangerGroup(String actId, String status) {
        if (TextUtils.isEmpty(activityStatus)) {
            mStrangerGroupLayout.setVisibility(View.GONE);
        } else if ("1".equals(activityStatus)
                && !mIsInGroup
                && (GROUP_SUCCESS.equals(status) || WAIT_DELIVERY.equals(status))
                && mGroupQuota == 0) {
            if ("6".equals(origin)) {
                actId = mSelectedSubCodeActID;
            } else {
                actId = mDetailBean.getActId();
            }
            requestStangerGroup(actId);
        } else {
            mStrangerGroupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a stranger group for the act id into the card and shows the card on success. A failed
     * or empty reply hides it.
     */
    private void requestStangerGroup(String actId) {
        StrangerGroupTask strangerGroupTask = new StrangerGroupTask(actId);
        strangerGroupTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask suningNetTask, SuningNetResult result) {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    final StrangerGroupBean strangerGroupBean = (StrangerGroupBean) result.getData();
                    if (strangerGroupBean.strangerGroup.data.member != null) {
                        Meteor.with(GroupDetailActivity.this).loadImage(mGroupDetailPresenter.getImageUrl(strangerGroupBean.strangerGroup.data.member.memberLogo),
                                iv_head, R.mipmap.groupdetail_headerview);
                        tv_tel.setText(strangerGroupBean.strangerGroup.data.member.memberNick);
                        tv_num_group.setText(strangerGroupBean.strangerGroup.data.member.number);
                    }

                    try {
                        // endTime is "yyyy-MM-dd HH:mm:ss"; the countdown runs from the server time
                        // and waits for it.
                        long endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strangerGroupBean.strangerGroup.data.endTime).getTime();
                        if (systime != -1) {
                            tv_endtime.startCountDown(Math.max(0, endTime - systime));
                        }
                    } catch (Exception e) {
                        SuningLog.e("GroupDetailActivity", e.getMessage());
                    }
                    mStrangerGroupLayout.setVisibility(View.VISIBLE);
                    mStrangerGroupItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the card opens its page router link when there is one.
                            if(strangerGroupBean.strangerGroup.data.pageRouter!= null){

                                ShowSysMgr.toWebWithJudegePageRouter(GroupDetailActivity.this, strangerGroupBean.strangerGroup.data.pageRouter);
                            }

                        }
                    });

                } else {
                    mStrangerGroupLayout.setVisibility(View.GONE);
                }
            }
        });
        strangerGroupTask.execute();
    }

    @Override
    public void nowBuyResult(NowBuyBean bean) {
        if (bean != null) {
            if ("1".equals(bean.code)) {
                Intent intent = new Intent(this, ShopCartActivity.class);
                //来自拼购商品详情页去往购物车页面 统计
                String secondaryFrom = String.format(getResources().getString(R.string.staistics_source_second),
                        SystemUtils.getAdId(GroupDetailActivity.this),
                        getResources().getString(R.string.statistics_first_source1),
                        getResources().getString(R.string.statistics_first_source2),
                        SystemUtils.getCate(GroupDetailActivity.this),
                        getString(R.string.statistics_groupsdetail_to_shopcart),
                        mDetailBean == null ? "" : mDetailBean.getActId(),
                        mDetailBean == null ? "" : mDetailBean.getPartNumber(),
                        mDetailBean == null ? "" : mDetailBean.getVendorCode());
                intent.putExtra(Constants.SECONDARYFROM, secondaryFrom);
                startActivity(intent);
            } else {
                String code = bean.code;
                String msg = bean.msg;
                if ("4005".equals(code) && msg.contains("|")) {
                    initBottomBtn(code);
                    Intent intent = new Intent();
                    intent.setClass(this, GroupDetailActivity.class);

                    intent.putExtra("groupId", msg.split("\\|")[0]);
                    startActivity(intent);
                    displayToast(msg.split("\\|")[1] + "(" + code + ")");
                } else {
                    displayToast(msg + "(" + code + ")");
                    initBottomBtn(code);
                }
            }
        }
    }

    @Override
    public void singNowBuyResult(NowBuyBean bean) {
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        super.onSuningEvent(event);
        SuningLog.e(this, "onSuningEvent-------groupActivity--------------1------------>" + event.getEventType());
        int eventCode = event.getEventType();
        if (eventCode == UserEvent.TYPE_LOGOUT || eventCode == UserEvent.TYPE_LOGIN) {
            reFreshData();
        }
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimerSession != null) {
            mCountDownTimerSession.cancel();
            mCountDownTimerSession = null;
        }
        mPollGroupManager.removePollView();
        if(inviteNewManager != null) {
            inviteNewManager.removeInviteView();
        }
        super.onDestroy();
    }

    @Override
    public String getStatisticsTitle() {
        if (PageStaticUtils.getInstance().isGotoEbuy) {
            return String.format(mContext.getString(R.string.staistics_source_second),
                    SystemUtils.getAdId(GroupDetailActivity.this),
                    mContext.getResources().getString(R.string.statistics_first_source1),
                    mContext.getResources().getString(R.string.statistics_first_source2),
                    SystemUtils.getCate(GroupDetailActivity.this) + SystemUtils.getCate3(),
                    mContext.getString(R.string.statistics_ebuygoodsdetail_to_shopcart),
                    PageStaticUtils.getInstance().actId,
                    PageStaticUtils.getInstance().productCode,
                    PageStaticUtils.getInstance().shopCode);
        } else {
            return statisticsTitle;
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(getIntent().getStringExtra(KEY_SECONDARY_PAGE_SOURCE) + "/" + getString(R.string.pin_statistic_group_detail));
        if (null != mDetailBean) {
            statisticsData.setLayer5(mDetailBean.getPartNumber());
            statisticsData.setLayer6(mDetailBean.getVendorCode());
        }
        statisticsData.setLayer7(supplierCode);
        return statisticsData;
    }

    // 根据厂送标识切换店铺图标
    private void showSuxianshengIcon(String isFactorySend) {
        if ("3".equals(origin)
                && "1".equals(isFactorySend)) {
            mIvVendorPic.setImageResource(R.drawable.pinbuy_icon_suxiansheng);
            mTvVendorName.setText(R.string.pinbuy_suxiansheng_store_name);
            mIvGroupJump.setVisibility(View.GONE);
        } else if ("3".equals(origin) || "4".equals(origin)) {
            mIvVendorPic.setImageResource(R.drawable.icon_pinbuy_self);
            mTvVendorName.setText(getString(R.string.activity_text_1));
            mIvGroupJump.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMessageUpdate(MessageEvent event) {
        View mmarkView = findViewById(R.id.tv_action_mark);
        if (mmarkView != null) {
            mmarkView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTabClick(int i) {

    }

    /**
     * Lets a sale page set the ViewPager's height to its own content height, creating LinearLayout
     * params when none exist yet.
     */
    public void justiceViewPagerHeight(int pageHeight) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        if (params1 == null) {
            params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight);
        } else {
            params1.height = pageHeight;
        }
        mViewPager.setLayoutParams(params1);
    }

    /**
     * Makes the given page current and sends the scroll view's load-more events to it.
     */
    public void setCurSalePage(GroupSalePage salePage) {
        this.currentSalePage = salePage;
        svPullLoadMore.setXListViewListener(salePage);
    }

    @Override
    public void onItemClick(int position) {
        StatisticsTools.setClickEvent("871200002");
        PinStatisticsUtil.setSPMClickForNormal("873", "201", "871200002");

        ShowSysMgr.toWebWithJudegePageRouter(this, ads.get(position).getTargetUrl());
    }

    /**
     * 展示商品的划线价
     *
     * @param price
     */
    private void displayDelPrice(String price) {
        if (price != null && !price.isEmpty()) {
            if (price.contains("-")) {
                price = price.split("-")[1];
            }
            if (pingouPrice >= Float.parseFloat(price)) {
                mTvDelPrice.setText("");
                mTopHeaderOldPriceTv.setText("");
            } else {
                mTvDelPrice.setText(getResources().getString(R.string.pinbuy_flashsale_detail_single_buy) + getResources().getString(R.string.global_yuan) + price);
                mTopHeaderOldPriceTv.setText(getResources().getString(R.string.global_yuan) + price);
            }
        } else {
            mTvDelPrice.setText("");
            mTopHeaderOldPriceTv.setText("");
        }
    }

    /**
     * 展示拼购优惠券
     */
    private void displayCoupon() {
        if (mCouponList != null && !mCouponList.isEmpty()) {
            PinPromotion pinpro1 = mCouponList.get(0);
            mCoupon1Tv.setText(pinpro1.activityDesc);
            if (mCouponList.size() > 1) {
                PinPromotion pinpro2 = mCouponList.get(1);
                mCoupon2Tv.setText(pinpro2.activityDesc);
            } else {
                mCoupon2Tv.setVisibility(View.GONE);
            }
            mPingouCouponlayout.setVisibility(View.VISIBLE);
        } else {
            mPingouCouponlayout.setVisibility(View.GONE);
        }
    }

}
