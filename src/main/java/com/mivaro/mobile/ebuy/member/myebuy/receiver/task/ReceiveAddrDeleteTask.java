package com.mivaro.mobile.ebuy.member.myebuy.receiver.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除收货地址：成功时数据为被删除的地址编号；未登录失败码4353，其他失败4103
 */
public class ReceiveAddrDeleteTask extends SuningJsonTask {

    private String addressNo;
    private String custNum;

    public void setParams(String addressNo, String custNum) {
        this.addressNo = addressNo;
        this.custNum = custNum;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/address/deleteAddress.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("addrNum", addressNo));
        params.add(new BasicNameValuePair("custNum", custNum));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        String code = response.optString("code");
        if ("1".equals(code)) {
            return new BasicNetResult(true, addressNo);
        }
        return new BasicNetResult("4353".equals(code) ? UserService.ERROR_NOT_LOGIN : 4103, response.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(4103, error.getMessage());
    }
}
