/*
 * Decides whether the notice dialog should appear, and shows it with its button wired to dismiss
 * the dialog first and then notify the caller's AvowListener.
 */
package com.mivaro.mobile.pinbuy.host.promp;

import android.app.Activity;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

public class PrompUtils {
    public static final String ON_AVOW_MSG = "on_avow_msg";
    public static boolean ON_MIIT = true;

    /**
     * Returns true only when the public, mutable ON_MIIT flag is set and the on_avow_msg
     * preference is false or absent.
     */
    public static boolean isShowAvowMSG() {
        boolean isAvow = SuningSP.getInstance().getPreferencesVal(ON_AVOW_MSG, false);
        return ON_MIIT && !isAvow;
    }

    public static void showAvowMSG(Activity activity, final AvowListener listener) {
        final AvowDialog avowDialog = AvowDialog.createUpgradeDialog(activity);
        avowDialog.setOnAvowListener(new AvowDialog.OnAvowClickListener() {
            @Override
            public void know(View v) {
                if (avowDialog != null) {
                    avowDialog.dismiss();
                }
                if (listener != null) {
                    listener.know(v);
                }
            }
        });
        avowDialog.show();
    }
}
