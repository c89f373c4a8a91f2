/*
 * Uploads the new avatar to the modify-user-detail endpoint, bound to the view's lifecycle, and
 * reports both the outcome and the progress dialog through IUserView. On success it also stores
 * the same Base64 string through HeadImage, the store that setHead reads to draw the avatar.
 */
package com.velroria.gftsmk.activity.userinfo;

import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.manager.HeadImage;
import com.velroria.gftsmk.net.HttpGftObserver;

import java.util.Map;

public class UserPresenter extends BasePresenter <IUserView>{
    public void saveAvatar(Map<String, Object> params) {
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/modify-user-detail", params)
                .to(mView.bindAutoDispose()).subscribe(new HttpGftObserver() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                mView.saveSuccess();
                // The avatar string is read back from the request map, so the stored value is
                // exactly the one that was sent.
                HeadImage.setBase64(params.get("avatar")+"");
            }
            @Override
            public void onFailure(Map<String, Object> map) {
                mView.saveError();
            }
            @Override
            public void showDialog() {
                super.showDialog();
                mView.showDialog();
            }
            @Override
            public void dismissDialog() {
                super.dismissDialog();
                mView.disDialog();
            }
        });
    }
}
