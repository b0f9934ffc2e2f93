/*
 * Binds one recommended product to a card inflated from pin_mycenter_recommend_item. Callers first
 * push lookup maps for images, coupons, prices, stock and sub-codes, plus the ICPS switch, through
 * the setters, and then call setGoodsData. setGoodsData fills the views from those maps and the
 * item, records an exposure statistic according to setComeType, and installs a click handler that
 * opens the goods detail page. Each setter merges its argument, so entries from earlier calls keep
 * applying to later binds. The context must be a BaseActivity, because binding casts it.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.view;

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
import com.mivaro.mobile.pinbuy.R;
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
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.HashMap;
import java.util.Map;

public class MyPinCollectRecommendItemView extends LinearLayout{
    private int type = 0;//0表示没有埋点，1、2为不同的埋点来源
    private View layoutLeft;
    private Context mContext;
    private LinearLayout layoutProdLeft;
    private RoundImageView imgLeft;

    private LinearLayout groupAndNumLayoutLeft;
    private TextView txtDelPriceLeft;
    private ImageView imgSoldoutLeft;
    private TextView txtSeeOtherLeft;
    private TextView txtNameLeft;
    private TextView txtPriceLeft;
    private TextView txtSoldNumLeft;
    private TextView txtMemberCountLeft;
    private ImageView imgAdLeft;
    private ImageView pinIconLeft;

    /**
     * Currency text loaded from global_yuan in initView and passed to the price helpers.
     */
    private String yuan = "";

    /**
     * Passed to displayNormalPrice and used only in the non-individual price branch.
     */
    private int icpsSwitch;

    /**
     * Keyed by activity id. A value of 0 marks the item as sold out when it is bound.
     */
    private Map<String, Integer> stockMap = new HashMap<String, Integer>();

    private HashMap<String, String> actPic = new HashMap<String, String>();
    private HashMap<String, String> whitePic = new HashMap<String, String>();
    /**
     * The coupon, individual-price and ICPS price maps are all looked up with
     * TextViewUtil.createPriceMapKey of the item, so callers must supply keys built the same way.
     */
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<String, PinHomeListCouponInfo>();
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<String, IndPriceBean>();
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<String, NormalPriceBean>();
    /**
     * Passed unchanged to the goods detail page when the card is clicked.
     */
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<String, SubCodeBean>();

    public MyPinCollectRecommendItemView(Context context) {
        super(context);
        mContext = context;
        View mView = View.inflate(context, R.layout.pin_mycenter_recommend_item, null);
        addView(mView);
        initView();
    }

    public MyPinCollectRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View mView = View.inflate(context, R.layout.pin_mycenter_recommend_item, null);
        addView(mView);
        initView();

    }

    public MyPinCollectRecommendItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View mView = View.inflate(context, R.layout.pin_mycenter_recommend_item, null);
        addView(mView);
        initView();
    }

    /**
     * Null or empty input is ignored. Other input is merged into the existing map, so a key
     * already present is overwritten and nothing is removed; the other map setters follow the same
     * rule.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> priceICPSMap) {
        if (priceICPSMap == null || priceICPSMap.isEmpty())
            return;
        mPriceICPSMap.putAll(priceICPSMap);
    }
    public void setActPic(HashMap<String, String> actPic) {
        if (actPic == null || actPic.isEmpty())
            return;
        this.actPic.putAll(actPic);
    }

    public void setWhitePic(HashMap<String, String> whitePic) {
        if (whitePic == null || whitePic.isEmpty())
            return;
        this.whitePic.putAll(whitePic);
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeMap) {

        if (subCodeMap == null || subCodeMap.isEmpty())
            return;
        mSubCodeMap.putAll(subCodeMap);
    }

    public void setStockMap(Map<String, Integer> stockMap) {
        if (stockMap == null || stockMap.isEmpty())
            return;
        this.stockMap.putAll(stockMap);
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap) {
        if (indPriceMap == null || indPriceMap.isEmpty()) {
            return;
        }
        this.mIndPriceMap.putAll(indPriceMap);
    }

    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> couponMap) {
        if (couponMap == null || couponMap.isEmpty()) {
            return;
        }
        this.mCouponMap.putAll(couponMap);
    }

    /**
     * Read when the card is bound, so it must be set before setGoodsData.
     */
    public void setIPCSPriceSwitch(int isICPSSwitch) {
        icpsSwitch = isICPSSwitch;
    }

    /**
     * Looks up only the left-hand set of views, which is the only set setGoodsData binds.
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
        groupAndNumLayoutLeft=(LinearLayout) findViewById(R.id.layout_group_and_num_left);

        yuan = getResources().getString(R.string.global_yuan);
    }

    /**
     * position is used only to build the statistics position codes, not to choose data.
     */
    public void setGoodsData(HomeBean.EnrollsBean data, int position) {
        dealDoubleNode(data, position, imgLeft, imgSoldoutLeft, txtNameLeft, txtPriceLeft, txtDelPriceLeft, txtMemberCountLeft, txtSoldNumLeft, txtSeeOtherLeft, layoutProdLeft, imgAdLeft, pinIconLeft,groupAndNumLayoutLeft);
    }

    private void dealDoubleNode(final HomeBean.EnrollsBean enrollsBean, final int position, RoundImageView rivImg,
                                ImageView imgSoldout, TextView txtName, TextView txtPrice, TextView txtDelPrice,
                                TextView txtMemberCount, TextView txtSoldNum, TextView txtSeeOther,
                                LinearLayout layoutProd, ImageView imgAd, ImageView pinIcon,LinearLayout groupAndNumLayout) {
        // Binding throws ClassCastException if the view was created with a context that is not a
        // BaseActivity.
        final BaseActivity mActivity = (BaseActivity) mContext;
        //设置产品为显示
        layoutProd.setVisibility(View.VISIBLE);
        //设置广告隐藏
        imgAd.setVisibility(View.GONE);
        //设置图片的宽高
        ImageUtil.init720pDimens(mActivity, rivImg, 298, 298);
        //设置圆角
        rivImg.setRoundRadius(DimenUtils.dip2px(mActivity, 6));
        //图片
        String venderCode = enrollsBean.getVenderCode();
        // Picture selection is delegated to ImageUtil, with both picture maps, the item's codes
        // and whiteBgPicFlag.
        ImageUtil.loadPictureForList(mActivity, rivImg, whitePic, actPic, enrollsBean.getProductCode(), venderCode, enrollsBean.getSupplierCode(), enrollsBean.getOrigin(), enrollsBean.whiteBgPicFlag);

        // Both flags stay false when no coupon entry exists for the item's price key.
        boolean isSelfOperated = false;
        boolean isHappyPromo = false;//是否属于欢乐拼集合

        //满折商品显示
        if (!mCouponMap.isEmpty()) {
            PinHomeListCouponInfo couponInfo = mCouponMap.get(TextViewUtil.createPriceMapKey(enrollsBean));
            if (couponInfo != null) {
                if (couponInfo.activityInfo != null) {
                    // The loop scans every activity entry without stopping, so an item carrying
                    // both type id "9" and "11" sets both flags.
                    for (int i = 0; i < couponInfo.activityInfo.size(); i++) {
                        if ("9".equals(couponInfo.activityInfo.get(i).activityTypeId)) {
                            isHappyPromo = true;
                        }
                        if ("11".equals(couponInfo.activityInfo.get(i).activityTypeId)) {
                            isSelfOperated = true;
                        }
                    }
                }
            }
        }
        TextViewUtil.setProductMarkList(mActivity, txtName, enrollsBean.getItemName(), enrollsBean.getOrigin(), enrollsBean.getVenderCode(), isSelfOperated, isHappyPromo);

        //中划线
        txtDelPrice.setPaintFlags(txtDelPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //价格
        imgSoldout.setVisibility(View.GONE);
        // These lines restore the in-stock look on every bind. The sold-out branches below
        // therefore only need to switch to grey, and a card reused from a sold-out item does not
        // stay grey.
        txtSeeOther.setVisibility(View.GONE);
        pinIcon.setImageResource(R.drawable.pinbuy_home_item_pin_icon);
        groupAndNumLayout.setVisibility(View.VISIBLE);
        txtPrice.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
        if (GoodsDetailUtils.getInstance().isIndGoods(enrollsBean.getOrigin())
                || GoodsDetailUtils.getInstance().isVirtualGoods(enrollsBean.getOrigin())) {
            // The entry may be null when the map has no key for this item, and it is passed to the
            // helper as it is.
            IndPriceBean indPriceBean = mIndPriceMap.get(TextViewUtil.createPriceMapKey(enrollsBean));
            PriceDisplayHelpBean priceDisplayHelpBean = new PriceDisplayHelpBean();
            // In this branch the helper also fills txtMemberCount and reports sold-out through
            // priceDisplayHelpBean.
            TextViewUtil.displayIndPrice(mActivity, priceDisplayHelpBean, indPriceBean, txtPrice, txtDelPrice, txtMemberCount, yuan, mActivity.getString(R.string.pin_member_num), enrollsBean.getActId(), enrollsBean.getVenderCode(), enrollsBean.getProductCode());
            // Sold-out look: the sold-out image and the see-other text are shown, the pin icon
            // turns grey, the group and count row is hidden but still takes space, and the price
            // turns grey.
            if (priceDisplayHelpBean.isSoldOut) {
                imgSoldout.setVisibility(View.VISIBLE);
                txtSeeOther.setVisibility(View.VISIBLE);
                pinIcon.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                groupAndNumLayout.setVisibility(View.INVISIBLE);
                txtPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }
        } else {
            // The item's own price is passed as text together with the ICPS entry and icpsSwitch.
            PriceDisplayHelpBean priceDisplayHelpBean = new PriceDisplayHelpBean();
            //调价显示
            TextViewUtil.displayNormalPrice(mActivity, priceDisplayHelpBean, mPriceICPSMap.get(TextViewUtil.createPriceMapKey(enrollsBean)), txtPrice, txtDelPrice, yuan, enrollsBean.getActId(), enrollsBean.getVenderCode(), enrollsBean.getProductCode(), enrollsBean.getPrice() + "", icpsSwitch);
            if (priceDisplayHelpBean.isSoldOut) {
                imgSoldout.setVisibility(View.VISIBLE);
                txtSeeOther.setVisibility(View.VISIBLE);
                pinIcon.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                groupAndNumLayout.setVisibility(View.INVISIBLE);
                txtPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }
            // The member text is the item's member number followed by pin_member_num, e.g. 3 gives
            // "3" plus that string.
            int minGroupCount = enrollsBean.getMemberNum();
            String sFan = mActivity.getString(R.string.pin_member_num);
            //几人团
            txtMemberCount.setText(Integer.toString(minGroupCount) + sFan);
        }

        //统计
        String recvalue = StringUtil.ifStringEmpty(enrollsBean.handwork) ? "rec" : enrollsBean.handwork;
        // The position code for source 1 is position + 6001 - 5 with width argument 6, e.g.
        // position 5 gives 6001 and position 0 gives 5996.
        if (type == 1) {
            PinStatisticsUtil.snpmExposure("aG1PkQAaaa", "006", StringUtil.getFourNumber(position+6001-5, 6), enrollsBean.getVenderCode(), enrollsBean.getProductCode(), recvalue);
        } else if (type == 2) {
            // For source 2 the code is "sptj" followed by position - 1 with argument 3, e.g.
            // position 1 passes 0.
            PinStatisticsUtil.snpmExposure("ag10kgAAaA", "sptj", "sptj" + StringUtil.getFourNumber(position - 1, 3), enrollsBean.getVenderCode(), enrollsBean.getProductCode(), recvalue);
        }

        //已抢完
        if (stockMap != null) {
            // A stock value of 0 greys the card even when the price helper did not report sold
            // out. A missing or non-zero value leaves the card as it is.
            Integer actSore = stockMap.get(enrollsBean.getActId());
            // The comparison with 0 unboxes the Integer, so the null check has to come first.
            if (actSore != null && actSore == 0) {
                imgSoldout.setVisibility(View.VISIBLE);
                txtSeeOther.setVisibility(View.VISIBLE);
                pinIcon.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                groupAndNumLayout.setVisibility(View.INVISIBLE);
                txtPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }
        }

        //已拼
        txtSoldNum.setText("");
        // The listener keeps this bind's item and position but reads type only when tapped, so a
        // later setComeType changes what a tap on an already bound card records.
        layoutProd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    String positionCode = StringUtil.getFourNumber(position+6001-5, 6);
                    HashMap<String, String> statisticsMap = new HashMap<String, String>();
                    // recvalue falls back to "rec" when handwork is null or empty, in line with
                    // the exposure value above.
                    statisticsMap.put("recvalue", TextUtils.isEmpty(enrollsBean.handwork) ? "rec" : enrollsBean.handwork);
                    PinStatisticsUtil.setSPMClickForProdAndShopId("aG1PkQAaaa", "006", positionCode, "prd", enrollsBean.getProductCode(), enrollsBean.getVenderCode(), statisticsMap);
                } else if (type == 2) {
                    String positionCode = "sptj" + StringUtil.getFourNumber(position - 1, 3);
                    HashMap<String, String> statisticsMap = new HashMap<String, String>();
                    statisticsMap.put("recvalue", TextUtils.isEmpty(enrollsBean.handwork) ? "rec" : enrollsBean.handwork);
                    PinStatisticsUtil.setSPMClickForProdAndShopId("ag10kgAAaA", "sptj", positionCode, "prd", enrollsBean.getProductCode(), enrollsBean.getVenderCode(), statisticsMap);
                }
                // Navigation waits for the product-config result and opens the detail page only
                // from onResult, using the returned config.
                new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                    @Override
                    public void onResult(String pgProductConfig) {
                        //进商详
                        ShowSysMgr.startToGoodsDetailPage(mActivity, enrollsBean.getActId(),
                                pgProductConfig, enrollsBean.getProductCode(),
                                enrollsBean.getVenderCode(), mSubCodeMap, mActivity.getString(R.string.pin_statistic_main_activity), enrollsBean.getOrigin(), enrollsBean.getActType());
                    }
                });
            }
        });
        //-------处理价格过长情况----------//
        dealPriceTooLong(txtPrice);
    }

    /**
     * Called last in dealDoubleNode because the price helpers set the text first. Text of 10 or
     * more characters drops to 13sp, while 9 characters stays at 19sp. Both sizes are set
     * explicitly, so a reused card gets the larger size back.
     */
    private void dealPriceTooLong(TextView txtPrice){

        int length = txtPrice.getText().length();
        if(length >= 10){
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }else{
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }
    }

    /**
     * Must be called before setGoodsData for the exposure statistic to be sent. The default value
     * 0 records nothing.
     */
    public void setComeType(int type) {
        this.type = type;
    }
}
