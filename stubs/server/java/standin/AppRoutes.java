/* Stand-in backend: the app's own endpoints (resources, password encryption, login, account, real name, cancellation). */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class AppRoutes {
    private AppRoutes() {
    }

    static void register(BackendServer s) {
        s.route("/admin/app/client/searchPicture", (body, user) ->
                BackendServer.ok(BackendServer.filter(s.data.getJSONArray("pictures"), "type", body.get("type"))));
        s.route("/admin/app/client/searchLinks", (body, user) ->
                BackendServer.ok(s.data.getJSONArray("links")));
        s.route("/bc/guifutong/app/encrypt/pwdEncrypt", (body, user) -> {
            JSONObject d = new JSONObject();
            d.put("password", encrypt(body.getString("password")));
            return BackendServer.ok(d);
        });
        s.route("/bc/identity/ws/user-center/user/login", (body, user) -> {
            JSONObject u = s.user(body.getString("mobile"));
            if (body.containsKey("smsCode")) {
                if (u == null || !takeCode(body.getString("mobile"), "1", body.getString("smsCode"))) {
                    return BackendServer.fail("1002", "验证码错误");
                }
            } else if (u == null || !encrypt(u.getString("password")).equals(body.getString("userPwd"))) {
                return BackendServer.fail("1001", "手机号或密码错误");
            }
            String token = BackendServer.newToken();
            s.sessions.put(token, u);
            JSONObject d = new JSONObject();
            d.put("accessToken", token);
            d.put("userId", u.getString("userId"));
            return BackendServer.ok(d);
        });
        registerAccount(s);
        registerUserCenter(s);
        // the pages the links name (agreements, 关于): a small page each
        s.rawRoute("/static/", LibraryRoutes::servePage);
        // the update package the version screen downloads (apkUrl of the test's upgrade info)
        s.rawRoute("/static/app.apk", ex -> {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, APK.length);
            try (java.io.OutputStream out = ex.getResponseBody()) {
                out.write(APK);
            }
        });
    }

    /** The served update package: a zip header followed by 2 MB of zeros. */
    public static final byte[] APK = new byte[2 * 1024 * 1024];

    static {
        APK[0] = 'P';
        APK[1] = 'K';
        APK[2] = 3;
        APK[3] = 4;
    }

    /** SMS codes sent: mobile + ":" + type -> code. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** TV login tokens: userToken -> expiry (ms). */
    private static final Map<String, Long> USER_TOKENS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    /** The code last sent to a mobile for a purpose (the stand-in's SMS inbox); null if none. */
    public static String sentCode(String mobile, String type) {
        return CODES.get(mobile + ":" + type);
    }

    private static String sendCode(String mobile, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(mobile + ":" + type, code);
        System.out.println("stand-in SMS to " + mobile + " (type " + type + "): " + code);
        return code;
    }

    /** Checks and uses up a sent code. */
    private static boolean takeCode(String mobile, String type, String code) {
        return code != null && CODES.remove(mobile + ":" + type, code);
    }

    private static final String U = "/bc/identity/ws/user-center/user/";

    private static BackendServer server;

    /** The cancellation request stored for a phone, or null. */
    public static JSONObject cancellation(String phone) {
        JSONArray found = BackendServer.filter(server.data.getJSONArray("cancellations"), "phone", phone);
        return found.isEmpty() ? null : found.getJSONObject(0);
    }

    static void registerUserCenter(BackendServer s) {
        server = s;
        s.route(U + "send-sms-verify-code", (body, user) -> {
            String mobile = body.getString("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return BackendServer.fail("1003", "手机号格式错误");
            }
            sendCode(mobile, body.getString("verifyCodeType"));
            return BackendServer.ok(null);
        });
        s.route(U + "register", (body, user) -> {
            String mobile = body.getString("mobile");
            if (s.user(mobile) != null) {
                return BackendServer.fail("1004", "该手机号已注册");
            }
            if (!takeCode(mobile, "0", body.getString("smsCode"))) {
                return BackendServer.fail("1002", "验证码错误");
            }
            JSONObject u = new JSONObject();
            u.put("userId", String.valueOf(20000 + s.data.getJSONArray("users").size()));
            u.put("mobile", mobile);
            u.put("password", decrypt(body.getString("userPwd")));
            u.put("realName", "");
            u.put("certifId", "");
            u.put("realNameLevel", 0);
            u.put("inviteRecommend", body.getString("inviteRecommend"));
            u.put("avatar", body.getString("avatar"));
            s.data.getJSONArray("users").add(u);
            return BackendServer.ok(null);
        });
        s.route(U + "user-pwd/reset", (body, user) -> {
            JSONObject u = s.user(body.getString("mobile"));
            if (u == null || !takeCode(body.getString("mobile"), "2", body.getString("smsCode"))) {
                return BackendServer.fail("1002", "验证码错误");
            }
            u.put("password", decrypt(body.getString("newUserPwd")));
            return BackendServer.ok(null);
        });
        s.route(U + "user-pwd/set", (body, user) -> {
            if (user == null) {
                return BackendServer.fail("401", "未登录");
            }
            if (!encrypt(user.getString("password")).equals(body.getString("userPwd"))) {
                return BackendServer.fail("1005", "原密码错误");
            }
            user.put("password", decrypt(body.getString("newUserPwd")));
            return BackendServer.ok(null);
        });
        s.route(U + "logout", (body, user) -> {
            s.sessions.values().removeIf(u -> u == user);
            return BackendServer.ok(null);
        });
        s.route(U + "cancel", (body, user) -> {
            if (user == null) {
                return BackendServer.fail("401", "未登录");
            }
            s.data.getJSONArray("users").remove(user);
            s.sessions.values().removeIf(u -> u == user);
            return BackendServer.ok(null);
        });
        s.route(U + "modify-user-detail", (body, user) -> {
            if (user == null) {
                return BackendServer.fail("401", "未登录");
            }
            user.put("avatar", body.getString("avatar"));
            return BackendServer.ok(null);
        });
        // a temporary user token for a service (authAppId: the TV login, a page's service), issued to the signed-in user
        s.route(U + "auth-user-token", (body, user) -> {
            if (user == null) {
                return BackendServer.fail("401", "未登录");
            }
            if (body.getString("authAppId") == null || body.getString("authAppId").isEmpty()) {
                return BackendServer.fail("4002", "应用不存在");
            }
            String token = BackendServer.newToken();
            USER_TOKENS.put(token, System.currentTimeMillis() + 60000L * body.getIntValue("timeout"));
            JSONObject d = new JSONObject();
            d.put("userToken", token);
            d.put("userId", user.getString("userId"));
            return BackendServer.ok(d);
        });
        s.route(U + "qr-login", (body, user) -> {
            Long expiry = USER_TOKENS.remove(body.getString("userToken"));
            if (expiry == null || expiry < System.currentTimeMillis()) {
                return BackendServer.fail("1006", "登录凭证无效");
            }
            if (!s.data.getJSONArray("tvLoginCodes").contains(body.getString("qrCode"))) {
                return BackendServer.fail("1007", "二维码无效或已过期");
            }
            s.data.getJSONArray("tvLogins").add(body.getString("qrCode"));
            return BackendServer.ok(null);
        });
        s.route("/admin/user/cancellation/searchByPhone", (body, user) -> {
            JSONArray found = BackendServer.filter(s.data.getJSONArray("cancellations"), "phone", body.getString("phone"));
            return BackendServer.ok(found.isEmpty() ? null : found.get(0));
        });
        s.route("/admin/user/cancellation/apply", (body, user) -> {
            // codes of the admin gateway (sendMessageCode) are kept by DuesRoutes, per phone and type
            if (body.getString("code") == null || !body.getString("code").equals(DuesRoutes.smsCode(body.getString("phone"), "02"))) {
                return BackendServer.fail("1002", "验证码错误");
            }
            JSONObject request = new JSONObject();
            request.put("phone", body.getString("phone"));
            request.put("name", body.getString("name"));
            request.put("describe", body.getString("describe"));
            request.put("status", "0");
            s.data.getJSONArray("cancellations").add(request);
            return BackendServer.ok(null);
        });
    }

    /** The plain password behind an encrypted one (the stand-in keeps plain passwords); null if unknown. */
    private static String decrypt(String encrypted) throws Exception {
        String plain = ENCRYPTED.get(encrypted);
        if (plain == null) {
            throw new IllegalArgumentException("密码未经加密");
        }
        return plain;
    }

    /** encrypted -> plain, for each password the encryption endpoint has seen. */
    private static final Map<String, String> ENCRYPTED = new ConcurrentHashMap<>();

    static void registerAccount(BackendServer s) {
        s.route("/bc/identity/ws/user-center/user/info", (body, user) -> {
            if (user == null) {
                return BackendServer.fail("401", "未登录");
            }
            JSONObject d = (JSONObject) user.clone();
            d.remove("password");
            return BackendServer.ok(d);
        });
        s.route("/bc/identity/ws/user-center/user/verify", (body, user) -> {
            if (user == null) {
                return BackendServer.fail("401", "未登录");
            }
            if (!knownIdentity(s, body.getString("pName"), body.getString("certId"))
                    || !user.getString("mobile").equals(body.getString("mobile"))) {
                return BackendServer.fail("2001", "身份信息核验不一致");
            }
            return realName(user, body.getString("pName"), body.getString("certId"), 1);
        });
        s.route("/bc/identity/ws/user-center/user/verify-face", (body, user) -> {
            if (user == null) {
                return BackendServer.fail("401", "未登录");
            }
            byte[] photo = body.getString("photo") == null ? new byte[0]
                    : java.util.Base64.getDecoder().decode(body.getString("photo"));
            boolean jpeg = photo.length > 3 && (photo[0] & 0xff) == 0xff && (photo[1] & 0xff) == 0xd8;
            if (!jpeg || !knownIdentity(s, body.getString("realName"), body.getString("certifId"))) {
                return BackendServer.fail("2002", "人脸核验失败");
            }
            return realName(user, body.getString("realName"), body.getString("certifId"), 2);
        });
    }

    private static boolean knownIdentity(BackendServer s, String name, String certId) {
        for (Object o : s.data.getJSONArray("identities")) {
            JSONObject id = (JSONObject) o;
            if (id.getString("name").equals(name) && id.getString("certId").equals(certId)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject realName(JSONObject user, String name, String certId, int level) {
        user.put("realName", name);
        user.put("certifId", certId);
        user.put("realNameLevel", Math.max(level, user.getIntValue("realNameLevel")));
        return BackendServer.ok(new JSONObject());
    }

    /** The stand-in's password encryption: hex SHA-256 over a server-side salt and the password. */
    static String encrypt(String password) throws Exception {
        if (password == null) {
            return null;
        }
        String encrypted = BackendServer.sha256("standin-salt:" + password);
        ENCRYPTED.put(encrypted, password);
        return encrypted;
    }
}
