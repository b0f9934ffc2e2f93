/*
 * Holds routing configuration in one lazily created instance: app credentials, source type, the
 * host-supplied PageAction and RouteCallback, a host whitelist and a per-key switch map.
 * RouterUtils reads the switch map to decide whether a key goes to a local RouteHandler or to
 * PageAction. String and collection getters return empty values instead of null, so callers need
 * no null checks for them.
 */
package com.mivaro.mobile.epa.pagerouter.router;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.pagerouter.callback.PageAction;
import com.mivaro.mobile.epa.pagerouter.callback.RouteCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterConfig {
    private static RouterConfig instance = null;

    private String appId;
    private SourceConfig.SourceType sourceType;
    private String appKey;
    private String appSecret;
    private PageAction pageAction;
    private RouteCallback routeCallback;
    private List<String> whiteList;

    /**
     * Every key the router recognizes. A key missing from this list has no switch-map entry, so
     * RouterUtils sends it straight to PageAction. Repeated entries collapse into one map key.
     */
    private String[] pageNames = new String[]{
            "", "zz", "", "", "", "customerService", "hongbao", "scan", "paycode",
            "myassets", "", "addbankcard", "changemobile", "resetpaypwd", "accountbalance", "",
            "", "redpacket", "", "Coupon", "", "", "", "", "paymentSetting",
            "unfreezeFond", "login", "register", "messageCenter", "", "protocolNavi", "seniorRealNameNavi", "bill", "property",
            "member", "search", "setpaypwd", "mobileTransfer", "", ""
    };

    /**
     * Keys listed here get true in the switch map. RouterUtils reads true as routing to a local
     * handler from RouteFactory, not as turning the page off.
     */
    private String[] disabledNames = new String[]{
            "customerService", "", "resetpaypwd", "unfreezeFond", "protocolNavi",
            "seniorRealNameNavi", "Coupon", "search", "setpaypwd", "", ""
    };
    private Map<String, Boolean> switchMap;

    /**
     * Keys that reach their handler even when the current user has no account number.
     */
    private List<String> searchList = Arrays.asList("search");

    /**
     * Builds the switch map once: true for keys in disabledNames, false for the rest. For example,
     * "search" maps to true and "scan" maps to false.
     */
    private RouterConfig() {
        List<String> disabledNamesList = Arrays.asList(disabledNames);
        switchMap = new HashMap<>();
        for (String name : pageNames) {
            if (disabledNamesList.contains(name)) {
                switchMap.put(name, true);
            } else {
                switchMap.put(name, false);
            }
        }
    }

    public static RouterConfig getInstance() {
        if (instance == null) {
            synchronized (RouterConfig.class) {
                if (instance == null) {
                    instance = new RouterConfig();
                }
            }
        }
        return instance;
    }

    public String getAppId() {
        return TextUtils.isEmpty(appId) ? "" : appId;
    }

    public SourceConfig.SourceType getSourceType() {
        // Falls back to EPP_ANDROID when no source type is set.
        return sourceType == null ? SourceConfig.SourceType.EPP_ANDROID : sourceType;
    }

    public String getAppKey() {
        return TextUtils.isEmpty(appKey) ? "" : appKey;
    }

    public String getAppSecret() {
        return TextUtils.isEmpty(appSecret) ? "" : appSecret;
    }

    public PageAction getPageAction() {
        return pageAction;
    }

    public void setPageAction(PageAction pageAction) {
        this.pageAction = pageAction;
    }

    public RouteCallback getRouteCallback() {
        return routeCallback;
    }

    public void setRouteCallback(RouteCallback routeCallback) {
        this.routeCallback = routeCallback;
    }

    public List<String> getWhiteList() {
        // Returns a new empty list when none is set, so isWhitelistedHost then matches no host.
        return whiteList == null ? new ArrayList<String>() : whiteList;
    }

    public Map<String, Boolean> getSwitchMap() {
        return switchMap == null ? new HashMap<>() : switchMap;
    }

    public List<String> getSearchList() {
        return searchList == null ? new ArrayList<>() : searchList;
    }
}
