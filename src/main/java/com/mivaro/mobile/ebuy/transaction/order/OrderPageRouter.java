/*
 * Maps numeric page ids to order-center and logistics screens: route picks one start method per
 * id, and that method builds an Intent for its Activity, starts it and reports whether it did.
 * Legacy four-digit ids and six-digit ids often share a handler. Each start method first copies
 * the caller's Bundle into the Intent, then puts its own extras, which override copied keys of the
 * same name. Whenever the Context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added before
 * starting. The legacy detail ids 1033 and 1035 carry their keys packed into the "adId" string,
 * which splitParam and splitParam2 break apart.
 */
package com.mivaro.mobile.ebuy.transaction.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfoActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.ESInfomationSubmitActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.StoreOrderListActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListActivity;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

/**
 * 【订单中心】PageRouter路由类
 *
 */
public class OrderPageRouter extends BasePageRouter {

    /**
     * Returns the chosen handler's result, so a page is reported as routed only when an Activity
     * was actually started.
     */
    @Override
    public boolean route(Context context, int reqCode, int pageId, Bundle param) {
        // Stays false for any id outside the switch, such as 1036, so unknown pages are rejected
        // without starting anything.
        boolean isSuccess = false;
        switch (pageId) {
            case 1009:
            case 270005:
                isSuccess = startLogisticsActivity(context, reqCode, param);
                break;
            case 1031:
            case 270001:
                isSuccess = startAllOrders(context, reqCode, param);
                break;
            case 1032:
            case 270003:
                isSuccess = startOrderWaitPay(context, reqCode, param);
                break;
            case 1033:
                isSuccess = startOrderDetailOld(context, reqCode, param);
                break;
            case 1034:
            case 270002:
                isSuccess = startOrderWaitReceipt(context, reqCode, param);
                break;
            case 1035:
                isSuccess = startLogisticsDetailOld(context, reqCode, param);
                break;
            case 1225:
            case 270007:
                isSuccess = startStoreOrderList(context, reqCode, param);
                break;
            case 270004:
                isSuccess = startOrderDetail(context, reqCode, param);
                break;
            case 270006:
                isSuccess = startLogisticsDetail(context, reqCode, param);
                break;
            case 270009:
                isSuccess = startEsInfoSubmitActivity(context, reqCode, param);
                break;
            default:
                break;
        }
        return isSuccess;
    }

    private boolean startAllOrders(Context context, int reqCode, Bundle param) {
        Intent intent = new Intent(context, TSOrderListActivity.class);
        if (null != param) {
            intent.putExtras(param);
        }
        // setFlags replaces all flags, so it must run before the addFlags call below, or
        // FLAG_ACTIVITY_NEW_TASK would be wiped out.
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // The key was already copied by putExtras; this puts it again as the String read back from
        // the Bundle.
        if (null != param && param.containsKey("fromFlag")) {
            String fromFlag = param.getString("fromFlag");
            intent.putExtra("fromFlag", fromFlag);
        }
        // These are put after putExtras, so a caller's own updateAgain or enter_from_flag values
        // are always overridden.
        intent.putExtra("updateAgain", true);
        intent.putExtra("enter_from_flag", 0);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    protected boolean startOrderWaitReceipt(Context context, int reqCode, Bundle param) {
        Intent intent = new Intent(context, TSOrderListActivity.class);
        if (null != param) {
            intent.putExtras(param);
        }
        // The same list Activity serves three entries, told apart by orderStatus and
        // enter_from_flag: 0 for all orders, 1 for waitPay, 2 for waitReceive.
        intent.putExtra("orderStatus", "waitReceive");
        intent.putExtra("enter_from_flag", 2);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    protected boolean startOrderWaitPay(Context context, int reqCode, Bundle param) {
        Intent intent = new Intent(context, TSOrderListActivity.class);
        if (null != param) {
            intent.putExtras(param);
        }
        intent.putExtra("orderStatus", "waitPay");
        intent.putExtra("enter_from_flag", 1);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    protected boolean startOrderDetail(Context context, int reqCode, Bundle param) {
        boolean isJumpSuccess = false;
        // Both orderId and vendorCode must be present; otherwise nothing starts and false is
        // returned.
        if (null != param && param.containsKey("orderId") && param.containsKey("vendorCode")) {// 单品
            isJumpSuccess = true;
            Intent intent = new Intent(context, TSOrderDetailActivity.class);
            intent.putExtras(param);
            intent.putExtra("orderId", param.getString("orderId"));
            // A missing omsOrderId is passed as an empty string rather than left unset.
            intent.putExtra("omsOrderId", param.getString("omsOrderId", ""));
            intent.putExtra("vendorCode", param.getString("vendorCode"));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return isJumpSuccess;
    }

    protected boolean startOrderDetailOld(Context context, int reqCode, Bundle param) {
        if (null != param) {
            // Page 1033 packs orderId and vendorCode into adId, joined by "_": "123_V01" gives
            // orderId "123" and vendorCode "V01". Any further parts are ignored.
            String[] splitArray = splitParam(param);
            // A missing or empty adId gives null and a single part gives length 1; both fall
            // through to return false.
            if (null != splitArray && splitArray.length >= 2) {// 单品
                Intent intent = new Intent(context, TSOrderDetailActivity.class);
                intent.putExtras(param);
                intent.putExtra("orderId", splitArray[0]);
                intent.putExtra("omsOrderId", param.getString("omsOrderId", ""));
                intent.putExtra("vendorCode", splitArray[1]);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    protected boolean startLogisticsActivity(Context context, int reqCode, Bundle param) {
        // The logistics home needs no keys, so it starts even with a null param.
        Intent _intent = new Intent(context, LogisticsActivity.class);//order  物流首页
        if (!(context instanceof Activity)) {
            _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (null != param) {
            _intent.putExtras(param);
        }
        context.startActivity(_intent);
        return true;
    }

    protected boolean startLogisticsDetail(Context context, int reqCode, Bundle param) {
        // Only a null Bundle is rejected; a Bundle missing every key still opens the detail page.
        if (null == param) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtras(param);
        // Each key is put only when present, so absent keys stay unset instead of being stored as
        // null.
        if (null != param && param.containsKey("omsItemId")) {
            intent.putExtra("omsItemId", param.getString("omsItemId"));
        }
        if (null != param && param.containsKey("omsOrderId")) {
            intent.putExtra("omsOrderId", param.getString("omsOrderId"));
        }
        if (null != param && param.containsKey("orderId")) {
            intent.putExtra("orderId", param.getString("orderId"));
        }
        if (null != param && param.containsKey("vendorCode")) {
            intent.putExtra("vendorCode", param.getString("vendorCode"));
        }
        intent.setClass(context, LogisticsDetailNewInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    protected boolean startLogisticsDetailOld(Context context, int reqCode, Bundle param) {
        if (null == param) {
            return false;
        }
        // Page 1035 packs fields into adId, joined by "*"; only positions 0, 1, 3 and 7 are read.
        // For "A*B*C*D*E*F*G*H": omsItemId "A", omsOrderId "B", orderId "D", vendorCode "H".
        String[] splitArray = splitParam2(param);
        Intent intent = new Intent();
        intent.putExtras(param);
        // Each position is set only if the split reached it, and the page still starts when adId
        // is empty and splitArray is null.
        if (null != splitArray && splitArray.length > 0) {
            intent.putExtra("omsItemId", splitArray[0]);
        }
        if (null != splitArray && splitArray.length > 1) {
            intent.putExtra("omsOrderId", splitArray[1]);
        }
        if (null != splitArray && splitArray.length > 3) {
            intent.putExtra("orderId", splitArray[3]);
        }
        if (null != splitArray && splitArray.length > 7) {
            intent.putExtra("vendorCode", splitArray[7]);
        }
        intent.setClass(context, LogisticsDetailNewInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * 用“_”分割参数
     */
    private String[] splitParam(Bundle param) {
        // Returns null when adId is missing or empty; otherwise each part is trimmed, so padded
        // empty fields come back as "".
        String splitParam = param.getString("adId");
        String[] splitStr = null;
        if (!TextUtils.isEmpty(splitParam)) {
            // replace does not overlap matches, so a second pass spaces out pairs the first one
            // leaves: "___" becomes "_ __", then "_ _ _".
            splitParam = splitParam.replace("__", "_ _");
            splitParam = splitParam.replace("__", "_ _");
            // String.split drops trailing empty strings, so a field ending in "_" gains " _" to
            // keep it: "a__b_" becomes "a_ _b_ _", splits to "a", " ", "b", " " and trims to "a",
            // "", "b", "".
            if (splitParam.endsWith("_")) {
                splitParam += " _";
            }
            splitStr = splitParam.split("_");
            int splitCount = splitStr.length;
            for (int i = 0; i < splitCount; i++) {
                splitStr[i] = splitStr[i].trim();
            }
        }
        return splitStr;
    }

    /**
     * 用“*”分割参数
     */
    private String[] splitParam2(Bundle param) {
        // Like splitParam but with "*" separators and a single replace pass: "A**B*" becomes "A*
        // *B* *" and yields "A", "", "B", "".
        String splitParam = param.getString("adId");
        String[] splitStr = null;
        if (!TextUtils.isEmpty(splitParam)) {
            splitParam = splitParam.replace("**", "* *");
            if (splitParam.endsWith("*")) {
                splitParam += " *";
            }
            // "*" is a regex metacharacter, and split takes a regex, so it must be escaped.
            splitStr = splitParam.split("\\*");
            int splitCount = splitStr.length;
            for (int i = 0; i < splitCount; i++) {
                splitStr[i] = splitStr[i].trim();
            }
        }
        return splitStr;
    }

    protected boolean startStoreOrderList(Context context, int reqCode, Bundle param) {
        // The store order list needs no keys and always starts, copying whatever the caller
        // passed.
        Intent _intent = new Intent(context, StoreOrderListActivity.class);
        if (!(context instanceof Activity)) {
            _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (null != param) {
            _intent.putExtras(param);
        }
        context.startActivity(_intent);
        return true;
    }

    protected boolean startEsInfoSubmitActivity(Context context, int reqCode, Bundle param) {
        // orderId is the only required key; without it, or with a null Bundle, nothing starts.
        if (null == param || !param.containsKey("orderId")) {
            return false;
        }
        Intent _intent = new Intent(context, ESInfomationSubmitActivity.class);
        _intent.putExtras(param);
        _intent.putExtra("orderId", param.getString("orderId"));
        if (!(context instanceof Activity)) {
            _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(_intent);
        return true;
    }

    /**
     * Returns the version CartConstants holds for the OFS system property.
     */
    public static String getOrderVersion() {
        return CartConstants.getCartVersion(TSSystemProperty.OFS);
    }
}
