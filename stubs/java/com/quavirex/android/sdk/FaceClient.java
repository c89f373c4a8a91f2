/*
 * Stand-in for the FaceRTC SDK's FaceClient (closed call-engine library, no registry serves it):
 * the error codes the SDK sources use, and their texts.
 */
package com.quavirex.android.sdk;

public class FaceClient {

    public enum ErrorCodes {
        SUCCESS,
        ERROR_DEVICE_NO_CONNECTIVITY,
        ERROR_DEVICE_IS_RELEASING,
        ERROR_DEVICE_REGISTER_TIMEOUT,
        ERROR_DEVICE_REGISTER_USERNAME_MISSING,
        ERROR_DEVICE_REGISTER_DOMAIN_MISSING,
        ERROR_DEVICE_REGISTER_INTENT_CALL_MISSING,
        ERROR_DEVICE_REGISTER_INTENT_MESSAGE_MISSING,
        ERROR_CONNECTION_DEVICE_NOT_READY,
        ERROR_CONNECTION_PEER_MISSING,
    }

    public static String errorText(ErrorCodes code) {
        switch (code) {
            case SUCCESS:
                return "成功";
            case ERROR_DEVICE_NO_CONNECTIVITY:
                return "网络不可用";
            case ERROR_DEVICE_IS_RELEASING:
                return "服务正在释放";
            case ERROR_DEVICE_REGISTER_TIMEOUT:
                return "注册超时";
            case ERROR_DEVICE_REGISTER_USERNAME_MISSING:
                return "缺少注册账号";
            case ERROR_DEVICE_REGISTER_DOMAIN_MISSING:
                return "缺少信令服务器地址";
            case ERROR_DEVICE_REGISTER_INTENT_CALL_MISSING:
                return "缺少来电Intent";
            case ERROR_DEVICE_REGISTER_INTENT_MESSAGE_MISSING:
                return "缺少消息Intent";
            case ERROR_CONNECTION_DEVICE_NOT_READY:
                return "设备未就绪";
            case ERROR_CONNECTION_PEER_MISSING:
                return "缺少被叫号码";
            default:
                return code.name();
        }
    }
}
