/*
 * Checks EventBusProvider's registration, delivery and sticky-event handling, using a Subscriber
 * that records what each of its onSuningEvent overloads receives. The first test shows three
 * things: registering twice does not double delivery, an event goes to the most specific overload
 * (a ProcessStateEvent lands in the SuningEvent one), and nothing arrives after unregister. The
 * other tests check two more things. An event posted from a worker thread is delivered only once
 * the main looper runs. A sticky event reaches later subscribers until it is removed.
 */
package com.mivaro.service.ebuy.service.base.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.service.ebuy.service.base.SuningEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusProviderTest {

    public static class Subscriber implements EventBusSubscriber {
        final List<Object> received = new ArrayList<>();

        @Override
        public void onSuningEvent(UserEvent event) {
            received.add(event);
        }

        @Override
        public void onSuningEvent(ExitAppEvent event) {
            received.add(event);
        }

        /**
         * Catches events with no narrower overload and records them as "base:" plus the event
         * type, so the tests can tell this path apart.
         */
        public void onSuningEvent(SuningEvent event) {
            received.add("base:" + event.getEventType());
        }
    }

    @Test
    public void deliversEachEventToTheNearestMethodUntilUnregistered() {
        Subscriber subscriber = new Subscriber();
        EventBusProvider.register(subscriber);
        // Registered twice on purpose; the counts below show that each event still arrives once.
        EventBusProvider.register(subscriber);
        assertTrue(EventBusProvider.isRegistered(subscriber));
        // sticky events that earlier screens left for the process came at once
        subscriber.received.clear();

        UserEvent login = new UserEvent(UserEvent.TYPE_LOGIN);
        EventBusProvider.postEvent(login);
        EventBusProvider.postEvent(new ProcessStateEvent(2));
        // The test posts on the main thread, and both events are recorded before the assertions
        // run.
        assertEquals(2, subscriber.received.size());
        assertEquals(login, subscriber.received.get(0));
        assertEquals("base:2", subscriber.received.get(1));

        EventBusProvider.unregister(subscriber);
        assertFalse(EventBusProvider.isRegistered(subscriber));
        // After unregister, an ExitAppEvent must not be recorded, so the count stays at 2.
        EventBusProvider.postEvent(new ExitAppEvent());
        assertEquals(2, subscriber.received.size());
    }

    @Test
    public void eventPostedOffTheMainThreadArrivesOnIt() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventBusProvider.register(subscriber);
        subscriber.received.clear();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBusProvider.postEvent(new ExitAppEvent());
            }
        });
        worker.start();
        worker.join();
        // Posting from the worker queues the event for the main thread, so nothing is recorded
        // until the looper is idled.
        assertTrue(subscriber.received.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, subscriber.received.size());
        EventBusProvider.unregister(subscriber);
    }

    @Test
    public void stickyEventReachesLaterSubscribersUntilRemoved() {
        UserEvent sticky = new UserEvent(UserEvent.TYPE_LOGOUT);
        EventBusProvider.postSticky(sticky);
        Subscriber first = new Subscriber();
        Subscriber second = new Subscriber();
        try {
            EventBusProvider.register(first);
            assertTrue(first.received.contains(sticky));

            // removeStickyEvent must report true here, since the event was stuck just before.
            assertTrue(EventBusProvider.removeStickyEvent(sticky));
            EventBusProvider.register(second);
            assertFalse(second.received.contains(sticky));
        } finally {
            // a logout left sticky would reach every later test's screens
            EventBusProvider.removeStickyEvent(sticky);
            EventBusProvider.unregister(first);
            EventBusProvider.unregister(second);
        }
    }
}
