/*
 * Shows one page of the home daily section as a horizontal row of four equal-width product cards.
 * setData stores the page's enrollments and page index without drawing anything. setOtherInfos
 * merges price, stock, picture, coupon and store maps from each PinCombineModel into this view's
 * maps and then calls displayData. displayData fills each card through fillItemData or hides it,
 * and fillItemData turns those maps into the progress bar, price text, sold-out stamp, exposure
 * statistic and click target. The maps only grow until clear is called, so data from earlier
 * setOtherInfos calls stays visible to later redraws.
 */
package com.mivaro.mobile.pinbuy.business.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页之超品特卖日常栏目
 */
public class PinHomeDailySubPageView extends LinearLayout{

    /**
     * Cards per page; with the zero-based page index it gives the statistics element id 160401 +
     * page * 4 + position, e.g. page 1, position 2 gives 160407.
     */
    public static final int PAGE_SIZE = 4;
    /**
     * Enrollments for the current page; only the first four are drawn, one per card.
     */
    private List<HomeBean.EnrollsBean> mData = new ArrayList<>();
    /**
     * Stock per activity id; an entry of exactly 0 forces the card into the sold-out state
     * whatever the price data says.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    private BaseActivity mActivity;

    /**
     * Price beans for goods that are not Ind goods, keyed by TextViewUtil.createPriceMapKey for
     * the enrollment.
     */
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    /**
     * Price beans for Ind goods, looked up with the same key builder as the normal price map.
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    /**
     * Activity pictures, passed with whitePic to ImageUtil.loadPictureForList for each card.
     */
    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String, String> whitePic = new HashMap<>();
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();
    /**
     * Per activity id, a string of the form "<percent>%<remaining>" that drives the sold progress
     * bar and its label.
     */
    private HashMap<String, String> mActStoreMap = new HashMap<>();
    /**
     * Passed on to TextViewUtil.displayHomeDailyNormalPrice; setOtherInfos overwrites it for each
     * model, so the last non-null model's value wins.
     */
    private int icpsSwitch;
    /**
     * Zero-based page index, used for the position code and the statistics element ids.
     */
    private int mCurPage;

    public PinHomeDailySubPageView(Context context) {
        super(context);
        init(context);
    }

    public PinHomeDailySubPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinHomeDailySubPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    /**
     * Shows the hot-progress layout only when the remote switch "pgskctswitch" is "1"; a missing
     * switch defaults to "0" and hides it. It is read once per card in init, so a later switch
     * change only affects newly built views.
     */
    private void setHotProgressHide(RelativeLayout layout){
        SwitchManager switchManager = SwitchManager.getInstance(mActivity.getApplicationContext());
        String pgskctswitch = switchManager.getSwitchValue("pgskctswitch", "0");
        if("1".equals(pgskctswitch)){
            layout.setVisibility(VISIBLE);
        } else {
            layout.setVisibility(GONE);
        }
    }

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException during
     * construction. Each card gets weight 1 in a weight sum of 4, so each takes a quarter of the
     * width. Each also gets a fixed id, which displayData uses to find it again.
     */
    private void init(Context context) {

        mActivity = (BaseActivity)context;
        this.setOrientation(HORIZONTAL);
        this.setWeightSum(4);
        int padding = DimenUtils.dip2px(mActivity, 9);
        setPadding(padding,0,padding,0);
        // Inflated without a parent, so the card's size comes from the LayoutParams passed to
        // addView.
        FrameLayout item1 = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_home_daily, null);
        RelativeLayout hotProgressLayout = (RelativeLayout)item1.findViewById(R.id.layout_hot_progress);
        setHotProgressHide(hotProgressLayout);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        item1.setId(R.id.pin_home_daily_subpage_1);
        addView(item1, params1);

        FrameLayout item2 = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_home_daily, null);
        RelativeLayout hotProgressLayout1 = (RelativeLayout)item2.findViewById(R.id.layout_hot_progress);
        setHotProgressHide(hotProgressLayout1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        item2.setId(R.id.pin_home_daily_subpage_2);
        addView(item2, params2);

        FrameLayout item3 = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_home_daily, null);
        RelativeLayout hotProgressLayout2 = (RelativeLayout)item3.findViewById(R.id.layout_hot_progress);
        setHotProgressHide(hotProgressLayout2);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        item3.setId(R.id.pin_home_daily_subpage_3);
        addView(item3,params3);

        FrameLayout item4 = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_home_daily, null);
        RelativeLayout hotProgressLayout3 = (RelativeLayout)item4.findViewById(R.id.layout_hot_progress);
        setHotProgressHide(hotProgressLayout3);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        item4.setId(R.id.pin_home_daily_subpage_4);
        addView(item4,params4);
    }

    /**
     * Replaces the list but does not redraw. A null list leaves it empty, which makes displayData
     * hide all four cards.
     */
    public void setData(List<HomeBean.EnrollsBean> data,final int curPage){
        mCurPage = curPage;
        mData.clear();
        if(data != null){
            mData.addAll(data);
        }
    }

    /**
     * Cards beyond the data size are set INVISIBLE rather than GONE, so they keep their slot in
     * the row. For example, with three enrollments the fourth slot stays empty on the right.
     */
    public void displayData() {

        FrameLayout item1 = (FrameLayout)findViewById(R.id.pin_home_daily_subpage_1);
        FrameLayout item2 = (FrameLayout)findViewById(R.id.pin_home_daily_subpage_2);
        FrameLayout item3 = (FrameLayout)findViewById(R.id.pin_home_daily_subpage_3);
        FrameLayout item4 = (FrameLayout)findViewById(R.id.pin_home_daily_subpage_4);
        if(mData.isEmpty()){
            item1.setVisibility(INVISIBLE);
            item2.setVisibility(INVISIBLE);
            item3.setVisibility(INVISIBLE);
            item4.setVisibility(INVISIBLE);
        } else {
            fillItemData(mData.get(0), item1, 0);
            item1.setVisibility(VISIBLE);
            if(mData.size()>1){
                fillItemData(mData.get(1), item2, 1);
                item2.setVisibility(VISIBLE);
            }else{
                item2.setVisibility(INVISIBLE);
            }
            if(mData.size()>2){
                fillItemData(mData.get(2), item3, 2);
                item3.setVisibility(VISIBLE);
            } else {
                item3.setVisibility(INVISIBLE);
            }
            if(mData.size()>3){
                fillItemData(mData.get(3), item4, 3);
                item4.setVisibility(VISIBLE);
            } else {
                item4.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * curPos is the card's zero-based slot. The progress bar is set first from the store map;
     * later price and stock checks may override it to the sold-out state. The click listener is
     * replaced on each call, so the last call decides where a tap goes.
     */
    private void fillItemData(final HomeBean.EnrollsBean data, final FrameLayout parent, final int curPos){
        final LinearLayout subParent = (LinearLayout)parent.findViewById(R.id.layout_home_daily);//内层的赋值布局
        RoundImageView ivIcon = (RoundImageView)parent.findViewById(R.id.iv_daily_icon);
        ivIcon.setRoundRadius(DimenUtils.dip2px(mActivity, 6));
        final ImageView stampSoldOut = (ImageView)parent.findViewById(R.id.iv_stamp_sold_out);
        final TextView tvDefPrice = (TextView)parent.findViewById(R.id.tv_daily_price1);
        final TextView tvPinPrice = (TextView)parent.findViewById(R.id.tv_daily_pin_txt);
        // Cards are reused across redraws, so the stamp is reset here and shown again only if this
        // item is sold out.
        stampSoldOut.setVisibility(View.GONE);
        ProgressBar soldProgress = (ProgressBar)parent.findViewById(R.id.number_progress);
        TextView soldProgressTv = (TextView)parent.findViewById(R.id.tv_progress_num);

        String actId = data.getActId();
        // With no store map, no entry, or no "%" in the entry, the bar falls back to 20 with the
        // fixed low-sales text. The part before "%" goes to Double.parseDouble, which throws
        // NumberFormatException if it is not numeric; nothing here catches it.
        if(!mActStoreMap.isEmpty()){
            String displayStoreCount = mActStoreMap.get(actId);
            if(!TextUtils.isEmpty(displayStoreCount) && displayStoreCount.contains("%")){
                String[] storeArr = displayStoreCount.split("%");
                double percent = Double.parseDouble(storeArr[0]);
                // An entry ending in "%" gives an empty remaining part, which the 99–100 band
                // turns into a count of 0.
                String remain = storeArr.length > 1 ? storeArr[1] : "";
                // Bands: up to 20 shows 20. Above 20 and below 50 is lifted by the formula below.
                // From 50 to below 99 shows the percent itself. From 99 to below 100 shows the
                // remaining count. 100 or more shows full with the finished text.
                if(percent <= 20){
                    soldProgress.setProgress(20);
                    soldProgressTv.setText(mActivity.getString(R.string.pin_home_daily_within_ten));
                } else if(percent > 20 && percent < 50){
                    // Maps the 20–50 band onto roughly 25–39, e.g. "30%" gives (int)(15 + 15) = 30
                    // and "49%" gives (int)39.5 = 39.
                    int finalPro = (int)(15 + 0.5 * percent);
                    soldProgress.setProgress(finalPro);
                    soldProgressTv.setText(mActivity.getString(R.string.pin_home_daily_pin_txt) + finalPro + mActivity.getString(R.string.pin_home_daily_pin_txt_percent));
                } else if(percent >= 50 && percent < 99){
                    soldProgress.setProgress((int)percent);
                    soldProgressTv.setText(mActivity.getString(R.string.pin_home_daily_pin_txt) + (int)percent + mActivity.getString(R.string.pin_home_daily_pin_txt_percent));
                } else if(percent >= 99 && percent < 100){
                    // The remaining part is parsed as a float and truncated, e.g. "99.5%3.0" shows
                    // a remaining count of 3 and a bar at 99.
                    int remainCount = !TextUtils.isEmpty(remain)? (int)Float.parseFloat(remain): 0;
                    soldProgressTv.setText(String.format(mActivity.getString(R.string.pin_home_daily_remain_some), "" +remainCount));
                    soldProgress.setProgress((int)percent);
                } else if(percent >= 100){
                    soldProgress.setProgress(100);
                    soldProgressTv.setText(mActivity.getString(R.string.pin_home_pin_over));
                }

            } else {
                soldProgress.setProgress(20);
                soldProgressTv.setText(mActivity.getString(R.string.pin_home_daily_within_ten));
            }
        } else {
            soldProgress.setProgress(20);
            soldProgressTv.setText(mActivity.getString(R.string.pin_home_daily_within_ten));
        }

        //posCode
        final String posCode = (mCurPage+1) + "-" +(curPos + 1);
        ImageUtil.init720pDimens(mActivity, ivIcon, 158,158);
        data.getVenderCode();
        ImageUtil.loadPictureForList(mActivity, ivIcon, whitePic,actPic, data.getProductCode(), data.getVenderCode(), data.getSupplierCode(),
                data.getOrigin(), data.whiteBgPicFlag);

        tvPinPrice.setVisibility(VISIBLE);
        // Default price from the enrollment, formatted to two decimals, e.g. 9.9 shows as the yuan
        // sign plus "9.90". It is replaced below when price data is found.
        tvDefPrice.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", data.getPrice()));
        tvDefPrice.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
        // Collects the sold-out result from the price branch; the stock check further down can
        // still set it.
        boolean needStamp = false;
        // 是否拿到了价格数据
        boolean inBetweenPrice = false;

        if (GoodsDetailUtils.getInstance().isIndGoods(data.getOrigin())) {
            IndPriceBean priceBean = mIndPriceMap.get(TextViewUtil.createPriceMapKey(data));
            if (priceBean != null) {
                inBetweenPrice = true;
            }
            PriceDisplayHelpBean priceHelpBean = new PriceDisplayHelpBean();
            if (priceBean != null) {
                priceHelpBean.priceBeanStatus = priceBean.saleStatus;
                // 判断不可售,1-在售
                if (!"1".equals(priceBean.saleStatus)) {
                    priceHelpBean.isSoldOut = true;

                    setViewHolderGray(stampSoldOut);
                    soldProgress.setProgress(100);
                    soldProgressTv.setText(mActivity.getString(R.string.pin_home_pin_over));
                }
                if (!TextUtils.isEmpty(priceBean.price)) {
                    // An unparseable price is logged and shown as 0.
                    float priceFloat = 0.0f;
                    try {
                        priceFloat = Float.valueOf(priceBean.price);
                    } catch (NumberFormatException e) {
                        SuningLog.e(this,e);
                    }
                    TextViewUtil.splitZeroDoublePrice(mActivity, tvDefPrice, priceFloat);
                    String price = TextViewUtil.splitZeroDoublePriceWidthDaily(mActivity, priceFloat);

                    // Scales the first character of the price string to 75% size.
                    tvDefPrice.setText(TextViewUtil.getRelativeSizeSpan(mActivity, price, 0, 1, 0.75f));

                } else {
                    // With an empty price, the card shows the no-goods text in grey and hides the
                    // pin label.
                    tvDefPrice.setText(R.string.pin_goodsdetail_no_goods);
                    tvPinPrice.setVisibility(GONE);
                    tvDefPrice.setTextColor(mActivity.getResources().getColor(R.color.color_9a9a9a));
                }
                // The item is marked sold out when the current price is not below snPrice, e.g.
                // price 9.9 and snPrice 9.9. If either value fails to parse it stays 0, so an
                // unparseable snPrice with any price of 0 or more also marks it sold out.
                if(!TextUtils.isEmpty(priceBean.snPrice) && !TextUtils.isEmpty(priceBean.price)){
                    float sn = 0;
                    try{
                        sn = Float.valueOf(priceBean.snPrice);
                    }catch(NumberFormatException e){
                        SuningLog.e("Pin TextViewUtil", e);

                    }
                    float curPrice = 0;
                    try{
                        curPrice = Float.valueOf(priceBean.price);
                    }catch(NumberFormatException e){
                        SuningLog.e(this, e);

                    }
                    if(curPrice >= sn){
                        priceHelpBean.isSoldOut = true;
                        setViewHolderGray(stampSoldOut);
                        soldProgress.setProgress(100);
                        soldProgressTv.setText(mActivity.getString(R.string.pin_home_pin_over));
                    }
                }
           }
            needStamp = priceHelpBean.isSoldOut;
        } else {
            // For normal goods the price bean may be null.
            // TextViewUtil.displayHomeDailyNormalPrice fills the price views and reports sold out
            // through the helper bean.
            PriceDisplayHelpBean priceHelpBean = new PriceDisplayHelpBean();
            NormalPriceBean priceBean = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(data));
            if(priceBean != null){
                inBetweenPrice = true;
            }

            TextViewUtil.displayHomeDailyNormalPrice(mActivity, priceHelpBean, priceBean, tvDefPrice, null, tvPinPrice, mActivity.getString(R.string.global_yuan),
                    data.getActId(), data.getVenderCode(), data.getProductCode(), ""+data.getPrice(), icpsSwitch);
            needStamp = priceHelpBean.isSoldOut;
            if(needStamp){
                needStamp = true;
                setViewHolderGray(stampSoldOut);
                soldProgress.setProgress(100);
                soldProgressTv.setText(mActivity.getString(R.string.pin_home_pin_over));
            }
        }
        if(inBetweenPrice){
            // Exposure is reported only for items whose price data has arrived.
            int pos = 160401 + mCurPage * PAGE_SIZE + curPos;
            SuningLog.e("PinHomeDailySubPageView", "homeDaily eleID = "+ pos);
            PinStatisticsUtil.snpmExposure("16", "04", Integer.toString(pos), data.getVenderCode(), data.getProductCode(), "");
        }

        if (stockMap != null) {
            Integer stock = stockMap.get(data.getActId());
            // A missing entry leaves the state unchanged; only an explicit 0 marks the item sold
            // out.
            if(stock != null && stock == 0){
                needStamp = true;
                setViewHolderGray(stampSoldOut);
                soldProgress.setProgress(100);
                soldProgressTv.setText(mActivity.getString(R.string.pin_home_pin_over));
            }
        }
        // Copied into a final local so the anonymous listener captures the value as it stood at
        // fill time.
        final boolean soldOutFlag = needStamp;
        // 点击事件
        subParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads mCurPage when the tap happens, so a later setData with another page
                // changes the id reported for this card.
                int pos = 160401 + mCurPage *PAGE_SIZE +curPos;
                StatisticsTools.setClickEvent(""+pos);
                PinStatisticsUtil.setSPMClickForProd("16", "04", Integer.toString(pos), "prd", data.getProductCode());
                // The extra daily report is sent only for enrollments whose sourceFrom is 0.
                if (data.sourceFrom == 0) {
                    PinStatisticsUtil.dailyRecClick(posCode, data.getVenderCode(), data.getProductCode(), data.handwork);
                }
                // Sold-out items open the sold-out page; all others open the goods detail page,
                // both by activity id.
                if(soldOutFlag){
                    mActivity.toSoldOutPage(data.getActId());
                } else {
                    ShowSysMgr.startToPinGouGoodsDetail(mActivity, data.getActId(),"");
                }
            }
        });
    }

    /**
     * Only makes the sold-out stamp visible.
     */
    private void setViewHolderGray(ImageView viewHolder) {
        viewHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Merge helpers like this one use putAll: later keys overwrite earlier ones, and null or empty
     * input leaves the existing entries in place until clear().
     */
    private void setIndPriceMap(HashMap<String, IndPriceBean> data){
        if(data != null && !data.isEmpty()){
            mIndPriceMap.putAll(data);
        }
    }

    private void setICPSPriceData(Map<String, NormalPriceBean> data){
        if(data != null && !data.isEmpty()){
            mPriceICPSMap.putAll(data);
        }
    }

    private void setStockMap(Map<String, Integer> mapStock) {
        if(mapStock != null && !mapStock.isEmpty()){
            stockMap.putAll(mapStock);
        }
    }

    private void setSoldNumMap(HashMap<String, Integer> soldNum){
        if(soldNum != null && !soldNum.isEmpty()){
            mSoldNumMap.putAll(soldNum);
        }
    }
    private void setActPic(HashMap<String,String> actPic){
        if(actPic != null && !actPic.isEmpty()){
            this.actPic.putAll(actPic);
        }
    }

    private void setWhitePic(HashMap<String, String> whitePic){
        if(whitePic != null && !whitePic.isEmpty()){
            this.whitePic.putAll(whitePic);
        }
    }

    private void setCouponMap(HashMap<String, PinHomeListCouponInfo> couponMap){
        if(couponMap != null && !couponMap.isEmpty()){
            mCouponMap.putAll(couponMap);
        }
    }
    /**
     * Stores the switch value only; it takes effect at the next displayData.
     */
    public void setIPCSPriceSwitch(int icpsSwitch){
        this.icpsSwitch = icpsSwitch;
    }

    public void setActStoreMap(HashMap<String, String> actStore){
        if(actStore != null && !actStore.isEmpty()){
            mActStoreMap.putAll(actStore);
        }
    }
    /**
     * Null models are skipped. displayData runs once after all models are merged, and only when
     * the list is non-empty, so a null or empty list causes no redraw.
     */
    public void setOtherInfos(List<PinCombineModel> list){
        if(list != null && !list.isEmpty()){
            for(int i = 0; i < list.size(); i++){
                PinCombineModel model = list.get(i);
                if(model != null){
                    setICPSPriceData(model.mapPriceICPS);
                    setIndPriceMap(model.mapIndPrice);
                    setStockMap(model.mapStock);
                    setSoldNumMap(model.mapSaleStore);
                    setActPic(model.actPic);
                    setWhitePic(model.whitePic);
                    setCouponMap(model.mapCoupons);
                    setIPCSPriceSwitch(model.icpsSwitch);
                    setActStoreMap(model.actStoreInfo);
                }
            }
            displayData();
        }
    }
    /**
     * Empties the merged maps but leaves mData, mCurPage and icpsSwitch as they are, and does not
     * redraw; the cards keep showing their old content until displayData runs again.
     */
    public void clear(){
        mPriceICPSMap.clear();
        mIndPriceMap.clear();
        stockMap.clear();
        mSoldNumMap.clear();
        actPic.clear();
        whitePic.clear();
        mCouponMap.clear();
        mActStoreMap.clear();
    }
}
