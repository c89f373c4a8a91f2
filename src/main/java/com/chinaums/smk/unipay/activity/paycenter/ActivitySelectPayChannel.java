package com.chinaums.smk.unipay.activity.paycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.view.MListView;
import com.chinaums.smk.library.view.NoDoubleClickButton;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.adapter.PayChannelAdapter;
import com.chinaums.smk.unipay.cons.Commons;
import com.chinaums.smk.unipay.model.PayChnlParams;
import com.chinaums.smk.unipay.model.PayParams;
import com.chinaums.smk.unipay.model.event.ClosePayCenterEvent;
import com.chinaums.smk.unipay.net.action.CcbOrderAction;
import com.chinaums.smk.unipay.net.action.CcbPayAction;
import com.chinaums.smk.unipay.net.action.CcbQueryAction;
import com.chinaums.smk.unipay.net.action.GftPayAction;
import com.chinaums.smk.unipay.net.action.QueryGftBalanceAction;
import com.chinaums.smk.unipay.net.action.QueryGoldenBalanceAction;
import com.chinaums.smk.unipay.net.action.ThirdBizQueryOrderDetailAction;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付渠道 (extras orderNo, payParams): a row per payParams.payTypes, the first selected.
 * 04 bank card → ActivityOrderPayDetail; 09 golden balance → ActivityInputPayPwdGolden;
 * 10 account balance → ii/account/consume; 11 CCB wallet → ccbOrderPay page, queried on return.
 * Paid (or ClosePayCenterEvent) → RESULT_OK and finish.
 */
public class ActivitySelectPayChannel extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int REQ_PAY = 111;

    private final List<PayChnlParams> channels = new ArrayList<>();
    private PayChannelAdapter adapter;
    private NoDoubleClickButton payButton;
    private PayParams payParams;
    private String orderNo;
    private int selectedPosition;
    /** set while the CCB pay page is open, so onResume asks for the pay state */
    private boolean ccbPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_card);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        orderNo = getIntent().getStringExtra("orderNo");
        payParams = getIntent().getParcelableExtra("payParams");
        if (orderNo == null && payParams != null) {
            orderNo = payParams.orderNo;
        }

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.select_pay_channel);
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.icon_close).setVisibility(View.GONE);
        MListView listView = (MListView) findViewById(R.id.lv_card_list);
        listView.setOnItemClickListener(this);
        payButton = (NoDoubleClickButton) findViewById(R.id.btn_add);
        payButton.setText(R.string.pay_now);
        payButton.setVisibility(View.VISIBLE);
        payButton.setOnClickListener(this);

        if (payParams != null && payParams.payTypes != null) {
            for (ThirdBizQueryOrderDetailAction.Response.PayTypesBean bean : payParams.payTypes) {
                PayChnlParams row = new PayChnlParams();
                row.payType = bean.payType;
                row.payChnl = bean.payChnl;
                row.cardId = bean.accountNo;
                row.orderNo = orderNo;
                row.amount = payParams.amount;
                switch (String.valueOf(bean.payType)) {
                    case Commons.PayType.PAY_TYPE_UNIPAY:
                        row.payChnlName = getString(R.string.bank_card_pay);
                        row.payChnlLogo = R.drawable.yinhangkazhifu_small;
                        break;
                    case Commons.PayType.PAY_TYPE_GOLDEN:
                        row.payChnlName = getString(R.string.golden_pay);
                        row.payChnlLogo = R.drawable.golden_ic_two;
                        break;
                    case Commons.PayType.PAY_TYPE_GFT:
                        row.payChnlName = getString(R.string.gft_pay);
                        row.payChnlLogo = R.drawable.icon_gft_pay;
                        break;
                    case Commons.PayType.PAY_TYPE_CCB:
                        row.payChnlName = getString(R.string.ccb_pay);
                        row.payChnlLogo = R.drawable.icon_ccb_pay;
                        break;
                    default:
                        continue;
                }
                channels.add(row);
            }
        }
        if (!channels.isEmpty()) {
            channels.get(0).defaultSelected = 1;
        } else {
            payButton.setEnabled(false);
        }
        adapter = new PayChannelAdapter(this, channels);
        listView.setAdapter(adapter);
        queryBalances();
    }

    private void queryBalances() {
        for (final PayChnlParams row : channels) {
            if (Commons.PayType.PAY_TYPE_GOLDEN.equals(row.payType)) {
                QueryGoldenBalanceAction.Params params = new QueryGoldenBalanceAction.Params();
                params.cardNo = row.cardId;
                RequestLauncher.getInstance().doRequest(new LoadingRequest<>(params, this, getRequestTag(),
                        new RequestListener<QueryGoldenBalanceAction.Response>() {
                            @Override
                            public void onSuccess(QueryGoldenBalanceAction.Response response) {
                                // yuan → fen, as the adapter shows balances through moneyTran(…, 1)
                                row.balance = com.chinaums.smk.library.utils.CommonUtils.moneyTran(response.balance, 0);
                                adapter.notifyDataSetChanged();
                            }
                        }));
            } else if (Commons.PayType.PAY_TYPE_GFT.equals(row.payType)) {
                QueryGftBalanceAction.Params params = new QueryGftBalanceAction.Params();
                params.accountNo = row.cardId;
                RequestLauncher.getInstance().doRequest(new LoadingRequest<>(params, this, getRequestTag(),
                        new RequestListener<QueryGftBalanceAction.Response>() {
                            @Override
                            public void onSuccess(QueryGftBalanceAction.Response response) {
                                row.balance = response.availableBalance;
                                adapter.notifyDataSetChanged();
                            }
                        }));
            } else if (Commons.PayType.PAY_TYPE_CCB.equals(row.payType)) {
                CcbQueryAction.Params params = new CcbQueryAction.Params();
                params.Prtn_Mbsh_ID = SessionManager.getInstance().getUserInfo().userUid;
                RequestLauncher.getInstance().doRequest(new LoadingRequest<>(params, this, getRequestTag(),
                        new RequestListener<CcbQueryAction.Response>() {
                            @Override
                            public void onSuccess(CcbQueryAction.Response response) {
                                row.showNoCcb = !"1".equals(response.Wthr_Exst_Ind);
                                adapter.notifyDataSetChanged();
                            }
                        }));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).defaultSelected = i == position ? 1 : 0;
        }
        selectedPosition = position;
        payButton.setEnabled(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_add && !channels.isEmpty()) {
            PayChnlParams row = channels.get(selectedPosition);
            Intent intent = new Intent();
            switch (row.payType) {
                case Commons.PayType.PAY_TYPE_UNIPAY:
                    intent.setClass(this, ActivityOrderPayDetail.class);
                    intent.putExtra("payParams", payParams);
                    intent.putExtra("payScene", Commons.PayScene.PAY_SCENE_APP);
                    startActivityForResult(intent, REQ_PAY);
                    break;
                case Commons.PayType.PAY_TYPE_GOLDEN:
                    intent.setClass(this, ActivityInputPayPwdGolden.class);
                    intent.putExtra("pageFrom", ActivitySelectPayChannel.class.getSimpleName());
                    intent.putExtra("payParams", payParams);
                    intent.putExtra("payScene", Commons.PayScene.PAY_SCENE_APP);
                    startActivityForResult(intent, REQ_PAY);
                    break;
                case Commons.PayType.PAY_TYPE_GFT:
                    payByAccount(row);
                    break;
                case Commons.PayType.PAY_TYPE_CCB:
                    payByCcb();
                    break;
                default:
                    break;
            }
        }
    }

    private void payByAccount(PayChnlParams row) {
        GftPayAction.Params params = new GftPayAction.Params();
        params.accountNo = row.cardId;
        params.orderNo = orderNo;
        params.amount = payParams.amount;
        params.summary = payParams.payeeName;
        RequestLauncher.getInstance().doRequest(new LoadingRequest<>(params, this, getSynchronizedTag(),
                new RequestListener<GftPayAction.Response>() {
                    @Override
                    public void onSuccess(GftPayAction.Response response) {
                        paid();
                    }
                }));
    }

    private void payByCcb() {
        CcbPayAction.Params params = new CcbPayAction.Params();
        params.orderId = orderNo;
        params.payment = payParams.amount;
        RequestLauncher.getInstance().doRequest(new LoadingRequest<>(params, this, getSynchronizedTag(),
                new RequestListener<CcbPayAction.Response>() {
                    @Override
                    public void onSuccess(CcbPayAction.Response response) {
                        ccbPending = true;
                        Intent intent = new Intent(ActivitySelectPayChannel.this, CCBH5CustomActivity.class);
                        intent.putExtra("url", response.QRURL);
                        startActivity(intent);
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ccbPending) {
            ccbPending = false;
            CcbOrderAction.Params params = new CcbOrderAction.Params();
            params.orderNo = orderNo;
            RequestLauncher.getInstance().doRequest(new LoadingRequest<>(params, this, getSynchronizedTag(),
                    new RequestListener<CcbOrderAction.Response>() {
                        @Override
                        public void onSuccess(CcbOrderAction.Response response) {
                            if ("1".equals(response.payStatus)) {
                                paid();
                            }
                        }
                    }));
        }
    }

    private void paid() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PAY && resultCode == Activity.RESULT_OK) {
            paid();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.down);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClosePayCenterEvent event) {
        if (!isFinishing()) {
            paid();
        }
    }
}
