package com.mivaro.service.ebuy.service.base.event;

/**
 * A subscriber of the event bus. Besides these two, a subscriber receives every other event
 * through a public method onSuningEvent whose one parameter takes the event's class.
 */
public interface EventBusSubscriber {

    void onSuningEvent(UserEvent event);

    void onSuningEvent(ExitAppEvent event);
}
