/*
 * Runs JSON and JSON-array network tasks for a caller, checking connectivity through the Android
 * ConnectivityManager first. When offline and a context is held, it sends a BasicNetResult built
 * with false through the shared internal listener and shows a network-error toast, and the task is
 * not executed. Otherwise it attaches that listener to the task and executes it. The listener
 * routes each result by task type to whichever caller listener was set through setResultListener
 * or setArrayResultListener, so a listener must be set before a result arrives for that result to
 * be delivered.
 */
package com.mivaro.mobile.pinbuy.business.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.InterfExecuteTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.JsonArrayNetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;

/**
 * 任务请求管理
 */
public class ViewTaskManager implements InterfExecuteTask {
    private Context mContext;
    private NetResultListener resultListener;
    private JsonArrayNetResultListener arrayResultListener;

    /**
     * Shared by both executeTask overloads, so results of either task type come back through this
     * one callback.
     */
    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A task that matches neither branch, or whose matching listener is null, has its
            // result dropped without notice.
            if (task instanceof SuningJsonTask && resultListener != null) {
                resultListener.onNetResult((SuningJsonTask)task, result);
            } else if(task instanceof SuningJsonArrayTask && arrayResultListener != null){
                arrayResultListener.onNetResult((SuningJsonArrayTask)task, result);
            }

        }
    };

    /**
     * The context may be null. In that case isNetworkAvailable returns true and every task runs
     * with no offline check.
     */
    private ViewTaskManager(Context context) {
        mContext = context;
    }

    public void setResultListener(NetResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setArrayResultListener(JsonArrayNetResultListener arrayResultListener) {
        this.arrayResultListener = arrayResultListener;
    }

    public static ViewTaskManager newInstance(Context context) {
        return new ViewTaskManager(context);
    }

    @Override
    public void executeTask(SuningJsonTask task) {
        // A null task can reach onResult on this path; instanceof is false for null, so neither
        // caller listener is called.
        if (!isNetworkAvailable() && mContext != null) {
            if (mNetResultLitener != null) {
                mNetResultLitener.onResult(task, new BasicNetResult(false));
            }
            SuningToaster.showMessage(mContext, R.string.networkerror);
        } else {
            if (task != null) {

                if (mNetResultLitener != null) {
                    task.setOnResultListener(mNetResultLitener);
                }
                task.execute();
            }

        }
    }
    @Override
    public void executeTask(SuningJsonArrayTask task) {
        if (!isNetworkAvailable() && mContext != null) {
            if (mNetResultLitener != null) {
                mNetResultLitener.onResult(task, new BasicNetResult(false));
            }
            SuningToaster.showMessage(mContext, R.string.networkerror);
        } else {
            if (task != null) {
                if (mNetResultLitener != null) {
                    task.setOnResultListener(mNetResultLitener);
                }
                task.execute();
            }

        }
    }


    /**
     * Returns true when there is no context or no ConnectivityManager, so tasks still run when
     * connectivity cannot be determined. A network that is still connecting also counts as
     * available.
     */
    public boolean isNetworkAvailable() {

        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();

                return info != null && info.isConnectedOrConnecting();
            }
        }
        return true;
    }

    public Context getContext() {
        return mContext;
    }
}
