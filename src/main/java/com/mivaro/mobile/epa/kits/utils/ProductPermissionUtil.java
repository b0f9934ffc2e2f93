package com.mivaro.mobile.epa.kits.utils;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;

/**
 * Shows a consent dialog once per permission and product pair, and remembers a confirm in
 * preferences.
 */
public class ProductPermissionUtil {
    /**
     *
     * @param context
     * @param fm
     * @param permissionKey 权限key, 此值或productKey为空时,每次调用提示授权弹框
     * @param productKey 产品key
     * @param content 弹框内容
     * @param listener 回调
     */
    public static void showProductPermissionDialog(final Context context, final FragmentManager fm, String permissionKey, String productKey, int content, final ProductPermissionListener listener) {
        LogUtils.i("ProductPermissionUtil", "permissionKey:" + permissionKey + " productKey:" + productKey);
        // The stored flag key joins both keys. For example, "pay" and "loan" give "payloan".
        final String key = (!TextUtils.isEmpty(permissionKey) && !TextUtils.isEmpty(productKey)) ? permissionKey + productKey : "";
        // A flag stored by an earlier confirm skips the dialog and confirms at once.
        if (PreferencesUtils.getBoolean(context, key, false)) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else {
            CustomAlertDialog.showNoTitleContentToLeftTwoBtn(context, fm, content, R.string.kits_permission_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel stores nothing, so the dialog appears again on the next call.
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }, R.string.kits_permission_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm never stores a flag under an empty key, so the dialog keeps showing
                    // when either key is missing.
                    if (!TextUtils.isEmpty(key)) {
                        PreferencesUtils.putBoolean(context, key, true);
                    }
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            }, false);
        }
    }

    /**
     *
     * @param context
     * @param fm
     * @param permissionKey 权限key, 此值或productKey为空时,每次调用提示授权弹框
     * @param productKey 产品key
     * @param content 弹框内容
     * @param listener 回调
     */
    public static void showProductPermissionDialog(final Context context, final FragmentManager fm, String permissionKey, String productKey, String content, final ProductPermissionListener listener) {
        LogUtils.i("ProductPermissionUtil", "permissionKey:" + permissionKey + " productKey:" + productKey);
        final String key = (!TextUtils.isEmpty(permissionKey) && !TextUtils.isEmpty(productKey)) ? permissionKey + productKey : "";
        if (PreferencesUtils.getBoolean(context, key,  false)) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else {
            CustomAlertDialog.showNoTitleContentToLeftTwoBtn(context, fm, content, R.string.kits_permission_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }, R.string.kits_permission_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(key)) {
                        PreferencesUtils.putBoolean(context, key, true);
                    }
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            }, false);
        }
    }

    public interface ProductPermissionListener {
        void onConfirm();
        void onCancel();
    }
}
