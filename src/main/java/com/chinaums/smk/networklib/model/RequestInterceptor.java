/*
 * Supplies header name-value pairs computed from a request URL and its JSON body.
 */
package com.chinaums.smk.networklib.model;

import java.util.Map;

public interface RequestInterceptor {
    Map<String, String> header(String url, String json);
}
