/*
 * Stand-in for the packer's native class of the risk-guard code: the real one is a native library
 * that holds the packed method bodies. Nothing is decoded here and no library is loaded, so every
 * call fails with UnsatisfiedLinkError, as on a device where the library is missing.
 */
package com.bangcle.andJni;

public class JniLib1614238016 {
    public static native void cV(Object... args);

    public static native Object cL(Object... args);

    public static native boolean cZ(Object... args);

    public static native int cI(Object... args);
}
