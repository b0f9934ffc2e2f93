/*
 * Feeds picture-pick results into SelectPicture.handlePicResult and checks the crop request it
 * starts on the host activity. A cancel starts nothing. An OK result starts a crop for the picked
 * URI that writes into the path given by setFileOutPath.
 */
package com.mivaro.mobile.ucwv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SelectPictureTest {

    @Test
    public void pickedPictureIsCroppedIntoTheOutputFileCancelDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPicture selectPicture = new SelectPicture(activity);
        File out = new File(activity.getCacheDir(), "pic_6.jpg");
        // The crop intent's EXTRA_OUTPUT is built from this path, so it is set before any result
        // is handled.
        selectPicture.setFileOutPath(out.getPath());

        // The same data URI comes with RESULT_CANCELED, which shows that the result code alone
        // decides and a URI by itself starts nothing.
        selectPicture.handlePicResult(Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("content://media/1")));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        selectPicture.handlePicResult(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The crop goes out with request code 241 and keeps the picked URI as its data.
        assertEquals(241, crop.requestCode);
        assertEquals(Uri.parse("content://media/1"), crop.intent.getData());
        assertEquals(Uri.fromFile(out), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }
}
