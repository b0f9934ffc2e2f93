/*
 * Derives the FTIS, FTIS2 and help-centre base addresses from the selected NetType, with a
 * system-property override that points them all at one host. The singleton computes them on first
 * use, and initNetWord recomputes them after changing the environment.
 */
package com.mivaro.mobile.epa.kits.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包服务器地址配置: 由当前网络环境(mNetType)得出各服务器地址.
 * 系统属性 epa.host (如 http://127.0.0.1:8080) 设置后, 所有钱包服务器都指向该地址.
 */
public class Environment_Config {

    public static final String HOST_PROPERTY = "epa.host";

    /**
     * 当前网络环境, 默认正式环境
     */
    public static NetType mNetType = NetType.PRD;

    private static Environment_Config instance;

    public boolean isPrd;

    /**
     * FTIS https 基础地址
     */
    public String fitsHttpsUrl;

    /**
     * FTIS 基础地址
     */
    public String ftisUrl;

    /**
     * 帮助中心地址
     */
    public String helpCenterUrl;

    private String ftis2Host;

    private Environment_Config() {
        initUrl();
    }

    public static synchronized Environment_Config getInstance() {
        if (instance == null) {
            instance = new Environment_Config();
        }
        return instance;
    }

    /**
     * 设置网络环境, 地址随之更新; null 保持原环境
     */
    public static synchronized void initNetWord(NetType type) {
        // Null skips the change, but the addresses are still recomputed, for example to pick up a
        // newly set epa.host property.
        if (type != null) {
            mNetType = type;
        }
        getInstance().initUrl();
    }

    private void initUrl() {
        isPrd = NetType.PRD == mNetType;
        String suffix;
        // SIT and SDB share a suffix, as do PRE and PREJB. PRD falls to the default production
        // suffix.
        switch (mNetType) {
            case SIT:
            case SDB:
                suffix = "sit.epay-test.example";
                break;
            case PRE:
            case PREJB:
                suffix = "pre.epay-test.example";
                break;
            case PREXG:
                suffix = "prexg.epay-test.example";
                break;
            default:
                suffix = ".epay.example";
                break;
        }
        String override = System.getProperty(HOST_PROPERTY);
        // An empty property counts as unset. When it is set, FTIS, help centre and FTIS2 all use
        // the property value as their host.
        boolean local = override != null && override.length() > 0;
        String ftisHost = local ? override : "https://ftis" + suffix;
        String helpHost = local ? override : "https://fipinfo" + suffix;
        ftis2Host = local ? override : "https://ftis2" + suffix;
        fitsHttpsUrl = ftisHost + "/ftis/";
        ftisUrl = fitsHttpsUrl;
        helpCenterUrl = helpHost + "/fipces/";
    }

    public String getHelpCenterUrl() {
        return helpCenterUrl;
    }

    /**
     * FTIS2 某一服务的基础地址, 以 / 结尾
     *
     * @param https 是否 https 地址
     */
    public String getFTIS2Url(boolean https, FTIS2ServerName serverName) {
        String host = ftis2Host;
        if (!https && host.startsWith("https://")) {
            host = "http://" + host.substring("https://".length());
        }
        // Example: serverName trade gives the host followed by "/ftis2-trade/".
        return host + "/ftis2-" + serverName.name() + "/";
    }

    public enum FTIS2ServerName {
        trade, basic, mgmt
    }

    public enum NetType {
        PRD("PRD"), PRE("PRE"), PREJB("PREJB"), PREXG("PREXG"), SIT("SIT"), SDB("SDB");

        private final String type;

        private static final Map<String, NetType> stringToEnum = new HashMap<String, NetType>();

        static {
            for (NetType netType : values()) {
                stringToEnum.put(netType.toString(), netType);
            }
        }

        NetType(String type) {
            this.type = type;
        }

        public String getText() {
            return type;
        }

        @Override
        public String toString() {
            return type;
        }

        public static NetType fromString(String type) {
            // Looks up by text, which equals the constant name. Unknown or null text returns null.
            return stringToEnum.get(type);
        }
    }
}
