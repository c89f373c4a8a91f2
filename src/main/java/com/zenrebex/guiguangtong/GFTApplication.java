/*
 * Application entry point that sets up the shared HTTP client and a local store when the process
 * starts.
 */
package com.zenrebex.guiguangtong;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;

import java.util.logging.Level;

import unnamed.HttpManager;
import unnamed.LocalStore;
import unnamed.MemoryCookieStore;

public class GFTApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before getInstance, which the configuration below relies on.
		HttpManager.init(this);

		try {
			// The connect, read and write timeouts are each 60000, with no caching and up to 3
			// retries. If any step throws, the rest of the chain is skipped, but the store below
			// is still created.
			HttpManager.getInstance().debug("OkGo", Level.INFO, true)
					.setConnectTimeout(60000L).setReadTimeOut(60000L)
					.setWriteTimeOut(60000L).setCacheMode(CacheMode.NO_CACHE)
					.setCacheTime(-1L).setRetryCount(3)
					.setCookieStore(new MemoryCookieStore());
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.utility = new LocalStore(getApplicationContext(), "gftutile");
	}

	/**
	 * Set in onCreate, so it is null only before the application has been created.
	 */
	public LocalStore utility;

}
