/*
 * Tests how WXEntryActivity hands WeChat SDK responses onward. A cancelled response must reach the
 * listener set in ShareUtil once as a failure, clear that listener and finish the activity. A
 * successful auth response must post its code to the handler held by LoginManager and then clear
 * that handler. Both holders are static or singleton state, so tearDown resets them after every
 * test.
 */
package com.mivaro.mobile.pinbuy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.mobile.ebuy.member.login.LoginManager;
import com.mivaro.mobile.share.util.ShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @After
    public void tearDown() {
        // Cleared even when a test fails, so a listener or handler never leaks into the next test.
        ShareUtil.setWXLisener(null);
        LoginManager.getInstance().setHandler(null);
    }

    @Test
    public void shareCancelReachesTheShareListenerOnce() {
        final List<String> results = new ArrayList<>();
        ShareUtil.setWXLisener(new ShareUtil.WXShareLisener() {
            @Override
            public void onWXshareSuccess() {
                results.add("success");
            }

            @Override
            public void onWXShareFailed() {
                results.add("failed");
            }
        });
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A SendAuth response with a cancel code is still routed to the share listener here.
        BaseResp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(resp);
        assertEquals(1, results.size());
        assertEquals("failed", results.get(0));
        // The listener is used for a single answer only and is removed after it.
        assertNull(ShareUtil.getWXLisener());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void authCodeGoesToTheWaitingLogin() {
        final List<Message> got = new ArrayList<>();
        LoginManager.getInstance().setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the original message after
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        });
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "abc";
        activity.onResp(resp);
        // The handler is on the main looper, so the message is only delivered once it is drained.
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        // The login must receive the message with what 4 and the auth code "abc" as its object.
        assertEquals(4, got.get(0).what);
        assertEquals("abc", got.get(0).obj);
        // The handler is dropped once it has had the code.
        assertNull(LoginManager.getInstance().getHandler());
    }
}
