/*
 * Works the same way as PNXCertException for general client errors, but resolves code-only
 * descriptions through ExceptionCodeDec. The message "[code] description" is fixed at
 * construction, so later calls to setErrorCode or setErrorDesc leave getMessage() unchanged.
 */
package cn.com.talvevo.mctk.common.exception;

import android.text.TextUtils;

import cn.com.talvevo.mctk.common.constant.ExceptionCodeDec;

public class PNXClientException extends Exception {


    public String errorCode;
    public String errorDesc;


    /**
     * The code must name an ExceptionCodeDec constant, e.g. "C0000202". Otherwise valueOf throws
     * IllegalArgumentException before any field is set.
     */
    public PNXClientException(String errorCode) {
        super("[" + errorCode + "] " + ExceptionCodeDec.getDec(errorCode));
        this.errorCode = errorCode;
        errorDesc = ExceptionCodeDec.getDec(errorCode);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        // Falls back to the table only when the description is null or empty and the code is not.
        // If setErrorCode has stored an undeclared code, this lookup throws.
        if (TextUtils.isEmpty(errorDesc) && !TextUtils.isEmpty(errorCode)) {
            return ExceptionCodeDec.getDec(errorCode);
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
     * Copies e's getErrorDesc result, so an empty description is already replaced by the table
     * text. e becomes the cause.
     */
    public PNXClientException(PNXClientException e) {
        super("[" + e.getErrorCode() + "] " + e.getErrorDesc(), e);// 增加异常链
        this.errorCode = e.getErrorCode();
        this.errorDesc = e.getErrorDesc();
    }

    public PNXClientException(String errorCode, Throwable e) {
        super("[" + errorCode + "] " + ExceptionCodeDec.getDec(errorCode), e);// 增加异常链
        this.errorCode = errorCode;
        this.errorDesc = ExceptionCodeDec.getDec(errorCode);
    }

    /**
     * Skips the lookup, so codes outside ExceptionCodeDec are allowed.
     */
    public PNXClientException(String errorCode, String errorDesc) {
        super("[" + errorCode + "] " + errorDesc);
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }


    public PNXClientException(String errorCode, String errorDesc, Throwable e) {
        super("[" + errorCode + "] " + errorDesc, e);// 增加异常链
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }
}
