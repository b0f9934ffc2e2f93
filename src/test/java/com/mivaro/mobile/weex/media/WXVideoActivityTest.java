/*
 * Opens WXVideoActivity with an empty intent. Through the log lines and the controller views, it
 * checks that the activity plays its video address and that each click on the pause button swaps
 * its icon and the player state.
 */
package com.mivaro.mobile.weex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.weex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXVideoActivityTest {

    @Test
    public void theScreenPlaysItsVideoAndTheControllerFollowsPlayAndPause() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXVideoActivity.class);
        WXVideoActivity activity = Robolectric.buildActivity(WXVideoActivity.class, intent).setup().get();

        // The activity starts playback by itself with no extras, and the address it plays is read
        // from the player's log line.
        assertTrue(played("http://video.example:8080/myapp/weex_111.mp4"));
        // the player here has no engine: its error leaves the reload offer and a play button
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_extra_reload).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ib_extra_play).getVisibility());
        ImageView pause = (ImageView) activity.findViewById(R.id.ib_pause);
        // Before any click the button shows the play icon, matching the stopped player.
        assertEquals(R.drawable.cpt_wx_ic_media_play, shadowOf(pause.getDrawable()).getCreatedFromResId());

        // Clearing the log means the next played check only sees playback started by the click.
        ShadowLog.clear();
        pause.performClick();
        // The first click starts the player again, logs the same address and switches the icon to
        // pause.
        assertTrue(activity.videoView.isPlaying());
        assertTrue(played("http://video.example:8080/myapp/weex_111.mp4"));
        assertEquals(R.drawable.cpt_wx_ic_media_pause, shadowOf(pause.getDrawable()).getCreatedFromResId());

        // A second click pauses the player: the icon returns to play and the large play button
        // appears.
        pause.performClick();
        assertFalse(activity.videoView.isPlaying());
        assertEquals(R.drawable.cpt_wx_ic_media_play, shadowOf(pause.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_extra_play).getVisibility());
    }

    /**
     * Searches the captured log for the player's playUrl line with this exact address followed by
     * a comma, so a longer address sharing the prefix does not match.
     */
    private static boolean played(String url) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("PPTVVideoViewManager playUrl: url=" + url + ",")) {
                return true;
            }
        }
        return false;
    }
}
