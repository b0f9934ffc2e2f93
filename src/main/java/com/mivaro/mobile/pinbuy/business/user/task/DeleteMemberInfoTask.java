/*
 * Asks the server to delete one kind of member information for a given customer number. The
 * request carries custNum and modifyType, which comes from the info argument, plus a sign that
 * CommonParamsUtil computes from those two pairs and the member key. A reply whose status is
 * "success" yields success. Any other reply is recorded as a business failure statistic before
 * failure is returned.
 */
package com.mivaro.mobile.pinbuy.business.user.task;

import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
import com.mivaro.mobile.ebuy.member.myebuy.statistic.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.util.Jni;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteMemberInfoTask extends SuningJsonTask {
    private String cusNum;
    private String info;

    public DeleteMemberInfoTask(String cusNum, String info) {
        this.cusNum = cusNum;
        this.info = info;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(SuningUrl.MY_API_SUNING_COM).append("api/oneKeyDelete.do");
        return urlBuilder.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        final String REGISTER_KEY = new Jni().getMemberKey();
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("custNum", cusNum));
        nameValuePairList.add(new BasicNameValuePair("modifyType", info));
        // The sign is computed before it is added to the list, so it covers only custNum and
        // modifyType.
        String sign = CommonParamsUtil.getSign(nameValuePairList, REGISTER_KEY);
        nameValuePairList.add(new BasicNameValuePair("sign", sign));
        return nameValuePairList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;
        if ("success".equals(json.optString("status"))) {
            result = new BasicNetResult(true);
        } else {
            // Only server replies that are not "success" are recorded; network errors in
            // onNetErrorResponse return failure without recording anything.
            BusyStatisticHelper.recordFailure("会员线-我的易购-删除个人信息", "msi-scgerenxinxi",
                    "删除个人信息接口失败", this, getClassName());
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    /**
     * Returns a fixed name string that is passed to the failure record; it is not derived from the
     * running class.
     */
    private String getClassName(){
        return "com.mivaro.mobile.ebuy.member.myebuy.setting.task.AliPaySignTask.DeleteMemberInfoTask";
    }
}
