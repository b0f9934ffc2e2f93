/*
 * Holds the protocol details for adding a card for a fund product, parsed from JSON through
 * EPABean's setProperties. It overrides the getters and setters for errorCode and isSuccess so
 * they read and write this class's own private fields. The values parsed here and any later set
 * calls are therefore what those getters return.
 */
package com.mivaro.mobile.epa.bankcard.model;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金加卡协议信息
 *
 */
public class FundProtocolBean extends EPABean {
    private String errorCode;
    private String companyId;
    private String fundCode;
    private String fundName;
    private String imgUrl;
    private String isAccountExit;
    private String isSuccess;
    private String productId;
    private String protocolUrl;
    private String lqbProtocolUrl;     //【专享理财】协议链接
    private String returnCode;
    private String returnMsg;

    public FundProtocolBean(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Returns the raw "isAccountExit" string, or null if the key was absent.
     */
    public String getIsAccountExit() {
        return isAccountExit;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getIsSuccess() {
        return isSuccess;
    }

    @Override
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    protected void setProperties(JSONObject rsb) throws JSONException {
        // The parent parses first, then each key that is present overwrites the matching field.
        // Absent keys leave the field unchanged.
        super.setProperties(rsb);
        if(rsb.has("errorCode")){
            errorCode = rsb.getString("errorCode");
        }
        if(rsb.has("companyId")){
            companyId = rsb.getString("companyId");
        }
        if(rsb.has("fundCode")){
            fundCode = rsb.getString("fundCode");
        }
        if(rsb.has("fundName")){
            fundName = rsb.getString("fundName");
        }
        if(rsb.has("imgUrl")){
            imgUrl = rsb.getString("imgUrl");
        }
        if(rsb.has("isAccountExit")){
            isAccountExit = rsb.getString("isAccountExit");
        }
        if(rsb.has("isSuccess")){
            isSuccess = rsb.getString("isSuccess");
        }
        if(rsb.has("productId")){
            productId = rsb.getString("productId");
        }
        if(rsb.has("protocolUrl")){
            protocolUrl = rsb.getString("protocolUrl");
        }
        if(rsb.has("lqbProtocolUrl")){
            lqbProtocolUrl = rsb.getString("lqbProtocolUrl");
        }
        if(rsb.has("returnCode")){
            returnCode = rsb.getString("returnCode");
        }
        if(rsb.has("returnMsg")){
            returnMsg = rsb.getString("returnMsg");
        }
    }


}
