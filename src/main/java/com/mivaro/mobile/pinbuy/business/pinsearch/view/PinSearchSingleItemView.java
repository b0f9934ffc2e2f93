/*
 * Binds one search-result product to a row inflated from pin_search_result_item. The row shows the
 * product image, name, group price, struck-through single-buy price, member count, sold count,
 * origin badges and an overlay for sold-out or timing state, and a tap opens a detail page.
 * Callers fill lookup maps through the setters and then call setGoodsData, which reads those maps
 * and currentTime at bind time; the tap handler reads some of them again at tap time. Most price
 * maps are keyed by productCode18(partnumber) + "_" + vendorCode10(vendor), and activity data by
 * the id from PinSearchUtil.getActId.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.view;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 拼购搜索结果商品item
 */
public class PinSearchSingleItemView extends LinearLayout {

    /**
     * Filled in initView from a string resource and appended to the single-buy label used as the
     * prefix of the struck-through price.
     */
    private String yuan = "";

    /**
     * Typed as PinSearchActivity rather than a plain Context because the tap handler calls
     * toSoldOutPage and isTypeB on it.
     */
    private PinSearchActivity mContext;

    private RelativeLayout layoutSearchResult;

    private ImageView imgProduct;

    private ImageView imgSoldOut;

    private TextView txtProdName;

    private TextView txtPinPrice;

    private TextView txtEbuyPrice;

    private TextView txtSoldCount;

    /**
     * 自营海外购标识
     */
    private ImageView imgHwgSN;

    /**
     * 自营门店标识
     */
    private ImageView imgSNOutlets;

    private TextView txtDot;

    private TextView txtMemberNum;

    private View vSplitLine;

    private Map<String, Integer> stockMap = new HashMap<>();

    /**
     * Passed with whitePic to ImageUtil.loadPictureForList, which picks the picture for each
     * product from them.
     */
    private HashMap<String, String> actPic = new HashMap<>();

    private HashMap<String, String> whitePic = new HashMap<>();

    /**
     * 优惠券
     */
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();
    /**
     * 获取价格
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    /**
     * 标准价格
     */
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    /**
     * 销量
     */
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();

    /**
     * Handed whole to ShowSysMgr.startToGoodsDetailPage when a tap opens the goods detail page.
     */
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();

    /**
     * Keyed by activity id; supplies the supplier code for the image, the group price and member
     * count for non-ind goods, and actType on tap.
     */
    private HashMap<String, FlashSaleBatchActivityModel> mActMap = new HashMap<>();

    /**
     * 拼购HWG标识
     */
    private ImageView imgHaiwaigou;

    /**
     * 自营标注
     */
    private ImageView imgRemarkSelfish;

    private String mKeyWord = "";

    /**
     * Read by displayPrice: 1 takes pgPrice and promotionPrice from the price bean, and any other
     * value takes the activity price and the bean's price.
     */
    private int icpsSwitch;

    /**
     * Compared in milliseconds with the parsed activity start and end times; it stays 0 until
     * setCurrentTime is called.
     */
    private long currentTime;

    /**
     * Sent with search tap statistics; when it is null, mKeyWord is sent instead.
     */
    private String keyWords;

    /**
     * All three constructors inflate the same layout, add it at full width and wrapped height, and
     * then call initView, so the child views exist before any setter or setGoodsData runs.
     */
    public PinSearchSingleItemView(PinSearchActivity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout is inflated with a null root, so the LayoutParams passed to addView are the
        // ones that take effect.
        addView(View.inflate(context, R.layout.pin_search_result_item, null), params);
        initView();
    }

    public PinSearchSingleItemView(PinSearchActivity context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.pin_search_result_item, null), params);
        initView();
    }

    public PinSearchSingleItemView(PinSearchActivity context) {
        super(context);
        this.mContext = context;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.pin_search_result_item, null), params);
        initView();
    }

    /**
     * This setter and the map setters below merge into the view's own map: null or empty input is
     * ignored, a repeated key overwrites the older entry, and earlier entries are never removed.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> priceMap) {
        if (priceMap != null && !priceMap.isEmpty()) {
            mPriceICPSMap.putAll(priceMap);
        }
    }

    public void setActPic(HashMap<String, String> data) {
        if (data != null && !data.isEmpty()) {
            actPic.putAll(data);
        }
    }

    public void setWhitePic(HashMap<String, String> data) {
        if (data != null && !data.isEmpty()) {
            whitePic.putAll(data);
        }
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> data) {
        if (data != null && !data.isEmpty()) {
            mSubCodeMap.putAll(data);
        }
    }

    public void setStockMap(Map<String, Integer> stockMap) {
        if (stockMap != null && !stockMap.isEmpty()) {
            this.stockMap.putAll(stockMap);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> data) {
        if (data != null && !data.isEmpty()) {
            mSoldNumMap.putAll(data);
        }
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> data) {
        if (data != null && !data.isEmpty()) {
            mIndPriceMap.putAll(data);
        }
    }

    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> data) {
        if (data != null && !data.isEmpty()) {
            mCouponMap.putAll(data);
        }
    }

    /**
     * Set this before setGoodsData, because displayPrice reads it during binding.
     */
    public void setIPCSPriceSwitch(int icpsSwitch) {
        this.icpsSwitch = icpsSwitch;
    }

    public void setMActMap(HashMap<String, FlashSaleBatchActivityModel> data) {
        if (data != null && !data.isEmpty()) {
            mActMap.putAll(data);
        }
    }

    /**
     * Expected in milliseconds since the epoch, the same scale time2Long returns, and it must be
     * set before binding for the overlay and tap routing to compare correctly.
     */
    public void setCurrentTime(long time) {
        currentTime = time;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }


    /**
     * Caches the child views of the inflated layout; each lookup relies on the id existing in
     * pin_search_result_item.
     */
    private void initView() {
        layoutSearchResult = (RelativeLayout) findViewById(R.id.layout_search_result);
        imgProduct = (ImageView) findViewById(R.id.img_product);
        imgSoldOut = (ImageView) findViewById(R.id.img_sold_out);
        txtProdName = (TextView) findViewById(R.id.txt_prod_name);
        txtPinPrice = (TextView) findViewById(R.id.txt_pin_price);
        txtEbuyPrice = (TextView) findViewById(R.id.txt_ebuy_price);
        // ORs in the strike-through flag so the flags already set on the paint are kept.
        txtEbuyPrice.setPaintFlags(txtEbuyPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //自营标注
        imgRemarkSelfish = (ImageView) findViewById(R.id.img_selfish_prod);
        //海外购
        imgHaiwaigou = (ImageView) findViewById(R.id.img_tax_free);
        //海外购自营
        imgHwgSN = (ImageView) findViewById(R.id.img_hwg_sn);
        imgSNOutlets = (ImageView) findViewById(R.id.img_sn_outlets);
        txtMemberNum = (TextView) findViewById(R.id.txt_member_num);
        txtDot = (TextView) findViewById(R.id.txt_dot);
        txtSoldCount = (TextView) findViewById(R.id.txt_sold_count);
        vSplitLine = findViewById(R.id.v_search_split_line);
        // Must run after inflation so resources are available.
        yuan = getResources().getString(R.string.global_yuan);
    }

    /**
     * Forwards this view's cached children to setSingleNode; position feeds the statistics element
     * ids and the top-20 tap rule.
     */
    public void setGoodsData(PinSearchItemModel data, int position) {
        setSingleNode(data, position, layoutSearchResult, imgProduct, imgSoldOut, txtProdName, txtPinPrice,
                txtEbuyPrice, txtMemberNum, txtSoldCount, vSplitLine, imgHaiwaigou, imgRemarkSelfish, imgHwgSN,
                imgSNOutlets);
    }

    /**
     * Shows the no-stock icon over the image and greys the given price text.
     */
    private void setSoldOutStatus(ImageView imgSoldOut, TextView txtPriceMark) {
        imgSoldOut.setVisibility(View.VISIBLE);
        txtPriceMark.setTextColor(mContext.getResources().getColor(R.color.pin_color_a9a9a9));
        imgSoldOut.setImageResource(R.drawable.icon_pin_nothing);
    }

    /**
     * Does nothing when itemModel is null. Otherwise it loads the image, fills the price fields
     * (ind goods or activity/ICPS goods), works out a sold-out flag, reports exposure, sets the
     * overlay, badges and sold count, and installs the tap handler that captures the flag and
     * prodId.
     */
    private void setSingleNode(final PinSearchItemModel itemModel, final int position, RelativeLayout layout,
            ImageView imgProduct, ImageView imgSoldOut, TextView txtProdName, TextView txtPinPrice,
            TextView txtEbuyPrice, TextView txtMemberNum, TextView txtSoldCount, View vSplitLine,
            ImageView imgHaiwaigou, ImageView imgRemarkSelfish, ImageView imgHwgSN, ImageView imgSNOutlets) {
        // A one-element array so the branches below can set it; its value is copied into the final
        // flag before the listener captures it.
        final boolean[] flagSoldOut = new boolean[1]; // 是否售罄标志
        if (itemModel != null) {
            String vendorCode = itemModel.vendor;
            // Origin falls back to an empty string when extenalFileds is null, so the isIndGoods
            // and badge checks still get a value.
            String origin = itemModel.extenalFileds != null ? itemModel.extenalFileds.lpg_orign : "";
            // actId is null without extenalFileds; HashMap.get(null) then returns null, so the
            // image gets an empty supplier code.
            String actId = itemModel.extenalFileds != null
                    ? PinSearchUtil.getActId(itemModel.extenalFileds.lpg_activeId, itemModel.extenalFileds.lpgId) : null;
            //获取商家code
            FlashSaleBatchActivityModel flashSaleBatchActivityModel = mActMap.get(actId);
            String mSupplierCode = flashSaleBatchActivityModel != null ? flashSaleBatchActivityModel.supplierCode : "";
            ImageUtil.loadPictureForList(mContext, imgProduct, whitePic, actPic, ProductCodeUtil.productCode18(itemModel.partnumber),
                    vendorCode, mSupplierCode, origin, itemModel.whiteBgPicFlag);
            txtPinPrice.setTextColor(mContext.getResources().getColor(R.color.color_ff3d33));
            txtProdName.setText(itemModel.catentDesc);
            // The overlay is hidden first, and only the sold-out or time checks further down show
            // it again.
            imgSoldOut.setVisibility(View.GONE);
            //请求10位vendorCode
            String prodId = ProductCodeUtil.productCode18(itemModel.partnumber) + "_" + FlashSaleUtil.vendorCode10(itemModel.vendor);
            txtPinPrice.setTextColor(mContext.getResources().getColor(R.color.color_ff3d33));
            boolean value = false;
            // For ind goods, TextViewUtil.displayIndPrice fills the price texts and member count
            // and reports sold-out through mHelpBean.isSoldOut.
            if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {
                IndPriceBean indPriceBean = mIndPriceMap.get(prodId);
                // Records whether price data was found; only then is an exposure event sent below.
                value = indPriceBean != null ? true : false;
                PriceDisplayHelpBean mHelpBean = new PriceDisplayHelpBean();
                TextViewUtil.displayIndPrice(mContext, mHelpBean, indPriceBean, txtPinPrice, txtEbuyPrice, txtMemberNum,
                        mContext.getString(R.string.pinbuy_flashsale_detail_single_buy) + yuan,
                        mContext.getString(R.string.pin_member_num), itemModel.extenalFileds.lpg_activeId,
                        itemModel.vendor, itemModel.partnumber);

                flagSoldOut[0] = mHelpBean.isSoldOut;
            } else {//自营商品
                NormalPriceBean priceBean = mPriceICPSMap.get(prodId);
                value = priceBean != null ? true : false;
                //获取拼购价格
                FlashSaleBatchActivityModel batchActivityModel = mActMap.get(actId);
                // For other goods, the activity price is shown first, and displayPrice may
                // overwrite it with the price bean's group price and also decides the sold-out
                // flag.
                if (batchActivityModel != null) { //本品
                    TextViewUtil.showPriceForNormal(mContext, txtPinPrice, batchActivityModel.price);
                    txtMemberNum.setText(batchActivityModel.memberNum + mContext.getString(R.string.pin_member_num));
                    if (priceBean != null) {//有拼购的价格
                        flagSoldOut[0] = displayPrice(priceBean, batchActivityModel.price, txtPinPrice, txtEbuyPrice,
                                actId, itemModel.vendor, itemModel.partnumber, icpsSwitch);
                    } else {
                        txtEbuyPrice.setText("");
                    }
                } else {
                    // With no activity record, both prices are blanked and the item is not treated
                    // as sold out, so the time check below decides the overlay.
                    txtPinPrice.setText("");
                    txtEbuyPrice.setText("");
                }
            }

            if (value) {
                // The element id grows with position, for example position 4 gives 8800201 + 4 =
                // 8800205.
                int eleID = 8800201 + position;
                String eleId = Integer.toString(eleID);
                SuningLog.e("PinSearchAdapter", "pin_search eleID = " + eleId);
                PinStatisticsUtil.snpmExposure("880", "02", eleId,
                        itemModel.vendor, itemModel.partnumber, "");
            }


            // When the price data says sold out, the no-stock icon wins; otherwise compareToTime
            // shows a not-started or ended icon, or hides the overlay.
            if (flagSoldOut[0]) {
                imgSoldOut.setVisibility(View.VISIBLE);
                imgSoldOut.setImageResource(R.drawable.icon_pin_nothing);
                txtPinPrice.setTextColor(mContext.getResources().getColor(R.color.pin_color_a9a9a9));
            } else {
                compareToTime(imgSoldOut, itemModel, currentTime);
            }

            showRemarks(imgHaiwaigou, imgRemarkSelfish, imgHwgSN, imgSNOutlets,
                    itemModel.extenalFileds != null ? itemModel.extenalFileds.lpg_orign : "", vendorCode);
            //显示销量
            String soldNum;
            // The count is shown only when the map holds a non-null, non-zero value for the
            // product code; the dot separator is hidden or shown along with it.
            if (mSoldNumMap.get(ProductCodeUtil.productCode18(itemModel.partnumber)) != null &&
                    mSoldNumMap.get(ProductCodeUtil.productCode18(itemModel.partnumber)) != 0) {
                soldNum = String.format(mContext.getString(R.string.pin_home_daily_rc_sold_num),
                        StringUtil.convertSoldNumToMillion(mContext,
                                mSoldNumMap.get(ProductCodeUtil.productCode18(itemModel.partnumber)).toString()));
                txtSoldCount.setText(soldNum);
                txtDot.setVisibility(View.VISIBLE);
                txtSoldCount.setVisibility(View.VISIBLE);
            } else {
                //接口返回销量为0的时候不显示
                txtDot.setVisibility(View.GONE);
                txtSoldCount.setVisibility(View.GONE);
            }
            // Starts as the activity id from the search fields; at tap time it is replaced by the
            // price bean's pgActionId when that is non-empty.
            final String[] normalActId = new String[1];
            if (itemModel != null && itemModel.extenalFileds != null) {
                normalActId[0] = PinSearchUtil.getActId(itemModel.extenalFileds.lpg_activeId,
                        itemModel.extenalFileds.lpgId);
            }
            // The sold-out state is frozen at bind time, so a tap follows the state that was on
            // screen.
            final boolean flag = flagSoldOut[0];
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap first fetches the product config, and all routing happens in
                    // onResult; pgProductConfig is passed on only to the goods detail page.
                    new PinGouProductConfigTask(mContext).getPgProductConfig(
                            new PinGouProductConfigTask.IPgProductConfig() {
                                @Override
                                public void onResult(String pgProductConfig) {
                                    // The price map is read again at tap time, so price data
                                    // merged after binding can still supply pgActionId.
                                    NormalPriceBean priceBean = mPriceICPSMap.get(prodId);
                                    if (priceBean != null && !TextUtils.isEmpty(priceBean.pgActionId)) {
                                        normalActId[0] = priceBean.pgActionId;
                                    }


                                    // This tap event is sent on every tap, before the sold-out
                                    // check.
                                    PinStatisticsUtil.setSPMClickForProd("880",
                                            "02",Integer.toString(8800201 + position),
                                            "prd", itemModel.partnumber);

                                    // Sold-out items go to the sold-out page with the activity id
                                    // from the search fields, not the pgActionId override.
                                    if (flag) {
                                        mContext.toSoldOutPage(PinSearchUtil.getActId(
                                                itemModel.extenalFileds.lpg_activeId,
                                                itemModel.extenalFileds.lpgId));
                                    } else {
                                        // For example position 2 sends 871107052 in type B and
                                        // 871107003 otherwise; positions 20 and above send none of
                                        // these ids.
                                        if (position < 20) { //数字统计只统计前20个
                                            if (mContext.isTypeB()) {
                                                StatisticsTools.setClickEvent(Integer.toString(871107050 + position));
                                            } else {
                                                String eleId = Integer.toString(871107001 + position);
                                                StatisticsTools.setClickEvent(eleId);
                                                PinStatisticsUtil.setSPMClickForProd("16",
                                                        "107", eleId,
                                                        "prd", itemModel.partnumber);
                                            }
                                        }
                                        PinStatisticsUtil.setPinSortCustomEvent("click", PinSearchUtil
                                                        .getActId(itemModel.extenalFileds.lpg_activeId,
                                                                itemModel.extenalFileds.lpgId), itemModel.vendor,
                                                itemModel.partnumber);
                                        PinStatisticsUtil.searchProdClick("searchPage",
                                                keyWords != null ? keyWords : mKeyWord, position,
                                                ProductCodeUtil.productCode18(itemModel.partnumber),
                                                FlashSaleUtil.vendorCode10(itemModel.vendor));
                                        // Ind goods go through the page router with adId
                                        // vendor_partnumber. Other goods open the goods detail
                                        // page only while currentTime lies within start..end
                                        // inclusive, and otherwise open the group-buy detail page.
                                        if (GoodsDetailUtils.getInstance().isIndGoods(
                                                itemModel.extenalFileds.lpg_orign)) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("adId", itemModel.vendor + "_" + itemModel.partnumber);
                                            bundle.putString("key_goodsdetail_sencondary_page_source", mContext.getString(R.string.pin_search_title));
                                            BaseModule.pageRouter(mContext, 0, 1214, bundle);
                                        } else if (currentTime >= time2Long(itemModel.extenalFileds.lpg_startTime) &&
                                                time2Long(itemModel.extenalFileds
                                                        .lpg_endTime) >= currentTime) {
                                            FlashSaleBatchActivityModel model = mActMap.get(normalActId[0]);
                                            // The activity type passed on defaults to 0 when there
                                            // is no activity record, actType is empty, or it is
                                            // not an integer.
                                            int type = 0;
                                            if (model != null && !TextUtils.isEmpty(model.actType)) {
                                                try {
                                                    type = Integer.parseInt(model.actType);
                                                } catch (NumberFormatException e) {
                                                    SuningLog.e(this, e);
                                                }
                                            }
                                            ShowSysMgr.startToGoodsDetailPage(mContext, normalActId[0],
                                                    pgProductConfig, ProductCodeUtil.productCode18(itemModel.partnumber), FlashSaleUtil.vendorCode10(itemModel.vendor),
                                                    mSubCodeMap, mContext.getString(R.string.pin_search_title),
                                                    itemModel.extenalFileds.lpg_orign, type);
                                        } else {
                                            ShowSysMgr.startToPinGouGoodsDetail(mContext, normalActId[0], mContext.getString(R.string.pin_search_title));
                                        }

                                    }
                                }
                            });
                }
            });
        }
    }


    /**
     * Hides all four badges and then shows at most one, the first that matches in this order:
     * cross-border, self-run cross-border, outlets, then the check on vendorCode.
     */
    private void showRemarks(ImageView imgHaiwaigou, ImageView imgDriectMail, ImageView imgHwgSN,
                             ImageView imgSNOutlets, String lpgOrign,
                             String vendorCode) {
        imgHaiwaigou.setVisibility(View.GONE);
        imgDriectMail.setVisibility(View.GONE);
        imgHwgSN.setVisibility(View.GONE);
        imgSNOutlets.setVisibility(View.GONE);

        if (GoodsDetailUtils.getInstance().isHWGProdForC(lpgOrign)) {
            imgHaiwaigou.setVisibility(View.VISIBLE);
        } else if (GoodsDetailUtils.getInstance().isHWGProdForSelf(lpgOrign)) {
            imgHwgSN.setVisibility(View.VISIBLE);
        } else if (GoodsDetailUtils.getInstance().isSNOutlets(lpgOrign)) {
            imgSNOutlets.setVisibility(View.VISIBLE);
        } else if ("0000000000".equals(vendorCode) ||
                TextUtils.isEmpty(vendorCode)) {
            imgDriectMail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the time overlay. For example, start 10:00 and now 09:00 shows the not-started icon;
     * end 10:00 and now 11:00 shows the ended icon; any time in between hides it.
     */
    private void compareToTime(ImageView imgSoldOut, PinSearchItemModel itemModel, long currentTime) {
        String lpg_startTime = itemModel.extenalFileds != null ? itemModel.extenalFileds.lpg_startTime : null;
        String lpg_endTime = itemModel.extenalFileds != null ? itemModel.extenalFileds.lpg_endTime : null;

        long startTime = time2Long(lpg_startTime);
        long endTime = time2Long(lpg_endTime);
        // A missing start parses to 0, so it never counts as not started; a missing end parses to
        // 0 and, with a positive currentTime, counts as ended.
        if (startTime > currentTime) {
            imgSoldOut.setVisibility(View.VISIBLE);
            imgSoldOut.setImageResource(R.drawable.pin_search_start_now);
        } else if (endTime < currentTime) {//活动结束
            imgSoldOut.setVisibility(View.VISIBLE);
            imgSoldOut.setImageResource(R.drawable.pin_search_sold_out);
        } else {
            imgSoldOut.setVisibility(View.GONE);
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device's default time zone into epoch milliseconds, and
     * returns 0 for null, empty or unparsable input.
     */
    private long time2Long(String time) {
        long timeLong = 0;
        if (!TextUtils.isEmpty(time)){
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                timeLong = dateFormat.parse(time).getTime();
            } catch (ParseException e) {
                SuningLog.e("PinSearchAdapter", e.getMessage());
            }
        }
        return timeLong;
    }


    /**
     * Writes the group price and the struck-through price and returns true when the item should
     * count as sold out. The first parameter is the ICPS price bean, despite its name.
     */
    private boolean displayPrice(NormalPriceBean indPriceBean, double price, TextView txtPinPrice,
                                 TextView txtEbuyPrice, String actId, String vendorCode, String partnumber,
                                 int switchType) {
        boolean flagSoldOut = false;
        if (indPriceBean != null) {
            String pgPrice, mxPrice;
            if (switchType == 1) {
                pgPrice = indPriceBean.pgPrice;
                mxPrice = indPriceBean.promotionPrice;
            } else {
                // In this mode pgPrice comes from a double and is never empty, so only mxPrice can
                // cause the struck-through price to be blanked.
                pgPrice = String.valueOf(price);
                mxPrice = indPriceBean.price;
            }
            // Any status other than "1", including null, marks the item sold out, but the prices
            // are still written.
            if (!"1".equals(indPriceBean.status)) {
                flagSoldOut = true;
            }
            //pg
            if (!TextUtils.isEmpty(pgPrice)) {
                double pgPriceValue = 0d;
                try {
                    // An unparsable group price is logged and shown as 0.
                    pgPriceValue = Double.valueOf(pgPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e(this, e);
                }
                TextViewUtil.splitZeroDoublePrice(mContext, txtPinPrice, pgPriceValue);
            } else {
                txtPinPrice.setText(R.string.pin_goodsdetail_no_goods);
            }
            //mx pg
            if (!TextUtils.isEmpty(mxPrice) && !TextUtils.isEmpty(pgPrice)) {
                float priceMx = 0f;
                try {
                    priceMx = Float.valueOf(mxPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin TextViewUtil", e);
                }
                float pricePg = 0f;
                try {
                    pricePg = Float.valueOf(pgPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("TextViewUtil", e);
                }
                // Both prices are compared in whole cents, truncated by the int cast. For example
                // 9.9 against 12.5 gives 990 < 1250, so 12.5 is shown struck through. Equal prices
                // such as 19.9 and 19.9 fall through to the branch below.
                if ((int) (pricePg * 100) < (int) (100 * priceMx)) {
                    TextViewUtil.splitZeroDoublePriceWithPrefix(mContext, txtEbuyPrice,
                            mContext.getString(R.string.pinbuy_flashsale_detail_single_buy) + yuan, priceMx);
                } else {
                    // When the group price is not below the other price, the struck-through price
                    // is hidden, the item is flagged sold out, and a price-reversal event is
                    // reported unless vendorCode equals this fixed string.
                    txtEbuyPrice.setText("");
                    flagSoldOut = true;
                    if (!"0000000000".equals(vendorCode)) {
                        PinStatisticsUtil.statisticPriceReversed(actId, vendorCode, partnumber, mxPrice, pgPrice);
                    }
                }
            } else {
                txtEbuyPrice.setText("");
            }
        } else {
            txtEbuyPrice.setText("");
        }
        return flagSoldOut;
    }

}
