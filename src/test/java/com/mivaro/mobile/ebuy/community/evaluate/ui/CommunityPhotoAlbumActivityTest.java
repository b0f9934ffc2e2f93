/*
 * Gives the photo album screen a fake media-store provider backed by real empty files in the cache
 * directory. It then checks that every listed picture shows in the grid and that selecting one
 * updates the confirm button's count. The provider's rows come from a static list that the test
 * fills before registering the provider under the media store authority, so the list must be
 * filled first.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunityPhotoAlbumActivityTest {

    /** Pictures that exist on disk, in the store's columns. */
    public static class SavedPictures extends PicFoldersActivityTest.Pictures {
        /**
         * Static, so the provider instance Robolectric creates reads the same paths the test
         * wrote; the list outlives each test, so the test clears it before filling it.
         */
        public static final List<String> PATHS = new ArrayList<String>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            for (int i = 0; i < PATHS.size(); i++) {
                // The row index doubles as the _ID, and every row goes in the single "Camera"
                // bucket.
                cursor.addRow(new Object[]{i, PATHS.get(i), "Camera"});
            }
            return cursor;
        }
    }

    @Test
    public void allPhotosShowAndACheckedOneCountsOnTheConfirmButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SavedPictures.PATHS.clear();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.png"}) {
            File picture = new File(app.getCacheDir(), name);
            // The files are created so each path points at something on disk; createNewFile
            // returns false and leaves the file as it is if one is already there.
            picture.createNewFile();
            SavedPictures.PATHS.add(picture.getPath());
        }
        Robolectric.setupContentProvider(SavedPictures.class, MediaStore.AUTHORITY);

        CommunityPhotoAlbumActivity screen = Robolectric.buildActivity(CommunityPhotoAlbumActivity.class).setup().get();

        GridView grid = (GridView) screen.findViewById(R.id.gdv_pre_showpic);
        // The grid fills later than setup, so the test waits for any item before asserting the
        // exact count of 3 from a.jpg, b.jpg and c.png.
        PluginTestServer.waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals(3, grid.getAdapter().getCount());

        // Builds a fresh row view for position 0 and clicks its select image; the confirm text
        // then carries the count 1 in parentheses.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_select).performClick();
        assertEquals("确定(1)", ((TextView) screen.findViewById(R.id.community_photo_album_ensure)).getText().toString());
    }
}
