/*
 * Checks the notification reminder dialog in a Robolectric activity. With notifications disabled
 * by the shadow NotificationManager, the status check reports STATUS_DISABLED. Tapping the
 * dialog's open button runs the listener set with setLsnOpen, closes the dialog and starts the app
 * notification settings screen for this package.
 */
package com.mivaro.service.ebuy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RemindOpenNotifiDialogTest {

    @Test
    public void openButtonTellsThePageAndOpensTheNotificationSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Turning notifications off on the shadow gives checkAppNofityStatus its disabled answer.
        Shadows.shadowOf(nm).setNotificationsEnabled(false);
        assertEquals(RemindOpenNotifiDialog.STATUS_DISABLED, RemindOpenNotifiDialog.checkAppNofityStatus(activity));

        final boolean[] opened = {false};
        RemindOpenNotifiDialog dialog = new RemindOpenNotifiDialog(activity,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "know the logistics");
        dialog.setLsnOpen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opened[0] = true;
            }
        });
        dialog.show();
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The first child of the content view is the dialog's layout, and its third child, index
        // 2, is taken as the open button, so this test depends on the layout's child order.
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        layout.getChildAt(2).performClick();

        assertTrue(opened[0]);
        assertFalse(dialog.isShowing());
        // getNextStartedActivity returns the intent that the click started, as Robolectric records
        // it instead of launching it.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(activity.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
