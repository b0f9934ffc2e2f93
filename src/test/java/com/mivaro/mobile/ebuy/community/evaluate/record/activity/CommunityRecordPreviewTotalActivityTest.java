package com.mivaro.mobile.ebuy.community.evaluate.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.MessageFormat;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommunityRecordPreviewTotalActivityTest {

    static class AppModules extends ModuleManager {
        AppModules(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            registerModule(30, new ModuleCommunity());
        }
    }

    @Test
    public void picturesAreCheckedUpToTheLimitAndUploadedOnesAreRefused() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new AppModules(app)).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        ArrayList<CommunityPhotoAlbumGridItemInfo> album = new ArrayList<CommunityPhotoAlbumGridItemInfo>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg"}) {
            CommunityPhotoAlbumGridItemInfo info = new CommunityPhotoAlbumGridItemInfo();
            info.setPhotoPath(path);
            album.add(info);
        }
        ArrayList<String> uploaded = new ArrayList<String>();
        uploaded.add("/sdcard/DCIM/c.jpg");
        // as the record screen's picture tab opens it on a tapped picture of the album
        CommunityRecordPreviewTotalActivity.currentPhotos = album;
        Intent intent = new Intent(app, CommunityRecordPreviewTotalActivity.class)
                .putParcelableArrayListExtra("previewData", new ArrayList<CommunityPhotoAlbumGridItemInfo>())
                .putExtra("isTotalPic", true)
                .putExtra("position", 0)
                .putExtra("picnum", 1)
                .putStringArrayListExtra("pathlist", uploaded);
        CommunityRecordPreviewTotalActivity screen = Robolectric.buildActivity(CommunityRecordPreviewTotalActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.community_photo_album_preview_view_pager);

        screen.findViewById(R.id.community_top_checkbox).performClick();
        pager.setCurrentItem(2, false);
        screen.findViewById(R.id.community_top_checkbox).performClick();
        assertEquals(app.getString(R.string.cmuty_eva_upload_re_pic), ShadowToast.getTextOfLatestToast());
        pager.setCurrentItem(1, false);
        screen.findViewById(R.id.community_top_checkbox).performClick();
        assertEquals(MessageFormat.format(app.getString(R.string.cmuty_eva_evaluate_upload_maxPic), 1), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.community_photo_review_ensure).performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(11, shadow.getResultCode());
        ArrayList<CommunityPhotoAlbumGridItemInfo> chosen = shadow.getResultIntent().getParcelableArrayListExtra("previewData");
        assertEquals(1, chosen.size());
        assertEquals("/sdcard/DCIM/a.jpg", chosen.get(0).getPhotoPath());
    }

    @Test
    public void withoutTheAlbumThePageCloses() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new AppModules(app)).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        CommunityRecordPreviewTotalActivity.currentPhotos = null;
        Intent intent = new Intent(app, CommunityRecordPreviewTotalActivity.class)
                .putParcelableArrayListExtra("previewData", new ArrayList<CommunityPhotoAlbumGridItemInfo>())
                .putExtra("picnum", 9);
        CommunityRecordPreviewTotalActivity screen = Robolectric.buildActivity(CommunityRecordPreviewTotalActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void turningTheDeviceKeepsTheAlbumAndTheChoice() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new AppModules(app)).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        ArrayList<CommunityPhotoAlbumGridItemInfo> album = new ArrayList<CommunityPhotoAlbumGridItemInfo>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            CommunityPhotoAlbumGridItemInfo info = new CommunityPhotoAlbumGridItemInfo();
            info.setPhotoPath(path);
            album.add(info);
        }
        CommunityRecordPreviewTotalActivity.currentPhotos = album;
        Intent intent = new Intent(app, CommunityRecordPreviewTotalActivity.class)
                .putParcelableArrayListExtra("previewData", new ArrayList<CommunityPhotoAlbumGridItemInfo>())
                .putExtra("isTotalPic", true)
                .putExtra("picnum", 9);
        ActivityController<CommunityRecordPreviewTotalActivity> controller =
                Robolectric.buildActivity(CommunityRecordPreviewTotalActivity.class, intent).setup();
        controller.get().findViewById(R.id.community_top_checkbox).performClick();

        CommunityRecordPreviewTotalActivity screen = controller.recreate().get();
        assertTrue(!screen.isFinishing());
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.community_photo_album_preview_view_pager)).getAdapter().getCount());
        screen.findViewById(R.id.community_photo_review_ensure).performClick();
        ArrayList<CommunityPhotoAlbumGridItemInfo> chosen = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("previewData");
        assertEquals(1, chosen.size());
    }
}
