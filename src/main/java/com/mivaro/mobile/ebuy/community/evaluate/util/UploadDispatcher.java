/*
 * Runs on its own thread and starts a ThumbnailTask for each existing file in paths, giving each
 * one the main-thread handler and the index startIndex plus its position. Messages with what 110
 * that arrive on that handler carry an UploadBitmapInfo and an index; each becomes a
 * BitmapUploadThread task, and a single-thread executor runs these one at a time in arrival order.
 * destroy stops any new uploads from being queued.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.mobile.ebuy.community.evaluate.model.UploadBitmapInfo;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadDispatcher extends Thread {
    private final ArrayList<String> paths;
    private final Map<String, String> uploadParams;
    private final ArrayList<BitmapUploadThread> tasks;
    /**
     * One worker thread means uploads never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int startIndex = 0;

    /*
     * Message Queue
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 110:
                    int index = msg.arg1;
                    // Once destroy has shut the executor down, later 110 messages are dropped
                    // instead of queued, because execute would reject them.
                    if (!executor.isShutdown()) {
                        UploadBitmapInfo bitmapInfo = (UploadBitmapInfo)msg.obj;
                        BitmapUploadThread task = new BitmapUploadThread(this, bitmapInfo, uploadParams, index, callback, maxSize);
                        // Each task is kept so notifyTaskState can reach it later; this list is
                        // only appended on the main thread.
                        tasks.add(task);
                        executor.execute(task);
                    }
                    break;
                default:
            }
        }
    };


    private BitmapUploadThread.UploadCallback callback;
    private int maxSize;


    public UploadDispatcher(Handler handler,
                            ArrayList<String> paths,
                            Map<String, String> uploadParams,
                            int startIndex,
                            BitmapUploadThread.UploadCallback callback,
                            int maxSize) {
        this.paths = paths;
        this.uploadParams = uploadParams;
        this.tasks = new ArrayList<BitmapUploadThread>();
        this.startIndex = startIndex;
        this.callback = callback;
        this.maxSize = maxSize;
    }


    /**
     * Passes the index to every task created so far through adjustPosition, whether or not that
     * task has finished.
     */
    public void notifyTaskState(int index) {
        if (!tasks.isEmpty()) {
            for (int i = 0; i < tasks.size(); i++) {
                tasks.get(i).adjustPosition(index);
            }
        }
    }


    public void destroy() {
        executor.shutdown();
        this.interrupt();
    }


    @Override
    public void run() {
        String path;
        int size = paths.size();
        for (int i = 0; i < size; i++) {
            try {
                path = paths.get(i);
                // Missing paths are skipped, but the index still advances, so each task's index
                // matches the file's place in paths, offset by startIndex.
                if (new File(path).exists()) {
                    new ThumbnailTask(path, handler, startIndex + i).start();
                }
            } catch (Exception ex) {
                SuningLog.e("", ex);
            }

        }
    }
}
