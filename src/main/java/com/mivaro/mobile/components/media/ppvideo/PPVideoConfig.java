package com.mivaro.mobile.components.media.ppvideo;

import android.content.Context;

import com.zalnera.sdk.PPTVSdkMgr;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;

/**
 * Starts and stops the PPTV SDK, and holds the player message codes and scale types.
 */
public class PPVideoConfig {
    public static boolean mIsInit = false;
    public static void initPPSDK(Context context) {
        if (context != null) {
            // Yields "tunnel=3018&terminalCategory=19".
            String paramStr = String.format("%s=%s&%s=%s", "tunnel", "3018", "terminalCategory", "19");
            try {
                mIsInit = true;
                // SDK logs go to a logs folder in the external cache. Any exception from this
                // point on, such as a missing cache dir, is caught, logged and clears mIsInit.
                File file = new File(context.getExternalCacheDir().getAbsolutePath() + "/logs");
                if (!file.exists())
                    file.mkdirs();
                PPTVSdkMgr.getInstance().init(context, null, paramStr, null, file.getPath());
            } catch (Exception e) {
                mIsInit = false;
                if (SuningLog.logEnabled)
                    SuningLog.e("pptv sdk init exception");
            }
        }
    }

    /**
     * Clears mIsInit, then calls the SDK's unit; failures are only logged.
     */
    public static void unintPPSDK(Context context) {
        if (context != null) {
            try {
                mIsInit = false;
                PPTVSdkMgr.getInstance().unit(context);
            } catch (Exception e) {
                if (SuningLog.logEnabled)
                    SuningLog.e("pptv sdk uninit exception");
            }
        }
    }

    /**
     * Message codes are consecutive, 1001 through 1010.
     */
    public static final int MSG_UPDATE_PROGRESS = 0x3E9;
    public static final int MSG_PLAY_ERROR = 0x3EA;
    public static final int MSG_PLAY_BUFFER_START = 0x3EB;
    public static final int MSG_PLAY_BUFFER_END = 0x3EC;
    public static final int MSG_PLAY_PREPARED = 0x3ED;
    public static final int MSG_PLAY_COMPLETE = 0x3EE;
    public static final int MSG_PLAY_START = 0x3EF;
    public static final int MSG_PLAY_PAUSE = 0x3F0;
    public static final int MSG_PLAY_STOP = 0x3F1;
    public static final int MSG_PLAY_BUFFERING_UPDATE = 0x3F2;

    public interface VideoScaleType {
        /**
         * Scale in X and Y independently, so that view matches exactly. This
         * may cause distortion.
         */
        int FIT_XY = 0;
        int FIT_CENTER = 1;
        /**
         * Scale the video uniformly (maintain the video's aspect ratio) so that
         * both dimensions (width and height) of the image will be equal to or
         * larger than the corresponding dimension of the view (minus padding).
         */
        int CENTER_CROP = 2;
    }

}
