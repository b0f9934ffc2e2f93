package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mivaro.mobile.a_2;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.FlowServiceAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.CmmdtyInsureBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.NowBuyBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterPriceBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterStockBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.department.JoinGroupFailedDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.EventUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.GeneralGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CustomZTView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.business.order.view.PinBuyCountDownTimerView;
import com.mivaro.mobile.pinbuy.business.utils.ObjectAnimatorUtils;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail page fragment: handles the goods check and join-group result
 * callbacks, and the price, promotion and service display that follows them.
 */
public class PageGoodsDetailFragment extends a_2 implements  View.OnClickListener,CommodityPullScrollView.OnRefreshListener,IGoodsCheckView,
        IGoodsDetailView, INowBuyView, ITokenView, ShopDeialPresenterCallBack, Banner.OnBannerItemClickListener, CustomZTView.GotoBigImgListener,
        SlideDetailsLayout.OnSlideDetailsListener, SlideDetailsLayout.onSlideUpOrDownListener {

    private PinBuyCountDownTimerView countDownTimerView;
    private String invStatus;
    private String ownerPlace;
    private String supplierCode;
    private String productCode;
    private String shopCode;
    private String deliverableFlag;
    private int minAmount;
    private float pingouPrice;
    private float ebuyPrice;
    private IndPriceSeekingSource mIndSource;
    /**
     * When true, a check response does not replace mIndSource.
     */
    private boolean isIndSubCodeRequest = false;
    private String origin;
    private String mSelectedSubCodeActID;
    private boolean isActivityMode = false;
    private boolean isPreHotMode = false;
    private List<GoodsDetailBean.GoodsPriceInfoBean> normalBgPic = new ArrayList<>();
    private List<GoodsDetailBean.GoodsPriceInfoBean> promotionBgPic = new ArrayList<>();
    private String actId;
    private LinearLayout ll_buy;
    private FlowServiceAdapter mFlowServiceAdapter;
    private int actType;
    private boolean isPreHotSaleGoods;
    private TextView mRevertPricePromotionTv;
    private boolean isShowRevertPrice = false;
    private View mSpecialLine;
    private LinearLayout layout_activity_statue;
    private CmmdtyInsureBean cmmdtyInsure;
    /**
     * Starts empty and is filled only from the insurance labels of a check response.
     */
    private String frightLabelName = "";
    private List<ClusterListBean> clusterList;
    private List<ClusterPriceBean> clusterPrice;
    private CustomZTView custom_ztsp;
    private DataDetailBasicBean detailBasicBean;
    private GeneralGoodsCheck generalGoodsCheck;
    private boolean isTCodeDisable;
    private ImageView iv_back_top;
    private LinearLayout ll_goto_ebuy_goodsdetail;
    private LinearLayout ll_group;
    private GoodsDetailActivity mActivity;
    private String mPromptMsg;
    private int selectCount;
    private long time;
    private TextView tv_activity_statue;
    private TextView tv_attribute;
    private TextView tv_bootom_price;
    private TextView tv_ebuy_price;
    private TextView tv_goto_ebuy_name;
    private TextView tv_newPrice;
    private TextView tv_oldPrice;
    private TextView tv_status;
    private TextView tv_style_select;
    private TextView tv_yipin;
    private TextView tv_yipin_special;
    public void setPlayVideo() {
        // Does nothing until the view is bound.
        if (custom_ztsp != null) {
            custom_ztsp.processVideoAutoPlay();
        }
    }

    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        // The back-to-top button is shown only while the details panel is open.
        if (status == SlideDetailsLayout.Status.OPEN) {
            ObjectAnimatorUtils.showviewAnimator(iv_back_top);
        } else {
            ObjectAnimatorUtils.hideviewAnimator(iv_back_top);
        }
    }

    @Override
    public void nowBuyResult(NowBuyBean nowBuyBean) {
        if (nowBuyBean == null) {
            return;
        }
        // Navigation runs for any non-group purchase whatever its code, or for a group join with
        // code "1". A non-blank channel source from the intent wins. Otherwise the source is built
        // from ad id and categories, but only while the fragment is added, so a detached fragment
        // without a channel source does nothing here.
        if (!nowBuyBean.isJoinGroup || "1".equals(nowBuyBean.code)) {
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
            // These join codes show the failure dialog, which gets the whole response.
            JoinGroupFailedDialog joinGroupFailedDialog = new JoinGroupFailedDialog(mActivity);
            joinGroupFailedDialog.setNowBuyBean(nowBuyBean);
            joinGroupFailedDialog.show();
        } else if ("4001".equals(nowBuyBean.code) || "4002".equals(nowBuyBean.code)) {
            // For 4001 and 4002 the user goes to the detail of nowBuyBean.groupID, and the message
            // is still shown with its code appended.
            Bundle bundle = new Bundle();
            bundle.putString("shareFlag", "GoodsDetailActivity");
            bundle.putString("key_groupdetail_sencondary_page_source",
                    mActivity.getString(R.string.pin_statistic_group_detail_2nd_from_submit));
            ShowSysMgr.toGroupDetail(mActivity, nowBuyBean.groupID, bundle);
            mActivity.displayToast(nowBuyBean.msg + "(" + nowBuyBean.code + ")");
        } else {
            // Any other code only shows the message as "msg(code)".
            mActivity.displayToast(nowBuyBean.msg + "(" + nowBuyBean.code + ")");
        }
        // Reported for every code other than "1", including a non-group purchase that already
        // navigated with such a code. The customer number falls back to "" when there is no user
        // service.
        if (!"1".equals(nowBuyBean.code)) {
            PinStatisticsUtil.setBusinessErrorEvent(nowBuyBean.code, actId, mActivity.getLocationService()
                    .getCityPDCode(), mActivity.getUserService() != null ? mActivity
                    .getUserService().getCustNum() : "", Integer.toString(selectCount), "");
        }
    }

    @Override
    public void singNowBuyResult(
            NowBuyBean nowBuyBean) {
        if (nowBuyBean == null) {
            return;
        }
        // Unlike nowBuyResult, navigation here never depends on the response code; the code only
        // decides the error report below.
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
        if (!"1".equals(nowBuyBean.code)) {
            PinStatisticsUtil.setBusinessErrorEvent(nowBuyBean.code, actId,
                    mActivity.getLocationService().getCityPDCode(),
                    mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "", Integer.toString(selectCount), "");
        }
    }

    @Override
    public void addToken(boolean succ) {
    }



    private int clusterSelectCount;
    private ClusterStockBean clusterHasStockAmount;
    private String clusterSelectColor;
    private String clusterSelectVersion;

    /**
     * 一品/通用/虚拟商品 通用价格查询请求
     */
    @Override
    public void addGeneralGoodsCheck(GeneralGoodsCheck generalGoodsCheck, GeneralGoodsCheckTask task) {
        // The loading view is hidden first, so it goes away even when the response has no usable
        // source.
        hiddenLodingView();
        String promotionPrice = "";
        String factorySendFlag = "";
        String purchaseFlag = "";
        if (GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
            if (generalGoodsCheck != null && generalGoodsCheck.indPriceSeekingSource != null) {
                SuningLog.e("CcommodityPresenter_choose", "mIndSource = " + mIndSource);
                IndPriceSeekingSource source = generalGoodsCheck.indPriceSeekingSource;
                // Only a main request replaces mIndSource. A sub-code request leaves the main
                // source in place, though this response's source still drives the display below.
                if (!isIndSubCodeRequest) {
                    mIndSource = source;
                }
                this.generalGoodsCheck=generalGoodsCheck;
                clusterList = generalGoodsCheck.clusterList;
                clusterPrice = generalGoodsCheck.clusterPrice;
                clusterHasStockAmount = generalGoodsCheck.clusterHasStockAmount;
                if (clusterList != null && clusterList.size() > 0) {
                    //index 色号。 index + 1 版本号
                    for (int i = 0; i < clusterList.size(); i++) {
                        // Matching needs productCode to be non-null whenever the cluster list is
                        // non-empty, and the matched entry needs at least one characteristic
                        // value. If no entry matches, colour and version keep the values from an
                        // earlier call.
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
                    // Colour and version are joined with two spaces, and trim skips the update
                    // only when both are blank. Example: "Red" and "" give "Red  ", trimmed to
                    // "Red".
                    String style = clusterSelectColor + "  " + clusterSelectVersion;
                    if (!TextUtils.isEmpty(style.trim())) {
                        String alreadySelectes = combineStyleText(clusterSelectColor, clusterSelectVersion, minAmount,true);
                        tv_style_select.setText(mActivity.getString(R.string.pin_goodsdetail_yixuan1));
                        // With time > 0 the attribute text shows the minimum amount per person
                        // instead of the chosen style.
                        if(time>0){
                            tv_attribute.setText(minAmount + mActivity.getString(R.string.act_personal_one_piece));
                        }else {
                            tv_attribute.setText(alreadySelectes);
                        }
                    }
                }
                invStatus = source.saleStatus;
                //上报售卖状态异常统计
                PinStatisticsUtil.saleStatusErrorStatistic(mActivity, invStatus, task);
                supplierCode = source.supplierCode;
                ebuyPrice = GoodsDetailUtils.getInstance().ShowlinePrice(source.snPrice);

                // Activity code 3005 marks a pre-heat sale. The group price then keeps its
                // previous value instead of source.price, and the sub-code activity id is recorded
                // only when it is non-empty.
                isPreHotSaleGoods = generalGoodsCheck.activityValidate != null && "3005".equals(generalGoodsCheck.activityValidate.code);
                if(!isPreHotSaleGoods){
                    pingouPrice = TextViewUtil.parsePriceStrToFloat(source.price);
                }else{
                    if(generalGoodsCheck.indPriceSeekingSource != null && !TextUtils.isEmpty(generalGoodsCheck.indPriceSeekingSource.activeId)){
                        mSelectedSubCodeActID = generalGoodsCheck.indPriceSeekingSource.activeId;
                    }
                }

                // The group price is passed as text only from one cent up. 0.004 gives (int) 0.4 =
                // 0 and an empty string. 12.5 gives 1250 and "12.5".
                GoodsDetailUtils.getInstance().displayPriceGeneralSeekSource(mActivity, source.snPrice, (int)  (pingouPrice*100) == 0?"":""+pingouPrice, tv_oldPrice, tv_newPrice, tv_ebuy_price,tv_bootom_price, actType);
                // The revert price replaces the old price and the divider only outside a pre-heat
                // sale.
                if(isShowRevertPrice && !isPreHotSaleGoods){
                    mRevertPricePromotionTv.setVisibility(View.VISIBLE);
                    mRevertPricePromotionTv.setText(splitRevertTime());
                    tv_oldPrice.setVisibility(View.GONE);
                    mSpecialLine.setVisibility(View.GONE);
                }else{
                    mRevertPricePromotionTv.setVisibility(View.GONE);
                }
                setMemberNum(source.memberNum);
                purchaseFlag = source.purchaseFlag;
            }
        } else if (generalGoodsCheck != null && generalGoodsCheck.priceSeekingSource != null
                && generalGoodsCheck.priceSeekingSource.saleInfo != null
                && generalGoodsCheck.priceSeekingSource.saleInfo.size() > 0) {
            // Only the first sale info entry is read, for stock, vendor, promotion price, factory
            // flag and owner place.
            invStatus = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).invStatus;
            PinStatisticsUtil.saleStatusErrorStatistic(mActivity, invStatus, task);
            supplierCode = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).vendor;
            promotionPrice = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).promotionPrice;
            clusterList = generalGoodsCheck.clusterList;
            clusterPrice = generalGoodsCheck.clusterPrice;
            clusterHasStockAmount = generalGoodsCheck.clusterHasStockAmount;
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
                // Here time > 0 sets the amount text even when the style is blank, unlike the
                // branch for ind and virtual goods.
                if(time>0){
                    tv_attribute.setText(minAmount + mActivity.getString(R.string.act_personal_one_piece));
                }else if (!TextUtils.isEmpty(style.trim())) {
                    String alreadySelectes = combineStyleText(clusterSelectColor, clusterSelectVersion, minAmount,true);
                    tv_style_select.setText(mActivity.getString(R.string.pin_goodsdetail_yixuan1));
                    tv_attribute.setText(alreadySelectes);
                }
            }
            if (!TextUtils.isEmpty(promotionPrice)) {
                // The promotion price becomes the line price only when isShowlinePric accepts it
                // against the current group price; otherwise ebuyPrice keeps its previous value.
                // Shown with two decimals, e.g. 12.5 as "12.50".
                if (GoodsDetailUtils.getInstance().isShowlinePric(pingouPrice, promotionPrice)) {
                    ebuyPrice = GoodsDetailUtils.getInstance().ShowlinePrice(promotionPrice);
                    tv_oldPrice.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", Float.valueOf(ebuyPrice)));
                    tv_ebuy_price.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", Float.valueOf(ebuyPrice)));
                    // The change event is posted in both branches so listeners see the price view
                    // after it is set or cleared.
                    EventUtils.postYiGouPriceChangeEvent(tv_ebuy_price);
                    tv_oldPrice.setVisibility(View.VISIBLE);
                    tv_ebuy_price.setVisibility(View.VISIBLE);
                }else{
                    tv_oldPrice.setText("");
                    tv_ebuy_price.setVisibility(View.GONE);
                    tv_ebuy_price.setText("");
                    EventUtils.postYiGouPriceChangeEvent(tv_ebuy_price);
                }
            }else{
                tv_oldPrice.setText("");
            }
            factorySendFlag = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).factorySendFlag;
            ownerPlace = generalGoodsCheck.priceSeekingSource.saleInfo.get(0).ownerPlace;
            if (detailBasicBean != null) {
                displayProdTitle(detailBasicBean.itemName);
            }
        }
        //商品不可售
        if (detailBasicBean != null) {
            PinStatisticsUtil.outOfStockForGoodsDetail(mActivity.getLocationService().getCityPDCode(), detailBasicBean.vendorCode, detailBasicBean.itemCode, invStatus);
        }
        // deliverableFlag changes only when logistics is present; otherwise the earlier value
        // feeds the sold-out check.
        if (generalGoodsCheck != null && generalGoodsCheck.logistics != null) {
            deliverableFlag = generalGoodsCheck.logistics.deliverableFlag;
            displayServiceTime(generalGoodsCheck.logistics);
        }
        //商品不可配送、不可售或实际售价不高于拼团价时显示售罄
        if (!TextUtils.isEmpty(deliverableFlag) && !"Y".equals(deliverableFlag) || !"1".equals(invStatus) || ebuyPrice <= pingouPrice) {
            showSellOut();
            isTCodeDisable = true;
        } else {
            setLLGroupVisibility();
            // Activity status is shown only for goods that are not sold out and have a non-empty
            // activity code.
            if(generalGoodsCheck != null && generalGoodsCheck.activityValidate != null && !TextUtils.isEmpty(generalGoodsCheck.activityValidate.code)){
                ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
                setPromotionByCode(generalGoodsCheck.activityValidate.code);
                GoodsDetailUtils.getInstance().showActivityStatue(mActivity, ll_group, ll_goto_ebuy_goodsdetail, tv_ebuy_price, tv_goto_ebuy_name, ll_buy, tv_activity_statue, layout_activity_statue, countDownTimerView, generalGoodsCheck.activityValidate.code, mPromptMsg, origin, tv_status,actType);
            }
        }
        if (generalGoodsCheck != null && generalGoodsCheck.actPromotion != null) {
            displayCoupon(generalGoodsCheck.actPromotion.promotions);
        }
        // Called even when no source was read, with both flags then "".
        unionProdService(factorySendFlag, purchaseFlag);
        bottomShopShow();
        if (generalGoodsCheck != null) {
            cmmdtyInsure = generalGoodsCheck.cmmdtyInsure;
            if(cmmdtyInsure != null){
                // Either label code gives the same text. The name is a field and is only assigned
                // here, so once set it stays set for later responses.
                if(cmmdtyInsure.labels != null && cmmdtyInsure.labels.size() > 0){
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
        // Each call with a non-empty name appends one more item to the adapter.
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
        // Codes 3001, 3002, 3004 and "1" use the promotion background only in activity mode. Codes
        // not listed leave the layout and isPreHotMode as they were.
        if("3001".equals(code) || "3002".equals(code) || "3004".equals(code)){
            isPreHotMode = false;
            if(isActivityMode){
                setPriceLayout(promotionBgPic);
            }else{
                setPriceLayout(normalBgPic);
            }
        }else if("3005".equals(code)){
            // Pre-heat shows the special tag in place of the normal one and always uses the
            // promotion background; the divider is hidden while the revert price is shown.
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

}
