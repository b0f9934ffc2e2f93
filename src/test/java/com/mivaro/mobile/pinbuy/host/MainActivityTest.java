package com.mivaro.mobile.pinbuy.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.pinbuy.host.push.ui.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theCategoryRouteOpensTheMainScreenOnItsTab() {
        Application app = RuntimeEnvironment.getApplication();
        // the page router's category page: MainActivity with its tab id
        ModuleEbuy.pageRouter(app, 0, 100007, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(MainActivity.TAB_ID_CATEGORY, activity.getCurrentTabTag());
        assertEquals(1, activity.getCurrentTab());

        // push is started every 15 minutes through the alarm receiver
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(15 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theHomeRouteFromAnotherScreenGoesBackToTheMainScreenAlreadyOpen() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // the page router's home page
        ModuleEbuy.pageRouter(other, 0, 100001, null);
        Intent intent = shadowOf(other).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MainActivity.TAB_ID_PIN_HOME, intent.getStringExtra(MainActivity.MAIN_TAB_ID));
        // the screens above the open main screen are closed instead of a second main screen stacked
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
