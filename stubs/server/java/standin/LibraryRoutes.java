/*
 * Stand-in backend: the payment common library's endpoints under /app/ and /card/.
 * Envelope {respCode, errMsg, data}: success "0000", errors numeric, data always an object.
 * Encryption as the library's CryptoUtil: key material = SHA-256 of the UTF-8 session id (none: ""),
 * AES-128 key = bytes 0-15, IV = bytes 16-31, AES/CBC/PKCS5Padding, Base64 text as the whole body.
 * A body flagged x-encrypt-request-flag: 1 is deciphered with the request's X-Session-ID; when the
 * request asks for x-encrypt-response-flag: 1 the reply is enciphered with the X-Session-ID sent back.
 * Login sessions go into the server's shared session map (session id -> user).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LibraryRoutes {
    /** Requests served per path, and the last one's headers (lower-case names) and plain body: read by tests. */
    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> LAST_HEADERS = new ConcurrentHashMap<>();
    private static final Map<String, String> LAST_BODY = new ConcurrentHashMap<>();

    private LibraryRoutes() {
    }

    public static int count(String path) {
        AtomicInteger n = COUNTS.get(path);
        return n == null ? 0 : n.get();
    }

    public static Map<String, String> lastHeaders(String path) {
        return LAST_HEADERS.get(path);
    }

    public static String lastBody(String path) {
        return LAST_BODY.get(path);
    }

    static void register(BackendServer s) {
        s.rawRoute("/app/", ex -> serveApp(s, ex));
        s.rawRoute("/card/", LibraryRoutes::servePage);
    }

    private static void serveApp(BackendServer s, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String session = ex.getRequestHeaders().getFirst("X-Session-ID");
        String replySession = session;
        JSONObject reply;
        try {
            String text = BackendServer.text(ex);
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            LAST_HEADERS.put(path, headers);
            COUNTS.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            if ("1".equals(headers.get("x-encrypt-request-flag"))) {
                text = new String(cipher(Cipher.DECRYPT_MODE, session).doFinal(Base64.getDecoder().decode(text.trim())),
                        StandardCharsets.UTF_8);
            }
            LAST_BODY.put(path, text);
            JSONObject body = text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
            if ("/app/user/login".equals(path)) {
                JSONObject user = login(s, body.getString("ssoToken"));
                if (user == null) {
                    reply = fail("1001", "登录凭证无效，请重新登录");
                } else {
                    replySession = BackendServer.newToken();
                    s.sessions.put(replySession, user);
                    reply = ok(userInfo(user));
                }
            } else {
                reply = fail("404", "no such endpoint: " + path);
            }
        } catch (Exception e) {
            reply = fail("500", String.valueOf(e));
        }
        send(ex, reply, replySession);
    }

    /** Writes a payment envelope, naming the session and, when the request asked, enciphered under it. */
    static void send(HttpExchange ex, JSONObject reply, String session) throws IOException {
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        if (session != null) {
            ex.getResponseHeaders().set("X-Session-ID", session);
        }
        if ("1".equals(ex.getRequestHeaders().getFirst("x-encrypt-response-flag"))) {
            try {
                out = Base64.getEncoder().encode(cipher(Cipher.ENCRYPT_MODE, session).doFinal(out));
            } catch (Exception e) {
                throw new IOException(e);
            }
            ex.getResponseHeaders().set("x-encrypt-response-flag", "1");
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The user of an SSO token: one listed in "ssoTokens" (token -> mobile) or an app login's access token. */
    private static JSONObject login(BackendServer s, String ssoToken) {
        if (ssoToken == null) {
            return null;
        }
        JSONObject tokens = s.data.getJSONObject("ssoTokens");
        String mobile = tokens == null ? null : tokens.getString(ssoToken);
        return mobile != null ? s.user(mobile) : s.sessions.get(ssoToken);
    }

    private static JSONObject userInfo(JSONObject u) {
        String mobile = u.getString("mobile");
        String name = u.getString("realName") == null ? "" : u.getString("realName");
        String certifId = u.getString("certifId") == null ? "" : u.getString("certifId");
        int level = u.getIntValue("realNameLevel");
        JSONObject d = new JSONObject(true);
        d.put("userUid", u.getString("userId"));
        d.put("userName", u.containsKey("userName") ? u.getString("userName") : mobile);
        d.put("mobile", mobile);
        d.put("userRealName", name);
        d.put("certifId", certifId);
        d.put("photoType", u.containsKey("photoType") ? u.getString("photoType") : "");
        d.put("blacklist", "0");
        d.put("userRealNameFuzzy", name.isEmpty() ? "" : "*" + name.substring(1));
        d.put("certifIdFuzzy", certifId.length() < 8 ? certifId
                : certifId.substring(0, 4) + "**********" + certifId.substring(certifId.length() - 4));
        d.put("mobileFuzzy", mobile == null || mobile.length() < 11 ? mobile
                : mobile.substring(0, 3) + "****" + mobile.substring(7));
        d.put("realNameLevel", String.valueOf(level));
        d.put("realNameLevelName", level > 0 ? "实名认证" + level + "级" : "未实名");
        d.put("payPwdSet", u.containsKey("payPwdSet") ? u.getString("payPwdSet") : "0");
        d.put("frozen", 0);
        d.put("reason", "");
        return d;
    }

    /** Any *.html under /card/ (and the links' pages under /static/): a small page named after the file. */
    static void servePage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        boolean page = name.endsWith(".html");
        byte[] out = (page ? "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
                + name + "</h3><p>市民卡服务说明</p></body></html>" : "not found").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", page ? "text/html;charset=utf-8" : "text/plain");
        ex.sendResponseHeaders(page ? 200 : 404, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Cipher cipher(int mode, String sessionId) throws Exception {
        byte[] k = MessageDigest.getInstance("SHA-256")
                .digest((sessionId == null ? "" : sessionId).getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(Arrays.copyOfRange(k, 0, 16), "AES"), new IvParameterSpec(Arrays.copyOfRange(k, 16, 32)));
        return c;
    }

    static JSONObject ok(JSONObject data) {
        return ok(data, "成功");
    }

    static JSONObject ok(JSONObject data, String message) {
        JSONObject r = new JSONObject(true);
        r.put("respCode", "0000");
        r.put("errMsg", message);
        r.put("data", data);
        return r;
    }

    static JSONObject fail(String code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("respCode", code);
        r.put("errMsg", message);
        r.put("data", new JSONObject());
        return r;
    }
}
