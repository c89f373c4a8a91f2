/*
 * Carries one OCR reply: card fields, server message, return code and card type, starting as empty
 * strings and -1. toString writes all twelve fields into a JSON object keyed by the Java field
 * names, not the server's snake_case keys, and fromString reads that same format back, so a result
 * can be stored as a string and restored.
 */
package com.cytalin.face.livenessdetectorsdk.saasclient;

import com.cytalin.face.livenessdetectorsdk.utilities.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据不合法的情况:
 * message是空
 * rtn不是0
 * idCardType是-1
 */
public class OcrResult {
    public static final String TAG = "OcrResult";

    /**
     * Same numbers as OcrClient's OCR_TYPE_FRONT and OCR_TYPE_BACK; RESULT_TYPE_BOTH matches
     * OCR_TYPE_AUTO.
     */
    public static final int RESULT_TYPE_FRONT = 1;
    public static final int RESULT_TYPE_BACK = 2;
    /**
     * 两面
     */
    public static final int RESULT_TYPE_BOTH = 3;
    /**
     * 错误
     */
    public static final int RESULT_TYPE_INVALID = -1;


    public String name = "";
    public String address = "";
    public String citizenId = "";
    // 有效期/发证机关
    public String validDateBegin = "";
    public String validDateEnd = "";
    // 身份证部分字段
    public String gender = "";

    public String nation = "";
    public String birthday = "";
    public String agency = "";
    /**
     * 错误信息
     */
    public String message = "";
    /**
     * 服务器返回码：rtn不是0表示出错
     */
    public int rtn = -1;

    /**
     * 身份证类型:
     * {@link #RESULT_TYPE_BACK}，
     * {@link #RESULT_TYPE_FRONT}，
     * {@link #RESULT_TYPE_BOTH}，
     * {@link #RESULT_TYPE_INVALID}
     */
    public int idCardType = RESULT_TYPE_INVALID;


    @Override
    public String toString() {
        // A JSONException is logged and the keys put so far are still returned as JSON.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("name", name);
            jsonObj.put("address", address);
            jsonObj.put("citizenId", citizenId);
            jsonObj.put("validDateBegin", validDateBegin);
            jsonObj.put("validDateEnd", validDateEnd);
            jsonObj.put("gender", gender);
            jsonObj.put("nation", nation);
            jsonObj.put("birthday", birthday);
            jsonObj.put("agency", agency);
            jsonObj.put("message", message);
            jsonObj.put("rtn", rtn);
            jsonObj.put("idCardType", idCardType);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return jsonObj.toString();
    }

    /**
     * 解析OcrResult#toString返回的字符串
     *
     * @param content toString 生成的 JSON 字符串
     */
    public void fromString(String content) {
        try {
            JSONObject jsonObj = new JSONObject(content);

            name = jsonObj.getString("name");
            address = jsonObj.getString("address");
            citizenId = jsonObj.getString("citizenId");
            validDateBegin = jsonObj.getString("validDateBegin");
            validDateEnd = jsonObj.getString("validDateEnd");
            gender = jsonObj.getString("gender");
            nation = jsonObj.getString("nation");
            birthday = jsonObj.getString("birthday");
            agency = jsonObj.getString("agency");
            message = jsonObj.getString("message");
            rtn = jsonObj.getInt("rtn");
            idCardType = jsonObj.getInt("idCardType");
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }


}
