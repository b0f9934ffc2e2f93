/*
 * Robolectric test that opens the review picture viewer with two images, passed as an
 * ImageSwitcherInfo extra, and a starting position. It checks that the pager opens on the tapped
 * picture and that the title and counter show that picture's reviewer and counter text. It then
 * pages back and checks that the review text follows the page. Each EvaEachImageInfo carries its
 * own counter string, and that string is what numInfoTv must show.
 */
package com.mivaro.mobile.ebuy.communitygoods.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaEachImageInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.ImageSwitcherInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EvaImageSwitcherActivityTest {

    @Test
    public void opensOnTheTappedPictureAndShowsItsReviewOnPaging() {
        SuningSP.init(RuntimeEnvironment.getApplication());
        ArrayList<EvaEachImageInfo> images = new ArrayList<>();
        images.add(new EvaEachImageInfo("ann", "r1", 5, "good", "p1", "", "i1", "1/2"));
        images.add(new EvaEachImageInfo("bob", "r2", 3, "fair", "p1", "", "i2", "2/2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaImageSwitcherActivity.class);
        intent.putExtra("mImageSwitcherInfo", new ImageSwitcherInfo(null, null, images));
        // picPosition 1 is the zero-based index of the second image, the one from bob.
        intent.putExtra("picPosition", 1);

        EvaImageSwitcherActivity screen = Robolectric.buildActivity(EvaImageSwitcherActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("bob", ((TextView) screen.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.numInfoTv)).getText().toString());

        pager.setCurrentItem(0);
        // The text is read straight after setCurrentItem with no looper idle, so the page change
        // must update evaContentNewTv at once.
        assertEquals("good", ((TextView) screen.findViewById(R.id.evaContentNewTv)).getText().toString());
    }
}
