/*
 * Connects a goods-check view to the model. The request methods forward their arguments to
 * GoodsCheckModelImpl along with this presenter's own ViewTaskManager, and onNetResult passes each
 * outcome back to the view. The constructor creates that manager and registers this presenter as
 * its result listener, which is why the model sets ids 1103 to 1105 and the switch below
 * dispatches on them. Each check kind has its own view callback, and a failed request is reported
 * by calling that callback with null.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.GoodsCheckModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.IGoodsCheckModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class GoodsCheckPresenter implements NetResultListener {
    private Context context;
    private IGoodsCheckView goodsCheckView;
    /**
     * Created here, not passed in, and every request method hands this same manager to the model.
     */
    private ViewTaskManager mTaskManager;
    private IGoodsCheckModel goodsCheckModel;

    public GoodsCheckPresenter(Context ctx,IGoodsCheckView checkView){
        mTaskManager = ViewTaskManager.newInstance(ctx);
        mTaskManager.setResultListener(this);
        this.context = ctx;
        this.goodsCheckView = checkView;
        this.goodsCheckModel = new GoodsCheckModelImpl();
    }

    /**
     * Arguments are passed by position: grouponId fills the model's itemFlag slot, num fills its
     * salesVolume slot and srial fills its arrvalDate slot.
     */
    public void requestGeneralGoodsCheck(String actiId,String cityCode,String itemCode, String itemPromotionId,String grouponId,String sku,String num,String srial){
        goodsCheckModel.addGeneralGoodsCheck(mTaskManager,actiId,cityCode,itemCode,itemPromotionId,grouponId,sku,num,srial);
    }

    /**
     * Uses the same positional mapping as the general check, but a different task and result id.
     */
    public void requestSubcodeGoodsCheck(String actiId,String cityCode,String itemCode, String itemPromotionId,String grouponId,String sku,String num,String srial){
        goodsCheckModel.addSubcodeGoodsCheck(mTaskManager,actiId,cityCode,itemCode,itemPromotionId,grouponId,sku,num,srial);
    }

    // the last argument is not passed on to the request
    public void requestSNSubcodeGoodsCheck(String actId, String cityCode, String itemCode,String systemId,String sku,String extra){
        goodsCheckModel.addSuningSubcodeGoodsCheck(mTaskManager,actId,cityCode,itemCode,systemId,sku);
    };

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        // Every case follows one rule. If the request succeeds and the data is the expected bean
        // type, the view is called with that bean. If it succeeds with any other data type,
        // nothing is called. If it fails, the view is called with null, so view implementations
        // must accept null.
        switch (suningJsonTask.getId()) {
            case 1103:
                if (suningNetResult.isSuccess()) {
                    if (suningNetResult.getData() instanceof GeneralGoodsCheck) {
                        GeneralGoodsCheck data = (GeneralGoodsCheck) suningNetResult.getData();
                        goodsCheckView.addGeneralGoodsCheck(data);
                    }
                } else {
                    goodsCheckView.addGeneralGoodsCheck(null);
                }
                break;
            case 1104:
                if (suningNetResult.isSuccess()) {
                    if (suningNetResult.getData() instanceof SubcodeGoodsCheck) {
                        SubcodeGoodsCheck data = (SubcodeGoodsCheck) suningNetResult.getData();
                        goodsCheckView.addSubcodeGoodsCheck(data);
                    }
                } else {
                    goodsCheckView.addSubcodeGoodsCheck(null);
                }
                break;
            case 1105:
                if (suningNetResult.isSuccess()) {
                    if (suningNetResult.getData() instanceof SNSubcodeGoodsCheck) {
                        SNSubcodeGoodsCheck data = (SNSubcodeGoodsCheck) suningNetResult.getData();
                        goodsCheckView.addSuningSubcodeGoodsCheck(data);
                    }
                } else {
                    goodsCheckView.addSuningSubcodeGoodsCheck(null);
                }
                break;
            // Ids this presenter did not start are ignored.
            default:
                break;
        }
    }


}
