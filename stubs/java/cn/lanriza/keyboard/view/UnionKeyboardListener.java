package cn.lanriza.keyboard.view;

/**
 * Stand-in for the Lanriza union security keyboard (not served): callbacks of the keyboard, each
 * with the current typed text (or the keyboard type for show/dismiss).
 */
public interface UnionKeyboardListener {
    void onInput(String text);

    void onDelete(String text);

    void onClear(String text);

    void onInputFull(String text);

    void onConfirm(String text);

    void onShow(String keyboardType);

    void onDismiss(String keyboardType);
}
