/*
 * Checks how the two login tasks turn a server JSON answer into a result. TrustLoginTask succeeds
 * only when res_code is "1", and LoginTask succeeds only when success is true. Both report failure
 * for a null answer instead of throwing.
 */
package com.mivaro.mobile.ebuy.member.login.doublechecklogin.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {

    @Test
    public void trustLoginSucceedsOnlyOnTheServersGoodAnswer() throws Exception {
        TrustLoginTask task = new TrustLoginTask("trust", "http://localhost/target");
        assertTrue(task.parseResult(new JSONObject("{\"res_code\":\"1\"}")).isSuccess());
        assertFalse(task.parseResult(new JSONObject("{\"res_code\":\"0\",\"errorCode\":\"badTicket\"}")).isSuccess());
        assertFalse(task.parseResult(null).isSuccess());
        // An answer with errorCode trustLoginUserNotBinding and a snapshotId is reported with
        // error code -3.
        assertEquals(-3, task.parseResult(new JSONObject(
                "{\"res_code\":\"0\",\"errorCode\":\"trustLoginUserNotBinding\",\"snapshotId\":\"S1\"}")).getErrorCode());
    }

    @Test
    public void ticketLoginSucceedsOnlyOnTheServersGoodAnswer() throws Exception {
        // The target URL is the first argument here but the second for TrustLoginTask.
        LoginTask task = new LoginTask("http://localhost/target", "sys", "ticket");
        assertTrue(task.parseResult(new JSONObject("{\"success\":true}")).isSuccess());
        assertFalse(task.parseResult(new JSONObject("{\"success\":false,\"errorCode\":\"expired\"}")).isSuccess());
        assertFalse(task.parseResult(null).isSuccess());
    }
}
