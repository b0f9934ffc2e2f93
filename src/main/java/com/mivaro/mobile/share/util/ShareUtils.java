/*
 * Shares a cached picture to one of several social apps by sending an ACTION_SEND intent to a
 * fixed package and activity pair. Each share method first checks that the target activity
 * resolves through isInstallApp, then filters the caller's paths with getLegalImageList, and shows
 * a toast and returns early if either step fails. On Android N and later the first image goes out
 * as a FileProvider content URI with grant flags, and on earlier versions as a file URI.
 * sharePhoto links these steps: a worker thread downloads the picture through
 * SuningImageUtil.cacheImage, then a main-looper Handler picks the target from digits in path and
 * reports to ISharePic.
 */
package com.mivaro.mobile.share.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.share.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 分享相关工具类，可以分享多张图片至 新浪微博、QQ、微信好友、微信朋友圈
 */
public class ShareUtils {

    //微信包名
    public static final String PACKAGE_NAME_WX = "com.tencent.mm";
    //微信好友分享 activity
    public static final String CLASS_NAME_WX_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    //微信朋友圈 activity
    public static final String CLASS_NAME_WX_CIRCLE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    //微博包名
    public static final String PACKAGE_NAME_WEI_BO = "com.sina.weibo";
    //微博  activity
    public static final String CLASS_NAME_WEI_BO = "com.sina.weibo.composerinde.ComposerDispatchActivity";

    //QQ包名
    public static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";
    //QQ activity
    public static final String CLASS_NAME_QQ = "com.tencent.mobileqq.activity.JumpActivity";

    //qq空间包名
    public static final String PACKAGE_NAME_QZONE = "com.qzone";
    //qq空间 activity
    public static final String CLASS_NAME_QZONE = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";

    private static final String TAG = "ShareUtils";

    /**
     * 判断文件是否可用
     *
     * @param lstPicPath
     * @return
     */
    private static ArrayList<Uri> getLegalImageList(List<String> lstPicPath) {

        // A null input yields an empty list rather than null, so every caller can rely on a plain
        // size() == 0 check to reject the share.
        ArrayList<Uri> imgUris = new ArrayList<>();
        if (lstPicPath == null) {
            return imgUris;
        }
        // Keeps only paths ending in lower-case ".png" or ".jpg" whose file exists, in input
        // order; for example [a.jpg (exists), b.gif, c.JPG] yields one URI, because endsWith is
        // case-sensitive.
        for (String path : lstPicPath) {
            File f = new File(path);
            if ((path.endsWith(".png") || path.endsWith(".jpg")) && f.exists()) {
                imgUris.add(Uri.fromFile(f));
            }
        }
        return imgUris;
    }

    /**
     * 判断是否安装此应用
     *
     * @param context
     * @param packageName
     * @param cls
     * @return
     */
    private static boolean isInstallApp(Context context, String packageName, String cls) {
        // Looks up the exact activity, not just the package, so an installed app without that
        // screen still counts as not installed.
        boolean installed = false;
        try {
            ComponentName comp = new ComponentName(packageName, cls);
            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(comp,
                    PackageManager.GET_META_DATA);
            if (activityInfo != null) {
                installed = true;
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
        return installed;
    }

    /**
     * 判断是否安装qq
     *
     * @param context
     * @return
     */
    public static boolean isInstallQQ(Context context) {
        return isInstallApp(context, PACKAGE_NAME_QQ, CLASS_NAME_QQ);
    }

    /**
     * 判断是否安装qq空间
     *
     * @param context
     * @return
     */
    public static boolean isInstallQQZone(Context context) {
        return isInstallApp(context, PACKAGE_NAME_QZONE, CLASS_NAME_QZONE);
    }


    /**
     * 判断是否安装微信
     *
     * @param context
     * @return
     */
    public static boolean isInstallWeChart(Context context) {
        // Both the friend and the timeline activities must resolve, so if either is missing, both
        // WX share methods refuse with the same toast.
        boolean friends = isInstallApp(context, PACKAGE_NAME_WX, CLASS_NAME_WX_FRIEND);
        boolean circle = isInstallApp(context, PACKAGE_NAME_WX, CLASS_NAME_WX_CIRCLE);
        return (friends && circle);
    }

    /**
     * 判断是否安装新浪微博
     *
     * @param context
     * @return
     */
    public static boolean isInstallWeiBo(Context context) {
        return isInstallApp(context, PACKAGE_NAME_WEI_BO, CLASS_NAME_WEI_BO);
    }

    /**
     * 分享到QQ空间
     *
     * @param context
     * @param ET
     * @param lstPicPath
     */
    public static void shareMultiPicsToQQZone(Activity context, String ET, List<String> lstPicPath) {

        if (!isInstallQQZone(context)) {
            SuningToaster.showMessage(context, R.string.app_share_no_qq_client);
            return;
        }
        ArrayList<Uri> imgUris = getLegalImageList(lstPicPath);
        if (imgUris.size() == 0) {
            SuningToaster.showMessage(context, R.string.app_share_no_photo);
            return;
        }

        Intent intent = new Intent();
        //包名 启动的Activity名
        intent.setComponent(new ComponentName(PACKAGE_NAME_QZONE, CLASS_NAME_QZONE));
        //添加意图
        intent.setAction(android.content.Intent.ACTION_SEND);
        //设置intent的类型,因为要发送一张图片，所以intent的类型为“image/*”
        intent.setType("image/*");
        // NEW_TASK together with MULTIPLE_TASK starts the target screen in a fresh task instead of
        // stacking it on the caller's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, ET);

        context.startActivity(intent);
    }

    /**
     * 分享图片到qq
     *
     * @param context
     * @param lstPicPath
     */
    public static void shareMutiPicsToQQ(Activity context, List<String> lstPicPath) {

        if (!isInstallQQ(context)) {
            SuningToaster.showMessage(context, R.string.app_share_no_qq_client);
            return;
        }
        ArrayList<Uri> imgUris = getLegalImageList(lstPicPath);
        if (imgUris.size() == 0) {
            SuningToaster.showMessage(context, R.string.app_share_no_photo);
            return;
        }

        Intent intent = new Intent();
        //包名 启动的Activity名
        intent.setComponent(new ComponentName(PACKAGE_NAME_QQ, CLASS_NAME_QQ));
        //添加意图
        intent.setAction(android.content.Intent.ACTION_SEND);
        //设置intent的类型,因为要发送一张图片，所以intent的类型为“image/*”
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The first filtered URI is attached, not the first entry of the caller's raw list.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", new File(imgUris.get(0).getPath())));
            // The grant flags give the receiving activity temporary access to the content URI for
            // as long as it handles this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Before N the plain file URI from getLegalImageList is passed directly.
            intent.putExtra(Intent.EXTRA_STREAM, imgUris.get(0));
        }
        context.startActivity(intent);


    }

    /**
     * 分享图片到微信朋友圈
     *
     * @param context
     */
    public static void shareMutiPicsToWXCircle(Activity context, String ET, List<String> lstPicPath) {

        // Unlike the other share methods, this one adds no task flags, so the timeline screen
        // opens in the caller's task.
        if (!isInstallWeChart(context)) {
            SuningToaster.showMessage(context, R.string.app_share_no_weixin);
            return;
        }
        ArrayList<Uri> imgUris = getLegalImageList(lstPicPath);
        if (imgUris.size() == 0) {
            SuningToaster.showMessage(context, R.string.app_share_no_photo);
            return;
        }

        Intent intent = new Intent();
        //包名 启动的Activity名
        intent.setComponent(new ComponentName(PACKAGE_NAME_WX, CLASS_NAME_WX_CIRCLE));
        //添加意图
        intent.setAction(android.content.Intent.ACTION_SEND);
        //设置intent的类型,因为要发送一张图片，所以intent的类型为“image/*”
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", new File(imgUris.get(0).getPath())));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, imgUris.get(0));
        }
        // ET goes under the custom "Kdescription" key rather than EXTRA_TEXT; callers such as
        // sharePhoto pass "".
        intent.putExtra("Kdescription", ET);
        context.startActivity(intent);
    }

    /**
     * 分享图片到微信好友
     *
     * @param activity
     */
    public static void shareMutiPicsToWXFriend(Activity activity, List<String> lstPicPath) {

        if (!isInstallWeChart(activity)) {
            SuningToaster.showMessage(activity, R.string.app_share_no_weixin);
            return;
        }
        ArrayList<Uri> imgUris = getLegalImageList(lstPicPath);
        if (imgUris.size() == 0) {
            SuningToaster.showMessage(activity, R.string.app_share_no_photo);
            return;
        }

        // Type, action, stream and component are all set before startActivity, so their order here
        // has no effect on the launched intent.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", new File(imgUris.get(0).getPath())));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, imgUris.get(0));
        }

        //包名 启动的Activity名
        intent.setComponent(new ComponentName(PACKAGE_NAME_WX, CLASS_NAME_WX_FRIEND));
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    /**
     * 分享图片到新浪微博
     * 使用Activity请求代码方式区调用的新浪微博客户端.
     *
     * @param activity
     * @param ET,lstPicPath
     */
    public static void shareMutiPicsToWeiBo(Activity activity, String ET, List<String> lstPicPath) {

        if (!isInstallWeiBo(activity)) {
            SuningToaster.showMessage(activity, R.string.app_share_no_weibo);
            return;
        }
        ArrayList<Uri> imgUris = getLegalImageList(lstPicPath);
        if (imgUris.size() == 0) {
            SuningToaster.showMessage(activity, R.string.app_share_no_photo);
            return;
        }

        Intent intent = new Intent();
        //包名 启动的Activity名
        intent.setComponent(new ComponentName(PACKAGE_NAME_WEI_BO, CLASS_NAME_WEI_BO));
        //添加意图
        intent.setAction(android.content.Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置intent的类型,因为要发送一张图片，所以intent的类型为“image/*”
        intent.setType("image/*");
        // ET travels as EXTRA_TEXT next to the image stream.
        intent.putExtra(Intent.EXTRA_TEXT, ET);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", new File(imgUris.get(0).getPath())));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, imgUris.get(0));
        }

        // Request code 0 routes any result to the calling activity's onActivityResult.
        activity.startActivityForResult(intent, 0);
    }


    /**
     * 分享图片到微信 微博 qq 用于分享中间页面
     *
     * @param path
     */
    public static void sharePhoto(final Activity activity, final String picUrl, final String path, final ISharePic listener) {

        // A null activity, or an empty picUrl or path, returns silently without calling the
        // listener.
        if (activity == null) return;

        if (TextUtils.isEmpty(picUrl) || TextUtils.isEmpty(path)) {
            return;
        }

        // The Handler is bound to the main looper, so the share methods, which show toasts and
        // start activities, always run on the UI thread even though the download runs elsewhere.
        final Handler handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String imagePath = (String) msg.obj;
                boolean success = false;
                // An empty path means cacheImage had no external storage or failed to download or
                // save, so the listener gets false.
                if (TextUtils.isEmpty(imagePath)) {
                    //分享图片失败
                    if (listener != null){
                        listener.result(false);
                    }
                    return;
                }

                List<String> list = new ArrayList<>();
                list.add(imagePath);

                // The first digit found wins, checked in the order 1, 2, 3, 4, 6; for example path
                // "31" contains "1" and goes to the WX friend share, not QQ. If no digit matches,
                // success stays false and the listener is never called.
                if (path.contains("1")) {
                    ShareUtils.shareMutiPicsToWXFriend(activity, list);
                    success = true;
                } else if(path.contains("2")) {
                    ShareUtils.shareMutiPicsToWXCircle(activity,"",list);
                    success = true;
                } else if(path.contains("3")){//QQ
                    ShareUtils.shareMutiPicsToQQ(activity,list);
                    success = true;
                } else if (path.contains("4")){//QQ空间
                    ShareUtils.shareMultiPicsToQQZone(activity,"",list);
                    success = true;
                } else if(path.contains("6")) {
                    ShareUtils.shareMutiPicsToWeiBo(activity,"",list);
                    success = true;
                }
                // True only means a share method was invoked; that method may still have shown a
                // toast and returned without starting an activity.
                if (success && listener != null){
                    listener.result(true);
                }
            }
        };

        // The download does network I/O, which Android forbids on the main thread
        // (NetworkOnMainThreadException), so it runs on a fresh thread and hands its result back
        // through the Handler.
        new Thread(){
            @Override
            public void run() {
                super.run();
                String imagePath = SuningImageUtil.cacheImage(picUrl);

                // Message.obtain takes a message from the system pool; obj carries the cached
                // path, possibly "".
                Message msg = Message.obtain();
                msg.what = 1000;
                msg.obj = imagePath;
                handler.sendMessage(msg);
            }
        }.start();
    }

    //分享图片回调
    public interface ISharePic{
        /**
         * Called on the main thread: false when the picture could not be cached, true once a
         * target digit matched.
         */
        void result(boolean success);
    }
}
