// Stand-in for the outside microblog share SDK: there is no client to hand a share to here, so every share answers a failed response on the main thread.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareSDK {

    public static final int ERR_FAIL = 2;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareAPI();
    }

    private static class ShareAPI implements IWeiboShareAPI {

        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void registerApp() {
        }

        /**
         * The outcome goes back to the requesting activity when it receives share outcomes,
         * else to the listener as an exception.
         */
        @Override
        public void sendRequest(final Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                                String token, final WeiboAuthListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (activity instanceof IWeiboHandler.Response) {
                        BaseResponse response = new BaseResponse();
                        response.errCode = ERR_FAIL;
                        ((IWeiboHandler.Response) activity).onResponse(response);
                    } else if (listener != null) {
                        listener.onWeiboException(new WeiboException("share is not available"));
                    }
                }
            });
        }

        /**
         * No client was started, so no intent carries a share outcome of this SDK.
         */
        @Override
        public void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        }
    }
}
