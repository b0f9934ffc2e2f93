/*
 * Binds one product card in the special-value home list. Callers first hand over lookup maps
 * (prices, pictures, coupons, stock, sold counts, sub codes) through the setters, then call
 * setGoodsData for each item. dealGoodsNode reads those maps with keys taken from the item to fill
 * the image, title, price, member count and sold count. It takes one of two price paths, chosen by
 * the item's origin: the ind price map or the ICPS normal price map. Sold-out state comes from the
 * price helper or from zero stock. That state decides whether a click opens the sold-out page or
 * fetches product config and then opens the goods detail page.
 */
package com.mivaro.mobile.pinbuy.business.home.view;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.HashMap;
import java.util.Map;

/**
 * All lookup data lives in per-view maps that setGoodsData reads when it is called. Data set after
 * binding shows only on the next bind.
 */
public class SuperValueItemView extends LinearLayout {

    private TextView txt_pin_home_cate;
    private ImageView img_pin_home_cate;
    private ImageView img_pin_home_sold_out_left;

    private TextView txt_pin_home_group_cond;
    private TextView txt_pin_home_origin_price;
    private TextView tv_node_count;
    private TextView pin_txt_node_sold_num;
    private ImageView iv_icon_price;
    private TextView tv_node_des;
    private TextView divider_dot;
    private LinearLayout layout_super_value;

    /**
     * This value is only passed to displayNormalPrice. It stays 0 until setIcpsSwitch is called.
     */
    private int icpsSwitch;
    private BaseActivity mActivity;
    /**
     * Starts empty and is filled in initView. Both price display helpers receive it as the
     * currency text.
     */
    private String yuan = "";

    /**
     * Keyed by act id. A stored value of 0 forces the card into the sold-out look, whatever the
     * price helper said.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String, String> whitePic = new HashMap<>();
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>(); //拼团首页专区券
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>(); //独家价格Map
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();//ICPS价格信息
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();//正品团的已售量
    /**
     * Not read while binding. It is only passed to the goods detail page when the card is clicked.
     */
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();

    /**
     * The context must be a BaseActivity, because the click handler calls toSoldOutPage on it and
     * hands it to PinGouProductConfigTask.
     */
    public SuperValueItemView(BaseActivity context) {
        super(context);
        mActivity = context;
        LayoutParams layoutParams;
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The layout is inflated without a root, so these full-width, content-height params decide
        // the child's size.
        addView(inflate(context, R.layout.pin_item_super_value, null), layoutParams);
        initView();
    }

    public SuperValueItemView(BaseActivity context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = context;
        LayoutParams layoutParams;
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(inflate(context, R.layout.pin_item_super_value, null), layoutParams);
        initView();
    }

    public SuperValueItemView(BaseActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = context;
        LayoutParams layoutParams;
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(inflate(context, R.layout.pin_item_super_value, null), layoutParams);
        initView();
    }

    /**
     * Each setter merges instead of replacing. A null or empty map is ignored, new keys are added,
     * existing keys are overwritten, and nothing is ever removed.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> mPriceICPSMap) {
        if (mPriceICPSMap != null && !mPriceICPSMap.isEmpty()) {
            this.mPriceICPSMap.putAll(mPriceICPSMap);
        }
    }

    public void setActPic(HashMap<String, String> mActPic) {
        if (mActPic != null && !mActPic.isEmpty()) {
            this.actPic.putAll(mActPic);
        }
    }

    public void setWhitePic(HashMap<String, String> mWhitePic) {
        if (mWhitePic != null && !mWhitePic.isEmpty()) {
            this.whitePic.putAll(mWhitePic);
        }
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> mSubCodeMap) {
        if (mSubCodeMap != null && !mSubCodeMap.isEmpty()) {
            this.mSubCodeMap.putAll(mSubCodeMap);
        }
    }

    public void setStockMap(Map<String, Integer> mStockMap) {
        if (mStockMap != null && !mStockMap.isEmpty()) {
            this.stockMap.putAll(mStockMap);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> mSoldNumMap) {
        if (mSoldNumMap != null && !mSoldNumMap.isEmpty()) {
            this.mSoldNumMap.putAll(mSoldNumMap);
        }
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> mIndPriceMap) {
        if (mIndPriceMap != null && !mIndPriceMap.isEmpty()) {
            this.mIndPriceMap.putAll(mIndPriceMap);
        }
    }

    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> mCouponMap) {
        if (mCouponMap != null && !mCouponMap.isEmpty()) {
            this.mCouponMap.putAll(mCouponMap);
        }
    }

    /**
     * Unlike the map setters, this replaces the value outright.
     */
    public void setIcpsSwitch(int icpsSwitch) {
        this.icpsSwitch = icpsSwitch;
    }

    private void initView() {
        layout_super_value = (LinearLayout) findViewById(R.id.layout_super_value);
        img_pin_home_cate = (ImageView) findViewById(R.id.img_pin_home_cate);
        img_pin_home_sold_out_left = (ImageView) findViewById(R.id.img_pin_home_sold_out_left);
        txt_pin_home_cate = (TextView) findViewById(R.id.txt_pin_home_cate);
        tv_node_des = (TextView) findViewById(R.id.tv_node_des);

        tv_node_count = (TextView) findViewById(R.id.tv_node_count);
        pin_txt_node_sold_num = (TextView) findViewById(R.id.pin_txt_node_sold_num);
        txt_pin_home_group_cond = (TextView) findViewById(R.id.txt_pin_home_group_cond);
        txt_pin_home_origin_price = (TextView) findViewById(R.id.txt_pin_home_origin_price);
        iv_icon_price = (ImageView) findViewById(R.id.iv_icon_price);
        divider_dot = (TextView) findViewById(R.id.divider_dot);
        // Reads the currency string once, so each bind can reuse it without another resource
        // lookup.
        yuan = getResources().getString(R.string.global_yuan);
    }

    /**
     * position is used for the statistics element id on both exposure and click.
     */
    public void setGoodsData(HomeBean.EnrollsBean enrollsBean, int position) {
        dealGoodsNode(enrollsBean, position, img_pin_home_cate, img_pin_home_sold_out_left, txt_pin_home_cate,
                txt_pin_home_group_cond, txt_pin_home_origin_price, tv_node_count, pin_txt_node_sold_num, tv_node_des, layout_super_value
        );
    }

    /**
     * The view parameters repeat the field names and receive those same fields from setGoodsData.
     * divider_dot is not passed in and is used directly as a field.
     */
    private void dealGoodsNode(HomeBean.EnrollsBean enrollsBean, int position, ImageView img_pin_home_cate, ImageView img_pin_home_sold_out_left,
                               TextView txt_pin_home_cate, TextView txt_pin_home_group_cond, TextView txt_pin_home_origin_price, TextView tv_node_count,
                               TextView pin_txt_node_sold_num, TextView tv_node_des, LinearLayout layout_super_value) {
        // Sizes the product image from a 240 by 240 value before the picture is loaded into it.
        ImageUtil.init720pDimens(mActivity, img_pin_home_cate, 240, 240);
        String venderCode = enrollsBean.getVenderCode();

        // The picture is chosen from whitePic and actPic using the item's product, vendor and
        // supplier codes, origin and whiteBgPicFlag.
        ImageUtil.loadPictureForList(mActivity, img_pin_home_cate, whitePic, actPic,
                enrollsBean.getProductCode(), enrollsBean.getVenderCode(),
                enrollsBean.getSupplierCode(), enrollsBean.getOrigin(), enrollsBean.whiteBgPicFlag);
        // Set to true as soon as any coupon activity for this item has a non-empty activityId. The
        // loop stops at the first one, and the flag changes how the title remark is drawn.
        boolean isDiscountCoupon = false;
        if (!mCouponMap.isEmpty()) {
            PinHomeListCouponInfo pinHomeListCouponInfo = mCouponMap.get(TextViewUtil.createPriceMapKey(enrollsBean));
            if (pinHomeListCouponInfo != null && pinHomeListCouponInfo.activityInfo != null) {
                for (int i = 0; i < pinHomeListCouponInfo.activityInfo.size(); i++) {
                    if (!TextUtils.isEmpty(pinHomeListCouponInfo.activityInfo.get(i).activityId)) {
                        isDiscountCoupon = true;
                        break;
                    }
                }
            }
        }
        final String prodTitle = enrollsBean.getItemName();
        TextViewUtil.setListProdTitleRemarkForHome(mActivity, txt_pin_home_cate, prodTitle, enrollsBean.getOrigin(), enrollsBean.getVenderCode(), isDiscountCoupon);
        //设置原价的删除线
        txt_pin_home_origin_price.setPaintFlags(txt_pin_home_origin_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Resets the card to its normal look first, so a view reused from a sold-out item does not
        // keep the gray backgrounds or the sold-out mark.
        img_pin_home_sold_out_left.setVisibility(View.GONE);
        txt_pin_home_origin_price.setVisibility(View.VISIBLE);
        txt_pin_home_group_cond.setBackgroundResource(R.drawable.pin_bg_price_normal);
        txt_pin_home_origin_price.setBackgroundResource(R.drawable.pin_bg_origin_price_normal);

        String description = enrollsBean.getItemDesc();
        // The description is drawn with the oval drawable placed before the text.
        TextViewUtil.setHomeNodePicWidthTxtBefore(mActivity, tv_node_des, description, R.drawable.pin_super_value_oval);
        boolean isSoldOut = false;
        // Despite its name, this becomes true only when a price entry exists for the item, and
        // only then is the zone exposure recorded.
        boolean isPriceBeanNull = false;
        String priceBeanStatus = null;
        // Ind goods take their price from mIndPriceMap. All other goods use mPriceICPSMap together
        // with icpsSwitch.
        if (GoodsDetailUtils.getInstance().isIndGoods(enrollsBean.getOrigin())) {
            IndPriceBean priceBean = mIndPriceMap.get(TextViewUtil.createPriceMapKey(enrollsBean));
            // The helper bean works as an output. The display call writes isSoldOut and
            // priceBeanStatus into it, and they are read back afterwards.
            PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();

            if (priceBean != null) {
                isPriceBeanNull = true;
            }
            TextViewUtil.displayIndPriceSuperValue(mActivity, helpBean, priceBean, txt_pin_home_group_cond, txt_pin_home_origin_price, tv_node_count,
                    yuan, mActivity.getString(R.string.pin_member_num), enrollsBean.getActId(), enrollsBean.getVenderCode(),
                    enrollsBean.getProductCode());
            isSoldOut = helpBean.isSoldOut;
            priceBeanStatus = helpBean.priceBeanStatus;

            if (isSoldOut) {
                img_pin_home_sold_out_left.setVisibility(VISIBLE);
                txt_pin_home_group_cond.setBackgroundResource(R.drawable.pin_bg_price_gray);
                txt_pin_home_origin_price.setBackgroundResource(R.drawable.pin_bg_origin_price_gray);
            } else {
                img_pin_home_sold_out_left.setVisibility(GONE);
                txt_pin_home_group_cond.setBackgroundResource(R.drawable.pin_bg_price_normal);
                txt_pin_home_origin_price.setBackgroundResource(R.drawable.pin_bg_origin_price_normal);
            }
        } else {
            // Uses the same createPriceMapKey key as the coupon lookup, so the price and coupon
            // maps must be filled with keys built the same way.
            NormalPriceBean normalPriceBean = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(enrollsBean));
            if (normalPriceBean != null) {
                isPriceBeanNull = true;
            }
            PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();

            // The item's own price is turned into text by string concatenation before it is handed
            // to the helper along with icpsSwitch.
            TextViewUtil.displayNormalPrice(mActivity, helpBean, normalPriceBean,
                    txt_pin_home_group_cond, txt_pin_home_origin_price, yuan, enrollsBean.getActId(),
                    enrollsBean.getVenderCode(), enrollsBean.getProductCode(),
                    enrollsBean.getPrice() + "", icpsSwitch);
            // There is no else here, so a card that is not sold out keeps the normal backgrounds
            // set earlier in this method.
            isSoldOut = helpBean.isSoldOut;
            if (isSoldOut) {
                isSoldOut = true;
                img_pin_home_sold_out_left.setVisibility(VISIBLE);
                txt_pin_home_group_cond.setBackgroundResource(R.drawable.pin_bg_price_gray);
                txt_pin_home_origin_price.setBackgroundResource(R.drawable.pin_bg_origin_price_gray);
            }
            // On this path the member count is built from the item, not from a price entry. For
            // example, a member number of 3 gives "3" followed by the pin_member_num text.
            tv_node_count.setText(Integer.toString(enrollsBean.getMemberNum()) + mActivity.getString(R.string.pin_member_num));
        }
        //专区曝光
        if (isPriceBeanNull) {
            // The element id is the base number plus the list position. For example, position 0
            // gives 88201001 and position 4 gives 88201005.
            int eleID = 88201001 + position;
            SuningLog.e("SuperValueItemView", "88zone eleID = " + eleID);
            PinStatisticsUtil.snpmExposure("882", "88201",
                    Integer.toString(eleID), enrollsBean.getVenderCode(),
                    enrollsBean.getProductCode(), "");
        }

        //埋点 库存反馈
        if (stockMap != null) {
            // Stock is keyed by act id, not by the price map key. A missing entry leaves the
            // sold-out state unchanged.
            Integer point = stockMap.get(enrollsBean.getActId());
            if (point != null && point == 0) {
                isSoldOut = true;
                img_pin_home_sold_out_left.setVisibility(VISIBLE);
                txt_pin_home_group_cond.setBackgroundResource(R.drawable.pin_bg_price_gray);
                txt_pin_home_origin_price.setBackgroundResource(R.drawable.pin_bg_origin_price_gray);
            }
            // Only the ind branch assigns priceBeanStatus, so stock feedback can be reported only
            // for ind goods.
            if (priceBeanStatus != null) {
                // Items whose vendor code equals this literal are never reported.
                if (point != null && !"0000000000".equals(enrollsBean.getVenderCode())) {
                    PinStatisticsUtil.statisticStockReverse(enrollsBean.getActId(), enrollsBean.getVenderCode(),
                            enrollsBean.getProductCode(), priceBeanStatus, point.toString());
                }

            }
        }
        // The sold count is keyed by ProductCodeUtil.productCode18 of the product code, not by createPriceMapKey. A missing
        // or zero count clears the text and hides divider_dot.
        Integer soldNum = mSoldNumMap.get(ProductCodeUtil.productCode18(enrollsBean.getProductCode()));
        // Any positive count shows the divider dot and the sold text built from the
        // pin_home_daily_rc_sold_num format.
        if (soldNum == null || soldNum == 0) {
            pin_txt_node_sold_num.setText("");
            divider_dot.setVisibility(GONE);
        } else {
            divider_dot.setVisibility(VISIBLE);
            String numStr = soldNum.toString();
            // The raw count goes through convertSoldNumToTenThousand before it is put into the
            // format string.
            numStr = StringUtil.convertSoldNumToTenThousand(mActivity, numStr);
            pin_txt_node_sold_num.setText(String.format(mActivity.getString(R.string.pin_home_daily_rc_sold_num), numStr));
        }
        // The click listener captures the sold-out state as it stood at the end of this bind,
        // including the zero-stock override.
        final boolean soldOutFlag = isSoldOut;
        layout_super_value.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the same element id as the exposure above, so the click and exposure
                // records for one position match.
                String eleID = Integer.toString(88201001 + position);
                SuningLog.i("TAGG", eleID);
                PinStatisticsUtil.setSPMClickForProd("882", "88201",
                        eleID, "prd", enrollsBean.getProductCode());
                StatisticsTools.setClickEvent(eleID);
                // A sold-out card goes straight to the sold-out page for its act id, without
                // fetching product config.
                if (soldOutFlag) {
                    mActivity.toSoldOutPage(enrollsBean.getActId());
                } else {
                    // A new config task is created on each click. The detail page opens only when
                    // the task returns the product config through onResult.
                    PinGouProductConfigTask pinGouProductConfigTask = new PinGouProductConfigTask(mActivity);
                    pinGouProductConfigTask.getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(String productConfig) {
                            ShowSysMgr.startToGoodsDetailPage(mActivity,
                                    enrollsBean.getActId(), productConfig,
                                    enrollsBean.getProductCode(), enrollsBean.getVenderCode(), mSubCodeMap,
                                    mActivity.getString(R.string.pin_statistic_main_activity),
                                    enrollsBean.getOrigin(), enrollsBean.getActType());
                        }
                    });

                }
            }
        });

    }
}
