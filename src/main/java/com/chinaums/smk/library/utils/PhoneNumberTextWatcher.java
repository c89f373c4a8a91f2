package com.chinaums.smk.library.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框手机号码格式化
 * 数字格式: 3-4-4
 * 例如: 159 0000 0000
 */
public class PhoneNumberTextWatcher implements TextWatcher {

    private EditText editText;

    public PhoneNumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Keeps spaces only at positions 3 and 8 and drops every other space, giving the 3-4-4
            // layout.
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                // When the 4th or 9th character is not a space, a space is inserted before it.
                if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }

        // 当编辑内容改变，重新定位光标时使用
        if (!sb.toString().equals(s.toString())) {
            // The cursor goes after the edited character. It skips forward over an inserted space
            // when typing and steps back when deleting. After a paste it goes after the pasted
            // text, counted back from the end.
            int index = start + 1;
            if (count > 1) {
                index = sb.length() - (s.length() - start - count);
            } else if (start < sb.length() && sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            // setText fires this watcher again. The rebuilt text then equals itself, so the
            // recursion stops.
            editText.setText(sb.toString());
            editText.setSelection(Math.max(0, Math.min(index, editText.getText().length())));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
