package com.mivaro.mobile.pinbuy.host.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DMPreviewActivityTest {

    @Test
    public void eachPreviewUrlReplacesTheLayerOverTheContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DMPreviewActivity.class);
        ActivityController<DMPreviewActivity> controller = Robolectric.buildActivity(DMPreviewActivity.class, intent).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // no dmUrl: nothing shown
        assertNull(content.findViewById(R.id.big_dm_view));
        int before = content.getChildCount();

        controller.newIntent(new Intent().putExtra("dmUrl", "http://localhost/dm/1.jpg"));
        assertNotNull(content.findViewById(R.id.big_dm_view));
        controller.newIntent(new Intent().putExtra("dmUrl", "http://localhost/dm/2.jpg"));
        assertEquals(before + 1, content.getChildCount());
    }
}
