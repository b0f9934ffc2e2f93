package com.mivaro.epa_plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpapluginEpaLoadActivityTest {

    @Test
    public void theDownloadedPlugInIsInstalledFromTheAppsOwnFolder() {
        EpapluginEpaLoadActivity load = Robolectric.buildActivity(EpapluginEpaLoadActivity.class).setup().get();
        load.installApk(load);
        Intent install = shadowOf(load).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertEquals("/epakits_files/Efubao_android.apk", install.getData().getPath());
    }
}
