/*
 * Static flash-sale helpers: padding vendor codes to ten characters, building product image URLs
 * through ImageUrlBuilder, broadcasting an in-process request to reload booking status, and
 * scheduling a wake-up alarm that later broadcasts a reminder to the notice receiver. vendorCode10
 * is used both by the image helpers here and by FlashSaleICPSPriceTask when it builds its URL.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * 秒抢工具：商品图片地址、供应商编码补位、预约提醒
 */
public class FlashSaleUtil {

    /**
     * 需要重新获取预约状态的广播（秒抢首页、我的预约页接收）
     */
    public static final String ACTION_REACCESS_NOTICE_STATUS = "flash_sale_need_reaccess_notice_status";

    /**
     * Ten zeros, enough to left-pad any vendor code shorter than ten characters.
     */
    private static final String VENDOR_CODE_PREFIX = "0000000000";

    /**
     * 预约提醒的接收者 FlashSaleNoticeReceiver 及其动作、参数名
     */
    private static final String NOTICE_RECEIVER = "com.mivaro.mobile.pinbuy.business.flashsale.receiver.FlashSaleNoticeReceiver";
    private static final String ADD_NOTICE_ACTION = "pin_flash_sale_notice_add";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_ACTIVITY_ID = "activityID";

    /**
     * 供应商编码补足 10 位（前补 0），空编码原样返回
     */
    public static String vendorCode10(String vendorCode) {
        // Codes of ten or more characters come back unchanged, so longer codes are never cut. For
        // example, "12345" becomes "000000000012345", and its last ten characters, "0000012345",
        // are returned.
        if (TextUtils.isEmpty(vendorCode) || vendorCode.length() >= 10) {
            return vendorCode;
        }
        String code = VENDOR_CODE_PREFIX + vendorCode;
        return code.substring(code.length() - 10);
    }

    /**
     * 商品主图（第 1 张）400 像素
     */
    public static String structNormalProdImage400(String productCode, String vendorCode) {
        return structProdImage(productCode, vendorCode, 1, 400);
    }

    /**
     * 商品主图（第 1 张）200 像素
     */
    public static String structNormalProdImage200(String productCode, String vendorCode) {
        return structProdImage(productCode, vendorCode, 1, 200);
    }

    /**
     * 商品白底图 400 像素
     */
    public static String structWhiteBackgroudProdImage400(String productCode, String vendorCode) {
        return structProdImage(productCode, vendorCode, 0, 400);
    }

    /**
     * 商品白底图 200 像素
     */
    public static String structWhiteBackgroudProdImage200(String productCode, String vendorCode) {
        return structProdImage(productCode, vendorCode, 0, 200);
    }

    private static String structProdImage(String productCode, String vendorCode, int index, int size) {
        // Without a vendor code, the URL is built from the product code alone; otherwise the
        // padded vendor code is included.
        if (TextUtils.isEmpty(vendorCode)) {
            return ImageUrlBuilder.buildImgURI(productCode, index, size);
        }
        return ImageUrlBuilder.buildImgMoreURI(productCode, vendorCode10(vendorCode), index, size);
    }

    /**
     * 通知各页面重新获取预约状态
     */
    public static void sendBroadCaseOfStatus(Context context) {
        // LocalBroadcastManager delivers only within this app's process, so only receivers
        // registered with it for ACTION_REACCESS_NOTICE_STATUS receive this.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_REACCESS_NOTICE_STATUS));
    }

    /**
     * 添加本地提醒：活动开始时间 startTime（毫秒）到时，由 FlashSaleNoticeReceiver 发出通知
     */
    public static void addNotice(Context context, String actId, String itemName, long startTime) {
        Intent intent = new Intent(ADD_NOTICE_ACTION);
        // The explicit class name targets the receiver directly instead of relying on an intent
        // filter.
        intent.setClassName(context, NOTICE_RECEIVER);
        intent.putExtra(KEY_TITLE, context.getString(R.string.pin_flash_sale_notice_title));
        intent.putExtra(KEY_CONTENT,
                context.getString(R.string.pin_flash_sale_notice_content, itemName));
        intent.putExtra(KEY_ACTIVITY_ID, actId);
        // 每个活动一个提醒，同一活动再次预约时覆盖
        int requestCode = actId == null ? 0 : actId.hashCode();
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent, so a repeated
        // booking updates the title and content; extras are not part of the match.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP treats startTime as wall-clock milliseconds and wakes the device when the
        // alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
    }
}
