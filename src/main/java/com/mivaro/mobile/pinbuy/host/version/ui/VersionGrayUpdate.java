/*
 * Gray update: runs the base update and shows the base dialog with two buttons. Confirm dismisses
 * the dialog and calls updateNow(true).
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

import android.content.Context;
import android.view.View;

/**
 * 灰度更新：弹窗可立即更新或取消，取消不计入取消次数
 */
public class VersionGrayUpdate extends VersionUpgrade {

    public VersionGrayUpdate(Context context, VersionUpdateControl versionUpdate) {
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
                updateNow(true);
            }
        });
        mUpgradeDialog.setCancelBtnListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpgradeDialog.dismiss();
                // Calls endUpdate, never cancelUpdate, so no cancel count is recorded. The normal
                // variant counts the cancel in its non-manual case.
                endUpdate();
            }
        });
        showDialog(mUpgradeDialog);
    }
}
