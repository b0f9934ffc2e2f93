/*
 * Collects products from home enrollments, search results or recommendations into one batch
 * lookup, and hands every request step to an inner SyncBatchTask subclass that builds the request
 * and parses the reply. Callers fill the batch through one or more setParams methods, and
 * optionally set the coupon flag and category, before the task runs. Each setParams method appends
 * the items it accepts and then passes its city code. The five overridden task methods only
 * forward to the batch, so the request and parsing are exactly those of SyncBatchTask.
 */
package com.mivaro.mobile.pinbuy.business.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.eightspecial.task.SyncBatchTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.PinFourRecommendBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchItemModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchRecModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.IPinSearchModel;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 商品列表的二次查询：已售、库存、图片、价格、子码、优惠券一次取回（接口同 {@link SyncBatchTask}）。
 * 商品可来自首页报名列表、搜索结果或推荐，结果按请求里的顺序对应回商品。
 */
public class ProdListInfoCombineTask extends SuningJsonTask {

    /**
     * Holds the accumulated items and all request settings; the overridden task methods read from
     * it, so it must be filled before the task runs.
     */
    private final Batch mBatch = new Batch();

    /**
     * Forwarded unchanged to the batch; custNum travels with the coupon flag.
     */
    public void setCouponFlag(int couponFlag, String custNum) {
        mBatch.setCouponFlag(couponFlag, custNum);
    }

    public void setCateID(String cateID) {
        mBatch.setCateID(cateID);
    }

    public void setEnrollsBeanParams(List<HomeBean.EnrollsBean> enrollsBeanList, String cityCode) {
        // A null list adds nothing and also leaves the city unset, since the early return skips
        // setCityID.
        if (enrollsBeanList == null) {
            return;
        }
        for (HomeBean.EnrollsBean bean : enrollsBeanList) {
            // Ad placeholders carry no product.
            if (bean == null || bean.getAdLanjie() != null) {
                continue;
            }
            // Codes are normalised before adding: the product code through productCode18 and the
            // vendor through vendorCode10; the minimum amount is converted with String.valueOf.
            mBatch.addItem(bean.getActId(), ProductCodeUtil.productCode18(bean.getProductCode()),
                    FlashSaleUtil.vendorCode10(bean.getVenderCode()), String.valueOf(bean.getMinAmount()), bean.getOrigin());
        }
        // Set after the items, and also for an empty list; with several setParams calls, the batch
        // receives each city in turn.
        mBatch.setCityID(cityCode);
    }

    /**
     * Search results and search recommendations; other models are skipped.
     */
    public void setSearchModelParams(List<IPinSearchModel> models, String cityCode) {
        if (models == null) {
            return;
        }
        for (IPinSearchModel model : models) {
            if (model instanceof PinSearchRecModel.SearchProdBean) {
                PinSearchRecModel.SearchProdBean bean = (PinSearchRecModel.SearchProdBean) model;
                mBatch.addItem(bean.actId, ProductCodeUtil.productCode18(bean.productCode),
                        FlashSaleUtil.vendorCode10(bean.venderCode), String.valueOf(bean.minAmount), bean.origin);
            } else if (model instanceof PinSearchItemModel) {
                PinSearchItemModel bean = (PinSearchItemModel) model;
                // Search items may lack extenalFileds; then the activity id and origin are sent as
                // empty strings rather than null.
                String actId = bean.extenalFileds != null ? bean.extenalFileds.lpg_activeId : "";
                String origin = bean.extenalFileds != null ? bean.extenalFileds.lpg_orign : "";
                // Plain search items carry no minimum amount, so an empty amount is passed.
                mBatch.addItem(actId, ProductCodeUtil.productCode18(bean.partnumber),
                        FlashSaleUtil.vendorCode10(bean.vendor), "", origin);
            }
        }
        mBatch.setCityID(cityCode);
    }

    public void setRecommendModelParams(List<PinFourRecommendBean.FourSkusBean> skusBeans, String cityCode) {
        if (skusBeans == null) {
            return;
        }
        for (PinFourRecommendBean.FourSkusBean bean : skusBeans) {
            // Null entries are skipped rather than added with empty codes.
            if (bean == null) {
                continue;
            }
            // Recommendations also send an empty amount.
            mBatch.addItem(bean.activeId, ProductCodeUtil.productCode18(bean.sugGoodsCode),
                    FlashSaleUtil.vendorCode10(bean.vendorId), "", bean.orign);
        }
        mBatch.setCityID(cityCode);
    }

    /**
     * Each task step goes to the batch, which already holds the items and settings gathered above.
     */
    @Override
    public int getMethod() {
        return mBatch.getMethod();
    }

    @Override
    public String getUrl() {
        return mBatch.getUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return mBatch.getRequestBody();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject innerResult) {
        return mBatch.onNetResponse(innerResult);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return mBatch.onNetErrorResponse(error);
    }

    /**
     * SyncBatchTask is in another package, so its protected addItem and setCityID cannot be called
     * on it from here; overriding them in this nested class makes them reachable from the
     * enclosing task.
     */
    private static class Batch extends SyncBatchTask {
        @Override
        protected void addItem(String actId, String partnumber, String vendor, String amount, String origin) {
            super.addItem(actId, partnumber, vendor, amount, origin);
        }

        @Override
        protected void setCityID(String cityID) {
            super.setCityID(cityID);
        }
    }
}
