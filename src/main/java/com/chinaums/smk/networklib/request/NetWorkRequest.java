/*
 * Parses a Volley reply into the BaseResponse subclass named by the params. On Volley's worker
 * thread, parseNetworkResponse stores any session id, decrypts the body when the flag header is
 * "1", merges a RESTful envelope when the request asked for one, parses with fastjson and fills
 * the status fields. deliverResponse then passes a reply on only when respCode equals the success
 * code; otherwise it becomes a ResponseError.
 */
package com.chinaums.smk.networklib.request;

import net.gardanex.ResponseError;
import net.smk.lib.core.util.CryptoUtil;
import net.smk.lib.core.util.Logger;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.Headers;
import com.chinaums.smk.networklib.model.NetworkCode;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.networklib.model.RequestTag;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class NetWorkRequest<T extends BaseResponse> extends BaseRequest<T> {


    /**
     * Taken from params.getConvertClass(); null when that call throws, in which case the generic
     * type from getType is used.
     */
    public Class<T> convertClass;

    @SuppressWarnings("unchecked")
    public NetWorkRequest(RequestParams params, RequestTag tag, RequestListener<T> callback) {
        super(params, tag, callback);

        Logger.log("网络请求地址：" + params.getUrl());
        Logger.log("网络请求报文：" + JSON.toJSONString(params));
        try {
            convertClass = (Class<T>) params.getConvertClass();
        } catch (Exception e) {
            Logger.logError(e);
            convertClass = null;
        }

    }

    @Override
    public void deliverResponse(T response) {

        // TextUtils.equals is null-safe, so a missing respCode also counts as failure and goes to
        // deliverError with the whole response.
        if (!TextUtils.equals(NetworkCode.SUCCESS_CODE, response.respCode)) {
            ResponseError error =
                    new ResponseError(response.respCode, response.errMsg, response);
            deliverError(error);
        } else {
            super.deliverResponse(response);
        }

    }

    /**
     * Reads the first type argument of the runtime class's generic superclass, so it yields a
     * concrete class when the object is a subclass that fixes it, for example new
     * NetWorkRequest<FooResponse>(...){}.
     */
    public Type getType() {
        Type superClass = getClass().getGenericSuperclass();
        ParameterizedType parameterized = (ParameterizedType) superClass;
        return parameterized.getActualTypeArguments()[0];
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String session_id = response.headers.get(Headers.X_SESSION_ID);
            // The RESTful switch comes from this request's headers, not the reply's; getHeaders
            // may throw AuthFailureError, which is handled at the end.
            String restful = getHeaders().get(Headers.RESTful);

            // The session id is stored, and the decryption key is derived from this response's
            // own id when it carries one.
            if (!TextUtils.isEmpty(session_id)) {
                setX_Session_ID(session_id);
            }
            String responseFlag = response.headers.get(Headers.X_ENCRYPT_RESPONSE_FLAG);
            // Only the exact value "1" means encrypted; a missing flag or any other value is read
            // as plain UTF-8.
            boolean encryption = !TextUtils.isEmpty(responseFlag) && "1".equals(responseFlag);
            //获取返回的字符串，加密时先解密
            String resultStr;
            if (encryption) {
                resultStr = CryptoUtil.decrypt(response.data, CryptoUtil.deriveKey(!TextUtils.isEmpty(session_id) ? session_id : getX_Session_ID()), StandardCharsets.UTF_8.name());
            } else {
                resultStr = new String(response.data, StandardCharsets.UTF_8);
            }
            Logger.log("网络请求返回响应码：" + response.statusCode);
            Logger.log("网络请求返回报文：" + resultStr);
            //获取网络传输成功以及解析出字符串后，将明文保存在正确的返回类实例的某个属性字段中，('json属性）
            BaseResponse rsp = null;
            boolean restfulResponse = "1".equals(restful);
            if (restfulResponse) {
                // Example: {"respCode":"200","errMsg":"ok","data":{"id":"7"}} becomes
                // {"id":"7","statusCode":"200",...,"json":<original text>}, lifting data fields to
                // the top level; envelope keys overwrite same-named data keys. Without a "data"
                // key the text is parsed unchanged and no status fields are added.
                JSONObject rootObject = JSONObject.parseObject(resultStr);
                if (rootObject.containsKey("data")) {
                    JSONObject jsonObject = JSONObject.parseObject(rootObject.getString("data"));
                    // fastjson gives null when data is JSON null, so an empty object still
                    // receives the envelope fields.
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    jsonObject.put("statusCode", String.valueOf(response.statusCode));
                    // Only HTTP 200 counts as success here; 201 or 204 give "请求失败".
                    jsonObject.put("statusInfo", response.statusCode == 200 ? "请求成功" : "请求失败");
                    jsonObject.put("respCode", rootObject.getString("respCode"));
                    jsonObject.put("errMsg", rootObject.getString("errMsg"));
                    jsonObject.put("json", resultStr);
                    resultStr = JSON.toJSONString(jsonObject);
                }
            }
            if (convertClass != null) {
                rsp = JSON.parseObject(resultStr, convertClass);
            } else {
                rsp = (BaseResponse) JSON.parseObject(resultStr, getType());
            }
            if (rsp != null) {
                // RESTful replies already got these fields from the merge above.
                if (!restfulResponse) {
                    rsp.statusCode = String.valueOf(response.statusCode);
                    rsp.statusInfo = response.statusCode == 200 ? "请求成功" : "请求失败";
                    if (TextUtils.equals(rsp.respCode, "500")) {
                        getUrl();
                        new String(getBody(), "utf-8");
                    }
                    rsp.json = resultStr;
                }
                return Response.success((T) rsp, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                //解析结果为空，判定为解析失败
                ParseError parseError = new ParseError(new Throwable("数据模型不匹配，解析失败"));
                return Response.error(parseError);
            }
        } catch (UnsupportedEncodingException e) {
            Logger.logError(e);
            return Response.error(new ParseError(e));
        } catch (AuthFailureError e) {
            // A fresh AuthFailureError is returned, so the original's message and response are not
            // passed on.
            return Response.error(new AuthFailureError());
        }
    }
}
