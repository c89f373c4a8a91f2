/*
 * Shows a content message with an optional title and two buttons whose labels keep the layout's
 * text unless a non-blank override was passed. The three constructors accept successively more of
 * the optional strings, and any that are not passed stay null. Each button calls the matching
 * Callback method when a callback exists and then dismisses; back presses and outside taps do not
 * close the dialog.
 */
package com.velroria.gftsmk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccbsdk.R;

import com.chinaums.smk.library.utils.StringUtils;

public class NormalAlertDialog extends Dialog {
    public String title;
    public String content;
    public String confirmString;
    public String cancelString;
    public Callback callback;

    public NormalAlertDialog(@NonNull Context context, String title, String content, Callback callback) {
        super(context);
        this.title = title;
        this.content = content;
        this.callback = callback;
    }
    public NormalAlertDialog(@NonNull Context context, String title, String content,String confirmString, Callback callback) {
        super(context);
        this.title = title;
        this.content = content;
        this.callback = callback;
        this.confirmString=confirmString;
    }

    public NormalAlertDialog(@NonNull Context context, String title, String content, String confirmString,String cancelString, Callback callback) {
        super(context);
        this.title = title;
        this.content = content;
        this.callback = callback;
        this.confirmString=confirmString;
        this.cancelString=cancelString;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558616);
        TextView tvContent = this.findViewById(R.id.tv_content);
        tvContent.setText(this.content);
        // A blank title leaves the layout's title view as it is rather than clearing it.
        if(StringUtils.isNotBlank(title)){
            TextView tvTitle = this.findViewById(2131363452);
            tvTitle.setText(this.title);
        }
        TextView tvConfirm = this.findViewById(2131363267);
        if(StringUtils.isNotBlank(confirmString)) tvConfirm.setText(confirmString);
        tvConfirm.setOnClickListener(v -> {
            // Here the callback runs before dismiss, so inside confirm or cancel the dialog is
            // still showing.
            if(callback!=null) callback.confirm();
            dismiss();
        });
        TextView tvCancel = this.findViewById(2131363266);
        if(StringUtils.isNotBlank(cancelString)) tvCancel.setText(cancelString);
        tvCancel.setOnClickListener(v -> {
            if(callback!=null) callback.cancel();
            dismiss();
        });
        this.setCancelable(false);
    }

    /**
     * Both methods must be implemented; passing a null callback gives buttons that only dismiss.
     */
    public interface Callback {
        void confirm();
        void cancel();
    }
}
