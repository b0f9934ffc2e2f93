/*
 * Registry of named services backed by a LinkedHashMap. Lookups and serve go by name, and each
 * lifecycle method walks the services in their first-registration order, handing each the
 * Application obtained from SNApplication.
 */
package com.mivaro.mobile.server;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 服务管理：按名称登记服务，并把应用的生命周期转给每个服务
 */
public class ServerManager {

    /** 按登记顺序保存，生命周期按此顺序分发 */
    private final Map<String, SuningService> mServiceMap = new LinkedHashMap<String, SuningService>();

    /**
     * 同名服务以后登记的为准
     */
    public void registerServer(String svcName, SuningService svc) {
        // Re-registering an existing name replaces the service but keeps that name's original
        // position in the iteration order.
        mServiceMap.put(svcName, svc);
    }

    public SuningService getService(String svcName) {
        // Returns null for a name never registered.
        return mServiceMap.get(svcName);
    }

    public Map<String, SuningService> getServiceMap() {
        // Returns the live map, so changes made through it alter the registry.
        return mServiceMap;
    }

    /**
     * 交给名为svcName的服务处理；没有该服务时返回false
     */
    public boolean serve(Context context, String svcName, String actionId, Bundle paras) {
        SuningService service = mServiceMap.get(svcName);
        // An unknown name short-circuits to false without calling anything; otherwise the
        // service's own boolean is returned.
        return service != null && service.serve(context, actionId, paras);
    }

    public void onApplicationCreate(SNApplication application) {
        for (SuningService service : mServiceMap.values()) {
            // Services are called in registration order; an exception from one stops the rest from
            // being called.
            service.onApplicationCreate(application.getApplication());
        }
    }

    public void onApplicationExit(SNApplication application) {
        for (SuningService service : mServiceMap.values()) {
            service.onApplicationExit(application.getApplication());
        }
    }

    public void onApplicationDestroy(SNApplication application) {
        for (SuningService service : mServiceMap.values()) {
            service.onApplicationDestroy(application.getApplication());
        }
    }
}
