/*
 * Stand-in backend: the unipay SDK's endpoints under /unipay/app/, and the app's pay-token login.
 * Envelope {respCode, errMsg, data}: success "0000", data always an object. The caller is the unipay
 * account of the x-token header: a token of "unipayTokens" (token -> mobile) or one issued by
 * /bc/payment/ws/user/login. Accounts, cards and orders come from "unipayUsers"; card BINs from
 * "unipayBins"; bill types from "unipayBillTypes". Bodies flagged x-encrypt-request-flag: 1 and replies
 * asked for with x-encrypt-response-flag: 1 are enciphered as the library's CryptoUtil does (AES-128-CBC,
 * key and IV = SHA-256 of the X-Session-ID, Base64). PINs, CVN2 and expiry arrive RSA/PKCS1 + Base64
 * under the public key in unipay Commons; the private half is "unipayRsaKey". A PIN is the SHA-256 hex
 * of the digits. SMS codes are 6 random digits per mobile.
 * Pay center: pay/query and pay/pay on "unipayPayOrders" (per payer mobile, payTypes); pay/pay declines
 * unless the chosen card's "balance" (fen) covers the amount, and debits it. The CCB wallet (/unipay/ws/ccb-second-family/queryAccountInfo)
 * is the account's "ccbWallet" entry, "not opened" without one.
 * More seed data (users, pay orders, merchant QRs, SDK apps, the PIN keyboard's key) comes from
 * stubs/data/unipay.json, merged into the data at start. Other channels, declined unless funded:
 * 09 golden card (user/gdjk/account, pay/pay with the keyboard cipher, "goldenBalance"), 10 account
 * (ii/account/balance, ii/account/consume, "accountBalance"), 11 CCB wallet (ccbOrderPay → QRURL, a
 * stand-in page whose "pay" link marks the order paid; queryPayInfo). Scan to pay:
 * pay/c-scan-b/query-order makes an order for a merchant QR of "unipayMerchantQrs" (amount 0 =
 * typed). Pay code: pay/b-scan-c/gen-qrcode; the merchant's scan is the page
 * /unipay/standin/pos-scan?qrcode=&amount=&mchnt= → STOMP 0301; pay/payment-confirm checks the PIN
 * and the card's "balance" → reply, then STOMP 0302. Separate pay: /unipay/v2/unipay/pay/sdkAppPay
 * (app_id/merchant_no of "unipaySdkApps", sign = SHA-256 hex of the body) → pay_chnl, pay_params
 * (with the wallet page /unipay/standin/wallet-pay?order= that marks it paid); sdkQueryOrder.
 */
package standin;

import static standin.LibraryRoutes.cipher;
import static standin.LibraryRoutes.fail;
import static standin.LibraryRoutes.ok;
import static standin.LibraryRoutes.send;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.RSAPrivateKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

public final class UniPayRoutes {
    private static final String PREFIX = "/unipay/app/";
    /** The CCB wallet's endpoints: served here too, keyed "ws/ccb-second-family/..." (the path after /unipay/). */
    private static final String CCB = "/unipay/ws/ccb-second-family/";
    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();
    private static final Map<String, String> LAST_BODY = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger CARD_IDS = new AtomicInteger(900);
    private static final AtomicInteger ORDER_IDS = new AtomicInteger(1000);
    /** Separate-pay (sdkAppPay) orders by out_trade_no; CCB wallet payments by order id (value: paid). */
    private static final Map<String, JSONObject> SDK_ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> CCB_PAYS = new ConcurrentHashMap<>();
    /** Pay codes shown (code → {mobile, cardId}) and merchant scans waiting for the PIN (voucherNum → scan). */
    private static final Map<String, JSONObject> PAY_CODES = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> SCANS = new ConcurrentHashMap<>();
    private static final ThreadLocal<String> HOST = new ThreadLocal<>();
    private static UniPayStomp stomp;

    private UniPayRoutes() {
    }

    /** Requests served for a path under /unipay/app/ (e.g. "card/bank-card/bind"), and the last plain body: read by tests. */
    public static int count(String path) {
        AtomicInteger n = COUNTS.get(path);
        return n == null ? 0 : n.get();
    }

    public static String lastBody(String path) {
        return LAST_BODY.get(path);
    }

    /** The SMS code last sent to a mobile (what the user reads on the phone). */
    public static String smsCode(String mobile) {
        return SMS.get(mobile);
    }

    /** The balance (fen) of a card of a mobile's account. */
    public static long cardBalance(String mobile, String cardId) {
        return find(account(server, mobile, null).getJSONArray("cards"), "cardId", cardId).getLongValue("balance");
    }

    /** STOMP subscriptions open on the pay-code channel of a mobile (the screen is listening). */
    public static int stompSubscribers(String mobile) {
        return stomp.subscribers(mobile);
    }

    static void register(BackendServer s) {
        server = s;
        try {
            JSONObject more = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("standin.data",
                    "stubs/data/backend.json")).resolveSibling("unipay.json")), StandardCharsets.UTF_8));
            for (String k : more.keySet()) {
                Object have = s.data.get(k);
                if (have instanceof JSONArray) {
                    ((JSONArray) have).addAll(more.getJSONArray(k));
                } else if (have instanceof JSONObject) {
                    ((JSONObject) have).putAll(more.getJSONObject(k));
                } else {
                    s.data.put(k, more.get(k));
                }
            }
            stomp = new UniPayStomp(token -> {
                synchronized (s.data) {
                    JSONObject a = byToken(s, token);
                    return a == null ? null : a.getString("mobile");
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.rawRoute(PREFIX, ex -> serve(s, ex));
        s.rawRoute(CCB, ex -> serve(s, ex));
        s.rawRoute("/unipay/v2/unipay/pay/", ex -> serve(s, ex));
        s.rawRoute("/unipay/standin/", ex -> page(s, ex));
        s.rawRoute(PREFIX + "ws", ex -> {
            ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + stomp.port() + PREFIX + "ws");
            ex.sendResponseHeaders(307, -1);
            ex.close();
        });
        s.route("/bc/payment/ws/user/login", (body, user) -> {
            if (user == null) {
                return BackendServer.fail("401", "请先登录");
            }
            account(s, user.getString("mobile"), user);
            String token = BackendServer.newToken();
            TOKENS.put(token, user.getString("mobile"));
            JSONObject d = new JSONObject();
            d.put("token", token);
            return BackendServer.ok(d);
        });
    }

    private static void serve(BackendServer s, HttpExchange ex) throws IOException {
        String full = ex.getRequestURI().getPath();
        String path = full.substring(full.startsWith(PREFIX) ? PREFIX.length() : "/unipay/".length());
        String session = ex.getRequestHeaders().getFirst("X-Session-ID");
        JSONObject reply;
        try {
            String text = BackendServer.text(ex);
            COUNTS.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            if ("1".equals(ex.getRequestHeaders().getFirst("x-encrypt-request-flag"))) {
                text = new String(cipher(Cipher.DECRYPT_MODE, session).doFinal(Base64.getMimeDecoder().decode(text.trim())),
                        StandardCharsets.UTF_8);
            }
            LAST_BODY.put(path, text);
            JSONObject body = text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text, Feature.OrderedField);
            HOST.set("http://" + ex.getRequestHeaders().getFirst("Host"));
            JSONObject acct;
            synchronized (s.data) {
                acct = byToken(s, ex.getRequestHeaders().getFirst("x-token"));
                reply = path.startsWith("v2/") ? sdkPay(s, path, body)
                        : acct == null ? fail("1001", "登录已失效，请重新登录") : handle(s, path, body, acct);
            }
        } catch (IllegalArgumentException e) {
            reply = fail("3003", e.getMessage());
        } catch (Exception e) {
            reply = fail("500", String.valueOf(e));
        }
        send(ex, reply, session);
    }

    private static JSONObject handle(BackendServer s, String path, JSONObject b, JSONObject a) throws Exception {
        JSONArray cards = a.getJSONArray("cards");
        switch (path) {
            case "user/get":
                return ok(userInfo(a));
            case "card/bank-card/list":
            case "card/bank-card/my-support-card":
                return ok(cardList(cards, path.endsWith("list") ? b.getString("bizType") : def(b.getString("bizType"), "01")));
            case "card/bank-card/bank-info": {
                JSONObject card = b.getString("cardId") == null ? null : find(cards, "cardId", b.getString("cardId"));
                JSONObject bin = bin(s, card != null ? card.getString("cardNo") : b.getString("cardNo"));
                JSONObject d = new JSONObject(true);
                d.put("success", true);
                d.put("bankCode", bin == null ? "" : bin.getString("bankCode"));
                d.put("bankName", bin == null ? "" : bin.getString("bankName"));
                d.put("bankCardType", bin == null ? "" : bin.getString("bankCardType"));
                d.put("supported", bin == null ? "0" : "1");
                return ok(d);
            }
            case "card/bank-card/support-bank": {
                JSONArray list = new JSONArray();
                for (Object o : s.data.getJSONArray("unipayBins")) {
                    JSONObject bin = (JSONObject) o;
                    JSONObject e = new JSONObject(true);
                    e.put("bankCode", bin.get("bankCode"));
                    e.put("bankName", bin.get("bankName"));
                    e.put("bankCardType", bin.get("bankCardType"));
                    list.add(e);
                }
                JSONObject d = new JSONObject(true);
                d.put("success", true);
                d.put("count", list.size());
                d.put("detail", list);
                return ok(d);
            }
            case "card/bank-card/send-bind-sms":
            case "sms/verify-code": {
                String mobile = b.getString("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return fail("2001", "手机号格式不正确");
                }
                SMS.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
                JSONObject d = new JSONObject();
                d.put("mtAmount", "0");
                return ok(d);
            }
            case "card/bank-card/bind": {
                JSONObject bin = bin(s, b.getString("cardNo"));
                if (bin == null) {
                    return fail("2002", "暂不支持该银行卡");
                }
                if (find(cards, "cardNo", b.getString("cardNo")) != null) {
                    return fail("2003", "该银行卡已绑定");
                }
                JSONObject err = checkCard(bin.getString("bankCardType"), b);
                if (err == null) {
                    err = checkSms(b);
                }
                if (err == null && b.getString("payPwd") == null && !hasPwd(a)) {
                    err = fail("2004", "请先设置支付密码");
                }
                if (err != null) {
                    return err;
                }
                if (b.getString("payPwd") != null) {
                    a.put("payPwdHash", pin(s, b.getString("payPwd")));
                }
                JSONObject card = new JSONObject(true);
                card.put("cardId", "C" + CARD_IDS.incrementAndGet());
                card.put("cardNo", b.getString("cardNo"));
                card.put("bankCode", bin.get("bankCode"));
                card.put("bankName", bin.get("bankName"));
                card.put("bankCardType", bin.get("bankCardType"));
                card.put("mobile", b.getString("mobile"));
                card.put("status", "1");
                card.put("bizTypes", new JSONArray(Arrays.asList("01")));
                cards.add(card);
                return ok(new JSONObject());
            }
            case "card/bank-card/active":
            case "card/bank-card/update": {
                JSONObject card = find(cards, "cardId", b.getString("cardId"));
                if (card == null) {
                    return fail("2005", "银行卡不存在");
                }
                JSONObject err = checkCard(card.getString("bankCardType"), b);
                if (err == null) {
                    err = checkSms(b);
                }
                if (err != null) {
                    return err;
                }
                if (b.getString("payPwd") != null) {
                    a.put("payPwdHash", pin(s, b.getString("payPwd")));
                }
                card.put("status", "1");
                card.put("mobile", b.getString("mobile"));
                JSONObject d = new JSONObject();
                d.put("success", true);
                return ok(d);
            }
            case "card/bank-card/unbind": {
                JSONObject card = find(cards, "cardId", b.getString("cardId"));
                if (card == null) {
                    return fail("2005", "银行卡不存在");
                }
                if (!pinMatches(s, a, b.getString("payPwd"))) {
                    return fail("3001", "支付密码错误");
                }
                cards.remove(card);
                return ok(new JSONObject());
            }
            case "user/pay-pwd/set":
                if (!pinMatches(s, a, b.getString("payPwd"))) {
                    return fail("3001", "原支付密码错误");
                }
                a.put("payPwdHash", pin(s, b.getString("newPayPwd")));
                return ok(new JSONObject(), "支付密码修改成功");
            case "user/pay-pwd/reset":
                if (!a.getString("certifId").equalsIgnoreCase(def(b.getString("certifId"), ""))
                        || !a.getString("mobile").equals(b.getString("mobile"))) {
                    return fail("3002", "身份信息与账户不符");
                }
                JSONObject err = checkSms(b);
                if (err != null) {
                    return err;
                }
                a.put("payPwdHash", pin(s, b.getString("newPayPwd")));
                return ok(new JSONObject(), "重置支付密码成功");
            case "common/dict/query": {
                JSONObject d = new JSONObject();
                d.put("details", s.data.getJSONArray("unipayBillTypes"));
                return ok(d);
            }
            case "pay/order/list":
                return ok(orderList(a.getJSONArray("orders"), b));
            case "pay/order/detail": {
                JSONObject order = find(a.getJSONArray("orders"), "orderNo", b.getString("orderNo"));
                return order == null ? fail("4001", "订单不存在") : ok(order);
            }
            case "pay/query": {
                JSONObject order = payOrder(s, a, b.getString("orderNo"));
                return order == null ? fail("4001", "订单不存在") : ok(payQuery(order));
            }
            case "pay/query-coupon":
                return ok(new JSONObject());
            case "user/gdjk/account": {
                if (!("GD" + a.getString("mobile")).equals(b.getString("cardNo"))) {
                    return fail("5002", "账户不存在");
                }
                JSONObject d = new JSONObject(true);
                d.put("phone", a.getString("mobile"));
                d.put("xnCardNo", b.getString("cardNo"));
                d.put("xnCardState", "1");
                d.put("balance", String.format("%.2f", a.getLongValue("goldenBalance") / 100.0));
                d.put("freezeAmt", "0.00");
                return ok(d);
            }
            case "pay/pay":
                return "09".equals(b.getString("payType")) ? payGolden(s, a, b) : pay(s, a, b);
            case "ii/account/balance": {
                if (!("II" + a.getString("mobile")).equals(b.getString("accountNo"))) {
                    return fail("5002", "账户不存在");
                }
                JSONObject d = new JSONObject(true);
                d.put("accountNo", b.getString("accountNo"));
                d.put("availableBalance", String.valueOf(a.getLongValue("accountBalance")));
                d.put("freezeAmount", "0");
                return ok(d);
            }
            case "ii/account/consume": {
                JSONObject order = payOrder(s, a, b.getString("orderNo"));
                if (order == null || !("II" + a.getString("mobile")).equals(b.getString("accountNo"))) {
                    return fail("4001", "订单或账户不存在");
                }
                JSONObject refused = charge(a, "accountBalance", order, b.getString("amount"), "账户余额不足，交易被拒绝");
                if (refused != null) {
                    return refused;
                }
                settle(a, order, "账户余额");
                JSONObject d = new JSONObject(true);
                d.put("state", "1");
                d.put("stateText", "支付成功");
                return ok(d);
            }
            case "ws/ccb-second-family/ccbOrderPay": {
                String id = b.getString("orderId");
                if (id == null || a.getJSONObject("ccbWallet") == null) {
                    return fail("5003", "未开通建行钱包");
                }
                CCB_PAYS.putIfAbsent(id, false);
                JSONObject d = new JSONObject();
                d.put("QRURL", HOST.get() + "/unipay/standin/ccb-pay?order=" + id);
                return ok(d);
            }
            case "ws/ccb-second-family/queryPayInfo": {
                JSONObject d = new JSONObject(true);
                d.put("payStatus", Boolean.TRUE.equals(CCB_PAYS.get(String.valueOf(b.getString("orderNo")))) ? "1" : "0");
                return ok(d);
            }
            case "pay/c-scan-b/query-order": {
                JSONObject qr = find(s.data.getJSONArray("unipayMerchantQrs"), "qrcode", b.getString("qrcode"));
                if (qr == null) {
                    return fail("4004", "无效的收款码");
                }
                JSONObject order = new JSONObject(true);
                order.put("orderNo", "QR" + ORDER_IDS.incrementAndGet());
                order.put("mobile", a.getString("mobile"));
                order.putAll(qr);
                order.remove("qrcode");
                order.put("amount", qr.getString("amount"));
                order.put("createTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
                order.put("payTypes", new JSONArray(Arrays.asList("04")));
                s.data.getJSONArray("unipayPayOrders").add(order);
                JSONObject d = new JSONObject(true);
                d.put("success", true);
                d.put("orderNo", order.getString("orderNo"));
                d.put("payeeName", qr.getString("mchntName"));
                d.put("bizType", qr.getString("bizType"));
                d.put("bizSubType", "CONSUME");
                d.put("amount", qr.getIntValue("amount"));
                d.put("paymentValidTime", 300);
                d.put("largeAmtFlag", "0");
                return ok(d);
            }
            case "pay/b-scan-c/gen-qrcode": {
                JSONObject card = find(cards, "cardId", b.getString("cardId"));
                if (card == null || !"1".equals(card.getString("status"))) {
                    return fail("2005", "银行卡不可用");
                }
                String code = "62" + String.format("%016d", Math.abs(RANDOM.nextLong()) % 10000000000000000L);
                JSONObject owner = new JSONObject();
                owner.put("mobile", a.getString("mobile"));
                owner.put("cardId", card.getString("cardId"));
                PAY_CODES.put(code, owner);
                JSONObject d = new JSONObject(true);
                d.put("qrcode", code);
                d.put("validTime", 60);
                return ok(d);
            }
            case "pay/payment-confirm":
                return paymentConfirm(s, a, b);
            case "ws/ccb-second-family/queryAccountInfo": {
                JSONObject w = a.getJSONObject("ccbWallet");
                if (!a.getString("userId").equals(b.getString("Prtn_Mbsh_ID"))) {
                    return fail("5001", "会员编号不符");
                }
                JSONObject d = new JSONObject(true);
                d.put("Wthr_Exst_Ind", w == null ? "0" : "1");
                if (w != null) {
                    d.putAll(w);
                    d.put("MblPh_No", a.getString("mobile"));
                    d.put("DbCrd_AR_St", "0");
                }
                return ok(d);
            }
            default:
                return fail("404", "no such endpoint: " + PREFIX + path);
        }
    }

    // ---- accounts and cards

    private static JSONObject byToken(BackendServer s, String token) {
        if (token == null) {
            return null;
        }
        String mobile = TOKENS.get(token);
        if (mobile == null) {
            mobile = s.data.getJSONObject("unipayTokens").getString(token);
        }
        return mobile == null ? null : account(s, mobile, null);
    }

    /** The unipay account of a mobile; made from the app user on first pay login. */
    private static JSONObject account(BackendServer s, String mobile, JSONObject appUser) {
        JSONObject a = find(s.data.getJSONArray("unipayUsers"), "mobile", mobile);
        if (a == null && appUser != null) {
            a = new JSONObject(true);
            a.put("userId", appUser.getString("userId"));
            a.put("mobile", mobile);
            a.put("realName", def(appUser.getString("realName"), ""));
            a.put("certifId", def(appUser.getString("certifId"), ""));
            a.put("cards", new JSONArray());
            a.put("orders", new JSONArray());
            s.data.getJSONArray("unipayUsers").add(a);
        }
        return a;
    }

    private static JSONObject userInfo(JSONObject a) {
        String mobile = a.getString("mobile");
        String name = a.getString("realName");
        String cert = a.getString("certifId");
        JSONObject d = new JSONObject(true);
        d.put("userUid", a.getString("userId"));
        d.put("userName", mobile);
        d.put("mobile", mobile);
        d.put("userRealName", name);
        d.put("certifId", cert);
        d.put("photoType", "");
        d.put("blacklist", "0");
        d.put("userRealNameFuzzy", name.isEmpty() ? "" : "*" + name.substring(1));
        d.put("certifIdFuzzy", cert.length() < 8 ? cert : cert.substring(0, 4) + "**********" + cert.substring(cert.length() - 4));
        d.put("mobileFuzzy", mobile.substring(0, 3) + "****" + mobile.substring(7));
        d.put("realNameLevel", name.isEmpty() ? "0" : "1");
        d.put("realNameLevelName", name.isEmpty() ? "未实名" : "实名认证1级");
        d.put("payPwdSet", hasPwd(a) ? "1" : "0");
        d.put("frozen", 0);
        d.put("reason", "");
        return d;
    }

    private static JSONObject cardList(JSONArray cards, String bizType) {
        JSONArray detail = new JSONArray();
        int inactive = 0;
        for (Object o : cards) {
            JSONObject c = (JSONObject) o;
            JSONArray biz = new JSONArray();
            for (Object t : c.getJSONArray("bizTypes")) {
                if (bizType == null || bizType.equals(t)) {
                    JSONObject e = new JSONObject(true);
                    e.put("bizType", t);
                    e.put("bizName", "02".equals(t) ? "信用卡还款" : "快捷支付");
                    biz.add(e);
                }
            }
            if (biz.isEmpty()) {
                continue;
            }
            String no = c.getString("cardNo");
            JSONObject e = new JSONObject(true);
            e.put("cardId", c.get("cardId"));
            e.put("cardNo", no.substring(0, 6) + "******" + no.substring(no.length() - 4));
            e.put("cardNoFuzzy", no.substring(0, 4) + "********" + no.substring(no.length() - 4));
            e.put("bankCode", c.get("bankCode"));
            e.put("bankName", c.get("bankName"));
            e.put("bankCardType", c.get("bankCardType"));
            e.put("status", c.get("status"));
            e.put("bizTypeDetail", biz);
            detail.add(e);
            if ("0".equals(c.getString("status"))) {
                inactive++;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("success", true);
        d.put("count", detail.size());
        d.put("inactiveCount", inactive);
        d.put("detail", detail);
        return d;
    }

    /** The BIN-table entry with the longest prefix of the card number, or null (not supported). */
    private static JSONObject bin(BackendServer s, String cardNo) {
        JSONObject best = null;
        for (Object o : s.data.getJSONArray("unipayBins")) {
            JSONObject bin = (JSONObject) o;
            String p = bin.getString("bin");
            if (cardNo != null && cardNo.startsWith(p) && (best == null || p.length() > best.getString("bin").length())) {
                best = bin;
            }
        }
        return best;
    }

    /** A credit card (type "1") needs a 3-digit CVN2 and a yyMM expiry, both RSA-enciphered. */
    private static JSONObject checkCard(String cardType, JSONObject b) {
        if (!"1".equals(cardType)) {
            return null;
        }
        String cvn2 = rsa(b.getString("cardCVN2"));
        String expire = rsa(b.getString("cardExpire"));
        if (cvn2 == null || !cvn2.matches("\\d{3}")) {
            return fail("2006", "信用卡安全码有误");
        }
        if (expire == null || !expire.matches("\\d{2}(0[1-9]|1[0-2])")) {
            return fail("2007", "信用卡有效期有误");
        }
        return null;
    }

    private static JSONObject checkSms(JSONObject b) {
        String code = SMS.get(String.valueOf(b.getString("mobile")));
        if (code == null || !code.equals(b.getString("smsCode"))) {
            return fail("2008", "短信验证码错误");
        }
        SMS.remove(b.getString("mobile"));
        return null;
    }

    // ---- PINs

    private static BackendServer server;

    private static boolean hasPwd(JSONObject a) {
        return a.getString("payPwdHash") != null || a.getString("payPwd") != null;
    }

    private static boolean pinMatches(BackendServer s, JSONObject a, String cipher) throws Exception {
        if (!hasPwd(a)) {
            return false;
        }
        return hash(a).equalsIgnoreCase(String.valueOf(pin(s, cipher)));
    }

    /** The SHA-256 hex of the account's PIN. */
    private static String hash(JSONObject a) throws Exception {
        return a.getString("payPwdHash") != null ? a.getString("payPwdHash") : BackendServer.sha256(a.getString("payPwd"));
    }

    /** A PIN as sent: the SHA-256 hex of the digits, RSA-enciphered; refused unless it is one. */
    private static String pin(BackendServer s, String cipher) throws Exception {
        String hex = rsa(cipher);
        if (hex == null || !hex.matches("[0-9a-fA-F]{64}")) {
            throw new IllegalArgumentException("密码格式错误");
        }
        return hex.toLowerCase();
    }

    /** RSA/PKCS1 + Base64 text deciphered with the stand-in's private key, or null when it is not such a text. */
    private static String rsa(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            JSONObject k = server.data.getJSONObject("unipayRsaKey");
            RSAPrivateKeySpec spec = new RSAPrivateKeySpec(new BigInteger(k.getString("modulus"), 16),
                    new BigInteger(k.getString("privateExponent"), 16));
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(spec));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- bills

    /** The user's orders, newest first, filtered and paged, grouped by month with that month's count and total (fen). */
    private static JSONObject orderList(JSONArray orders, JSONObject b) {
        String from = b.getString("createDateFrom");
        String to = b.getString("createDateTo");
        List<JSONObject> hits = new ArrayList<>();
        for (Object o : orders) {
            JSONObject order = (JSONObject) o;
            String day = order.getString("orderTime").substring(0, 8);
            if ((b.getString("bizType") == null || b.getString("bizType").equals(order.getString("bizType")))
                    && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
                hits.add(order);
            }
        }
        hits.sort((x, y) -> y.getString("orderTime").compareTo(x.getString("orderTime")));
        Map<String, long[]> totals = new LinkedHashMap<>();
        for (JSONObject o : hits) {
            long[] t = totals.computeIfAbsent(o.getString("orderTime").substring(0, 6), m -> new long[2]);
            t[0]++;
            t[1] += o.getLongValue("payAmount");
        }
        int size = Integer.parseInt(def(b.getString("pageSize"), "10"));
        int page = Integer.parseInt(def(b.getString("page"), "1"));
        Map<String, JSONObject> months = new LinkedHashMap<>();
        for (JSONObject o : hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size))) {
            String month = o.getString("orderTime").substring(0, 6);
            JSONObject m = months.computeIfAbsent(month, k -> {
                JSONObject g = new JSONObject(true);
                g.put("month", k);
                g.put("count", String.valueOf(totals.get(k)[0]));
                g.put("totalAmt", String.valueOf(totals.get(k)[1]));
                g.put("detail", new JSONArray());
                return g;
            });
            m.getJSONArray("detail").add(o);
        }
        JSONObject d = new JSONObject();
        d.put("detail", new JSONArray(new ArrayList<>(months.values())));
        return d;
    }

    // ---- pay center: orders of "unipayPayOrders" (each with the payer's mobile), paid from the card's balance

    private static JSONObject payOrder(BackendServer s, JSONObject a, String orderNo) {
        JSONObject order = find(s.data.getJSONArray("unipayPayOrders"), "orderNo", orderNo);
        return order == null || !a.getString("mobile").equals(order.getString("mobile")) ? null : order;
    }

    private static JSONObject payQuery(JSONObject o) {
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"orderNo", "mchntNo", "mchntName", "bizType", "createTime"}) {
            d.put(k, o.getString(k));
        }
        boolean paid = o.getIntValue("status") == 4;
        d.put("mchntOrderNo", "M" + o.getString("orderNo"));
        d.put("bizSubType", "CONSUME");
        d.put("amount", o.getIntValue("amount"));
        d.put("originalAmount", o.getIntValue("amount"));
        d.put("payAmount", paid ? o.getIntValue("amount") : 0);
        d.put("couponAmount", 0);
        d.put("status", paid ? 4 : 2);
        d.put("statusName", paid ? "支付成功" : "待支付");
        JSONArray types = new JSONArray();
        for (Object t : o.getJSONArray("payTypes")) {
            JSONObject e = new JSONObject(true);
            e.put("payType", t);
            e.put("payChnl", "03");
            e.put("accountNo", "09".equals(t) ? "GD" + o.getString("mobile") : "10".equals(t) ? "II" + o.getString("mobile") : "");
            types.add(e);
        }
        d.put("payTypes", types);
        return d;
    }

    /** A card (04) payment: PIN checked; the card's balance must cover the amount (the order's, or the typed one), then debited, paid and billed. */
    private static JSONObject pay(BackendServer s, JSONObject a, JSONObject b) throws Exception {
        JSONObject order = payOrder(s, a, b.getString("orderNo"));
        if (order == null) {
            return fail("4001", "订单不存在");
        }
        if (!pinMatches(s, a, b.getString("payPwd"))) {
            return fail("3001", "支付密码错误");
        }
        JSONObject card = find(a.getJSONArray("cards"), "cardId", b.getString("cardId"));
        if (card == null || !"1".equals(card.getString("status"))) {
            return fail("2005", "银行卡不可用");
        }
        if (order.getIntValue("status") == 4) {
            return fail("4003", "订单已支付");
        }
        String amount = "0".equals(order.getString("amount")) ? b.getString("amount") : order.getString("amount");
        long balance = card.getLongValue("balance");
        if (balance < Long.parseLong(amount)) {
            return fail("4002", "银行卡余额不足，交易被拒绝");
        }
        card.put("balance", balance - Long.parseLong(amount));
        order.put("amount", amount);
        String no = card.getString("cardNo");
        settle(a, order, card.getString("bankName") + "(" + no.substring(no.length() - 4) + ")");
        return ok(paid(order));
    }

    /** A golden card (09) payment: cardId is the user's mobile, the PIN the keyboard's cipher. */
    private static JSONObject payGolden(BackendServer s, JSONObject a, JSONObject b) throws Exception {
        JSONObject order = payOrder(s, a, b.getString("orderNo"));
        if (order == null || !a.getString("mobile").equals(b.getString("cardId"))) {
            return fail("4001", "订单或账户不存在");
        }
        if (!hasPwd(a) || !hash(a).equalsIgnoreCase(BackendServer.sha256(keyboardPlain(s, b.getString("payPwd"))))) {
            return fail("3001", "支付密码错误");
        }
        JSONObject err = charge(a, "goldenBalance", order, b.getString("amount"), "金杜卡余额不足，交易被拒绝");
        if (err != null) {
            return err;
        }
        settle(a, order, "金杜卡");
        return ok(paid(order));
    }

    /** Takes the order's amount from a balance field of the account; an error reply when unpaid or short. */
    private static JSONObject charge(JSONObject a, String field, JSONObject order, String amount, String shortMessage) {
        if (order.getIntValue("status") == 4) {
            return fail("4003", "订单已支付");
        }
        if (!order.getString("amount").equals(amount)) {
            return fail("4005", "金额不符");
        }
        long balance = a.getLongValue(field);
        if (balance < order.getLongValue("amount")) {
            return fail("4002", shortMessage);
        }
        a.put(field, balance - order.getLongValue("amount"));
        return null;
    }

    /** Marks a pay-center order paid and adds it to the payer's bills. */
    private static void settle(JSONObject a, JSONObject order, String payWay) {
        String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
        order.put("status", 4);
        JSONObject bill = new JSONObject(true);
        bill.put("orderNo", order.getString("orderNo"));
        bill.put("bizType", order.getString("bizType"));
        bill.put("title", order.getString("mchntName"));
        bill.put("mchntName", order.getString("mchntName"));
        bill.put("amount", order.getString("amount"));
        bill.put("payAmount", order.getString("amount"));
        bill.put("originalAmount", order.getString("amount"));
        bill.put("orderTime", now);
        bill.put("createTime", now);
        bill.put("payTime", now);
        bill.put("status", 1);
        bill.put("statusName", "交易成功");
        bill.put("payWay", payWay);
        bill.put("direction", "1");
        a.getJSONArray("orders").add(bill);
    }

    private static JSONObject paid(JSONObject order) {
        JSONObject d = new JSONObject(true);
        d.put("amount", order.getString("amount"));
        d.put("payAmount", order.getString("amount"));
        d.put("oriAmount", order.getString("amount"));
        d.put("couponAmount", "0");
        return d;
    }

    /** The digits of a PIN typed on the security keyboard: its cipher is XOR under "unipayKeyboardKey", hex. */
    private static String keyboardPlain(BackendServer s, String cipher) {
        if (cipher == null || !cipher.matches("([0-9A-Fa-f]{2})+")) {
            return "";
        }
        return new UnionCommonPINCrypto(0, s.data.getString("unipayKeyboardKey"), 0, 0).decrypt(cipher);
    }

    // ---- pay code: the merchant scans the code shown (stand-in page), the payer confirms with the PIN

    /** pos-scan: a merchant scanned a pay code for an amount → 0301 to the payer. */
    private static String posScan(String code, String amount, String mchnt) {
        JSONObject owner = PAY_CODES.get(String.valueOf(code));
        if (owner == null || amount == null || !amount.matches("\\d+")) {
            return null;
        }
        JSONObject scan = new JSONObject(true);
        scan.put("qrcode", code);
        scan.put("voucherNum", "V" + ORDER_IDS.incrementAndGet());
        scan.put("amount", Integer.parseInt(amount));
        JSONObject pending = (JSONObject) scan.clone();
        pending.put("mobile", owner.getString("mobile"));
        pending.put("cardId", owner.getString("cardId"));
        pending.put("mchntName", mchnt == null ? "厦门商户" : mchnt);
        SCANS.put(scan.getString("voucherNum"), pending);
        stomp.push(owner.getString("mobile"), "0301", scan);
        return scan.getString("voucherNum");
    }

    /** PIN checked; the card's balance decides respCode 00 or 51; the reply goes first, 0302 just after. */
    private static JSONObject paymentConfirm(BackendServer s, JSONObject a, JSONObject b) throws Exception {
        JSONObject scan = SCANS.get(String.valueOf(b.getString("voucherNum")));
        if (scan == null || !scan.getString("qrcode").equals(b.getString("qrCode")) || !a.getString("mobile").equals(scan.getString("mobile"))) {
            return fail("4006", "付款码已失效");
        }
        if (!pinMatches(s, a, b.getString("payPwd"))) {
            return fail("3001", "支付密码错误");
        }
        SCANS.remove(b.getString("voucherNum"));
        JSONObject card = find(a.getJSONArray("cards"), "cardId", scan.getString("cardId"));
        long amount = scan.getLongValue("amount");
        long balance = card == null ? 0 : card.getLongValue("balance");
        JSONObject result = new JSONObject(true);
        result.put("amount", String.valueOf(amount));
        result.put("mchntName", scan.getString("mchntName"));
        result.put("orderNo", "BC" + ORDER_IDS.incrementAndGet());
        result.put("bizType", "04");
        result.put("userName", a.getString("mobile"));
        if (card != null && balance >= amount) {
            card.put("balance", balance - amount);
            JSONObject order = new JSONObject(true);
            order.put("orderNo", result.getString("orderNo"));
            order.put("bizType", "04");
            order.put("mchntName", scan.getString("mchntName"));
            order.put("amount", String.valueOf(amount));
            String no = card.getString("cardNo");
            settle(a, order, card.getString("bankName") + "(" + no.substring(no.length() - 4) + ")");
            result.put("respCode", "00");
            result.put("errMsg", "");
        } else {
            result.put("respCode", "51");
            result.put("errMsg", "银行卡余额不足，交易被拒绝");
        }
        String mobile = a.getString("mobile");
        new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            stomp.push(mobile, "0302", result);
        }).start();
        return ok(new JSONObject());
    }

    // ---- separate pay (no x-token: the app's id and the body's sign)

    private static JSONObject sdkPay(BackendServer s, String path, JSONObject b) throws Exception {
        JSONObject app = find(s.data.getJSONArray("unipaySdkApps"), "app_id", b.getString("app_id"));
        JSONObject body = b.getJSONObject("body");
        if (app == null || !app.getString("merchant_no").equals(b.getString("merchant_no"))) {
            return fail("6001", "应用或商户不存在");
        }
        if (body == null || !BackendServer.sha256(body.toJSONString()).equalsIgnoreCase(String.valueOf(b.getString("sign")))) {
            return fail("6002", "验签失败");
        }
        String no = body.getString("out_trade_no");
        if (path.endsWith("/sdkAppPay")) {
            String chnl = body.getString("pay_chnl");
            if (no == null || !body.getString("pay_fee").matches("\\d+") || !("01".equals(chnl) || "02".equals(chnl))) {
                return fail("6003", "下单参数有误");
            }
            JSONObject order = SDK_ORDERS.computeIfAbsent(no, k -> new JSONObject(true));
            if ("SUCCESS".equals(order.getString("trade_status"))) {
                return fail("6004", "订单已支付");
            }
            order.put("out_trade_no", no);
            order.put("pay_fee", body.getString("pay_fee"));
            order.put("pay_chnl", chnl);
            order.put("unipay_order_no", "UO" + ORDER_IDS.incrementAndGet());
            order.put("trade_status", "WAIT_BUYER_PAY");
            JSONObject params = new JSONObject(true);
            params.put("tn", order.getString("unipay_order_no"));
            params.put("payUrl", HOST.get() + "/unipay/standin/wallet-pay?order=" + no);
            JSONObject d = new JSONObject(true);
            d.put("pay_chnl", chnl);
            d.put("pay_params", params.toJSONString());
            return ok(d);
        }
        JSONObject order = no == null ? null : SDK_ORDERS.get(no);
        return order == null ? fail("6005", "订单不存在") : ok(order);
    }

    // ---- stand-in pages: what the CCB pay page, the wallet app and the merchant's POS would do

    private static void page(BackendServer s, HttpExchange ex) throws IOException {
        Map<String, String> q = new java.util.HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String part : (query == null ? "" : query).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                q.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        String path = ex.getRequestURI().getPath().substring("/unipay/standin/".length());
        String order = q.get("order");
        String html;
        int status = 200;
        synchronized (s.data) {
            if ("ccb-pay".equals(path) && order != null && CCB_PAYS.containsKey(order)) {
                if ("1".equals(q.get("confirm"))) {
                    CCB_PAYS.put(order, true);
                    JSONObject po = find(s.data.getJSONArray("unipayPayOrders"), "orderNo", order);
                    if (po != null && po.getIntValue("status") != 4) {
                        settle(account(s, po.getString("mobile"), null), po, "建行钱包");
                    }
                    html = "<p>支付成功</p>";
                } else {
                    html = "<h3>建行钱包支付</h3><p>订单 " + order + "</p><a href=\"ccb-pay?order=" + order + "&confirm=1\">确认支付</a>";
                }
            } else if ("wallet-pay".equals(path) && order != null && SDK_ORDERS.containsKey(order)) {
                JSONObject o = SDK_ORDERS.get(order);
                o.put("trade_status", "SUCCESS");
                o.put("pay_success_date", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
                html = "<p>支付成功</p>";
            } else if ("pos-scan".equals(path) && posScan(q.get("qrcode"), q.get("amount"), q.get("mchnt")) != null) {
                html = "<p>已扫码，等待付款人确认</p>";
            } else {
                html = "<p>无此订单</p>";
                status = 404;
            }
        }
        byte[] out = ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- plumbing

    private static JSONObject find(JSONArray list, String field, String value) {
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String def(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }
}
