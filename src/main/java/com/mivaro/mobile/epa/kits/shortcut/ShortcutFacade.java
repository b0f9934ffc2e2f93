/*
 * Asks the launcher through ShortcutManagerCompat to pin a shortcut that relaunches the calling
 * Activity's class.
 */
package com.mivaro.mobile.epa.kits.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

/**
 * 桌面快捷方式: 在桌面上添加一个直接打开当前页面的图标; 桌面不支持时不添加
 */
public class ShortcutFacade {

    /**
     * @param label    桌面图标下的文字
     * @param id       快捷方式的标识, 同一标识再次添加时替换原有的
     * @param iconRes  桌面图标
     */
    public static void addShortCut(Activity activity, String label, String id, int iconRes) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, activity.getClass());
        // The action is set because a shortcut intent without an action is rejected by the
        // platform.
        intent.setAction(Intent.ACTION_VIEW);
        // Reusing an id updates that shortcut instead of creating a second one.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, id)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(activity, iconRes))
                .setIntent(intent)
                .build();
        // No IntentSender is passed, so the caller is never told whether the user accepted, and
        // the boolean result is not returned.
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }
}
