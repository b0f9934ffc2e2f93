/*
 * Queries stock for enroll activities and reports it to the view keyed by activity id.
 * requestStock stores the ids and minimum amounts in two fields and sends one batch through
 * StockModelImpl. The reply for id 1004 is a stock list in the same order, which onNetResult pairs
 * back with the stored ids. Both onNetResult overloads share this logic.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model.IStockModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model.StockModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IStockView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.JsonArrayNetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockPresenter implements JsonArrayNetResultListener, NetResultListener {
    private IStockView iStockView;
    private IStockModel iStockModel;
    private List<String> actIds;
    private List<Integer> amounts;

    private ViewTaskManager mTaskManager;

    public StockPresenter(Context mContext, IStockView iStockView) {
        this.iStockView = iStockView;
        mTaskManager = ViewTaskManager.newInstance(mContext);
        // Only setResultListener is called here, so this presenter is registered for
        // SuningJsonTask results on its manager.
        mTaskManager.setResultListener(this);
        this.iStockModel = new StockModelImpl();
    }

    public void requestStock(List<HomeBean.EnrollsBean> amountslist) {

        // The lists are reused across calls and cleared, so after each call they hold only the
        // latest request. onNetResult reads actIds later to map stocks back to ids.
        if (actIds == null) {
            actIds = new ArrayList<>();
        }
        if (amounts == null) {
            amounts = new ArrayList<>();
        }
        actIds.clear();
        amounts.clear();
        for (HomeBean.EnrollsBean mBean : amountslist) {
            // Beans with an empty or null act id are skipped together with their amount, which
            // keeps both lists the same length and aligned by index.
            if (!TextUtils.isEmpty(mBean.getActId())) {
                actIds.add(mBean.getActId());
                amounts.add(Integer.valueOf(mBean.getMinAmount()));
            }
        }

        iStockModel.requestStock(mTaskManager, actIds, amounts);

    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        switch (suningJsonTask.getId()) {
            case 1004:
                if (suningNetResult.isSuccess()) {
                    List<Integer> stocks = (List<Integer>) suningNetResult.getData();//库存接口:活动1,活动2 库存为7,活动2,7
                    // The map is built only when the reply has one stock per stored id. A null
                    // list or a size mismatch ends with no view call, while a failed request sends
                    // null. Example: ids [a, b] and stocks [7, 3] give {a=7, b=3}.
                    if (stocks != null && actIds != null && stocks.size() == actIds.size()) {
                        Map<String, Integer> results = new HashMap<String, Integer>();
                        for (int i = 0; i < actIds.size(); i++) {
                            // A repeated act id keeps the stock from its later position, since put
                            // replaces the earlier entry.
                            results.put(actIds.get(i), stocks.get(i));
                        }
                        iStockView.onStockResult(results);
                    }
                } else {
                    iStockView.onStockResult(null);
                }
                break;

        }
    }

    @Override
    public void onNetResult(SuningJsonArrayTask suningJsonArrayTask, SuningNetResult suningNetResult) {

        switch (suningJsonArrayTask.getId()) {
            case 1004:
                if (suningNetResult.isSuccess()) {
                    List<Integer> stocks = (List<Integer>) suningNetResult.getData();//库存接口:活动1,活动2 库存为7,活动2,7
                    // Same pairing rule as the SuningJsonTask overload above.
                    if (stocks != null && actIds != null && stocks.size() == actIds.size()) {
                        Map<String, Integer> results = new HashMap<String, Integer>();
                        for (int i = 0; i < actIds.size(); i++) {
                            results.put(actIds.get(i), stocks.get(i));
                        }
                        iStockView.onStockResult(results);
                    }
                } else {
                    iStockView.onStockResult(null);
                }
                break;
        }
    }
}
