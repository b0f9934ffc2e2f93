// Stand-in for the outside microblog sign-in SDK: receives the outcome of a sign-in.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle bundle);

    void onCancel();

    void onWeiboException(WeiboException e);
}
