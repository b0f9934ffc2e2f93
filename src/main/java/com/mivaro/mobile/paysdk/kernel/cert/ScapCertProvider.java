/*
 * Implements the certificate interface on top of the CFCA SCAP store, which each call obtains
 * through SCAP.getInstance(context). Failures arrive as CodeException; each method that catches
 * one logs it and returns false or null instead of rethrowing. Lookups by serial scan the full
 * certificate list, and deletion and signing reuse that lookup to pick the target certificate.
 * Signing hashes the input locally with the algorithm that matches hashType, hands the digest to
 * SCAP, and returns the signature Base64-encoded.
 */
package com.mivaro.mobile.paysdk.kernel.cert;

import android.content.Context;
import android.util.Base64;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.mivaro.mobile.paysdk.kernel.digest.HashUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;

import java.util.Iterator;
import java.util.List;

public class ScapCertProvider implements CertProvider {
    /**
     * Static helper outside the interface; it returns true only if the SCAP import finished
     * without a CodeException.
     */
    public static boolean importDoubleCertificate(Context context, String username, String password, String certContent) {
        boolean isImport = false;
        try {
            SCAP.getInstance(context).importDoubleCertificate(username, password, certContent);
            isImport = true;
        } catch (CodeException e) {
            LogUtil.error(e);
        }

        return isImport;
    }

    /**
     * Clears the whole SCAP store; false means SCAP threw and the error was logged.
     */
    public boolean deleteAllCertificates(Context context) {
        boolean isDelete = false;
        try {
            SCAP.getInstance(context).deleteAllCertificate();
            isDelete = true;
        } catch (CodeException e) {
            LogUtil.error(e);
        }

        return isDelete;
    }


    @Override
    public boolean deleteCertificate(Context context, String serialNumber) {
        boolean isDelete = false;
        // The serial is resolved first, so an unknown serial returns false without calling SCAP.
        CFCACertificate cert = getCertificateBySn(context, serialNumber);
        if (cert != null) {
            try {
                SCAP.getInstance(context).deleteCertificate(cert);
                isDelete = true;
            } catch (CodeException e) {
                LogUtil.error(e);
            }
        }
        return isDelete;
    }

    @Override
    public String generateCertReq(Context context, String userId, String partnerCert, CFCAPublicConstant.CERT_TYPE certType, CFCAPublicConstant.CERT_SYS certSys) {
        String p10 = null;
        try {
            // partnerCert is not used on the SCAP path; the request is built from certType, userId
            // and certSys.
            p10 = SCAP.getInstance(context).generateCertReq(certType, userId, certSys);
        } catch (CodeException e) {
            LogUtil.error(e);
        }
        return p10;
    }

    @Override
    public List<CFCACertificate> listCertificates(Context context) {
        // Returns whatever SCAP.getCertificates gives, with no exception handling in this method.
        return SCAP.getInstance(context).getCertificates();
    }

    @Override
    public CFCACertificate getCertificateBySn(Context context, String s) {
        SCAP scap = SCAP.getInstance(context);
        long t = System.currentTimeMillis();
        List<CFCACertificate> list = scap.getCertificates();
        CFCACertificate cert = null;
        // Linear scan that stops at the first certificate whose serial equals s; with no match, or
        // with a null s, cert stays null.
        Iterator<CFCACertificate> iterator = list.iterator();
        while (iterator.hasNext()) {
            CFCACertificate tempCert = iterator.next();
            if (tempCert.getSerialNumber().equals(s)) {
                cert = tempCert;
                break;
            }
        }
        LogUtil.debug("ScapApiUtil", "getCertBySn>>" + (System.currentTimeMillis() - t) + "ms");
        return cert;
    }

    @Override
    public boolean importCertificate(Context context, String s) {
        long t = System.currentTimeMillis();
        boolean isImport = false;
        try {
            SCAP.getInstance(context).importCertificate(s);
            isImport = true;
        } catch (CodeException e) {
            LogUtil.error(e);
        }
        LogUtil.debug("ScapApiUtil", "importCertificate>>" + (System.currentTimeMillis() - t) + "ms");
        return isImport;
    }

    @Override
    public String signHash(Context context, String userId, String dgst, String certDn, CFCAPublicConstant.HASH_TYPE hashType, CFCAPublicConstant.SIGN_FORMAT signFormat) {
        long t = System.currentTimeMillis();
        // certDn is matched against serial numbers, so callers must pass a serial here; a value
        // that matches nothing leaves cert null before signing.
        CFCACertificate cert = this.getCertificateBySn(context, certDn);
        byte[] base64Value;
        // Hashes the raw input locally: HASH_SHA1 uses SHA1, HASH_SHA256 uses SHA256, and any
        // other hash type falls through to SM3.
        if (hashType == CFCAPublicConstant.HASH_TYPE.HASH_SHA1) {
            base64Value = HashUtil.digest(dgst, "SHA1");
        } else if (hashType == CFCAPublicConstant.HASH_TYPE.HASH_SHA256) {
            base64Value = HashUtil.digest(dgst, "SHA256");
        } else {
            base64Value = HashUtil.digest(dgst, "SM3");
        }
        String signResult = null;

        try {
            SCAP scap = SCAP.getInstance(context);
            byte[] signResultByte = scap.signHashData(userId, base64Value, hashType, signFormat, cert);
            // Flag 2 is Base64.NO_WRAP, so the signature comes back as a single line with no
            // newline characters.
            signResult = Base64.encodeToString(signResultByte, 2);
        } catch (CodeException e) {
            LogUtil.error(e);
        }
        LogUtil.debug("ScapApiUtil", "signHash>>" + (System.currentTimeMillis() - t) + "ms");

        return signResult;
    }
}
