/*
 * Checked exception for license errors, built the same way as the crypto exception but looked up
 * against LicExceptionCodeDec. The message is "[code] description", with the description either
 * passed in or found by code. Code and description stay in public fields behind getters and
 * setters.
 */
package cn.com.talvevo.mctk.lincense.exception;

import android.text.TextUtils;

import cn.com.talvevo.mctk.lincense.config.LicExceptionCodeDec;

public class PNXLicException extends Exception
{
    public String errorCode;
    
    public String errorDesc;
    
    /**
     * The code must name a LicExceptionCodeDec constant, or getDec throws IllegalArgumentException
     * inside this constructor and no PNXLicException is created. The lookup runs twice, once for
     * the message and once for the field.
     */
    public PNXLicException(String errorCode)
    {
        super("[" + errorCode + "] " + LicExceptionCodeDec.getDec(errorCode));
        this.errorCode = errorCode;
        this.errorDesc = LicExceptionCodeDec.getDec(errorCode);
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getErrorDesc()
    {
        if (TextUtils.isEmpty(errorDesc) && !TextUtils.isEmpty(errorCode))
        {
            return LicExceptionCodeDec.getDec(errorCode);
        }
        return errorDesc;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc)
    {
        this.errorDesc = errorDesc;
    }

    /**
     * Wraps e as the cause and copies its code and its resolved description.
     */
    public PNXLicException(PNXLicException e)
    {
        super("[" + e.getErrorCode() + "] " + e.getErrorDesc(), e);
        this.errorCode = e.getErrorCode();
        this.errorDesc = e.getErrorDesc();
    }

    public PNXLicException(String errorCode, Throwable e)
    {
        super("[" + errorCode + "] " + LicExceptionCodeDec.getDec(errorCode), e);
        this.errorCode = errorCode;
        this.errorDesc = LicExceptionCodeDec.getDec(errorCode);
    }

    public PNXLicException(String errorCode, String errorDesc)
    {
        super("[" + errorCode + "] " + errorDesc);
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public PNXLicException(String errorCode, String errorDesc, Throwable e)
    {
        super("[" + errorCode + "] " + errorDesc, e);
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }
}
