package com.velroria.gftsmk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.velroria.gftsmk.data.BannerVO;
import com.velroria.gftsmk.data.LinkVO;

import java.util.List;

/**
 * SharedPreferences 读写（应用级上下文，文件名 gft_preferences）
 */
public class PreferencesUtil {
    private static final String FILE_NAME = "gft_preferences";

    private static SharedPreferences getSp() {
        return ContextUtil.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }

    public static void removeAll() {
        getSp().edit().clear().apply();
    }

    /**
     * 广告/轮播图列表（InitResourceService 存入的 resource_pic）
     */
    public static List<BannerVO> getBannerList() {
        String json = getString("resource_pic");
        if (android.text.TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, BannerVO.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 动态链接列表（InitResourceService 存入的 resource_link）
     */
    public static List<LinkVO> getLinkList() {
        String json = getString("resource_link");
        if (android.text.TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, LinkVO.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
