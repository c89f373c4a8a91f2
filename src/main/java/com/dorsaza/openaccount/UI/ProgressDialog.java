package com.dorsaza.openaccount.UI;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsaza.openaccount.R;

/**
 * The module's single loading dialog: a spinner with a text, not cancellable. A new init replaces
 * the dialog still showing.
 */
public class ProgressDialog {
    private static Dialog dialog;

    public static void init(Context context, String content) {
        closeProgress();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(content);
        layout.addView(text);
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void closeProgress() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                // the owning activity is already gone
            }
            dialog = null;
        }
    }
}
