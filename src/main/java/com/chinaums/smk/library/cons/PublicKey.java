/*
 * Declares the string keys under which values are stored and read back, so the writer and the
 * reader share one name instead of repeating literals. Every value in the class is distinct, so no
 * two constants address the same slot. Values mix camelCase ("orderNo"), snake_case
 * ("order_amount") and "key_"-prefixed forms. The literal, not the constant name, is what gets
 * matched.
 */
package com.chinaums.smk.library.cons;

/**
 * @description 公共Bundle的Key定义
 */

public class PublicKey {

    public static final String KEY_AMOUNT = "amount";

    public static final String KEY_ORDER_NO = "orderNo";

    /**
     * Snake_case, and a different key from the camelCase "amount" of KEY_AMOUNT.
     */
    public static final String KEY_ORDER_AMOUNT = "order_amount";

    public static final String KEY_BANK_NAME = "bankName";

    public static final String KEY_PAY_PARAMS = "payParams";

    public static final String KEY_BIZ_TYPE = "bizType";

    public static final String KEY_CARD_NUM = "cardNum";

    public static final String KEY_CARD_EXPIRE = "cardExpire";

    public static final String KEY_CARD_PHONE = "cardPhone";

    public static final String KEY_BANK_CODE = "bankCode";

    public static final String KEY_USER_NAME = "userName";

    /**
     * The constant name spells CRET, but the stored key is "certNum"; code that reads by literal
     * must use the value.
     */
    public static final String KEY_CRET_NUM = "certNum";

    // 是否经过授权了
    public static final String KEY_AUTHORIZED = "isAuthorized";

    // 授权信息
    public static final String KEY_AUTH_INFO = "authInfo";

    /**
     * The generic value "data" is shared by anything else that writes "data" into the same
     * container.
     */
    public static final String KEY_DATA = "data";

    public static final String KEY_INDEX_NUM = "indexNum";

    public static final String KEY_VOUCHER_NUM = "voucherNum";

    public static final String KEY_SELECTED_CARD = "selected_card";

    public static final String KEY_QR_CODE = "qrCode";

    public static final String KEY_BIZ_SUB_TYPE = "bizSubType";

    public static final String KEY_SERVICE_CODE = "serviceCode";

    public static final String KEY_UP_RESERVED = "upReserved";

    /**
     * The value carries a "key_" prefix, as do KEY_DYNAMIC_CLICK_SUCCESS, KEY_PAY_CONST and
     * KEY_VERIFY_RESULT. Keep the prefix when these keys are read outside this class.
     */
    public static final String KEY_ERROR_MSG = "key_error_msg";

    //用于存放商户号
    public static final String KEY_MERCHANT_ID = "merchantId";

    //用于存放合作方的userId
    public static final String KEY_MERCHANT_USER_ID = "merchantUserId";

    public static final String KEY_SHOW_CLOSE = "showClose";

    public static final String KEY_SHOW_BACK = "showBack";

    public static final String KEY_BANK_CARD_TYPE= "bankCardType";

    public static final String KEY_CVN2= "cvn2";

    public static final String KEY_PAY_PWD= "payPwd";

    public static final String KEY_SMS_CODE= "smsCode";

    public static final String KEY_SERVICE_NAME= "serviceName";

    public static final String KEY_FINISH_ON_TOUCH_OUTSIDE= "finishOnTouchOutside";

    public static final String KEY_DYNAMIC_CLICK_SUCCESS="key_dynamic_click_success";

    public static final String KEY_LOGO_BASE64="logoBase64";

    public static final String KEY_STATUS_CODE="statusCode";

    public static final String KEY_PAY_CONST="key_pay_const";

    public static final String KEY_VERIFY_RESULT="key_verify_result";

    public static final String KEY_B2C_PAY_RESULT="b2cPayResult";

    public static final String KEY_B2C_QR_CODE="b2cQrCode";

    public static final String KEY_SELECT_SMS_LOGIN="selectSmsLogin";

    public static final String KEY_LICENSECODE="licenseCode";

    public static final String KEY_HIDE_AMOUNT="hideAmount";

    public static final String KEY_MOBILE="mobile";

    public static final String KEY_ADD_CARD_HINT="addCardHint";

    /**
     * The short values "tips" and this one's partner "url" stay unambiguous only while no other
     * entry in the same container uses those words.
     */
    public static final String KEY_BIND_CARD_TIPS="tips";

    public static final String KEY_BIND_CARD_TIPS_URL="url";

    // 待选列表里面已经选好对象
    public static final String KEY_SELECT_POSITION = "selectPosition";

    public static final String KEY_CERT_TYPE = "certType";

    public static final String KEY_CARD_TYPE = "cardType";

    public static final String KEY_PAGE_FROM = "pageFrom";

    public static final String KEY_SUPPORTED = "supported";

    public static final String KEY_SCENE_TYPE = "sceneType";

    public static final String KEY_CARD_ID = "cardId";
}
