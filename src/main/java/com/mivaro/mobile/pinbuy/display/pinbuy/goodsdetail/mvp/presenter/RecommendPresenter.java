/*
 * Requests recommended goods through RecommendModelImpl on a ViewTaskManager that it creates and
 * listens to, then passes the task 1106 result to the view's addRecommend. A success with a
 * DetailsRecommendBean delivers the bean and a failure delivers null. A success with any other
 * data type makes no call.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DetailsRecommendBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.IRecommendModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.RecommendModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.IRecommendView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class RecommendPresenter implements NetResultListener {

    private Context context;
    private IRecommendView recommendView;
    private ViewTaskManager mTaskManager;
    private IRecommendModel recommendModel;

    /**
     * The listener is registered before any request can be made, because requests only start
     * through requestRecommend after construction.
     */
    public RecommendPresenter(Context ctx, IRecommendView recommendView) {
        mTaskManager = ViewTaskManager.newInstance(ctx);
        mTaskManager.setResultListener(this);
        this.context = ctx;
        this.recommendView = recommendView;
        this.recommendModel = new RecommendModelImpl();
    }

    /**
     * Arguments are passed by position, so promotionId fills the model's systemId slot and
     * saleUnit fills its sku slot.
     */
    public void requestRecommend(String actId, String cityCode, String itemCode, String promotionId, String saleUnit) {
        recommendModel.addRecommendGoods(mTaskManager, actId, cityCode, itemCode, promotionId, saleUnit);
    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult result) {
        switch (suningJsonTask.getId()) {
            case 1106:
                if (result.isSuccess()) {
                    if (result.getData() instanceof DetailsRecommendBean) {
                        DetailsRecommendBean data = (DetailsRecommendBean) result.getData();
                        recommendView.addRecommend(data);
                    }
                } else {
                    recommendView.addRecommend(null);
                }
                break;
            // Ids other than 1106 are ignored.
            default:
                break;
        }
    }
}
