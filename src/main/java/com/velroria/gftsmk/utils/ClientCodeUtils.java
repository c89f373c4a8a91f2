package com.velroria.gftsmk.utils;

import java.util.UUID;

/**
 * 网关请求流水号
 */
public class ClientCodeUtils {

    public static String getClientCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
