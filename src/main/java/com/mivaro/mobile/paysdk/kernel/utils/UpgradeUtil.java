/*
 * Shows an upgrade prompt on the given activity and, when the user confirms, passes the upgrade
 * URL to the system as an ACTION_VIEW intent. Nothing is shown when ActivityStateUtil reports the
 * activity as invalid.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 需要升级时提示，确认后打开升级地址
 */
public class UpgradeUtil {

    public static void handleUpgrade(final Activity activity, String tip, final String upgradeUrl) {
        // A dialog shown on an activity that is gone can throw a window token error, so the prompt
        // is skipped instead.
        if (ActivityStateUtil.isActivityInvalid(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(tip)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL is parsed as given, and the system picks the app that opens it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeUrl)));
                    }
                })
                .show();
    }
}
