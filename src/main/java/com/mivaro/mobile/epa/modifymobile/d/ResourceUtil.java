/*
 * Resolves color and string resources through AppContextHolder's application, so a null
 * application makes both methods throw NullPointerException.
 */
package com.mivaro.mobile.epa.modifymobile.d;

import com.mivaro.mobile.epa.modifymobile.AppContextHolder;

public class ResourceUtil {
    public static int getColorById(int id) {
        return AppContextHolder.getApplication().getResources().getColor(id);
    }

    public static String getStringById(int id) {
        return AppContextHolder.getApplication().getResources().getString(id);
    }
}
