/*
 * Named request timeouts in milliseconds; BaseRequest gives every request NORMAL, 30000 ms, with
 * no retries.
 */
package com.chinaums.smk.networklib.error;

import androidx.annotation.Keep;

/**
 * 请求超时时间（毫秒）
 *
 */
@Keep
public enum Timeout {

    FAST(10000),        // 10s
    NORMAL(30000),      // 30s
    SLOW(60000),        // 60s
    VERY_SLOW(90000);   // 90s

    public int value;

    Timeout(int i) {
        value = i;
    }

    public int getValue(){
        return value;
    }
}
