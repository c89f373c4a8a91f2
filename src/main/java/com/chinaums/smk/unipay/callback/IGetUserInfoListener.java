/*
 * Callback with a single success method that receives a GetUserInfoAction.Response.
 */
package com.chinaums.smk.unipay.callback;

import com.chinaums.smk.unipay.net.action.GetUserInfoAction;

public interface IGetUserInfoListener {
    public void success(GetUserInfoAction.Response info);
}
