package com.mivaro.mobile.ebuy.community.evaluate.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommunityRecordPreviewActivityTest {

    static class AppModules extends ModuleManager {
        AppModules(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            registerModule(30, new ModuleCommunity());
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new AppModules(app)).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
    }

    private static ArrayList<CommunityPhotoAlbumGridItemInfo> photos(boolean selected, String... paths) {
        ArrayList<CommunityPhotoAlbumGridItemInfo> list = new ArrayList<CommunityPhotoAlbumGridItemInfo>();
        for (String path : paths) {
            CommunityPhotoAlbumGridItemInfo info = new CommunityPhotoAlbumGridItemInfo();
            info.setPhotoPath(path);
            info.setSelected(selected);
            list.add(info);
        }
        return list;
    }

    private String ensureText(int chosen, int total) {
        return app.getString(R.string.cmuty_eva_btn_ok)
                + String.format(app.getString(R.string.cmuty_eva_community_photo_album_number), chosen + "/" + total);
    }

    @Test
    public void uncheckedPicturesComeBackAndNoneChosenIsRefused() {
        // as the record screen's picture tab opens it for the chosen pictures
        Intent intent = new Intent(app, CommunityRecordPreviewActivity.class)
                .putParcelableArrayListExtra("previewData", photos(true, "/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"))
                .putExtra("picnum", 9);
        CommunityRecordPreviewActivity screen = Robolectric.buildActivity(CommunityRecordPreviewActivity.class, intent).setup().get();
        TextView ensure = (TextView) screen.findViewById(R.id.community_photo_review_ensure);
        assertEquals(ensureText(2, 9), ensure.getText().toString());

        screen.findViewById(R.id.community_top_checkbox).performClick();
        assertEquals(ensureText(1, 9), ensure.getText().toString());

        ensure.performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(11, shadow.getResultCode());
        ArrayList<Integer> unchecked = (ArrayList<Integer>) shadow.getResultIntent().getSerializableExtra("previewData");
        assertEquals(1, unchecked.size());
        assertEquals(Integer.valueOf(0), unchecked.get(0));
    }

    @Test
    public void ensureWithEveryPictureUncheckedOnlyWarns() {
        Intent intent = new Intent(app, CommunityRecordPreviewActivity.class)
                .putParcelableArrayListExtra("previewData", photos(true, "/sdcard/DCIM/a.jpg"))
                .putExtra("picnum", 9);
        CommunityRecordPreviewActivity screen = Robolectric.buildActivity(CommunityRecordPreviewActivity.class, intent).setup().get();

        screen.findViewById(R.id.community_top_checkbox).performClick();
        screen.findViewById(R.id.community_photo_review_ensure).performClick();

        assertEquals(app.getString(R.string.cmuty_eva_community_photo_album_no), ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aPictureUncheckedBeforeTheDeviceTurnsStaysUnchecked() {
        Intent intent = new Intent(app, CommunityRecordPreviewActivity.class)
                .putParcelableArrayListExtra("previewData", photos(true, "/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"))
                .putExtra("picnum", 9);
        ActivityController<CommunityRecordPreviewActivity> controller =
                Robolectric.buildActivity(CommunityRecordPreviewActivity.class, intent).setup();
        controller.get().findViewById(R.id.community_top_checkbox).performClick();

        CommunityRecordPreviewActivity screen = controller.recreate().get();
        TextView ensure = (TextView) screen.findViewById(R.id.community_photo_review_ensure);
        assertEquals(ensureText(1, 9), ensure.getText().toString());
        ensure.performClick();
        ArrayList<Integer> unchecked = (ArrayList<Integer>) shadowOf(screen).getResultIntent().getSerializableExtra("previewData");
        assertEquals(Integer.valueOf(0), unchecked.get(0));
    }

    @Test
    public void theDeviceTurningKeepsThePageShown() {
        Intent intent = new Intent(app, CommunityRecordPreviewActivity.class)
                .putParcelableArrayListExtra("previewData", photos(true, "/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"))
                .putExtra("picnum", 9);
        ActivityController<CommunityRecordPreviewActivity> controller =
                Robolectric.buildActivity(CommunityRecordPreviewActivity.class, intent).setup();
        ((ViewPager) controller.get().findViewById(R.id.community_photo_album_preview_view_pager)).setCurrentItem(1);

        CommunityRecordPreviewActivity screen = controller.recreate().get();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.community_photo_album_preview_view_pager)).getCurrentItem());
        screen.findViewById(R.id.community_top_checkbox).performClick();
        screen.findViewById(R.id.community_photo_review_ensure).performClick();
        ArrayList<Integer> unchecked = (ArrayList<Integer>) shadowOf(screen).getResultIntent().getSerializableExtra("previewData");
        assertEquals(Integer.valueOf(1), unchecked.get(0));
    }

    @Test
    public void withoutPicturesThePageCloses() {
        Intent intent = new Intent(app, CommunityRecordPreviewActivity.class).putExtra("picnum", 9);
        CommunityRecordPreviewActivity screen = Robolectric.buildActivity(CommunityRecordPreviewActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
    }
}
