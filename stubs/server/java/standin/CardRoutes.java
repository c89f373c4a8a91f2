/* Stand-in backend: card wallet, health codes, bills, appointment login and scenic spots (stubs/data/cards.json). */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

final class CardRoutes {
    private CardRoutes() {
    }

    static void register(BackendServer s) throws java.io.IOException {
        JSONObject d = JSON.parseObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("standin.cards", "stubs/data/cards.json"))), StandardCharsets.UTF_8));
        s.data.getJSONArray("links").addAll(d.getJSONArray("links"));
        JSONObject cards = d.getJSONObject("cards");
        JSONObject healthCards = d.getJSONObject("healthCards");
        Set<String> thirdPartyTokens = new HashSet<>();

        s.route("/admin/gateway/manage/list", (body, user) -> {
            if (user == null) {
                return fail("401", "未登录");
            }
            JSONObject data = new JSONObject();
            data.put("cardList", cardsOf(cards, user));
            return BackendServer.ok(data);
        });
        s.route("/admin/gateway/medicare/queryAuthStatus", (body, user) -> {
            JSONObject data = new JSONObject();
            data.put("authState", "0");
            for (Object o : d.getJSONArray("medicare")) {
                JSONObject m = (JSONObject) o;
                if (m.getString("idNo").equals(body.getString("idNo")) && m.getString("name").equals(body.getString("name"))) {
                    data.put("authState", "1");
                }
            }
            return BackendServer.ok(data);
        });
        s.route("/admin/gateway/manage/register", (body, user) -> {
            if (user == null || !user.getString("certifId").equals(body.getString("idNo"))) {
                return fail("2101", "注册信息与用户不一致");
            }
            JSONObject card = new JSONObject();
            card.put("cardType", "02");
            cardsOf(cards, user).add(card);
            JSONObject health = new JSONObject();
            health.put("ehealth_card_id", "EHC" + user.getString("userId"));
            health.put("card_no", "52" + body.getString("idNo").substring(body.getString("idNo").length() - 8));
            healthCards.put(body.getString("idNo"), health);
            return BackendServer.ok(new JSONObject());
        });
        s.route("/admin/gateway/manage/qrCode", (body, user) -> {
            if (user == null) {
                return fail("401", "未登录");
            }
            JSONObject data = new JSONObject();
            data.put("qrCode", "GD:" + user.getString("userId") + ":" + System.currentTimeMillis());
            return BackendServer.ok(data);
        });
        // electronic health card: queryInfo/generate (EHealthCard), queryCardInfo/generateCard (KangQian code)
        s.route("/admin/gateway/ehcService/queryInfo", (body, user) -> healthCard(healthCards, body, false));
        s.route("/admin/gateway/ehcService/queryCardInfo", (body, user) -> healthCard(healthCards, body, true));
        s.route("/admin/gateway/ehcService/generate", (body, user) -> code(body, "ehealth_code"));
        s.route("/admin/gateway/ehcService/generateCard", (body, user) -> code(body, "qr_code"));
        s.route("/bc/ehcService/gateway.do", (body, user) -> {
            if (user == null) {
                return fail("401", "未登录");
            }
            JSONObject data = new JSONObject();
            data.put("biz_content", encode("EHC" + user.getString("userId") + ":" + System.currentTimeMillis()));
            data.put("enc_type", "BASE64");
            return BackendServer.ok(data);
        });
        s.route("/admin/gateway/ehcService/decryptContent", (body, user) -> {
            if (!"BASE64".equals(body.getString("enc_type")) || body.getString("biz_content") == null) {
                return fail("2103", "解密失败");
            }
            JSONObject data = new JSONObject();
            data.put("qr_code", decode(body.getString("biz_content")));
            return BackendServer.ok(data);
        });
        s.route("/bc/tourCode/data/status", (body, user) -> {
            if (user == null) {
                return fail("401", "未登录");
            }
            // a seeded outage: the first N status queries of the user fail
            int outage = d.getJSONObject("statusOutage").getIntValue(user.getString("userId"));
            if (outage > 0) {
                d.getJSONObject("statusOutage").put(user.getString("userId"), outage - 1);
                return fail("2106", "健康码状态查询失败");
            }
            JSONObject data = new JSONObject();
            String color = d.getJSONObject("colors").getString(user.getString("userId"));
            data.put("color", color == null ? "green" : color);
            return BackendServer.ok(data);
        });
        s.route("/bc/payment/ws/order-pay/query", (body, user) -> {
            for (Object o : d.getJSONArray("orders")) {
                JSONObject order = (JSONObject) o;
                if (user != null && order.getString("owner").equals(user.getString("userId"))
                        && order.getString("mchntOrderNo").equals(body.getString("mchntOrderNo"))) {
                    JSONObject data = (JSONObject) order.clone();
                    data.remove("owner");
                    return BackendServer.ok(data);
                }
            }
            return fail("3001", "订单不存在");
        });
        // appointment (预约挂号): reversible cipher, third-party login and its user page
        s.route("/bc/guifutong/app/encrypt/desEncrypt", (body, user) -> {
            if (body.getString("content") == null) {
                return fail("2104", "加密内容为空");
            }
            JSONObject data = new JSONObject();
            data.put("content", encode(body.getString("content")));
            return BackendServer.ok(data);
        });
        s.route("/third-party/hlk-uaa/userService/thirdpartyLoginhz", (body, user) -> {
            JSONObject r = new JSONObject();
            if (body.getString("appCode") == null || body.getString("tokenCode") == null) {
                r.put("code", "4001");
                return r;
            }
            String token = BackendServer.newToken();
            thirdPartyTokens.add(token);
            r.put("code", "0");
            r.put("biz_content", token);
            return r;
        });
        s.route("/third-party/hlk-uaa/userService/getThreeUser", (body, user) ->
                thirdPartyTokens.contains(decode(String.valueOf(body.getString("access_token"))))
                        ? BackendServer.ok(decode(body.getString("username"))) : fail("4002", "令牌无效"));
        s.route("/admin/travel/list", (body, user) -> {
            JSONArray match = new JSONArray();
            for (Object o : d.getJSONArray("scenicSpots")) {
                JSONObject spot = (JSONObject) o;
                if (matches(body.getString("level"), spot.getString("level"))
                        && matches(body.getString("cityAddress"), spot.getString("cityAddress"))
                        && spot.getString("scenicSpotName").contains(body.getString("scenicSpotName") == null ? "" : body.getString("scenicSpotName"))) {
                    match.add(spot);
                }
            }
            int size = Integer.parseInt(body.getString("pageSize"));
            int from = (Integer.parseInt(body.getString("current")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(match.size(), from + size); i++) {
                page.add(match.get(i));
            }
            return BackendServer.ok(page);
        });
        s.route("/admin/travel/findOne", (body, user) -> {
            for (Object o : d.getJSONArray("scenicSpots")) {
                if (((JSONObject) o).getString("id").equals(body.getString("id"))) {
                    return BackendServer.ok(o);
                }
            }
            return fail("3002", "景区不存在");
        });
    }

    private static JSONArray cardsOf(JSONObject cards, JSONObject user) {
        JSONArray list = cards.getJSONArray(user.getString("userId"));
        if (list == null) {
            list = new JSONArray();
            cards.put(user.getString("userId"), list);
        }
        return list;
    }

    private static JSONObject healthCard(JSONObject healthCards, JSONObject body, boolean codeOnly) {
        JSONObject card = healthCards.getJSONObject(body.getString("id_no"));
        if (card == null) {
            return fail("2102", "未查询到电子健康卡");
        }
        if (!codeOnly) {
            return BackendServer.ok(card);
        }
        JSONObject data = new JSONObject();
        data.put("ehealth_code", card.getString("ehealth_card_id"));
        return BackendServer.ok(data);
    }

    /** A code for the card id and the current time. */
    private static JSONObject code(JSONObject body, String key) {
        if (body.getString("ehealth_code") == null) {
            return fail("2105", "健康卡号为空");
        }
        JSONObject data = new JSONObject();
        data.put(key, body.getString("ehealth_code") + ":" + System.currentTimeMillis());
        return BackendServer.ok(data);
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String text) {
        try {
            return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The envelope with the text under both "message" and "msg" (the card screens read msg). */
    private static JSONObject fail(String code, String message) {
        JSONObject r = BackendServer.fail(code, message);
        r.put("msg", message);
        return r;
    }
}
