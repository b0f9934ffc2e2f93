/*
 * Exercises SNPermission's runtime request chain. Callbacks collect results into per-test lists,
 * and a missing permission goes through a started PermissionActivity that the test builds and
 * answers by hand. A separate test checks that the dialog tip names each permission group only
 * once.
 */
package com.mivaro.mobile.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SNPermissionTest {

    /**
     * JUnit makes a new instance for each test, so these lists start empty every time and gather
     * whatever onGranted or onDenied reports.
     */
    private final List<String> granted = new ArrayList<String>();
    private final List<String> denied = new ArrayList<String>();

    /**
     * Appends the permissions each callback receives to granted or denied, so assertions can count
     * exactly what was reported.
     */
    private void request(Activity activity, String... permissions) {
        SNPermission.with(activity).runtime().permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        granted.addAll(data);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        denied.addAll(data);
                    }
                })
                .start();
    }

    @Test
    public void grantedPermissionsAnswerAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        request(activity, Manifest.permission.CAMERA);

        // CAMERA was granted beforehand, so onGranted runs during start with one entry, and no
        // permission page is started.
        assertEquals(1, granted.size());
        assertTrue(denied.isEmpty());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingPermissionIsAskedThroughThePermissionPageAndDeniedOnesReported() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // CAMERA is granted but READ_CONTACTS is not, so no callback fires yet; the request goes
        // to the started PermissionActivity intent instead.
        request(activity, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(granted.isEmpty() && denied.isEmpty());

        // the permission page asks the system; the user refuses
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, started);
        PermissionActivity page = controller.setup().get();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(page).getLastRequestedPermission();
        // The page asks the system for both permissions, including the CAMERA permission already
        // granted.
        assertEquals(2, asked.requestedPermissions.length);
        // Replies with CAMERA granted and READ_CONTACTS denied, in the same order as the requested
        // permissions.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertTrue(page.isFinishing());
        // Only the refused permission reaches onDenied, and onGranted stays silent even though one
        // permission was granted.
        assertEquals(1, denied.size());
        assertEquals(Manifest.permission.READ_CONTACTS, denied.get(0));
        assertTrue(granted.isEmpty());
        // The simulated refusal granted nothing to the app, so READ_CONTACTS still counts as
        // missing.
        assertFalse(SNPermission.hasPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}));
    }

    @Test
    public void dialogTipNamesEachGroupOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions share one group, so the tip reads camera, the separator, then
        // storage, with no second storage entry.
        String tip = Permission.transformDialogTip(app, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        assertEquals(app.getString(R.string.sndl_permission_camera) + app.getString(R.string.sndl_permission_separator)
                + app.getString(R.string.sndl_permission_storage), tip);
    }
}
