/*
 * Opens the multi-select gallery for the Screenshots folder with a limit of one picture, backed by
 * the folder test's fake provider. Both pictures are tapped. The title counter must read (1/1),
 * and back must return a set that holds only the first picture's path.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PicGalleryMultiSelectActivityTest {

    @Test
    public void picturesOfTheFolderAreChosenUpToTheLimitAndConfirmedBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the same provider as the folder test, this folder has two pictures: s2 and then s1.
        Robolectric.setupContentProvider(PicFoldersActivityTest.Pictures.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicGalleryMultiSelectActivity.class)
                .putExtra("Buket", "Screenshots")
                .putExtra("maxPicsNum", 1);

        PicGalleryMultiSelectActivity screen = Robolectric.buildActivity(PicGalleryMultiSelectActivity.class, intent).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.gdv_pre_showpic);
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        // The second tap would go over the limit of one, so it must not be added.
        grid.performItemClick(null, 1, 1);
        TextView title = (TextView) screen.findViewById(com.mivaro.mobile.components.R.id.cpt_header_title);
        // Everything but parentheses, slashes and digits is removed, so the check ignores the
        // title's words and reads only the chosen-of-limit counter.
        assertEquals("(1/1)", title.getText().toString().replaceAll("[^()/0-9]", ""));

        screen.findViewById(com.mivaro.mobile.components.R.id.cpt_header_back).performClick();
        // The result carries the chosen paths as a HashSet under "selected".
        HashSet<String> chosen = (HashSet<String>) shadowOf(screen).getResultIntent().getSerializableExtra("selected");
        assertEquals(1, chosen.size());
        // s2.png is the path at position 0, the picture tapped first.
        assertTrue(chosen.contains("/sdcard/Pictures/Screenshots/s2.png"));
    }
}
