package com.chinaums.smk.library.callback;

/**
 * @Description 对话框回调接口
 */
public interface BaseDialogCallBack {
    /**
     * @Description 确定事件
     */
    void onConfirm();
}
