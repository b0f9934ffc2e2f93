// Stand-in for the outside microblog share SDK: receives the outcome of a share.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {

        void onResponse(BaseResponse baseResp);
    }
}
