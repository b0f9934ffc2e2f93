package com.mivaro.service.ebuy.service.base;

/**
 * Base of every event posted through the event bus: an event type (id) and an optional payload
 * (data).
 */
public class SuningEvent {

    public int id;

    public Object data;

    public SuningEvent() {
    }

    public SuningEvent(int type) {
        this.id = type;
    }

    public SuningEvent(int type, Object info) {
        this.id = type;
        this.data = info;
    }

    public int getEventType() {
        return id;
    }
}
