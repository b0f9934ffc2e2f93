/*
 * Only that exact type code gets the ID-card hint; null or any other value gets the generic hint.
 */
package com.mivaro.mobile.epa.riskcheckmanager.util;

/**
 * 证件号输入框的提示文字
 */
public class HintHelper {

    public static String getHint(String certType) {
        return "131000000010".equals(certType) ? "请输入身份证号" : "请输入证件号";
    }
}
