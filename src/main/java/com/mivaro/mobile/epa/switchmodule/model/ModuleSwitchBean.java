/*
 * Holds one module switch read from a JSON item and serves both switch interfaces.
 */
package com.mivaro.mobile.epa.switchmodule.model;

import com.mivaro.mobile.epa.switchmodule.connector.SwitchData;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchDate;

import org.json.JSONObject;

/**
 * 服务器返回的一个模块开关
 */
public class ModuleSwitchBean implements SwitchData, SwitchDate {

    private final String moduleKey;

    private final String moduleStatus;

    private final String moduleDesc;

    /**
     * optString turns a missing field into an empty string instead of null, so the getters never
     * return null.
     */
    public ModuleSwitchBean(JSONObject json) {
        moduleKey = json.optString("moduleKey");
        moduleStatus = json.optString("moduleStatus");
        moduleDesc = json.optString("moduleDesc");
    }

    public String getModuleKey() {
        return moduleKey;
    }

    @Override
    public String getModuleStatus() {
        return moduleStatus;
    }

    @Override
    public String getModuleDesc() {
        return moduleDesc;
    }
}
