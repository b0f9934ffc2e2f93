// Stands in for the camera SDK's camera manager (opens the device camera and runs its preview); no camera opens, so it is never ready.
package com.zalnera.magicsdk.focus;

import android.content.Context;

public class CameraManager {
    private static CameraManager instance;
    private boolean busy = false;

    public interface CameraReadyListener {
        void onCameraReady();
    }

    public static synchronized CameraManager getInstance(Context context) {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public void setCameraReadyListener(CameraReadyListener listener) {
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy() {
        busy = true;
    }

    public void resumeFocus() {
        busy = false;
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }
}
