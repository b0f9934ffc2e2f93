// Stand-in for the outside microblog share SDK: the outcome of a share (errCode 0 success, 1 cancel, 2 failure).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
}
