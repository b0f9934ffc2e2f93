/*
 * Checks that once the app's Weex start-up has run, a page's getIsLogined call on the "jsbridge"
 * module answers through its callback with a map whose result is "0", with no login having taken
 * place. The callback only collects its data, and the main looper is drained before the answer is
 * read.
 */
package com.mivaro.mobile.pinbuy.host.weexbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mivaro.mobile.pinbuy.host.initial.InitApplication;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeModuleTest {

    @Test
    public void aPageAsksTheAppBridgeWhetherTheUserIsLoggedIn() throws Exception {
        // the app's weex start-up registers the bridge
        InitApplication.initWeex();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance instance = new WXSDKInstance(activity);
        final List<Object> answers = new ArrayList<Object>();

        instance.callModuleMethod("jsbridge", "getIsLogined", new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }
        });
        // The module's answer may be posted to the main thread, so the looper is drained before
        // counting answers.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        // No login happened in this test, so the answer's result is "0".
        assertEquals("0", ((Map<?, ?>) answers.get(0)).get("result"));
    }
}
