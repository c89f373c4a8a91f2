/*
 * Stand-in backend: party dues, trade-union dues, credit instalments and 5G (broadcast card) binding.
 * Envelope {code, message, data} as BackendServer's, code "0" for success. Seed data from
 * stubs/data/dues.json: party and union members (per ID number, with branch, sub-merchant no. and
 * dues per period, paid periods with their orders), instalment bills per mobile, the operator's customers and the BOSS
 * gateway's client code/password, plus extra app users (added to the shared user list).
 * Dues periods: party members owe each month, union members each half year (payMonth yyyy-01 /
 * yyyy-07), from "since" to now. A record id is memberId * 10000 + (year - 2000) * 100 + month.
 * info issues one main order per call for unpaid records; update marks the records of an issued
 * order paid. An instalment bill counts as repaid once the payment stand-in (YsPayRoutes) has the
 * order generated for it marked paid. SMS codes are 6 random digits per phone + code type; tests
 * read them with smsCode.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DuesRoutes {
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    /** record id -> {payStatus, mainOrderNo, orderNo, payTime, payMemberPhone} */
    private static final Map<Integer, JSONObject> STATE = new ConcurrentHashMap<>();
    /** generated instalment order no. -> mobile */
    private static final Map<String, String> REPAY_ORDERS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger ORDER_SEQ = new AtomicInteger(1000);
    private static JSONObject data;

    private DuesRoutes() {
    }

    /** The SMS code last sent to a phone for a code type ("04" 5G bind, "05" instalment account). */
    public static String smsCode(String phone, String type) {
        return SMS.get(phone + "/" + type);
    }

    static void register(BackendServer s) throws java.io.IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/data/dues.json")), StandardCharsets.UTF_8));
        s.data.getJSONArray("users").addAll(data.getJSONArray("users"));
        dues(s, "party", "/admin/partyMember/member/list", "/admin/partyOrder/", "partyMemberId");
        dues(s, "union", "/admin/unionMember/member/list", "/admin/unionOrder/", "unionMemberId");
        binds(s, "/admin/partyBind/", "party", "partyPersonId");
        binds(s, "/admin/unionBind/", "union", "unionPersonId");
        instalments(s);
        s.route("/admin/gateway/manage/sendMessageCode", (b, u) -> {
            String phone = b.getString("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return BackendServer.fail("1", "手机号格式有误");
            }
            SMS.put(phone + "/" + b.getString("verifyCodeType"), String.format("%06d", RANDOM.nextInt(1000000)));
            return BackendServer.ok(null);
        });
        fiveG(s);
        YsPayRoutes.register(s);
    }

    // ---------------- party / union dues ----------------

    private static void dues(BackendServer s, String kind, String memberPath, String orderPrefix, String memberField) {
        s.route(memberPath, (b, u) -> {
            JSONArray out = new JSONArray();
            for (Object o : members(kind)) {
                JSONObject m = (JSONObject) o;
                if (m.getString("idNumber").equalsIgnoreCase(String.valueOf(b.getString("idNumber")))
                        && (b.getString("name") == null || b.getString("name").equals(m.getString("name")))) {
                    out.add(publicMember(m));
                }
            }
            return BackendServer.ok(out);
        });
        s.route(orderPrefix + "list", (b, u) -> {
            JSONArray out = new JSONArray();
            if (b.getString("id") != null) {
                JSONObject r = record(kind, b.getIntValue("id"));
                if (r != null) {
                    out.add(r);
                }
                return BackendServer.ok(out);
            }
            JSONObject m = memberByIdNumber(kind, b.getString(memberField));
            String payMonth = String.valueOf(b.getString("payMonth"));
            if (m != null) {
                for (String period : periods(kind, m)) {
                    if (period.startsWith(payMonth)) {
                        out.add(record(kind, m, period));
                    }
                }
            }
            return BackendServer.ok(out);
        });
        s.route(orderPrefix + "info", (b, u) -> {
            List<JSONObject> records = new ArrayList<>();
            for (String id : String.valueOf(b.getString(b.containsKey("ids") ? "ids" : "id")).split(",")) {
                JSONObject r = id.matches("\\d+") ? record(kind, Integer.parseInt(id)) : null;
                if (r == null || "1".equals(r.getString("payStatus"))) {
                    return BackendServer.fail("1", "缴费记录不存在或已缴费");
                }
                records.add(r);
            }
            String mainOrderNo = (kind.equals("party") ? "DF" : "HF") + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + ORDER_SEQ.incrementAndGet();
            JSONArray out = new JSONArray();
            for (int i = 0; i < records.size(); i++) {
                JSONObject r = records.get(i);
                JSONObject st = state(r.getIntValue("id"));
                st.put("mainOrderNo", mainOrderNo);
                st.put("orderNo", mainOrderNo + "-" + (i + 1));
                st.put("payMemberPhone", b.getString("payMemberPhone"));
                out.add(record(kind, r.getIntValue("id")));
            }
            return BackendServer.ok(out);
        });
        s.route(orderPrefix + "update", (b, u) -> {
            String[] ids = String.valueOf(b.getString(b.containsKey("ids") ? "ids" : "id")).split(",");
            for (String id : ids) {
                JSONObject st = id.matches("\\d+") ? STATE.get(Integer.parseInt(id)) : null;
                if (st == null || st.getString("orderNo") == null) {
                    return BackendServer.fail("1", "订单不存在");
                }
                if (!YsPayRoutes.isPaid(st.getString("mainOrderNo"))) {
                    return BackendServer.fail("1", "订单未支付");
                }
            }
            for (String id : ids) {
                JSONObject st = STATE.get(Integer.parseInt(id));
                st.put("payStatus", "1");
                st.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
            return BackendServer.ok(null);
        });
    }

    private static JSONArray members(String kind) {
        return data.getJSONArray(kind + "Members");
    }

    private static JSONObject publicMember(JSONObject m) {
        JSONObject p = new JSONObject(true);
        p.put("id", m.getIntValue("id"));
        p.put("name", m.getString("name"));
        p.put("idNumber", m.getString("idNumber"));
        p.put("branchName", m.getString("branchName"));
        return p;
    }

    private static JSONObject memberByIdNumber(String kind, String idNumber) {
        for (Object o : members(kind)) {
            if (((JSONObject) o).getString("idNumber").equalsIgnoreCase(String.valueOf(idNumber))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject memberById(String kind, int id) {
        for (Object o : members(kind)) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The member's periods (yyyy-MM) from "since" up to now: every month, or each half year for the union. */
    private static List<String> periods(String kind, JSONObject m) {
        List<String> out = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        int step = kind.equals("party") ? 1 : 6;
        String[] since = m.getString("since").split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(since[0]), Integer.parseInt(since[1]) - 1, 1);
        while (c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) <= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)) {
            out.add(String.format("%d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1));
            c.add(Calendar.MONTH, step);
        }
        return out;
    }

    private static int recordId(JSONObject m, String period) {
        return m.getIntValue("id") * 10000 + (Integer.parseInt(period.substring(0, 4)) - 2000) * 100
                + Integer.parseInt(period.substring(5));
    }

    private static JSONObject record(String kind, int id) {
        JSONObject m = memberById(kind, id / 10000);
        if (m == null) {
            return null;
        }
        String period = String.format("%d-%02d", 2000 + id % 10000 / 100, id % 100);
        return periods(kind, m).contains(period) ? record(kind, m, period) : null;
    }

    private static JSONObject state(int id) {
        return STATE.computeIfAbsent(id, k -> new JSONObject());
    }

    private static JSONObject record(String kind, JSONObject m, String period) {
        int id = recordId(m, period);
        JSONObject seeded = m.getJSONObject("paidOrders").getJSONObject(period);
        JSONObject st = seeded != null ? seeded : state(id);
        boolean paid = seeded != null || "1".equals(st.getString("payStatus"));
        JSONObject r = new JSONObject(true);
        r.put("id", id);
        r.put("payMonth", period);
        r.put("orderAmount", m.getDoubleValue("dues"));
        r.put("payStatus", paid ? "1" : "0");
        r.put("payStatusName", paid ? "已缴费" : "未缴费");
        r.put("mainOrderNo", st.getString("mainOrderNo"));
        r.put("orderNo", st.getString("orderNo"));
        r.put("branchNumber", m.getString("branchNumber"));
        r.put("branchName", m.getString("branchName"));
        r.put("branchPhone", m.getString("branchPhone"));
        r.put("offshootBranch", m.getString("offshootBranch"));
        r.put("chargeUnit", m.getString("chargeUnit"));
        r.put("name", m.getString("name"));
        r.put("payMemberPhone", st.getString("payMemberPhone"));
        r.put("payTime", st.getString("payTime"));
        r.put("payProject", kind.equals("party") ? "党费" : "工会会费");
        r.put("payType", "线上缴费");
        return r;
    }

    // ---------------- binds (paying for others) ----------------

    private static void binds(BackendServer s, String prefix, String kind, String boundField) {
        Map<String, List<Integer>> binds = new ConcurrentHashMap<>();
        s.route(prefix + "list", (b, u) -> {
            JSONArray out = new JSONArray();
            for (int id : binds.getOrDefault(String.valueOf(b.getString("personId")), new ArrayList<>())) {
                out.add(publicMember(memberById(kind, id)));
            }
            return BackendServer.ok(out);
        });
        s.route(prefix + "add", (b, u) -> {
            JSONObject m = b.getString(boundField) == null ? null : memberById(kind, b.getIntValue(boundField));
            if (m == null || memberById(kind, b.getIntValue("personId")) == null) {
                return BackendServer.fail("1", "人员不存在");
            }
            List<Integer> list = binds.computeIfAbsent(b.getString("personId"), k -> new ArrayList<>());
            if (list.contains(m.getIntValue("id")) || b.getIntValue("personId") == m.getIntValue("id")) {
                return BackendServer.fail("2", "该人员已添加");
            }
            list.add(m.getIntValue("id"));
            return BackendServer.ok(null);
        });
    }

    // ---------------- credit instalments ----------------

    private static void instalments(BackendServer s) {
        Map<String, List<JSONObject>> others = new ConcurrentHashMap<>();
        s.route("/bc/payment/ws/ws/fq/installmentQuery", (b, u) -> {
            String mobile = b.getString("mblNo");
            JSONObject bill = data.getJSONObject("bills").getJSONObject(String.valueOf(mobile));
            if (bill == null) {
                return BackendServer.fail("1", "未查询到分期业务");
            }
            JSONObject d = (JSONObject) bill.clone();
            boolean repaid = false;
            for (Map.Entry<String, String> e : REPAY_ORDERS.entrySet()) {
                repaid |= e.getValue().equals(mobile) && YsPayRoutes.isPaid(e.getKey());
            }
            d.put("mblNo", mobile);
            d.put("currentRepaymentFlag", repaid ? "1" : bill.getString("currentRepaymentFlag"));
            return BackendServer.ok(d);
        });
        s.route("/admin/periodizationPayOrder/generateOrder", (b, u) -> {
            if (data.getJSONObject("bills").get(String.valueOf(b.getString("mblno"))) == null) {
                return BackendServer.fail("1", "未查询到分期业务");
            }
            String orderNo = "FQ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ORDER_SEQ.incrementAndGet();
            REPAY_ORDERS.put(orderNo, b.getString("mblno"));
            JSONObject d = new JSONObject();
            d.put("orderNo", orderNo);
            return BackendServer.ok(d);
        });
        s.route("/admin/periodizationPayOrder/selectBind", (b, u) ->
                BackendServer.ok(new JSONArray(new ArrayList<>(others.getOrDefault(String.valueOf(b.getString("userId")), new ArrayList<>())))));
        s.route("/admin/periodizationPayOrder/insertBind", (b, u) -> {
            String phone = b.getString("userBindPhone");
            if (phone == null || b.getString("phoneIdentifyingCode") == null
                    || !b.getString("phoneIdentifyingCode").equals(smsCode(phone, "05"))) {
                return BackendServer.fail("1", "验证码错误");
            }
            List<JSONObject> list = others.computeIfAbsent(String.valueOf(b.getString("userId")), k -> new ArrayList<>());
            for (JSONObject o : list) {
                if (phone.equals(o.getString("userBindPhone"))) {
                    return BackendServer.fail("2", "该号码已绑定");
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("userBindPhone", phone);
            row.put("userPhone", b.getString("userPhone"));
            row.put("remark", b.getString("remark"));
            list.add(row);
            SMS.remove(phone + "/05");
            return BackendServer.ok(null);
        });
    }

    // ---------------- 5G broadcast card ----------------

    private static void fiveG(BackendServer s) {
        Map<String, List<String>> bound = new ConcurrentHashMap<>();
        s.route("/bc/boss2_task/integrate/integate!bossRequest", (b, u) -> {
            JSONObject client = data.getJSONObject("bossClient");
            if (!client.getString("clientcode").equals(b.getString("clientcode"))
                    || !client.getString("clientpwd").equals(b.getString("clientpwd"))) {
                return BackendServer.fail("401", "网关鉴权失败");
            }
            String phone = JSON.parseObject(String.valueOf(b.getString("requestContent"))).getString("access_num");
            if (!data.getJSONArray("operatorCustomers").contains(phone)) {
                return BackendServer.fail("1", "该号码不是广电用户");
            }
            JSONObject d = new JSONObject(true);
            d.put("access_num", phone);
            d.put("servicecode", b.getString("servicecode"));
            return BackendServer.ok(d);
        });
        s.route("/admin/SMS5G/bindPhone/findAll", (b, u) -> {
            JSONArray out = new JSONArray();
            for (String phone : bound.getOrDefault(String.valueOf(b.getString("userPhone")), new ArrayList<>())) {
                JSONObject row = new JSONObject();
                row.put("bindMobileNumber", phone);
                out.add(row);
            }
            return BackendServer.ok(out);
        });
        s.route("/admin/SMS5G/bindPhone/add", (b, u) -> {
            String phone = b.getString("bindMobileNumber");
            if (phone == null || b.getString("code") == null || !b.getString("code").equals(smsCode(phone, "04"))) {
                return BackendServer.fail("1", "验证码错误");
            }
            List<String> list = bound.computeIfAbsent(String.valueOf(b.getString("userPhone")), k -> new ArrayList<>());
            if (list.contains(phone)) {
                return BackendServer.fail("2", "该号码已绑定");
            }
            list.add(phone);
            SMS.remove(phone + "/04");
            return BackendServer.ok(null);
        });
    }
}
