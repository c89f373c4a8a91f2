package ua.naiksoftware.stomp.dto;

/**
 * Stand-in for the StompProtocolAndroid library (ua.naiksoftware:stomp, not served): one STOMP
 * frame header, key and value.
 */
public class StompHeader {
    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
