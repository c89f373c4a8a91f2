package com.velroria.gftsmk.utils;

import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口返回的 Map 取值与社保数据的格式化工具。
 */
public class MapUtils {

    /** 取 key 对应的值的文本，没有时为 "" */
    public static String getMapValue(String key, Map map) {
        if (map == null || map.get(key) == null) {
            return "";
        }
        return String.valueOf(map.get(key));
    }

    /** 社保接口请求体：{"tcpMethod": name, "param": obj} */
    public static JSONObject buildSocietyJsonParam(JSONObject obj, String name) {
        JSONObject json = new JSONObject();
        json.put("tcpMethod", name);
        json.put("param", obj);
        return json;
    }

    /** 社保卡接口请求体，格式同 buildSocietyJsonParam */
    public static JSONObject buildSocietyCardParam(JSONObject obj, String name) {
        return buildSocietyJsonParam(obj, name);
    }

    /** 20210315 → 2021年03月15日，不足 8 位原样返回 */
    public static String getDateStringForYMD(String date) {
        if (date == null || date.length() < 8) {
            return date;
        }
        return date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8) + "日";
    }

    /** 202103 → 2021年03月，不足 6 位原样返回 */
    public static String getDateStringForYM(String date) {
        if (date == null || date.length() < 6) {
            return date;
        }
        return date.substring(0, 4) + "年" + date.substring(4, 6) + "月";
    }

    /** 脱敏：保留前 4 位和后 4 位，中间用 * 代替 */
    public static String desensitizationCode(String code) {
        if (code == null || code.length() <= 8) {
            return code;
        }
        StringBuilder sb = new StringBuilder(code.substring(0, 4));
        for (int i = 4; i < code.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(code.substring(code.length() - 4)).toString();
    }

    /** 保留两位小数 */
    public static String formatTwo(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    private static final Map<String, String> REGIONS = table(
            "520000", "贵州省", "520100", "贵阳市", "520102", "南明区", "520103", "云岩区", "520111", "花溪区",
            "520112", "乌当区", "520113", "白云区", "520115", "观山湖区", "520121", "开阳县", "520122", "息烽县",
            "520123", "修文县", "520181", "清镇市", "520200", "六盘水市", "520300", "遵义市", "520304", "播州区",
            "520400", "安顺市", "520500", "毕节市", "520600", "铜仁市", "522300", "黔西南州", "522600", "黔东南州",
            "522700", "黔南州");

    /** 参保地：行政区划代码 → 名称，未知为 "" */
    public static String getInsurePlace(String code) {
        return region(code);
    }

    /** 经办机构：行政区划代码 → 名称，未知为 "" */
    public static String getHandleMechanism(String code) {
        return region(code);
    }

    /** 省份：行政区划代码 → 名称，未知为 "" */
    public static String getProvince(String code) {
        return region(code);
    }

    private static String region(String code) {
        String name = code == null ? null : REGIONS.get(code);
        return name == null ? "" : name;
    }

    private static Map<String, String> table(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** 代码 → 名称，未知代码原样返回 */
    private static String label(Map<String, String> table, String code) {
        String name = code == null ? null : table.get(code);
        return name == null ? code : name;
    }

    private static final Map<String, String> GRANT_TYPE = table("1", "银行代发", "2", "社保机构发放", "3", "邮局汇款");
    private static final Map<String, String> RETIRE_TYPE = table("1", "退休", "2", "离休", "3", "退职");
    private static final Map<String, String> GRANT_STATUS = table("1", "正常发放", "2", "暂停发放", "3", "终止发放");
    private static final Map<String, String> INSURANCE_TYPE = table("110", "企业职工基本养老保险",
            "120", "机关事业单位养老保险", "170", "城乡居民基本养老保险", "210", "失业保险",
            "310", "城镇职工基本医疗保险", "410", "工伤保险", "510", "生育保险");
    private static final Map<String, String> GRANT_PERSON_TYPE = table("1", "工伤职工", "2", "供养亲属");
    private static final Map<String, String> CHANGE_REASON = table("1", "新申领", "2", "恢复发放", "3", "暂停发放", "4", "终止发放");
    private static final Map<String, String> UNEMPLOYMENT_REASON = table("1", "劳动合同期满终止",
            "2", "用人单位解除劳动合同", "3", "被用人单位开除、除名或辞退", "4", "本人提出解除劳动合同", "9", "其他");
    private static final Map<String, String> SEX = table("1", "男", "2", "女", "9", "未说明");
    private static final Map<String, String> CARD_STATUS = table("1", "正常", "2", "正式挂失", "3", "应用锁定",
            "4", "临时挂失", "9", "注销");
    private static final Map<String, String> CARD_PROGRESS = table("1", "已申领", "2", "制卡中", "3", "已制卡", "4", "已发放");
    private static final Map<String, String> INJURY_LEVEL = table("0", "未达级", "1", "一级伤残", "2", "二级伤残",
            "3", "三级伤残", "4", "四级伤残", "5", "五级伤残", "6", "六级伤残", "7", "七级伤残", "8", "八级伤残",
            "9", "九级伤残", "10", "十级伤残");
    private static final Map<String, String> INJURY_DEGREE = table("1", "轻伤", "2", "重伤", "3", "死亡");
    private static final Map<String, String> INJURY_TYPE = table("1", "工伤", "2", "职业病");
    private static final Map<String, String> INJURY_PERSON_TYPE = table("1", "在职职工", "2", "灵活就业人员");
    private static final Map<String, String> NURSING_LEVEL = table("0", "无", "1", "生活完全不能自理",
            "2", "生活大部分不能自理", "3", "生活部分不能自理");
    private static final Map<String, String> APPRAISAL_TYPE = table("1", "初次鉴定", "2", "再次鉴定", "3", "复查鉴定");
    private static final Map<String, String> APPRAISAL_PAYMENT_METHOD = table("1", "单位支付", "2", "基金支付", "3", "个人支付");
    private static final Map<String, String> COGNIZANCE_BASIS = table("1", "《工伤保险条例》第十四条",
            "2", "《工伤保险条例》第十五条");
    private static final Map<String, String> COGNIZANCE_RESULT = table("1", "认定为工伤", "2", "视同工伤", "3", "不予认定");
    private static final Map<String, String> YES_NO = table("0", "否", "1", "是");
    private static final Map<String, String> PENSION_SYSTEM_DIRECTION = table("1", "企业职工养老保险之间转移",
            "2", "企业职工转入机关事业单位", "3", "机关事业单位转入企业职工");
    private static final Map<String, String> TRANSFER_SOURCE_FROM = table("1", "省内转移", "2", "跨省转移");
    private static final Map<String, String> CONFIRM_SIGN = table("0", "未确认", "1", "已确认");

    public static String getGrantType(String code) { return label(GRANT_TYPE, code); }

    public static String getRetireType(String code) { return label(RETIRE_TYPE, code); }

    public static String getGrantStatus(String code) { return label(GRANT_STATUS, code); }

    public static String getInsuranceType(String code) { return label(INSURANCE_TYPE, code); }

    public static String getGrantPersonType(String code) { return label(GRANT_PERSON_TYPE, code); }

    public static String getChangeReason(String code) { return label(CHANGE_REASON, code); }

    public static String getUnemploymentReason(String code) { return label(UNEMPLOYMENT_REASON, code); }

    public static String getSexValue(String code) { return label(SEX, code); }

    public static String getCardStatus(String code) { return label(CARD_STATUS, code); }

    public static String getCardProgress(String code) { return label(CARD_PROGRESS, code); }

    public static String getInjuryLevel(String code) { return label(INJURY_LEVEL, code); }

    public static String getInjuryDegree(String code) { return label(INJURY_DEGREE, code); }

    public static String getInjuryType(String code) { return label(INJURY_TYPE, code); }

    public static String getInjuryPersonType(String code) { return label(INJURY_PERSON_TYPE, code); }

    public static String getNursingLevel(String code) { return label(NURSING_LEVEL, code); }

    public static String getAppraisalType(String code) { return label(APPRAISAL_TYPE, code); }

    public static String getAppraisalPaymentMethod(String code) { return label(APPRAISAL_PAYMENT_METHOD, code); }

    public static String getCognizanceBasis(String code) { return label(COGNIZANCE_BASIS, code); }

    public static String getCognizanceResult(String code) { return label(COGNIZANCE_RESULT, code); }

    public static String getDelayApplySign(String code) { return label(YES_NO, code); }

    public static String getOccupationIllness(String code) { return label(YES_NO, code); }

    public static String getPensionSystemDirection(String code) { return label(PENSION_SYSTEM_DIRECTION, code); }

    public static String getTransferSourceFrom(String code) { return label(TRANSFER_SOURCE_FROM, code); }

    public static String getConfirmSign(String code) { return label(CONFIRM_SIGN, code); }
}
