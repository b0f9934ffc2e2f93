package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.community.evaluate.model.UploadBitmapInfo;

/**
 * Encodes one picture off the main thread and hands it to the handler as message 110, with the
 * picture's list index in arg1.
 */
public class ThumbnailTask extends Thread {
    private final String path;
    private final Handler handler;
    private final int index;

    public ThumbnailTask(String path, Handler handler, int index) {
        this.path = path;
        this.handler = handler;
        this.index = index;
    }

    @Override
    public void run() {
        UploadBitmapInfo info = new UploadBitmapInfo();
        info.path = path;
        info.bitmapByte = MediaUploader.encodeBitmapPng(path);
        Message msg = handler.obtainMessage(110);
        msg.arg1 = index;
        msg.obj = info;
        handler.sendMessage(msg);
    }
}
