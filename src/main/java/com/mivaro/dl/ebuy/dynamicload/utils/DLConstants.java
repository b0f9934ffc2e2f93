/*
 * Static, mutable map shared by all callers; it starts empty and is filled only by whoever
 * registers plugins.
 */
package com.mivaro.dl.ebuy.dynamicload.utils;

import java.util.HashMap;

/**
 * 插件常量。mPluginAPPIDMap: 插件文件名到插件升级用的应用编号，由登记插件的一方填入。
 */
public final class DLConstants {
    public static final HashMap<String, String> mPluginAPPIDMap = new HashMap<String, String>();

    private DLConstants() {
    }
}
