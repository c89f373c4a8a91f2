/*
 * Holds the base URLs and relative endpoint paths for the payment requests. Each action's Params
 * builds its URL by joining a BaseUrl field with one of these paths; the Ccb actions use
 * NEW_BASE_URL and the other shown actions use BASE_URL. HelpURL joins static page paths onto
 * WEB_STATIC_HOST in the same way.
 */
package com.chinaums.smk.unipay.net;

import com.chinaums.smk.unipay.app.UniPaySDK;

public interface UniPayNetApi {
    class BaseUrl {
        /**
         * These are copied from UniPaySDK once, when BaseUrl is first initialised. Later changes
         * to UniPaySDK.baseUrl are not seen unless these non-final fields are reassigned.
         */
        public static String BASE_URL = UniPaySDK.baseUrl;
        public static String NEW_BASE_URL = UniPaySDK.newBaseUrl;
        public static String WEB_STATIC_HOST = UniPaySDK.webStaticHost;
    }

    /**
     * Paths have no leading slash and are appended directly to a base URL, so each base must end
     * with one, e.g. <base>/ + card/bank-card/bind.
     */
    String SEND_BIND_SMS = "card/bank-card/send-bind-sms";
    String BIND_BANK_CARD = "card/bank-card/bind";
    String QUERY_BANK_CARD_LIST = "card/bank-card/list";
    String BANK_CARD_ACTIVE = "card/bank-card/active";
    String BANK_CARD_UPDATE = "card/bank-card/update";
    String UNBIND_BANK_CARD = "card/bank-card/unbind";
    String GET_SUPPORT_BANK = "card/bank-card/support-bank";
    String UPLOAD_PHOTO = "user/photo/upload";
    String GET_SUPPORT_BANK_BY_BIZ_TYPE = "card/bank-card/my-support-card";
    String QUERY_CARD_INFO = "card/bank-card/bank-info";
    String SEND_SMS_VERIFY_CODE = "sms/verify-code";
    String QUERY_DISCOUNT = "pay/query-coupon";
    String PAY_PAYMENT_CONFIRM = "pay/payment-confirm";
    String PAY_QUERY = "pay/query";
    String PAY_C_TO_B = "pay/pay";
    String CREATE_C2B_PAY_CODE = "pay/b-scan-c/gen-qrcode";

    String QUERY_ORDER_INFO_BY_QR_CODE = "pay/c-scan-b/query-order";
    String ORDER_LIST = "pay/order/list";
    String ORDER_DETAIL = "pay/order/detail";
    String GFT_Pay = "ii/account/consume";

    //查询账户余额
    String QUERY_GFT_BALANCE = "ii/account/balance";
    //查询余额
    String QUERY_GOLDEN_BALANCE = "user/gdjk/account";

    //获取个人信息
    String GET_USERINFO = "user/get";
    //修改支付密码
    String MODIFY_PAY_PASSWORD = "user/pay-pwd/set";

    //分账
    String PAY_SEPARATE = "order-fz/direct-pay";
    //分账查询
    String QUERY_PAY_SEPARATE = "order-fz/order-query";
    //新银联分账账户查询
    String NEW_SEPA_CCB_QUERY = "unipay/ws/ccb-second-family/queryAccountInfo";
    //新银联分账支付
    String NEW_SEPA_CCB_PAY = "unipay/ws/ccb-second-family/ccbOrderPay";

    //新银联分账查询订单
    String NEW_SEPA_CCB_QUERY_ORDER = "unipay/ws/ccb-second-family/queryPayInfo";

    //新银联订单支付接口
    String NEW_SEPA_PAY = "unipay/v2/unipay/pay/sdkAppPay";
    String NEW_SEPA_QUERY_ORDER = "unipay/v2/unipay/pay/sdkQueryOrder";
    //获取字典表内容
    String DICT_QUERY = "common/dict/query";

    class HelpURL {
        public static final String QUICKPAY_PROTOCAL = "cardBag/serviceAgreement.html";
        public static final String QUICKPAY_PRIVACY_PROTOCAL = "cardBag/privacyPolicy.html";
        /**
         * Plain concatenation with no separator added: getStaticUrl(QUICKPAY_PROTOCAL) gives
         * WEB_STATIC_HOST followed by cardBag/serviceAgreement.html.
         */
        public static String getStaticUrl(String key) {
            return BaseUrl.WEB_STATIC_HOST + key;
        }
    }
}
