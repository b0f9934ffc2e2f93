/*
 * Routes certificate work (signing, lookup, import, request generation, listing, deletion) to one
 * of two CertProvider implementations: a default store provider or a Huawei-shield provider. Each
 * public operation first sets the shared provider field and then calls it, so the field holds
 * whichever provider the last operation chose. The shield is considered only when
 * PayKernelApplication.isEpa() is true and the device passed the shield check made once in the
 * constructor. findCertificate and listCertificates record a shield certificate in
 * currentCertificate, which signHash and deleteCertificate then compare against to decide whether
 * to go to the shield.
 */
package com.mivaro.mobile.paysdk.kernel.cert;

import android.content.Context;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.CFCACertificate;

import com.mivaro.mobile.epa.hwshield.HWShieldUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ServerTimeUtil;

import java.util.List;

public class SnScapController {
    /**
     * Created on the first getInstance call; the constructor is public, so callers may also build
     * their own instances.
     */
    private static SnScapController instance;
    /**
     * The certificate last found on the shield, or null. isCurrentCertificate compares serial
     * numbers against it.
     */
    private CFCACertificate currentCertificate;
    private boolean hwShieldSupported;
    /**
     * False until setShieldPreferred(true) is called, so import, request generation and the shield
     * fallback in listCertificates use the default store by default.
     */
    private boolean shieldPreferred;
    private CertProvider provider;

    public SnScapController() {
        // Evaluated once per instance; later changes in shield support are not seen.
        hwShieldSupported = hwShieldSupportedCheck();
        this.useDefaultProvider();
    }

    public static SnScapController getInstance() {
        if (instance == null) {
            instance = new SnScapController();
        }
        return instance;
    }

    /**
     * Called by useHuaweiProvider and useDefaultProvider, each of which passes a new provider
     * object, so no provider instance is reused between operations.
     */
    private void setProvider(CertProvider provider) {
        LogUtil.info("SnScapController", "setScapState: " + provider);
        this.provider = provider;
    }

    public CFCACertificate getCurrentCertificate() {
        return this.currentCertificate;
    }


    public boolean isHuaweiProvider() {
        return this.provider instanceof HwShieldCertProvider;
    }

    public void useHuaweiProvider() {
        LogUtil.info("SnScapController", "useHuawei");
        this.setProvider(new HwShieldCertProvider());
    }

    public void useDefaultProvider() {
        LogUtil.info("SnScapController", "useDefault");
        this.setProvider(new ScapCertProvider());
    }

    public void setShieldPreferred(boolean shieldPreferred) {
        this.shieldPreferred = shieldPreferred;
    }

    /**
     * Goes to the shield only when certDn equals the serial number of currentCertificate. If the
     * shield returns null, the default store signs instead. For example, with current serial "A1"
     * and certDn "A1", the shield is tried first; with certDn "B2", only the default store is
     * used.
     */
    public String signHash(Context context, String userId, String dgst, String certDn, CFCAPublicConstant.HASH_TYPE hashType, CFCAPublicConstant.SIGN_FORMAT signFormat) {

        String signHash = null;
        if (PayKernelApplication.isEpa()) {
            if (this.hwShieldSupported) {
                if (this.isCurrentCertificate(certDn)) {
                    this.useHuaweiProvider();
                    signHash = this.provider.signHash(context, userId, dgst, certDn, hashType, signFormat);
                }
            }
            if (signHash == null) {
                this.useDefaultProvider();
                signHash = this.provider.signHash(context, userId, dgst, certDn, hashType, signFormat);
            }

        } else {
            this.useDefaultProvider();
            signHash = this.provider.signHash(context, userId, dgst, certDn, hashType, signFormat);
        }

        return signHash;
    }

    /**
     * Serials are tried in array order and the first default-store match wins. An empty array
     * returns null, and a null array fails at sns.length.
     */
    public CFCACertificate findCertificate(Context context, String[] sns) {

        CFCACertificate cert = null;
        if (PayKernelApplication.isEpa()) {
            int length = sns.length;

            String sn;
            for (int i = 0; i < length; ++i) {
                sn = sns[i];
                this.useDefaultProvider();
                cert = this.provider.getCertificateBySn(context, sn);
                if (cert != null) {
                    break;
                }
            }
            // Fall back to the Huawei shield when the default store has no match
            if (cert == null && hwShieldSupported) {
                for (int i = 0; i < length; ++i) {
                    String shieldSn = sns[i];
                    this.useHuaweiProvider();
                    CFCACertificate shieldCert = this.provider.getCertificateBySn(context, shieldSn);
                    // The shield reads its one certificate whatever the serial, so its serial is compared here
                    if (shieldCert != null && shieldSn.equals(shieldCert.getSerialNumber())) {
                        // Recorded so that later signHash and deleteCertificate calls for this
                        // serial reach the shield.
                        this.currentCertificate = shieldCert;
                        return shieldCert;
                    }
                }
            }
        } else {
            int length = sns.length;

            for (int i = 0; i < length; ++i) {
                String sn = sns[i];
                this.useDefaultProvider();
                cert = this.provider.getCertificateBySn(context, sn);
                if (cert != null) {
                    break;
                }
            }
        }
        return cert;
    }

    public boolean importCertificate(Context context, String contents) {
        boolean isSuccess = false;
        // These are the same four conditions that shouldUseHwShield checks.
        if (PayKernelApplication.isEpa() && PayKernelApplication.isHwShieldEnable()) {
            if (this.hwShieldSupported && this.shieldPreferred) {
                this.useHuaweiProvider();
                isSuccess = this.provider.importCertificate(context, contents);
            } else {
                this.useDefaultProvider();
                isSuccess = this.provider.importCertificate(context, contents);

            }
        } else {
            this.useDefaultProvider();
            isSuccess = this.provider.importCertificate(context, contents);

        }

        return isSuccess;
    }

    public String generateCertReq(Context context, String userId, String partnerCert, CFCAPublicConstant.CERT_TYPE certType, CFCAPublicConstant.CERT_SYS certSys) {

        String result = null;

        if (PayKernelApplication.isEpa() && PayKernelApplication.isHwShieldEnable()) {
            if (this.hwShieldSupported && this.shieldPreferred) {
                this.useHuaweiProvider();
                result = this.provider.generateCertReq(context, userId, partnerCert, certType, certSys);
            } else {
                this.useDefaultProvider();
                result = this.provider.generateCertReq(context, userId, partnerCert, certType, certSys);
            }
        } else {
            this.useDefaultProvider();
            result = this.provider.generateCertReq(context, userId, partnerCert, certType, certSys);
        }
        return result;
    }


    /**
     * In Epa mode, currentCertificate is reset to null unless the default store is empty and the
     * shield returns certificates. For example, default [] and shield [c] returns [c] and makes c
     * current. Outside Epa mode, currentCertificate is left unchanged.
     */
    public List<CFCACertificate> listCertificates(Context context) {

        List<CFCACertificate> list = null;
        if (PayKernelApplication.isEpa()) {
            this.useDefaultProvider();
            list = this.provider.listCertificates(context);
            if (list == null || list.size() <= 0) {
                if (this.hwShieldSupported && this.shieldPreferred) {
                    this.useHuaweiProvider();
                    list = this.provider.listCertificates(context);
                    if (list != null && list.size() > 0) {
                        this.currentCertificate = list.get(0);
                    } else {
                        this.currentCertificate = null;
                    }
                } else {
                    this.currentCertificate = null;
                }
            } else {
                this.currentCertificate = null;
            }
        } else {
            this.useDefaultProvider();
            list = this.provider.listCertificates(context);
        }

        return list;

    }

    /**
     * The default store is always asked to delete. The shield is asked only when sn is the current
     * shield certificate, and the result is true if either provider deleted it.
     */
    public boolean deleteCertificate(Context context, String sn) {
        boolean isSuccess = false;
        if (PayKernelApplication.isEpa()) {
            this.useDefaultProvider();
            boolean deleted = this.provider.deleteCertificate(context, sn);
            if (this.isCurrentCertificate(sn)) {
                this.useHuaweiProvider();
                // The provider call is placed left of || so it still runs when the default store
                // already succeeded; written the other way round, short-circuiting would skip the
                // shield deletion.
                deleted = this.provider.deleteCertificate(context, sn) || deleted;
            }
            // True when either provider deleted the certificate.
            isSuccess = deleted;

        } else {
            this.useDefaultProvider();
            isSuccess = this.provider.deleteCertificate(context, sn);

        }
        return isSuccess;
    }


    public boolean hwShieldSupportedCheck() {
        // Outside Epa mode this returns false without calling HWShieldUtil.
        return PayKernelApplication.isEpa() ? HWShieldUtil.checkSupportShield() : false;
    }

    public boolean isCurrentCertificate(String sn) {
        return this.currentCertificate != null && sn != null && sn.equals(this.currentCertificate.getSerialNumber());
    }

    /**
     * Not called inside this class; it combines the import and generateCertReq conditions into a
     * single check.
     */
    public boolean shouldUseHwShield() {
        return PayKernelApplication.isEpa() && PayKernelApplication.isHwShieldEnable() && this.hwShieldSupported && this.shieldPreferred;
    }

    /**
     * Builds "date=<server millis>&payOrderId=<orderId>". For example, server time 1000 and
     * orderId "X" give "date=1000&payOrderId=X". Values are joined as-is without encoding, so a
     * null orderId appears as "null".
     */
    public String buildQueryParams(String orderId) {
        StringBuilder payBuilder = new StringBuilder();
        payBuilder.append(this.formatParam("date", "" + ServerTimeUtil.getServerTime().getTime()));
        payBuilder.append("&");
        payBuilder.append(this.formatParam("payOrderId", orderId));

        return payBuilder.toString();
    }

    private String formatParam(String key, String value) {
        StringBuilder builder = new StringBuilder();
        builder.append(key).append("=").append(value);
        return builder.toString();
    }
}
