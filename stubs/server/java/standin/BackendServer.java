/*
 * Stand-in for the app's backend (admin, identity and payment gateways), which can't be had here.
 * A small in-memory HTTP server on this machine: every answer is the envelope {code, message, data}
 * with code "0" for success. Users and their data are seeded from stubs/data/backend.json; the
 * app's base-URL setting (string base_url) points at it. Started in-process by the tests and by
 * the README's start command.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    /** 18080 as in the base-URL setting; STANDIN_PORT moves it for a build whose setting says otherwise. */
    public static final int PORT = Integer.parseInt(System.getenv().getOrDefault("STANDIN_PORT", "18080"));

    /** One endpoint: the request body (JSON or form fields), the caller's user or null, the reply. */
    public interface Handler {
        JSONObject handle(JSONObject body, JSONObject user) throws Exception;
    }

    private static BackendServer running;

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    final JSONObject data;
    /** access token -> user */
    final Map<String, JSONObject> sessions = new HashMap<>();

    /**
     * Starts the server once per JVM and returns it. A test sandbox of its own (native graphics, shadows)
     * loads a second copy of these classes: the first copy keeps serving the port and this one returns null.
     */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (java.net.BindException servedByAnotherSandbox) {
                return null;
            }
        }
        return running;
    }

    private BackendServer() throws IOException {
        String file = System.getProperty("standin.data", "stubs/data/backend.json");
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::serve);
        AppRoutes.register(this);
        LibraryRoutes.register(this);
        UniPayRoutes.register(this);
        // cards, codes and web gateway

        CardRoutes.register(this);

        // account and settings

        // social security
        SocietyRoutes.register(this);

        // dues, instalments, 5G
        DuesRoutes.register(this);

        // video call
        VideoRoutes.register(this);

        // account opening
        OpenAccountRoutes.register(this);

        server.start();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** An endpoint that writes its own reply (headers, encrypted or non-JSON bodies); matches by prefix. */
    public void rawRoute(String pathPrefix, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(pathPrefix, handler);
    }

    /** Reads a request body as text. */
    public static String text(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bos.write(buf, 0, n);
            }
        }
        return bos.toString("UTF-8");
    }

    public JSONObject user(String mobile) {
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (mobile != null && mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    public static JSONObject ok(Object payload) {
        JSONObject r = new JSONObject(true);
        r.put("code", "0");
        r.put("message", "成功");
        r.put("data", payload);
        return r;
    }

    public static JSONObject fail(String code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    /** Hex SHA-256 of a text. */
    public static String sha256(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void serve(HttpExchange ex) throws IOException {
        JSONObject reply;
        try {
            Handler h = routes.get(ex.getRequestURI().getPath());
            if (h == null) {
                reply = fail("404", "no such endpoint: " + ex.getRequestURI().getPath());
            } else {
                String token = ex.getRequestHeaders().getFirst("x-access-token");
                reply = h.handle(body(ex), token == null ? null : sessions.get(token));
            }
        } catch (Exception e) {
            reply = fail("500", String.valueOf(e));
        }
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject body(HttpExchange ex) throws IOException {
        String text = text(ex).trim();
        String query = ex.getRequestURI().getRawQuery();
        if (text.startsWith("{")) {
            return JSON.parseObject(text);
        }
        JSONObject form = new JSONObject();
        for (String part : (text + "&" + (query == null ? "" : query)).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static JSONArray filter(JSONArray list, String field, Object value) {
        JSONArray out = new JSONArray();
        for (Object o : list) {
            if (value == null || String.valueOf(value).equals(((JSONObject) o).getString(field))) {
                out.add(o);
            }
        }
        return out;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in backend on http://127.0.0.1:" + PORT);
    }
}
