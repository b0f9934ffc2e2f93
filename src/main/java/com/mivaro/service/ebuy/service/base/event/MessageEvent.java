package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * The latest state of the user's messages: messageType 0 none, 1 a red dot, 2 a count in numText.
 */
public class MessageEvent extends SuningEvent {

    public int messageType;

    public String numText;

    public MessageEvent() {
    }

    public MessageEvent(int messageType, String numText) {
        this.messageType = messageType;
        this.numText = numText;
    }
}
