package com.dorsaza.openaccount.config;

/**
 * 参数键名配置
 *
 * 用于管理应用中使用的参数键名。
 */
public class ParamKeys {

    public static String photo1Key = "photo1";

    public static String photo2Key = "photo2";

    public static String verifyCodeKey = "verifyCode";

    public static String handSignatureKey = "handSignature";

    public static String checkBlackListKey = "isCheckBlackList";

    public static String idTypeKey = "id_type";

    public static String acctNameKey = "acct_name";

    public static String idCardNoKey = "id_cardno";

    public static String respMsgKey = "respMsg";

    public static String respCodeKey = "respCode";

    public static String signTypeKey = "signType";

    public static String pdfUrlKey = "pdfUrl";

    public static String contractNoKey = "contractNo";

    public static String isSignedKey = "isSigned";

    public static String noticeStatusKey = "noticeStatus";

    /**
     * This and bankCardSignTypeValue are the values expected under signTypeKey.
     */
    public static String faceSignTypeValue = "signType.face";

    public static String bankCardSignTypeValue = "signType.bankCard";

    /**
     * This key selects the SDK environment.
     */
    public static String sdkEnvironmentKey = "osign_sdk_environment";

    public static String privateKeyBase64 = "YOUR_PRIVATE_KEY_BASE64";

    public static String publicKeyBase64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvqIis9v/cMccalqlLni4/bA4vgRDFQJvfDbs68JR4vDXN6QhRQy+sofzUyXAVPf2QSwCu2z+OBbUCZNkW+Q4ZDoN60+SUwYb/uul36l00+FU8LLpsc+lGRNmjcKEh2pF9X1boB/wXihnDhSo69ZzD/ATbe8Txd/f9QuCpSAN5ja4N+4JNKpMeL47sN+cm7MdODw0rLhlFnWfsq7v6CXFKGmt1wd7v9UYnBeltk/aAAUYmNGFc5FsZ7+NB07bPxtLuDo9VrjMMdXxqo22/u87wz4rzoxVlN9rSm1lf3J0ujoG+f+0nscQpkPxPJapHlhWYuXlGMU5WiUG5EeVyyjYJQIDAQAB";

    public static String charset = "utf-8";
    /**
     * The dashed date form is used here, unlike the compact PrefsConfig.dateFormat.
     */
    public static String dateFormat = "yyyy-MM-dd";
    /**
     * A message is split into a head section and a body section. The keys below name the fields
     * that go inside them.
     */
    public static String bodyKey = "body";
    public static String headKey = "head";
    public static String tranTimeKey = "tranTime";
    public static String tranNoKey = "tranNo";
    public static String deviceTypeKey = "deviceType";
    public static String signatureKey = "signature";
    public static String platCodeKey = "platCode";
    public static String tranCodeKey = "tranCode";
    public static String deviceSysKey = "deviceSys";
    public static String certIdKey = "certId";
    public static String bankCardNoKey = "bankCardNo";
    public static String realNameKey = "realName";
    public static String dataKey = "data";
    public static String phoneKey = "phone";
    public static String bankCardTemplateNoKey = "bankCardTemplateNo";
    public static String cardNoKey = "cardNo";
    public static String certNameKey = "certName";
    public static String certNoKey = "certNo";
    public static String startDateKey = "startDate";
    public static String endDateKey = "endDate";
    public static String templateNoKey = "templateNo";
    public static String isOfferOtherInfoKey = "isOfferOtherInfo";
    public static String pdfPathKey = "pdfPath";
    /**
     * This holds the same string as contractNoKey, so both keys read and write the same entry.
     */
    public static String contractNoAltKey = "contractNo";
}
