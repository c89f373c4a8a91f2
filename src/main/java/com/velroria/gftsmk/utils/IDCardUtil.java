package com.velroria.gftsmk.utils;

import android.text.TextUtils;

public class IDCardUtil {
    private static final Integer FIFTEEN_ID_CARD = 15;
    private static final Integer EIGHTEEN_ID_CARD = 18;

    /**
     * 根据身份证号获取性别。
     * 1 男性, 2 女性
     * @param idCard 身份证号
     * @return int
     */
    public static int getSex(String idCard) {
        int sex = 0;
        if(TextUtils.isEmpty(idCard)){
        }else {
            if (idCard.length() == FIFTEEN_ID_CARD) {
                int sexNum = Integer.parseInt(idCard.substring(14, 15));
                if (sexNum % 2 != 0) {
                    sex = 1;
                } else {
                    sex = 2;
                }
            } else if (idCard.length() == EIGHTEEN_ID_CARD) {
                int sexNum = Integer.parseInt(idCard.substring(16).substring(0, 1));
                if (sexNum % 2 != 0) {
                    sex = 1;
                } else {
                    sex = 2;
                }
            }
        }

        return sex;
    }

}
