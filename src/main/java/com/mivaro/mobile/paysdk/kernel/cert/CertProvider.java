/*
 * Abstracts a certificate store so callers can delete, list, look up by serial number and import
 * certificates, create certificate requests and sign a digest, without depending on where the
 * certificates are kept.
 */
package com.mivaro.mobile.paysdk.kernel.cert;

import android.content.Context;

import java.util.List;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.CFCACertificate;

/**
 * 数字证书的存放位置：本地证书库或硬件盾
 */
public interface CertProvider {

    boolean deleteCertificate(Context context, String serialNumber);

    String generateCertReq(Context context, String userId, String partnerCert, CFCAPublicConstant.CERT_TYPE certType, CFCAPublicConstant.CERT_SYS certSys);

    List<CFCACertificate> listCertificates(Context context);

    CFCACertificate getCertificateBySn(Context context, String serialNumber);

    boolean importCertificate(Context context, String certContent);

    String signHash(Context context, String userId, String dgst, String certDn, CFCAPublicConstant.HASH_TYPE hashType, CFCAPublicConstant.SIGN_FORMAT signFormat);
}
