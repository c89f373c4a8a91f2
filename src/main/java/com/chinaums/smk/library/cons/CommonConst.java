/*
 * Groups the app's shared constants into nested static classes, one per family of values, so that
 * callers compare against these exact strings and ints instead of literals. Most families are
 * plain string or int codes, and the meaning of each code is given only by its label here. The
 * same code text, such as "01", recurs across many families, so a value means something only
 * together with the family it came from. BizSubType alone has behaviour: on its first lookup it
 * builds a static map from sub-type code to drawable id. ConstantDefine fills a byte array once,
 * when the class loads, choosing one of two hex literals by the current environment name.
 */
package com.chinaums.smk.library.cons;

import com.chinaums.smk.library.R;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.encrypt.ByteUtils;

import java.util.HashMap;

/**
 *
 * @description 通用常量定义
 */
public class CommonConst {


    /**
     * Two string flags written in different styles (snake_case and camelCase), so they must be
     * matched with exact, case-sensitive equality.
     */
    public static class CheckType{

        public static final String NOT_CHECK = "not_check";

        public static final String CHECK_ID_CERTIFICATION = "checkIdCertification";

    }



    /**
     * Each child code is the root code with a three-digit suffix appended: "5900100000" plus
     * "003", and "5900100000" plus "004".
     */
    public static class CategoryCodes {
        public static final String CATEGORY_ROOT = "5900100000";
        public static final String CATEGORY_SELECTED_SERVICE = "5900100000003";
        public static final String CATEGORY_LIFE_SERVICE = "5900100000004";
    }


    /**
     *  解锁类型
     */
    public static class UnlockType{

        /**
         *  APP启动解锁
         */
        public static final int APP_START = 1;

        /**
         *  主页面解锁
         */
        public static final int PRIVACY = 2;

        /**
         *  不需要解锁
         */
        public static final int NO_PROTECT = 0;
    }


    /**
     * Availability is carried as the strings "1" and "0", not as booleans or ints, so compare with
     * String.equals against the received text. A parsed number will not equal these constants.
     */
    public static class CouponState{
        /**
         *  可用
         */
        public static final String COUPON_AVAILABLE = "1";

        /**
         *  不可用
         */
        public static final String COUPON_UN_AVAILABLE = "0";
    }

    /**
     * Two-digit string codes. The leading zero is part of the value, so "1" does not match COUPON
     * ("01").
     */
    public static class CouponType{
        /**
         *  未指定
         */
        public static final String UN_USED  = "00";

        /**
         *  优惠券
         */
        public static final String COUPON  = "01";

        /**
         *  银行卡
         */
        public static final String BANK_CARD  = "02";
    }

    /**
     * Lower-case words used as element identifiers, compared exactly.
     */
    public static class SceneElement{
        /**
         *  基本信息
         */
        public static final String BASIC  = "basic";
        /**
         *  刷脸信息
         */
        public static final String FACE  = "face";
        /**
         *  就医信息
         */
        public static final String MEDICAL  = "medical";
    }

    /**
     * FULL ("00") sits beside the single-scene codes "01" to "03". All of them are compared as
     * text, leading zero included.
     */
    public static class SceneType{
        /**
         *  全设置
         */
        public static final String FULL  = "00";
        /**
         *  出行卡
         */
        public static final String TRAVEL_CARD  = "01";
        /**
         *  就医缴费
         */
        public static final String MEDICATE_PAY  = "02";
        /**
         *  图书馆
         */
        public static final String LIBRARY  = "03";
    }

    /**
     * Each constant's value is identical to its own name, and the four codes are not declared in
     * numeric order.
     */
    public static class CCBCode{
        public static final String SJSW07  = "SJSW07";
        public static final String SJSW06  = "SJSW06";
        public static final String SJSW01  = "SJSW01";
        public static final String SJSW17  = "SJSW17";
    }

    /**
     * Int codes: 0 is waiting, 1 is success, 2 is failure and 3 is paying. An int field that was
     * never assigned defaults to 0, so it reads as ORDER_STATUS_WAIT.
     */
    public static class OrderStatus{
        /**
         *  成功
         */
        public static final int ORDER_STATUS_SUCCESS  = 1;

        /**
         *  失败
         */
        public static final int ORDER_STATUS_FAILED  = 2;

        /**
         *  等待
         */
        public static final int ORDER_STATUS_WAIT  = 0;

        /**
         *  支付中
         */
        public static final int ORDER_STATUS_PAYMENTS = 3;
    }


    /**
     * Public notifications use 1001 while the other two use 2 and 3, so the values are not a
     * contiguous range.
     */
    public static class NotifyType{
        /**
         * 公共通知
         */
        public static final int  PUBLIC_NOTIFY  = 1001;
        /**
         * 顾客通知
         */
        public static final int  CUSTOMER_NOTIFY  = 2;

        /**
         * 资讯通知
         */
        public static final int INFORMATION_NOTIFY = 3;
    }


    /**
     * Both values are the constant names in lower case.
     */
    public static class SpeicalSelectCardItem{

        /**
         * 激活的银行卡标识
         */
        public static final String ITEM_ACTIVE_BANK_CARD = "item_active_bank_card";

        /**
         * 添加银行卡标识
         */
        public static final String ITEM_ADD_NEW_BANK_CARD = "item_add_new_bank_card";

    }


    /**
     * The first two digits of each code match a BillsBizType value with a related label. For
     * example, "0101" (bus) goes with "01" (transit), and "0401" (canteen) goes with "04" (food).
     */
    public static class BizSubType{
        /**
         * 公交充值
         */
        public static final String BIZ_SUB_TYPE_BUS = "0101";

        /**
         * BRT充值
         */
        public static final String BIZ_SUB_TYPE_BRT = "0102";

        /**
         * 地铁
         */
        public static final String BIZ_SUB_TYPE_METRO = "0103";

        /**
         * 路桥
         */
        public static final String BIZ_SUB_TYPE_ROAD_BRIDGE = "0104";

        /**
         * 医保
         */
        public static final String BIZ_SUB_TYPE_MEDICARE = "0201";

        /**
         * 广电有线电视
         */
        public static final String BIZ_SUB_TYPE_TV_ONLINE = "0301";

        /**
         * 电费
         */
        public static final String BIZ_SUB_TYPE_ELECTRIC = "0302";

        /**
         * 自来水
         */
        public static final String BIZ_SUB_TYPE_WATER = "0303";

        /**
         * 天然气
         */
        public static final String BIZ_SUB_TYPE_GAS = "0304";

        /**
         * 物业
         */
        public static final String BIZ_SUB_TYPE_PROPERTY = "0305";

        /**
         * 交通违章
         */
        public static final String BIZ_SUB_TYPE_TRAFFIC_FINE = "0306";

        /**
         * 食堂
         */
        public static final String BIZ_SUB_TYPE_CANTEEN = "0401";

        /**
         * 鸽子
         */
        public static final String BIZ_SUB_TYPE_PIGEON = "0501";

        /**
         * 学费
         */
        public static final String BIZ_SUB_TYPE_TUITION = "0502";

        /**
         * 其他
         */
        public static final String BIZ_SUB_TYPE_OTHER = "0601";

        /**
         * C2B 其他
         */
        public static final String BIZ_SUB_TYPE_OTHER_C2B = "0602";


        /**
         * Static cache from sub-type code to drawable resource id, shared by every caller. It
         * stays empty until the first getIconResourecId call fills it.
         */
        private static HashMap<String, Integer> iconMap = new HashMap<String, Integer>();

        /**
         * 根据小类型返回小类型对应的图标id
         *
         * @param bizSubType 小类型
         * @return 图标id
         */
        public static int getIconResourecId(String bizSubType) {

            // initIconMap only ever returns true, so this guard never exits early. Its real effect
            // is to fill the map on first use.
            if (!initIconMap()) return 0;

            // A null or empty code returns 0, meaning no icon. A code that is not in the map also
            // gives 0.
            if (CommonUtils.isNullOrEmpty(bizSubType)) return 0;

            // The null check avoids unboxing a missing entry. For example, "0101" returns
            // R.drawable.bank_jianshe, while "0602" (BIZ_SUB_TYPE_OTHER_C2B) is never put in the
            // map and returns 0.
            Integer iconId = iconMap.get(bizSubType);
            return iconId == null ? 0 : iconId;
        }


        /**
         * 初始化
         *
         * @return 成功与错误
         */
        private static boolean initIconMap() {
            // The map is filled only while it is empty, so this block runs once. It maps 15 of the
            // 16 declared sub-type codes, all to the same drawable.
            if (iconMap.keySet().size() == 0) {
                iconMap.put(BIZ_SUB_TYPE_BUS, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_BRT, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_METRO, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_ROAD_BRIDGE, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_MEDICARE, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_TV_ONLINE, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_ELECTRIC, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_WATER, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_GAS, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_PROPERTY, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_TRAFFIC_FINE, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_CANTEEN, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_PIGEON, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_TUITION, R.drawable.bank_jianshe);
                iconMap.put(BIZ_SUB_TYPE_OTHER, R.drawable.bank_jianshe);
            }

            return true;

        }
    }


    /**
     * CULTURE ("05") is declared before FOOD ("04"), so declaration order is not value order; go
     * by the literal.
     */
    public static class BillsBizType{

        /**
         * 交通
         */
        public static final String BILLS_BIZ_TYPE_TRANSIT = "01";

        /**
         * 医疗
         */
        public static final String BILLS_BIZ_TYPE_MEDICARE = "02";

        /**
         * 公共充值
         */
        public static final String BILLS_BIZ_TYPE_PUBLIC_RECHARGE = "03";

        /**
         * 文化教育
         */
        public static final String BILLS_BIZ_TYPE_CULTURE = "05";

        /**
         * 餐饮
         */
        public static final String BILLS_BIZ_TYPE_FOOD = "04";

        /**
         * 其他
         */
        public static final String BILLS_BIZ_TYPE_OTHER = "06";

        /**
         * 手机充值
         */
        public static final String BILLS_BIZ_TYPE_PHONE_RECHARGE = "07";
    }




    /**
     * Codes run consecutively from "01" to "09", with no gaps or duplicates.
     */
    public static class SmsCodeBizType{

        /**
         * 绑定银行卡
         */
        public static final String SMS_CODE_BIZ_TYPE_BIND_BANK_CARD = "01";

        /**
         * 重置支付密码
         */
        public static final String SMS_CODE_BIZ_TYPE_RESET_PAY_PWD = "02";

        /**
         * 设备注册
         */
        public static final String SMS_CODE_BIZ_TYPE_DEVICE = "03";

        /**
         * 冻结资金账户
         */
        public static final String SMS_CODE_BIZ_TYPE_FREEZE_ACCOUNT = "04";

        /**
         * 注册
         */
        public static final String SMS_CODE_BIZ_TYPE_REGISTER = "05";

        /**
         * 重置登录密码
         */
        public static final String SMS_CODE_BIZ_TYPE_RESET_LOGIN_PWD = "06";

        /**
         * 动态码快捷登录
         */
        public static final String SMS_CODE_BIZ_TYPE_MOBILE_FAST_LOGIN = "07";


        /**
         * 二级扫码验证
         */
        public static final String SMS_CODE_BIZ_TYPE_L2_VERIFY = "08";

        /**
         * 扫码支付验证
         */
        public static final String SMS_CODE_BIZ_TYPE_QR_VERIFY = "09";
    }

    /**
     * These "01" to "06" strings overlap with the PayChannel codes, so a method value and a
     * channel value are told apart only by which field holds them.
     */
    public static class PayMethod{

        /**
         * 传统C2B扫码
         */
        public static final String PAY_METHOD_C2B = "01";

        /**
         * 传统B2C扫码
         */
        public static final String PAY_METHOD_B2C = "02";


        /**
         * 服务扫码
         */
        public static final String PAY_METHOD_APP = "03";

        /**
         * NFC支付
         */
        public static final String PAY_METHOD_NFC = "04";

        /**
         * 刷脸支付
         */
        public static final String PAY_METHOD_FACE = "05";

        /**
         * 下单支付 如餐饮下单
         */
        public static final String PAY_METHOD_ORDER = "06";

    }

    /**
     * Go by the labels, not the names: PAY_CHANNEL_CREDIT is labelled bank card payment in
     * general. MULTIPLE ("07") marks a combination of channels.
     */
    public static class PayChannel{

        /**
         * 二维码支付
         */
        public static final String PAY_CHANNEL_QR_CODE = "01";

        /**
         * 银行卡支付
         */
        public static final String PAY_CHANNEL_CREDIT = "02";

        /**
         * 微信支付
         */
        public static final String PAY_CHANNEL_WEIXIN = "03";

        /**
         * 支付宝支付
         */
        public static final String PAY_CHANNEL_ZHIFUBAO = "04";

        /**
         * 医保支付
         */
        public static final String PAY_CHANNEL_MEDICARE = "05";

        /**
         * 医保自费
         */
        public static final String PAY_CHANNEL_MEDICARE_SELF_PAID = "06";

        /**
         * 多种组合
         */
        public static final String PAY_CHANNEL_MULTIPLE = "07";

    }

    /**
     * Only two codes are defined, and they reuse "01" and "02", so only context separates them
     * from other families.
     */
    public static class CreditServiceBizType{

        /**
         * 乘车
         */
        public static final String CREDIT_SERVICE_BIZ_TYPE_TRANSIT = "01";

        /**
         * 就餐
         */
        public static final String CREDIT_SERVICE_BIZ_TYPE_DINNER = "02";


    }

    /**
     * Values are camelCase field names, not numeric codes, and matching is case-sensitive.
     */
    public static class MemberCardVarType{
        /**
         * 会员非业务固定
         */
        public static final String VAR_CERTNO = "certNo";

        /**
         * 会员可变前端输入
         */
        public static final String VAR_CARDNO = "cardNo";

        /**
         * 会员可变后台或项目方生成
         */
        public static final String VAR_CARDPWD = "cardPwd";
    }

    /**
     * The three text-show-* values end in the camelCase name of the user field they show
     * (certifId, mobile, userRealName). The button variant is spelt "text-with-btn", so the exact
     * spelling matters.
     */
    public static class MemberCardInputType{
        /**
         * 文本输入
         */
        public static final String INPUT_TYPE_TEXT = "text";

        /**
         * 密码输入
         */
        public static final String INPUT_TYPE_PASSWORD = "password";

        /**
         * 日期选择
         */
        public static final String INPUT_TYPE_DATE = "date";

        /**
         * 列表选择
         */
        public static final String INPUT_TYPE_ENUM = "enum";

        /**
         * 车牌名字选择
         */
        public static final String INPUT_TYPE_CAR_PLATE = "carPlate";

        /**
         * 车牌颜色选择
         */
        public static final String INPUT_TYPE_CAR_PLATE_COLOR = "carPlateColor";

        /**
         * 文本输入带按钮
         */
        public static final String INPUT_TYPE_BUTTON = "text-with-btn";

        /**
         * 文本输入展示用户实名认证信息 - certifId
         */
        public static final String INPUT_TYPE_TEXT_SHOW_CERTIFID = "text-show-certifId";

        /**
         * 文本输入展示用户实名认证信息 - mobile
         */
        public static final String INPUT_TYPE_TEXT_SHOW_MOBILE = "text-show-mobile";

        /**
         * 文本输入展示用户信息 - userRealName
         */
        public static final String INPUT_TYPE_TEXT_SHOW_USERREALNAME = "text-show-userRealName";
    }


    /**
     * Its "01" and "02" equal the library and E codes of MemberCardCompanyId, so values from the
     * two classes compare equal for those companies. "03" and "04" exist only here.
     */
    public static class MemberCardConfigCompanyId{
        /**
         * 图书馆
         */
        public static final String LIBRARY_COMPANY_ID = "01";
        /**
         * 智慧校园
         */
        public static final String E_COMPANY_ID = "02";
        /**
         * 路桥
         */
        public static final String ROAD_BRIDGE_COMPANY_ID = "03";
        /**
         * 旅游
         */
        public static final String TRAVEL_COMPANY_ID = "04";
    }

    /**
     * Presentation kinds coded "01" to "04", compared as two-digit strings.
     */
    public static class MemberCardDetailType{
        /**
         * 出行码二维码
         */
        public static final String DETAIL_TYPE_QR_CODE = "01";
        /**
         * 图书馆二维码和条形码
         */
        public static final String DETAIL_TYPE_QR_BAR_CODE = "02";
        /**
         * H5页面
         */
        public static final String DETAIL_TYPE_H5 = "03";
        /**
         * 打开第三方APP
         */
        public static final String DETAIL_TYPE_OPEN_PACK = "04";
    }

    public static class MemberCardCompanyId{
        /**
         * 图书馆
         */
        public static final String COMPANY_ID_LIBRARY = "01";
        /**
         * smk智慧校园
         */
        public static final String COMPANY_ID_E = "02";
    }

    /**
     * Cert codes "01" to "04". The member card entry here ("04") is a certificate type and differs
     * from CardType.CARD_TYPE_MEMBER_CARD ("03").
     */
    public static class CertType{

        /**
         * 证书类型-医保
         */
        public static final String CERT_TYPE_MEDICARE = "01";

        /**
         * 证书类型-健康账户
         */
        public static final String CERT_TYPE_HEALTH_ACCOUNT = "02";

        /**
         * 证书类型-公积金
         */
        public static final String CERT_TYPE_ACCUMULATION_FUND = "03";

        /**
         * 证书类型-会员卡
         */
        public static final String CERT_TYPE_MEMBER_CARD = "04";
    }

    public static class BankCardBizType{
        /**
         * 快捷支付
         */
        public static final String BANK_CARD_BIZ_TYPE_FAST_PAY = "01";

        /**
         * 信用卡还款
         */
        public static final String BANK_CARD_BIZ_TYPE_CREDIT_PAY = "02";
    }

    /**
     * Same "1"/"0" pattern as CouponState, again as strings.
     */
    public static class BankCardStatus{
        /**
         * 可使用
         */
        public static final String BANK_CARD_STATUS_ACTIVE = "1";

        /**
         * 不可使用
         */
        public static final String BANK_CARD_STATUS_NOT_ACTIVE = "0";
    }


    /**
     * Single-character codes with no leading zero, unlike CardType's two-digit codes.
     */
    public static class BankCardType{
        /**
         * 借记卡
         */
        public static final String BANK_CARD_TYPE_DEBIT = "0";

        /**
         * 信用卡
         */
        public static final String BANK_CARD_TYPE_CREDIT = "1";
    }

    /**
     * Top-level card family. Its cert and member codes differ from CertType's, so use this class
     * for the kind of card and CertType for the kind of certificate.
     */
    public static class CardType{

        /**
         * 银行卡
         */
        public static final String CARD_TYPE_BANK_CARD = "01";


        /**
         * 证书卡
         */
        public static final String CARD_TYPE_CERT_CARD = "02";

        /**
         * 会员卡
         */
        public static final String CARD_TYPE_MEMBER_CARD = "03";
    }

    /**
     * Only one type is defined, coded "0".
     */
    public static class RealNameCertificationType{
        /**
         * 实名认证类型：二要素或三要素验证
         */
        public static final String REALNAME_CERTIFICATION_TYPE_L2 = "0";
    }

    /**
     * Values are mostly hyphen-joined with BIZ-LOCAL, BIZ-REMOTE or BIZ-NATIONAL prefixes. Some
     * contain underscores (XM-CREDIT_LIFE, ADVICE_DETAIL), and BIZ_SERVER_URL equals its own name
     * with underscores, so the exact text must be kept.
     */
    public static class BizCode{
        public static final String BIZ_CODE_WEB_AUTH_PRE_HANDLE = "BIZ-LOCAL-WEEX-WEB-AUTH-PRE-HANDLE";
        public static final String BIZ_CODE_GET_TOKEN_AUTH_PRE_HANDLE = "BIZ-LOCAL-WEEX-GET-TOKEN-AUTH-PRE-HANDLE";
        public static final String BIZ_CODE_DEDUCTION_SETTING = "BIZ-LOCAL-DEDUCTION-SETTING";
        public static final String BIZ_CODE_TRANSIT = "BIZ-LOCAL-XM-TRANSIT";
        public static final String BIZ_XM_CREDIT_LIFE = "BIZ-LOCAL-XM-CREDIT_LIFE";

        public static final String BIZ_LOCAL_ADVICE_DETAIL = "BIZ-LOCAL-ADVICE_DETAIL";

        public static final String BIZ_REMOTE_WEB_SHARE = "BIZ-REMOTE-WEB-SHARE";
        public static final String BIZ_REMOTE_WEB_INVITE_TO_REG = "BIZ-REMOTE-WEB-INVITE-TO-REG";
        public static final String BIZ_REMOTE_WEB_SCAN_TIPS = "BIZ-REMOTE-WEB-SCAN-TIPS";
        public static final String BIZ_REMOTE_WEB_RCB_E_ACCOUNT = "BIZ-REMOTE-WEB-RCB-E-ACCOUNT";

        public static final String BIZ_CODE_MEDICAL_GUIDE = "BIZ-REMOTE-MEDICAL-USE-GUIDE";

        public static final String BIZ_LOCAL_XM_TICKET = "BIZ-LOCAL-XM-TICKET";

        public static final String BIZ_NATIONAL_H5_YBKZF = "BIZ-NATIONAL-H5-YBKZF";

        public static final String BIZ_NATIONAL_INVOICE = "BIZ-NATIONAL-INVOICE";

        public static final String BIZ_CODE_ACCUMULATION_FUND = "BIZ-LOCAL-WEEX-ACC-FUND";

        /**
         * server接口地址
         */
        public static final String BIZ_SERVER_URL = "BIZ_SERVER_URL";
    }

    /**
     * Parts of a navigation target: SCHEME is the custom scheme, and TYPE_NATIVE and TYPE_PACKAGE
     * are the words that follow it (see ActionType for the joined form). TYPE_HTTP and TYPE_HTTPS
     * are bare scheme names.
     */
    public static class NavigationType{
        /**
         * 落地页跳转本地页面协议
         */
        public static final String SCHEME = "xmsmk";

        /**
         * 落地页跳转本地页面协议
         */
        public static final String TYPE_NATIVE = "native";

        /**
         * 旅游项目跳转落地页协议
         */
        public static final String TYPE_PACKAGE = "package";

        /**
         * 落地页跳转http协议
         */
        public static final String TYPE_HTTP = "http";

        /**
         * 落地页跳转https协议
         */
        public static final String TYPE_HTTPS = "https";
    }

    public static class ActionType{
        /**
         * 落地页跳转http协议
         */
        public static final String TYPE_HTTP = "http";

        /**
         * 落地页跳转https协议
         */
        public static final String TYPE_HTTPS = "https";

        /**
         * 落地页跳转本地页面协议
         */
        public static final String TYPE_NATIVE = "xmsmk://native";

        /**
         * 旅游项目跳转落地页协议
         */
        public static final String TYPE_XMSMK = "xmsmk://package";
    }

    /**
     * M_PSW is set once, in the static initializer, when ConstantDefine is first used.
     * Common.currentEnvironment is read only at that moment, so it must hold its final value
     * before this class is first touched; later changes do not affect M_PSW.
     */
    public static class ConstantDefine {
        public static byte[] M_PSW;
        static {
            // The equals test is case-sensitive: only the exact text "PROD" selects the first
            // literal, and anything else, "prod" included, selects the second.
            if(Common.currentEnvironment.equals("PROD")){
                M_PSW = ByteUtils.hexString2ByteArray("973d29d0c3f3de8a830b5d26fd6e111f17f6469b0fb33ff86591b9efcd50a673171baba856eab7389ef4bdb96ac1e803a69219387895c20c33a5bfdb6dc2fc18ac9f6d04ff9f767edbeee0a09ada8df18b3045bc78264c3d86686629ceb6bcdff3714225faf648de1db75f3009f0f18f90d3f02ccf63981b909ba7734ae3ff328f75cb60951b11cd45a73c4d680c8cc6372730250ce2949a2b8e8083ecf38d0c50b732d3b97b3194b51d099d72aa3679fb41c29937193568fd5998f007178d3621239ba069a1fe8e614023c1df09662f6cf12d74ef3b243763afb8802429c32959f150f4d4551e64ec977e8b0a97e0fa3f05869df95011ef858fde4aa012fd87");
            }else{
                M_PSW = ByteUtils.hexString2ByteArray("8d3b2eb4962399fb2252c9dc2304a37278a40de0422ffc6ee873f82b8e6e7a52a4b1e3221909104ab562775cd314a86ec73511600e1c8d7ca9c974d6e70377f560f77c5314cb85e5a18ee2602f0db12b06fd97bb9dbb439eb9cb9849e75ecc21758af4cb8457810e96e5ab542105bb3ab3b18236ba19111b4bd7cad5c4530c08fd9dc6af92354caa5c1c9df17421b10232a7de356f81a7a87e54c1c99922ee58c692708c31209f6644d798f10f85d7ef160c5f745a4335473fb0fae5e8de735bc6889d4b32237fc0379879e8b6211f77786871f369de312ef9853c600047af96839df0d3bf960ac7c547ca498acca68e62eabf9d053803bdc200b76bbead9eeb");
            }
        }

    }
}
