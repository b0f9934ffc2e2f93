/*
 * Runs network tasks that return a JSON object or a JSON array, checking connectivity first, and
 * hands each result to the caller-set listener for that task's type. A caller creates the manager
 * with newInstance, sets listeners, then calls executeTask, and both overloads attach the same
 * dispatcher before executing. When offline, the task is not run. Instead a failed result goes
 * through that dispatcher and an error toast is shown, so listeners get success and failure on one
 * path.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.components.toast.SuningToaster;

public class ViewTaskManager implements InterfExecuteTask {

    private Context mContext;
    /**
     * Read only when a result arrives, so a listener set after executeTask but before completion
     * still receives it; while null, object-task results are dropped.
     */
    NetResultListener resultListener;
    JsonArrayNetResultListener arrayResultListener;

    /**
     * @param context The scene at which task request.
     */
    private ViewTaskManager(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setResultListener(NetResultListener listener) {
        resultListener = listener;
    }

    public void setArrayResultListener(JsonArrayNetResultListener listener) {
        arrayResultListener = listener;
    }

    public static ViewTaskManager newInstance(Context context) {
        return new ViewTaskManager(context);
    }

    /**
     * 任务请求监听
     */
    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // Routes by the task's runtime type; a null task matches neither branch, so nothing is
            // delivered.
            if (task instanceof SuningJsonTask) {
                if (resultListener != null) {
                    resultListener.onNetResult((SuningJsonTask) task, result);
                }
            } else if (task instanceof SuningJsonArrayTask) {
                if (arrayResultListener != null) {
                    arrayResultListener.onNetResult((SuningJsonArrayTask) task, result);
                }
            }
        }
    };

    @Override
    public void executeTask(SuningJsonTask task) {
        // Connectivity is checked before the null-task check, so an offline call with a null task
        // still shows the toast.
        if (!isNetworkAvailable()) {
            if (mContext != null) {
                if (null != mNetResultLitener) {
                    // A locally built failed result lets listeners treat being offline like any
                    // failed request.
                    mNetResultLitener.onResult(task, new BasicNetResult(false));
                }
                SuningToaster.showMessage(mContext, R.string.networkerror);
            }
            return;
        }

        if (task != null) {
            if (null != mNetResultLitener) {
                task.setOnResultListener(mNetResultLitener);
            }
            task.execute();
        }
    }

    @Override
    public void executeTask(SuningJsonArrayTask task) {
        if (!isNetworkAvailable()) {
            if (mContext != null) {
                if (null != mNetResultLitener) {
                    mNetResultLitener.onResult(task, new BasicNetResult(false));
                }
                SuningToaster.showMessage(mContext, R.string.networkerror);
            }
            return;
        }

        if (task != null) {
            if (null != mNetResultLitener) {
                task.setOnResultListener(mNetResultLitener);
            }
            task.execute();
        }
    }

    public boolean isNetworkAvailable() {
        // Starts true, so without a context the check passes and tasks run unguarded.
        boolean ret = true;
        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as available.
            ret = networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        return ret;
    }
}
