package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted by a web page that shows (or hides) content sliding against the page's own gestures.
 */
public class SlideConflictEvent extends SuningEvent {

    private boolean isShow;

    public SlideConflictEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
