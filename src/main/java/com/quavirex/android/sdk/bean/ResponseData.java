package com.quavirex.android.sdk.bean;

/**
 * Reply of the config-sync endpoints: {"status": int, "msg": text, "data": T}. Status 0 is success;
 * the other codes are in Status.
 */
public class ResponseData<T> {

    public enum Status {
        TOKEN_EXPIRE(401),
        REQUEST_ERROR(500);

        public final int status;

        Status(int status) {
            this.status = status;
        }
    }

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /** Marks this reply as a failed request. */
    public ResponseData<T> error() {
        status = Status.REQUEST_ERROR.status;
        return this;
    }
}
