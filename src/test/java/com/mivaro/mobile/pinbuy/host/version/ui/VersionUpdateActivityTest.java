/*
 * Checks that VersionUpdateActivity finishes at once when opened for a manual update while no
 * newer version is known.
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateActivityTest {

    @Test
    public void withoutAKnownNewVersionTheUpdateScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionUpdateActivity.class);
        // Only the manual update flag is set; no extra describes a version.
        intent.putExtra("is_Manual_Update", true);
        assertTrue(Robolectric.buildActivity(VersionUpdateActivity.class, intent).setup().get().isFinishing());
    }
}
