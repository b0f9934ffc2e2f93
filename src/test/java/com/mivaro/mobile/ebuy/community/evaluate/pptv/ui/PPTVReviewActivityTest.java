/*
 * Opens the clip review screen with one recorded segment 1500 ms long and checks that the review
 * button refuses it with the record-time tip, while the close button still leaves. The community
 * module, a database helper and the device_info service are registered before the activity is
 * built.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.EditParams;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.sdk.BipHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PPTVReviewActivityTest {

    /**
     * A module manager that registers only ModuleCommunity, under the number 30.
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
     * Runs after every test, a failed one included, so the serial numbers don't carry over into
     * the next test in the same run.
     */
    @After
    public void tearDown() {
        // the player SDK keeps the serial numbers of opened streams in a static list
        BipHelper.serialNumList.clear();
    }

    @Test
    public void aClipUnderTwoSecondsIsNotTakenAndTheTipShows() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager modules = new AppModules(app);
        ModuleBuilder.create(modules).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        modules.registerServer("device_info", new DeviceInfoService(app));
        VideoSegmentInfo clip = new VideoSegmentInfo("/sdcard/video/clip1.mp4", 0);
        // 1500 ms is under the two seconds the test name gives, so the clip must be rejected.
        clip.setTotalmsecond(1500);
        ArrayList<VideoSegmentInfo> clips = new ArrayList<VideoSegmentInfo>();
        clips.add(clip);
        // The segment list reaches the screen inside EditParams, under the editparam extra.
        Intent intent = new Intent(app, PPTVReviewActivity.class).putExtra("editparam", new EditParams(clips));

        ActivityController<PPTVReviewActivity> controller = Robolectric.buildActivity(PPTVReviewActivity.class, intent).setup();
        PPTVReviewActivity screen = controller.get();
        screen.findViewById(R.id.lsq_reviewButton).performClick();

        assertFalse(screen.isFinishing());
        assertEquals(app.getString(R.string.cmuty_eva_record_time_tips), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.lsq_closeButton).performClick();
        assertTrue(screen.isFinishing());

        // Walks the screen through pause, stop and destroy, so its teardown callbacks run before
        // tearDown clears the list.
        controller.pause().stop().destroy();
    }
}
