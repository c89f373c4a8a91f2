/*
 * A non-cancelable user agreement dialog. Its left and right buttons dismiss it and then call
 * optional listeners set through fluent setters. The listeners are read at click time, so the
 * setters can run any time before the click. In the body text from R.string.user_protocol, two
 * bracketed phrases become blue clickable links, and each link opens WebActivity with a URL looked
 * up by name from GftApplication. The Activity given to the constructor is cast to BaseActivity
 * when a link is tapped.
 */
package com.velroria.gftsmk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.app.GftApplication;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.utils.LogUtil;

/**
 * @description：用户协议的对话框
 */
public class ProtocolDialog extends Dialog {
    /**
     * Log tag used by the link handlers.
     */
    private String TAG = "ProtocolDialog";
    /**
     * Every constructor keeps the Activity, which the link handlers use to start WebActivity.
     */
    public ProtocolDialog(@NonNull Activity context) {
        super(context);
        mActivity=context;
    }

    public ProtocolDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        mActivity=context;
    }

    public ProtocolDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivity=context;
    }
    private View.OnClickListener positiveClick;
    private View.OnClickListener negativeClick;
    private Activity mActivity;

    public ProtocolDialog setNegativeListener(View.OnClickListener negativeClick) {
        this.negativeClick = negativeClick;
        return this;
    }

    public ProtocolDialog setPositiveListener(View.OnClickListener positiveClick) {
        this.positiveClick = positiveClick;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_procotol);
        // Dismisses first, then calls the optional listener with the tapped view.
        findViewById(R.id.tv_dialog_left).setOnClickListener(v -> {
            dismiss();
            if (negativeClick != null)
                negativeClick.onClick(v);
        });
        findViewById(R.id.tv_dialog_right).setOnClickListener(v -> {
            dismiss();
            if (positiveClick != null)
                positiveClick.onClick(v);
        });
        TextView tv = findViewById(R.id.tvpro);
        String string = getContext().getString(R.string.user_protocol);
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // The string resource must contain both phrases. Otherwise indexOf gives -1 and the
        // setSpan calls below throw.
        int start = string.indexOf("《用户服务协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View v) {
                LogUtil.i(TAG," 要跳转的链接 用户协议");
                // The URL is looked up by the name "用户协议" and passed under url_key, with the
                // display title under url_name, to a launch that casts mActivity to BaseActivity.
                Bundle bundle = new Bundle();
                bundle.putString("url_key",GftApplication.getInstance().getUrlByName("用户协议"));
                bundle.putString("url_name","用户协议");
                ((BaseActivity)mActivity).lunchActivity(WebActivity.class,bundle,false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Uses the paint's link colour with no underline, overriding the default
                // underlined link style.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        int start2 = string.indexOf("《法律声明及隐私权政策》");
        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View v) {
                LogUtil.i(TAG," 要跳转的链接 法律声明及隐私政策");
                Bundle bundle = new Bundle();
                // The lookup name "隐私政策" differs from the title passed as url_name.
                bundle.putString("url_key",GftApplication.getInstance().getUrlByName("隐私政策"));
                bundle.putString("url_name","法律声明及隐私政策");
                ((BaseActivity)mActivity).lunchActivity(WebActivity.class,bundle,false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2972FD"));
        // Length 8 covers 《用户服务协议》 including both brackets, and length 12 covers 《法律声明及隐私权政策》. For
        // example, start 10 colours characters 10 through 17.
        builder.setSpan(foregroundColorSpan, start, start + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2972FD")), start2, start2 + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan, start, start + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, start2, start2+12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tv.setText(builder);
        // The back key cannot close the dialog; only the two buttons dismiss it.
        setCancelable(false);
    }
}
