// Stand-in for the outside payment channel SDK: there is no payment channel here, so every payment answers unpaid unless a test has set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String RESULT_STATUS_UNPAID = "4000";

    private static String answerStatus = RESULT_STATUS_UNPAID;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets the resultStatus that the following payments answer; for tests only. Null restores
     * the unpaid answer.
     */
    public static synchronized void setAnswerStatusForTest(String resultStatus) {
        answerStatus = resultStatus == null ? RESULT_STATUS_UNPAID : resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        synchronized (PayTask.class) {
            result.put("resultStatus", answerStatus);
        }
        result.put("result", "");
        result.put("memo", RESULT_STATUS_UNPAID.equals(result.get("resultStatus")) ? "payment channel is not available" : "");
        return result;
    }
}
