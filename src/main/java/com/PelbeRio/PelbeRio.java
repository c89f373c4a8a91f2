/*
 * Prepares the native library's environment before it is used. On API levels above 18 it loads the
 * library and creates the app's external files directory. It then creates Android/data/<package>/
 * on every storage volume that holds an IO.SYS file, and finally passes the package name to native
 * code.
 */
package com.PelbeRio;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

public class PelbeRio {

	private static final String TAG = "mTokenTFSettings";
	
	public static native int JNISKF_SetPackageName(String packageName);
	
	/**
	 * On API 18 and below this method does not load libName, so the library must already be loaded
	 * before JNISKF_SetPackageName runs.
	 */
	public static void SetupEnv(Context context, String libName) {
		String packageName = context.getPackageName();

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			// 先加载jni
			System.loadLibrary(libName);

			// 再开目录
			context.getExternalFilesDir(null);
			try {
				StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
				// getVolumePaths is looked up by reflection. Any failure here, or while creating
				// directories, is printed and ignored, and the package name is still passed on.
				Method methodGetPaths = storageManager.getClass().getMethod("getVolumePaths");
				String[] paths = (String[]) methodGetPaths.invoke(storageManager);
				for (int i = 0; i < paths.length; i ++)
				{
					// The IO.SYS file marks which volumes get the package directory. Volumes
					// without it are skipped.
					File tempFile = new File(paths[i] + "/IO.SYS");
					if (tempFile.exists())
					{
						File fileSetupRoot = new File(paths[i] + "/Android/data/"+packageName+"/");
						if (!fileSetupRoot.exists())
						{
							fileSetupRoot.mkdirs();
						}
						
						Log.i(TAG, "packagePath====>"+fileSetupRoot);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 把 packageName 传递到 jni
		JNISKF_SetPackageName(packageName);

	}

}
