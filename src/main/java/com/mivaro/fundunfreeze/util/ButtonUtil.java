/*
 * Passes the flag straight to setEnabled, with no styling change.
 */
package com.mivaro.fundunfreeze.util;

import android.content.Context;
import android.widget.Button;

/**
 * 按钮可点状态
 */
public class ButtonUtil {

    public static void setEnabled(Context context, Button button, boolean enabled) {
        button.setEnabled(enabled);
    }
}
