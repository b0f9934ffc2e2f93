/*
 * Drives the two video player screens through Robolectric, passing a VideoInfo under the
 * "video_info" extra. The free-flow preference is set to "0" before each screen is built. The
 * tests check that the free-flow tip is shown for an http path and hidden for a file path. They
 * also check that finishing the first screen returns RESULT_OK with the info, and that the
 * vertical screen finishes itself when started without any info.
 */
package com.mivaro.mobile.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.R;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuningVideoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // SuningSP is initialised with the application here, because each test calls getInstance
        // on it.
        SuningSP.init(app);
    }

    /**
     * Builds the launch intent for either screen. The path decides whether the video is treated as
     * online (http) or local (file path).
     */
    private Intent videoIntent(Class<? extends Activity> screen, String path) {
        return new Intent(app, screen).putExtra("video_info", new VideoInfo(path));
    }

    @Test
    public void onlineVideoShowsTheFreeFlowTipAndReturnsItsInfo() {
        // The flag is stored before the activity is built, so it is already in place while setup
        // creates the screen.
        SuningSP.getInstance().putPreferencesVal("free_flow_flag_sp", "0");
        SuningVideoActivity activity = Robolectric.buildActivity(SuningVideoActivity.class,
                videoIntent(SuningVideoActivity.class, "http://localhost/v.mp4")).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_video_free_flow_vertical).getVisibility());

        // After finish, the shadow exposes the result code and result intent that the screen set.
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        VideoInfo back = shadowOf(activity).getResultIntent().getParcelableExtra("video_info");
        assertNotNull(back);
    }

    @Test
    public void verticalPlayerHidesTheTipForLocalFilesAndClosesWithoutVideo() {
        SuningSP.getInstance().putPreferencesVal("free_flow_flag_sp", "0");
        SuningVerticalVideoActivity local = Robolectric.buildActivity(SuningVerticalVideoActivity.class,
                videoIntent(SuningVerticalVideoActivity.class, "/sdcard/v.mp4")).setup().get();
        assertEquals(View.GONE, local.findViewById(R.id.img_video_free_flow_vertical).getVisibility());

        // This intent carries no "video_info" extra, and the screen is expected to be finishing
        // once setup returns.
        SuningVerticalVideoActivity empty = Robolectric.buildActivity(SuningVerticalVideoActivity.class,
                new Intent(app, SuningVerticalVideoActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
