/*
 * Checked exception that carries a string error code and a description, and builds its message as
 * "[code] description". The description is either passed in or looked up with
 * CryptoExceptionCodeDec.getDec(code). Code and description are also kept in public fields,
 * readable through getters and replaceable through setters. getErrorDesc falls back to the lookup
 * when the stored description is empty.
 */
package cn.com.talvevo.mctk.crypto.exception;

import android.text.TextUtils;

import cn.com.talvevo.mctk.crypto.constant.CryptoExceptionCodeDec;

public class PNXCryptoException extends Exception
{
    public String            errorCode;
    
    public String            errorDesc;
    
    public PNXCryptoException(String errorCode)
    {
        super("[" + errorCode + "] " + CryptoExceptionCodeDec.getDec(errorCode));
        this.errorCode = errorCode;
        this.errorDesc = CryptoExceptionCodeDec.getDec(errorCode);
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    /**
     * An empty or null stored description with a non-empty code returns the looked-up text
     * instead. A null or empty code skips the lookup and returns the stored value.
     */
    public String getErrorDesc()
    {
        if (TextUtils.isEmpty(errorDesc) && !TextUtils.isEmpty(errorCode))
        {
            return CryptoExceptionCodeDec.getDec(errorCode);
        }
        return errorDesc;
    }

    /**
     * super fixed the message text at construction, so later setter calls change only the fields
     * and getters, not getMessage.
     */
    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc)
    {
        this.errorDesc = errorDesc;
    }

    /**
     * Copies through the getters, so an empty description on e arrives here already resolved from
     * the code, and e becomes the cause.
     */
    public PNXCryptoException(PNXCryptoException e)
    {
        super("[" + e.getErrorCode() + "] " + e.getErrorDesc(), e);
        this.errorCode = e.getErrorCode();
        this.errorDesc = e.getErrorDesc();
    }

    public PNXCryptoException(String errorCode, Throwable cause)
    {
        super("[" + errorCode + "] " + CryptoExceptionCodeDec.getDec(errorCode), cause);
        this.errorCode = errorCode;
        this.errorDesc = CryptoExceptionCodeDec.getDec(errorCode);
    }

    public PNXCryptoException(String errorCode, String errorDesc)
    {
        super("[" + errorCode + "] " + errorDesc);
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public PNXCryptoException(String errorCode, String errorDesc, Throwable cause)
    {
        super("[" + errorCode + "] " + errorDesc, cause);
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }
}
