/*
 * Stand-in backend: the video call SDK's config-sync endpoints under /fcm/client/ (the call
 * platform's device management server). Envelope {status, msg, data}: status 0 success, 401 token
 * expired or unknown, 500 request error (the SDK's ResponseData.Status). Apps and the device config
 * defaults come from stubs/data/video.json.
 *   POST /fcm/client/token      {appId, password} -> {appToken, expiredIn}
 *   POST /fcm/client/devConfig  header appToken, body the device's ClientInfo -> its DeviceNetConfig;
 *                               a device is kept by mac + sn and gets its own id, number and topics.
 * The MQTT broker the SDK then subscribes to is not served here; tests run moquette on loopback.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoRoutes {
    public static final int TOKEN_EXPIRE = 401;
    public static final int REQUEST_ERROR = 500;
    /** appToken -> app */
    private static final Map<String, JSONObject> TOKENS = new ConcurrentHashMap<>();
    /** mac + "/" + sn -> device config */
    private static final Map<String, JSONObject> DEVICES = new ConcurrentHashMap<>();

    private VideoRoutes() {
    }

    public static void register(BackendServer s) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(
                Paths.get(System.getProperty("standin.video.data", "stubs/data/video.json"))), StandardCharsets.UTF_8));
        s.rawRoute("/fcm/client/", ex -> {
            JSONObject reply;
            try {
                JSONObject body = JSON.parseObject(BackendServer.text(ex));
                String path = ex.getRequestURI().getPath();
                if (path.equals("/fcm/client/token")) {
                    reply = token(data, body);
                } else if (path.equals("/fcm/client/devConfig")) {
                    reply = devConfig(data, ex.getRequestHeaders().getFirst("appToken"), body);
                } else {
                    reply = reply(404, "no such endpoint: " + path, null);
                }
            } catch (Exception e) {
                reply = reply(REQUEST_ERROR, String.valueOf(e), null);
            }
            send(ex, reply);
        });
    }

    private static JSONObject token(JSONObject data, JSONObject body) {
        for (Object o : data.getJSONArray("apps")) {
            JSONObject app = (JSONObject) o;
            if (body != null && app.getString("appId").equals(body.getString("appId"))
                    && app.getString("password").equals(body.getString("password"))) {
                String token = BackendServer.newToken();
                TOKENS.put(token, app);
                JSONObject t = new JSONObject(true);
                t.put("appToken", token);
                t.put("expiredIn", 7200);
                return reply(0, "成功", t);
            }
        }
        return reply(REQUEST_ERROR, "appId或密码错误", null);
    }

    private static JSONObject devConfig(JSONObject data, String appToken, JSONObject client) {
        JSONObject app = appToken == null ? null : TOKENS.get(appToken);
        if (app == null) {
            return reply(TOKEN_EXPIRE, "token已过期", null);
        }
        String key = client.getString("mac") + "/" + client.getString("sn");
        JSONObject device = DEVICES.computeIfAbsent(key, k -> {
            JSONObject d = new JSONObject(true);
            d.putAll(data.getJSONObject("deviceDefaults"));
            String id = "dev" + (1000 + DEVICES.size() + 1);
            d.put("deviceId", id);
            d.put("tenantId", app.getIntValue("tenantId"));
            d.put("number", String.valueOf(2000 + DEVICES.size() + 1));
            d.put("password", BackendServer.newToken().substring(0, 8));
            JSONObject topics = new JSONObject(true);
            topics.put("deviceTopic", "fcm/device/" + id);
            topics.put("tenantTopic", "fcm/tenant/" + app.getIntValue("tenantId"));
            topics.put("yangTopic", "fcm/yang/" + id);
            d.put("topicResponse", topics);
            return d;
        });
        return reply(0, "成功", device);
    }

    private static JSONObject reply(int status, String msg, Object payload) {
        JSONObject r = new JSONObject(true);
        r.put("status", status);
        r.put("msg", msg);
        r.put("data", payload);
        return r;
    }

    private static void send(HttpExchange ex, JSONObject reply) throws IOException {
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
