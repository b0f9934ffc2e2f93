/*
 * Opens the full-screen picture viewer on the third of three pictures. It checks that the pager
 * starts on that page, that one thumbnail exists for each picture, and that tapping a thumbnail
 * moves the pager to it.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ImgeSwitchLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedImageSwitcherActivityTest {

    @Test
    public void opensOnTheChosenPictureAndAThumbnailTapTurnsThePage() {
        // The URLs are empty strings, since only the paging is under test. pictureNum 3 has to
        // match the three list entries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedImageSwitcherActivity.class)
                .putExtra("pictureNum", 3)
                .putExtra("picPosition", 2)
                .putStringArrayListExtra("urlList", new ArrayList<String>(Arrays.asList("", "", "")));

        SharedImageSwitcherActivity screen = Robolectric.buildActivity(SharedImageSwitcherActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        ImgeSwitchLayout thumbs = (ImgeSwitchLayout) screen.findViewById(R.id.goods_detail_image_switcher);
        // picPosition is zero-based, so 2 selects the third page.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, thumbs.getChildCount());

        // Clicking the first thumbnail moves the pager back to index 0.
        thumbs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
