/*
 * Holds app-wide constants that classes reach through this interface.
 */
package com.velroria.gftsmk.app;

public interface GlobalConst {
    /*********************短信验证码请求码*********************/
    int SMS_CODE = 2001;

}
