/*
 * Supplies extension files from the app's bundled assets. `validate` opens and closes the dex
 * asset and then each listed file, returning false and recording a message in `error` on the first
 * failure; `getError` returns that message. Construction, reading bytes and the content string run
 * through native calls.
 */
package com.galnolio.sea01;

import android.content.res.AssetManager;

import com.bangcle.andJni.JniLib1614238016;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class AssetExtensionSource implements ExtensionSource {
	public AssetManager assets;
	public List<String> fileNames;
	public String libDir;
	public String dexName;
	public String error;

	public AssetExtensionSource(AssetManager assets, String dexName, String libDir, List<String> fileNames) {
		JniLib1614238016.cV(this, assets, dexName, libDir, fileNames, 58);
	}

	@Override
	public byte[] read(String name) {
		return (byte[]) JniLib1614238016.cL(this, name, 55);
	}

	@Override
	public boolean validate() {
		// set only while a stream is being closed, so a failed close is retried on the way out
		InputStream pending = null;

		try {
			InputStream dexStream = this.assets.open(this.dexName);
			pending = dexStream;
			dexStream.close();
			pending = null;
			Iterator<String> iterator = this.fileNames.iterator();

			while (iterator.hasNext()) {
				String so = iterator.next();
				// Names ending in ".so" are looked up under libDir, e.g. "a.so" with libDir "lib"
				// opens "lib/a.so"; any other name is opened from the asset root.
				if (so.endsWith(".so")) {
					so = String.format("%s/%s", this.libDir, so);
				}

				InputStream soStream = this.assets.open(so);
				pending = soStream;
				soStream.close();
				pending = null;
			}

			return true;
		} catch (Exception e) {
			this.error = String.format("assets extension is invalid : %s", e.getLocalizedMessage());
			return false;
		} finally {
			if (pending != null) {
				try {
					pending.close();
				} catch (Exception e) {
					this.error = String.format("assets extension is invalid : %s", e.getLocalizedMessage());
				}
			}
		}
	}

	public final byte[] readAsset(String name) {
		return (byte[]) JniLib1614238016.cL(this, name, 56);
	}

	@Override
	public String getContent() {
		return (String) JniLib1614238016.cL(this, 57);
	}

	@Override
	public String getError() {
		return this.error;
	}
}
