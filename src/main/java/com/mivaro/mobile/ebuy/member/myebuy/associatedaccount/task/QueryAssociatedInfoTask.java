/*
 * Fetches which external accounts are linked to a customer number with a GET whose only parameter
 * is custNum, and turns the JSON reply into an AccountAssociatedInfo carried by a successful
 * result. setCustNum must be called before the request is built. A null reply, any status other
 * than "success", or a network error yields a failed result with no payload.
 */
package com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.AccountAssociatedInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询关联信息
 */
public class QueryAssociatedInfoTask extends SuningJsonTask {
    private String custNum;
    private Context context;


    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResult((JSONObject)response);
    }

    public QueryAssociatedInfoTask(Context context) {
        this.context = context;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        // The "sit" environment, matched case-insensitively, adds an "msi-web/" prefix to the path
        // on the same host.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)){
            builder.append(SuningUrl.MY_API_SUNING_COM);
            builder.append("msi-web/api/member/getExtSysAcntBindInfo.do");
        }else{
            builder.append(SuningUrl.MY_API_SUNING_COM);
            builder.append("api/member/getExtSysAcntBindInfo.do");
        }
        return builder.toString();
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));
        return params;
    }


    /**
     * Only the exact lowercase status "success" counts; a success with no "result" object still
     * succeeds, carrying a freshly constructed info whose flags this code never sets.
     */
    public SuningNetResult parseResult(JSONObject response){
        SuningNetResult result;
        if (response == null){
            SuningLog.d(this, "response is null");
            result = new BasicNetResult(false);
        }else {
            String status = response.optString("status");
            if (TextUtils.equals(status,"success")){
                AccountAssociatedInfo info = parseAssociatedInfo(response);
                result = new BasicNetResult(true,  info);
            }else {
                result = new BasicNetResult(false);
            }
        }
        return result;
    }

    /**
     * Each flag is true only when its field reads exactly "1"; "0", an empty or a missing field
     * gives false. For example {"weChatBind":"1","qqBind":"0"} marks WeChat as linked and QQ as
     * not, and leaves the other three false.
     */
    private AccountAssociatedInfo parseAssociatedInfo(JSONObject response) {
        AccountAssociatedInfo info;
        JSONObject jsonObject = response.optJSONObject("result");
        if (jsonObject == null){
            info = new AccountAssociatedInfo();
        }else {
            String WeChatBind = jsonObject.optString("weChatBind");
            String qqBind = jsonObject.optString("qqBind");
            String pptvBind = jsonObject.optString("pptvBind");
            // The reply's key is "aliPayBind" with a capital P, and keys match case-sensitively;
            // optString also turns a numeric 1 into "1", so numbers pass the check too.
            String alipayBind = jsonObject.optString("aliPayBind");
            String eppBind = jsonObject.optString("eppBind");
            info = new AccountAssociatedInfo();
            info.setWeixinAssociated(TextUtils.equals(WeChatBind, "1"));
            info.setQQAssociated(TextUtils.equals(qqBind, "1"));
            info.setPPTVAssociated(TextUtils.equals(pptvBind, "1"));
            info.setAlipayAssociated(TextUtils.equals(alipayBind, "1"));
            info.setEppAssociated(TextUtils.equals(eppBind, "1"));
        }


        return info;
    }




    /**
     * Transport failures are not told apart from a failed status, since both return a bare
     * failure.
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

}
