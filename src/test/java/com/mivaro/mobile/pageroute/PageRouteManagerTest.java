/*
 * Tests how the page route manager picks handlers for a page code. Handlers are registered per
 * module id with addPageRouter. A six-digit code goes to its module's handlers, asked in
 * registration order until one returns true. A shorter code needs a ModuleRouter, either to name
 * the module or to route the page itself. The tests also check that a bundle's moduleId and
 * adTypeCode take precedence over the arguments of routeByPageRouters, and how the handler's split
 * helpers treat edge inputs.
 */
package com.mivaro.mobile.pageroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageRouteManagerTest {

    /** Records each route it is asked for and answers with a fixed result. */
    private static class RecordingHandler extends PageRouteHandler {
        /**
         * The answer that every route call returns.
         */
        final boolean result;
        /**
         * Codes this handler was asked for, in call order. An empty list proves it was never
         * asked.
         */
        final List<Integer> codes = new ArrayList<Integer>();
        /**
         * Bundle of the latest call, so a test can read what the manager put into it.
         */
        Bundle lastParams;

        RecordingHandler(boolean result) {
            this.result = result;
        }

        @Override
        public boolean route(Context context, int source, int adTypeCode, Bundle routeParams) {
            codes.add(adTypeCode);
            lastParams = routeParams;
            return result;
        }
    }

    private Context context;
    private PageRouteManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = new PageRouteManager();
    }

    @Test
    public void sixDigitCodeGoesToItsModuleHandlersUntilOneSucceeds() {
        RecordingHandler refusing = new RecordingHandler(false);
        RecordingHandler accepting = new RecordingHandler(true);
        RecordingHandler neverAsked = new RecordingHandler(true);
        // Three handlers under module 27, in this order, plus one under 11 that code 271001 must
        // not reach.
        manager.addPageRouter(27, refusing);
        manager.addPageRouter(27, accepting);
        manager.addPageRouter(27, neverAsked);
        manager.addPageRouter(11, new RecordingHandler(true));

        Bundle params = new Bundle();
        params.putString("adId", "x");
        // 271001 reaches the handlers under 27 only. The refusing handler answers false and the
        // accepting handler answers true, so the search stops there and the third handler is never
        // asked.
        assertTrue(manager.routePage(context, 3, 271001, params));

        assertEquals(1, refusing.codes.size());
        assertEquals(Integer.valueOf(271001), accepting.codes.get(0));
        assertTrue(neverAsked.codes.isEmpty());
        // the source travels in the bundle handed to the handler
        assertEquals(3, accepting.lastParams.getInt("source"));
        assertEquals("x", accepting.lastParams.getString("adId"));
    }

    @Test
    public void unknownModuleOrRefusingHandlersFail() {
        RecordingHandler refusing = new RecordingHandler(false);
        manager.addPageRouter(30, refusing);

        // 301123 reaches the single refusing handler under 30, which is asked once, and the route
        // fails.
        assertFalse(manager.routePage(context, 0, 301123, null));
        assertEquals(1, refusing.codes.size());
        // 451234 finds no registered handler and fails.
        assertFalse(manager.routePage(context, 0, 451234, null));
    }

    @Test
    public void shortCodeAsksTheModuleRouterForItsModule() {
        final RecordingHandler member = new RecordingHandler(true);
        manager.addPageRouter(28, member);
        final List<Integer> fallbackCodes = new ArrayList<Integer>();
        // The module router maps 1052 to module 28 and every other code to 0.
        manager.setModuleRouter(new ModuleRouter() {
            @Override
            public int obtain4PRModule(int adTypeCode) {
                return adTypeCode == 1052 ? 28 : 0;
            }

            @Override
            public void route(Context ctx, int source, int adTypeCode, String adId, Bundle bundle) {
                fallbackCodes.add(adTypeCode);
                assertEquals("http://localhost/page", adId);
            }
        });

        // 1052 maps to 28, whose handler accepts it, so the module router's own route is not
        // called.
        assertTrue(manager.routePage(context, 0, 1052, null));
        assertEquals(Integer.valueOf(1052), member.codes.get(0));
        assertTrue(fallbackCodes.isEmpty());

        // no module for the code: the module router itself routes it, with the adId from the bundle
        Bundle web = new Bundle();
        web.putString("adId", "http://localhost/page");
        // 1002 maps to 0, so the module router routes it itself. routePage still reports success,
        // and the handler under 28 is not asked again.
        assertTrue(manager.routePage(context, 0, 1002, web));
        assertEquals(1, fallbackCodes.size());
        assertEquals(1, member.codes.size());
    }

    @Test
    public void shortCodeWithoutModuleRouterFails() {
        manager.addPageRouter(10, new RecordingHandler(true));
        // With no module router set, the four-digit 1001 fails even though a handler is registered
        // under module 10.
        assertFalse(manager.routePage(context, 0, 1001, null));
    }

    @Test
    public void moduleAndCodeInTheBundleOverrideTheArguments() {
        RecordingHandler webview = new RecordingHandler(true);
        manager.addPageRouter(11, webview);
        Bundle bundle = new Bundle();
        bundle.putInt("moduleId", 11);
        bundle.putInt("adTypeCode", 110001);

        // The arguments name module 27 and code 271001, but the bundle's 11 and 110001 are used
        // instead. The handler under 11 therefore receives 110001.
        assertTrue(manager.routeByPageRouters(context, 0, 27, 271001, bundle));
        assertEquals(Integer.valueOf(110001), webview.codes.get(0));
    }

    @Test
    public void splitParamKeepsTrailingAndInnerEmptyParts() {
        RecordingHandler handler = new RecordingHandler(true);
        // An empty string gives null, not an empty array.
        assertNull(handler.splitParam(""));
        // A trailing "_" keeps an empty last part: "a_" gives "a" and "".
        assertEquals(java.util.Arrays.asList("a", ""), java.util.Arrays.asList(handler.splitParam("a_")));
        // Spaces around parts are dropped: " 1_2 _x" gives "1", "2" and "x".
        assertEquals(java.util.Arrays.asList("1", "2", "x"), java.util.Arrays.asList(handler.splitParam(" 1_2 _x")));
        // splitParam2 splits on "*", so the two adjacent stars in "a**b" leave an empty middle
        // part.
        assertEquals(java.util.Arrays.asList("a", "", "b"), java.util.Arrays.asList(handler.splitParam2("a**b")));
    }
}
