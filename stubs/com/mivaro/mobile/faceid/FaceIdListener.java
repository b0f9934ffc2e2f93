// Stand-in for the ID-card scanner SDK's result listener (camera ID-card capture device).
package com.mivaro.mobile.faceid;

public interface FaceIdListener {

    /** Both sides scanned; IDCardScanner.loadImages then gives the images. */
    void onSuccess();
}
