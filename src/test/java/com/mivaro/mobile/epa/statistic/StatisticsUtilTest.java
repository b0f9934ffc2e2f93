/*
 * Robolectric tests of StatisticsUtil. They install a recording channel in StatisticsManager and
 * check what reaches it. An event's data arrives as a Bundle of comma-joined names and values.
 * Page start and end turn into one resume and one pause that carry the same pager.
 * RecordingChannel ignores every callback except customEvent and the two pager calls, which it
 * logs in order.
 */
package com.mivaro.mobile.epa.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.AbstractCTStatistics;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilTest {

    /**
     * StatisticsManager builds this channel from its class in setUp. The events and pages lists
     * record calls in order of arrival, while resumed and paused hold the last pager objects
     * passed in.
     */
    public static class RecordingChannel extends AbstractCTStatistics {
        final List<Bundle> events = new ArrayList<Bundle>();
        final List<String> pages = new ArrayList<String>();
        IPagerStatistics resumed;
        IPagerStatistics paused;

        @Override public void customData(Object object) { }
        @Override public void init(Application application) { }
        @Override public void login(Object user) { }
        @Override public void loginOut(Object user) { }
        @Override public void location(Object location) { }
        @Override public void onSuningEvent(UserEvent event) { }
        @Override public void onSuningEvent(ExitAppEvent event) { }

        @Override
        public void customEvent(Object event) {
            events.add((Bundle) event);
        }

        @Override
        public void pagerOnResume(Activity activity, IPagerStatistics pager) {
            resumed = pager;
            pages.add("resume " + pager.getPagerStatistics());
        }

        @Override
        public void pagerOnPause(Activity activity, IPagerStatistics pager) {
            paused = pager;
            pages.add("pause " + pager.getPagerStatistics());
        }
    }

    private RecordingChannel channel;

    @Before
    public void setUp() {
        // Building the channel from its class and reading it back gives the test the instance the
        // manager forwards calls to.
        StatisticsManager.getInstance().buildCTStatistics(RecordingChannel.class);
        channel = (RecordingChannel) StatisticsManager.getInstance().getCTStatistics();
    }

    @Test
    public void eventDataReachesTheAppChannelAsNamesAndValues() {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("emodule", "login");
        // LinkedHashMap keeps insertion order, so the joined names and values line up by position.
        // The Long 1500 comes out as the text 1500.
        data.put("message", 1500L);

        StatisticsUtil.sendEvent("IPCC", "SNmobile4", data, true);

        assertEquals(1, channel.events.size());
        Bundle event = channel.events.get(0);
        assertEquals("SNmobile4", event.getString("eventname"));
        assertEquals("emodule,message", event.getString("names"));
        // The Bundle key valus is used exactly as the code writes it.
        assertEquals("login,1500", event.getString("valus"));
    }

    @Test
    public void pageEndReportsThePageItStartedAndOnlyOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // An end before any start must report nothing. The second end, after the pause, must also
        // be dropped, leaving one resume and one pause.
        StatisticsUtil.onPageEnd(activity);
        StatisticsUtil.onPageStart(activity, "bank cards");
        StatisticsUtil.onPageEnd(activity);
        StatisticsUtil.onPageEnd(activity);

        assertEquals(2, channel.pages.size());
        assertEquals("resume bank cards", channel.pages.get(0));
        assertEquals("pause bank cards", channel.pages.get(1));
        // The same pager object is passed to both calls, and it reports statistics as enabled.
        assertSame(channel.resumed, channel.paused);
        assertTrue(channel.paused.isPagerStatisticsEnable());
    }
}
