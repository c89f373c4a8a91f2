/*
 * Android-side PKI exception identified by a string code, with an optional message and cause, all
 * forwarded to the matching PKIException constructors. The constants pair each initialization
 * error code with its Chinese message.
 */
package cn.com.talvevo.android.ida.util.pki.util;

import cn.com.talvevo.ida.util.pki.PKIException;

public class AndroidPKIException extends PKIException {

    public static final long serialVersionUID = 1814084522625119609L;

    /** 初始化时，处理权限时异常 */
    public final static String INIT_AUTH_ERROR_CODE = "C1000";
    public final static String INIT_AUTH_ERROR_CODE_MSG = "处理权限异常";

    /** 初始化时，模式为空的时候 */
    public final static String INIT_HARD_TYPE_EMPTY_CODE = "C1001";
    public final static String INIT_HARD_TYPE_EMPTY_MSG = "KEY存储模式未设置";

    /** 初始化时，没有设置key卡接口类型 */
    public final static String INIT_KEY_TYPE_EMPTY_CODE = "C1003";
    public final static String INIT_KEY_TYPE_EMPTY_MSG = "没有设置key卡接口类型";

    public AndroidPKIException(final String code) {
        super(code);
    }

    public AndroidPKIException(final String code, final Exception ex) {
        super(code, ex);

    }

    /**
     * Code, message and cause are passed to the parent in that order.
     */
    public AndroidPKIException(final String code, final String msg,
                               final Exception ex) {
        super(code, msg, ex);

    }

    public AndroidPKIException(final String code, final String msg) {
        super(code, msg);

    }

}
