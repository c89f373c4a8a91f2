/*
 * Java side of a native library, where doInit returns a long handle that every other native method
 * takes as its first argument. Each call to the constructor loads the library, and repeated loads
 * by the same class loader are ignored.
 */
package cn.com.talvevo.pnxclient.net;

public class GMSSLSocket {
	public GMSSLSocket() {
		System.loadLibrary("gmsslproxy");
	}

	public native long doInit();

	public native void disInit(long context);

	public native void setAppInfo(long context, String ip, String server, int port, int sockType);

	public native int closeLocalServer(long context, String localServer);

	public native String createLocalServer(long context, String privateCertPath, String privateCertPwd,
			String rootCertPath, String localServer);

	public native String getErrorMsg(long context);

	public native void setAppAttributes(long context, String attrs);
}
