/*
 * Robolectric tests of LoginActivity. They cover password login driven by intent extras, a refused
 * login, the register flow, SMS-code login, and SMS login for a phone with no account. One
 * dispatcher splits requests by path. /reg/smsLogin/ requests are recorded in smsRequests and take
 * an answer from smsAnswers. /passport/ids/login requests are recorded in requests and take from
 * answers. Both wait up to five seconds and fall back to 404, and anything else gets an empty JSON
 * object. Each test queues its answers before the action that sends the request.
 */
package com.mivaro.mobile.ebuy.member.login.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.member.MemberModule;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPhoneVerifyCodeView;
import com.mivaro.mobile.ebuy.member.login.register.ui.RegisterB1Activity;
import com.mivaro.mobile.ebuy.member.login.register.ui.RegisterPasswordActivity;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * The answers and requests pair serves only password login on /passport/ids/login.
     */
    private final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
    /**
     * A separate pair for SMS paths lets the send-code and code-login requests be answered and
     * inspected in order, apart from password login.
     */
    private final BlockingQueue<MockResponse> smsAnswers = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> smsRequests = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/reg/smsLogin/")) {
                    smsRequests.add(request);
                    MockResponse answer = smsAnswers.poll(5, TimeUnit.SECONDS);
                    return answer == null ? new MockResponse().setResponseCode(404) : answer;
                }
                // Requests outside both prefixes get an empty JSON object at once and are recorded
                // nowhere.
                if (!request.getPath().startsWith("/passport/ids/login")) {
                    return new MockResponse().setBody("{}");
                }
                requests.add(request);
                MockResponse answer = answers.poll(5, TimeUnit.SECONDS);
                return answer == null ? new MockResponse().setResponseCode(404) : answer;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        SuningSP.init(app);
        ModuleManager modules = new ModuleManager(app) {
            @Override
            protected void registerModule() {
                registerModule(28, new MemberModule());
            }
        };
        modules.registerServer("user", new UserService());
        // MemberModule is booted with a user service and database helper before any screen starts,
        // because the tests read the login state through BaseModule.getUserService().
        ModuleBuilder.create(modules).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
    }

    @After
    public void deliverAnswersInFlight() throws InterruptedException {
        // Delivers any answer still in flight after each test, so a waiting request cannot block
        // teardown or spill into the next test.
        PluginTestServer.deliverAnswersInFlight();
    }

    private static void waitFor(LoginActivity activity) throws Exception {
        // An attempt has ended once the activity finishes (success) or a toast appears (failure),
        // so one helper serves both outcomes.
        PluginTestServer.waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void registeredAccountLogsInAtOnceAndIsOfferedNextTime() throws Exception {
        // For this screen's login, res_code 1 means success. The refusal test below uses res_code
        // 0 with an errorCode.
        answers.add(new MockResponse().setBody("{\"res_code\":\"1\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // With account and password extras, the screen logs in right after setup, without any
        // click.
        intent.putExtra("account", "buyer01");
        intent.putExtra("password", "secret-1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        waitFor(activity);

        // poll with a timeout rather than take, so a missing request fails as null instead of
        // hanging the test.
        RecordedRequest request = requests.poll(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("username=buyer01"));
        assertTrue(body, body.contains("password=secret-1"));
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.RESULT_LOGIN_SUCCESS, shadowOf(activity).getResultCode());
        // Success shows in three places: the screen finishes, the result code is
        // RESULT_LOGIN_SUCCESS, and the user service reports logged in.
        assertTrue(BaseModule.getUserService().isLogin());

        // A second screen started without extras must prefill the account field with buyer01 and
        // list it first in the suggestions. So the successful account has to be stored between the
        // two screens.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AutoCompleteTextView account = (AutoCompleteTextView) next.findViewById(R.id.account);
        assertEquals("buyer01", account.getText().toString());
        assertEquals("buyer01", account.getAdapter().getItem(0));
    }

    @Test
    public void refusedLoginShowsTheServerMessageAndStaysOpen() throws Exception {
        // The refusal's res_message becomes the toast text. The screen stays open and the user
        // stays logged out.
        answers.add(new MockResponse().setBody("{\"res_code\":\"0\",\"errorCode\":\"badPassword\",\"res_message\":\"密码错误\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("account", "buyer01");
        intent.putExtra("password", "wrong");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        waitFor(activity);

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(BaseModule.getUserService().isLogin());
    }

    @Test
    public void registerRequestOpensTheRegisterStepsAndLogsInWithTheNewAccount() throws Exception {
        answers.add(new MockResponse().setBody("{\"res_code\":\"1\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // The toRegister extra makes the screen start RegisterB1Activity for a result right after
        // setup.
        intent.putExtra("toRegister", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        ShadowActivity.IntentForResult register = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RegisterB1Activity.class.getName(), register.intent.getComponent().getClassName());
        // The register step hands back a new account and password, and the screen then logs in
        // with them, as the username in the recorded body shows.
        shadowOf(activity).receiveResult(register.intent, Activity.RESULT_OK,
                new Intent().putExtra("account", "13800000000").putExtra("password", "abc12345"));
        waitFor(activity);

        String body = URLDecoder.decode(requests.poll(5, TimeUnit.SECONDS).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("username=13800000000"));
        assertTrue(activity.isFinishing());
        assertTrue(BaseModule.getUserService().isLogin());
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeThenLogsInWithTheGoodOne() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_login_switch changes the screen to the SMS layout, with its phone and code fields.
        activity.findViewById(R.id.tv_login_switch).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_sms_login).getVisibility());
        ((EditText) activity.findViewById(R.id.et_sms_phone)).setText("13800000000");

        // The send-code reply carries sortNum 3, and the later code login must send it back as
        // sortNum=3.
        smsAnswers.add(new MockResponse().setBody("{\"code\":\"SLR_SUC_0001\",\"sortNum\":3}"));
        activity.findViewById(R.id.btn_sms_get_code).performClick();
        RecordedRequest send = smsRequests.poll(5, TimeUnit.SECONDS);
        assertEquals("/reg/smsLogin/sendSms.do", send.getPath());
        assertTrue(URLDecoder.decode(send.getBody().readUtf8(), "UTF-8").contains("phoneNumber=13800000000"));

        EditText code = ((CustomPhoneVerifyCodeView) activity.findViewById(R.id.sms_code_view)).getEtPhoneCheckCode();
        // First attempt: the SLR_ERR_0002 reply shows its msg as a toast and leaves the user
        // logged out.
        code.setText("1111");
        smsAnswers.add(new MockResponse().setBody("{\"code\":\"SLR_ERR_0002\",\"msg\":\"验证码错误\"}"));
        activity.findViewById(R.id.btn_logon).performClick();
        waitFor(activity);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(BaseModule.getUserService().isLogin());

        // Second attempt: the SLR_SUC_0001 reply logs the user in.
        code.setText("2222");
        smsAnswers.add(new MockResponse().setBody("{\"code\":\"SLR_SUC_0001\"}"));
        activity.findViewById(R.id.btn_logon).performClick();
        // The wait is on isFinishing alone, because the first attempt's toast would satisfy the
        // shared waitFor at once.
        PluginTestServer.waitFor(() -> activity.isFinishing());
        // The send-code request was already taken, so the queue now holds the refused login and
        // then this one. The first is dropped and the second is read.
        smsRequests.poll(5, TimeUnit.SECONDS);
        String login = URLDecoder.decode(smsRequests.poll(5, TimeUnit.SECONDS).getBody().readUtf8(), "UTF-8");
        assertTrue(login, login.contains("phoneNumber=13800000000") && login.contains("smsCode=2222") && login.contains("sortNum=3"));
        assertEquals(LoginActivity.RESULT_LOGIN_SUCCESS, shadowOf(activity).getResultCode());
        assertTrue(BaseModule.getUserService().isLogin());
    }

    @Test
    public void smsCodeLoginOfAPhoneWithoutAccountSetsItsPasswordAndEndsLoggedIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_login_switch).performClick();
        ((EditText) activity.findViewById(R.id.et_sms_phone)).setText("13900000000");
        ((CustomPhoneVerifyCodeView) activity.findViewById(R.id.sms_code_view)).getEtPhoneCheckCode().setText("2222");
        // The SLR_ERR_0010 reply does not log in. The screen instead starts
        // RegisterPasswordActivity and passes the phone, acessToken and publicKey along as extras,
        // spelled as in the reply.
        smsAnswers.add(new MockResponse().setBody("{\"code\":\"SLR_ERR_0010\",\"acessToken\":\"A-1\",\"publicKey\":\"K-1\"}"));
        activity.findViewById(R.id.btn_logon).performClick();
        ShadowActivity.IntentForResult setPassword = null;
        // The password screen starts only after the reply is handled, so the test idles the main
        // looper and polls for up to 10 seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (setPassword == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            setPassword = shadowOf(activity).getNextStartedActivityForResult();
            Thread.sleep(10);
        }

        assertEquals(RegisterPasswordActivity.class.getName(), setPassword.intent.getComponent().getClassName());
        assertEquals("13900000000", setPassword.intent.getStringExtra("phone"));
        assertEquals("A-1", setPassword.intent.getStringExtra("acessToken"));
        assertEquals("K-1", setPassword.intent.getStringExtra("publicKey"));
        // Still logged out while the password step is open.
        assertFalse(BaseModule.getUserService().isLogin());
        // The password step returns RESULT_OK with the phone and a new acessToken. The screen then
        // sets RESULT_LOGIN_SUCCESS and the user ends logged in.
        shadowOf(activity).receiveResult(setPassword.intent, Activity.RESULT_OK,
                new Intent().putExtra("phone", "13900000000").putExtra("acessToken", "T-9"));
        assertEquals(LoginActivity.RESULT_LOGIN_SUCCESS, shadowOf(activity).getResultCode());
        assertTrue(BaseModule.getUserService().isLogin());
    }
}
