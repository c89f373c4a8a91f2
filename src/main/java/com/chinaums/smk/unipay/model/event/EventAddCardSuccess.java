/*
 * Bundles a card bean, the page it came from and an int result into one event with public, mutable
 * fields.
 */
package com.chinaums.smk.unipay.model.event;

import com.chinaums.smk.library.model.MyBankCardItemBean;

public class EventAddCardSuccess {
    public MyBankCardItemBean cardBean;
    public String pageFrom;
    public int result;

    public EventAddCardSuccess(MyBankCardItemBean cardBean, String pageFrom, int result) {
        this.cardBean = cardBean;
        this.pageFrom = pageFrom;
        this.result = result;
    }
}
