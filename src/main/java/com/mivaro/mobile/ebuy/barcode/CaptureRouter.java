/*
 * Maps a page id to a launch of CaptureActivity: 1103 starts it as a reusable screen, 331001
 * starts it for a result, and any other id returns false without launching. Bundle extras are
 * copied onto the intent first, and a context that is not an activity gets NEW_TASK.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.pageroute.BasePageRouter;

public class CaptureRouter extends BasePageRouter {

    @Override
    public boolean route(Context context, int requestCode, int statPageId, Bundle bundle) {
        boolean isSuccess = true;
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        switch (statPageId) {
            case 1103:
                startCaptureActivity(context, intent);
                break;
            case 331001:
                // A requestCode extra already in the bundle takes precedence over the parameter.
                if (!intent.hasExtra("requestCode")) {
                    intent.putExtra("requestCode", requestCode);
                }
                startCaptureForResult(context, intent);
                break;
            default:
                isSuccess = false;
                break;
        }
        return isSuccess;
    }

    private void startCaptureActivity(Context context, Intent intent) {
        intent.setClass(context,CaptureActivity.class);
        // True only when the adId extra equals "2"; a missing adId gives false.
        intent.putExtra("takingPhotoBuy", "2".equals(intent.getStringExtra("adId")));
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance; the flags set in route stay.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void startCaptureForResult(Context context, Intent intent) {
        intent.setClass(context,CaptureActivity.class);
        int requestCode = 0;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("requestCode")) {
                requestCode = bundle.getInt("requestCode");
            }
        }
        // Falls back to a plain start, with no result delivered, when the code is 0 or the context
        // is not an activity.
        if (requestCode != 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }else {
            context.startActivity(intent);
        }
    }
}
