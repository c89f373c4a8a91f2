/*
 * A non-cancelable dialog with two buttons, each of which dismisses it and then passes the clicked
 * view to the listener stored for that button, if any. The setters return the dialog so they can
 * be chained; a listener set after onCreate still runs because the handlers read the fields at
 * click time.
 */
package com.velroria.gftsmk.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 医保用户协议
 */
public class MedicalInsuranceDialog extends Dialog {

    public String TAG = "ProtocolDialog";

    public Activity mActivity;

    public View.OnClickListener negativeClick;

    public View.OnClickListener positiveClick;

    public MedicalInsuranceDialog(@NonNull Activity context) {
        super(context);
        this.mActivity = context;

    }

    public MedicalInsuranceDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.mActivity = context;

    }

    public MedicalInsuranceDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mActivity = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558615);

        // Dismiss is requested before the callback runs, so a listener that opens another dialog
        // or finishes the activity acts after this one has been told to close.
        this.findViewById(2131363266).setOnClickListener(view -> {
            dismiss();
            if (negativeClick != null) {
                negativeClick.onClick(view);
            }
        });

        this.findViewById(2131363267).setOnClickListener(view -> {
            dismiss();
            if (positiveClick != null) {
                positiveClick.onClick(view);
            }
        });

        this.setCancelable(false);
    }


    public MedicalInsuranceDialog setNegativeListener(View.OnClickListener listener) {
        this.negativeClick = listener;
        return this;
    }

    public MedicalInsuranceDialog setPositiveListener(View.OnClickListener listener) {
        this.positiveClick = listener;
        return this;
    }


}
