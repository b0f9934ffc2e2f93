package com.mivaro.mobile.cshop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.ShopCategoryAdapter;
import com.mivaro.mobile.cshop.cshop.model.category.CategoryFirstEntity;
import com.mivaro.mobile.cshop.cshop.model.category.CategorySecondEntity;
import com.mivaro.mobile.cshop.listener.CategoryItemListener;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.util.ShopManager;

import java.util.List;

/**
 * 店铺商品分类：第一项为全部商品（店内搜索），其余一级、二级分类进入分类商品
 */
public class GoodsCategoryActivity extends CShopBaseActivity {

    private String shopId;
    private ExpandableListView listView;
    private ShopCategoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cshop_activity_goods_category);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shopId = bundle.getString("shopId");
        }
        findViewById(R.id.tv_category_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopManager.openSearchFrom(GoodsCategoryActivity.this, shopId, "", "search");
            }
        });
        listView = (ExpandableListView) findViewById(R.id.category_list);
        adapter = new ShopCategoryAdapter(this, shopId, null);
        adapter.setDataListener(new ShopCategoryAdapter.CategoryDataListener() {
            @Override
            public <T> void onDataLoaded(List<T> list) {
                for (int i = 0; i < list.size(); i++) {
                    listView.expandGroup(i);
                }
            }
        });
        adapter.setItemListener(new CategoryItemListener() {
            @Override
            public <T> void onItemClick(View v, int groupPosition, T childItem) {
                ShopManager.openCategorySearch(GoodsCategoryActivity.this, shopId,
                        ((CategorySecondEntity) childItem).getSecondCategoryId());
            }
        });
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (groupPosition == 0) {
                    ShopManager.openSearchFrom(GoodsCategoryActivity.this, shopId, "", "search");
                } else {
                    CategoryFirstEntity first = adapter.getGroup(groupPosition);
                    ShopManager.openCategorySearch(GoodsCategoryActivity.this, shopId, first.getFirstCategoryId());
                }
                return true;
            }
        });
    }
}
