/*
 * Shows one page of daily group-buy items in a RecyclerView, taken from a list that covers all
 * pages, so each row's position is shifted by curIndex times pageSize before it reads mDatas.
 * Setters merge price, stock and sold-count maps into maps the adapter owns. onBindViewHolder
 * reads those maps at bind time to choose the price text, whether the sold-out stamp shows, and
 * where a tap leads. The setters do not rebind rows themselves, so merged values appear only at
 * the next bind.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDailyAdapter extends RecyclerView.Adapter<HomeDailyAdapter.MyViewHolder> {
    BaseActivity mActivity;
    /**
     * Zero-based page index. With curIndex 2 and pageSize 8, row 0 binds mDatas item 16.
     */
    private int curIndex;
    private List<HomeBean.EnrollsBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * Keyed by product code and read only for items that are not ind goods; it gives a status and
     * the reference price mPrice.
     */
    private Map<String, PriceBean> mPriceICPSMap = new HashMap();
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap();
    private int pageSize;
    private LocationService service;
    /**
     * Keyed by activity id, not product code; only a stored value of exactly 0 marks the item sold
     * out.
     */
    private Map<String, Integer> stockMap = new HashMap();
    /**
     * Keyed by product code and read only for items where isIndGoods is true.
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap();
    /**
     * Keyed by product code and holds the sold counts; a missing key leaves the sold-count text
     * empty.
     */
    private HashMap<String, Integer> mSoldNumMap = new HashMap();

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout homeDailyLayout;
        private ImageView icon;
        private TextView name;
        private TextView num;
        private TextView price1;
        private ImageView ivStamp;
        private TextView txtSoldNum;

        /**
         * Looks up each child view once per holder. The stamp starts hidden, and each bind hides
         * it again before deciding.
         */
        public MyViewHolder(View view) {
            super(view);
            this.homeDailyLayout = (LinearLayout) view.findViewById(R.id.layout_home_daily);
            this.icon = (ImageView) view.findViewById(R.id.iv_daily_icon);
            this.name = (TextView) view.findViewById(R.id.tv_daily_name);
            this.price1 = (TextView) view.findViewById(R.id.tv_daily_price1);
            this.num = (TextView) view.findViewById(R.id.tv_home_daily_num);
            this.ivStamp = (ImageView) view.findViewById(R.id.iv_stamp_sold_out);
            this.ivStamp.setVisibility(View.GONE);
            this.txtSoldNum = (TextView) view.findViewById(R.id.txt_daily_sold_num);
        }
    }

    public HomeDailyAdapter(BaseActivity baseActivity, List<HomeBean.EnrollsBean> list, int curIndex, int pageSize) {
        this.mDatas = list;
        this.mActivity = baseActivity;
        this.mInflater = LayoutInflater.from(baseActivity);
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.service = baseActivity.getLocationService();
    }

    /**
     * Despite its name, this only shows the sold-out stamp; it changes no colors.
     */
    private void setViewHolderGray(MyViewHolder myViewHolder) {
        myViewHolder.ivStamp.setVisibility(View.VISIBLE);
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        float referencePrice = 0.0f;
        boolean soldOut = false;
        // Holders are recycled, so a stamp shown for an earlier item must be cleared before this
        // item is judged.
        myViewHolder.ivStamp.setVisibility(View.GONE);
        // The holder position is local to this page, so the page offset is added to reach the
        // shared list.
        int adapterPosition = (this.curIndex * this.pageSize) + myViewHolder.getAdapterPosition();
        final HomeBean.EnrollsBean enrollsBean = this.mDatas.get(adapterPosition);
        String structWhiteBackgroudProdImage400 = FlashSaleUtil.structWhiteBackgroudProdImage400(enrollsBean.getProductCode(), enrollsBean.getVenderCode());
        String structNormalProdImage400 = FlashSaleUtil.structNormalProdImage400(enrollsBean.getProductCode(), enrollsBean.getVenderCode());
        Meteor.with(this.mActivity).loadImage(structWhiteBackgroudProdImage400, LoadOptions.with(myViewHolder.icon, structNormalProdImage400));
        myViewHolder.name.setText(enrollsBean.getItemName());
        // Default price text, with the yuan string and two decimals (19.9 becomes "19.90"). Both
        // branches below may overwrite or blank it.
        myViewHolder.price1.setText(this.mActivity.getString(R.string.global_yuan) + String.format("%.2f", new Object[]{Double.valueOf(enrollsBean.getPrice())}));
        myViewHolder.num.setText(enrollsBean.getMemberNum() + this.mActivity.getString(R.string.pin_member_num));
        // The sold count is written only when the map holds this product code. Otherwise the view
        // is emptied.
        if (!(this.mSoldNumMap == null || this.mSoldNumMap.get(enrollsBean.getProductCode()) == null)) {
            myViewHolder.txtSoldNum.setText(String.format(this.mActivity.getString(R.string.pin_home_daily_rc_sold_num), StringUtil.convertSoldNumToMillion(this.mActivity, Integer.toString(this.mSoldNumMap.get(enrollsBean.getProductCode()).intValue()))));
        } else {
            myViewHolder.txtSoldNum.setText("");
        }
        // Ind goods are judged against mIndPriceMap. Other items are judged against mPriceICPSMap.
        if (GoodsDetailUtils.getInstance().isIndGoods(enrollsBean.getOrigin())) {
            IndPriceBean indPriceBean = this.mIndPriceMap.get(enrollsBean.getProductCode());
            PriceDisplayHelpBean priceDisplayHelpBean = new PriceDisplayHelpBean();
            if (indPriceBean != null) {
                priceDisplayHelpBean.priceBeanStatus = indPriceBean.saleStatus;
                priceDisplayHelpBean.priceBeanStatus = indPriceBean.saleStatus;
                // Any saleStatus other than "1", null included, makes the item sold out for the
                // click, but shows no stamp.
                if (!"1".equals(indPriceBean.saleStatus)) {
                    priceDisplayHelpBean.isSoldOut = true;
                }
                // An empty ind price shows the no-goods text instead of a number.
                if (TextUtils.isEmpty(indPriceBean.price)) {
                    myViewHolder.price1.setText(R.string.pin_goodsdetail_no_goods);
                } else {
                    TextViewUtil.showPriceForNormal(this.mActivity, myViewHolder.price1, Float.valueOf(indPriceBean.price).floatValue());
                }
                // The price comparison runs only when both strings are present. Otherwise only
                // saleStatus decides.
                if (!(TextUtils.isEmpty(indPriceBean.snPrice) || TextUtils.isEmpty(indPriceBean.price))) {
                    // If snPrice does not parse, referencePrice stays 0, so any price of 0 or more counts as
                    // sold out. For example, price "5" with snPrice "abc" gives 5 < 0, which is
                    // false.
                    try {
                        referencePrice = Float.valueOf(indPriceBean.snPrice).floatValue();
                    } catch (NumberFormatException e) {
                        SuningLog.e("Pin TextViewUtil", e);
                    }
                    // a price not below the reference price is shown as sold out
                    if (!(Float.valueOf(indPriceBean.price).floatValue() < referencePrice)) {
                        priceDisplayHelpBean.isSoldOut = true;
                        setViewHolderGray(myViewHolder);
                    }
                }
            }
            soldOut = priceDisplayHelpBean.isSoldOut;
        } else {
            // The group price is shown first. It is blanked below when there is no ICPS entry or
            // no mPrice.
            TextViewUtil.showPriceForNormal(this.mActivity, myViewHolder.price1, enrollsBean.getPrice());
            PriceBean priceBean = this.mPriceICPSMap.get(enrollsBean.getProductCode());
            if (priceBean != null) {
                // Status "2" stamps the item and marks it sold out on its own. The mPrice check
                // still runs afterward.
                if ("2".equals(priceBean.status)) {
                    setViewHolderGray(myViewHolder);
                    soldOut = true;
                }
                if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                    try {
                        // If mPrice does not parse, referencePrice stays 0 and the item counts as price
                        // reversed. For example, a price of 39.9 against an mPrice of "29.9" is
                        // grayed and reported.
                        referencePrice = Float.valueOf(priceBean.getmPrice()).floatValue();
                    } catch (NumberFormatException e) {
                        SuningLog.e(this, e);
                    }
                    // price reversed: the group price is not below the reference price
                    if (!(enrollsBean.getPrice() < referencePrice)) {
                        setViewHolderGray(myViewHolder);
                        // The price-reversed statistic is skipped for the all-zeros vendor code,
                        // but the stamp and sold-out flag still apply.
                        if (!"0000000000".equals(enrollsBean.getVenderCode())) {
                            PinStatisticsUtil.statisticPriceReversed(enrollsBean.getActId(), enrollsBean.getVenderCode(), enrollsBean.getProductCode(), priceBean.getmPrice(), Double.toString(enrollsBean.getPrice()));
                        }
                        soldOut = true;
                    }
                } else {
                    // There is no reference price to compare against, so the price text is
                    // cleared.
                    myViewHolder.price1.setText("");
                }
            } else {
                // No ICPS data for this product yet, so the price text stays empty until a later
                // bind after setICPSPriceData.
                myViewHolder.price1.setText("");
            }
        }
        // The stock check runs after both branches and can only add a sold-out result, never clear
        // one.
        if (this.stockMap != null) {
            Integer num = this.stockMap.get(enrollsBean.getActId());
            if (num != null && num.intValue() == 0) {
                setViewHolderGray(myViewHolder);
                soldOut = true;
            }
        }
        // The flag is copied into a final local so the listener can capture it. Each bind installs
        // a new listener, so a recycled holder never keeps an old item's target.
        final boolean soldOutFlag = soldOut;
        myViewHolder.homeDailyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sold-out items open the sold-out page by activity id. The rest open the goods
                // detail page.
                if (soldOutFlag) {
                    HomeDailyAdapter.this.mActivity.toSoldOutPage(enrollsBean.getActId());
                } else {
                    ShowSysMgr.startToPinGouGoodsDetail(HomeDailyAdapter.this.mActivity, enrollsBean.getActId(), "");
                }
            }
        });
    }

    public int getItemCount() {
        // A full page is shown when the list runs past the end of this page; otherwise the
        // remainder is shown. With 20 items and pageSize 8, page 0 gives 8 and page 2 gives 20 −
        // 16 = 4. With exactly 24 items, page 2 gives 24 − 16 = 8.
        return this.mDatas.size() > (this.curIndex + 1) * this.pageSize ? this.pageSize : this.mDatas.size() - (this.curIndex * this.pageSize);
    }

    /**
     * Each setter ignores a null or empty map and merges entries into the adapter's own map.
     * Incoming keys replace existing ones, other entries are kept, and nothing is ever removed.
     */
    public void setIndPriceMap(HashMap<String, IndPriceBean> hashMap) {
        if (hashMap != null && !hashMap.isEmpty()) {
            this.mIndPriceMap.putAll(hashMap);
        }
    }

    public void setICPSPriceData(Map<String, PriceBean> map) {
        if (map != null && !map.isEmpty()) {
            this.mPriceICPSMap.putAll(map);
        }
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> map) {
        if (map != null && !map.isEmpty()) {
            this.mSubCodeMap.putAll(map);
        }
    }

    public void setStockMap(Map<String, Integer> map) {
        if (map != null && !map.isEmpty()) {
            this.stockMap.putAll(map);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> hashMap) {
        if (hashMap != null && !hashMap.isEmpty()) {
            this.mSoldNumMap.putAll(hashMap);
        }
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent for layout params but does not attach, because the RecyclerView
        // adds the view itself.
        return new MyViewHolder(this.mInflater.inflate(R.layout.item_home_daily, viewGroup, false));
    }
}
