/*
 * Implements the online callback interface by passing each result, with itself and the event type,
 * to JniLib1614238016.
 */
package com.galnolio.riskguard;

import com.bangcle.andJni.JniLib1614238016;
import com.bangcle.everisk.core.CallBack;
import com.bangcle.everisk.core.Type;

public class OnlineCallbackForwarder implements CallBack{
	public ResultHolder holder;

  public OnlineCallbackForwarder(ResultHolder holder) {
	    JniLib1614238016.cV(this, holder, 96);
  }

  @Override
  public void onResult(Type eventType, Object data) {
    JniLib1614238016.cV(this, eventType, data, 95);
  }
}
