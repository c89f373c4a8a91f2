/*
 * Callback contract for a card screen: results for QR code, card list, registration, avatar and
 * auth-status queries each arrive with a flag and a response map, plus hooks to show or hide a
 * dialog.
 */
package com.velroria.gftsmk.activity.card;

import com.velroria.gftsmk.base.view.IBaseView;

import java.util.Map;

public interface ICardView extends IBaseView {

    void onQrCode(boolean isShow, Map<String, Object> params);

    void onCardList(boolean isShow, Map<String, Object> params);

    void onRegister(boolean isShow, Map<String, Object> params);

    /**
     * description : 获取头像的回调
     *
     * @param param isFlag 是否获取成功 map 需要的信息
     */
    void getAvatarResult(boolean isFlag, Map<String, Object> param);

    /**
     * description : 认证结果
     *
     * @param param flag
     */
    void queryAuthStatusResult(boolean flag, Map<String, Object> param);

    /**
     * 显示dialog
     */
    void showDialog();

    /**
     * 关闭dialog
     */
    void dismissDialog();
}
