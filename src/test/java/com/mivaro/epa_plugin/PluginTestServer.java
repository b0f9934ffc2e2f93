package com.mivaro.epa_plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.router.NewRoutingActivity;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.module.WalletModule;
import com.mivaro.mobile.ucwv.WebViewModule;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The wallet server for the plug-in's tests: answers by path fragment (404 otherwise) and keeps
 * every request it got. The plug-in's hosts are read once, so all tests share one server.
 */
public final class PluginTestServer {

    private static MockWebServer server;
    private static final Map<String, String> answers = new LinkedHashMap<>();
    private static final List<RecordedRequest> requests = new ArrayList<>();

    /** The host of the SDK entry: a logged-in shopper, nothing else. */
    public static final EPAFusionProxy.ExternalService HOST = new EPAFusionProxy.ExternalService() {
        @Override
        public void callExternalSharePopupWindow(Context context, String shareUrl, String previewUrl, String shareTitle,
                                                 String shareContent, String shareImageName, int remindShareType,
                                                 EPAFusionProxy.PopupCallback popupCallback) {
        }

        @Override
        public void callExternalShare(Context context, int shareType, String shareTitle, String shareContent,
                                      String shareUrl, Bitmap shareImage) {
        }

        @Override
        public void callExternalLogin(EPAFusionProxy.LoginCallback loginCallback) {
            loginCallback.onLoginResult(true);
        }

        @Override
        public void callPageRoute(int routePageType, int isPromotionPage, Bundle params) {
        }

        @Override
        public boolean getLoginStatus() {
            return true;
        }

        @Override
        public String getLoginAccount() {
            return "shopper";
        }

        @Override
        public String getFPToken() {
            return "";
        }

        @Override
        public Bundle getLocationInfo() {
            return null;
        }
    };

    private PluginTestServer() {
    }

    public static synchronized void start() throws Exception {
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    synchronized (requests) {
                        requests.add(request);
                    }
                    synchronized (answers) {
                        for (Map.Entry<String, String> entry : answers.entrySet()) {
                            if (request.getPath().contains(entry.getKey())) {
                                return new MockResponse().setBody(entry.getValue());
                            }
                        }
                    }
                    return new MockResponse().setResponseCode(404);
                }
            });
            server.start();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            System.setProperty(RSAEncrypt.TEST_KEY_PROPERTY,
                    Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
        }
        String host = server.url("/").toString();
        System.setProperty(Environment_Config.HOST_PROPERTY, host.substring(0, host.length() - 1));
        Environment_Config.initNetWord(Environment_Config.NetType.SIT);
        UrlConfig.getInstance().init();
        ExchangeRmdNumUtil.setApplication(RuntimeEnvironment.getApplication());
        synchronized (answers) {
            answers.clear();
        }
        synchronized (requests) {
            requests.clear();
        }
    }

    /**
     * A logged-in shopper opens the group-buy wallet entry (target 230001) with the given adId; the
     * plug-in's routing page it starts is created and returned
     */
    public static NewRoutingActivity openWalletEntry(String adId) {
        Bundle data = new Bundle();
        data.putString("adId", adId);
        return openWalletEntry(data);
    }

    /**
     * The same with the route's whole data (a link's parameters)
     */
    public static NewRoutingActivity openWalletEntry(Bundle data) {
        ModuleBuilder.create(new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            protected void registerModule() {
                registerModule(23, new WalletModule());
                registerModule(11, new WebViewModule());
            }
        }).setDatabaseHelper(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), 1)).build().init();
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaseModule.pageRouter(caller, 0, 230001, data);
        Intent routing = shadowOf(caller).getNextStartedActivity();
        if (routing == null || !NewRoutingActivity.class.getName().equals(routing.getComponent().getClassName())) {
            throw new AssertionError("the wallet entry started " + routing);
        }
        return Robolectric.buildActivity(NewRoutingActivity.class, routing).setup().get();
    }

    /**
     * The next activity that the given one starts, waiting for it (at most ten seconds)
     */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The wallet's trust login succeeds for the given wallet user (the userInfo of the login answer)
     */
    public static void answerWalletLogin(String userInfo) {
        answer("/ids/trustLogin", "{\"res_code\":\"0\",\"ticket\":\"T1\"}");
        answer("/snloginc/ticketLogin.do", "{\"responseCode\":\"0000\",\"userInfo\":" + userInfo + "}");
    }

    public static String url(String path) {
        return server.url(path).toString();
    }

    public static void answer(String pathPart, String body) {
        synchronized (answers) {
            answers.put(pathPart, body);
        }
    }

    /**
     * The first request whose path holds pathPart, or null
     */
    public static RecordedRequest request(String pathPart) {
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                if (request.getPath().contains(pathPart)) {
                    return request;
                }
            }
        }
        return null;
    }

    /**
     * The body of the first request whose body holds bodyPart, waiting for it (at most ten seconds)
     */
    public static String sentBody(String bodyPart) throws Exception {
        final String[] body = new String[1];
        waitFor(() -> {
            synchronized (requests) {
                for (RecordedRequest request : requests) {
                    String text = request.getBody().clone().readUtf8();
                    if (text.contains(bodyPart)) {
                        body[0] = text;
                    }
                }
            }
            return body[0] != null;
        });
        return body[0];
    }

    /**
     * Waits until the server got a request whose path holds pathPart, then runs the main looper a
     * little longer so that its answer is delivered
     */
    public static void settleAfter(String pathPart) throws Exception {
        waitFor(() -> request(pathPart) != null);
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper until the condition holds (at most ten seconds).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the app's requests (SuningCaller's) still in flight have ended
     * and their answers are delivered (five seconds at the most). A test whose screens leave
     * requests open calls it at its end, so that no late answer reaches the next test's set-up
     * with this test's screen.
     */
    public static void deliverAnswersInFlight() throws InterruptedException {
        okhttp3.Dispatcher requests = SuningCaller.getInstance().getOKHttpClient().dispatcher();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (requests.runningCallsCount() + requests.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (requests.runningCallsCount() + requests.queuedCallsCount() == 0) {
                    return;
                }
            }
            Thread.sleep(10);
        }
    }
}
