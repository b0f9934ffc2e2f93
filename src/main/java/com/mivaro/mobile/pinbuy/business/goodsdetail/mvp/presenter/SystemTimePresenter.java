/*
 * Obtains a current time through task 1401 and hands it to ISystemTimeView. getCurrSysTime queues
 * the request via SystemTimeModelImpl on this presenter's ViewTaskManager, and onNetResult
 * supplies the reply or a local fallback.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model.ISystemTimeModel;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model.SystemTimeModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ISystemTimeView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public class SystemTimePresenter implements NetResultListener {

    private ISystemTimeModel systemTimeModel;
    private ISystemTimeView systemTimeView;
    private Context context;
    private ViewTaskManager mTaskManager;

    public SystemTimePresenter(Context context, ISystemTimeView systemTimeView) {
        this.context = context;
        this.systemTimeView = systemTimeView;
        mTaskManager = ViewTaskManager.newInstance(context);
        mTaskManager.setResultListener(this);
        systemTimeModel = new SystemTimeModelImpl();
    }

    public void getCurrSysTime() {
        systemTimeModel.getCurrSysTime(mTaskManager);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            case 1401:
                // On success the payload is cast to Long, so any other type throws
                // ClassCastException and null passes through as null; on failure the device's
                // System.currentTimeMillis() is used, so a failed request still gives the view a
                // value.
                Long time = result.isSuccess() ? (Long) result.getData() : Long.valueOf(System.currentTimeMillis());
                systemTimeView.showCurrSysTime(time);
                break;
            default:
                break;
        }
    }
}
