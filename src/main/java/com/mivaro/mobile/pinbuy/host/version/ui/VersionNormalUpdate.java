/*
 * Non-gray update. After the base update it either starts a silent APK download and ends the flow
 * at once, or shows a two-button dialog. The static downloadFinishInstall flag carries the choice:
 * the silent path resets it to false and the confirm button sets it to true.
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

import android.content.Context;
import android.view.View;

/**
 * 非灰度更新：非手动检测、WiFi下静默下载，下载完成后不直接安装；否则弹窗，立即更新则下载完成后安装，
 * 取消计入取消次数并在通知栏保留更新入口
 */
public class VersionNormalUpdate extends VersionUpgrade {

    /**
     * 下载完成后是否直接安装（用户在弹窗中选择了立即更新）
     */
    public static boolean downloadFinishInstall = false;

    /**
     * Set by the caller before update(). When true, cancel only ends the flow; when false, cancel
     * goes through cancelUpdate.
     */
    private boolean mManualUpdateFlag;

    public VersionNormalUpdate(Context context, VersionUpdateControl versionUpdate) {
        super(context, versionUpdate);
    }

    public void setManualUpdateFlag(boolean manualUpdateFlag) {
        mManualUpdateFlag = manualUpdateFlag;
    }

    @Override
    public void update() {
        super.update();
        // VersionUpdateControl decides whether the download is silent. The flag is reset first so
        // that an earlier install-now choice does not carry over to this download.
        if (mVersionUpdate.isNormalSilenceDownload()) {
            downloadFinishInstall = false;
            startDownloadAPK(mAppUpdateInfo, true, false);
            endUpdate();
            return;
        }
        mUpgradeDialog = createUpdateDialog();
        mUpgradeDialog.setNorBtnListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpgradeDialog.dismiss();
                downloadFinishInstall = true;
                updateNow(true);
            }
        });
        mUpgradeDialog.setCancelBtnListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpgradeDialog.dismiss();
                if (mManualUpdateFlag) {
                    endUpdate();
                } else {
                    // Automatic (non-manual) checks record the cancel; manual checks only end the
                    // flow.
                    cancelUpdate();
                }
            }
        });
        showDialog(mUpgradeDialog);
    }
}
