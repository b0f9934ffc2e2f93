/*
 * Collects stateless helpers for the cashier: blank and flag checks on server strings, network and
 * keyboard checks, and picking sales modes by installment periods. It also matches a local
 * certificate to server serial numbers, hashes or RSA-encrypts the password, and handles logging
 * and event reporting. Every method is static except formatRxfColor, which needs an instance.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.cert.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.AppInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.RsaEncryptUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.PayActivityStack;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.EppSalesInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import cfca.mobile.scap.CFCACertificate;

/**
 * 收银台通用工具方法
 */
public class FunctionUtils {

    /**
     * Opaque ARGB color applied to the bracketed part of the text in formatRxfColor.
     */
    private static final int RXF_COLOR = 0xFFFF5500;

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty, unlike TextUtils.isEmpty. For example, "  "
        // gives true.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNetConnect() {
        // With no application instance yet, it reports not connected.
        Context context = CashierApplication.getInstance();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing active network and one that is not yet connected give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 任性付等可分期的付款方式
     */
    public static boolean isInstallmentPayType(String payTypeCode) {
        // Exact, case-sensitive match on the two codes. Null gives false.
        return "EPP_CREDITPAYMENT".equals(payTypeCode) || "BOF_CREDITPAYMENT".equals(payTypeCode);
    }

    /**
     * 订单信息里带 singleClickPay 标识的为免密支付订单
     */
    public static boolean isSingleClickPay(String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(orderInfo);
            // Accepts the flag as the string "1" or as JSON true. Any other value, a missing key,
            // or text that does not parse as a JSON object gives false.
            return "1".equals(json.optString("singleClickPay")) || json.optBoolean("singleClickPay", false);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean needShowRedDot(String redPointFlag) {
        // Only the exact string "1" shows the dot. Null and any other value give false.
        return "1".equals(redPointFlag);
    }

    /**
     * 分期营销：带分期期数的营销方式
     */
    public static SalesModeBean getInstalmentSalesBean(EppSalesInfo salesInfo) {
        if (salesInfo == null || salesInfo.getSalesModeStamp() == null) {
            return null;
        }
        // Returns the first mode in server order that has non-blank installment periods, so list
        // order decides which mode wins. Null entries are skipped.
        for (SalesModeBean bean : salesInfo.getSalesModeStamp()) {
            if (bean != null && !isEmpty(bean.getInstalmentPeriods())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 不限分期的营销方式
     */
    public static SalesModeBean getNoChannelSalesBean(EppSalesInfo salesInfo) {
        if (salesInfo == null || salesInfo.getSalesModeStamp() == null) {
            return null;
        }
        for (SalesModeBean bean : salesInfo.getSalesModeStamp()) {
            // The opposite of getInstalmentSalesBean: it returns the first mode whose periods are
            // blank, which is a mode that applies whatever the installment count.
            if (bean != null && isEmpty(bean.getInstalmentPeriods())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 当前分期数下可用的全部营销方式
     */
    public static ArrayList<SalesModeBean> getAllSalesBean(EppSalesInfo salesInfo, String installments) {
        ArrayList<SalesModeBean> list = new ArrayList<>();
        if (salesInfo == null || salesInfo.getSalesModeStamp() == null) {
            return list;
        }
        for (SalesModeBean bean : salesInfo.getSalesModeStamp()) {
            if (bean == null) {
                continue;
            }
            // Keeps modes with blank periods, plus modes whose periods string contains the
            // installments value as a substring. For example, periods "3,6,12" with installments
            // "6" keeps the mode. A null installments keeps only the modes with blank periods.
            if (isEmpty(bean.getInstalmentPeriods())
                    || (installments != null && bean.getInstalmentPeriods().contains(installments))) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 本机已安装的数字证书中与服务端证书序列号相同的一个，没有时为空串
     */
    public static String isLocalContainsSn(Context context, String[] snList) {
        // Every miss returns "" rather than null. A null or empty list skips the certificate
        // lookup entirely.
        if (snList == null || snList.length == 0) {
            return "";
        }
        CFCACertificate certificate = SnScapController.getInstance().findCertificate(context, snList);
        if (certificate == null || certificate.getSerialNumber() == null) {
            return "";
        }
        return certificate.getSerialNumber();
    }

    public static void hideSoftInputFromWindow(Activity activity) {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        hideSoftInputByView(activity, activity.getCurrentFocus());
    }

    public static void hideSoftInputByView(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 支付密码摘要（小写十六进制 MD5）
     */
    public static String getMD5Str(String str) {
        // Gives the same digest as getCommonMD5Str. Null in gives null out.
        return getCommonMD5Str(str);
    }

    public static String getCommonMD5Str(String str) {
        if (str == null) {
            return null;
        }
        try {
            // The string is encoded as UTF-8 before hashing, so non-ASCII text hashes by its UTF-8
            // bytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 so each byte prints as exactly two
                // hex digits; for example, -1 gives "ff". Locale.US keeps the digits ASCII. The
                // result is 32 characters, since MD5 yields 16 bytes.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.error(e);
            return null;
        }
    }

    /**
     * 支付密码用收银台公钥加密
     */
    public static String getEncryPwdStr(String pwd) {
        try {
            // Encrypts with the public key held in PayConfig. Any exception is logged and "" is
            // returned instead of the exception being thrown.
            return RsaEncryptUtil.encrypt(pwd, PayConfig.getInstance().rsaPublicKey);
        } catch (Exception e) {
            LogUtil.error(e);
            return "";
        }
    }

    public static String getAppName(Context context) {
        return AppInfoUtil.getAppName(context);
    }

    public static String monitorFormatTime() {
        // Builds a new formatter on each call, because SimpleDateFormat is not thread-safe to
        // share.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 任性付名称后括号里的分期说明用醒目颜色显示
     */
    public void formatRxfColor(TextView textView, String text) {
        // Null text clears the view.
        if (text == null) {
            textView.setText(null);
            return;
        }
        // Looks for an ASCII '(' first, then the full-width one. The color runs from that bracket
        // to the end of the text, so "X(3 periods)" colors "(3 periods)".
        int start = text.indexOf('(');
        if (start < 0) {
            start = text.indexOf('\uff08');
        }
        if (start < 0) {
            // With no bracket, the text is set plainly with no color.
            textView.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(RXF_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * 系统层网络错误上报
     */
    public static void uploadSysNetErr(String url, VolleyError error) {
        // Handles a null error or a null networkResponse. detail is the HTTP status and the
        // message joined by a space, such as "500 timeout". Either part may be missing, and with
        // no status the message keeps its leading space.
        NetworkResponse response = error == null ? null : error.networkResponse;
        String detail = (response != null ? String.valueOf(response.statusCode) : "")
                + (error != null && error.getMessage() != null ? " " + error.getMessage() : "");
        // The error's simple class name, such as TimeoutError, is the third field. It is "" when
        // error is null.
        StatisticsUtil.reportEvent("SysNetErr", url, error == null ? "" : error.getClass().getSimpleName(), detail);
    }

    /**
     * 记录收银台回调的结果和页面路径
     */
    public static void logPayCallBack(SNPay.SDKResult type) {
        // Appends the current page path from PayActivityStack after the result.
        LogUtil.info("PayCallBack", type + " " + PayActivityStack.getInstance().getPath());
    }
}
