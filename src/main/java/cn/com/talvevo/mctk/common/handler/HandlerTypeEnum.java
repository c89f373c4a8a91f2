/*
 * Lists the three kinds a key can be: hardware, software, or not fixed.
 */
package cn.com.talvevo.mctk.common.handler;

public enum HandlerTypeEnum {


    /**
     * 硬件key
     */
    HADR,

    /**
     * 软件Key
     */
    SOFT,

    /**
     * 不固定类型
     */
    HADUN
}
