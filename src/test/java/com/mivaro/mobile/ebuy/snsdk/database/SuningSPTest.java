/*
 * Checks that SuningSP writes strings, booleans, ints, longs, serialized objects and removals to
 * stored preferences, so that a new instance made by a later init reads them all back. Missing,
 * removed or wrongly typed keys give the caller's default, or null for objects.
 */
package com.mivaro.mobile.ebuy.snsdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SuningSPTest {

    @Test
    public void valuesSurviveANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        // init must run before getInstance.
        SuningSP.init(context);
        SuningSP sp = SuningSP.getInstance();
        sp.putPreferencesVal("phone_number", "13800000000");
        sp.putPreferencesVal("evaswitcherfirst", false);
        sp.putPreferencesVal("count", 3);
        sp.putPreferencesVal("time", 1234567890123L);
        // The list is read back at the end and compared with equals, so only its contents must
        // match.
        sp.putObject("pin_search_CONFIG", new ArrayList<>(Arrays.asList("a", "b")));
        sp.putPreferencesVal("yunzhuan", "ads");
        // After removal, the read below falls back to its default "".
        sp.removeSP("yunzhuan");

        // as after a restart: a new instance reads the stored file
        SuningSP.init(context);
        SuningSP again = SuningSP.getInstance();
        assertEquals("13800000000", again.getPreferencesVal("phone_number", ""));
        assertFalse(again.getPreferencesVal("evaswitcherfirst", true));
        assertEquals(3, again.getPreferencesVal("count", 0));
        assertEquals(1234567890123L, again.getPreferencesVal("time", 0L));
        assertEquals(Arrays.asList("a", "b"), again.getObject("pin_search_CONFIG"));
        assertEquals("", again.getPreferencesVal("yunzhuan", ""));
        // A key never written gives null from getObject.
        assertNull(again.getObject("missing"));
        // a value read with another type gives the default
        assertTrue(again.getPreferencesVal("phone_number", true));
    }
}
