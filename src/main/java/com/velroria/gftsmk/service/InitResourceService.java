package com.velroria.gftsmk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitResourceService extends Service {
    private String TAG = getClass().getSimpleName();


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        request();
        LogUtil.i(TAG,"  ");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * banner
     */
    private void request() {

        Map<String, Object> mMap = new HashMap<>();
        mMap.put("type", 2);
        HttpManager.getInstance()
                .doPostJson("/admin/app/client/searchPicture", mMap)
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        List list = (List) map.get("data");
                       String   PicData = list.toString();
                        LogUtil.i(TAG," picData "+PicData);
                       if (!TextUtils.isEmpty(PicData)){
                           PreferencesUtil.putString("resource_pic", PicData);
                       }
                        //请求hyperlink
                        requestLink();



                    }

                    @Override
                    public void onFailure(Map<String, Object> failureMap) {
                        LogUtil.i(TAG," -- "+failureMap);
                        requestLink();
                    }
                });

    }
    /**
     * hyperlink
     */
    private void requestLink() {



        HttpManager.getInstance()
                .doPostJson("/admin/app/client/searchLinks", new HashMap<>())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        List list = (List) map.get("data");
                        String PicData = list.toString();
                        LogUtil.i(TAG," RESOURCE_LINK "+PicData);
                       if (!TextUtils.isEmpty(PicData)){
                           PreferencesUtil.putString("resource_link", PicData);
                       }

                        stopSelf();
                    }

                    @Override
                    public void onFailure(Map<String, Object> failureMap) {
                        LogUtil.i(TAG,"  "+failureMap);
                        stopSelf();
                    }
                });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG,"  ");
    }
}
