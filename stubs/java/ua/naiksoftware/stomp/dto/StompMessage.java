package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the StompProtocolAndroid library: a STOMP frame (command, headers, body) that can
 * be written to and parsed from the wire text ("COMMAND\nk:v\n\nbody\0").
 */
public class StompMessage {
    private final String command;
    private final List<StompHeader> headers;
    private final String payload;

    public StompMessage(String command, List<StompHeader> headers, String payload) {
        this.command = command;
        this.headers = headers != null ? headers : new ArrayList<>();
        this.payload = payload;
    }

    public String getCommand() {
        return command;
    }

    public String getPayload() {
        return payload;
    }

    public String findHeader(String key) {
        for (StompHeader h : headers) {
            if (h.getKey().equals(key)) {
                return h.getValue();
            }
        }
        return null;
    }

    public String compile() {
        StringBuilder sb = new StringBuilder(command).append('\n');
        for (StompHeader h : headers) {
            sb.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        sb.append('\n');
        if (payload != null) {
            sb.append(payload);
        }
        return sb.append('\u0000').toString();
    }

    /** Parses one frame; a bare newline (heart-beat) gives null. */
    public static StompMessage from(String data) {
        if (data == null || data.trim().isEmpty()) {
            return null;
        }
        String text = data;
        int nul = text.indexOf('\u0000');
        if (nul >= 0) {
            text = text.substring(0, nul);
        }
        while (text.startsWith("\n") || text.startsWith("\r")) {
            text = text.substring(1);
        }
        int bodyStart = text.indexOf("\n\n");
        String head = bodyStart >= 0 ? text.substring(0, bodyStart) : text;
        String body = bodyStart >= 0 ? text.substring(bodyStart + 2) : "";
        String[] lines = head.split("\r?\n");
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int c = lines[i].indexOf(':');
            if (c > 0) {
                headers.add(new StompHeader(lines[i].substring(0, c), lines[i].substring(c + 1)));
            }
        }
        return new StompMessage(lines[0].trim(), headers, body);
    }
}
