/* Stand-in for the risk engine's online result callback. */
package com.bangcle.everisk.core;

public interface CallBack {
    void onResult(Type type, Object data);
}
