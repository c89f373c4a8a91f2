package cn.com.talvevo.ida;

import cn.com.talvevo.ida.exception.ErrorMessage;

/**
 * Base of the PKI exceptions: an error code with its description; the message reads
 * "[code] description" whenever a code is given.
 */
public class IDAException extends Exception {
    public String errorCode;
    public String errorDesc;

    public IDAException(String message) {
        super(message);
        this.errorDesc = message;
    }

    public IDAException(String message, Throwable cause) {
        super(message, cause);
        this.errorDesc = message;
    }

    public IDAException(String errorCode, String errorDesc) {
        super("[" + errorCode + "] " + errorDesc);
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public IDAException(String errorCode, String errorDesc, Throwable cause) {
        super("[" + errorCode + "] " + errorDesc, cause);
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public IDAException(ErrorMessage error) {
        this(error.getErrorCode(), error.getErrorDesc());
    }

    /** The message adds the given detail after the table's description. */
    public IDAException(ErrorMessage error, String message) {
        this(error.getErrorCode(), error.getErrorDesc() + ": " + message);
    }

    public IDAException(ErrorMessage error, Throwable cause) {
        this(error.getErrorCode(), error.getErrorDesc(), cause);
    }

    public IDAException(ErrorMessage error, String message, Throwable cause) {
        this(error.getErrorCode(), error.getErrorDesc() + ": " + message, cause);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
