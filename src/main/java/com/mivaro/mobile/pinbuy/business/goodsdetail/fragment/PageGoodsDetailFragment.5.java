package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.EvaluationAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.FlowServiceAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.GoodsRecommendAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.RecommendViewAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BannerBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleDataBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleInfos;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.PinFourRecommendBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.VideoBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.EventUtils;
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
import com.mivaro.mobile.pinbuy.business.home.server.HoritonalFixedSetMealServer;
import com.mivaro.mobile.pinbuy.business.home.view.MyHorizontalScrollView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 详情界面
 */
public class PageGoodsDetailFragment extends BaseFragment implements
        View.OnClickListener, CommodityPullScrollView.OnRefreshListener, IGoodsCheckView, IGoodsDetailView, INowBuyView, ITokenView,
        ShopDeialPresenterCallBack, Banner.OnBannerItemClickListener, CustomZTView.GotoBigImgListener,SlideDetailsLayout.OnSlideDetailsListener, SlideDetailsLayout.onSlideUpOrDownListener{

    /**
     * Either this or isPreHotMode selects the promotion price backgrounds.
     */
    private boolean isActivityMode = false;
    private boolean isPreHotMode = false;

    private BundleDataBean bundleInfos;

    private GoodsDetailActivity mActivity;

    private String suppliderCode;// 商品供应商编码

    private GoodsDetailBean mgoodsDetailBean;

    private RecyclerView shopGoodsRl;
    private GoodsRecommendAdapter goodsRecommendAdapter;
    private RecyclerView hotSaleRl;
    private GoodsRecommendAdapter hotSaleRecommendAdapter;
    private RecyclerView favoriteRl;
    private GoodsRecommendAdapter favoriteRecommendAdapter;

    private List<GoodsDetailBean.GoodsPriceInfoBean> normalBgPic = new ArrayList<>();
    private List<GoodsDetailBean.GoodsPriceInfoBean> promotionBgPic = new ArrayList<>();

    /**
     * 轮播图
     */
    private FrameLayout mPicOrBannerLayout;
    private ImageView mUrlJumpIv;
    private Banner iv_url_detail_banner;

    private LinearLayout mLabelLayout;

    private String evalJson;
    /**
     * 商品评价
     */
    private RelativeLayout rl_eval;
    private TextView tv_evaluation_num;
    private TextView tv_goods_eval_rate;
    private LinearLayout ll_noComent;
    private EvaluationAdapter evaluationAdapter;
    private RecyclerView rv_evaluation;


    /**
     * 促销活动
     */
    private String shopId;
    private RecommendViewPager mRecommendPager;
    private FlowServiceAdapter mFlowServiceAdapter;

    /**商圈热销*/
    private RelativeLayout mRecommendLayout;
    private View shopGoodsView, favoriteGoodsView,hotSaleView;

    private PagerAdapter viewAdapter;
    /**
     * 商圈热销里面的Title
     */
    private TextView mHotSaleTv,mShopGoodsTv,mFavoriteTv;
    /**
     * These start true and are set false when a recommend tab is hidden. The page listener reads
     * them to map a page position to its tab.
     */
    private boolean isShopGoodsShow = true,isFavoriteGoodsShow = true,isRankingGoodsShow = true;
    private View mHotAndFavoriteLine,mShopAndHotLine;


    private TextView tv_store_collection;
    /**
     * 套餐列表相关变量
     */
    private HoritonalFixedSetMealServer horitonalFixedSetMealServer;
    private MyHorizontalScrollView myHorizontalScrollView;
    private List<BundleInfos> bundleInfosList = new ArrayList<>();

    /**
     * Passed to the set-meal view as its total count.
     */
    private int totalBundleNum;//总共多少套可选套餐
    private int actType;//商品类型

    private boolean isCorSu;

    private List<BannerBean> mDatas = new ArrayList<>();

    private String shopCode,productCode,origin;

    private TextView tv_yipin,tv_yipin_special;

    private CustomZTView custom_ztsp;

    private void setRecommendData(PinFourRecommendBean recommendDatas) {


        List shopGoodsBeans = new ArrayList<>();
        List hotSaleBeans = new ArrayList<>();
        List favoriteBeans = new ArrayList<>();

        if (recommendDatas.shopGoods != null && recommendDatas.shopGoods.size() > 0 && recommendDatas.shopGoods.get(0) != null && recommendDatas.shopGoods.get(0).skus != null) {
            shopGoodsBeans.addAll(recommendDatas.shopGoods.get(0).skus);

            // subList is a view over the copied list, so the cap does not touch the server data.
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

        List<View> pageViews = new ArrayList<>();
        // A tab is shown only when its list reaches six items. Lists were cut to six above, so
        // each page shows exactly six goods or is left out.
        if (shopGoodsBeans.size() >= 6) {
            pageViews.add(shopGoodsView);
            setShopGoodsSelected();
        }else{
            mShopGoodsTv.setVisibility(View.GONE);
            if (isAdded()){
                // With the shop tab gone, hot sale becomes the first tab and starts highlighted.
                mHotSaleTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff5c54));
            }
            mShopAndHotLine.setVisibility(View.GONE);
            isShopGoodsShow = false;

        }

        if (hotSaleBeans.size() >= 6) {
            pageViews.add(hotSaleView);
            // Highlight hot sale only when it is the first visible tab; otherwise the shop tab
            // already holds the highlight.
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

        // The whole recommend block is hidden when no list reached six items.
        if (pageViews != null && pageViews.size() > 0) {
            mRecommendLayout.setVisibility(View.VISIBLE);
            viewAdapter = new RecommendViewAdapter(pageViews);
            mRecommendPager.setAdapter(viewAdapter);
        }else{
            mRecommendLayout.setVisibility(View.GONE);
        }

        // Adapters are built once and reused; later calls only swap their data. The second
        // constructor argument tells the three lists apart (0 shop, 1 hot sale, 2 favorite).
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

        mRecommendPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Page positions shift with the hidden tabs: pages are added in the order shop,
                // hot sale, favorite, skipping any list with fewer than six items. With the shop
                // tab shown, position 1 is hot sale or, if hot sale is hidden, favorite.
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
                    // Without the shop page, hot sale sits at position 0 and favorite at 1.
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

    private void setShopGoodsSelected() {
        // Colours are applied only while the fragment is attached, so a late call after detach
        // leaves the tab titles unchanged.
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





    private void setDiscountPackage() {
        // The check is on bundleInfosList, but the data comes from bundleInfos.data. So
        // bundleInfos must be set whenever that list is non-empty.
        if (bundleInfosList != null && bundleInfosList.size() > 0) {
            horitonalFixedSetMealServer = new HoritonalFixedSetMealServer(mActivity, myHorizontalScrollView);

            horitonalFixedSetMealServer.setFixedSetMealList(bundleInfos.data);

            // The total is passed separately from the list, so it can be larger than the number of
            // meals shown.
            horitonalFixedSetMealServer.setTotalMount(totalBundleNum);
            horitonalFixedSetMealServer.showInfo();
        }
    }


    /**
     * 获取数字
     */
    public String getNumbers(String str) {
        // Keeps only the text before the first full-width comma "，" and returns the first run of
        // digits in it, e.g. "12件，8折" gives "12". Returns "" when that part has no digit. str must
        // not be null.
        String reg = "\\d+";
        Pattern p = Pattern.compile(reg);
        String[] str1 = str.split("，");
        if(!TextUtils.isEmpty(str1[0])){
            Matcher m1 = p.matcher(str1[0]);
            if (m1.find())
                return  m1.group();
        }
        return "";
    }

    @Override
    public void addGoodDetail(GoodsDetailBean goodsDetailBean) {
        EventUtils.isHasVerticalVideo(goodsDetailBean);

        if(goodsDetailBean != null) {
            mgoodsDetailBean = goodsDetailBean;
            if(custom_ztsp != null){
                //兼容纵向视频
                BannerBean bannerBean = new BannerBean();
                VideoBean video = GoodsDetailUtils.isHasZTVideo(mgoodsDetailBean);
                // The vertical-video cover goes in front of the images so it appears first.
                if(video != null){
                    bannerBean.bannerimageUrl = video.coverUrl;
                    mDatas.add(0,bannerBean);
                }
                custom_ztsp.setData(mDatas , this,GoodsDetailUtils.isHasZTVideo(mgoodsDetailBean) ,true);
            }
            setBubbleData();
            /**
             * 已拼数量
             */
            if (goodsDetailBean.saledStore != null) {
                int soldNum = 0;
                try {
                    // A missing or non-numeric sold count falls back to 0. The count is still
                    // formatted and shown, just as zero.
                    soldNum = Integer.parseInt(goodsDetailBean.saledStore.saledStore);
                } catch (Exception e) {
                    SuningLog.e(this, e);
                }
                // For actType 6 both sold-count labels are left as they were.
                if(actType != 6){
                    String value =  String.format(mActivity.getString(R.string.goodsdetail_yiping_num1),
                            StringUtil.convertSoldNumToTenThousand(mActivity ,  soldNum + ""));
                    tv_yipin.setText(value);
                    tv_yipin_special.setText(value);
                }
            }


            // Server lists replace the defaults only when non-empty. Otherwise the earlier list,
            // or the initial empty one, is used.
            if (goodsDetailBean.normalBgPic != null && goodsDetailBean.normalBgPic.size() > 0) {
                normalBgPic = goodsDetailBean.normalBgPic;
            }

            if (goodsDetailBean.promotionBgPic != null && goodsDetailBean.promotionBgPic.size() > 0) {
                promotionBgPic = goodsDetailBean.promotionBgPic;
            }

            // Activity and pre-hot modes both use the promotion backgrounds; every other mode uses
            // the normal ones.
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
                FlowServiceAdapter.FlowServiceBean flowSimpleBean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, goodsDetailBean.service.dayLimitDescprition);
                // Label type 4 marks the limit/return entry. The remove branch builds a bean with
                // the same type.
                flowSimpleBean.setLabeltype(4);
                // Flags other than "3" and "0" keep the check icon given in the constructor.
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

                int count = 0;
                String shopCustCnt = goodsDetailBean.shopFavorited.shopFavoritedCnt.get(0).shopCustCnt;
                if (!TextUtils.isEmpty(shopCustCnt)) {
                    try {
                        count = Integer.parseInt(shopCustCnt);
                    } catch (NumberFormatException e) {
                        SuningLog.e(this, e);
                    }
                }
                // A count of zero, or one that does not parse, hides the collection line.
                if (count > 0) {
                    shopId = goodsDetailBean.shopFavorited.shopFavoritedCnt.get(0).shopId;

                    // The raw server string is shown, not the parsed count. The count only decides
                    // whether the line appears.
                    String value = String.format(mActivity.getString(R.string.pin_goodsdetail_collection),
                         goodsDetailBean.shopFavorited.shopFavoritedCnt.get(0).shopCustCnt);

                    // Colours everything before the person marker text plus its first character.
                    // If the marker is not found, indexOf gives -1 and the span runs from 0 to 0,
                    // so nothing is coloured.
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

                boolean isCmpEnoble = false;
                // Only the first character of bannerAdsSwitch is checked. A leading "1" turns on
                // the comparison image.
                if(!TextUtils.isEmpty(goodsDetailBean.bannerAdsSwitch) && "1".equals(goodsDetailBean.bannerAdsSwitch.substring(0, 1))){
                    isCmpEnoble = true;//为1，需要启用比价图
                }else{
                    isCmpEnoble = false;
                }

                mPicOrBannerLayout.setVisibility(View.VISIBLE);
                // A single ad uses the plain ImageView and reports its own exposure. Two or more
                // go to the carousel.
                if (goodsDetailBean.ads.size() == 1) {
                    mUrlJumpIv.setVisibility(View.VISIBLE);
                    iv_url_detail_banner.setVisibility(View.GONE);
                    String pic = "";
                    // The comparison image is used only when the ad has a pid and the switch is
                    // on. Otherwise the plain image is used.
                    if(!TextUtils.isEmpty(goodsDetailBean.ads.get(0).getPid()) && isCmpEnoble){
                        pic = goodsDetailBean.ads.get(0).getCmpImgUrl();
                    }else{
                        pic = goodsDetailBean.ads.get(0).getImgUrl();
                    }
                    Meteor.with(this).loadImage(pic, mUrlJumpIv);

                    PinStatisticsUtil.snpmExposure("16", "02", Integer.toString(871101010), "", "", "");
                    if (mgoodsDetailBean.ads.get(0).getApsClickUrl() != null){
                        if(!TextUtils.isEmpty(mgoodsDetailBean.ads.get(0).getApsClickUrl())){
                            // 1101 is the request code passed with the ad click URL for this
                            // single-image slot.
                            GoodsDetailUtils.getInstance().requestForApsClickUrl(mActivity, mgoodsDetailBean.ads.get(0).getApsClickUrl(), 1101);
                        }
                    }
                } else  {
                    mUrlJumpIv.setVisibility(View.GONE);
                    iv_url_detail_banner.setVisibility(View.VISIBLE);
                    adsBannerDatas(isCmpEnoble);
                }
            } else {
                mPicOrBannerLayout.setVisibility(View.GONE);
            }



            /**
             * 评论
             */
            if (goodsDetailBean.comments != null && goodsDetailBean.comments.reviewInfo != null) {
                // 为了让设配器用的是服务端返回的数据
                evalJson = new Gson().toJson(goodsDetailBean.comments .reviewInfo);

                if (goodsDetailBean.comments.reviewInfo.labelList != null && goodsDetailBean.comments.reviewInfo.labelList.size() > 0) {
                    setCommentLabel(goodsDetailBean.comments.reviewInfo.labelList);
                } else {
                    mLabelLayout.setVisibility(View.GONE);
                }

                // Count and good rate are shown only when at least one review exists. Otherwise
                // the empty-review view replaces the block.
                if (goodsDetailBean.comments.reviewInfo.reviewList != null && goodsDetailBean.comments.reviewInfo.reviewList.size() > 0) {
                    tv_evaluation_num.setText(String.format(mActivity.getString(R.string.goodsdetail_eval_num), goodsDetailBean.comments.reviewInfo.reviewCount + ""));
                    tv_goods_eval_rate.setText(mActivity.getString(R.string.goodsdetail_eval_rate) + " " + goodsDetailBean.comments.reviewInfo.goodRate + "%");

                    rl_eval.setVisibility(View.VISIBLE);
                    ll_noComent.setVisibility(View.GONE);

                    String shopCodeEvausse = "";
                    // Outlet goods use the supplier code as the shop code for reviews; all others
                    // use shopCode.
                    if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
                        shopCodeEvausse = suppliderCode;
                    } else {
                        shopCodeEvausse = shopCode;
                    }

                    // A new adapter is built on every call, so the list always shows the latest
                    // reviews.
                    evaluationAdapter = new EvaluationAdapter(goodsDetailBean.comments.reviewInfo.reviewList, mActivity, shopCodeEvausse, productCode);
                    rv_evaluation.setAdapter(evaluationAdapter);
                } else {
                    rl_eval.setVisibility(View.GONE);
                    ll_noComent.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
