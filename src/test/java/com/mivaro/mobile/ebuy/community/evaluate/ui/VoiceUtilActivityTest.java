/*
 * Checks how the voice input screen behaves where no speech engine is available: it shows the
 * init-failure toast, and its quit icon finishes it.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.util.ToastPrefUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceUtilActivityTest {

    @Test
    public void withoutASpeechEngineTheInputSaysSoAndQuitCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // SuningSP is initialized before the preference write that follows, because ToastPrefUtils
        // stores the guide flag through it.
        SuningSP.init(app);
        ToastPrefUtils.setPreference("voiceutilactivityguide", false);

        VoiceUtilActivity screen = Robolectric.buildActivity(VoiceUtilActivity.class).setup().get();
        // The main looper is idled so that the toast posted while the engine starts up is shown
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric provides no speech engine, so startup fails and this toast is expected.
        assertEquals(app.getString(R.string.cmuty_eva_act_myebuy_content_voice_init_fail), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.quitIv).performClick();
        assertTrue(screen.isFinishing());
    }
}
