/*
 * Parses a member profile JSON response into public fields, branching on the member type: "person"
 * accounts and "company" accounts read different keys. The constructor turns server status codes
 * into "1"/"0" flags and maps gender codes to display text through parserGender. It builds the
 * avatar URL through getHeaderImagerUrl and generateHeadPic, which pick an image host from
 * SuningUrl.ENVIRONMENT. As a side effect, parsing writes the customer number to SuningSP
 * preferences under "logonCustnum". The EPP bind and real-name flags are never read from the
 * response; they stay false until the setters are called.
 */
package com.mivaro.mobile.pinbuy.business.user.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import org.json.JSONObject;

/**
 * 会员基础信息model
 */
public class UserInfoModel {

    /**
     * 账户名
     */
    public String userName;
    /**
     * 账户名或企业名
     */
    public String partName;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 手机号
     */
    public String mobileNum;
    /**
     * 手机认证状态
     */
    public String mobileNumStat;
    /**
     * email
     */
    public String email;
    /**
     * 邮箱认证状态编码
     */
    public String bindEmailVerifyStat;
    /**
     * 易付宝激活状态
     */
    public String eppActiveStat;
    /**
     * 会员编号
     */
    public String custNum;
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 用户等级
     */
    public String custLevelNum;
    /**
     * 服务名称使用
     */
    public String custLevelCN;
    /**
     * 用户名
     */
    public String logonId;
    /**
     * Filled only in the person branch, as a copy of the parsed userName; company profiles leave
     * it null.
     */
    public String logonIdTM;
    /**
     * 性别
     */
    public String gender;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 企业会员为1，个人会员为0
     */
    public String orgUserType;
    /**
     * 头像地址
     */
    public String headImageUrl;
    /**
     * 云钻数量
     */
    public String cloudDiamond = "";
    /**
     * 易付宝账户余额
     */
    public String yfbBalance = "";

    /**
     * 易付宝绑定状态
     */
    public boolean eppBindStat = false;

    /**易付宝实名状态*/
    public boolean eppRealNameStat = false;

    /**
     * 是否是订阅会员
     */
    public boolean payMember = false;

    /**
     * Company-only flags. They are "1" when the server text equals "已认证" and "0" otherwise; person
     * profiles keep "".
     */
    public String certValidStat = "";
    public String vatQlfctStat = "";
    /**
     * Set only from a company response's "bindMobileNum".
     */
    public String bindMobileNum = "";
    /**
     * Set only in the person branch, and true only when "isBirthCanUpd" is exactly "true".
     */
    public boolean canModifyBirthday = false;
    /**
     * 易付宝认证状态
     */
    public String eppAuthStat = "";

    /**红包个数*/
    public int useCount = 0;

    /**昨日收益*/
    public String inCome = "0";

    /**
     * Email status codes. The constructor compares only against VERFIED; every other code,
     * including a missing one, collapses to "0".
     */
    public interface EmailSate {

        public static final String UNINPUT = "125000000000";// 未填写
        public static final String UNVERFY = "125000000010";// 未验证
        public static final String VERFIED = "125000000020";// 已验证
        public static final String OTHER = "125099999998";// 其它
        public static final String ERROR = "125099999999";// 错误
    }

    /**
     * Phone status codes. OTHER and ERROR reuse the same values as EmailSate.
     */
    public interface PhoneSate {

        public static final String UNINPUT = "173000000000";// 未填写
        public static final String UNVERFY = "173000000010";// 未验证
        public static final String VERFIED = "173000000020";// 已验证
        public static final String OTHER = "125099999998";// 其它
        public static final String ERROR = "125099999999";// 错误
    }

    /**
     * An unknown member type or a missing "memberBaseInfo" object leaves every field at its
     * default: null for uninitialized strings and the preset values for the rest. The userName
     * argument is the login name supplied by the caller, not a value taken from the JSON.
     */
    public UserInfoModel(JSONObject response, String userName) {
        // The key is read as "memeberType", exactly as spelled here; any other value skips both
        // branches.
        String memType = response.optString("memeberType");
        JSONObject baseObj;
        if ("person".equals(memType)) {
            baseObj = response.optJSONObject("memberBaseInfo");
            if (baseObj != null) {
                this.userName = baseObj.optString("userName");
                this.partName = this.userName;
                this.nickName = baseObj.optString("nick");
                this.mobileNum = baseObj.optString("mobile");
                this.mobileNumStat = baseObj.optString("mobileStat");
                // optString returns "" for a missing key, so an absent status also becomes "0".
                if (PhoneSate.VERFIED.equals(this.mobileNumStat))
                    this.mobileNumStat = "1";
                else
                    this.mobileNumStat = "0";
                this.email = baseObj.optString("email");
                this.bindEmailVerifyStat = baseObj.optString("emailStat");
                if (EmailSate.VERFIED.equals(this.bindEmailVerifyStat))
                    this.bindEmailVerifyStat = "1";
                else
                    this.bindEmailVerifyStat = "0";
                this.eppActiveStat = baseObj.optString("eppActiveStat");
                this.custNum = baseObj.optString("custNum");
                this.userId = this.custNum;
                // Parsing writes to shared preferences. If "custNum" is absent, an empty string is
                // stored.
                SuningSP.getInstance().putPreferencesVal("logonCustnum", this.custNum);
                // The keys cross: custLevelNum takes "custLevel", while custLevelCN takes
                // "custLevelNum".
                this.custLevelNum = baseObj.optString("custLevel");;
                this.custLevelCN = baseObj.optString("custLevelNum");
                // logonId comes from the constructor argument and becomes "" when that argument is
                // null or empty.
                if (TextUtils.isEmpty(userName))
                    this.logonId = "";
                else
                    this.logonId = userName;
                this.logonIdTM = this.userName;
                this.gender = baseObj.optString("gender");
                // Codes that parserGender does not know become "", so the raw code is lost.
                this.gender = parserGender(this.gender);
                this.birthday = baseObj.optString("birthDay");
                this.orgUserType = "0";
                this.headImageUrl = getHeaderImagerUrl(baseObj, memType);
                String paidFlag = baseObj.optString("paidFlag");
                // Only the exact string "true" sets payMember; "TRUE", "1" or a missing key all
                // give false.
                if(!TextUtils.isEmpty(paidFlag) && "true".equals(paidFlag)){
                    this.payMember = true;
                }else{
                    this.payMember = false;
                }
                String isBirthCanUpd = baseObj.has("isBirthCanUpd") ? baseObj.optString("isBirthCanUpd") : "";
                this.canModifyBirthday = "true".equals(isBirthCanUpd)?true:false;
                this.eppAuthStat = baseObj.optString("eppAuthStat");
                // optInt gives 0 when "useCount" is missing or not numeric.
                this.useCount= baseObj.optInt("useCount");
                this.inCome= baseObj.optString("yesterdayIncome");;
                SuningLog.i("userInfo"+".getHeaderImageUrl "+this.headImageUrl);
            }
        } else if ("company".equals(memType)) {
            // In the company branch, nickName comes from the top-level response, so it is set even
            // when "memberBaseInfo" is missing.
            this.nickName = response.optString("nickName");

            baseObj = response.optJSONObject("memberBaseInfo");
            if (baseObj != null) {

                this.userName = baseObj.optString("orgPartyName");
                this.partName = baseObj.optString("orgPartyName");
                this.mobileNum = baseObj.optString("cntctMobileNum");
                this.orgUserType = "1";
                this.custNum = baseObj.optString("custNum");
                this.bindMobileNum = baseObj.optString("bindMobileNum");
                // Company profiles read the status from "mobileStast", not "mobileStat", and use
                // the same VERFIED test.
                this.mobileNumStat = baseObj.optString("mobileStast");
                if (PhoneSate.VERFIED.equals(this.mobileNumStat))
                    this.mobileNumStat = "1";
                else
                    this.mobileNumStat = "0";
                this.certValidStat = baseObj.optString("certValidStat");
                // These company flags compare against display text rather than a numeric code.
                if("已认证".equals(this.certValidStat)){
                    this.certValidStat = "1";
                }else{
                    this.certValidStat = "0";
                }
                this.vatQlfctStat = baseObj.optString("vatQlfctStat");
                if("已认证".equals(this.vatQlfctStat)){
                    this.vatQlfctStat = "1";
                }else{
                    this.vatQlfctStat = "0";
                }
                this.useCount= baseObj.optInt("useCount");
                this.inCome= baseObj.optString("yesterdayIncome");;
                // The company branch never sets userId, logonId, gender or birthday, so they stay
                // null for company accounts.
                SuningSP.getInstance().putPreferencesVal("logonCustnum", this.custNum);
                this.headImageUrl = getHeaderImagerUrl(baseObj, memType);
                SuningLog.i("userInfo"+".getHeaderImageUrl "+this.headImageUrl);
            }
        }
    }

    /**
     * 将性别编码解析为显示文字
     *
     * @param pGender 性别编码
     * @return String 返回格式化的性别
     */
    private String parserGender(String pGender) {
        // A chain of code-to-text lookups. For example, "124000000010" gives "男", "124000000030"
        // gives "保密", and null or any unlisted code gives "", because equals is called on the
        // literals.
        return "124000000000".equals(pGender) ? "未输入" : "124000000010"
                .equals(pGender) ? "男" : "124000000020".equals(pGender) ? "女"
                : "124000000030".equals(pGender) ? "保密" : "124099999998"
                .equals(pGender) ? "其它" : "124099999999".equals(pGender) ? "错误"
                : "";
    }

    /**
     * 用户对象转字符串
     */
    @Override
    public String toString() {
        // Covers only the core identity fields. Email, avatar, birthday and the EPP flags are left
        // out, and the last line has no trailing newline.
        StringBuffer sb = new StringBuffer();

        sb.append("userName : ").append(this.userName).append('\n');
        sb.append("partName : ").append(this.partName).append('\n');
        sb.append("nickName : ").append(this.nickName).append('\n');
        sb.append("mobileNum : ").append(this.mobileNum).append('\n');
        sb.append("mobileNumStat : ").append(this.mobileNumStat).append('\n');
        sb.append("bindEmailVerifyStat : ").append(this.bindEmailVerifyStat).append('\n');
        sb.append("eppActiveStat : ").append(this.eppActiveStat).append('\n');
        sb.append("custNum : ").append(this.custNum).append('\n');
        sb.append("userId : ").append(this.userId).append('\n');
        sb.append("custLevelNum : ").append(this.custLevelNum).append('\n');
        sb.append("custLevelCN : ").append(this.custLevelCN).append('\n');
        sb.append("logonId : ").append(this.logonId).append('\n');
        sb.append("gender : ").append(this.gender);
        return sb.toString();
    }

    /**
     * 获取头像
     */
    private String getHeaderImagerUrl(JSONObject pUserInfo, String memType) {
        // Each has() check turns a missing key into "", so generateHeadPic never receives null
        // from a parsed object.
        String sysHeadPicFlag = pUserInfo.has("sysHeadPicFlag") ? pUserInfo.optString("sysHeadPicFlag") : "";
        String sysHeadPicNum = pUserInfo.has("sysHeadPicNum") ? pUserInfo.optString("sysHeadPicNum") : "";
        String custNum = pUserInfo.has("custNum") ? pUserInfo.optString("custNum") : "";

        String generateHeadPic = generateHeadPic(
                sysHeadPicFlag, sysHeadPicNum, custNum, memType);

        return generateHeadPic;
    }

    /**
     * Returns null when custNum is empty, which leaves headImageUrl null. Otherwise the result is
     * the environment host plus "uimg/cmf/cust_headpic/" and a file name chosen by sysHeadPicFlag.
     */
    private String generateHeadPic(String sysHeadPicFlag,
                                   String sysHeadPicNum, String custNum, String memType) {
        String imagerUrl = null;

        if (TextUtils.isEmpty(custNum))
            return null;
        StringBuilder stringBuilder = new StringBuilder();
        // 按环境选择图片域名
        if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            // "prd" and "prexg" each have their own host; every other environment, "pre" included,
            // uses the last one.
            stringBuilder.append("http://image.shop.example/");
        } else if ("prexg".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            stringBuilder.append("http://uimgxgpre.shop-test.example/");
        } else {
            stringBuilder.append("http://uimgpre.shop-test.example/");
        }
        stringBuilder.append("uimg/cmf/cust_headpic/");
        // For a user-uploaded picture, the file name is the MD5 of custNum plus a fixed salt,
        // sized by member type, with sysHeadPicNum as the version. For example, a person with
        // number "3" gets "<md5>_00_120x120.jpg?v=3".
        if ("100000000020".equals(sysHeadPicFlag)) {
            stringBuilder.append(SNEncryptionUtil.getMD5Str(custNum
                    + "msi_encrypt_salt"));
            if ("person".equals(memType)) {
                stringBuilder.append("_00_120x120.jpg?");
            } else {
                stringBuilder.append("_00_100x100.jpg?");
            }
            stringBuilder.append("v=" + sysHeadPicNum);
        } else if ("100000000010".equals(sysHeadPicFlag)) {
            // A chosen system picture is addressed by its number. For example, sysHeadPicNum "05"
            // gives "0000000000_05_120x120.jpg".
            stringBuilder.append("0000000000_");
            stringBuilder.append(sysHeadPicNum);
            stringBuilder.append("_120x120.jpg");
        } else {
            // 用户未选择头像，需要展示默认头像
            if ("person".equals(memType)) {
                // When no picture is chosen, a person gets system picture "01" at 120x120.
                stringBuilder.append("0000000000_");
                stringBuilder.append("01");
                stringBuilder.append("_120x120.jpg");
            } else {
                // A company default drops the host and path built so far and points at a resource
                // host instead. Here the environment test is for "pre", so "prexg" falls through
                // to the last host.
                stringBuilder = new StringBuilder();
                if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                    stringBuilder.append("http://res.shop.example/");
                } else if ("pre".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                    stringBuilder.append("http://preres.shop.example/");
                } else {
                    stringBuilder.append("http://sitres.shop.example/");
                }
                stringBuilder
                        .append("project/msIndex/enterprise/css/images/sysheadpic");
                stringBuilder.append("_120x120.jpg");
            }
        }
        imagerUrl = stringBuilder.toString();

        return imagerUrl;
    }

    /**
     * eppBindStat is only ever set through setEppBindState.
     */
    public boolean getEppBindState() {
        return eppBindStat;
    }

    public void setEppBindState(boolean eppBindState) {
        this.eppBindStat = eppBindState;
    }

    public boolean getEppRealNameState() {
        return eppRealNameStat;
    }

    /**
     * The only way eppRealNameStat becomes true; the constructor never sets it.
     */
    public void setEppRealNameStat(boolean eppRealNameStat) {
        this.eppRealNameStat = eppRealNameStat;
    }

    public boolean isPayMember() {
        return payMember;
    }

}
