package com.velroria.gftsmk.activity.periodization;

import com.velroria.gftsmk.activity.periodization.order.MyOrderActivity;
import com.velroria.gftsmk.activity.periodization.other.OtherAccountActivity;
import com.velroria.gftsmk.view.NormalAlertDialog;

/**
 * 未办理分期时的提示：确认后进入其他账户
 */
public class BindDialogListener implements NormalAlertDialog.Callback {
    private final MyOrderActivity activity;

    public BindDialogListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        activity.lunchActivity(OtherAccountActivity.class, false);
    }

    @Override
    public void cancel() {
    }
}
