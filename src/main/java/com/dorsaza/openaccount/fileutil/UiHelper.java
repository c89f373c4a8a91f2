/*
 * Wires small Android view behaviours: toggling the window's translucent status-bar flag, showing
 * a clear icon only while an EditText holds text, and recolouring a view when an EditText gains or
 * loses focus. The listeners keep references to the views and activity passed in.
 */
package com.dorsaza.openaccount.fileutil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorsaza.openaccount.R;

public class UiHelper {

    /**
     * 设置或清除状态栏半透明标志（API 19 及以上）
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit changes; the other window flags keep their values
            // until setAttributes applies the result.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 编辑框清空按钮：有内容时显示，点击清空文本。
     *
     * @param editText    与按钮绑定的输入框
     * @param clearButton 右侧清空图标
     */
    public static void bindClearButton(final EditText editText, final ImageView clearButton) {
        // Clearing the text fires afterTextChanged below, which then hides the button.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });

        // Visibility changes only on edits, so before the first change the button keeps whatever
        // visibility the layout gave it.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String etString = editText.getText().toString();
                if (etString.equals("")) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 编辑框聚焦时将目标 View 背景设为高亮色，失焦恢复默认色。
     *
     * @param activity    用于取色（{@code R.color.skyblue} / {@code R.color.gray3}）的 Activity
     * @param editText    监听焦点的输入框
     * @param focusTarget 随焦点改背景的 View
     */
    public static void bindFocusHighlight(final Activity activity, final EditText editText, final View focusTarget) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The listener is only set on editText, so losing focus is the case that restores
                // gray3; setOnFocusChangeListener replaces any focus listener already on the
                // field.
                if (v == editText && hasFocus) {
                    focusTarget.setBackgroundColor(activity.getResources().getColor(R.color.skyblue));
                } else {
                    focusTarget.setBackgroundColor(activity.getResources().getColor(R.color.gray3));
                }
            }
        });
    }

}
