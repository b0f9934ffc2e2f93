/*
 * Inflates one search-result product card and fills it from a PinSearchItemModel plus lookup maps
 * that the caller pushes in through the setters first: prices, coupons, flash-sale activities,
 * images, sold counts and sub codes. setGoodsData hands the card's views to dealDoubleNode.
 * dealDoubleNode resolves the vendor, title, image, price branch, badge, sold count and exposure
 * statistic, then installs a click handler. The setters only merge into the maps and never clear
 * them, so entries from earlier calls stay and later ones win on equal keys. The handler reads
 * mPriceICPSMap, mActMap and currentTime again at click time.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchItemModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.util.PinSearchUtil;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class PinSearchDoubleItemView extends LinearLayout {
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
    private LinearLayout groupAndNumLayoutLeft;

    private Context mContext;

    /**
     * Currency text loaded in initView; used as the prefix of the struck-through price and passed
     * to displayIndPrice.
     */
    private String yuan = "";

    private Map<String, Integer> stockMap = new HashMap<>();

    /**
     * Both image maps go unchanged to ImageUtil.loadPictureForList, which picks the card picture
     * from them.
     */
    private HashMap<String, String> actPic = new HashMap<>();

    private HashMap<String, String> whitePic = new HashMap<>();
    /**
     * Keyed by TextViewUtil.createPriceMapKey(partnumber, vendor), where vendor may already be
     * replaced by an outlet activity's supplierCode.
     */
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();
    /**
     * Looked up with priceKey, i.e. productCode18(partnumber) + "_" + vendorCode10(vendor), only
     * for goods that isIndGoods accepts.
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    /**
     * Read with the same priceKey during binding and again inside the click callback, where a
     * non-empty pgActionId replaces the activity id.
     */
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    /**
     * Keyed by productCode18(partnumber) alone; a missing or zero count hides the sold-number
     * text.
     */
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();

    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();

    /**
     * Keyed by the id from PinSearchUtil.getActId(lpg_activeId, lpgId); gives the outlet vendor,
     * the flash price, the member count and actType.
     */
    private HashMap<String, FlashSaleBatchActivityModel> mActMap = new HashMap<>();
    private String mKeyWord = "";

    public PinSearchDoubleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The layout is inflated without a root and added with MATCH_PARENT width and WRAP_CONTENT
        // height; initView must run after addView because findViewById searches this inflated
        // child.
        addView(View.inflate(context, R.layout.pin_search_result_recommend_item, null), layoutParams);
        initView();
    }

    public PinSearchDoubleItemView(Context context, AttributeSet attrs) {
        super(context,
                attrs);
        mContext = context;
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.pin_search_result_recommend_item, null), layoutParams);
        initView();
    }

    public PinSearchDoubleItemView(Context context) {
        super(context);
        mContext = context;
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.pin_search_result_recommend_item, null), layoutParams);
        initView();
    }

    /**
     * Null or empty input is ignored; otherwise putAll adds entries and overwrites equal keys, so
     * prices from an earlier call stay available. The other map setters below follow the same
     * rule.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> priceData) {
        if (priceData != null && !priceData.isEmpty()) {
            mPriceICPSMap.putAll(priceData);
        }
    }

    /**
     * 设置商品活动图片
     *
     * @param picPart1 skuId、companyId
     */
    public void setActPic(HashMap<String, String> picPart1) {
        if (picPart1 != null && !picPart1.isEmpty()) {
            actPic.putAll(picPart1);
        }
    }

    /**
     * 设置白底图的商品图片
     *
     * @param picPart1 skuId、companyId
     */
    public void setWhitePic(HashMap<String, String> picPart1) {
        if (picPart1 != null && !picPart1.isEmpty()) {
            whitePic.putAll(picPart1);
        }
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> lMap) {
        if (lMap != null && !lMap.isEmpty()) {
            mSubCodeMap.putAll(lMap);
        }
    }

    public void setStockMap(Map<String, Integer> stockList) {
        if (stockList != null && !stockList.isEmpty()) {
            stockMap.putAll(stockList);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> numMap) {
        if (numMap != null && !numMap.isEmpty()) {
            mSoldNumMap.putAll(numMap);
        }
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap) {
        if (indPriceMap != null && !indPriceMap.isEmpty()) {
            mIndPriceMap.putAll(indPriceMap);
        }
    }

    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> couponMap) {
        if (couponMap != null && !couponMap.isEmpty()) {
            mCouponMap.putAll(couponMap);
        }
    }

    public void setMActMap(HashMap<String, FlashSaleBatchActivityModel> aMap) {
        if (aMap != null && !aMap.isEmpty()) {
            mActMap.putAll(aMap);
        }
    }
    /**
     * Read only by displayPrice: 1 selects pgPrice and promotionPrice from the price bean; any
     * other value, including the default 0, uses the activity's flash price and the bean's plain
     * price.
     */
    private int icpsSwitch;
    public void setIPCSPriceSwitch(int icpsPrice){
        icpsSwitch = icpsPrice;
    }

    /**
     * Sent with the search click statistic when a non-sold-out card is tapped.
     */
    private String keyWords = "";
    public void setKeyWords(String key) {
        keyWords = key;
    }

    /**
     * Milliseconds compared against the parsed start and end times. If never set it stays 0, so
     * any parsed start time is later and the card shows the upcoming badge.
     */
    private long currentTime;
    public void setCurrentTime(long current){
        this.currentTime = current;
    }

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
        txtSoldNumLeft = (TextView) findViewById(R.id.txt_pin_home_sold_num_left);//销售件数
        groupAndNumLayoutLeft = (LinearLayout)findViewById(R.id.layout_group_and_num_left);
        // Resolved once here so each bind reuses the string without reading resources again.
        yuan = getResources().getString(R.string.global_yuan);
    }


    /**
     * Only the single "left" set of views exists, so every call binds that one card with the given
     * list position.
     */
    public void setGoodsData(PinSearchItemModel leftItem, final int position) {

        dealDoubleNode(leftItem, position,
                imgLeft, imgSoldoutLeft, txtNameLeft, txtPriceLeft, txtDelPriceLeft, txtMemberCountLeft, txtSoldNumLeft,
                txtSeeOtherLeft, layoutProdLeft, groupAndNumLayoutLeft);
    }

    /**
     * Marks a card as sold out: shows the "nothing" badge and the see-other text, greys the price,
     * and hides the group/sold-number row with INVISIBLE so the row keeps its space.
     */
    private void setSoldOutStatus(ImageView soldOutImg, TextView seeOtherTxt, LinearLayout groupAndNumLayout, TextView txtPriceLeft){
        soldOutImg.setVisibility(View.VISIBLE);
        seeOtherTxt.setVisibility(View.VISIBLE);
        groupAndNumLayout.setVisibility(View.INVISIBLE);
        txtPriceLeft.setTextColor(mContext.getResources().getColor(R.color.pin_color_a9a9a9));
        soldOutImg.setImageResource(R.drawable.icon_pin_nothing);
    }


    /**
     *
     * @param leftItem  商品数据节点
     * @param index  商品的index
     * @param imgProd   商品的图片ImageView
     * @param imgSoldOut 商品售空，即将开抢标识
     * @param txtNameLeft 商品名称
     * @param txtPriceLeft 推广价格
     * @param txtDelPriceLeft  原始价格+删除线
     * @param txtMemberCountLeft  成团人数
     * @param txtSoldNumLeft 商品销售件数
     * @param txtSeeOtherLeft 查看其他
     * @param layoutProdLeft 商品外层的layout
     * @param groupAndNumLayoutLeft 成团人数+销售件数的layout
     */
    private void dealDoubleNode(final PinSearchItemModel leftItem,
                                final int index,
                                final RoundImageView imgProd,
                                final ImageView imgSoldOut,
                                final TextView txtNameLeft,
                                final TextView txtPriceLeft,
                                final TextView txtDelPriceLeft,
                                final TextView txtMemberCountLeft,
                                final TextView txtSoldNumLeft,
                                final TextView txtSeeOtherLeft,
                                final LinearLayout layoutProdLeft,
                                final LinearLayout groupAndNumLayoutLeft) {
        // A null item returns without touching any view, so the card keeps whatever an earlier
        // bind put there.
        if(leftItem != null) {
            // The context must be a BaseActivity; the cast throws ClassCastException otherwise,
            // and toSoldOutPage is called on it later.
            final BaseActivity mActivity = (BaseActivity)mContext;

            // Resets the badge, the see-other text, the row visibility and the red price colour,
            // so a card that was bound to a sold-out item earlier starts clean.
            ImageUtil.init720pDimens(mActivity, imgProd, 370, 370);
            imgProd.setRoundRadius(DimenUtils.dip2px(mActivity, 6));
            imgSoldOut.setVisibility(View.GONE);
            txtSeeOtherLeft.setVisibility(View.GONE);
            groupAndNumLayoutLeft.setVisibility(View.VISIBLE);
            txtPriceLeft.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
            // Empty when extenalFileds or lpg_orign is missing; this origin chooses the outlet,
            // independent and title branches below.
            final String origin = leftItem.extenalFileds != null && !TextUtils.isEmpty(leftItem.extenalFileds.lpg_orign)
                    ? leftItem.extenalFileds.lpg_orign : "";
            String vendor = leftItem.vendor;
            // For outlet goods the vendor becomes the matching flash-sale activity's supplierCode;
            // this vendor feeds the coupon key, the title and the image, but priceKey below still
            // uses leftItem.vendor.
            if(GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
                String actId = PinSearchUtil.getActId(leftItem.extenalFileds.lpg_activeId, leftItem.extenalFileds.lpgId);
                FlashSaleBatchActivityModel activityModel = mActMap.get(actId);
                if(activityModel != null) {
                    vendor = activityModel.supplierCode;
                }
            }
            // A coupon counts only if the coupon info holds at least one activityInfo entry with a
            // non-empty activityId; an empty map, a missing key or a null list leaves it false.
            boolean hasCoupon = false;
            if (!mCouponMap.isEmpty()) {
                PinHomeListCouponInfo couponInfo = mCouponMap.get(TextViewUtil.createPriceMapKey(leftItem.partnumber, vendor));
                if (couponInfo != null) {
                    if (couponInfo.activityInfo != null) {
                        for (int i = 0; i < couponInfo.activityInfo.size(); i++) {
                            if (!TextUtils.isEmpty(couponInfo.activityInfo.get(i).activityId)) {
                                hasCoupon = true;
                                break;
                            }
                        }
                    }
                }
            }
            TextViewUtil.setListProdTitleRemarkForHome(mActivity, txtNameLeft, leftItem.catentDesc, origin,
                    vendor, hasCoupon);

            ImageUtil.loadPictureForList(mActivity, imgProd, whitePic, actPic,
                    ProductCodeUtil.productCode18(leftItem.partnumber), vendor, leftItem.supplierCode,
                    leftItem.extenalFileds != null ? leftItem.extenalFileds.lpg_orign : "", leftItem.whiteBgPicFlag);

            imgSoldOut.setVisibility(View.GONE);
            // ORs in the strike-through flag so any paint flags already set on the text view are
            // kept.
            txtDelPriceLeft.setPaintFlags(txtDelPriceLeft.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Example: productCode18 gives P and vendorCode10 gives V, so the key is "P_V" for
            // both price maps.
            final String priceKey = ProductCodeUtil.productCode18(leftItem.partnumber) + "_" + FlashSaleUtil.vendorCode10(leftItem.vendor);
            txtPriceLeft.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
            boolean isSoldOut = false;
            // True only when a price bean exists for priceKey in the chosen branch; it decides
            // whether the exposure statistic is sent.
            boolean cateory = true;
            // Independent goods: displayIndPrice fills the price views and writes isSoldOut into
            // the helper bean. That flag is read right after, even when indBean is null.
            if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {
                IndPriceBean indBean = mIndPriceMap.get(priceKey);
                if(indBean != null) {
                    cateory = true;
                }else {
                    cateory = false;
                }
                PriceDisplayHelpBean priceDisplayHelpBean = new PriceDisplayHelpBean();
                TextViewUtil.displayIndPrice(mActivity, priceDisplayHelpBean, indBean, txtPriceLeft, txtDelPriceLeft, txtMemberCountLeft,
                        yuan, mActivity.getString(R.string.pin_member_num) , leftItem.extenalFileds.lpg_activeId, leftItem.vendor,leftItem.partnumber);
                isSoldOut = priceDisplayHelpBean.isSoldOut;
                if (isSoldOut) {
                    setSoldOutStatus(imgSoldOut, txtSeeOtherLeft, groupAndNumLayoutLeft, txtPriceLeft);
                }
            } else {
                NormalPriceBean priceBean = mPriceICPSMap.get(priceKey);
                if(priceBean != null) {
                    cateory = true;
                }else {
                    cateory = false;
                }
                // Without extenalFileds the id is null; HashMap.get(null) then gives null unless a
                // null key was stored, and the card falls to the empty-price branch.
                String actId = leftItem.extenalFileds != null
                        ? PinSearchUtil.getActId(leftItem.extenalFileds.lpg_activeId, leftItem.extenalFileds.lpgId) : null;
                FlashSaleBatchActivityModel activityModel = mActMap.get(actId);
                // The activity supplies the price and member count first; with a price bean,
                // displayPrice overwrites the price and decides sold-out from status and a price
                // inversion.
                if (activityModel != null) {
                    TextViewUtil.showPriceForNormal(mActivity, txtPriceLeft, activityModel.price);
                    txtMemberCountLeft.setText(activityModel.memberNum + mActivity.getString(R.string.pin_member_num));

                    if(priceBean != null) {
                        isSoldOut = displayPrice(priceBean, activityModel.price, txtPriceLeft, txtDelPriceLeft, actId, leftItem.vendor, leftItem.partnumber, icpsSwitch);
                        if(isSoldOut) {
                            cateory = true;
                            setSoldOutStatus(imgSoldOut, txtSeeOtherLeft, groupAndNumLayoutLeft, txtPriceLeft);
                        }
                    } else {
                        txtDelPriceLeft.setText("");
                    }
                }else {
                    txtPriceLeft.setText("");
                    txtDelPriceLeft.setText("");
                }
            }
            // Element ids count up from 8800201 by position, e.g. index 3 gives "8800204".
            if(cateory) {
                String icpsEleID = Integer.toString(8800201 + index);
                SuningLog.e("PinSearchAdapter", "pin_search eleID = " + icpsEleID);
                PinStatisticsUtil.snpmExposure("880", "02", icpsEleID, leftItem.vendor, leftItem.partnumber, "");
            }

            // When not sold out, the badge depends only on the time window; see compareToTime.
            if (isSoldOut) {
                setSoldOutStatus(imgSoldOut, txtSeeOtherLeft, groupAndNumLayoutLeft, txtPriceLeft);
            } else {
                compareToTime(imgSoldOut, leftItem, currentTime);
            }

            String storeTpe = "";
            if (leftItem.extenalFileds != null) {
                storeTpe = leftItem.extenalFileds.lpg_orign;
            }
            String vendorCode = leftItem.vendor;
            // The count is shown only when present and non-zero, formatted through
            // convertSoldNumToMillion into the daily-sold string.
            if (mSoldNumMap.get(ProductCodeUtil.productCode18(leftItem.partnumber)) != null &&
                    mSoldNumMap.get(ProductCodeUtil.productCode18(leftItem.partnumber)) != 0) {
                txtSoldNumLeft.setText(String.format(mActivity.getString(R.string.pin_home_daily_rc_sold_num),
                        StringUtil.convertSoldNumToMillion(mActivity, mSoldNumMap.get(ProductCodeUtil.productCode18(leftItem.partnumber)).toString())));
                txtSoldNumLeft.setVisibility(View.VISIBLE);
            } else {
                txtSoldNumLeft.setVisibility(View.GONE);
            }

            // One-element array so the anonymous listener can replace the id at click time, since
            // captured locals must be effectively final. It stays null when extenalFileds is
            // missing.
            final String[] normalActId = new String[1];
            if(leftItem != null && leftItem.extenalFileds != null) {
                normalActId[0] = PinSearchUtil.getActId(leftItem.extenalFileds.lpg_activeId, leftItem.extenalFileds.lpgId);
            }
            // Captures the sold-out state decided at bind time; the click does not recheck prices
            // for it.
            final boolean flagSoldOut = isSoldOut;
            layoutProdLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click makes a new config task, and all statistics and navigation happen
                    // only in its onResult callback, with tagSet passed on to the goods detail
                    // page.
                    PinGouProductConfigTask pinGouProductConfigTask = new PinGouProductConfigTask(mActivity);
                    pinGouProductConfigTask.getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(String tagSet) {

                            // A pgActionId from the latest price map wins over the id derived from
                            // the search item.
                            NormalPriceBean priceBean = mPriceICPSMap.get(priceKey);
                            if(priceBean != null && !TextUtils.isEmpty(priceBean.pgActionId)) {
                                normalActId[0] = priceBean.pgActionId;
                            }

                            String eleId = Integer.toString(8800201 + index);
                            PinStatisticsUtil.setSPMClickForProd("880", "02", eleId, "prd",
                                    leftItem.partnumber);
                            // Sold-out cards go to the sold-out page with the id from getActId,
                            // not with the possibly replaced normalActId.
                            if (flagSoldOut) {
                                mActivity.toSoldOutPage(PinSearchUtil.getActId(leftItem.extenalFileds.lpg_activeId, leftItem.extenalFileds.lpgId));
                            } else {
                                // Only the first 20 positions send the extra click event. Its id
                                // is 871107001 + index, so index 0 gives 871107001 and index 19
                                // gives 871107020.
                                if(index < 20) {
                                    String midClickId = Integer.toString(871107001 + index);
                                    StatisticsTools.setClickEvent(midClickId);
                                    PinStatisticsUtil.setSPMClickForProd("16", "107", midClickId, "prd",
                                            leftItem.partnumber);
                                }
                                PinStatisticsUtil.setPinSortCustomEvent("click",
                                        PinSearchUtil.getActId(leftItem.extenalFileds.lpg_activeId, leftItem.extenalFileds.lpgId),
                                        leftItem.vendor, leftItem.partnumber);
                                PinStatisticsUtil.searchProdClick("searchPage", keyWords, index, ProductCodeUtil.productCode18(leftItem.partnumber),
                                        FlashSaleUtil.vendorCode10(leftItem.vendor));

                                // Independent goods open route 1214 with an adId of vendor + "_" +
                                // partnumber and the search title as the source.
                                if (GoodsDetailUtils.getInstance().isIndGoods(leftItem.extenalFileds.lpg_orign)) {
                                    Bundle lBundle = new Bundle();
                                    lBundle.putString("adId", leftItem.vendor + "_" + leftItem.partnumber);
                                    lBundle.putString("key_goodsdetail_sencondary_page_source",
                                            mActivity.getString(R.string.pin_search_title));
                                    BaseModule.pageRouter(mActivity,
                                            0, 1214, lBundle);
                                } else if (currentTime >= time2Long(leftItem.extenalFileds.lpg_startTime)
                                        && time2Long(leftItem.extenalFileds.lpg_endTime) >= currentTime) {

                                    // Reached only when currentTime lies inside [start, end] with
                                    // both ends included. Because time2Long returns 0 for a
                                    // missing or bad time, a missing end time fails this test
                                    // whenever currentTime is above 0.
                                    FlashSaleBatchActivityModel activityModel = mActMap.get(normalActId[0]);
                                    // Stays 0 when the activity is missing, actType is empty, or
                                    // it is not an integer; the parse error is only logged.
                                    int actType = 0;
                                    if(activityModel != null && !TextUtils.isEmpty(activityModel.actType)) {
                                        try {
                                            actType = Integer.parseInt(activityModel.actType);
                                        }catch (NumberFormatException e) {
                                            SuningLog.e(this, e);
                                        }
                                    }
                                    ShowSysMgr.startToGoodsDetailPage(mActivity, normalActId[0], tagSet, ProductCodeUtil.productCode18(leftItem.partnumber),
                                            FlashSaleUtil.vendorCode10(leftItem.vendor), mSubCodeMap, mActivity.getString(R.string.pin_search_title), leftItem.extenalFileds.lpg_orign, actType);
                                } else {

                                    // Outside the activity window the item opens the other detail
                                    // page, with only the activity id and the search title.
                                    ShowSysMgr.startToPinGouGoodsDetail(mActivity, normalActId[0], mActivity.getString(R.string.pin_search_title));
                                }
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * 计算开抢时间
     */
    private void compareToTime(ImageView imgSoldOut, PinSearchItemModel model, long currentTime) {
        // Example: start 0, end 0 (both missing) and now 1000: the start is not later, the end is
        // earlier, so the sold-out badge shows. Only a start later than now shows the upcoming
        // badge.
        String startTimeStr = model.extenalFileds != null ? model.extenalFileds.lpg_startTime : null;
        String endTimeStr = model.extenalFileds != null ? model.extenalFileds.lpg_endTime : null;
        long startTime = time2Long(startTimeStr);
        long endTime = time2Long(endTimeStr);
        if(startTime > currentTime) {
            imgSoldOut.setVisibility(View.VISIBLE);
            imgSoldOut.setImageResource(R.drawable.pin_search_start_now);
        }else if(endTime < currentTime) {
            imgSoldOut.setVisibility(View.VISIBLE);
            imgSoldOut.setImageResource(R.drawable.pin_search_sold_out);
        }else {
            imgSoldOut.setVisibility(View.GONE);
        }

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. Null, empty or unparseable
     * text gives 0, and parse failures are only logged. A new formatter is built per call.
     */
    private long time2Long(String time) {
        long timeValue = 0L;
        if (!TextUtils.isEmpty(time)) {
            DateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            try {
                timeValue = dateFormat.parse(time).getTime();
            } catch (ParseException e) {
                SuningLog.e("PinSearchAdapter", e.getMessage());
            }
        }
        return timeValue;
    }

    /**
     * Returns true when the price bean's status is not "1" or when the group price is not below
     * the reference price; a null bean returns false and only clears the struck-through text.
     */
    private boolean displayPrice(NormalPriceBean price, double flashPrice, TextView tvCurrentPrice,
                                 TextView btmPriceTxt, String pgActId, String supplierCode, String cusCatentCode, int icpsSwitch) {
        boolean isSoldOut = false;
        String pgPrice = "";
        String promotionPrice = "";
        if (price != null) {
            if (icpsSwitch == 1) {
                pgPrice = price.pgPrice;
                promotionPrice = price.promotionPrice;
            } else {
                // The flash price is turned into text with String.valueOf so both switch paths go
                // through the same string parsing below.
                pgPrice = String.valueOf(flashPrice);
                promotionPrice = price.price;
            }
            // Any status other than "1", null included, counts as sold out before the prices are
            // compared.
            isSoldOut = !"1".equals(price.status);

            double doubleCurrentPrice = 0.0;
            // A pgPrice that fails to parse is logged and shown as 0; an empty one shows the
            // no-goods text and skips the comparison.
            if (!TextUtils.isEmpty(pgPrice)) {
                try {
                    doubleCurrentPrice = Double.valueOf(pgPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e(this, e);
                }
                TextViewUtil.splitZeroDoublePrice(mContext, tvCurrentPrice, doubleCurrentPrice);
            } else {
                tvCurrentPrice.setText(R.string.pin_goodsdetail_no_goods);
            }
            if (!TextUtils.isEmpty(promotionPrice) && !TextUtils.isEmpty(pgPrice)) {
                float doubleBtmPrice = 0;
                try {
                    doubleBtmPrice = Float.valueOf(promotionPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin TextViewUtil", e);
                }
                float floatCurrentPrice = 0;
                try {
                    floatCurrentPrice = Float.valueOf(pgPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("TextViewUtil", e);
                }
                // Both prices are compared as whole cents by truncating value * 100. Example:
                // pgPrice "10" and promotionPrice "20" give 1000 < 2000, so the struck-through
                // price shows.
                int cPrice = (int) (floatCurrentPrice * 100);
                int bPrice = (int) (doubleBtmPrice * 100);
                if (cPrice < bPrice) {
                    TextViewUtil.splitZeroDoublePriceWithPrefix(mContext, btmPriceTxt, yuan, doubleBtmPrice);
                } else {
                    // An equal or higher group price counts as sold out even when status is "1",
                    // clears the struck-through text and reports the inversion unless the supplier
                    // code equals the literal checked below.
                    isSoldOut = true;
                    btmPriceTxt.setText("");
                    if (!"0000000000".equals(supplierCode)) {
                        PinStatisticsUtil.statisticPriceReversed(pgActId, supplierCode, cusCatentCode, promotionPrice,
                                pgPrice);
                    }
                }
            } else {
                // Without both prices there is nothing to strike through, so the text is cleared,
                // while the status-based sold-out result stands.
                btmPriceTxt.setText("");
            }
        } else {
            btmPriceTxt.setText("");
        }
        return isSoldOut;
    }
}
