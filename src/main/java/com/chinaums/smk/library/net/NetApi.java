/*
 * Holds the server paths the request classes append to BaseUrl.BASE_URL, the base addresses copied
 * from Library, and HelpURL's static page paths, which getStaticUrl joins to the web host.
 * SMKRequestInterceptor builds its URL list from these same constants, so a changed path here
 * changes which requests it matches.
 */
package com.chinaums.smk.library.net;

import com.chinaums.smk.library.app.Library;

public interface NetApi {
    /**
     * 用户登录
     */
    String USER_LOGIN = "user/login";
    /**
     * 注册下一步，可进行校验提交
     */
    String USER_REGISTER = "user/register";
    /**
     * 用户详情
     */
    String USER_INFO = "user/info";
    /**
     * 用户名唯一性检查
     */
    String USER_NAME_UNIQUE = "user/unique-confirm";
    /**
     * 获取短信验证码
     */
    String SEND_SMS_VERIFY_CODE = "sms/verify-code";
    /**
     * 重置支付密码
     */
    String RESET_PAY_PASSWORD = "user/pay-pwd/reset";

    /**
     * 查询账单详情
     */
    String BILL_DETAIL = "order-pay/detail";

    /**
     * 查询订单信息
     */
    String QUERY_ORDER_DETAIL_BY_ORDER_NUM = "order-pay/query";

    /**
     * 获取用户列表(根据用户名和手机号模糊查询)
     */
    String USER_FUZZY_QUERY = "user/fuzzy-query";

	class BaseUrl {
	    /**
	     * Copied from Library.appBaseUrl once, when BaseUrl is first initialized; later
	     * reassigning Library.appBaseUrl does not update this field or any URL already built from
	     * it.
	     */
	    public static String BASE_URL = Library.appBaseUrl;
	    /**
         * http content url
         */
	    public static String WEB_STATIC_HOST = Library.smkBaseUrl;
	}
	
	/**
	 * Paths relative to WEB_STATIC_HOST; some names share one page, such as TRANSIT_PAY_PROTOCOL
	 * and TRANSIT_BANKCARD_WITHHOLD_PROTOCOL, or ARTIFICIAL_AUTH and CERTIFICATION_LEVEL_QUERY.
	 */
	class HelpURL {
		/**
		 * 城通卡帮助
		 */
		public static final String TRANSIT_HELP = "credit/help.html";
		/**
		 * 扣款规则
		 */
		public static final String TRANSIT_RULE = "credit/deductionsRule.html";
		/**
		 * 城通卡服务协议
		 */
		public static final String TRANSIT_PAY_PROTOCOL = "traffic/serviceAgreement.html";
		/**
		 * 城通卡绑定银行卡快捷支付协议
		 */
		public static final String TRANSIT_BANKCARD_WITHHOLD_PROTOCOL = "traffic/serviceAgreement.html";
		/**
		 * 人工认证
		 */
		public static final String ARTIFICIAL_AUTH = "certificationLevelQuery.html";
		/**
		 * 手机支付帮助
		 */
		public static final String MOBILE_PAY_HELP = "mobilepay/help.html ";
		/**
		 * 医疗支付指南
		 */
		public static final String MEDICATE_PAY_GUIDE = "user-guide/medicate-pay/index.html";
	
		/**
		 * 公积金缴存协议
		 */
		public static final String XM_ACCUMULATION_FUND_PROTOCOL = "fund/fundAgreement.html";
	
		/**
		 * 社保、医保缴费协议
		 */
		public static final String XM_SOCIAL_AND_MEDICARE_PROTOCOL = "cardBag/medicalAgreement.html";
		/**
		 * 快捷支付服务协议
		 */
		public static final String QUICKPAY_PROTOCAL = "cardBag/serviceAgreement.html";
	
		/**
		 * 快捷支付隐私政策
		 */
		public static final String QUICKPAY_PRIVACY_PROTOCAL = "cardBag/privacyPolicy.html";
		/**
		 * 城市通行证，用户注册
		 */
		public static final String USER_PROTOCAL = "register/municipalPass.html";
		/**
		 * 常见问题帮助
		 */
		public static final String FAQ_HELP = "FAQ.html";
		/**
		 * 二维码帮助
		 */
		public static final String ID_CODE_HELP = "identityQrcodeHelp.html";
		/**
		 * 添加用户 认证等级说明
		 */
		public static final String CERTIFICATION_LEVEL_QUERY = "certificationLevelQuery.html";
	
	
		/**
		 * 获取静态网页url
		 */
		public static String getStaticUrl(String path) {
			// Plain concatenation adds no separator, and the paths above have no leading slash, so
			// getStaticUrl(FAQ_HELP) gives WEB_STATIC_HOST directly followed by FAQ.html.
			return BaseUrl.WEB_STATIC_HOST + path;
		}
	}

}
