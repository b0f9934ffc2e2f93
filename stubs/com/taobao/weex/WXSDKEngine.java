// Stand-in for the page renderer SDK's engine: keeps the init config, custom options, navigation bar setter and the registered module and component classes.
package com.taobao.weex;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    private static final Map<String, Class<?>> components = new HashMap<>();
    private static final Map<String, String> customOptions = new HashMap<>();
    private static Application application;
    private static InitConfig initConfig;
    private static IActivityNavBarSetter activityNavBarSetter;

    public static void initialize(Application app, InitConfig config) {
        application = app;
        initConfig = config;
    }

    public static void addCustomOptions(String key, String value) {
        customOptions.put(key, value);
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (TextUtils.isEmpty(moduleName) || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        synchronized (modules) {
            modules.put(moduleName, moduleClass);
        }
        return true;
    }

    public static boolean registerComponent(String type, Class<?> componentClass) throws WXException {
        if (TextUtils.isEmpty(type) || componentClass == null) {
            throw new WXException("component type and class are required");
        }
        synchronized (components) {
            components.put(type, componentClass);
        }
        return true;
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        activityNavBarSetter = setter;
    }

    public static IActivityNavBarSetter getActivityNavBarSetter() {
        return activityNavBarSetter;
    }

    static Class<? extends WXModule> getModuleClass(String moduleName) {
        synchronized (modules) {
            return modules.get(moduleName);
        }
    }
}
