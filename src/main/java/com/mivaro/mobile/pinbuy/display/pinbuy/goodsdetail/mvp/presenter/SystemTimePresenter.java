/*
 * Asks for the current system time through SystemTimeModelImpl and always hands the view a time
 * for task 1401. That time is the returned value on success or the device clock on failure. The
 * constructor sets up its own ViewTaskManager, with this presenter as listener, before any request
 * can start.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.ISystemTimeModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.SystemTimeModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ISystemTimeView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class SystemTimePresenter implements NetResultListener {

    private Context context;
    private ISystemTimeView systemTimeView;
    private ISystemTimeModel systemTimeModel;
    private ViewTaskManager mTaskManager;

    public SystemTimePresenter(Context ctx, ISystemTimeView timeView) {
        this.context = ctx;
        this.systemTimeView = timeView;
        mTaskManager = ViewTaskManager.newInstance(ctx);
        mTaskManager.setResultListener(this);
        this.systemTimeModel = new SystemTimeModelImpl();
    }

    public void getCurrSysTime() {
        systemTimeModel.getCurrSysTime(mTaskManager);
    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        switch (suningJsonTask.getId()) {
            case 1401:
                Long currSysTime;
                if (suningNetResult.isSuccess()) {
                    // On success the data is cast straight to Long, so the task is expected to
                    // deliver a Long.
                    currSysTime = (Long) suningNetResult.getData();

                } else {
                    // A failure falls back to System.currentTimeMillis(), which is milliseconds
                    // since the epoch, so the view still gets a value.
                    currSysTime = System.currentTimeMillis();
                }
                systemTimeView.showCurrSysTime(currSysTime);
                break;
            default:
                break;
        }
    }

}
