/*
 * Callback that PrompUtils.showAvowMSG calls with the tapped button view, after it has dismissed
 * the dialog.
 */
package com.mivaro.mobile.pinbuy.host.promp;

import android.view.View;

public interface AvowListener {
    void know(View v);
}
