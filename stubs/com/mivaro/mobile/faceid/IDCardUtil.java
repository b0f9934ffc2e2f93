// Stand-in for the ID-card capture SDK (camera ID-card capture device). This build has no capture
// engine: a capture is started and remembered but never completes, so no card images exist.
package com.mivaro.mobile.faceid;

import android.app.Activity;
import android.content.Context;

public class IDCardUtil {

    public static final IDCardUtil instance = new IDCardUtil();

    private Activity activity;

    private IIdCard listener;

    /** Starts a capture; without a capture engine it never calls back. */
    public void callIdCard(Context context, IIdCard listener) {
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.listener = listener;
    }

    /** Asks for another capture; without an engine nothing happens. */
    public void retryIDCard() {
    }

    /** Ends the capture session started from this context. */
    public void closeIdCArd(Context context) {
        activity = null;
        listener = null;
    }

    /** The page that started the capture, or null. */
    public Activity getActivity() {
        return activity;
    }

    public byte[] getIdFrontByte() {
        return null;
    }

    public byte[] getIdBackByte() {
        return null;
    }
}
