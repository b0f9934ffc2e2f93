/*
 * Right column of the decorate classify view. It shows one row per second-level assort and can
 * replace its whole list through setData, which also refreshes the view. Row clicks go to the
 * listener given at construction.
 */
package com.mivaro.mobile.cshop.cshop.adapter.classify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.CShopBaseListAdapter;
import com.mivaro.mobile.cshop.cshop.model.goodsclassify.GoodsClassifyAssortFristModel;
import com.mivaro.mobile.cshop.listener.OnClassifyItemListener;

import java.util.List;

/**
 * 装修分类右侧的二级类目，点击时交出类目的点击动作(linkType)与参数(linkValue)
 */
public class GoodsClassifyDecorateSecondAdapter extends CShopBaseListAdapter {

    /**
     * Not final because setData replaces it. A null list shows as empty.
     */
    private List<GoodsClassifyAssortFristModel.SecondAssort> secondList;
    private final OnClassifyItemListener listener;

    public GoodsClassifyDecorateSecondAdapter(Context context, List<GoodsClassifyAssortFristModel.SecondAssort> secondList,
                                              OnClassifyItemListener listener) {
        super(context);
        this.secondList = secondList;
        this.listener = listener;
    }

    public void setData(List<GoodsClassifyAssortFristModel.SecondAssort> secondList) {
        this.secondList = secondList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return secondList == null ? 0 : secondList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cshop_item_goods_classify, parent, false);
        }
        final GoodsClassifyAssortFristModel.SecondAssort assort = secondList.get(position);
        ((TextView) get(convertView, R.id.tv_classify_name)).setText(assort.assortName);
        // A new listener is set on each bind, so a recycled row reports the assort it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes linkValue and linkType as the third and fourth arguments.
                    // GoodsClassifyAutoAdapter passes the name and an empty string there, so a
                    // listener shared by both receives different meanings in those positions.
                    listener.onItemClick(assort.assortType, assort.assortCode, assort.linkValue, assort.linkType);
                }
            }
        });
        return convertView;
    }
}
