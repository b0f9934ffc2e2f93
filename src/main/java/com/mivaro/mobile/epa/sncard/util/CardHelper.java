/*
 * Static helpers for the card module cover window brightness and keep-on flags, blank checks,
 * width-limited truncation, card number grouping, token-headed network requests and page
 * navigation. Every navigation helper ends in openUrl, which hands the address to the static
 * urlHandler if one is set and otherwise sends a local broadcast. urlHandler and callbackHandler
 * are shared static state that stays until reset clears both.
 */
package com.mivaro.mobile.epa.sncard.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.sncard.SNCardLauncher;
import com.mivaro.mobile.epa.sncard.model.PayOrderModel;
import com.mivaro.mobile.epa.sncard.support.EnvUrls;

import java.util.HashMap;

public class CardHelper {

    public static SNCardLauncher.StringCallback urlHandler;
    public static SNCardLauncher.ResultCallback callbackHandler;

    public static void setScreenBrightness(Activity activity, float screenBrightness) {
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = screenBrightness;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * The activity must be non-null here.
     */
    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static boolean isBlank(String str) {
        // trim removes leading and trailing whitespace, so "   " counts as blank, as do null and
        // "".
        return null == str || str.trim().length() < 1;
    }

    public static void sendRequestWithToken(NetworkBeanRequest request, Object tag) {
        // Each call sends a fresh header map holding only appToken, read from the risk token
        // singleton at send time, and queues the request without cache.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("appToken", RiskTokenUtil.getInstance().getToken());
        request.setHeaders(headers);

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, tag);
    }

    /**
     * 打开卡包首页
     */
    public static void openCardHome(Context context) {
        openUrl(context, EnvUrls.getInstance().myCardListUrl);
    }

    /**
     * 打开卡列表
     */
    public static void openCardList(Context context) {
        openUrl(context, EnvUrls.getInstance().helpUrl);
    }

    /**
     * 打开卡包导览页
     */
    public static void openCardGuide(Context context) {
        openUrl(context, EnvUrls.getInstance().homeUrl);
    }

    /**
     * 打开支付结果页
     */
    public static void openPayResult(Context context, PayOrderModel payOrder, String payChannelCode) {
        // The scan order number follows successUrl directly with no separator. Store code, store
        // name, amount, time and channel code are then appended as &key=value pairs.
        openUrl(context, EnvUrls.getInstance().successUrl + payOrder.getScanOrderNo()
                + "&storeCode=" + payOrder.getStoreCode()
                + "&storeName=" + payOrder.getStoreName()
                + "&payAmount=" + payOrder.getPayAmount()
                + "&payTime=" + payOrder.getPayTime()
                + "&channelCode=" + payChannelCode);
    }

    /**
     * 带外部跳转的统一入口
     */
    public static void openUrl(Context context, String url) {
        if (urlHandler != null) {
            urlHandler.onResult(url);
        } else {
            // A local broadcast reaches only receivers registered in this process through
            // LocalBroadcastManager; the address travels in the "url" extra.
            Intent intent = new Intent("com.mivaro.mobile.epa.intent.action.PLUGIN_NOTICE_GOTO_HOST");
            intent.putExtra("url", url);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static String truncateToWidth(String content, int maxWidth) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        StringBuilder resultBuffer = new StringBuilder();
        int pos = 0;
        int width = 0;
        // Width is added before the check, so a character that would pass maxWidth is dropped
        // whole. With maxWidth 5, "ab中文c" gives widths 1, 2, 4 and 6 and returns "ab中".
        while (pos < content.length()) {
            if (isFullWidthChar(content.charAt(pos))) {
                width += 2;
            } else {
                width += 1;
            }
            if (width > maxWidth) {
                break;
            }
            resultBuffer.append(content.charAt(pos));
            pos++;
        }
        return resultBuffer.toString();
    }

    /**
     * ASCII字符及半角片假名之外的字符按双宽度计算
     */
    private static boolean isFullWidthChar(char ch) {
        if ((ch >= 0x0020) && (ch <= 0x007F)) {
            return false;
        }
        if ((ch >= 0xFF61) && (ch <= 0xFF9F)) {
            return false;
        }
        // Control characters below 0x20 and every other code unit outside the two ranges also
        // count as width 2.
        return true;
    }

    /**
     * 卡号每4位加空格分组，最多4组，剩余位数并入最后一组
     */
    public static String formatCardNo(String cardNo) {
        String result = cardNo;
        if (!TextUtils.isEmpty(cardNo)) {
            StringBuilder resultBuffer = new StringBuilder();
            int length = cardNo.length();
            int groupCount = length / 4;
            // Ten characters make two groups, and the last group takes the rest: "1234 567890".
            // Nineteen characters give 1234 5678 9012 3456789. Fewer than four characters give
            // zero groups and an empty string.
            groupCount = groupCount < 4 ? groupCount : 4;
            for (int i = 0; i < groupCount; i++) {
                if (i == groupCount - 1) {
                    resultBuffer.append(cardNo.substring(i * 4, length));
                } else {
                    resultBuffer.append(cardNo.substring(i * 4, i * 4 + 4));
                    resultBuffer.append(" ");
                }
            }
            result = resultBuffer.toString();
        }

        return result;
    }

    public static void reset() {
        urlHandler = null;
        callbackHandler = null;
    }
}
