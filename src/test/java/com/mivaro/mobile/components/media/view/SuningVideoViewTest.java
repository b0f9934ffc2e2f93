/*
 * Tests a view that wraps a platform VideoView and also acts as an ijk IMediaPlayer. The shadow
 * player's prepared, completion and error callbacks are fired by hand, and the wrapper's state is
 * checked after each. A placeholder shows until the video is prepared. Completion reaches both
 * listener kinds and sets the completed flag, which start clears. An error the player reports as
 * handled still shows the retry view, and tapping it plays again.
 */
package com.mivaro.mobile.components.media.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.mivaro.mobile.components.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SuningVideoViewTest {

    @Test
    public void theEndReachesBothKindsOfListenerAndAnUnhandledErrorOffersARetry() {
        final SuningVideoView view = new SuningVideoView(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        // setOnCompletionListener has two overloads, one for each listener type; both are
        // registered here and each must fire once, giving two events.
        view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                events.add("system");
            }
        });
        view.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // The ijk listener receives the wrapper itself as the player, with the data source
                // that was set.
                assertSame(view, mp);
                assertEquals("http://localhost/home/1.mp4", mp.getDataSource());
                events.add("ijk");
            }
        });
        // The placeholder is turned on before the source is set, so it shows while the video is
        // preparing.
        view.placeHolderEnable(true);
        view.setDataSource("http://localhost/home/1.mp4");
        assertTrue(view.isPlaying());
        assertTrue(view.hasStart());
        assertTrue(view.isPlaceholderShown());

        ShadowVideoView player = shadowOf((VideoView) view.findViewById(R.id.cpt_video_player));
        assertEquals("http://localhost/home/1.mp4", player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // The shadow player never prepares by itself, so the test calls the stored prepared
        // listener directly; the wrapper must then hide the placeholder.
        player.getOnPreparedListener().onPrepared(null);
        assertFalse(view.isPlaceholderShown());

        // The null player argument is enough because the wrapper hands itself, not the platform
        // player, to its ijk listener.
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(2, events.size());
        assertFalse(view.isPlaying());
        assertTrue(view.getVideoInfo().isCompleted());

        view.start();
        assertFalse(view.getVideoInfo().isCompleted());
        View retry = view.findViewById(R.id.cpt_video_error);
        // The wrapper tells VideoView the error is handled by returning true, yet still stops
        // playing and shows the retry view.
        assertTrue(player.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertFalse(view.isPlaying());
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(view.isPlaying());
    }
}
