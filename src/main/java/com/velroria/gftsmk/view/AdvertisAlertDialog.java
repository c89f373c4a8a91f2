/*
 * Shows a banner image in a non-cancelable dialog and turns a tap on it into navigation chosen
 * from the banner's fields. onCreate loads the picture, makes the close view dismiss, and makes
 * the image dismiss first and then call clickBannerGo with the stored banner and activity.
 * clickBannerGo opens a web page, starts a named activity, or does nothing.
 */
package com.velroria.gftsmk.view;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.ccbsdk.R;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.BannerVO;

import com.chinaums.smk.library.utils.StringUtils;
import com.velroria.gftsmk.utils.ToastUtil;

public class AdvertisAlertDialog extends Dialog {
    public BaseActivity activity;
    public BannerVO entity;

    public AdvertisAlertDialog(@NonNull BaseActivity context, BannerVO entity) {
        super(context);
        this.activity = context;
        this.entity = entity;
    }

    /**
     * Acts only when connect type is 1. An empty afterOpen and go_url behave the same, opening
     * WebActivity with the url under url_key when the url is non-empty; go_page starts the
     * activity named by androidPage; any other afterOpen value does nothing.
     */
    private void clickBannerGo(BannerVO bannerVO, BaseActivity activity) {
        Bundle bundle = null;
        String afterOpen = bannerVO.getAfterOpen();
        if (1 == bannerVO.getConnectType()) {
            if (StringUtils.isEmpty(afterOpen)) {
                if (StringUtils.isNotEmpty(bannerVO.getUrl())) {
                    bundle = new Bundle();
                    bundle.putString("url_key", bannerVO.getUrl());
                    activity.lunchActivity(WebActivity.class, bundle, false);
                }
            } else if ("go_url".equals(afterOpen)) {
                if (StringUtils.isNotEmpty(bannerVO.getUrl())) {
                    bundle = new Bundle();
                    bundle.putString("url_key", bannerVO.getUrl());
                    activity.lunchActivity(WebActivity.class, bundle, false);
                }
            } else if ("go_page".equals(afterOpen)) {
                // A page name that matches no activity makes startActivity throw; the exception is
                // caught here and reported with a toast instead of crashing the app.
                try {
                    String pageName = bannerVO.getAndroidPage();
                    Intent intent;
                    if (StringUtils.isNotEmpty(pageName)) {
                        intent = new Intent();
                        intent.setComponent(new ComponentName(activity, pageName));
                        activity.startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("跳转页面路径配置错误");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558612);
        AppCompatImageView imageView = this.findViewById(2131362393);
        Glide.with(activity).load(entity.getPictureAddr()).into(imageView);
        // A transparent window background removes the default dialog frame so only the layout is
        // drawn.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        findViewById(2131362330).setOnClickListener(view -> dismiss());
        imageView.setOnClickListener(view -> {
            dismiss();
            clickBannerGo(entity, activity);
        });
        // Back presses and outside taps do not close it, leaving the close view and the image tap
        // as the user's ways out.
        this.setCancelable(false);
    }
}
