// Stand-in for the outside security certificate SDK: the kinds of certificates, hashes and signatures.
package cfca.mobile.constant;

public class CFCAPublicConstant {

    public enum CERT_TYPE {
        RSA(1),
        SM2(2);

        private final int code;

        CERT_TYPE(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }
    }

    public enum CERT_SYS {
        SINGLE_CERT,
        DUAL_CERT
    }

    public enum HASH_TYPE {
        HASH_SHA1,
        HASH_SHA256
    }

    public enum SIGN_FORMAT {
        SIGN_PKCS1
    }

    public enum KEY_USAGE {
        SIGNATURE(1),
        ENCIPHERMENT(2);

        private final int code;

        KEY_USAGE(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }
    }
}
