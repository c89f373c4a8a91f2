/*
 * Checked exception that carries a certificate error code and its description, with the message
 * formatted as "[code] description". Constructors given only a code look the description up in
 * CertExceptionCodeDec, so the code must be declared there. The other constructors take the
 * description as passed. The message is fixed at construction, so the setters change the fields
 * but not getMessage().
 */
package cn.com.talvevo.mctk.cert.exception;

import android.text.TextUtils;

import cn.com.talvevo.mctk.cert.constant.CertExceptionCodeDec;

public class PNXCertException extends Exception {


    /**
     * 序列化ID
     */
    public static final long serialVersionUID = -2297398861298075800L;

    public String errorCode;
    public String errorDesc;

    /**
     * An unknown code makes getDec throw IllegalArgumentException during construction, so that
     * exception is raised instead of this one.
     */
    public PNXCertException(String errorCode) {
        super("[" + errorCode + "] " + CertExceptionCodeDec.getDec(errorCode));
        this.errorCode = errorCode;
        errorDesc = CertExceptionCodeDec.getDec(errorCode);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        // The table is consulted only when the description is null or empty and a code is set,
        // e.g. after setErrorDesc(null). If both are empty, errorDesc is returned as it is.
        if (TextUtils.isEmpty(errorDesc) && !TextUtils.isEmpty(errorCode)) {
            return CertExceptionCodeDec.getDec(errorCode);
        } else {
            return errorDesc;
        }
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * Copies the code and the effective description from e and keeps e as the cause, so a caller
     * can rethrow with the original still in the chain.
     */
    public PNXCertException(PNXCertException e) {
        super("[" + e.getErrorCode() + "] " + e.getErrorDesc(), e);// 增加异常链
        this.errorCode = e.getErrorCode();
        this.errorDesc = e.getErrorDesc();
    }

    public PNXCertException(String errorCode, Throwable e) {
        super("[" + errorCode + "] " + CertExceptionCodeDec.getDec(errorCode), e);// 增加异常链
        this.errorCode = errorCode;
        this.errorDesc = CertExceptionCodeDec.getDec(errorCode);
    }

    /**
     * There is no table lookup here, so any code is accepted, even one not declared in
     * CertExceptionCodeDec.
     */
    public PNXCertException(String errorCode, String errorDesc) {
        super("[" + errorCode + "] " + errorDesc);
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }


    public PNXCertException(String errorCode, String errorDesc, Throwable e) {
        super("[" + errorCode + "] " + errorDesc, e);// 增加异常链
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

}
