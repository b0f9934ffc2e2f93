package com.mivaro.mobile.weex.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.mivaro.mobile.weex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SliderDialogTest {

    @Test
    public void confirmButtonRunsTheGivenListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger clicks = new AtomicInteger();
        SliderDialog dialog = new SliderDialog(activity, "13800000000", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.incrementAndGet();
            }
        });
        dialog.show();

        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, clicks.get());
    }
}
