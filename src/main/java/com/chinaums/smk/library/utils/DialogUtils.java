/*
 * Static helpers that build and show the app's dialogs: confirm dialogs built through
 * XMDialog.Builder, a single-button dialog and a bare themed Dialog inflated from layouts, and a
 * payment-unbind dialog filled into a Dialog the caller supplies. Loading spinners go through one
 * shared LoadingDialog held in a static field. showLoading creates and shows it only while that
 * field is null, and cancelLoading closes it and clears the field, so the two calls are meant to
 * be used in pairs.
 */
package com.chinaums.smk.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.smk.library.R;
import com.chinaums.smk.library.callback.BaseDialogCallBack;
import com.chinaums.smk.library.callback.HandleDialogData;
import com.chinaums.smk.library.view.ClearEditText;
import com.chinaums.smk.library.view.XMDialog;

/**
 * dialog的包装工具类
 */
public class DialogUtils {

    /**
     * Non-null means a loading dialog is currently held, and showLoading then does nothing. Only
     * cancelLoading sets it back to null.
     */
    public static LoadingDialog loadingDialog;

    /*自定义对话框-样式为蓝色按钮*/
    public static void showBlueStyleDoubleBtnDialog(Context context, String message,
            String confirmText, String cancelText,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancleListener,
            boolean cancelable) {
        // A null or empty button text falls back to the cancel or affirm string resource, so both
        // buttons always get a label.
        new XMDialog.Builder(context)
                .setMessage(message)
                .setCancelText(
                        CommonUtils.isNullOrEmpty(cancelText) ? context.getString(R.string.cancel)
                                : cancelText)
                .setConfirmText(
                        CommonUtils.isNullOrEmpty(confirmText) ? context.getString(R.string.affirm)
                                : confirmText)
                .setConfirmListener(confirmListener)
                .setCancleListener(cancleListener)
                .setCancelable(cancelable)
                .setContentGravity(Gravity.CENTER)
                .build()
                .show();
    }

    /*普通样式对话框*/
    public static void showNormalDialog(Activity activity, String message,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancleListener) {
        // This dialog is never cancelable and sets no button texts of its own.
        new XMDialog.Builder(activity)
                .setMessage(message)
                .setConfirmListener(confirmListener)
                .setCancleListener(cancleListener)
                .setCancelable(false)
                .setContentGravity(Gravity.CENTER)
                .build()
                .show();
    }

    /*不带标题带单独按钮的dialog*/
    public static void showSingleButtonNoTitleDialog(Context context, String message,
            String btnText, boolean isCancel, final BaseDialogCallBack callback) {
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_single_button_no_title);
        dialog.setCancelable(isCancel);
        dialog.show();
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        TextView content = dialog.findViewById(R.id.content);
        // A null or empty message is shown as an empty string.
        content.setText(TextUtils.isEmpty(message) ? "" : message);
        btn_ok.setText(TextUtils.isEmpty(btnText) ? context.getString(R.string.ok) : btnText);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional, and the dialog is dismissed after the button is
                // clicked whether or not a callback was given.
                if (callback != null) {
                    callback.onConfirm();
                }
                dialog.dismiss();
            }
        });
    }

    /*解绑快捷支付dialog*/
    public static void showUnBindPayDialog(Context context, final Dialog builder,
            ClearEditText edt_password, int switchpayviseibility, String title, String smkPrompt,
            String bmkPrompt, String money, int bottomMargin,
            final HandleDialogData handler) {
        // The passed dialog must already hold a content view with the title, btn_close,
        // pay_prompt, pay_prompt1 and tv_money ids, or the lookups below return null.
        builder.setCanceledOnTouchOutside(false);
        TextView title_text = builder.findViewById(R.id.title);
        title_text.setText(title);

        ImageButton btn_close = builder.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // The handler is called without a null check, so callers must pass one.
                handler.handle();
            }
        });
        TextView tv_prompt = builder.findViewById(R.id.pay_prompt);
        TextView pay_prompt_bottom = builder.findViewById(R.id.pay_prompt1);
        // The second prompt is made visible only for a non-empty smkPrompt; otherwise it keeps
        // whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(smkPrompt)) {
            pay_prompt_bottom.setVisibility(View.VISIBLE);
            pay_prompt_bottom.setText(smkPrompt);
        }
        tv_prompt.setText(bmkPrompt);
        TextView textView = builder.findViewById(R.id.tv_money);
        textView.setText(money);
        WindowManager.LayoutParams params = builder.getWindow().getAttributes();
        params.x = 0;//设置x坐标
        // The offset is bottomMargin converted from dp to pixels and negated, so bottomMargin 20
        // gives y = -dip2px(context, 20).
        params.y = -DisplayUtils.dip2px(context, bottomMargin);//设置y坐标
        // Pushes the edited attributes to the window before show().
        builder.onWindowAttributesChanged(params);
        builder.show();
    }

    public static void showLoading(Context context, String message, boolean cancelable) {
        // Mode 1 is LoadingDialog.TYPE_LOCKED, so this overload disables cancel-on-touch-outside.
        showLoading(context, message, cancelable, 1);
    }

    public static void showLoading(Context context, String message, boolean cancelable, int mode) {
        // Only one loading dialog exists at a time. A second call while one is held is ignored,
        // even if it passes a different message.
        if (loadingDialog != null) {
            return;
        }
        if (null != context) {
            // A null context or an Activity that is already finishing creates nothing, and the
            // field stays null.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            loadingDialog = new LoadingDialog(context, message, cancelable, mode);
            loadingDialog.show();
        }
    }

    public static void cancelLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                // Dialog wraps the given context in a themed ContextWrapper, so getBaseContext
                // returns the context the dialog was created with.
                Context baseContext = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
                if (baseContext instanceof Activity) {
                    Activity activity = (Activity) baseContext;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        loadingDialog.dismiss();
                    } else {
                        // For a finishing or destroyed Activity the dialog is neither dismissed
                        // nor cancelled; the field is only cleared.
                        loadingDialog = null;
                        return;
                    }
                } else {
                    // For a context that is not an Activity, the dialog is dismissed without any
                    // lifecycle check.
                    loadingDialog.dismiss();
                }
            }
            // cancel() runs even when the dialog was not showing, and the field is cleared
            // afterwards so the next showLoading can create a fresh dialog.
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public static Dialog createLoadingDialog(Activity activity, boolean cancelable) {
        // The message comes from the connect_internet string resource.
        return createLoadingDialog(activity,
                cancelable,
                activity.getString(R.string.connect_internet));
    }

    public static Dialog createLoadingDialog(Activity activity, boolean cancelable, final CharSequence message) {
        // The dialog is built but not shown, and the caller must call show(). Touch-outside
        // cancelling follows the cancelable flag.
        Dialog dialog = new XMDialog.Builder(activity)
                .setCanceledOnTouchOutside(cancelable)
                .injcetLayout(R.layout.layout_loading, new XMDialog.OnBindViewsListener() {
                    @Override
                    public void onBindView(View view) {
                        // The message is bound when the injected layout's views are bound.
                        TextView loading_text_msg = view.findViewById(R.id.loading_text_msg);
                        loading_text_msg.setText(message);
                    }
                })
                .build();
        return dialog;
    }

    public static Dialog getDialog(Context context) {
        // Returns an empty themed dialog with no content view; the caller supplies the layout.
        return new Dialog(context, R.style.POSPassportDialog);
    }

    /**
     * Loading spinner on a transparent-background theme: an animated image, with an optional text
     * line below it.
     */
    public static class LoadingDialog extends Dialog {
        public final static int TYPE_NORMAL = 0;
        public final static int TYPE_LOCKED = 1;
        private Context context;
        private String message;
        private ImageView progressBar;
        private TextView hintView;
        private LinearLayout contentLayout;
        /**
         * Read only by onBackPressed; it is not passed to Dialog.setCancelable.
         */
        private boolean cancelable = true;
        /**
         * TYPE_LOCKED turns off touch-outside cancelling in onCreate. Any other value leaves the
         * theme's default.
         */
        private int mode = TYPE_NORMAL;
        private TextView messageView;
        /**
         * This constructor keeps mode at TYPE_NORMAL.
         */
        public LoadingDialog(Context context, String message, boolean cancelable) {
            super(context, R.style.dialog_transparent_bg_theme);
            this.message = message;
            this.context = context;
            this.cancelable = cancelable;
        }
        public LoadingDialog(Context context, String message, boolean cancelable,
                             int mode) {
            super(context, R.style.dialog_transparent_bg_theme);
            this.message = message;
            this.context = context;
            this.cancelable = cancelable;
            this.mode = mode;
        }
        public LoadingDialog(Context context, String message, boolean cancelable,
                             int mode, int resId) {
            super(context, R.style.dialog_transparent_bg_theme);
            this.message = message;
            this.context = context;
            this.cancelable = cancelable;
            this.mode = mode;
        }
        @Override
        public void onBackPressed() {
            // Back cancels only when the dialog was created cancelable and is showing; otherwise
            // the press is ignored.
            if (this.cancelable && this.isShowing()) {
                cancel();
            }
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // An empty message picks the layout without a text view, and messageView then stays
            // null.
            if (TextUtils.isEmpty(message)) {
                setContentView(R.layout.layout_dialog_progress_notext);
            } else {
                setContentView(R.layout.layout_dialog_progress);
                messageView = (TextView) findViewById(R.id.msg);
                messageView.setText(message);
            }
            progressBar = (ImageView) findViewById(R.id.progress_bar);
            progressBar.setImageResource(R.drawable.loading_animation);
            // The cast requires loading_animation to be an AnimationDrawable. It starts in
            // onCreate, so it runs from the first show.
            AnimationDrawable ad = (AnimationDrawable) progressBar.getDrawable();
            ad.start();
            if (mode == TYPE_LOCKED) {
                setCanceledOnTouchOutside(false);
            }
        }
    }
}
