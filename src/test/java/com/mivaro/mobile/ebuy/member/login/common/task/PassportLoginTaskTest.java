package com.mivaro.mobile.ebuy.member.login.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.member.login.common.model.NeedVerifyCodeNewModel;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.NoModules;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PassportLoginTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Business statistics upload to the same server; only the passport requests are the tasks'.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (!request.getPath().startsWith("/passport/")) {
                    return new MockResponse();
                }
                requests.add(request);
                MockResponse answer = answers.poll(5, TimeUnit.SECONDS);
                return answer == null ? new MockResponse().setResponseCode(404) : answer;
            }
        });
        NoModules.build();
    }

    static SuningNetResult run(SuningNetTask<?> task) throws Exception {
        final SuningNetResult[] result = new SuningNetResult[1];
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult r) {
                result[0] = r;
            }
        });
        task.execute();
        PluginTestServer.waitFor(() -> result[0] != null);
        assertNotNull(result[0]);
        return result[0];
    }

    @Test
    public void authorizedLoginPostsChannelAndServiceAndHandsOnTheServerCode() throws Exception {
        answers.add(new MockResponse().setBody("{\"res_code\":\"0\",\"code\":\"AUTH-77\"}"));
        SuningNetResult result = run(new PassportLoginTask("client-9"));

        RecordedRequest request = requests.poll(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/passport/ids/login", request.getPath());
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("loginChannel=208000202054"));
        assertTrue(body, body.contains("jsonViewType=true"));
        assertTrue(body, body.contains("service=" + server.url("/aq/asc/auth?targetUrl=")));
        assertTrue(body, body.contains("client_id%3Dclient-9"));
        assertTrue(body, body.contains("dfpToken="));
        assertTrue(result.isSuccess());
        assertEquals("AUTH-77", result.getData());
    }

    @Test
    public void refusedOrFailedLoginIsAFailure() throws Exception {
        answers.add(new MockResponse().setBody("{\"res_code\":\"3\",\"code\":\"AUTH-77\"}"));
        assertFalse(run(new PassportLoginTask("client-9")).isSuccess());

        answers.add(new MockResponse().setResponseCode(500));
        assertFalse(run(new PassportLoginTask("client-9")).isSuccess());
    }

    @Test
    public void riskCheckSendsTheAccountOnlyWhenKnown() throws Exception {
        answers.add(new MockResponse().setBody("{}"));
        assertTrue(run(new NeedVerifyCodeTask("")).isSuccess());
        RecordedRequest request = requests.poll(5, TimeUnit.SECONDS);
        assertEquals("/passport/ids/needVerifyCode", request.getPath());
        assertEquals("XMLHttpRequest", request.getHeader("X-Requested-With"));
        assertFalse(request.getBody().readUtf8().contains("username="));

        answers.add(new MockResponse().setBody("{}"));
        run(new NeedVerifyCodeTask("buyer01"));
        assertTrue(requests.poll(5, TimeUnit.SECONDS).getBody().readUtf8().contains("username=buyer01"));
    }

    @Test
    public void theNewRiskCheckReadsWhichCodeTheServerAsksFor() throws Exception {
        answers.add(new MockResponse().setBody("{\"needVerifyCode\":true,\"isPicVerifyCode\":true}"));
        NeedVerifyCodeNewModel model = (NeedVerifyCodeNewModel) run(new NeedVerifyCodeNewTask("buyer01")).getData();
        assertTrue(model.isNeedVerifyCode());
        assertTrue(model.isUsePicVertifycode());
        assertFalse(model.isUseSlideVerifycode());
    }
}
