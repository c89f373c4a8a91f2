/*
 * Produces an extension as a Compatible. The constructor and both load overloads are native calls
 * that pass their arguments through unchanged; the overloads differ only in their last three
 * parameters.
 */
package com.galnolio.sea01;

import android.content.res.AssetManager;

import com.bangcle.andJni.JniLib1614238016;

import java.util.List;

public class ExtensionLoader {
	public ExtensionLoader() {
		JniLib1614238016.cV(this, 50);
	}

	public Compatible load(String name, List<String> names, String sdkVersion, String directory, AssetManager assets, String assetCheckDir) {
		return (Compatible) JniLib1614238016.cL(this, name, names, sdkVersion, directory, assets, assetCheckDir, 48);
	}

	public Compatible load(String name, List<String> names, String sdkVersion, String config, String path, String secure) {
		return (Compatible) JniLib1614238016.cL(this, name, names, sdkVersion, config, path, secure, 49);
	}
}
