/*
 * Static helpers that report whether the app holds particular Android permissions, plus a
 * click-statistics hook. Each public check method passes a fixed permission string to
 * checkPerminion. checkPerminion treats every permission as granted below API 23 (M) and otherwise
 * asks ContextCompat, using the application context. Other helpers report whether the device maker
 * is outside manufacturerList, map five permission strings to numeric codes, and query
 * AppOpsManager.checkOp through reflection. No state is kept apart from the fixed manufacturer
 * list, so the methods can be called in any order.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.lang.reflect.Method;

/**
 * 权限检测工具
 */
public class ComPermisionUtils {

    /**
     * 不需要检测权限的 品牌
     */
    private static String[] manufacturerList = new String[]{"xiaomi"};


    /**
     * 检测 权限
     */
    private static boolean checkPerminion(Context context, String permsionCode) {
        // The result stays false for a null context or an empty permission string, so those inputs
        // read as "not granted".
        boolean result = false;

        if (context != null && !TextUtils.isEmpty(permsionCode)) {
            // Checks against the application context rather than the caller's context.
            Context generalContext = context.getApplicationContext();
            // Before Android M, permissions are granted at install time, so true is returned
            // without a runtime query.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || ContextCompat.checkSelfPermission(generalContext, permsionCode) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 是否需要 检测权限
     * 如果 手机生产生 在验证的范围内 就不需要验证权限了
     */
    private static boolean isNeedCheck() {
        // The manufacturer is compared case-insensitively against each list entry. An empty
        // manufacturer never matches, so the check stays required.
        boolean result = true;

        for (String m : manufacturerList) {
            if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.equalsIgnoreCase(m)) {
                result = false;
                break;
            }
        }

        return result;
    }

    private static String obtinPermissionCode(String permission) {

        // Any permission not listed below returns this empty string unchanged.
        String PermissionCode = "";

        if ("android.permission.ACCESS_FINE_LOCATION".equals(permission)) {
            PermissionCode = "1";
        } else if ("android.permission.CAMERA".equals(permission)) {
            PermissionCode = "26";
        } else if ("android.permission.RECORD_AUDIO".equals(permission)) {
            PermissionCode = "27";
        } else if ("android.permission.READ_CONTACTS".equals(permission)) {
            PermissionCode = "4";
        } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
            PermissionCode = "60";
        }

        return PermissionCode;
    }

    /**
     * 定位权限 验证
     */
    public static boolean checkLocationPermision(Context context) {
        return checkPerminion(context, "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * 相机权限验证
     */
    public static boolean checkCameraPermision(Context context) {
        return checkPerminion(context, "android.permission.CAMERA");
    }

    /**
     * 录音权限验证
     */
    public static boolean checkRecordAudioPermision(Context context) {
        return checkPerminion(context, "android.permission.RECORD_AUDIO");
    }

    /**
     * 联系人 读取权限
     */
    public static boolean checkReadContactsPermision(Context context) {
        return checkPerminion(context, "android.permission.READ_CONTACTS");
    }

    /**
     * 读取/修改/删除 外部存储 /照相相册读取权限
     */
    public static boolean checkAlbumPermision(Context context) {
        return checkPerminion(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * 日历获取
     */
    public static boolean checkCalendarPermision(Context context) {
        return checkPerminion(context, "android.permission.WRITE_CALENDAR");
    }

    /**
     * 设备信息
     */
    public static boolean checkDevicePermission(Context context) {
        return checkPerminion(context, "android.permission.READ_PHONE_STATE");
    }


    /**
     * 通过 AppOpsManager 的 checkOp 判断特殊权限
     *
     * @param permission 权限操作码
     */
    private static boolean isPermissionGranted(Context context, String permission) {
        boolean result = false;
        try {
            // Every failure inside this block, whether a lookup, a number parse or an invocation,
            // lands in the catch and leaves result false.
            Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps != null) {
                // checkOp is found by reflection, using the signature (int op, int uid, String
                // packageName).
                Method method = appOps.getClass().getMethod("checkOp", int.class, int.class, String.class);
                if (method != null) {
                    // The permission argument is parsed with Integer.valueOf, so it must be a
                    // numeric op code. A permission name such as "android.permission.CAMERA"
                    // throws here and yields false.
                    Integer mode = (Integer) method.invoke(appOps, Integer.valueOf(permission),
                            Integer.valueOf(Binder.getCallingUid()), context.getPackageName());
                    // Only MODE_ALLOWED counts as granted. Any other mode returns false.
                    result = (mode == AppOpsManager.MODE_ALLOWED);
                }

            }
        } catch (Exception e) {
            Log.i("PermissionDebug", "--isPermissionGranted--");
            SuningLog.e("WebViewFunctionUtils", e);

        }
        return result;
    }

    /**
     * 点击统计 调用
     */
    public static void setPermClickStatistic(String pageId,String elementId){
        // The three values are joined with the same "$@$" separator that joins the three keys
        // pageid, modid and eleid. The first value is fixed; the page and element ids fill the
        // other two.
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid", "ALNzdmaaaA$@$" + pageId + "$@$" + elementId);
    }
	
	
}
