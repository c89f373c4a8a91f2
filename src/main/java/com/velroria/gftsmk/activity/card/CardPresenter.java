/*
 * Sends the card-wallet requests for ICardView. Each method except getAvatar shows the progress
 * dialog, POSTs the given map to a fixed path, and tied to the view through bindAutoDispose. On
 * either outcome it dismisses the dialog and passes the response with a success flag to the
 * matching view callback. Every method dereferences mView, so a view must be attached through
 * BasePresenter before any call. getAvatar differs: it sends an empty map, shows no dialog and
 * subscribes directly.
 */
package com.velroria.gftsmk.activity.card;

import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：卡包Presenter
 */
public class CardPresenter extends BasePresenter<ICardView> {
    public CardPresenter() {
    }

    /**
     * 卡包
     */
    public void getCardList(Map<String, Object> param) {
        // Shown before the request so that the dismissDialog in each callback pairs with it.
        mView.showDialog();
        HttpManager.getInstance().doPostJson("/admin/gateway/manage/list", param).to(mView.bindAutoDispose()).subscribe(new HttpGftObserver() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                // Dismissed before forwarding, because the view's handler may start the next
                // request (queryAuthStatus leading to register), whose showDialog must come after
                // this dismiss.
                mView.dismissDialog();
                mView.onCardList(true, response);
            }

            @Override
            public void onFailure(Map<String, Object> response) {
                mView.dismissDialog();
                // Failures use the same view callback with false, so the view handles both
                // outcomes in one method.
                mView.onCardList(false, response);
            }
        });
    }

    /**
     * 查询医保卡认证状况
     */
    public void queryAuthStatus(Map<String, Object> param) {
        mView.showDialog();
        HttpManager.getInstance().doPostJson("/admin/gateway/medicare/queryAuthStatus", param).to(mView.bindAutoDispose()).subscribe(new HttpGftObserver() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                mView.dismissDialog();
                // CardManagerActivity reads data.authState from this response to choose between
                // registration and the web page.
                mView.queryAuthStatusResult(true, response);
            }

            @Override
            public void onFailure(Map<String, Object> response) {
                mView.dismissDialog();
                mView.queryAuthStatusResult(false, response);
            }
        });
    }

    /**
     * 注册社保卡
     */
    public void register(Map<String, Object> param) {
        mView.showDialog();
        HttpManager.getInstance().doPostJson("/admin/gateway/manage/register", param).to(mView.bindAutoDispose()).subscribe(new HttpGftObserver() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                mView.dismissDialog();
                // On failure CardManagerActivity closes itself and shows the response's msg.
                mView.onRegister(true, response);
            }

            @Override
            public void onFailure(Map<String, Object> response) {
                mView.dismissDialog();
                mView.onRegister(false, response);
            }
        });
    }

    /**
     * 获取社保卡二维码
     */
    public void qrCode(Map<String, Object> param) {
        mView.showDialog();
        // Its result goes to onQrCode, which is empty in CardManagerActivity.
        HttpManager.getInstance().doPostJson("/admin/gateway/manage/qrCode", param).to(mView.bindAutoDispose()).subscribe(new HttpGftObserver() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                mView.dismissDialog();
                mView.onQrCode(true, response);
            }

            @Override
            public void onFailure(Map<String, Object> response) {
                mView.dismissDialog();
                mView.onQrCode(false, response);
            }
        });
    }

    /**
     * 获取用户头像
     */
    public void getAvatar() {
        // No parameters are sent with the avatar request.
        Map<String, Object> param = new HashMap<>();
        // Subscribed directly rather than through mView.bindAutoDispose(), and with no showDialog,
        // so neither its lifetime nor the progress dialog is tied to the view as in the other
        // methods.
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/avatar",param).
                subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        // The log tag is the literal text "TAG", not a field.
                        LogUtil.i("TAG","  "+response);
                        mView.getAvatarResult(true, response);
                    }
                    @Override
                    public void onFailure(Map<String, Object> response) {
                        LogUtil.i("TAG","onFailure  "+ response);
                        mView.getAvatarResult(false, response);
                    }
                });
    }
}
