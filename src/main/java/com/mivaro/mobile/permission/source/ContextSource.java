/*
 * Adapts a plain Context to the Source abstraction so permission code can launch screens and query
 * rationale without an Activity. Launches get a new-task flag, result-based launches are refused,
 * and the rationale check reaches PackageManager by reflection.
 */
package com.mivaro.mobile.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class ContextSource extends Source {

    private Context mContext;

    public ContextSource(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void startActivity(Intent intent) {
        // A non-Activity Context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is
        // added to the caller's own intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        throw new UnsupportedOperationException("Unsupported operation.");
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Runtime permission rationale only exists from Android M on, so earlier versions report
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PackageManager packageManager = mContext.getPackageManager();
        Class<?> packageManagerClass = packageManager.getClass();
        try {
            Method method = packageManagerClass.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return (Boolean) method.invoke(packageManager, permission);
        } catch (Exception e) {
            return false;
        }
    }
}
