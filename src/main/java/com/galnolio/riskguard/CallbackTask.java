/*
 * Runnable that delivers one event to one callback; EventDispatcher queues one per callback and
 * type on its executor. The static offlineMode flag picks the interface, so callback and type must
 * both be of the offline kind or both of the online kind, or the casts fail.
 */
package com.galnolio.riskguard;

import com.bangcle.andJni.JniLib1614238016;
import com.bangcle.everisk.core.CallBack;
import com.bangcle.everisk.core.OfflineCallBack;
import com.bangcle.everisk.core.OfflineType;
import com.bangcle.everisk.core.Type;

import org.json.JSONObject;

public class CallbackTask implements Runnable{
	public Object callback;
	public Object type;
	public JSONObject event;
	
	@Override
	public void run() {
			synchronized (this)
			{
				// The mode is read when the task runs, not when it was queued.
				if (EventDispatcher.offlineMode) {
					((OfflineCallBack)callback).onResult((OfflineType)type, event);
				} else {
					((CallBack)callback).onResult((Type)type, event);
				}
			}
    }
	  public CallbackTask(EventDispatcher dispatcher, Object callback, Object type, JSONObject event) {
	    JniLib1614238016.cV(this, dispatcher, callback, type, event, 90);
    }
}
