package com.mivaro.mobile.ebuy.pingousearch.util;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.module.Module;

/**
 * Resource utils class
 */
public class ResourceUtils {
    /**
     * Get the string of the giving resource ID.
     *
     * @param resourceID the unique identify of resource
     * @return resource string
     */
    public static String getStringById(int resourceID) {
        // Same lookup as SearchStatistics.getResString, but made through getResources().
        AppBootstrap.getInstance();
        return Module.getApplication().getResources().getString(resourceID);
    }
}
