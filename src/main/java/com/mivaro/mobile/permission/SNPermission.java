/*
 * Offers a fluent chain for runtime permissions. with(context).runtime() leads either to a
 * Request, which checks or asks for permissions and then calls back, or to a SettingRequest, which
 * opens this app's system details screen. Request.start calls dispatch at once when everything is
 * already granted; otherwise it hands the array to PermissionActivity and dispatches when that
 * reports back. dispatch rechecks every permission one at a time and calls at most one of the
 * granted or denied actions, whichever applies and is set. The static helpers treat any device
 * below Android M as fully granted.
 */
package com.mivaro.mobile.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限请求：
 * <pre>
 * SNPermission.with(context).runtime().permission(permissions).onGranted(..).onDenied(..).start();
 * SNPermission.with(context).runtime().setting().start(requestCode);
 * </pre>
 */
public class SNPermission {

    public static Options with(Context context) {
        return new Options(context);
    }

    /**
     * 所有权限都已授予
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Before M there are no runtime permissions, so everything counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // An empty array returns true.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 被拒绝的权限中有勾选了"不再询问"的（系统不再弹出请求，只能到设置中开启）
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        // shouldShowRequestPermissionRationale exists only on Activity, so any other context
        // reports false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        for (String permission : deniedPermissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static class Options {
        private final Context mContext;

        Options(Context context) {
            mContext = context;
        }

        public Runtime runtime() {
            return new Runtime(mContext);
        }
    }

    public static class Runtime {
        private final Context mContext;

        Runtime(Context context) {
            mContext = context;
        }

        public Request permission(String[] permissions) {
            return new Request(mContext, permissions);
        }

        /**
         * 打开本应用的系统设置页
         */
        public SettingRequest setting() {
            return new SettingRequest(mContext);
        }
    }

    public static class Request {
        private final Context mContext;
        private final String[] mPermissions;
        private Action<List<String>> mGranted;
        private Action<List<String>> mDenied;

        Request(Context context, String[] permissions) {
            mContext = context;
            // A null array becomes empty, so start and dispatch never loop over null. Traced:
            // hasPermissions of an empty array is true, dispatch finds nothing denied, and the
            // granted action receives an empty list.
            mPermissions = permissions == null ? new String[0] : permissions;
        }

        /**
         * 全部授予时回调，参数为请求的全部权限
         */
        public Request onGranted(Action<List<String>> granted) {
            mGranted = granted;
            return this;
        }

        /**
         * 有权限被拒绝时回调，参数为被拒绝的权限
         */
        public Request onDenied(Action<List<String>> denied) {
            mDenied = denied;
            return this;
        }

        public void start() {
            if (hasPermissions(mContext, mPermissions)) {
                dispatch();
                return;
            }
            // The listener only signals that the system dialog has closed; dispatch reads the
            // grant state afresh.
            PermissionActivity.requestPermission(mContext, mPermissions, new PermissionActivity.RequestListener() {
                @Override
                public void onRequestPermissionsResult() {
                    dispatch();
                }
            });
        }

        private void dispatch() {
            List<String> denied = new ArrayList<String>();
            for (String permission : mPermissions) {
                // Each permission is checked on its own, so the denied list names exactly the
                // missing ones. Asking for CAMERA and RECORD_AUDIO with only CAMERA granted passes
                // [RECORD_AUDIO] to the denied action.
                if (!hasPermissions(mContext, new String[]{permission})) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                if (mGranted != null) {
                    // The granted action gets every requested permission, including ones that were
                    // already granted before this request.
                    mGranted.onAction(Arrays.asList(mPermissions));
                }
            } else if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }
    }

    public static class SettingRequest {
        private final Context mContext;

        SettingRequest(Context context) {
            mContext = context;
        }

        /**
         * @param requestCode 从Activity打开时作为请求码
         */
        public void start(int requestCode) {
            // The data URI is package:<this app's package name>, which points the details screen
            // at this app.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            // From an Activity, the screen is started for result, so requestCode returns in that
            // activity's onActivityResult when it closes. Other contexts need NEW_TASK and get no
            // result back.
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }
}
