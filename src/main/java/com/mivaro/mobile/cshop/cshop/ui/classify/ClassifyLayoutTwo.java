/*
 * Builds a two-pane category menu: the left ListView shows the first-level entries of the
 * inherited assortList and the right one shows the second-level entries of the selected entry.
 * initViews inflates the card layout into the inherited view and finds both lists; loadData, which
 * needs those lists, creates both adapters and the click handler that links the panes.
 */
package com.mivaro.mobile.cshop.cshop.ui.classify;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.base.GoodsClassifyBase;
import com.mivaro.mobile.cshop.cshop.adapter.classify.GoodsClassifyDecorateFristAdapter;
import com.mivaro.mobile.cshop.cshop.adapter.classify.GoodsClassifyDecorateSecondAdapter;

/**
 * 装修 - 两级分类：左右两级的分类layout（左侧为一级类目，点击展开右侧二级类目）
 * @ClassName: ClassifyLayoutTwo
 * @Description: 装修 - 两级分类
 */
public class ClassifyLayoutTwo extends GoodsClassifyBase {

    private ListView firstMenuList;
    private ListView secondMenuList;
    private GoodsClassifyDecorateFristAdapter firstAdapter;
    private GoodsClassifyDecorateSecondAdapter secondAdapter;

    private CardView cardView;

    @Override
    public void initViews() {
        //添加布局文件
        CardView decorateView =(CardView) LayoutInflater.from(activity).inflate(
                R.layout.cshop_fragment_goods_classify_decorate, new RelativeLayout(activity), false);
        ((RelativeLayout) view).addView(decorateView);
        firstMenuList = (ListView) view.findViewById(R.id.list_view_frist_menu);
        secondMenuList = (ListView) view.findViewById(R.id.list_view_second_menu);
        cardView = (CardView) view.findViewById(R.id.cardView);

    }

    @Override
    public void loadData() {

        firstAdapter = new GoodsClassifyDecorateFristAdapter(activity,assortList);
        // The right pane starts with the first entry's children, so assortList needs at least one
        // element; an empty list makes get(0) throw here.
        secondAdapter = new GoodsClassifyDecorateSecondAdapter(activity, assortList.get(0).secondAssortList,callback);

        firstMenuList.setAdapter(firstAdapter);
        secondMenuList.setAdapter(secondAdapter);

        firstMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking position 2 marks it selected and redraws the left list, then gives the
                // right adapter entry 2's children and scrolls the right list back to its top.
                firstAdapter.setSelectItem(position);
                firstAdapter.notifyDataSetChanged();

                // The right adapter is reused and only its data is replaced; the callback passed
                // at creation stays the same for every entry.
                secondAdapter.setData(assortList.get(position).secondAssortList);
                secondMenuList.setSelection(0);
            }
        });
    }
}
