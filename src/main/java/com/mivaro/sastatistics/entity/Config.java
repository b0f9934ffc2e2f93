/*
 * Holds the configuration sent by the server: per-business reporting periods and click-parse
 * rules, server time and IP, and encryption settings. Almost everything is a plain public field
 * with no logic. A nested object absent from the data stays null.
 */
package com.mivaro.sastatistics.entity;

import java.util.List;

/**
 * 后台下发的配置：各业务的上报周期与点击解析规则、服务器时间、加密公钥。
 */
public class Config {
    public AppConfig appConfig;
    public SdkConfig sdkConfig;
    public EncryptConfig encryptConfig;

    public static class AppConfig {
        public int pagePeriod;
        public int customPeriod;
        public int searchPeriod;
        public int registerPeriod;
        public int orderPeriod;
        public int playPeriod;
        public int playingPeriod;
        public int pushPeriod;
        public int launchStart;
        public int loginPeriod;
        public String pageIdArr;
        public List<ParseConfig> parseConfig;
    }

    public static class SdkConfig {
        public String serverTime;
        public String ip;
    }

    public static class EncryptConfig {
        /**
         * The field initializer sets true. An EncryptConfig built through its constructor
         * therefore keeps encryption on unless the data sets it false.
         */
        public boolean encrypt = true;
        public String pubKey;
        public String pubVersion;
    }

    public static class ParseConfig {
        public String adTypeCode;
        public String readWay;
        public List<SaDataConfig> sadata;
    }

    public static class SaDataConfig {
        public String eletpValue;
        public String splitValue;
        public String[] originParse;
        public String[] paramParse;
        public String reg;
        public boolean decodeType;

        /**
         * The only accessor here; every other field is read directly.
         */
        public String getSplitValue() {
            return splitValue;
        }
    }
}
