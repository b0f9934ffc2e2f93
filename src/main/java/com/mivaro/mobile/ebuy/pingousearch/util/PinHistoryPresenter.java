/*
 * Keeps the search keyword history in step with either a remote service or a local repository, and
 * reports changes through HistoryListener. When SearchUtils.getStatId gives a non-empty id, adding
 * runs as a request task; deleting and clearing also need the activity to report a network.
 * Otherwise each operation runs on a new background thread against the repository. Local delete
 * and clear store the re-queried list in historyList and post a message to the WeakHandler, so
 * those callbacks arrive on the handler's thread rather than the worker thread.
 */
package com.mivaro.mobile.ebuy.pingousearch.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pingousearch.model.PinHistoryModel;
import com.mivaro.mobile.ebuy.pingousearch.request.AddHistoryTask;
import com.mivaro.mobile.ebuy.pingousearch.request.CleanHistoryTask;
import com.mivaro.mobile.ebuy.pingousearch.request.DeleteHistoryTask;
import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 搜索关键字历史
 */
public class PinHistoryPresenter {

    private PinHistoryRepository historyRepo;
    /**
     * Written by the background threads in removeHistory and clearHistory and read when
     * MSG_DEL_HISTORY is handled. It stays null until a local delete or clear has run.
     */
    private List<PinHistoryModel> historyList;
    /**
     * Bound to the Looper of the thread that runs the constructor, so the presenter must be built
     * on a thread that has a Looper, such as the main thread.
     */
    private Handler handler;
    private HistoryListener historyListener;
    public PinSearchActivity activity;

    private static final int MSG_DEL_HISTORY = 101;
    private static final int MSG_CLEAR_HISTORY = 102;

    public interface HistoryListener {

        void delHistory(List<PinHistoryModel> historyList);


        void clearHistory();

    }

    /**
     * A clear message deliberately falls through, so the listener gets clearHistory and then
     * delHistory with the list re-queried after the clear.
     */
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_CLEAR_HISTORY:
                if (historyListener != null) {
                    historyListener.clearHistory();
                }
                // 继续执行删除回调
            case MSG_DEL_HISTORY:
                if (historyListener != null) {
                    historyListener.delHistory(historyList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the presenter only weakly, so a queued message does not keep it alive; messages that
     * arrive after it is collected are dropped.
     */
    private static class WeakHandler extends Handler {
        WeakReference<PinHistoryPresenter> presenterRef;

        WeakHandler(PinHistoryPresenter presenter) {
            presenterRef = new WeakReference<PinHistoryPresenter>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            PinHistoryPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.dispatchMessage(msg);
            }
        }
    }


    /**
     * 构造器
     *
     */
    public PinHistoryPresenter(PinSearchActivity activity, PinHistoryRepository histroyRepo) {
        this.activity = activity;
        this.historyRepo = histroyRepo;
        handler = new WeakHandler(this);
    }

    /**
     * 保存历史记录
     *
     */
    public void addSearchWord(String word) {

        // Remote saving is chosen whenever a stat id exists; the empty-word check applies only to
        // the local path.
        String statId = SearchUtils.getStatId();
        if (!TextUtils.isEmpty(statId)) {
            AddHistoryTask addHistoryTask = new AddHistoryTask();
            addHistoryTask.setKeywords(word, statId);
            addHistoryTask.setLoadingType(0);
            addHistoryTask.execute();
        } else {
            saveHistoryWord(word);
        }
    }

    private void saveHistoryWord(final String word) {
        if (!TextUtils.isEmpty(word)) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    PinHistoryModel historyModel = new PinHistoryModel(word);
                    historyRepo.saveHistory(historyModel);

                }
            }).start();
        }

    }

    /**
     * 清空所有历史记录
     *
     */
    public void clearHistory() {
        String statId = SearchUtils.getStatId();
        // The remote clear notifies the listener at once, without waiting for the task, and only
        // through clearHistory, never delHistory.
        if (!TextUtils.isEmpty(statId) && hasNetwork()) {
            CleanHistoryTask cleanHistoryTask = new CleanHistoryTask();
            cleanHistoryTask.setId(3145767);
            cleanHistoryTask.setLoadingType(0);
            cleanHistoryTask.setKeyword(statId);
            cleanHistoryTask.execute();
            if (historyListener != null) {
                historyListener.clearHistory();
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    historyRepo.clearAllHistory();
                    // Re-queried after clearing so the list passed to the listener reflects what
                    // the repository now holds.
                    PinHistoryPresenter.this.historyList = historyRepo.queryHistory();
                    handler.sendEmptyMessage(MSG_CLEAR_HISTORY);

                }
            }).start();

        }
    }


    /**
     * 删除一条历史记录
     *
     */
    public void removeHistory(final PinHistoryModel historyModel, List<PinHistoryModel> historyList) {
        String statId = SearchUtils.getStatId();
        if (!TextUtils.isEmpty(statId) && hasNetwork()) {
            DeleteHistoryTask updateHistoryTask = new DeleteHistoryTask();
            updateHistoryTask.setLoadingType(0);
            updateHistoryTask.setKeywords(historyModel.getHistoryWord(), statId);
            updateHistoryTask.setId(3145768);
            updateHistoryTask.execute();

            // Edits the caller's list in place and hands it to the listener immediately; the
            // historyList field is not touched on this path, and nothing is reported if the list
            // does not contain the entry.
            if (historyList != null && !historyList.isEmpty()) {
                if (historyList.contains(historyModel)) {
                    historyList.remove(historyModel);
                    if (historyListener != null) {
                        historyListener.delHistory(historyList);
                    }
                }
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    historyRepo.deleteHistory(historyModel);
                    PinHistoryPresenter.this.historyList = historyRepo.queryHistory();
                    handler.sendEmptyMessage(MSG_DEL_HISTORY);
                }
            }).start();

        }
    }

    private boolean hasNetwork() {
        // False when no activity was supplied, which sends deletes and clears down the local path.
        return activity != null && activity.isNetworkAvailable();
    }

    public void setHistoryListener(HistoryListener listener) {
        this.historyListener = listener;
    }
}
