/*
 * Calls the "speechmanager" Weex module on an instance over a WXPageActivity, first without and
 * then with the microphone permission. Without it, the module must request RECORD_AUDIO and leave
 * the page unanswered. With it, the recognizer's failure must reach the callback once. The page
 * bundle is served by a MockWebServer rule with a single queued response.
 */
package com.mivaro.mobile.pinbuy.host.weexbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.mivaro.mobile.weex.WXPageActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SpeechManagerTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // One response is queued for the activity's bundle request; a second request to the server
        // would find none.
        server.enqueue(new MockResponse().setBody("// page bundle"));
    }

    @Test
    public void pageAsksForSpeechThroughItsInstance() throws Exception {
        // Only this module is registered, so the test does not depend on the app's Weex start-up.
        WXSDKEngine.registerModule("speechmanager", SpeechManager.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class);
        intent.putExtra("bundleUrl", server.url("/weex/search.js").toString());
        WXPageActivity activity = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        WXSDKInstance instance = new WXSDKInstance(activity);
        final List<Object> answers = new ArrayList<Object>();
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }
        };

        // no microphone permission yet: it is asked for, the page gets no answer
        instance.callModuleMethod("speechmanager", "startVoiceRecognizeWith", callback);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request must use request code 9.
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(answers.isEmpty());

        // granted: the recognizer runs and its failure reaches the page with code -1
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        instance.callModuleMethod("speechmanager", "startVoiceRecognizeWith", callback);
        // The recognizer reports on the main thread, so the looper is drained before the answer is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(-1, ((Map<?, ?>) answers.get(0)).get("code"));
    }
}
