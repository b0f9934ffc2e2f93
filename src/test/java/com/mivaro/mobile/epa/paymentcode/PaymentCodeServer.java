/*
 * Shared local server and helpers for the payment-code tests. start() makes the MockWebServer once
 * and reuses it, and sets the "epa.host" property to its address. It then clears the answers and
 * recorded requests and resets the signed-in user, the stored pay auth and status, and the
 * presenter. The dispatcher records every request and answers with the body of a key found in its
 * path. Tests register those bodies with answer(), open the screen with openPaymentCode(), and
 * read requests back through request(), count() and data(), with await() polling the main looper.
 */
package com.mivaro.mobile.epa.paymentcode;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainActivity;
import com.mivaro.mobile.epa.paymentcode.network.PresenterHolder;
import com.mivaro.mobile.epa.paymentcode.util.QrCodePayStore;

import org.apache.http.impl.client.BasicCookieStore;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The wallet server of the payment-code tests: one local server for every test (the payment code
 * reads its host once), answering each path with the body a test set for it.
 */
public final class PaymentCodeServer {

    /**
     * Static and never shut down here, so one server and port serve every test in the process.
     */
    private static MockWebServer server;
    /**
     * A concurrent map because the dispatcher reads it on the server's threads while tests write
     * it.
     */
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * A plain list, so each read and write holds its lock, since the dispatcher adds to it from
     * the server's threads.
     */
    private static final List<RecordedRequest> requests = new ArrayList<>();

    private PaymentCodeServer() {
    }

    /**
     * A fresh wallet user (signed in, code not opened) and no answers yet.
     */
    public static void start() throws IOException {
        // Only the first call creates and starts the server; later calls keep its address.
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    synchronized (requests) {
                        requests.add(request);
                    }
                    // The answer for any path with no registered fragment: an error response with
                    // code "9999".
                    String body = "{\"responseCode\":\"9999\",\"responseMsg\":\"unknown\"}";
                    // Every matching key overwrites the body, so the last match in iteration order
                    // wins. ConcurrentHashMap gives no fixed order when two keys both match one
                    // path.
                    for (Map.Entry<String, String> answer : answers.entrySet()) {
                        if (request.getPath().contains(answer.getKey())) {
                            body = answer.getValue();
                        }
                    }
                    // A fixed Date header and a JSON content type with UTF-8 on every response.
                    return new MockResponse().addHeader("Date", "Mon, 01 Jun 2026 08:00:00 GMT")
                            .addHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
                }
            });
            server.start();
        }
        System.setProperty("epa.host", "http://" + server.getHostName() + ":" + server.getPort());
        answers.clear();
        synchronized (requests) {
            requests.clear();
        }
        Application app = RuntimeEnvironment.getApplication();
        Environment_Config.initNetWord(null);
        ExchangeRmdNumUtil.setApplication(app);
        NetKitApplication.getInstance().setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        try {
            // A signed-in user with real-name status and a pay password. JSONObject's checked
            // exception is rethrown unchecked, because start declares only IOException.
            ExchangeRmdNumUtil.setUserInfo(new JSONObject("{\"accountNo\":\"A100\",\"logonId\":\"u100\",\"userName\":\"张三\","
                    + "\"bindMobile\":\"13812345678\",\"authStatus\":true,\"payPwdStatus\":true}"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        QrCodePayStore.INSTANCE.savePayAuth("", "", "");
        QrCodePayStore.INSTANCE.setPayStatus(false);
        QrCodePayStore.INSTANCE.setCollectMoneyFirst(true);
        // Clears any presenter a previous test left in the holder.
        PresenterHolder.INSTANCE.setPresenter(null);
    }

    /**
     * Opens the payment code the way the wallet plug-in's router does (cooCode "1002"; "1001" is
     * the wallet app itself).
     */
    public static ActivityController<PaymentCodeMainActivity> openPaymentCode(String cooCode,
                                                                            PaymentCodeSdk.H5NavigationCallback callBack) {
        // A throwaway host activity for the SDK to start the payment code from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentCodeSdk.Builder.getInstance().setAppId("wallet").setSourceType(SourceConfig.SourceType.SN_ANDROID)
                .setChannelInfo("01", "YG-APP", "", cooCode).setCookieStore(new BasicCookieStore()).setVersion("2.9.7")
                .setCallBack(callBack).start(host);
        // The first intent the host started is the one the main screen is built from.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Drains the host's for-result queue too, so nothing from this start is left on it.
        shadowOf(host).getNextStartedActivityForResult();
        return Robolectric.buildActivity(PaymentCodeMainActivity.class, intent).setup();
    }

    /**
     * Waits until a screen of the class has been started (by any screen), then returns its intent.
     */
    public static Intent started(final Activity from, final Class<?> screen) throws Exception {
        // A one-element array lets the lambda hand the match back.
        final Intent[] found = new Intent[1];
        await(() -> {
            // Consumes intents started from `from` one by one, discarding those for other screens.
            // It stops at the first match. For example, with queued [A, Screen, B], A is dropped,
            // Screen is returned, and B stays queued.
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null && found[0] == null;
                 next = shadowOf(from).getNextStartedActivity()) {
                // A mismatch sets null again, which keeps the loop condition true until a match.
                found[0] = screen.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static void answer(String pathPart, String body) {
        answers.put(pathPart, body);
    }

    /**
     * Waits (running the main looper) until a request to the path has come, then returns it.
     */
    public static RecordedRequest request(final String pathPart) throws Exception {
        final RecordedRequest[] found = new RecordedRequest[1];
        await(() -> {
            synchronized (requests) {
                // The loop runs to the end, so the latest matching request is the one returned.
                for (RecordedRequest request : requests) {
                    if (request.getPath().contains(pathPart)) {
                        found[0] = request;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static int count(String pathPart) {
        int count = 0;
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                // Counts every matching request recorded since the last start().
                count += request.getPath().contains(pathPart) ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * The request's encrypted "data" parameter, decrypted.
     */
    public static JSONObject data(RecordedRequest request) throws Exception {
        // Takes everything after the first '?'. With no '?', indexOf gives -1, so the whole path
        // is used.
        String query = request.getPath().substring(request.getPath().indexOf('?') + 1);
        for (String pair : query.split("&")) {
            if (pair.startsWith("data=")) {
                // The value is URL-decoded once, then decrypted and parsed as JSON. The method
                // returns null when no data pair is present.
                return new JSONObject(EpaEncrypt.decrypt(null, URLDecoder.decode(pair.substring(5), "UTF-8")));
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on it), for up to five seconds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 250 rounds with a 20 ms sleep give about five seconds, plus the time spent idling.
        for (int i = 0; i < 250; i++) {
            // Idles before each check so answers waiting on the main looper are handled before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
