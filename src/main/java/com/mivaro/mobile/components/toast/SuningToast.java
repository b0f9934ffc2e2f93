/*
 * Shortcut entry points that pass each message, unchanged, to the matching showMessage of the
 * toaster class in the same package.
 */
package com.mivaro.mobile.components.toast;

import android.content.Context;

/**
 * 提示的简写入口，与 {@link SuningToaster} 相同
 */
public class SuningToast {

    public static void showMessage(Context context, int stringId) {
        SuningToaster.showMessage(context, stringId);
    }

    public static void showMessage(Context context, CharSequence text) {
        SuningToaster.showMessage(context, text);
    }
}
