/*
 * Holds a results JSONObject together with online and offline callbacks. getData and putValue both
 * synchronize on the instance, so a put and a read of the reference never overlap. data must be
 * set before putValue, because only JSONException is caught.
 */
package com.galnolio.riskguard;

import com.bangcle.andJni.JniLib1614238016;
import com.bangcle.everisk.core.CallBack;
import com.bangcle.everisk.core.OfflineCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultHolder {

		public static ResultHolder instance = new ResultHolder();

		public ResultHolder() {
			JniLib1614238016.cV(this, 97);
		}
		
		public JSONObject data;

		public static synchronized ResultHolder getInstance() {
			return (ResultHolder) JniLib1614238016.cL(98);
		}
		
		public CallBack onlineCallBack;
		
		public OfflineCallBack offlineCallBack;
		
		public JSONObject getData(){
			synchronized (this) {
				return data;
				}
		}
		
		public void putValue(String key,Object value){
			synchronized (this) {
				try{
					// 设置到jsonObject数据
					data.put(key, value);
					
					String logStr = "set key = "+key+", value = "+value;
				}catch(JSONException e){}
			}
			
		}
}
