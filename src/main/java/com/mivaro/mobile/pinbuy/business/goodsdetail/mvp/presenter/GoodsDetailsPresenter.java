/*
 * Loads a product page's basic info and full detail and reports the outcome to IGoodsDetailView.
 * The request methods delegate to GoodsDetailModelImpl, which queues tasks on a ViewTaskManager
 * bound to this presenter; onNetResult then matches id 1100 or 1101, passes typed beans to the
 * view, and records failures through PinStatisticsUtil when the failed result carries no data.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsBasicInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model.GoodsDetailModelImpl;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model.IGoodsDetailModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;

public class GoodsDetailsPresenter implements NetResultListener {

    private IGoodsDetailModel goodsDetailModel;
    private IGoodsDetailView goodsDetailView;
    private ViewTaskManager mTaskManager;
    /**
     * Kept as BaseActivity because the statistics calls in onNetResult take it.
     */
    private BaseActivity context;

    public GoodsDetailsPresenter(BaseActivity context, IGoodsDetailView goodsDetailView) {
        mTaskManager = ViewTaskManager.newInstance(context);
        mTaskManager.setResultListener(this);
        this.context = context;
        this.goodsDetailView = goodsDetailView;
        goodsDetailModel = new GoodsDetailModelImpl();
    }

    public void requestGoodsDetail(String cityCode, String snPurchaseNum, String shopCode, String storeCode,
                                   String vendorCode, String itemCode, String sku, String finalPrice, String titleName, String categoryId,
                                   String businessPattern) {
        // Arguments pass positionally to addGoodsDetail, which tags the task 1101.
        goodsDetailModel.addGoodsDetail(mTaskManager, cityCode, snPurchaseNum, shopCode, storeCode, vendorCode, itemCode, sku, finalPrice, titleName, categoryId, businessPattern);
    }


    public void requestGoodsBasicInfo(String cityCode, String snPurchaseNum, String couponCode) {
        // The model's second parameter gets the fixed tag "800-200", so the caller's snPurchaseNum
        // and couponCode fill the model's third and fourth parameters.
        goodsDetailModel.addGoodsBasicInfo(mTaskManager, cityCode, "800-200",
                snPurchaseNum, couponCode);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            case 1100:
                if (result.isSuccess()) {
                    if (result.getData() instanceof GoodsBasicInfoBean) {
                        GoodsBasicInfoBean bean = (GoodsBasicInfoBean) result.getData();
                        goodsDetailView.addGoodsBasicInfo(bean);
                    }
                } else {
                    // On failure the view always hears null, but the busy-statistics call with
                    // code N2003 fires only when the result has no data at all.
                    goodsDetailView.addGoodsBasicInfo(null);
                    if (result.getData() == null) {
                        PinStatisticsUtil.appBusyStatisticFail(context, task.getUrl(), "N2003", task);
                    }
                }
                break;
            case 1101:
                if (result.isSuccess()) {
                    if (result.getData() instanceof GoodsDetailBean) {
                        GoodsDetailBean bean = (GoodsDetailBean) result.getData();
                        goodsDetailView.addGoodDetail(bean);
                    }
                } else {
                    // A failed detail request never calls the view; it only logs N1006 when the
                    // data is null, and a failure carrying data does nothing.
                    if (result.getData() == null) {
                        PinStatisticsUtil.appBusyStatisticFail(context, task.getUrl(), "N1006", task);
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }
}
