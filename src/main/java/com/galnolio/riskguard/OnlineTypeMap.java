/*
 * Maps online protol_type strings to lists of Type values for EventDispatcher's lookup from type
 * string to callbacks. Most keys get an unchangeable single-element list.
 */
package com.galnolio.riskguard;

import com.bangcle.everisk.core.Type;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class OnlineTypeMap extends HashMap<String, List<Object>>{

	public OnlineTypeMap(EventDispatcher dispatcher) {
			OnlineTypeMap onlineTypeMap = this;
			
			onlineTypeMap.put("devinfo", Collections.singletonList(Type.DEVINFO));
			onlineTypeMap.put("apkinfo", Collections.singletonList(Type.APKINFO));
			onlineTypeMap.put("start", Collections.singletonList(Type.START));
			onlineTypeMap.put("crash", Collections.singletonList(Type.CRASH));
			onlineTypeMap.put("emulator", Collections.singletonList(Type.EMULATOR));
			onlineTypeMap.put("location", Collections.singletonList(Type.LOCATION));
			onlineTypeMap.put("env_check", Collections.singletonList(Type.ENV_CHECK));
			onlineTypeMap.put("host_fraud", Collections.singletonList(Type.HOST_FRAUD));
			// moc_dev is the only key with two types, so a moc_dev event goes to callbacks of
			// DEVICES_REUSE and of MOC_DEV; Arrays.asList gives a fixed-size list.
			onlineTypeMap.put("moc_dev",
					Arrays.asList(new Object[]{Type.DEVICES_REUSE, Type.MOC_DEV}));
			
			onlineTypeMap.put("inject", Collections.singletonList(Type.INJECT));
			onlineTypeMap.put("debug", Collections.singletonList(Type.DEBUG));
			onlineTypeMap.put("game_plugin", Collections.singletonList(Type.GAME_PLUGIN));
			onlineTypeMap.put("multi_open", Collections.singletonList(Type.MULTI_OPEN));
			onlineTypeMap.put("modify", Collections.singletonList(Type.MODIFY));
			onlineTypeMap.put("udid", Collections.singletonList(Type.UDID));
			// As in the offline map, new_root is the key for ROOT.
			onlineTypeMap.put("new_root", Collections.singletonList(Type.ROOT));
			onlineTypeMap.put("https", Collections.singletonList(Type.HTTPS));
			onlineTypeMap.put("httpproxy", Collections.singletonList(Type.HTTPPROXY));
			onlineTypeMap.put("vpnproxy", Collections.singletonList(Type.VPNPROXY));
    }
  }
