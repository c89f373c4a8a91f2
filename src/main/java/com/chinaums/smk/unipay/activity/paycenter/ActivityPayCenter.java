/*
 * Shows a pay center screen for one order, found either by a scanned QR code or by an order number
 * passed in the intent, and hands the payment on to a child screen. initViews reads both extras,
 * starts the order query and, for a QR code, an early location request. The query callbacks fill
 * the shared payParams, the store name, the icon and the amount field. Pressing pay goes to the
 * channel screen when no QR code is set; otherwise it goes to the order pay detail screen once
 * latitude and longitude are in payParams. Both child screens use request code 111, and
 * onActivityResult and the close event turn their outcome into this screen's result and a
 * UniPaySDK success or failure notice.
 */
package com.chinaums.smk.unipay.activity.paycenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.smk.library.base.AbsLayoutActivity;
import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.callback.IPermissionListener;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.DialogUtils;
import com.chinaums.smk.library.utils.PermissionUtils;
import com.chinaums.smk.library.utils.RxComposeProvider;
import com.chinaums.smk.library.utils.ToastUtils;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.app.UniPaySDK;
import com.chinaums.smk.unipay.location.LocationManager2;
import com.chinaums.smk.unipay.model.Location;
import com.chinaums.smk.unipay.model.PayParams;
import com.chinaums.smk.unipay.model.event.ClosePayCenterEvent;
import com.chinaums.smk.unipay.model.event.EventRefreshData;
import com.chinaums.smk.unipay.net.action.QueryOrderInfoByQrCodeAction;
import com.chinaums.smk.unipay.net.action.ThirdBizQueryOrderDetailAction;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityPayCenter extends BaseActivity implements View.OnClickListener,AbsLayoutActivity.TitleBarLauncher {

    private TextView storeName;
    private ImageView storeIcon;
    private Button payButton;
    private EditText amountEdit;

    /**
     * Order number and QR code come from the launching intent, and whichever of them is non-empty
     * decides both the query and the pay path.
     */
    private String orderNo;
    private String qrCode;

    /**
     * The query callbacks, the location callbacks and the click handler all share this object, and
     * it is passed as a parcelable extra to both child screens.
     */
    private PayParams payParams;
    /**
     * Latest trimmed text of the amount field, kept by onAmountChanged and read on pay when the
     * field is editable.
     */
    private String inputAmount;


    /**
     * Enables pay for any non-empty text other than the exact string 0, so an empty field or 0
     * keeps the button disabled.
     */
    private void onAmountChanged(TextViewTextChangeEvent event) {
        inputAmount = event.text().toString().trim();
        if (TextUtils.isEmpty(inputAmount) || inputAmount.equals("0")) {
            payButton.setEnabled(false);
        } else {
            payButton.setEnabled(true);
        }

    }

    // Requests the location and, once it is known, continues to the order pay page
    private void locateAndPay() {

        // Fine location permission is needed before LocationManager2 is asked; a denial only shows
        // a toast, and the pay press goes no further.
        PermissionUtils.requestPermission(this, new IPermissionListener() {

            @Override
            public void permissionGranted() {

                LocationManager2.requestLocation(location -> onLocationForOrder(location));

            }

            @Override
            public void permissionDenied(Activity activity) {
                ToastUtils.show(activity, R.string.open_location_permission);
            }

            // A null location means the lookup failed. The dialog then offered calls
            // updateLocation, which stores coordinates without opening the pay page, so the user
            // has to press pay again.
            private void onLocationForOrder(Location location) {
                if (location != null) {
                    // Coordinates are read from LocationManager2 rather than from the Location
                    // argument, which serves only as a success flag.
                    payParams.longitude = LocationManager2.getLongitude();
                    payParams.latitude = LocationManager2.getLatitude();
                    openOrderPayDetail();
                } else {
                    showLocationFailedDialog();
                }
            }

        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }


    // Requests the location and only stores it in the pay params
    private void updateLocation() {

        // Same permission flow as locateAndPay, but a failed lookup is silent and leaves the
        // coordinates empty, so a later pay press falls into locateAndPay.
        PermissionUtils.requestPermission(this, new IPermissionListener() {

            @Override
            public void permissionGranted() {

                LocationManager2.requestLocation(location -> onLocationUpdated(location));

            }

            @Override
            public void permissionDenied(Activity activity) {
                ToastUtils.show(activity, R.string.open_location_permission);
            }

            private void onLocationUpdated(Location location) {
                if (location != null) {
                    payParams.longitude = LocationManager2.getLongitude();
                    payParams.latitude = LocationManager2.getLatitude();
                }
            }

        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }


    /**
     * Both checks run on their own, so an intent carrying both a QR code and an order number sends
     * two requests, and whichever finishes last sets payParams and the views. The retry dialog and
     * the refresh event reuse this method.
     */
    private void queryOrderInfo() {
        if (!CommonUtils.isNullOrEmpty(qrCode)) {
            queryOrderByQrCode();
        }
        if (!CommonUtils.isNullOrEmpty(orderNo)) {
            queryOrderByOrderNo();
        }

    }


    private void goToSelectChannel() {
        openSelectPayChannel();
    }

    /**
     * Looks up an order by its number; payScene 02 here differs from the 04 used by the QR query
     * and sent to the order pay detail screen.
     */
    private void queryOrderByOrderNo() {
        ThirdBizQueryOrderDetailAction.Params params = new ThirdBizQueryOrderDetailAction.Params();
        params.orderNo = orderNo;
        params.payScene = "02";

        LoadingRequest request = new LoadingRequest<ThirdBizQueryOrderDetailAction.Response>(params, this, getSynchronizedTag(), new RequestListener<ThirdBizQueryOrderDetailAction.Response>() {
            @Override
            public void onSuccess(ThirdBizQueryOrderDetailAction.Response response) {
                // A reply flagged with an error is handled like a network error and offers a
                // retry.
                if (response.hasError()) {
                    showQueryFailedDialog();
                } else {
                    payParams.orderNo = response.orderNo;
                    // amount keeps the server's number as text, and payAmount holds its moneyTran
                    // mode 1 form, which is shown in the field; the click handler converts typed
                    // text back with mode 0.
                    payParams.amount = String.valueOf(response.amount);
                    payParams.payAmount = CommonUtils.moneyTran(payParams.amount, 1);
                    payParams.bizType = response.bizType;
                    payParams.bizSubType = response.bizSubType;
                    payParams.payTypes = response.payTypes;
                    payParams.payeeName = response.mchntName;
                    payParams.mchntNo = response.mchntNo;
                    storeName.setText(response.mchntName);
                    amountEdit.setText(payParams.payAmount);

                    // A zero resource id means no icon matches the bizType, so the layout's
                    // default icon stays.
                    int resid = CommonUtils.getDrawableFromType(payParams.bizType);
                    if (resid != 0) {
                        storeIcon.setImageResource(resid);
                    }

                    // The order fixes the amount, so the field is locked; the text watcher still
                    // sees the setText above and enables pay unless the text is empty or 0.
                    amountEdit.setEnabled(false);
                }

            }

            @Override
            public void onError(RequestError error) {
                showQueryFailedDialog();
            }
        });

        RequestLauncher.getInstance().doRequest(request);
    }

    private void queryOrderByQrCode() {
        QueryOrderInfoByQrCodeAction.Params params = new QueryOrderInfoByQrCodeAction.Params();
        params.qrcode = qrCode;
        params.payScene = "04";
        params.payType = "04";

        LoadingRequest request = new LoadingRequest<QueryOrderInfoByQrCodeAction.Response>(params, this, getSynchronizedTag(), new RequestListener<QueryOrderInfoByQrCodeAction.Response>() {
            @Override
            public void onSuccess(QueryOrderInfoByQrCodeAction.Response response) {

                // A positive amount means the code carries a fixed amount, which is shown and
                // locked. Zero or less leaves the field open for the payer, whose input is copied
                // into payParams on pay.
                if (response.amount > 0) {
                    payParams.amount = String.valueOf(response.amount);
                    payParams.payAmount = CommonUtils.moneyTran(String.valueOf(response.amount), 1);
                    amountEdit.setText(payParams.payAmount);
                    amountEdit.setEnabled(false);
                } else {
                    amountEdit.setEnabled(true);
                }
                payParams.orderNo = response.orderNo;
                payParams.payeeName = response.payeeName;
                payParams.bizSubType = response.bizSubType;
                payParams.bizType = response.bizType;
                storeName.setText(payParams.payeeName);

                int resid = CommonUtils.getDrawableFromType(payParams.bizType);
                if (resid != 0) {
                    storeIcon.setImageResource(resid);
                }
            }

            @Override
            public void onError(RequestError error) {
                // Unlike the order number query, this one offers no retry; the screen closes after
                // the toast.
                showToast(error.getErrorMsg());
                finish();
            }
        });

        RequestLauncher.getInstance().doRequest(request);
    }

    /**
     * Yes only retries the location lookup into payParams; no just dismisses the dialog and leaves
     * the screen as it was.
     */
    private void showLocationFailedDialog() {
        DialogUtils.showBlueStyleDoubleBtnDialog(this,
                getString(R.string.pay_center_location_failed),
                getString(R.string.yes),
                getString(R.string.no),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateLocation();
                    }
                },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, false);
    }


    /**
     * Retry runs queryOrderInfo again for whichever identifiers are set; cancel closes the screen
     * without setting a result.
     */
    private void showQueryFailedDialog() {
        DialogUtils.showBlueStyleDoubleBtnDialog(this,
                "订单信息查询失败，是否重试",
                "确定",
                "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        queryOrderInfo();
                    }
                },

                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, false);
    }


    /**
     * payParams must already hold the coordinates and, for an open amount, the typed amount;
     * onClick and the location callback set these before calling.
     */
    private void openOrderPayDetail() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityOrderPayDetail.class);
        intent.putExtra("payParams", payParams);

        intent.putExtra("payScene", "04");
        startActivityForResult(intent, 111);
    }

    /**
     * Used on the order number path; request code 111 is shared with openOrderPayDetail, so
     * onActivityResult handles both screens the same way.
     */
    private void openSelectPayChannel() {
        Intent intent = new Intent();
        intent.setClass(this, ActivitySelectPayChannel.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("payParams", payParams);
        startActivityForResult(intent, 111);
    }

    /**
     * Must run after setContentLayout, since it looks up the views. The text watcher is bound
     * before the queries start, so amounts they set also update the pay button.
     */
    @SuppressLint("CheckResult")
    protected void initViews() {

        payButton = (Button) findViewById(R.id.btn_pay);
        storeIcon = (ImageView) findViewById(R.id.icon_store);
        storeName = (TextView) findViewById(R.id.tv_store_name);
        amountEdit = (EditText) findViewById(R.id.et_pay_amount);

        payButton.setOnClickListener(this);

        RxTextView.textChangeEvents(amountEdit)
                .compose(RxComposeProvider.applyFromActivity(this))
                .subscribe(
                        event -> {
                            onAmountChanged(event);
                        });


        new ArrayList<String>();
        qrCode = getIntent().getStringExtra("qrCode");
        orderNo = getIntent().getStringExtra("orderNo");

        // Created before any query or location request, since their callbacks write into it.
        payParams = new PayParams();


        // For a QR code the location is fetched up front, so pressing pay can often go straight to
        // the order pay detail screen.
        if (!TextUtils.isEmpty(qrCode)) {
            updateLocation();
        }
        queryOrderInfo();


    }

    @Override
    public void initTitleBar(ActivityTitleBar activityTitleBar) {
       activityTitleBar.getTv_titleText().setText(getString(R.string.pos_pay));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the amount is passed back and the screen closes. On any other result the
        // screen stays open so the payer can try again, with RESULT_CANCELED set in case they then
        // leave.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                UniPaySDK.notifyPaySuccess();

                Intent intent = new Intent();
                intent.putExtra("amount", payParams.amount);
                setResult(Activity.RESULT_OK, intent);

                finish();
            } else {
                UniPaySDK.notifyPayFailed();
                setResult(Activity.RESULT_CANCELED);
            }
        }

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Leaving the pay center unpaid tells the caller, as a cancelled channel screen does.
        setResult(Activity.RESULT_CANCELED);
        UniPaySDK.notifyPayFailed();
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRefreshData eventData) {
        // Only eventType -1 triggers a reload; other values are ignored here.
        if (eventData.eventType == -1) {
            queryOrderInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClosePayCenterEvent eventData) {
        // Reports the same success result as a RESULT_OK from a child screen, for closes requested
        // elsewhere.
        UniPaySDK.notifyPaySuccess();

        Intent intent = new Intent();
        intent.putExtra("amount", payParams.amount);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay) {
            if (CommonUtils.isNullOrEmpty(qrCode)) {
                goToSelectChannel();
            } else {
                // An editable field means the order gave no fixed amount, so the typed amount is
                // used: payAmount keeps the typed text and amount its moneyTran mode 0 form.
                if (amountEdit != null && amountEdit.isEnabled()) {
                    payParams.amount = CommonUtils.moneyTran(inputAmount, 0);
                    payParams.payAmount = inputAmount;
                }

                // 有地理位置做跳转, 否则进行权限检测
                if (CommonUtils.isNullOrEmpty(payParams.latitude) || CommonUtils.isNullOrEmpty(payParams.longitude)) {
                    locateAndPay();
                } else {
                    openOrderPayDetail();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pay_center, this);
        initViews();
    }
}
