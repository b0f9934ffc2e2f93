package com.mivaro.mobile.pinbuy.display.pinbuy.user.util;

import com.mivaro.mobile.util.UrlUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * 设置页打开的网页地址
 */
public class MyEbuyActions {
    /** 账户安全 */
    public static final String accountUrl = SuningUrl.AQ_SUNING_COM + "asc/wap/securitycenter/index.do";
    /** 意见反馈 */
    public static final String userFeedbackWap = UrlUtils.convertUrl(SuningUrl.S_SUNING_COM + "app.htm");
}
