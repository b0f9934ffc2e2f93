package com.jalnolia.umeng.lib;

import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;

/**
 * Connection callbacks and failure listener of the vendor push client: a connection fetches the token,
 * a failed one reports its error code to mHWPushRegisterResultReceiver.
 */
final class HuaWeiPushConnectionCallbacks implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

    @Override
    public void onConnected() {
        if( YXPushManager.debugMode ){
            Log.i( "YXPushManager", "[onConnected] 华为移动服务连接成功" );
        }
        YXPushManager.getTokenSync();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        if( YXPushManager.debugMode ){
            Log.w( "YXPushManager", "[onConnectionSuspended] 华为移动服务连接断开：" + cause );
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if( YXPushManager.debugMode ){
            Log.w( "YXPushManager", "[onConnectionFailed] 华为移动服务连接失败：" + result.getErrorCode() );
        }
        if( YXPushManager.mHWPushRegisterResultReceiver == null ){
            Log.w( "YXPushManager", "[onConnectionFailed] mHWPushRegisterResultReceiver 为空" );
            return;
        }
        YXPushManager.mHWPushRegisterResultReceiver.onPushRegisterFailure(
                String.valueOf( result.getErrorCode() ), "华为移动服务连接失败" );
    }
}
