/*
 * Receives the OPPO push SDK callbacks for the registration started by
 * YXPushManager.registerOPPOPush and forwards the outcome to the shared
 * YXPushManager.mOPPOPushRegisterResultReceiver. The context given at construction is used only to
 * store a successful token through YXPushManager.saveOPPOTokenToPref. Only the registration result
 * reaches the receiver. The push and notification status callbacks just log when debugMode is on,
 * and the alias, account, tag, unregister and push-time callbacks have empty bodies.
 */
package com.jalnolia.umeng.lib;

import android.content.Context;
import android.util.Log;

import com.coloros.mcssdk.d.b_2;
import com.coloros.mcssdk.e.e;

import java.util.List;

final class OPPOPushRegisterCallback implements b_2 {
    final Context context;

    OPPOPushRegisterCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onRegister(int code, String response) {
        if( YXPushManager.debugMode ){
            Log.d("YXPushManager", "[registerOPPOPush] code = " + code
                    + "response = " + response);
        }
        // Code 0 is success: the response is the token, saved first and then passed to
        // onPushRegisterSuccess, so a read through getOPPOTokenFromPref inside that callback
        // already sees it. An empty response is not stored, but success is still reported with it.
        // Any other code goes to onPushRegisterFailure as text with the response as the message,
        // e.g. code 13 gives "13".
        if( code == 0 ){
            YXPushManager.saveOPPOTokenToPref( context, response );

            YXPushManager.mOPPOPushRegisterResultReceiver.onPushRegisterSuccess( response );
        }else{
            YXPushManager.mOPPOPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(code), response);
        }
    }

    @Override
    public void onUnRegister(int code) {

    }

    @Override
    public void onGetPushStatus(int code, int status) {
        // Only code 0 together with status 0 takes the normal log. Either value being non-zero
        // takes the error log, and neither path calls a receiver.
        if(code == 0 && status == 0){
            if( YXPushManager.debugMode ){
                Log.w("YXPushManager", "[registerOPPOPush] oppo Push状态正常 code = " + code
                        + ",status=" + status);
            }
        }else{
            if( YXPushManager.debugMode ){
                Log.w("YXPushManager", "[registerOPPOPush] oppo Push状态错误 code = " + code
                        + ",status = " + status);
            }
        }
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
        // Same rule as onGetPushStatus: both values must be 0 for the normal log, and the result
        // only affects logging.
        if(code == 0 && status == 0){
            if( YXPushManager.debugMode ){
                Log.w("YXPushManager", "[registerOPPOPush] oppo 通知状态正常 code = " + code
                        + ",status = " + status);
            }
        }else{
            if( YXPushManager.debugMode ){
                Log.w("YXPushManager", "[registerOPPOPush] oppo 通知状态错误 code = " + code
                        + ",status = " + status);
            }
        }
    }

    @Override
    public void onGetAliases(int code, List<e> list) {

    }

    @Override
    public void onSetAliases(int code, List<e> list) {

    }

    @Override
    public void onUnsetAliases(int code, List<e> list) {

    }

    @Override
    public void onSetUserAccounts(int code, List<e> list) {

    }

    @Override
    public void onUnsetUserAccounts(int code, List<e> list) {

    }

    @Override
    public void onGetUserAccounts(int code, List<e> list) {

    }

    @Override
    public void onSetTags(int code, List<e> list) {

    }

    @Override
    public void onUnsetTags(int code, List<e> list) {

    }

    @Override
    public void onGetTags(int code, List<e> list) {

    }

    @Override
    public void onSetPushTime(int code, String response) {

    }
}
