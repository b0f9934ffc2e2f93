package com.mivaro.mobile.share;

import android.app.Activity;
import android.content.Context;

import com.mivaro.mobile.share.util.ShareUtils;

import java.util.List;

/**
 * 批量分享本地文件（图片）到微信好友、朋友圈、QQ好友和新浪微博
 */
public class FileShareHelper {

    public static void shareFilesToWeixinFriend(Activity activity, List<String> filePaths) {
        ShareUtils.shareMutiPicsToWXFriend(activity, filePaths);
    }

    public static void shareFilesToWeixinCircle(Activity activity, String text, List<String> filePaths) {
        ShareUtils.shareMutiPicsToWXCircle(activity, text, filePaths);
    }

    public static void shareFilesToQq(Activity activity, List<String> filePaths) {
        ShareUtils.shareMutiPicsToQQ(activity, filePaths);
    }

    public static void shareFilesToSina(Activity activity, String text, List<String> filePaths) {
        ShareUtils.shareMutiPicsToWeiBo(activity, text, filePaths);
    }

    public static boolean isSinaInstalled(Context context) {
        return ShareUtils.isInstallWeiBo(context);
    }
}
