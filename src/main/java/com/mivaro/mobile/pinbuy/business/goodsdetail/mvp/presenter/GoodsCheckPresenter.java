/*
 * Drives three goods checks for a screen: general, sub-code, and the SN sub-code variant. Each
 * request method forwards its strings to GoodsCheckModelImpl together with a ViewTaskManager
 * created for the given context, whose result listener is this presenter. Replies come back
 * through onNetResult keyed by task id (1103, 1104, 1105) and are delivered to IGoodsCheckView
 * with the typed bean and the originating task, so the view can tell which request produced the
 * reply.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model.GoodsCheckModelImpl;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model.IGoodsCheckModel;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.GeneralGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SNSubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.SubcodeGoodsCheckTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public class GoodsCheckPresenter implements NetResultListener {

    private IGoodsCheckView goodsCheckView;
    private IGoodsCheckModel goodsCheckModel;
    private ViewTaskManager mTaskManager;
    private Context context;

    public GoodsCheckPresenter(Context context, IGoodsCheckView goodsCheckView) {
        // Created and given this presenter as its result listener here, so every request method
        // can rely on mTaskManager being ready.
        mTaskManager = ViewTaskManager.newInstance(context);
        mTaskManager.setResultListener(this);
        this.context = context;
        this.goodsCheckView = goodsCheckView;
        goodsCheckModel = new GoodsCheckModelImpl();
    }

    /**
     * Forwards all fifteen values in the same order to the model; its reply is handled under case
     * 1103 below.
     */
    public void requestGeneralGoodsCheck(String cityCode, String snPurchaseNum, String shopCode, String storeCode,
                                         String snvendorCode, String itemCode, String goodsSale, String finalPrice, String shopNodel, String
                                                 baseBrandCode, String categoryCode, String warehouseCode, String abroadCode, String urbanCode,
                                         String storeSubReqType) {
        goodsCheckModel.addGeneralGoodsCheck(mTaskManager, cityCode, snPurchaseNum, shopCode, storeCode, snvendorCode,
                itemCode, goodsSale, finalPrice, shopNodel, baseBrandCode, categoryCode, warehouseCode, abroadCode, urbanCode, storeSubReqType);
    }

    /**
     * Fourteen values, forwarded in order; the reply is handled under case 1104.
     */
    public void requestSubcodeGoodsCheck(String cityCode, String goodsSale, String storeCode, String shopCode,
                                         String snvendorCode, String sku, String shopNodel, String bomId, String baseBrandCode, String
                                                 categoryCode, String businessMode, String itemCode, String warehouseCode,
                                         String storeSubReqType) {
        goodsCheckModel.addSubcodeGoodsCheck(mTaskManager, cityCode, goodsSale, storeCode, shopCode, snvendorCode,
                sku, shopNodel, bomId, baseBrandCode, categoryCode, businessMode, itemCode, warehouseCode, storeSubReqType);
    }

    /**
     * Passes cityCode through snvendorCode to the model; the reply is handled under case 1105.
     */
    public void requestSNSubcodeGoodsCheck(String cityCode, String snPurchaseNum, String shopCode, String storeCode,
                                           String snvendorCode, String sku) {
        goodsCheckModel.addSuningSubcodeGoodsCheck(mTaskManager, cityCode, snPurchaseNum, shopCode, storeCode,
                snvendorCode);
    }

    /**
     * Each case follows one rule: on success the view is called only when the data is the expected
     * bean type, so a success carrying anything else, including null, produces no callback; on
     * failure the view receives null with the task. The task is cast to the concrete check-task
     * class for its id, so an id reused by a different task type would throw ClassCastException.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            case 1103:
                if (result.isSuccess()) {
                    if (result.getData() instanceof GeneralGoodsCheck) {
                        GeneralGoodsCheck bean = (GeneralGoodsCheck) result.getData();
                        goodsCheckView.addGeneralGoodsCheck(bean, (GeneralGoodsCheckTask) task);
                    }
                } else {
                    // Null tells the view the general check failed; the task still identifies
                    // which request it was.
                    goodsCheckView.addGeneralGoodsCheck(null, (GeneralGoodsCheckTask) task);
                }
                break;
            case 1104:
                if (result.isSuccess()) {
                    if (result.getData() instanceof SubcodeGoodsCheck) {
                        SubcodeGoodsCheck bean = (SubcodeGoodsCheck) result.getData();
                        goodsCheckView.addSubcodeGoodsCheck(bean, (SubcodeGoodsCheckTask) task);
                    }
                } else {
                    goodsCheckView.addSubcodeGoodsCheck(null, (SubcodeGoodsCheckTask) task);
                }
                break;
            case 1105:
                if (result.isSuccess()) {
                    if (result.getData() instanceof SNSubcodeGoodsCheck) {
                        SNSubcodeGoodsCheck bean = (SNSubcodeGoodsCheck) result.getData();
                        goodsCheckView.addSuningSubcodeGoodsCheck(bean, (SNSubcodeGoodsCheckTask) task);
                    }
                } else {
                    goodsCheckView.addSuningSubcodeGoodsCheck(null, (SNSubcodeGoodsCheckTask) task);
                }
                break;
            // Any other id is ignored without a view call.
            default:
                break;
        }
    }
}
