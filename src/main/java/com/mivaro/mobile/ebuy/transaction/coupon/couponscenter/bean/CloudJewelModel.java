/*
 * Parses a JSON reply to a cloud-jewel claim into a result code, a message and a phone number, and
 * turns failure codes into local string resources. The constructor reads all three fields first.
 * It calls the private mapping step only when isSuccess is false, so a success reply keeps the
 * server's errorDesc. Each need*Verify method tests resultCode against its own fixed set of codes
 * so callers can pick a follow-up check. No code appears in two of these sets, so at most one of
 * them returns true.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.StringUtil;

import org.json.JSONObject;

/**
 * 领取云钻返回实体
 */
public class CloudJewelModel extends BaseModel {
    /**
     * 返回code码
     */
    private final String resultCode;
    /**
     * 返回的描述信息
     */
    private String errorDesc;
    /**
     * 返回手机号
     */
    private final String phoneNo;

    /**
     * Field order matters: resultCode must be set before isSuccess and convertErrorDesc read it.
     * optString yields an empty string for a missing key, so a reply without resultCode counts as
     * a failure and ends with the coupon_fail_default message.
     */
    public CloudJewelModel(JSONObject jsonObject) {
        resultCode = jsonObject.optString("resultCode");
        errorDesc = jsonObject.optString("errorDesc");
        phoneNo = jsonObject.optString("phoneNo");
        // On failure, the errorDesc read from JSON above is always overwritten, so callers see
        // only local text for non-success codes.
        if (!isSuccess()) {
            convertErrorDesc();
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * 返回错误描述信息转义
     */
    private void convertErrorDesc() {
        // Each listed code replaces errorDesc with its own resource. Codes not listed, such as
        // "VOUCHER_1004" or "VOUCHER_1007", fall through to the final else branch and get
        // coupon_fail_default.
        if ("VOUCHER_1002".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1002);
        } else if ("VOUCHER_1003".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1003);
        } else if ("VOUCHER_1005".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1005);
        } else if ("VOUCHER_1006".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1006);
        } else if ("VOUCHER_1008".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1008);
        } else if ("VOUCHER_1009".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1009);
        } else if ("VOUCHER_1010".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1010);
        } else if ("VOUCHER_1011".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1011);
        } else if ("VOUCHER_1012".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1012);
        } else if ("VOUCHER_1013".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1013);
        } else if ("VOUCHER_1014".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1014);
        } else if ("VOUCHER_1015".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1015);
        } else if ("VOUCHER_1016".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1016);
        } else if ("VOUCHER_1017".equals(resultCode)) {
            // VOUCHER_1017 and VOUCHER_1023 share the cloud_bind_mobile text, and both make
            // needBindVerify return true.
            errorDesc = StringUtil.getString(R.string.cloud_bind_mobile);
        } else if ("VOUCHER_1018".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1018);
        } else if ("VOUCHER_1019".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1019);
        } else if ("VOUCHER_1020".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1020);
        } else if ("VOUCHER_1021".equals(resultCode)) {
            // VOUCHER_1021 takes no resource text; it is one of the codes needSmsVerify reports.
            errorDesc = "";
        } else if ("VOUCHER_1022".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1022);
        } else if ("VOUCHER_1023".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.cloud_bind_mobile);
        } else if ("VOUCHER_1024".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1024);
        } else if ("VOUCHER_1025".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1025);
        } else if ("VOUCHER_1026".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_1026);
        } else if ("VOUCHER_9999".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_9999);
        } else if ("403".equals(resultCode)) {
            errorDesc = StringUtil.getString(R.string.coupon_center_voucher_403);
        } else {
            errorDesc = StringUtil.getString(R.string.coupon_fail_default);
        }
    }

    /**
     * Only the exact string "0" counts as success; any other value, including the empty string
     * from a missing key, is a failure.
     */
    public boolean isSuccess() {
        return "0".equals(resultCode);
    }

    /**
     * Returns the errorDesc text, mapped to a local message in the constructor when resultCode is not success.
     */
    @Override
    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * 是否要进行滑动验证
     */
    public boolean needSlideVerify() {
        // These codes are failures, so besides this flag they also carry their own mapped message
        // from convertErrorDesc.
        return "VOUCHER_1012".equals(resultCode) || "VOUCHER_1026".equals(resultCode);
    }

    /**
     * 是否要进行vcscode验证
     */
    public boolean needVcsCodeVerify() {
        return "VOUCHER_1022".equals(resultCode);
    }

    /**
     * 是否要进行短信验证
     */
    public boolean needSmsVerify() {
        // VOUCHER_1021 has no mapped text, while 1024 and 1025 each map to their own resource.
        return "VOUCHER_1021".equals(resultCode) || "VOUCHER_1024".equals(resultCode)
                || "VOUCHER_1025".equals(resultCode);
    }

    /**
     * 是否需要绑定手机号验证
     */
    public boolean needBindVerify() {
        return "VOUCHER_1017".equals(resultCode) || "VOUCHER_1023".equals(resultCode);
    }

    /**
     * Read whatever the result code is; empty if the reply had no phoneNo key.
     */
    public String getPhoneNo() {
        return phoneNo;
    }
}
