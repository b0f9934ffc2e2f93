/*
 * Tests that WXPayEntryActivity passes a WeChat PayResp's error code to the listener registered on
 * the TSWXPayManager singleton and then finishes. Any other response type must finish the activity
 * without reaching the listener. tearDown clears the listener so that it does not outlive the
 * test.
 */
package com.mivaro.mobile.pinbuy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.transaction.service.util.TSWXPayManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @After
    public void tearDown() {
        TSWXPayManager.getInstance().setOnWxPayResultListener(null);
    }

    @Test
    public void payResultReachesTheCashierListenerAndOtherAnswersOnlyClose() {
        final List<Integer> codes = new ArrayList<>();
        TSWXPayManager.getInstance().setOnWxPayResultListener(new TSWXPayManager.OnWxPayResultListener() {
            @Override
            public void onPayResult(int errCode, String errStr) {
                codes.add(errCode);
            }
        });
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // The activity must stay open until a response arrives.
        assertFalse(activity.isFinishing());

        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled payment must reach the listener exactly once, with the cancel code.
        activity.onResp(pay);
        assertEquals(1, codes.size());
        assertEquals(Integer.valueOf(BaseResp.ErrCode.ERR_USER_CANCEL), codes.get(0));
        assertTrue(activity.isFinishing());

        WXPayEntryActivity other = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A different activity gets a non-pay response; the count staying at 1 shows it never
        // reached the listener.
        other.onResp(new SendAuth.Resp());
        assertEquals(1, codes.size());
        assertTrue(other.isFinishing());
    }
}
