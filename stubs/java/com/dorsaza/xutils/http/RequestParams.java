/* Stand-in for xUtils' request parameters: form fields of a POST body (called members only). */
package com.dorsaza.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> bodyParameters = new LinkedHashMap<String, String>();

    public void addBodyParameter(String name, String value) {
        bodyParameters.put(name, value);
    }

    public Map<String, String> getBodyParameters() {
        return bodyParameters;
    }
}
