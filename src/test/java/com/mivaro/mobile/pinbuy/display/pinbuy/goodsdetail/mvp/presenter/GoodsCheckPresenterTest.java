/*
 * Runs GoodsCheckPresenter's stock checks against a local MockWebServer and records which view
 * callback each reply reaches. Each test queues one reply, starts one check and waits until the
 * recording view has been called. It then inspects the request the presenter sent and the
 * callbacks that ran.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The goods page's stock checks: each reply reaches the view callback of its own check, a failed
 * check reaches it as null.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsCheckPresenterTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The rule's server, which serves replies queued with enqueue in order, one per request.
     */
    private final MockWebServer server = local.server;
    /**
     * JUnit builds a fresh instance for each test, so each test gets a new recording view whose
     * counts start at zero.
     */
    private final RecordingView view = new RecordingView();

    private void await() throws Exception {
        // Polls until any of the view's callbacks has run.
        PluginTestServer.waitFor(() -> view.calls > 0);
    }

    @Test
    public void subcodeCheckSendsTheGoodsAndReachesTheSubcodeCallback() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"subCodeInfos\":{\"data\":[]}}"));
        GoodsCheckPresenter presenter = new GoodsCheckPresenter(RuntimeEnvironment.getApplication(), view);
        // The arguments show up in the query, with P1 as partnumber and A1 as actId. The request
        // is also expected to carry singleFlag=0.
        presenter.requestSubcodeGoodsCheck("P1", "V1", "025", "01", "A1", "1", null, "6");
        await();

        RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath(), request.getPath().contains("api/pgs/checknewForApp.do"));
        assertTrue(request.getPath().contains("partnumber=P1"));
        assertTrue(request.getPath().contains("actId=A1"));
        assertTrue(request.getPath().contains("singleFlag=0"));
        // Exactly one callback ran, and it was the sub-code one. The parsed subCodeInfos is
        // present even though its data list is empty.
        assertEquals(1, view.calls);
        assertNotNull(view.subcode);
        assertNotNull(view.subcode.subCodeInfos);
        assertFalse(view.generalCalled);
    }

    @Test
    public void failedSuningSubcodeCheckReachesItsCallbackAsNull() throws Exception {
        // A reply with code "0" is a failed check.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\"}"));
        GoodsCheckPresenter presenter = new GoodsCheckPresenter(RuntimeEnvironment.getApplication(), view);
        presenter.requestSNSubcodeGoodsCheck("P1", "V1", "025", "01", "A1", "x");
        await();

        assertTrue(server.takeRequest().getPath().contains("api/pgs/checkitemsForApp.do"));
        assertEquals(1, view.calls);
        assertTrue(view.snCalled);
        // snCalled tells a callback made with null apart from no callback at all; the failure
        // arrives as null.
        assertNull(view.sn);
    }

    /**
     * Test double for the view. Each callback bumps calls and stores what it got, so a test can
     * tell which check answered and with what.
     */
    private static class RecordingView implements IGoodsCheckView {
        int calls;
        boolean generalCalled;
        boolean snCalled;
        SubcodeGoodsCheck subcode;
        SNSubcodeGoodsCheck sn;

        @Override
        public void addGeneralGoodsCheck(GeneralGoodsCheck bean) {
            calls++;
            generalCalled = true;
        }

        @Override
        public void addSubcodeGoodsCheck(SubcodeGoodsCheck bean) {
            calls++;
            subcode = bean;
        }

        @Override
        public void addSuningSubcodeGoodsCheck(SNSubcodeGoodsCheck bean) {
            calls++;
            snCalled = true;
            sn = bean;
        }
    }
}
