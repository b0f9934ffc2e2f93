/*
 * Opens the crop screen with an intent shaped like a crop request: 1:1 aspect, 200 x 200 output,
 * JPEG written to a given file. It checks both ends. Saving a readable picture writes the output
 * file and returns its Uri with RESULT_OK. A source that cannot be read makes the screen finish at
 * once as cancelled, with a toast and no output file.
 */
package com.mivaro.mobile.components.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.mivaro.mobile.components.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every crop request here asks for a square 200 x 200 JPEG written to the file given as
     * EXTRA_OUTPUT, with the source picture passed as the intent data.
     */
    private Intent cropIntent(Uri source, File output) {
        return new Intent(app, CropImageActivity.class).setData(source)
                .putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 200).putExtra("outputY", 200)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output))
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    @Test
    public void savingWritesTheCroppedPictureAndReturnsItsAddress() throws Exception {
        File source = new File(app.getCacheDir(), "head.png");
        FileOutputStream out = new FileOutputStream(source);
        // The 400 x 300 source is not square, so the 1:1 request does not match the picture's own
        // shape.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        File output = new File(app.getCacheDir(), "headpic200.jpg");

        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class,
                cropIntent(Uri.fromFile(source), output)).setup().get();
        // Tapping save runs the save path, which is expected to finish the activity with a result.
        activity.findViewById(R.id.cpt_crop_save).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(output), shadowOf(activity).getResultIntent().getData());
        // A non-zero length shows that bytes were really written, not just that the Uri was
        // returned.
        assertTrue(output.length() > 0);
    }

    @Test
    public void aPictureThatCannotBeReadEndsCancelledAndCancelWritesNothing() {
        File output = new File(app.getCacheDir(), "none.jpg");
        // absent.png is never created, so loading fails during setup(), which runs create, start
        // and resume; the activity must already be finishing when setup() returns.
        CropImageActivity missing = Robolectric.buildActivity(CropImageActivity.class,
                cropIntent(Uri.fromFile(new File(app.getCacheDir(), "absent.png")), output)).setup().get();
        assertTrue(missing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(missing).getResultCode());
        assertEquals(app.getString(R.string.cpt_crop_load_failed), ShadowToast.getTextOfLatestToast());
        // On the cancelled path the output file must not be created.
        assertTrue(!output.exists());
    }
}
