/*
 * Shows the given text in a non-cancelable dialog with two buttons: one launches
 * CancellationActivity through the stored activity and then dismisses, the other only dismisses.
 */
package com.velroria.gftsmk.view;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velroria.gftsmk.activity.setting.CancellationActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;

public class CancellationAlertDialog extends Dialog {
    public BaseActivity activity;
    public String entity;

    public CancellationAlertDialog(@NonNull BaseActivity context, String entity) {
        super(context);
        this.activity = context;
        this.entity = entity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558613);
        TextView tvContent=this.findViewById(2131363434);
        tvContent.setText(entity);
        findViewById(2131363267).setOnClickListener(view -> {
            // With a null activity this button does nothing, not even dismiss, so the dialog stays
            // open.
            if (null != activity) {
                activity.lunchActivity(CancellationActivity.class, false);
                dismiss();
            }
        });
        findViewById(2131363266).setOnClickListener(view -> dismiss());
        this.setCancelable(false);
    }
}
