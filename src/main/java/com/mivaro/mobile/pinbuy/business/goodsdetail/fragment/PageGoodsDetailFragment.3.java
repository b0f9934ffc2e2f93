package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.base.GoodsDetailScrollView;
import com.mivaro.mobile.pinbuy.business.coupons.activity.PinReceiveCouponDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.FlowServiceAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.FlowTagLayout;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CustomZTView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.GoodsDetailWebView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinAutoAnimToTopSwitcher;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.TipsOrdersView;
import com.mivaro.mobile.pinbuy.business.groupdetail.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.home.view.MyHorizontalScrollView;
import com.mivaro.mobile.pinbuy.business.order.view.PinBuyCountDownTimerView;

/**
 * 商品详情图文页面fragment
 */
public class PageGoodsDetailFragment extends BaseFragment implements
        View.OnClickListener, CommodityPullScrollView.OnRefreshListener, IGoodsCheckView, IGoodsDetailView,INowBuyView, ITokenView, ShopDeialPresenterCallBack, Banner.OnBannerItemClickListener, CustomZTView.GotoBigImgListener, SlideDetailsLayout.OnSlideDetailsListener, SlideDetailsLayout.onSlideUpOrDownListener {
    //业务参数
    private GoodsDetailActivity mActivity;

    /**
     * Every view lookup in initView and accessEvaAndRec goes through this root, so it must be
     * inflated first.
     */
    private View rootView;

    private ImageView iv_back_top;
    /**
     * Resized in initView to a square whose side is the screen width.
     */
    private RelativeLayout mGoodsBannerLayout;

    //banner
    private Banner iv_url_detail_banner;

    private View view_on_ads;

    private LinearLayout ll_buy;
    //地址
    private LinearLayout rl_address;
    private TextView mAddressLineView;
    //省市区
    private TextView tvCityContent;
    //good title
    TextView tv_goods_title;
    //good des
    TextView tv_goods_des;
    //budget
    private TextView tv_yipin, tv_yipin_special;

    //comment
    private RelativeLayout rl_eval;
    private LinearLayout ll_noComent;  //无评论内容
    private RecyclerView rv_evaluation;
    private TextView tv_evaluation_num;
    private TextView tv_goods_eval_rate;
    private TextView tv_all_eval;

    // group
    private LinearLayout ll_group;
    private View vGroupSeeMore;
    private TextView txtGroupSeeMore;
    private PinAutoAnimToTopSwitcher mAutoAnimSwitcher;
    // bottom
    private LinearLayout ll_goto_ebuy_goodsdetail, ll_goto_shop;
    private TextView tv_goto_ebuy_name;
    private TextView tv_ebuy_price;
    private TextView iv_play;
    private TextView tv_oldPrice;
    private TextView tv_newPrice;
    private TextView tv_goto_home;
    //四个关注
    private LinearLayout ll_four_guanzhu;
    private TextView tv_four_guanzhu;
    private CircleImageView civ_guanzhu;
    private TextView tv_remaining;
    private MyHorizontalScrollView myHorizontalScrollView;
    private GoodsDetailScrollView mSlvScroll;
    private TextView tv_attribute;
    private TextView tv_play_rule_title;

    private TextView mTitleTv;
    private TextView mPlayStyleTv, tv_store_collection;

    private LinearLayout mPlayRuleLayout;
    private LinearLayout mLabelLayout;
    private TextView mLabelTv1, mLabelTv2, mLabelTv3;

    private ImageView mUrlJumpIv;
    private FrameLayout mPicOrBannerLayout, mPriceLayout;
    private LinearLayout mTitleBarLayout1;
    private ImageView mTitleBarBackIv1;
    private ImageView mTitleBarShareIv1;
    private LinearLayout mTitleBarLayout;
    private ImageView mTitleBarBackIv;
    private ImageView mTitleBarShareIv;
    private RelativeLayout mDiscountPackageLayout;
    private CustomZTView custom_ztsp;
    private RelativeLayout rl_style;
    private TextView tv_style_select;
    private LinearLayout mPingouCouponlayout, mCoupon2Container;
    private TextView mCouponValueTv, mCouponValue2Tv, mCoupon1Tv, mCoupon2Tv, mDiscountTotalNumTv,
            mCouponSizeTv, mRevertPricePromotionTv, mGoodsServiceTv, mGoodsToShopTv;
    private View mDiscountLineView, mSpecialLine, mVoucherDividerLine;
    private PinBuyCountDownTimerView countDownTimerView;
    private TextView tv_activity_statue;
    private LinearLayout layout_activity_statue;
    private TextView tv_status;
    /**
     * One dialog instance is made per initView call and reused for coupon receiving.
     */
    private PinReceiveCouponDialog mReceiveCouponDialog;

    private TextView tv_pin_txt;
    private TextView tv_pingou_num;
    private LinearLayout ll_recommend;
    private RelativeLayout mWishGroupExplainLayout;
    private TextView txtArriveTime, txtDelayReason;
    private RelativeLayout mPriceSpecialLayout;
    /**
     * Title-style order tips. setLong(false) is applied to this view only, not to mTipsOrdersView.
     */
    TipsOrdersView mTipOrdersTitle;
    /**
     * Order tips view, hidden until shown by later logic.
     */
    TipsOrdersView mTipsOrdersView;
    private TextView tv_bootom_price, mChouJiangExplainTv;

    private SlideDetailsLayout dragScrollDetailsLayout;
    private FlowTagLayout mFlowServiceLayout1;
    /**
     * Bound to mFlowServiceLayout1 in initView.
     */
    private FlowServiceAdapter mFlowServiceAdapter;

    private TextView tv_bottom_group_num;

    private GoodsDetailWebView wv_details;
    private HeaderImageView cv_head;
    private TextView tv_store_name;
    private TextView iv_look_shop;

    private TextView tv_who;


    /**
     * Binds every view from rootView and sets its starting visibility. rootView must already be
     * inflated, and mActivity already set, before this runs. Each cast assumes the layout holds
     * that id with that view type; a missing id throws a NullPointerException on the next call.
     */
    private void initView() {
        dragScrollDetailsLayout = (SlideDetailsLayout) rootView.findViewById(R.id.dsl_layout);
        // This fragment is both the slide-details listener and the up/down listener, so both
        // callbacks arrive here.
        dragScrollDetailsLayout.setOnSlideDetailsListener(this);
        dragScrollDetailsLayout.setOnSlideUpOrDownListener(this);

        iv_back_top = (ImageView) rootView.findViewById(R.id.iv_back_top);
        iv_back_top.setOnClickListener(this);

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
        mTitleBarLayout = (LinearLayout) rootView.findViewById(R.id.layout_new_titlebar);
        // Two title bars are bound. Both back buttons and both share buttons send clicks to this
        // fragment, so each pair should keep matching behaviour.
        mTitleBarLayout.setVisibility(View.VISIBLE);
        mTitleBarBackIv = (ImageView) rootView.findViewById(R.id.iv_goods_back);
        mTitleBarBackIv.setOnClickListener(this);
        mTitleBarShareIv = (ImageView) rootView.findViewById(R.id.iv_goods_share);
        mTitleBarShareIv.setOnClickListener(this);
        mTitleBarLayout1 = (LinearLayout) rootView.findViewById(R.id.layout_new_titlebar1);
        mTitleBarBackIv1 = (ImageView) rootView.findViewById(R.id.iv_goods_back1);
        mTitleBarBackIv1.setOnClickListener(this);
        mTitleBarShareIv1 = (ImageView) rootView.findViewById(R.id.iv_goods_share1);
        mTitleBarShareIv1.setOnClickListener(this);
        mTitleTv = (TextView) rootView.findViewById(R.id.tv_goods_name);
        mUrlJumpIv = (ImageView) rootView.findViewById(R.id.iv_url_jump);
        mUrlJumpIv.setOnClickListener(this);
        mPicOrBannerLayout = (FrameLayout) rootView.findViewById(R.id.layout_url_or_banner_pic);
        mGoodsBannerLayout = (RelativeLayout) rootView.findViewById(R.id.pin_goods_layout_banner);
        //评论&推荐区域
        accessEvaAndRec();

        //优惠券布局
        mPingouCouponlayout = (LinearLayout) rootView.findViewById(R.id.layout_pingou_coupon);
        mCoupon2Container = (LinearLayout) rootView.findViewById(R.id.coupon2Container);
        mCouponValueTv = (TextView) rootView.findViewById(R.id.tv_coupon_left);
        mCouponValue2Tv = (TextView) rootView.findViewById(R.id.tv_coupon2_left);
        mCoupon1Tv = (TextView) rootView.findViewById(R.id.tv_coupon1);
        mCoupon2Tv = (TextView) rootView.findViewById(R.id.tv_coupon2);
        mCouponSizeTv = (TextView) rootView.findViewById(R.id.txt_goods_detail_coupon_intro);
        mVoucherDividerLine = rootView.findViewById(R.id.voucher_divider_line);
        // The voucher divider starts visible, unlike most optional sections here, which start
        // hidden.
        mVoucherDividerLine.setVisibility(View.VISIBLE);
        // The whole coupon row sends clicks to this fragment.
        mPingouCouponlayout.setOnClickListener(this);

        tv_oldPrice = (TextView) rootView.findViewById(R.id.tv_oldPrice);
        //添加删除线
        tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_newPrice = (TextView) rootView.findViewById(R.id.tv_newPrice);
        rl_style = (RelativeLayout) rootView.findViewById(R.id.rl_style);
        rl_style.setOnClickListener(this);
        rl_address = (LinearLayout) rootView.findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);

        txtArriveTime = (TextView) rootView.findViewById(R.id.pin_txt_arrive_time);
        txtDelayReason = (TextView) rootView.findViewById(R.id.pin_txt_delay_reason);
        ll_buy = (LinearLayout) rootView.findViewById(R.id.ll_buy);
        // The buy area sends clicks to this fragment, like the other tappable rows bound here.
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


        mPriceSpecialLayout = (RelativeLayout) rootView.findViewById(R.id.layout_price_normal);
        tv_bootom_price = (TextView) rootView.findViewById(R.id.tv_bootom_price);
        tv_bottom_group_num = (TextView) rootView.findViewById(R.id.tv_bottom_group_num);
        tv_activity_statue = (TextView) rootView.findViewById(R.id.tv_activity_statue);
        layout_activity_statue = (LinearLayout) rootView.findViewById(R.id.layout_activity_statue);

        tv_ebuy_price = (TextView) rootView.findViewById(R.id.tv_ebuy_price);
        tv_goto_ebuy_name = (TextView) rootView.findViewById(R.id.tv_goto_ebuy_name);
        // iv_play is a TextView despite its name; it takes clicks for opening a group.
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

        countDownTimerView = (PinBuyCountDownTimerView) rootView.findViewById(R.id.view_count_down);
        // The countdown starts hidden and is only shown when data calls for it.
        countDownTimerView.setVisibility(View.GONE);
        // layout_activity_statue is looked up earlier in this method. Moving that lookup below
        // this line would hide a null view.
        layout_activity_statue.setVisibility(View.GONE);
        mWishGroupExplainLayout = (RelativeLayout) rootView.findViewById(R.id.layout_wish_data_explain);

        // The dialog is built from mActivity, so a null activity here carries into the dialog.
        mReceiveCouponDialog = new PinReceiveCouponDialog(mActivity);

        //拼购banner宽高都设为屏幕宽度,显示为正方形
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGoodsBannerLayout.getLayoutParams();
        // Width and height both take the screen width, so the banner is always square, for example
        // 1080 x 1080 on a 1080 px wide screen. The cast needs the banner's parent to be a
        // LinearLayout; any other parent throws ClassCastException.
        layoutParams.width = ScreenAdapter.getInstance(mActivity).getScreenWidth();
        layoutParams.height = ScreenAdapter.getInstance(mActivity).getScreenWidth();
        mGoodsBannerLayout.setLayoutParams(layoutParams);

        mDiscountPackageLayout = (RelativeLayout) rootView.findViewById(R.id.layout_discount_package);

        mDiscountLineView = rootView.findViewById(R.id.view_discount_line);
        mDiscountTotalNumTv = (TextView) rootView.findViewById(R.id.tv_discount_total_num);
        // Only the total-count text of the discount package takes clicks, not the surrounding
        // layout.
        mDiscountTotalNumTv.setOnClickListener(this);
        myHorizontalScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.hsv_tab);
        view_on_ads = rootView.findViewById(R.id.view_on_ads);
        // 标签部分
        mLabelLayout = (LinearLayout) rootView.findViewById(R.id.layout_comment_label);
        mLabelTv1 = (TextView) rootView.findViewById(R.id.tv_comment_label1);
        // All three comment labels send clicks to this fragment. Its click handling receives the
        // clicked view and can tell them apart by id.
        mLabelTv1.setOnClickListener(this);
        mLabelTv2 = (TextView) rootView.findViewById(R.id.tv_comment_label2);
        mLabelTv2.setOnClickListener(this);
        mLabelTv3 = (TextView) rootView.findViewById(R.id.tv_comment_label3);
        mLabelTv3.setOnClickListener(this);
        //长按标题,复制标题
        tv_goods_title.setOnLongClickListener(new CopyTitleOnLongClickListener());

        mTipOrdersTitle = (TipsOrdersView) rootView.findViewById(R.id.tipOrders_title);
        mTipsOrdersView = (TipsOrdersView) rootView.findViewById(R.id.tipOrders);
        // Set before the view is hidden, so the value is already in place when the view is shown
        // later.
        mTipOrdersTitle.setLong(false);
        // Both order-tip views start hidden.
        mTipsOrdersView.setVisibility(View.GONE);
        mTipOrdersTitle.setVisibility(View.GONE);

        mPriceLayout = (FrameLayout) rootView.findViewById(R.id.layout_price_info);
        mChouJiangExplainTv = (TextView) rootView.findViewById(R.id.tv_choujiang_explain);
        mSpecialLine = rootView.findViewById(R.id.view_line_special);
        tv_status = (TextView) rootView.findViewById(R.id.tv_status);
        tv_yipin_special = (TextView) rootView.findViewById(R.id.tv_yipin_special);
        // Default state: the normal price text shows and the special price text and line stay
        // hidden.
        tv_yipin.setVisibility(View.VISIBLE);
        tv_yipin_special.setVisibility(View.GONE);

        mSpecialLine.setVisibility(View.GONE);
        mFlowServiceLayout1 = (FlowTagLayout) rootView.findViewById(R.id.layout_flow_service_1);

        // The adapter is created and attached once here. Later service tags go through this same
        // adapter instance.
        mFlowServiceAdapter = new FlowServiceAdapter(mActivity);
        mFlowServiceLayout1.setAdapter(mFlowServiceAdapter);
        mRevertPricePromotionTv = (TextView) rootView.findViewById(R.id.tv_revert_price);

        mAddressLineView = (TextView) rootView.findViewById(R.id.view_line_address);
        //四个关注
        ll_four_guanzhu = (LinearLayout) rootView.findViewById(R.id.ll_four_guanzhu);
        civ_guanzhu = (CircleImageView) rootView.findViewById(R.id.civ_guanzhu);
        tv_four_guanzhu = (TextView) rootView.findViewById(R.id.tv_four_guanzhu);
        // The four-follow row is clickable as a whole, not per avatar or text.
        ll_four_guanzhu.setOnClickListener(this);

    }

    /**
     * Binds the comment, recommendation and shop views. It reads rootView and mActivity, so it
     * must run inside initView after both are set.
     */
    private void accessEvaAndRec() {
        ll_recommend = (LinearLayout) rootView.findViewById(R.id.ll_recommend);
        tv_evaluation_num = (TextView) rootView.findViewById(R.id.tv_evaluation_num);
        tv_goods_eval_rate = (TextView) rootView.findViewById(R.id.tv_goods_eval_rate);
        tv_goods_eval_rate.setOnClickListener(this);
        rv_evaluation = (RecyclerView) rootView.findViewById(R.id.rv_evaluation);
        // A horizontal list with auto-measure on, so the RecyclerView can size itself to its
        // items' height. setHasFixedSize(true) tells it that adapter changes never change its own
        // size.
        LinearLayoutManager layout = new LinearLayoutManager(mActivity);
        layout.setAutoMeasureEnabled(true);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_evaluation.setLayoutManager(layout);
        // Safe to keep only while item changes never change the list's own bounds.
        rv_evaluation.setHasFixedSize(true);
        tv_all_eval = (TextView) rootView.findViewById(R.id.tv_all_eval);
        tv_all_eval.setOnClickListener(this);

        /**pin_shop*/
        ll_goto_shop = (LinearLayout) rootView.findViewById(R.id.ll_goto_shop);
        ll_goto_shop.setOnClickListener(this);
        cv_head = (HeaderImageView) rootView.findViewById(R.id.cv_head);
        // Gives the shop avatar a 1.0 border in the light grey #dddddd.
        cv_head.setBorderWith(1.0f);
        cv_head.setBorderColor("#dddddd");
        tv_store_name = (TextView) rootView.findViewById(R.id.tv_store_name);
        tv_store_collection = (TextView) rootView.findViewById(R.id.tv_store_collection);
        iv_look_shop = (TextView) rootView.findViewById(R.id.iv_look_shop);
        iv_look_shop.setOnClickListener(this);
    }


}
