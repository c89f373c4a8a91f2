package com.cytalin.face.livenessdetectorsdk.datatype;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Cytalin liveness SDK's access credentials. It carries its values as JSON:
 * toString gives the JSON text and fromJsonString reads it back. The stand-in engine needs no
 * credentials, so an AccessInfo made with the constructor is empty.
 */
public class AccessInfo {

    private final JSONObject values;

    public AccessInfo() {
        this(new JSONObject());
    }

    private AccessInfo(JSONObject values) {
        this.values = values;
    }

    public static AccessInfo fromJsonString(String json) throws JSONException {
        return new AccessInfo(new JSONObject(json));
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
