/*
 * Pages a shop's goods in groups. Each item is a GoodsBody with a title (keyName) and its goods
 * (keyValue), and each list row shows the title above goods rows built two per row on the fly.
 * Pages count from 0 and are fetched by GoodsNewTask with fixed arguments. Results return through
 * setGoodsData, and goods clicks go to an optional CategoryItemListener.
 */
package com.mivaro.mobile.cshop.cshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.goods.GoodsBody;
import com.mivaro.mobile.cshop.cshop.model.goods.GoodsEntity;
import com.mivaro.mobile.cshop.cshop.request.listing.GoodsNewTask;
import com.mivaro.mobile.cshop.listener.CategoryItemListener;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.widget.pullrefesh.BaseLoadMoreAdapter;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.List;

/**
 * 店铺新品：按上新分组（keyName）列出商品，每行两件
 */
public class ShopGoodsAdapter extends BaseLoadMoreAdapter<GoodsBody> {

    private static final String DATA_TYPE_NEW = "2";
    private static final String TYPE = "1";
    private final CShopBaseActivity activity;
    private final String shopId;
    private final String cityCode;
    private final String custNum;
    private final SuningNetTask.OnResultListener resultListener;
    private CategoryItemListener itemClickListener;
    /**
     * Zero until setTotalPages is called. With start page 0, hasMore is then false for any current
     * page of 0 or more.
     */
    private int totalPages;

    public ShopGoodsAdapter(CShopBaseActivity activity, String shopId, String cityCode,
                            SuningNetTask.OnResultListener resultListener, String custNum) {
        super(activity, 0);
        this.activity = activity;
        this.shopId = shopId;
        this.cityCode = cityCode;
        this.resultListener = resultListener;
        this.custNum = custNum;
    }

    public void setOnItemClickListener(CategoryItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setGoodsData(boolean success, List<GoodsBody> bodyList) {
        onDataReceived(success, bodyList);
    }

    public boolean hasData() {
        return getDataCount() > 0;
    }

    /**
     * 所有分组的商品件数
     */
    public int getGoodsCount() {
        int count = 0;
        for (GoodsBody body : items) {
            count += body.getKeyValue() == null ? 0 : body.getKeyValue().size();
        }
        return count;
    }

    @Override
    public boolean hasMore() {
        // With start page 0 and 2 total pages, this is true while the current page is 0 or 1.
        return getCurrentPage() - getStartPage() < totalPages;
    }

    @Override
    public void loadPage(int pageIndex) {
        GoodsNewTask task = new GoodsNewTask(this);
        // Only the page index varies between calls; the other arguments are fixed for this
        // adapter.
        task.setParams(shopId, DATA_TYPE_NEW, TYPE, "", cityCode, String.valueOf(pageIndex), custNum);
        task.setOnResultListener(resultListener);
        task.execute();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.cshop_item_goods_group, parent, false);
        }
        GoodsBody body = (GoodsBody) getRawItem(position);
        ((TextView) convertView.findViewById(R.id.tv_goods_group_title)).setText(body.getKeyName());
        LinearLayout rows = (LinearLayout) convertView.findViewById(R.id.ll_goods_group);
        // The group view is recycled, so the goods rows from its previous group are removed before
        // rebuilding.
        rows.removeAllViews();
        List<GoodsEntity> goodsList = body.getKeyValue();
        int size = goodsList == null ? 0 : goodsList.size();
        // Steps two goods per row. For example, 3 goods give rows (0, 1) and (2, empty).
        for (int i = 0; i < size; i += 2) {
            View row = LayoutInflater.from(activity).inflate(R.layout.cshop_item_goods_row, rows, false);
            bindGoods(row.findViewById(R.id.layout_goods_left), goodsList.get(i), i);
            if (i + 1 < size) {
                bindGoods(row.findViewById(R.id.layout_goods_right), goodsList.get(i + 1), i + 1);
            } else {
                // INVISIBLE rather than GONE keeps the empty right cell's space in the row.
                row.findViewById(R.id.layout_goods_right).setVisibility(View.INVISIBLE);
            }
            rows.addView(row);
        }
        return convertView;
    }

    private void bindGoods(View cell, final GoodsEntity goods, final int index) {
        Meteor.with(activity).loadImage(goods.getPimg(), (ImageView) cell.findViewById(R.id.iv_goods_pic));
        ((TextView) cell.findViewById(R.id.tv_goods_name)).setText(goods.getPname());
        ((TextView) cell.findViewById(R.id.tv_goods_price)).setText(goods.getPriceTxt());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // index is the goods' position within its group, so the same index recurs
                    // across groups.
                    itemClickListener.onItemClick(v, index, goods);
                }
            }
        });
    }
}
