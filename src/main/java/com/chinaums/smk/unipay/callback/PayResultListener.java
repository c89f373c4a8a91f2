/*
 * Callback that hands a PayResult to the caller; @Keep stops code shrinking from removing or
 * renaming this interface.
 */
package com.chinaums.smk.unipay.callback;

import androidx.annotation.Keep;

import com.chinaums.smk.unipay.model.PayResult;

@Keep
public interface PayResultListener {
	/**
	 * 支付结果回调。
	 * 
	 * @param payResult 支付结果,SP可根据返回结果进行相应界面交互
	 */
	public void payResult(PayResult payResult);
}
