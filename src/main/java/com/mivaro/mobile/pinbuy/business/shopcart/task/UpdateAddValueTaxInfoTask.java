/*
 * Saves value-added tax invoice details to the cart service from the PromoteInvoiceBean given to
 * the constructor. getRequestBody copies thirteen bean fields, covering company, bank, contact and
 * address data, into request pairs when the request is built. A code of "1" returns the response
 * JSON as a successful result. Otherwise the failure payload is the msg string, or an empty string
 * when the response is null. Network errors give a failed result with no payload.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.PromoteInvoiceBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加增票信息
 *
 */
public class UpdateAddValueTaxInfoTask extends SuningJsonTask {
    private PromoteInvoiceBean promoteInvoiceBean;

    /**
     * The bean is stored by reference and read only when getRequestBody runs, so it must be
     * non-null by then, and edits made to it after construction are sent.
     */
    public UpdateAddValueTaxInfoTask(PromoteInvoiceBean bean) {
        promoteInvoiceBean = bean;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(SuningUrl.PIN_BUY_URL).append("pgs/cart/private/updateVATInvoiceInfo.do");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Every pair is added whatever its value, so blank or null bean fields are still sent
        // under their keys.
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("orgName", promoteInvoiceBean.getOrgName()));
        parmas.add(new BasicNameValuePair("certNo", promoteInvoiceBean.getCertNo()));
        parmas.add(new BasicNameValuePair("registerTelephone", promoteInvoiceBean.getRegisterTelephone()));
        parmas.add(new BasicNameValuePair("registerDetailAddress", promoteInvoiceBean.getRegisterDetailAddress()));
        parmas.add(new BasicNameValuePair("bankDepositAcnt", promoteInvoiceBean.getBankDepositAcnt()));
        parmas.add(new BasicNameValuePair("cntctPointName", promoteInvoiceBean.getCntctPointName()));
        parmas.add(new BasicNameValuePair("mobileNum1", promoteInvoiceBean.getMobileNum1()));
        parmas.add(new BasicNameValuePair("bankName", promoteInvoiceBean.getBankName()));
        parmas.add(new BasicNameValuePair("state", promoteInvoiceBean.getState()));
        parmas.add(new BasicNameValuePair("city", promoteInvoiceBean.getCity()));
        parmas.add(new BasicNameValuePair("street", promoteInvoiceBean.getStreet()));
        parmas.add(new BasicNameValuePair("town", promoteInvoiceBean.getTown()));
        parmas.add(new BasicNameValuePair("detailAddress", promoteInvoiceBean.getDetailAddress()));
        return parmas;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String error = "";
        if (json != null) {
            if ("1".equals(json.optString("code"))) {
                return new BasicNetResult(true, json);
            }
            // A failure from a non-null response carries msg, which optString turns into an empty
            // string when the field is absent.
            error = json.optString("msg") == null ? "" : json.optString("msg");
        }
        return new BasicNetResult(false, error);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
