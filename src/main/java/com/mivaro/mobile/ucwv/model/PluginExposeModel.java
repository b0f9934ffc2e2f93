/*
 * Immutable pairing of a service name with the Plugin subclass that implements it; both fields are
 * fixed at construction and only read back.
 */
package com.mivaro.mobile.ucwv.model;

import com.mivaro.mobile.ucwv.plugin.Plugin;

/**
 * js可调用的插件：服务名与实现类
 */
public class PluginExposeModel {

    private final String name;

    private final Class<? extends Plugin> clazz;

    public PluginExposeModel(String name, Class<? extends Plugin> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String getName() {
        return name;
    }

    public Class<? extends Plugin> getClazz() {
        return clazz;
    }
}
