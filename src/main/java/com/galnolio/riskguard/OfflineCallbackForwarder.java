/*
 * Implements the offline callback interface by passing each result, with itself and the event
 * type, to JniLib1614238016; holder is a public ResultHolder field.
 */
package com.galnolio.riskguard;

import com.bangcle.andJni.JniLib1614238016;
import com.bangcle.everisk.core.OfflineCallBack;
import com.bangcle.everisk.core.OfflineType;

public class OfflineCallbackForwarder implements OfflineCallBack {
	public ResultHolder holder;

  public OfflineCallbackForwarder(ResultHolder holder) {
	    JniLib1614238016.cV(this, holder, 93);
  }

  @Override
  public void onResult(OfflineType eventType, Object data) {
    JniLib1614238016.cV(this, eventType, data, 92);
  }
}
