/*
 * Builds the appointment page address by combining two request chains. The first chain posts a
 * fixed content value to the app's desEncrypt path, then sends the returned content with an app
 * code to a third-party login, then posts the login's biz_content back to the same path. The
 * second chain posts the user's mobile number to that path. Observable.zip waits for one result
 * from each chain and merges them into a map, which the observer formats into a URL and hands to
 * the view. The stream is tied to the view through bindAutoDispose, and the view's loading dialog
 * spans the whole request.
 */
package com.velroria.gftsmk.activity.more;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.app.GftApplication;
import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.LogUtil;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class MoreServerPresenter extends BasePresenter<IMoreView> {

    /**
     * mobile comes from the logged-in user; the content the server returns for it becomes the
     * username query parameter.
     */
    public void goYYGH(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", "YOUR_ENCRYPTED_TOKEN_CODE");
        // Decrypt the token code, log in to the third-party service, then decrypt its returned token
        Observable<Map<String, Object>> o = HttpManager.getInstance().doPostJson("/bc/guifutong/app/encrypt/desEncrypt", map)
                .flatMap(new Function<Map<String, Object>, ObservableSource<Map<String, Object>>>() {
                    @Override
                    public ObservableSource<Map<String, Object>> apply(Map<String, Object> response) throws Throwable {
                        LogUtil.i("HomePresenter", "response");
                        Map<String, Object> map = new HashMap<>();
                        map.put("appCode", "YOUR_APP_CODE");
                        // The response must hold a data map with a content entry. If data is
                        // missing, this line throws, and the exception reaches onError instead of
                        // the login request.
                        map.put("tokenCode", ((Map<String, Object>) response.get("data")).get("content"));
                        return HttpManager.getInstance().startAsyncPostRequest(GftApplication.getInstance().getString(R.string.third_party_host) + "/third-party/hlk-uaa/userService/thirdpartyLoginhz", map);
                    }
                })
                .flatMap(new Function<Map<String, Object>, ObservableSource<Map<String, Object>>>() {
                    @Override
                    public ObservableSource<Map<String, Object>> apply(Map<String, Object> response) throws Throwable {
                        // Concatenating with "" turns a missing biz_content into the text "null"
                        // rather than throwing, and that text is still posted.
                        String text = "" + response.get("biz_content");
                        Map<String, Object> m = new HashMap<>();
                        m.put("content", text);
                        return HttpManager.getInstance().doPostJson("/bc/guifutong/app/encrypt/desEncrypt", m);
                    }
                });

        // The mobile number goes in its own map; the token request above keeps its content value.
        Map<String, Object> mobileMap = new HashMap<>();
        mobileMap.put("content", mobile);

        // zip pairs the first emission of each source: the mobile request is the first argument
        // and the token chain o is the second. If either source fails, the combined stream fails.
        Observable.zip(
                HttpManager.getInstance().doPostJson("/bc/guifutong/app/encrypt/desEncrypt", mobileMap),
                o, new BiFunction<Map<String, Object>, Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(Map<String, Object> mobResponse, Map<String, Object> token) throws Throwable {
                        // Both responses are read as data.content, and the results are stored
                        // under biz_content and account so that onNext can fill the URL.
                        String privateToken = "" + ((Map<String, Object>) token.get("data")).get("content");
                        String mobileDecrypt = "" + ((Map<String, Object>) mobResponse.get("data")).get("content");
                        Map<String, Object> map = new HashMap<>();
                        map.put("biz_content", privateToken);
                        map.put("account", mobileDecrypt);
                        return map;
                    }
                }).to(mView.bindAutoDispose())
                .subscribe(new Observer<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull Map<String, Object> map) {
                        LogUtil.i("HomePresenter", "onSuccess");
                        String format = GftApplication.getInstance().getString(R.string.third_party_host) + "/third-party/hlk-uaa/userService/getThreeUser?access_token=%s&appCode=%s&username=%s";
                        // Example: biz_content T and account A give an address ending in
                        // access_token=T&appCode=...&username=A. Values are inserted as they are,
                        // without URL encoding, and a null becomes the text null.
                        String url = String.format(format, map.get("biz_content"),
                                "YOUR_APP_CODE", map.get("account"));
                        mView.getH5Success(url);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Both terminal callbacks dismiss the dialog because the stream ends with
                        // either an error or a completion, never both.
                        e.printStackTrace();
                        mView.getH5Fail(e.getMessage());
                        mView.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoading();
                    }
                });
    }
}
