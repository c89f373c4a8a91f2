package com.chinaums.smk.unipay.activity.paycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.view.MListView;
import com.chinaums.smk.library.view.NoDoubleClickButton;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.adapter.SeparatePayChannelAdapter;
import com.chinaums.smk.unipay.app.UniPaySDK;
import com.chinaums.smk.unipay.cons.Commons;
import com.chinaums.smk.unipay.crypto.CryptoUtils;
import com.chinaums.smk.unipay.model.PaySeparateInfo;
import com.chinaums.smk.unipay.net.action.CcbOrderAction;
import com.chinaums.smk.unipay.net.action.CcbPayAction;
import com.chinaums.smk.unipay.net.action.CcbQueryAction;
import com.chinaums.smk.unipay.net.action.PayJsonInfo;
import com.chinaums.smk.unipay.net.action.PaySeparateAction;
import com.chinaums.smk.unipay.net.action.QueryOrderPayAction;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 分账支付 (extra payJsonStr = PayJsonInfo JSON): rows 01 WeChat, 02 Alipay, 11 CCB wallet.
 * 01/02: sdkAppPay → pay plugin with pay_chnl/pay_params → on return sdkQueryOrder; 11: ccbOrderPay
 * page → queryPayInfo. Paid → notifyPaySuccess and close; back → notifyPayFailed.
 */
public class ActivitySeparatePay extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final List<PaySeparateInfo> channels = new ArrayList<>();
    private SeparatePayChannelAdapter adapter;
    private PayJsonInfo payJsonInfo;
    private int selectedPosition;
    /** type of the order placed and not yet confirmed paid; null when nothing is pending */
    private String pendingType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_card);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        payJsonInfo = JSON.parseObject(getIntent().getStringExtra("payJsonStr"), PayJsonInfo.class);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.select_pay_channel);
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.icon_close).setVisibility(View.GONE);
        MListView listView = (MListView) findViewById(R.id.lv_card_list);
        listView.setOnItemClickListener(this);
        NoDoubleClickButton payButton = (NoDoubleClickButton) findViewById(R.id.btn_add);
        payButton.setText(R.string.pay_now);
        payButton.setVisibility(View.VISIBLE);
        payButton.setOnClickListener(this);

        channels.add(row(Commons.PayType.PAY_TYPE_WECHAT, R.string.wx_pay, R.drawable.weixinzhifu));
        channels.add(row(Commons.PayType.PAY_TYPE_ALIPAY, R.string.ali_pay, R.drawable.zhifubaozhifu));
        final PaySeparateInfo ccb = row(Commons.PayType.PAY_TYPE_CCB, R.string.ccb_pay, R.drawable.icon_ccb_pay);
        channels.add(ccb);
        channels.get(0).defaultSelected = 1;
        adapter = new SeparatePayChannelAdapter(this, channels);
        listView.setAdapter(adapter);

        if (SessionManager.getInstance().getUserInfo() != null) {
            CcbQueryAction.Params params = new CcbQueryAction.Params();
            params.Prtn_Mbsh_ID = SessionManager.getInstance().getUserInfo().userUid;
            RequestLauncher.getInstance().doRequest(new LoadingRequest<>(params, this, getSynchronizedTag(),
                    new RequestListener<CcbQueryAction.Response>() {
                        @Override
                        public void onSuccess(CcbQueryAction.Response response) {
                            ccb.showNoCcb = !"1".equals(response.Wthr_Exst_Ind);
                            adapter.notifyDataSetChanged();
                        }
                    }));
        }
    }

    private PaySeparateInfo row(String payType, int name, int logo) {
        PaySeparateInfo info = new PaySeparateInfo();
        info.payType = payType;
        info.payChnlName = getString(name);
        info.payChnlLogo = logo;
        return info;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).defaultSelected = i == position ? 1 : 0;
        }
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_add && payJsonInfo != null) {
            PaySeparateInfo info = channels.get(selectedPosition);
            if (Commons.PayType.PAY_TYPE_CCB.equals(info.payType)) {
                payByCcb();
            } else {
                placeOrder(info.payType);
            }
        }
    }

    /** Fills the signed envelope: ids from the JSON, fresh trace_id/timestamp, sign = SHA-256 hex of the body. */
    private void fillEnvelope(PaySeparateAction.Params p, JSONObject body) {
        p.app_id = payJsonInfo.getApp_id();
        p.merchant_no = payJsonInfo.getMerchant_no();
        p.bus_chnl = "APP";
        p.version = "1.0";
        p.trace_id = UUID.randomUUID().toString().replace("-", "");
        p.timestamp = String.valueOf(System.currentTimeMillis());
        p.sign_type = "SHA256";
        p.body = body;
        p.sign = CryptoUtils.sha256(body.toJSONString());
    }

    private void placeOrder(final String payType) {
        JSONObject body = new JSONObject();
        body.put("out_trade_no", payJsonInfo.getOut_trade_no());
        body.put("pay_fee", payJsonInfo.getPay_fee());
        body.put("subject", payJsonInfo.getSubject());
        body.put("notify_url", payJsonInfo.getNotify_url());
        body.put("time_start", payJsonInfo.getTime_start());
        body.put("time_expire", payJsonInfo.getTime_expire());
        body.put("pay_chnl", payType);
        if (UniPaySDK.wechatAppId != null) {
            body.put("sub_app_id", UniPaySDK.wechatAppId);
        }
        PaySeparateAction.Params params = new PaySeparateAction.Params();
        fillEnvelope(params, body);
        RequestLauncher.getInstance().doRequest(new LoadingRequest<>(params, this, getSynchronizedTag(),
                new RequestListener<PaySeparateAction.Response>() {
                    @Override
                    public void onSuccess(PaySeparateAction.Response response) {
                        pendingType = payType;
                        UnifyPayRequest request = new UnifyPayRequest();
                        request.payChannel = response.pay_chnl;
                        request.payData = response.pay_params;
                        UnifyPayPlugin.getInstance(ActivitySeparatePay.this).sendPayRequest(request);
                    }
                }));
    }

    private void payByCcb() {
        CcbPayAction.Params params = new CcbPayAction.Params();
        params.orderId = payJsonInfo.getOut_trade_no();
        params.payment = payJsonInfo.getPay_fee();
        RequestLauncher.getInstance().doRequest(new LoadingRequest<>(params, this, getSynchronizedTag(),
                new RequestListener<CcbPayAction.Response>() {
                    @Override
                    public void onSuccess(CcbPayAction.Response response) {
                        pendingType = Commons.PayType.PAY_TYPE_CCB;
                        Intent intent = new Intent(ActivitySeparatePay.this, CCBH5CustomActivity.class);
                        intent.putExtra("url", response.QRURL);
                        startActivity(intent);
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingType == null) {
            return;
        }
        if (Commons.PayType.PAY_TYPE_CCB.equals(pendingType)) {
            CcbOrderAction.Params params = new CcbOrderAction.Params();
            params.orderNo = payJsonInfo.getOut_trade_no();
            RequestLauncher.getInstance().doRequest(new LoadingRequest<>(params, this, getSynchronizedTag(),
                    new RequestListener<CcbOrderAction.Response>() {
                        @Override
                        public void onSuccess(CcbOrderAction.Response response) {
                            if ("1".equals(response.payStatus)) {
                                paid();
                            }
                        }
                    }));
        } else {
            JSONObject body = new JSONObject();
            body.put("out_trade_no", payJsonInfo.getOut_trade_no());
            QueryOrderPayAction.Params params = new QueryOrderPayAction.Params();
            params.app_id = payJsonInfo.getApp_id();
            params.merchant_no = payJsonInfo.getMerchant_no();
            params.bus_chnl = "APP";
            params.version = "1.0";
            params.trace_id = UUID.randomUUID().toString().replace("-", "");
            params.timestamp = String.valueOf(System.currentTimeMillis());
            params.sign_type = "SHA256";
            params.body = body;
            params.sign = CryptoUtils.sha256(body.toJSONString());
            RequestLauncher.getInstance().doRequest(new LoadingRequest<>(params, this, getSynchronizedTag(),
                    new RequestListener<QueryOrderPayAction.Response>() {
                        @Override
                        public void onSuccess(QueryOrderPayAction.Response response) {
                            if ("SUCCESS".equals(response.trade_status)) {
                                paid();
                            }
                        }
                    }));
        }
    }

    private void paid() {
        pendingType = null;
        showToast(getString(R.string.pay_success));
        UniPaySDK.notifyPaySuccess();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UniPaySDK.notifyPayFailed();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.down);
    }
}
