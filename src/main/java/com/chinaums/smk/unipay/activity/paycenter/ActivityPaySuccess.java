/*
 * Shows the outcome of a payment, filled from one of two intent shapes chosen by the pageFrom
 * extra: a pay-code push result or the PayParams of an order payment. loadIntentData picks the
 * source and sets fromPayCode. showResult then writes the store name, icon, paid and original
 * amounts and any coupons into the views bound by initViews. The layout shows success by default;
 * a failed result only swaps the title, icon and text. The complete button closes the screen.
 */
package com.chinaums.smk.unipay.activity.paycenter;

import android.app.Activity;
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
import com.chinaums.smk.library.net.actions.GetOrderDetailAction;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.LogUtils;
import com.chinaums.smk.library.utils.MoneyUtils;
import com.chinaums.smk.library.view.MListView;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.adapter.CouponDetailAdapter;
import com.chinaums.smk.unipay.adapter.CouponInfoDetailAdapter;
import com.chinaums.smk.unipay.activity.qrcode.PayCodeActivity;
import com.chinaums.smk.unipay.model.PayParams;
import com.chinaums.smk.unipay.model.PushData;

import java.util.ArrayList;
import java.util.List;

public class ActivityPaySuccess extends BaseActivity implements View.OnClickListener,AbsLayoutActivity.TitleBarLauncher {

    private TextView storeName;
    private ImageView storeIcon;
    private TextView orderAmount;
    private TextView oriAmount;
    private Button completeButton;
    private MListView couponList;
    private PayParams payParams;
    private List<GetOrderDetailAction.Response.CouponBean> couponBeans;
    private CouponDetailAdapter orderCouponAdapter;
    private CouponInfoDetailAdapter pushCouponAdapter;

    private ImageView resultIcon;
    private TextView resultText;

    /**
     * Set only on the pay-code path, while payParams is set only on the other path, so showResult
     * reads just one of them.
     */
    private PushData.QrCodePayResultBean qrCodeResult;
    private boolean fromPayCode;
    private ArrayList<PushData.CouponInfoDetail> coupons;
    private String pageFrom;

    private void loadIntentData() {
        pageFrom = getIntent().getStringExtra("pageFrom");
        // pageFrom must equal PayCodeActivity's simple class name; any other or missing value
        // selects the PayParams path.
        if (!CommonUtils.isNullOrEmpty(pageFrom) && PayCodeActivity.class.getSimpleName().equals(pageFrom)) {
            fromPayCode = true;
            qrCodeResult = getIntent().getParcelableExtra("b2cPayResult");
            // If the b2cPayResult extra is missing, qrCodeResult is null and this call throws; the
            // exception is only logged, coupons stays null and showResult skips the pay-code
            // block.
            try {
                this.coupons = qrCodeResult.getCouponInfoDetailList();
            } catch (Exception e) {
                LogUtils.i(e.getMessage());
            }
        } else {
            payParams = getIntent().getParcelableExtra("payParams");
            fromPayCode = false;
        }
        showResult();
    }

    private void showResult() {

        if (fromPayCode) {
            if (qrCodeResult != null) {
                // The paid amount is the order amount minus the coupon amount, both parsed as
                // integers. For example, amount 1000 with couponAmount 200 shows the moneyTran
                // form of 800, while the original amount line shows 1000 converted.
                int orderAmt = Integer.valueOf(qrCodeResult.amount);
                if (!TextUtils.isEmpty(qrCodeResult.couponAmount)) {
                    orderAmt = orderAmt - Integer.valueOf(qrCodeResult.couponAmount);
                }
                orderAmount.setText(MoneyUtils.moneyTran(String.valueOf(orderAmt), 1));
                storeName.setText(qrCodeResult.mchntName);
                int resid = CommonUtils.getDrawableFromType(qrCodeResult.bizType);
                if (resid != 0) {
                    storeIcon.setImageResource(resid);
                }
                oriAmount.setText(MoneyUtils.moneyTran(String.valueOf(qrCodeResult.amount), 1));

                if (coupons != null && coupons.size() > 0) {


                    pushCouponAdapter = new CouponInfoDetailAdapter(this, coupons);
                    couponList.setAdapter(pushCouponAdapter);
                }
                // Any respCode other than 00 is shown as a failure with the server's message.
                if (!qrCodeResult.respCode.equals("00")) {
                    titleBar.getTv_titleText().setText(getString(R.string.pay_failed));
                    resultIcon.setImageResource(R.drawable.pi_shibai);
                    resultText.setText(qrCodeResult.errMsg);

                }
            }
        } else {
            if (payParams != null) {

                storeName.setText(payParams.payeeName);
                orderAmount.setText(MoneyUtils.moneyTran(payParams.payAmount, 1));
                int resid = CommonUtils.getDrawableFromType(payParams.bizType);
                if (resid != 0) {
                    storeIcon.setImageResource(resid);
                }
                oriAmount.setText(MoneyUtils.moneyTran(payParams.amount, 1));

                // Coupons on this path come from the order detail response type, so they use a
                // different adapter from pay-code coupons.
                couponBeans = payParams.couponInfo;
                if (couponBeans != null && !couponBeans.isEmpty()) {
                    orderCouponAdapter = new CouponDetailAdapter(this, couponBeans);
                    couponList.setAdapter(orderCouponAdapter);
                }

                // status 2 is shown as a failure with a generic text.
                if (payParams.status == 2) {
                    titleBar.getTv_titleText().setText(getString(R.string.pay_failed));
                    resultIcon.setImageResource(R.drawable.pi_shibai);
                    resultText.setText(R.string.pay_failed);
                }

            }
        }

    }

    /**
     * Runs before loadIntentData, since showResult writes into these views.
     */
    protected void initViews() {


        completeButton = (Button) findViewById(R.id.btn_complete);
        storeIcon = (ImageView) findViewById(R.id.icon_store);
        storeName = (TextView) findViewById(R.id.tv_store_name);
        orderAmount = (TextView) findViewById(R.id.tv_order_amount);
        LinearLayout oriAmountContainer = (LinearLayout) findViewById(R.id.order_ori_amount_container);
        oriAmount = (TextView) findViewById(R.id.tv_order_ori_amount);
        couponList = (MListView) findViewById(R.id.coupondetail_listview);

        completeButton.setOnClickListener(this);

        resultIcon = (ImageView) findViewById(R.id.iv_pay_result);
        resultText = (TextView) findViewById(R.id.tv_pay_result);
    }

    @Override
    public void initTitleBar(ActivityTitleBar activityTitleBar) {
        activityTitleBar.getTv_titleText().setText(getString(R.string.pay_success));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_complete) {
            int resultCode = Activity.RESULT_OK;
            // Only a failed pay-code result reports RESULT_CANCELED; the PayParams path returns
            // RESULT_OK whatever its status.
            if (fromPayCode && qrCodeResult != null && !qrCodeResult.respCode.equals("00")) {
                resultCode = Activity.RESULT_CANCELED;

            }
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pay_success, this);
        initViews();
        loadIntentData();
    }
}
