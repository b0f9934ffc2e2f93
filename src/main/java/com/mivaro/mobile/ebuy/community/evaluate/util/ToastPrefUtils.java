/*
 * Shows short toasts centred on the screen, from a string resource or plain text, and reads and
 * writes boolean preferences through the shared preference store singleton.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

public class ToastPrefUtils {

    public static void showToast( Context pContext, int pStrRes){
        Toast toast = Toast.makeText(pContext, pStrRes, Toast.LENGTH_SHORT);
        // Gravity CENTER with zero offsets places the toast in the middle of the screen instead of
        // at its default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastText( Context pContext, String strText){
        Toast toast = Toast.makeText(pContext, strText, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public static void setPreference(final String pKey, final boolean pVal){
        SuningSP.getInstance().putPreferencesVal(pKey, pVal);
    }

    public static boolean getPreference(final String pKey, final boolean pDefaultVal){
        return SuningSP.getInstance().getPreferencesVal(pKey, pDefaultVal);
    }

}
