/*
 * Entry point of the account unfreeze flow. startUnfreeze first fills shared statics (application
 * context, cookie store, device id, session token, source info, URLs) and presets the tracked
 * result to CANCEL. It then queries the unfreeze status for the username: a failed query reports
 * FAIL, and a successful one goes to openFlow, which either reports AUDIT or starts
 * AufAccountUnFreezeActivity with the risk types and the picture list.
 */
package com.mivaro.accountunfreeze;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.accountunfreeze.activity.AufAccountUnFreezeActivity;
import com.mivaro.accountunfreeze.config.UrlConfig;
import com.mivaro.accountunfreeze.model.PictureBean;
import com.mivaro.accountunfreeze.model.UserAccountInfo;
import com.mivaro.accountunfreeze.network.UnfreezeApi;
import com.mivaro.accountunfreeze.util.AccountUnFreezeManager;
import com.mivaro.accountunfreeze.util.ActivityTracker;
import com.mivaro.accountunfreeze.util.AppConfig;
import com.mivaro.accountunfreeze.util.JsonUtil;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 账户解冻入口: 查询解冻状态, 需要提交资料时打开上传页, 结果经 UnfreezeCallback 返回
 */
public class AccountUnFreezeProxy {

    public enum SourceType {
        SN_ANDROID, EPP_ANDROID, SDK_ANDROID, OTHER_ANDROID
    }

    public enum AccountUnFreezeResult {
        SUCCESS, FAIL, CANCEL, AUDIT, NEED_LOGON
    }

    public interface UnfreezeCallback {
        /**
         * This class always passes false for needTK, with either null or the query's error message
         * as errMsg.
         */
        void onResult(AccountUnFreezeResult result, boolean needTK, String errMsg);
    }

    /** 状态: 审核中 */
    static final String STATUS_AUDIT = "AUDIT";
    /** 状态: 资料被驳回, 需补充 */
    static final String STATUS_REJECT = "REJECT";

    /**
     * @param sourceId  来源id
     * @param sourceTag 来源标记(宿主版本等)
     * @param url       宿主页面地址
     */
    public static void startUnfreeze(String sourceId, SourceType sourceType, String sourceTag,
                                     final UserAccountInfo accountInfo, final Context context,
                                     CookieStore cookieStore, final UnfreezeCallback callback, String url) {
        ContextHolder.setContext(context);
        AppConfig.setCookieStore(cookieStore);
        // accountInfo is dereferenced here, so it must not be null.
        AppConfig.setDeviceId(accountInfo.getDeviceId());
        AppConfig.setSessionKey(accountInfo.getToken());
        AccountUnFreezeManager.init(sourceId, sourceType, sourceTag, callback);
        // Being static, the result is reset on every start so an outcome from an earlier run does
        // not carry over.
        ActivityTracker.result = AccountUnFreezeResult.CANCEL;
        UrlConfig.init();

        new UnfreezeApi().requestUnfreezeStatus(accountInfo.getUsername(), new UnfreezeApi.StatusCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                openFlow(context, accountInfo, result, callback);
            }

            @Override
            public void onFailure(String errorMessage) {
                // callback may be null, in which case the result is dropped.
                if (callback != null) {
                    callback.onResult(AccountUnFreezeResult.FAIL, false, errorMessage);
                }
            }
        });
    }

    /**
     * 审核中直接回调 AUDIT; 否则打开上传页: 报文带 files 时只补充没有 fileId 的图片(need_add), 否则按 riskType 全部上传(normal)
     */
    static void openFlow(Context context, UserAccountInfo accountInfo, JSONObject result, UnfreezeCallback callback) {
        String status = JsonUtil.getStringSafe(result, "status");
        // The constant is on the left, so a null status simply fails to match.
        if (STATUS_AUDIT.equals(status)) {
            if (callback != null) {
                callback.onResult(AccountUnFreezeResult.AUDIT, false, null);
            }
            return;
        }
        Bundle bundle = new Bundle();
        ArrayList<String> riskTypes = new ArrayList<String>();
        JSONArray riskArray = result.optJSONArray("riskType");
        // The null check sits in the loop condition, so a missing riskType array gives an empty
        // list; optString turns non-string items into their string form.
        for (int i = 0; riskArray != null && i < riskArray.length(); i++) {
            riskTypes.add(riskArray.optString(i));
        }
        bundle.putSerializable("riskType", riskTypes);
        bundle.putString("userNo", JsonUtil.getStringSafe(result, "userNo"));
        bundle.putString("logonId", accountInfo.getUsername());
        // Any status other than AUDIT reaches here, including a missing one; only REJECT sets
        // isReject to true.
        bundle.putBoolean("isReject", STATUS_REJECT.equals(status));
        JSONArray files = result.optJSONArray("files");
        // A non-empty files array selects need_add and carries one PictureBean per entry, built
        // from code, fileId and description; an empty or missing array selects normal.
        if (files != null && files.length() > 0) {
            ArrayList<PictureBean> beans = new ArrayList<PictureBean>();
            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.optJSONObject(i);
                beans.add(new PictureBean(JsonUtil.getStringSafe(file, "code"), JsonUtil.getStringSafe(file, "fileId"),
                        JsonUtil.getStringSafe(file, "description")));
            }
            bundle.putString("tag", "need_add");
            bundle.putSerializable("beanList", beans);
        } else {
            bundle.putString("tag", "normal");
        }
        Intent intent = new Intent(context, AufAccountUnFreezeActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
