/*
 * Loads recent search keywords from the history service or from the local PinHistoryRepository and
 * hands the list to a single HistoryCallback. The network path is taken when SearchUtils has a
 * non-empty stat id and the activity reports a network; SearchHistoryTask then runs and its
 * listener stores the list. Otherwise a background thread queries the repository and posts message
 * 100 to HistoryHandler, which calls dispatchMessage on the handler's thread. Both paths end in
 * notifyCallback, which reads the shared historyList field, so setCallback must be called before a
 * result arrives or that result is dropped.
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pingousearch.model.PinHistoryModel;
import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchActivity;
import com.mivaro.mobile.ebuy.pingousearch.util.PinHistoryRepository;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 近期搜索历史获取
 */
public class HistoryLoader {
    private HistoryCallback callback; //处理结果
    private List<PinHistoryModel> historyList; //近期搜索历史关键字

    /**
     * Built in the constructor without an explicit Looper, so it delivers on the thread that
     * created the loader, which must have one.
     */
    private Handler handler;

    private PinHistoryRepository dataSource; //历史字符集框的本地缓存

    /**
     * Used only to check the network; when null, loading always uses the local repository.
     */
    public PinSearchActivity activity;

    //获取搜索历史返回结果的监听器
    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A failed request calls nothing, so the callback is not told and historyList keeps
            // its earlier value.
            if(result.isSuccess()){
                //获取搜索历史成功，更新历史关键字并回调
                historyList = (List<PinHistoryModel>) result.getData();
                notifyCallback();
            }
        }
    };

    /**
     * 将本地查询的结果切回主线程处理
     */
    private static class HistoryHandler extends Handler {
        /**
         * Weak so a pending message does not keep the loader alive; a message arriving after the
         * loader is gone is ignored.
         */
        WeakReference<HistoryLoader> reference;
        HistoryHandler(HistoryLoader loader) {
            reference = new WeakReference<HistoryLoader>(loader);
        }
        @Override
        public void handleMessage(Message msg) {
            HistoryLoader loader = reference.get();
            if (loader != null) {
                loader.dispatchMessage(msg);
            }
        }
    }



    /**
     * Only what = 100, posted by the local-query thread, triggers the callback; other codes fall
     * through to no action.
     */
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            //异步本地查询得到近期搜索历史回调处理
            case 100:
                notifyCallback();
                break;

            default:
                break;
        }
    }

    /**
     * 监听获取近期搜索历史回调
     */
    public interface HistoryCallback {
        void showHistoryHotWord(List<PinHistoryModel> historyList);  //展示近期搜索历史
    }

    public HistoryLoader(PinSearchActivity pinSearchActivity, PinHistoryRepository dataSource) {
        this.activity = pinSearchActivity;
        this.handler = new HistoryHandler(this);
        this.dataSource = dataSource;
    }

    /**
     * 入口函数
     */
    public void load() {
        loadHistory();
    }

    /**
     * 如果用户已登陆，调用网络接口获取搜索历史关键字，否则查询本地数据库
     */
    private void loadHistory() {
        //若用户已登录且有网络,查询网络的搜索历史词库
        if(!TextUtils.isEmpty(SearchUtils.getStatId())&&canLoadFromNetwork()){
            //网络请求
            SearchHistoryTask searchHistoryTask = new SearchHistoryTask(SearchUtils.getStatId());
            // A new task is created on each call, and its result comes back through resultListener
            // rather than as a return value.
            searchHistoryTask.setLoadingType(0);
            searchHistoryTask.setOnResultListener(resultListener);
            searchHistoryTask.execute();
        }else{
            // 无网络或者用户未登陆，查询本地的词库
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The list is stored before message 100 is posted, so the notifyCallback it
                    // triggers reads this result.
                    historyList = dataSource.queryHistory();
                    handler.sendEmptyMessage(100);
                }
            }).start();
        }
    }

    private boolean canLoadFromNetwork() {
        return activity != null && activity.isNetworkAvailable();
    }

    /**
     * 有请求结果之后回调处理
     */
    public void notifyCallback() {
        // historyList is still null if no load has finished yet, and a null callback makes this
        // call do nothing.
        if (callback != null) {
            callback.showHistoryHotWord(historyList);
        }
    }

    /**
     * 设置回调
     * @param callback 回调
     */
    public void setCallback(HistoryCallback callback) {
        this.callback = callback;
    }
}
