/*
 * Callback with a single success method that receives the selected MyBankCardItemBean.
 */
package com.chinaums.smk.unipay.callback;

import com.chinaums.smk.library.model.MyBankCardItemBean;

public interface ISelectBankCardListener {
    public void success(MyBankCardItemBean item);
}
