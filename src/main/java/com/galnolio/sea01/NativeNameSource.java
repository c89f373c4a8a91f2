/*
 * Name source bound to an Extension; construction, the validity check and the name lookup all run
 * through native calls.
 */
package com.galnolio.sea01;

import com.bangcle.andJni.JniLib1614238016;

public class NativeNameSource implements Extension.Source {
	public Extension owner;

	public NativeNameSource(Extension owner) {
		JniLib1614238016.cV(this, owner, 28);
	}

	@Override
	public boolean isValid() {
		return JniLib1614238016.cZ(this, 27);
	}

	@Override
	public String getName() {
		return (String) JniLib1614238016.cL(this, 26);
	}
}
