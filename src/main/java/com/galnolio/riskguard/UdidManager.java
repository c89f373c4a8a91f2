/*
 * Fixes the device UDID once per instance, in a set order of sources. It first tries a server
 * value stored under "tmp_d5" in prefs "tmp_d2". Next it takes the first stored value among
 * udidKeys. After that it builds a name-based UUID from the first usable key among MAC, IMEI,
 * serial and Android ID, and as a last resort uses a random UUID. udidSource records which step
 * won. Values built or drawn at random are written back under "tmp_d4", so on the next start they
 * are read back with source "share".
 */
package com.galnolio.riskguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bangcle.andJni.JniLib1614238016;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * udid生成管理器
 */
public class UdidManager {
	public String udid = null;

	public String udidSource = null;
	public final Context context;

	/**
	 * Searched in this order and the first present key wins; "tmp_d4" is where new values are
	 * saved, so it comes first.
	 */
	public static final String[] udidKeys = { "tmp_d4", "tmp_d3", "key_udid"};

	public static UdidManager instance;

	public ReentrantLock lock;
	public Condition ready;
	public boolean initialized;

	public UdidManager(Context ctx) {
		this.lock = new ReentrantLock();
		this.ready = this.lock.newCondition();
		this.initialized = false;

		this.context = ctx.getApplicationContext();

		String serverUdid = null;
		try {
			// Stored values pass through StringCodec.decode, matching the
			// encode used when saving.
			SharedPreferences preferences = this.context.getSharedPreferences("tmp_d2", Context.MODE_PRIVATE);
			String key_tm3 = preferences.getString("tmp_d5", null);
			if (key_tm3 != null) {
				key_tm3 = StringCodec.decode(key_tm3);
				serverUdid = key_tm3;
			}
		} catch (Exception e) {
		}
		String serverMsg = "[setUp]udid,source==000==" + serverUdid + ",server";
		if (null != serverUdid) {
			this.udidSource = "server";
		}

		//从share中读取
		if (null == serverUdid) {

			try {
				SharedPreferences preferences = this.context.getSharedPreferences("tmp_d2", Context.MODE_PRIVATE);
				for (String key : udidKeys) {
					String value = preferences.getString(key, null);
					if (value != null) {
						value = StringCodec.decode(value);
						serverUdid = value;
						break;
					}
				}
				if (null != serverUdid) {
					this.udidSource = "share";
					String shareMsg = "[setUp]udid,source==111==" + serverUdid + ",share";
				}

			} catch (Exception e) {
			}
		}

		//根据策略生成udid的值
		if (null == serverUdid) {
			MacAddressProvider p = new MacAddressProvider(this.context);
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("mac", p.getMacAddress());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String aid = null;
			try {
				aid = Settings.Secure.getString(p.context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				aid = "unknown";
			}

			//读取aid
			try {
				jobj.put("aid", aid);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			//读取imei
			String imei = null;

			try {
				// IMEI is read only below Android 10 and only with READ_PHONE_STATE; any failure
				// leaves it null, which is stored as "unknown".
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
					if (MacAddressProvider.hasPermission(p.context, "android.permission.READ_PHONE_STATE")) {
						TelephonyManager telephonyManager = (TelephonyManager) p.context.getSystemService(Context.TELEPHONY_SERVICE);
						imei = telephonyManager.getDeviceId();
					}
				}
			} catch (Throwable e) { }

			try {
				jobj.put("imei", imei == null ? "unknown" : imei);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			//读取serial号
			String serial = null;
			try {
				// Before API 26 Build.SERIAL is read without a permission check; from 26 on
				// Build.getSerial needs READ_PHONE_STATE.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					serial = Build.SERIAL;
				} else {
					if (MacAddressProvider.hasPermission(p.context, "android.permission.READ_PHONE_STATE")) {
						serial = Build.getSerial();
					}
				}
			} catch (Exception e) {

			}
			try {
				jobj.put("serial", serial == null ? "unknown" : serial);
			} catch (JSONException e) {}

			String key = jobj.optString("mac", "unknown");

			//key为mac地址
			String macMsg = "[getUUID]key==0000==" + key;
			// The MAC is kept only if it passes isValidMac and starts with none of the emulator
			// prefixes. Each later step (IMEI, serial, Android ID) replaces the key only when the
			// current one fails isValidMac.
			if (p.isValidMac(key)) {
				int i = 0;
				for (i = 0; i < MacAddressProvider.emulatorMacPrefixes.length; i++) {
					if (key.startsWith(MacAddressProvider.emulatorMacPrefixes[i])) {
						break;
					}
				}
				// mac地址匹配到无效前缀时改用imei
				if (i != MacAddressProvider.emulatorMacPrefixes.length) {
					key = jobj.optString("imei", "unknown");
					String imeiMsg = "[getUUID]key==111==" + key;
				}
			} else {
				key = jobj.optString("imei", "unknown");
				String imeiMsg = "[getUUID]key==111==" + key;
			}


			if (p.isValidMac(key)) {
				//key为imei的地址
			} else {
				key = jobj.optString("serial", "unknown");
				String serialMsg = "[getUUID]key==222==" + key;
			}

			if (p.isValidMac(key)) {
				//key为serial
			} else {
				key = jobj.optString("aid", "unknown");
				String aidMsg = "[getUUID]key==333==" + key;
			}

			// Android ID is the last candidate and is checked only here. nameUUIDFromBytes is
			// deterministic, so the same key always gives the same UDID.
			if (null != key && !"unknown".equals(key) && p.isValidMac(key)) {
				serverUdid = UUID
						.nameUUIDFromBytes(key.getBytes()).toString();
			} else {
				String invalidMsg = "[getUUID]key==444==" + key;
			}

			if (null != serverUdid) {
				this.udidSource = "construction";
				String constructionMsg = "[setUp]udid,source==222==" + serverUdid + ",construction";
			}
		}

		//随机生成一个udid
		if (null == serverUdid) {
			// The random double is only a seed string for a name-based UUID.
			SecureRandom secRandom = new SecureRandom();
			String se = Double.toString(secRandom.nextDouble());
			serverUdid = UUID.nameUUIDFromBytes(se.getBytes()).toString();
			this.udidSource = "random";
			String randomMsg = "[setUp]udid,source==333==" + serverUdid + ",random";
		}

		this.udid = serverUdid;

		String resultMsg = "[setUp]udid,source==444==" + serverUdid + "," + this.udidSource;
		// Only values made in this constructor are saved; "server" and "share" values are left as
		// stored. apply writes asynchronously.
		if ("construction".equals(this.udidSource) || "random".equals(this.udidSource)) {
			Context ctx1 = this.context;
			String udidValue = this.udid;
			try {
				ctx1.getSharedPreferences("tmp_d2", Context.MODE_PRIVATE).edit().putString("tmp_d4", StringCodec.encode(udidValue)).apply();
			} catch (Exception e) {
			}
		}

		String msg = String.format("setup -> app_udid : %s(%s).", this.udid, this.udidSource);
	}

	public static synchronized void init(Context ctx) {
		JniLib1614238016.cV(ctx, 79);
	}

	public static String loadNativeToken() {
		return (String) JniLib1614238016.cL(80);
	}

	/**
	 * Reads the static instance, not this object, and the same holds for getUdidSource.
	 */
	public String getUdid() {
		return instance.udid;
	}

	public String getUdidSource() {
		return instance.udidSource;
	}


	public void onEvent(Object data) {
		JniLib1614238016.cV(this, data, 78);
	}
}
