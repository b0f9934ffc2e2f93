/*
 * Checks under Robolectric that the review screen, opened with edit parameters holding one 3000 ms
 * clip, finishes when its review button is tapped and hands back that clip's path and height. The
 * test first brings up the module system and a device-info service, then builds the activity
 * through its lifecycle, clicks, reads the result from its shadow, and destroys it. The after hook
 * empties a static list kept by the player SDK, so the next test starts with it empty.
 */
package com.mivaro.mobile.ebuy.community.evaluate.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommunityPPTVReviewActivityTest {

    /**
     * Minimal module manager whose registerModule hook adds only ModuleCommunity, under the key
     * 30.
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

    @After
    public void tearDown() {
        // the player SDK keeps the serial numbers of opened streams in a static list
        BipHelper.serialNumList.clear();
    }

    @Test
    public void aLongEnoughSingleClipIsUsedAsTheReviewVideo() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager modules = new AppModules(app);
        // The module system has to be initialised with this manager and a database helper before
        // the activity is built, because the screen is created inside that set-up.
        ModuleBuilder.create(modules).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        // Registers the device-info service under the name "device_info" on the same manager.
        modules.registerServer("device_info", new DeviceInfoService(app));
        VideoSegmentInfo clip = new VideoSegmentInfo("/sdcard/video/clip1.mp4", 0);
        // A 3000 ms clip with a 540x960 frame; the 960 height is what comes back as coverheigth
        // below.
        clip.setTotalmsecond(3000);
        clip.setWidth(540);
        clip.setHeight(960);
        ArrayList<VideoSegmentInfo> clips = new ArrayList<VideoSegmentInfo>();
        clips.add(clip);
        // The clip list goes in wrapped in EditParams under the "editparam" key.
        Intent intent = new Intent(app, CommunityPPTVReviewActivity.class).putExtra("editparam", new EditParams(clips));

        // setup() drives create, start and resume, so the button exists and is clickable.
        ActivityController<CommunityPPTVReviewActivity> controller = Robolectric.buildActivity(CommunityPPTVReviewActivity.class, intent).setup();
        CommunityPPTVReviewActivity screen = controller.get();
        screen.findViewById(R.id.lsq_reviewButton).performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        // Expected result is code 21, the clip path under "filePath", and the clip height under
        // the key spelled "coverheigth".
        assertEquals(21, shadow.getResultCode());
        assertEquals("/sdcard/video/clip1.mp4", shadow.getResultIntent().getStringExtra("filePath"));
        assertEquals(960, shadow.getResultIntent().getIntExtra("coverheigth", 0));

        // Runs the remaining lifecycle so the activity is destroyed before the after hook clears
        // the SDK list.
        controller.pause().stop().destroy();
    }
}
