/*
 * Drives the player statistics through a PPTVVideoViewManager built on the Robolectric
 * application, recording every report that the manager's status listener receives. The listener's
 * three arguments go into three parallel lists, so index i of reports, extras and kinds describes
 * one report. setUp seeds the channel, vvid and sid on the manager. The tests then call the
 * Statistics event methods in playback order and check the report fields and the manager state
 * that result. Robolectric's SystemClock.sleep moves its clock forward instead of waiting, so the
 * timings below are exact.
 */
package com.zalnera.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.PPTVVideoViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Parallel with extras and kinds: one entry is added to each list for every onStatisticInfo
     * call.
     */
    private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    private final List<Integer> kinds = new ArrayList<Integer>();
    private final List<Map<String, String>> extras = new ArrayList<Map<String, String>>();
    private PPTVVideoViewManager manager;
    private Statistics statistics;

    @Before
    public void setUp() {
        manager = new PPTVVideoViewManager(new PPTVVideoView(RuntimeEnvironment.getApplication()),
                RuntimeEnvironment.getApplication());
        manager.setOnPlayerStatusListener(new BasePlayerStatusListener() {
            @Override
            public void onStatisticInfo(Map<String, String> info, Map<String, String> extra, int what) {
                reports.add(info);
                extras.add(extra);
                kinds.add(what);
            }
        });
        // These ids come back in the reports: c1 as CHANNELID, v1 as PLAYVEDEOID, and s1 as the
        // "pgid" extra.
        manager.s_cid = "c1";
        manager.s_vvid = "v1";
        manager.s_sid = "s1";
        // Taken from the manager, so the reports read the manager's s_ fields set above.
        statistics = manager.getStatistics();
    }

    @Test
    public void playStartReportsSevenFields() {
        statistics.onPlay();

        assertEquals(1, reports.size());
        assertEquals(Integer.valueOf(Statistics.Play), kinds.get(0));
        Map<String, String> report = reports.get(0);
        // Exactly seven fields, five of which are checked below; PLAYSTATUS "1" marks the start
        // report.
        assertEquals(7, report.size());
        assertEquals("c1", report.get(PlayInfoKey.CHANNELID));
        assertEquals("v1", report.get(PlayInfoKey.PLAYVEDEOID));
        assertEquals("1", report.get(PlayInfoKey.PLAYSTATUS));
        assertEquals("1", report.get(PlayInfoKey.ISCANPLAY));
        // ISLIVE is "2" with the default play type; the live test below gets "1".
        assertEquals("2", report.get(PlayInfoKey.ISLIVE));
        assertEquals("s1", extras.get(0).get("pgid"));
    }

    @Test
    public void stopSendsPlayAndOnlineReportsWithWatchTime() {
        statistics.onSetDataSource();
        statistics.onStart();
        // 4000 ms of playing plus 15 s of ads: WATCHTIME should be 4000 + 15 × 1000 = 19000, while
        // EFFECTIVEWATCHTIME keeps only the 4000.
        SystemClock.sleep(4000);
        manager.s_ad_playtime = 15;

        statistics.onStop();

        // One stop sends two reports: the play report first, then the online report.
        assertEquals(2, reports.size());
        assertEquals(Integer.valueOf(Statistics.Play), kinds.get(0));
        assertEquals(Integer.valueOf(Statistics.PlayOnline), kinds.get(1));
        Map<String, String> play = reports.get(0);
        assertEquals(16, play.size());
        // PLAYSTATUS "5" marks the stop report.
        assertEquals("5", play.get(PlayInfoKey.PLAYSTATUS));
        assertEquals("4000", play.get(PlayInfoKey.EFFECTIVEWATCHTIME));
        assertEquals("19000", play.get(PlayInfoKey.WATCHTIME));
        assertEquals("0", play.get(PlayInfoKey.PLAYINGBUFFERCOUNT));
        assertEquals(17, reports.get(1).size());
        // The buffer peak key that the live background report carries is absent from this online
        // report.
        assertFalse(reports.get(1).containsKey("maxbuftm"));
    }

    @Test
    public void liveBufferSpellsGiveThePeakAndTheStreak() {
        manager.s_playType = PlayType.LIVE;

        // 300 ms is too short to count; 800 ms and 1200 ms stop within 3 s of the one before
        statistics.onBuffer(true);
        SystemClock.sleep(300);
        statistics.onBuffer(false);
        // The 300 ms spell leaves the peak at 0.
        assertEquals(0, manager.s_max_buffer_time);
        statistics.onBuffer(true);
        SystemClock.sleep(800);
        statistics.onBuffer(false);
        statistics.onBuffer(true);
        SystemClock.sleep(1200);
        statistics.onBuffer(false);
        assertEquals(4, manager.s_play_status);
        // The 800 ms spell starts the streak and the 1200 ms spell extends it, so the count is 2,
        // and the peak is the larger spell, 1200.
        assertEquals(1200, manager.s_max_buffer_time);
        assertEquals(2, manager.s_max_buffer_count);

        // Going to the background sends the play report that holds the peak and the streak.
        statistics.onEnterBackground();

        Map<String, String> report = reports.get(0);
        assertEquals("1200", report.get("maxbuftm"));
        assertEquals("2", report.get("ctnbufcnt"));
        // ISLIVE "1" follows from s_playType being LIVE.
        assertEquals("1", report.get(PlayInfoKey.ISLIVE));
        assertEquals("6", report.get(PlayInfoKey.PLAYSTATUS));
        // the peak is cleared once reported
        assertEquals(0, manager.s_max_buffer_time);
        assertEquals(0, manager.s_max_buffer_count);
    }

    @Test
    public void onlineTaskReportsAndLeavesTheStartStatus() {
        manager.s_cdnip = "10.0.0.1";
        manager.s_realcdnip = "10.0.0.2";
        manager.s_play_status = 1;
        // The task is built directly and run on this thread, so its report is checked right after
        // run.
        PlayOnlineTask task = new PlayOnlineTask(RuntimeEnvironment.getApplication(), statistics, manager.getQosManager());

        task.run();

        assertEquals(Integer.valueOf(Statistics.PlayOnline), kinds.get(0));
        // Both addresses are joined with "|" into one CDNIP field, the seeded one first.
        assertEquals("10.0.0.1|10.0.0.2", reports.get(0).get(PlayOnLineInfoKey.CDNIP));
        assertEquals("1", reports.get(0).get(PlayOnLineInfoKey.PLAYSTATUS));
        // The report still carries status 1, but the manager's status is 4 afterwards.
        assertEquals(4, manager.s_play_status);

        // without a context nothing is sent
        new PlayOnlineTask(null, statistics, manager.getQosManager()).run();
        assertEquals(1, reports.size());
        // No new kind was recorded either.
        assertTrue(kinds.size() == 1);
    }
}
