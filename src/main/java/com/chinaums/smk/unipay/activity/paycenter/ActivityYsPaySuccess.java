/*
 * Confirmation screen that shows the paid amount and an order number taken from its launch intent.
 * Two static starters put the amount under the same key but store the order number under different
 * keys. initData shows the business order number when present and otherwise the merchant order
 * number. The complete button reports success to the SDK and closes the screen.
 */
package com.chinaums.smk.unipay.activity.paycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.smk.library.base.AbsLayoutActivity;
import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.app.UniPaySDK;

public class ActivityYsPaySuccess extends BaseActivity implements View.OnClickListener, AbsLayoutActivity.TitleBarLauncher {

    public Button confirmButton;
    public TextView storeNameView;
    public TextView orderAmountView;
    public TextView oriAmountView;

    /**
     * Stores the order number under "merchHoldInf"; initData shows it labelled as the merchant
     * order number.
     */
    public static void startWithMerchantOrderNo(Context context, String amount, String userC) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityYsPaySuccess.class);
        intent.putExtra("payAmount", amount);
        intent.putExtra("merchHoldInf", userC);
        context.startActivity(intent);
    }

    /**
     * Stores the order number under "userCId", which initData checks first and shows labelled as
     * the business order number.
     */
    public static void startWithBusinessOrderNo(Context context, String amount, String userC) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityYsPaySuccess.class);
        intent.putExtra("payAmount", amount);
        intent.putExtra("userCId", userC);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing this as the TitleBarLauncher lets initTitleBar set the title.
        setContentLayout(R.layout.activity_ys_pay_success, this);
        initView();
        initData();
    }

    public void initView() {
        confirmButton = (Button) findViewById(R.id.btn_complete);
        ImageView storeIconView = (ImageView) findViewById(R.id.icon_store);

        storeNameView = (TextView) findViewById(R.id.tv_store_name);
        orderAmountView = (TextView) findViewById(R.id.tv_order_amount);
        LinearLayout oriAmountLayout = (LinearLayout) findViewById(R.id.order_ori_amount_container);
        oriAmountView = (TextView) findViewById(R.id.tv_order_ori_amount);
        confirmButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // The same amount string fills both the order amount and the original amount fields.
        orderAmountView.setText(intent.getStringExtra("payAmount"));
        oriAmountView.setText(intent.getStringExtra("payAmount"));
        // An empty or absent "userCId" falls back to "merchHoldInf".
        if (!TextUtils.isEmpty(intent.getStringExtra("userCId"))) {
            storeNameView.setText("商户业务订单号：" + intent.getStringExtra("userCId"));
        } else {
            storeNameView.setText("商户订单号：" + intent.getStringExtra("merchHoldInf"));
        }
    }

    /**
     * Success is reported to the SDK only from this button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_complete) {
            UniPaySDK.notifyPaySuccess();
            finish();
        }
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleBar.getTv_titleText().setText(getString(R.string.pay_success));
    }
}
