/*
 * Shows one page of a list of daily deal items, using curIndex and pageSize to select a slice of a
 * shared list. The setters merge lookup maps (prices, stock, sold counts, coupons, pictures) into
 * the adapter's own maps. onBindViewHolder reads them to set each row's name, price text and sold
 * count, and to decide whether the sold-out stamp shows. Callers fill the maps and then trigger a
 * rebind. The sold-out decision made during binding also picks the click target: the sold-out page
 * or the goods detail page.
 */
package com.mivaro.mobile.pinbuy.business.home.adapter;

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
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDailyAdapter extends RecyclerView.Adapter<HomeDailyAdapter.MyViewHolder> {

    /**
     * This holds the caller's list itself, not a copy. Every page adapter over the same list
     * indexes into it with its own offset.
     */
    private List<HomeBean.EnrollsBean> mDatas;
    private LayoutInflater mInflater;
    BaseActivity mActivity;
    private LocationService service;//定位信息
    private int pageSize;
    /**
     * This is the zero-based page number. Together with pageSize it gives the offset curIndex *
     * pageSize into mDatas.
     */
    private int curIndex;
    /**
     * Stock counts are keyed by activity id. A count of exactly 0 marks the item sold out, and a
     * missing key changes nothing.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    /**
     * This map and the other price and coupon maps are keyed by
     * TextViewUtil.createPriceMapKey(data). The sold-count map is keyed by product code.
     */
    private Map<String, PriceBean> mPriceICPSMap = new HashMap<>();//价格
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<String, SubCodeBean>();//按照商品code和商家code丛小编码集合
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();//中小件价格
    private HashMap<String, Integer> mSoldNumMap = new HashMap<String, Integer>();//每日的销量
    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String,PinHomeListCouponInfo> mCouponMap = new HashMap<>();

    public HomeDailyAdapter(BaseActivity context, List<HomeBean.EnrollsBean> datas, int mCurIndex, int pageSize) {
        this.mDatas = datas;
        this.mActivity = context;
        mInflater = LayoutInflater.from(mActivity);
        curIndex = mCurIndex;
        this.pageSize = pageSize;
        service = context.getLocationService();
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_home_daily, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Three independent checks below (price status, price comparison and stock) can each set
        // this flag, and any one of them is enough.
        boolean mSoldOut = false;
        // Holders are recycled, so the stamp is hidden first and only the checks below may show it
        // again.
        holder.ivStamp.setVisibility(View.GONE);
        int positio =  holder.getAdapterPosition();
         // This maps the page-local row to the shared list. For example, curIndex 2, pageSize 6
         // and row 1 give list index 13.
         positio = positio + curIndex * pageSize;
        final HomeBean.EnrollsBean data = mDatas.get(positio);
        String url = FlashSaleUtil.structWhiteBackgroudProdImage400(data.getProductCode(), data.getVenderCode());
        Meteor.with(mActivity).loadImage(url, LoadOptions.with(holder.icon,TextViewUtil.achievePicUrl(actPic, data.getProductCode(), data.getVenderCode(), data.getVenderCode(), "")));
        //名字
        if (!mCouponMap.isEmpty()) {
            PinHomeListCouponInfo bean = mCouponMap.get(TextViewUtil.createPriceMapKey(data));
            if (bean != null) {
                if (bean.activityInfo != null) {
                    for (int i = 0; i < bean.activityInfo.size(); i++) {
                        if (!TextUtils.isEmpty(bean.activityInfo.get(i).activityId)) {
                            int rexponseId[] = new int[]{R.drawable.pin_icon_home_coupon};
                            TextViewUtil.setImageRemark(mActivity, holder.name, data.getItemName(), rexponseId);
                            break;
                        }else{
                            holder.name.setText(data.getItemName());
                        }
                    }
                } else {
                    holder.name.setText(data.getItemName());
                }
            } else {
                holder.name.setText(data.getItemName());
            }
        }else{
            holder.name.setText(data.getItemName());
        }

        // This two-decimal price is a first value that both branches below replace with their own
        // price text.
        holder.price1.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f",data.getPrice()));

        holder.num.setText((data.getMemberNum()) + mActivity.getString(R.string.pin_member_num));

        // When there is no sold count for the product code, the text is cleared so a recycled row
        // doesn't keep an old count.
        if (mSoldNumMap != null && mSoldNumMap.get(data.getProductCode()) != null) {
            final String soldNum = String.format(mActivity.getString(R.string.pin_home_daily_rc_sold_num), StringUtil.convertSoldNumToMillion(mActivity, Integer.toString(mSoldNumMap.get(data.getProductCode())))); // rc中返回的‘已抢’数量字符串转换成‘已抢’万字符串
            holder.txtSoldNum.setText(soldNum);
        } else {
            holder.txtSoldNum.setText("");
        }
        //此处判断是中小件
        if (GoodsDetailUtils.getInstance().isIndGoods(data.getOrigin())) {
            IndPriceBean commodityModel = mIndPriceMap.get(TextViewUtil.createPriceMapKey(data));
            PriceDisplayHelpBean dhb = new PriceDisplayHelpBean();

            if (commodityModel != null) {
                dhb.priceBeanStatus = commodityModel.saleStatus;
                dhb.priceBeanStatus = commodityModel.saleStatus;
                // Any saleStatus other than "1", including null, counts as sold out.
                if (!"1".equals(commodityModel.saleStatus)) {
                    dhb.isSoldOut = true;
                    setViewHolderGray(holder);
                }

                if (!TextUtils.isEmpty(commodityModel.price)) {

                    TextViewUtil.showPriceForNormal(mActivity, holder.price1, Float.valueOf(commodityModel.price));
                }else{
                    holder.price1.setText(R.string.pin_goodsdetail_no_goods);
                }
                // The promotion price must be below snPrice. For example, price "59.9" with
                // snPrice "79" passes, while "79" with "79" is greyed. An unparsable snPrice stays
                // 0, so any non-negative price is greyed.
                if (!TextUtils.isEmpty(commodityModel.snPrice) && !TextUtils.isEmpty(commodityModel.price)) {
                    float mSnPriceVal = 0f;
                    try {
                        mSnPriceVal = Float.valueOf(commodityModel.snPrice);
                    } catch (NumberFormatException e) {
                        SuningLog.e("Pin TextViewUtil", e);
                    }

                    if (!(Float.valueOf(commodityModel.price) < mSnPriceVal)) {// 正常情况下，促销价<原价
                        dhb.isSoldOut = true;
                        setViewHolderGray(holder);
                    }
                }
            }
            mSoldOut = dhb.isSoldOut;
        }//此处为大件
        else {
            // The list price shows first, but it is cleared when the map has no entry for the item
            // or the entry has an empty price.
            TextViewUtil.showPriceForNormal(mActivity, holder.price1,data.getPrice());
            PriceBean mICPSPrice = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(data));
            if (mICPSPrice != null) {
                // Status "2" from this map marks the item sold out.
                if ("2".equals(mICPSPrice.status)) {
                    setViewHolderGray(holder);
                    mSoldOut = true;
                }
                if (!TextUtils.isEmpty(mICPSPrice.getmPrice())) {
                    float snPriceVal = 0f;
                    try {
                        snPriceVal = Float.valueOf(mICPSPrice.getmPrice());
                    } catch (NumberFormatException e) {
                        SuningLog.e(this, e);
                    }

                    // The item price must be below the map's price. For example, 99.0 against
                    // "129" passes, while 129.0 against "99" is greyed and reported to statistics
                    // for vendor codes other than the one tested below.
                    if (!(data.getPrice() < snPriceVal)) {
                        setViewHolderGray(holder);
                        mSoldOut = true;
                        //原价比促销价低，前端数据错误，数据上报统计
                        if (!"0000000000".equals(data.getVenderCode())) {
                            PinStatisticsUtil.statisticPriceReversed(data.getActId(), data.getVenderCode(), data.getProductCode(), mICPSPrice.getmPrice(), Double.toString(data.getPrice()));
                        }
                    }
                }else{
                    holder.price1.setText("");
                }
            }else{
                holder.price1.setText("");
            }
        }
        //库存
        if (stockMap != null) {
            final Integer resultNum = stockMap.get(data.getActId());
            if (resultNum != null) {
                if (resultNum == 0){
                    setViewHolderGray(holder);
                    mSoldOut = true;
                }
            }
        }
        //此处判断是否售罄
        final boolean isSoldOut = mSoldOut;
        final HomeBean.EnrollsBean finalData = data;
        holder.homeDailyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //售罄进入浮层
                if(isSoldOut) {
                    mActivity.toSoldOutPage(finalData.getActId());
                }
                else {
                    ShowSysMgr.startToPinGouGoodsDetail(mActivity, finalData.getActId(), "");
                }
            }
        });
    }

    /**
     * This only shows the stamp. Hiding it again happens at the start of onBindViewHolder.
     */
    private void setViewHolderGray(MyViewHolder viewHolder) {
        viewHolder.ivStamp.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A full page unless the list ends inside it. For example, 14 items with pageSize 6 give
        // 6, 6 and then 14 - 12 = 2 rows for pages 0, 1 and 2.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas.size() - curIndex * pageSize;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView name, price1;
        private ImageView ivStamp;
        private TextView txtSoldNum, num;
        private LinearLayout homeDailyLayout;
        public MyViewHolder(View view) {
            super(view);
            homeDailyLayout = (LinearLayout) view.findViewById(R.id.layout_home_daily);
            icon = (ImageView) view.findViewById(R.id.iv_daily_icon);
            name = (TextView) view.findViewById(R.id.tv_daily_name);
            price1 = (TextView) view.findViewById(R.id.tv_daily_price1);
            num = (TextView) view.findViewById(R.id.tv_home_daily_num);
            ivStamp = (ImageView) view.findViewById(R.id.iv_stamp_sold_out);
            ivStamp.setVisibility(View.GONE);
            txtSoldNum = (TextView) view.findViewById(R.id.txt_daily_sold_num);
        }
    }
    /**
     * Like the other setters, this merges into the existing map: null or empty input is ignored,
     * and matching keys are overwritten.
     */
    public void setIndPriceMap(HashMap<String, IndPriceBean> mIndPriceMap) {
        if(null != mIndPriceMap && !mIndPriceMap.isEmpty()){
            this.mIndPriceMap.putAll(mIndPriceMap);
        }
    }

    /**
     * 设置价格信息
     *
     * @param mMixPrices
     */
    public void setICPSPriceData(Map<String, PriceBean> mMixPrices) {
        if (null != mMixPrices && !mMixPrices.isEmpty()) {
            mPriceICPSMap.putAll(mMixPrices);
        }
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> mSubCodeMap) {
        if(null != mSubCodeMap && !mSubCodeMap.isEmpty()){
            this.mSubCodeMap.putAll(mSubCodeMap);
        }
    }

    /**
     * 设置商品库存信息
     *
     * @param mStockBeans
     */
    public void setStockMap(Map<String, Integer> mStockBeans) {
        if (null != mStockBeans && !mStockBeans.isEmpty()) {
            this.stockMap.putAll(mStockBeans);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> mSoldNumMap) {
        if (null != mSoldNumMap && !mSoldNumMap.isEmpty()) {
            this.mSoldNumMap.putAll(mSoldNumMap);
        }
    }

    public void setActPic(HashMap<String, String> actPic) {
        if (null != actPic && !actPic.isEmpty()) {
            this.actPic.putAll(actPic);
        }
    }

    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> mCouponMap) {
        if (null != mCouponMap && !mCouponMap.isEmpty()) {
            this.mCouponMap.putAll(mCouponMap);
        }
    }

    /**
     * This empties the price, sub-code, stock, sold-count and picture maps. The coupon map keeps
     * its entries.
     */
    public void clear(){
        mPriceICPSMap.clear();//价格
        mIndPriceMap.clear();//中小件价格
        mSubCodeMap.clear();
        stockMap.clear();//库存
        mSoldNumMap.clear();//已抢
        actPic.clear();//图片切换
    }
}
