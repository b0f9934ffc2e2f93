// Stands in for the camera SDK's focus controller (drives the device camera's auto focus); no focus ever starts.
package com.zalnera.magicsdk.focus;

import android.graphics.Point;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

public class FocusController {

    public interface FocusListener {
        void onAutoFocusComplete(boolean success);
    }

    public void setFocusListener(FocusListener listener) {
    }

    public void setCamera(Camera camera, GLSurfaceView view) {
    }

    /**
     * Focusing needs the device camera: nothing starts and false is returned.
     */
    public boolean startFocus(Point point) {
        return false;
    }
}
