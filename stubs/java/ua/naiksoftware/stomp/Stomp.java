package ua.naiksoftware.stomp;

/**
 * Stand-in for the StompProtocolAndroid library (ua.naiksoftware:stomp, not served): creates a
 * StompClient speaking STOMP 1.2 over an OkHttp WebSocket.
 */
public class Stomp {

    public enum ConnectionProvider {
        OKHTTP
    }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }
}
