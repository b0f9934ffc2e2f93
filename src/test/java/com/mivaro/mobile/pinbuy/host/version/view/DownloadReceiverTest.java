/*
 * Sends an app-update download broadcast through LocalBroadcastManager. It checks that the
 * receiver registered at start-up reacts by starting NotificationProgressService with the create
 * operation.
 */
package com.mivaro.mobile.pinbuy.host.version.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.mobile.download.DownloadHelper;
import com.mivaro.mobile.download.core.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {

    @Test
    public void theAppsOwnUpdateDownloadShowsItsProgressNotification() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadInfo info = new DownloadInfo();
        info.setNoticeAction(DownloadReceiver.EBUY_APP_UPDATE_ACTION);
        // The package name is this app's own, the case the test title names as the app's own
        // update.
        info.setPackageName(app.getPackageName());
        info.setNoticeDownloading(true);
        info.setStatus(0);

        // the app registered its receiver at start-up
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(DownloadReceiver.EBUY_APP_UPDATE_ACTION)
                .putExtra(DownloadHelper.EXTRA_DOWNLOAD_DATA, info));
        // Local broadcasts are delivered on the main looper, so it is idled before the started
        // service is read.
        ShadowLooper.idleMainLooper();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationProgressService.class.getName(), service.getComponent().getClassName());
        // The default of -1 makes a missing operation extra fail the check.
        assertEquals(NotificationProgressService.NOTIFY_OP_CREATE,
                service.getIntExtra(NotificationProgressService.NOTIFICATION_OPERATION, -1));
    }
}
