// Stand-in for the ID-card scanner SDK (camera ID-card capture device). This build has no scanner:
// a scan is started but never succeeds, so there are no card images.
package com.mivaro.mobile.faceid.idcard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.mivaro.mobile.faceid.FaceIdListener;

public class IDCardScanner {

    /** Starts a scan; without a scanner the listener is never called. */
    public static void startScan(Activity activity, FaceIdListener listener, int requestCode) {
    }

    /** Loads the images of the last successful scan; there is none. */
    public static void loadImages(Context context) {
    }

    public static byte[] getFrontImageData() {
        return null;
    }

    public static byte[] getBackImageData() {
        return null;
    }

    public static Bitmap getFrontBitmap() {
        return null;
    }

    public static Bitmap getBackBitmap() {
        return null;
    }
}
