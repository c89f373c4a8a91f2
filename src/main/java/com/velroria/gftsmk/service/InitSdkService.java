package com.velroria.gftsmk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.pay.PaySDK;

import java.util.HashMap;
import java.util.Map;

public class InitSdkService extends Service {

    private String TAG = "InitSdkService";


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand");
        if (intent != null) {
            //登录用户信息
            UserInfoVO userInfoVO = intent.getParcelableExtra("userinfo");

            if (userInfoVO != null) {
                //初始化收银台
                initPaySdk(userInfoVO);

            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化收银台
     */
    private void initPaySdk(UserInfoVO userInfoVO) {

        getPayToken(userInfoVO);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onStartCommand");


    }


    public void getPayToken(UserInfoVO userInfoVO) {

        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("appId", "smk");
        bodyMap.put("uid", userInfoVO.getUserId());
        bodyMap.put("userName", userInfoVO.getRealName());
        bodyMap.put("userRealName", userInfoVO.getRealName());
        bodyMap.put("mobile", userInfoVO.getMobile());
        bodyMap.put("certifId", userInfoVO.getCertifId());
        bodyMap.put("blacklist", "0");
        PaySDK.getInstance().setDebugLog(true);

        HttpManager.getInstance()
                .doPostJson("/bc/payment/ws/user/login", bodyMap)
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        LogUtil.i(TAG, "PAY_POST_LOGIN onSuccess");
                        Map dataMap = (Map) map.get("data");
                        String token = (String) dataMap.get("token");

                        //初始化sdk
                        PaySDK.getInstance().init(token, new PaySDK.IcallBack() {
                            @Override
                            public void result(String s) {

                                LogUtil.i(TAG, "init result " + s);
                                PaySDK.getInstance().setWechatAppId("YOUR_WECHAT_APP_ID");

                            }
                        });
                    }

                    @Override
                    public void onFailure(Map<String, Object> failureMap) {
                        LogUtil.i(TAG, "PAY_POST_LOGIN onFailure:" + failureMap);
                    }
                });

    }





}
