/*
 * Reads the current wallet user's details from the user object that ExchangeRmdNumUtil holds after
 * a session exchange. It also keeps a few values the plugin records itself in static fields.
 * Certificate type, certificate number and card name prefer the recorded value and fall back to
 * the user info when it is empty. The advanced-auth flag and product code live only here. Many
 * getters are aliases for the same value, and user() fetches the user anew on each call, so values
 * follow the latest exchange.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;

import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

import org.json.JSONObject;

/**
 * 当前钱包账户的信息: 换取会话时服务器返回的用户信息, 以及本插件记下的实名、开卡结果
 */
public class AccountUtils {

    /**
     * Set by setAdvancedAuthPending and reset to false by both refreshState and clearAccount.
     */
    private static boolean advancedAuthPending = false;
    /**
     * An empty value means nothing was recorded, which makes the matching getter fall back to the
     * user info.
     */
    private static String certType = "";
    private static String certNo = "";
    private static String cardName = "";
    /**
     * Returned as is by getProductCode, and empty until set or after clearAccount.
     */
    private static String productCode = "";

    private static ExchangeRmdNumInterface user() {
        return ExchangeRmdNumUtil.getUser();
    }

    public static boolean isLoggedIn() {
        return ActionChecker.loggedIn;
    }

    /**
     * getUserId, getUserNo and getCustNo all return the customer number.
     */
    public static String getUserId() {
        return user().getCustNo();
    }

    public static String getUserNo() {
        return user().getCustNo();
    }

    public static String getCustNo() {
        return user().getCustNo();
    }

    public static String getAccountNo() {
        return user().getAccountNo();
    }

    /**
     * 登录名
     */
    public static String getAccountName() {
        return user().getLogonId();
    }

    public static String getUserName() {
        return user().getLogonId();
    }

    /**
     * 邮箱登录的账户, 登录名就是邮箱
     */
    public static String getUserEmail() {
        String logonId = user().getLogonId();
        // A logon id containing "@" is returned whole; any other id, or null, gives "".
        return logonId != null && logonId.contains("@") ? logonId : "";
    }

    /**
     * 实名姓名
     */
    public static String getRealName() {
        return user().getUserName();
    }

    public static String getCardName() {
        // A name saved by saveCardName wins over the real name; an empty or null saved value falls
        // back to it.
        return TextUtils.isEmpty(cardName) ? getRealName() : cardName;
    }

    public static String getIdNo() {
        return user().getIdNo();
    }

    public static String getCertNo() {
        return TextUtils.isEmpty(certNo) ? getIdNo() : certNo;
    }

    public static String getIdType() {
        return user().getIdType();
    }

    public static String getCertificateType() {
        return TextUtils.isEmpty(certType) ? getIdType() : certType;
    }

    public static String getPhone() {
        return user().getBindMobile();
    }

    public static String getMobileNumber() {
        return getPhone();
    }

    public static boolean isRealName() {
        return user().isAuthStatus();
    }

    public static boolean isRealNameAuthenticated() {
        return isRealName();
    }

    public static boolean isRealNameAuthed() {
        return isRealName();
    }

    public static boolean hasAuthPassed() {
        return isRealName();
    }

    public static boolean isAuthorized() {
        return isRealName();
    }

    public static boolean hasAuthorization() {
        return isRealName();
    }

    /**
     * 实名、手机号、支付密码都齐全才能进入支付管理
     */
    public static boolean hasPayAuthorization() {
        return user().isUserInfoFull();
    }

    /**
     * 01 未实名, 02 已实名
     */
    public static String getRealNameStatus() {
        return isRealName() ? "02" : "01";
    }

    /**
     * 实名等级: 01 未实名, 02 已实名, 03 高级实名
     */
    public static String getAuthLevel() {
        // A level from the user info takes precedence; if it is null or empty, the real-name
        // status is used instead, so "03" can only come from the user info.
        String level = user().getAuthFlagSimple();
        if (TextUtils.isEmpty(level)) {
            level = getRealNameStatus();
        }
        return level;
    }

    public static String getAccountLevel() {
        return getAuthLevel();
    }

    public static boolean isAdvancedAuthReviewing() {
        return advancedAuthPending;
    }

    public static boolean isAuthUnderReview() {
        return advancedAuthPending;
    }

    public static void setAdvancedAuthPending(boolean pending) {
        advancedAuthPending = pending;
    }

    /**
     * 已登录却没有钱包账户的游客
     */
    public static boolean isGuest() {
        // A guest must be logged in and have an empty or null account number; a user who is not
        // logged in is never a guest.
        return isLoggedIn() && TextUtils.isEmpty(getAccountNo());
    }

    public static boolean needsH5Flow() {
        return isGuest();
    }

    public static boolean canModifyMobile() {
        return isRealName();
    }

    public static boolean hasPayPwd() {
        return user().getPayPwdStatus();
    }

    public static boolean isPayPwdSet() {
        return hasPayPwd();
    }

    public static boolean isSimplePwdAvailable() {
        // A null status, or any value other than "1", counts as unavailable.
        return "1".equals(user().getSimplepwdStatus());
    }

    public static void saveCertType(String type) {
        certType = type;
    }

    public static void saveCertNo(String no) {
        certNo = no;
    }

    public static void saveCardName(String name) {
        cardName = name;
    }

    public static void saveProductCode(String code) {
        productCode = code;
    }

    public static String getProductCode() {
        return productCode;
    }

    /**
     * 重新核对账户前, 清除本插件记下的状态
     */
    public static void refreshState() {
        // Leaves the recorded certificate, card name and product code untouched.
        advancedAuthPending = false;
    }

    /**
     * 换了账户: 清除用户信息与本插件记下的状态
     */
    public static void clearAccount() {
        // Replaces the user info with an empty JSON object, so later getters no longer read the
        // previous account.
        ExchangeRmdNumUtil.setUserInfo(new JSONObject());
        refreshState();
        certType = "";
        certNo = "";
        cardName = "";
        productCode = "";
    }

    public static void clearAccountCache() {
        clearAccount();
    }

    /**
     * 姓名只显示最后一个字
     */
    public static String maskName(String name) {
        // Example: a three-character name gives two asterisks and then its last character; a
        // one-character name is returned unchanged.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * 证件号只显示首尾各一位
     */
    public static String maskIdNo(String idNo) {
        // Null gives "", while a one-character number is returned unmasked.
        if (TextUtils.isEmpty(idNo) || idNo.length() < 2) {
            return idNo == null ? "" : idNo;
        }
        // Example: "A12345B" becomes "A*****B"; a two-character number comes back unchanged
        // because the loop adds no asterisks.
        StringBuilder sb = new StringBuilder().append(idNo.charAt(0));
        for (int i = 1; i < idNo.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(idNo.charAt(idNo.length() - 1)).toString();
    }
}
