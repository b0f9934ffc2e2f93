/*
 * Lays out shop goods as list rows holding one or two items and maps each row position to indexes
 * in the inherited flat items list. Paging and loading come from SSGoodsAdapter. This class
 * converts counts, binds each cell and forwards cell clicks to an optional CategoryItemListener.
 */
package com.mivaro.mobile.cshop.cshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.goods.GoodsEntity;
import com.mivaro.mobile.cshop.cshop.model.goods.SSGoodsRequest;
import com.mivaro.mobile.cshop.listener.CategoryItemListener;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * 店铺商品列表，双列时每行放两件商品
 */
public class GoodsListAdapter extends SSGoodsAdapter {

    private final CShopBaseActivity activity;
    private final boolean doubleColumn;
    private CategoryItemListener clickListener;

    public GoodsListAdapter(CShopBaseActivity activity, int startPage, boolean doubleColumn, SSGoodsRequest request,
                            SuningNetTask.OnResultListener resultListener) {
        super(activity, startPage, request, resultListener);
        this.activity = activity;
        this.doubleColumn = doubleColumn;
    }

    public void setClickListener(CategoryItemListener clickListener) {
        this.clickListener = clickListener;
    }

    private int getColumns() {
        return doubleColumn ? 2 : 1;
    }

    @Override
    public int getDataCount() {
        // Rows are the item count divided by the column count, rounded up. For example, 5 items in
        // two columns give (5 + 1) / 2 = 3 rows.
        return (items.size() + getColumns() - 1) / getColumns();
    }

    @Override
    public Object getRawItem(int position) {
        // Returns the row's first item, so in two columns row 2 gives items[4].
        return items.get(position * getColumns());
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.cshop_item_goods_row, parent, false);
        }
        // Flat index of the row's left cell. The right cell, when shown, uses first + 1.
        int first = position * getColumns();
        bindGoods(convertView.findViewById(R.id.layout_goods_left), first);
        View right = convertView.findViewById(R.id.layout_goods_right);
        if (doubleColumn) {
            bindGoods(right, first + 1);
        } else {
            // GONE removes the right cell from the layout in single-column mode.
            right.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void bindGoods(View cell, final int index) {
        // An index past the end hides the cell but keeps its space, as for the right cell of the
        // last row when the count is odd. The click listener is cleared so a recycled row cannot
        // fire for goods it no longer shows.
        if (index >= items.size()) {
            cell.setVisibility(View.INVISIBLE);
            cell.setOnClickListener(null);
            return;
        }
        final GoodsEntity goods = items.get(index);
        cell.setVisibility(View.VISIBLE);
        Meteor.with(activity).loadImage(goods.getPimg(), (ImageView) cell.findViewById(R.id.iv_goods_pic));
        ((TextView) cell.findViewById(R.id.tv_goods_name)).setText(goods.getPname());
        ((TextView) cell.findViewById(R.id.tv_goods_price)).setText(goods.getPriceTxt());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // index is the item's position in the flat list, not the row position.
                    clickListener.onItemClick(v, index, goods);
                }
            }
        });
    }
}
