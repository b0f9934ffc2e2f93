/*
 * Checks the picture tab of the record screen against a fake media store. Two empty image files
 * are made in the cache directory and served through the SavedPictures provider of another test
 * class. Switching to the picture tab must fill the grid with exactly those two rows. The second
 * row is then checked and sent to the preview, and the preview's answer is faked with no unchecked
 * pictures. The ensure button must then return that one path with result code 4354.
 */
package com.mivaro.mobile.ebuy.community.evaluate.record.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CommunityPhotoAlbumActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommunityRecordActivityTest {

    @Test
    public void thePictureTabListsTheAlbumAndHandsBackTheCheckedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the shadow application before the activity is built, so
        // its permission checks already see them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // PATHS is a shared static list, so it is cleared first; otherwise leftovers from another
        // test would make the grid count differ from 2.
        CommunityPhotoAlbumActivityTest.SavedPictures.PATHS.clear();
        for (String name : new String[]{"kettle.jpg", "box.png"}) {
            File picture = new File(app.getCacheDir(), name);
            // createNewFile only makes an empty file, and it returns false without failing if the
            // file is already there.
            picture.createNewFile();
            CommunityPhotoAlbumActivityTest.SavedPictures.PATHS.add(picture.getPath());
        }
        // Registers SavedPictures under the media store authority, so media-store queries from the
        // screen reach it.
        Robolectric.setupContentProvider(CommunityPhotoAlbumActivityTest.SavedPictures.class, MediaStore.AUTHORITY);

        // as the publish screen opens it for a goods item's pictures
        Intent intent = new Intent(app, CommunityRecordActivity.class).putExtra("picnum", 5)
                .putExtra("recordTag", false).putExtra("showCamera", false);
        CommunityRecordActivity screen = Robolectric.buildActivity(CommunityRecordActivity.class, intent).setup().get();
        // The click only switches tabs; idling the main looper runs the work it posted before the
        // mode is read.
        screen.findViewById(R.id.rl_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Photo", screen.getMode());

        GridView grid = (GridView) screen.findViewById(R.id.gdv_pre_showpic);
        // Polls until the grid has an adapter with at least one row, because the album rows arrive
        // after the tab switch rather than during it.
        PluginTestServer.waitFor(() -> !(grid.getAdapter() == null || grid.getAdapter().getCount() == 0));
        assertEquals(2, grid.getAdapter().getCount());
        // getView(1, null, grid) builds a fresh row for position 1, box.png, and clicks its select
        // image, which checks that picture.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_select).performClick();

        // the preview shows the checked picture; coming back from it unchanged keeps it checked
        screen.findViewById(R.id.community_photo_album_preview).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CommunityRecordPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, ((ArrayList<?>) preview.getSerializableExtra("previewData")).size());
        // Fakes the preview returning result code 10 with an empty previewData list, so no picture
        // is unchecked on return.
        shadowOf(screen).receiveResult(preview, 10, new Intent().putExtra("previewData", new ArrayList<Integer>()));
        screen.findViewById(R.id.community_photo_album_ensure).performClick();

        ShadowActivity shadow = shadowOf(screen);
        // 4354 and the single path at PATHS index 1 are what the ensure button must hand back.
        assertEquals(4354, shadow.getResultCode());
        ArrayList<String> selected = shadow.getResultIntent().getStringArrayListExtra("selected");
        assertEquals(1, selected.size());
        assertEquals(CommunityPhotoAlbumActivityTest.SavedPictures.PATHS.get(1), selected.get(0));
    }
}
