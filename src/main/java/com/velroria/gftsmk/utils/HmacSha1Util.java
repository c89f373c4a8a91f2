package com.velroria.gftsmk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * hamcsha1算法
 *
 * Hmac算法有关签名
 */
public class HmacSha1Util {
    //Mac算法
    public static final String MAC_ALGORITHM_DEFAULT = "HmacSHA1";

    /**
     * 计算摘要
     * @param data
     * @param privateKey
     * @return
     */
    public static String hamcsha1(byte[] data, byte[] privateKey) {
        String signature = null;
        try {
            SecretKeySpec signingKey = new SecretKeySpec(privateKey, MAC_ALGORITHM_DEFAULT);
            Mac mac = Mac.getInstance(MAC_ALGORITHM_DEFAULT);
            mac.init(signingKey);
            byte[] sign = mac.doFinal(data);

            signature = Base64.encodeToString(sign, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        return signature;
    }

    /**
     * 验证签名
     * @param data
     * @param privateKey
     * @param signature
     * @return
     */
    public static boolean verifySignature(byte[] data, byte[] privateKey, String signature) {
        return hamcsha1(data, privateKey).equals(signature);
    }

    private static String byte2hex(byte[] b)
    {
        StringBuilder builder = new StringBuilder();
        String tmp = null;
        for (int i=0; b!=null && i<b.length; i++)
        {
            tmp = Integer.toHexString(b[i]&0xFF);

            if (tmp.length() == 1) {
                builder.append('0');
            }

            builder.append(tmp);
        }

        return builder.toString().toUpperCase();

    }

    private static String md5(byte[] str)
    {
        MessageDigest md5 = null;
        if (null == str || str.length <= 0)
        {
            return null;
        }

        try
        {
            md5 = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        return byte2hex(md5.digest(str));
    }

    /**
     * 计算Rest接口的签名
     * @param header
     * @param body
     * @return
     */
    public static String sign4Rest(Map<String,String> header,byte[] body,String key) {
        Set<String> keySet = new TreeSet<String>();
        Map<String,String> dataMap = new HashMap<String,String>();
        if((header != null)){
            for(Map.Entry<String,String> en: header.entrySet()){
                if(en.getKey().equals("appKey") || en.getKey().equals("timestamp")) {
                    keySet.add(en.getKey());
                    dataMap.put(en.getKey(), en.getValue());
                }
            }
        }

        if (body != null && body.length > 0) {
            keySet.add("body");
            //Hex算md5,使用小写
            dataMap.put("body", md5(body).toLowerCase());
        }

        int i = 0;
        StringBuilder builder = new StringBuilder();
        for (String key2 : keySet) {
            if (i == 0) {
                builder.append(key2);
                builder.append("=");
                builder.append(dataMap.get(key2));
                i++;
            } else {
                builder.append("&");
                builder.append(key2);
                builder.append("=");
                builder.append(dataMap.get(key2));
            }
        }

        System.out.println(builder.toString());
        return HmacSha1Util.hamcsha1(builder.toString().getBytes(), key.getBytes());
    }

    /**
     * 验证rest接口的签名
     * @param header
     * @param body
     * @param key
     * @param sign
     * @return
     */
    public static boolean verify4rest(Map<String,String> header,String body,String key,String sign){
        byte[] content = body.getBytes(StandardCharsets.UTF_8);

        return sign4Rest(header,content,key).equals(sign);
    }
}
