/*
 * Announcement model filled from a response whose ResponseData field holds a nested JSON object
 * encoded as a string. parseJson runs the base parsing first, then reads the notice text, title
 * and link from that inner object, leaving each null when its key is absent.
 */
package com.mivaro.epa_plugin.bankcardmanager.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.epa_plugin.net.model.ApiResponse;

/**
 * 公告model
 */
public class NoticeInfo extends ApiResponse implements Serializable {
    private String noticeInfo;
    private String url;
    private String noticeTitle;

    public String getNoticeInfo() {
        return noticeInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public NoticeInfo() {

    }

    public NoticeInfo(JSONObject jsonObj) {
        super(jsonObj);
    }

    @Override
    public void parseJson(JSONObject jsonObj) throws JSONException {
        super.parseJson(jsonObj);
        // An absent or empty ResponseData leaves all three fields null; a non-empty value that is
        // not valid JSON makes the JSONObject constructor throw JSONException out of parseJson.
        if (jsonObj.has("ResponseData") && !TextUtils.isEmpty(jsonObj.getString("ResponseData"))) {
            JSONObject durObj = new JSONObject(jsonObj.getString("ResponseData"));
            if (durObj.has("noticeInfo")) {
                noticeInfo = durObj.getString("noticeInfo");
            }
            if (durObj.has("url")) {
                url = durObj.getString("url");
            }
            if (durObj.has("noticeTitle")) {
                noticeTitle = durObj.getString("noticeTitle");
            }
        }
    }
}
