/*
 * Runs the one-time startup of the risk component. Only the first call may pass, and only from a
 * process whose name has no colon. init takes a caller package prefix from the stack frame just
 * below the first RiskStubAPI frame and stores it with the context and key in the static instance.
 * It then initializes UdidManager and registers ResultHolder's offline or online callback for
 * UDID, ROOT, EMULATOR and START, chosen by config.enabled. Finally it starts a background thread
 * that runs StaticInfoKey.start.
 */
package com.galnolio.riskguard;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;

import com.bangcle.andJni.JniLib1614238016;
import com.bangcle.everisk.core.OfflineType;
import com.bangcle.everisk.core.RiskStubAPI;
import com.bangcle.everisk.core.Type;

import java.util.List;

/**
 * 初始化类
 */
public class RiskInit {

	public Context context;

	public String appKey;

	public String callerName;

	@SuppressLint("StaticFieldLeak")
	public static RiskInit instance;

	public RuleEntry config;

	/**
	 * Counts every init call, including rejected ones, so it never returns to 1; a second call
	 * logs "-100#2" and returns false.
	 */
	public static int initCount = 0;

	/**
	 * 初始化数据初始化
	 */
	public static synchronized boolean init(Context ctx, String appKey) {
		try {
			initCount++;
			// The count is raised before any other check, so if the first call fails later (wrong
			// process, exception), every later call is still rejected.
			if (initCount != 1) {
				//一个app只能初始化一次
				Logger.log("-100" + "#" + initCount);
				return false;
			}
			Context context = ctx.getApplicationContext();

			//判断子进程调用,如果是子进程，则认为是非法调用
			String processName = "";
			// Defaults to true, so a failed process lookup lets init proceed; if no pid matches,
			// processName stays empty, has no colon and also counts as main.
			boolean isMainProcess = true;
			try {
				int pid = android.os.Process.myPid();
				ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
					if (appProcess.pid == pid) {
						processName = appProcess.processName;
						break;
					}
				}
				// Secondary processes carry a ":suffix" in their name, for example "pkg:remote".
				isMainProcess = !processName.contains(":");
			} catch (Exception e) {
			}
			if (isMainProcess == false) {
				Logger.log("-101");
				return false;
			}

			StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
			int currentIndex = -1;
			for (int i = 0; i < stackTraceElements.length; i++) {
				StackTraceElement stackTraceElement = stackTraceElements[i];
				// startsWith also matches nested classes of RiskStubAPI; the frame right after the
				// first match is taken as the caller.
				if (stackTraceElement.getClassName().startsWith(RiskStubAPI.class.getName())) {
					currentIndex = i;
					break;
				}
			}
			String callerName = null;
			if (currentIndex != -1 && currentIndex + 1 < stackTraceElements.length) {
				// 取调用者类名的前三段包名
				String className = stackTraceElements[currentIndex + 1].getClassName();
				// Stops one past the third dot. For "com.example.app.ui.Main" the dot at 15 is the
				// third, index becomes 16 and substring(0, 15) gives "com.example.app"; with fewer
				// than three dots index reaches the length and the whole name is kept.
				int index = 0;
				int pointCount = 0;
				while (index < className.length()) {
					char tmp = className.charAt(index);
					if (tmp == '.') {
						pointCount++;
						if (pointCount == 3) {
							index++;
							break;
						}
					}
					index++;
				}
				if (index == className.length()) {
					callerName = className.substring(0, index);
				} else {
					callerName = className.substring(0, index - 1);
				}
			}

			String message = "[init]callerName===" + callerName;

			instance = new RiskInit(context, appKey, callerName);
			// instance is already assigned when this check fails with "-106", so it stays set even
			// though init returns false.
			if (instance.config.enabled && !instance.config.cached) {
				Logger.log("-106");
				return false;
			}

			// 初始化udid
			UdidManager.init(context);
			if (instance.config.enabled) {
				ResultHolder holder = ResultHolder.getInstance();
				EventDispatcher.isRegistered(
						holder.offlineCallBack,
						OfflineType.UDID);
				EventDispatcher.isRegistered(
						holder.offlineCallBack,
						OfflineType.ROOT);
				EventDispatcher.isRegistered(
						holder.offlineCallBack,
						OfflineType.EMULATOR);
				EventDispatcher.isRegistered(
						holder.offlineCallBack,
						OfflineType.START);
			} else {
				ResultHolder holder = ResultHolder.getInstance();
				EventDispatcher.isRegistered(
						holder.onlineCallBack,
						Type.UDID);
				EventDispatcher.isRegistered(
						holder.onlineCallBack,
						Type.ROOT);
				EventDispatcher.isRegistered(
						holder.onlineCallBack,
						Type.EMULATOR);
				EventDispatcher.isRegistered(
						holder.onlineCallBack,
						Type.START);
			}

			new Thread(new Runnable() {
				{
					JniLib1614238016.cV(this, 66);
				}

				@Override
				public void run() {
					StaticInfoKey.start();
				}
			}).start();

			return true;
		} catch (Exception e) {
			Logger.log("-102" + "#" + e.getMessage());
		}
		return false;
	}

	public RiskInit(Context ctx, String appKey, String callerName) {
		JniLib1614238016.cV(this, ctx, appKey, callerName, 70);
	}

	public static String getSdkVersion() {
		return (String) JniLib1614238016.cL(71);
	}

	public String getCallerName() {
		return (String) JniLib1614238016.cL(this, 67);
	}

	public void setCallerName(String callerName) {
		JniLib1614238016.cV(this, callerName, 68);
	}

	public List<String> getWarnings() {
		return (List) JniLib1614238016.cL(this, 69);
	}
}
