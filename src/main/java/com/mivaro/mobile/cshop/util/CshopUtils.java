/*
 * Static helpers for a shop module: opening the dialer, starting a page by explicit class name,
 * deep-copying a list through Java serialization, sending click statistics through
 * StatisticsTools, pushing a view below a translucent status bar, and shortening large counts with
 * a unit suffix. The methods share no state and can be called in any order. The reporting helpers,
 * apart from reportComClickWithActivity, print and swallow exceptions instead of throwing them.
 */
package com.mivaro.mobile.cshop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.mobile.cshop.widget.background.page.BackgroundPage;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.List;

public class CshopUtils {

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; num is
     * appended to the tel: scheme exactly as given.
     */
    public static void callPhone(Activity context, String num) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + num);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * Starts the page named by BackgroundPage.ACTIVITY_CLASS_NAME inside this app's own package
     * and passes activityId under the extra key background; String.valueOf turns a null id into
     * the text null.
     */
    public static void openBackgroundActivity(Context context, String activityId) {
        Intent intent = new Intent();
        intent.putExtra("background",
                String.valueOf(activityId));
        intent.setClassName(context.getPackageName(), BackgroundPage.ACTIVITY_CLASS_NAME);
        context.startActivity(intent);
    }


    /**
     * Returns a fixed literal rather than a value read from the package manager.
     */
    public static String getVersionName() {
        String version = "2.2.4";
        return version;
    }

    /**
     * Copies by writing src to an in-memory object stream and reading it back. The list and every
     * element must be Serializable, or writeObject throws an IOException. The result shares no
     * element objects with src.
     */
    public static <T> List<T> deepCopyList(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    /**
     * SPM点击上报
     */
    public static void reportSpmClick(String pageId, String modId, String eleId) {
        try {
            // Only the three identifiers carry data; the last two arguments are sent as empty
            // strings.
            StatisticsTools.setSPMClick(pageId, modId, eleId, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 组件点击上报，空的可选字段不上报
     */
    public static void reportComClickFull(String pageId, String modId, String eleId, String eleType, String productId, String storeCode) {
        try {
            // Builds two parallel strings joined by $@$, one of keys and one of values, adding an
            // optional key only when its value is non-empty so positions stay aligned; e.g.
            // eleType a, empty productId and storeCode s give
            // pageid$@$modid$@$eleid$@$eletp$@$shopid and p$@$m$@$e$@$a$@$s.
            StringBuilder evenId = new StringBuilder();
            StringBuilder labels = new StringBuilder();
            evenId.append("pageid$@$modid$@$eleid");
            labels.append(pageId).append("$@$").append(modId).append("$@$").append(eleId);
            if (!TextUtils.isEmpty(eleType)) {
                evenId.append("$@$eletp");
                labels.append("$@$");
                labels.append(eleType);
            }
            if (!TextUtils.isEmpty(productId)) {
                evenId.append("$@$prdid");
                labels.append("$@$");
                labels.append(productId);
            }
            if (!TextUtils.isEmpty(storeCode)) {
                evenId.append("$@$shopid");
                labels.append("$@$");
                labels.append(storeCode);
            }
            StatisticsTools.customEvent("comclick", evenId.toString(), labels.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 带活动编码的组件点击上报
     */
    public static void reportComClickWithActivity(String pageId, String modId, String eleId, String eleTp, String activityId) {
        // All five keys are always sent and there is no try block, so an exception from
        // StatisticsTools reaches the caller; a null value is concatenated as the text null.
        StatisticsTools.customEvent("comclick", "pageid" + "$@$" + "modid" + "$@$" + "eleid" + "$@$" + "eletp" + "$@$" + "activityid", pageId + "$@$" + modId + "$@$" + eleId + "$@$" + eleTp + "$@$" + activityId);
    }

    /**
     * 这里处理标题栏与状态栏的关系，沉浸式状态栏
     */
    public static void applyStatusBarMargin(Activity activity, View root) {
        TranslucentBarUtil.setTranslucentBar(activity, true);
        // The margin is applied only on Lollipop or later and only for a positive offset; root's
        // layout params must be RelativeLayout.LayoutParams or the cast throws.
        int statusBarOffset = TranslucentBarUtil.getStatusBarOffsetPx(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusBarOffset > 0) {
            RelativeLayout.LayoutParams statusBarParam = (RelativeLayout.LayoutParams) root.getLayoutParams();
            statusBarParam.topMargin = statusBarOffset;
            root.setLayoutParams(statusBarParam);
        }
    }

    /**
     * 把收藏或分享的数字格式化
     *
     * @param targetCount 待转换的数字字符
     * @return 返回格式化后的字符
     */
    public static String formatCount(String targetCount) {
        double count = 0;
        // parseDouble throws on null or non-numeric text. Values of 999 or less return the input
        // string unchanged; #.0 keeps one decimal, so 1500 gives 1.5k, 12345 gives 1.2万 and
        // 150000000 gives 1.5亿.
        count = Double.parseDouble(targetCount);
        if (count > 999 && count < 9999) {
            targetCount = new DecimalFormat("#.0")
                    .format(count / 1000) + "k";
        } else if (count >= 9999 && count < 99999999) {
            targetCount = new DecimalFormat("#.0")
                    .format(count / 10000) + "万";
        } else if (count >= 99999999) {
            targetCount = new DecimalFormat("#.0")
                    .format(count / 100000000) + "亿";
        }
        return targetCount;
    }
}
