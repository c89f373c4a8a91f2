/*
 * Wraps the face service's HTTP JSON endpoints: each public method builds a JSONObject body, posts
 * it through HttpJsonClient.request to one of the endpoint URLs that initUrls derives from the
 * base URL at construction, and turns the JSON reply into an int, a list or a
 * PairVerificationResult. The UserInfo given to the constructor is shared by every call; it
 * supplies user_id and access_id for the bodies and the access info handed to HttpJsonClient.
 * Byte-array overloads only Base64-encode their input and delegate to the String versions. Errors
 * while building a body or reading reply fields are logged rather than thrown, so callers can get
 * partly filled results. In all methods but getUserDatabaseImageTypes, a JSONException from the
 * HTTP call is rethrown as IOException.
 */
package com.cytalin.face.livenessdetectorsdk.saasclient;

import android.util.Base64;

import com.cytalin.face.livenessdetectorsdk.datatype.UserInfo;
import com.cytalin.face.livenessdetectorsdk.utilities.http.HttpJsonClient;
import com.cytalin.face.livenessdetectorsdk.utilities.utils.LogUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有SaaS平台上的API操作
 */
public class SaasClient {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    public static final String TAG = "SaasClient";
    /**
     * Base address every endpoint path is appended to. It needs a trailing slash, because initUrls
     * concatenates without adding one: base X/ gives X/face/basic/check_image_package, base X
     * gives Xface/basic/check_image_package. Reassigning this public field after construction does
     * not change the endpoint fields already built from it.
     */
    public String mBaseURL;

    /**
     * Full endpoint URLs, each set once by initUrls. They are public and can be overwritten one by
     * one, and the request methods read them at call time.
     */
    public String mURLUploadUserImage;
    //上传图片到saas中
    public String mURLFacePairVerification;
    //校验图片包
    public String mURLCheckUserDatabaseImageStatus;
    //检查用户信息
    public String mURLVerifyPairImages;
    //校验两张图片的相似程度
    public String mURLCheckFanpai;
    //校验翻拍
    public String mURLTripleVerification;

    /**
     * Identity shared by every request: its user id and access id go into most request bodies, and
     * its access info is passed to HttpJsonClient on every call. It must not be null, since each
     * method dereferences it.
     */
    private UserInfo userInfo;

    /**
     * 新建提供Saas服务的client
     *
     * @param userInfo 用户信息
     */
    public SaasClient(UserInfo userInfo) {
        this.userInfo = userInfo;
        mBaseURL = "https://staging.faceapi.example/";
        // initUrls must run after mBaseURL is set, because the endpoint strings are built from it
        // and are never recomputed.
        initUrls();
    }

    /**
     * @param baseURL 用于指定不同的SAAS，如进行staging测试时可使用。
     */
    public SaasClient(UserInfo userInfo, String baseURL) {
        this.userInfo = userInfo;
        mBaseURL = baseURL;
        // A base without a trailing slash yields broken paths; see mBaseURL.
        initUrls();
    }

    private void initUrls() {
        // mURLFacePairVerification serves packageVerification, faceVerification and decodePackage.
        // mURLVerifyPairImages serves both verificationImageVsImage and
        // verificationImageVsPackage.
        mURLUploadUserImage = mBaseURL + "face/v1/application/identity_verification/user/upload_database_image";
        mURLFacePairVerification = mBaseURL + "face/v1/application/identity_verification/face_verification";
        mURLCheckUserDatabaseImageStatus = mBaseURL + "face/v1/application/identity_verification/user";
        mURLVerifyPairImages = mBaseURL + "face/v1/algorithm/recognition/face_pair_verification";
        mURLCheckFanpai = mBaseURL + "face/basic/check_image_package";
        mURLTripleVerification = mBaseURL + "face/composite/verify_triple/images";

    }

    /**
     * 上传用户图片
     *
     * @param databaseImageType    数据库图片的类型，可以将不同类型的图片上传到并行的数据库中，一个数据库中之能存放一种类型的图片。
     * @param databaseImageContent base64_编码后的图片
     * @return 成功时返回0，否则返回服务器的rtn
     */
    public int uploadUserImage(int databaseImageType, String databaseImageContent) throws TimeoutException, IOException {
        // A JSONException while filling the body is only logged, so the request is still sent with
        // whichever keys were added before the failure.
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("database_image_content", databaseImageContent);
            requestParams.put("database_image_type", databaseImageType);
            requestParams.put("user_id", userInfo.getUserId());
            requestParams.put("access_id", userInfo.getAccessInfo().getAccessId());
        } catch (JSONException e) {
            LogUtil.e(TAG, "JsonException in requestParams makeup in uploadUserImage", e);
        }
        JSONObject response = null;
        try {
            // new URL throws MalformedURLException, itself an IOException, if the endpoint string
            // is unusable. A JSONException from the client is rethrown wrapped in IOException;
            // other exceptions from the client propagate unchanged.
            response = HttpJsonClient
                    .request(new URL(mURLUploadUserImage), "POST",
                            userInfo.getAccessInfo(), "",
                            requestParams, 2000, 15000);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            throw new IOException(e);
        }

        try {
            // Unlike the other methods, a reply without an integer rtn becomes an IOException
            // here. A non-zero rtn is logged and returned as it is: rtn 3 returns 3, and rtn 0
            // returns 0.
            int responseRTN = response.getInt("rtn");
            if (responseRTN != 0) {
                String errorMsg = "Request error: " + response.toString();
                LogUtil.w(TAG, errorMsg);
            } else {
                LogUtil.i(TAG, "Response content: " + response.toString());
                return 0;
            }
            return responseRTN;
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.w(TAG, errorMsg);
            throw new IOException(errorMsg, e);
        }
    }

    /**
     * 上传用户图片
     *
     * @param databaseImageType    数据库图片的类型，可以将不同类型的图片上传到并行的数据库中，一个数据库中之能存放一种类型的图片。
     * @param databaseImageContent 未经编码的图片的字节
     */
    public int uploadUserImage(int databaseImageType, byte[] databaseImageContent) throws TimeoutException, IOException {
        // Base64.NO_WRAP yields a single-line string. Every byte-array overload in this class uses
        // this same encoding before delegating.
        return uploadUserImage(databaseImageType, Base64.encodeToString(databaseImageContent, Base64.NO_WRAP));
    }

    /**
     * 根据图片包进行验证
     *
     * @param queryImagePackage base64_编码后的图片包
     */
    public PairVerificationResult packageVerification(String queryImagePackage) throws TimeoutException, IOException {
        // Sends the package with the user and access ids to the face verification endpoint and
        // asks for the package's image list in the reply.
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("query_image_package", queryImagePackage);
            requestParams.put("query_image_package_return_image_list", true);
            requestParams.put("user_id", userInfo.getUserId());
            requestParams.put("access_id", userInfo.getAccessInfo().getAccessId());

        } catch (JSONException e) {
            LogUtil.e(TAG, "JsonException in requestParams makeup in packageVerification", e);
        }
        JSONObject response = null;
        // Same exception handling as in uploadUserImage: a client JSONException surfaces as
        // IOException.
        try {
            response = HttpJsonClient
                    .request(new URL(mURLFacePairVerification), "POST",
                            userInfo.getAccessInfo(), "",
                            requestParams, 2000, 15000);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            throw new IOException(e);
        }

        // responseRTN stays 0 when the reply lacks rtn, so such a reply looks like success in
        // result.rtn; the missing key is only logged.
        int responseRTN = 0;
        try {
            responseRTN = response.getInt("rtn");
            if (responseRTN != 0) {
                String errorMsg = "Request error: " + response.toString();
                LogUtil.w(TAG, errorMsg);
            } else {
                LogUtil.i(TAG, "Response content: " + response.toString());
            }
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.e(TAG, errorMsg, e);
        }
        PairVerificationResult result = new PairVerificationResult();
        // Fields are read in order, and the first missing or mistyped key jumps to the catch.
        // Every later field keeps the value a new PairVerificationResult starts with. For example,
        // a reply without pair_verify_similarity keeps rtn, explanation and result, but has no
        // similarity, customer content or images.
        try {
            result.rtn = responseRTN;
            result.explanation = response.getString("message");
            result.result = response.getInt("pair_verify_result");
            result.similarity = response.getDouble("pair_verify_similarity");
            // If query_image_package_result is absent, getJSONObject throws and the catch ends
            // parsing, leaving customer content and images unset.
            JSONObject jsonObject = response.getJSONObject("query_image_package_result");
            if (jsonObject != null) {
                result.customerDefinedContent = jsonObject.getString("customer_defined_content");

                JSONArray jsonImageArray = jsonObject.getJSONArray("query_image_contents");
                // Images are appended in reply order; a failing element stops the loop, and the
                // images added before it are kept.
                for (int i = 0; i < jsonImageArray.length(); i++) {
                    result.imageContents.add(jsonImageArray.getString(i));
                }
            }
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.w(TAG, errorMsg);
        }
        return result;
    }

    /**
     * 根据图片包字节数组进行验证
     *
     * @param queryImagePackage 未经编码的图片包的字节
     */
    public PairVerificationResult packageVerification(byte[] queryImagePackage) throws TimeoutException, IOException {
        return packageVerification(Base64.encodeToString(queryImagePackage, Base64.NO_WRAP));
    }

    /**
     * 在对应用户ID上进行人脸比对
     *
     * @param queryImageContent 需要进行比对的图片
     */
    public PairVerificationResult faceVerification(String queryImageContent) throws TimeoutException, IOException {
        // Single-image verification for the current user on the same endpoint as
        // packageVerification. It sends query_image_content instead of a package, asks for no
        // image list, and does not read any package result.
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("query_image_content", queryImageContent);
            requestParams.put("user_id", userInfo.getUserId());
            requestParams.put("access_id", userInfo.getAccessInfo().getAccessId());

        } catch (JSONException e) {
            LogUtil.e(TAG, "JsonException in requestParams makeup in packageVerification", e);
        }
        JSONObject response = null;
        try {
            response = HttpJsonClient.request(new URL(mURLFacePairVerification), "POST",
                    userInfo.getAccessInfo(), "", requestParams, 2000,
                    15000);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            throw new IOException(e);
        }

        // A missing rtn leaves 0 here; the log line carries the exception text rather than a fixed
        // message.
        int responseRTN = 0;
        try {
            responseRTN = response.getInt("rtn");
            if (responseRTN != 0) {
                String errorMsg = "Request error: " + response.toString();
                LogUtil.w(TAG, errorMsg);
            } else {
                LogUtil.i(TAG, "Response content: " + response.toString());
            }
        } catch (JSONException e) {
            String errorMsg = e.getMessage();
            LogUtil.e(TAG, errorMsg, e);
        }
        PairVerificationResult result = new PairVerificationResult();
        // The order differs from packageVerification: result and similarity come before message. A
        // reply lacking pair_verify_result keeps only rtn, while one lacking message still has
        // result and similarity.
        try {
            result.rtn = responseRTN;
            result.result = response.getInt("pair_verify_result");
            result.similarity = response.getDouble("pair_verify_similarity");
            result.explanation = response.getString("message");
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.w(TAG, errorMsg);
        }
        return result;
    }

    /**
     * 在对应用户ID上进行人脸比对
     *
     * @param queryImageContent 未经编码的图片的字节
     */
    public PairVerificationResult faceVerification(byte[] queryImageContent) throws TimeoutException, IOException {
        return faceVerification(Base64.encodeToString(queryImageContent, Base64.NO_WRAP));
    }

    /**
     * 返回当前用户已存储的列表的类型
     */
    public List<Integer> getUserDatabaseImageTypes() throws TimeoutException, IOException {
        // JSON problems and a non-zero rtn give an empty or partial list rather than an exception;
        // only the declared IOException or TimeoutException can escape.
        String userId = userInfo.getUserId();
        JSONObject parameterObject = new JSONObject();
        List<Integer> returnList = new ArrayList<>();
        try {
            parameterObject.put("user_id", userId);
            parameterObject.put("access_id", userInfo.getAccessInfo().getAccessId());
        } catch (JSONException e) {
            LogUtil.e(TAG, "JSON Exception", e);
            // Returning here means no request is sent when the body cannot be built, unlike the
            // other methods, which send whatever was added.
            return returnList;
        }

        // The JSONException catch below also covers the HTTP call. A client-side JSONException is
        // therefore logged and yields an empty list instead of an IOException.
        try {
            JSONObject response = HttpJsonClient
                    .request(new URL(mURLCheckUserDatabaseImageStatus), "POST",
                            userInfo.getAccessInfo(), "",
                            parameterObject, 2000, 15000);

            int rtn = response.getInt("rtn");

            if (rtn != 0) {
                LogUtil.w(TAG, "getUserDatabaseImageTypes request error " + response.toString());
                return returnList;
            }

            // Types are copied in reply order, duplicates included. A malformed entry stops the
            // loop, and the types read before it are still returned: entries 1, 2 and then a bad
            // one give [1, 2].
            JSONArray jsonArray = response.getJSONArray("database_image_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                int type = obj.getInt("database_image_type");
                returnList.add(type);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "JSONException: ", e);
        }
        return returnList;
    }

    /**
     * 进行图片与图片之间的对比
     *
     * @param databaseImageContent 需要进行对比的图片的base64_编码
     * @param queryImageContent    需要进行对比的单张图片的base64_编码
     * @param databaseImageType    数据库图片的类型，可以将不同类型的图片上传到并行的数据库中，一个数据库中之能存放一种类型的图片
     * @param checkAntiScreen      是否进行翻拍检测的标示
     * @param darkIlluminationLezvel 0：不检测。1：检测，并且要求最低照明水平。2：检测，并且要求中等照明水平。3：检测，并且要求最高照明水平。
     */
    public PairVerificationResult verificationImageVsImage(String databaseImageContent,
                                                           String queryImageContent, int databaseImageType, boolean checkAntiScreen, int darkIlluminationLezvel) throws TimeoutException, IOException {
        // Compares one database image with one query image. query_image_type is always sent as 3
        // and auto_rotate_for_database as true, whatever the caller passes.
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("query_image_content", queryImageContent);
            requestParams.put("query_image_type", 3);

            requestParams.put("database_image_content", databaseImageContent);
            requestParams.put("database_image_type", databaseImageType);

            requestParams.put("auto_rotate_for_database", true);

            // Check if is anti screen.
            requestParams.put("query_image_package_check_anti_screen", checkAntiScreen);
            // Check if is in dark illumination, use low/medium/high threshold for the level of darkness.
            String thresholdLevel;
            // Levels map as follows: 1 to low, 2 to medium, and any other positive value to high,
            // so 3 and 7 both send high. A level of 0 or less omits both dark-illumination keys.
            if (darkIlluminationLezvel > 0) {
                requestParams.put("query_image_package_check_dark_illumination", true);
                switch (darkIlluminationLezvel) {
                    case 1:
                        thresholdLevel = "low";
                        break;
                    case 2:
                        thresholdLevel = "medium";
                        break;
                    default:
                        thresholdLevel = "high";
                }
                requestParams.put("query_image_package_check_dark_illumination_threshold", thresholdLevel);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "JsonException in requestParams makeup in verificationImageVsImage", e);
        }
        JSONObject response = null;
        try {
            response = HttpJsonClient
                    .request(new URL(mURLVerifyPairImages), "POST",
                            userInfo.getAccessInfo(), "",
                            requestParams, 2000, 15000);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            throw new IOException(e);
        }

        // As in the other verification methods, a missing rtn leaves 0 and is only logged.
        int responseRTN = 0;
        try {
            responseRTN = response.getInt("rtn");
            if (responseRTN != 0) {
                String errorMsg = "Request error: " + response.toString();
                LogUtil.w(TAG, errorMsg);
            } else {
                LogUtil.i(TAG, "Response content: " + response.toString());
            }
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.e(TAG, errorMsg, e);
        }
        PairVerificationResult result = new PairVerificationResult();
        // message, pair_verify_result and pair_verify_similarity are read with strict getters. If
        // any of them is missing, parsing stops before the check flags are read.
        try {
            result.rtn = responseRTN;
            result.explanation = response.getString("message");
            result.result = response.getInt("pair_verify_result");
            result.similarity = response.getDouble("pair_verify_similarity");
            JSONObject jsonObject = response.getJSONObject("query_image_package_result");
            if (jsonObject != null) {
                // Inside the package result the flags are optional: an absent pass flag reads as
                // false and an absent score as -1. A score of -1 therefore marks one the reply did
                // not contain.
                result.isAntiScreenCheckPassed = jsonObject.optBoolean("is_anti_screen_check_passed", false);
                result.isAntiScreenCheckScore = jsonObject.optDouble("is_anti_screen_check_score", -1);
                result.isDarkIlluminationCheckPassed = jsonObject.optBoolean("is_dark_illumination_check_passed", false);
                result.isDarkIlluminationCheckScore = jsonObject.optDouble("is_dark_illumination_check_score", -1);
            }
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.w(TAG, errorMsg);
        }
        return result;
    }

    /**
     * 进行图片与图片之间的对比
     *
     * @param databaseImageContent 需要进行对比的图片的字节
     * @param queryImageContent    需要进行对比的单张图片的字节
     * @param databaseImageType    数据库图片的类型，可以将不同类型的图片上传到并行的数据库中，一个数据库中之能存放一种类型的图片
     * @param checkAntiScreen      是否进行翻拍检测的标示
     * @param darkIlluminationLezvel 0：不检测。1：检测，并且要求最低照明水平。2：检测，并且要求中等照明水平。3：检测，并且要求最高照明水平。
     */
    public PairVerificationResult verificationImageVsImage(byte[] databaseImageContent,
                                                           byte[] queryImageContent, int databaseImageType, boolean checkAntiScreen, int darkIlluminationLezvel) throws TimeoutException, IOException {
        // Both images are encoded; the type, anti-screen flag and level pass through unchanged.
        return verificationImageVsImage(Base64.encodeToString(databaseImageContent, Base64.NO_WRAP),
                Base64.encodeToString(queryImageContent, Base64.NO_WRAP), databaseImageType, checkAntiScreen, darkIlluminationLezvel);
    }

    /**
     * 进行图片与图片包之间的对比
     *
     * @param databaseImageContent  需要进行对比的图片的base64_编码后的图片
     * @param queryImagePackage     需要进行对比的图片包的base64_编码后的图片包
     * @param databaseImageType     数据库图片的类型，可以将不同类型的图片上传到并行的数据库中，一个数据库中之能存放一种类型的图片
     * @param checkAntiScreen       是否进行翻拍检测的标示
     * @param darkIlluminationLezvel 0：不检测。1：检测，并且要求最低照明水平。2：检测，并且要求中等照明水平。3：检测，并且要求最高照明水平。
     */
    public PairVerificationResult verificationImageVsPackage(String databaseImageContent,
                                                             String queryImagePackage, int databaseImageType, boolean checkAntiScreen, int darkIlluminationLezvel) throws TimeoutException, IOException {
        // Same shape as the body in verificationImageVsImage, but with a package as the query. It
        // also asks for the package's image list, a same-person check and auto rotation of the
        // query.
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("query_image_package", queryImagePackage);
            requestParams.put("query_image_type", 3);

            requestParams.put("database_image_content", databaseImageContent);
            requestParams.put("database_image_type", databaseImageType);

            requestParams.put("auto_rotate_for_database", true);
            requestParams.put("auto_rotate_for_query", true);
            requestParams.put("query_image_package_return_image_list", true);
            requestParams.put("query_image_package_check_same_person", true);
            requestParams.put("query_image_package_check_anti_screen", checkAntiScreen);
            String thresholdLevel;
            // Same level mapping as in verificationImageVsImage: 1 is low, 2 is medium, any other
            // positive value is high, and 0 or less omits the keys.
            if (darkIlluminationLezvel > 0) {
                requestParams.put("query_image_package_check_dark_illumination", true);
                switch (darkIlluminationLezvel) {
                    case 1:
                        thresholdLevel = "low";
                        break;
                    case 2:
                        thresholdLevel = "medium";
                        break;
                    default:
                        thresholdLevel = "high";
                }
                requestParams.put("query_image_package_check_dark_illumination_threshold", thresholdLevel);
            }

        } catch (JSONException e) {
            LogUtil.e(TAG, "JsonException in requestParams makeup in verificationImageVsPackage", e);
        }

        JSONObject response = null;
        try {
            response = HttpJsonClient.request(new URL(mURLVerifyPairImages), "POST",
                    userInfo.getAccessInfo(), "", requestParams,
                    2000, 15000);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            throw new IOException(e);
        }

        int responseRTN = 0;
        try {
            responseRTN = response.getInt("rtn");
            if (responseRTN != 0) {
                String errorMsg = "Request error: " + response.toString();
                LogUtil.w(TAG, errorMsg);
            } else {
                LogUtil.i(TAG, "Response content: " + response.toString());
            }
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.e(TAG, errorMsg, e);
        }

        PairVerificationResult result = new PairVerificationResult();
        // Here pair_verify_result and pair_verify_similarity are optional and default to -1. Only
        // message, the package result and its image array can cut parsing short.
        try {
            result.rtn = responseRTN;
            result.explanation = response.getString("message");
            result.result = response.optInt("pair_verify_result", -1);
            result.similarity = response.optDouble("pair_verify_similarity", -1);

            JSONObject jsonObject = response.getJSONObject("query_image_package_result");
            if (jsonObject != null) {
                // The image array is read before the flags. A reply without query_image_contents
                // leaves isSamePerson and all check fields unset.
                JSONArray jsonImageArray = jsonObject.getJSONArray("query_image_contents");
                for (int i = 0; i < jsonImageArray.length(); i++) {
                    result.imageContents.add(jsonImageArray.getString(i));
                }
                // An absent is_same_person reads as true, while absent check flags read as false
                // with a score of -1.
                result.isSamePerson = jsonObject.optBoolean("is_same_person", true);
                result.isAntiScreenCheckPassed = jsonObject.optBoolean("is_anti_screen_check_passed", false);
                result.isAntiScreenCheckScore = jsonObject.optDouble("is_anti_screen_check_score", -1);
                result.isDarkIlluminationCheckPassed = jsonObject.optBoolean("is_dark_illumination_check_passed", false);
                result.isDarkIlluminationCheckScore = jsonObject.optDouble("is_dark_illumination_check_score", -1);
            }
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.w(TAG, errorMsg);
        }
        return result;
    }

    /**
     * 进行图片与图片包之间的对比
     *
     * @param databaseImageContent  需要进行对比的图片的base64_编码后的图片
     * @param queryImagePackage     需要进行对比的图片包的字节
     * @param databaseImageType     数据库图片的类型，可以将不同类型的图片上传到并行的数据库中，一个数据库中之能存放一种类型的图片
     * @param checkAntiScreen       是否进行翻拍检测的标示
     * @param darkIlluminationLezvel 0：不检测。1：检测，并且要求最低照明水平。2：检测，并且要求中等照明水平。3：检测，并且要求最高照明水平。
     */
    public PairVerificationResult verificationImageVsPackage(String databaseImageContent,
                                                             byte[] queryImagePackage, int databaseImageType, boolean checkAntiScreen, int darkIlluminationLezvel) throws TimeoutException, IOException {
        // Only the package is encoded here; databaseImageContent must already be Base64 text.
        return verificationImageVsPackage(databaseImageContent,
                Base64.encodeToString(queryImagePackage, Base64.NO_WRAP), databaseImageType, checkAntiScreen, darkIlluminationLezvel);
    }

    /**
     * 进行图片与图片包之间的对比
     *
     * @param databaseImageContent  需要进行对比的图片的字节
     * @param queryImagePackage     需要进行对比的图片包的字节
     * @param databaseImageType     数据库图片的类型，可以将不同类型的图片上传到并行的数据库中，一个数据库中之能存放一种类型的图片
     * @param checkAntiScreen       是否进行翻拍检测的标示
     * @param darkIlluminationLezvel 0：不检测。1：检测，并且要求最低照明水平。2：检测，并且要求中等照明水平。3：检测，并且要求最高照明水平。
     */
    public PairVerificationResult verificationImageVsPackage(byte[] databaseImageContent,
                                                             byte[] queryImagePackage, int databaseImageType, boolean checkAntiScreen, int darkIlluminationLezvel) throws TimeoutException, IOException {
        // Encodes both inputs before delegating to the String version.
        return verificationImageVsPackage(Base64.encodeToString(databaseImageContent, Base64.NO_WRAP),
                Base64.encodeToString(queryImagePackage, Base64.NO_WRAP), databaseImageType, checkAntiScreen, darkIlluminationLezvel);
    }

    /**
     * 获取图片包中的内容
     *
     * @param queryImagePackage 打包的图片
     * @return 包内图片内容，base64编码格式
     */
    public ArrayList<String> decodePackage(byte[] queryImagePackage) throws TimeoutException, IOException {
        // Encodes the package and delegates. The returned strings are the image contents exactly
        // as the reply gives them.
        return decodePackage(Base64.encodeToString(queryImagePackage, Base64.NO_WRAP));
    }

    /**
     * 获得图片包的内容
     *
     * @param queryImagePackage 打包的图片
     * @return 包内图片内容，base64编码格式
     */
    public ArrayList<String> decodePackage(String queryImagePackage) throws TimeoutException, IOException {
        // Uses the face verification endpoint only to get the package's image list. user_id is the
        // fixed literal SaasClientTester, not the shared UserInfo's id. No access_id goes into the
        // body, though the access info is still passed to HttpJsonClient.
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("query_image_package", queryImagePackage);
            requestParams.put("query_image_package_return_image_list", true);
            requestParams.put("user_id", "SaasClientTester");
        } catch (JSONException e) {
            LogUtil.e(TAG, "JsonException in requestParams makeup in packageVerification", e);
        }
        JSONObject response = null;
        try {
            response = HttpJsonClient
                    .request(new URL(mURLFacePairVerification), "POST",
                            userInfo.getAccessInfo(), "",
                            requestParams, 2000, 15000);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            throw new IOException(e);
        }

        // rtn is only logged here; the image list is parsed whatever its value.
        ArrayList<String> images = new ArrayList<>();
        try {
            int responseRTN = response.getInt("rtn");
            if (responseRTN != 0) {
                String errorMsg = "Request error: " + response.toString();
                LogUtil.w(TAG, errorMsg);
            } else {
                LogUtil.i(TAG, "Response content: " + response.toString());
            }
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.e(TAG, errorMsg, e);
        }
        try {
            // A missing result object or image array leaves the list empty; a failing element
            // leaves it partly filled. Neither case raises an error to the caller.
            JSONObject jsonObject = response.getJSONObject("query_image_package_result");
            if (jsonObject != null) {
                JSONArray jsonImageArray = jsonObject.getJSONArray("query_image_contents");
                for (int i = 0; i < jsonImageArray.length(); i++) {
                    images.add(jsonImageArray.getString(i));
                }
            }
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.w(TAG, errorMsg);
        }
        return images;
    }

    /**
     * 进行翻拍检测
     */
    public PairVerificationResult checkFanpai(byte[] queryImagePackage) throws TimeoutException, IOException {
        // Sends the encoded package to mURLCheckFanpai with the anti-screen and same-person checks
        // switched on. The body carries neither user_id nor access_id.
        JSONObject requestParams = new JSONObject();
        try {
            // Base64.NO_WRAP makes the encoded string have no new line in it.
            requestParams.put("query_image_package", Base64.encodeToString(queryImagePackage, Base64.NO_WRAP));
            requestParams.put("query_image_package_check_anti_screen", true);
            requestParams.put("query_image_package_check_same_person", true);
        } catch (JSONException e) {
            LogUtil.e(TAG, "JsonException in requestParams makeup in packageVerification", e);
        }
        JSONObject response = null;
        try {
            response = HttpJsonClient
                    .request(new URL(mURLCheckFanpai), "POST",
                            userInfo.getAccessInfo(), "",
                            requestParams, 2000, 15000);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            throw new IOException(e);
        }

        int responseRTN = 0;
        try {
            responseRTN = response.getInt("rtn");
            if (responseRTN != 0) {
                String errorMsg = "Request error: " + response.toString();
                LogUtil.w(TAG, errorMsg);
            } else {
                LogUtil.i(TAG, "Response content: " + response.toString());
            }
            // The reply is logged again at debug level, after the info or warning line above.
            LogUtil.d(TAG, "Response: " + response.toString());
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.e(TAG, errorMsg, e);
        }
        PairVerificationResult result = new PairVerificationResult();
        // Every package field uses a strict getter here, unlike in verificationImageVsPackage, so
        // a missing flag ends parsing. For example, without is_same_person the anti-screen flag
        // and score are kept, but no images are read.
        try {
            result.rtn = responseRTN;
            result.explanation = response.getString("message");

            JSONObject jsonObject = response.getJSONObject("query_image_package_result");
            if (jsonObject != null) {
                result.isAntiScreenCheckPassed = jsonObject.getBoolean("is_anti_screen_check_passed");
                result.isAntiScreenCheckScore = jsonObject.getDouble("is_anti_screen_check_score");
                result.isSamePerson = jsonObject.getBoolean("is_same_person");
                JSONArray jsonImageArray = jsonObject.getJSONArray("query_image_contents");
                for (int i = 0; i < jsonImageArray.length(); i++) {
                    result.imageContents.add(jsonImageArray.getString(i));
                }
            }
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.e(TAG, errorMsg, e);
        }
        return result;
    }

    /**
     * 进行底库图片、身份证图片与查询图片三者之间的对比
     *
     * @param databaseImageContent  底库图片的内容
     * @param idcardImageContent    身份证图片的内容
     * @param queryImageContent     查询图片的内容
     */
    public PairVerificationResult tripleVerification(String databaseImageContent, String idcardImageContent,
                                                             String queryImageContent) throws TimeoutException, IOException {
        // Each image goes under its own top-level key (upload_database_image, upload_idcard_image,
        // verify_query_image) as an object whose user_info object holds image_content.
        JSONObject requestParams = new JSONObject();

        JSONObject databaseImage = new JSONObject();
        JSONObject databaseImageInfo = new JSONObject();
        JSONObject idcardImage = new JSONObject();
        JSONObject idcardImageInfo = new JSONObject();
        JSONObject queryImage = new JSONObject();
        JSONObject queryImageInfo = new JSONObject();

        try {
            databaseImageInfo.put("image_content", databaseImageContent);
            databaseImage.put("user_info", databaseImageInfo);
            requestParams.put("upload_database_image", databaseImage);

            idcardImageInfo.put("image_content", idcardImageContent);
            idcardImage.put("user_info", idcardImageInfo);
            requestParams.put("upload_idcard_image", idcardImage);

            queryImageInfo.put("image_content", queryImageContent);
            queryImage.put("user_info", queryImageInfo);
            requestParams.put("verify_query_image", queryImage);

        } catch (JSONException e) {
            LogUtil.e(TAG, "JsonException in requestParams makeup in tripleVerification", e);
        }
        JSONObject response = null;
        try {
            response = HttpJsonClient
                    .request(new URL(mURLTripleVerification), "POST",
                            userInfo.getAccessInfo(), "",
                            requestParams, 2000, 15000);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            throw new IOException(e);
        }

        // A missing rtn leaves 0 and is only logged, as in the other methods.
        int responseRTN = 0;
        try {
            responseRTN = response.getInt("rtn");
            if (responseRTN != 0) {
                String errorMsg = "Request error: " + response.toString();
                LogUtil.w(TAG, errorMsg);
            } else {
                LogUtil.i(TAG, "Response content: " + response.toString());
            }
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.e(TAG, errorMsg, e);
        }
        PairVerificationResult result = new PairVerificationResult();
        try {
            result.rtn = responseRTN;
            result.explanation = response.getString("message");

            // Reads the four similarities from verify_result in order; a missing one stops parsing
            // and leaves it and every later one unset. For example, without
            // similarity_query_idcard only similarity and similarityIdcardDatabase are filled.
            JSONObject jsonObject = response.getJSONObject("verify_result");
            if (jsonObject != null) {
                result.similarity = jsonObject.getDouble("similarity");
                result.similarityIdcardDatabase = jsonObject.getDouble("similarity_idcard_database");
                result.similarityQueryIdcard = jsonObject.getDouble("similarity_query_idcard");
                result.similarityQueryDatabase = jsonObject.getDouble("similarity_query_database");
            }
        } catch (JSONException e) {
            String errorMsg = "JsonException in response";
            LogUtil.w(TAG, errorMsg);
        }
        return result;
    }

}
