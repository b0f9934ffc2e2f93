// Stand-in for the outside security certificate SDK: there is no device certificate store here, so it holds no certificates and every import, request, signature and deletion fails with CodeException.
package cfca.mobile.scap;

import android.content.Context;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;

import java.util.ArrayList;
import java.util.List;

public class SCAP {

    private static final String NOT_AVAILABLE = "certificate store is not available";

    private static SCAP instance;

    private SCAP() {
    }

    public static synchronized SCAP getInstance(Context context) {
        if (instance == null) {
            instance = new SCAP();
        }
        return instance;
    }

    public List<CFCACertificate> getCertificates() {
        return new ArrayList<>();
    }

    public void importCertificate(String certContent) throws CodeException {
        throw new CodeException(NOT_AVAILABLE);
    }

    public void importDoubleCertificate(String username, String password, String certContent) throws CodeException {
        throw new CodeException(NOT_AVAILABLE);
    }

    public String generateCertReq(CFCAPublicConstant.CERT_TYPE certType, String userId, CFCAPublicConstant.CERT_SYS certSys)
            throws CodeException {
        throw new CodeException(NOT_AVAILABLE);
    }

    public byte[] signHashData(String userId, byte[] hashValue, CFCAPublicConstant.HASH_TYPE hashType,
                               CFCAPublicConstant.SIGN_FORMAT signFormat, CFCACertificate certificate) throws CodeException {
        throw new CodeException(NOT_AVAILABLE);
    }

    public void deleteCertificate(CFCACertificate certificate) throws CodeException {
        throw new CodeException(NOT_AVAILABLE);
    }

    public void deleteAllCertificate() throws CodeException {
        throw new CodeException(NOT_AVAILABLE);
    }
}
