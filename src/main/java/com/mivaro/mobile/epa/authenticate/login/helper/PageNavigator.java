/*
 * Starts an activity of the given class with an optional bundle as extras, adding NEW_TASK when
 * the context is not an activity, as starting from an application or service context requires.
 */
package com.mivaro.mobile.epa.authenticate.login.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 打开登录流程中的页面
 */
public class PageNavigator {

    public static void startPage(Context context, Class<? extends Activity> page, Bundle bundle) {
        Intent intent = new Intent(context, page);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
