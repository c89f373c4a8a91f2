/*
 * Header names the request code reads, plus a mutable name-to-value map for outgoing headers.
 */
package com.chinaums.smk.networklib.model;

import java.util.HashMap;
import java.util.Map;

public class Headers  {

    public static final String X_ENCRYPT_RESPONSE_FLAG = "x-encrypt-response-flag";
    public static final String X_ENCRYPT_REQUEST_FLAG = "x-encrypt-request-flag";
    public static final String X_TOKEN = "x-token";
    public static final String X_APP_ID = "x-app-id";

    /**
     * Read from response headers; a non-empty value replaces the shared session id in BaseRequest.
     */
    public static final String X_SESSION_ID = "X-Session-ID";

    /**
     * Looked up in the request's own headers; only the value "1" turns on envelope unwrapping in
     * NetWorkRequest.
     */
    public static final String RESTful = "RESTful";

    public final Map<String, String> mHeaders;

    public Headers() {
        this.mHeaders = new HashMap<>();
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void put(String key, String value) {
        this.mHeaders.put(key, value);
    }
}
