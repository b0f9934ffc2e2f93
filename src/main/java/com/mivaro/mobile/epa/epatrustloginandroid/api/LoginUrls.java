/*
 * Maps the current environment to the login endpoint URLs. Apart from the passport login and
 * native URLs, each getter first calls localHost(). When the host system property is non-empty,
 * the URL is that host plus a fixed path. Otherwise the URL is picked by
 * Environment_Config.mNetType among SIT, PRE, PREJB, PREXG and PRD, and any other type yields
 * null. The passport login URL comes from Environment_Config's fitsHttpsUrl, and the trust-login
 * URL embeds it, encoded, as targetUrl when a local host is set.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.api;

import android.net.Uri;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

public final class LoginUrls {

    /**
     * Created on the first getInstance call and reused after that. The class holds no other state,
     * so every instance returns the same URLs.
     */
    private static LoginUrls instance;

    private LoginUrls() {
        // do nothing
    }

    /**
     * 获取LoginUrls的实例
     * @return LoginUrls实例
     */
    public static LoginUrls getInstance() {
        if (instance == null) {
            instance = new LoginUrls();
        }
        return instance;
    }

    /**
     * 通行证登录
     * @return 通行证登录URL
     */
    public String getPassPortLoginUrl() {
        // Ignores both localHost() and mNetType. The path is appended directly, so fitsHttpsUrl
        // must end with '/' for the result to be well formed.
        return Environment_Config.getInstance().fitsHttpsUrl + "passport/passPortLogin.do";
    }

    /**
     * ids登陆
     * @return idsLogin URL
     */
    public String getIdsLoginUrl() {
        // The URL ends in '?' so callers append query parameters straight on; a host "h" gives
        // "h/ids/login?".
        if (localHost() != null) {
            return localHost() + "/ids/login?";
        }
        // PRE and PREJB share one host. A NetType not listed here falls through to null, which
        // callers must handle.
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "https://sitpaypassport.staging.example/ids/login?";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://prepaypassport.staging.example/ids/login?";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://xgprepaypassport.staging.example/ids/login?";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return "https://paypassport.shop.example/ids/login?";
        }
        return null;
    }

    /**获取ids基础URL
     * @return ids基础URL
     */
    public String getIdsBaseUrl() {
        if (localHost() != null) {
            // This one ends in '/' rather than '?', so callers add a path, not a query.
            return localHost() + "/ids/";
        }
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "https://passportsit.staging.example/ids/";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://passportpre.staging.example/ids/";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://passportprexg.staging.example/ids/";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return "https://passport.shop.example/ids/";
        }
        return null;
    }

    /**
     * 校验登录
     * @return validateLogin URL
     */
    public String getValidateLoginUrl() {
        // Uses the same localHost-then-environment order as the other getters, on the mpay hosts
        // instead of the passport ones.
        if (localHost() != null) {
            return localHost() + "/epwm/account/validateLogin.htm?";
        }
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "https://mpaysit.staging.example/epwm/account/validateLogin.htm?";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://mpaypre.staging.example/epwm/account/validateLogin.htm?";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://mpayprexg.staging.example/epwm/account/validateLogin.htm?";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return "https://mpay.shop.example/epwm/account/validateLogin.htm?";
        }
        return null;
    }

    /**
     * 获取auth界面基础URL
     * @return auth基础URL
     */
    public String getAuthUrl() {
        // Shares its hosts with getValidateLoginUrl and differs only in path.
        if (localHost() != null) {
            return localHost() + "/epwm/auth?";
        }
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "https://mpaysit.staging.example/epwm/auth?";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://mpaypre.staging.example/epwm/auth?";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://mpayprexg.staging.example/epwm/auth?";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return "https://mpay.shop.example/epwm/auth?";
        }
        return null;
    }

    /**
     * 重新登陆
     *
     * @return trustLogin URL
     */
    public String getTrustLoginUrl() {
        if (localHost() != null) {
            // The passport URL is built at run time and escaped by Uri.encode, with ':' and '/'
            // included, so it fits into targetUrl as a single query value.
            return localHost() + "/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=" + Uri.encode(getPassPortLoginUrl());
        }
        // The fixed URLs carry an already-encoded targetUrl. Unlike the other getters, PRE and
        // PREJB have separate targets here, although both use the passportpre host.
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "https://passportsit.staging.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2ffiappsit.staging.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)) {
            return "https://passportpre.staging.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2ffiapppre.staging.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        } else if (Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://passportpre.staging.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2fftispre.staging.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://passportprexg.staging.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2ffiappprexg.staging.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return "https://passport.shop.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2ffiapp.shop.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        }
        return null;
    }

    /**
     * 系统属性 epa.host 设置后, 登录各地址都指向该地址; 未设置时为 null
     */
    private static String localHost() {
        // A missing property and a zero-length one both give null, so either way the
        // per-environment URLs are used.
        String host = System.getProperty(Environment_Config.HOST_PROPERTY);
        return host == null || host.length() == 0 ? null : host;
    }

    /*** native 跳转的协议 */
    public String getDoneThenCloseUrl() {
        // Returned unchanged for every environment, and localHost() is not consulted.
        return "https://fin.h5tonative.shop.example/type=doneThenClose";
    }

}
