/*
 * String constants for the request and response fields the module reads and writes, the values of
 * the signType field, the product codes, the names of manifest meta-data, and the module's Base64
 * key pair. Every field is public static and not final, so any code can read or reassign it.
 * privateKeyBase64 and publicKeyBase64 start as empty strings and only get real content once
 * something assigns them.
 */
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
     * These two are values for the signType field, not key names. The product codes below point at
     * the same strings, so a product code can be compared directly with a signType value.
     */
    public static String faceSignTypeValue = "signType.face";

    public static String bankCardSignTypeValue = "signType.bankCard";

    /**
     * The product codes BaseManager.getProductCode() holds: signing after face verification, and
     * signing after bank-card and SMS verification.
     */
    public static String faceProductCode = faceSignTypeValue;

    public static String smsProductCode = bankCardSignTypeValue;

    /**
     * Name of the manifest meta-data that holds the build type ("release" or "debug").
     */
    public static String buildTypeKey = "osign_build_type";

    /**
     * Like buildTypeKey, this holds the name of the meta-data entry, not the setting itself.
     */
    public static String sdkEnvironmentKey = "osign_sdk_environment";

    /**
     * The module's key pair (PKCS#8 and X.509, Base64): settings (osign_private_key and
     * osign_public_key in the resources), read when the manager starts.
     */
    public static String privateKeyBase64 = "";

    public static String publicKeyBase64 = "";

    /**
     * Charset name given as a plain string, for APIs that take the encoding by name.
     */
    public static String charset = "utf-8";
    /**
     * This pattern uses dashes (yyyy-MM-dd), unlike PrefsConfig.dateFormat (yyyyMMdd), so pick the
     * one the target field expects.
     */
    public static String dateFormat = "yyyy-MM-dd";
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
     * Holds the same string as contractNoKey, so either name reads or writes the same entry.
     */
    public static String contractNoAltKey = "contractNo";
}
