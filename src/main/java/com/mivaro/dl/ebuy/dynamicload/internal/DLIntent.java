/*
 * Intent that carries a plugin package and class name as plain Java fields; these are not written
 * into the Intent's extras.
 */
package com.mivaro.dl.ebuy.dynamicload.internal;

import android.content.Intent;

/**
 * 启动插件页面的Intent：插件包名和插件中页面的类名。
 */
public class DLIntent extends Intent {
    private String mPluginPackage;
    private String mPluginClass;

    public DLIntent() {
        super();
    }

    public String getPluginPackage() {
        return mPluginPackage;
    }

    public void setPluginPackage(String pluginPackage) {
        mPluginPackage = pluginPackage;
    }

    public String getPluginClass() {
        return mPluginClass;
    }

    public void setPluginClass(String pluginClass) {
        mPluginClass = pluginClass;
    }
}
