/*
 * Shows one list of in-shop search results. The extras pick the shop, the query and the sort, and
 * the keyword is echoed at the top. A SearchAdapter built in "category" or "search" mode fills the
 * PullUpLoadListView and is destroyed with the activity.
 */
package com.mivaro.mobile.cshop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.search.SearchAdapter;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.widget.pullrefesh.PullUpLoadListView;

/**
 * 店内商品搜索结果：searchFrom为"category"时按分类编码查询，否则按关键字查询
 */
public class GoodsSearchActivity extends CShopBaseActivity {

    private String shopId;
    private String searchFrom;
    private String keyword;
    private String categoryId;
    private String type;
    private String orderType;
    private SearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cshop_activity_goods_search);
        Bundle bundle = getIntent().getExtras();
        // Without extras every field stays null, so the keyword text is empty and the adapter gets
        // a null shop id, type and order type and an empty keyword.
        if (bundle != null) {
            shopId = bundle.getString("shopId");
            searchFrom = bundle.getString("searchFrom");
            // keyword, type and orderType default to "" when absent, while shopId, searchFrom and
            // categoryId may be null.
            keyword = bundle.getString("keyword", "");
            categoryId = bundle.getString("categoryId");
            type = bundle.getString("type", "");
            orderType = bundle.getString("orderType", "");
        }
        TextView keywordText = (TextView) findViewById(R.id.tv_search_keyword);
        keywordText.setText(keyword);

        PullUpLoadListView listView = (PullUpLoadListView) findViewById(R.id.search_list);
        // Only the exact value "category" picks category mode, where categoryId is the query. Any
        // other or missing searchFrom searches by keyword, and a null keyword is passed as "".
        if ("category".equals(searchFrom)) {
            adapter = new SearchAdapter(this, "category", shopId, categoryId, type, orderType);
        } else {
            adapter = new SearchAdapter(this, "search", shopId, TextUtils.isEmpty(keyword) ? "" : keyword, type, orderType);
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Lets the adapter release what it holds before the activity goes.
        if (adapter != null) {
            adapter.destroy();
        }
        super.onDestroy();
    }
}
