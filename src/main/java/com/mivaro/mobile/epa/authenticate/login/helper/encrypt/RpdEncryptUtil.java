/*
 * Encrypts a string through RsaUtil and URL-encodes the result as UTF-8, which turns characters
 * such as +, / and = into percent escapes. It returns null for empty input, for an empty
 * encryption result, or when any step throws.
 */
package com.mivaro.mobile.epa.authenticate.login.helper.encrypt;

import android.text.TextUtils;

import com.mivaro.mobile.epa.authenticate.login.helper.RsaUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.net.URLEncoder;

public class RpdEncryptUtil {

    public static String encodeEncrypted(String data) {

        String result = null;

        if (!TextUtils.isEmpty(data)) {

            String encrypted = null;
            try {

                encrypted = RsaUtil.encrypt(data);

                if (TextUtils.isEmpty(encrypted)) {
                    LogUtils.e("RPDUtils", "数据加密异常，data为空");
                } else {
                    result = URLEncoder.encode(encrypted, "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
