/*
 * Starts the card home screen for a result and hands the caller's callbacks to static fields on
 * CardHelper, where other card code can reach them. The channel travels as the "channel" extra,
 * and the result returns to the host activity's onActivityResult under requestCode.
 */
package com.mivaro.mobile.epa.sncard;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.epa.sncard.activity.SNCardHomeActivity;
import com.mivaro.mobile.epa.sncard.util.CardHelper;

/**
 * 苏宁卡启动器
 *
 */
public class SNCardLauncher {

    /**
     * 以startActivityForResult方式启动首页，并保存回调
     * 
     * @param activity 宿主Activity
     * @param requestCode 请求码
     * @param channel 渠道标识
     * @param onUrlCallback 处理url回调
     * @param onResultCallback 结果回调
     */
    public static void startHomeActivity(Activity activity, int requestCode, String channel,
            StringCallback onUrlCallback, ResultCallback onResultCallback) {
        Intent intent;
        intent = new Intent(activity, SNCardHomeActivity.class);
        intent.putExtra("channel", channel);
        activity.startActivityForResult(intent, requestCode);

        // These static fields are overwritten on every launch, so only the latest pair of
        // callbacks is kept.
        CardHelper.urlHandler = onUrlCallback;
        CardHelper.callbackHandler = onResultCallback;
    }

    /**
     * 布尔结果回调
     */
    public interface BooleanCallback {
        void onResult(boolean isSucceed);
    }

    /**
     * 结果回调
     */
    public interface ResultCallback {
        void onLoginRequired(BooleanCallback callback);
    }

    /**
     * 跳转url回调
     */
    public interface StringCallback {
        void onResult(String url);
    }

}
