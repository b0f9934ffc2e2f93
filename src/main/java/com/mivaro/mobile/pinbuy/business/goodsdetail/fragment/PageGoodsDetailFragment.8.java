package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.FlowServiceAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.CmmdtyInsureBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.IndPriceSubListItem;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.PriceCompareHelpBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SubCodeCharactervalListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsCheckPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SNSubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CustomZTView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.business.order.view.PinBuyCountDownTimerView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import java.util.List;

/**
 * Fragment for the goods detail page. Stock and price results arrive through the IGoodsCheckView
 * callbacks. The first result (addSubcodeGoodsCheck) may trigger a second, store-level check,
 * whose result arrives in addSuningSubcodeGoodsCheck.
 */
public class PageGoodsDetailFragment extends BaseFragment implements
        View.OnClickListener, CommodityPullScrollView.OnRefreshListener,
        IGoodsCheckView, IGoodsDetailView, INowBuyView, ITokenView, ShopDeialPresenterCallBack, Banner
                .OnBannerItemClickListener, CustomZTView.GotoBigImgListener, SlideDetailsLayout.OnSlideDetailsListener, SlideDetailsLayout.onSlideUpOrDownListener {

    private LinearLayout ll_goto_ebuy_goodsdetail, ll_buy, layout_activity_statue, ll_group;
    private TextView tv_goto_ebuy_name, tv_style_select, tv_pin_txt, tv_pingou_num, tv_status, tv_activity_statue,
            tv_bottom_group_num, tv_bootom_price, tv_oldPrice, tv_newPrice, tv_ebuy_price, tv_attribute;
    private GoodsCheckPresenter goodsCheckPresenter;
    private GoodsDetailActivity mActivity;
    private IndPriceSeekingSource mIndSource;
    private PinBuyCountDownTimerView countDownTimerView;
    private FlowServiceAdapter mFlowServiceAdapter;
    private boolean isPreHotSaleGoods = false;// 预热商品
    private String origin, supplierCode, ownerPlace, actId, shopCode, itemName, itemNameCopy, msubCode;
    private String mPromptMsg;
    private String mSelectedSubCodeActID;
    private boolean isTagZima = false;// 标记已确定子码
    private boolean isOneZiMa = false;// 判断是否只有单子码
    private float pingouPrice = 0, ebuyPrice = 0;
    private boolean isCorSu = false;
    private DataDetailBasicBean detailBasicBean;
    private int actType;
    private SubcodeGoodsCheck subcodeGoodsCheck;
    private SNSubcodeGoodsCheck snSubcodeGoodsCheck;
    private String selectColor, selectVersion;
    private TextView mRevertPricePromotionTv;// 返价时间
    private boolean isShowRevertPrice = false;
    private int minAmount;
    private String invStatus;
    private View mSpecialLine;
    private String frightLabelName = "";// 运费标签名
    private CmmdtyInsureBean cmmdtyInsure;


    /**
     * Handles the first subcode check result. With exactly one subcode, the style is preselected
     * and that subcode's prices and title are shown. Otherwise the first price source is shown and
     * the style picker is left to showStyle. A null result does nothing except hide the loading
     * view.
     */
    @Override
    public void addSubcodeGoodsCheck(SubcodeGoodsCheck subCodeGoodsCheck, SubcodeGoodsCheckTask
            subcodeGoodsCheckTask) {
        hiddenLodingView();
        if (subCodeGoodsCheck != null) {
            String factorySendFlag = "";
            String rtnPurchaseFlag = "";

            if (subCodeGoodsCheck.actPromotion != null) {
                displayCoupon(subCodeGoodsCheck.actPromotion.promotions);
            }
            cmmdtyInsure = subCodeGoodsCheck.cmmdtyInsure;
            // Both label codes give the same freight tag text. The name is kept in a field and is
            // not cleared here, so a name set by an earlier response still adds the tag below.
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
            this.subcodeGoodsCheck = subCodeGoodsCheck;
            boolean hasSku = true;// 是否有库存
            PriceCompareHelpBean priceCompareHelpBean;
            // Preselection needs exactly one subcode, and then only one or two characteristic
            // values on it. With zero or more than two values, nothing in this branch runs: no
            // price, no title and no statistics. charactervalList must be non-null here.
            if (subcodeGoodsCheck.subCodeInfos != null
                    && subcodeGoodsCheck.subCodeInfos.data != null
                    && subcodeGoodsCheck.subCodeInfos.data.size() == 1) {
                // 只有一个子码时直接选定
                if (subCodeGoodsCheck.subCodeInfos.data.get(0).charactervalList.size() == 1 ||
                        subCodeGoodsCheck.subCodeInfos.data.get(0).charactervalList.size() == 2) {
                    List<SubCodeCharactervalListBean> charactervalList = subcodeGoodsCheck
                            .subCodeInfos.data.get(0).charactervalList;
                    if (charactervalList.size() > 0) {
                        selectColor = charactervalList.get(0).name;
                    }
                    if (charactervalList.size() > 1) {
                        selectVersion = charactervalList.get(1).name;
                    }
                    // The names are joined and trimmed, so the style text is set only when the
                    // result is not blank. The first value is taken as colour and the second as
                    // version.
                    if (!TextUtils.isEmpty((selectColor + "  " + selectVersion).trim())) {
                        String sNum = combineStyleText(selectColor, selectVersion, minAmount, true);
                        tv_style_select.setText(mActivity.getString(R.string.pin_goodsdetail_yixuan1));
                        tv_attribute.setText(sNum);
                    }
                    msubCode = subcodeGoodsCheck.subCodeInfos.data.get(0).subCode;
                    isTagZima = true;
                    isOneZiMa = true;
                    // Defaults to "1" and is sent to the out-of-stock statistics below. When no
                    // price source exists it is forced back to "1".
                    String status = "1";//商品是否有货
                    if (GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                        mIndSource = subcodeGoodsCheck.indPriceSeekingSource;
                        if (mIndSource != null && mIndSource.subList != null && mIndSource.subList.size() > 0) {
                            IndPriceSubListItem indPriceSubListItem = mIndSource.subList.get(0);
                            // 供应商编码
                            supplierCode = indPriceSubListItem.supplierCode;
                            status = indPriceSubListItem.saleStatus;
                            // Activity code "3005" marks pre-hot-sale goods. These use the pre-hot
                            // price display and keep the source's activity id. In the normal path,
                            // mSelectedSubCodeActID keeps whatever value it already had.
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

                            // The current pingouPrice is passed into the price helpers above and
                            // only replaced afterwards. The previous value therefore feeds this
                            // calculation, so keep this order.
                            pingouPrice = priceCompareHelpBean.cheapestPinPrice;
                            ebuyPrice = priceCompareHelpBean.expensivestSNPrice;
                            // True only if some sub item on sale has a price below its Suning
                            // price. See showIndGoodsPrice.
                            hasSku = showIndGoodsPrice();
                            setMemberNum(mIndSource.memberNum);
                            rtnPurchaseFlag = mIndSource.purchaseFlag;
                            // The return-price time replaces the struck-through old price and its
                            // line. Pre-hot goods never show it.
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
                            // For self-run or virtual goods without a price source, the item is
                            // treated as sold out.
                            displayPriceForNoGoods();
                            hasSku = false;
                            status = "1";
                        }
                    } else {
                        if (subCodeGoodsCheck.priceSeekingSources != null && subCodeGoodsCheck
                                .priceSeekingSources.size() > 0) {
                            ownerPlace = subCodeGoodsCheck.priceSeekingSources.get(0).ownerPlace;// 商品归属地
                            supplierCode = subCodeGoodsCheck.priceSeekingSources.get(0).vendor;// 供应商编码
                            factorySendFlag = subCodeGoodsCheck.priceSeekingSources.get(0).factorySendFlag;
                            status = subCodeGoodsCheck.priceSeekingSources.get(0).invStatus;// 商品是否有货
                            priceCompareHelpBean = GoodsDetailUtils.getInstance().showPriceForNotIndSubGoods(mActivity,
                                    actType, pingouPrice, subCodeGoodsCheck.subCodeInfos.data, tv_newPrice, tv_bootom_price);
                            pingouPrice = priceCompareHelpBean.cheapestPinPrice;
                            ebuyPrice = GoodsDetailUtils.getInstance().accessExpensivestSNPriceForNotIndSubGoods(subCodeGoodsCheck.priceSeekingSources);
                            GoodsDetailUtils.getInstance().showSNPriceForNotIndSubGoods(mActivity, subCodeGoodsCheck.priceSeekingSources, tv_oldPrice, tv_ebuy_price);
                            hasSku = GoodsDetailUtils.getInstance().invStatusForNotIndSubGoods(subCodeGoodsCheck.subCodeInfos
                                    .data, subCodeGoodsCheck.priceSeekingSources, isCorSu, null);
                            GoodsDetailUtils.getInstance().decideShowLinePrice(hasSku, tv_oldPrice, tv_ebuy_price);
                        } else {
                            // For other goods without a price source, hasSku stays true, so the
                            // sell-out view is not shown for this case.
                            displayPriceForNoGoods();
                            hasSku = true;
                            status = "1";
                        }
                    }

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
                // Falls back to the detail item code, or "" before the detail bean is loaded. It
                // is then replaced by the first source's commodity code or part number.
                String goodsCode = detailBasicBean != null ? detailBasicBean.itemCode : "";
                // Never changed in the multi-subcode path, so the statistics always report "1"
                // here.
                String status = "1";
                if (GoodsDetailUtils.getInstance().isIndGoods(origin) || GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                    mIndSource = subcodeGoodsCheck.indPriceSeekingSource;
                    if (mIndSource != null && mIndSource.subList != null && mIndSource.subList.size() > 0) {
                        PriceCompareHelpBean mPriceCompare;
                        supplierCode = mIndSource.subList.get(0).supplierCode;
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
                        // Unlike the non-self-run branch below, a missing source here marks the
                        // goods as sold out.
                        hasSku = false;
                        displayPriceForNoGoods();
                    }
                } else {
                    if (subcodeGoodsCheck.priceSeekingSources != null &&
                            subcodeGoodsCheck.priceSeekingSources.size() > 0) {
                        ownerPlace = subcodeGoodsCheck.priceSeekingSources.get(0).ownerPlace;// 商品归属地
                        supplierCode = subcodeGoodsCheck.priceSeekingSources.get(0).vendor;// 供应商编码
                        factorySendFlag = subcodeGoodsCheck.priceSeekingSources.get(0).factorySendFlag;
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
                        displayPriceForNoGoods();
                    }
                }
                if (detailBasicBean != null) {
                    String cityCode = mActivity.getLocationService().getCityPDCode();
                    String storeCode = detailBasicBean.vendorCode;
                    PinStatisticsUtil.outOfStockForGoodsDetail(cityCode, storeCode, goodsCode, status);
                }
                // When isCorSu is set, showStyle runs only after the store-level check returns, in
                // addSuningSubcodeGoodsCheck.
                if (!isCorSu) {
                    showStyle();
                }
                if (detailBasicBean != null) {
                    displayProdTitle(detailBasicBean.itemName);
                }
            }
            // These goods need a second, store-level stock check across all subcodes. Without
            // subCodeInfos the method returns here, which also skips the sell-out and group
            // display, the service tags and the bottom shop bar.
            if (isCorSu || "3".equals(origin) || "4".equals(origin)) {
                if (subcodeGoodsCheck.subCodeInfos == null) {
                    return;
                }

                String subCodeList = GoodsDetailUtils.getInstance().getAllZima(subcodeGoodsCheck.subCodeInfos.data);
                goodsCheckPresenter.requestSNSubcodeGoodsCheck(subCodeList, shopCode, mActivity.getLocationService
                        ().getCityPDCode(), getDistrictCode(), actId, "1");
            }
            // The sell-out view and the group/activity display exclude each other. The activity
            // status is drawn only when activityValidate is present.
            if (!hasSku) {
                showSellOut();
            } else {
                setLLGroupVisibility();
                if (subcodeGoodsCheck.activityValidate != null) {
                    ll_goto_ebuy_goodsdetail.setVisibility(View.VISIBLE);
                    setPromotionByCode(subcodeGoodsCheck.activityValidate.code);
                    GoodsDetailUtils.getInstance().showActivityStatue(mActivity, ll_group, ll_goto_ebuy_goodsdetail,
                            tv_ebuy_price, tv_goto_ebuy_name, ll_buy, tv_activity_statue, layout_activity_statue,
                            countDownTimerView, subcodeGoodsCheck.activityValidate.code, mPromptMsg, origin, tv_status,
                            actType);
                }
            }
            unionProdService(factorySendFlag, rtnPurchaseFlag);
            bottomShopShow();

            // Fallback attribute text, used only if nothing was set above. It shows the first one
            // or two character names of the first subcode, separated by two spaces. data must hold
            // at least one entry here.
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
     * Handles the store-level check requested from addSubcodeGoodsCheck. It reads the stored
     * subcodeGoodsCheck, so that first result must already have been stored. Stock starts out as
     * available and stays so unless a check below says otherwise.
     */
    @Override
    public void addSuningSubcodeGoodsCheck(SNSubcodeGoodsCheck snSubcodeGoodsCheck, SNSubcodeGoodsCheckTask task) {
        this.snSubcodeGoodsCheck = snSubcodeGoodsCheck;
        boolean status = true;
        // Self-run Suning goods are checked against the ind source from the first result. If that
        // source or its sub list is missing, the goods count as sold out.
        if (GoodsDetailUtils.getInstance().isIndSNGoods(origin)) {
            if (mIndSource != null && mIndSource.subList != null) {
                status = GoodsDetailUtils.getInstance().indNewisinvStatus(mIndSource
                        .subList, true, snSubcodeGoodsCheck, mActivity, task);
            } else {
                status = false;
            }
        } else {
            // Both paths pass true as the isCorSu argument, so the store-level result is always
            // taken into account.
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
        showStyle();
        // Only the first logistics entry drives the delivery time text. A null or empty list
        // leaves that text as it is.
        if (snSubcodeGoodsCheck != null && snSubcodeGoodsCheck.logisticses != null && !snSubcodeGoodsCheck.logisticses.isEmpty()) {
            displayServiceTime(snSubcodeGoodsCheck.logisticses.get(0));
        }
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
     * Returns true on the first on-sale item ("1") whose price is below its Suning price. Both
     * prices are compared as whole cents after truncation, e.g. 8.5 and 10 give 850 < 1000, which
     * is true. Equal prices, an empty sub list or no on-sale item give false. mIndSource and its
     * subList must be non-null.
     */
    private boolean showIndGoodsPrice() {
        boolean result = false;
        for (int i = 0; i < mIndSource.subList.size(); i++) {
            IndPriceSubListItem indPriceSubListItem = mIndSource.subList.get(i);
            if ("1".equals(indPriceSubListItem.saleStatus)) {
                float line = GoodsDetailUtils.getInstance().ShowlinePrice(indPriceSubListItem.snPrice);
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
     * actType 6 selects the second set of member-count texts. Every other type uses the first set.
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
        // An empty member count is shown as "2".
        tv_pingou_num.setText(TextUtils.isEmpty(memberNum) ? "2" : memberNum);
        tv_bottom_group_num.setText(mActivity.getString(R.string.pinbuy_flashsale_group_notice_me));
        tv_bottom_group_num.setVisibility(View.VISIBLE);
    }

}
