package com.dorsaza.openaccount.request;

import android.app.Activity;
import android.os.Build;

import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.config.ParamKeys;
import com.dorsaza.openaccount.config.PrefsConfig;
import com.dorsaza.openaccount.fileutil.CrashHandler;
import com.dorsaza.openaccount.fileutil.RsaUtils;
import com.dorsaza.xutils.http.RequestParams;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Builds the server's {head, body:{data}} messages: data is the JSON of the request fields,
 * encrypted with the public key; the head carries the transaction fields and a signature, made
 * with the private key over the head's other values (in key order) followed by the data. Replies
 * are checked the same way.
 */
public class AgreementFactory {
    private static final String CREATE_AGREEMENT = "0001";
    private static final String SIGN_AGREEMENT = "0002";

    public static RequestParams buildAgreementParams(Activity activity, String realName, String certId, String phone,
                                                     String cardNo, String templateNo) {
        try {
            JSONObject data = new JSONObject();
            data.put(ParamKeys.realNameKey, realName);
            data.put(ParamKeys.certIdKey, certId);
            data.put(ParamKeys.phoneKey, phone);
            data.put(ParamKeys.bankCardNoKey, cardNo);
            data.put(ParamKeys.templateNoKey, templateNo);
            data.put(ParamKeys.checkBlackListKey, BaseManager.getParamInfo().isCheckBlackList());
            data.put(ParamKeys.signTypeKey, BaseManager.getProductCode());
            return build(CREATE_AGREEMENT, data);
        } catch (Exception e) {
            CrashHandler.getInstance().saveCrashReport(e);
            return new RequestParams();
        }
    }

    public static RequestParams buildSignParams(Activity activity, String contractNo, String faceOrToken, String photo2,
                                                String signatureBase64) {
        try {
            JSONObject data = new JSONObject();
            data.put(ParamKeys.contractNoKey, contractNo);
            data.put(ParamKeys.photo1Key, faceOrToken);
            data.put(ParamKeys.photo2Key, photo2);
            data.put(ParamKeys.handSignatureKey, signatureBase64);
            data.put(ParamKeys.signTypeKey, ParamKeys.faceProductCode);
            return build(SIGN_AGREEMENT, data);
        } catch (Exception e) {
            CrashHandler.getInstance().saveCrashReport(e);
            return new RequestParams();
        }
    }

    public static RequestParams buildSmsSignParams(Activity activity, String contractNo, String code, String signatureBase64) {
        try {
            JSONObject data = new JSONObject();
            data.put(ParamKeys.contractNoKey, contractNo);
            data.put(ParamKeys.verifyCodeKey, code);
            data.put(ParamKeys.handSignatureKey, signatureBase64);
            data.put(ParamKeys.signTypeKey, ParamKeys.smsProductCode);
            return build(SIGN_AGREEMENT, data);
        } catch (Exception e) {
            CrashHandler.getInstance().saveCrashReport(e);
            return new RequestParams();
        }
    }

    /** True when the head's signature matches its values and the body's data. */
    public static boolean verifyResponse(JSONObject head, JSONObject body) {
        String signature = head.optString(ParamKeys.signatureKey, "");
        return !signature.equals("")
                && RsaUtils.verifySignature(signText(head, body.optString(ParamKeys.dataKey, "")), signature,
                ParamKeys.publicKeyBase64);
    }

    private static RequestParams build(String tranCode, JSONObject data) throws Exception {
        Date now = new Date();
        JSONObject head = new JSONObject();
        head.put(ParamKeys.tranCodeKey, tranCode);
        head.put(ParamKeys.tranNoKey, new SimpleDateFormat(PrefsConfig.timestampFormat, Locale.CHINA).format(now)
                + String.format(Locale.CHINA, "%06d", new Random().nextInt(1000000)));
        head.put(ParamKeys.tranTimeKey, new SimpleDateFormat(PrefsConfig.timestampFormat, Locale.CHINA).format(now));
        head.put(ParamKeys.platCodeKey, BaseManager.getParamInfo().getPlatCode());
        head.put(ParamKeys.deviceTypeKey, "android");
        head.put(ParamKeys.deviceSysKey, Build.VERSION.RELEASE);
        String cipher = RsaUtils.encryptWithPublicKeyBase64(data.toString(), ParamKeys.publicKeyBase64);
        head.put(ParamKeys.signatureKey, RsaUtils.signWithPrivateKey(signText(head, cipher), ParamKeys.privateKeyBase64));
        JSONObject body = new JSONObject();
        body.put(ParamKeys.dataKey, cipher);
        RequestParams params = new RequestParams();
        params.addBodyParameter(ParamKeys.headKey, head.toString());
        params.addBodyParameter(ParamKeys.bodyKey, body.toString());
        return params;
    }

    private static String signText(JSONObject head, String data) {
        List<String> keys = new ArrayList<String>();
        for (Iterator<String> it = head.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.equals(ParamKeys.signatureKey)) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(head.optString(key)).append('|');
        }
        return text.append(data).toString();
    }
}
