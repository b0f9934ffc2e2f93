/*
 * Fills the classify view with a two-level category list. initViews inflates the manual layout
 * into the inherited view, which is cast to RelativeLayout, and finds the RecyclerView; loadData
 * then attaches a LinearLayoutManager and an adapter over the inherited firstLevelList and
 * callback, so initViews has to run first.
 */
package com.mivaro.mobile.cshop.cshop.ui.classify;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.base.GoodsClassifyBase;
import com.mivaro.mobile.cshop.cshop.adapter.classify.GoodsClassifyManualAdapter;

/**
 * 两级分类
 * @ClassName: ClassifyLayoutThree
 * @Description: 两级分类
 */
public class ClassifyLayoutThree extends GoodsClassifyBase {

    private RecyclerView recyclerView;
    private GoodsClassifyManualAdapter manualAdapter;

    /**
     * The layout is inflated against a throwaway RelativeLayout with attach false, so it gets
     * RelativeLayout layout params without being attached to it, and is then added to view.
     */
    @Override
    public void initViews() {
        //添加布局文件
        RelativeLayout relativeLayout =(RelativeLayout) LayoutInflater.from(activity).inflate(
                R.layout.cshop_fragment_goods_classify_manual, new RelativeLayout(activity), false);
        ((RelativeLayout) view).addView(relativeLayout);
        // The RecyclerView is looked up from view after the add, so it must be part of the
        // inflated layout.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

    }

    @Override
    public void loadData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        manualAdapter = new GoodsClassifyManualAdapter(activity, firstLevelList, callback);
        recyclerView.setAdapter(manualAdapter);
    }
}
