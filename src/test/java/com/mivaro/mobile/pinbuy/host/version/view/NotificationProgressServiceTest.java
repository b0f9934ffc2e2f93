/*
 * Drives NotificationProgressService through the create, update and finish operations on one
 * service instance. It checks the static isDownloading flag and the notification posted under
 * NOTIFY_DOW_ID. Each command intent comes from the intent helper with the same download info,
 * progress and status, so only the operation changes between steps.
 */
package com.mivaro.mobile.pinbuy.host.version.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mivaro.mobile.download.DownloadHelper;
import com.mivaro.mobile.download.core.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationProgressServiceTest {

    /**
     * Progress 40 and status 3 are the same for every operation; the test never checks them.
     */
    private static Intent intent(int operation, DownloadInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationProgressService.class);
        intent.putExtra(NotificationProgressService.NOTIFICATION_OPERATION, operation);
        intent.putExtra(DownloadHelper.EXTRA_DOWNLOAD_DATA, info);
        intent.putExtra(NotificationProgressService.DOWNLOAD_PROGRESS, 40);
        intent.putExtra(NotificationProgressService.DOWNLOAD_STATUS, 3);
        return intent;
    }

    @Test
    public void createUpdateAndFinishDriveTheDownloadNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        DownloadInfo info = new DownloadInfo();
        info.setDownloadpath("http://localhost/app.apk");
        info.setPackageName(app.getPackageName());

        // Created once so the three start commands reach the same instance; their start ids 1, 2
        // and 3 follow that order.
        ServiceController<NotificationProgressService> controller =
                Robolectric.buildService(NotificationProgressService.class).create();
        controller.withIntent(intent(NotificationProgressService.NOTIFY_OP_CREATE, info)).startCommand(0, 1);
        // isDownloading is static and read straight off the class.
        assertTrue(NotificationProgressService.isDownloading);
        assertNotNull(shadowOf(manager).getNotification(NotificationProgressService.NOTIFY_DOW_ID));

        controller.withIntent(intent(NotificationProgressService.NOTIFY_OP_UPDATE, info)).startCommand(0, 2);
        // Idling runs any work the service posted to the main looper before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Still one notification after the update, so the update reposts under the same id rather
        // than adding one.
        assertEquals(1, shadowOf(manager).size());

        controller.withIntent(intent(NotificationProgressService.NOTIFY_OP_FINISH, info)).startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NotificationProgressService.isDownloading);
        // Finish clears the flag and removes the notification.
        assertNull(shadowOf(manager).getNotification(NotificationProgressService.NOTIFY_DOW_ID));
    }
}
