/*
 * Groups the payment SDK's shared constants in one interface, so every field is implicitly public,
 * static and final and is referred to as Strs.NAME. The values form several groups: request
 * parameter keys, response and error codes compared against server replies, integer request codes
 * that tell net callbacks which request answered, title bar click codes, environment names, and
 * small numeric strings used as flags. Several values repeat across groups, so a comparison only
 * has meaning against constants of the same group.
 */
package com.mivaro.mobile.paysdk.pay.common;

public interface Strs {
    /**
     * 移动
     */
    public static final String CHINA_MOBILE = "移动";
    /**
     * 电信
     */
    public static final String CHINA_TELECOM = "电信";
    /**
     * 联通
     */
    public static final String CHINA_UNICOM = "联通";

    /**
     * Response code that a network reply must carry to be treated as a success.
     */
    public static final String NETWORK_RESPONSECODE_SUCCESS = "0000";
    /**
     * Parameter key names, written exactly as sent, including the capitalised "AccountType"
     * further down.
     */
    public static final String ACCOUNT_NO = "accountNo";
    /**
     * 支付方式
     */
    public static final String CREDITPAY_TYPECODE = "EPP_CREDITPAYMENT";
    /**
     * 借款支付
     */
    public static final String ChargeLoan = "BOF_CREDITPAYMENT";
    /**
     * Has the same value as TWO, so a comparison against either name matches the same string.
     */
    public static final String CREDIT_CARD = "2";
    /**
     * 用户id
     */
    public static final String CUST_NO = "custNo";
    public static final String PARTNER = "partner";
    public static final String AUTH_INFO = "authInfo";
    /**
     * Numeric strings that are passed where codes or flags are plain text. For example,
     * LoanPayFragment passes ZERO and ONE to forgetPwd to choose the error case or the locked
     * case.
     */
    public static final String SEVEN = "7";
    public static final String SIX = "6";
    public static final String FIVE = "5";
    public static final String FOUR = "4";
    public static final String THREE = "3";
    public static final String TWO = "2";
    public static final String ONE = "1";
    public static final String ZERO = "0";

    /**
     * These strings compare as text, so "10" is not ordered after "9" by String.compareTo.
     */
    public static final String TEN = "10";
    public static final String NINE = "9";
    public static final String EIGHT = "8";


    public static final String APP_ID = "appId";
    /**
     * 账号类型
     */
    public static final String ACCOUNT_TYPE = "AccountType";
    /**
     * "易付宝钱包"
     */
    public static final String EPA = "易付宝钱包";
    /**
     * "易付宝"
     */
    public static final String EPP = "易付宝";
    public static final String SUNING = "苏宁";
    /**
     * "苏宁易购"
     */
    public static final String SNEG = "苏宁易购";
    /**
     * "苏宁互联"
     */
    public static final String SNHL = "苏宁互联";
    /**
     * "苏宁TV"
     */
    public static final String SNTV = "苏宁TV";
    /**
     * "苏宁商旅"
     */
    public static final String SNSL = "苏宁商旅";


    /**
     * 券无效
     */
    public static final String TICKET_INVALID = "A9001";
    /**
     * 余额不足
     */
    public static final String TICKET_INSUFFICIENT_BALANCE = "A9002";
    /**
     * 系统处理异常
     */
    public static final String TICKET_SYS_EXCEPTION = "A9009";


    public static final String INVALIDATE_JH = "70015";
    //余额  (渠道)
    public static final String EPP_BALANCE = "EPP_BALANCE";
    public static final String SERVICE = "service";
    /**
     * PAY-prefixed error codes. They are a separate series from the four-digit codes below, which
     * carry their own values, so a handler must match the series it actually receives.
     */
    public static final String MOBILEPWD_LOCKED = "PAY005";
    public static final String PAYPWD_LOCKED = "PAY003";
    public static final String ERROR_PAYPWD = "PAY006";
    public static final String ERROR_MOBILEPWD = "PAY004";
    /**
     * Equals CODEERROR_SMS_ERROR, so either name matches the same reply code.
     */
    public static final String ERROR_SMS = "0218";
    public static final String INVALIDATE_SMS = "PAY009";

    public static final String RESPONSE = "response";
    /**
     * Integer codes that tell a net helper callback which request a reply belongs to. They run
     * from 1000 to 1032 with 1009 unused, and each is distinct within this group.
     */
    public static final int NETHELP_CHANNEL_CODE = 1000;
    public static final int NETHELP_PAYMENT_CODE = 1001;
    public static final int NETHELP_SENDSMS_CODE = 1002;
    public static final int NETHELP_VALIDASMSPAY_CODE = 1003;
    public static final int NETHELP_INTALLMENTS_DETAIL = 1004;
    public static final int NETHELP_INTALLMENTS_REQUEST = 1005;
    public static final int NETHELP_VALIDATEMEMBER_ID = 1006;
    //登录收银台
    public static final int NETHELP_LOGINCASHIER = 1007;
    //绑定成功以后 加入EPA
    public static final int NETHELP_BINDEPAACCOUNT = 1008;
    //绑定成功以后发验证码
    public static final int NETHELP_BINDSENDSMS = 1010;
    /**
     * 苏宁小额-查询
     */
    public static final int NETHELP_SCAPCHECK = 1011;
    /**
     * 苏宁小额-创建
     */
    public static final int NETHELP_SCAPCREATE = 1012;
    /**
     * 苏宁小额-激活
     */
    public static final int NETHELP_SCAPACTIVITE = 1013;
    /**
     * 苏宁小额-支付
     */
    public static final int NETHELP_SCAPPAY = 1014;
    /**
     * 苏宁小额-短信
     */
    public static final int NETHELP_SCAPGETSMS = 1015;
    /**
     * 欺诈拦截发起
     */
    public static final int NETHELP_WILL_PAYMENT_CODE = 1016;
    /**
     * 欺诈拦截验证短信
     */
    public static final int NETHELP_WILL_VALIDASMSPAY_CODE = 1017;
    /**
     * 欺诈拦截发送短信
     */
    public static final int NETHELP_WILL_SENDSMS_CODE = 1018;
    /**
     * 密码登录
     */
    public static final int NETHELP_PWD_LOGIN_CODE = 1019;
    /**
     * 发送验证码
     */
    public static final int NETHELP_LOGIN_SENDSMS_CODE = 1020;
    /**
     * 验证码登录
     */
    public static final int NETHELP_PHONECODE_LOGIN_CODE = 1021;
    /**
     * 登录新绑卡
     */
    public static final int NETHELP_LOGIN_NEW_BIND_CODE = 1022;
    /**
     * 申请借款
     */
    public static final int NETHELP_LOAN_PAYMENT_CODE = 1023;
    /**
     * 验证码校验创建订单
     */
    public static final int NETHELP_LOAN_VALIDASMSPAY_CODE = 1024;
    /**
     * 借款获取验证码
     */
    public static final int NETHELP_LOAN_SENDSMS_CODE = 1025;
    /**
     * 快捷支付
     */
    public static final int NETHELP_FAST_PAY_CODE = 1026;
    /**
     * 快捷支付查询
     */
    public static final int NETHELP_FAST_PAY_STATUS_CODE = 1027;
    /**
     * 登录风控
     */
    public static final int NETHELP_LOGIN_RISKCONTROL_CODE = 1028;
    /**
     * 快捷支付验证短信
     */
    public static final int NETHELP_FAST_PAY_SMS_CODE = 1029;
    /**
     * 快捷支付发送短信
     */
    public static final int NETHELP_FAST_PAY_SENDSMS_CODE = 1030;
    /**
     * 鹏华支付
     */
    public static final int NETHELP_PENGHUA_PAY_CODE = 1031;
    /**
     * 鹏华支付发送短信
     */
    public static final int NETHELP_PENGHUA_PAY_SENDSMS_CODE = 1032;
    /**
     * titlerightbtn
     */
    public static final int TITLERIGHTCODE = 1001;
    /**
     * Click code for the left title button, which LoanPayFragment compares to open its abort
     * dialog. The right button's code above is 1001, the same value as NETHELP_PAYMENT_CODE and
     * SDKDEFAULTMODULE.
     */
    public static final int TITLELEFTCODE = 1;

    /**
     * CODEERROR_OUT has the same value as ALREADY_PAID further down.
     */
    public static final String CODEERROR_OUT = "0206";
    /**
     * Same value as ERROR_SMS above, so both names match one reply code.
     */
    public static final String CODEERROR_SMS_ERROR = "0218";
    public static final String CODEERROR_SMS_VALIDATE = "0219";
    // 表示余额不足
    public static final String CODEERROR_OVER = "0220";
    // 表示支付密码已锁定
    public static final String CODELOCKED_PAYPWD = "0215";
    // 表示支付密码不正确
    public static final String CODEERROR_PAYPWD = "0214";
    // 表示手机支付密码已输错
    public static final String CODEERROR_PHONEPWD = "0216";
    // 表示手机支付密码被锁定
    public static final String CODELOCKED_PHONEPWD = "0217";
    // 表示指纹模块错误
    public static final String CODEERROR_IFAAERROR = "1629";
    // 表示指纹被修改（忘记支付密码）
    public static final String CODEERROR_FPCHANGED = "1630";

    /**
     * Three consecutive codes, 0234 to 0236, each distinct from the error codes above.
     */
    public static final String CODEERROR_PAYALREADYPAY = "0234";
    public static final String CODEERROR_PAYPROCESSING = "0235";
    public static final String CODEERROR_PAYCLOSED = "0236";

    /**
     * 绑定新卡用途
     */
    public static final String TYPECODEADDNEWCARD = "2007";
    /**
     * Same value as CODEERROR_OUT.
     */
    public static final String ALREADY_PAID = "0206";
    /**
     * 额度不足
     */
    public static final String CARD_OVER_MONEY = "0109";
    //是否可用借款id对
    public static final String ORDER_TWO_PAIRS = "order_two_pairs";
    /**
     * Two-character code, so it does not equal ZERO.
     */
    public static final String ONLY_SUPPORT_DEBIT_CARD = "00";
    /**
     * The single-letter flags "F" and "T" and the words "credit" and "debit" match only as exact,
     * case-sensitive strings.
     */
    public static final String F = "F";
    public static final String T = "T";
    public static final String CREDIT = "credit";
    public static final String DEBIT = "debit";
    public static final String TAG_URL = "sdk2.0_url";
    public static final String TAG_RESULT = "sdk2.0_result";
    /**
     * Standard charset name accepted by Java APIs that take a charset string, such as
     * String.getBytes.
     */
    public static final String UTF_8 = "UTF-8";
    public static final String HTTP_WAP = "wap";
    /**
     * Environment names, all lowercase, matched as exact strings.
     */
    public static final String DEV = "dev";
    public static final String SIT = "sit";
    public static final String PRE = "pre";
    public static final String PREXG = "prexg";
    public static final String PRD = "prd";


    /**
     * SDKDEFAULTMODULE shares the value 1001 with TITLERIGHTCODE and NETHELP_PAYMENT_CODE.
     */
    public static final int SDKCHECKEDMODULE = 0;
    public static final int SDKDEFAULTMODULE = 1001;


    public static final String ORDERINFOKEY = "orderInfo";
    /**
     * Text forms of booleans, distinct from the single-letter T and F flags above.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    /**
     * 支付相关常量
     */

    public static final String ORDERTYPE_RECHARGE = "01";
}
