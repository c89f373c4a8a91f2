/*
 * Stand-in backend: the social-security gateway (/bc/society/...). Persons, their insurance rows and
 * the records each query returns are seeded from stubs/data/society.json, keyed by ID number (a
 * seeded user's certifId); an ID not in the file is insured nowhere. Each society request reads
 * param.context (serviceName, businessParam) and finds the person by aac002 or aac001.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public final class SocietyRoutes {
    private static JSONObject data;

    private SocietyRoutes() {
    }

    /** The seed data (cardAccount, persons); tests may change it, e.g. the card account's password. */
    public static JSONObject data() {
        return data;
    }

    static void register(BackendServer s) throws java.io.IOException {
        String file = System.getProperty("standin.society", "stubs/data/society.json");
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));

        s.route("/bc/society/queryPersonBasicInfo", (body, user) -> {
            JSONObject p = person(body);
            JSONArray rows = new JSONArray();
            if (p != null) {
                for (Object o : p.getJSONArray("insurances")) {
                    JSONObject row = (JSONObject) ((JSONObject) o).clone();
                    row.put("aac001", p.getString("aac001"));
                    rows.add(row);
                }
            }
            return result(rows);
        });
        s.route("/bc/society/queryPensionInsuranceFee", (body, user) -> {
            JSONObject p = person(body);
            JSONArray fees = p == null ? null : p.getJSONObject("fees").getJSONArray(business(body).getString("aae140"));
            return result(fees == null ? new JSONArray() : fees);
        });
        s.route("/bc/society/queryPensionTreatment", (body, user) -> {
            JSONObject p = person(body);
            JSONObject b = business(body);
            String service = context(body).getString("serviceName");
            if ("Q4102028Adapter".equals(service)) {
                // certified for that insurance, asked at the agency where the person has it
                if (insured(p, b.getString("aae140"), String.valueOf(b.getString("aab359")))
                        && p.getJSONArray("certified").contains(b.getString("aae140"))) {
                    return BackendServer.ok(new JSONObject());
                }
                return BackendServer.fail("1", "未查询到资格认证信息");
            }
            String insurance = "Q4102053Adapter".equals(service) ? "110" : "Q4102026Adapter".equals(service) ? "410" : "210";
            return BackendServer.ok(insured(p, insurance, b.getString("aab359")) ? record(p, service) : new JSONObject());
        });
        s.route("/bc/society/queryInjuryInsuranceTreatment", (body, user) -> list(person(body), "Q4102080"));
        s.route("/bc/society/queryPensionAdjust", (body, user) -> list(person(body), "Q4103003"));
        s.route("/bc/society/queryPensionInsuranceTransfer", (body, user) -> list(person(body), "Q1102057"));
        s.route("/bc/society/queryPensionAccounts", (body, user) -> BackendServer.ok(record(person(body), "Q4102085")));
        s.route("/bc/society/queryJoblessClaimCondition", (body, user) -> BackendServer.ok(record(person(body), "Q4103005")));
        s.route("/bc/society/queryJoblessSubsidyCondition", (body, user) -> BackendServer.ok(record(person(body), "Q4103004")));
        s.route("/bc/society/querySocialSecurityCard", (body, user) -> {
            JSONObject req = body.getJSONObject("param");
            JSONObject account = data.getJSONObject("cardAccount");
            if (!account.getString("username").equals(req.getString("username"))
                    || !account.getString("password").equals(req.getString("password"))) {
                return BackendServer.fail("-1", "社保卡接口用户名或密码错误");
            }
            JSONObject p = data.getJSONObject("persons").getJSONObject(req.getJSONObject("param").getString("aac002"));
            JSONObject d = new JSONObject();
            d.put("rows", p == null ? new JSONArray() : p.getJSONArray("cards"));
            return BackendServer.ok(d);
        });
        s.route("/bc/society/enrollPaymentProve", (body, user) -> {
            JSONObject p = person(body);
            JSONObject d = new JSONObject();
            if (insured(p, "110", null)) {
                String text = "Person " + p.getString("aac001") + " ID " + idOf(p) + " - document "
                        + context(body).getString("serviceName");
                d.put("pdfString", Base64.getEncoder().encodeToString(pdf(text)));
            }
            return BackendServer.ok(d);
        });
    }

    private static JSONObject context(JSONObject body) {
        return body.getJSONObject("param").getJSONObject("context");
    }

    private static JSONObject business(JSONObject body) {
        return context(body).getJSONObject("businessParam");
    }

    /** The person named by businessParam.aac002 (ID number) or aac001 (person number), or null. */
    private static JSONObject person(JSONObject body) {
        JSONObject b = business(body);
        JSONObject persons = data.getJSONObject("persons");
        if (b.getString("aac002") != null) {
            return persons.getJSONObject(b.getString("aac002"));
        }
        for (String id : persons.keySet()) {
            JSONObject p = persons.getJSONObject(id);
            if (p.getString("aac001").equals(b.getString("aac001"))) {
                return p;
            }
        }
        return null;
    }

    private static String idOf(JSONObject p) {
        for (String id : data.getJSONObject("persons").keySet()) {
            if (data.getJSONObject("persons").getJSONObject(id) == p) {
                return id;
            }
        }
        return "";
    }

    /** Whether the person has that insurance (at that agency, when one is given). */
    private static boolean insured(JSONObject p, String aae140, String aab359) {
        if (p == null) {
            return false;
        }
        for (Object o : p.getJSONArray("insurances")) {
            JSONObject row = (JSONObject) o;
            if (aae140.equals(row.getString("aae140")) && (aab359 == null || aab359.equals(row.getString("aab359")))) {
                return true;
            }
        }
        return false;
    }

    /** The person's record for a query ("Q4102085Adapter" or "Q4102085"), or {}. */
    private static JSONObject record(JSONObject p, String query) {
        JSONObject r = p == null ? null : p.getJSONObject(query.replace("Adapter", ""));
        return r == null ? new JSONObject() : r;
    }

    private static JSONObject list(JSONObject p, String query) {
        JSONArray rows = p == null ? null : p.getJSONArray(query);
        return result(rows == null ? new JSONArray() : rows);
    }

    private static JSONObject result(JSONArray rows) {
        JSONObject d = new JSONObject();
        d.put("resultData", rows);
        return BackendServer.ok(d);
    }

    /** A one-page PDF showing one line of text (Helvetica), with a correct cross-reference table. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 14 Tf 40 780 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder sb = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            sb.append(String.format("%010d 00000 n \n", offset));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, sb.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }
}
