package com.mivaro.mobile.ebuy.member.login.util;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.List;

/**
 * 登录、短信请求公共参数：设备指纹与风控参数
 */
public class CommonParamsUtil {

    /**
     * 登录类请求公共参数
     */
    public static void addCommonParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.LOGIN)));
    }

    /**
     * 登录风控请求参数
     */
    public static void addLoginParams(List<NameValuePair> params) {
        addCommonParams(params);
    }

    /**
     * 短信验证码请求参数
     */
    public static void addSmsParams(List<NameValuePair> params) {
        addCommonParams(params);
    }
}
