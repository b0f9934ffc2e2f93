/*
 * Builds a share Intent for local files and starts the target app's share screen. buildIntent
 * turns existing paths into URIs and picks single or multiple send; share pins an exact activity
 * through a ComponentName, while the SINA path only restricts the Intent to that package. Nothing
 * happens when no file exists, and start logs instead of throwing when the target cannot be
 * launched.
 */
package com.mivaro.mobile.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.share.util.ShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 把本地文件交给微信好友、朋友圈、QQ好友或新浪微博的分享页
 */
public class FileShareHelper {

    /**
     * Package names of the target apps, used for component names, setPackage and the install
     * check.
     */
    private static final String WEIXIN = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String SINA = "com.sina.weibo";

    public static void shareFilesToWeixinFriend(Activity activity, List<String> filePaths) {
        // Friend shares pass no text, so no text extras are added.
        share(activity, new ComponentName(WEIXIN, "com.tencent.mm.ui.tools.ShareImgUI"), null, filePaths);
    }

    public static void shareFilesToWeixinCircle(Activity activity, String text, List<String> filePaths) {
        // The timeline variant passes text, which buildIntent adds under two keys.
        share(activity, new ComponentName(WEIXIN, "com.tencent.mm.ui.tools.ShareToTimeLineUI"), text, filePaths);
    }

    public static void shareFilesToQq(Activity activity, List<String> filePaths) {
        // Same flow as the other share calls, pinned to the QQ package's JumpActivity.
        share(activity, new ComponentName(QQ, "com.tencent.mobileqq.activity.JumpActivity"), null, filePaths);
    }

    public static void shareFilesToSina(Activity activity, String text, List<String> filePaths) {
        // Uses setPackage instead of a component, so the system picks whichever matching activity
        // in that package handles the send.
        Intent intent = buildIntent(activity, text, filePaths);
        if (intent != null) {
            intent.setPackage(SINA);
            start(activity, intent);
        }
    }

    public static boolean isSinaInstalled(Context context) {
        // Only a result of 1 counts as installed; any other value from isAppInstalled2 means not
        // installed.
        return ShareUtil.isAppInstalled2(context, SINA) == 1;
    }

    /**
     * Shared path for the three pinned targets; a null Intent means no file existed and nothing is
     * launched.
     */
    private static void share(Activity activity, ComponentName component, String text, List<String> filePaths) {
        Intent intent = buildIntent(activity, text, filePaths);
        if (intent != null) {
            intent.setComponent(component);
            start(activity, intent);
        }
    }

    /**
     * Files that don't exist are left out; with none left there is nothing to share and null is
     * returned.
     */
    private static Intent buildIntent(Context context, String text, List<String> filePaths) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (filePaths != null) {
            for (String path : filePaths) {
                // Null or empty paths are skipped before a File is made; paths that do not exist
                // are skipped below.
                File file = TextUtils.isEmpty(path) ? null : new File(path);
                if (file != null && file.exists()) {
                    uris.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                            : Uri.fromFile(file));
                }
            }
        }
        if (uris.isEmpty()) {
            return null;
        }
        // Example: one existing file gives ACTION_SEND with a single Uri extra; three give
        // ACTION_SEND_MULTIPLE with the list of three.
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        // A wildcard type lets the target accept any file kind.
        intent.setType("*/*");
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        if (!TextUtils.isEmpty(text)) {
            // The text is written both under the Kdescription key and as standard EXTRA_TEXT.
            intent.putExtra("Kdescription", text);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Without this grant the receiving app cannot read the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static void start(Activity activity, Intent intent) {
        try {
            // Any launch failure, for example no activity matching the component or package, is
            // logged rather than rethrown.
            activity.startActivity(intent);
        } catch (Exception e) {
            SuningLog.e("FileShareHelper", e);
        }
    }
}
