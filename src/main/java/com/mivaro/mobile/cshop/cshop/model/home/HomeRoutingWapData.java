/*
 * Read-only parameters carried from a wap page; from and shareId are set only by parsing.
 */
package com.mivaro.mobile.cshop.cshop.model.home;

import java.io.Serializable;

/**
 * wap页带进店铺首页的参数：from 为 share 时表示从分享链接进入，shareId 为分享编号
 */
public class HomeRoutingWapData implements Serializable {

    private String from;
    private String shareId;

    public String getFrom() {
        return from;
    }

    public String getShareId() {
        return shareId;
    }
}
