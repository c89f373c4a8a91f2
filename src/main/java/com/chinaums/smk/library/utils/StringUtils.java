package com.chinaums.smk.library.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.chinaums.smk.library.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串相关的静态方法
 */
public class StringUtils {
    /**
     * 将1个bytes数组转换16进制字符串
     */
    public static String byteArray2HexString(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();

        for (byte byteChar : data) {
            // Masking with 0xFF turns the signed byte into 0..255, so (byte) 0xFF gives "ff"
            // rather than "ffffffff".
            String hex = Integer.toHexString(byteChar & 0xFF);

            // A single digit gets a leading zero so every byte takes exactly two lower-case
            // characters; {0x0A, (byte) 0xFF} becomes "0aff".
            stringBuilder.append((hex.length() < 2 ? "0" : "") + hex);
        }

        return stringBuilder.toString();
    }

    /**
     * 校验IP地址的正则表达式
     */
    public static boolean checkIpAddress(String ipAddr) {
        String regex = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
        Matcher matcher = Pattern.compile(regex).matcher(ipAddr);

        // matches() needs the whole input to fit, so any extra text, such as a port ":80", gives
        // false.
        return matcher.matches() ? true : false;
    }

    public static Integer convertStr2Integer(String str) {
        // A parse failure such as "12a" is logged and turned into null, so callers must check for
        // null before unboxing.
        try {
            return Integer.valueOf(str);
        } catch (Exception e) {

            LogUtils.d(e.getMessage().toString());
            return null;
        }
    }

    /**
     * 格式化浮点数, 保留小数点后指定位数
     */
    public static String formatFloat(int num, float f) {
        // The precision is spliced into the pattern: formatFloat(2, 3.14159f) builds "%.2f" and
        // returns "3.14"; the default locale picks the decimal mark.
        return String.format("%." + num + "f", f);
    }

    /**
     * 删除最后一个/之后的内容, 保留/
     */
    public static String deleteRight(String url) {
        StringBuffer stringBuffer = new StringBuffer();

        // Keeps everything up to and including the last '/': "a/b/c.html" gives "a/b/", and text
        // with no '/' gives an empty string.
        int sub = url.lastIndexOf("/");

        if (sub == -1) {
            return "";
        }

        stringBuffer.append(url.substring(0, sub)).append("/");

        return stringBuffer.toString();
    }

    public static String deleteSuffix(String str) {
        // Cuts at the last '.', so only the final extension goes: "name.tar.gz" gives "name.tar".
        CharSequence charSequence = str.subSequence(0, str.lastIndexOf("."));
        return charSequence.toString();
    }

    public static String deleteLastData(String url) {
        StringBuffer stringBuffer = new StringBuffer();

        // Like deleteRight but also drops the last '/': "a/b/c" gives "a/b".
        int sub = url.lastIndexOf("/");

        if (sub == -1) {
            return "";
        }

        stringBuffer.append(url.substring(0, sub));

        return stringBuffer.toString();
    }

    /**
     * 将url中特定的转义字符还原
     */
    public static String filterToUrl(String url) {

        // "%25" is replaced last, so an already escaped "%2523" gives "%23" and not "#"; only
        // these thirteen escapes are restored, in upper case only.
        return url.replace("%23", "#").replace("%3F", "?").replace("%2F", "/")
                .replace("%3D", "=").replace("%2C", ",").replace("%3B", ";").replace("%26", "&").replace("%20", " ")
                .replace("%3C", "<").replace("%3E", ">").replace("%27", "'").replace("%22", "\"")
                .replace("%25", "%");

    }

    /**
     * 校验当前字符串是否为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    /**
     * 校验当前字符串是否不为空
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * 校验当前字符串是否为"null"字符串或者为空
     */
    public static boolean isNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }

        // Lower-casing makes "NULL" and "Null" count as well; null and "" were already caught by
        // TextUtils.isEmpty.
        String temp = str.toLowerCase(Locale.getDefault());
        if (temp.equals("null")) {
            return true;
        }

        return false;
    }

    public static boolean isBlankUrl(String url) {

        if (TextUtils.isEmpty(url)) {

            return true;
        }

        // Matched without regard to case, so "About:Blank" is also blank.
        if (url.toLowerCase(Locale.getDefault()).equals("about:blank")) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean hasValue(String value) {
        // isNotBlank alone decides the result, since it is already false for null and empty; "  "
        // gives false.
        return value != null && isNotEmpty(value) && isNotBlank(value);
    }

    // ---------------------------------------------------------------------------------------------
    // ++ 以下是判断是否文件的方法实现

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String temp = url.toLowerCase(Locale.getDefault());
        return temp.startsWith("http");
    }

    public static boolean isURI(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        String temp = uri.toLowerCase(Locale.getDefault());
        return temp.startsWith("file:///");
    }

    // -- 以上是判断是否文件的方法实现
    // ---------------------------------------------------------------------------------------------

    public static boolean isEqual(String left, String right) {
        // The same reference, including both null, is equal; a null right with a non-null left
        // reaches left.equals(null), which is false.
        if (left == right) {
            return true;
        }

        if (left == null && right != null) {
            return false;
        }

        return left.equals(right);
    }

    /**
     * 得到指定的后面的字符串
     */
    public static String subString(String s, String str) {
        // Returns what follows the last occurrence of str, skipping one character past its start:
        // subString("a/b/c", "/") gives "c". If str is absent, start is -1 and the whole of s
        // comes back.
        int start = s.lastIndexOf(str);
        return s.substring(start + 1);
    }

    public static String subString(String s, String str1, String str2) {
        // Returns the text between the last str1 and the last str2: ("x[abc]", "[", "]") gives
        // "abc". The last str2 must come after the last str1, or substring throws.
        int start = s.lastIndexOf(str1);
        int end = s.lastIndexOf(str2);
        return s.substring(start + 1, end);
    }

    /**
     * Checks if a String is whitespace, empty ("") or null.
     *
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
    public static boolean isBlank(CharSequence str) {
        int strLen;

        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }

        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if a String is not empty (""), not null and not whitespace only.
     *
     * <pre>
     * StringUtils.isNotBlank(null)      = false
     * StringUtils.isNotBlank(&quot;&quot;)        = false
     * StringUtils.isNotBlank(&quot; &quot;)       = false
     * StringUtils.isNotBlank(&quot;bob&quot;)     = true
     * StringUtils.isNotBlank(&quot;  bob  &quot;) = true
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is not empty and not null and not whitespace
     */
    public static boolean isNotBlank(CharSequence str) {
        return isBlank(str) == false;
    }

    public static String utf8tostring(String url) {
        // 返回译码结果，出现异常时返回null
        if (url == null || url.equals("")) {
            return null;
        }
        try {
            // URLDecoder also turns '+' into a space, so "a+b%20c" gives "a b c"; a bad escape
            // such as "%zz" raises IllegalArgumentException.
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * 判断长短码渠道
     */
    public static boolean isShortCode(char[] m, int i) {
        int temp2 = 0;
        int temp3 = 0;

        // Digits m[0] to m[i-2] are summed in two groups: even indexes (the first, third, ...
        // digit) into temp3, odd indexes into temp2; m[i-1] is the check digit, and a non-digit
        // makes Integer.valueOf throw NumberFormatException.
        for (int j = 1; j < i; j++) {
            if (j % 2 == 0) {
                temp2 += Integer.valueOf(String.valueOf(m[j - 1]));
            } else {
                temp3 += Integer.valueOf(String.valueOf(m[j - 1]));
            }
        }

        int temp4 = 0;
        // For 24 digits the even-index sum is tripled, for 25 the odd-index sum; a weighted total
        // of 47 gives 10 - 7 = 3. Any other i leaves temp4 at 0.
        if (i == 24) {
            temp4 = 10 - (3 * temp3 + temp2) % 10;
        } else if (i == 25) {
            temp4 = 10 - (temp3 + 3 * temp2) % 10;
        }

        // A total ending in 0 gives 10, which is mapped to 0 so the check digit stays a single
        // digit.
        return String.valueOf(temp4 == 10 ? 0 : temp4).equals(String.valueOf(m[i - 1]));
    }

    /**
     * m supplies the digits that are summed, and code supplies the two check characters at
     * positions i-2 and i-1, so both must hold the same code. Lengths other than 30 or 34 give
     * false.
     */
    public static boolean isLongCode(Resources resources, char[] m, String code, int i) {
        // 30位码验证
        if (i == 30) {
            int temp = 0;
            for (int j = 0; j < i - 2; j++) {
                temp += Integer.valueOf(String.valueOf(m[j]));
            }

            String result = String.valueOf(temp);
            int resultLengt = result.length();
            String finalResult = "";
            // The plain sum of 28 digits is at most 252 and is brought to two characters: 7
            // becomes "07", 123 becomes "23", and two-digit sums stay as they are.
            if (resultLengt == 1) {
                finalResult = "0" + result;
            } else if (resultLengt == 3) {
                finalResult = result.substring(resultLengt - 2, resultLengt);
            } else {
                finalResult = result;
            }

            return finalResult.equals(code.substring(i - 2, i));
        }

        // 34位码验证
        if (i == 34) {
            // The array must hold at least 32 numeric weights, one per digit, or the loop below
            // throws.
            String weightingFactors[] = resources.getStringArray(R.array.chinaums_verify_weighting_factors);

            int temp = 0;
            for (int j = 0; j < i - 2; j++) {
                temp += Integer.valueOf(String.valueOf(m[j])) * Integer.valueOf(weightingFactors[j]);
            }

            // 98 - (sum mod 97) lies in 2..98; a weighted sum of 1000 gives 1000 % 97 = 30 and a
            // check value of "68", while a result of 5 is padded to "05".
            int result = 98 - (temp % 97);
            String finalModulus = "";
            if (result > 9) {
                finalModulus = String.valueOf(result);
            } else {
                finalModulus = "0" + String.valueOf(result);
            }

            return finalModulus.equals(code.substring(i - 2, i));
        }

        return false;
    }

    /**
     * 银行卡号分割
     */
    public static String separateString(String originalString, final int start, final int step, char separate) {
        final char space = separate;
        // 空格出现的次数
        int number = 0;
        StringBuilder bankCode = new StringBuilder(originalString);
        for (int i = 0; i < bankCode.length(); ++i) {
            // Separators belong at indexes start, start + (step + 1), start + 2(step + 1) and so
            // on, which counts the separators already placed; "6222021234567890" with start 4,
            // step 4 and ' ' becomes "6222 0212 3456 7890", with none at the end.
            if (i == (step * number) + start + number) {
                // A separator already in its place is kept, not doubled, so text that is already
                // formatted comes back unchanged.
                if (space != bankCode.charAt(i)) {
                    bankCode.insert(i, space);
                }
                ++number;
            } else if (space == bankCode.charAt(i)) {
                // A separator anywhere else is removed and the scan starts again from index 0 with
                // the count reset, so separators left out of place by an edit are rebuilt from the
                // start.
                bankCode.deleteCharAt(i);
                // 因为从bankcode中删除一个空格后字符串后面的内容前移，重新判断当前字符串
                i = -1;
                number = 0;
            }
        }
        return bankCode.toString();
    }

    /**
     * 手机号分割
     */
    public static String formatPhoneNumber(String phoneNumber) {
        // Only 11-character input is split, as 3-4-4: "13800138000" gives "138 0013 8000".
        if (phoneNumber.length() == 11) {
            return phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3, 7) + " "
                    + phoneNumber.substring(7, phoneNumber.length());
        }

        return phoneNumber;
    }

    /**
     * 将emoji等代理对字符替换为*
     */
    public static String filterEmoji(String source) {
        // null and empty input come back unchanged.
        if (!TextUtils.isEmpty(source)) {
            return source.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "*");
        } else {
            return source;
        }
    }

    /**
     * Text-->byte 16进制
     */
    public static byte hexChar2Byte(char ch) {
        // Gives the value 0..15 for 0-9, a-f or A-F, and -1 for anything else, which
        // hexString2ByteArray treats as failure.
        if ((ch >= '0') && (ch <= '9')) {
            return (byte) (ch - '0');
        } else if ((ch >= 'a') && (ch <= 'f')) {
            return (byte) (ch - 'a' + 10);
        } else if ((ch >= 'A') && (ch <= 'F')) {
            return (byte) (ch - 'A' + 10);
        } else {
            return -1;
        }
    }

    /**
     * 16进制字符串转换为 byte数组
     */
    public static byte[] hexString2ByteArray(String hexString) {
        if (hexString == null) {
            return null;
        }

        int iLen = hexString.length();
        // Odd length, like any non-hex character below, makes the whole result null rather than
        // partial.
        if (iLen % 2 != 0) {
            return null;
        }

        byte[] bytes = new byte[iLen / 2];

        for (int i = 0; i < iLen / 2; i++) {
            char ch1 = hexString.charAt(i * 2);
            char ch2 = hexString.charAt(i * 2 + 1);
            byte b1 = hexChar2Byte(ch1);
            byte b2 = hexChar2Byte(ch2);

            if ((b1 >= 0) && (b2 >= 0)) {
                // The first character becomes the high four bits: "0aFF" gives 0x0A, then (15 <<
                // 4) + 15 = 255, stored as (byte) -1.
                bytes[i] = (byte) ((b1 << 4) + b2);
            } else {
                return null;
            }
        }

        return bytes;
    }

    /**
     * 从json串中删除fieldName为指定对象的部分
     */
    public static String removeFieldValue(String jsonString, String fieldName) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            LogUtils.e(e);
            // Text that is not a JSON object is logged and returned unchanged.
            return jsonString;
        }

        // optString gives "" for a missing key and a string form for numbers and other values, so
        // those fields are removed too; after a removal the object is serialized again, so the
        // spacing can differ from the input.
        if (isNotEmpty(jsonObject.optString(fieldName))) {
            jsonObject.remove(fieldName);
            return jsonObject.toString();
        } else {
            return jsonString;
        }
    }

    /**
     * 获取指定key的值
     */
    public static String getFieldValue(String jsonString, String fieldName) {
        if (isEmpty(jsonString) || isEmpty(fieldName)) {
            return null;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }

        // Values that are not strings come back as text, e.g. a field 5 gives "5"; a missing key
        // or an empty string gives null, like empty inputs and unparsable JSON.
        if (isNotEmpty(jsonObject.optString(fieldName))) {
            return jsonObject.optString(fieldName);
        } else {
            return null;
        }
    }
}
