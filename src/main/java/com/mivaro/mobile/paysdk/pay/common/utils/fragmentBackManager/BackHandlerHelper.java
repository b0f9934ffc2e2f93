/*
 * Offers a back press to the visible fragments of an activity, newest first. Each fragment's child
 * fragments are tried before the fragment itself. A true result means some FragmentBackHandler
 * consumed the press.
 */
package com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 把返回键交给页面中显示的 Fragment：后加入的先处理，子 Fragment 先于父 Fragment
 */
public class BackHandlerHelper {

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    /**
     * 极速支付辅助页面的返回键
     */
    public static boolean handleAssistScpBackPress(FragmentActivity activity) {
        // Performs the same walk as handleBackPress.
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walks from the end of getFragments, where the most recently added fragment sits, so the
        // top fragment gets the first chance.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Hidden or null entries are skipped, so only fragments on screen can take the press.
            if (fragment == null || !fragment.isVisible()) {
                continue;
            }
            // Children go first, so a nested visible fragment can consume the press before its
            // parent.
            if (handleBackPress(fragment.getChildFragmentManager())) {
                return true;
            }
            // Only fragments that implement FragmentBackHandler can consume the press; others are
            // passed over.
            if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        // false means no visible fragment consumed the press.
        return false;
    }
}
