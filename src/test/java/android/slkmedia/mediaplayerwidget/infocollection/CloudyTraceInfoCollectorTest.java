/*
 * Checks that the trace collector writes player info events as one JSON record per line in a trace
 * file, and that the stop flag discards writes still pending. Events go in through onInfo with a
 * fake player. Pending main-looper work is then run so the posted writes land, and the folder's
 * single file is read back.
 */
package android.slkmedia.mediaplayerwidget.infocollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.slkmedia.mediaplayerwidget.VideoViewInterface;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudyTraceInfoCollectorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fake player whose position and playing flag the tests set directly; the collector copies the
     * position into each record's pos.
     */
    private static class Player implements VideoViewInterface {
        int position;
        boolean playing;

        @Override
        public int getCurrentPosition() {
            return position;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }
    }

    /**
     * Fails unless the collector created exactly one file in the folder, then returns its lines,
     * one JSON record each.
     */
    private List<String> records() throws Exception {
        File[] files = folder.getRoot().listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        return Files.readAllLines(files[0].toPath(), Charset.forName("UTF-8"));
    }

    @Test
    public void playerEventsAreWrittenAsJsonLines() throws Exception {
        CloudyTraceInfoCollector collector = new CloudyTraceInfoCollector(folder.getRoot().getPath() + "/", 1024 * 1024);
        Player player = new Player();
        player.position = 1500;

        // 0x80 opens the trace file, 0x01 starts the periodic writes
        collector.onInfo(player, 301, 0x80 | 0x01);
        collector.onInfo(player, 503, 800);
        collector.onInfo(player, 504, 4096);
        ShadowLooper.idleMainLooper();

        List<String> lines = records();
        // The 503 and 504 values given before the looper ran land in this same single record, as
        // buftm 800 and bufsz 4096.
        assertEquals(1, lines.size());
        JSONObject first = new JSONObject(lines.get(0));
        assertEquals("player", first.getString("mod"));
        assertEquals(1500, first.getLong("pos"));
        // ps is 1 although the flags were 0x81, so only the state bit shows up here.
        assertEquals(1, first.getInt("ps"));
        assertEquals(800, first.getLong("buftm"));
        assertEquals(4096, first.getLong("bufsz"));

        // 0x04 marks playing; a 401 then records the paused state at once
        collector.onInfo(player, 301, 0x04);
        player.position = 2500;
        collector.onInfo(player, 401, 0);
        ShadowLooper.idleMainLooper();

        lines = records();
        // The second record is appended to the same file rather than replacing it.
        assertEquals(2, lines.size());
        JSONObject second = new JSONObject(lines.get(1));
        assertEquals(4, second.getInt("ps"));
        assertEquals(2500, second.getLong("pos"));
    }

    @Test
    public void stopFlagDropsThePendingWrites() throws Exception {
        CloudyTraceInfoCollector collector = new CloudyTraceInfoCollector(folder.getRoot().getPath(), 1024 * 1024);
        Player player = new Player();

        collector.onInfo(player, 301, 0x80 | 0x01);
        collector.onInfo(player, 301, 0x20);
        ShadowLooper.idleMainLooper();
        // Advancing the main looper ten seconds would run any delayed periodic write, yet the file
        // stays empty.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(0, records().size());
    }
}
