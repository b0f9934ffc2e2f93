/*
 * Binds one product entry of a list grid: it loads the picture, trying the white-background image
 * first with a fallback, and fills the title, current price and struck-through comparison price.
 * It also sets the member and sold counts, and wires exposure and click statistics plus
 * navigation. dealDoubleNodeForEnrolls drives the whole flow and looks each product up in the
 * passed maps by the key TextViewUtil.createPriceMapKey builds from product and vendor code. Price
 * rendering is split between displayIndPrice and displayNormalPrice, chosen by the product origin;
 * each writes its verdict into a PriceDisplayHelpBean that the caller reads back to grey out the
 * item. splitZeroDoublePrice formats the amounts, and dealPriceTooLong sets the price text to 13sp
 * at ten or more characters and to 19sp otherwise.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.utils;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static helpers and no fields; the mutable state is the WhiteBgPicFlagBean carried by
 * each entry and the PriceDisplayHelpBean the caller creates for each bind.
 */
public class PriceUtils {

    /**
     * Chooses the image source for a product. With no white-background entry for the key it shows
     * the default drawable at once; otherwise it resolves the product picture URL and either loads
     * that directly or tries the white-background URL with the product picture as the fallback.
     */
    public static void loadPictureForList(Activity activity, final ImageView img, HashMap<String, String> whiteBgMap,
                                          HashMap<String, String> picUrlMap, String productCode,
                                          String vendorId, String supplierCode, String origin,
                                          final MHomeBean.WhiteBgPicFlagBean whiteBgPicFlagBean) {
        String whiteBgPicUrl = null;
        // A null or empty map leaves whiteBgPicUrl null, which takes the default-image path below.
        if (whiteBgMap != null && !whiteBgMap.isEmpty()) {
            whiteBgPicUrl = whiteBgMap.get(TextViewUtil.createPriceMapKey(productCode, vendorId));
        }
        if (whiteBgPicUrl == null) {
            img.setImageResource(R.drawable.pin_default_backgroud);
            return;
        }
        final String prodPicUrl = TextViewUtil.achievePicUrl(picUrlMap, productCode, vendorId, supplierCode, origin);
        // The direct product-picture load happens only when the flag is still false and the map
        // holds an empty string for this key; a non-empty white-background URL always goes to the
        // else branch.
        if (!whiteBgPicFlagBean.hasWhiteBgPic && "".equals(whiteBgPicUrl)) {
            Meteor.with(activity).loadImage(prodPicUrl, img, R.drawable.pin_default_backgroud, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    // The listener swaps in the default drawable when the load reports failure or
                    // returns no info.
                    if (imageInfo == null || !imageInfo.isLoadSuccess()) {
                        img.setImageResource(R.drawable.pin_default_backgroud);
                    }
                }
            });
        } else {
            // The flag is set before delegating so the private overload takes its white-background
            // branch; since it lives on the entry bean, the value carries over to later binds of
            // the same entry.
            whiteBgPicFlagBean.hasWhiteBgPic = true;
            loadPictureForList(activity, img, whiteBgPicUrl, prodPicUrl, whiteBgPicFlagBean);
        }
    }

    /**
     * Loads url while the shared flag is set, and on failure clears the flag and loads defaultUrl
     * into the same view; with the flag clear it loads defaultUrl straight away.
     */
    private static void loadPictureForList(final Activity activity, final ImageView view, final String url, final String defaultUrl,
                                           final MHomeBean.WhiteBgPicFlagBean whiteBgPicFlag) {
        if (whiteBgPicFlag.hasWhiteBgPic) {//通过白底图加载
            Meteor.with(activity).loadImage(url, view, R.drawable.pin_default_backgroud, new LoadListener() {

                @Override
                public void onLoadCompleted(View imageView, ImageInfo imageInfo) {
                    if (imageInfo == null || !imageInfo.isLoadSuccess()) {
                        // Clearing the flag records on the bean that the white-background load
                        // failed.
                        whiteBgPicFlag.hasWhiteBgPic = false;
                        Meteor.with(activity).loadImage(defaultUrl, imageView, R.drawable.pin_default_backgroud);
                    }
                }
            });
        } else {//通过图片服务器图片加载
            Meteor.with(activity).loadImage(defaultUrl, view, R.drawable.pin_default_backgroud);
        }
    }

    /**
     * 处理二个活动的数据
     */
    public static void dealDoubleNodeForEnrolls(final EightSpecialActivity mActivity, final MHomeBean.EnrollsBean enrollBean,
                                                int row, final int col, int pgPriority,
                                                RoundImageView productPictureImg, final ImageView noGoodsView, TextView nameText,
                                                TextView buyPriceText, TextView snPriceText, final TextView memberNumText,
                                                final TextView soldNumText, TextView soldOutView, View viewItem,
                                                View groupBuyJoinGroupLayout, ImageView groupBuyJoinGroupImg,
                                                Map<String, Integer> activityStatusMap, HashMap<String, PinHomeListCouponInfo> couponInfoHashMap, HashMap<String, IndPriceBean> indPriceBeanHashMap,
                                                Map<String, NormalPriceBean> normalPriceBeanHashMap, HashMap<String, Integer> recSaleTotalHashMap,
                                                final Map<String, SubCodeBean> subCodeBeanHashMap, HashMap<String, String> recSkuPictureSizeHashMap,
                                                HashMap<String, String> recSkuWhiteBackgroundPictureHashMap, int isPartyPurchase) {
        // The item is made visible and the image corners rounded to 6dp converted to pixels before
        // any data is filled in.
        viewItem.setVisibility(View.VISIBLE);
        productPictureImg.setRoundRadius(DimenUtils.dip2px(mActivity, 6.0f));

        final String vendorId = enrollBean.getVenderCode();
        loadPictureForList(mActivity, productPictureImg, recSkuWhiteBackgroundPictureHashMap, recSkuPictureSizeHashMap,
                enrollBean.getProductCode(), enrollBean.getVenderCode(), enrollBean.getSupplierCode(), enrollBean.getOrigin(),
                enrollBean.whiteBgPicFlag);

        // isRed becomes true as soon as one coupon activity for this product and vendor has a
        // non-empty activityId; a missing map, entry or activity list leaves it false, and it is
        // used only by the title call.
        boolean isRed = false;
        if (couponInfoHashMap != null && !couponInfoHashMap.isEmpty()) {
            PinHomeListCouponInfo priceMapCoupon = couponInfoHashMap.get(TextViewUtil.createPriceMapKey(enrollBean.getProductCode(), vendorId));
            if (priceMapCoupon != null && priceMapCoupon.activityInfo != null) {
                for (int i = 0; i < priceMapCoupon.activityInfo.size(); i++) {
                    if (!TextUtils.isEmpty(priceMapCoupon.activityInfo.get(i).activityId)) {
                        isRed = true;
                        break;
                    }
                }
            }
        }
        TextViewUtil.setListProdTitleRemarkForHome(mActivity, nameText, enrollBean.getItemName(), enrollBean.getOrigin(), vendorId, isRed);
        // The comparison price is always drawn struck through; OR-ing keeps the paint flags
        // already set on the view.
        snPriceText.setPaintFlags(snPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        boolean isSoldOut = false;
        // Visibility is reset to the in-stock look first and only the sold-out branches below
        // switch it back, so a view earlier bound as sold out does not keep that state.
        noGoodsView.setVisibility(View.GONE);
        soldOutView.setVisibility(View.GONE);
        groupBuyJoinGroupLayout.setVisibility(View.VISIBLE);
        // Only the individual-goods branch fills priceBeanStatus, so the stock statistic further
        // down can fire only for those products.
        String priceBeanStatus = null;
        // With no indPriceBeanHashMap neither price branch runs, even for normal goods, and the
        // price views keep whatever they held.
        if (indPriceBeanHashMap != null) {
            if (GoodsDetailUtils.getInstance().isIndGoods(enrollBean.getOrigin())) {//个代处理
                IndPriceBean indPriceBean = indPriceBeanHashMap.get(TextViewUtil.createPriceMapKey(enrollBean.getProductCode(), vendorId));
                PriceDisplayHelpBean priceinfo = new PriceDisplayHelpBean();
                PriceUtils.displayIndPrice(mActivity, priceinfo, indPriceBean, buyPriceText, snPriceText, memberNumText,
                        groupBuyJoinGroupImg, mActivity.getString(R.string.pin_member_num), enrollBean.getActId(), vendorId, enrollBean.getProductCode(), noGoodsView);
                isSoldOut = priceinfo.isSoldOut;
                priceBeanStatus = priceinfo.priceBeanStatus;
                // Greying the hot logo and price background here overrides the red ones
                // displayIndPrice sets when a price exists.
                if (isSoldOut) {  // isSoldOut在处理库存之前为给false，如果用后端的数据处理后isSoldOut如果true，则为库存已抢完
                    noGoodsView.setVisibility(View.VISIBLE);
                    soldOutView.setVisibility(View.VISIBLE);
                    groupBuyJoinGroupLayout.setVisibility(View.INVISIBLE);
                    groupBuyJoinGroupImg.setBackgroundResource(R.drawable.eight_special_price_gray_hot_logo);
                    buyPriceText.setBackgroundResource(R.drawable.eight_gradient_bg_price_grey);
                }
            } else {//非个代处理
                PriceDisplayHelpBean priceinfo = new PriceDisplayHelpBean();
                // normalPriceBeanHashMap is read without a null check, so callers must pass it
                // whenever indPriceBeanHashMap is non-null.
                NormalPriceBean normalPriceBean = normalPriceBeanHashMap.get(TextViewUtil.createPriceMapKey(enrollBean.getProductCode(), enrollBean.getVenderCode()));
                // The entry's own price, turned into a string, becomes the shown price when
                // isPartyPurchase is not 1.
                PriceUtils.displayNormalPrice(mActivity, priceinfo, normalPriceBean,
                        buyPriceText, snPriceText, groupBuyJoinGroupImg, enrollBean.getActId(), vendorId,
                        enrollBean.getProductCode(), enrollBean.getPrice() + "", isPartyPurchase, noGoodsView);
                isSoldOut = priceinfo.isSoldOut;
                if (isSoldOut) {  // isSoldOut在处理库存之前为给false，如果用后端的数据处理后isSoldOut如果true，则为库存已抢完
                    noGoodsView.setVisibility(View.VISIBLE);
                    soldOutView.setVisibility(View.VISIBLE);
                    groupBuyJoinGroupLayout.setVisibility(View.INVISIBLE);
                    groupBuyJoinGroupImg.setBackgroundResource(R.drawable.eight_special_price_gray_hot_logo);
                    buyPriceText.setBackgroundResource(R.drawable.eight_gradient_bg_price_grey);
                }
                // The member count here comes from the entry itself, whereas displayIndPrice takes
                // it from the price bean.
                memberNumText.setText(enrollBean.getMemberNum() + "" + mActivity.getString(R.string.pin_member_num));
            }
        }
        if (activityStatusMap != null) {
        /*出现库存有关的一些情况*/
            Integer status = activityStatusMap.get(enrollBean.getActId());
            // Status 0 for the activity forces sold out whatever the price result was; any other
            // or missing status leaves the earlier verdict.
            if (status != null && status == 0) {//活动下架，标记售完状态
                isSoldOut = true;
                noGoodsView.setVisibility(View.VISIBLE);
                soldOutView.setVisibility(View.VISIBLE);
                groupBuyJoinGroupLayout.setVisibility(View.INVISIBLE);
            }
            // The stock statistic needs both a price status and an activity status, and skips the
            // vendor code "0000000000".
            if (priceBeanStatus != null && status != null && !"0000000000".equals(enrollBean.getVenderCode())) {
                //统计流程
                PinStatisticsUtil.statisticStockReverse(enrollBean.getActId(), vendorId, enrollBean.getProductCode(),
                        priceBeanStatus, status.toString());
            }
        }
        // Copied into a final local so the click listener sees the verdict as of this bind.
        final boolean isSoldOutTemp = isSoldOut;
        if (recSaleTotalHashMap != null) {
            TextViewUtil.displaySoldNum(mActivity, soldNumText, recSaleTotalHashMap, enrollBean.getProductCode());
        }

        // The row index is offset by 4 and zero-padded to three digits: row 0 gives 4 and "004",
        // and row 8 gives 12 and "012"; from row 96 on the string grows to four characters.
        int scrollIndex = row + 4;
        String strRow;
        if (scrollIndex < 10) {
            strRow = "00";
            strRow += String.valueOf(scrollIndex);
        } else {
            strRow = "0";
            strRow += String.valueOf(scrollIndex);
        }

        // The column position is col * 2 + 1 + pgPriority, padded to two digits: col 1 with
        // pgPriority 0 gives 3 and "03", and col 4 with pgPriority 3 gives 12 and "12".
        final int finalPgPriority = col * 2 + 1 + pgPriority;
        String strCol;
        if (finalPgPriority < 10) {
            strCol = "0";
            strCol += String.valueOf(finalPgPriority);
        } else {
            strCol = String.valueOf(finalPgPriority);
        }

        // The row and column parts form the statistics id, e.g. "004" + "03" = "00403"; the row
        // part alone also serves as the page-area id for exposure and clicks.
        String accessid = strRow + strCol;
        PinStatisticsUtil.snpmExposure("BKB01", strRow, accessid, enrollBean.getVenderCode(), enrollBean.getProductCode(), "");
        // Without subCodeBeanHashMap the item gets no click listener and its price text size is
        // left unadjusted.
        if (subCodeBeanHashMap != null) {
            // Copies into finals so the anonymous listener can capture them.
            final String DIVPAGEID = strRow;
            final String FINALACCESSID = accessid;
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PinStatisticsUtil.setSPMClickForProdAndShopId("BKB01", DIVPAGEID,
                            FINALACCESSID, "prd", enrollBean.getProductCode(), enrollBean.getVenderCode());
                    if (isSoldOutTemp) { //判断是否活动下架，活动下架应该进入售罄页
                        // Sold-out entries open the sold-out page for the activity instead of
                        // product details, and they skip the sort event.
                        StatisticsTools.setClickEvent(FINALACCESSID);
                        mActivity.toSoldOutPage(enrollBean.getActId());
                    } else {
                        StatisticsTools.setClickEvent(FINALACCESSID);
                        PinStatisticsUtil.setPinSortCustomEvent("click", enrollBean.getActId(), enrollBean.getVenderCode(), enrollBean.getProductCode());
                        String statiCode = enrollBean.getVenderCode();
                        // For outlet-origin goods the supplier code replaces the vendor code as
                        // the id passed to the detail page.
                        if (GoodsDetailUtils.getInstance().isSNOutlets(enrollBean.getOrigin())) {
                            statiCode = enrollBean.supplierCode;
                        }
                        final String finalVendorId = statiCode;
                        // Navigation waits for the product config: the detail page opens only from
                        // onResult, with the config string passed along.
                        new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                            @Override
                            public void onResult(String productConfig) {
                                ShowSysMgr.startToGoodsDetailPage(mActivity, enrollBean.getActId(), productConfig, enrollBean.getProductCode(),
                                        finalVendorId, subCodeBeanHashMap, mActivity.getString(R.string.pin_statistic_main_activity), enrollBean.getOrigin(),
                                        enrollBean.getActType());
                            }
                        });

                    }
                }
            });
            // Runs after the price text is final, since the size is chosen from its length; for
            // example, a currency symbol, a space and eight digits make ten characters and drop
            // the text to 13sp.
            dealPriceTooLong(buyPriceText);
        }
    }

    /**
     * 展示团购价格或状态 红色
     */
    public static void displayIndPrice(Activity context, PriceDisplayHelpBean priceDisplayHelpBean, IndPriceBean indPriceBean, TextView realTimePrice,
                                 TextView snPrice, TextView memberNum, ImageView otherView, String strMemberNum, String actId,
                                 String vendorCode, String productCode, ImageView pgNoGoodsDrawable) {
        // Clears the shown price so a null bean or an empty price never leaves an older value.
        // Results go into priceDisplayHelpBean, whose flags are only ever set to true here, so the
        // caller passes a fresh bean each time.
        realTimePrice.setText("");

        if (indPriceBean != null) {
            priceDisplayHelpBean.priceBeanStatus = indPriceBean.saleStatus;
            // An empty memberNum falls back to "2" before the unit text is appended.
            memberNum.setText((TextUtils.isEmpty(indPriceBean.memberNum) ? "2" : indPriceBean.memberNum) + strMemberNum);
            priceDisplayHelpBean.priceBeanStatus = indPriceBean.saleStatus;
            // Any saleStatus other than "1", including null, marks the item sold out.
            if (!"1".equals(indPriceBean.saleStatus))//需要根据派单状态是否可卖来判断是否库存售罄
                priceDisplayHelpBean.isSoldOut = true;
            // A non-empty price counts as available and is drawn on the red background; an
            // unparsable one is logged and shown as 0.
            if (!TextUtils.isEmpty(indPriceBean.price)) {
                float price = 0f;
                try {
                    price = Float.valueOf(indPriceBean.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                pgNoGoodsDrawable.setVisibility(View.GONE);
                otherView.setBackgroundResource(R.drawable.eight_special_price_red_hot_logo);
                realTimePrice.setBackgroundResource(R.drawable.eight_gradient_bg_price);
                PriceUtils.splitZeroDoublePrice(context, realTimePrice, price, true);
            } else {
                // With no price, the no-goods image and text appear on grey.
                pgNoGoodsDrawable.setVisibility(View.VISIBLE);
                otherView.setBackgroundResource(R.drawable.eight_special_price_gray_hot_logo);
                realTimePrice.setBackgroundResource(R.drawable.eight_gradient_bg_price_grey);
                realTimePrice.setText(R.string.pin_goodsdetail_no_goods);
            }
            // The struck-through price appears only when both strings exist and price is below
            // snPrice: 9.9 against 19.9 shows 19.9, while a price equal to or above snPrice flags
            // the item sold out and reports the reversal.
            if (!TextUtils.isEmpty(indPriceBean.snPrice) && !TextUtils.isEmpty(indPriceBean.price)) {
                float snP = 0f;
                try {
                    snP = Float.valueOf(indPriceBean.snPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin " + TextViewUtil.class.getSimpleName(), e);
                }

                float price = 0f;
                try {
                    price = Float.valueOf(indPriceBean.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                if (price < snP) {
                    realTimePrice.setBackgroundResource(R.drawable.eight_gradient_bg_price);
                    otherView.setBackgroundResource(R.drawable.eight_special_price_red_hot_logo);
                    PriceUtils.splitZeroDoublePrice(context, snPrice, Float.parseFloat(indPriceBean.snPrice), true);
                } else {    //判断商品价格是否是逆价，进行弹层
                    priceDisplayHelpBean.isSoldOut = true;
                    snPrice.setText("");
                    //发送价格逆向的统计
                    if (!"0000000000".equals(vendorCode)) {
                        // The reversal statistic skips vendor code "0000000000", as the stock
                        // statistic does.
                        PinStatisticsUtil.statisticPriceReversed(actId, vendorCode, productCode, indPriceBean.snPrice, indPriceBean.price);
                    }
                }
            } else {
                snPrice.setText("");
            }
        } else {
            // A missing price bean empties both prices and sets neither the status nor the
            // sold-out flag.
            realTimePrice.setText("");
            snPrice.setText("");
        }
    }


    /**
     * 展示非团购的商品价格
     */
    public static void displayNormalPrice(Activity context, PriceDisplayHelpBean priceDisplayHelpBean, NormalPriceBean normalPriceBean, TextView realTimePrice, TextView snPrice, ImageView otherView, final String actId,
                                    final String vendorCode, final String productCode, final String normalPrice, int isPartyPurchase, ImageView pgNoGoodsDrawable) {
        // snPrice may be null here and every use of it is guarded; it is made visible again in
        // case an earlier bind hid it.
        realTimePrice.setText("");
        if (snPrice != null)
            snPrice.setVisibility(View.VISIBLE);
        if (normalPriceBean != null) {
            priceDisplayHelpBean.priceBeanStatus = normalPriceBean.status;
            String priceStr;
            String snPromotionPriceStr;
            // When isPartyPurchase is 1, the shown price comes from pgPrice and the comparison
            // price from promotionPrice; otherwise the shown price is the caller's normalPrice and
            // the comparison price is the bean's price.
            if (isPartyPurchase == 1) {
                priceStr = normalPriceBean.promotionPrice;
                snPromotionPriceStr = normalPriceBean.pgPrice;
            } else {
                priceStr = normalPriceBean.price;
                snPromotionPriceStr = normalPrice;
            }
            if (!"1".equals(priceDisplayHelpBean.priceBeanStatus))//需要根据"派单状态"是否可卖来判断是否库存售罄
                priceDisplayHelpBean.isSoldOut = true;
            float price = 0f;
            // On a parse failure the text is cleared, but splitZeroDoublePrice then overwrites it
            // with 0, since price stays 0f.
            if (!TextUtils.isEmpty(snPromotionPriceStr)) {
                try {
                    price = Float.valueOf(snPromotionPriceStr);
                } catch (NumberFormatException e) {
                    realTimePrice.setText("");
                }
                pgNoGoodsDrawable.setVisibility(View.GONE);
                PriceUtils.splitZeroDoublePrice(context, realTimePrice, price, true);
                realTimePrice.setBackgroundResource(R.drawable.eight_gradient_bg_price);
                otherView.setBackgroundResource(R.drawable.eight_special_price_red_hot_logo);
            } else {
                // Without a shown price, the comparison line is hidden and the no-goods text
                // appears on grey.
                if (snPrice != null)
                    snPrice.setVisibility(View.GONE);
            pgNoGoodsDrawable.setVisibility(View.VISIBLE);
            realTimePrice.setText(R.string.pin_goodsdetail_no_goods);
            realTimePrice.setBackgroundResource(R.drawable.eight_gradient_bg_price_grey);
            otherView.setBackgroundResource(R.drawable.eight_special_price_gray_hot_logo);
        }
            if (!TextUtils.isEmpty(priceStr) && !TextUtils.isEmpty(snPromotionPriceStr)) {
                float snP = 0f;
                try {
                    snP = Float.valueOf(priceStr);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin " + TextViewUtil.class.getSimpleName(), e);
                }

                float normalPrice1 = 0f;
                try {
                    normalPrice1 = Float.valueOf(snPromotionPriceStr);
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                // Both prices are cut to whole cents before comparing, so 9.9 against 19.9
                // compares 990 with 1990 and shows the comparison; an equal or higher shown price
                // counts as reversed and marks the item sold out.
                if ((int) (normalPrice1 * 100) < (int) (snP * 100)) {
                    if (snPrice != null) {
                        realTimePrice.setBackgroundResource(R.drawable.eight_gradient_bg_price);
                        otherView.setBackgroundResource(R.drawable.eight_special_price_red_hot_logo);
                        PriceUtils.splitZeroDoublePrice(context, snPrice, Float.parseFloat(priceStr), false);
                    }
                } else {

                    //判断商品价格是否是逆价，进行弹层
                    priceDisplayHelpBean.isSoldOut = true;
                    if (snPrice != null)
                        snPrice.setText("");
                    //发送价格逆向的统计
                    if (!"0000000000".equals(vendorCode)) {
                        PinStatisticsUtil.statisticPriceReversed(actId, vendorCode, productCode, priceStr, snPromotionPriceStr);
                    }
                }
            } else {
                if (snPrice != null)
                    snPrice.setText("");
            }
        } else {
            // A missing bean clears both prices and leaves the status and sold-out flag untouched.
            realTimePrice.setText("");
            if (snPrice != null)
                snPrice.setText("");
        }
    }

    /**
     * 处理0.00双 样式
     *
     * @param price
     */
    public static void splitZeroDoublePrice(Activity context, TextView textView, double price, boolean isEcGoods) {
        // "#.00" keeps two decimals but can drop the integer zero, so 0.5 formats as ".50" and
        // gets its leading "0" back below.
        DecimalFormat df = new DecimalFormat("#.00");
        String strPrice = df.format(price);
        if (strPrice.startsWith(".")) {
            strPrice = "0" + strPrice;
        }

        // Trailing zeros are trimmed: "12.00" becomes "12", "0.50" becomes "0.5", and "12.34"
        // stays as it is.
        if (strPrice.endsWith(".00")) {//去掉小数部分未零的数字
            strPrice = strPrice.substring(0, strPrice.length() - 3);
        } else if (strPrice.endsWith("0")) {
            strPrice = strPrice.substring(0, strPrice.length() - 1);
        }

        // The currency text and a space precede the amount; the span shrinks only the first
        // character to 75% size.
        String temp = context.getString(R.string.global_yuan) + " " + strPrice;
        SpannableString sp = new SpannableString(temp);
        sp.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }

    /**
     * 根据不同的价格长度，进行后的字体大小进行适应处理
     *
     * @param priceTextView
     */
    public static void dealPriceTooLong(TextView priceTextView) {
        //根据最小的长度来处理价钱位数过长的情况
        if (priceTextView.getText().length() >= 10)
            priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        else
            priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
    }
}
