/*
 * Holds a parsed identification reply; the field initialisers are what a caller sees when a value
 * was not read, so rtn -1 means no server code was parsed.
 */
package com.cytalin.face.livenessdetectorsdk.saasclient;

/**
 * 数据不合法的情况:成员变量是初始值
 */
public class IdentifyResult {
    public static final String TAG = "IdentifyResult";
    /**
     * 返回码
     * 调用失败时的返回码是-1，网络异常的情况不会使用该变量
     */
    public int rtn = -1;
    /**
     * 错误信息
     * 调用失败时的错误信息是空的字符串
     */
    public String message = "";
    /**
     * 姓名与身份证号是否验证通过
     */
    public boolean identifyResult = false;
    /**
     * 服务器返回的原始图片
     */
    public String originImageContent = "";
    /**
     * 服务器返回的处理后图片
     */
    public String processedImageContent = "";
}
