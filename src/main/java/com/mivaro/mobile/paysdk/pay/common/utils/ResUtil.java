package com.mivaro.mobile.paysdk.pay.common.utils;

import com.mivaro.mobile.paysdk.kernel.utils.ResUtil2;

/**
 * 收银台资源工具类，取收银台与支付内核共用的应用上下文（即支付内核的 ResUtil2）
 */
public class ResUtil extends ResUtil2 {
}
