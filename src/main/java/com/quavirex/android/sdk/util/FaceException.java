/*
 * Checked exception carrying an SDK error code and its text. Constructors without text look the
 * text up with FaceClient.errorText. The text is kept in errorText rather than passed to
 * Exception, and a cause is attached with initCause.
 */
package com.quavirex.android.sdk.util;

import com.quavirex.android.sdk.FaceClient;

public class FaceException extends Exception {
    public FaceClient.ErrorCodes errorCode;
    public String errorText;

    public FaceException(FaceClient.ErrorCodes code) {
        this(code, FaceClient.errorText(code));
    }

    public FaceException(FaceClient.ErrorCodes errorCode, String s) {
        this.errorCode = errorCode;
        errorText = s;
    }

    public FaceException(FaceClient.ErrorCodes code, Throwable cause) {
        this(code, FaceClient.errorText(code), cause);
    }

    public FaceException(FaceClient.ErrorCodes errorCode, String s, Throwable cause) {
        this.errorCode = errorCode;
        errorText = s;
        this.initCause(cause);
    }
}
