/*
 * Load-more list of in-shop search results, with pages starting at 1. Each load builds a
 * GoodsSearchTask from the fixed search type, shop, keyword and sort, and results enter the base
 * class through onLoadResult. Tapping a row hands the shop id and the item's pcode to
 * ShopManager.routeToProduct.
 */
package com.mivaro.mobile.cshop.cshop.adapter.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.search.GoodsSearchEntity;
import com.mivaro.mobile.cshop.cshop.request.GoodsSearchTask;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.mobile.cshop.widget.pullrefesh.BaseLoadMoreAdapter;

import java.util.List;

/**
 * 店内搜索结果，按页加载
 */
public class SearchAdapter extends BaseLoadMoreAdapter<GoodsSearchEntity> {

    private final CShopBaseActivity activity;
    private final String searchType;
    private final String shopId;
    private final String keyword;
    private final String sortField;
    private final String sortOrder;
    /**
     * Zero until setPageCount is called, so hasMore is then false for any current page of 1 or
     * more.
     */
    private int pageCount;

    public SearchAdapter(CShopBaseActivity activity, String searchType, String shopId, String keyword,
                         String sortField, String sortOrder) {
        super(activity, 1);
        this.activity = activity;
        this.searchType = searchType;
        this.shopId = shopId;
        this.keyword = keyword;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void onLoadResult(boolean success, List<GoodsSearchEntity> list) {
        onDataReceived(success, list);
    }

    public boolean hasData() {
        return getDataCount() > 0;
    }

    @Override
    public boolean hasMore() {
        // The bound is inclusive. With 3 pages, this is true for current pages 1, 2 and 3.
        return getCurrentPage() <= pageCount;
    }

    @Override
    public void loadPage(int pageIndex) {
        GoodsSearchTask task = new GoodsSearchTask(this);
        // The four trailing arguments are passed empty. The search fields come from the
        // constructor and do not change between loads.
        task.setSearchParams(searchType, shopId, keyword, sortField, sortOrder, "", "", "", "");
        task.execute();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.cshop_item_search_goods, parent, false);
        }
        final GoodsSearchEntity goods = (GoodsSearchEntity) getRawItem(position);
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(goods.getPname());
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(goods.getPriceTxt());
        // The listener is replaced on each bind, so a recycled row opens the goods it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopManager.routeToProduct(activity, shopId, goods.getPcode());
            }
        });
        return convertView;
    }
}
