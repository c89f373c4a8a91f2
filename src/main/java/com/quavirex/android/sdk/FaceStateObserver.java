/*
 * Receives FaceService's state together with the latest error code on each notifyObserver.
 */
package com.quavirex.android.sdk;

import com.quavirex.android.sdk.api.IFaceService;

public interface FaceStateObserver {
    void onFaceStateChanged(IFaceService.FaceServiceState faceServiceState, FaceClient.ErrorCodes errorCode );
}
