/* Stand-in for xUtils' request type: only the method names. */
package com.dorsaza.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
