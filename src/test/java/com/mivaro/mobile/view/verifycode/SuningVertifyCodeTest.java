package com.mivaro.mobile.view.verifycode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SuningVertifyCodeTest {

    private SuningVertifyCode newSmsCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // startCount ignores calls within a second of the last one, the first included
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return new SuningVertifyCode(activity, Robolectric.buildAttributeSet().build());
    }

    private static TextView button(SuningVertifyCode code) {
        return (TextView) ((FrameLayout) code.findViewById(R.id.frame_right_code)).getChildAt(0);
    }

    @Test
    public void afterTimeTextShowsOnlyWhenTheCountdownEnds() {
        SuningVertifyCode code = newSmsCode();
        code.setAfterTimeText("再次获取");
        assertEquals("获取验证码", button(code).getText().toString());

        code.startCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("再次获取", button(code).getText().toString());
    }

    @Test
    public void setTimesSetsTheCountdownLength() {
        SuningVertifyCode code = newSmsCode();
        code.setTimes(5);

        code.startCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("重发验证码", button(code).getText().toString());
    }
}
