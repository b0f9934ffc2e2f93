/*
 * A main-looper Handler that holds its host only weakly. It passes each message with the host to
 * handlerMessage and drops the message once the host is collected.
 */
package com.mivaro.mobile.components.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 只弱引用宿主的Handler，宿主被回收后不再处理消息
 *
 * @param <T> 宿主类型
 */
public abstract class SNHandler<T> extends Handler {

    private final WeakReference<T> mReference;

    public SNHandler(T reference) {
        super(Looper.getMainLooper());
        mReference = new WeakReference<T>(reference);
    }

    @Override
    public final void handleMessage(Message msg) {
        T reference = mReference.get();
        if (reference != null) {
            handlerMessage(reference, msg);
        }
    }

    public abstract void handlerMessage(T reference, Message msg);
}
