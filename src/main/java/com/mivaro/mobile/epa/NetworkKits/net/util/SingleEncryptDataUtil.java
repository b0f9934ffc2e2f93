/*
 * Builds encrypted request bodies. The URL-encoded body is encrypted with a symmetric key, and
 * that key is encrypted with an RSA public key chosen by environment, giving "data=<body
 * cipher>&rpd=<url-encoded key cipher>". The signed variant also computes an HMAC over the two
 * fields sorted by name and appends it as gsSign. If key encryption or signing throws, both
 * methods return an empty string; body encryption runs outside the try, so its exceptions reach
 * the caller.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.symencrypt.SymEncryptUtils;
import com.mivaro.mobile.epaencryption.RSAEncrypt;
import com.mivaro.mobile.epaencryption.SignEncrypt;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SingleEncryptDataUtil {

    /**
     * 加密请求数据
     *
     * @param symmetricKey 对称加密密钥
     * @param bodyData     要加密的报文体
     * @return rawData
     */
    public static String singleEncryptData(String symmetricKey, String bodyData) {
        String rawData = "";
        //加密input
        String encryptBodyData = SymEncryptUtils.encrypt(symmetricKey, URLEncoder.encode(bodyData));
        try {
            //加密密钥
            String encryptKey = encryptByFTISPublicKey(symmetricKey);

            StringBuffer sb = new StringBuffer("data=");
            sb.append(encryptBodyData);
            sb.append("&rpd=");
            sb.append(URLEncoder.encode(encryptKey));

            rawData = sb.toString();

            LogUtils.d("encryptNetworkRequest", "rawData: " + rawData);
        } catch (Exception e) {
            LogUtils.e("encryptNetworkRequest", e.toString());
        }
        return rawData;
    }

    /**
     * 加密加签的请求数据
     *
     * @param symmetricKey 对称加密密钥
     * @param bodyData     要加密的报文体
     * @param signKey      加签密钥
     */
    public static String singleEncryptDataWithSign(String symmetricKey, String bodyData, String signKey) {
        String rawData = "";
        //加密input
        String encryptBodyData = SymEncryptUtils.encrypt(symmetricKey, URLEncoder.encode(bodyData));
        try {
            //加密密钥
            String encryptKey = encryptByFTISPublicKey(symmetricKey);

            StringBuffer sb = new StringBuffer("data=");
            sb.append(encryptBodyData);
            sb.append("&rpd=");
            sb.append(URLEncoder.encode(encryptKey));

            String rawDataNoSign = sb.toString();
            Map<String, String> map = new HashMap<String, String>();
            // The signed string uses the unencoded key cipher, while the body carries the
            // URL-encoded one. Since "data" sorts before "rpd", the field order matches the body.
            map.put("data", encryptBodyData);
            map.put("rpd", encryptKey);
            String raw = sortRawData(map);

            LogUtils.d("signNetworkRequest", "rawData: " + raw);
            String sign = SignEncrypt.signWithHmac(signKey, raw, NetKitApplication.getInstance().getEnv());

            sb = new StringBuffer(rawDataNoSign);
            sb.append("&gsSign=");
            sb.append(sign);

            rawData = sb.toString();
        } catch (Exception e) {
            LogUtils.e("signNetworkRequest", e.toString());
        }
        return rawData;
    }

    /**
     * 公钥加密
     */
    public static String encryptByFTISPublicKey(String data) throws Exception {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Passes true only when the environment is exactly "PRD".
        return RSAEncrypt.encryptByFTISPublicKey(data, "PRD".equals(NetKitApplication.getInstance().getEnv()));
    }

    /**
     * 按参数名排序后拼接参数
     */
    public static String sortRawData(Map<String, String> parameters) {
        // Sorting uses TreeMap's natural, case-sensitive String order, so {b=2, a=1} gives
        // "a=1&b=2". Values are not encoded, a null value appears as "null", and a null key
        // throws.
        if (parameters == null || parameters.size() == 0)
            return "";
        Map<String, String> sortParameters = new TreeMap<String, String>();
        Iterator<Map.Entry<String, String>> it = parameters.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            sortParameters.put(entry.getKey(), entry.getValue());
        }

        StringBuilder mStringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> itr = sortParameters.entrySet()
                .iterator();
        while (itr.hasNext()) {
            Map.Entry<String, String> entry = itr.next();
            String key = entry.getKey();
            String value = entry.getValue();
            mStringBuilder.append(key).append("=").append(value).append("&");
        }
        String parameterStr = mStringBuilder.toString();
        if (parameterStr.endsWith("&")) {
            parameterStr = parameterStr.substring(0,
                    parameterStr.length() - 1);
        }
        return parameterStr;
    }
}
