package com.mivaro.epa_plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EpapluginEpaLoadActivityTest {

    @Test
    public void theDownloadedPlugInIsInstalledFromTheAppsOwnFolder() {
        // FileProvider keeps each authority's folders from its first use; each test has folders of its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        EpapluginEpaLoadActivity load = Robolectric.buildActivity(EpapluginEpaLoadActivity.class).setup().get();
        load.installApk(load);
        Intent install = shadowOf(load).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertEquals("/epakits_files/Efubao_android.apk", install.getData().getPath());
    }
}
