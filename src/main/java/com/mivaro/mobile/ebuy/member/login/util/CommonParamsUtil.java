/*
 * Helpers shared by login, registration and SMS requests. Every addCommonParams overload, and
 * addLoginParams and addSmsParams, end by appending the same two pairs: the device fingerprint
 * token and the risk detection string for the login scene. The class also keeps one process-wide
 * debounce clock for clicks and builds MD5 request signatures over sorted parameters.
 */
package com.mivaro.mobile.ebuy.member.login.util;

import android.os.SystemClock;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
     * 注册、重绑请求的公共参数，与登录类请求相同；两个标记不改变参数（请求体不另加密）
     */
    public static void addCommonParams(boolean encryptBody, List<NameValuePair> params, boolean sms) {
        addCommonParams(params);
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

    private static long sLastClickTime;

    /**
     * 距上次有效点击不足interval毫秒时为快速点击；快速点击不更新计时
     */
    public static synchronized boolean isFastClick(int interval) {
        long now = SystemClock.elapsedRealtime();
        // A zero timestamp means no click has been accepted yet. Rejected clicks leave the clock
        // alone, so with interval 500, clicks at 1000, 1300 and 1600 return false, true and false,
        // because 1600 is measured from 1000.
        if (sLastClickTime != 0 && now - sLastClickTime < interval) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /**
     * 加签：参数按名称排序，依次拼接名称与值，末尾加密钥，取 MD5
     */
    public static String getSign(List<NameValuePair> params, String key) {
        // Sorting a copy leaves the order of the caller's list unchanged.
        List<NameValuePair> sorted = new ArrayList<NameValuePair>(params);
        Collections.sort(sorted, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair lhs, NameValuePair rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
        StringBuilder builder = new StringBuilder();
        for (NameValuePair param : sorted) {
            // Names and values are joined with no separator: b=2 and a=1 become "a1b2", and the
            // key follows before hashing.
            builder.append(param.getName()).append(param.getValue());
        }
        builder.append(key);
        return SNEncryptionUtil.getMD5Str(builder.toString());
    }
}
