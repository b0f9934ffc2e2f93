/*
 * Parses a notice response whose keys begin with capitals. Its ResponseData holds a JSON object
 * encoded as a string, from which the notice text, URL and title are taken. The JSON constructor
 * parses through BaseJsonBean, and the no-argument constructor leaves every field null.
 */
package com.mivaro.mobile.epa.bankcard.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeResponse  extends BaseJsonBean implements Serializable {
    private String responseCode;
    private String responseMsg;
    private String noticeTitle;
    private String noticeInfo;
    private String noticeUrl;
    public NoticeResponse(){

    }
    public NoticeResponse(JSONObject jsonObject){
        super(jsonObject);
    }

    public String getResponseCode(){
        return responseCode;
    }
    @Override
    protected void parseJson(JSONObject jo) throws JSONException {
        if (jo.has("ResponseCode")) {
            responseCode = jo.getString("ResponseCode");
        }
        if (jo.has("ResponseMsg")) {
            responseMsg = jo.getString("ResponseMsg");
        }
        if(jo.has("ResponseData")){
            // ResponseData is parsed again as its own JSON text, and an empty string skips it.
            // Text that is not a JSON object throws; BaseJsonBean logs the error, and all three
            // notice fields stay unset.
            if(!TextUtils.isEmpty(jo.getString("ResponseData"))){
                JSONObject responseData = new JSONObject(jo.getString("ResponseData"));
                if (responseData.has("noticeInfo")) {
                    noticeInfo = responseData.getString("noticeInfo");
                }
                if(responseData.has("url")){
                    noticeUrl = responseData.getString("url");
                }
                if(responseData.has("noticeTitle")){
                    noticeTitle = responseData.getString("noticeTitle");
                }
            }

        }
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }
}
