package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mivaro.mobile.a_2;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.base.GoodsDetailScrollView;
import com.mivaro.mobile.pinbuy.business.common.activity.ShareActivity;
import com.mivaro.mobile.pinbuy.business.common.task.AppletQrCodeTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsDetailsPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.NowBuytPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SearchActIDTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.CcommodityPresenter_choose;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CustomZTView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.business.order.view.PinBuyCountDownTimerView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.business.utils.UrlUtil;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import java.util.List;

public class PageGoodsDetailFragment extends a_2 implements View.OnClickListener
        , CommodityPullScrollView.OnRefreshListener, IGoodsCheckView, IGoodsDetailView, INowBuyView, ITokenView, ShopDeialPresenterCallBack, Banner.OnBannerItemClickListener, CustomZTView.GotoBigImgListener, SlideDetailsLayout.OnSlideDetailsListener, SlideDetailsLayout.onSlideUpOrDownListener {

    private String attentionMsg;
    private float ebuyPrice;
    private String shopCode;

    /**
     * 缓存购买时的选择
     */
    private String msubCode;
    private String selectColor;
    private String selectVersion;
    private int selectCount;
    private String actId;
    private String productCode;
    private String suppliderCode;
    private GoodsDetailsPresenter goodsDetailsPresenter;
    private SubcodeGoodsCheck subcodeGoodsCheck;
    private int subFlag;
    private int actType;
    private DataDetailBasicBean detailBasicBean;
    private List<String> actPic;
    private SlideDetailsLayout dragScrollDetailsLayout;
    private LinearLayout ll_group;
    private LinearLayout ll_buy;
    private String mPromptMsg;
    private String origin;
    private LinearLayout ll_goto_ebuy_goodsdetail;
    private LinearLayout layout_activity_statue;
    private TextView tv_status;
    private TextView tv_ebuy_price;
    private TextView tv_goto_ebuy_name;
    private float pingouPrice;
    private PinBuyCountDownTimerView countDownTimerView;
    private TextView tv_activity_statue;
    private TextView tv_style_select;
    private TextView tv_attribute;
    private boolean isTagZima = false;
    private boolean isOneZiMa = false;
    private boolean isPullResh = false;

    private List<ClusterListBean> clusterList;
    private String clusterUrl = "";
    private boolean isRefresh = false;

    private IndPriceSeekingSource mIndSource;
    private boolean iShowGuideDialog = true;
    private CcommodityPresenter_choose ccommodityPresenter_choose;

    private GoodsDetailActivity mActivity;
    private String cityId;
    private String shareWxSwitch;
    private String mSelectedSubCodeActID;

    private int minAmount;
    private int maxAmount;

    private boolean isShopGoodsShow = true;
    private boolean isFavoriteGoodsShow = true;
    private boolean isRankingGoodsShow = true;
    private String mWXCircleAppletQrCodeUrl;
    private boolean isCorSu;
    private boolean isActivityMode = false;
    private NowBuytPresenter nowBuytPresenter;
    private GoodsDetailScrollView mSlvScroll;
    private String itemName;
    private String itemNameCopy;
    private boolean isPreHotMode = false;
    private boolean isPreHotSaleGoods;
    private SNSubcodeGoodsCheck snSubcodeGoodsCheck;
    private boolean isTCodeDisable;

    /**
     * Builds a fresh chooser from the current selection and settings each time, but only when no
     * chooser dialog is already showing, so dialogs never stack.
     */
    private void showSelectDialog(boolean signBuy, String groupId) {

        if (ccommodityPresenter_choose == null || !ccommodityPresenter_choose.isShowDialog()) {

            if (subcodeGoodsCheck != null && subcodeGoodsCheck.subCodeInfos != null
                    && subcodeGoodsCheck.subCodeInfos.data != null) {
                ccommodityPresenter_choose = new CcommodityPresenter_choose(mActivity, nowBuytPresenter, subcodeGoodsCheck, detailBasicBean, snSubcodeGoodsCheck, msubCode, shopCode, actPic, clusterUrl, selectColor, selectVersion, selectCount, groupId, this);
            } else {
                // Without sub-code data, the old sub-code, colour and version are not passed. Only
                // the shop, pictures and quantity carry over.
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


    /**
     * Group purchase entry: decides between ordering now, asking for login, opening the sub-code
     * chooser or the cluster chooser.
     */
    private void submitBuy(String groupID) {

        String actids;

        // For individual or virtual goods, the act ID of the chosen sub-code wins over the page
        // act ID. Otherwise, or when none is chosen, actId is used.
        if ((GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) &&
                !TextUtils.isEmpty(mSelectedSubCodeActID)) {
            actids = mSelectedSubCodeActID;
        } else {
            actids = actId;
        }
        // With sub-codes, ordering needs a chosen sub-code confirmed by isTagZima; otherwise the
        // selection dialog opens. Without sub-codes, productCode is ordered directly.
        if (subFlag == 1) {
            if (!TextUtils.isEmpty(msubCode) && isTagZima) {
                if (mActivity.isLogin()) {
                    nowBuytPresenter.nowBuyOrder(actids, mActivity.getLocationService().getAddress().getCityPDCode(), msubCode, groupID, selectCount);
                } else {
                    // Copied into a final local because actids is assigned in two branches, and an
                    // anonymous class can only capture effectively final variables.
                    final String actIDFroNowBuy = actids;
                    mActivity.gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int result) {
                            // Only result 1 continues the order; any other login result drops it
                            // without a message.
                            if (result == 1) {
                                // Only the act ID is fixed at click time. msubCode and selectCount
                                // are read from fields when login finishes, so they reflect any
                                // change made in between.
                                nowBuytPresenter.nowBuyOrder(actIDFroNowBuy, mActivity.getLocationService().getAddress().getCityPDCode(), msubCode, groupID, selectCount);
                            }
                        }
                    });
                }

            } else {
                showSelectDialog(false, groupID);
            }
        } else {
            // When clusters exist and no group is given, the user picks a cluster first; a
            // non-empty groupID skips that step.
            if (clusterList != null && clusterList.size() > 0 && TextUtils.isEmpty(groupID)) {
                showClusterDialog(false);
            } else {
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

    /**
     * Buy-alone entry: same act ID and sub-code rules as submitBuy, but with no group ID and no
     * cluster step.
     */
    private void submitSingleBuy() {

        String actids;

        if ((GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) &&
                !TextUtils.isEmpty(mSelectedSubCodeActID)) {
            actids = mSelectedSubCodeActID;
        } else {
            actids = actId;
        }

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
                // Buy-alone mode with an empty group ID.
                showSelectDialog(true, "");
            }
        } else {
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

    @Override
    public void onRefresh() {

        // Pull refresh clears every cached purchase choice so the reloaded page cannot order a
        // stale sub-code.
        msubCode = null;
        isTagZima = false;
        isOneZiMa = false;
        selectColor = null;
        selectVersion = null;

        // Quantity resets to the lower bound minAmount, not to a fixed 1, so the chooser starts at
        // a value the limits allow.
        selectCount = minAmount;
        tv_attribute.setText("");
        // Marks this reload as pull-driven, so hiddenLodingView ends the pull gesture instead of
        // hiding the full-page loading view.
        isPullResh = true;
        tv_style_select.setText(mActivity.getString(R.string.goodsdetail_xuanze));
        mSelectedSubCodeActID = null;

        SuningLog.i("TAGG", "req actId=" + actId);
        // The value passed here is the flag from before this call, so the first pull refresh
        // passes false and every later one passes true.
        dragScrollDetailsLayout.isRefresh(isRefresh);
        // Set after the call above on purpose; moving it earlier would make even the first refresh
        // report true.
        isRefresh = true;
        isShopGoodsShow = true;
        isRankingGoodsShow = true;
        isFavoriteGoodsShow = true;
        resetFlowServiceData();
        //请求商品数据
        goodsDetailsPresenter.requestGoodsBasicInfo(actId, cityId, getDistrictCode());
        iShowGuideDialog = true;
        isPreHotMode = false;
        isActivityMode = false;
    }

    /**
     * Same selection reset as onRefresh, but with the full loading view instead of the pull
     * indicator.
     */
    public void reloadPageForError6005() {

        msubCode = null;
        isTagZima = false;
        isOneZiMa = false;
        selectColor = null;
        selectVersion = null;

        selectCount = minAmount;
        tv_attribute.setText("");
        // Not pull-driven: the full loading view is shown below, so hiddenLodingView must hide
        // that view rather than finish a pull.
        isPullResh = false;
        tv_style_select.setText(mActivity.getString(R.string.goodsdetail_xuanze));
        mSelectedSubCodeActID = null;
        mActivity.showLoadingView(false);


        // Individual and virtual goods first re-resolve actId from vendor and item code, so
        // detailBasicBean must already be loaded here.
        if (GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {

            String itemCode = detailBasicBean.itemCode;
            requestActIDByProdAndVender(detailBasicBean.vendorCode, itemCode);

        } else {

            goodsDetailsPresenter.requestGoodsBasicInfo(actId, cityId, getDistrictCode());
        }
    }

    private void hiddenLodingView() {
        //停止下拉
        if (isPullResh) {
            mSlvScroll.onRefreshComplete();
        } else {
            mActivity.hideLoadingView();
        }
    }

    private void requestActIDByProdAndVender(String vendorcode, String itemcode) {

        SearchActIDTask task = new SearchActIDTask();
        task.setPageName(getClass().getName());
        task.setParams(vendorcode, itemcode);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

                if (result != null && result.isSuccess()) {
                    // actId is overwritten before the empty check. An empty ID sends the user to
                    // the pin-go page and closes this screen. A null or failed result does
                    // nothing.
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

    private void showStyle() {
        // Expects subcodeGoodsCheck and a non-empty data list. The branch depends on one or two
        // attribute kinds; other counts leave the selection unchanged.
        if (subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null && subcodeGoodsCheck.subCodeInfos.data.get(0).charactervalList.size() == 1) {

            // A confirmed sub-code that the stock check now rejects is cleared. Non-individual,
            // non-virtual goods are checked against priceSeekingSources, the others against
            // indPriceSeekingSource.subList.
            if (!TextUtils.isEmpty(msubCode) && isTagZima && ((!GoodsDetailUtils.getInstance().isIndGoods(origin) && !GoodsDetailUtils.getInstance().isVirtualGoods(origin))
                    ? !GoodsDetailUtils.getInstance().newisinvStatus(msubCode, subcodeGoodsCheck.priceSeekingSources,
                    isCorSu, pingouPrice, snSubcodeGoodsCheck, mActivity, null)
                    : !GoodsDetailUtils.getInstance().indInvStatusForSubCode(msubCode, subcodeGoodsCheck.indPriceSeekingSource.subList,
                    isCorSu, pingouPrice, snSubcodeGoodsCheck, mActivity, null))) {
                msubCode = "";
                selectColor = "";
                isTagZima = false;
                tv_style_select.setText(mActivity.getString(R.string.goodsdetail_xuanze));
                // With one attribute the hint falls back to that attribute's name, and the title
                // returns to the base item name.
                tv_attribute.setText(subcodeGoodsCheck.subCodeInfos.data.get(0).characterList.get(0).name);
                itemName = detailBasicBean.itemName;
                itemNameCopy = itemName;
                displayProdTitle(itemName);
            }
        } else if (subcodeGoodsCheck.subCodeInfos != null && subcodeGoodsCheck.subCodeInfos.data != null && subcodeGoodsCheck.subCodeInfos.data.get(0).charactervalList.size() == 2) {

            if (!TextUtils.isEmpty(msubCode) && isTagZima && ((!GoodsDetailUtils.getInstance().isIndGoods(origin) && !GoodsDetailUtils.getInstance().isVirtualGoods(origin))
                    ? !GoodsDetailUtils.getInstance().newisinvStatus(msubCode, subcodeGoodsCheck.priceSeekingSources,
                    isCorSu, pingouPrice, snSubcodeGoodsCheck, mActivity, null)
                    : !GoodsDetailUtils.getInstance().indInvStatusForSubCode(msubCode, subcodeGoodsCheck.indPriceSeekingSource.subList,
                    isCorSu, pingouPrice, snSubcodeGoodsCheck, mActivity, null))) {
                // With two attributes the colour is kept and shown; only the version and sub-code
                // are dropped.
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

    public void updateStatue(String statueCode) {
        if (statueCode.equals("1001") || statueCode.equals("2001")) {// 售罄
            showSellOut();
        } else {
            // Any other status code shows the buy area and lets GoodsDetailUtils render the status
            // row.
            setLLGroupVisibility();
            ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
            setPromotionByCode(statueCode);
            GoodsDetailUtils.getInstance().showActivityStatue(mActivity, ll_group, ll_goto_ebuy_goodsdetail,
                    tv_ebuy_price, tv_goto_ebuy_name, ll_buy, tv_activity_statue
                    , layout_activity_statue, countDownTimerView, statueCode, mPromptMsg, origin, tv_status, actType);

        }
    }

    private void gotoShare() {
        PinStatisticsUtil.setSPMClickForNormal("872", "24", "162401");

        // The applet QR code URL is fetched once and cached in the field; later shares reuse it
        // without a request.
        if (!TextUtils.isEmpty(mWXCircleAppletQrCodeUrl)) {
            toShareActivity();

        } else {
            mActivity.showLoadingView();
            AppletQrCodeTask task = new AppletQrCodeTask();
            task.setPageName(getClass().getName());
            task.setParams("0", actId);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // The loading view is hidden before the result check, so a failed request does
                    // not leave it showing.
                    mActivity.hideLoadingView();

                    if (result != null && result.isSuccess()) {
                        mWXCircleAppletQrCodeUrl = (String) result.getData();
                    }
                    // Sharing still opens after a failed fetch, just without the QR code extra.
                    toShareActivity();
                }
            });
            task.execute();
        }
    }

    private void toShareActivity() {

        String desc;
        // The share description falls back to itemDesc when shareDesc is empty.
        if (TextUtils.isEmpty(detailBasicBean.shareDesc)) {
            desc = detailBasicBean.itemDesc;
        } else {
            desc = detailBasicBean.shareDesc;
        }

        String Icoimg;
        // Outlet goods build the image with the supplier code; all other goods use the shop code.
        if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            Icoimg = ImageUrlBuilder.buildImgMoreURI(productCode, suppliderCode, 1, 800);
        } else {
            Icoimg = ImageUrlBuilder.buildImgMoreURI(productCode, shopCode, 1, 800);
        }

        if (!TextUtils.isEmpty(Icoimg)) {
            Icoimg = actPic.get(1);
        }

        String title;
        String content;
        //分享朋友圈的价格
        String shareWxPrice = "";

        if (GoodsDetailUtils.getInstance().isIndGoods(origin) && GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
            content = String.format(mActivity.getString(R.string.share_goodsdetail_context), "" + mIndSource.memberNum, desc);
            String price;
            price = (mIndSource != null) ? mIndSource.price : "";
            title = String.format(mActivity.getString(R.string.pin_share_goodsdetail_title_new), detailBasicBean.itemName);
            // Pre-heat sale goods share the group price instead of the lowest price taken from the
            // individual price source.
            if (isPreHotSaleGoods) {
                shareWxPrice = pingouPrice + "";
            } else {
                shareWxPrice = achieveMinPrice(String.valueOf(price));
            }
        } else {
            content = String.format(mActivity.getString(R.string.share_goodsdetail_context), "" + detailBasicBean.memberNum, desc);
            title = String.format(mActivity.getString(R.string.pin_share_goodsdetail_title_new), detailBasicBean.itemName);
            shareWxPrice = pingouPrice + "";
        }

        SuningLog.i("TAGG", "desc:" + detailBasicBean.itemDesc);

        String url = null;
        // url stays null when targetUrl is empty, and the null is still put into webpageUrl.
        if (!TextUtils.isEmpty(detailBasicBean.targetUrl)) {
            url = UrlUtil.switchUrlPrefix(detailBasicBean.targetUrl);
            SuningLog.i("TAGG", "targetUrl = " + url);
        }
        //新浪微博特有分享文字
        String sinaTitle = title + String.format(mActivity.getString(R.string.pin_share_goodsdetail_title_sina), "" + detailBasicBean.memberNum);
        String imgUrl = "";
        // Image priority: pgsPicUrl first, then a built 100-pixel product image, using the
        // supplier code for outlets and the vendor code otherwise.
        if (!TextUtils.isEmpty(detailBasicBean.pgsPicUrl)) {
            imgUrl = UrlUtil.switchUrlPrefix(detailBasicBean.pgsPicUrl);
        } else if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            String imgmore = ImageUrlBuilder.buildImgMoreURI(detailBasicBean.itemCode, suppliderCode, 1, 100);
            imgUrl = imgmore;
        } else {
            String imgmore = ImageUrlBuilder.buildImgMoreURI(detailBasicBean.itemCode, detailBasicBean.vendorCode, 1, 100);
            imgUrl = imgmore;
        }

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
        // Optional extras are added only when non-empty, so the receiver sees them absent rather
        // than empty.
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        //设置分享来源
        intent.putExtra("shareFrom", 4354);
        //微信小程序二维码
        if (!TextUtils.isEmpty(mWXCircleAppletQrCodeUrl)) {
            intent.putExtra("pin_share_applet_qr_code_url", mWXCircleAppletQrCodeUrl);
        }
        intent.putExtra("pin_share_is_goods_sn_self", isCorSu);
        //商品图片
        if (actPic != null && !actPic.isEmpty()) {
            intent.putExtra("pin_share_applet_goods_pic", actPic.get(0));
            intent.putExtra("pictureUrl", actPic.get(0));
        }
        //Ebuy价格
        intent.putExtra("pin_share_applet_ebuy_price", TextViewUtil.removeSufixZeroForPirce(ebuyPrice));

        mActivity.startActivity(intent);
    }


}
