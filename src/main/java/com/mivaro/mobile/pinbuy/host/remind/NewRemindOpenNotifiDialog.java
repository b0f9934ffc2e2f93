/*
 * Builds a notification reminder dialog in code, with no layout file. The content is a vertical
 * column holding a message, an open button and a close button. showDialog decides whether the
 * dialog appears and leaves the enabled/disabled check to RemindOpenNotifiDialog. The open button
 * starts the settings screen that fits the API level and then dismisses the dialog. The close
 * button only dismisses it.
 */
package com.mivaro.mobile.pinbuy.host.remind;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.service.ebuy.view.RemindOpenNotifiDialog;

/**
 * Asks the user to turn the app's notifications on: a message, a button opening the app's
 * notification settings and one closing the dialog.
 */
public class NewRemindOpenNotifiDialog extends Dialog {

    /**
     * Kept so that showDialog and the settings launch can use the context after construction,
     * since both run later than the constructor.
     */
    private final Context mContext;

    public NewRemindOpenNotifiDialog(Context context) {
        super(context);
        mContext = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels, for example 16 × 3.0 = 48 px on a density-3.0 screen. The same
        // value is used for the outer padding and for the gap under the message.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        message.setText(R.string.remind_open_notify_msg);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 0, 0, padding);
        content.addView(message);

        Button open = new Button(context);
        open.setText(R.string.service_remind_notify_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are started before dismiss runs, so if startActivity throws, the dialog
                // stays open.
                openNotificationSettings();
                dismiss();
            }
        });
        content.addView(open);

        Button close = new Button(context);
        close.setText(R.string.service_remind_notify_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(close);
        setContentView(content);
    }

    /**
     * Shows the dialog; unless direct, only while the app's notifications are off.
     */
    public void showDialog(boolean direct) {
        // When direct is true the status query is skipped. Otherwise only STATUS_DISABLED shows
        // the dialog, and any other status leaves it hidden.
        if (direct || checkAppNofityStatus(mContext) == RemindOpenNotifiDialog.STATUS_DISABLED) {
            show();
        }
    }

    private void openNotificationSettings() {
        Intent intent;
        // Android 8.0 (API 26) added a per-app notification settings screen addressed by
        // EXTRA_APP_PACKAGE. Older versions fall back to the app-details page, addressed by a
        // package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context. An Activity context keeps the settings screen in its own task.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * RemindOpenNotifiDialog.STATUS_ENABLED or STATUS_DISABLED.
     */
    public static int checkAppNofityStatus(Context context) {
        // Static pass-through, so callers can check the status without building a dialog.
        return RemindOpenNotifiDialog.checkAppNofityStatus(context);
    }
}
