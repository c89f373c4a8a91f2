/*
 * Stand-in for the risk engine's entry (com.bangcle.everisk): init hands over to the risk-guard
 * code's RiskInit, and the UDID is the one its UdidManager fixed (null before that). The engine's
 * packed bodies need their native library, which is not available, so init fails here.
 */
package com.bangcle.everisk.core;

import android.content.Context;

import com.galnolio.riskguard.RiskInit;
import com.galnolio.riskguard.UdidManager;

public class RiskStubAPI {
    public static boolean initBangcleEverisk(Context context, String appKey) {
        return RiskInit.init(context, appKey);
    }

    public static String getEveriskUdid() {
        return UdidManager.instance == null ? null : UdidManager.instance.udid;
    }
}
