/*
 * Routes JSON events to registered callbacks by their protol_type string. dispatch looks the
 * string up in protocolTypes to get a list of type values. For each type that has entries in
 * callbacks, it queues one CallbackTask per callback on the executor, so callbacks run off the
 * caller's thread. A start_info event is unpacked, and each entry of its data array is dispatched
 * recursively.
 */
package com.galnolio.riskguard;

import android.text.TextUtils;

import com.bangcle.andJni.JniLib1614238016;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDispatcher
{
  public EventDispatcher()
  {
    JniLib1614238016.cV(this, 87);
  }

  public final void dispatch(JSONObject event)
  {
    // optString gives an empty string for a missing key, so events without protol_type are dropped
    // silently.
    String protocolType = event.optString("protol_type");
    if (TextUtils.isEmpty(protocolType)) {
      return;
    }
    String receivedMessage = "receive callback event of " + protocolType;
    if (protocolType.equals("start_info")) {
      // start_info bundles several events under "data"; each one is dispatched on its own
      JSONArray entries = event.optJSONArray("data");
      if (entries == null) {
        return;
      }
      for (int i = 0; i < entries.length(); i++) {
        // A null or non-object entry is replaced by an empty JSONObject, which then stops at the
        // empty protol_type check.
        dispatch(entries.optJSONObject(i) == null ? new JSONObject() : entries.optJSONObject(i));
      }
      return;
    }
    // A list may hold several types; OnlineTypeMap maps moc_dev to two, so one such event reaches
    // the callbacks of both.
    List<Object> types = protocolTypes.get(protocolType);
    if (types == null) {
      String notRegisteredMessage = "protol_type <" + protocolType + "> is not register";
      return;
    }
    for (Object type : types) {
      if (callbacks.containsKey(type)) {
        for (Object callback : callbacks.get(type)) {
          executor.execute(new CallbackTask(this, callback, type, event));
        }
      }
    }
  }

  /**
   * volatile so that CallbackTask threads on the executor see the current mode without taking a
   * lock.
   */
  public static volatile boolean offlineMode;
  public static EventDispatcher instance;
  public Map<String, List<Object>> protocolTypes;
  public Map<Object, List<Object>> callbacks;
  public ExecutorService executor;

  public static synchronized boolean isRegistered(Object callback, Object type)
  {
    return JniLib1614238016.cZ(callback, type, 88);
  }

  public static synchronized void reportEvent(JSONObject event)
  {
    JniLib1614238016.cV(event, 89);
  }
}
