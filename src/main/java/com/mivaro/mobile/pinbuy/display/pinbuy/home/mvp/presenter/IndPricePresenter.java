/*
 * Fetches prices for a list of products. The list overload joins part numbers and vendor codes
 * into comma-separated strings, adds the city and district codes from a LocationService, and sends
 * them through IndPriceImpl. Replies arrive as array-task results on onNetResult, which hands the
 * price map to the view only on success.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter;

import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model.IIndPriceModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model.IndPriceImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IIndPriceView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.JsonArrayNetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.HashMap;
import java.util.List;

public class IndPricePresenter implements JsonArrayNetResultListener {
    private BaseActivity activity;
    private IIndPriceView indPriceView;
    private IIndPriceModel indPriceModel;
    private ViewTaskManager mTaskManager;

    /**
     * Registered through setArrayResultListener, matching the SuningJsonArrayTask callback this
     * class implements.
     */
    public IndPricePresenter(BaseActivity activity, IIndPriceView indPriceView) {
        mTaskManager = ViewTaskManager.newInstance(activity);
        mTaskManager.setArrayResultListener(this);
        this.activity = activity;
        this.indPriceView = indPriceView;
        this.indPriceModel = new IndPriceImpl();
    }

    public void requestIndPrice(String partNums, String vendorCodes, String cityPDCode, String districtPDCode, String deliveryType) {
        indPriceModel.onIndPrice(mTaskManager, partNums, vendorCodes, cityPDCode, districtPDCode, deliveryType);
    }

    /**
     * Product i supplies the i-th entry of both strings, so part numbers and vendor codes stay
     * aligned by position.
     */
    public void requestIndPrice(List<ProductBean> items, LocationService locationService, String type) {
        StringBuffer partNums = new StringBuffer();
        StringBuffer vendorCodes = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            ProductBean bean = items.get(i);
            // Each entry is prefixed with a comma, which leaves one leading comma that is stripped
            // below.
            partNums.append(",").append(ProductCodeUtil.productCode18(bean.partNum));
            vendorCodes.append(",").append(FlashSaleUtil.vendorCode10(bean.providerCode));
        }
        // replaceFirst drops only that leading comma: codes A and B build ",A,B", which is sent as
        // "A,B". An empty list sends empty strings.
        requestIndPrice(partNums.toString().replaceFirst(",", ""),
                vendorCodes.toString().replaceFirst(",", ""),
                locationService.getCityPDCode(),
                locationService.getDistrictPDCode(),
                type);

    }


    @Override
    public void onNetResult(SuningJsonArrayTask suningJsonArrayTask, SuningNetResult suningNetResult) {
        switch (suningJsonArrayTask.getId()) {
            case 1108:
                // A null result or a failure ends here without any view call, so the view gets no
                // signal that the request failed.
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    HashMap priceMap = (HashMap) suningNetResult.getData();//按商品编码
                    indPriceView.onIndPriceResult(priceMap);
                }
                break;
        }
    }
}
