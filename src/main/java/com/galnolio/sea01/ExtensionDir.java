/*
 * Locates the private directory that holds the extension files and names those files. The
 * constructor builds a path under the parent of the app's files directory, creates it if missing,
 * lists one dex and one .so name tagged with the SDK version, records the device ABI and makes a
 * loader. `isSupported`, the two extension getters and `isReady` are native calls.
 */
package com.galnolio.sea01;

import android.os.Build;

import com.bangcle.andJni.JniLib1614238016;
import com.galnolio.riskguard.RiskInit;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ExtensionDir {
	public final File         dir;
	public final List<String> fileNames;
	public final String       abi;
	public final ExtensionLoader loader;
	
	public static ExtensionDir instance;

	public static synchronized boolean isSupported() {
		return JniLib1614238016.cZ(54);
	}

	public ExtensionDir() {
		// The directory name is a NativeStrings builder seeded with the literal, followed by the
		// SDK version.
		String path = String.format("%s/%s", RiskInit.instance.context.getFilesDir().getParent(),
		                            NativeStrings.create(".RiskStub").append(RiskInit.getSdkVersion()).toString());
		this.dir = new File(path);
		// Failing to create the directory does not stop construction; the built message is
		// discarded.
		if (!this.dir.isDirectory() && !this.dir.mkdirs()) {
			NativeStrings.create("extension dir create failed ").append(this.dir.getAbsolutePath()).toString();
		}

		// Arrays.asList gives a fixed-size list, so add or remove on fileNames throws.
		this.fileNames = Arrays.asList(new String[] { NativeStrings.create("RiskStub").append(RiskInit.getSdkVersion()).append(".dex").toString(), NativeStrings.create("libRiskStub").append(RiskInit.getSdkVersion()).append(".so").toString() });
		// Build.CPU_ABI reports only the device's primary ABI.
		this.abi = Build.CPU_ABI;
		this.loader = new ExtensionLoader();
	}

	public final Compatible getSoExtension() {
		return (Compatible) JniLib1614238016.cL(this, 51);
	}

	public final Compatible getDexExtension() {
		return (Compatible) JniLib1614238016.cL(this, 52);
	}

	public final boolean isReady() {
		return JniLib1614238016.cZ(this, 53);
	}
}
