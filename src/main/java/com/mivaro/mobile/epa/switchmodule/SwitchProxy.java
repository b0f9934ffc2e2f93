/*
 * Asks the server for module switches by function name, then parses the grouped answer. The answer
 * is handed to a listener, and each switch is also kept in a static cache by module key. Both
 * public query methods pass a JSON array of functions to query(). query() sets up the network
 * context and cookies, form-encodes the body and queues a request, and the Volley callbacks then
 * go through parse() and deliver(). getNewSwitchData and getSwitch read the cache, so they return
 * null until a successful response has listed that module key.
 */
package com.mivaro.mobile.epa.switchmodule;

import android.app.Application;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchData;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchDate;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询功能模块开关. 请求发往 FTIS 的 switch/queryModuleSwitch.do, 结果按功能分组在主线程回调,
 * 每个开关也按 moduleKey 缓存, 供 getSwitch/getNewSwitchData 读取.
 */
public class SwitchProxy {

    private static final String TAG = "SwitchProxy";

    /**
     * Filled from the response callback and read by callers, so every access is synchronized on
     * the map itself; entries are only added or replaced, never removed, so a key keeps its last
     * seen value across queries.
     */
    private static final Map<String, ModuleSwitchBean> SWITCHES = new HashMap<String, ModuleSwitchBean>();

    /**
     * @param functions [{"functionKey": .., "functionVersion": ..}, ...]
     */
    public static void queryModuleSwitchWithVersion(String appKey, SourceConfig.SourceType sourceType, String version,
                                                    JSONArray functions, Context context, CookieStore cookieStore,
                                                    NewQueryModuleSwitchListener listener) {
        query(appKey, sourceType, version, functions, context, cookieStore, listener);
    }

    /**
     * @param modules 功能名
     */
    public static void queryNewModuleSwitch(String appKey, SourceConfig.SourceType sourceType, String version,
                                            String[] modules, Context context, CookieStore cookieStore,
                                            NewQueryModuleSwitchListener listener) {
        // Turns plain names into the array shape that queryModuleSwitchWithVersion takes, without
        // functionVersion: {"a","b"} sends [{"functionKey":"a"},{"functionKey":"b"}], and a null
        // array sends [].
        JSONArray functions = new JSONArray();
        if (modules != null) {
            for (String module : modules) {
                JSONObject function = new JSONObject();
                try {
                    function.put("functionKey", module);
                } catch (JSONException e) {
                    // Rethrown unchecked so callers need not handle JSONException.
                    throw new IllegalStateException(e);
                }
                functions.put(function);
            }
        }
        query(appKey, sourceType, version, functions, context, cookieStore, listener);
    }

    /**
     * 已查到的开关, 没有时为 null
     */
    public static SwitchData getNewSwitchData(String moduleKey) {
        synchronized (SWITCHES) {
            return SWITCHES.get(moduleKey);
        }
    }

    /**
     * Same cache lookup as getNewSwitchData, typed to the narrower SwitchDate view that exposes
     * only the status.
     */
    public static SwitchDate getSwitch(String moduleKey) {
        synchronized (SWITCHES) {
            return SWITCHES.get(moduleKey);
        }
    }

    private static void query(String appKey, SourceConfig.SourceType sourceType, String version, JSONArray functions,
                              Context context, CookieStore cookieStore, final NewQueryModuleSwitchListener listener) {
        if (context != null) {
            // A non-null context updates the context held by both network helper layers before the
            // request is built; a null context leaves whatever they already hold.
            EpaKitsApplication.setContext(context);
            NetKitApplication.getInstance().setContext((Application) context.getApplicationContext());
        }
        VolleyRequestController controller = VolleyRequestController.getInstance();
        controller.setCookie(cookieStore);
        String body;
        try {
            // Form body: appKey, version and the functions JSON are URL-encoded as UTF-8, null
            // values become empty strings and a null array becomes "[]"; sourceType's result is
            // appended without encoding.
            body = "appKey=" + URLEncoder.encode(appKey == null ? "" : appKey, "UTF-8")
                    + "&sourceType=" + (sourceType == null ? "" : sourceType.getResult())
                    + "&version=" + URLEncoder.encode(version == null ? "" : version, "UTF-8")
                    + "&functions=" + URLEncoder.encode(functions == null ? "[]" : functions.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
        String url = Environment_Config.getInstance().ftisUrl + "switch/queryModuleSwitch.do";
        NetworkBeanRequest request = new NetworkBeanRequest(url, body, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                // Any response code other than "0000" counts as failure: the listener gets an
                // empty map and the server's message, and the cache is left as it was.
                if (!"0000".equals(response.getResponseCode())) {
                    deliver(listener, QuerySwitchResult.FAIL, new HashMap<String, List<ModuleSwitchBean>>(),
                            response.getResponseMsg());
                    return;
                }
                // parse() runs before deliver(), so the cache is filled before the listener sees
                // the grouped result.
                deliver(listener, QuerySwitchResult.SUCCESS, parse(response.getResult().optJSONObject("moduleSwitches")),
                        response.getResponseMsg());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliver(listener, QuerySwitchResult.FAIL, new HashMap<String, List<ModuleSwitchBean>>(),
                        VolleyErrorHelper.getMessage(error));
            }
        });
        controller.addToRequestQueue(request, TAG, false);
    }

    /**
     * {"功能": [{"moduleKey": .., "moduleStatus": .., "moduleDesc": ..}, ...], ...}
     */
    private static Map<String, List<ModuleSwitchBean>> parse(JSONObject switches) {
        // Walks each function name in moduleSwitches and turns its array into beans. A null object
        // returns an empty map, a function whose value is not an array still appears with an empty
        // list, and array items that are not objects are skipped. Example:
        // {"pay":[{"moduleKey":"k1",...}]} yields {"pay":[bean k1]} and caches k1.
        Map<String, List<ModuleSwitchBean>> result = new HashMap<String, List<ModuleSwitchBean>>();
        if (switches == null) {
            return result;
        }
        Iterator<String> functions = switches.keys();
        while (functions.hasNext()) {
            String function = functions.next();
            JSONArray array = switches.optJSONArray(function);
            List<ModuleSwitchBean> beans = new ArrayList<ModuleSwitchBean>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    ModuleSwitchBean bean = new ModuleSwitchBean(item);
                    beans.add(bean);
                    synchronized (SWITCHES) {
                        // Each bean is also cached by its key; a key repeated across functions
                        // keeps the one parsed last.
                        SWITCHES.put(bean.getModuleKey(), bean);
                    }
                }
            }
            result.put(function, beans);
        }
        return result;
    }

    private static void deliver(NewQueryModuleSwitchListener listener, QuerySwitchResult result,
                                Map<String, List<ModuleSwitchBean>> switches, String message) {
        // A null listener is allowed; a successful query then only fills the cache.
        if (listener != null) {
            listener.callBack(result, switches, message);
        }
    }

    public enum QuerySwitchResult {
        SUCCESS, FAIL
    }

    public interface NewQueryModuleSwitchListener {
        void callBack(QuerySwitchResult result, Map<String, List<ModuleSwitchBean>> switches, String message);
    }
}
