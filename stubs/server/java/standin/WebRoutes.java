/* Stand-in backend: the web gateway's endpoints (service tokens the JS bridge asks for for a page). */
package standin;

import com.alibaba.fastjson.JSONObject;

final class WebRoutes {
    private WebRoutes() {
    }

    static void register(BackendServer s) {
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
