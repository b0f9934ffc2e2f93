/*
 * Maps certificate operations onto the Huawei shield through HWShieldUtil and turns each
 * CallResult into the return type the certificate interface expects. An operation succeeds only
 * when the result is non-null and its code is SHIELD_DO_SUCCESS; otherwise the method returns
 * false or null. The certificate is read through readCertificate, which takes no serial, so serial
 * numbers passed in play no part in lookup or deletion. Most interface parameters other than the
 * data itself are ignored. The init and clear-init calls are exposed separately and return the raw
 * CallResult for the caller to inspect.
 */
package com.mivaro.mobile.paysdk.kernel.cert;

import android.content.Context;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.CFCACertificate;

import com.mivaro.mobile.epa.hwshield.CallResult;
import com.mivaro.mobile.epa.hwshield.HWShieldUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Function: 华为证书提供者
 */

public class HwShieldCertProvider implements CertProvider {
    /**
     * Removes the shield's content as a whole; the context argument is not used.
     */
    public boolean deleteShield(Context context) {
        CallResult result = HWShieldUtil.deleteShield();
        if (result != null && result.getCode().equals("SHIELD_DO_SUCCESS")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean deleteCertificate(Context context, String serialnumber) {
        // The serial number is ignored, so deleting any serial wipes whatever the shield holds.
        return deleteShield(context);
    }

    @Override
    public String generateCertReq(Context context,String userId, String partnerCert, CFCAPublicConstant.CERT_TYPE certType, CFCAPublicConstant.CERT_SYS certSys) {
        long t = System.currentTimeMillis();
        // Only partnerCert reaches the shield; userId, certType and certSys are ignored. On
        // success the result data is cast to the P10 request string.
        CallResult result = HWShieldUtil.p10Request(partnerCert);
        String p10 = null;
        LogUtil.debug("HwScapApiUtil", "generateP10>>"+ (System.currentTimeMillis()-t)+"ms");
        if (result != null && result.getCode().equals("SHIELD_DO_SUCCESS")) {
            p10 = (String) result.getData();
        }
        return p10;
    }

    @Override
    public List<CFCACertificate> listCertificates(Context context) {

        List<CFCACertificate> list = new ArrayList<>();
        // getCertificateBySn ignores its serial, so the empty string selects nothing; the returned
        // list holds zero or one certificate and is never null.
        CFCACertificate certificate = getCertificateBySn(context,"");
        if (certificate != null) {
            list.add(certificate);
        }
        return list;
    }

    @Override
    public CFCACertificate getCertificateBySn(Context context, String S) {
        long t = System.currentTimeMillis();
        // Reads the shield's certificate without filtering by S, so every serial gets the same
        // certificate or null.
        CallResult result = HWShieldUtil.readCertificate();
        CFCACertificate cert = null;
        LogUtil.debug("HwScapApiUtil", "getCertBySn>>"+ (System.currentTimeMillis()-t)+"ms");
        if (result != null && result.getCode().equals("SHIELD_DO_SUCCESS")) {
            cert = (CFCACertificate) result.getData();
        }
        return cert;
    }

    @Override
    public boolean importCertificate(Context context, String certContent) {
        long t = System.currentTimeMillis();
        CallResult result =   HWShieldUtil.writeCertificate(certContent);
        boolean isImport = false;
        LogUtil.debug("HwScapApiUtil", "importCertificate>>"+ (System.currentTimeMillis()-t)+"ms");
        if (result != null && result.getCode().equals("SHIELD_DO_SUCCESS")) {
            isImport = true;
        }
        return isImport;
    }

    @Override
    public String signHash(Context context, String userId, String dgst, String certDn, CFCAPublicConstant.HASH_TYPE hashType, CFCAPublicConstant.SIGN_FORMAT signFormat) {
        long t = System.currentTimeMillis();
        // Only the digest string is sent. userId, certDn, hashType and signFormat do not affect
        // the shield signature, and the data is passed as given rather than hashed here.
        CallResult result = HWShieldUtil.shieldSignPay(dgst);
        String signResult = null;
        LogUtil.debug("HwScapApiUtil", "signHash>>"+ (System.currentTimeMillis()-t)+"ms");
        if (result != null && result.getCode().equals("SHIELD_DO_SUCCESS")) {
            signResult = (String) result.getData();
        }
        return signResult;
    }


    /**
     * Logs how long shield initialisation took and returns the raw CallResult, so the caller must
     * check success; clearInitHwShield below follows the same pattern.
     */
    public CallResult  initHwShield() {
        long t = System.currentTimeMillis();
        CallResult result = HWShieldUtil.initHuaWeiShield();
        LogUtil.debug("HwScapApiUtil", "initHwShield>>"+ (System.currentTimeMillis()-t)+"ms");

        return result;
    }

    public CallResult clearInitHwShield() {
        long t = System.currentTimeMillis();
        CallResult result = HWShieldUtil.clearShieldInit();
        LogUtil.debug("HwScapApiUtil", "clearInitHwShield>>"+ (System.currentTimeMillis()-t)+"ms");

        return result;
    }
}
