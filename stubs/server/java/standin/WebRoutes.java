/*
 * Stand-in backend: the web gateway's endpoints (service tokens the JS bridge asks for for a page).
 * Its seed users (stubs/data/web.json, relative to the project root) join the backend's users.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

final class WebRoutes {
    private WebRoutes() {
    }

    static void register(BackendServer s) throws java.io.IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/data/web.json")), StandardCharsets.UTF_8));
        s.data.getJSONArray("users").addAll(seed.getJSONArray("users"));
        // a temporary user token for the page's service (authAppId), issued to the signed-in user
        s.route("/bc/identity/ws/user-center/user/auth-user-token", (body, user) -> {
            if (user == null) {
                return BackendServer.fail("401", "未登录");
            }
            if (body.getString("authAppId") == null || body.getString("authAppId").isEmpty()) {
                return BackendServer.fail("4002", "应用不存在");
            }
            JSONObject d = new JSONObject();
            d.put("userToken", BackendServer.newToken());
            d.put("userId", user.getString("userId"));
            return BackendServer.ok(d);
        });
    }
}
