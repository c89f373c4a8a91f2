package com.chinaums.smk.unipay.activity.paycenter;

import com.chinaums.smk.library.callback.IPermissionListener;
import com.chinaums.smk.unipay.model.PayYsInfo;

/**
 * Phone-state permission step of ActivityYsPay: once granted, the order for the chosen row is
 * placed. A denial keeps the default toast.
 */
public class PayPermissionCallback implements IPermissionListener {

    private final ActivityYsPay activity;
    private final PayYsInfo info;

    public PayPermissionCallback(ActivityYsPay activity, PayYsInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void permissionGranted() {
        activity.realPay(info);
    }
}
