/*
 * A non-cancelable tip dialog with one submit button that calls the optional CallBack and then
 * dismisses. The one-argument constructor leaves content and callBack null, so the layout's text
 * stays and the button only dismisses.
 */
package com.velroria.gftsmk.view;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccbsdk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;

import com.chinaums.smk.library.utils.StringUtils;

public class NormalConfirmTipDialog extends Dialog {
    public String content;
    public CallBack callBack;
    public BaseActivity activity;

    public NormalConfirmTipDialog(@NonNull BaseActivity context, String content,
                                  CallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.activity = context;
        this.content = content;
    }

    public NormalConfirmTipDialog(@NonNull BaseActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558617);
        // Only non-empty content replaces the text the layout defines.
        if (StringUtils.isNotEmpty(content)) {
            TextView tvContent = this.findViewById(2131363151);
            tvContent.setText(content);
        }
        // A transparent window background removes the default dialog frame, so only the layout's
        // own drawing shows.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        this.findViewById(com.chinaums.smk.unipay.R.id.btnSubmit).setOnClickListener(view -> {
            if (callBack != null) {
                callBack.confirm();
            }
            dismiss();
        });
        this.setCancelable(false);
    }

    public interface CallBack {
        void confirm();
    }
}
