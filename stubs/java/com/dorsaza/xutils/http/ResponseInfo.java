/* Stand-in for xUtils' response holder: the result only. */
package com.dorsaza.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
