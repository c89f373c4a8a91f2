package com.velroria.gftsmk.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 金额计算（BigDecimal，避免 double 误差）与订单号生成
 */
public class MonthFormatUtil {

    private static final Random RANDOM = new Random();

    public static double addDouble(double a, double b) {
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double subDouble(double a, double b) {
        return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double multiplyDouble(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /** 时间戳加 6 位随机数 */
    public static String getOrderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + String.format(Locale.CHINA, "%06d", RANDOM.nextInt(1000000));
    }
}
