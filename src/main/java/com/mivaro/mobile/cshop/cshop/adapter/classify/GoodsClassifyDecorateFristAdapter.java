/*
 * Left column of the decorate classify view. It shows one row per first-level assort name, draws
 * the row at selectItem in highlight colours and draws all other rows in plain colours.
 */
package com.mivaro.mobile.cshop.cshop.adapter.classify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.CShopBaseListAdapter;
import com.mivaro.mobile.cshop.cshop.model.goodsclassify.GoodsClassifyAssortFristModel;

import java.util.List;

/**
 * 装修分类左侧的一级类目，选中项高亮
 */
public class GoodsClassifyDecorateFristAdapter extends CShopBaseListAdapter {

    private final List<GoodsClassifyAssortFristModel> assortList;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectItem is called.
     */
    private int selectItem;

    public GoodsClassifyDecorateFristAdapter(Context context, List<GoodsClassifyAssortFristModel> assortList) {
        super(context);
        this.assortList = assortList;
    }

    public void setSelectItem(int selectItem) {
        // Does not refresh the list, so the caller must notify the adapter for the new selection
        // to appear.
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return assortList == null ? 0 : assortList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cshop_item_goods_classify, parent, false);
        }
        TextView nameView = (TextView) get(convertView, R.id.tv_classify_name);
        nameView.setText(assortList.get(position).assortName);
        boolean selected = position == selectItem;
        // Text colour and background are both set on every bind, because rows are recycled and
        // would otherwise keep the previous row's highlight.
        nameView.setTextColor(context.getResources().getColor(selected ? R.color.cshop_color_ff5500 : R.color.cshop_color_666666));
        convertView.setBackgroundColor(context.getResources().getColor(selected ? android.R.color.white : R.color.cshop_color_f2f2f2));
        return convertView;
    }
}
