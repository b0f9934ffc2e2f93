/*
 * Robolectric tests drive SuningWebView from both sides: a call from the page is made by invoking
 * the JavaScript interface registered on the engine, and calls from the host go to the web view
 * directly. EchoPlugin is registered in setUp under the service name "Echo". It records what
 * reaches it in static fields, which setUp resets because every test and every plugin instance
 * share them. The engine is the web view's first child, and its Robolectric shadow exposes the
 * loaded url, clients and history that the assertions read. Bridge calls are answered with
 * javascript: urls naming JS_CALLBACK_NAME, which are checked through the last loaded url.
 */
package com.mivaro.mobile.ucwv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.mivaro.mobile.ucwv.model.PluginExposeModel;
import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuningWebViewTest {

    /** Answers "echo" with its first argument; replies twice to "twice"; takes over urls containing "take-over". */
    public static class EchoPlugin extends Plugin {
        /**
         * Every action name passed to execute, in call order; tests read it to see which calls
         * reached a plugin.
         */
        static final List<String> actions = new ArrayList<String>();
        /**
         * Request code from the latest onActivityResult; setUp resets it to 0.
         */
        static int activityResultCode;
        /**
         * Set by onDestroy; setUp clears it so each test starts undestroyed.
         */
        static boolean destroyed;

        @Override
        public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
            actions.add(action);
            if ("echo".equals(action)) {
                callbackContext.success(args.optString(0));
                return true;
            }
            if ("twice".equals(action)) {
                callbackContext.success("first");
                callbackContext.success("second");
                return true;
            }
            // Starts ACTION_PICK through the web view interface with request code 7, which the
            // activity-result test feeds back.
            if ("pick".equals(action)) {
                mWebviewInterface.startActivityForResult(this, new Intent(Intent.ACTION_PICK), 7);
                return true;
            }
            // Any other action is rejected; the test expects the page's callback then to carry
            // status 3.
            return false;
        }

        @Override
        public boolean onOverrideUrlLoading(String url) {
            // True means this plugin takes the url over; here that is any url containing
            // "take-over".
            return url.contains("take-over");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            activityResultCode = requestCode;
        }

        @Override
        public void onDestroy() {
            destroyed = true;
        }
    }

    private SuningWebView webView;
    private android.webkit.WebView engine;
    private Activity activity;

    @Before
    public void setUp() {
        // The statics outlive each test, so they are reset before every one.
        EchoPlugin.actions.clear();
        EchoPlugin.activityResultCode = 0;
        EchoPlugin.destroyed = false;
        List<PluginExposeModel> plugins = new ArrayList<PluginExposeModel>();
        plugins.add(new PluginExposeModel("Echo", EchoPlugin.class));
        // Maps the page-side service name "Echo" to EchoPlugin before the SuningWebView is built.
        PluginExposeManager.newInstance().setPluginClazzes(plugins);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new SuningWebView(activity);
        // Relies on the engine being the web view's first child; its shadow is what the assertions
        // read.
        engine = (android.webkit.WebView) ((ViewGroup) webView).getChildAt(0);
    }

    /**
     * Acts as the page: finds the object registered as JS_BRIDGE_NAME and calls its four-string
     * exec by reflection. It then idles the main looper, so that work posted there, such as
     * loading the answer url, runs before the assertions.
     */
    private void callFromPage(String service, String action, String callbackId, String args) throws Exception {
        Object bridge = shadowOf(engine).getJavascriptInterface(SuningWebView.JS_BRIDGE_NAME);
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        // Lets the reflective call go through even when the bridge's class is not public.
        exec.setAccessible(true);
        exec.invoke(bridge, service, action, callbackId, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bridgeCallReachesPluginAndAnswerGoesBackToPage() throws Exception {
        // The argument is the JSON array ["it's \"ok\""]; optString(0) yields it's "ok", which
        // must come back re-escaped inside a JS string literal.
        callFromPage("Echo", "echo", "cb1", "[\"it's \\\"ok\\\"\"]");

        assertEquals("echo", EchoPlugin.actions.get(0));
        // Expected answer: callback id "cb1", status 1, the echoed value, then false.
        assertEquals("javascript:" + SuningWebView.JS_CALLBACK_NAME + "(\"cb1\",1,\"it's \\\"ok\\\"\",false)",
                shadowOf(engine).getLastLoadedUrl());
    }

    @Test
    public void unknownServiceUnknownActionAndBadArgumentsAnswerWithTheirError() throws Exception {
        // Status 2 for an unregistered service, 3 for an action the plugin rejects, 4 for args
        // that are not JSON; only the url prefix is checked, so the error text may vary.
        callFromPage("Nobody", "echo", "cb2", "[]");
        assertTrue(shadowOf(engine).getLastLoadedUrl().startsWith(
                "javascript:" + SuningWebView.JS_CALLBACK_NAME + "(\"cb2\",2,"));

        callFromPage("Echo", "missing", "cb3", "[]");
        assertTrue(shadowOf(engine).getLastLoadedUrl().startsWith(
                "javascript:" + SuningWebView.JS_CALLBACK_NAME + "(\"cb3\",3,"));

        callFromPage("Echo", "echo", "cb4", "not json");
        assertTrue(shadowOf(engine).getLastLoadedUrl().startsWith(
                "javascript:" + SuningWebView.JS_CALLBACK_NAME + "(\"cb4\",4,"));
    }

    @Test
    public void aCallIsAnsweredOnlyOnce() throws Exception {
        // "twice" calls success with "first" and then "second"; only the first may reach the page,
        // so the last loaded url still holds "first".
        callFromPage("Echo", "twice", "cb5", "[]");

        assertTrue(shadowOf(engine).getLastLoadedUrl().contains("\"first\""));
    }

    @Test
    public void urlTakenOverByAPluginIsNotLoaded() throws Exception {
        // Puts the Echo plugin to use before any url is loaded.
        callFromPage("Echo", "echo", "cb6", "[\"x\"]");

        // EchoPlugin claims this url, so the engine's last loaded url must not be it.
        webView.loadUrl("http://localhost/take-over");
        assertFalse(shadowOf(engine).getLastLoadedUrl().contains("take-over"));

        // loadUrlIns is expected to load straight into the engine, with no plugin check.
        webView.loadUrlIns("http://localhost/take-over");
        assertEquals("http://localhost/take-over", shadowOf(engine).getLastLoadedUrl());
    }

    @Test
    public void activityResultGoesToThePluginThatAskedForIt() throws Exception {
        callFromPage("Echo", "pick", "cb7", "[]");

        // Request code 7 is the one the plugin used for "pick", and the result must come back to
        // that plugin; a null intent is enough here.
        webView.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(7, EchoPlugin.activityResultCode);
    }

    @Test
    public void afterDestroyPluginsAreToldAndPageCallsAreDropped() throws Exception {
        callFromPage("Echo", "echo", "cb8", "[\"x\"]");
        // Taken before destroy so that the page side can still be called afterwards.
        Object bridge = shadowOf(engine).getJavascriptInterface(SuningWebView.JS_BRIDGE_NAME);

        webView.handleDestroy();
        assertTrue(EchoPlugin.destroyed);
        assertTrue(webView.hasDestroyed());

        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        exec.invoke(bridge, "Echo", "echo", "cb9", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the cb8 call reached the plugin; the call made after destroy is dropped.
        assertEquals(1, EchoPlugin.actions.size());
    }

    @Test
    public void fullScreenVideoGoesToTheListenerElseEndsAtOnce() {
        final boolean[] hidden = {false};
        android.webkit.WebChromeClient.CustomViewCallback callback = new android.webkit.WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        };
        View video = new View(webView.getContext());

        // With no listener set, the chrome client is expected to end full screen at once by
        // calling onCustomViewHidden.
        shadowOf(engine).getWebChromeClient().onShowCustomView(video, callback);
        assertTrue(hidden[0]);

        hidden[0] = false;
        final View[] shown = {null};
        // Once a listener is set, it receives the view and the callback stays uncalled; note that
        // the listener's callback type is the UC WebChromeClient one, not android.webkit's.
        webView.setOnVideoFullScreenListener(new SuningWebView.OnVideoFullScreenListener() {
            @Override
            public void onShowCustomView(View view, com.uc.webview.export.WebChromeClient.CustomViewCallback customViewCallback) {
                shown[0] = view;
            }

            @Override
            public void onHideCustomView() {
            }
        });
        shadowOf(engine).getWebChromeClient().onShowCustomView(video, callback);
        assertEquals(video, shown[0]);
        assertFalse(hidden[0]);
    }

    private static android.webkit.WebChromeClient.FileChooserParams chooserParams(final boolean capture) {
        return new android.webkit.WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return capture;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }

    @Test
    public void pageFilePickOpensTheGalleryAndGetsWhatWasPickedOrNothing() {
        final List<Uri[]> answers = new ArrayList<Uri[]>();
        ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        };
        shadowOf(engine).getWebChromeClient().onShowFileChooser(engine, page, chooserParams(false));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri picked = Uri.parse("content://media/external/images/1");
        // The picked uri reaches the page callback as the first element of the array.
        webView.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, answers.get(0)[0]);

        shadowOf(engine).getWebChromeClient().onShowFileChooser(engine, page, chooserParams(false));
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick still answers the page, with null, so each chooser gets exactly one
        // answer and answers now holds two.
        webView.onActivityResult(pick.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void cameraPictureReachesThePageFromItsFile() throws Exception {
        final Uri[][] answer = {null};
        shadowOf(engine).getWebChromeClient().onShowFileChooser(engine, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answer[0] = value;
            }
        }, chooserParams(true));
        // With capture on, the camera is asked to write to a uri that ends in the web view's file
        // name.
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString().endsWith("/" + webView.getFileName()));

        // Creates the picture where the camera was told to write, in the Suning folder under
        // external storage; the result then carries a null intent and the page gets this file's
        // uri.
        File picture = new File(new File(Environment.getExternalStorageDirectory(), "Suning"), webView.getFileName());
        assertTrue(picture.createNewFile());
        webView.onActivityResult(shot.requestCode, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(picture), answer[0][0]);
    }

    @Test
    public void withClearTopALinkToAnEarlierPageGoesBackToIt() {
        // History becomes a, b, c, with c current.
        shadowOf(engine).pushEntryToHistory("http://localhost/a");
        shadowOf(engine).pushEntryToHistory("http://localhost/b");
        shadowOf(engine).pushEntryToHistory("http://localhost/c");
        android.webkit.WebViewClient client = shadowOf(engine).getWebViewClient();

        // Without clear-top, a link to an earlier page is left to the engine.
        assertFalse(client.shouldOverrideUrlLoading(engine, "http://localhost/a"));

        webView.setClearTop(true);
        // With clear-top, an unknown url still loads normally, while a url already in history is
        // taken over and the engine goes back to it, so a becomes current.
        assertFalse(client.shouldOverrideUrlLoading(engine, "http://localhost/d"));
        assertTrue(client.shouldOverrideUrlLoading(engine, "http://localhost/a"));
        assertEquals("http://localhost/a", engine.copyBackForwardList().getCurrentItem().getUrl());
    }
}
