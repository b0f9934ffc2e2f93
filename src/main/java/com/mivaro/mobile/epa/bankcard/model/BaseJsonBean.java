/*
 * Base for beans built from JSON. The JSON constructor calls the subclass's parseJson and logs a
 * JSONException instead of throwing.
 */
package com.mivaro.mobile.epa.bankcard.model;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <json解析基类>
 */
public abstract class BaseJsonBean {
    public boolean valid = true;

    public BaseJsonBean() {

    }

    public BaseJsonBean(JSONObject jo) {
        try {
            // parseJson runs inside this constructor, before a subclass's own field initializers,
            // so an initializer on a subclass field would overwrite what parsing stored there.
            parseJson(jo);
        } catch (JSONException e) {
            LogUtils.e(e);
        }
    }

    protected abstract void parseJson(JSONObject jo) throws JSONException;
}
