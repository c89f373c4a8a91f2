/*
 * Maps offline protol_type strings to lists of OfflineType values, the shape EventDispatcher reads
 * from protocolTypes. Every key gets a single-element list from Collections.singletonList, which
 * cannot be changed, so giving a key a second type needs a new list.
 */
package com.galnolio.riskguard;

import com.bangcle.everisk.core.OfflineType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class OfflineTypeMap extends HashMap<String, List<Object>>{

	public OfflineTypeMap(EventDispatcher dispatcher) {
			OfflineTypeMap offlineTypeMap = this;

			offlineTypeMap.put("start", Collections.singletonList(OfflineType.START));
			// The key must match the incoming protol_type string, and that string differs from the
			// enum name: new_root maps to ROOT.
			offlineTypeMap.put("new_root", Collections.singletonList(OfflineType.ROOT));
			offlineTypeMap.put("risk_frame", Collections.singletonList(OfflineType.RISK_FRAME));
			offlineTypeMap.put("risk_env", Collections.singletonList(OfflineType.RISK_ENV));
			offlineTypeMap.put("emulator", Collections.singletonList(OfflineType.EMULATOR));
			offlineTypeMap.put("multi_open", Collections.singletonList(OfflineType.MULTI_OPEN));
			offlineTypeMap.put("inject", Collections.singletonList(OfflineType.INJECT));
			offlineTypeMap.put("debug", Collections.singletonList(OfflineType.DEBUG));
			offlineTypeMap.put("modify", Collections.singletonList(OfflineType.MODIFY));
			offlineTypeMap.put("https", Collections.singletonList(OfflineType.HTTPS));
			offlineTypeMap.put("httpproxy", Collections.singletonList(OfflineType.HTTPPROXY));
			offlineTypeMap.put("vpnproxy", Collections.singletonList(OfflineType.VPNPROXY));
			offlineTypeMap.put("udid", Collections.singletonList(OfflineType.UDID));
    }
  }
