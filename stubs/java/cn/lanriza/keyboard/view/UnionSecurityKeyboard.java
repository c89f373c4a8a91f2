package cn.lanriza.keyboard.view;

import android.app.Activity;
import android.widget.EditText;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;

/**
 * Stand-in for the Lanriza union security keyboard (not served). No on-screen keyboard is drawn:
 * digits come through {@link #input(char)} / {@link #delete()} / {@link #confirm()} (what the
 * keys would call); each one updates the bound field with the same number of characters and fires
 * the listener. getCipher() is the typed digits, or their cipher under a set UnionCommonPINCrypto.
 */
public class UnionSecurityKeyboard {

    private final int maxLength;
    private final UnionKeyboardListener listener;
    private final StringBuilder digits = new StringBuilder();
    private EditText editText;
    private UnionCommonPINCrypto crypto;
    private boolean showing;

    public UnionSecurityKeyboard(Activity activity, int keyboardType, boolean random, int maxLength,
                                 UnionKeyboardListener listener) {
        this.maxLength = maxLength;
        this.listener = listener;
    }

    public void bindEditView(EditText editText) {
        this.editText = editText;
    }

    public void setCrypto(UnionCommonPINCrypto crypto) {
        this.crypto = crypto;
    }

    public void setVibrator(boolean vibrate) {
    }

    public void show() {
        showing = true;
        listener.onShow("number");
    }

    public void dismiss() {
        showing = false;
        listener.onDismiss("number");
    }

    public boolean isShowing() {
        return showing;
    }

    public void input(char digit) {
        if (digits.length() >= maxLength || digit < '0' || digit > '9') {
            return;
        }
        digits.append(digit);
        syncField();
        listener.onInput(digits.toString());
        if (digits.length() == maxLength) {
            listener.onInputFull(digits.toString());
        }
    }

    public void delete() {
        if (digits.length() == 0) {
            return;
        }
        digits.deleteCharAt(digits.length() - 1);
        syncField();
        listener.onDelete(digits.toString());
    }

    public void confirm() {
        listener.onConfirm(digits.toString());
    }

    public void clearInput() {
        digits.setLength(0);
        syncField();
        listener.onClear("");
    }

    public String getCipher() {
        return crypto != null ? crypto.encrypt(digits.toString()) : digits.toString();
    }

    private void syncField() {
        if (editText != null) {
            StringBuilder mask = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                mask.append('•');
            }
            editText.setText(mask);
        }
    }
}
