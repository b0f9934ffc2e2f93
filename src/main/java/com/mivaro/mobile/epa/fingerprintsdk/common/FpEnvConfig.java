/*
 * Holds the fingerprint payment endpoint, built by appending the path paytype/paytypeBiometric to
 * the trade server base URL that Environment_Config returns. A lazily created singleton fills the
 * public fpPayUrl field once, in its constructor. getFpPayUrl rebuilds the string on every call,
 * so only the getter follows environment changes made after the singleton exists. The NetType enum
 * and the static mNetType and initNetWord members are deprecated, and initNetWord has an empty
 * body, so calling it changes nothing.
 */
package com.mivaro.mobile.epa.fingerprintsdk.common;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 服务器地址统一管理
 */
@SuppressWarnings("deprecation")
public final class FpEnvConfig {

    private static FpEnvConfig instance;
    private static Object lock = new Object();

    private FpEnvConfig() {
        setUrl();
    }

    public static FpEnvConfig getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FpEnvConfig();
                }
            }
        }
        return instance;
    }

    private void setUrl(){
        fpPayUrl = Environment_Config.getInstance().getFTIS2Url(true,Environment_Config.FTIS2ServerName.trade) + "paytype/paytypeBiometric";
    }

    @Deprecated
    public static NetType mNetType = NetType.PRE;

    @Deprecated
    public static void initNetWord(NetType type) {
    }

    public String fpPayUrl;
    public String getFpPayUrl(){
       return Environment_Config.getInstance().getFTIS2Url(true,Environment_Config.FTIS2ServerName.trade) + "paytype/paytypeBiometric";

    }


    @Deprecated
    public enum NetType {
        PRD("PRD"), PRE("PRE"), SIT("SIT"), DEV("DEV");

        private String type;

        /**
         * Maps each constant's text, which toString returns, back to the constant; fromString
         * gives null for unknown or null text because HashMap.get does so.
         */
        private static final Map<String, NetType> stringToEnum = new HashMap<String, NetType>();


        NetType(String type) {
            this.type = type;
        }

        public String getText() {
            return type;
        }

        static {
            for (NetType type : values()) {
                stringToEnum.put(type.toString(), type);
            }
        }

        @Override
        public String toString() {
            return type;
        }

        public static NetType fromString(String type) {
            return stringToEnum.get(type);
        }

    }
}
