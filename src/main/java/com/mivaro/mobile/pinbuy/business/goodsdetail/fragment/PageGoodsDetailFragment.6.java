package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivaro.mobile.a_2;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.base.GoodsDetailScrollView;
import com.mivaro.mobile.pinbuy.business.coupons.activity.PinReceiveCouponComp;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.BannerAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BannerBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleInfos;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.LabelListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsCheckPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CustomZTView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.DiscountPackageDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinPlayRuleDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.RecommendViewPager;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail page of the group-buy flow. It covers the banner and main-image video, the price
 * bar, comment labels, the recommend tabs, following the goods and the customer-service entry.
 * Click, refresh, slide and presenter callbacks all come back here.
 */
public class PageGoodsDetailFragment extends a_2 implements View.OnClickListener, CommodityPullScrollView.OnRefreshListener, IGoodsCheckView, IGoodsDetailView, INowBuyView,
        ITokenView, ShopDeialPresenterCallBack, Banner.OnBannerItemClickListener, CustomZTView.GotoBigImgListener, SlideDetailsLayout.OnSlideDetailsListener, SlideDetailsLayout.onSlideUpOrDownListener {

    // 商品 滑动详情
    private SlideDetailsLayout dragScrollDetailsLayout;
    private GoodsDetailBean mgoodsDetailBean;

    private LinearLayout rl_address;
    private RelativeLayout rl_style;

    // 评价标签
    private LinearLayout mLabelLayout;
    private TextView mLabelTv1;
    private TextView mLabelTv2;
    private TextView mLabelTv3;
    private String productCode;//商品的编号
    private String supplierCode;
    private String itemName;

    private TextView tv_goto_home, tv_attribute;

    private TextView tv_status;
    private TextView tvCityContent; // 定位城市覆盖位置

    private String categoryCode;
    private String provinceCode;

    private LinearLayout ll_goto_ebuy_goodsdetail;
    private TextView tv_goods_eval_rate;
    private TextView tv_all_eval;
    private String saleCatGroupid;
    private String productUrl;

    private ImageView iv_back_top;
    private TextView iv_look_shop;
    private TextView iv_play;

    private LinearLayout ll_buy;
    private LinearLayout ll_four_guanzhu;
    private LinearLayout ll_goto_shop;

    private GoodsDetailActivity mActivity;
    private CustomZTView custom_ztsp;

    private BannerAdapter bannerAdapter;

    //点开详情页后选择的尺码和颜色字符串
    private String goodsSize;

    private RecommendViewPager mRecommendPager;

    //价格栏
    private FrameLayout mPriceLayout;
    private TextView tv_newPrice;
    private TextView tv_oldPrice;
    private TextView tv_pingou_num;
    private TextView tv_pin_txt;
    private TextView tv_yipin, tv_yipin_special;

    private String shopCode;
    private String clusterId;
    private String origin;

    private GoodsDetailScrollView mSlvScroll;
    private View mSpecialLine;

    private int actType;
    private String actId;
    private float pingouPrice;

    private GoodsCheckPresenter goodsCheckPresenter;
    private PinReceiveCouponComp mReceiveCouponComp;

    // 0 一口价商品，1 套餐商品
    private int subFlag;

    private boolean isCorSu;

    // 是否首次执行 onResume
    private boolean isFirstonResume = true;
    /**
     * District code used by the last goods check, compared on each resume to detect a city change.
     */
    private String mXsection;

    // 套餐
    private List<BundleInfos> bundleInfosList = new ArrayList<>();
    private int totalBundleNum;

    private String brandId;
    private String cmmdtyHierrarchy;

    //是否显示C店商品页签
    private boolean isShopGoodsShow = true;

    // 是否是活动、预热模式
    private boolean isActivityMode = false;
    private boolean isPreHotMode = false;
    private List<ClusterListBean> clusterList;
    private boolean isShowRevertPrice = false;
    private DataDetailBasicBean detailBasicBean;
    // 是否已关注
    boolean ifguanzhu = false;

    /**
     * Shows at most three labels, each name cut to its first 4 characters followed by its count.
     * For example, "Sturdy" with 12 becomes "Stur(12)". All three views are made visible first and
     * the unused ones are hidden afterwards. With more than three labels, only the first three are
     * shown.
     */
    private void setCommentLabel(List<LabelListBean> labelList) {
        if (labelList != null && labelList.size() > 0) {
            mLabelLayout.setVisibility(View.VISIBLE);
            mLabelTv1.setVisibility(View.VISIBLE);
            mLabelTv2.setVisibility(View.VISIBLE);
            mLabelTv3.setVisibility(View.VISIBLE);
            if (labelList.size() >= 3) {
                String str1 = (!TextUtils.isEmpty(labelList.get(0).labelName) && labelList.get(0).labelName.length()
                        >= 4) ? labelList.get(0).labelName.substring(0, 4) : labelList.get(0).labelName;
                String str2 = (!TextUtils.isEmpty(labelList.get(1).labelName) && labelList.get(1).labelName.length()
                        >= 4) ? labelList.get(1).labelName.substring(0, 4) : labelList.get(1).labelName;
                String str3 = (!TextUtils.isEmpty(labelList.get(2).labelName) && labelList.get(2).labelName.length()
                        >= 4) ? labelList.get(2).labelName.substring(0, 4) : labelList.get(2).labelName;
                mLabelTv1.setText(str1 + "(" + labelList.get(0).labelCnt + ")");
                mLabelTv2.setText(str2 + "(" + labelList.get(1).labelCnt + ")");
                mLabelTv3.setText(str3 + "(" + labelList.get(2).labelCnt + ")");
            } else if (labelList.size() >= 2) {
                String str1 = (!TextUtils.isEmpty(labelList.get(0).labelName) && labelList.get(0).labelName.length()
                        >= 4) ? labelList.get(0).labelName.substring(0, 4) : labelList.get(0).labelName;
                String str2 = (!TextUtils.isEmpty(labelList.get(1).labelName) && labelList.get(1).labelName.length()
                        >= 4) ? labelList.get(1).labelName.substring(0, 4) : labelList.get(1).labelName;
                mLabelTv3.setVisibility(View.GONE);
                mLabelTv1.setText(str1 + "(" + labelList.get(0).labelCnt + ")");
                mLabelTv2.setText(str2 + "(" + labelList.get(1).labelCnt + ")");
            } else if (labelList.size() >= 1) {
                String str1 = (!TextUtils.isEmpty(labelList.get(0).labelName) && labelList.get(0).labelName.length()
                        >= 4) ? labelList.get(0).labelName.substring(0, 4) : labelList.get(0).labelName;
                mLabelTv2.setVisibility(View.GONE);
                mLabelTv3.setVisibility(View.GONE);
                mLabelTv1.setText(str1 + "(" + labelList.get(0).labelCnt + ")");
            }
        } else {
            // A null or empty list hides the whole label row.
            mLabelLayout.setVisibility(View.GONE);
        }
    }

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
            // Back to top scrolls the page, closes the slide-up details and resets the slide
            // distances to zero, so the next slide starts from the top state.
            mSlvScroll.smoothScrollTo(0, 0);
            dragScrollDetailsLayout.smoothClose(true);
            dragScrollDetailsLayout.setSlideMiles(0f, 0f);
            StatisticsTools.setClickEvent("162006");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162006");
        } else if (id == R.id.ll_buy) {
            // 立即购买
            llbuy();
        } else if (id == R.id.rl_address) {// 配送至
            PinStatisticsUtil.setSPMClickForNormal("872", "28", "162801");
            GoodsDetailUtils.getInstance().setGoodsDetailCallBack(mIGoodsDetailCallback);
            GoodsDetailUtils.getInstance().changeCity(mActivity);
        } else if (id == R.id.rl_style) {
            PinStatisticsUtil.setSPMClickForNormal("872", "28", "162802");
            // The style dialog opens only when an attribute text is shown. Cluster data, when
            // present, takes priority over the plain select dialog.
            if (!TextUtils.isEmpty(tv_attribute.getText())) {
                if (clusterList != null && clusterList.size() > 0) {
                    showClusterDialog(false);
                } else {
                    showSelectDialog(false, "");
                }
            }
        } else if (id == R.id.ll_goto_ebuy_goodsdetail) {
            mActivity.displayToast(R.string.pin_goodsdetail_single_buy_tip);
        } else if (id == R.id.iv_play || id == R.id.layout_play_rules) {
            StatisticsTools.setClickEvent("162005");
            PinStatisticsUtil.setSPMClickForNormal("872", "31", "163101");
            PinPlayRuleDialog pi = new PinPlayRuleDialog(mActivity, actType);
            pi.show();
        } else if (id == R.id.tv_goto_home) {
            StatisticsTools.setClickEvent("162003");
            PinStatisticsUtil.setSPMClickForNormal("872", "32", "163201");
            mActivity.toPinGo(mActivity);
            mActivity.finish();
        } else if (id == R.id.tv_goto_service) {
            StatisticsTools.setClickEvent("871101016");
            PinStatisticsUtil.setSPMClickForNormal("872", "32", "163202");
            toService();
        } else if (id == R.id.ll_goto_shop || id == R.id.iv_look_shop) {
            StatisticsTools.setClickEvent("162004");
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
            // Only the first ad's target URL is used.
            if (mgoodsDetailBean != null && mgoodsDetailBean.ads.size() > 0) {
                String targetUrl = mgoodsDetailBean.ads.get(0).getTargetUrl();
                SuningLog.i("TAGG", "targetUrl=" + mgoodsDetailBean.ads.get(0).getTargetUrl());
                ShowSysMgr.toWebWithJudegePageRouter(mActivity, targetUrl);
            }
        } else if (id == R.id.layout_pingou_coupon) {
            StatisticsTools.setClickEvent("162601");
            PinStatisticsUtil.setSPMClickForNormal("872", "26", "162601");
            if (mReceiveCouponComp != null) {
                mReceiveCouponComp.display();
            }
        } else if (id == R.id.tv_discount_total_num) {
            //套餐需要显示弹框
            if (bundleInfosList != null) {
                // The dialog receives the list and the total count as they are held now, which may
                // be an empty list.
                new DiscountPackageDialog(mActivity, bundleInfosList, totalBundleNum).show();
            }
        } else if (id == R.id.tv_shop_goods) {//C店
            setShopGoodsSelected();
            mRecommendPager.setCurrentItem(0);
        } else if (id == R.id.tv_hot_sale) {//热销
            setHotSaleSelected();
            // When the shop-goods tab is shown it takes pager page 0, so hot sale is page 1 and
            // favorites page 2. Without it, both shift down by one.
            if (isShopGoodsShow)
                mRecommendPager.setCurrentItem(1);
            else
                mRecommendPager.setCurrentItem(0);
        } else if (id == R.id.tv_goods_enjoy) {//喜欢
            setFavoriteSelected();
            // Same index shift as the hot-sale tab: 2 with the shop tab, 1 without it.
            if (isShopGoodsShow)
                mRecommendPager.setCurrentItem(2);
            else
                mRecommendPager.setCurrentItem(1);
        } else if (id == R.id.ll_four_guanzhu) {
            // The loading view is shown before the add or remove request, and the current
            // ifguanzhu state decides which request is sent.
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
                // After a successful login (result 1) the follow state is re-queried rather than
                // toggled. The user may already follow this goods.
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

    private void toService() {
        Bundle mBundle = new Bundle();
        mBundle.putString("shopCode", shopCode);
        // For the isCorSu case the page is sent as a non C-store with group and class codes.
        // Otherwise only the C-store flag is set. detailBasicBean must be non-null here, because
        // it is read without a check.
        if (isCorSu) {
            mBundle.putString("b2cGroupId", saleCatGroupid);
            mBundle.putBoolean("isCStore", false);
            mBundle.putString("classCode", detailBasicBean.categoryCode);
        } else {
            mBundle.putBoolean("isCStore", true);
        }
        mBundle.putString("comeFrompage", "fourGoodpage");
        mBundle.putString("groupmember", supplierCode);
        if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            mBundle.putString("gId", saleCatGroupid);
            mBundle.putString("businessCode", "lpg");
            mBundle.putString("terminalType", "0");
            mBundle.putString("pageSource", "13");
            mBundle.putString("enterCode", "01");
            mBundle.putString("memberSwitch", "0");
        } else if (GoodsDetailUtils.getInstance().isHWGProdForSelf(origin)) {
            // The HWG group id depends on the configured environment, one value for "pre" and
            // another for all other environments.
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

        mBundle.putString("brandId", detailBasicBean.cmmdtyHierrarchy);

        mBundle.putString("shopName", detailBasicBean.vendorName);
        mBundle.putString("productUrl", productUrl);
        mBundle.putString("productId", productCode);
        mBundle.putString("goodsName", itemName);
        mBundle.putString("factorySendFlag", "0");
        // The price is passed as float text, so 19.9f is sent as "19.9".
        mBundle.putString("goods_price", String.valueOf(pingouPrice));
        // 240002 is the page id handed to the module router.
        BaseModule.pageRouter(mActivity, 0, 240002, mBundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isNeedCheckGoods = false;
        //切换了城市后重新做商品校验
        if (!TextUtils.isEmpty(mXsection) && !mXsection.equals(mActivity.getLocationService().getDistrictB2CCode()) && !isFirstonResume) {
            // The snapshot is updated before the check is requested, so the next resume does not
            // check again for the same city.
            mXsection = mActivity.getLocationService().getDistrictB2CCode();
            GoodsDetailUtils.getInstance().showGoodsCity(mActivity, tvCityContent);
            isNeedCheckGoods = true;
        }

        if (isNeedCheckGoods) {
            // Only 0 (fixed price) and 1 (bundle) trigger a check. Any other subFlag skips it even
            // after a city change.
            if (subFlag == 0) {
                // With no user service the customer number is sent as an empty string rather than
                // null.
                String customNum = mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "";
                goodsCheckPresenter.requestGeneralGoodsCheck(productCode, shopCode, mActivity.getLocationService().getCityPDCode(), mActivity.getLocationService().getDistrictPDCode(),

                        actId, "0", null, origin, clusterId, customNum, brandId, cmmdtyHierrarchy, categoryCode, provinceCode, goodsSize);// 一口价
            } else if (subFlag == 1) {//套餐
                String customNum = mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "";
                goodsCheckPresenter.requestSubcodeGoodsCheck(productCode, shopCode, mActivity.getLocationService().getCityPDCode(), mActivity.getLocationService().getDistrictPDCode(),

                        actId, "1", null, origin, customNum, brandId, cmmdtyHierrarchy, categoryCode, provinceCode, goodsSize);// 套餐
            }
        }

        // Main-image video handling runs only once the custom view exists and on API 15 or higher.
        if (custom_ztsp != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // On the first resume, a fragment that is not visible to the user marks the video view
            // hidden and does not play. This keeps a page that is not on screen from starting
            // playback.
            if (isFirstonResume) {
                if (!getUserVisibleHint()) {
                    custom_ztsp.setIsShow(false);
                } else {
                    // isShowUser is read before setIsShow(true) overwrites it. A view that was not
                    // shown before restarts the video, while one already shown resumes where it
                    // was.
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
        // This is cleared last so that every check above still sees the first-resume state.
        isFirstonResume = false;
    }

    @Override
    public void onPause() {
        if (custom_ztsp != null) {
            // Video playback is paused before the fragment's own pause handling.
            custom_ztsp.onPause();
        }
        super.onPause();
    }

    /**
     * 恢复主图视频播放
     */
    public void ztVideoResume() {
        if (custom_ztsp != null) {
            custom_ztsp.onResume();
        }
    }

    /**
     * Light text for a price bar that has a colored or image background. Resource colors are
     * applied only while the fragment is attached. The old price uses a parsed literal, white at
     * about 40% alpha (0x66 of 0xff), so it needs no guard.
     */
    private void setActivityModePriceInfoColor() {

        if (isAdded()) {
            tv_newPrice.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
        }
        tv_oldPrice.setTextColor(Color.parseColor("#66ffffff"));
        if (isAdded()) {
            tv_yipin.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
        }

        tv_pingou_num.setBackgroundResource(R.drawable.pin_bg_goods_pin_num_special);
        tv_pin_txt.setBackgroundResource(R.drawable.pin_bg_goods_pin_txt_special);
        //价格栏
        if (!TextUtils.isEmpty(tv_oldPrice.getText().toString()) && tv_yipin_special.getVisibility() == View.VISIBLE) {
            mSpecialLine.setVisibility(View.VISIBLE);
        } else {
            mSpecialLine.setVisibility(View.GONE);
        }
        // Types 3 and 6 force the ended display: divider and special label on, normal label off,
        // and the status text set to over.
        if (actType == 3 || actType == 6) { //3、6结束
            mSpecialLine.setVisibility(View.VISIBLE);
            tv_yipin_special.setVisibility(View.VISIBLE);
            if (isAdded()) {
                tv_yipin_special.setTextColor(mActivity.getResources().getColor(R.color.white));
            }
            tv_yipin.setVisibility(View.GONE);
            tv_status.setText(mActivity.getString(R.string.pinb_goods_over_txt));
        }

        // Applied after the checks above, so a revert-price display always hides the divider.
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
     * Dark text for the plain white price bar. The divider is always hidden here.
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
     * Only the first price info entry is read. In activity or pre-heat mode the text is always
     * light, on that entry's image or else a red background.
     */
    private void setPriceLayout(List<GoodsDetailBean.GoodsPriceInfoBean> goodsPriceInfos) {
        if (isActivityMode || isPreHotMode) {
            setActivityModePriceInfoColor();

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
            // In normal mode, a background image switches to the light activity colors so the text
            // stays readable. Without an image the bar uses normal colors on white.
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
        // Image indexes passed to the URL builder are 1-based and the size is fixed at 800. The
        // banner item at position 0 gets image 1 of partNumber and position 2 gets image 3. Each
        // item's URL is overwritten in place, so the adapter must already hold one BannerBean per
        // image.
        for (int i = 0; i < bannerAdapter.getDatas().size(); i++) {
            ((BannerBean) bannerAdapter.getDatas().get(i)).bannerimageUrl = ImageUrlBuilder.buildImgMoreURI(partNumber, shopCode, i + 1, 800);
        }
    }

}
