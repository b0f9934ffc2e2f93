package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.base.GoodsDetailScrollView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.BannerAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BannerBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BubbleBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsCheckPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsDetailsPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.NowBuytPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CustomZTView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.RecommendViewPager;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.TipsOrdersView;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * Product detail page fragment. It loads detail data through its presenters, drives the image and
 * ad banners, and fades the title bar and order bubbles as the page scrolls.
 */
public class PageGoodsDetailFragment extends BaseFragment implements View.OnClickListener,
        CommodityPullScrollView.OnRefreshListener, IGoodsCheckView,
        IGoodsDetailView, INowBuyView, ITokenView,
        ShopDeialPresenterCallBack, Banner.OnBannerItemClickListener, CustomZTView.GotoBigImgListener, SlideDetailsLayout.OnSlideDetailsListener
        , SlideDetailsLayout.onSlideUpOrDownListener {
    private View rootView;
    private GoodsDetailActivity mActivity;
    private GoodsDetailBean mgoodsDetailBean;
    private TextView mTitleTv;
    private GoodsDetailScrollView mSlvScroll;
    private BannerAdapter goodsBannerAdapter;
    private Banner iv_url_detail_banner;
    private LinearLayout mTitleBarLayout;
    private LinearLayout mTitleBarLayout1;
    // 推荐模块控件
    private ImageView mGoodsShareIv;
    private RelativeLayout mRecommendLayout;
    private TextView mShopGoodsTv, mHotSaleTv, mFavoriteTv;
    private View mShopAndHotLine, mHotAndFavoriteLine;

    //泡泡退盒子
    TipsOrdersView mTipsOrdersView, mTipOrdersTitle;
    boolean hasBubble = false;

    private CustomZTView custom_ztsp;

    private String origin;
    private String suppliderCode;
    private String shopCode;
    private String regionCode, cityId;
    private String statisticsTitle;
    private String actId;
    private String mXsection;

    private GoodsDetailsPresenter goodsDetailsPresenter;
    private GoodsCheckPresenter goodsCheckPresenter;
    private NowBuytPresenter nowBuytPresenter;

    private List<BannerBean> mDatas = new ArrayList<>();
    private int imagnum = 5;


    private TextView tvCityContent;
    private DataDetailBasicBean detailBasicBean;
    private List<String> actPic;
    private String clusterUrl = "";
    private View shopGoodsView, hotSaleView, favoriteGoodsView;
    private RecyclerView shopGoodsRl, hotSaleRl, favoriteRl;
    private LayoutInflater inflater;
    private RecommendViewPager mRecommendPager;

    /**
     * Binds the three recommendation tabs and builds one detached three-column grid page for each
     * tab.
     */
    private void initRecommendView() {
        mRecommendLayout = (RelativeLayout) rootView.findViewById(R.id.layout_recommend);
        mShopGoodsTv = (TextView) rootView.findViewById(R.id.tv_shop_goods);
        // The highlight color is read from resources only while the fragment is attached.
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
        // Pages are inflated without a parent, so their root layout params take effect only once a
        // container adds them.
        shopGoodsView = inflater.inflate(R.layout.pin_layout_shop_goods_item, null);
        hotSaleView = inflater.inflate(R.layout.pin_layout_hot_sale_item, null);
        favoriteGoodsView = inflater.inflate(R.layout.pin_layout_goods_favorite_item, null);
        shopGoodsRl = (RecyclerView) shopGoodsView.findViewById(R.id.pin_rl_shop_goods);
        hotSaleRl = (RecyclerView) hotSaleView.findViewById(R.id.rl_hot_sale);
        favoriteRl = (RecyclerView) favoriteGoodsView.findViewById(R.id.rl_goods_favorite);
        // Each RecyclerView needs its own LayoutManager instance, because one manager can serve
        // only one RecyclerView; all three use three columns.
        GridLayoutManager shopManager = new GridLayoutManager(mActivity, 3);
        GridLayoutManager hotSaleManager = new GridLayoutManager(mActivity, 3);
        GridLayoutManager favoriteManager = new GridLayoutManager(mActivity, 3);
        shopGoodsRl.setLayoutManager(shopManager);
        hotSaleRl.setLayoutManager(hotSaleManager);
        favoriteRl.setLayoutManager(favoriteManager);
    }


    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        mGoodsShareIv = headerBuilder.addIconAction(R.drawable.icon_goodsdetail_title_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the basic detail data, so taps before it has loaded are ignored.
                if (detailBasicBean != null) {
                    gotoShare();
                }
            }
        });
        mGoodsShareIv.setVisibility(View.VISIBLE);
    }

    /**
     * Reads location codes and the statistics title, then loads the page by actId, or resolves
     * actId first. It also sets up the scroll effects on the title bar and bubbles.
     */
    private void initData() {
        cityId = mActivity.getLocationService().getCityPDCode();
        regionCode = mActivity.getLocationService().getDistrictPDCode();
        String statisticData;
        // A missing abTest extra becomes an empty suffix; concatenating null would add the text
        // "null" to the statistics title.
        if (mActivity.getIntent().getStringExtra("abTest") == null) {
            statisticData = "";
        } else {
            statisticData = mActivity.getIntent().getStringExtra("abTest");
        }
        // Gray-release packages use their own statistics title prefix.
        if (SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY)) {
            statisticsTitle = mActivity.getString(R.string.statistics_goodsdetail_hui) + statisticData;
        } else {
            statisticsTitle = mActivity.getString(R.string.statistics_goodsdetail) + statisticData;
        }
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
        mSlvScroll.init(mActivity);
        mSlvScroll.setOnRefreshListener(this);

        // 滚动时渐变切换标题栏，并切换泡泡显示位置
        mSlvScroll.setOnScrollChangedListener(new GoodsDetailScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The view is only null-checked here; it is not necessarily present when the page
                // scrolls.
                if (custom_ztsp != null) {
                    custom_ztsp.judgeShowOrHide(mSlvScroll.getScrollY());
                }
                if (mSlvScroll.getScrollY() <= 0) {
                    mTitleBarLayout1.setAlpha(0f);
                    mTitleBarLayout.setAlpha(1f);
                } else if (mSlvScroll.getScrollY() >= 500) {
                    mTitleBarLayout1.setAlpha(1f);
                    mTitleBarLayout.setAlpha(0f);
                } else {
                    // Cross-fades the two title bars over the first 500px of scroll; at scrollY
                    // 250 the ratio is 0.5, so both bars are half visible.
                    float ratio = (mSlvScroll.getScrollY() * 1.0f / 500);
                    mTitleBarLayout1.setAlpha(ratio);
                    mTitleBarLayout.setAlpha(1f - ratio);
                }
                if (hasBubble) {
                    // At 88px the ticker moves from the body bubble to the title bubble. The
                    // visible one is paused and its index is handed to the other, so the rotation
                    // carries on from the same item instead of restarting.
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
     * Shows the order bubbles only when at least three complete items exist. Otherwise both bubble
     * views are hidden, the plain title is shown, and hasBubble stays false, so scrolling never
     * touches the bubbles.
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
        List<BubbleBean.BubbleItem> bubbleList = mgoodsDetailBean.bubble.data;
        List<BubbleBean.BubbleItem> list = new ArrayList<>();
        // Only items with both a long and a short message count. The minimum of three is checked
        // again after this filter, because the raw size may include incomplete items.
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
        hasBubble = true;
        mTitleTv.setVisibility(View.GONE);
        mTipsOrdersView.setVisibility(View.VISIBLE);
        // An empty listener still marks the view clickable, so taps stop here instead of reaching
        // the views behind it.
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
        mTipOrdersTitle.setBubbleList(list);
        mTipsOrdersView.setBubbleList(list);
        // Starts in the same state as the scrollY <= 88 branch: the title bubble is paused and the
        // body bubble shows from its index.
        mTipOrdersTitle.pause();
        mTipsOrdersView.setShowIndex(mTipOrdersTitle.getShowIndex());
        mTipsOrdersView.show();
    }

    /**
     * Creates the presenters and starts the basic detail request. The views implemented by this
     * fragment receive the results.
     */
    private void accessInitData() {

        goodsCheckPresenter = new GoodsCheckPresenter(mActivity, this);
        nowBuytPresenter = new NowBuytPresenter(mActivity, this);

        GoodsDetailUtils.getInstance().showGoodsCity(mActivity, tvCityContent);
        mXsection = mActivity.getLocationService().getDistrictB2CCode();
        //基本详情请求
        goodsDetailsPresenter = new GoodsDetailsPresenter(mActivity, this);
        goodsDetailsPresenter.requestGoodsBasicInfo(actId, cityId, regionCode);

    }

    /**
     * Always fills mDatas with imagnum (5) entries and records the first activity picture in
     * clusterUrl. For example, with 2 activity pictures, entries 0 and 1 use them and entries 2 to
     * 4 are built from partNumber with image numbers 3, 4 and 5 at width 800.
     */
    private void bannerDatas(String partNumber) {
        mDatas.clear();
        // Keeps at most the first five pictures; subList returns a view backed by the original
        // list.
        if (actPic != null && actPic.size() >= 5) {
            actPic = actPic.subList(0, 5);
        }
        if (actPic != null && actPic.size() > 0) {
            clusterUrl = actPic.get(0);
        }
        for (int i = 0; i < imagnum; i++) {
            BannerBean item = new BannerBean();
            if (actPic != null && actPic.size() > 0 && i < actPic.size()) {
                item.bannerimageUrl = actPic.get(i);
            } else {
                // Outlet goods build image URLs from the supplier code, and all others from the
                // shop code.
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
     * Builds the ad banner from mgoodsDetailBean.ads, which must be non-null here. Each click is
     * recorded for statistics, then leads to the company or regular target page.
     */
    private void adsBannerDatas(final boolean isCompanyUser) {
        goodsBannerAdapter = new BannerAdapter<HomeBean.AdsBean>(mgoodsDetailBean.ads) {
            @Override
            protected void bindTips(TextView tv, HomeBean.AdsBean bannerActivityBean) {

            }

            @Override
            public void bindImage(ImageView imageView, HomeBean.AdsBean bannerActivityBean) {
                // A company user gets the company image only when the ad has a pid. The click
                // handler below applies the same rule to the target URL.
                if (!TextUtils.isEmpty(bannerActivityBean.getPid()) && isCompanyUser) {
                    Meteor.with(mActivity).loadImage(bannerActivityBean.getCmpImgUrl(), imageView, R.drawable.pin_default_backgroud);
                } else {
                    Meteor.with(mActivity).loadImage(bannerActivityBean.getImgUrl(), imageView, R.drawable.pin_default_backgroud);
                }
            }

        };
        iv_url_detail_banner.setBaoGuangType(true, 1);
        iv_url_detail_banner.setBannerAdapter(goodsBannerAdapter);
        iv_url_detail_banner.notifiDataHasChanged();
        iv_url_detail_banner.setOnBannerItemClickListener(new Banner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mgoodsDetailBean != null && mgoodsDetailBean.ads.size() > 0) {
                    // The banner may report positions beyond the list size, so the index wraps.
                    // With 3 ads, position 7 gives index 1 and event id 871101011.
                    int index = position % mgoodsDetailBean.ads.size();
                    SuningLog.e("四级页banner轮播---,当前点击的条目索引查看" + index);
                    String eventId = Integer.toString(871101010 + index);
                    StatisticsTools.setClickEvent(eventId);
                    PinStatisticsUtil.setSPMClickForNormal("872", "20", eventId);
                    if (mgoodsDetailBean.ads.get(position).getApsClickUrl() != null
                            && !TextUtils.isEmpty(mgoodsDetailBean.ads.get(position).getApsClickUrl())) {
                        GoodsDetailUtils.getInstance().requestForApsClickUrl(mActivity, mgoodsDetailBean.ads.get(position).getApsClickUrl(), 1100);
                    }
                    if (!TextUtils.isEmpty(mgoodsDetailBean.ads.get(position).getPid()) && isCompanyUser) {
                        ShowSysMgr.toWebWithJudegePageRouter(mActivity, mgoodsDetailBean.ads.get(position).getCmpTargetUrl());
                    } else {
                        ShowSysMgr.toWebWithJudegePageRouter(mActivity, mgoodsDetailBean.ads.get(position).getTargetUrl());
                    }
                }
            }
        });
    }

}
