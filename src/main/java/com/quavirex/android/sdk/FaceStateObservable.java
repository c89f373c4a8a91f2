/*
 * Observer registration contract whose methods FaceService implements.
 */
package com.quavirex.android.sdk;

public interface FaceStateObservable {

    void addObserver(FaceStateObserver o);
    void removeObserver(FaceStateObserver o);
    void notifyObserver();
}
