/*
 * Holds the response of a coupon-claim request: five string fields plus the raw JSONObject.
 * resultMsg is then rewritten for a few result codes. With a null input every field stays null.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.StringUtil;

import org.json.JSONObject;

/**
 * 领取免息券实体类
 */
public class CouponFreeModel extends BaseModel {

    /**
     * 返回code码
     */
    private String resultCode;
    /**
     * 返回结果描述
     */
    private String resultMsg;
    /**
     * 手机号
     */
    private String mobileNum;
    /**
     * 是否开启滑动认证
     */
    private String dfpTokenFlag;
    /**
     * 拼图校验的票据
     */
    private String iarTicket;
    /**
     * 接口原始返回
     */
    private JSONObject responseObject;

    public CouponFreeModel(JSONObject jsonObject) {
        if (null != jsonObject) {
            resultCode = jsonObject.optString("resultCode");
            resultMsg = jsonObject.optString("resultMsg");
            mobileNum = jsonObject.optString("mobileNum");
            dfpTokenFlag = jsonObject.optString("dfpTokenFlag");
            iarTicket = jsonObject.optString("iarTicket");
            // Keeping the raw object lets callers read keys this class does not parse.
            responseObject = jsonObject;

            // 错误码转义
            convertErrorDesc();
        }
    }

    /**
     * 返回描述信息转义
     */
    private void convertErrorDesc() {

        // 2004 blanks the message. 2005 and 2006 reuse the VOUCHER_1024 and VOUCHER_1025 strings.
        // Any other code keeps the server's resultMsg unchanged.
        if ("2004".equals(resultCode)) {
            resultMsg = "";
        } else if ("2005".equals(resultCode)) {
            resultMsg = StringUtil.getString(R.string.coupon_center_voucher_1024);
        } else if ("2006".equals(resultCode)) {
            resultMsg = StringUtil.getString(R.string.coupon_center_voucher_1025);
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getDfpTokenFlag() {
        return dfpTokenFlag;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getIarTicket() {
        return iarTicket;
    }

    public JSONObject getResponseObject() {
        return responseObject;
    }

}
