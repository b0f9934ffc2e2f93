/*
 * Checks how PaySwitchObserver turns a switch answer into static settings on DeviceSupportUtil and
 * PayNewSafeKeyboard, and that some of those settings come back after a fresh
 * DeviceSupportUtil.init. The assertions read process-wide static fields left by onUpdate, not a
 * return value, so each step builds on state left by the one before it.
 */
package com.mivaro.mobile.paysdk.kernel.password.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.password.model.PaySwitchBean;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.response.NetResponse2;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaySwitchObserverTest {

    private Application application;
    private PaySwitchObserver observer;

    @Before
    public void setUp() {
        application = (Application) RuntimeEnvironment.getApplication();
        // Runs before the observer is built, so the kernel's shared context already points at the
        // test application.
        PayKernelApplication.setmContext(application);
        observer = new PaySwitchObserver(application);
    }

    /**
     * Builds the response the way the network layer hands it over: NetResponse2 parses the raw
     * JSON, and when a data object is present it is also bound to PaySwitchBean so onUpdate sees
     * typed data. For an answer with no responseData, such as {"responseCode":"9999"}, the guard
     * skips the binding.
     */
    private static NetResponse2 response(String json) throws Exception {
        NetResponse2 response = new NetResponse2(new JSONObject(json));
        if (response.getJsonData() != null) {
            response.setData(JSON.parseObject(response.getJsonData().toString(), PaySwitchBean.class));
        }
        return response;
    }

    @Test
    public void switchesFromTheServerAreAppliedAndKeptForTheNextStart() throws Exception {
        // Here kbType "1" should turn SHUFFELFLAG on, and encryptAlgorithm should become RSA while
        // encryptType stays MD5.
        observer.onUpdate(response("{\"responseCode\":\"0000\",\"responseData\":{"
                + "\"encryptAlgorithm\":\"RSA\",\"kbType\":\"1\",\"supportSecurityKeyboard\":\"1\","
                + "\"suningPayLoadTips\":\"请稍候\",\"permissionFlag\":true,\"silenceFlag\":true}}"));

        assertEquals("RSA", DeviceSupportUtil.encryptAlgorithm);
        assertTrue(PayNewSafeKeyboard.SHUFFELFLAG);
        assertEquals("请稍候", DeviceSupportUtil.getLoadingTips());
        assertTrue(DeviceSupportUtil.isPermissionDialogEnabled());
        assertFalse(DeviceSupportUtil.shouldShowRationale());
        assertEquals("MD5", DeviceSupportUtil.encryptType);

        // The in-memory flag and tip are cleared before init runs again, so their return proves
        // they were kept by onUpdate and read back, not just left in the fields.
        PayNewSafeKeyboard.SHUFFELFLAG = false;
        DeviceSupportUtil.setPayLoadTips(null);
        DeviceSupportUtil.init(application);
        assertTrue(PayNewSafeKeyboard.SHUFFELFLAG);
        assertEquals("请稍候", DeviceSupportUtil.getLoadingTips());
    }

    @Test
    public void refusedOrMissingAnswerFallsBackToMd5AndTheSavedSwitch() throws Exception {
        // This first answer stores kbType "1", so the refused answer that follows has a saved
        // switch to fall back on.
        observer.onUpdate(response("{\"responseCode\":\"0000\",\"responseData\":{\"kbType\":\"1\"}}"));

        // A code other than 0000 puts the algorithm back to MD5, keeps the keyboard flag from the
        // saved switch and gives the one-pay tip its default text.
        observer.onUpdate(response("{\"responseCode\":\"9999\"}"));
        assertEquals("MD5", DeviceSupportUtil.encryptAlgorithm);
        assertTrue(PayNewSafeKeyboard.SHUFFELFLAG);
        assertEquals("正在加载，请稍候", DeviceSupportUtil.getOnePayTips());

        // RSA is set by hand so the next check shows that a null response alone resets the
        // algorithm to MD5 and the device support code to "0".
        DeviceSupportUtil.encryptAlgorithm = "RSA";
        observer.onUpdate(null);
        assertEquals("MD5", DeviceSupportUtil.encryptAlgorithm);
        assertEquals("0", DeviceSupportUtil.getDeviceSupportCode());
    }
}
