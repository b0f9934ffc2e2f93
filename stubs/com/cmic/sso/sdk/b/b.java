// Stand-in for the outside operator sign-in SDK: receives the JSON answer of a phone number or token request.
package com.cmic.sso.sdk.b;

import org.json.JSONObject;

public interface b {

    void onGetTokenComplete(JSONObject object);
}
