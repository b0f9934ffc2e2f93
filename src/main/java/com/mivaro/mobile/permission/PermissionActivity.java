/*
 * Runs a system permission request from a separate activity. requestPermission stores the listener
 * in a static field and starts this activity with the permission array. onCreate then asks the
 * system, and deliverResult finishes the activity and fires the listener once. The listener
 * carries no grant data, so the caller re-reads the permission state afterwards.
 */
package com.mivaro.mobile.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * 透明页面，代为发起系统权限请求，结果回调后关闭
 */
public final class PermissionActivity extends Activity {

    private static final String KEY_PERMISSIONS = "KEY_PERMISSIONS";
    private static final int REQUEST_CODE = 10010;

    /**
     * Only one pending listener is held. A second requestPermission call before the first result
     * arrives replaces it.
     */
    private static RequestListener sRequestListener;

    interface RequestListener {
        void onRequestPermissionsResult();
    }

    static void requestPermission(Context context, String[] permissions, RequestListener listener) {
        sRequestListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        // Below Android M, permissions are granted at install time, so the result is delivered at
        // once. A missing array takes the same path.
        if (permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliverResult();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results carrying any other request code are ignored.
        if (requestCode == REQUEST_CODE) {
            deliverResult();
        }
    }

    private void deliverResult() {
        RequestListener listener = sRequestListener;
        // The static field is cleared before the call, so the listener fires at most once and is
        // not kept after this request.
        sRequestListener = null;
        finish();
        if (listener != null) {
            listener.onRequestPermissionsResult();
        }
    }
}
