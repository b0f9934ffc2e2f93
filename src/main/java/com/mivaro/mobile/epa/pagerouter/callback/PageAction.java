package com.mivaro.mobile.epa.pagerouter.callback;

import android.app.Activity;

public interface PageAction {
    void open(Activity activityContext, String url);
}
