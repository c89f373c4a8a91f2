/*
 * Holds the network connectivity kinds that signaling callbacks report to FaceService.
 */
package com.quavirex.android.sdk;

public interface FaceDeviceListener {

    /**
    * Connectivity state
    */
    enum RCConnectivityStatus {
        RCConnectivityStatusNone,
        RCConnectivityStatusWiFi,
        RCConnectivityStatusCellular,
        RCConnectivityStatusEthernet
    };
}
