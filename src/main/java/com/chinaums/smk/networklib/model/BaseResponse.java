/*
 * Common fields every parsed reply carries; NetWorkRequest fills the status fields and json after
 * parsing.
 */
package com.chinaums.smk.networklib.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    public String statusCode;
    public String statusInfo;
    public String respCode;
    public String errMsg;
    public String json;

    /**
     * True for any respCode other than NetworkCode.SUCCESS_CODE, including null, since equals is
     * called on the constant.
     */
    public boolean hasError() {
        return !NetworkCode.SUCCESS_CODE.equals(respCode);
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", statusInfo='" + statusInfo + '\'' +
                ", respCode='" + respCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", json='" + json + '\'' +
                '}';
    }
}
