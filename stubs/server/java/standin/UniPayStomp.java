/*
 * Stand-in backend: the pay code's STOMP socket (the unipay WS URL, <base>/unipay/app/ws). The JDK
 * HttpServer can't switch a connection to WebSocket, so that path answers 307 to this small
 * listener on a free local port, which speaks RFC 6455 (handshake, masked client frames, text /
 * ping / close) and enough STOMP 1.2: CONNECT (passcode = the user's x-token) → CONNECTED,
 * SUBSCRIBE, DISCONNECT, heart-beats ("\n" each second). push() sends a MESSAGE frame to every
 * subscription of a destination ending with "_<mobile>".
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

final class UniPayStomp {
    /** One subscribed STOMP session. */
    private static final class Sub {
        final OutputStream out;
        final String destination;
        final String id;

        Sub(OutputStream out, String destination, String id) {
            this.out = out;
            this.destination = destination;
            this.id = id;
        }
    }

    private final ServerSocket server;
    private final List<OutputStream> open = new CopyOnWriteArrayList<>();
    private final List<Sub> subs = new CopyOnWriteArrayList<>();
    /** x-token → mobile, or null when the token is unknown. */
    private final Function<String, String> tokens;

    UniPayStomp(Function<String, String> tokens) throws IOException {
        this.tokens = tokens;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> session(socket), "stomp-session");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stomp-accept");
        accept.setDaemon(true);
        accept.start();
        Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stomp-heartbeat");
            t.setDaemon(true);
            return t;
        }).scheduleAtFixedRate(() -> {
            for (OutputStream out : open) {
                send(out, "\n");
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    int port() {
        return server.getLocalPort();
    }

    /** Subscriptions open on a destination ending with "_<mobile>". */
    int subscribers(String mobile) {
        int n = 0;
        for (Sub s : subs) {
            n += s.destination.endsWith("_" + mobile) ? 1 : 0;
        }
        return n;
    }

    /** Sends {"type":type,"data":"<data as JSON text>"} to the mobile's channel. */
    void push(String mobile, String type, JSONObject data) {
        JSONObject payload = new JSONObject(true);
        payload.put("type", type);
        payload.put("data", data.toJSONString());
        for (Sub s : subs) {
            if (s.destination.endsWith("_" + mobile)) {
                send(s.out, "MESSAGE\ndestination:" + s.destination + "\nsubscription:" + s.id
                        + "\nmessage-id:" + System.nanoTime() + "\ncontent-type:application/json;charset=UTF-8\n\n"
                        + payload.toJSONString() + "\0");
            }
        }
    }

    private void session(Socket socket) {
        OutputStream out = null;
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            out = s.getOutputStream();
            Map<String, String> headers = new HashMap<>();
            String line;
            while (!(line = readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            String key = headers.get("sec-websocket-key");
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            String mobile = null;
            for (String text; (text = readText(in, out)) != null; ) {
                for (String frame : text.split("\0")) {
                    frame = frame.replaceFirst("^\\s+", "");
                    if (frame.isEmpty()) {
                        continue;
                    }
                    String[] parts = frame.split("\n\n", 2);
                    String[] lines = parts[0].split("\n");
                    Map<String, String> h = new HashMap<>();
                    for (int i = 1; i < lines.length; i++) {
                        int colon = lines[i].indexOf(':');
                        if (colon > 0) {
                            h.put(lines[i].substring(0, colon), lines[i].substring(colon + 1));
                        }
                    }
                    switch (lines[0].trim()) {
                        case "CONNECT":
                        case "STOMP":
                            mobile = tokens.apply(h.get("passcode"));
                            if (mobile == null || h.get("login") == null || !h.get("login").endsWith("_" + mobile)) {
                                send(out, "ERROR\nmessage:bad credentials\n\n\0");
                                return;
                            }
                            open.add(out);
                            send(out, "CONNECTED\nversion:1.2\nheart-beat:1000,1000\n\n\0");
                            break;
                        case "SUBSCRIBE":
                            if (mobile != null && h.get("destination") != null && h.get("destination").endsWith("_" + mobile)) {
                                subs.add(new Sub(out, h.get("destination"), h.get("id")));
                            }
                            break;
                        case "DISCONNECT":
                            return;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // connection gone
        } finally {
            OutputStream gone = out;
            open.remove(gone);
            subs.removeIf(sub -> sub.out == gone);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    /** The next text message (pings answered), or null on close. */
    private static String readText(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) {
                return null;
            }
            long len = b1 & 0x7f;
            if (len == 126) {
                len = (in.read() << 8) | in.read();
            } else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) {
                    len = (len << 8) | in.read();
                }
            }
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) {
                readFully(in, mask);
            }
            byte[] data = new byte[(int) len];
            readFully(in, data);
            for (int i = 0; i < data.length; i++) {
                data[i] ^= mask[i % 4];
            }
            int opcode = b0 & 0x0f;
            if (opcode == 8) {
                return null;
            } else if (opcode == 9) {
                frame(out, 0xA, data);
            } else if (opcode == 0 || opcode == 1) {
                message.write(data);
                if ((b0 & 0x80) != 0) {
                    return message.toString("UTF-8");
                }
            }
        }
    }

    private static void readFully(InputStream in, byte[] buf) throws IOException {
        for (int off = 0; off < buf.length; ) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                throw new IOException("closed");
            }
            off += n;
        }
    }

    private static void send(OutputStream out, String text) {
        try {
            frame(out, 1, text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the session thread cleans up
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] data) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (data.length < 126) {
                out.write(data.length);
            } else if (data.length < 65536) {
                out.write(126);
                out.write(data.length >> 8);
                out.write(data.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write(i >= 4 ? 0 : (data.length >>> (8 * i)) & 0xff);
                }
            }
            out.write(data);
            out.flush();
        }
    }
}
