/*
 * Carries only the label of a bottom navigation entry, set by parsing because there is no setter.
 */
package com.mivaro.mobile.cshop.cshop.model.home;

import java.io.Serializable;

/**
 * 底部导航的名称
 */
public class BottomNavigation implements Serializable {

    private String bottomName;

    public String getBottomName() {
        return bottomName;
    }
}
