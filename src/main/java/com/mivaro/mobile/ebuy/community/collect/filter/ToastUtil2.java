/*
 * Shows a toast through SuningToaster using the application from Module, from either text or a
 * string resource id.
 */
package com.mivaro.mobile.ebuy.community.collect.filter;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.module.Module;

public class ToastUtil2 {
    public static void showToast(CharSequence message) {
        ModuleCommunity.getInstance();
        SuningToaster.showMessage(Module.getApplication(), message);
    }

    public static void showToast(int resId) {
        ModuleCommunity.getInstance();
        SuningToaster.showMessage(Module.getApplication(), resId);
    }
}
