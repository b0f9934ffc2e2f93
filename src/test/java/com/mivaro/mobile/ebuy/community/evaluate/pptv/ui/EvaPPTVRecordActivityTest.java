/*
 * Drives the short-video record screen through its record button. Without the camera permission a
 * click only asks for it; with it granted, three clicks start recording, stop it and then hand the
 * clip back as the screen's result.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.mivaro.mobile.ebuy.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EvaPPTVRecordActivityTest {

    @Test
    public void withoutTheCameraPermissionRecordingAsksForIt() {
        // setup() takes the activity through create, start and resume, so its views can be
        // clicked.
        EvaPPTVRecordActivity screen = Robolectric.buildActivity(EvaPPTVRecordActivity.class).setup().get();
        screen.findViewById(R.id.lsq_recodeButton).performClick();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_tip).getVisibility());
    }

    @Test
    public void aRecordingIsStartedStoppedAndHandedBack() {
        EvaPPTVRecordActivity screen = Robolectric.buildActivity(EvaPPTVRecordActivity.class).setup().get();
        // The grant is made on the application before the first click, so the click starts
        // recording instead of asking.
        Shadows.shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        screen.findViewById(R.id.lsq_recodeButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_tip).getVisibility());
        screen.findViewById(R.id.lsq_recodeButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lsq_removeButton).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lsq_roundprogress).getVisibility());

        // A third click, with a finished clip, ends the screen with RESULT_OK and the file path
        // under videoPath.
        screen.findViewById(R.id.lsq_recodeButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertTrue(Shadows.shadowOf(screen).getResultIntent().getStringExtra("videoPath").endsWith(".mp4"));
    }
}
