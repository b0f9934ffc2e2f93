/*
 * Uploads one image file as PNG bytes in a multipart POST and turns the JSON reply into an image
 * id. setImage must run before the base class builds the request, because getFormParams reads
 * orderItemId and getByteArrayMap reads imageFile. The base class calls getUrl, getFormParams,
 * getFiles and getByteArrayMap to build the body, then parseJson or buildFailureResult to build
 * the result. Replies whose code is not "1" or "-4" are reported through StatisticUtil before the
 * result is built.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.ExtraParam;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaUploader;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ImageUploadTask extends NetworkTask {

    private File imageFile;
    private String orderItemId;
    private String moduleName = "appspfb_pic";
    private String activityName = "com.mivaro.mobile.ebuy.community.evaluate." +
            "pushnew.activity.PublishMoreProEvaActivity";

    /**
     * Sends a failure event tagged with this task's module name, activity name and upload URL;
     * pageName carries the "code_message" detail built in parseJson.
     */
    private void trackUpload(String errCode, String pageName) {
        StatisticUtil.reportFailWithMessage(moduleName, activityName, getUrl(), errCode, pageName, null);
    }

    /**
     * Used by the base class for non-2xx replies, unreadable bodies and IO errors; it only logs
     * and returns a plain failure with no payload.
     */
    @Override
    public SuningNetResult buildFailureResult(int code, String message) {
        SuningLog.e("EvaMoreImageUploadTask", code + ":" + message);
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult parseJson(JSONObject json) {
        SuningLog.e("EvaMoreImageUploadTask", json.toString());
        if (json != null) {
            String code = json.optString("returnCode");
            String msg = json.optString("returnMsg");
            // Codes "1" and "-4" both count as success, so only other codes are reported, e.g.
            // code "3" with an empty message is reported as "3_" plus the localized upload-error
            // text.
            if (!TextUtils.equals("1", code) && !TextUtils.equals("-4", code)) {
                trackUpload("review-spfb-20010",
                        code + "_" + (TextUtils.isEmpty(msg) ? StatisticUtil.getStringById(R.string.cmuty_eva_act_myebuy_evaluate_uploadpic_error) : msg));
            }

            // On success the ExtraParam carries the return code as its value and the server's
            // imgId as its name, so a caller can tell "1" from "-4".
            ExtraParam extraParam = new ExtraParam();
            extraParam.setValue(code);
            if ("1".equals(code) || "-4".equals(code)) {
                extraParam.setName(json.optString("imgId"));
                return new BasicNetResult(true, extraParam);
            }
        }
        return new BasicNetResult(false);
    }

    /**
     * Call before the task runs; a null file makes getByteArrayMap throw when the request is
     * built.
     */
    public void setImage(File file, String orderItemId) {
        this.imageFile = file;
        this.orderItemId = orderItemId;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_LOADIMAGE_SUNING_COM + "uploadTotalImgServlet";
    }

    @Override
    public List<NameValuePair> getFormParams() {
        List<NameValuePair> value = new ArrayList<>();
        value.add(new BasicNameValuePair("omsOrderItemId", orderItemId));
        value.add(new BasicNameValuePair("deviceType", "5"));
        value.add(new BasicNameValuePair("versionFlag", "1"));

        return value;
    }

    /**
     * Returning null makes the base class fall back to getByteArrayMap as the only source of file
     * parts.
     */
    @Override
    public List<File> getFiles() {
        return null;
    }

    @Override
    public Map<String, byte[]> getByteArrayMap() {
        Map<String, byte[]> map = new HashMap<>();
        if (imageFile.exists()) {
            map.put(URLEncoder.encode(imageFile.getName()), MediaUploader.encodeBitmapPng(imageFile.getPath()));
        }
        return map;
    }
}
