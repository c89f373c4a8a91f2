/* Stand-in for the risk engine's offline event types (the names the risk-guard code registers). */
package com.bangcle.everisk.core;

public enum OfflineType {
    DEBUG, EMULATOR, HTTPPROXY, HTTPS, INJECT, MODIFY, MULTI_OPEN, RISK_ENV, RISK_FRAME, ROOT, START, UDID, VPNPROXY
}
