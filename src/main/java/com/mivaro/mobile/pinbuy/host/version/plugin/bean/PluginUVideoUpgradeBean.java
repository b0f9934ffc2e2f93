/*
 * Upgrade bean for one plugin; the only thing it adds is the fixed APK file name returned by
 * getAPKName.
 */
package com.mivaro.mobile.pinbuy.host.version.plugin.bean;

import android.content.Context;

/**
 * 视频插件升级的bean.
 *
 */
public class PluginUVideoUpgradeBean extends PluginUpgradeBean {

    public PluginUVideoUpgradeBean(Context context) {
        super(context);
    }

    @Override
    public String getAPKName() {
        return "libcom_suning_ebuy_uvideo.apk";
    }

}
