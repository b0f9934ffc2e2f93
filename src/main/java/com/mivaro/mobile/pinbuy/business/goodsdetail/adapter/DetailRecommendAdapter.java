/*
 * Shows one page of recommended goods, taking a slice of a shared list chosen by curIndex and
 * pageSize. Each row loads a product image and prints the name and a two-decimal price. Tapping a
 * row records a goods click, logs a product statistic built from the item's absolute index, and
 * opens that product's detail screen through the activity.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SkusBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;

import java.util.List;

public class DetailRecommendAdapter extends RecyclerView.Adapter<DetailRecommendAdapter.MyViewHolder> {

    private List<SkusBean> mDatas;
    private LayoutInflater mInflater;
    private GoodsDetailActivity mActivity;
    /**
     * Zero-based page number; together with pageSize it puts the start of the slice at curIndex *
     * pageSize.
     */
    private int curIndex;
    private int pageSize;
    private String productCode;

    public DetailRecommendAdapter(GoodsDetailActivity activity, List<SkusBean> datas, int curIndex, int pageSize, String productCode) {
        this.mDatas = datas;
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(activity);
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.productCode = productCode;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_goods_img;
        TextView tv_goods_name;
        TextView tv_goods_price;

        public MyViewHolder(View view) {
            super(view);
            tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            iv_goods_img = (ImageView) view.findViewById(R.id.iv_goods_img);
            tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                R.layout.goodsdetail_recommend_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Turns the in-page position into an index in the whole list; for example, page 2 with
        // pageSize 4 and row 1 gives 2 * 4 + 1 = 9.
        final int pos = curIndex * pageSize + holder.getAdapterPosition();

        // The white-background image URL is loaded, and the normal image URL is passed in the load
        // options. Both URLs are built from the goods code and vendor id.
        String url_w = FlashSaleUtil.structWhiteBackgroudProdImage400(mDatas.get(pos).sugGoodsCode, mDatas.get(pos).vendorId);
        String url = FlashSaleUtil.structNormalProdImage400(mDatas.get(pos).sugGoodsCode, mDatas.get(pos).vendorId);
        Meteor.with(mActivity).loadImage(url_w, LoadOptions.with(holder.iv_goods_img, url));

        holder.tv_goods_name.setText(mDatas.get(pos).sugGoodsName);
        // The price string is parsed to a float and printed with two decimals after the currency
        // string.
        float price = TextViewUtil.parsePriceStrToFloat(mDatas.get(pos).price);
        holder.tv_goods_price.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", price));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodsClick gets the in-page adapter position, while the statistic below adds the
                // absolute index to a fixed base number.
                GoodsDetailUtils.getInstance().goodsClick(holder.getAdapterPosition(),mDatas.get(pos), productCode);
                PinStatisticsUtil.setSPMClickForProd("872", "20",
                        Integer.toString(162017 + curIndex * pageSize + holder.getAdapterPosition()),
                        "prd", mDatas.get(pos).sugGoodsCode);
                Bundle bundle = new Bundle();
                bundle.putString("productCode", mDatas.get(pos).sugGoodsCode);
                bundle.putString("shopCode", mDatas.get(pos).vendorId);
                // Opens the recommended product by vendor and goods code; the third argument comes
                // from its promotion type.
                mActivity.startCargoDetailActivity(mDatas.get(pos).vendorId, mDatas.get(pos).sugGoodsCode, isHaiwaiGou(pos), false);
            }
        });
    }

    private boolean isHaiwaiGou(int pos) {
        // True only for the promotion type codes "4", "5" or "6"; any other value, or null, gives
        // false.
        return TextUtils.equals(mDatas.get(pos).promotionType, "4")
                || TextUtils.equals(mDatas.get(pos).promotionType, "5")
                || TextUtils.equals(mDatas.get(pos).promotionType, "6");
    }

    @Override
    public int getItemCount() {
        // Full pages hold pageSize items and the last page holds the remainder. For example, 10
        // items with pageSize 4 give 4, 4, then 10 - 8 = 2. With exactly 8 items, page 1 takes the
        // else branch and still gets 8 - 4 = 4.
        return (mDatas.size() > (curIndex + 1) * pageSize) ? pageSize : (mDatas.size() - curIndex * pageSize);
    }
}
