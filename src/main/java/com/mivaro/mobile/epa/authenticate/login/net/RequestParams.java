/*
 * Collects request fields in a JSON object and turns them into an encrypted, URL-safe string.
 * toEncryptedData serialises the JSON and URL-encodes it. It then encrypts that text with
 * EpaEncrypt and URL-encodes the result again for use in a query string.
 */
package com.mivaro.mobile.epa.authenticate.login.net;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {
    private static final String TAG = RequestParams.class.getSimpleName();
    JSONObject params = new JSONObject();

    /**
     * Returns this so calls can be chained. Under org.json a null value removes the key instead of
     * storing it, and a JSONException is printed and the field skipped.
     */
    public RequestParams put(String key, Object value) {

        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public String urlEncode(String data) {
        String encodeStr = null;

        try {
            encodeStr = URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encodeStr;
    }

    public JSONObject getSignedParams() {
        LogUtils.e(TAG, "getSignedParams");

        return params;
    }


    public String toEncryptedData() {
        String data = EpaEncrypt.encrypt(null, urlEncode(getSignedParams().toString()));
        LogUtils.e(TAG, "data:" + data);

        return urlEncode(data);
    }
}
