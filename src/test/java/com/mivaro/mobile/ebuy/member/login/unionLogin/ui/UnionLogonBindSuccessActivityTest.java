/*
 * Checks the page shown after a third-party login is bound to an account. The page masks the
 * account, hides the gift-pack area for this model, and closes itself with RESULT_OK when a
 * countdown on its button ends. The model is built from JSON and passed as the model extra, and
 * time is moved forward by idling the main looper.
 */
package com.mivaro.mobile.ebuy.member.login.unionLogin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.unionLogin.model.UnionLogonModel;
import com.mivaro.mobile.module.NoModules;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UnionLogonBindSuccessActivityTest {

    @Before
    public void setUp() {
        NoModules.build();
    }

    @Test
    public void showsTheBoundAccountMaskedAndClosesItselfAfterTheCountdown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnionLogonBindSuccessActivity.class);
        // A model with isBinding true, a nickname and a provider type is enough here; the nickname
        // shows up in the first tip.
        intent.putExtra("model", new UnionLogonModel(new JSONObject(
                "{\"isBinding\":\"true\",\"nickname\":\"Kai\",\"providerType\":\"AppQQProvider\"}")));
        intent.putExtra("account", "13812345678");
        UnionLogonBindSuccessActivity activity = Robolectric.buildActivity(UnionLogonBindSuccessActivity.class, intent)
                .setup().get();

        assertEquals("您的Kai通讯账号", ((TextView) activity.findViewById(R.id.tv_union_logon_tip1)).getText().toString());
        // Masking 13812345678 keeps the first three and last two digits and puts six asterisks
        // over the middle six.
        assertEquals("已与账号138******78绑定成功",
                ((TextView) activity.findViewById(R.id.tv_union_logon_tip2)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.giftpacks_layout).getVisibility());

        // After two seconds the button shows 3; another three seconds, five in all, end the
        // countdown, and the page finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("确定(3)", ((Button) activity.findViewById(R.id.btn_ok)).getText().toString());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
