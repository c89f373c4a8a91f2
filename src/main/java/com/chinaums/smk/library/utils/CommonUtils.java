/*
 * Static helpers for an Android payments library. They mask names, phone numbers and card numbers
 * for display, and validate user names, passwords, phone numbers and tags with regular
 * expressions. They map order type, sub-type and state codes to Chinese labels or drawables,
 * convert amounts between fen and yuan, and check the camera, storage, network and installed
 * packages. The class holds only constant patterns and no mutable state, so calls can come in any
 * order. The two-argument getOrderState falls back to the one-argument form, and getFieldValue
 * depends on getDeclaredField for its lookup.
 */
package com.chinaums.smk.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.library.R;
import com.chinaums.smk.library.model.MyBankCardItemBean;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共工具类
 *
 */
public class CommonUtils {
    /**
     * 用户名正则表达式：以字母开头，后跟2～20个字母、数字或下划线
     */
    public static final String userNamePattern = "^[a-zA-Z][a-zA-Z0-9_]{2,20}$";
    /**
     * 用户登录密码正则表达式：长度为8～30个字符，不能全为数字、全为字母或全为特殊字符
     */
    public static final String passwordPattern = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{8,30}$";

    /**
     * Parses the string through JsonUtils.convert2Json, then reads key as a nested object and
     * returns its nestKey entry cast to String; it returns null when parsing yields null or an
     * empty object, or when key is absent.
     */
    private static String getNestedJsonString(String string, String key,
                                              String nestKey) {
        JSONObject json = JsonUtils.convert2Json(string);
        if (json != null && !json.isEmpty() && json.containsKey(key)) {
            JSONObject nestJson = json.getJSONObject(key);
            return (String) nestJson.get(nestKey);
        }

        return null;
    }

    /**
     * 用户名脱敏显示，中间部分用*代替；空值返回空字符串
     */
    public static String changeName(String userName) {
        // Null and empty input both give "", because isNullOrEmpty delegates to
        // StringUtils.isNull.
        if (isNullOrEmpty(userName)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        if (userName.length() == 1) {
            return userName;
        }

        // Masking depends on length: "张三" becomes "张*", "ABC" becomes "A*C", "ABCD" becomes
        // "AB*D", and anything longer keeps two leading and one trailing character around four
        // stars, so "ABCDEF" becomes "AB****F".
        if (userName.length() == 2) {
            sb.append(userName.substring(0, 1)).append("*");
        } else if (userName.length() == 3) {
            sb.append(userName.substring(0, 1)).append("*")
                    .append(userName.substring(userName.length() - 1));
        } else if (userName.length() == 4) {
            sb.append(userName.substring(0, 2)).append("*")
                    .append(userName.substring(userName.length() - 1));
        } else {
            sb.append(userName.substring(0, 2)).append("****")
                    .append(userName.substring(userName.length() - 1));
        }
        return sb.toString();
    }

    /**
     * 手机号显示为：XXX****XXXX
     */
    public static String changePhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        // Keeps the first three characters and everything from index 7 on, so "13812345678"
        // becomes "138****5678"; input shorter than seven characters throws
        // StringIndexOutOfBoundsException.
        return phoneNumber.substring(0, 3) + "****"
                + phoneNumber.substring(7);
    }

    /**
     * 判断相机是否可用
     */
    public static boolean checkCameraSupport() {
        Camera camera = null;
        boolean isCanUse = true;
        try {
            // Camera.open throws RuntimeException when the camera is busy or unavailable, and
            // returns null when there is no back-facing camera; both cases count as unusable.
            camera = Camera.open();
        } catch (RuntimeException e) {
            isCanUse = false;
        }
        if (camera == null) {
            isCanUse = false;
        }
        if (isCanUse) {
            // The camera is released right away so that the probe does not hold it and block later
            // users.
            camera.release();
        }
        return isCanUse;
    }

    /**
     * 登录密码验证
     */
    public static boolean checkLoginPassword(String password) {
        // The three negative lookaheads in passwordPattern reject strings made only of digits,
        // only of letters or only of other characters; the length must then be 8 to 30. For
        // example, "abc12345" passes and "12345678" fails.
        Pattern pattern = Pattern.compile(CommonUtils.passwordPattern);
        // A null password makes matcher throw NullPointerException.
        Matcher matcher = pattern.matcher(password);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Probes write access by creating and deleting a randomly named file under the app's external
     * Pictures directory plus "/cache/". Only an exception makes the result false; a false return
     * from mkdirs, createNewFile or delete is ignored.
     */
    public static boolean checkStoragePermission(Activity activity) {
        boolean result = true;
        String dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/cache/";

        File file = new File(dir);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }

            //写入并删除测试文件以校验存储权限
            String name = dir + UUID.randomUUID();
            File testFile = new File(name);
            testFile.createNewFile();
            testFile.delete();
        } catch (Exception e) {
            LogUtils.e(e);
            result = false;
        }

        return result;
    }

    public static boolean checkUserName(String userName) {
        // Applies userNamePattern: a letter followed by 2 to 20 letters, digits or underscores, so
        // the total length is 3 to 21; for example, "a1" fails and "ab_1" passes.
        Pattern pattern = Pattern.compile(CommonUtils.userNamePattern);
        Matcher matcher = pattern.matcher(userName);
        if (matcher.matches())
            return true;
        return false;
    }

    /**
     * Wraps the code and message as JSON {"errCode":..., "errInfo":...} and stores it as a String
     * extra named "result", ready to be passed to setResult.
     */
    public static Intent createResponse(String retCode, String retMsg) {
        Intent intent = new Intent();

        JSONObject resultJson = new JSONObject();
        resultJson.put("errCode", retCode);
        resultJson.put("errInfo", retMsg);

        intent.putExtra("result", resultJson.toJSONString());
        return intent;
    }

    /**
     * 转为借记卡或信用卡的显示形式，格式：银行名 借记卡 (卡号后四位)
     */
    public static String formatBankCardInfo(MyBankCardItemBean myBankCardItemBean) {
        if (myBankCardItemBean == null) {
            return "";
        }
        // Only the exact string "0" counts as a debit card; any other value, null included, is
        // labelled a credit card.
        String cardType = "0".equals(myBankCardItemBean.getBankCardType()) ? " 借记卡 " : " 信用卡 ";

        // The card number must have at least four characters, or substring throws.
        return myBankCardItemBean.getBankName() + cardType +
                "(" + myBankCardItemBean.getCardNumber().substring(myBankCardItemBean.getCardNumber().length() - 4) + ")";
    }

    /**
     * 添加**** **** **** XXXX
     */
    public static String formatBankCardNO(String no) {
        // Shows only the last four characters, so "6222021234567890" becomes "**** **** ****
        // 7890"; a null or shorter input throws.
        return "**** **** **** " + no.substring(no.length() - 4, no.length());
    }

    /**
     * 卡号每4位分组，并将中间的数字替换为*
     */
    public static String formatBankCardNumber(String cardNO) {
        if (TextUtils.isEmpty(cardNO)) {
            return "";
        }
        StringBuilder cardNOWithBlackSpace = new StringBuilder();
        // First inserts a space after every four digits that another digit follows, which means no
        // space is added at the end: "6222021234567890" becomes "6222 0212 3456 7890".
        char[] cardNumeber = cardNO.replaceAll("([\\d]{4})(?=\\d)", "$1 ").toCharArray();
        int i = 0;
        for (char number : cardNumeber) {
            // Positions 0 to 4 (the first group and its space) and the last five positions are
            // kept. For the 19-character example, indexes 5 to 13 are masked, giving "6222 ****
            // **** 7890". Spaces inside the masked range are kept so the grouping survives.
            if (i > 4 && i <= cardNumeber.length - 6) {
                if (!String.valueOf(number).equals(" ")) {
                    cardNOWithBlackSpace.append("*");
                } else {
                    cardNOWithBlackSpace.append(number);
                }
            } else {
                cardNOWithBlackSpace.append(number);
            }
            i++;
        }
        return cardNOWithBlackSpace.toString();
    }

    public static String formatCardNo(String cardNo) {
        if(TextUtils.isEmpty(cardNo)){
            return "";
        }
        // Keeps the first four and last four characters around a fixed mask, so "1234567890123456"
        // becomes "1234** ******** 3456"; the input needs at least four characters.
        String retStr = cardNo.substring(0,4)+"** ******** "+cardNo.substring(cardNo.length()-4);
        // Any lowercase x in the kept characters is shown as uppercase X.
        return retStr.replace("x","X");
    }

    /**
     * 每4位添加一个空格
     */
    public static String formatCardNumber(String cardNO) {
        if (TextUtils.isEmpty(cardNO)) {
            return "";
        }

        // Appends a space after each full group of four characters, so "123456" becomes "1234 56",
        // while "12345678" becomes "1234 5678 " with a trailing space.
        return cardNO.replaceAll("(.{4})", "$1 ");
    }

    /**
     * 将交易时间（20140826115023）转为相应的格式（2014-08-26 11:50:23）
     */
    public static String formatCreateTime(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }
        // The input must be yyyyMMddHHmmss; any other text is logged and returned as it is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date d = null;
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over into the next year instead of failing. New formatters are built on each call,
            // so no formatter is shared across threads.
            d = sdf.parse(createTime);
        } catch (ParseException e) {
            LogUtils.e(e);
            return createTime;
        }
        SimpleDateFormat newSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return newSdf.format(d);
    }

    /**
     * 获取银行卡卡号后4位数字
     */
    public static final String getCardTail4Nums(String cardNo) {
        if (isNullOrEmpty(cardNo)) {
            return "";
        }
        StringBuffer result = new StringBuffer();
        // Needs at least four characters; a shorter non-empty string makes substring throw.
        String temp = cardNo.substring(cardNo.length() - 4);
        result.append(temp);
        return result.toString();
    }

    /**
     * 循环向上转型,获取对象的 DeclaredField
     *
     * @param object:         子类对象
     * @param fieldFieldName: 父类中的属性名
     * @return 父类中的属性对象
     */
    public static Field getDeclaredField(Object object, String fieldFieldName) {
        Field field = null;
        Class<?> clazz = object.getClass();
        // Walks from the object's runtime class up through each superclass, stopping before
        // Object. The first declaration found wins, so a subclass field hides a same-named field
        // in a superclass. It returns null when no class declares the name.
        for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                field = clazz.getDeclaredField(fieldFieldName);
                return field;
            } catch (Exception e) {
                //当前类中没有该属性，继续在父类中查找
            }
        }

        return null;
    }

    public static int getDrawableFromType(String type) {
        int iconSource = R.drawable.type_qitaxiaofei;
        // Switching on a String throws NullPointerException for null type. Unknown codes keep the
        // default "other spending" drawable, which is the same icon as "06".
        switch (type) {
            case "07":
                //手机充值
                iconSource = R.drawable.type_shoujichongzhi;
                break;
            case "01":
                //交通出行
                iconSource = R.drawable.type_jiaotongchuxing;
                break;
            case "02":
                //健康医疗
                iconSource = R.drawable.type_jiankangyiliao;
                break;
            case "03":
                //公共缴费
                iconSource = R.drawable.type_gonggongjiaofei;
                break;
            case "04":
                //餐饮
                iconSource = R.drawable.type_canyin;
                break;
            case "05":
                //文化教育
                iconSource = R.drawable.type_wenhuajiaoyu;
                break;
            case "06":
                //其他消费
                iconSource = R.drawable.type_qitaxiaofei;
                break;
        }

        return iconSource;
    }

    /**
     * 利用反射获取指定对象的指定属性
     *
     * @param object:    子类对象
     * @param fieldName: 父类中的属性名
     * @return 父类中的属性值
     */
    public static Object getFieldValue(Object object, String fieldName) {
        Object result = null;

        // The field must be declared somewhere below Object, because a null from getDeclaredField
        // makes setAccessible throw. Access failures from get are only logged, and the method then
        // returns null.
        Field field = getDeclaredField(object, fieldName);
        // setAccessible lets private fields of superclasses be read as well.
        field.setAccessible(true);
        try {
            result = field.get(object);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return result;
    }

    public static String getOrderNameFromSubType(String subType) {
        String ret = "未知";
        // Sub-type codes are four characters; any code not listed gives "未知", and a null subType
        // throws NullPointerException from the String switch.
        switch (subType) {
            case "0101":
                ret = "公交";
                break;
            case "0102":
                ret = "BRT";
                break;
            case "0103":
                ret = "地铁";
                break;
            case "0201":
                ret = "医保支付";
                break;
            case "0301":
                ret = "有线电视";
                break;
            case "0302":
                ret = "电费";
                break;
            case "0303":
                ret = "水费";
                break;
            case "0304":
                ret = "燃气费";
                break;
            case "0305":
                ret = "物业费";
                break;
            case "0306":
                ret = "交通罚款";
                break;
            case "0601":
                ret = "消费";
                break;
            case "0401":
                ret = "食堂";
                break;
            case "0501":
                ret = "飞鸽传书";
                break;
            case "0502":
                ret = "学费缴纳";
                break;

        }

        return ret;
    }

    public static String getOrderNameFromType(String type) {
        String ret = "未知";
        // Type codes are the same two-character ones used by getDrawableFromType; unmatched codes
        // return "未知" and null throws.
        switch (type) {
            case "07":
                //手机充值
                ret = "手机充值";
                break;
            case "01":
                //交通出行
                ret = "交通出行";
                break;
            case "02":
                //健康医疗
                ret = "医疗";
                break;
            case "03":
                //公共缴费
                ret = "公共缴费";
                break;
            case "04":
                //餐饮
                ret = "餐饮";
                break;
            case "05":
                //文化教育
                ret = "文化教育";
                break;
            case "06":
                ret = "其他消费";
                break;
        }

        return ret;
    }

    public static String getOrderState(String orderState) {
        // null and any unlisted code, such as "8", both give "未知"; "A" is the only non-digit code
        // handled.
        if (orderState == null) {
            return "未知";
        }
        String orderTransDesc = "未知";
        if (StringUtils.isEqual(orderState, "0"))
            orderTransDesc = "新订单";
        else if (StringUtils.isEqual(orderState, "1"))
            orderTransDesc = "支付成功";
        else if (StringUtils.isEqual(orderState, "2"))
            orderTransDesc = "支付失败";
        else if (StringUtils.isEqual(orderState, "3"))
            orderTransDesc = "支付中";
        else if (StringUtils.isEqual(orderState, "4"))
            orderTransDesc = "取消";
        else if (StringUtils.isEqual(orderState, "5"))
            orderTransDesc = "退款成功";
        else if (StringUtils.isEqual(orderState, "6"))
            orderTransDesc = "退款中";
        else if (StringUtils.isEqual(orderState, "7"))
            orderTransDesc = "退款失败";
        else if (StringUtils.isEqual(orderState, "A"))
            orderTransDesc = "销账失败";

        return orderTransDesc;
    }

    public static String getOrderState(String orderState, String tranState) {
        String orderStateDesc = "";

        // Only order state "1" is refined by the transaction state; there an unlisted tranState,
        // such as "20", returns an empty string, not "未知".
        if ("1".equals(orderState)) {

            if ("0".equals(tranState)) {
                orderStateDesc = "未支付";
            } else if ("1".equals(tranState)) {
                orderStateDesc = "支付成功";
            } else if ("2".equals(tranState)) {
                orderStateDesc = "支付失败";
            } else if ("3".equals(tranState)) {
                orderStateDesc = "支付中";
            } else if ("4".equals(tranState)) {
                orderStateDesc = "确认中";
            } else if ("5".equals(tranState)) {
                orderStateDesc = "已经确认";
            } else if ("6".equals(tranState)) {
                orderStateDesc = "已经冲正";
            } else if ("7".equals(tranState)) {
                orderStateDesc = "账单已经提交";
            } else if ("8".equals(tranState)) {
                orderStateDesc = "冲正失败";
            } else if ("9".equals(tranState)) {
                orderStateDesc = "账单生成中";
            } else if ("10".equals(tranState)) {
                orderStateDesc = "冲正中";
            } else if ("11".equals(tranState) || "12".equals(tranState)) {
                orderStateDesc = "交易超时无应答";
            } else if ("13".equals(tranState)) {
                orderStateDesc = "确认失败";
            } else if ("14".equals(tranState)) {
                orderStateDesc = "撤销中";
            } else if ("15".equals(tranState)) {
                orderStateDesc = "已撤销";
            } else if ("16".equals(tranState)) {
                orderStateDesc = "撤销失败";
            } else if ("17".equals(tranState)) {
                orderStateDesc = "退货中";
            } else if ("18".equals(tranState)) {
                orderStateDesc = "已退货";
            } else if ("19".equals(tranState)) {
                orderStateDesc = "退货失败";

            } else if ("21".equals(tranState)) {
                orderStateDesc = "锁票中";
            } else if ("22".equals(tranState)) {
                orderStateDesc = "锁票成功";
            } else if ("23".equals(tranState)) {
                orderStateDesc = "锁票失败";

            } else if ("26".equals(tranState)) {
                orderStateDesc = "取消锁票中";
            } else if ("27".equals(tranState)) {
                orderStateDesc = "取消锁票成功";
            } else if ("28".equals(tranState)) {
                orderStateDesc = "取消锁票失败";

            } else if ("29".equals(tranState)) {
                orderStateDesc = "签名中";
            } else if ("30".equals(tranState)) {
                orderStateDesc = "签名成功";
            } else if ("31".equals(tranState)) {
                orderStateDesc = "签名失败";

            } else if ("32".equals(tranState)) {
                orderStateDesc = "支付准备中";
            } else if ("33".equals(tranState)) {
                orderStateDesc = "支付准备失败";
            } else if ("34".equals(tranState)) {
                orderStateDesc = "支付准备成功";

            } else if ("35".equals(tranState)) {
                orderStateDesc = "预授权中";
            } else if ("36".equals(tranState)) {
                orderStateDesc = "预授权成功";
            } else if ("37".equals(tranState)) {
                orderStateDesc = "预授权失败";

            } else if ("38".equals(tranState)) {
                orderStateDesc = "预授权撤销中";
            } else if ("39".equals(tranState)) {
                orderStateDesc = "预授权撤销成功";
            } else if ("40".equals(tranState)) {
                orderStateDesc = "预授权撤销失败";

            } else if ("41".equals(tranState)) {
                orderStateDesc = "预授权完成中";
            } else if ("42".equals(tranState)) {
                orderStateDesc = "预授权完成成功";
            } else if ("43".equals(tranState)) {
                orderStateDesc = "预授权完成失败";

            } else if ("44".equals(tranState)) {
                orderStateDesc = "预授权完成撤销中";
            } else if ("45".equals(tranState)) {
                orderStateDesc = "预授权完成撤销成功";
            } else if ("46".equals(tranState)) {
                orderStateDesc = "预授权完成撤销失败";

            }

        } else {
            // Every other order state, null included, is delegated to the one-argument overload,
            // so "1" never reaches that overload's "支付成功" label.
            orderStateDesc = getOrderState(orderState);
        }

        return orderStateDesc;
    }

    public static Signature getPackageSignature(Context context, String packageName) {
        Signature sign = null;

        PackageManager pm = context.getPackageManager();
        // GET_SIGNATURES fills PackageInfo.signatures; only the first entry of the matching
        // package is returned, and the result is null if the package is not in the list.
        List<PackageInfo> list = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo pi : list) {
            if (pi.packageName.equals(packageName)) {
                sign = pi.signatures[0];
                break;
            }
        }

        return sign;
    }

    public static String getPreBankName(String name, int index) {
        String result = name;
        // Names of four or more characters are cut to their first index characters, and index must
        // not exceed the name length. Shorter names come back whole, so ("招商", 2) stays "招商" and
        // ("中国银行", 2) becomes "中国".
        if (name.length() >= 4) {
            result = name.substring(0, index);
        }
        return result;
    }

    public static Point getScreenSize(Context context) {
        Point size = new Point();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        size.x = displayMetrics.widthPixels;
        size.y = displayMetrics.heightPixels;

        return size;
    }

    /**
     * 安装应用程序
     */
    public static void installApk(File apk, Context context) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri data = Uri.fromFile(apk);
        intent.setDataAndType(data, "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    public static <V> boolean isEmptyList(List<V> list) {
        // Treats null and size zero alike, so callers need no separate null check.
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvalible(Context context) {
        boolean ret = false;

        // getSystemService can return null, which is handled as no network.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            NetworkInfo netInfo = connectivity.getActiveNetworkInfo();

            if (netInfo != null && netInfo.isConnected()) {
                // Besides isConnected, the state must be exactly CONNECTED, so connecting or
                // suspended networks report false.
                if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * 字符串判断：字符为null或长度为0都判定为null空字符串
     */
    public static boolean isNullOrEmpty(String string) {
        return StringUtils.isNull(string);
    }

    /**
     * 判断应用是否已经安装
     *
     * @param context     context
     * @param packageName 应用包名
     * @return 是否已安装
     */
    public static boolean isPackageInstall(Context context, String packageName) {
        boolean hasInstalled = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                PackageInfo p = list.get(i);
                if (p.packageName.equals(packageName)) {
                    hasInstalled = true;
                    break;
                }
            }
        }
        return hasInstalled;
    }

    public static boolean isPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        // 纯数字判断
        if (!Pattern.compile("[0-9]*").matcher(phoneNum).matches()) {
            return false;
        }

        // 长度判断
        if (phoneNum.length() != 11) {
            return false;
        }

        // 开头为1
        if (!phoneNum.startsWith("1")) {
            return false;
        }
        return true;
    }

    /**
     * 保存tag/alias前判断规则。
     */
    public static boolean isValidTagAndAlias(String s) {
        if (s == null) return false;
        // The range 一 to 龥 covers the CJK Unified Ideographs block U+4E00 to U+9FA5. Together with
        // digits, letters, underscore and hyphen, and the {0,} quantifier, the empty string also
        // matches, so "" returns true.
        Pattern p = Pattern.compile("^[一-龥0-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    public static void matchRootContentViewToParent(Activity activity) {
        // Looks up the view with id R.id.root in the activity's layout; if none exists, nothing
        // changes.
        View rootView = activity.findViewById(R.id.root);

        if (null != rootView) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // Sets only the height to MATCH_PARENT and keeps the width. Calling setLayoutParams
            // again is what makes the new height take effect in layout.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 格式化金额（fType：0为元转分；1为分转元并保留两位小数；2为分转元保留两位小数并用逗号分割3位数；
     * 3为除以10000并保留两位小数；11为分转元取整并加单位；其他返回"0"）
     */
    public static String moneyTran(String money, int fType) {
        // Any value that fails to parse, null included, is logged and treated as 0, so the method
        // still returns a formatted zero, such as "0.00" for type 1. An unknown fType returns "0".
        String result = "0";
        double parseMoney = 0;
        try {
            parseMoney = Double.valueOf(money);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        try {
            if (fType == 0) {
                // Type 0 goes from yuan to fen: "12.34" gives "1234".
                result = new DecimalFormat("0").format(parseMoney * 100);
            } else if (1 == fType) {
                // Type 1 goes from fen to yuan: "12345" gives "123.45"; type 2 adds grouping, so
                // "1234567" gives "12,345.67".
                result = new DecimalFormat("0.00").format(parseMoney / 100);
            } else if (2 == fType) {
                result = new DecimalFormat("#,##0.00").format(parseMoney / 100);
            } else if (3 == fType) {//除以10000
                result = new DecimalFormat("0.00").format(parseMoney / 10000);
            } else if (11 == fType) {//分转元加单位
                double tempTransAmt = parseMoney / 100;
                // At 10,000 yuan or more the value is truncated to whole 万 units: "150000000" fen
                // is 1,500,000 yuan and gives "150万元". Smaller amounts are truncated to whole
                // yuan, so "12399" gives "123元".
                if (tempTransAmt >= 10000) {
                    result = String.valueOf((int) (tempTransAmt / 10000)) + "万元";
                } else {
                    result = String.valueOf((int) tempTransAmt) + "元";
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return result;

    }

    /**
     * 权限设置
     */
    public static void permissionSetting(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        try {
            // NEW_TASK lets the settings screen start from a non-Activity context such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme URI names this app, so the details page opened is this app's
            // own permission screen.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            if (intent.resolveActivity(context.getPackageManager()) != null) {//有可处理的页面时才跳转
                context.startActivity(intent);
            }
        } catch (Exception localException) {// 抛出异常就直接打开设置页
            // When building or starting the details intent throws, it falls back to the general
            // settings screen, again only if something can handle it.
            Intent intent1 = new Intent(Settings.ACTION_SETTINGS);
            if (intent1.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent1);
            }
        }
    }
}
