/*
 * Response bean for the fingerprint payment status query: once the parent constructor has built
 * the result, four string fields are read from getResult and exposed through IFpStatusBean. The
 * no-argument constructor leaves every field null; FpProxyUtils uses such beans in failure
 * callbacks, adding a response code through setResponseCode when a service error supplies one.
 */
package com.mivaro.mobile.epa.fingerprintsdk.model;

import com.mivaro.mobile.epa.NetworkKits.net.basic.SingleDecryptNetworkBean;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import org.json.JSONObject;

/**
 * 获取指纹支付开通及交易开关状态
 */
public class FpStatusBean extends SingleDecryptNetworkBean implements IFpStatusBean{

    /**
     * 指纹支付开关总开关
     */
    private String ftrSwitchStatus;
    /**
     * 是否开启
     */
    private String isOpen;
    private String token;
    private String lastUpdateTime;

    public FpStatusBean() {
        super();
    }

    public FpStatusBean(JSONObject jsonObject, String symEncryptKey) {
        super(jsonObject, symEncryptKey);
        parseFields(getResult());
    }

    private void parseFields(JSONObject jsonObject) {
        ftrSwitchStatus = GetJsonAttributeUtil.getString(jsonObject, "ftrSwitchStatus");
        isOpen = GetJsonAttributeUtil.getString(jsonObject, "isOpen");
        token = GetJsonAttributeUtil.getString(jsonObject, "token");
        lastUpdateTime = GetJsonAttributeUtil.getString(jsonObject, "lastUpdateTime");
    }

    @Override
    public String getFtrSwitchStatus() {
        return ftrSwitchStatus;
    }

    @Override
    public String getIsOpen() {
        return isOpen;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Writes the inherited mResponseCode directly, so a bean built without a server reply can
     * still carry an error code.
     */
    public void setResponseCode(String mResponseCode) {
        this.mResponseCode = mResponseCode;
    }

    @Override
    public String getResponseCode() {
        return super.getResponseCode();
    }
}
