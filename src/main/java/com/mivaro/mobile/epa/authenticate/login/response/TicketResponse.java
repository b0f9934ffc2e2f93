/*
 * Parses a reply that carries a single top-level ticket string on top of the shared header fields.
 */
package com.mivaro.mobile.epa.authenticate.login.response;

import com.mivaro.mobile.epa.authenticate.login.helper.JsonUtil;

import org.json.JSONObject;

public class TicketResponse extends BaseResponse2 {
    public String ticket;

    public TicketResponse() {
    }

    @Override
    public void parse(JSONObject json) throws Exception {
        super.parse(json);
        this.ticket = JsonUtil.optString(json, "ticket");
    }
}
