/*
 * Starts VoiceUtilActivity for a result under REQUEST_VOICE. In the caller's onActivityResult,
 * getResultText then pulls the recognised text out of the returned intent.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.ebuy.community.evaluate.ui.VoiceUtilActivity;

/**
 * 评价页的语音输入：打开语音页，再从它的回传里取出识别的文字
 */
public class EvaluateUtil {

    /**
     * 打开语音页所用的请求码
     */
    public static final int REQUEST_VOICE = 0x1001;

    /**
     * 语音页识别成功时的结果码和文字的键
     */
    private static final int RESULT_VOICE = 32769;
    private static final String EXTRA_VOICE_TEXT = "voice_result_string";

    private EvaluateUtil() {
    }

    public static void startVoiceInput(Activity activity) {
        activity.startActivityForResult(new Intent(activity, VoiceUtilActivity.class), REQUEST_VOICE);
    }

    /**
     * 不是语音页的识别结果时为 null
     */
    public static String getResultText(int requestCode, int resultCode, Intent data) {
        // Another request code, a cancel or other result code, or a missing intent all give null,
        // so callers can pass every result through.
        if (requestCode != REQUEST_VOICE || resultCode != RESULT_VOICE || data == null) {
            return null;
        }
        return data.getStringExtra(EXTRA_VOICE_TEXT);
    }

    /**
     * Gives the same result as getResultText under another name.
     */
    public static String parseVoiceResult(int requestCode, int resultCode, Intent data) {
        return getResultText(requestCode, resultCode, data);
    }
}
