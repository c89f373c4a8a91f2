/*
 * Carries a request failure as an exception with a numeric code and message, built from a cause,
 * an explicit pair, a parsed response or a plain message.
 */
package com.chinaums.smk.networklib.error;

import androidx.annotation.Keep;

import com.chinaums.smk.networklib.model.BaseResponse;

/**
 * 网络请求失败时的错误信息
 */
@Keep
public class RequestError extends Exception {
    /**
     * Stays 500 unless a constructor sets it; the cause and plain-message constructors leave it as
     * is.
     */
    public int errorCode = 500;
    public String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public RequestError(Throwable exception) {
        super(exception);
    }

    public RequestError(int code, String msg) {
        super();
        this.errorCode = code;
        this.errorMsg = msg;
    }

    /**
     * A null or non-numeric respCode keeps the default code 500.
     */
    public RequestError(BaseResponse response) {
        super(response.errMsg);
        // The 1 to 9 digit limit keeps parseInt from overflowing: "404" becomes 404, while a
        // 10-digit code stays 500.
        if (response.respCode != null && response.respCode.matches("-?\\d{1,9}")) this.errorCode = Integer.parseInt(response.respCode);
        this.errorMsg = response.errMsg;
    }

    public RequestError(String message) {
        super(message);
        this.errorMsg = message;
    }
}
