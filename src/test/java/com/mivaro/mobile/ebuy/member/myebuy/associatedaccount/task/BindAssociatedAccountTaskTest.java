/*
 * Exercises the task that binds or unbinds an external account, with responses queued on the mock
 * server in order. run attaches a result listener, executes the task and waits until the listener
 * fires. task builds a task for customer 7001, QQ and auth code AUTH1. The tests check the
 * endpoint, the signed form body, and how a success, a fail status and an HTTP error each become
 * the result.
 */
package com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.AssociatedType;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BindAssociatedAccountTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;

    private static SuningNetResult run(SuningNetTask<?> task) throws Exception {
        // A one-slot array, so the anonymous listener can store the result somewhere the waiting
        // lambda can read it.
        final SuningNetResult[] result = new SuningNetResult[1];
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult r) {
                result[0] = r;
            }
        });
        task.execute();
        PluginTestServer.waitFor(() -> result[0] != null);
        // Fails here if the listener never ran, instead of handing null to the caller.
        assertNotNull(result[0]);
        return result[0];
    }

    private static BindAssociatedAccountTask task(boolean bind) {
        BindAssociatedAccountTask task = new BindAssociatedAccountTask(RuntimeEnvironment.getApplication());
        task.setBindParams("7001", AssociatedType.QQ);
        // The bind flag picks the endpoint: true posts to bindExtSysAcnt.do, false to
        // unbindExtSysAcnt.do.
        task.setBind(bind);
        task.setCode("AUTH1");
        return task;
    }

    @Test
    public void bindPostsSignedParametersAndSucceedsOnTheServersSuccess() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"success\"}"));
        assertTrue(run(task(true)).isSuccess());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/my-api/api/member/bindExtSysAcnt.do", request.getPath());
        // The expected sign is the MD5 of the name-value pairs code, custNum and extSys run
        // together in alphabetical order of name, followed by the fixed suffix. The body itself
        // lists custNum, sign, extSys and code in that order.
        String sign = SNEncryptionUtil.getMD5Str("codeAUTH1custNum7001extSys139000001030<SIGN_SECRET>");
        assertEquals("custNum=7001&sign=" + sign + "&extSys=139000001030&code=AUTH1", request.getBody().readUtf8());
    }

    @Test
    public void unbindLeavesTheCodeOutAndFailuresCarryTheServersReason() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"fail\",\"code\":\"E4700N39\"}"));
        SuningNetResult result = run(task(false));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/my-api/api/member/unbindExtSysAcnt.do", request.getPath());
        // Unbinding posts no code field at all, even though setCode was called.
        assertFalse(request.getBody().readUtf8().contains("code="));
        assertFalse(result.isSuccess());
        // A fail status with a code yields a readable message as data rather than the raw code.
        assertTrue(((String) result.getData()).contains("通讯账号"));

        // An HTTP 500 fails the task too, and its data is the generic other-reason string
        // resource.
        server.enqueue(new MockResponse().setResponseCode(500));
        SuningNetResult failed = run(task(true));
        assertFalse(failed.isSuccess());
        assertEquals(RuntimeEnvironment.getApplication().getString(
                com.mivaro.mobile.ebuy.member.R.string.myebuy_ass_acc_query_result_code_decription_other), failed.getData());
    }
}
