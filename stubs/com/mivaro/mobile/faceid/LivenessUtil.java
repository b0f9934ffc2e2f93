// Stand-in for the face-liveness capture SDK (camera face capture device). This build has no
// capture engine: a capture is started and remembered but never completes, so no images exist.
package com.mivaro.mobile.faceid;

import android.app.Activity;
import android.content.Context;

public class LivenessUtil {

    public static final LivenessUtil instance = new LivenessUtil();

    private Activity activity;

    private ILiveness listener;

    /** Starts a capture; without a capture engine it never calls back. */
    public void callLiveness(Context context, ILiveness listener) {
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.listener = listener;
    }

    /** Asks for another capture of the running session; without an engine nothing happens. */
    public void retryLiveness() {
    }

    /** Ends the capture session started from this context. */
    public void closeLive(Context context) {
        activity = null;
        listener = null;
    }

    /** The page that started the capture, or null. */
    public Activity getActivity() {
        return activity;
    }

    public String getDelta() {
        return null;
    }

    public byte[] getImage_action1() {
        return null;
    }

    public byte[] getImage_action2() {
        return null;
    }

    public byte[] getImage_action3() {
        return null;
    }

    public byte[] getImage_env() {
        return null;
    }

    public byte[] getImage_best() {
        return null;
    }
}
