/*
 * Adapter that shows up to nine recommended product entries, each with a picture, title, price and
 * a sold-out marker. Binding reads the entry from the list and looks up price and stock in maps
 * handed over by setData; until setData has run those maps are null and the price steps are
 * skipped. The two price helpers report back through a PriceDisplayHelpBean, and the bind step
 * combines that with the stock map to decide whether a tap opens the sold-out page or the goods
 * detail page. Exposure and click statistics use an element ID derived from the row position.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.viewholder.TJProductItemHolder;
import com.mivaro.mobile.pinbuy.business.eightspecial.utils.PriceUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TJProductItemAdapter extends RecyclerView.Adapter<TJProductItemHolder> {

    /**
     * Entries are read by adapter position; getItemCount caps how many of them are ever shown.
     */
    private List<MHomeBean.EnrollsBean> mList;
    private EightSpecialActivity mActivity;

    /**
     * Keyed by activity ID; a stored value of 0 marks the entry as sold out when it is bound.
     */
    private Map<String, Integer> stockMap;
    /**
     * This map and the normal price map are both keyed by
     * TextViewUtil.createPriceMapKey(productCode, venderCode).
     */
    private HashMap<String, IndPriceBean> mIndPriceMap;
    private HashMap<String, PinHomeListCouponInfo> mCouponMap;
    private Map<String, NormalPriceBean> mPriceICPSMap;
    private HashMap<String, Integer> mSoldNumMap;
    /**
     * Both picture maps are only passed on to PriceUtils.loadPictureForList together with the
     * entry's codes and white-background flag.
     */
    private HashMap<String, String> actPic;
    private HashMap<String, String> whitePic;
    /**
     * Passed unchanged to the goods detail page when a non-sold-out entry is tapped.
     */
    private Map<String, SubCodeBean> mSubCodeMap;
    /**
     * A value of 1 makes the normal price path display pgPrice and compare it with promotionPrice;
     * any other value displays the entry's own price and compares it with the bean's price.
     */
    private int ipcsSwitch;

    public TJProductItemAdapter(List<MHomeBean.EnrollsBean> data,EightSpecialActivity activity) {
        this.mList=data;
        mActivity = activity;
    }

    /**
     * The map references are stored as given, so later changes the caller makes to them show up on
     * the next bind.
     */
    public void setData(Map<String, Integer> stockMap,
                        HashMap<String, PinHomeListCouponInfo> mCouponMap,
                        HashMap<String, IndPriceBean> mIndPriceMap,
                        Map<String, NormalPriceBean> mPriceICPSMap,
                        HashMap<String, Integer> mSoldNumMap,
                        Map<String, SubCodeBean> mSubCodeMap,
                        HashMap<String, String> actPic,
                        HashMap<String, String> whitePic,
                        int ipcsSwitch){
        this.stockMap = stockMap;
        this.mCouponMap = mCouponMap;
        this.mIndPriceMap = mIndPriceMap;
        this.mPriceICPSMap = mPriceICPSMap;
        this.mSoldNumMap = mSoldNumMap;
        this.mSubCodeMap = mSubCodeMap;
        this.actPic = actPic;
        this.whitePic = whitePic;
        this.ipcsSwitch = ipcsSwitch;
        // Rebinds every visible row so prices and stock from the new maps replace the earlier
        // title-only state.
        notifyDataSetChanged();
    }

    @Override
    public TJProductItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // Passing false leaves attaching the row to the RecyclerView, which needs the parent only
        // for layout parameters.
        View root = mInflater.inflate(R.layout.eight_special_home_tuijian_product_item, parent, false);
        TJProductItemHolder holder = new TJProductItemHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(TJProductItemHolder holder, int position) {
        // The same position drives both the list lookup and the exposure element ID.
        int pos = holder.getAdapterPosition();
        dealDoubleNodeForEnrolls(mList.get(pos),pos,holder.roorLayout,holder.mIv,holder.mFlag,holder.tvTitle,holder.tvPrice,holder.tvDesc);
    }

    /**
     * Fills one recycled row in a fixed order: reset, price, stock, statistics, click handling,
     * then text size. The text size must come last because it depends on the final price text.
     */
    private void dealDoubleNodeForEnrolls(final MHomeBean.EnrollsBean enrollsBean, int position, View rootLayout
            , RoundImageView iv
            , ImageView flag
            , TextView tvTitle
            , TextView tvPrice
            , TextView tvDesc
    ) {
        String eleId;
        boolean soldOutFlag = false;
        String status = null;
        String venderCode = enrollsBean.getVenderCode();
        PriceUtils.loadPictureForList(mActivity, iv, whitePic, actPic, enrollsBean.getProductCode(), enrollsBean.getVenderCode(), enrollsBean.getSupplierCode(), enrollsBean.getOrigin(), enrollsBean.whiteBgPicFlag);
        tvTitle.setText(enrollsBean.getItemName());
        // Holders are recycled, so the flag, text and backgrounds are reset here; otherwise a
        // previous entry's sold-out look would carry over.
        flag.setVisibility(View.GONE);
        tvPrice.setText("");
        tvPrice.setBackgroundResource(R.drawable.eight_gradient_bg2);
        tvDesc.setBackgroundResource(R.drawable.eight_gradient_bg1);
        // Goods classed as Ind by origin use the Ind price map. Only this branch copies the sale
        // status out, so the stock statistic further down can fire only for these goods.
        if (GoodsDetailUtils.getInstance().isIndGoods(enrollsBean.getOrigin())) {
            if (null != mIndPriceMap) {
                IndPriceBean indPriceBean = mIndPriceMap.get(TextViewUtil.createPriceMapKey(enrollsBean.getProductCode(), venderCode));
                PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
                displayIndPrice(mActivity, helpBean,indPriceBean, flag, tvPrice,tvDesc, enrollsBean.getActId(), venderCode, enrollsBean.getProductCode());
                // The helper writes its results into helpBean instead of returning them.
                soldOutFlag = helpBean.isSoldOut;
                status = helpBean.priceBeanStatus;

                if (soldOutFlag) {
                    flag.setVisibility(View.VISIBLE);
                    tvPrice.setBackgroundResource(R.drawable.eight_grey_bg2);
                    tvDesc.setBackgroundResource(R.drawable.eight_grey_bg1);
                }
            }
        } else {
            if (null != mPriceICPSMap) {
                PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
                NormalPriceBean normalPriceBean = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(enrollsBean.getProductCode(), enrollsBean.getVenderCode()));
                displayNormalPrice(mActivity,helpBean,normalPriceBean, flag, tvPrice,tvDesc, enrollsBean.getActId(), venderCode, enrollsBean.getProductCode(), enrollsBean.getPrice() + "", ipcsSwitch);

                soldOutFlag = helpBean.isSoldOut;
                if (soldOutFlag) {
                    flag.setVisibility(View.VISIBLE);
                    tvPrice.setBackgroundResource(R.drawable.eight_grey_bg2);
                    tvDesc.setBackgroundResource(R.drawable.eight_grey_bg1);
                }
            }
        }

        // An inventory of 0 only changes where a tap leads; the flag and backgrounds stay as the
        // price step left them.
        if (stockMap != null) {
            Integer inventory = stockMap.get(enrollsBean.getActId());
            if (inventory != null && inventory == 0) {
                soldOutFlag = true;
            }
            // Reports stock against sale status only when both are known and the vender code is
            // not the ten-zero code.
            if (status != null && inventory != null && !"0000000000".equals(enrollsBean.getVenderCode())) {
                PinStatisticsUtil.statisticStockReverse(enrollsBean.getActId(), venderCode, enrollsBean.getProductCode(), status, String.valueOf(inventory));
            }
        }
        // Position 0 gives 201 and "00201"; position 8 gives "00209". Since at most nine rows
        // exist, the ID is always five characters.
        int num = position + 200 + 1;
        eleId = "00" + String.valueOf(num);
        PinStatisticsUtil.snpmExposure("BKB01","002",eleId,enrollsBean.getVenderCode(),enrollsBean.getProductCode(),"");

        // The anonymous listener can only capture effectively final locals, hence these copies.
        final String finalEleId = eleId;
        final boolean finalSoldOutFlag = soldOutFlag;
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PinStatisticsUtil.setSPMClickForProdAndShopId("BKB01", "002", finalEleId, "prd",enrollsBean.getProductCode(), enrollsBean.getVenderCode());
                // A sold-out entry goes straight to the sold-out page with its activity ID and
                // skips the sort event and config fetch.
                if (finalSoldOutFlag) {
                    StatisticsTools.setClickEvent(finalEleId);
                    mActivity.toSoldOutPage(enrollsBean.getActId());
                } else {
                    StatisticsTools.setClickEvent(finalEleId);
                    PinStatisticsUtil.setPinSortCustomEvent("BKB01", enrollsBean.getActId(), enrollsBean.getVenderCode(), enrollsBean.getProductCode());
                    final String currentVenderCode = enrollsBean.getVenderCode();
                    // For goods of SN outlet origin the supplier code is used as vendor ID; all
                    // others use the vender code.
                    String finalVendorId = GoodsDetailUtils.getInstance().isSNOutlets(enrollsBean.getOrigin()) ? enrollsBean.supplierCode : currentVenderCode;
                    // Opening the detail page waits for the asynchronously fetched config string,
                    // so navigation happens only inside the callback.
                    new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(final String config) {
                            ShowSysMgr.startToGoodsDetailPage(mActivity,enrollsBean.getActId(),
                                    config,
                                    enrollsBean.getProductCode(), finalVendorId,
                                    mSubCodeMap, mActivity.getString(R.string.pin_statistic_main_activity),
                                    enrollsBean.getOrigin(), enrollsBean.getActType());
                        }
                    });
                }
            }
        });
        dealPriceTooLong(tvPrice);
    }


    /**
     * Sets the price text and marker from an Ind price bean and records sold-out and status in
     * helpBean. Any sale status other than "1" means sold out. An empty price shows the no-goods
     * text with grey backgrounds. A null bean only clears the text.
     */
    public void displayIndPrice(Activity activity,PriceDisplayHelpBean helpBean, IndPriceBean indPriceBean, ImageView flag, TextView priceView,TextView tvDesc, String actId, String venderId, String productCode) {
        priceView.setText("");
        float price = 0;
        if (indPriceBean != null) {
            helpBean.priceBeanStatus = indPriceBean.saleStatus;
            helpBean.priceBeanStatus = indPriceBean.saleStatus;
            if (!"1".equals(indPriceBean.saleStatus)) {
                helpBean.isSoldOut = true;
            }
            // An unparsable price is logged and left at 0, which setPriceText then shows as the
            // currency string followed by "0".
            if (!TextUtils.isEmpty(indPriceBean.price)) {
                price = 0;
                try {
                    price = Float.valueOf(indPriceBean.price).floatValue();
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                flag.setVisibility(View.GONE);
                tvDesc.setBackgroundResource(R.drawable.eight_gradient_bg1);
                priceView.setBackgroundResource(R.drawable.eight_gradient_bg2);
                setPriceText(priceView, price);
            } else {
                priceView.setText(R.string.pin_goodsdetail_no_goods);
                flag.setVisibility(View.VISIBLE);
                priceView.setBackgroundResource(R.drawable.eight_grey_bg2);
                tvDesc.setBackgroundResource(R.drawable.eight_grey_bg1);
            }

            // Missing prices show the flag but do not set isSoldOut on their own.
            if (TextUtils.isEmpty(indPriceBean.snPrice) || TextUtils.isEmpty(indPriceBean.price)) {
                flag.setVisibility(View.VISIBLE);
            } else {
                float snPrice = 0;
                try {
                    snPrice = Float.valueOf(indPriceBean.snPrice).floatValue();
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin " + TextViewUtil.class.getSimpleName(), e);
                }
                try {
                    price = Float.valueOf(indPriceBean.price).floatValue();
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                // The price must be strictly below snPrice: 9.9 against 12 passes, while 12
                // against 12 marks the entry sold out and reports a reversed price unless the
                // vender code is the ten-zero code. An snPrice that fails to parse stays 0, so any
                // positive price counts as reversed.
                if (!(price < snPrice)) {
                    flag.setVisibility(View.VISIBLE);
                    helpBean.isSoldOut = true;
                    if (!"0000000000".equals(venderId)) {
                        PinStatisticsUtil.statisticPriceReversed(actId, venderId, productCode, indPriceBean.snPrice, indPriceBean.price);
                    }
                }
            }

        } else {
            priceView.setText("");
        }
    }

    /**
     * Same contract as displayIndPrice, for normal goods. The displayed value is originPrice, and
     * the entry counts as sold out when it is not below the comparison price. With ipcsSwitch 1
     * the values come from pgPrice and promotionPrice; otherwise they come from minPrice and the
     * bean's price.
     */
    private void displayNormalPrice(Activity activity ,PriceDisplayHelpBean helpBean, NormalPriceBean normalPriceBean, ImageView flag, TextView priceView,TextView tvDesc, String actId, String venderId, String productCode, String minPrice, int ipcsSwitch) {
        priceView.setText("");
        if (normalPriceBean != null) {
            helpBean.priceBeanStatus = normalPriceBean.status;
            String price = "";
            String originPrice = minPrice;
            if(ipcsSwitch == 1)
            {
                price = normalPriceBean.promotionPrice;
                originPrice = normalPriceBean.pgPrice;
            }else {
                price = normalPriceBean.price;
            }
            // The status is taken from the bean even when ipcsSwitch changes which prices are
            // used.
            if (!"1".equals(helpBean.priceBeanStatus)) {
                helpBean.isSoldOut = true;
            }
            if (TextUtils.isEmpty(originPrice)) {
                flag.setVisibility(View.VISIBLE);
                priceView.setText(R.string.pin_goodsdetail_no_goods);
                priceView.setBackgroundResource(R.drawable.eight_grey_bg2);
                tvDesc.setBackgroundResource(R.drawable.eight_grey_bg1);
            } else {
                float mOriginalPrice = 0;
                try {
                    mOriginalPrice = Float.valueOf(originPrice);
                } catch (NumberFormatException e) {
                    priceView.setText("");
                }
                flag.setVisibility(View.GONE);
                tvDesc.setBackgroundResource(R.drawable.eight_gradient_bg1);
                priceView.setBackgroundResource(R.drawable.eight_gradient_bg2);
                setPriceText(priceView, mOriginalPrice);
            }

            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(originPrice)) {
                flag.setVisibility(View.VISIBLE);
            } else {
                float mPrice = 0;
                try {
                    mPrice = Float.valueOf(price);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin " + TextViewUtil.class.getSimpleName(), e);
                }
                float mOriginalPrice = 0;
                try {
                    mOriginalPrice = Float.valueOf(originPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e(TextViewUtil.class.getSimpleName(), e);
                }
                // Both values are scaled to whole hundredths and truncated before comparing.
                // Displayed "25" and comparison "25" give 2500 >= 2500, so the entry is marked
                // sold out; "20" against "30" gives 2000 < 3000 and it stays available.
                int mOriginal = (int) (mOriginalPrice * 100);
                int mNewPrice = (int) (mPrice * 100);
                if (mOriginal >= mNewPrice) {
                    helpBean.isSoldOut = true;
                    flag.setVisibility(View.VISIBLE);
                    if (!"0000000000".equals(venderId)) {
                        PinStatisticsUtil.statisticPriceReversed(actId, venderId, productCode, price, originPrice);
                    }
                }
            }
        } else {
            priceView.setText("");
        }
    }

    /**
     * Ten or more characters, counting the currency prefix, switch to 13sp; shorter text uses
     * 19sp. The no-goods text is measured the same way.
     */
    private void dealPriceTooLong(TextView priceView) {
        if (priceView.getText().length() >= 10) {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        } else {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
        }
    }

    /**
     * Formats with two decimals and then trims trailing zeros. 12.0 becomes "12.00" then "12";
     * 12.5 becomes "12.50" then "12.5"; 0.5 becomes ".50", then "0.50", then "0.5". The currency
     * string is prefixed, and its first character is drawn at 75% size.
     */
    private void setPriceText(TextView textView, double price) {
        DecimalFormat df = new DecimalFormat("#.00");
        String priceString = df.format(price);
        if (priceString.startsWith(".")) {
            priceString = "0" + priceString;
        }
        if (priceString.endsWith(".00")) {
            priceString = priceString.substring(0, priceString.length() - 3);
        } else if (priceString.endsWith("0")) {
            priceString = priceString.substring(0, priceString.length() - 1);
        }
        priceString = mActivity.getString(R.string.global_yuan) + priceString;
        SpannableString spannableString = new SpannableString(priceString);
        spannableString.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    /**
     * Rounds the list size down to a multiple of three, capped at nine: 2 entries show 0, 5 show
     * 3, 7 show 6 and 12 show 9. A null list shows nothing.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (mList != null) {
            if(mList.size()>=3) {
                count = 3;
            }
            if(mList.size()>=6) {
                count = 6;
            }
            if(mList.size()>=9) {
                count = 9;
            }
        }
        return count;
    }

}
