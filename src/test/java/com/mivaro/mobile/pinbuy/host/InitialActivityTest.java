package com.mivaro.mobile.pinbuy.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.host.initial.InitialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InitialActivityTest {

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), InitialActivity.class);
    }

    @Test
    public void theStatementComesFirstThenTheLauncherOpensTheMainScreen() {
        // first start: the user statement, agreeing to it leads to the permission page
        InitialActivity first = Robolectric.buildActivity(InitialActivity.class, launcher()).setup().get();
        first.findViewById(R.id.positive).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.permi_layout).getVisibility());

        // once the statement is accepted the launcher starts its service and opens the main screen
        SuningSP.getInstance().putPreferencesVal("on_avow_msg", true);
        InitialActivity next = Robolectric.buildActivity(InitialActivity.class, launcher()).setup().get();
        ShadowLooper.idleMainLooper();
        Intent service = shadowOf(next).getNextStartedService();
        assertEquals(InitialService.class.getName(), service.getComponent().getClassName());
        Intent main = shadowOf(next).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(next.isFinishing());
    }
}
