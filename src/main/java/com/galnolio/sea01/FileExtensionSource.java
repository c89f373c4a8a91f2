/*
 * Supplies extension files from a directory on disk plus a preference entry. `validate` checks in
 * order that the directory exists, that a preference is stored under key, and that each listed
 * file exists inside the directory. It stops at the first failure and leaves a message in `error`.
 * `getContent` returns that preference value.
 */
package com.galnolio.sea01;

import com.bangcle.andJni.JniLib1614238016;
import com.galnolio.riskguard.PrefsStore;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class FileExtensionSource implements ExtensionSource {
	public File file;
	public String key;
	public List<String> fileNames;
	public String error;

	public FileExtensionSource(String filepath, String key, List<String> fileNames) {
		JniLib1614238016.cV(this, filepath, key, fileNames, 60);
	}

	@Override
	public byte[] read(String name) {
		return (byte[]) JniLib1614238016.cL(this, name, 59);
	}

	@Override
	public boolean validate() {
		if (!this.file.exists()) {
			this.error = this.file.getAbsolutePath() + " not exists";
			return false;
		} else if (PrefsStore.getPref(this.key, false) == null) {
			this.error = this.key + " not found at share preference";
			return false;
		} else {
			Iterator<String> iterator = this.fileNames.iterator();

			String fileName;
			String path;
			// Returns true when the names run out and leaves the loop at the first missing file,
			// e.g. names ["a.dex","b.so"] with only a.dex present set error to ".../b.so not
			// exists"; an empty list returns true.
			do {
				if (!iterator.hasNext()) {
					return true;
				}

				fileName = iterator.next();
				path = String.format("%s/%s", this.file.getAbsolutePath(), fileName);
			} while((new File(path)).exists());

			this.error = path + " not exists";
			return false;
		}
	}

	@Override
	public String getContent() {
		return PrefsStore.getPref(this.key, false);
	}

	@Override
	public String getError() {
		return this.error;
	}
}
