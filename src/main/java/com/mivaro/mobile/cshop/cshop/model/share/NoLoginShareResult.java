/*
 * Holds the flag read from the no-login share query; isSuccess returns false until a value is
 * filled in.
 */
package com.mivaro.mobile.cshop.cshop.model.share;

import java.io.Serializable;

/**
 * 未登录时的分享有礼查询：success 为 true 时店铺有分享有礼活动
 */
public class NoLoginShareResult implements Serializable {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
