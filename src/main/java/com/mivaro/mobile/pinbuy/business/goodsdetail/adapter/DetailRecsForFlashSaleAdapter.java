/*
 * Shows one page of a recommended-goods list in a RecyclerView: the full list is shared, and
 * curIndex with pageSize pick which slice this adapter instance binds. getItemCount sizes that
 * slice, and onBindViewHolder maps each row back into the full list to load its image, name and
 * price. A tap opens the goods detail for that item's actId, and the first three rows also log a
 * click event.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.PinGoodsDetailRecommendBean;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public class DetailRecsForFlashSaleAdapter extends RecyclerView.Adapter<DetailRecsForFlashSaleAdapter.MyViewHolder> {

    GoodsDetailActivity mActivity;
    private LayoutInflater mInflater;
    List<PinGoodsDetailRecommendBean> mDatas;
    /**
     * Zero-based page index; together with pageSize it sets this page's offset into mDatas.
     */
    int curIndex;
    private int pageSize;
    private String productCode;

    public DetailRecsForFlashSaleAdapter(GoodsDetailActivity activity, List<PinGoodsDetailRecommendBean> data, int curIndex,
                                         int pageSize,String productCode) {
        mDatas = data;
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.productCode = productCode;
    }


    @Override
    public DetailRecsForFlashSaleAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new DetailRecsForFlashSaleAdapter.MyViewHolder(mInflater.inflate(R.layout.goodsdetail_recommend_item, parent, false));

    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int pos) {
        // position within the whole list for the current page
        final int curpos = pos + curIndex * pageSize;
        // Example of the offset: pos 1 on page 2 with pageSize 4 reads mDatas index 9. Two image
        // URLs are built from itemCode and vendorCode, and the second is handed to LoadOptions as
        // backupUrl along with the target ImageView.
        String plImage = FlashSaleUtil.structWhiteBackgroudProdImage200(mDatas.get(curpos).itemCode, mDatas.get(curpos).vendorCode);
        String backupUrl = FlashSaleUtil.structNormalProdImage200(mDatas.get(curpos).itemCode, mDatas.get(curpos).vendorCode);
        Meteor.with(mActivity).loadImage(plImage,
                LoadOptions.with(holder.iv_goods_img, backupUrl));
        holder.tv_goods_name.setText(mDatas.get(curpos).itemName);
        // The price is the global_yuan string followed by the value formatted to two decimals, so
        // 12.5 shows as 12.50.
        holder.tv_goods_price.setText(mActivity.getString(R.string.global_yuan)
                + String.format("%.2f", Float.valueOf(mDatas.get(curpos).price)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first three rows log a click, with an id offset by page: page 1, row 2
                // gives 871101001 + 3 + 2 = 871101006.
                if(holder.getAdapterPosition()<3){
                    StatisticsTools.setClickEvent(Integer.toString(871101001 + curIndex*3+holder.getAdapterPosition()));
                }
                ShowSysMgr.startToPinGouGoodsDetail(mActivity, mDatas.get(curpos).actId,"");
            }
        });

    }


    @Override
    public int getItemCount() {
        // Full pages return pageSize and the last page returns the remainder. With 10 items and
        // pageSize 4, page 0 returns 4 and page 2 returns 10 - 8 = 2.
        if (mDatas.size() > (curIndex + 1) * pageSize) {
            return pageSize;
        } else {
            return mDatas.size() - curIndex * pageSize;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goods_name;
        ImageView iv_goods_img;
        TextView tv_goods_price;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            iv_goods_img = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
        }
    }


}
