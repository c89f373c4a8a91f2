/*
 * Stand-in backend: the unipay SDK's ysPay endpoints (ActivityYsPay, ActivityInputPayPwdZx).
 * Envelope and encryption as the payment library's (LibraryRoutes): {respCode, errMsg, data},
 * success "0000".
 * - /unipay/ws/order/ys/createOrder: a new unpaid order (orderNo, appPayRequest; {"tn": …} for the
 *   cloud quick pass, payType 03). ys/queryOrder: status "2" once marked paid, else "1". There is
 *   no wallet app here, so an order is declined (stays unpaid) unless a TEST marks it paid with
 *   markPaid; the app itself never can.
 * - /unipay/ws/zh/citic/: register/query {userId = gft user id} → the CITIC account's userId;
 *   real/time/payment {gftUserId, transAmt, password} and pre/pay {userId, amount, password} →
 *   userSsn, userTransDt; trade/status/query {oriUserSsn} → state "01" if the MD5 PIN matched and
 *   the balance (yuan, stubs/data/dues.json "citicAccounts") covered the amount, else "02".
 */
package standin;

import static standin.LibraryRoutes.cipher;
import static standin.LibraryRoutes.fail;
import static standin.LibraryRoutes.ok;
import static standin.LibraryRoutes.send;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

public final class YsPayRoutes {
    private static final String ORDER = "/unipay/ws/order/ys/";
    private static final String CITIC = "/unipay/ws/zh/citic/";
    /** orderNo -> order {orderNo, mchntOrderNo, totalAmount, payType, paid} */
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    /** userSsn -> "01" paid / "02" refused */
    private static final Map<String, String> CITIC_TRADES = new ConcurrentHashMap<>();
    private static final Map<String, String> LAST_BODY = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger(5000);
    private static volatile String lastOrderNo;
    private static JSONObject citic;

    private YsPayRoutes() {
    }

    /** For tests: the wallet paid this order (the orderNo createOrder gave). */
    public static void markPaid(String orderNo) {
        ORDERS.get(orderNo).put("paid", true);
    }

    /** The orderNo of the last order created. */
    public static String lastOrderNo() {
        return lastOrderNo;
    }

    /** The last plain request body for a path after /unipay/ws/ (e.g. "order/ys/createOrder"). */
    public static String lastBody(String path) {
        return LAST_BODY.get(path);
    }

    /** Whether an order for this merchant order no. has been paid. */
    public static boolean isPaid(String mchntOrderNo) {
        for (JSONObject o : ORDERS.values()) {
            if (o.getString("mchntOrderNo").equals(mchntOrderNo) && o.getBooleanValue("paid")) {
                return true;
            }
        }
        return false;
    }

    static void register(BackendServer s) throws IOException {
        citic = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/data/dues.json")), StandardCharsets.UTF_8));
        s.rawRoute(ORDER, YsPayRoutes::serve);
        s.rawRoute(CITIC, YsPayRoutes::serve);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/unipay/ws/".length());
        String session = ex.getRequestHeaders().getFirst("X-Session-ID");
        JSONObject reply;
        try {
            String text = BackendServer.text(ex);
            if ("1".equals(ex.getRequestHeaders().getFirst("x-encrypt-request-flag"))) {
                text = new String(cipher(Cipher.DECRYPT_MODE, session).doFinal(Base64.getMimeDecoder().decode(text.trim())),
                        StandardCharsets.UTF_8);
            }
            LAST_BODY.put(path, text);
            JSONObject b = text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
            reply = handle(path, b);
        } catch (Exception e) {
            reply = fail("500", String.valueOf(e));
        }
        send(ex, reply, session);
    }

    private static JSONObject handle(String path, JSONObject b) {
        switch (path) {
            case "order/ys/createOrder": {
                if (b.getString("mchntOrderNo") == null || b.getIntValue("totalAmount") <= 0) {
                    return fail("4001", "订单信息不完整");
                }
                String orderNo = "YS" + stamp() + SEQ.incrementAndGet();
                JSONObject o = new JSONObject(true);
                o.put("orderNo", orderNo);
                o.put("mchntOrderNo", b.getString("mchntOrderNo"));
                o.put("totalAmount", b.getIntValue("totalAmount"));
                o.put("payType", b.getString("payType"));
                o.put("paid", false);
                ORDERS.put(orderNo, o);
                lastOrderNo = orderNo;
                JSONObject request = new JSONObject(true);
                if ("03".equals(b.getString("payType"))) {
                    request.put("tn", "TN" + orderNo);
                } else {
                    request.put("orderNo", orderNo);
                    request.put("payChannel", b.getString("payType"));
                    request.put("totalAmount", b.getIntValue("totalAmount"));
                }
                JSONObject d = new JSONObject(true);
                d.put("orderNo", orderNo);
                d.put("mchntOrderNo", o.getString("mchntOrderNo"));
                d.put("totalAmount", o.getIntValue("totalAmount"));
                d.put("appPayRequest", request.toJSONString());
                return ok(d);
            }
            case "order/ys/queryOrder": {
                JSONObject o = ORDERS.get(String.valueOf(b.getString("orderNo")));
                if (o == null) {
                    return fail("4002", "订单不存在");
                }
                JSONObject d = new JSONObject(true);
                d.put("orderNo", o.getString("orderNo"));
                d.put("mchntOrderNo", o.getString("mchntOrderNo"));
                d.put("totalAmount", o.getIntValue("totalAmount"));
                d.put("status", o.getBooleanValue("paid") ? "2" : "1");
                return ok(d);
            }
            case "zh/citic/register/query": {
                JSONObject acct = account("gftUserId", b.getString("userId"));
                JSONObject d = new JSONObject();
                d.put("userId", acct == null ? "" : acct.getString("userId"));
                return ok(d);
            }
            case "zh/citic/real/time/payment":
                return trade(account("gftUserId", b.getString("gftUserId")), b.getString("password"), b.getString("transAmt"));
            case "zh/citic/pre/pay":
                return trade(account("userId", b.getString("userId")), b.getString("password"), b.getString("amount"));
            case "zh/citic/trade/status/query": {
                String state = CITIC_TRADES.get(String.valueOf(b.getString("oriUserSsn")));
                if (state == null) {
                    return fail("4003", "交易不存在");
                }
                JSONObject d = new JSONObject();
                d.put("state", state);
                return ok(d);
            }
            default:
                return fail("404", "no such endpoint: " + path);
        }
    }

    private static synchronized JSONObject trade(JSONObject acct, String password, String amount) {
        if (acct == null) {
            return fail("4004", "账户未开通");
        }
        BigDecimal amt = new BigDecimal(amount == null ? "0" : amount);
        boolean done = acct.getString("pinMd5").equalsIgnoreCase(String.valueOf(password))
                && acct.getBigDecimal("balance").compareTo(amt) >= 0 && amt.signum() > 0;
        if (done) {
            acct.put("balance", acct.getBigDecimal("balance").subtract(amt));
        }
        String ssn = "ZX" + stamp() + SEQ.incrementAndGet();
        CITIC_TRADES.put(ssn, done ? "01" : "02");
        JSONObject d = new JSONObject();
        d.put("userSsn", ssn);
        d.put("userTransDt", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        return ok(d);
    }

    private static JSONObject account(String field, String value) {
        for (Object o : citic.getJSONArray("citicAccounts")) {
            if (((JSONObject) o).getString(field).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
