/*
 * Reports player failures. errorStatistic picks a message and a detail code for an error number.
 * It sends them as a business exception through fail and statistic to
 * CloudytraceStatisticsProcessor. It then uploads the same code and message as feedback, tagged
 * with the account and user name from PPVideoManager.
 */
package com.mivaro.mobile.components.media.ppvideo;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.feedback.FeedBackListener;
import com.zalnera.feedback.FeedBackManager;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.util.Map;

public class PPBusyStatistic {

    /**
     * Passed as the page name of every report that errorStatistic makes.
     */
    private static final String BUSY_TAG = "com.mivaro.mobile.components.media.ppvideo.SuningVideoView";

    public static void fail(String moduleType, String pageName, String triggerTag, String cpdDetail, String warnDetail, SuningNetTask task) {
        // Uses a fixed springBoard of "0" and messageType of "3"; the trace id comes from the
        // task's response headers.
        statistic(moduleType, pageName, triggerTag, cpdDetail, warnDetail, "0", "3", getTraceId(task));
    }

    private static String getTraceId(SuningNetTask task) {
        // Stays null when the task, its headers or the hiro_trace_id header is absent.
        String traceId = null;
        if (task != null) {
            Map<String, String> headers = task.getResponseHeaders();
            if (headers != null) {
                traceId = headers.get("hiro_trace_id");
            }
        }

        return traceId;

    }

    private static void statistic(String moduleType, String pageName, String triggerTag, String cpdDetail, String warnDetail, String springBoard, String messageType, String traceId) {
        // moduleType and warnDetail must be non-null and pageName non-empty, or a RuntimeException
        // is thrown; triggerTag, cpdDetail and traceId may be null.
        if (moduleType == null) {
            throw new RuntimeException("module is null");
        }

        if (TextUtils.isEmpty(pageName)) {
            throw new RuntimeException("activity is null");
        }

        if (warnDetail == null) {
            throw new RuntimeException("errDetail is null");
        }

        CloudytraceStatisticsProcessor.setBusiExceptionData(moduleType, pageName, triggerTag, cpdDetail, warnDetail, springBoard, messageType, traceId, "2");
    }


    public static void errorStatistic(Context context, final int errorCode) {
        // A null context skips both the report and the upload.
        if (context != null) {
            try {
                String errMsg = context.getString(R.string.cpt_play_ppvideo_error);
                // Code 88301 gets the second message and detail code basic-ppPlayer-20002; every
                // other code gets the default message and basic-ppPlayer-20001.
                if (errorCode == 88301) {
                    errMsg = context.getString(R.string.cpt_play_ppvideo_error2);
                    fail("basic-ppPlayer", BUSY_TAG, null, "basic-ppPlayer-20002", errMsg, null);
                } else {
                    fail("basic-ppPlayer", BUSY_TAG, null, "basic-ppPlayer-20001", errMsg, null);
                }
                // Account and user name are empty strings when PPVideoManager has no delegate; the
                // listener only logs the outcome.
                FeedBackManager.getInstance(context).uploadFeedBack(PPVideoManager.getInstance().getAccount(), PPVideoManager.getInstance().getUserName(),
                        errorCode + "", errMsg, new FeedBackListener() {
                            @Override
                            public void onSuccess(int returnCode) {
                                if (SuningLog.logEnabled) {
                                    SuningLog.e("SuningVideoView", "upload log success  ==" + returnCode);
                                }
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                if (SuningLog.logEnabled) {
                                    SuningLog.e("SuningVideoView", "upload log fail  ==" + errorMsg);
                                }
                            }
                        });
            } catch (Exception e) {
                // Any exception from the resource lookup, the report or the upload ends here and
                // is logged only when logging is enabled.
                if (SuningLog.logEnabled) {
                    SuningLog.e(e.getMessage());
                }
            }
        }
    }
}
