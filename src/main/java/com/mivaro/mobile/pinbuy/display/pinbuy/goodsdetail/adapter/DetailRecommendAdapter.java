/*
 * Shows one page of a recommended-goods list in a RecyclerView. The adapter receives the whole
 * list together with a page index and a page size, and maps each row onto the slice that starts at
 * curIndex * pageSize. Each row loads a product image and shows the product's name and its price
 * to two decimals. Tapping a row reports the click and opens that product's detail through the
 * hosting GoodsDetailActivity.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter;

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
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SkusBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;

import java.util.List;

/**
 * 猜你喜欢点点点
 */
public class DetailRecommendAdapter extends RecyclerView.Adapter<DetailRecommendAdapter.MyViewHolder> {
    List<SkusBean> mDatas;
    /**
     * Zero-based page number; together with pageSize it selects the slice of mDatas that this
     * adapter shows.
     */
    int curIndex;
    int pageSize;
    private LayoutInflater mInflater;
    GoodsDetailActivity mActivity;
    String productCode;

    public DetailRecommendAdapter(GoodsDetailActivity context, List<SkusBean> datas, int curIndex, int pageSize, String productCode) {
        mDatas = datas;
        mActivity = context;
        mInflater = LayoutInflater.from(context);
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.productCode = productCode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                R.layout.goodsdetail_recommend_item, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final int index = holder.getAdapterPosition();
        // Converts the row position within the page into an index in the full list; for example,
        // curIndex 1, pageSize 6 and index 2 give 8.
        final int finalPosition = curIndex * pageSize + index;
        String url400 = FlashSaleUtil.structWhiteBackgroudProdImage400(mDatas.get(finalPosition).sugGoodsCode, mDatas.get(finalPosition).vendorId);
        String urlOrig = FlashSaleUtil.structNormalProdImage400(mDatas.get(finalPosition).sugGoodsCode, mDatas.get(finalPosition).vendorId);
        // Both URLs are built from the same goods code and vendor id: the white-background one is
        // loaded, and the other is handed to LoadOptions along with the target view.
        Meteor.with(mActivity).loadImage(url400, LoadOptions.with(holder.iv_goods_img, urlOrig));
        holder.tv_goods_name.setText(mDatas.get(finalPosition).sugGoodsName);
        // A null or non-numeric price leaves the price text empty.
        String priceText = mDatas.get(finalPosition).price;
        holder.tv_goods_price.setText("");
        if (priceText != null) {
            try {
                float price = Float.parseFloat(priceText);
                // For example, a price string of "12.5" is shown as the global_yuan text followed
                // by 12.50.
                holder.tv_goods_price.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", price));
            } catch (NumberFormatException e) {
                // price text stays empty
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goodsClick receives the row position within the page, while the statistic below
                // adds that position to curIndex * pageSize and 162017, giving 162025 for overall
                // index 8.
                GoodsDetailUtils.getInstance().goodsClick(holder.getAdapterPosition(), mDatas.get(finalPosition), productCode);
                //埋点
                PinStatisticsUtil.setSPMClickForProd("872", "20", Integer.toString(162017 + curIndex * pageSize + holder.getAdapterPosition()), "prd", mDatas.get(finalPosition).sugGoodsCode);

                Bundle bundle = new Bundle();
                bundle.putString("productCode", mDatas.get(finalPosition).sugGoodsCode);
                bundle.putString("shopCode", mDatas.get(finalPosition).vendorId);
                // Opens detail for the tapped item using its vendor id and goods code, plus the
                // isHaiwaiGou flag.
                mActivity.startCargoDetailActivity(mDatas.get(finalPosition).vendorId, mDatas.get(finalPosition).sugGoodsCode, isHaiwaiGou(finalPosition));
            }
        });
    }

    /**
     * Returns true only when promotionType is "4", "5" or "6"; because TextUtils.equals is used, a
     * null promotionType gives false.
     */
    final boolean isHaiwaiGou(int finalPosition) {
        if (TextUtils.equals(mDatas.get(finalPosition).promotionType, "4") || TextUtils.equals(mDatas.get(finalPosition).promotionType, "5") || TextUtils.equals(mDatas.get(finalPosition).promotionType, "6")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // Full pages report pageSize, and the last page reports what remains. With 14 items and
        // pageSize 6, pages 0 and 1 give 6 and page 2 gives 2. With exactly 12 items, page 1 falls
        // to the else branch and still gives 6.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas.size() - curIndex * pageSize;
    }

    /**
     * Looks up the name, price and image views once per inflated goodsdetail_recommend_item row so
     * that binding can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goods_name;
        TextView tv_goods_price;
        ImageView iv_goods_img;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            iv_goods_img = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);

        }
    }


}
