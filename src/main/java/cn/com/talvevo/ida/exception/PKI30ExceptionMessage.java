package cn.com.talvevo.ida.exception;


/**
 * Error messages for the PK30E codes. The constant name is the code, and errorDesc holds the
 * English text.
 */
public enum PKI30ExceptionMessage implements ErrorMessage {

    /** MOF WD5 convert EdKey failed **/
    PK30E0001("convertEdKey failed"),

    /** MOF WD5 convert EdKey failed, seq size is not 2 or 4 **/
    PK30E0002("convertEdKey failed, seq size is not 2 or 4"),

    /** MOF WD5 convert EdKey unknown oid **/
    PK30E0003("convertEdKey failed, unknown oid"),

    /** MOF WD5 check EdKey failed **/
    PK30E0004("checkEdKey failed"),

    /** MOF PKCS7 session is null **/
    PK30E0100("MOFPKCS7 session is null"),

    /** MOF PKCS7 mechParam is null or empty **/
    PK30E0101("MOFParam is null or empty"),

    /** MOF PKCS7 sign mechanism only supports SM3_SM2 */
    PK30E0102("MOF SignMech only support SM3_SM2"),

    /** MOF PKCS7 signCert is null or empty **/
    PK30E0103("MOF SignCert is null or empty"),

    /** MOF PKCS7 src is null **/
    PK30E0104("MOF VerifySign src is null"),

    /** MOF PKCS7 signedData is null **/
    PK30E0105("MOF VerifySign signedData is null"),

    /** MOF GMTOTP key is less then 128 bits */
    PK30E0200("GMTOTP key is less then 128 bits"),

    /** MOF GMTOTP truncate value is null */
    PK30E0201("GMTOTP truncate value is null"),

    /** MOF GMTOTP truncate value is not 128 bits or 256 bits*/
    PK30E0202("GMTOTP truncate value is not 128 bits or 256 bits"),

    /** MOF GMTOTP sm4 process is error*/
    PK30E0203("GMTOTP sm4 process is error"),

    /** MOF GMTOTP challenge is less then 4 bytes*/
    PK30E0204("GMTOTP challenge is less then 4 bytes"),

    /** MOF GMTOTP counter is less then 0*/
    PK30E0205("GMTOTP counter is less then 0"),

    /** MOF source data length is not 32 when sign or verify with hash use sm3sm2 */
    PK30E0300("source data length is not 32 in sign or verify with hash use sm3sm2"),

    /** MOF KeyDerive keyParam is null*/
    PK30E0400("DeriveKeyParam is null"),

    /** MOF KeyDerive UserId is null*/
    PK30E0401("userId in DeriveKeyParam is null"),

    /** MOF KeyDerive deriveTime is less then 0*/
    PK30E0402("deriveTime in DeriveKeyParam is less then 0"),

    /** MOF KeyDerive UserId is not enough*/
    PK30E0403("userId in DeriveKeyParam is not enough"),

    /** MOF KeyDerive unsupport mechanism **/
    PK30E0404("unsupport mechanism"),

    // 默认值，未知错误
    // default, unknown error
    PK30E9999("unknown error");

    /**
     * Public and non-final, so callers can reassign it, and the change affects every user of that
     * constant.
     */
    public String errorDesc;

    private PKI30ExceptionMessage(final String desc) {
        this.errorDesc = desc;
    }

    @Override
    public String getErrorCode() {
        // The constant name, such as PK30E0001, is the code.
        return this.name();
    }

    @Override
    public String getErrorDesc() {
        return errorDesc;
    }

}
