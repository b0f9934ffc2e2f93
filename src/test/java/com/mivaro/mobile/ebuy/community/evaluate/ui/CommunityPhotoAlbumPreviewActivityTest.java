package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommunityPhotoAlbumPreviewActivityTest {

    @Test
    public void uncheckingAPhotoTakesItOutOfTheConfirmedSelection() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<CommunityPhotoAlbumGridItemInfo> photos = new ArrayList<CommunityPhotoAlbumGridItemInfo>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            CommunityPhotoAlbumGridItemInfo info = new CommunityPhotoAlbumGridItemInfo();
            info.setPhotoPath(path);
            info.setSelected(true);
            photos.add(info);
        }
        Intent intent = new Intent(app, CommunityPhotoAlbumPreviewActivity.class).putParcelableArrayListExtra("previewData", photos);

        CommunityPhotoAlbumPreviewActivity screen = Robolectric.buildActivity(CommunityPhotoAlbumPreviewActivity.class, intent).setup().get();
        TextView ensure = (TextView) screen.findViewById(R.id.community_photo_album_ensure);
        assertEquals("确定(2)", ensure.getText().toString());

        ViewPager pager = (ViewPager) screen.findViewById(R.id.community_photo_album_preview_view_pager);
        ((CheckBox) pager.getChildAt(0).findViewById(R.id.community_photo_album_preview_check)).setChecked(false);
        assertEquals("确定(1)", ensure.getText().toString());

        ensure.performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(11, shadow.getResultCode());
        ArrayList<Integer> removed = (ArrayList<Integer>) shadow.getResultIntent().getSerializableExtra("previewData");
        assertEquals(1, removed.size());
        assertEquals(0, removed.get(0).intValue());
    }

    @Test
    public void aRemovedPhotoIsStillReturnedAfterTheScreenIsRecreated() {
        ArrayList<CommunityPhotoAlbumGridItemInfo> photos = new ArrayList<CommunityPhotoAlbumGridItemInfo>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            CommunityPhotoAlbumGridItemInfo info = new CommunityPhotoAlbumGridItemInfo();
            info.setPhotoPath(path);
            info.setSelected(true);
            photos.add(info);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityPhotoAlbumPreviewActivity.class)
                .putParcelableArrayListExtra("previewData", photos);
        ActivityController<CommunityPhotoAlbumPreviewActivity> controller =
                Robolectric.buildActivity(CommunityPhotoAlbumPreviewActivity.class, intent).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.community_photo_album_preview_view_pager);
        ((CheckBox) pager.getChildAt(0).findViewById(R.id.community_photo_album_preview_check)).setChecked(false);
        controller.recreate();

        CommunityPhotoAlbumPreviewActivity screen = controller.get();
        screen.findViewById(R.id.community_photo_album_ensure).performClick();
        ArrayList<Integer> removed = (ArrayList<Integer>) shadowOf(screen).getResultIntent().getSerializableExtra("previewData");
        assertEquals(1, removed.size());
        assertEquals(0, removed.get(0).intValue());
    }

    @Test
    public void previewClosesWithoutPhotos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityPhotoAlbumPreviewActivity.class);
        assertTrue(Robolectric.buildActivity(CommunityPhotoAlbumPreviewActivity.class, intent).setup().get().isFinishing());
    }
}
