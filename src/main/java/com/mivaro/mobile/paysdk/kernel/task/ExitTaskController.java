/*
 * Finishes the cashier on exit. Each of the two entry points records an SdkExit statistics event
 * and then ends the kernel session. The detail is the order id or a needLogon marker, and the
 * event is always written before the session ends.
 */
package com.mivaro.mobile.paysdk.kernel.task;

import com.mivaro.mobile.paysdk.kernel.KernelSessionManager;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;

/**
 * 退出收银台时的收尾：记录退出并关闭内核页面
 */
public class ExitTaskController {

    private static ExitTaskController instance = null;

    public static synchronized ExitTaskController getInstance() {
        if (instance == null) {
            instance = new ExitTaskController();
        }
        return instance;
    }

    public void onExit(String payOrderId) {
        StatisticsUtil.record("SdkExit", "payOrderId:" + payOrderId);
        KernelSessionManager.getInstance().endSession();
    }

    public void onExitNeedLogon() {
        StatisticsUtil.record("SdkExit", "needLogon");
        KernelSessionManager.getInstance().endSession();
    }
}
