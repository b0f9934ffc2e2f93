package com.mivaro.mobile.module;

import org.robolectric.RuntimeEnvironment;

/**
 * The app's module manager with no module of its own, built for a test that then registers the services
 * its screen calls.
 */
public final class NoModules {

    private NoModules() {
    }

    public static ModuleManager build() {
        return ModuleBuilder.create(new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            protected void registerModule() {
            }
        }).build();
    }
}
