package com.jalnolia.umeng.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YXPushManagerTest {

    static class Results implements YXPushRegisterResultReceiver {
        final List<String> events = new ArrayList<>();

        @Override
        public void onPushRegisterSuccess(String deviceToken) {
            events.add("registered:" + deviceToken + ",saved=" + YXPushManager.getOPPOTokenFromPref(
                    RuntimeEnvironment.getApplication()));
        }

        @Override
        public void onPushRegisterFailure(String errorCode, String errorMsg) {
            events.add("failed:" + errorCode + ":" + errorMsg);
        }
    }

    @After
    public void tearDown() {
        YXPushManager.mMZPushRegisterResultReceiver = null;
        YXPushManager.mOPPOPushRegisterResultReceiver = null;
    }

    private static void putMetaData(Context context, String... pairs) throws Exception {
        Bundle metaData = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            metaData.putString(pairs[i], pairs[i + 1]);
        }
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    @Test
    public void meiZuRegistrationNeedsTheAppIdAndReportsTheChannelsAnswer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Results results = new Results();

        YXPushManager.initMeiZuPush(context, results);
        putMetaData(context, "MEIZU_APPID", "''", "MEIZU_APPKEY", "key");
        YXPushManager.initMeiZuPush(context, results);
        putMetaData(context, "MEIZU_APPID", "'1001'", "MEIZU_APPKEY", "key");
        YXPushManager.initMeiZuPush(context, results);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, results.events.size());
        assertEquals("failed:-1:mzAppId is null", results.events.get(0));
        assertEquals("failed:-1:解析 manifest.xml 魅族信息失败", results.events.get(1));
        assertEquals("failed:-1:push service is not available", results.events.get(2));
    }

    @Test
    public void oppoTokenIsSavedBeforeSuccessAndOtherCodesReportFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Results results = new Results();
        putMetaData(context, "OPPO_APPKEY", "key", "OPPO_SECRET", "secret");

        YXPushManager.initOPPOPush(context, results);
        shadowOf(Looper.getMainLooper()).idle();
        new OPPOPushRegisterCallback(context).onRegister(0, "oppo-token");

        assertEquals(2, results.events.size());
        assertEquals("failed:-1:push service is not available", results.events.get(0));
        assertEquals("registered:oppo-token,saved=oppo-token", results.events.get(1));
    }
}
