package com.mivaro.mobile.components.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.components.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SNCPhotoAlbumActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static ArrayList<SNCPhotoAlbumGridItemInfo> photos(int count) {
        ArrayList<SNCPhotoAlbumGridItemInfo> list = new ArrayList<SNCPhotoAlbumGridItemInfo>();
        for (int i = 0; i < count; i++) {
            SNCPhotoAlbumGridItemInfo info = new SNCPhotoAlbumGridItemInfo();
            info.setPhotoPath("/sdcard/DCIM/p" + i + ".jpg");
            info.setSelected(true);
            info.setNumber(i + 1);
            info.setTotalNumber(i);
            list.add(info);
        }
        return list;
    }

    @Test
    public void albumShowsAllPhotosTitleAndTheSelectionCountAgainstTheLimit() {
        Intent intent = new Intent(app, SNCPhotoAlbumActivity.class).putExtra("picnum", 3);
        SNCPhotoAlbumActivity album = Robolectric.buildActivity(SNCPhotoAlbumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = (TextView) album.findViewById(R.id.sn_c_photo_album_title);
        TextView ensure = (TextView) album.findViewById(R.id.sn_c_photo_album_ensure);
        assertEquals(app.getString(R.string.sn_c_photo_album_all), title.getText().toString());
        assertEquals(app.getString(R.string.sn_c_btn_ok_num, 0, 3), ensure.getText().toString());

        // nothing picked yet: confirming only tells the user to pick
        album.findViewById(R.id.sn_c_photo_album_preview).performClick();
        ensure.performClick();
        assertEquals(app.getString(R.string.sn_c_photo_album_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewShowsThePickedPhotosAndGivesThemBackOnCancel() {
        Intent intent = new Intent(app, SNCPhotoAlbumPreviewActivity.class)
                .putParcelableArrayListExtra("previewData", photos(2));
        SNCPhotoAlbumPreviewActivity preview = Robolectric.buildActivity(SNCPhotoAlbumPreviewActivity.class, intent)
                .setup().get();

        TextView ensure = (TextView) preview.findViewById(R.id.sn_c_photo_album_ensure);
        assertEquals(app.getString(R.string.sn_c_btn_ok_num, 2, SNCPhotoAlbumActivity.MAX_SELECTED_MUNBER),
                ensure.getText().toString());
        SNCImageSwitchLayout strip = (SNCImageSwitchLayout) preview.findViewById(
                R.id.sn_c_photo_album_preview_bottom_switch_layout);
        assertEquals(2, ((android.view.ViewGroup) strip.getChildAt(0)).getChildCount());

        preview.findViewById(R.id.sn_c_photo_album_cancel).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(10, shadowOf(preview).getResultCode());
        assertNotNull(shadowOf(preview).getResultIntent().getParcelableArrayListExtra("previewData"));
    }

    @Test
    public void previewClosesWithoutPhotos() {
        Intent intent = new Intent(app, SNCPhotoAlbumPreviewActivity.class)
                .putParcelableArrayListExtra("previewData", new ArrayList<SNCPhotoAlbumGridItemInfo>());
        SNCPhotoAlbumPreviewActivity preview = Robolectric.buildActivity(SNCPhotoAlbumPreviewActivity.class, intent)
                .setup().get();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewStillGivesBackADeselectedPhotoAfterBeingRecreated() {
        Intent intent = new Intent(app, SNCPhotoAlbumPreviewActivity.class)
                .putParcelableArrayListExtra("previewData", photos(2));
        ActivityController<SNCPhotoAlbumPreviewActivity> controller =
                Robolectric.buildActivity(SNCPhotoAlbumPreviewActivity.class, intent).setup();
        controller.get().findViewById(R.id.img_select).performClick();
        controller.recreate();

        SNCPhotoAlbumPreviewActivity preview = controller.get();
        preview.findViewById(R.id.sn_c_photo_album_ensure).performClick();
        ArrayList<SNCPhotoAlbumGridItemInfo> deselected =
                shadowOf(preview).getResultIntent().getParcelableArrayListExtra("previewData");
        assertEquals(1, deselected.size());
        assertEquals("/sdcard/DCIM/p0.jpg", deselected.get(0).getPhotoPath());
    }

    @Test
    public void previewRestoredAfterTheProcessEndedLeavesADeselectedPhotoOut() {
        ActivityController<SNCPhotoAlbumPreviewActivity> controller = Robolectric.buildActivity(SNCPhotoAlbumPreviewActivity.class,
                new Intent(app, SNCPhotoAlbumPreviewActivity.class).putParcelableArrayListExtra("previewData", photos(2))).setup();
        controller.get().findViewById(R.id.img_select).performClick();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);

        SNCPhotoAlbumPreviewActivity preview = Robolectric.buildActivity(SNCPhotoAlbumPreviewActivity.class,
                new Intent(app, SNCPhotoAlbumPreviewActivity.class).putParcelableArrayListExtra("previewData", photos(2)))
                .setup(saved).get();
        TextView ensure = (TextView) preview.findViewById(R.id.sn_c_photo_album_ensure);
        assertEquals(app.getString(R.string.sn_c_btn_ok_num, 1, SNCPhotoAlbumActivity.MAX_SELECTED_MUNBER),
                ensure.getText().toString());
    }

    @Test
    public void totalPreviewClosesWithoutAnAlbumAndPagesThroughOne() {
        SNCPhotoAlbumPreviewTotalActivity.sAlbumTotalData = null;
        Intent intent = new Intent(app, SNCPhotoAlbumPreviewTotalActivity.class)
                .putParcelableArrayListExtra("previewData", new ArrayList<SNCPhotoAlbumGridItemInfo>());
        ActivityController<SNCPhotoAlbumPreviewTotalActivity> empty =
                Robolectric.buildActivity(SNCPhotoAlbumPreviewTotalActivity.class, intent).create();
        assertTrue(empty.get().isFinishing());

        SNCPhotoAlbumPreviewTotalActivity.sAlbumTotalData = photos(3);
        intent = new Intent(app, SNCPhotoAlbumPreviewTotalActivity.class)
                .putParcelableArrayListExtra("previewData", photos(1))
                .putExtra("isTotalPic", true)
                .putExtra("position", 1)
                .putExtra("picnum", 5);
        SNCPhotoAlbumPreviewTotalActivity total = Robolectric.buildActivity(SNCPhotoAlbumPreviewTotalActivity.class,
                intent).setup().get();
        SNCSideViewPager pager = (SNCSideViewPager) total.findViewById(R.id.sn_c_photo_album_preview_view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        TextView ensure = (TextView) total.findViewById(R.id.sn_c_photo_album_ensure);
        assertEquals(app.getString(R.string.sn_c_btn_ok_num, 1, 5), ensure.getText().toString());
    }

    @Test
    public void totalPreviewKeepsItsAlbumWhenRecreated() {
        SNCPhotoAlbumPreviewTotalActivity.sAlbumTotalData = photos(3);
        Intent intent = new Intent(app, SNCPhotoAlbumPreviewTotalActivity.class)
                .putParcelableArrayListExtra("previewData", photos(1))
                .putExtra("isTotalPic", true)
                .putExtra("picnum", 5);
        ActivityController<SNCPhotoAlbumPreviewTotalActivity> controller =
                Robolectric.buildActivity(SNCPhotoAlbumPreviewTotalActivity.class, intent).setup();
        controller.recreate();
        SNCPhotoAlbumPreviewTotalActivity total = controller.get();
        assertFalse(total.isFinishing());
        SNCSideViewPager pager = (SNCSideViewPager) total.findViewById(R.id.sn_c_photo_album_preview_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void totalPreviewRestoredAfterTheProcessEndedKeepsAPhotoUnchecked() {
        SNCPhotoAlbumPreviewTotalActivity.sAlbumTotalData = photos(3);
        ActivityController<SNCPhotoAlbumPreviewTotalActivity> controller = Robolectric.buildActivity(SNCPhotoAlbumPreviewTotalActivity.class,
                new Intent(app, SNCPhotoAlbumPreviewTotalActivity.class).putParcelableArrayListExtra("previewData", photos(1))
                        .putExtra("picnum", 5)).setup();
        controller.get().findViewById(R.id.img_select).performClick();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        SNCPhotoAlbumPreviewTotalActivity.sAlbumTotalData = null;

        SNCPhotoAlbumPreviewTotalActivity total = Robolectric.buildActivity(SNCPhotoAlbumPreviewTotalActivity.class,
                new Intent(app, SNCPhotoAlbumPreviewTotalActivity.class).putParcelableArrayListExtra("previewData", photos(1))
                        .putExtra("picnum", 5)).setup(saved).get();
        TextView ensure = (TextView) total.findViewById(R.id.sn_c_photo_album_ensure);
        assertEquals(app.getString(R.string.sn_c_btn_ok_num, 0, 5), ensure.getText().toString());
    }
}
