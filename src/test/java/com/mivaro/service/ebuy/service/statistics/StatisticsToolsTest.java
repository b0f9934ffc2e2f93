/*
 * Checks that StatisticsTools calls reach the channel that StatisticsManager builds. Nothing is
 * recorded before a channel exists. After Channel is built and initialised, clicks, SPM clicks,
 * custom events, orders and user events all arrive in call order. Channel and Processor record
 * each call as a line in the shared static sent list, and the test compares the whole list as one
 * string. tearDown unregisters the built channel from the event bus so that it does not catch
 * events in later tests.
 */
package com.mivaro.service.ebuy.service.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;

import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsToolsTest {

    /**
     * Static so that Processor's static methods can record into it; cleared at the start of the
     * test.
     */
    static final List<String> sent = new ArrayList<>();

    /**
     * Stands for the page-analysis processor: its static click methods record what they get.
     */
    public static class Processor {
        public static void setClickEvent(String code) {
            sent.add("click " + code);
        }

        /**
         * Joins all five arguments with slashes, so null arguments appear as "null".
         */
        public static void setSPMClick(String page, String mod, String ele, String product, String shop) {
            sent.add("spm " + page + "/" + mod + "/" + ele + "/" + product + "/" + shop);
        }
    }

    /**
     * Of its hooks, only init, order, customEvent and the UserEvent overload record anything;
     * every other hook is empty.
     */
    public static class Channel extends AbstractSAStatistics {
        @Override
        public void init(Application application) {
            sent.add("init");
        }

        @Override
        public void pagerOnResume(Fragment fragment, IPagerStatistics pager) {
        }

        @Override
        public void pagerOnPause(Fragment fragment, IPagerStatistics pager) {
        }

        @Override
        public void setADType(Object param) {
        }

        @Override
        public void setPlay(Object param, Object param2) {
        }

        @Override
        public void setPlaying(Object param, Object param2) {
        }

        @Override
        public void setPushStreaming(Object param, Object param2) {
        }

        @Override
        public void setTimelyCustomEvent(SendResultCallback callback, String clickTaskId, String beginTime,
                                         String endTime, String clickAction) {
        }

        @Override
        public String getSASPName() {
            // Names Processor as the page-analysis processor; the expected "click" and "spm" lines
            // show setClickEvent and setSPMClick calls routed to its static methods.
            return Processor.class.getName();
        }

        @Override
        public void login(Object user) {
        }

        @Override
        public void loginOut(Object user) {
        }

        @Override
        public void order(Object order) {
            // The order arrives as a Bundle whose order and orderDetail keys carry the two
            // arguments given to StatisticsTools.order.
            Bundle b = (Bundle) order;
            sent.add("order " + b.getString("order") + " " + b.getString("orderDetail"));
        }

        @Override
        public void register(Object register) {
        }

        @Override
        public void search(Object search) {
        }

        @Override
        public void customEvent(Object event) {
            Bundle b = (Bundle) event;
            // Reads the keys eventname, names and valus as the channel receives them.
            sent.add("event " + b.getString("eventname") + " " + b.getString("names") + "=" + b.getString("valus"));
        }

        @Override
        public void advertSource(Object source) {
        }

        @Override
        public void location(Object location) {
        }

        @Override
        public void onSuningEvent(UserEvent event) {
            // Records the event type; the login event appears as type 1 in the expected list.
            sent.add("user " + event.getEventType());
        }

        @Override
        public void onSuningEvent(ExitAppEvent event) {
        }
    }

    @After
    public void tearDown() {
        EventBusProvider.unregister(StatisticsManager.getInstance().getSAStatistics());
    }

    @Test
    public void eventsAndClicksReachTheBuiltChannel() {
        sent.clear();
        // Before any channel is built, a click must be dropped rather than recorded.
        StatisticsTools.setClickEvent("1190506");
        assertEquals(0, sent.size());

        StatisticsManager manager = StatisticsManager.getInstance();
        manager.buildSAStatistics(Channel.class);
        // initStatistics calls the channel's init, which is why "init" is the first line.
        manager.initStatistics(RuntimeEnvironment.getApplication());
        StatisticsTools.setClickEvent("1190506");
        StatisticsTools.setSPMClick("103", "2", "1030203", null, null);
        StatisticsTools.customEvent("LocationType", "LocationType", "0");
        StatisticsTools.order("9001", "detail");
        // The user event reaches the channel over the event bus, so building or initialising the
        // channel must have registered it.
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN));

        assertEquals("[init, click 1190506, spm 103/2/1030203/null/null, event LocationType LocationType=0, "
                + "order 9001 detail, user 1]", sent.toString());
    }
}
