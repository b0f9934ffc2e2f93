/*
 * Drives GoBankcardProxy.jumpToBankcard against the shared local server with a canned
 * exchangeRandomNum.do answer and checks the outcome. On success the started screen is checked:
 * the card manager, or add card with the business type when the shortcut flag is set. On failure
 * the callback result is checked. The jump helper is the common path: it installs the answers,
 * starts the jump from a plain activity, then waits for either a started intent or a callback
 * result.
 */
package com.mivaro.mobile.epa.bankcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.epa.bankcard.view.activity.BCAddShortCutCardActivity;
import com.mivaro.mobile.epa.bankcard.view.activity.BCBankCardManagerActivity;
import com.mivaro.mobile.epa.kits.common.SourceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoBankcardProxyTest {

    private Activity activity;
    private final List<String> results = new ArrayList<>();
    /**
     * Both callbacks append the result and message joined by a space, so a test compares the whole
     * sequence as one string; a failed exchange with message busy is expected to read "[cancel
     * busy]".
     */
    private final GoBankcardProxy.ProxyCallback callback = new GoBankcardProxy.ProxyCallback() {
        @Override
        public void onBankCardResult(GoBankcardProxy.BankCardResult result, String errorMsg) {
            results.add(result + " " + errorMsg);
        }

        @Override
        public void onJumpResult(GoBankcardProxy.JumpResult result, String errorMsg) {
            results.add(result + " " + errorMsg);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the first intent the activity started, or null when only a callback arrived.
     */
    private Intent jump(Map<String, MockResponse> answers, boolean isShortCut) throws Exception {
        BankcardTestServer.answer(answers);
        GoBankcardProxy.jumpToBankcard("120000", SourceConfig.SourceType.EPP_ANDROID, "session-1", activity, null,
                isShortCut, GoBankcardProxy.BUSINESSTYPE_WITHDRAW, callback, null);
        // A one-element array lets the anonymous condition keep the intent. Robolectric's
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // and not polled again.
        final Intent[] started = new Intent[1];
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (started[0] == null) {
                    started[0] = shadowOf(activity).getNextStartedActivity();
                }
                // Either outcome ends the wait. The failure path starts no screen, so waiting only
                // for an intent would run to the timeout.
                return started[0] != null || !results.isEmpty();
            }
        });
        return started[0];
    }

    @Test
    public void exchangedUserOpensTheCardManager() throws Exception {
        // A concurrent map, because MockWebServer's dispatcher reads the answers on its own
        // thread.
        Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();
        answers.put("exchangeRandomNum.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"userInfo\":{\"accountNo\":\"8800123\"}}"));

        Intent started = jump(answers, false);

        assertEquals(BCBankCardManagerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shortCutOpensAddCardWithTheBusinessType() throws Exception {
        Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();
        answers.put("exchangeRandomNum.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"userInfo\":{\"accountNo\":\"8800123\"}}"));

        Intent started = jump(answers, true);

        assertEquals(BCAddShortCutCardActivity.class.getName(), started.getComponent().getClassName());
        // The BUSINESSTYPE_WITHDRAW constant passed to the jump must reach the add-card intent as
        // the extra "withdraw".
        assertEquals("withdraw", started.getStringExtra("businessType"));
    }

    @Test
    public void failedExchangeReportsCancelWithTheServerMessage() throws Exception {
        Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();
        answers.put("exchangeRandomNum.do", BankcardTestServer.json("{\"responseCode\":\"9999\",\"responseMsg\":\"busy\"}"));

        Intent started = jump(answers, false);

        // A failed exchange starts no screen.
        assertEquals(null, started);
        assertEquals("[cancel busy]", results.toString());
    }
}
