/*
 * Checks two static helpers of the ad monitor. matchMonitorLink returns the capture of whichever
 * regex alternative matches, or null when none does. sendMonitorReq returns whether a monitor
 * request goes out for a given link and vendor name.
 */
package com.zalnera.videoplayer.Vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VastAdMonitorTest {

    @Test
    public void firstMatchingAlternativeGivesTheMonitorLink() {
        String content = "track=http://m.test/a?x=1;other=http://n.test/b";

        // The first alternative finds nothing, so the second alternative's group gives the link.
        assertEquals("http://n.test/b",
                VastAdMonitor.matchMonitorLink(content, "none=(\\S+)|other=(\\S+)"));
        // Stopping the group at ";" keeps the second pair out of the link.
        assertEquals("http://m.test/a?x=1",
                VastAdMonitor.matchMonitorLink(content, "track=([^;]+)|other=(\\S+)"));
        assertNull(VastAdMonitor.matchMonitorLink(content, "missing=(\\S+)"));
        // An empty pattern gives null rather than an empty match.
        assertNull(VastAdMonitor.matchMonitorLink(content, ""));
    }

    @Test
    public void monitorRequestGoesOnlyToTheNamedVendor() {
        android.content.Context context = RuntimeEnvironment.getApplication();

        // A null vendor sends nothing.
        assertFalse(VastAdMonitor.sendMonitorReq(context, "http://t.test/admaster/1", null, false));
        // A null link with a known vendor still answers true.
        assertTrue(VastAdMonitor.sendMonitorReq(context, null, "admaster", false));
        // "sdk-admaster" matches a link containing admaster.
        assertTrue(VastAdMonitor.sendMonitorReq(context, "http://t.test/admaster/1", "sdk-admaster", false));
        // A miaozhen link is refused when admaster is the named vendor.
        assertFalse(VastAdMonitor.sendMonitorReq(context, "http://t.test/miaozhen/1", "sdk-admaster", false));
        assertTrue(VastAdMonitor.sendMonitorReq(context, "http://t.test/miaozhen/1", "miaozhen", false));
        // A vendor name other than admaster or miaozhen answers false.
        assertFalse(VastAdMonitor.sendMonitorReq(context, "http://t.test/other/1", "other", false));
    }
}
