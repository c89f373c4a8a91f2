/*
 * Uploads an ID card image for OCR and maps the JSON reply onto an OcrResult. The byte-array
 * overload Base64-encodes the image and delegates to the string overload. That overload builds a
 * request holding the session ID, the image nested under user_info and the settings nested under
 * options. It POSTs the request with the access info of the UserInfo given at construction and
 * copies the OCR fields from the reply. Calls block; JSON errors are logged and swallowed, while
 * IOException and TimeoutException from the request reach the caller.
 */
package com.cytalin.face.livenessdetectorsdk.saasclient;

import android.util.Base64;

import com.cytalin.face.livenessdetectorsdk.datatype.UserInfo;
import com.cytalin.face.livenessdetectorsdk.utilities.http.HttpJsonClient;
import com.cytalin.face.livenessdetectorsdk.utilities.utils.LogUtil;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类的接口均为同步接口，会阻塞调用线程。
 */
public class OcrClient {
    public static final String TAG = "OcrClient";
    /**
     * Public and not final, so the endpoint can be changed per instance before a call.
     */
    public String mURLOCR = "https://staging.face-api.example/face/basic/register_user_info";
    private UserInfo userInfo;

    /**
     * Sent unchanged as idcard_ocr_mode; doIdCardOCR passes any int through without checking that
     * it is one of these three.
     */
    public static final int OCR_TYPE_FRONT = 1;
    public static final int OCR_TYPE_BACK = 2;
    public static final int OCR_TYPE_AUTO = 3;


    /**
     * 根据传入的用户原始信息，获取用户实例
     *
     * @param userOriginInfo 用户原始信息，用于请求鉴权
     */
    public OcrClient(UserInfo userOriginInfo) {
        userInfo = userOriginInfo;
    }

    /**
     * @param sessionId 会话ID
     * @param ocrType   该次传入的身份证图片类型, 取值范围：OCR_TYPE_FRONT OCR_TYPE_BACK OCR_TYPE_AUTO
     * @param imageData 身份证图片数据
     *
     * @return 识别结果
     *
     * @throws TimeoutException 网络请求超时
     * @throws IOException 网络异常
     */
    public OcrResult doIdCardOCR(String sessionId, int ocrType, byte[] imageData) throws TimeoutException, IOException {
        // NO_WRAP keeps the encoded image on a single line, so no newline characters end up inside
        // the JSON string value.
        return doIdCardOCR(sessionId, ocrType, Base64.encodeToString(imageData, Base64.NO_WRAP));
    }

    /**
     * @param sessionId  会话ID
     * @param ocrType    该次传入的身份证图片类型, 取值范围：OCR_TYPE_FRONT OCR_TYPE_BACK OCR_TYPE_AUTO
     * @param base64Data 对身份证进行base64编码后的字符串
     *
     * @return 识别结果
     *
     * @throws TimeoutException 网络请求超时
     * @throws IOException 网络异常
     */
    public OcrResult doIdCardOCR(String sessionId, int ocrType, String base64Data) throws TimeoutException, IOException {
        OcrResult result = new OcrResult();
        JSONObject requestJson = new JSONObject();
        JSONObject submessageJson = new JSONObject();
        // The nested objects are filled separately and attached to requestJson with put; a
        // JSONException at any put leaves the remaining keys unset, but the request is still sent.
        JSONObject setingsJson = new JSONObject();

        try {
            requestJson.put("session_id", sessionId);
            requestJson.put("mode", 1);// 基本认证模式为1

            // 认证请求子信息，通过字段user_info传入
            submessageJson.put("image_content", base64Data);
            requestJson.put("user_info", submessageJson);

            // 认证的参数，通过字段options传入
            setingsJson.put("image_type", 2);
            setingsJson.put("auto_rotate", true);// ocr识别前旋转照片
            setingsJson.put("idcard_confirm", true);// 是否需要对正反面校验
            setingsJson.put("idcard_ocr", true);// 是否需要在认证的同时去对身份证做OCR识别
            setingsJson.put("idcard_ocr_mode", ocrType);// OCR识别模式选择，1为只识别人像面，2为只识别国徽面，3为自动匹配模式
            requestJson.put("options", setingsJson);// 传入认证系统的参数
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        // Both start empty so that if the request throws JSONException, the reads below fail or
        // return defaults instead of throwing NullPointerException.
        JSONObject responseJson = new JSONObject();
        JSONObject content = new JSONObject();
        try {
            responseJson = HttpJsonClient.request(new URL(mURLOCR), "POST", userInfo.getAccessInfo(), "", requestJson, 2000,
                    15000);

        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        // rtn is read in its own try so that a missing rtn, which leaves it at -1, does not stop
        // message and the OCR fields from being read.
        try {
            result.rtn = responseJson.getInt("rtn");
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        // optString returns an empty string instead of throwing when message is absent.
        result.message = responseJson.optString("message");

        try {
            // Read whatever rtn is; getJSONObject throws if idcard_ocr_result is absent or not an
            // object, and then every OCR field stays empty and idCardType stays
            // RESULT_TYPE_INVALID.
            content = responseJson.getJSONObject("idcard_ocr_result");
            result.name = content.optString("name");
            result.address = content.optString("address");
            result.citizenId = content.optString("citizen_id");
            result.validDateBegin = content.optString("valid_date_begin");
            result.validDateEnd = content.optString("valid_date_end");
            result.gender = content.optString("gender");
            result.nation = content.optString("nation");
            result.birthday = content.optString("birthday");
            result.agency = content.optString("agency");

            // optInt gives 0 when idcard_type is absent, so an OCR object without it yields
            // idCardType 0, not RESULT_TYPE_INVALID.
            result.idCardType = content.optInt("idcard_type");
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        return result;
    }


}
