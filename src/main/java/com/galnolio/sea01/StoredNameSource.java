/*
 * Name source bound to an Extension; construction and the validity check are native calls, while
 * getName returns the name field as stored.
 */
package com.galnolio.sea01;

import com.bangcle.andJni.JniLib1614238016;

public class StoredNameSource implements Extension.Source {
	public String    name;
	public Extension owner;

	public StoredNameSource(Extension owner) {
		JniLib1614238016.cV(this, owner, 30);
	}

	@Override
	public boolean isValid() {
		return JniLib1614238016.cZ(this, 29);
	}

	@Override
	public String getName() {
		return this.name;
	}
}
