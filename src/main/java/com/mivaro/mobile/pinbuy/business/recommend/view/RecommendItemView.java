/*
 * Inflates one recommended-goods card and binds a single goods entry to it, showing picture,
 * title, price, sold-out state, short description, and click handling. Callers first feed lookup
 * maps (stock, pictures, coupons, prices, sub-codes) through the setters, because setGoodsData
 * reads them only at bind time. Each map is merged with putAll and never cleared, so entries build
 * up across calls and a repeated key keeps the newest value. setGoodsData hands the cached
 * left-side views to dealDoubleNode. That method picks a price path by goods origin, marks the
 * card sold out from the price result or the stock map, reports exposure, and wires a click
 * listener that opens a detail or sold-out page.
 */
package com.mivaro.mobile.pinbuy.business.recommend.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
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
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.HashMap;
import java.util.Map;

public class RecommendItemView extends LinearLayout {
    /**
     * Passed unchanged to displayNormalPrice on the normal-price path; the other path does not
     * read it.
     */
    private int icpsSwitch;
    private View layoutLeft;

    private LinearLayout layoutProdLeft;

    private RoundImageView imgLeft;
    private ImageView imgSoldoutLeft;
    private TextView txtSeeOtherLeft;
    private TextView txtNameLeft;
    private TextView txtPriceLeft;
    private TextView txtDelPriceLeft;
    private TextView txtMemberCountLeft;
    private TextView txtSoldNumLeft;
    private ImageView imgAdLeft;
    private ImageView pinIconLeft;
    private LinearLayout groupAndNumLayoutLeft;
    private TextView txtDescLeft;

    /**
     * Stock count keyed by activity id; a value of exactly 0 turns the card into its sold-out
     * style.
     */
    private Map<String, Integer> stockMap;
    private HashMap<String, String> actPic;
    private HashMap<String, String> whitePic;
    private HashMap<String, PinHomeListCouponInfo> mCouponMap;
    private HashMap<String, IndPriceBean> mIndPriceMap;
    private Map<String, NormalPriceBean> mPriceICPSMap;
    private HashMap<String, Integer> mSoldNumMap;
    private Map<String, SubCodeBean> mSubCodeMap;
    /**
     * Currency text loaded from resources in initView; it stays empty until then.
     */
    private String yuan;
    private Context mContext;


    /**
     * The three constructors run the same steps: create empty maps, inflate the item layout at
     * full width and wrapped height, then call initView. initView needs the inflated layout in
     * place, so the inflate must come first.
     */
    public RecommendItemView(Context context) {
        super(context);

        yuan = "";
        stockMap = new HashMap<String, Integer>();
        actPic = new HashMap<String, String>();
        whitePic = new HashMap<String, String>();
        mCouponMap = new HashMap<>();
        mIndPriceMap = new HashMap<>();
        mPriceICPSMap = new HashMap<>();
        mSoldNumMap = new HashMap<>();
        mSubCodeMap = new HashMap<>();

        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.pinbuy_recommend_item, null), params);

        initView();
    }

    public RecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        yuan = "";
        stockMap = new HashMap<String, Integer>();
        actPic = new HashMap<String, String>();
        whitePic = new HashMap<String, String>();
        mCouponMap = new HashMap<>();
        mIndPriceMap = new HashMap<>();
        mPriceICPSMap = new HashMap<>();
        mSoldNumMap = new HashMap<>();
        mSubCodeMap = new HashMap<>();

        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.pinbuy_recommend_item, null), params);

        initView();
    }

    public RecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        yuan = "";
        stockMap = new HashMap<String, Integer>();
        actPic = new HashMap<String, String>();
        whitePic = new HashMap<String, String>();
        mCouponMap = new HashMap<>();
        mIndPriceMap = new HashMap<>();
        mPriceICPSMap = new HashMap<>();
        mSoldNumMap = new HashMap<>();
        mSubCodeMap = new HashMap<>();

        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.pinbuy_recommend_item, null), params);

        initView();
    }

    /**
     * Like the other map setters, a null or empty argument is ignored and leaves the existing
     * entries in place.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> priceBeanMap) {
        if (priceBeanMap != null && !priceBeanMap.isEmpty()) {
            mPriceICPSMap.putAll(priceBeanMap);
        }
    }

    public void setActPic(HashMap<String, String> actPicMap) {
        if (actPicMap != null && !actPicMap.isEmpty()) {
            actPic.putAll(actPicMap);
        }
    }

    public void setWhitePic(HashMap<String, String> whitePicMap) {
        if (whitePicMap != null && !whitePicMap.isEmpty()) {
            whitePic.putAll(whitePicMap);
        }
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> mSubCodeMap) {
        if (mSubCodeMap != null && !mSubCodeMap.isEmpty()) {
            this.mSubCodeMap.putAll(mSubCodeMap);
        }
    }

    public void setStockMap(Map<String, Integer> stockMap) {
        if (stockMap != null && !stockMap.isEmpty()) {
            this.stockMap.putAll(stockMap);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> soldNumMap) {
        if (soldNumMap != null && !soldNumMap.isEmpty()) {
            this.mSoldNumMap.putAll(soldNumMap);
        }
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> priceMap) {
        if (priceMap != null && !priceMap.isEmpty()) {
            this.mIndPriceMap.putAll(priceMap);
        }
    }

    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> couponMap) {
        if (couponMap != null && !couponMap.isEmpty()) {
            this.mCouponMap.putAll(couponMap);
        }
    }

    /**
     * Only takes effect for goods bound after this call, since the value is read inside
     * dealDoubleNode.
     */
    public void setIPCSPriceSwitch(int icpsSwitch) {
        this.icpsSwitch = icpsSwitch;
    }

    /**
     * Caches the views of the inflated layout; the finds would return null if this ran before
     * addView in the constructors.
     */
    private void initView() {
        layoutLeft = findViewById(R.id.layout_left);

        layoutProdLeft = (LinearLayout) findViewById(R.id.layout_prod_left);

        imgLeft = (RoundImageView) findViewById(R.id.img_pin_home_cate_left);
        imgSoldoutLeft = (ImageView) findViewById(R.id.img_pin_home_sold_out_left);
        txtSeeOtherLeft = (TextView) findViewById(R.id.txt_pin_home_see_other_left);
        txtNameLeft = (TextView) findViewById(R.id.txt_pin_home_cate_left);
        txtPriceLeft = (TextView) findViewById(R.id.txt_pin_home_goods_price_left);
        txtDelPriceLeft = (TextView) findViewById(R.id.txt_pin_home_goods_origin_price_left);
        txtMemberCountLeft = (TextView) findViewById(R.id.txt_pin_home_group_cond_left);
        txtSoldNumLeft = (TextView) findViewById(R.id.txt_pin_home_sold_num_left);
        imgAdLeft = (ImageView) findViewById(R.id.img_pin_home_double_node_ad_left);
        pinIconLeft = (ImageView) findViewById(R.id.pin_icon_left);
        groupAndNumLayoutLeft = (LinearLayout) findViewById(R.id.layout_group_and_num_left);
        txtDescLeft = (TextView) findViewById(R.id.layout_pin_home_desc_left);

        yuan = getResources().getString(R.string.global_yuan);
    }

    /**
     * position feeds both the exposure element id and the click parameter, so it should be the
     * card's index in its list.
     */
    public void setGoodsData(final HomeBean.EnrollsBean goods, final int position) {
        dealDoubleNode(goods, position, imgLeft, imgSoldoutLeft, txtNameLeft, txtPriceLeft, txtDelPriceLeft, txtMemberCountLeft, txtSoldNumLeft, txtSeeOtherLeft, layoutProdLeft, imgAdLeft, pinIconLeft, groupAndNumLayoutLeft);
    }

    //双页节点处理
    private void dealDoubleNode(final HomeBean.EnrollsBean enrollsBean,
                                final int position,
                                final RoundImageView pic,
                                final ImageView soldOut,
                                final TextView txtName,
                                final TextView txtPrice,
                                final TextView txtDelPrice,
                                final TextView txtMemberCount,
                                final TextView txtSoldNum,
                                final TextView seeOther,
                                final LinearLayout goodsLayout,
                                final ImageView adView,
                                final ImageView pinIconView,
                                final LinearLayout groupAndNumLayout) {
        // The context is cast to BaseActivity, so this view fails with a ClassCastException if it
        // is created from any other context.
        final BaseActivity mActivity = (BaseActivity) mContext;
        // One-element array so the click listener below can read the sold-out result; a captured
        // local must be effectively final, but the array slot can still be set by the later checks
        // before any click happens.
        final boolean[] soldOutFlag = {false};
        goodsLayout.setVisibility(View.VISIBLE);
        adView.setVisibility(View.GONE);

        // Sizes the picture for a 322 by 322 design size before loading the image into it.
        ImageUtil.init720pDimens(mActivity, pic, 322, 322);
        pic.setRoundRadius(DimenUtils.dip2px(mActivity, 6));

        String vendorCode = enrollsBean.getVenderCode();
        ImageUtil.loadPictureForList(mActivity, pic, whitePic, actPic,
                enrollsBean.getProductCode(), vendorCode, enrollsBean.getSupplierCode(), enrollsBean.getOrigin(), enrollsBean.whiteBgPicFlag);

        // hasCoupon becomes true when the coupon entry for this goods, found by the same key used
        // for prices, has at least one activity with a non-empty activity id. An entry with no
        // activities, or only blank ids, leaves it false.
        boolean hasCoupon = false;
        if (!mCouponMap.isEmpty()) {
            String key = TextViewUtil.createPriceMapKey(enrollsBean);
            PinHomeListCouponInfo data = mCouponMap.get(key);
            if (data != null) {
                if (null != data.activityInfo) {
                    for (int i = 0; i < data.activityInfo.size(); i++) {
                        if (!TextUtils.isEmpty(data.activityInfo.get(i).activityId)) {
                            hasCoupon = true;
                            break;
                        }
                    }
                }
            }
        }

        TextViewUtil.setListProdTitleRemarkForHome(mActivity, txtName, enrollsBean.getItemName(), enrollsBean.getOrigin(), enrollsBean.getVenderCode(), hasCoupon);
        // Adds the strike-through flag while keeping the existing paint flags.
        txtDelPrice.setPaintFlags(txtDelPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Resets the card to its on-sale style before the sold-out checks, so a sold-out style
        // from an earlier setGoodsData call on this view does not remain.
        soldOut.setVisibility(View.GONE);
        seeOther.setVisibility(View.GONE);
        pinIconView.setImageResource(R.drawable.pinbuy_home_item_pin_icon);
        groupAndNumLayout.setVisibility(View.VISIBLE);
        txtPrice.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));

        // pgStatus is only filled on the independent or virtual path, so the stock statistic below
        // can fire only for those goods.
        String pgStatus = null;
        boolean hasPriceBean = false;

        // Independent or virtual goods read their price from mIndPriceMap, and the helper also
        // fills the member-count text. All other goods use mPriceICPSMap plus the goods' own price
        // as a string, and the member count is set here from getMemberNum.
        if (GoodsDetailUtils.getInstance().isIndGoods(enrollsBean.getOrigin()) || GoodsDetailUtils.getInstance().isVirtualGoods(enrollsBean.getOrigin())) {
            IndPriceBean indPriceBean = mIndPriceMap.get(TextViewUtil.createPriceMapKey(enrollsBean));
            hasPriceBean = indPriceBean != null;
            PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
            TextViewUtil.displayIndPrice(mActivity, helpBean, indPriceBean, txtPrice, txtDelPrice, txtMemberCount, yuan, mActivity.getString(R.string.pin_member_num),
                    enrollsBean.getActId(),
                    enrollsBean.getVenderCode(),
                    enrollsBean.getProductCode());
            // The display helper reports sold-out status through helpBean rather than by a return
            // value.
            soldOutFlag[0] = helpBean.isSoldOut;
            pgStatus = helpBean.priceBeanStatus;
            if (helpBean.isSoldOut) {
                soldOut.setVisibility(View.VISIBLE);
                seeOther.setVisibility(View.VISIBLE);
                pinIconView.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                groupAndNumLayout.setVisibility(View.INVISIBLE);
                txtPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }
        } else {
            PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
            NormalPriceBean priceBean = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(enrollsBean));
            hasPriceBean = priceBean != null;
            TextViewUtil.displayNormalPrice(mActivity, helpBean, priceBean, txtPrice, txtDelPrice, yuan, enrollsBean.getActId(), enrollsBean.getVenderCode(), enrollsBean.getProductCode(), enrollsBean.getPrice() + "", icpsSwitch);
            soldOutFlag[0] = helpBean.isSoldOut;
            if (helpBean.isSoldOut) {
                soldOut.setVisibility(View.VISIBLE);
                seeOther.setVisibility(View.VISIBLE);
                pinIconView.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                groupAndNumLayout.setVisibility(View.INVISIBLE);
                txtPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }
            txtMemberCount.setText(Integer.toString(enrollsBean.getMemberNum()) + mActivity.getString(R.string.pin_member_num));
        }
        // Exposure is reported only when a price entry was found for the goods. The element id
        // pads position to three digits: position 5 gives "005" and so "plM2xW3R005". A blank
        // handwork value is sent as "rec".
        if (hasPriceBean) {
            String num = String.format("%03d", position);
            final String eleID = "plM2xW3R" + num;
            SuningLog.e("RecommendItemView", "eleID = " + eleID);
            PinStatisticsUtil.snpmExposure("plM2x",
                    "W3Rx",
                    eleID,
                    enrollsBean.getVenderCode(),
                    enrollsBean.getProductCode(),
                    TextUtils.isEmpty(enrollsBean.handwork) ? "rec" : enrollsBean.handwork);
        }
        // A stock entry of 0 marks the card sold out even if the price result said it was on sale.
        // A missing entry changes nothing.
        if (stockMap != null) {
            Integer soldNum = stockMap.get(enrollsBean.getActId());
            if (soldNum != null && soldNum == 0) {
                soldOutFlag[0] = true;
                soldOut.setVisibility(View.VISIBLE);
                seeOther.setVisibility(View.VISIBLE);
                pinIconView.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                groupAndNumLayout.setVisibility(View.INVISIBLE);
                txtPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }
            // The stock statistic needs a price status, a stock entry, and a vendor code other
            // than that fixed string; it sends the stock count as text.
            if (pgStatus != null && soldNum != null && !"0000000000".equals(enrollsBean.getVenderCode())) {
                PinStatisticsUtil.statisticStockReverse(enrollsBean.getActId(),
                        enrollsBean.getVenderCode(),
                        enrollsBean.getProductCode(),
                        pgStatus,
                        soldNum.toString());
            }
        }
        // The sold-number text is always cleared here, so mSoldNumMap is never shown by this
        // method.
        txtSoldNum.setText("");

        // Only the part before the first hyphen is shown: "Fresh-Daily" displays "Fresh". A null
        // or empty description hides the view and clears its text.
        if (enrollsBean.getItemDesc() != null && !TextUtils.isEmpty(enrollsBean.getItemDesc())) {
            String descItemText = "";
            if (enrollsBean.getItemDesc().contains("-")) {
                descItemText = enrollsBean.getItemDesc().split("-")[0];
            } else {
                descItemText = enrollsBean.getItemDesc();
            }
            txtDescLeft.setVisibility(VISIBLE);
            txtDescLeft.setText(descItemText);
        } else {
            txtDescLeft.setVisibility(GONE);
            txtDescLeft.setText("");
        }

        // A new listener replaces any earlier one on each bind and reads soldOutFlag when clicked.
        goodsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String param = "";
                // Builds the click id from position. Position 5 gives "plM2xW3R005", position 2
                // gives "plM2xW3Rx002", position 12 gives "plM2xW3R012", and position 10 gives
                // "plM2xW3Rx010".
                if (position < 10) {
                    if (position == 2) {
                        param = "plM2xW3Rx00" + position;
                    } else {
                        param = "plM2xW3R00" + position;
                    }
                } else {
                    if (position == 10) {
                        param = "plM2xW3Rx0" + position;
                    } else {
                        param = "plM2xW3R0" + position;
                    }
                }
                PinStatisticsUtil.setSPMClickForProdAndShopId("plM2x", "W3Rx", param, "prd", enrollsBean.getProductCode(), enrollsBean.getVenderCode());
                // The recommend click statistic is sent only when sourceFrom is 0.
                if (enrollsBean.sourceFrom == 0) {
                    PinStatisticsUtil.recommendClick("" + position, enrollsBean.getVenderCode(), enrollsBean.getProductCode(), enrollsBean.handwork);
                }
                // Sold-out goods go straight to the sold-out page for the activity. Otherwise a
                // product config request runs first, and its returned flag is passed into the
                // detail page launch.
                if (soldOutFlag[0]) {
                    StatisticsTools.setClickEvent(param);
                    mActivity.toSoldOutPage(enrollsBean.getActId());
                } else {
                    StatisticsTools.setClickEvent(param);//埋点
                    //自定义统计
                    PinStatisticsUtil.setPinSortCustomEvent("click", enrollsBean.getActId(), enrollsBean.getVenderCode(), enrollsBean.getProductCode());

                    PinGouProductConfigTask configTask = new PinGouProductConfigTask(mActivity);
                    configTask.getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(String flag) {
                            ShowSysMgr.startToGoodsDetailPage(mActivity,
                                    enrollsBean.getActId(),
                                    flag,
                                    enrollsBean.getProductCode(),
                                    enrollsBean.getVenderCode(),
                                    mSubCodeMap,
                                    mActivity.getString(R.string.pin_statistic_main_activity),
                                    enrollsBean.getOrigin(),
                                    enrollsBean.getActType()
                            );
                        }
                    });
                }
            }
        });
        // Runs last, after the price helpers have written the final price text.
        dealPriceTooLong(txtPrice);
    }

    //商品的价格很长时,改变字体大小
    private void dealPriceTooLong(TextView txtPrice) {
        // A price text of 10 or more characters is shown at 13sp, and a shorter one at 19sp. For
        // example, a 9-character price keeps the larger size.
        if (txtPrice.getText().length() >= 10) {
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }
    }

}
