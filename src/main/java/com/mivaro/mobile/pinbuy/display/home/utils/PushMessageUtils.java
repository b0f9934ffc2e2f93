/*
 * Push notification helpers: showing the dialog that asks the user to turn notifications on,
 * checking whether they are on, and rewriting push payloads into one flat JSON shape.
 * convertPushMessage works from raw JSON that has a nested message object, and
 * buildUserDataFromYxMessage works from an already parsed YxMessage. Both map an action type to
 * the same adId/adTypeCode pair. The methods keep no state and do not depend on each other.
 */
package com.mivaro.mobile.pinbuy.display.home.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.host.remind.NewRemindOpenNotifiDialog;
import com.mivaro.mobile.util.FastClickUtil;
import com.yxpush.lib.bean.YxMessage;

import org.json.JSONObject;

public class PushMessageUtils {

    /**
     * 显示推送开启对话框
     */
    public static void directShowPushDialog(Context context) {
        // isFastClick guards against repeated taps opening several dialogs; when it reports a fast
        // click the call does nothing.
        if (!FastClickUtil.isFastClick()) {
            // The anonymous subclass exists only to stop touches outside the dialog from
            // dismissing it.
            NewRemindOpenNotifiDialog mRemindDialog = new NewRemindOpenNotifiDialog(context) {

                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    setCanceledOnTouchOutside(false);
                }

            };
            mRemindDialog.showDialog(true);
        }
    }

    /**
     * 检验推送通知状态
     * 
     * @param context
     *            Context
     * @return true 推送弹框被允许，false 推送弹框被禁止
     */
    public static boolean checkAppNofityStatus(Context context) {
        // A null context yields false, the same answer as notifications being blocked.
        boolean isAllow = false;
        if (null != context) {
            // 2 表示允许
            isAllow = NewRemindOpenNotifiDialog.checkAppNofityStatus(context) == 2;
        }
        return isAllow;
    }

    /**
     * 将含有message字段的推送消息转换为统一格式
     */
    public static String convertPushMessage(String pushMsg) {
        // The input is returned unchanged unless every step below succeeds; empty input, no
        // message object, no actionType or a parse error all hand back the original string.
        String tmpPushMsg = pushMsg;
        try {
            if (!TextUtils.isEmpty(tmpPushMsg)) {
                // Invalid JSON throws here and is caught below, so non-JSON payloads pass through
                // as they are.
                JSONObject tmpObj = new JSONObject(pushMsg);
                if (tmpObj.has("message")) {
                    JSONObject messageObj = tmpObj.optJSONObject("message");
                    if (null != messageObj) {
                        String title = messageObj.optString("title");
                        String alert = messageObj.optString("alert");
                        int badge = messageObj.optInt("badge");
                        String actionType = "";
                        String actionParam = "";
                        String action = "";
                        String msgId = "";
                        String upnsId = "";

                        JSONObject customizedObj = messageObj.optJSONObject("customized");
                        if (null != customizedObj) {
                            action = customizedObj.optString("action");
                            actionParam = customizedObj.optString("actionParam");
                            actionType = customizedObj.optString("actionType");
                            msgId = customizedObj.optString("msg-id");
                            upnsId = customizedObj.optString("upns-id");
                        }
                        // Without an actionType no conversion happens, even when title and alert
                        // are present.
                        if (!TextUtils.isEmpty(actionType)) {
                            String custType = "";
                            String custId = "";
                            // "2" gives type code 1002 with action as id; "1" uses action itself
                            // as the type code and actionParam as id; "0" gives 1001 with no id.
                            // Any other value still converts, but with empty adId and adTypeCode.
                            // Example: actionType "1", action "1005", actionParam "88" gives
                            // adTypeCode 1005 and adId 88.
                            if ("2".equals(actionType)) {
                                custType = "1002";
                                custId = action;
                            } else if ("1".equals(actionType)) {
                                custType = action;
                                custId = actionParam;
                            } else if ("0".equals(actionType)) {
                                custType = "1001";
                                custId = "";
                            }

                            // Same keys as buildUserDataFromYxMessage, except that this one adds
                            // title and always leaves sysFrom empty.
                            JSONObject userDataObj = new JSONObject();
                            userDataObj.put("adId", custId);
                            userDataObj.put("adTypeCode", custType);
                            userDataObj.put("title", title);
                            userDataObj.put("upns-id", upnsId);
                            userDataObj.put("msg-id", msgId);
                            userDataObj.put("sysFrom", "");

                            // Fields with no source in the incoming message get empty strings or
                            // fixed defaults, so every converted payload has the same set of keys.
                            JSONObject pushObj = new JSONObject();
                            pushObj.put("application", "");
                            pushObj.put("variant", "");
                            pushObj.put("token", "");
                            pushObj.put("alert", alert);
                            pushObj.put("sound", "default");// 默认值
                            pushObj.put("badge", badge);
                            pushObj.put("userData", userDataObj);
                            pushObj.put("ttl", "");
                            pushObj.put("category", "0");// 默认值
                            tmpPushMsg = pushObj.toString();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Errors are only logged; tmpPushMsg still holds the original input here because it is
            // reassigned only after the whole object has been built.
            SuningLog.e("PushMessageUtils", "Exception e = " + e);
        }
        return tmpPushMsg;
    }

    /**
     * 由YxMessage封装user-data
     */
    public static String buildUserDataFromYxMessage(YxMessage message) {
        // Any failure, including a null message throwing on the first getter, yields an empty
        // string rather than partly built JSON.
        String userData = "";
        try {
            String custId = "";
            String custType = "";
            JSONObject userDataObj = new JSONObject();
            // Same action type mapping as convertPushMessage; here sysFrom is taken from the
            // message and no title is written.
            if ("2".equals(message.getActionType())) {
                custType = "1002";
                custId = message.getAction();
            } else if ("1".equals(message.getActionType())) {
                custType = message.getAction();
                custId = message.getActionParam();
            } else if ("0".equals(message.getActionType())) {
                custType = "1001";
                custId = "";
            }
            userDataObj.put("adId", custId);
            userDataObj.put("adTypeCode", custType);
            userDataObj.put("upns-id", message.getUpnsId());
            userDataObj.put("msg-id", message.getMsgId());
            userDataObj.put("sysFrom", message.getSysFrom());

            userData = userDataObj.toString();
        } catch (Throwable throwable) {
            userData = "";
        }

        return userData;
    }

}
