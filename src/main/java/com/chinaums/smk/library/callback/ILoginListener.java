/*
 * Login result callback; implementers handle success, while failure only logs by default.
 */
package com.chinaums.smk.library.callback;

import com.chinaums.smk.library.utils.LogUtils;

/**
 * @Description 登录结果回调
 */
public interface ILoginListener {
    void success();

    default void failed() {
        LogUtils.e("login failed");
    }
}
