package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mivaro.mobile.a_2;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.common.manager.InviteNewManager;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BannerBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.IndPriceSubListItem;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.PriceCompareHelpBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.StrangerGroupListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SubCodeDataBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterPriceBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterStockBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.EventUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsCheckPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.NowBuytPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.WaitGroupListTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ClusterPresenter_choose;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CustomZTView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinAutoAnimToTopSwitcher;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.business.order.view.PinBuyCountDownTimerView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail page for group buying: shows banner, prices and buy bar, and reacts to spec and
 * cluster choices made in the selection dialogs.
 */
public class PageGoodsDetailFragment extends a_2 implements
        View.OnClickListener,
        CommodityPullScrollView.OnRefreshListener,
        IGoodsCheckView, IGoodsDetailView,
        INowBuyView, ITokenView, ShopDeialPresenterCallBack, Banner.OnBannerItemClickListener, CustomZTView.GotoBigImgListener, SlideDetailsLayout.OnSlideDetailsListener,SlideDetailsLayout.onSlideUpOrDownListener {
    private GoodsDetailActivity mActivity;
    private DataDetailBasicBean detailBasicBean;
    private IndPriceSeekingSource mIndSource;//型号价格
    private SNSubcodeGoodsCheck snSubcodeGoodsCheck;
    private ClusterStockBean clusterHasStockAmount;
    private List<ClusterPriceBean> clusterPrice;
    private List<ClusterListBean> clusterList;
    private SubcodeGoodsCheck subcodeGoodsCheck;
    private GoodsDetailBean mgoodsDetailBean;

    private ClusterPresenter_choose clusterPresenter_choose;
    private NowBuytPresenter nowBuytPresenter;
    private GoodsCheckPresenter goodsCheckPresenter;
    private String origin;
    private String msubCode; //选择型号SubCode
    private String shopCode;
    private String goodsSize;//尺码信息
    private String productCode;
    private String suppliderCode;
    private String itemName;//商品名称
    private String itemNameCopy;
    private String selectColor;//用户选择颜色
    private String selectVersion;//用户选择尺码
    private int selectCount;
    private String clusterId = null;
    private String brandId;//品牌Code
    private String cmmdtyHierrarchy;//商品层次结构
    private String categoryCode;//分类编码
    private String provinceCode;//省编码
    private String clusterSelectVersion;// 集群子码尺码
    private String clusterSelectColor;// 集群子码颜色
    private int clusterSelectCount;// 集群子码件数
    private String mSelectedSubCodeActID;
    private int minAmount; // 起购件数
    private int maxAmount;//限购件数
    private float ebuyPrice;
    private float pingouPrice;//商品拼购价
    private String evalJson;//临时保存评价的jsonArray
    private int subFlag;
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    private Handler timerHandler = new Handler();
    private boolean isPreHotSaleGoods;
    private boolean isTCodeDisable;
    private boolean isPreHotMode = false;

    //控件条
    private LinearLayout ll_buy;
    private TextView tv_goto_home;
    private LinearLayout ll_goto_ebuy_goodsdetail;//苏宁大会场
    private LinearLayout layout_activity_statue;
    private LinearLayout ll_group;//拼购群组
    private TextView tv_oldPrice;//商品老的拼购价格
    private TextView tv_newPrice;//商品新的拼购价格
    private TextView tv_ebuy_price;//SN大会场价格
    private TextView tv_bootom_price;//价格下方的显示信息
    private TextView mRevertPricePromotionTv;
    private TextView tv_attribute;//商品属性
    private TextView tv_style_select;
    private TextView tv_activity_statue;// 商品活动的状态
    private PinBuyCountDownTimerView countDownTimerView; //团购倒计时-文字方框样式
    private TextView tv_status;
    private CustomZTView custom_ztsp;
    private InviteNewManager inviteNewManager;//邀请好友入口
    private PinAutoAnimToTopSwitcher mAutoAnimSwitcher;//文案滚动切换控件

    private List<String> actPic;
    private List<BannerBean> mDatas = new ArrayList<>();
    private int imagnum = 5;
    private boolean isTagZima = false;
    private boolean isPullResh = false;  //记录下拉刷新的状态
    private String actId;
    private String attentionMsg;
    private  long time;
    private boolean isIndSubCodeRequest = false;//是否有型号的单品请求
    private boolean isStartNow = true;

    private String clusterUrl = "";//集群的默认图片
    private int actType;

    /**
     * Called by the spec dialog with the chosen colour, version, count and sub-code; it updates
     * the attribute line, title and prices, then re-checks the goods for the chosen activity.
     */
    @Override
    public void resultDialogCallBack(String selectColor, String selectVersion, String sendCode,String subCode,boolean flag,int count,String actId) {
        this.msubCode = subCode;
        this.selectColor = selectColor;
        this.selectVersion = selectVersion;
        this.selectCount = count;
        this.mSelectedSubCodeActID = actId;
        SuningLog.e("CcommodityPresenter_choose","selectedSubCodeActID = "+actId);
        SuningLog.e("CcommodityPresenter_choose","mSelectedSubCodeActID = "+this.mSelectedSubCodeActID);
        String clolorAndversion = selectColor + "  " + selectVersion;
        // Precedence reads as subFlag == 0 || (subFlag == 1 && something chosen), so mode 0 always
        // rewrites the attribute line and mode 1 only does when a colour or version is set; other
        // subFlag values leave it alone.
        if(subFlag == 0 || subFlag ==1 && !TextUtils.isEmpty(clolorAndversion.trim())){
            String attritubeContent =  combineStyleText(selectColor, selectVersion, count,(!TextUtils.isEmpty(selectColor) && !TextUtils.isEmpty(this.selectVersion)) || flag);
            tv_attribute.setText(attritubeContent);//商品属性
            tv_style_select.setText(mActivity.getString(R.string.pin_goodsdetail_yixuan1));
        }
        if (!TextUtils.isEmpty(sendCode)){
            this.itemName = sendCode;
            itemNameCopy = itemName;
            displayProdTitle(itemName);
        }
        // A full choice is colour plus version, or flag from the dialog; only then is one
        // sub-code's price shown, otherwise the cheapest and most expensive range across sub-codes
        // is shown.
        if ((!TextUtils.isEmpty(selectColor) && !TextUtils.isEmpty(this.selectVersion)) || flag) {
            isTagZima = true;
            // Starts as the current group price, e.g. 99.0f gives "99.0"; it is replaced only if a
            // sub-code entry matches msubCode, so with no match the previous price stays.
            String pinPrice = pingouPrice+""; //相同型号拼购价可能不一样，需要匹配
            if (!GoodsDetailUtils.getInstance().isIndGoods(origin) &&
                    !GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                if (subcodeGoodsCheck != null){
                    ebuyPrice =  GoodsDetailUtils.getInstance().getZimaEbuyPric(subcodeGoodsCheck.priceSeekingSources,msubCode);
                    if (subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null){
                        // The first entry whose subCode equals msubCode wins; later duplicates are
                        // ignored.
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
                 ebuyPrice = GoodsDetailUtils.getInstance().getIndZimaEbuyPrice(mIndSource, msubCode);
                     // In pre-heat mode the per-sub-code group price comes from subcodeGoodsCheck,
                     // not mIndSource, and the member count is not updated.
                     if (!isPreHotMode) {
                          loop:for (int i = 0; i < mIndSource.subList.size(); i++) {
                              IndPriceSubListItem data = mIndSource.subList.get(i);
                              if (msubCode!= null && msubCode.equals(data.cmmdtyCode)) {
                                  pinPrice = data.price;
                                  pingouPrice = TextViewUtil.parsePriceStrToFloat(pinPrice);
                                  String memberNum = data.memberNum;
                                  // The member count is updated only when the chosen sub-code is
                                  // found in mIndSource.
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
            GoodsDetailUtils.getInstance().displayPriceGeneralSeekSource(mActivity,ebuyPrice + "",pinPrice, tv_oldPrice, tv_newPrice, tv_ebuy_price, tv_bootom_price,actType);
        } else {//请选择商品的规格进行购买

            if (!GoodsDetailUtils.getInstance().isIndGoods(origin) &&
                    !GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                if (subcodeGoodsCheck != null && subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.priceSeekingSources != null){
                    // Overwrites pingouPrice and ebuyPrice with the cheapest group price and the
                    // highest SN price, so a later full selection without a matching sub-code
                    // falls back to these.
                    pingouPrice = GoodsDetailUtils.getInstance().showPriceForNotIndSubGoods(mActivity,actType,pingouPrice,subcodeGoodsCheck.subCodeInfos.data,tv_newPrice,tv_bootom_price).cheapestPinPrice;
                    ebuyPrice =  GoodsDetailUtils.getInstance().accessExpensivestSNPriceForNotIndSubGoods(subcodeGoodsCheck.priceSeekingSources);
                    GoodsDetailUtils.getInstance().showSNPriceForNotIndSubGoods(mActivity,subcodeGoodsCheck.priceSeekingSources,tv_oldPrice,tv_ebuy_price);
                }
                tv_oldPrice.setVisibility(View.VISIBLE);
                tv_ebuy_price.setVisibility(View.VISIBLE);
            } else {
                if (subcodeGoodsCheck != null && subcodeGoodsCheck.subCodeInfos != null  && mIndSource != null){
                    //预热价判断
                    isPreHotSaleGoods = subcodeGoodsCheck.activityValidate != null && "3005".equals(subcodeGoodsCheck.activityValidate.code);

                    PriceCompareHelpBean priceCompareHelpBean = isPreHotSaleGoods
                            ? GoodsDetailUtils.getInstance().showPriceForPreHotIndSubGoods(mActivity, subcodeGoodsCheck.subCodeInfos.data, mIndSource,actType,pingouPrice,tv_newPrice, tv_bootom_price, tv_oldPrice, tv_ebuy_price)
                            : GoodsDetailUtils.getInstance().showPriceForIndSubGoods(mActivity, mIndSource, actType, tv_newPrice, tv_bootom_price, tv_oldPrice, tv_ebuy_price);
                    // For pre-heat goods the activity id from mIndSource replaces the one passed
                    // by the dialog, and the goods check and stranger-group requests below use it.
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
        if (custom_ztsp != null) {
            custom_ztsp.onPause();
        }
        // Both requests are sent only when an activity id is known; with none, only the local
        // price and attribute display changes.
        if (!TextUtils.isEmpty(mSelectedSubCodeActID)) {
            isIndSubCodeRequest = true;
            // An empty customer number is sent when there is no user service.
            String customerNum = mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "";
            goodsCheckPresenter.requestGeneralGoodsCheck(msubCode, shopCode, mActivity.getLocationService().getCityPDCode(),
                    getDistrictCode(), mSelectedSubCodeActID, "0", null, origin, clusterId, customerNum, brandId, cmmdtyHierrarchy, categoryCode,provinceCode,goodsSize);
            requestStangerGroup(mSelectedSubCodeActID);
        }
    }

    @Override
    public void clusterDialogCallBack(String selectColor, String selectVersion, String clusterTitle,String goodsId, boolean isClose,int amount, String cluserId) {
        clusterSelectColor = selectColor;
        clusterSelectVersion = selectVersion;
        clusterSelectCount = amount;
        String attritubeContent = combineStyleText(selectColor, selectVersion, clusterSelectCount,false);
        tv_attribute.setText(attritubeContent);//商品属性
        tv_style_select.setText(mActivity.getString(R.string.pin_goodsdetail_yixuan1));
        if (!TextUtils.isEmpty(cluserId)) {
            mActivity.showLoadingView(false);
            // Banner flags are reset only when the cluster really changes; picking the same
            // cluster again just refreshes.
            if (!cluserId.equals(actId)) {
                if(custom_ztsp != null){
                    custom_ztsp.resetFlag();
                    if (clusterPresenter_choose != null) {
                        custom_ztsp.setClusterDialogIsShow(clusterPresenter_choose.isShowDialog());
                    }
                }
            }
            // actId takes the new cluster id before the refresh, so the next callback compares
            // against it; isPullResh is cleared after onRefresh() returns.
            actId = cluserId;
            onRefresh();
            isPullResh = false;
        }
    }

    @Override
    public void bannerFirstPic(String imagUrlLag) {
        // When the banner shows a video, that item sits at index 0 and the first picture is at
        // index 1, so index 1 is replaced.
        if (custom_ztsp != null && custom_ztsp.isVideoshow()) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.remove(1);
                BannerBean bannerBean = new BannerBean();
                bannerBean.bannerimageUrl = imagUrlLag;
                mDatas.add(1, bannerBean);
                custom_ztsp.setData(mDatas, this, GoodsDetailUtils.isHasZTVideo(mgoodsDetailBean), false);
            }
        } else {
            // Without a video the first picture is at index 0.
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
        WaitGroupListTask waitGroupListTask = new WaitGroupListTask();
        waitGroupListTask.setParams(actId, mActivity.getLocationService().getCityPDCode(), mActivity.getLocationService().getDistrictPDCode());
        waitGroupListTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // On failure nothing is shown and the current group list stays as it was.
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
        StringBuffer styleText = new StringBuffer();
        if (!TextUtils.isEmpty(color)) {
            styleText.append("  ").append(color);
        }
        if (!TextUtils.isEmpty(version)) {
            styleText.append("  ").append(version);
        }
        // The count shows only for a positive count, and in mode 1 only once every spec is chosen;
        // other subFlag values never show it.
        if (count > 0 && (subFlag == 0 || subFlag == 1 && isAllSelected)) {
            styleText.append("  ").append(String.format(mActivity.getString(R.string.pin_multi_count_unit), "" + count));
        }
        // Drops only the leading separator. Example: color "Red", version "XL", count 0 gives "
        // Red  XL", returned as "Red  XL"; all empty gives "". The pattern has no regex
        // metacharacters, so replaceFirst matches literally.
        return styleText.toString().startsWith("  ") ? styleText.toString().replaceFirst("  ", "") : styleText.toString();
    }

    /**
     * Shows the sold-out state and posts events so the group list is hidden and the bottom buttons
     * are greyed elsewhere too.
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
        ll_group.setVisibility(View.GONE);
        EventUtils.postGroupListChangeEvent("", null, View.GONE, false);
        mRevertPricePromotionTv.setVisibility(View.GONE);

        EventUtils.postBottomButtonStatusChengeEvent(true, false, true, false, true, false, false, R.drawable.bg_goodsdetail_bottom_buy_button_style1, R.drawable.bg_goodsdetail_bottom_buy_button_style1,
                Color.parseColor("#999999"), Color.parseColor("#999999"), "", mActivity.getString(R.string.goodsdetail_buy_Soldout));
    }


    public void gotoAllEbuyEVal(){
        String shopCode1 = shopCode;
        // For outlet goods the supplier code takes the place of the shop code when opening
        // evaluations.
        if (GoodsDetailUtils.getInstance().isSNOutlets(origin)){
            shopCode1 = suppliderCode;
        }
        GoodsDetailUtils.getInstance().gotoEbuyEval(mActivity, evalJson, productCode,
                shopCode1, subFlag, -1, 0);
    }

    @Override
    public void onDestroy() {
        if (inviteNewManager != null) {
            inviteNewManager.removeInviteView();
        }

        if (mAutoAnimSwitcher != null){
            mAutoAnimSwitcher.destroyHandler();
        }

        if (countDownTimerView != null) {
            countDownTimerView.cancelTimer();
        }
        countDownTimerView = null;
        if (timerHandler != null) {
            // Passing null removes every pending callback and message; the handler is then nulled,
            // so any later use must null-check it.
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        if(custom_ztsp != null){
            custom_ztsp.stopMp4Video();
            custom_ztsp.onDestroy();
        }
        GoodsDetailUtils.getInstance().finishInviteManager();
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // The chosen sub-code's pictures are requested once a spec is picked, otherwise the
        // product's.
        if (!TextUtils.isEmpty(msubCode)) {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, position, shopCode, msubCode, actPic,"1", mActivity);
        } else {
            GoodsDetailUtils.getInstance().gotoBigPic(imagnum, position, shopCode, productCode, actPic,"1", mActivity);
        }
        // The click id is 162501 plus the position, e.g. position 2 gives "162503".
        PinStatisticsUtil.setSPMClickForNormal("872", "25", Integer.toString(162501+position));
    }

    /**
     * 单品展示大图的跳转方法
     */
    public void showDialogBigPic(String subCode, List<String> pic) {
        // With a picture list the product code is used even if a sub-code is given; the sub-code
        // is used only when there are no pictures.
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

        // The dialog starts in "now" mode only for a positive time; zero or negative gives false.
        if (time>0){
            isStartNow = true;
        }else {
            isStartNow = false;
        }

        // A presenter is built only when none exists or its dialog is closed, so a second dialog
        // never opens; a rebuild picks up the latest cluster selection and stock, and the setters
        // below run each time before showing.
        if (clusterPresenter_choose == null || !clusterPresenter_choose.isShowDialog()) {
            if (clusterList != null){
                clusterPresenter_choose = new ClusterPresenter_choose(mActivity, nowBuytPresenter,clusterList, clusterPrice, clusterHasStockAmount, detailBasicBean, snSubcodeGoodsCheck, shopCode, actPic, clusterUrl, clusterSelectColor, clusterSelectVersion, clusterSelectCount,"", this, isStartNow);
            }
            clusterPresenter_choose.setAttentionMsg(attentionMsg);
            clusterPresenter_choose.setTCodeDisable(isTCodeDisable);
            clusterPresenter_choose.setSingBuy(isSingleBuy);
            clusterPresenter_choose.setOrigin(origin);
            clusterPresenter_choose.setIndSource(mIndSource);
            clusterPresenter_choose.setmMinAmount(minAmount);
            clusterPresenter_choose.setmMaxAmount(maxAmount);
            clusterPresenter_choose.showDialog();
        }

    }
}
