package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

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
public class CommunityPhotoAlbumPreviewTotalActivityTest {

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
    public void photosAreCheckedUpToTheLimitAndTheChosenOnesComeBack() {
        Application app = RuntimeEnvironment.getApplication();
        // a toast is not repeated within 2 s of the clock, which starts again in each test: an earlier test's goes
        com.mivaro.mobile.components.toast.SuningToaster.updateToastStrategy(null);
        ModuleBuilder.create(new AppModules(app)).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        ArrayList<CommunityPhotoAlbumGridItemInfo> album = new ArrayList<CommunityPhotoAlbumGridItemInfo>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            CommunityPhotoAlbumGridItemInfo info = new CommunityPhotoAlbumGridItemInfo();
            info.setPhotoPath(path);
            album.add(info);
        }
        CommunityPhotoAlbumPreviewTotalActivity.currentPhotoList = album;
        Intent intent = new Intent(app, CommunityPhotoAlbumPreviewTotalActivity.class)
                .putParcelableArrayListExtra("previewData", new ArrayList<CommunityPhotoAlbumGridItemInfo>())
                .putExtra("picnum", 1)
                .putStringArrayListExtra("pathlist", new ArrayList<String>());

        CommunityPhotoAlbumPreviewTotalActivity screen = Robolectric.buildActivity(CommunityPhotoAlbumPreviewTotalActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.community_photo_album_preview_view_pager);
        CheckBox first = (CheckBox) pager.getChildAt(0).findViewById(R.id.community_photo_album_preview_check);
        CheckBox second = (CheckBox) pager.getChildAt(1).findViewById(R.id.community_photo_album_preview_check);

        first.setChecked(true);
        second.setChecked(true);
        assertFalse(second.isChecked());
        assertEquals(MessageFormat.format(app.getString(R.string.cmuty_eva_evaluate_upload_maxPic), 1), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.community_photo_album_ensure).performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        ArrayList<CommunityPhotoAlbumGridItemInfo> chosen = shadow.getResultIntent().getParcelableArrayListExtra("previewData");
        assertEquals(1, chosen.size());
        assertEquals("/sdcard/DCIM/a.jpg", chosen.get(0).getPhotoPath());
    }

    @Test
    public void closesWithoutAnAlbum() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityPhotoAlbumPreviewTotalActivity.class)
                .putParcelableArrayListExtra("previewData", new ArrayList<CommunityPhotoAlbumGridItemInfo>());
        CommunityPhotoAlbumPreviewTotalActivity.currentPhotoList = null;
        assertTrue(Robolectric.buildActivity(CommunityPhotoAlbumPreviewTotalActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void keepsItsAlbumWhenRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityPhotoAlbumPreviewTotalActivity.class)
                .putParcelableArrayListExtra("previewData", new ArrayList<CommunityPhotoAlbumGridItemInfo>());
        ArrayList<CommunityPhotoAlbumGridItemInfo> album = new ArrayList<CommunityPhotoAlbumGridItemInfo>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            CommunityPhotoAlbumGridItemInfo info = new CommunityPhotoAlbumGridItemInfo();
            info.setPhotoPath(path);
            album.add(info);
        }
        CommunityPhotoAlbumPreviewTotalActivity.currentPhotoList = album;
        ActivityController<CommunityPhotoAlbumPreviewTotalActivity> controller =
                Robolectric.buildActivity(CommunityPhotoAlbumPreviewTotalActivity.class, intent).setup();
        controller.recreate();
        assertFalse(controller.get().isFinishing());
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.community_photo_album_preview_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void aPhotoCheckedBeforeTheAppWasClosedInTheBackgroundIsStillChosen() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<CommunityPhotoAlbumGridItemInfo> album = new ArrayList<CommunityPhotoAlbumGridItemInfo>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            CommunityPhotoAlbumGridItemInfo info = new CommunityPhotoAlbumGridItemInfo();
            info.setPhotoPath(path);
            album.add(info);
        }
        CommunityPhotoAlbumPreviewTotalActivity.currentPhotoList = album;
        Intent intent = new Intent(app, CommunityPhotoAlbumPreviewTotalActivity.class)
                .putParcelableArrayListExtra("previewData", new ArrayList<CommunityPhotoAlbumGridItemInfo>())
                .putExtra("picnum", 1);
        ActivityController<CommunityPhotoAlbumPreviewTotalActivity> controller =
                Robolectric.buildActivity(CommunityPhotoAlbumPreviewTotalActivity.class, intent).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.community_photo_album_preview_view_pager);
        ((CheckBox) pager.getChildAt(0).findViewById(R.id.community_photo_album_preview_check)).setChecked(true);
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        CommunityPhotoAlbumPreviewTotalActivity.currentPhotoList = null;

        intent = new Intent(app, CommunityPhotoAlbumPreviewTotalActivity.class)
                .putParcelableArrayListExtra("previewData", new ArrayList<CommunityPhotoAlbumGridItemInfo>())
                .putExtra("picnum", 1);
        CommunityPhotoAlbumPreviewTotalActivity screen =
                Robolectric.buildActivity(CommunityPhotoAlbumPreviewTotalActivity.class, intent).setup(saved).get();
        screen.findViewById(R.id.community_photo_album_ensure).performClick();
        assertTrue(screen.isFinishing());
        ArrayList<CommunityPhotoAlbumGridItemInfo> chosen = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("previewData");
        assertEquals("/sdcard/DCIM/a.jpg", chosen.get(0).getPhotoPath());
    }
}
