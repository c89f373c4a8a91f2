package com.chinaums.smk.library.callback;

/**
 * 类功能：封装 callback 为统一调用 <br>
 */
public interface HandleDialogData {
    /**
     * Takes no arguments, so any data must be captured by the implementation.
     */
    void handle();
}
