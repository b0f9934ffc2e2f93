/*
 * Chooses module URLs by the current Environment_Config.mNetType each time a getter runs, and
 * stores the result in a static field. PRD uses the production host, and PREXG and PREJB share the
 * pre host. SIT uses the SIT host. For the protocol and signing-document URLs any other type also
 * falls back to SIT. The credit-card apply URL has an extra SDB entry and keeps its last value for
 * types it does not list.
 */
package com.mivaro.mobile.epa.bankcard.common;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * 存放本模块URL
 *
 */
public class UrlConfig {

    /**
     * *****以下为HQ协议****
     */

    static String ccardApplyUrl = "";
    /**
     * Written by getHqUrl on each call; reading the field directly gives the value from the latest
     * call, or null if none.
     */
    public static String hqUrl;

    /**
     * Joined into the three protocol URLs when the class is initialised, so changing this field
     * later does not change them.
     */
    private static String lqbProtocolPath = "/bof/mobile/lqbProtocol.htm";

    private static final String hqSitUrl = "https://protocol-sit.example"
            + lqbProtocolPath;
    private static final String hqPreUrl = "https://protocol-pre.example"
            + lqbProtocolPath;
    private static final String hqPrdUrl = "https://protocol.example"
            + lqbProtocolPath;

    // 获取配置平台文件路径
    public static String signingDocPath = "/eppClientApp/bank/QuickPayment/SigningDoc/";
    /**
     * Built from signingDocPath at class initialisation; later changes to the public
     * signingDocPath do not reach these constants.
     */
    private static final String respaySitUrl = "https://signdoc-sit.example"
            + signingDocPath;
    private static final String respayPreUrl = "https://signdoc-pre.example"
            + signingDocPath;
    private static final String respayPrdUrl = "https://signdoc.example"
            + signingDocPath;

    /**
     * Written by getRespayUrl; null until that method has been called once.
     */
    public static String respayUrl;

    /**
     * When the net type matches none of the branches, the previous value is returned unchanged,
     * which starts as an empty string.
     */
    public static String getCcardApplyUrl() {
        if (Environment_Config.mNetType.equals(Environment_Config.NetType.PRD)) {
            ccardApplyUrl = "https://card-apply.example/ccap/ccardApply/index.htm";
        } else if (Environment_Config.mNetType
                .equals(Environment_Config.NetType.PREXG)
                || Environment_Config.mNetType
                .equals(Environment_Config.NetType.PREJB)) {
            ccardApplyUrl = "https://card-apply-pre.example/ccap/ccardApply/index.htm";
        } else if (Environment_Config.mNetType
                .equals(Environment_Config.NetType.SIT)) {
            ccardApplyUrl = "https://card-apply-sit.example/ccap/ccardApply/index.htm";
        } else if (Environment_Config.mNetType
                .equals(Environment_Config.NetType.SDB)) {
            ccardApplyUrl = "https://mobile-pay-sit.example/epwm/ccardApply/input.htm";
        }

        return ccardApplyUrl;
    }

    public static String getHqUrl() {
        if (Environment_Config.mNetType.equals(Environment_Config.NetType.PRD)) {
            hqUrl = hqPrdUrl;
        } else if (Environment_Config.mNetType
                .equals(Environment_Config.NetType.PREXG)
                || Environment_Config.mNetType
                .equals(Environment_Config.NetType.PREJB)) {
            hqUrl = hqPreUrl;
        } else if (Environment_Config.mNetType
                .equals(Environment_Config.NetType.SIT)) {
            hqUrl = hqSitUrl;
        } else {
            // Every net type other than PRD, PREXG, PREJB and SIT, including SDB, receives the SIT
            // protocol URL.
            hqUrl = hqSitUrl;
        }

        return hqUrl;
    }

    public static String getRespayUrl() {
        if (Environment_Config.mNetType.equals(Environment_Config.NetType.PRD)) {
            respayUrl = respayPrdUrl;
        } else if (Environment_Config.mNetType
                .equals(Environment_Config.NetType.PREXG)
                || Environment_Config.mNetType
                .equals(Environment_Config.NetType.PREJB)) {
            respayUrl = respayPreUrl;
        } else if (Environment_Config.mNetType
                .equals(Environment_Config.NetType.SIT)) {
            respayUrl = respaySitUrl;
        } else {
            // Net types outside the listed ones, such as SDB, get the SIT signing-document URL.
            respayUrl = respaySitUrl;
        }

        return respayUrl;
    }
}
