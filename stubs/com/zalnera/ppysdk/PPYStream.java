// Stands in for the recorder SDK's stream (camera capture and encoder); no camera opens, so no state is ever reported and nothing is recorded.
package com.zalnera.ppysdk;

import android.content.Context;

public class PPYStream {
    private PPYStatusListener listener;

    public void CreateStream(Context context, PPYStreamerConfig config, PPYLiveView view) {
    }

    public void setPPYStatusListener(PPYStatusListener listener) {
        this.listener = listener;
    }

    public void setPublishUrl(String url) {
    }

    public void StartStream() {
    }

    public void StopStream() {
    }

    public void OnResume() {
    }

    public void OnPause() {
    }

    public void OnDestroy() {
        listener = null;
    }

    public void EnableBeauty(boolean enable) {
    }

    /**
     * No camera, so no flashlight.
     */
    public boolean IsSupportFlashlight() {
        return false;
    }

    public void setFlashLightState(boolean on) {
    }

    public void SwitchCamera() {
    }

    public void screenCapture(String dir, String name) {
    }
}
