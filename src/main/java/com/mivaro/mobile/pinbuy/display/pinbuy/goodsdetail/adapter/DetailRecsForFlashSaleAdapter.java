/*
 * Shows one page of recommended flash-sale goods, binding a 200-size image, the name and the
 * formatted price for each item in goodsdetail_recommend_item. Like the other paged adapter, it
 * adds curIndex * pageSize to each position and limits getItemCount to the current page's slice. A
 * tap records a statistics event for the first three positions only, then opens the group-buy
 * detail screen for the item's actId through ShowSysMgr.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter;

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
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.PinGoodsDetailRecommendBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * 猜你喜欢点点点
 */
public class DetailRecsForFlashSaleAdapter extends RecyclerView.Adapter<DetailRecsForFlashSaleAdapter.MyViewHolder> {
    List<PinGoodsDetailRecommendBean> mDatas;
    int curIndex;
    private int pageSize;
    private LayoutInflater mInflater;
    GoodsDetailActivity mActivity;
    private String productCode;

    public DetailRecsForFlashSaleAdapter(GoodsDetailActivity context, List<PinGoodsDetailRecommendBean> datas, int curIndex, int pageSize, String productCode) {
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
        // Index into the full list, e.g. position 1 on page 2 with pageSize 3 gives 7.
        final int pureIndex = position + curIndex * pageSize;
        // The white-background URL is loaded into the view, and the plain image URL goes to
        // LoadOptions with the same target.
        String url200 = FlashSaleUtil.structWhiteBackgroudProdImage200(mDatas.get(pureIndex).itemCode, mDatas.get(pureIndex).vendorCode);
        String urlOrig = FlashSaleUtil.structNormalProdImage200(mDatas.get(pureIndex).itemCode, mDatas.get(pureIndex).vendorCode);
        Meteor.with(mActivity).loadImage(url200, LoadOptions.with(holder.iv_goods_img, urlOrig));
        holder.tv_goods_name.setText(mDatas.get(pureIndex).itemName);
        // Float.valueOf throws NumberFormatException for a non-numeric price. "8" is shown as the
        // global_yuan string followed by 8.00.
        holder.tv_goods_price.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", Float.valueOf(mDatas.get(pureIndex).price)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only positions 0 to 2 send an event. The id is built with a fixed stride of 3
                // rather than pageSize, so page 1, position 2 gives 871101001 + 3 + 2 = 871101006.
                if (holder.getAdapterPosition() < 3) {
                    StatisticsTools.setClickEvent(Integer.toString(871101001 + curIndex * 3 + holder.getAdapterPosition()));
                }
                // Navigates by the item's actId with an empty second argument. pureIndex was
                // captured at bind time.
                ShowSysMgr.startToPinGouGoodsDetail(mActivity, mDatas.get(pureIndex).actId, "");


            }
        });
    }

    @Override
    public int getItemCount() {
        // Same paging rule as the other recommend adapter: pageSize items for a full page,
        // otherwise what remains after curIndex * pageSize.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas.size() - curIndex * pageSize;
    }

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
