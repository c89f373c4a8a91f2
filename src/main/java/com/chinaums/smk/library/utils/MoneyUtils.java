/*
 * Does money arithmetic and formatting on strings: add, subtract, multiply, divide and compare go
 * through BigDecimal, while amountFormat, moneyTran and strToDoubleStr parse to double and format
 * with DecimalFormat or String.format. Empty inputs get fixed fallbacks ("" or "0.00"), and the
 * BigDecimal methods throw NumberFormatException for non-numeric text.
 */
package com.chinaums.smk.library.utils;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MoneyUtils {
    /**
     * 元的BigDecimal
     */
    public static String add(String str1, String str2) {
        if (StringUtils.isEmpty(str1) || StringUtils.isEmpty(str2)) return "";
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        // The sum keeps the larger input scale: "1.5" plus "2.25" gives "3.75".
        return bigDecimal1.add(bigDecimal2).toString();
    }

    /**
     * Assists in formatting the amount.
     */
    public static String amountFormat(String amt) {
        if (StringUtils.isBlank(amt)) {
            return "0.00";
        }
        String money = amt;
        try {
            // Unparseable input falls through and is returned unchanged; "1234.5" becomes
            // "1234.50" with no grouping separators.
            double amount = Double.parseDouble(amt);
            DecimalFormat format = new DecimalFormat("###0.00");
            money = format.format(amount);
        } catch (Exception e) {

        }
        return money;
    }

    /**
     * 比较金额是否大于
     * 如果str1 大于str2 返回1
     * 如果str1 等于str2 返回0
     * 如果str1 小于str2 返回-1
     */
    public static int compare(String str1, String str2) {
        if (StringUtils.isEmpty(str1)) str1 = "0.00";
        if (StringUtils.isEmpty(str2)) str2 = "0.00";
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        // compareTo ignores scale, so "1.0" and "1.00" compare as 0; an empty side counts as zero.
        return bigDecimal1.compareTo(bigDecimal2);
    }

    /**
     * 元的BigDecimal
     * 保留两位小数
     */
    public static String divide(String str1, String str2) {
        if (StringUtils.isEmpty(str1) || StringUtils.isEmpty(str2)) return "";
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        // Rounds half up to two places: "2" divided by "3" gives "0.67"; a zero divisor throws
        // ArithmeticException.
        return bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 分和元 互转
     *  @param money 金额 字符串
     *  @param type 0：元转分，1：分转元
     */
    public static String moneyTran(String money, int type) {
        double moneyDouble = 0;
        try {
            // Null or non-numeric input leaves the amount at 0, giving "0" for type 0 or "0.00"
            // for types 1 and 3.
            moneyDouble = Double.valueOf(money);
        } catch (Exception e) {
        }

        String  rMoney = "0";
        if(type == 0){
            // 元转分
            try {
                double moneyCommunity = moneyDouble * 100;
                DecimalFormat decimalFormat = new DecimalFormat("0");
                // "1.5" yuan becomes "150" fen; the "0" pattern drops any fraction.
                rMoney = decimalFormat.format(moneyCommunity);
            } catch (Exception e) {

            }
        }else {
            if(1 == type){
                // 分转元
                try {
                    double moneyCommunity = moneyDouble / 100;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // "150" fen becomes "1.50".
                    rMoney = decimalFormat.format(moneyCommunity);
                } catch (Exception e) {

                }
            }else if(3 == type){
                // 除以一万

                try {
                    double moneyCommunity = moneyDouble / 10000;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // "25000" becomes "2.50"; any type other than 0, 1 or 3 returns "0".
                    rMoney = decimalFormat.format(moneyCommunity);
                } catch (Exception e) {

                }
            }
        }
        return rMoney;
    }

    /**
     * 元的BigDecimal
     * 保留两位小数
     */
    public static String multiply(String str1, String str2) {
        if (StringUtils.isEmpty(str1) || StringUtils.isEmpty(str2)) return "";
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        // ROUND_DOWN truncates instead of rounding: "3" times "0.125" is 0.375, returned as
        // "0.37".
        return bigDecimal1.multiply(bigDecimal2).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    @SuppressLint("DefaultLocale")
    public static String strToDoubleStr(String str) {
        if (StringUtils.isEmpty(str)) return "0.00";
        String doubleStr = "0.00";
        try {
            // %.2f rounds to two places using the default locale's decimal separator; non-numeric
            // text is logged and "0.00" is returned.
            doubleStr = String.format("%.2f", Double.valueOf(str));
        } catch (NumberFormatException e) {
            LogUtils.e(e);
        }
        return doubleStr;
    }

    public static String strToIntStr(String str) {
        try {
            // Keeps the text before the first dot without rounding: "12.99" gives "12". Null
            // throws inside the try and is returned as null after logging.
            str = str.split("\\.")[0];
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return str;
    }

    /**
     * 元的BigDecimal
     */
    public static String subtract(String str1, String str2) {
        if (StringUtils.isEmpty(str1)||StringUtils.isEmpty(str2)) return "";
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        return bigDecimal1.subtract(bigDecimal2).toString();
    }
}
