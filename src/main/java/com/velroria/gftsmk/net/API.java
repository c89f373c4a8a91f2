package com.velroria.gftsmk.net;

/**
 * 接口地址
 */
public class API {
    /**
     * 获取密钥（路径，拼在 base_url 之后）
     */
    public static String getSecret() {
        return "/bc/guifutong/app/encrypt/getSecret";
    }
}
