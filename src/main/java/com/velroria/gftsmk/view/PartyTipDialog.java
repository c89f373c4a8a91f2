/*
 * Non-cancelable dialog showing one message, with a single button that calls CallBack.confirm when
 * a callback is set and then dismisses.
 */
package com.velroria.gftsmk.view;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccbsdk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;

import com.chinaums.smk.library.utils.StringUtils;

public class PartyTipDialog extends Dialog {

    public CallBack callBack;
    public BaseActivity activity;
    public String content;

    public interface CallBack {
        void confirm();
    }

    public PartyTipDialog(@NonNull BaseActivity context) {
        super(context);
        this.activity = context;
    }

    public PartyTipDialog(@NonNull BaseActivity base, CallBack callBack, String content) {
        super(base);
        this.callBack = callBack;
        this.activity = base;
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_party_content_tips);

        // With null or empty content, the layout's default text stays.
        if (StringUtils.isNotEmpty(content)) {
            TextView tvTip = findViewById(R.id.tv_party_tips);
            tvTip.setText(content);
        }

        // The button id comes from the unipay package's R class, not the com.ccbsdk one used for
        // the layout.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        findViewById(com.chinaums.smk.unipay.R.id.btnSubmit).setOnClickListener((view -> {
            if (callBack != null) {
                callBack.confirm();
            }
            dismiss();
        }));
        // With cancel off, the button is the only way to close it from the UI.
        setCancelable(false);
    }
}
