/*
 * Shared constants for the payment SDK: the RSA modulus bytes and exponent that CryptoUtils uses
 * to encrypt passwords, and two-digit string codes for pay channels, pay scenes and pay types.
 * ConstantDefine fills M_PSW in a static initializer whose branch depends on UniPaySDK.env. That
 * means env must be set before the first access to ConstantDefine, and later changes to env have
 * no effect on the key.
 */
package com.chinaums.smk.unipay.cons;

import com.chinaums.smk.library.utils.encrypt.ByteUtils;
import com.chinaums.smk.unipay.app.UniPaySDK;

public class Commons {
    /**
     * This is the public exponent as a hexadecimal string, which buildPublicKeySpec parses with
     * radix 16.
     */
    public static final String GOLDEN_PK_MS2 = "10001";
    public static final String PAY_SCENE = "payScene";

    public static class ConstantDefine {
        /**
         * CryptoUtils.encryptPassword reads this array as the RSA modulus bytes on every call.
         */
        public static byte[] M_PSW;

        static {
            // Only the exact string "PROD" selects this branch; null or any other value takes the
            // else branch.
            if ("PROD".equals(UniPaySDK.env)) {
                M_PSW =
                        ByteUtils
                                .hexString2ByteArray("b408428138753d10945c373234f9a65ac8731e4250d602765a0750541ca945cd483e52c9d671e199de3b66f00508312b423ccaa3c090d988ed5864704d9df79824793758fbccab10a43efd66f2f754b5580ef3cfe68652d5a8925202bbfdf9cc5def2ed8ba672f6f5af042fd12b829ef46c324c47358a0fbd3edb8aba654ac92dc0b28cc91efe79c15804bd969758946bd119f0ffeea9774a19a56072ede071fb722460e7192de558d83d3e3407387d5220aa7c25daa8b6919765d4a17f734549e484b38d96df2473a8670a61c43045d6401bda95be135b8e40aeda70067a6578e5609e6efe5c8937d850b2dbf206297a0b3b1a99e247f08b85042dac1c2edab");
            } else {
                M_PSW =
                        ByteUtils
                                .hexString2ByteArray("b408428138753d10945c373234f9a65ac8731e4250d602765a0750541ca945cd483e52c9d671e199de3b66f00508312b423ccaa3c090d988ed5864704d9df79824793758fbccab10a43efd66f2f754b5580ef3cfe68652d5a8925202bbfdf9cc5def2ed8ba672f6f5af042fd12b829ef46c324c47358a0fbd3edb8aba654ac92dc0b28cc91efe79c15804bd969758946bd119f0ffeea9774a19a56072ede071fb722460e7192de558d83d3e3407387d5220aa7c25daa8b6919765d4a17f734549e484b38d96df2473a8670a61c43045d6401bda95be135b8e40aeda70067a6578e5609e6efe5c8937d850b2dbf206297a0b3b1a99e247f08b85042dac1c2edab");
            }
        }
    }

    /**
     * These are channel codes, which PayChnlParams.payChnl refers to, while payType refers to
     * PayType; strings such as "01" appear in both sets with separate meanings.
     */
    public static class PayChannel {
        public static final String PAY_CHANNEL_WECHAT = "01";
        public static final String PAY_CHANNEL_ALIPAY = "02";
        public static final String PAY_CHANNEL_QR_CODE = "03";
        public static final String PAY_CHANNEL_QMF = "04";
        public static final String PAY_CHANNEL_COMMON = "05";
        public static final String PAY_CHANNEL_GOLDEN = "08";
        public static final String PAY_CHANNEL_GFT = "10";
    }

    /**
     * Scene codes form a third code space that reuses "01" to "05".
     */
    public static class PayScene {
        public static final String PAY_SCENE_PUBLIC_NUM = "01";
        public static final String PAY_SCENE_APP = "02";
        public static final String PAY_SCENE_APPLETS = "03";
        public static final String PAY_SCENE_C2B = "04";
        public static final String PAY_SCENE_B2C = "05";
    }

    /**
     * Type codes are not contiguous: "05" to "08" are unused, and the golden type is "09" while
     * the golden channel is "08".
     */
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
