/*
 * Checks the shared log singleton: the unique token it makes on the first init survives a second
 * init, and its map joiner writes key=value pairs joined by "&".
 */
package com.zalnera.ppylogsdk.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class CommonLogTest {

    @Test
    public void uniqueTokenIsMadeOnceAndKept() {
        CommonLog log = CommonLog.getInstance();
        log.init(RuntimeEnvironment.getApplication());
        String token = log.getUnique_token();
        assertFalse(token.isEmpty());

        // A second init must keep the token that the first init made.
        log.init(RuntimeEnvironment.getApplication());

        assertEquals(token, log.getUnique_token());
        assertEquals(2, log.getPlatform());
    }

    @Test
    public void mapIsJoinedAsQueryPairs() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("vid", 42L);
        // A null value must still be written, as the text "null", and not skipped.
        map.put("dt", null);

        String joined = CommonLog.getInstance().getMapString(map);

        // Compared as sets because HashMap gives no fixed order, so the pairs may come back in
        // either order.
        assertEquals(new HashSet<String>(Arrays.asList("vid=42", "dt=null")),
                new HashSet<String>(Arrays.asList(joined.split("&"))));
        // A null map gives an empty string instead of throwing.
        assertTrue(CommonLog.getInstance().getMapString(null).isEmpty());
    }
}
