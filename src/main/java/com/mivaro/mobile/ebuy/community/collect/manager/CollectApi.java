/*
 * Declares the network requests behind the favorites pages. Each method returns nothing, starts a
 * request and reports its outcome only through the given OnResultListener, so callers react in the
 * listener rather than on return. Paging comes in two styles: loadGoodsPage takes a page number
 * and a page size, while requestArrivalNotice and requestPriceNotice take a start index.
 */
package com.mivaro.mobile.ebuy.community.collect.manager;

import com.mivaro.mobile.ebuy.community.collect.request.ProductListTask;
import com.mivaro.mobile.ebuy.community.collect.request.ShopListTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * 收藏页的数据请求，结果经 listener 返回
 */
public interface CollectApi {

    void requestCollectSummary(SuningNetTask.OnResultListener listener);

    /**
     * The page is passed with an explicit size, unlike the notice lists below, which take only a
     * start index.
     */
    void loadGoodsPage(int page, int pageSize, SuningNetTask.OnResultListener listener);

    void requestArrivalNotice(int startIndex, SuningNetTask.OnResultListener listener);

    /**
     * Shop-tag and promotion requests take the parameter objects defined by ShopListTask and
     * ProductListTask instead of loose arguments.
     */
    void requestStoreTags(ShopListTask.ShopListParams params, SuningNetTask.OnResultListener listener);

    void requestPromotionGoods(ProductListTask.ProductListParams params, SuningNetTask.OnResultListener listener);

    void requestSwitch(SuningNetTask.OnResultListener listener);

    void requestTwoHourTip(String goodsIds, SuningNetTask.OnResultListener listener);

    /**
     * Both notice deletions name their entry by part number plus shop id, while deleteProduct
     * takes a single goods id.
     */
    void deleteArrivalNotice(String partNumber, String shopId, SuningNetTask.OnResultListener listener);

    void requestCollectedGoods(boolean needLoad, SuningNetTask.OnResultListener listener);

    void requestPriceNotice(int startIndex, SuningNetTask.OnResultListener listener);

    void requestShopList(SuningNetTask.OnResultListener listener);

    void deleteProduct(String goodsId, SuningNetTask.OnResultListener listener);

    void deletePriceNotice(String partNumber, String shopId, SuningNetTask.OnResultListener listener);

    void requestRecommendShops(SuningNetTask.OnResultListener listener);

    void collectProduct(String shopId, SuningNetTask.OnResultListener listener);

    void requestCommentList(SuningNetTask.OnResultListener listener);

    void collectStore(String shopId, SuningNetTask.OnResultListener listener);

    void requestCollectedStores(SuningNetTask.OnResultListener listener);

    void cancelStoreCollect(String shopId, SuningNetTask.OnResultListener listener);
}
