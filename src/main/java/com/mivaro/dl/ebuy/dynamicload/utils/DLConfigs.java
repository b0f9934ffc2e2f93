/*
 * Holds the class loader used for plugin classes, initialised to the app's own loader; the field
 * is public and writable.
 */
package com.mivaro.dl.ebuy.dynamicload.utils;

/**
 * 插件的配置。插件页面在应用内，插件的类加载器即应用的类加载器。
 */
public final class DLConfigs {
    public static ClassLoader sPluginClassloader = DLConfigs.class.getClassLoader();

    private DLConfigs() {
    }
}
