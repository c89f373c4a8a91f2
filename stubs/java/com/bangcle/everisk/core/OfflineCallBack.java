/* Stand-in for the risk engine's offline result callback. */
package com.bangcle.everisk.core;

public interface OfflineCallBack {
    void onResult(OfflineType type, Object data);
}
