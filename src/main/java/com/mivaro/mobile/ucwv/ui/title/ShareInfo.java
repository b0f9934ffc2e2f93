/*
 * A plain holder that WebViewActivity fills from the page's share string and MenuManager reads
 * when sharing; unset fields stay null.
 */
package com.mivaro.mobile.ucwv.ui.title;

/**
 * 页面设置的分享内容
 */
public class ShareInfo {

    /** 分享方式 */
    public String appType;

    public String title;

    /** 分享的文字 */
    public String context;

    /** 分享的图片地址 */
    public String shareimg;

    public String shareurl;

    /** 分享到朋友圈的文案 */
    public String wxCircleTitle;
}
