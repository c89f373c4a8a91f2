package com.chinaums.smk.unipay.cons;

import com.chinaums.smk.library.utils.encrypt.ByteUtils;
import com.chinaums.smk.unipay.app.UniPaySDK;

public class Commons {
    public static final String GOLDEN_PK_MS2 = "";
    public static final String PAY_SCENE = "payScene";

    public static class ConstantDefine {
        public static byte[] M_PSW;

        static {
            if ("PROD".equals(UniPaySDK.env)) {
                M_PSW =
                        ByteUtils
                                .hexString2ByteArray("");
            } else {
                M_PSW =
                        ByteUtils
                                .hexString2ByteArray("");
            }
        }
    }

    public static class PayChannel {
        public static final String PAY_CHANNEL_WECHAT = "01";
        public static final String PAY_CHANNEL_ALIPAY = "02";
        public static final String PAY_CHANNEL_QR_CODE = "03";
        public static final String PAY_CHANNEL_QMF = "04";
        public static final String PAY_CHANNEL_COMMON = "05";
        public static final String PAY_CHANNEL_GOLDEN = "08";
        public static final String PAY_CHANNEL_GFT = "10";
    }

    public static class PayScene {
        public static final String PAY_SCENE_PUBLIC_NUM = "01";
        public static final String PAY_SCENE_APP = "02";
        public static final String PAY_SCENE_APPLETS = "03";
        public static final String PAY_SCENE_C2B = "04";
        public static final String PAY_SCENE_B2C = "05";
    }

    public static class PayType {
        public static final String PAY_TYPE_WECHAT = "01";
        public static final String PAY_TYPE_ALIPAY = "02";
        public static final String PAY_TYPE_CLOUDPAY = "03";
        public static final String PAY_TYPE_UNIPAY = "04";
        public static final String PAY_TYPE_GOLDEN = "09";
        public static final String PAY_TYPE_GFT = "10";
        public static final String PAY_TYPE_CCB = "11";
    }

}
