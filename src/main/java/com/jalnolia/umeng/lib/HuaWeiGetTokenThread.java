/*
 * Fetches a Huawei push token on a thread of its own through the shared
 * YXPushManager.mHuaWeiClient and sends failures to YXPushManager.mHWPushRegisterResultReceiver.
 * YXPushManager.getTokenSync starts it only after checking that the client is connected. run()
 * blocks until the HMS call completes. Each stage of the answer (pending result, result, token
 * response) is null-checked, and each failure is reported with a string code and a short reason. A
 * zero return code reports nothing to the receiver and only logs when debugMode is on.
 */
package com.jalnolia.umeng.lib;

import android.util.Log;

import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.entity.push.TokenResp;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

final class HuaWeiGetTokenThread extends Thread {
    @Override
    public void run() {
        // An exception or error thrown anywhere in the fetch is caught and dropped, so in that
        // case the receiver gets no callback at all.
        try {
            PendingResult<TokenResult> tokenResult =
                    HuaweiPush.HuaweiPushApi.getToken(YXPushManager.mHuaWeiClient);

            if ( tokenResult != null ) {

                // await() blocks this thread until the HMS call finishes, which is why
                // getTokenSync starts the fetch here rather than on its caller's thread.
                TokenResult result = tokenResult.await();

                if (result != null) {
                    TokenResp resp = result.getTokenRes();
                    if (resp != null) {
                        // Only a return code of 0 counts as success; any other code is passed on
                        // as text, for example code 5 becomes "5".
                        if (resp.getRetCode() == 0) {
                            if( YXPushManager.debugMode ){
                                Log.i( "YXPushManager", "[getTokenSync] 获取华为 Token 成功，等待广播" );
                            }
                        } else {
                            if( YXPushManager.debugMode ){
                                Log.w( "YXPushManager", "[getTokenSync] 获取华为 Token 失败，错误码："
                                                                + resp.getRetCode() );
                            }
                            YXPushManager.mHWPushRegisterResultReceiver.onPushRegisterFailure(
                                    String.valueOf( result.getTokenRes().getRetCode() ),
                                    "获取华为 Token 失败" );
                        }

                    } else {
                        if( YXPushManager.debugMode ){
                            Log.w( "YXPushManager", "[getTokenSync] 获取华为 Token 失败，" +
                                    "resp is null" );
                        }
                        // Every null stage reports the same code, String.valueOf(-1), which is
                        // "-1", and only the reason text tells the stages apart.
                        YXPushManager.mHWPushRegisterResultReceiver.onPushRegisterFailure(
                                String.valueOf( -1 ), "resp is null" );
                    }
                }else {
                    if( YXPushManager.debugMode ){
                        Log.w( "YXPushManager", "[getTokenSync] 获取华为 Token 失败,result is null" );

                    }
                    YXPushManager.mHWPushRegisterResultReceiver.onPushRegisterFailure(
                            String.valueOf( -1 ), "result is null" );
                }
            }else{
                if( YXPushManager.debugMode ){
                    Log.w( "YXPushManager", "[getTokenSync] 获取华为 Token 失败,tokenResult is null" );
                }
                YXPushManager.mHWPushRegisterResultReceiver.onPushRegisterFailure(
                        String.valueOf( -1 ), "tokenResult is null" );
            }
        }catch (Exception e){
        }catch(Error er) {
        }
    }
}
