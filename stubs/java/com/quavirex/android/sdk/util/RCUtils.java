/*
 * Stand-in for the FaceRTC SDK's RCUtils (closed library): checks the initialize and connect
 * parameters before the service uses them.
 */
package com.quavirex.android.sdk.util;

import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceService;

import java.util.HashMap;

public class RCUtils {

    public static void validateDeviceParms(HashMap<String, Object> parameters) throws FaceException {
        if (isEmpty(parameters.get(FaceService.ParameterKeys.SIGNALING_USERNAME))) {
            throw new FaceException(FaceClient.ErrorCodes.ERROR_DEVICE_REGISTER_USERNAME_MISSING);
        }
        if (isEmpty(parameters.get(FaceService.ParameterKeys.SIGNALING_DOMAIN))) {
            throw new FaceException(FaceClient.ErrorCodes.ERROR_DEVICE_REGISTER_DOMAIN_MISSING);
        }
        if (parameters.get(FaceService.ParameterKeys.INTENT_INCOMING_CALL) == null) {
            throw new FaceException(FaceClient.ErrorCodes.ERROR_DEVICE_REGISTER_INTENT_CALL_MISSING);
        }
    }

    public static void validateConnectionParms(HashMap<String, Object> parameters) throws FaceException {
        if (isEmpty(parameters.get("username"))) {
            throw new FaceException(FaceClient.ErrorCodes.ERROR_CONNECTION_PEER_MISSING);
        }
    }

    private static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }
}
