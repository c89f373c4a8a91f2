/* Stand-in backend: the app's own endpoints (resources, password encryption, login). */
package standin;

import com.alibaba.fastjson.JSONObject;

final class AppRoutes {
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
            if (u == null || !encrypt(u.getString("password")).equals(body.getString("userPwd"))) {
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
    }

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
        return password == null ? null : BackendServer.sha256("standin-salt:" + password);
    }
}
