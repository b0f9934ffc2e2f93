package com.mivaro.mobile.pinbuy.business.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.user.task.ChangeSwitchTask;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Privacy, opened from the settings, shows the member's advertising and recommendation choices
 * that the server keeps; turning one over saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private static final String QUERY = "/my/agreement/queryAdvertiseAgreement.do";
    private static final String SAVE = "/my/agreement/saveAdvertiseAgreement.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theServersChoicesShowAndATurnedOneIsSaved() throws Exception {
        server.answer(QUERY, "{\"status\":\"success\",\"data\":{\"285000000006\":{\"versionNo\":\"1\"},"
                + "\"285000000007\":{\"versionNo\":\"0\"}}}");
        server.answer(SAVE, "{\"status\":\"success\"}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_privacy).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), open.getComponent().getClassName());
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(QUERY));
        CheckBox advertise = (CheckBox) privacy.getWindow().getDecorView().findViewWithTag("advertisement");
        CheckBox commend = (CheckBox) privacy.getWindow().getDecorView().findViewWithTag("commend");
        assertTrue(advertise.isChecked());
        assertFalse(commend.isChecked());
        privacy.findViewById(R.id.rl_commend).performClick();
        assertTrue(commend.isChecked());
        assertTrue(server.awaitRequest(SAVE));
    }

    @Test
    public void aChoiceTheServerDoesNotSaveTurnsBack() throws Exception {
        server.answer(QUERY, "{\"status\":\"success\",\"data\":{\"285000000006\":{\"versionNo\":\"1\"},"
                + "\"285000000007\":{\"versionNo\":\"0\"}}}");
        server.answer(SAVE, "{\"code\":\"0\"}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertTrue(server.awaitRequest(QUERY));
        CheckBox commend = (CheckBox) privacy.getWindow().getDecorView().findViewWithTag("commend");
        privacy.findViewById(R.id.rl_commend).performClick();
        assertTrue(server.awaitRequest(SAVE));
        assertFalse(commend.isChecked());
    }

    @Test
    public void aSavedChoiceIsSignedWithTheKeyOfItsSetting() {
        assertNotEquals(signWith("K1"), signWith("K2"));
    }

    private static String signWith(String key) {
        System.setProperty("pinbuy.member.key", key);
        try {
            List<NameValuePair> body = new ChangeSwitchTask("2", "1").getRequestBody();
            return body.get(body.size() - 1).getValue();
        } finally {
            System.clearProperty("pinbuy.member.key");
        }
    }
}
