/*
 * Callback the host supplies to open a page for a given URL.
 */
package com.mivaro.mobile.epa.pagerouter.callback;

import android.app.Activity;

public interface PageAction {
    void gotoPage(Activity activityContext, String url);
}
