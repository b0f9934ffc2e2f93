/*
 * Reject handling that explains a denial in a dialog. It picks the completely-denied or denied
 * message from the request's UIConfig. With no activity, a finishing activity or no message, it
 * delivers the denial directly. OK either opens the app's settings screen and delivers the denial,
 * or runs the request again through the service. Cancel, back or an outside touch delivers the
 * denial.
 */
package com.mivaro.mobile.ebuy.snsdk.permission.policy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mivaro.mobile.ebuy.snsdk.permission.PermissionRequest;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionResult;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionService;
import com.mivaro.mobile.ebuy.snsdk.permission.ui.UIConfig;

/**
 * 权限被拒绝时弹框说明：确定后再次申请（不再询问时转到应用设置），取消则回调拒绝的结果
 */
public class UIRejectPolicy {

    public void onRejected(final PermissionService service, final PermissionRequest request, final boolean completely) {
        final Activity activity = request.getActivity();
        // The result code is chosen once here and reused by every dialog path below.
        final int resultCode = completely ? PermissionResult.RESULT_DENIED_COMPLETELY : PermissionResult.RESULT_DENIED;
        UIConfig config = request.getUIConfig();
        // The message is 0 when there is no config or the matching text is unset, and 0 means no
        // dialog.
        int message = config == null ? 0 : (completely ? config.getRejectExplainCompletely() : config.getRejectExplain());
        // Past this check the message is non-zero, which also means config is non-null for the
        // lines below.
        if (activity == null || activity.isFinishing() || message == 0) {
            request.deliver(resultCode);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message);
        // The title is shown only when a resource id is set.
        if (config.getRejectExplainTip() != 0) {
            builder.setTitle(config.getRejectExplainTip());
        }
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.deliver(resultCode);
            }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When completely denied, the system cannot ask again. So the app settings screen
                // is opened and the denial is delivered at once, without waiting for the user to
                // come back.
                if (completely) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                    request.deliver(resultCode);
                } else {
                    // Nothing is delivered here. The repeated request ends in a new grant or a new
                    // denial that reaches this policy again.
                    service.executePermissionRequest(request);
                }
            }
        });
        // Back or an outside touch counts as declining and delivers the denial.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                request.deliver(resultCode);
            }
        });
        AlertDialog dialog = builder.create();
        // Outside touches cancel only if the config allows it, which is the default.
        dialog.setCanceledOnTouchOutside(config.isOutsideCancelable());
        dialog.show();
    }
}
