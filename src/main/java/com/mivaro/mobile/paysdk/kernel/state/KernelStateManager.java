/*
 * Resets the kernel's in-progress flags in one call. Authentication and account unfreezing are
 * marked as not running, and the business page flow is reset only when it reports itself as
 * running. A single shared instance is created lazily on the first getInstance call, which locks
 * on the class.
 */
package com.mivaro.mobile.paysdk.kernel.state;

import com.mivaro.mobile.paysdk.kernel.AccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.AuthManager;
import com.mivaro.mobile.paysdk.kernel.BusinessCallManager;

/**
 * 内核流程状态
 */
public class KernelStateManager {

    private static KernelStateManager instance = null;

    public static synchronized KernelStateManager getInstance() {
        if (instance == null) {
            instance = new KernelStateManager();
        }
        return instance;
    }

    /**
     * 清除认证、解冻和业务页面的进行中状态
     */
    public void clear() {
        AuthManager.getInstance().setAuthing(false);
        AccountFreezeManager.getInstance().setFreezing(false);
        if (BusinessCallManager.getInstance().isRunning()) {
            BusinessCallManager.getInstance().reset();
        }
    }
}
