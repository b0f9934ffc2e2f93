/*
 * Works out the network addresses the plugin uses for each deployment environment. A single
 * instance is created on first use. Its constructor maps the shared Environment_Config.mNetType
 * onto the static currentEnv and then calls init(), which builds the service base URLs by
 * appending fixed path segments to Environment_Config's fitsHttpsUrl and getFTIS2Url results. Page
 * addresses come from methods rather than fields. Most of them pick a literal from the current
 * mNetType on each call, while others branch on currentEnv, which keeps whatever the constructor
 * or an outside write last stored. Callers go through getInstance() so that init() has filled the
 * fields before they read them.
 */
package com.mivaro.epa_plugin.config;

import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.common.Environment_Config.NetType;

/**
 * 说明: URL相关的配置
 */
public final class UrlConfig {
    /**
     * Set on the first getInstance() call and never cleared here, so the constructor, and the
     * init() call inside it, run only once unless init() is called again from outside.
     */
    private static UrlConfig instance;
    /**
     * Public and static, so every caller shares it and outside code can overwrite it. The
     * constructor replaces it only when mNetType is SIT, PRD or one of the PRE types; for any
     * other type it keeps PRD or whatever value it held before. No code here sets DEV.
     */
    public static NetEnv currentEnv = NetEnv.PRD;

    /**
     * Coarser than NetType: the constructor folds PRE, PREJB and PREXG into PRE, so methods that
     * branch on currentEnv cannot tell the pre-release variants apart.
     */
    public enum NetEnv {
        PRD, PRE, SIT, DEV // 正式预正式测试开发
    }

    /**
     * Private, so instances come only from getInstance(). It reads mNetType once. For example,
     * PREXG sets currentEnv to PRE. A type outside the listed ones, or a null mNetType (equals on
     * an enum constant returns false for null), leaves currentEnv unchanged.
     */
    private UrlConfig() {
        NetType netType = Environment_Config.mNetType;
        if (NetType.SIT.equals(netType)) {
            currentEnv = NetEnv.SIT;
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)
                || NetType.PREXG.equals(netType)) {
            currentEnv = NetEnv.PRE;
        } else if (NetType.PRD.equals(netType)) {
            currentEnv = NetEnv.PRD;
        }

        // Fills every base-URL field before getInstance() hands out the instance, so no caller
        // that goes through getInstance() sees them null.
        init();
    }

    public static UrlConfig getInstance() {
        // The first call builds the instance and later calls return the same object. The base-URL
        // fields therefore reflect Environment_Config as it stood at that first call, unless
        // init() is run again.
        if (instance == null)
            instance = new UrlConfig();

        return instance;
    }

    /**
     * Set by init() from Environment_Config.isPrd: 1 when isPrd is true, otherwise 0. It does not
     * follow mNetType or currentEnv.
     */
    public int envIndex;
    /**
     * Comes from the same isPrd check as envIndex, so it is true exactly when envIndex is 1.
     */
    public boolean prdFlag;

    /**
     * Root for each base URL built in init(). The values are joined by plain concatenation with no
     * separator added, so a root "X/" plus "qrCode/" gives "X/qrCode/". Every derived field
     * changes only when init() runs again.
     */
    public String baseUrl;
    /**
     * qr码
     */
    public String qrCodeBaseUrl;

    /**
     * 交易
     */
    public String tradeOrderBaseUrl;

    /**
     * 付款码
     */
    public String payQrCodeBaseUrl;

    /**
     * 支付
     */
    public String paymentOrderBaseUrl;

    /**
     * 精彩消费
     */
    public String billServiceBaseUrl;

    /**
     * 余额服务
     */
    public String balanceBaseUrl;

    /**
     * 基金服务
     */
    public String fundServiceBaseUrl;

    /**
     * 用户服务
     */
    public String userBaseUrl;

    /**
     * purse
     */
    public String purseBaseUrl;

    /**
     * 理财
     */
    public String financeBaseUrl;

    /**
     * 话费充值
     */
    public String lifeRechargeBaseUrl;

    /**
     * 预览
     */
    public String previewBaseUrl;

    /**
     * 账户服务
     */
    public String accountBaseUrl;

    /**
     * 支付密码服务
     */
    public String paymentPwdBaseUrl;

    /**
     * 快捷服务
     */
    public String quickpayBaseUrl;

    /**
     * 红包
     */
    public String couponsBaseUrl;

    /**
     * 银行卡管理
     */
    public String bankCardManageBaseUrl;

    /**
     * 提现
     */
    public String withdrawBaseUrl;

    /**
     * 预览
     */
    public String previewAltBaseUrl;

    /**
     * 收款码
     */
    public String receivablesCodeBaseUrl;

    /**
     * paySuccess
     */
    public String paySuccessBaseUrl;

    /**
     * 话费充值
     */
    public String phoneRechargeBaseUrl;

    /**
     * OCR
     */
    public String ocrBaseUrl;

    /**
     * Safe公共服务
     */
    public String safeBaseUrl;

    /**
     * 查用户信息
     */
    public String queryUserInfoBaseUrl;

    /**
     * 短信验证
     */
    public String smsCodeBaseUrl;

    /**
     * 支付方式
     */
    public String payTypeBaseUrl;

    /**
     * 账户服务
     */
    public String accountAltBaseUrl;

    /**
     * 话费充值地址
     */
    public String telRechargeBaseUrl;

    /**
     * 交易服务地址
     */
    public String tradeBaseUrl;

    /**
     * 获取广告地址
     */
    public String advertUrl;

    /**
     * Reads mNetType on every call, so a change made to Environment_Config.mNetType after
     * construction shows up here. PRE and PREJB share one address, PREXG has its own, and any
     * other type, including null, makes the method return null.
     */
    public String singleClickPayDealUrl() {
        String url = null;
        NetType netType = Environment_Config.mNetType;
        if (NetType.SIT.equals(netType)) {
            url = "https://respaysit.epay.example/eppClientApp/html/agreement/SingleClickPayDeal.html";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            url = "https://respaypre.epay.example/eppClientApp/html/agreement/SingleClickPayDeal.html";
        } else if (NetType.PREXG.equals(netType)) {
            url = "https://resappprexg.epay-test.example/eppClientApp/html/agreement/SingleClickPayDeal.html";
        } else if (NetType.PRD.equals(netType)) {
            url = "https://respay.epay.example/eppClientApp/html/agreement/SingleClickPayDeal.html";
        }
        return url;
    }

    /**
     * Same five-way branching as singleClickPayDealUrl. The result starts as null, so a NetType
     * outside SIT, PRE, PREJB, PREXG and PRD returns null to the caller.
     */
    public String jrHomeUrl() {
        String url = null;
        NetType netType = Environment_Config.mNetType;
        if (NetType.SIT.equals(netType)) {
            url = "http://m.jrsit.epay-test.example";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            url = "http://mjrpre.epay-test.example";
        } else if (NetType.PREXG.equals(netType)) {
            url = "http://mjrxgpre.epay-test.example";
        } else if (NetType.PRD.equals(netType)) {
            url = "https://jr.m.epay.example";
        }
        return url;
    }

    /**
     * 新版精彩消费列表地址
     */
    public String billListUrl() {
        // Built from baseUrl at call time rather than stored, so it follows any later init() call.
        // The "#list" fragment is part of the returned string.
        return baseUrl + "bill/bill.html#list";
    }

    /**
     * 新版精彩消费地址
     */
    public String billUrl() {
        // Same root and page as billListUrl, but it carries a query parameter instead of a
        // fragment.
        return baseUrl + "bill/bill.html?srcDataVersion=2.0";
    }

    /**
     * 重设支付密码地址
     */
    public String retrievePayPwdUrl() {
        String retrievePayPwdUrl = null;
        // Branches on currentEnv, not on mNetType, so PREJB and PREXG builds both get the PRE
        // address here. If currentEnv is DEV, the method returns null.
        if (NetEnv.SIT.equals(currentEnv)) {
            retrievePayPwdUrl = "https://mpaysit.epay-test.example/epwm/retrievePayPwd/init.htm";
        } else if (NetEnv.PRE.equals(currentEnv)) {
            retrievePayPwdUrl = "https://mpaypre.epay-test.example/epwm/retrievePayPwd/init.htm";
        } else if (NetEnv.PRD.equals(currentEnv)) {
            retrievePayPwdUrl = "https://mpay.epay.example/epwm/retrievePayPwd/init.htm";
        }

        return retrievePayPwdUrl;
    }

    /**
     * 理财首页
     */
    public String licaiIndexUrl() {
        // Starts as null so that an unmatched NetType falls through every branch and null is
        // returned.
        String url = null;
        NetType netType = Environment_Config.mNetType;
        if (NetType.SIT.equals(netType)) {
            url = "https://licaisit.epay-test.example/lcportal/app/index.htm";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            url = "https://licaipre.epay-test.example/lcportal/app/index.htm";
        } else if (NetType.PREXG.equals(netType)) {
            url = "https://licaixgpre.epay-test.example/lcportal/app/index.htm";
        } else if (NetType.PRD.equals(netType)) {
            url = "https://licai.epay.example/lcportal/app/index.htm";
        }
        return url;
    }

    /**
     * 基金首页
     */
    public String fipinfoIndexUrl() {
        // Same pattern as licaiIndexUrl: a fresh lookup of mNetType per call, with null for any
        // type not listed.
        String url = null;
        NetType netType = Environment_Config.mNetType;
        if (NetType.SIT.equals(netType)) {
            url = "http://fipinfosit.epay-test.example/fipces/index.htm";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            url = "https://fipinfopre.epay-test.example/fipces/index.htm";
        } else if (NetType.PREXG.equals(netType)) {
            url = "https://fipinfoprexg.epay-test.example/fipces/index.htm";
        } else if (NetType.PRD.equals(netType)) {
            url = "https://fipinfo.epay.example/fipces/index.htm";
        }
        return url;
    }

    /**
     * 充值初始页面
     */
    public String chongInitPageUrl() {
        String url = null;
        NetType netType = Environment_Config.mNetType;
        // The non-production addresses carry idsFirstLogin=true, while the PRD address has no
        // query string. A caller appending parameters must therefore pick "?" or "&" itself. SIT
        // and PREXG resolve to the same address here.
        if (NetType.SIT.equals(netType)) {
            url = "https://chongpcpre.epay-test.example/eppscrp/client/initPage.htm?idsFirstLogin=true";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            url = "https://chongpre.epay-test.example/eppscrp/client/initPage.htm?idsFirstLogin=true";
        } else if (NetType.PREXG.equals(netType)) {
            url = "https://chongpcpre.epay-test.example/eppscrp/client/initPage.htm?idsFirstLogin=true";
        } else if (NetType.PRD.equals(netType)) {
            url = "https://chong.epay.example/eppscrp/client/initPage.htm";
        }
        return url;
    }

    /**
     * 还款页面
     */
    public String repayUrl() {
        String url = null;
        NetType netType = Environment_Config.mNetType;
        // repayUrl and transferHistoryUrl use the same host for each NetType and differ only in
        // their path. The "!" segment is part of the literal path.
        if (NetType.SIT.equals(netType)) {
            url = "https://shsit.epay-test.example/life/crh5/repaymo!input.action";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            url = "https://shpre.epay-test.example/life/crh5/repaymo!input.action";
        } else if (NetType.PREXG.equals(netType)) {
            url = "https://pppprexg.epay-test.example/life/crh5/repaymo!input.action";
        } else if (NetType.PRD.equals(netType)) {
            url = "https://sh.epay.example/life/crh5/repaymo!input.action";
        }
        return url;
    }

    /**
     * 转账历史
     */
    public String transferHistoryUrl() {
        String url = null;
        NetType netType = Environment_Config.mNetType;
        // Null for any NetType outside the five listed, like repayUrl.
        if (NetType.SIT.equals(netType)) {
            url = "https://shsit.epay-test.example/life/zhjhh5/transhs!init.action";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            url = "https://shpre.epay-test.example/life/zhjhh5/transhs!init.action";
        } else if (NetType.PREXG.equals(netType)) {
            url = "https://pppprexg.epay-test.example/life/zhjhh5/transhs!init.action";
        } else if (NetType.PRD.equals(netType)) {
            url = "https://sh.epay.example/life/zhjhh5/transhs!init.action";
        }
        return url;
    }

    /**
     * 手机端成功页面
     */
    public String sffsPhoneSuccessUrl() {
        String url = null;
        NetType netType = Environment_Config.mNetType;
        // Paired with sffsSuccessUrl: for each NetType the two addresses share a host and differ
        // by the "/phone" path segment.
        if (NetType.SIT.equals(netType)) {
            url = "https://sffssit.epay-test.example/sffs/phone/success.htm";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            url = "https://sffspre.epay-test.example/sffs/phone/success.htm";
        } else if (NetType.PREXG.equals(netType)) {
            url = "https://sffsxgpre.epay-test.example/sffs/phone/success.htm";
        } else if (NetType.PRD.equals(netType)) {
            url = "https://sffs.epay.example/sffs/phone/success.htm";
        }
        return url;
    }

    /**
     * 成功页面
     */
    public String sffsSuccessUrl() {
        String url = null;
        NetType netType = Environment_Config.mNetType;
        // Same host per NetType as sffsPhoneSuccessUrl, without the phone segment.
        if (NetType.SIT.equals(netType)) {
            url = "https://sffssit.epay-test.example/sffs/success.htm";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            url = "https://sffspre.epay-test.example/sffs/success.htm";
        } else if (NetType.PREXG.equals(netType)) {
            url = "http://sffsxgpre.epay-test.example/sffs/success.htm";
        } else if (NetType.PRD.equals(netType)) {
            url = "https://sffs.epay.example/sffs/success.htm";
        }
        return url;
    }

    /**
     * 登录地址
     */
    public String loginUrl() {
        String loginUrl = null;
        NetType netType = Environment_Config.mNetType;
        // Each address ends in "?", so callers append query parameters directly. For example,
        // appending "a=b" gives ".../ids/login?a=b".
        if (NetType.SIT.equals(netType)) {
            loginUrl = "https://sitpaypassport.epay-test.example/ids/login?";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            loginUrl = "https://prepaypassport.epay-test.example/ids/login?";
        } else if (NetType.PREXG.equals(netType)) {
            loginUrl = "https://xgprepaypassport.epay-test.example/ids/login?";
        } else if (NetType.PRD.equals(netType)) {
            loginUrl = "https://paypassport.epay.example/ids/login?";
        }

        return loginUrl;
    }

    /**
     * 信任登录地址
     */
    public String trustLoginUrl() {
        String loginUrl = null;
        NetType netType = Environment_Config.mNetType;
        if (NetType.SIT.equals(netType)) {
            // Same hosts as loginUrl for each NetType, with the trustLogin path and the same
            // trailing "?".
            loginUrl = "https://sitpaypassport.epay-test.example/ids/trustLogin?";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            loginUrl = "https://prepaypassport.epay-test.example/ids/trustLogin?";
        } else if (NetType.PREXG.equals(netType)) {
            loginUrl = "https://xgprepaypassport.epay-test.example/ids/trustLogin?";
        } else if (NetType.PRD.equals(netType)) {
            loginUrl = "https://paypassport.epay.example/ids/trustLogin?";
        }
        return loginUrl;
    }

    /**
     * 登录地址(passport)
     */
    public String passportLoginUrl() {
        String loginUrl = null;
        NetType netType = Environment_Config.mNetType;
        if (NetType.SIT.equals(netType)) {
            // A separate host family from loginUrl, also ending in "?". passportTrustLoginUrl uses
            // the same hosts with the trustLogin path.
            loginUrl = "https://passportsit.epay-test.example/ids/login?";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            loginUrl = "https://passportpre.epay-test.example/ids/login?";
        } else if (NetType.PREXG.equals(netType)) {
            loginUrl = "https://passportprexg.epay-test.example/ids/login?";
        } else if (NetType.PRD.equals(netType)) {
            loginUrl = "https://passport.epay.example/ids/login?";
        }
        return loginUrl;
    }

    /**
     * 信任登录地址(passport)
     */
    public String passportTrustLoginUrl() {
        String loginUrl = null;
        NetType netType = Environment_Config.mNetType;
        if (NetType.SIT.equals(netType)) {
            // Mirrors passportLoginUrl host for host. Null for any unmatched type.
            loginUrl = "https://passportsit.epay-test.example/ids/trustLogin?";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            loginUrl = "https://passportpre.epay-test.example/ids/trustLogin?";
        } else if (NetType.PREXG.equals(netType)) {
            loginUrl = "https://passportprexg.epay-test.example/ids/trustLogin?";
        } else if (NetType.PRD.equals(netType)) {
            loginUrl = "https://passport.epay.example/ids/trustLogin?";
        }
        return loginUrl;
    }

    /**
     * 完善用户信息
     **/
    public String completeUserInfoUrl() {
        String completeUserInfoUrl = null;
        // Branches on currentEnv, so all three PRE variants share the PRE address, and DEV returns
        // null.
        if (NetEnv.SIT.equals(currentEnv)) {
            completeUserInfoUrl = "https://mpaysit.epay-test.example/epwm/complete/doCompleteUserInfoInit.htm";
        } else if (NetEnv.PRE.equals(currentEnv)) {
            completeUserInfoUrl = "https://mpaypre.epay-test.example/epwm/complete/doCompleteUserInfoInit.htm";
        } else if (NetEnv.PRD.equals(currentEnv)) {
            completeUserInfoUrl = "https://mpay.epay.example/epwm/complete/doCompleteUserInfoInit.htm";
        }
        return completeUserInfoUrl;
    }

    /**
     * 账户分类
     **/
    public String accountCategoryUrl() {
        String accountCategoryUrl = null;
        if (NetEnv.SIT.equals(currentEnv)) {
            // The terminalType=combine query is fixed in all three addresses, so callers that add
            // parameters need "&", not "?".
            accountCategoryUrl = "https://mpaysit.epay-test.example/epwm/category/doAccountCategoryInit.htm?terminalType=combine";
        } else if (NetEnv.PRE.equals(currentEnv)) {
            accountCategoryUrl = "https://mpaypre.epay-test.example/epwm/category/doAccountCategoryInit.htm?terminalType=combine";
        } else if (NetEnv.PRD.equals(currentEnv)) {
            accountCategoryUrl = "https://mpay.epay.example/epwm/category/doAccountCategoryInit.htm?terminalType=combine";
        }
        return accountCategoryUrl;
    }

    /**
     * 校验用户是否登录
     **/
    public String validateLoginUrl() {
        String loginUrl = null;
        NetType netType = Environment_Config.mNetType;
        // Trailing "?" so callers append the query themselves. PREXG has its own host here because
        // the method reads mNetType rather than currentEnv.
        if (NetType.SIT.equals(netType)) {
            loginUrl = "https://mpaysit.epay-test.example/epwm/account/validateLogin.htm?";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            loginUrl = "https://mpaypre.epay-test.example/epwm/account/validateLogin.htm?";
        } else if (NetType.PREXG.equals(netType)) {
            loginUrl = "https://mpayprexg.epay-test.example/epwm/account/validateLogin.htm?";
        } else if (NetType.PRD.equals(netType)) {
            loginUrl = "https://mpay.epay.example/epwm/account/validateLogin.htm?";
        }

        return loginUrl;
    }

    /**
     * Uses the same host per NetType as validateLoginUrl, with the auth path and a trailing "?".
     * It returns null for any other type.
     */
    public String authUrl() {
        String authUrl = null;
        NetType netType = Environment_Config.mNetType;
        if (NetType.SIT.equals(netType)) {
            authUrl = "https://mpaysit.epay-test.example/epwm/auth?";
        } else if (NetType.PRE.equals(netType) || NetType.PREJB.equals(netType)) {
            authUrl = "https://mpaypre.epay-test.example/epwm/auth?";
        } else if (NetType.PREXG.equals(netType)) {
            authUrl = "https://mpayprexg.epay-test.example/epwm/auth?";
        } else if (NetType.PRD.equals(netType)) {
            authUrl = "https://mpay.epay.example/epwm/auth?";
        }
        return authUrl;
    }

    /**
     * passport统一登录
     */
    public String passportTargetLoginUrl() {
        String url = null;
        NetType netType = Environment_Config.mNetType;
        // PRE and PREJB are split here, unlike in most methods, because their targetUrl values
        // point at different hosts. Each targetUrl is percent-encoded (%3a for ':' and %2f for
        // '/') so that it travels as a single query value inside the outer address.
        if (NetType.SIT.equals(netType)) {
            url = "https://passportsit.epay-test.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2ffiappsit.epay-test.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        } else if (NetType.PRE.equals(netType)) {
            url = "https://passportpre.epay-test.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2ffiapppre.epay-test.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        } else if (NetType.PREJB.equals(netType)) {
            url = "https://passportpre.epay-test.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2fftispre.epay-test.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        } else if (NetType.PREXG.equals(netType)) {
            url = "https://passportprexg.epay-test.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2ffiappprexg.epay-test.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        } else if (NetType.PRD.equals(netType)) {
            url = "https://passport.epay.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2ffiapp.epay.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        }
        return url;
    }

    /**
     * 帮助中心跳转地址
     */
    public String fipinfoHelpUrl() {
        // Starts as "" but every path assigns a value, since the final else catches SIT, PRE,
        // PREJB, any other type and null. So this method never returns "" or null.
        String url = "";
        NetType netType = Environment_Config.mNetType;
        if (NetType.PRD.equals(netType)) {
            // 快金正式
            url = "https://fipinfo.epay.example/fipces/help/route.htm?chnCd=all";
        } else if (NetType.PREXG.equals(netType)) {
            // 快金信功能测试
            url = "https://fipinfoprexg.epay-test.example/fipces/help/route.htm?chnCd=all";
        } else {
            // 快金预发
            url = "https://fipinfopre.epay-test.example/fipces/help/route.htm?chnCd=all";
        }
        return url;
    }

    /**
     * eppClient手机直充地址
     */
    public String appSubmitUrl() {
        // Same three-way split as fipinfoHelpUrl: PRD, PREXG, and a catch-all for every other
        // type, so a non-empty address is always returned.
        String url = "";
        NetType netType = Environment_Config.mNetType;
        if (NetType.PRD.equals(netType)) {
            // 快金正式
            url = "https://s.epay.example/appSubmit.htm";
        } else if (NetType.PREXG.equals(netType)) {
            // 快金信功能测试
            url = "https://sprexg.epay-test.example/appSubmit.htm";
        } else {
            // 快金预发
            url = "https://spre.epay-test.example/appSubmit.htm";
        }
        return url;
    }

    /**
     * 帮助中心跳转地址前缀
     */
    public String fipinfoHelpPrefixUrl() {
        // The trailing "?" leaves the query to the caller. fipinfoHelpUrl is this prefix plus
        // "chnCd=all", and fipinfoTxczHelpUrl adds "&sndCatCd=txcz" after that.
        String url = "";
        NetType netType = Environment_Config.mNetType;
        if (NetType.PRD.equals(netType)) {
            // 快金正式
            url = "https://fipinfo.epay.example/fipces/help/route.htm?";
        } else if (NetType.PREXG.equals(netType)) {
            // 快金信功能测试
            url = "https://fipinfoprexg.epay-test.example/fipces/help/route.htm?";
        } else {
            // 快金预发
            url = "https://fipinfopre.epay-test.example/fipces/help/route.htm?";
        }
        return url;
    }

    /**
     * 绑定指纹协议页面地址
     */
    public String fingerprintProtocolUrl() {
        String url = null;
        // Branches on currentEnv, so PREXG and PREJB get the PRE page, and DEV returns null.
        if (NetEnv.SIT.equals(currentEnv)) {
            url = "https://respaysit.epay.example/eppClientApp/html/fingerprint/protocol.html";
        } else if (NetEnv.PRE.equals(currentEnv)) {
            url = "https://respaypre.epay.example/eppClientApp/html/fingerprint/protocol.html";
        } else if (NetEnv.PRD.equals(currentEnv)) {
            url = "https://respay.epay.example/eppClientApp/html/fingerprint/protocol.html";
        }

        return url;
    }

    /**
     * 人脸支付协议页面地址
     */
    public String openFacePayProtocolUrl() {
        String url = null;
        // openFacePayProtocolUrl and openFacePayIndexUrl use the same host per currentEnv and
        // differ only in the last path segment.
        if (NetEnv.SIT.equals(currentEnv)) {
            url = "https://respaysit.epay.example/eppClientApp/html/openFacePay/protocol.html";
        } else if (NetEnv.PRE.equals(currentEnv)) {
            url = "https://respaypre.epay.example/eppClientApp/html/openFacePay/protocol.html";
        } else if (NetEnv.PRD.equals(currentEnv)) {
            url = "https://respay.epay.example/eppClientApp/html/openFacePay/protocol.html";
        }

        return url;
    }

    /**
     * 人脸支付说明页面地址
     */
    public String openFacePayIndexUrl() {
        String url = null;
        // Null when currentEnv is DEV, like the other currentEnv-based methods.
        if (NetEnv.SIT.equals(currentEnv)) {
            url = "https://respaysit.epay.example/eppClientApp/html/openFacePay/index.html";
        } else if (NetEnv.PRE.equals(currentEnv)) {
            url = "https://respaypre.epay.example/eppClientApp/html/openFacePay/index.html";
        } else if (NetEnv.PRD.equals(currentEnv)) {
            url = "https://respay.epay.example/eppClientApp/html/openFacePay/index.html";
        }

        return url;
    }

    /**
     * 帮助中心跳转带“ｃｈｎｃｄ”和“txcz”地址
     */
    public String fipinfoTxczHelpUrl() {
        String url = "";
        NetType netType = Environment_Config.mNetType;
        // Same catch-all structure as fipinfoHelpUrl, so SIT and PREJB get the pre-release
        // address.
        if (NetType.PRD.equals(netType)) {
            // 快金正式
            url = "https://fipinfo.epay.example/fipces/help/route.htm?chnCd=all&sndCatCd=txcz";
        } else if (NetType.PREXG.equals(netType)) {
            // 快金信功能测试
            url = "https://fipinfoprexg.epay-test.example/fipces/help/route.htm?chnCd=all&sndCatCd=txcz";
        } else {
            // 快金预发
            url = "https://fipinfopre.epay-test.example/fipces/help/route.htm?chnCd=all&sndCatCd=txcz";
        }
        return url;
    }

    /**
     * 现场验证H5页面
     */
    public String identityVerificationUrl() {
        String url = "";
        NetType netType = Environment_Config.mNetType;
        // There is no catch-all else here, so SIT, PREJB and any other type keep the initial ""
        // and that is returned. The trailing "source=" leaves the value for the caller to append.
        if (NetType.PRD.equals(netType)) {
            // 快金正式
            url = "https://mpay.epay.example/epwm/identity/toIdentityVerification.htm?source=";
        } else if (NetType.PREXG.equals(netType)) {
            // 快金信功能测试
            url = "https://mpayprexg.epay-test.example/epwm/identity/toIdentityVerification.htm?source=";
        } else if (NetType.PRE.equals(netType)) {
            // 快金预发
            url = "https://mpaypre.epay-test.example/epwm/identity/toIdentityVerification.htm?source=";
        }
        return url;
    }

    /**
     * 升级为高级实名认证H5页面地址
     */
    public String realAuthUrl() {
        String url = "";
        NetType netType = Environment_Config.mNetType;
        // Same branch layout as identityVerificationUrl: "" for types other than PRD, PREXG and
        // PRE, and a trailing "source=" for the caller to complete.
        if (NetType.PRD.equals(netType)) {
            // 快金正式
            url = "https://mpay.epay.example/epwm/realAuth/requestAdvancedRealAuth.htm?source=";
        } else if (NetType.PREXG.equals(netType)) {
            // 快金信功能测试
            url = "https://mpayprexg.epay-test.example/epwm/realAuth/requestAdvancedRealAuth.htm?source=";
        } else if (NetType.PRE.equals(netType)) {
            // 快金预发
            url = "https://mpaypre.epay-test.example/epwm/realAuth/requestAdvancedRealAuth.htm?source=";
        }
        return url;
    }

    /**
     * 清理游客信息页面地址
     */
    public String clearGuestUrl() {
        String url = "";
        NetType netType = Environment_Config.mNetType;
        // Two-way split: PRD gets the production address, and every other type, null included,
        // gets the one non-production address. The result is never "".
        if (NetType.PRD.equals(netType)) {
            // 快金正式
            url = "https://mpay.epay.example/epwm/clearguest/index.htm";
        } else {
            url = "https://mpaypre.epay-test.example/epwm/clearguest/index.htm";
        }
        return url;
    }

    /**
     * 完成后关闭页面地址
     */
    public String doneThenCloseUrl() {
        // Fixed, whatever the environment. Neither mNetType nor currentEnv is read.
        String url = "https://jr.h5tonative.epay.example/type=doneThenClose";
        return url;
    }

    /**
     * 融和钱包页面地址
     */
    public String rongheqianbaoUrl() {
        // Also fixed for every environment, like doneThenCloseUrl.
        String url = "http://respay.epay.example/eppClientApp/html/rongheqianbao/index.html";
        return url;
    }

    /**
     * Public, so it can be called again to rebuild all fields from Environment_Config's current
     * state. It does not touch currentEnv.
     */
    public void init() {
        // envIndex and prdFlag follow isPrd, which is read separately from mNetType, and this code
        // does not check the two against each other.
        if (Environment_Config.getInstance().isPrd) {
            envIndex = 1;
            prdFlag = true;
        } else {
            envIndex = 0;
            prdFlag = false;
        }


        // Read once per init() call. If fitsHttpsUrl is null, Java string concatenation makes each
        // derived value start with "null", for example "nullqrCode/".
        baseUrl = Environment_Config.getInstance().fitsHttpsUrl;
        // Each assignment below is root plus one segment. For example, a root "X/" gives qrCode
        // "X/qrCode/" and tradeOrder "X/tradeOrder/".
        qrCodeBaseUrl = baseUrl + "qrCode/";
        tradeOrderBaseUrl = baseUrl + "tradeOrder/";
        payQrCodeBaseUrl = baseUrl + "payqrcode/";
        paymentOrderBaseUrl = baseUrl + "paymentOrder/";
        billServiceBaseUrl = baseUrl + "billService/";
        balanceBaseUrl = baseUrl + "balance/";

        // 基金服务
        fundServiceBaseUrl = baseUrl + "fundService/";


        userBaseUrl = baseUrl + "user/";
        purseBaseUrl = baseUrl + "purse/";
        financeBaseUrl = baseUrl + "finance/";
        lifeRechargeBaseUrl = baseUrl + "lifeRecharge/";
        previewBaseUrl = baseUrl + "preview/";
        accountBaseUrl = baseUrl + "account/";
        paymentPwdBaseUrl = baseUrl + "paymentPwd/";
        // Some segments differ from their field names: quickpay uses "quickpayService/" and
        // withdraw uses "withdrawService/".
        quickpayBaseUrl = baseUrl + "quickpayService/";
        couponsBaseUrl = baseUrl + "coupons/";
        bankCardManageBaseUrl = baseUrl + "bankCardManage/";
        withdrawBaseUrl = baseUrl + "withdrawService/";
        // Holds the same string as previewBaseUrl, since both append "preview/" to the same root.
        previewAltBaseUrl = baseUrl + "preview/";
        receivablesCodeBaseUrl = baseUrl + "receivablesCode/";
        paySuccessBaseUrl = baseUrl + "paySuccess/";
        phoneRechargeBaseUrl = baseUrl + "phoneRecharge/";
        ocrBaseUrl = baseUrl + "ocr/";
        safeBaseUrl = baseUrl + "safe/";
        queryUserInfoBaseUrl = baseUrl + "queryUserInfo/";
        smsCodeBaseUrl = baseUrl + "smsCode/";
        payTypeBaseUrl = baseUrl + "paytype/";
        // Holds the same string as accountBaseUrl, since both append "account/" to the same root.
        accountAltBaseUrl = baseUrl + "account/";

        // getFTIS2Url is called separately for telRechargeBaseUrl and tradeBaseUrl. The former
        // equals tradeBaseUrl plus "telRecharge/" only if both calls return the same root.
        telRechargeBaseUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "telRecharge/";
        tradeBaseUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade);
        // Unlike the other fields, this appends a full endpoint path to the basic server's root,
        // so it is a complete address rather than a prefix.
        advertUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + "advert/getAdvert.do";

    }

}
