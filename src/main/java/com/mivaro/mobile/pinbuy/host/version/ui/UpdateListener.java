/*
 * Default handling of a check result on the update-dialog path. When an update exists it calls
 * control.update(); no-update and error each show a toast only when the check was started from the
 * version page.
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.util.SuningToast;

/**
 * 走更新弹窗时的检测结果处理：有更新进入更新流程；在版本检测页上时，无更新或出错给出提示
 */
public class UpdateListener {

    public void onHaveUpdate(VersionUpdateControl control) {
        control.update();
    }

    public void onNoUpdate(VersionUpdateControl control) {
        if (control.isVersionUpdateView()) {
            SuningToast.showMessage(R.string.act_update_newest);
        }
    }

    public void onError(VersionUpdateControl control) {
        if (control.isVersionUpdateView()) {
            SuningToast.showMessage(R.string.network_withoutnet);
        }
    }
}
