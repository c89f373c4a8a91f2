/*
 * Creates a StringBuilder from a string through a native call; callers append to the result.
 */
package com.galnolio.sea01;

import com.bangcle.andJni.JniLib1614238016;

public class NativeStrings {
	public static StringBuilder create(String string) {
		return (StringBuilder) JniLib1614238016.cL(string, 24);
	}
}
