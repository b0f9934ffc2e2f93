/*
 * Checks that tapping CMTVoiceView's rl_right view and its rl_voice_first tip each call the
 * VoiceCallback's onVoiceClick once. A module manager with the community module and a database
 * helper is built first. A RecordActivity is then created to host the view.
 */
package com.mivaro.mobile.ebuy.community.evaluate.audio.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.audio.callback.VoiceCallback;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.ui.RecordActivity;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CMTVoiceViewTest {

    /**
     * Registers only the community module, at slot 30.
     */
    static class AppModules extends ModuleManager {
        AppModules(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            registerModule(30, new ModuleCommunity());
        }
    }

    /**
     * Counted on the test thread. The clicks call back synchronously, so no waiting is needed.
     */
    private int voiceRequests;

    @Test
    public void voiceButtonAndFirstTipAskTheScreenForVoiceInput() {
        Application app = RuntimeEnvironment.getApplication();
        // The module manager is built and initialised before the activity, which is then set up
        // inside it.
        ModuleBuilder.create(new AppModules(app)).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        RecordActivity screen = Robolectric.buildActivity(RecordActivity.class, new Intent(app, RecordActivity.class)).setup().get();
        CMTVoiceView voiceView = new CMTVoiceView(screen);
        // The view is wired to a new EditText and a callback that counts calls.
        voiceView.setup(new EditText(screen), 0, new VoiceCallback() {
            @Override
            public void onVoiceClick() {
                voiceRequests++;
            }
        }, 500);

        voiceView.findViewById(R.id.rl_right).performClick();
        voiceView.findViewById(R.id.rl_voice_first).performClick();

        // Two counts means one per click: each view reached the callback, and neither was dropped.
        assertEquals(2, voiceRequests);
    }
}
