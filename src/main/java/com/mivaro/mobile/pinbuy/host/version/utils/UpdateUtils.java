/*
 * Stores and reads the pending update description as preference values through SuningSP, and helps
 * install and inspect downloaded packages. saveUpdateInfo compares the new version code with the
 * stored one before overwriting it, resetting VersionUpdateC's cancel counters when the version or
 * server day changes. readUpdateInfo rebuilds an AppUpdateInfo only when a package id is stored,
 * and clearUpdateInfo blanks those same keys. findApk derives the download file id the same way
 * VersionUpgrade does, so files saved by the downloader can be found again. openFile hands an APK
 * to the system installer, and checkAPK and getPercent report on archives and download progress.
 */
package com.mivaro.mobile.pinbuy.host.version.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.util.FileUtils2;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.host.version.request.AppUpdateInfo;
import com.mivaro.mobile.pinbuy.host.version.ui.VersionConstants;
import com.mivaro.mobile.pinbuy.host.version.ui.VersionUpdateC;
import com.mivaro.mobile.util.ChannelUtils;

import java.io.File;
import java.util.Locale;

/**
 * Application 更新相关工具方法
 *  
 */
public class UpdateUtils {
    /** 日志tag */
    public static final String TAG = "UpdateUtils";
    /** 分享到微信好友，类名 */
    public static final String CLASS_NAME_WX_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    /** 分享到微信朋友圈，类名 */
    public static final String CLASS_NAME_WX_CIRCLE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    
    /**
     * 从配置文件中获取更新信息
     * 
     * @return AppUpdateInfo
     */
    public static AppUpdateInfo readUpdateInfo() {
        // All values come from the shared SuningSP preference store written by saveUpdateInfo.
        SuningSP suningSP = SuningSP.getInstance();
        AppUpdateInfo appUpdate = new AppUpdateInfo();
        String pkgId = suningSP.getPreferencesVal(VersionConstants.APK_ID, "");
        // An empty stored id means no pending update, so an AppUpdateInfo with none of its fields
        // set from preferences is returned.
        if (!TextUtils.isEmpty(pkgId)) {
            appUpdate.setPacktype(suningSP.getPreferencesVal(VersionConstants.PACK_TYPE, ""));
            appUpdate.setSwitchType(suningSP.getPreferencesVal(VersionConstants.SWITCH_TYPE, ""));
            appUpdate.setPackId(pkgId);
            appUpdate
                    .setPackAddr(suningSP.getPreferencesVal(VersionConstants.DOWNLOAD_URL, ""));
            appUpdate.setPackVersion(suningSP.getPreferencesVal(VersionConstants.VERSION_NAME, ""));
            int versionCode = 0;
            // A failed read leaves the version code at 0.
            try {
                versionCode = suningSP.getPreferencesVal(VersionConstants.VERSION_CODE, 0);
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
            appUpdate.setVersionCode(versionCode);
            appUpdate.setAppName(suningSP.getPreferencesVal(VersionConstants.APK_NAME, ""));
            appUpdate
                    .setPackName(suningSP.getPreferencesVal(VersionConstants.PACKAGE_NAME, ""));
            appUpdate.setUpdateContent(suningSP.getPreferencesVal(VersionConstants.UPDATE_CONTENT,
                    ""));
            appUpdate.setSign(suningSP.getPreferencesVal(VersionConstants.UPDATE_APK_SIGN, ""));
        }
        return appUpdate;
    }
    
    /**
     * 清空更新信息
     */
    public static void clearUpdateInfo() {
        // Restores the same keys saveUpdateInfo writes, with 0 for the version code and 3 pop-ups,
        // which matches saveUpdateInfo's default. It leaves the day-times, current-day and
        // net-change keys as they are.
        SuningSP suningSP = SuningSP.getInstance();
        suningSP.putPreferencesVal(VersionConstants.PACK_TYPE, "");
        suningSP.putPreferencesVal(VersionConstants.SWITCH_TYPE, "");
        suningSP.putPreferencesVal(VersionConstants.APK_ID, "");
        suningSP.putPreferencesVal(VersionConstants.DOWNLOAD_URL, "");
        suningSP.putPreferencesVal(VersionConstants.VERSION_NAME, "");
        suningSP.putPreferencesVal(VersionConstants.VERSION_CODE, 0);
        suningSP.putPreferencesVal(VersionConstants.APK_NAME, "");
        suningSP.putPreferencesVal(VersionConstants.PACKAGE_NAME, "");
        suningSP.putPreferencesVal(VersionConstants.UPDATE_CONTENT, "");
        suningSP.putPreferencesVal(VersionConstants.UPDATE_POP_UP_TIMES, 3);
        suningSP.putPreferencesVal(VersionConstants.UPDATE_APK_SIGN, "");
    }
    
    /**
     * 设置网络变化时是否允许更新
     * 
     * @param enable 是否允许
     */
    public static void setEnableNetChangeUpdate(boolean enable) {
    	SuningSP.getInstance().putPreferencesVal(VersionConstants.UPDATE_ENABLE_NETCHANGE, enable);
    }
    
    /**
     * 网络变化时是否允许更新
     * 
     * @return true 允许 false 不允许
     */
    public static boolean isEnableNetChangeUpdate() {
    	return SuningSP.getInstance().getPreferencesVal(VersionConstants.UPDATE_ENABLE_NETCHANGE, false);
    }
    
    /**
     * 保存当前更新信息
     * 
     * @param info 当前更新信息
     */
    public static void saveUpdateInfo(AppUpdateInfo info) {
        // The old version code must be read before it is overwritten below, or the change check
        // would compare the new value with itself.
        SuningSP suningSP = SuningSP.getInstance();
        
        int oldVersionCode = 0;
        try {
            oldVersionCode = suningSP.getPreferencesVal(VersionConstants.VERSION_CODE, 0);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
        //如果版本变了，累计取消限制清空
        if(oldVersionCode != info.getVersionCode()) {
        	VersionUpdateC.resetTotleCancelNum();//累计包版本变化,更新累计取消数量
        	VersionUpdateC.resetCurDayCancelNum();
        }
        suningSP.putPreferencesVal(VersionConstants.PACK_TYPE, info.getPacktype());
        suningSP.putPreferencesVal(VersionConstants.SWITCH_TYPE, info.getSwitchType());
        suningSP.putPreferencesVal(VersionConstants.APK_ID, info.getPackId());
        suningSP.putPreferencesVal(VersionConstants.DOWNLOAD_URL, info.getPackAddr());
        suningSP.putPreferencesVal(VersionConstants.VERSION_NAME, info.getPackVersion());
        suningSP.putPreferencesVal(VersionConstants.VERSION_CODE, info.getVersionCode());
        suningSP.putPreferencesVal(VersionConstants.APK_NAME, info.getAppName());
        suningSP.putPreferencesVal(VersionConstants.PACKAGE_NAME, info.getPackName());
        suningSP.putPreferencesVal(VersionConstants.UPDATE_CONTENT, info.getUpdateContent());
        String sTimes = info.getTimes();
        // An unparseable or null times value keeps the default of 3. For example, times "5" stores
        // 5.
        int times = 3;
        try {
            times = Integer.valueOf(sTimes);
        } catch (Exception e) {
            
        }
        suningSP.putPreferencesVal(VersionConstants.UPDATE_POP_UP_TIMES,times);

        String sDayTimes = info.getDaytimes();
        // Daily times default to the pop-up times. With times "5" and daytimes null, 5 is stored
        // for both.
        int dayTimes = times;
        try {
            dayTimes = Integer.valueOf(sDayTimes);
        } catch (Exception e) {
            
        }
        suningSP.putPreferencesVal(VersionConstants.UPDATE_DAY_TIMES, dayTimes);

        String cacheCurDay = SuningSP.getInstance().getPreferencesVal(VersionConstants.UPDATE_CURRENT_TIME, "");
        // The day count resets only when a non-empty cached day differs from the server's; on the
        // first save the cache is empty, so nothing resets.
        if (!TextUtils.isEmpty(cacheCurDay) && !cacheCurDay.equals(info.getCurrentTime())) {
            VersionUpdateC.resetCurDayCancelNum();
        }
        suningSP.putPreferencesVal(VersionConstants.UPDATE_CURRENT_TIME, info.getCurrentTime());

        suningSP.putPreferencesVal(VersionConstants.UPDATE_APK_SIGN, info.getSign());
        
    }
    
    /**     
     * 打开文件
     */
    public static void openFile(Context context, File file) {
        // A null context or file makes this a no-op.
        if (context != null && file != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String pkgName = context.getPackageName();
                // From Android N a content URI from FileProvider is required. Its authority is
                // package name plus ".fileprovider", which must match a provider declared by the
                // app, and the read grant lets the installer open it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(context, pkgName + ".fileprovider", file);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    Uri uri = Uri.fromFile(file);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                }
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or Android refuses the launch.
                if(!(context instanceof Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No activity found to open this attachment.",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
    
    /**
     * 根据文件扩展名返回MIME类型
     * 
     * @param file 文件
     * @return MIME类型
     */
    public static String getMIMEType(File file) {

        String type = "*";
        String name = file.getName();
        // Takes the text after the last dot, lowercased. With no dot, lastIndexOf gives -1, so the
        // whole name is used. For example, "Update.APK" gives "apk" and "a.jpg" gives "jpg".
        String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase(Locale.getDefault());

        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf")
                || end.equals("ogg") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg")
                || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        }
        if (!end.equals("apk")) {
            type += "/*";
        }
        return type;
    }
    
    /**
     * 查找已下载的更新包文件
     * @param context Context
     * @param packId 更新包Id
     * @return File
     */
    public static File findApk(Context context, String packId) {
        // An unparseable or null id falls back to 0 and is prefixed like the ids given to
        // ApkDownloadTask, so lookups match the downloader's file ids.
        int realId = 0;
        try {
            realId = Integer.parseInt(packId);
        } catch (NumberFormatException e) {
            SuningLog.e(TAG, e);
        }
        File file = FileUtils2.getCompletedFile(context, FileUtils2
                .addOperationPrefix(realId, 1000));
        return file;
    }
    
    /**
     * 返回文件下载百分比
     * @param appDownloadInfo DownloadInfo
     * @return 文件下载百分比
     */
    public static Bundle getPercent(DownloadInfo appDownloadInfo) {
        // Returns null for null input. Otherwise the bundle carries size, downloaded bytes,
        // percentage and status.
        Bundle percent = null;
        if (appDownloadInfo != null) {
            percent = new Bundle();
            long filesize = appDownloadInfo.getFilesize();
            int downlength = appDownloadInfo.getDownlength();
            percent.putLong("download_filesize", filesize);
            percent.putInt("download_downloadsize", downlength);
            // The percentage is truncated. For example, 512 of 2048 bytes gives 25. With a zero
            // file size, the division yields infinity or NaN, which the int cast turns into
            // Integer.MAX_VALUE or 0.
            percent.putInt("download_progress",
                    (int) ((float) (downlength * 1.0) / (filesize * 1.0) * 100.0));
            percent.putInt("download_status", appDownloadInfo.getStatus());

        }
        return percent;
    }

    /**
     * 检查apk中versionCode是否大于已安装app的versionCode
     * @param context Context
     * @param filePath apk文件路径
     * @return true 表示apk版本更高
     */
    public static boolean checkAPK(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        // Reads the archive's package info without installing it; null when the file cannot be
        // parsed.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        // An unparseable archive counts as version -1, so it is never reported as newer than an
        // installed version code of 0 or more.
        return (null == info ? -1 : info.versionCode) > ChannelUtils.getVersionCode(context);
    }
}
