/*
 * Maps a numeric source id to a screen and starts it. route builds one Intent that carries the
 * caller's bundle as extras, then passes it to one of four helpers, which set the target class and
 * launch it. pageId is never read. Any source id other than the four in the switch makes route
 * return false without starting anything. The home and second-tab targets both open MainActivity
 * with a MAIN_TAB_ID extra, which MainActivity.onNewIntent reads to choose the tab.
 */
package com.mivaro.mobile.pinbuy.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.pinbuy.host.guide.ui.GuideActivity;
import com.mivaro.mobile.share.ShareActivity;

/**
 * 拼购页面路由器
 */
public class EbuyPageRouter extends BasePageRouter {

    @Override
    public boolean route(Context context, int pageId, int sourceId, Bundle bundle) {
        // Starts true and is cleared only in the default branch, so true means a known source id
        // was dispatched, not that an activity really started.
        boolean result = true;
        Intent intent = new Intent();
        // Starting an activity from a non-Activity context, such as an application or service
        // context, needs FLAG_ACTIVITY_NEW_TASK, so it is added once here for every target.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        switch (sourceId) {
            case 100001:
                toHome(context, intent);
                break;
            case 100008:
                toShare(context, intent);
                break;
            case 100003:
                toGuide(context,intent);
                break;
            case 100007:
                toSecondTab(context,intent);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * A nonzero int "requestCode" in the extras starts ShareActivity for a result, but only from
     * an Activity context. For example, requestCode 5 from an Activity calls
     * startActivityForResult(intent, 5), while the same code from an application context falls
     * back to a plain startActivity.
     */
    private void toShare(Context context,Intent intent) {
        intent.setClass(context, ShareActivity.class);
        Bundle bundle = intent.getExtras();
        int requestCode = 0;
        if (bundle != null && bundle.containsKey("requestCode")) {
            requestCode = bundle.getInt("requestCode");
        }
        if (0 != requestCode && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 指南页
     *
     * @param context
     * @param intent
     */
    public void toGuide(Context context, Intent intent) {
        intent.setClass(context, GuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * 首页
     *
     * @param context
     * @param intent
     */
    public void toHome(Context context, Intent intent) {
        // If the caller is already MainActivity, its tab is switched in place and no new instance
        // is launched.
        if (context instanceof MainActivity) {
            ((MainActivity) context).setCurrentTabByTag(MainActivity.TAB_ID_PIN_HOME);
        } else {
            intent.setClass(context, MainActivity.class);
            intent.putExtra(MainActivity.MAIN_TAB_ID, MainActivity.TAB_ID_PIN_HOME);
            // setFlags replaces every flag set so far, including the NEW_TASK that route may have
            // added, so NEW_TASK is added again on the next line.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 第二个tab
     *
     * @param context
     * @param intent
     */
    public void toSecondTab(Context context, Intent intent) {
        intent.setClass(context, MainActivity.class);
        intent.putExtra(MainActivity.MAIN_TAB_ID, MainActivity.TAB_ID_CATEGORY);
        // addFlags keeps any NEW_TASK flag from route. CLEAR_TOP removes the activities above an
        // existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
