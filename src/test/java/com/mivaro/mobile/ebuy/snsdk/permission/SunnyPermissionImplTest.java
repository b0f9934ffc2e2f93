/*
 * Tests SunnyPermissionImpl on a single camera permission request under Robolectric. If the
 * permission is already granted, the callback runs at once with RESULT_GRANTED. If it is denied,
 * the service asks the system with the request code and calls back nothing until
 * handleRequestPermissionsResult gets a denial. Then a reject dialog is shown, and pressing its
 * negative button reports RESULT_DENIED. The result field is the link between the callback and the
 * assertions.
 */
package com.mivaro.mobile.ebuy.snsdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.mivaro.mobile.ebuy.snsdk.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.ebuy.snsdk.permission.ui.UIConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SunnyPermissionImplTest {

    private Activity activity;
    private SunnyPermissionImpl service;
    /**
     * Set only by the request's callback; JUnit makes a new instance per test, so it starts null
     * each time.
     */
    private PermissionResult result;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        service = new SunnyPermissionImpl();
    }

    /**
     * Uses request code 10012, which both the outcome and the system request must carry. The
     * dialog cannot be dismissed by touching outside it, so the test must press a button.
     */
    private PermissionRequest cameraRequest() {
        return new PermissionRequest(activity)
                .permission(Manifest.permission.CAMERA).requestCode(10012)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig().setOutsideCancelable(false)
                        .withRejectExplain(android.R.string.dialog_alert_title)
                        .withRejectExplainCompletely(android.R.string.untitled))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult permissionResult) {
                        result = permissionResult;
                    }
                });
    }

    @Test
    public void grantedPermissionAnswersAtOnce() {
        // Granted at the application shadow, so the permission check passes without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        service.executePermissionRequest(cameraRequest());
        // No looper idle comes before this check: a granted permission is answered synchronously.
        assertNotNull(result);
        assertEquals(PermissionResult.RESULT_GRANTED, result.resultCode);
        assertEquals(10012, result.requestCode);
    }

    @Test
    public void deniedPermissionExplainsThenReportsDenial() {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // The rationale flag is set true; only that case is covered here.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        service.executePermissionRequest(cameraRequest());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10012, asked.requestCode);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Still null: nothing is reported until the system's answer is handled.
        assertNull(result);

        // Feeds the system's answer straight to the service, as an activity forwarding
        // onRequestPermissionsResult would.
        service.handleRequestPermissionsResult(activity, 10012, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the main looper so that the reject dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The callback comes only after the click has been processed on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(result);
        assertEquals(PermissionResult.RESULT_DENIED, result.resultCode);
    }
}
