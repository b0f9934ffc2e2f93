// Stand-in for the outside video upload SDK: there is no upload service here, so it stores no uploads and every upload answers onUploadError on the main thread.
package com.ppupload.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ppupload.upload.bean.UploadInfo;

import java.util.ArrayList;
import java.util.List;

public class UploadManager {

    private static final UploadManager INSTANCE = new UploadManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private UpLoadManagerListener listener;
    private long nextId = 1;

    public interface UpLoadManagerListener {
        void onAddUploadTask(UploadInfo uploadInfo, int state);

        void onStateChange(UploadInfo uploadInfo);

        void onUploadError(UploadInfo uploadInfo);

        void onUploadSuccess(UploadInfo uploadInfo);
    }

    public static class VideoInfo {
        public String path;
        public String name;
        public long size;
        public int width;
        public int height;
        public int bitrate;
        public int framerate;
        public int duration;
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, UpLoadManagerListener listener, String tokenUrl, String cookie) {
        this.listener = listener;
    }

    public void addVideo(VideoInfo videoInfo) {
        UploadInfo uploadInfo;
        synchronized (lock) {
            uploadInfo = new UploadInfo(nextId++, videoInfo.path);
        }
        answerError(uploadInfo);
    }

    public void uploadFile(UploadInfo uploadInfo) {
        answerError(uploadInfo);
    }

    private void answerError(final UploadInfo uploadInfo) {
        final UpLoadManagerListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onUploadError(uploadInfo);
            }
        });
    }

    /**
     * Empty: no upload is ever stored, as none can start here.
     */
    public List<UploadInfo> searchAllUploads() {
        return new ArrayList<>();
    }

    public void updateUpload(UploadInfo uploadInfo) {
    }

    public void updateUploadThread(UploadInfo uploadInfo) {
    }

    public void deleteUploadById(int id) {
    }

    public void onDestory() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
