package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.member.MemberModule;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
public class RebindScreensTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private final BlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
    private volatile String registerReply = "{\"code\":\"1\",\"couponTicket\":\"C-1\"}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (!path.startsWith("/cloudytrace/")) {
                    requests.add(request);
                }
                if (path.startsWith("/reg/app/queryRebindCustInfo.do")) {
                    return new MockResponse().setBody("{\"ret\":{\"code\":\"COMPLETE\"},\"data\":{\"custId\":\"C-77\","
                            + "\"nickName\":\"nick\",\"userName\":\"old_user\",\"registerDate\":\"2015-01-02\","
                            + "\"provinceCode\":\"100\",\"cityCode\":\"025\",\"countyCode\":\"\"}}");
                }
                if (path.startsWith("/reg/app/queryRegionName.do")) {
                    return new MockResponse().setBody("{\"ret\":{\"code\":\"COMPLETE\"},\"data\":{\"provinceName\":\"P省\","
                            + "\"cityName\":\"C市\",\"countyName\":\"X区\"}}");
                }
                if (path.startsWith("/reg/app/bindRegisterValidate.do")) {
                    return new MockResponse().setBody("{\"ret\":{\"code\":\"COMPLETE\"},\"data\":{\"token\":\"N-1\",\"toPage\":\"2\"}}");
                }
                if (path.startsWith("/reg/app/registernew.do")) {
                    return new MockResponse().setBody(registerReply);
                }
                if (path.startsWith("/reg/app/sendAndCheckEmailCode.do")) {
                    // the request reads its answer under an empty key
                    return new MockResponse().setBody("{\"\":{\"code\":\"COMPLETE\"}}");
                }
                return new MockResponse().setBody("{}");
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
        ModuleBuilder.create(modules).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
    }

    private static String body(RecordedRequest request) throws Exception {
        return URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
    }

    @Test
    public void oldInfoShowsTheOldAccountUpToTheCityAndHandsTheCustIdOnAsToken() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebindVerifyOldinfoActivity.class);
        intent.putExtra("mAccount", "13812345678");
        intent.putExtra("token", "T-0");
        final RebindVerifyOldinfoActivity activity = Robolectric.buildActivity(RebindVerifyOldinfoActivity.class, intent).setup().get();
        final TextView address = (TextView) activity.findViewById(R.id.tv_old_address);
        PluginTestServer.waitFor(() -> !"--".equals(address.getText().toString()) && address.getText().length() > 0);

        assertEquals("old_user", ((TextView) activity.findViewById(R.id.tv_old_user_name)).getText().toString());
        assertEquals("P省C市" + activity.getString(R.string.rebind_hide_info), address.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.code_sent_notice_tv)).getText().toString().startsWith("138******78"));
        assertTrue(body(requests.poll(5, TimeUnit.SECONDS)).contains("token=T-0"));

        activity.findViewById(R.id.btn_notme_register).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RebindFillNewInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C-77", next.getStringExtra("token"));
    }

    @Test
    public void fillNewInfoRejectsABadIdCardThenGoesToSetPasswordWithTheNewToken() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebindFillNewInfoActivity.class);
        intent.putExtra("mAccount", "13812345678");
        intent.putExtra("token", "C-77");
        final RebindFillNewInfoActivity activity = Robolectric.buildActivity(RebindFillNewInfoActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText("张三");
        ((EditText) activity.findViewById(R.id.identity_card)).setText("110101199003070000");
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(activity.getString(R.string.register_empty_identity_card_error), ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        ((EditText) activity.findViewById(R.id.identity_card)).setText("110101199003070011");
        activity.findViewById(R.id.btn_ok).performClick();
        PluginTestServer.waitFor(activity::isFinishing);

        String sent = body(requests.poll(5, TimeUnit.SECONDS));
        assertTrue(sent, sent.contains("idNo=110101199003070011") && sent.contains("aliasName=13812345678") && sent.contains("token=C-77"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RebindSetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N-1", next.getStringExtra("token"));
    }

    @Test
    public void fillNewInfoIsSubmittedWithTheNameAloneSinceTheIdNumberIsOptional() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebindFillNewInfoActivity.class);
        intent.putExtra("mAccount", "13812345678");
        intent.putExtra("token", "C-77");
        final RebindFillNewInfoActivity activity = Robolectric.buildActivity(RebindFillNewInfoActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText("张三");
        assertTrue(activity.findViewById(R.id.btn_ok).isEnabled());
        activity.findViewById(R.id.btn_ok).performClick();
        PluginTestServer.waitFor(activity::isFinishing);

        String sent = body(requests.poll(5, TimeUnit.SECONDS));
        assertTrue(sent, sent.contains("aliasName=13812345678") && sent.contains("token=C-77"));
    }

    @Test
    public void setPasswordKeepsTheTokenOfAFailedRegistrationAndLogsInAfterSuccess() throws Exception {
        registerReply = "{\"code\":\"0\",\"msg\":\"busy\",\"token\":\"N-2\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebindSetPasswordActivity.class);
        intent.putExtra("mAccount", "13812345678");
        intent.putExtra("token", "N-1");
        final RebindSetPasswordActivity activity = Robolectric.buildActivity(RebindSetPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.password)).setText("abc12345");
        assertTrue(activity.findViewById(R.id.btn_ok).isEnabled());
        activity.findViewById(R.id.btn_ok).performClick();
        PluginTestServer.waitFor(() -> "busy".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(body(requests.poll(5, TimeUnit.SECONDS)).contains("token=N-1"));

        registerReply = "{\"code\":\"1\",\"couponTicket\":\"C-1\"}";
        activity.findViewById(R.id.btn_ok).performClick();
        PluginTestServer.waitFor(activity::isFinishing);
        assertTrue(body(requests.poll(5, TimeUnit.SECONDS)).contains("token=N-2"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("sourceFlag"));
        assertEquals("C-1", next.getStringExtra("couponTicket"));
    }

    @Test
    public void emailRegisterSendsTheCodeThenRegistersTheEmailAccount() throws Exception {
        final RebindEmailRegisterActivity activity = Robolectric.buildActivity(RebindEmailRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email_account)).setText("a@b.com");
        activity.findViewById(R.id.get_phone_check_code_again_register).performClick();
        PluginTestServer.waitFor(() -> activity.getString(R.string.register_send_email_verifycode_success)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String sent = URLDecoder.decode(requests.poll(5, TimeUnit.SECONDS).getPath(), "UTF-8");
        assertTrue(sent, sent.contains("email=a@b.com") && sent.contains("scene=REG_NORMAL_EPP"));

        ((EditText) activity.findViewById(R.id.check_code_input)).setText("123456");
        ((EditText) activity.findViewById(R.id.password)).setText("abc12345");
        assertTrue(activity.findViewById(R.id.btn_ok).isEnabled());
        activity.findViewById(R.id.btn_ok).performClick();
        PluginTestServer.waitFor(activity::isFinishing);
        sent = body(requests.poll(5, TimeUnit.SECONDS));
        assertTrue(sent, sent.contains("verifyCode=123456") && sent.contains("accountType=2"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("sourceFlag"));
        assertEquals("a@b.com", next.getStringExtra("account"));
    }
}
