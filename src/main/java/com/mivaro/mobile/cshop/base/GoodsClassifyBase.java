/*
 * Base for a store category panel. init stores the host activity, root view, first-level category
 * list, classification list and item listener in public fields, then calls initViews and then
 * loadData. Subclasses therefore bind their views before loading, and both hooks can read every
 * field already set. Calling either hook before init leaves those fields null.
 */
package com.mivaro.mobile.cshop.base;

import android.view.View;

import com.mivaro.mobile.cshop.listener.OnClassifyItemListener;
import com.mivaro.mobile.cshop.cshop.model.goodsclassify.GoodsClassifyAssortFristModel;
import com.mivaro.mobile.cshop.cshop.model.goodsclassify.GoodsClassifyFristModel;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;

import java.util.List;

/**
 * 门店分类基类
 *
 */
public abstract class GoodsClassifyBase  {

    public CShopBaseActivity activity;

    public View view;

    public List<GoodsClassifyFristModel> firstLevelList;

    public List<GoodsClassifyAssortFristModel> assortList;

    public OnClassifyItemListener callback ;

    /**
     * 初始化, 设置数据
     * @param activity      activity
     * @param view          view
     * @param firstLevelList    一级类目数据
     * @param assortList    分类数据
     * @param mListener     callback
     */
    public void init(CShopBaseActivity activity, View view, List<GoodsClassifyFristModel> firstLevelList,
                     List<GoodsClassifyAssortFristModel> assortList, OnClassifyItemListener mListener){
        this.activity = activity;
        this.view = view;
        this.firstLevelList = firstLevelList;
        this.assortList = assortList;
        this.callback = mListener;
        // Views are bound before data loads, so loadData can fill the widgets that initViews
        // located.
        initViews();
        loadData();
    }

    /**
     * 绑定view
     */
    public abstract void initViews();

    /**
     * 加载数据
     */
    public abstract void loadData();


}
