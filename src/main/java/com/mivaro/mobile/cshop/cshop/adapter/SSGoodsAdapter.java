/*
 * Paged goods adapter for a shop. Every page reuses one request object with only its page number
 * changed, and results enter the base class through setGoodsData. Subclasses supply the row views.
 */
package com.mivaro.mobile.cshop.cshop.adapter;

import android.content.Context;

import com.mivaro.mobile.cshop.cshop.model.goods.GoodsEntity;
import com.mivaro.mobile.cshop.cshop.model.goods.SSGoodsRequest;
import com.mivaro.mobile.cshop.cshop.request.listing.SSGoodsTask;
import com.mivaro.mobile.cshop.widget.pullrefesh.BaseLoadMoreAdapter;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.List;

/**
 * 店铺商品分页：每页用同一个请求参数发 SSGoodsTask，结果由任务交回
 */
public abstract class SSGoodsAdapter extends BaseLoadMoreAdapter<GoodsEntity> {

    private final SSGoodsRequest request;
    private final SuningNetTask.OnResultListener resultListener;
    /**
     * Stays 0 until setTotalPages is called. Until then, hasMore is true only while the current
     * page is below the start page.
     */
    private int totalPages;

    public SSGoodsAdapter(Context context, int startPage, SSGoodsRequest request,
                          SuningNetTask.OnResultListener resultListener) {
        super(context, startPage);
        this.request = request;
        this.resultListener = resultListener;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setGoodsData(boolean success, List<GoodsEntity> goodsList) {
        onDataReceived(success, goodsList);
    }

    public boolean hasData() {
        return getDataCount() > 0;
    }

    @Override
    public boolean hasMore() {
        // Counts pages advanced past the start page. With start page 1 and 3 total pages, this is
        // true for current pages 1 to 3 and false from page 4.
        return getCurrentPage() - getStartPage() < totalPages;
    }

    @Override
    public void loadPage(int pageIndex) {
        // The shared request is changed in place, so each later task sees the newest page number.
        request.setPageNum(String.valueOf(pageIndex));
        SSGoodsTask task = new SSGoodsTask(this);
        task.setRequest(request);
        task.setOnResultListener(resultListener);
        task.execute();
    }
}
