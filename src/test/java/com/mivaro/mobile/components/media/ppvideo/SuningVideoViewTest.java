/*
 * Tests the video view against its player engine in the test runtime. In the first test the engine
 * reports an error once the main looper runs. The test checks that status listeners see LOADING
 * then ERROR, that the retry text appears, and that a tap hides it and tries again. The error that
 * follows goes to an error listener that returns true, and the retry text then stays hidden. The
 * second test hands play state from one view to another with proceedWith. It checks that
 * setVideoPath keeps progress only for the same address, and that onActivityResult applies the
 * returned VideoInfo only on RESULT_OK.
 */
package com.mivaro.mobile.components.media.ppvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.zalnera.videoplayer.PPTVVideoView;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.media.view.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuningVideoViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void engineErrorReachesTheListenersShowsTheRetryTextAndATapPlaysAgain() {
        SuningVideoView view = new SuningVideoView(app);
        final List<Integer> statuses = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();
        view.setOnVideoStatusChangeListener(new IPPMediaPlayer.OnVideoStatusChangeListener() {
            @Override
            public void onVideoStatusChanged(int videoStatus) {
                statuses.add(videoStatus);
            }
        });
        view.setErrorText("播放出错,点击重试");
        view.setVideoPath("http://localhost/review/1.mp4");
        view.startPlay();
        // The view counts as playing right after startPlay; the engine's error only arrives once
        // queued main-thread messages run.
        assertTrue(view.isPlaying());
        assertTrue(view.hasStart());
        // Running the main looper delivers the engine error, which stops playback and adds the
        // ERROR status.
        ShadowLooper.idleMainLooper();

        assertFalse(view.isPlaying());
        // Exactly two status changes so far: LOADING from the start, then ERROR.
        assertEquals(Arrays.asList(IPPMediaPlayer.STATUS_LOADING, IPPMediaPlayer.STATUS_ERROR), statuses);
        View errorText = view.findViewById(R.id.cpt_video_error);
        assertEquals(View.VISIBLE, errorText.getVisibility());

        // The error listener is set only after the first error, so the errors list records only
        // the error caused by the retry tap.
        view.setOnErrorListener(new IPPMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                errors.add(what);
                return true;
            }
        });
        errorText.performClick();
        // The tap hides the retry text at once, before the retry's error has been delivered.
        assertEquals(View.GONE, errorText.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(PPTVVideoView.ERROR_NO_PLAYER), errors);
        // a handled error leaves the retry text hidden
        assertEquals(View.GONE, errorText.getVisibility());
        // The retry adds a second pair of status changes to the first two, four in total.
        assertEquals(4, statuses.size());
    }

    @Test
    public void playStateMovesBetweenViewsAndComesBackFromTheFullScreenPage() {
        SuningVideoView main = new SuningVideoView(app);
        main.setVideoPath("http://localhost/goods/9.mp4");
        main.setMute(true);
        main.seekTo(12000);
        // Mute, a 12000 ms position and a started play are set up on main so proceedWith has state
        // to carry over.
        main.start();

        SuningVideoView flow = new SuningVideoView(app);
        // proceedWith moves the play from main to flow: main stops, and flow plays with main's
        // path, position and mute setting.
        flow.proceedWith(main);
        assertFalse(main.isPlaying());
        assertTrue(flow.isPlaying());
        VideoInfo info = flow.getVideoInfo();
        assertEquals("http://localhost/goods/9.mp4", info.getVideoPath());
        assertEquals(12000, info.getPlayProgress());
        assertTrue(info.isMute());

        // the same address keeps the place; a new one starts over
        flow.setVideoPath("http://localhost/goods/9.mp4");
        assertEquals(12000, flow.getVideoInfo().getPlayProgress());
        // A different address resets the position to 0 and clears hasStart.
        main.setVideoPath("http://localhost/goods/10.mp4");
        assertEquals(0, main.getVideoInfo().getPlayProgress());
        assertFalse(main.hasStart());

        Intent back = new Intent().putExtra("video_info",
                new VideoInfo("http://localhost/goods/10.mp4", "", 30000, false, false, false));
        // RESULT_CANCELED is ignored, so the position stays at 0. The same intent with RESULT_OK
        // then applies the 30000 ms position and the not-playing, not-muted state.
        main.onActivityResult(2017, Activity.RESULT_CANCELED, back);
        assertEquals(0, main.getVideoInfo().getPlayProgress());
        main.onActivityResult(2017, Activity.RESULT_OK, back);
        assertEquals(30000, main.getVideoInfo().getPlayProgress());
        assertFalse(main.isPlaying());
        assertFalse(main.isMute());
    }
}
