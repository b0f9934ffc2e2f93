/*
 * Connects a goods-detail view to GoodsDetailModelImpl for two requests, the full detail and the
 * basic info. The constructor creates a ViewTaskManager and registers this presenter as its
 * listener. The request methods pass that manager to the model, which tags the tasks 1101 and
 * 1100, and onNetResult switches on those ids to pick the view callback.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsBasicInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.GoodsDetailModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.IGoodsDetailModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class GoodsDetailsPresenter implements NetResultListener {

    private Context context;
    private IGoodsDetailView goodsDetailView;
    private IGoodsDetailModel goodsDetailModel;
    private ViewTaskManager mTaskManager;


    public GoodsDetailsPresenter(Context ctx, IGoodsDetailView detailView) {
        mTaskManager = ViewTaskManager.newInstance(ctx);
        mTaskManager.setResultListener(this);
        this.context = ctx;
        this.goodsDetailView = detailView;
        this.goodsDetailModel = new GoodsDetailModelImpl();
    }

    public void requestGoodsDetail(String actId, String cityCode, String itemCode, String promotionId, String grouponId, String businessNo,String groupSrial){
        goodsDetailModel.addGoodsDetail(mTaskManager, actId, cityCode, itemCode, promotionId, grouponId, businessNo,groupSrial);
    }

    /**
     * requestURL is passed unchanged to the basic-info task.
     */
    public void requestGoodsBasicInfo(String requestURL) {
        goodsDetailModel.addGoodsBasicInfo(mTaskManager, requestURL);
    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult result) {
        switch (suningJsonTask.getId()) {
            // For basic info, a success holding a GoodsBasicInfoBean reaches the view and a
            // failure reaches it as null. A success with any other data type makes no call.
            case 1100:
                if(result.isSuccess()){
                    if(result.getData() instanceof GoodsBasicInfoBean){
                        GoodsBasicInfoBean data = (GoodsBasicInfoBean) result.getData();
                        goodsDetailView.addGoodsBasicInfo(data);
                    }
                }else{
                    goodsDetailView.addGoodsBasicInfo(null);
                }
                break;
            // For the detail, only a successful result holding a GoodsDetailBean reaches the view.
            // Unlike case 1100, a failed request makes no view call at all, so the view gets no
            // null signal here.
            case 1101:
                if (result.isSuccess()) {
                    if(result.getData() instanceof GoodsDetailBean){
                        GoodsDetailBean data = (GoodsDetailBean) result.getData();
                        goodsDetailView.addGoodDetail(data);
                    }
                }
                break;
            // Other ids are ignored.
            default:
                break;
        }
    }
}
