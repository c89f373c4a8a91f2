/* Stand-in for the risk engine's online event types (the names the risk-guard code registers). */
package com.bangcle.everisk.core;

public enum Type {
    APKINFO, CRASH, DEBUG, DEVICES_REUSE, DEVINFO, EMULATOR, ENV_CHECK, GAME_PLUGIN, HOST_FRAUD, HTTPPROXY,
    HTTPS, INJECT, LOCATION, MOC_DEV, MODIFY, MULTI_OPEN, ROOT, START, UDID, VPNPROXY
}
