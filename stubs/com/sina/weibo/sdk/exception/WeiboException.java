// Stand-in for the outside microblog sign-in SDK: a sign-in or share error.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
