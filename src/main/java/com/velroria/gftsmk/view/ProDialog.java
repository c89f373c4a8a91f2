/*
 * A static helper that shows one non-cancelable, centred 180dp loading dialog with a rotating
 * image and optional message text. The dialog lives in a single static field shared by all
 * callers. show() builds a new AppCompatDialog for the given context whenever none is showing, and
 * dismiss() hides it and clears the field so the next show() starts fresh. Both swallow
 * exceptions, so a failed show or dismiss is only printed.
 */
package com.velroria.gftsmk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.ScreenUtil;

/**
 * @description：动态加载的对话框
 */
public class ProDialog {

    /**
     * One shared dialog for the whole app, tied to the context it was last built with.
     */
    private static AppCompatDialog loadingDialog;

    /**
     * Private constructor; every member is static.
     */
    private ProDialog() {
    }

    /*
     * 创建对话框
     * */
    private static Dialog createDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Sets the static field as a side effect and returns that same field.
        View v = inflater.inflate(R.layout.layout_load, null);
        // layout_load中的ImageView
        ImageView load_image = v.findViewById(R.id.iv_load);
        // The rotation is started on the image before it is attached, so it runs once the dialog
        // appears.
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.ratate_anim);
        // 使用LinearInterpolator进行插值
        LinearInterpolator lin = new LinearInterpolator();
        loadAnimation.setInterpolator(lin);
        load_image.startAnimation(loadAnimation);

        // 创建Dialog
        loadingDialog = new AppCompatDialog(context);
        loadingDialog.setCancelable(false);// 是否可以按“返回键”消失
        loadingDialog.setCanceledOnTouchOutside(false);// 点击加载框以外的区域

        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局
        // 设置窗口属性
        Window window = loadingDialog.getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width and height are both 180dp, converted with ScreenUtil.dp2px, giving a square
            // centred box.
            layoutParams.width = ScreenUtil.dp2px(context, 180.0F);
            layoutParams.height = ScreenUtil.dp2px(context, 180.0F);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(layoutParams);

        } else {
            LogUtil.i("展示对话框前先消失");
            // dismiss() only acts on a showing dialog, so the new unshown one stays in the field
            // and is still returned.
            dismiss();
        }

        return loadingDialog;
    }


    /**
     * 显示Dialog
     */
    public static void show(Context context) {
        try {
            // Built when none is showing, so repeated show() calls reuse only a dialog still on screen.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                createDialog(context);
            }
            // When a dialog is already showing, this call reuses it and the new context is
            // ignored.
            loadingDialog.show();
        } catch (Exception e) {
            // A failure here, such as a context whose activity has finished, is printed and
            // otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * 显示带提示文字的Dialog（文字在 layout_load 的 tv_load_msg 中）
     */
    public static void show(Context context, String msg) {
        show(context);
        // Checked for null because show() may fail before assigning the field. The text view is
        // looked up inside the dialog's content.
        TextView tvMsg = loadingDialog == null ? null : loadingDialog.findViewById(R.id.tv_load_msg);
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    /**
     * 隐藏Dialog
     */
    public static void dismiss() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // Cleared so the next show() builds a dialog for its own context; a dismiss()
                // while nothing is showing changes nothing.
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
