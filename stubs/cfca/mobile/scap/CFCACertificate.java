// Stand-in for the outside security certificate SDK: a certificate in the device store.
package cfca.mobile.scap;

import cfca.mobile.constant.CFCAPublicConstant;

import java.util.Date;

public class CFCACertificate {

    private final String certEncode;
    private final String serialNumber;
    private final String issuerDN;
    private final String subjectDN;
    private final String subjectCN;
    private final Date notBefore;
    private final Date notAfter;
    private final CFCAPublicConstant.CERT_TYPE certType;
    private final CFCAPublicConstant.KEY_USAGE keyUsage;

    CFCACertificate(String certEncode, String serialNumber, String issuerDN, String subjectDN, String subjectCN,
                    Date notBefore, Date notAfter, CFCAPublicConstant.CERT_TYPE certType,
                    CFCAPublicConstant.KEY_USAGE keyUsage) {
        this.certEncode = certEncode;
        this.serialNumber = serialNumber;
        this.issuerDN = issuerDN;
        this.subjectDN = subjectDN;
        this.subjectCN = subjectCN;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        this.certType = certType;
        this.keyUsage = keyUsage;
    }

    public String getCertEncode() {
        return certEncode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public String getSubjectDN() {
        return subjectDN;
    }

    public String getSubjectCN() {
        return subjectCN;
    }

    public Date getNotBefore() {
        return notBefore;
    }

    public Date getNotAfter() {
        return notAfter;
    }

    public CFCAPublicConstant.CERT_TYPE getCert() {
        return certType;
    }

    public CFCAPublicConstant.KEY_USAGE getKeyUsage() {
        return keyUsage;
    }
}
