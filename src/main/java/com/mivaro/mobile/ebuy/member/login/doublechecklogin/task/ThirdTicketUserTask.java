/*
 * Asks the ids/thirdTicketUser path what a third-party ticket maps to and packs the answer into a
 * DoubleCheckResult. parseResult keys off the code string: 0000 gives an ownership flag plus a
 * login ticket, and 0005 gives a bind ticket with the need-bind flag set. 0002 becomes a -2
 * result, and anything else is failure. Both cases that carry data are reported as success, so
 * callers read the data only after checking isSuccess.
 */
package com.mivaro.mobile.ebuy.member.login.doublechecklogin.task;

import com.mivaro.mobile.ebuy.member.login.doublechecklogin.model.DoubleCheckResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ThirdTicketUserTask extends SuningJsonTask {

    private String sysCode;
    private String ticket;


    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResult((JSONObject) result);
    }

    public ThirdTicketUserTask(String sysCode, String ticket) {
        this.sysCode = sysCode;
        this.ticket = ticket;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/thirdTicketUser";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        // Only three fields are sent; unlike the login tasks, no common parameters are appended.
        nvps.add(new BasicNameValuePair("agentType", "app"));
        nvps.add(new BasicNameValuePair("sysCode", sysCode));
        nvps.add(new BasicNameValuePair("ticket", ticket));
        return nvps;
    }

    public SuningNetResult parseResult(JSONObject result) {
        SuningNetResult res;
        String resCode = result.optString("code");
        if ("0000".equals(resCode)) {
            // isOwn is compared as text, so only true, whether sent as a string or a JSON boolean,
            // counts as owned.
            boolean isOwn = "true".equals(result.optString("isOwn"));
            String b2c = result.optString("loginTicket");
            DoubleCheckResult data = new DoubleCheckResult(isOwn, b2c, false);
            res = new BasicNetResult(true, data);
        } else if ("0005".equals(resCode)) {
            DoubleCheckResult data = new DoubleCheckResult(false, result.optString("bindTicket"), true);
            res = new BasicNetResult(true, data);
        } else if ("0002".equals(resCode)) {
            // 0002 is not a success, so DoubleCheckActivity shows its network-error toast for it,
            // as it does for every non-success reply.
            res = new BasicNetResult(-2, -2, "0002");
        } else {
            res = new BasicNetResult(false);
        }
        return res;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Transport errors yield plain failure.
        return new BasicNetResult(false);
    }
}
