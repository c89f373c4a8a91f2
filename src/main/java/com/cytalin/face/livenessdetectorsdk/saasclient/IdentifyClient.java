/*
 * Sends a person's name and citizen ID as a JSON POST to an identification endpoint, authorised
 * with the access info of the UserInfo given at construction, and maps the JSON reply onto an
 * IdentifyResult. The call blocks the calling thread. JSON errors while building the request or
 * reading the reply are logged and swallowed, so the caller then sees IdentifyResult's defaults.
 * IOException and TimeoutException from the request are not caught and reach the caller.
 */
package com.cytalin.face.livenessdetectorsdk.saasclient;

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
public class IdentifyClient {
    public static final String TAG = "IdentifyClient";
    /**
     * Public and not final, so a caller can point the client at another endpoint before calling
     * doIdentifyPerson.
     */
    public String mURLIdentify = "https://staging.face-api.example/face/v1/application/person_identify";
    private UserInfo userInfo;

    /**
     * 参数中的原始人员信息将用于后续的验证调用
     *
     * @param userOriginInfo  原始人员信息
     */
    public IdentifyClient(UserInfo userOriginInfo) {
        userInfo = userOriginInfo;
    }

    /**
     * 网络请求失败会抛异常
     * 如果 rtn 不为 0，则服务器预定义了该错误
     *
     * @param name 用户真实姓名
     * @param citizenId 用户身份证号
     *
     * @return 验证数据
     *
     * @throws TimeoutException 连接超时
     * @throws IOException 网络异常
     */
    public IdentifyResult doIdentifyPerson(String name, String citizenId) throws TimeoutException, IOException {

        // Starts with rtn -1 and empty strings; these are what the caller gets back for any field
        // that a later parse step fails to fill.
        IdentifyResult result = new IdentifyResult();

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("name", name);
            requestJson.put("citizen_id", citizenId);
            requestJson.put("remove_watermark", true);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        // Starts empty so that if the request throws JSONException, getInt below fails, that
        // failure is caught, and the result keeps rtn -1.
        JSONObject responseJson = new JSONObject();
        try {
            responseJson = HttpJsonClient.request(new URL(mURLIdentify), "POST", userInfo.getAccessInfo(), "", requestJson, 2000, 15000);

        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        try {
            // rtn and message share one try, so a missing rtn also leaves message empty.
            result.rtn = responseJson.getInt("rtn");
            result.message = responseJson.getString("message");
            // The identification fields are read only on rtn 0; they are read in order, so if
            // origin_image_content is missing, identifyResult is already set but both image
            // strings stay empty.
            if (result.rtn == 0) {
                result.identifyResult = responseJson.getBoolean("identify_result");
                result.originImageContent = responseJson.getString("origin_image_content");
                result.processedImageContent = responseJson.getString("processed_image_content");
            }

        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        return result;
    }
}
