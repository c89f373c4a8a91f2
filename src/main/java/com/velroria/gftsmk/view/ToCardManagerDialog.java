/*
 * Non-cancelable two-button prompt that dismisses itself on either button and then forwards the
 * click to an optional listener set through the chainable setters.
 */
package com.velroria.gftsmk.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ccbsdk.R;

/**
 * <pre>
 *     desc   : 转市民卡管家弹框
 * </pre>
 */
public class ToCardManagerDialog extends Dialog {

    public String TAG = "ToCardManagerDialog";
    public Activity mActivity;

    /**
     * Read at click time, so listeners may be set before or after show; a null listener just
     * closes the dialog.
     */
    public View.OnClickListener positiveClick;
    public View.OnClickListener negativeClick;

    public ToCardManagerDialog(@NonNull Activity context) {
        super(context);
        this.mActivity = context;
    }

    public ToCardManagerDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.mActivity = context;
    }

    public ToCardManagerDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mActivity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_prompt_card_);
        // Dismiss happens before the listener, so the dialog is already closing when the
        // listener's code runs.
        findViewById(R.id.dialog_btn_negative).setOnClickListener(view -> {
            this.dismiss();
            if (negativeClick != null) {
                negativeClick.onClick(view);
            }
        });

        findViewById(R.id.dialog_btn_positive).setOnClickListener(view -> {
            this.dismiss();
            if (positiveClick != null) {
                positiveClick.onClick(view);
            }
        });
        // Runs at first show, so it overrides the cancelable flag given to the three-argument
        // constructor; the two buttons are then the only way to close it from the UI.
        this.setCancelable(false);
    }

    /**
     * Returns this so calls chain, e.g. new
     * ToCardManagerDialog(activity).setNegativeListener(a).setPositiveListener(b).show().
     */
    public ToCardManagerDialog setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeClick = negativeListener;
        return this;
    }

    public ToCardManagerDialog setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveClick = positiveListener;
        return this;
    }

}
