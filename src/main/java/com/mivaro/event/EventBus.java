/*
 * A singleton facade that passes post and postSticky straight to EventBusProvider and holds no
 * state of its own.
 */
package com.mivaro.event;

import com.mivaro.service.ebuy.service.base.event.EventBusProvider;

/**
 * 应用的事件总线（EventBusProvider）的入口：订阅者以onSuningEvent方法在主线程收到事件。
 */
public final class EventBus {
    private static final EventBus defaultInstance = new EventBus();

    /**
     * Private, so getDefault gives the only instance.
     */
    private EventBus() {
    }

    public static EventBus getDefault() {
        return defaultInstance;
    }

    public void post(Object event) {
        EventBusProvider.postEvent(event);
    }

    public void postSticky(Object event) {
        EventBusProvider.postSticky(event);
    }
}
