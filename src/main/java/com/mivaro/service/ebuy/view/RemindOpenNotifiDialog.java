/*
 * Builds a notification prompt in code as a vertical layout holding the given bitmap, the message,
 * an open button and a close button. Each button first calls its optional listener, set through
 * setLsnOpen or setLsnCloseButton, then does its own work and dismisses the dialog. The open
 * button also launches the system settings page for this app's notifications. The static
 * checkAppNofityStatus reports whether notifications are on without needing a dialog instance.
 */
package com.mivaro.service.ebuy.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

/**
 * Asks the user to allow the app's notifications: a picture, why, a button opening the app's
 * notification settings and one closing the dialog.
 */
public class RemindOpenNotifiDialog extends Dialog {

    /**
     * checkAppNofityStatus's answer while the app may post notifications.
     */
    public static final int STATUS_ENABLED = 1;
    /**
     * checkAppNofityStatus's answer while the user has turned the app's notifications off.
     */
    public static final int STATUS_DISABLED = 2;

    /**
     * The activity both hosts the dialog and starts the settings screen.
     */
    private final Activity mActivity;
    private View.OnClickListener mLsnOpen;
    private View.OnClickListener mLsnCloseButton;

    public RemindOpenNotifiDialog(Activity activity, Bitmap bitmap, String text) {
        super(activity);
        mActivity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels; at density 3.0 this is 48 px. The value is used for the outer
        // padding and for the gap above and below the message.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        ImageView image = new ImageView(activity);
        image.setImageBitmap(bitmap);
        content.addView(image);

        TextView message = new TextView(activity);
        message.setText(text);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, padding, 0, padding);
        content.addView(message);

        Button open = new Button(activity);
        open.setText(R.string.service_remind_notify_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outside listener runs before settings open and before the dialog closes, so
                // it sees the dialog still showing.
                if (mLsnOpen != null) {
                    mLsnOpen.onClick(v);
                }
                openNotificationSettings();
                dismiss();
            }
        });
        content.addView(open);

        Button close = new Button(activity);
        close.setText(R.string.service_remind_notify_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLsnCloseButton != null) {
                    mLsnCloseButton.onClick(v);
                }
                dismiss();
            }
        });
        content.addView(close);
        setContentView(content);
    }

    public void setLsnOpen(View.OnClickListener listener) {
        mLsnOpen = listener;
    }

    public void setLsnCloseButton(View.OnClickListener listener) {
        mLsnCloseButton = listener;
    }

    private void openNotificationSettings() {
        Intent intent;
        // Android 8.0 and later have a screen for just this app's notification settings, chosen by
        // a package extra. Earlier versions fall back to the app details screen, addressed by a
        // package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        }
        // startActivity throws ActivityNotFoundException when nothing handles the intent, and it
        // is not caught here.
        mActivity.startActivity(intent);
    }

    /**
     * STATUS_ENABLED or STATUS_DISABLED.
     */
    public static int checkAppNofityStatus(Context context) {
        // Any false from areNotificationsEnabled maps to STATUS_DISABLED, so only these two values
        // are ever returned.
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? STATUS_ENABLED : STATUS_DISABLED;
    }
}
