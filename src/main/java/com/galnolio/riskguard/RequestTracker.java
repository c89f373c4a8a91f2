/*
 * Pairs signing with request tracking. pending is a synchronized static map from CountDownLatch to
 * PendingRequest, shared by all threads. PendingRequest is an inner class, so each one is bound to
 * the RequestTracker that made it, and it holds tag, key, value and payload strings. The singleton
 * is kept in instance; every method passes its arguments straight to JniLib1614238016.
 */
package com.galnolio.riskguard;

import com.bangcle.andJni.JniLib1614238016;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class RequestTracker {

    public RequestTracker() {
        JniLib1614238016.cV(this, 85);
    }

    public static Map<CountDownLatch, RequestTracker.PendingRequest> pending = Collections.synchronizedMap(new HashMap<>());
    public static RequestTracker instance;

    public static synchronized RequestTracker getInstance() {
        return (RequestTracker) JniLib1614238016.cL(86);
    }

    public String sign(String tag, String key, String data) {
        return (String) JniLib1614238016.cL(this, tag, key, data, 82);
    }

    public final void track(RequestTracker.PendingRequest pr) {
        JniLib1614238016.cV(this, pr, 83);
    }

    public void dispatch(Object data) {
        JniLib1614238016.cV(this, data, 84);
    }

    public class PendingRequest {
        public String tag;
        public String key;
        public String value;
        public String payload;

        public PendingRequest(String tag, String key, String data) {
            JniLib1614238016.cV(this, RequestTracker.this, tag, key, data, 81);
        }
    }
}
