package com.mivaro.mobile.ebuy.member.myebuy.receiver.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;

import org.json.JSONObject;

import java.util.List;

/**
 * 修改收货地址（设为默认、新增、编辑）：请求参数由调用方组好并签名；未登录失败码4353
 */
public class ReceiveAddrSetDefaultTask extends SuningJsonTask {

    private List<NameValuePair> params;

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/address/modifyAddress.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        String code = response.optString("code");
        if ("1".equals(code)) {
            return new BasicNetResult(true);
        }
        return new BasicNetResult("4353".equals(code) ? UserService.ERROR_NOT_LOGIN : 0, response.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.getMessage());
    }
}
