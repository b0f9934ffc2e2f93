/*
 * Forced update: runs the base update, builds the base dialog, wires only the confirm button and
 * shows the dialog. No cancel action is set. Confirming dismisses the dialog and calls
 * updateNow(false).
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

import android.content.Context;
import android.view.View;

/**
 * 强制更新：弹窗只有立即更新，不能取消
 */
public class VersionForceUpdate extends VersionUpgrade {

    public VersionForceUpdate(Context context, VersionUpdateControl versionUpdate) {
        super(context, versionUpdate);
    }

    @Override
    public void update() {
        super.update();
        mUpgradeDialog = createUpdateDialog();
        mUpgradeDialog.setNorBtnListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpgradeDialog.dismiss();
                // Passes false, where the gray and normal variants pass true; the base class
                // defines what the flag means.
                updateNow(false);
            }
        });
        showDialog(mUpgradeDialog);
    }
}
