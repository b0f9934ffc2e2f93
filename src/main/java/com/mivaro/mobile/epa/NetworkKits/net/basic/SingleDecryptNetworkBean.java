/*
 * Extends NetworkBean so that callers read decrypted fields through the same getters. The static
 * decrypt step runs before the superclass stores the result. A subclass can override the JSON's
 * code through mResponseCode.
 */
package com.mivaro.mobile.epa.NetworkKits.net.basic;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.symencrypt.SymEncryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报文 data 字段为对称加密的 JSON 时, 用请求时的对称密钥解密, 解密结果作为 result;
 * 没有 data 或解密失败时 result 为原报文
 */
public class SingleDecryptNetworkBean extends NetworkBean {

    /**
     * 子类在失败时写入的结果码, 设置后 getResponseCode 返回它
     */
    protected String mResponseCode;

    public SingleDecryptNetworkBean() {
        super();
    }

    public SingleDecryptNetworkBean(JSONObject jsonObject, String symEncryptKey) {
        // decrypt is static because nothing may run before the super call, yet its output must be
        // what super stores.
        super(decrypt(jsonObject, symEncryptKey));
    }

    @Override
    public String getResponseCode() {
        // A code set by a subclass wins over the JSON; while it is null the JSON's responseCode is
        // used.
        return mResponseCode != null ? mResponseCode : super.getResponseCode();
    }

    private static JSONObject decrypt(JSONObject jsonObject, String symEncryptKey) {
        if (jsonObject == null || TextUtils.isEmpty(symEncryptKey)) {
            return jsonObject;
        }
        String data = jsonObject.optString("data");
        // If SymEncryptUtils returns null, or the plain text is not a JSON object, the outer
        // response is kept as result.
        String plain = TextUtils.isEmpty(data) ? null : SymEncryptUtils.decrypt(symEncryptKey, data);
        if (plain == null) {
            return jsonObject;
        }
        try {
            return new JSONObject(plain);
        } catch (JSONException e) {
            LogUtils.logException(e);
            return jsonObject;
        }
    }
}
