/*
 * Stand-in backend of the account-opening (online signing) module, under its own path /osign-sdk/
 * (the module's server setting osign_server_url points here). Requests are form posts of
 * head (JSON) and body (JSON {data}); data is the request JSON, RSA/PKCS1 in 117-byte blocks under
 * the module's public key, Base64; the head's signature is SHA1withRSA, Base64, over the head's
 * other values in key order, each followed by "|", then the data. Replies are built the same way
 * (respCode "0000" for success, respMsg) with the same key pair from stubs/data/openaccount.json.
 *   /osign-sdk/0001  create agreement: known platCode and template (bank-card product: a bank-card
 *                    template and a card number of 16+ digits, and an SMS code is "sent");
 *                    answers contractNo and pdfPath (the agreement PDF).
 *   /osign-sdk/0002  sign: a known contract, a signature image (JPEG/PNG), and for the face product
 *                    face data that is a JPEG ("2113" otherwise), for the bank-card product the SMS
 *                    code sent for the contract; answers pdfPath of the signed PDF, signType and
 *                    noticeStatus.
 *   /osign-sdk/pdf/agreement.pdf, /osign-sdk/pdf/signedAgreement.pdf  small PDFs (1 and 2 pages).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

public final class OpenAccountRoutes {
    static final String PREFIX = "/osign-sdk/";
    private static final String FACE = "signType.face";
    private static final String BANK_CARD = "signType.bankCard";
    private static final Map<String, JSONObject> CONTRACTS = new ConcurrentHashMap<>();
    private static final AtomicInteger CONTRACT_NOS = new AtomicInteger(1000);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static JSONObject seed;
    private static PrivateKey privateKey;
    private static PublicKey publicKey;

    private OpenAccountRoutes() {
    }

    /** A stored contract (fields of the create request, smsCode, signed, signature): read by tests. */
    public static JSONObject contract(String contractNo) {
        return CONTRACTS.get(contractNo);
    }

    static void register(BackendServer s) {
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/data/openaccount.json")), StandardCharsets.UTF_8));
            KeyFactory kf = KeyFactory.getInstance("RSA");
            privateKey = kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(seed.getString("privateKey"))));
            publicKey = kf.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(seed.getString("publicKey"))));
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data/openaccount.json", e);
        }
        s.rawRoute(PREFIX, OpenAccountRoutes::serve);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        if (path.startsWith("pdf/")) {
            String name = path.substring(4);
            int pages = name.equals("agreement.pdf") ? 1 : name.equals("signedAgreement.pdf") ? 2 : 0;
            if (pages == 0) {
                write(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                write(ex, 200, "application/pdf", pdf(name.equals("agreement.pdf") ? "Agreement" : "Signed agreement", pages));
            }
            return;
        }
        JSONObject reply;
        try {
            Map<String, String> form = form(BackendServer.text(ex));
            JSONObject head = JSON.parseObject(form.get("head"));
            String cipher = JSON.parseObject(form.get("body")).getString("data");
            if (!verify(signText(head, cipher), head.getString("signature"))) {
                reply = reply(head, "2400", "报文签名错误", null);
            } else {
                JSONObject data = JSON.parseObject(new String(rsa(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(cipher)), StandardCharsets.UTF_8));
                String base = "http://" + ex.getRequestHeaders().getFirst("Host") + PREFIX;
                if (path.equals("0001")) {
                    reply = create(head, data, base);
                } else if (path.equals("0002")) {
                    reply = sign(head, data, base);
                } else {
                    reply = reply(head, "2404", "交易不存在", null);
                }
            }
        } catch (Exception e) {
            reply = reply(new JSONObject(), "9999", String.valueOf(e), null);
        }
        write(ex, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject create(JSONObject head, JSONObject data, String base) throws Exception {
        if (!seed.getJSONArray("platCodes").contains(head.getString("platCode"))) {
            return reply(head, "2401", "平台编号不存在", null);
        }
        boolean bankCard = BANK_CARD.equals(data.getString("signType"));
        String template = data.getString("templateNo");
        if (!seed.getJSONArray(bankCard ? "bankCardTemplates" : "templates").contains(template)) {
            return reply(head, "2403", "协议模板不存在", null);
        }
        String card = data.getString("bankCardNo");
        if (bankCard && (card == null || !card.matches("\\d{16,19}"))) {
            return reply(head, "2402", "银行卡号有误", null);
        }
        String contractNo = "HT" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + CONTRACT_NOS.incrementAndGet();
        JSONObject contract = new JSONObject(data);
        contract.put("contractNo", contractNo);
        contract.put("signed", false);
        if (bankCard) {
            contract.put("smsCode", String.format("%06d", RANDOM.nextInt(1000000)));
        }
        CONTRACTS.put(contractNo, contract);
        JSONObject out = new JSONObject(true);
        out.put("contractNo", contractNo);
        out.put("pdfPath", base + "pdf/agreement.pdf");
        return reply(head, "0000", "成功", out);
    }

    private static JSONObject sign(JSONObject head, JSONObject data, String base) throws Exception {
        JSONObject contract = CONTRACTS.get(String.valueOf(data.getString("contractNo")));
        if (contract == null) {
            return reply(head, "2406", "合同不存在", null);
        }
        if (!isImage(data.getString("handSignature"))) {
            return reply(head, "2407", "签名图片无效", null);
        }
        String type = data.getString("signType");
        if (FACE.equals(type)) {
            byte[] face = decode(data.getString("photo1"));
            if (face.length < 2 || (face[0] & 0xff) != 0xff || (face[1] & 0xff) != 0xd8) {
                return reply(head, "2113", "人脸比对失败", null);
            }
        } else if (!contract.containsKey("smsCode") || !contract.getString("smsCode").equals(data.getString("verifyCode"))) {
            return reply(head, "2408", "短信验证码错误", null);
        }
        contract.put("signed", true);
        contract.put("signType", type);
        JSONObject out = new JSONObject(true);
        out.put("pdfPath", base + "pdf/signedAgreement.pdf");
        out.put("signType", type);
        out.put("noticeStatus", "1");
        return reply(head, "0000", "成功", out);
    }

    private static boolean isImage(String b64) {
        byte[] b = decode(b64);
        return b.length > 4 && (((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) || ((b[0] & 0xff) == 0x89 && b[1] == 'P'));
    }

    private static byte[] decode(String b64) {
        try {
            return b64 == null ? new byte[0] : Base64.getDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static JSONObject reply(JSONObject request, String code, String msg, JSONObject data) {
        try {
            JSONObject head = new JSONObject(true);
            head.put("tranCode", request.getString("tranCode"));
            head.put("tranNo", request.getString("tranNo"));
            head.put("tranTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            head.put("respCode", code);
            head.put("respMsg", msg);
            String cipher = data == null ? "" : Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, data.toJSONString().getBytes(StandardCharsets.UTF_8)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initSign(privateKey);
            sig.update(signText(head, cipher).getBytes(StandardCharsets.UTF_8));
            head.put("signature", Base64.getEncoder().encodeToString(sig.sign()));
            JSONObject body = new JSONObject();
            body.put("data", cipher);
            JSONObject r = new JSONObject(true);
            r.put("head", head);
            r.put("body", body);
            return r;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String signText(JSONObject head, String data) {
        List<String> keys = new ArrayList<>(head.keySet());
        keys.remove("signature");
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(head.get(key) == null ? "" : String.valueOf(head.get(key))).append('|');
        }
        return text.append(data == null ? "" : data).toString();
    }

    private static boolean verify(String text, String signature) {
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            sig.update(text.getBytes(StandardCharsets.UTF_8));
            return signature != null && sig.verify(Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }

    /** RSA/ECB/PKCS1Padding in blocks: encrypt under the public key, decrypt with the private key. */
    private static byte[] rsa(int mode, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(mode, mode == Cipher.ENCRYPT_MODE ? publicKey : privateKey);
        int size = 128;
        int block = mode == Cipher.ENCRYPT_MODE ? size - 11 : size;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < in.length; off += block) {
            out.write(c.doFinal(in, off, Math.min(block, in.length - off)));
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> m = new java.util.HashMap<>();
        for (String part : text.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static void write(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A small valid PDF: one text line per page, A4. */
    static byte[] pdf(String title, int pages) {
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String content = "BT /F1 24 Tf 72 720 Td (" + title + " - page " + (i + 1) + ") Tj ET";
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objs.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
