/* Stand-in for xUtils' HTTP failure. */
package com.dorsaza.xutils.exception;

public class HttpException extends Exception {
    public HttpException(Throwable cause) {
        super(cause);
    }
}
