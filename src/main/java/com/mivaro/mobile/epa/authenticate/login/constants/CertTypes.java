/*
 * Maps a certificate type code to a Chinese display name by comparing it against six fixed codes
 * in turn.
 */
package com.mivaro.mobile.epa.authenticate.login.constants;

import android.text.TextUtils;

import com.mivaro.mobile.epa.authenticate.login.helper.ViewUtil;

public class CertTypes {
    public static String getCertTypeName(String certType) {
        // Null or empty input returns null rather than a name, so callers must handle a null
        // result.
        if (TextUtils.isEmpty(certType)) {
            return null;
        }
        if (ViewUtil.isEqual(certType,"131000000010")) {
            return "身份证";
        }
        else if (ViewUtil.isEqual(certType,"131000000060")) {
            return "军官证";
        }
        else if (ViewUtil.isEqual(certType,"131000000100")) {
            return "港澳通行证";
        }
        else if (ViewUtil.isEqual(certType,"131000000030")) {
            return "台胞证";
        }
        else if (ViewUtil.isEqual(certType,"131000000160")) {
            return "香港身份证";
        }
        else if (ViewUtil.isEqual(certType,"131000000050")) {
            return "护照";
        }
        else {
            return "身份证";
        }
    }
}
