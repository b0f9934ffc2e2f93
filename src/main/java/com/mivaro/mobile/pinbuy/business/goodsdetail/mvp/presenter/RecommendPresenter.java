/*
 * Fetches goods recommendations for the detail page and passes them to IRecommendView.
 * requestRecommend hands five strings to RecommendModelImpl, which queues task 1106 on this
 * presenter's ViewTaskManager; onNetResult turns the reply into a DetailsRecommendBean or null for
 * the view.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DetailsRecommendBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model.IRecommendModel;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model.RecommendModelImpl;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IRecommendView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public class RecommendPresenter implements NetResultListener {

    private IRecommendModel recommendModel;
    private IRecommendView recommendView;
    private ViewTaskManager mTaskManager;
    private Context context;

    public RecommendPresenter(Context context, IRecommendView recommendView) {
        mTaskManager = ViewTaskManager.newInstance(context);
        mTaskManager.setResultListener(this);
        this.context = context;
        this.recommendView = recommendView;
        recommendModel = new RecommendModelImpl();
    }

    public void requestRecommend(String baseBrandCode, String categoryCode, String cityCode, String activityTag, String clientTag) {
        // Arguments go by position into the model's storePhysical, couponStoreId, cityCode,
        // saleQty and gourpTag parameters.
        recommendModel.addRecommendGoods(mTaskManager, baseBrandCode, categoryCode, cityCode, activityTag, clientTag);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            case 1106:
                // A success whose data is not a DetailsRecommendBean never reaches the view, while
                // any failure sends null, so null at the view means the request failed.
                if (result.isSuccess()) {
                    if (result.getData() instanceof DetailsRecommendBean) {
                        DetailsRecommendBean bean = (DetailsRecommendBean) result.getData();
                        recommendView.addRecommend(bean);
                    }
                } else {
                    recommendView.addRecommend(null);
                }
                break;
            default:
                break;
        }
    }
}
