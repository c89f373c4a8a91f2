/*
 * Runs a face liveness check and reports its result to the caller. The caller first sets the key,
 * URL, transaction code and customer fields; startDetect then checks them, starts the
 * GalreBexUtils security component, checks permissions and launches CcbIntentActivity with
 * onDetectResultListener attached. When that activity returns an image, faceCompare signs and
 * encrypts the customer data with the image, posts it to mURL, and passes the decrypted reply or
 * an error code to the OnCompareResultListener. When detection fails, one of two report requests
 * may be sent instead, chosen by TXCODE, hackOpen and expOpen. The customer fields, image, HMAC,
 * error code and liveActNo strings are instance state that these steps hand to each other, so the
 * setters must run before startDetect.
 */
package com.symetor.facelib.impl;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bangcle.everisk.core.RiskStubAPI;
import com.symetor.facelib.CcbIntentActivity;
import com.symetor.facelib.bean.DetectParamsBean;
import com.symetor.facelib.bean.ParamsBean;
import com.symetor.facelib.bean.liveActNo;
import com.symetor.facelib.util.OkHttp3Util;
import com.symetor.facelib.util.StringUtil;
import com.symetor.facelib.util.ThreadUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sensetime.senseid.ccb.sdk.liveness.interactive.InteractiveLivenessApi;
import com.brivono.liveness.impl.LivenessInstance;
import com.brivono.liveness.impl.OnCompareResultListener;
import com.brivono.liveness.impl.OnDetectResultListener;
import com.brivono.liveness.motion.ActivityUtils;
import com.brivono.liveness.motion.util.GalreBexUtils;
import com.brivono.liveness.motion.util.LogUtil;
import com.brivono.liveness.motion.util.sm4.SM4Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceImpl implements FaceInterface {


    /**
     * Default endpoint for every request in this class; setmURL replaces it, and faceCompare and
     * both report methods post to whatever value it holds at send time.
     */
    private String mURL = "https://gateway.example:442/common/CommonTXRoute";
    private String TXCODE;
    private String appkey;
    private Activity mActivity;
    private String Comm_Auth_Fields;
    private String Stm_Chnl_ID;//系统渠道编号
    private String Stm_Chnl_Txn_CD;//系统渠道交易码
    private String Cst_ID;//客户标识
    private String Cst_Nm;//客户姓名
    private String Crdt_No;//证件号码
    private String MobileNo;
    private OnCompareResultListener onCompareResultListener;
    private boolean hackOpen = true;
    private boolean expOpen = true;
    /**
     * Starts empty and is written by getudid's worker thread; every request builder copies
     * whatever value it holds at that moment.
     */
    private String Tmnl_Eqmt_No="";
    private String base64Str;//base64
    /**
     * Built once per instance from fixed segments and the liveness library's version string, with
     * ".01" appended; sent unchanged in all three payloads.
     */
    private String Mftr_Str_VNo="01||02||01||01||21||"+InteractiveLivenessApi.getVersion()+".01";
    /**
     * Calls the instance getVersion during field setup, which is safe here because that method
     * only returns a constant.
     */
    private String Tmnl_Eqmt_VNo=getVersion();
    private String Ext_Stm_StCd;
    private String ssyHmac;

    /**
     * JSON used for the action count when the asset licence does not list the host package; it has
     * the same shape getStringliveActNo produces.
     */
    private String default_liveActNo="{\"liveActNo\":\"3\"}";
    /**
     * Aflt_Inf_Dsc goes into the compare payload and Rsrv_5_Inf_Dsc into both report payloads;
     * startActivity always sets both to the same value.
     */
    private String Aflt_Inf_Dsc=default_liveActNo;
    private String Rsrv_5_Inf_Dsc=Aflt_Inf_Dsc;
    /**
     * SM4 secret key that checkSettingPermiss uses to decrypt the Action_Sequence.lic asset.
     */
    private String key="SM4_KEY_PLACEHOLDER";


    /**
     * Receives results from CcbIntentActivity: an image leads to the compare request, an error
     * leads to an optional report, and a plain result is passed straight to the caller.
     */
    private OnDetectResultListener onDetectResultListener = new OnDetectResultListener() {

        @Override
        public void onImageBack(byte[] path,String ssyHmac,String base64Str) {

            // The image and its HMAC must be stored before faceCompare runs, because getGalreBexData
            // reads them from these fields.
            FaceImpl.this.base64Str=base64Str;
            FaceImpl.this.ssyHmac=ssyHmac;

            // Builds and sends the compare request from the fields just stored; the caller hears
            // the outcome only through that request's callback.
            faceCompare();

        }

        // Forwards the code and message unchanged; when no listener is set the result is dropped.
        @Override
        public void onDetectResult(String code, String msg) {

            if (onCompareResultListener!=null){
                onCompareResultListener.onCompareResult(code,msg);
            }
        }

        // Never notifies onCompareResultListener; its only effect is the optional report request
        // sent below.
        @Override
        public void onDetectError(boolean isHack, String errorCode,String base64Str) {

            LogUtil.e("ccbfacelog", " onDetectError " + " isHack " + isHack + " errorCode " + errorCode);

            // Stored for the report builders, which read Ext_Stm_StCd and base64Str when they
            // build their payloads.
            Ext_Stm_StCd=errorCode;
            FaceImpl.this.base64Str=base64Str;



            // For ENCBACCommFaceModelVerify, isHack is ignored and only the exception report is
            // sent, if expOpen allows it. For other codes a forgery goes to LivingDetectFailReg,
            // gated by hackOpen, and every other error goes to LivDeteExepInfoClet, gated by
            // expOpen.
            if (TextUtils.equals("ENCBACCommFaceModelVerify",TXCODE)){
                if (expOpen){
                    livDeteExepInfoClet();

                }
            }else {
                if (isHack) {
                    //伪造攻击
                    if (hackOpen) {
                        livingDetectFailReg();

                    }
                } else {
                    //其他异常情况
                    if (expOpen) {
                        livDeteExepInfoClet();
                    }
                }
            }

        }


    };

    public FaceImpl() {
        LogUtil.d("ccbfacelog", " get FaceImpl ...");
        // When called here mActivity is still null, so the background task finds no activity and
        // does nothing; the call from startDetect is the one that reads the stored device id.
        getudid();
    }

    /**
     * Loads the device id from the "device" preferences on a worker thread. On first run it takes
     * RiskStubAPI.getEveriskUdid() and saves it. Later runs keep the saved value in Tmnl_Eqmt_No
     * and write a newer id back to preferences when the two differ.
     */
    private void getudid() {
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mActivity != null) {
                        LogUtil.d("ccbfacelog", " getudid ...");
                        // Needs an activity for getSharedPreferences, so this only runs after
                        // startDetect has set mActivity.
                        SharedPreferences device = mActivity.getSharedPreferences("device", Context.MODE_PRIVATE);
                        String savedUdid = device.getString("Tmnl_Eqmt_No", "");
                        if (TextUtils.isEmpty(savedUdid)) {
                            //首次运行
                            Tmnl_Eqmt_No = RiskStubAPI.getEveriskUdid();
                            LogUtil.d("ccbfacelog", "tmnl_eqmt_no is null");
                            device.edit().putString("Tmnl_Eqmt_No", Tmnl_Eqmt_No).apply();
                        } else {

                            //非首次运行
                            Tmnl_Eqmt_No = savedUdid;
                            LogUtil.d("ccbfacelog", "tmnl_eqmt_no not null");
                            String udid = RiskStubAPI.getEveriskUdid();
                            // On a change the field keeps the stored id for this session; only the
                            // preference is updated, so the new id is read on the next call.
                            if (!Tmnl_Eqmt_No.equals(udid)) {
                                device.edit().putString("Tmnl_Eqmt_No", udid).apply();
                                LogUtil.e("ccbfacelog", " Tmnl_Eqmt_No is change !");
                            } else {
                                LogUtil.d("ccbfacelog", "tmnl_eqmt_no is not change");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("ccbfacelog", " Exception " + e.getMessage());
                }
            }
        });
    }


    @Override
    public void setGalrebexKey(String appkey) {
        this.appkey = appkey;
    }

    @Override
    public void setmURL(String url) {
        this.mURL = url;
    }

    /**
     * @param TXCODE 交易码
     */

    @Override
    public void setTXCODE(String TXCODE) {
        this.TXCODE = TXCODE;
    }

    /**
     * Only assigns the fields; validation waits until checkParams runs during startDetect.
     */
    @Override
    public void setParams(String Comm_Auth_Fields, String Stm_Chnl_ID, String Stm_Chnl_Txn_CD,
                          String Cst_ID, String Cst_Nm, String Crdt_No, String MobileNo
    ) {
        this.Comm_Auth_Fields = Comm_Auth_Fields;
        this.Stm_Chnl_ID = Stm_Chnl_ID;
        this.Stm_Chnl_Txn_CD = Stm_Chnl_Txn_CD;
        this.Cst_ID = Cst_ID;
        this.Cst_Nm = Cst_Nm;
        this.Crdt_No = Crdt_No;
        this.MobileNo = MobileNo;

    }

    @Override
    public void setParams(ParamsBean bean) {
        // A null bean leaves every field unchanged.
        if (bean != null) {

            this.Comm_Auth_Fields = bean.Comm_Auth_Fields;
            this.Stm_Chnl_ID = bean.Stm_Chnl_ID;
            this.Stm_Chnl_Txn_CD = bean.Stm_Chnl_Txn_CD;
            this.Cst_ID = bean.Cst_ID;
            this.Cst_Nm = bean.Cst_Nm;
            this.Crdt_No = bean.Crdt_No;
            // The mobile number comes from the bean's Rmrk_1_Rcrd_Cntnt field, the same field
            // getGalreBexData later fills from MobileNo.
            this.MobileNo = bean.Rmrk_1_Rcrd_Cntnt;
            // Also sets TXCODE, replacing any value given earlier through setTXCODE.
            this.TXCODE = bean.txCode;

        }
    }

    /**
     * 开始人脸识别
     *
     * @param activity                   当前页面
     * @param difficulty                 检测难度
     * @param voice                      是否有语音
     * @param actions                    一组活体指令
     * @param onCompareResultListener    检测完成的回调
     */
    @Override
    public void startDetect(Activity activity, int difficulty, boolean voice, int[] actions, OnCompareResultListener onCompareResultListener) {
        this.mActivity = activity;
        this.onCompareResultListener = onCompareResultListener;
        // Delegates with facing 1; the overload assigns mActivity and the listener again, so the
        // two assignments above have no further effect.
        startDetect(activity, difficulty, voice, actions, 1, onCompareResultListener);
    }

    /**
     * 开始人脸识别
     *
     * @param activity                   当前页面
     * @param difficulty                 检测难度
     * @param voice                      是否有语音
     * @param actions                    一组活体指令
     * @param facing                     指定摄像头类型
     * @param onCompareResultListener    检测完成的回调
     */
    @Override
    public void startDetect(Activity activity, int difficulty, boolean voice, int[] actions, int facing, OnCompareResultListener onCompareResultListener) {

        this.mActivity = activity;
        this.onCompareResultListener = onCompareResultListener;
        getudid();

        // Runs while getudid may still be loading the device id on its worker thread.
        checkParams(activity, difficulty, voice, actions, facing);

    }

    /**
     * Validates configuration in a fixed order and stops at the first failure, reporting one code
     * (1204 key, 1203 security init, 1201 permission, 4002 transaction code, 4001 missing or
     * invalid customer field) through the listener. Detection starts only when every check passes.
     */
    private void checkParams(Activity activity, int difficulty, boolean voice, int[] actions, int facing) {

        if (TextUtils.isEmpty(appkey)) {

            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(1204), ActivityUtils.getLivenessErrorMessage(1204, mActivity));
            }
            return;
        }


        // The security component must start before anything else, because every request later
        // signs and encrypts through GalreBexUtils.galrebex.
        if (!GalreBexUtils.initGalreBex(mActivity, appkey)) {

            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(1203), ActivityUtils.getLivenessErrorMessage(1203, mActivity));
            }
            return;
        }


        List<String> needPermissions = new ArrayList<String>();
        // Runtime permission checks exist only from API 23; on older versions this block is
        // skipped and detection starts without them.
        if (Build.VERSION.SDK_INT >= 23) {

            if (mActivity.checkSelfPermission(permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(permission.CAMERA);
            }

            if (mActivity.checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(permission.WRITE_EXTERNAL_STORAGE);
            }

            // A single 1201 result covers the camera and storage permissions, whether one or both
            // are missing.
            if (needPermissions.size() != 0) {
                String[] needPermissionsStrings = new String[needPermissions.size()];
                needPermissions.toArray(needPermissionsStrings);

                if (onCompareResultListener != null) {
                    onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(1201), ActivityUtils.getLivenessErrorMessage(1201, mActivity));
                }
                return;
            }

        }

        if (TextUtils.isEmpty(TXCODE)) {

            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4002), ActivityUtils.getLivenessErrorMessage(4002, mActivity));
            }
            return;
        }

        if (TextUtils.isEmpty(Comm_Auth_Fields)) {

            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "Comm_Auth_Fields客户端通用透传字段为空");
            }
            return;
        }

        if (TextUtils.isEmpty(Stm_Chnl_ID)) {

            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "Stm_Chnl_ID系统渠道编号为空");
            }
            return;
        }

        if (TextUtils.isEmpty(Stm_Chnl_Txn_CD)) {

            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "Stm_Chnl_Txn_CD系统渠道交易码为空");
            }
            return;
        }


        // At least one identifier is needed because the signature text in getGalreBexData uses
        // Crdt_No, or Cst_ID when Crdt_No is empty.
        if (TextUtils.isEmpty(Cst_ID) && TextUtils.isEmpty(Crdt_No)) {

            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "Cst_ID客户编号或Crdt_No证件号码不能同时为空");
            }
            return;
        }


        // The format check runs only when Crdt_No is given; a request that has only a Cst_ID skips
        // it.
        if (!TextUtils.isEmpty(Crdt_No)) {

            if (!StringUtil.isIdCardNum(Crdt_No)) {

                if (onCompareResultListener != null) {
                    onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "证件号码格式错误");
                }
                return;
            }

        }


        if (TextUtils.isEmpty(MobileNo)) {

            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "MobileNo手机号码为空");
            }
            return;
        }


        if (TextUtils.isEmpty(Stm_Chnl_ID)) {

            if (onCompareResultListener != null) {
                onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4001), "缺少Stm_Chnl_ID系统渠道编号");
            }
            return;
        }





        startActivity(activity, difficulty, voice, actions, facing);
    }

    /**
     * Picks the action-count JSON, launches the detection activity with the options as extras, and
     * registers the result listener.
     */
    private void startActivity(Activity activity, int difficulty, boolean voice, int[] actions, int facing) {

        // actions must be non-null, since its length becomes the count; three actions give a
        // liveActNo field of "3".
        String liveActNo = getStringliveActNo(String.valueOf(actions.length));

        // Only a host package listed in the decrypted licence asset sends the real count; any
        // other package sends the default of "3".
        if (checkSettingPermiss(activity)) {
            Aflt_Inf_Dsc = Rsrv_5_Inf_Dsc = liveActNo;
        } else {
            Aflt_Inf_Dsc = Rsrv_5_Inf_Dsc = default_liveActNo;
        }



        Intent intent = new Intent(activity, CcbIntentActivity.class);
        intent.putExtra("FACE_DIFFICULTY", difficulty);
        intent.putExtra("FACE_VOICE", voice);
        intent.putExtra("FACE_COUNT", actions);
        intent.putExtra("EXTRA_FACING", facing);
        intent.putExtra("FACE_GALREBEX", appkey);
        activity.startActivity(intent);
        // Activity.startActivity only queues the launch, so this registration still happens before
        // the new activity runs.
        CcbIntentActivity.setOnDetectResultListener(onDetectResultListener);

    }

    /**
     * Serialises a liveActNo bean whose liveActNo field holds the count string; serializeNulls
     * keeps null fields in the output.
     */
    private String getStringliveActNo(String liveActNo) {
        liveActNo liveactno = new liveActNo();
        liveactno.liveActNo=liveActNo;
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(liveactno, new TypeToken<liveActNo>() {
        }.getType());

        return json;
    }

    /**
     * Wraps the encrypted payload in a plain JSON envelope with the security component's
     * identifiers and TXCODE, posts it, and turns the reply into exactly one listener call.
     */
    private void faceCompare() {


        String galreBexData = getGalreBexData();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SYS_CODE", GalreBexUtils.galrebex.getSYS_CODE());
            jsonObject.put("APP_NAME", GalreBexUtils.galrebex.getAPP_NAME());
            jsonObject.put("MP_CODE", GalreBexUtils.galrebex.getMP_CODE());
            jsonObject.put("SEC_VERSION", GalreBexUtils.galrebex.getVersion());
            jsonObject.put("TXCODE", TXCODE);
            // ccbParam is the encrypted string from getGalreBexData; it is an empty string when
            // encryption failed.
            jsonObject.put("ccbParam", galreBexData);
        } catch (Exception e) {
        }
        String params = jsonObject.toString();
        LogUtil.e("ccbfacelog", "============请求参数jsonObject===========" + "TXCODE: " + TXCODE + " Stm_Chnl_ID: " + Stm_Chnl_ID + " Stm_Chnl_Txn_CD: " + Stm_Chnl_Txn_CD + " url: " + mURL);

        OkHttp3Util.doPostJson(mURL, params, new Callback() {
            String strRet = "";

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ccbfacelog", "============faceCompare网络请求失败===========" + e.getMessage());
                // Network failures are reported as net code 4007 with the exception message.
                if (onCompareResultListener != null) {
                    onCompareResultListener.onCompareResult(ActivityUtils.getNetCode(4007), e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    String resRet = response.body().string();
                    LogUtil.e("ccbfacelog", "=============faceCompare网络请求成功===================" + resRet);
                    JSONObject json = null;
                    try {
                        json = new JSONObject(resRet);
                        // getString throws JSONException for a missing key, so a reply without any
                        // one of these three fields ends in the 4008 branch, even on a failure
                        // reply.
                        String RtnCode = json.getString("Res_Rtn_Code");
                        String RtnMsg = json.getString("Res_Rtn_Msg");
                        String result = json.getString("Ret_Enc_Inf");
                        // Only "000000" counts as success; only then is Ret_Enc_Inf decrypted and
                        // parsed as JSON.
                        if (RtnCode.equals("000000")) {
                            strRet = GalreBexUtils.galrebex.syyDecrypt(result);
                            LogUtil.e("ccbfacelog", "=============faceCompare查询成功===================" + " " + RtnCode);
                            JSONObject json1 = new JSONObject(strRet);

                            // The decrypted reply must echo the pass-through value sent in
                            // getGalreBexData, in the field that matches the transaction code. If it
                            // does not match, the caller gets code 5000 instead of the server
                            // result.
                            if (TextUtils.equals("ENCBACCommFaceModelVerify", TXCODE)) {

                                // optString gives an empty string when the field is absent, so a
                                // missing echo matches only when the stored Comm_Auth_Fields is
                                // also empty.
                                String Comm_Auth_Fields = json1.optString("Apl_Exmp_ID");
                                if (TextUtils.equals(FaceImpl.this.Comm_Auth_Fields,Comm_Auth_Fields)){
                                    if (onCompareResultListener != null)
                                        onCompareResultListener.onCompareResult(RtnCode, strRet);
                                }else {
                                    if (onCompareResultListener != null)
                                        onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(5000), ActivityUtils.getLivenessErrorMessage(5000, mActivity));
                              }

                            } else {

                                String Comm_Auth_Fields = json1.optString("Comm_Auth_Fields");
                                if (TextUtils.equals(FaceImpl.this.Comm_Auth_Fields,Comm_Auth_Fields)){
                                    if (onCompareResultListener != null)
                                        onCompareResultListener.onCompareResult(RtnCode, strRet);
                                }else {
                                    if (onCompareResultListener != null)
                                        onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(5000), ActivityUtils.getLivenessErrorMessage(5000, mActivity));
                                }
                            }
                        } else {

                            LogUtil.e("ccbfacelog", "=============faceCompare查询失败===================" + RtnCode);
                            // A failure reply must also carry SYS_EVT_TRACE_ID; without it the
                            // JSONException path reports 4008 in place of the server message.
                            String SYS_EVT_TRACE_ID = json.getString("SYS_EVT_TRACE_ID");
                            if (onCompareResultListener != null) {
                                onCompareResultListener.onCompareResult(RtnCode, RtnMsg + " SYS_EVT_TRACE_ID: " + SYS_EVT_TRACE_ID);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.d("ccbfacelog", e.getMessage());
                        if (onCompareResultListener != null) {

                            onCompareResultListener.onCompareResult(ActivityUtils.getOtherCode(4008), ActivityUtils.getLivenessErrorMessage(4008, mActivity));
                        }
                    }

                } else {

                    // Non-200 status codes are mapped through ActivityUtils.getNetCode and sent
                    // with the HTTP reason phrase.
                    if (onCompareResultListener != null) {
                        onCompareResultListener.onCompareResult(ActivityUtils.getNetCode(code), response.message());
                    }
                    response.close();
                }
            }
        });
    }

    /**
     * Builds the compare payload: fills a DetectParamsBean from the stored fields, adds an SM2
     * signature over a fixed text, serialises the bean with nulls kept, and encrypts the JSON with
     * syyEncrypt.
     */
    private String getGalreBexData() {
        String strUser = "";
        DetectParamsBean paramsBean = new DetectParamsBean();
        paramsBean.SYSTEM_TIME = generateSystemTime();
        paramsBean.Br_ID = "000000000";
        paramsBean.CrdTp_Cd = "1010";
        // The pass-through value goes into Apl_Exmp_ID or Comm_Auth_Fields depending on TXCODE;
        // faceCompare reads the reply field with the same rule.
        if (TextUtils.equals("ENCBACCommFaceModelVerify", TXCODE)){
            paramsBean.Apl_Exmp_ID=Comm_Auth_Fields;
        }else {
            paramsBean.Comm_Auth_Fields = Comm_Auth_Fields;
        }

        paramsBean.Stm_Chnl_ID = Stm_Chnl_ID;
        paramsBean.Stm_Chnl_Txn_CD = Stm_Chnl_Txn_CD;
        paramsBean.Cst_ID = Cst_ID;
        paramsBean.Cst_Nm = Cst_Nm;
        paramsBean.Crdt_No = Crdt_No;
        paramsBean.Rmrk_1_Rcrd_Cntnt = MobileNo;

        paramsBean.base64_Ecrp_Txn_Inf = base64Str;
        paramsBean.Hmac_Val = ssyHmac;
        paramsBean.Mftr_Str_VNo = Mftr_Str_VNo;
        paramsBean.Tmnl_Eqmt_VNo = Tmnl_Eqmt_VNo;
        paramsBean.Tmnl_Eqmt_No = Tmnl_Eqmt_No;
        paramsBean.Aflt_Inf_Dsc = Aflt_Inf_Dsc;


        //签名串数据原文

        StringBuilder galrebexData=new StringBuilder();
        // The signature text is SYSTEM_TIME||Cst_Nm||id||base64Str, where id is Crdt_No, or
        // Cst_ID, or nothing. For example, name "N" with only Cst_ID "C1" gives
        // "<time>||N||C1||<image>". A null name or image is appended as the text "null".
        galrebexData.append(paramsBean.SYSTEM_TIME).append("||").append(Cst_Nm).append("||");
        if (!TextUtils.isEmpty(Crdt_No)){

            galrebexData.append(Crdt_No);
        }else {

            if (!TextUtils.isEmpty(Cst_ID)){

                galrebexData.append(Cst_ID);
            }
        }

        galrebexData.append("||").append(base64Str);
        // The signature is placed in EcrpAfsEcrptKey_Cntnt, so the server can check it against the
        // same time, name, id and image sent in the payload.
        String encrptKeyCntnt = GalreBexUtils.galrebex.sm2SignData(galrebexData.toString());

        paramsBean.EcrpAfsEcrptKey_Cntnt = encrptKeyCntnt;
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(paramsBean, new TypeToken<DetectParamsBean>() {
        }.getType());



        // Parses the JSON back only so the logged action fields show exactly what was serialised.
        Gson gson1 = new Gson();
        DetectParamsBean paramsBean2 = gson1.fromJson(json, DetectParamsBean.class);


        LogUtil.e("ccbfacelog", "动作数：liveActNo  " + paramsBean2.Aflt_Inf_Dsc + " " + paramsBean2.Rsrv_5_Inf_Dsc);
        try {
            // If encryption throws or returns null, the method returns an empty string and the
            // request is still sent with an empty ccbParam.
            strUser = GalreBexUtils.galrebex.syyEncrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strUser == null) {
            strUser = "";
        }
        return strUser;
    }

    /**
     * 上报伪造攻击导致的活体检测失败
     */
    private void livingDetectFailReg() {


        String galreBexData = getLivingDetectFailRegGalreBexData();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SYS_CODE", GalreBexUtils.galrebex.getSYS_CODE());
            jsonObject.put("APP_NAME", GalreBexUtils.galrebex.getAPP_NAME());
            jsonObject.put("MP_CODE", GalreBexUtils.galrebex.getMP_CODE());
            jsonObject.put("SEC_VERSION", GalreBexUtils.galrebex.getVersion());
            jsonObject.put("TXCODE", "LivingDetectFailReg");
            jsonObject.put("ccbParam", galreBexData);
        } catch (Exception e) {
        }
        String params = jsonObject.toString();
        LogUtil.e("ccbfacelog", "============请求参数jsonObject===========" + "TXCODE LivingDetectFailReg url " + mURL);

        OkHttp3Util.doPostJson(mURL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ccbfacelog", "============livingDetectFailReg网络请求失败===========" + e.getMessage());

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    String resRet = response.body().string();
                    LogUtil.e("ccbfacelog", "============livingDetectFailReg网络请求成功=================== " + resRet);
                    JSONObject json = null;
                    try {
                        json = new JSONObject(resRet);
                        String RtnCode = json.getString("Res_Rtn_Code");
                        String RtnMsg = json.getString("Res_Rtn_Msg");
                        String result = json.getString("Ret_Enc_Inf");
                        if (RtnCode.equals("000000")) {
                            String strRet = GalreBexUtils.galrebex.syyDecrypt(result);
                            LogUtil.e("ccbfacelog", "=============livingDetectFailReg查询成功=================== " + RtnCode);
                        } else {
                            LogUtil.e("ccbfacelog", "=============livingDetectFailReg查询失败=================== " + RtnMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.d("ccbfacelog", e.getMessage());
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Builds the forgery report payload. It carries the image in base64_ECD_Txn_Inf, the error
     * code and Rsrv_5_Inf_Dsc, but no pass-through field and no signature; encryption failure
     * yields an empty string.
     */
    private String getLivingDetectFailRegGalreBexData() {
        String strUser = "";
        DetectParamsBean paramsBean = new DetectParamsBean();
        paramsBean.SYSTEM_TIME = generateSystemTime();
        paramsBean.CrdTp_Cd = "1010";
        paramsBean.Stm_Chnl_ID = Stm_Chnl_ID;
        paramsBean.Stm_Chnl_Txn_CD = Stm_Chnl_Txn_CD;
        paramsBean.Cst_ID = Cst_ID;
        paramsBean.Cst_Nm = Cst_Nm;
        paramsBean.Crdt_No = Crdt_No;
        paramsBean.base64_ECD_Txn_Inf = base64Str;
        paramsBean.Ext_Stm_StCd = Ext_Stm_StCd;
        paramsBean.Mftr_Str_VNo = Mftr_Str_VNo;
        paramsBean.Tmnl_Eqmt_VNo = Tmnl_Eqmt_VNo;
        paramsBean.Tmnl_Eqmt_No = Tmnl_Eqmt_No;
        paramsBean.Rsrv_5_Inf_Dsc = Rsrv_5_Inf_Dsc;

        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(paramsBean, new TypeToken<DetectParamsBean>() {
        }.getType());
        try {
            strUser = GalreBexUtils.galrebex.syyEncrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strUser == null) {
            strUser = "";
        }
        return strUser;
    }


    /**
     * 识别流程中出现未涵盖于伪造攻击的业务异常接口
     */
    private void livDeteExepInfoClet() {


        String galreBexData = getlivDeteExepInfoClet();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SYS_CODE", GalreBexUtils.galrebex.getSYS_CODE());
            jsonObject.put("APP_NAME", GalreBexUtils.galrebex.getAPP_NAME());
            jsonObject.put("MP_CODE", GalreBexUtils.galrebex.getMP_CODE());
            jsonObject.put("SEC_VERSION", GalreBexUtils.galrebex.getVersion());
            jsonObject.put("TXCODE", "LivDeteExepInfoClet");
            jsonObject.put("ccbParam", galreBexData);
        } catch (Exception e) {
        }
        String params = jsonObject.toString();
        LogUtil.e("ccbfacelog", "============请求参数jsonObject===========" + "TXCODE LivDeteExepInfoClet url " + mURL);

        OkHttp3Util.doPostJson(mURL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ccbfacelog", "============livDeteExepInfoClet网络请求失败===========" + e.getMessage());

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    String resRet = response.body().string();
                    LogUtil.e("ccbfacelog", "============livDeteExepInfoClet网络请求成功=================== " + resRet);
                    JSONObject json = null;
                    try {
                        json = new JSONObject(resRet);
                        String RtnCode = json.getString("Res_Rtn_Code");
                        String RtnMsg = json.getString("Res_Rtn_Msg");
                        String result = json.getString("Ret_Enc_Inf");
                        if (RtnCode.equals("000000")) {
                            String strRet = GalreBexUtils.galrebex.syyDecrypt(result);
                            LogUtil.e("ccbfacelog", "=============livDeteExepInfoClet查询成功=================== " + RtnCode);
                        } else {
                            LogUtil.e("ccbfacelog", "=============livDeteExepInfoClet查询失败=================== " + RtnMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.d("ccbfacelog", e.getMessage());
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Builds the exception report payload, which is the forgery report's fields without the image;
     * an encryption failure returns an empty string.
     */
    private String getlivDeteExepInfoClet() {

        String strUser = "";
        DetectParamsBean paramsBean = new DetectParamsBean();
        paramsBean.SYSTEM_TIME = generateSystemTime();
        paramsBean.CrdTp_Cd = "1010";
        paramsBean.Stm_Chnl_ID = Stm_Chnl_ID;
        paramsBean.Stm_Chnl_Txn_CD = Stm_Chnl_Txn_CD;
        paramsBean.Cst_ID = Cst_ID;
        paramsBean.Cst_Nm = Cst_Nm;
        paramsBean.Crdt_No = Crdt_No;
        paramsBean.Ext_Stm_StCd = Ext_Stm_StCd;
        paramsBean.Mftr_Str_VNo = Mftr_Str_VNo;
        paramsBean.Tmnl_Eqmt_VNo = Tmnl_Eqmt_VNo;
        paramsBean.Tmnl_Eqmt_No = Tmnl_Eqmt_No;
        paramsBean.Rsrv_5_Inf_Dsc = Rsrv_5_Inf_Dsc;

        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(paramsBean, new TypeToken<DetectParamsBean>() {
        }.getType());

        Gson gson1 = new Gson();
        DetectParamsBean paramsBean2 = gson1.fromJson(json, DetectParamsBean.class);


        try {
            strUser = GalreBexUtils.galrebex.syyEncrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strUser == null) {
            strUser = "";
        }
        return strUser;
    }

    @Override
    public int[] getSequences(int maxActCount) {

        // Delegates to the shared LivenessInstance singleton, which chooses the action sequence.
        return LivenessInstance.getInstance().getSequences(maxActCount);
    }

    @Override
    public void setLivingDetectFailReg(boolean open) {
        // Gates the forgery report in onDetectError; it starts true, so reports are sent unless
        // this is called with false.
        hackOpen = open;
    }

    @Override
    public void setLivDeteExepInfoClet(boolean open) {
        // Gates the exception report in onDetectError for every transaction code; it also starts
        // true.
        expOpen = open;
    }

    @Override
    public String getVersion() {
        return "2.0.0.06";
    }

    /**
     * Returns 14 digits, year to second, in the device's time zone; a new formatter on each call
     * avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    private static String generateSystemTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    private void enExt1To1FaceModelCreate() {

    }

    /**
     * Returns true only if the decrypted Action_Sequence.lic asset holds the host package name as
     * one exact comma-separated entry; for example, "a.b,c.d" matches package "c.d". A missing or
     * unreadable asset gives false.
     */
    private boolean checkSettingPermiss(Activity activity) {


        try {


            String packageName = activity.getPackageName();
            LogUtil.e("ccbfacelog", "checkSettingPermiss " + " packageName = " + packageName);

            InputStream open = activity.getAssets().open("Action_Sequence.lic");
            String string = getString(open);

            SM4Utils sm4Utils = new SM4Utils();

            sm4Utils.secretKey = key;

            // CBC decryption with the SM4 key field; an empty result leaves the loop unrun and the
            // method returns false.
            String s = sm4Utils.decryptData_CBC(string);

            if (!TextUtils.isEmpty(s)) {

                String[] split = s.split(",");

                for (int i = 0; i < split.length; i++) {

                    // Entries are compared exactly, so spaces around commas or a trailing newline
                    // on an entry prevent a match.
                    if (TextUtils.equals(split[i], packageName)) {

                        LogUtil.e("checkSettingPermiss: ", " result = " + split[i]);

                        return true;

                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Reads the stream as UTF-8 lines and joins them with "\n" after each line, including the
     * last; "a\r\nb" becomes "a\nb\n". A read error returns whatever was read before it.
     */
    private String getString(InputStream open) {

        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(open, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
