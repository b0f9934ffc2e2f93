/*
 * Keeps one process-wide registry that maps service names to Plugin classes, plus a static
 * user-agent string. Callers fill the map with setPluginClazzes and look classes up by name with
 * getPluginClazz. newInstance swaps in an empty registry, so code holding an instance fetched
 * earlier keeps seeing the old map.
 */
package com.mivaro.mobile.ucwv.ui;

import com.mivaro.mobile.ucwv.model.PluginExposeModel;
import com.mivaro.mobile.ucwv.plugin.Plugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用启动时登记webview中的jsapi，每个webview的插件管理按服务名从这里取实现类
 */
public class PluginExposeManager {

    private static PluginExposeManager sInstance;

    /**
     * Starts empty, and setSelfishUA turns null into an empty string, so getSelfishUA never
     * returns null.
     */
    private static String sSelfishUA = "";

    private final Map<String, Class<? extends Plugin>> mPluginClazzes = new HashMap<String, Class<? extends Plugin>>();

    private PluginExposeManager() {
    }

    /**
     * 新建登记表并替换之前的
     */
    public static synchronized PluginExposeManager newInstance() {
        sInstance = new PluginExposeManager();
        return sInstance;
    }

    public static synchronized PluginExposeManager getInstance() {
        if (sInstance == null) {
            sInstance = new PluginExposeManager();
        }
        return sInstance;
    }

    public static void setSelfishUA(String ua) {
        sSelfishUA = ua == null ? "" : ua;
    }

    public static String getSelfishUA() {
        return sSelfishUA;
    }

    public synchronized void setPluginClazzes(List<PluginExposeModel> plugins) {
        mPluginClazzes.clear();
        if (plugins == null) {
            return;
        }
        // The map is cleared first, so each call replaces the whole table. A null list leaves it
        // empty, and two models with the same name keep the later class.
        for (PluginExposeModel model : plugins) {
            mPluginClazzes.put(model.getName(), model.getClazz());
        }
    }

    public synchronized Class<? extends Plugin> getPluginClazz(String service) {
        return mPluginClazzes.get(service);
    }
}
