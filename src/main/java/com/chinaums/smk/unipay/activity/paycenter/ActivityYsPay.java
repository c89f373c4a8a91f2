/*
 * Lets the user pick a payment channel for the order passed as JSON in the "payJsonStr" extra,
 * then pays through that channel and checks the result with the server. The list starts with three
 * fixed channels, and a fourth channel "13" is added only when a registration query returns a user
 * id. Confirming a WeChat, Alipay or cloud quick pay channel asks for a phone-state permission,
 * then realPay creates the order on the server and passes its appPayRequest to the matching
 * payment SDK. Channel "13" opens a password page for a result instead. Creating the order sets
 * payCompleted to false, so the next onResume runs query; a "2" status opens the success screen
 * and closes this page.
 */
package com.chinaums.smk.unipay.activity.paycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.LogUtils;
import com.chinaums.smk.library.utils.PermissionUtils;
import com.chinaums.smk.library.view.MListView;
import com.chinaums.smk.library.view.NoDoubleClickButton;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.error.Timeout;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.adapter.paycenter.PayChannelAdapter;
import com.chinaums.smk.unipay.app.UniPaySDK;
import com.chinaums.smk.unipay.model.AliPayResult;
import com.chinaums.smk.unipay.model.PayYsInfo;
import com.chinaums.smk.unipay.net.action.PayYsAction;
import com.chinaums.smk.unipay.net.action.PayYsJsonInfo;
import com.chinaums.smk.unipay.net.action.QueryYsPayAction;
import com.chinaums.smk.unipay.net.action.ZxRegistQueryAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UnionPayStarter;
import com.android.volley.DefaultRetryPolicy;


/**
 * Description: 支付渠道选择页
 */
public class ActivityYsPay extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    public MListView payChannelList;
    public NoDoubleClickButton addButton;
    /**
     * Shows payInfos, so it must be notified after any change to that list or to its selection
     * flags.
     */
    public PayChannelAdapter adapter;

    /**
     * Row positions in the list view match indexes in this list, which is why selectedPosition can
     * index it directly.
     */
    public List<PayYsInfo> payInfos;
    /**
     * Starts at 0, the WeChat item that initData marks as selected, so confirming without tapping
     * a row pays by WeChat.
     */
    public int selectedPosition;

    /**
     * The server's pay type code from the last realPay, not the channel code; for example channel
     * "12" is stored as "03". query sends it back.
     */
    public String payType;
    /**
     * Order number from the order-creation response, needed by query to look up the same payment.
     */
    public String orderNo;
    /**
     * Starts true so onResume does not query before any order exists. It turns false once an order
     * is created and true again after any query response.
     */
    public boolean payCompleted = true;

    /**
     * payYs and query return early when this is null.
     */
    public PayYsJsonInfo payJsonInfo;

    /**
     * initTitleBar must run first because initData binds the adapter to the list view found there.
     * queryZxUserInfo comes last because its callback appends to payInfos and notifies that
     * adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_pay_card);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initTitleBar();
        initData();
        queryZxUserInfo();
    }

    private void initTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.select_pay_channel);
        LinearLayout iconBack = (LinearLayout) findViewById(R.id.icon_back);
        iconBack.setOnClickListener(this);
        payChannelList = (MListView) findViewById(R.id.lv_card_list);
        payChannelList.setOnItemClickListener(this);
        addButton = (NoDoubleClickButton) findViewById(R.id.btn_add);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);
    }

    private void initData() {
        String json = getIntent().getStringExtra("payJsonStr");

        payJsonInfo = JSON.parseObject(json, PayYsJsonInfo.class);

        payInfos = new ArrayList<PayYsInfo>();

        // The only item created with defaultSelected = 1, matching the initial selectedPosition of
        // 0.
        PayYsInfo wxInfo = new PayYsInfo();
        wxInfo.payType = "01";
        wxInfo.defaultSelected = 1;
        wxInfo.payChnlLogo = R.drawable.weixinzhifu;
        wxInfo.payChnlName = getString(R.string.wx_pay);
        payInfos.add(wxInfo);

        PayYsInfo aliInfo = new PayYsInfo();
        aliInfo.payType = "02";
        aliInfo.payChnlLogo = R.drawable.zhifubaozhifu;
        aliInfo.payChnlName = getString(R.string.ali_pay);
        payInfos.add(aliInfo);

        PayYsInfo ysInfo = new PayYsInfo();
        // Client-side code for cloud quick pay; realPay sends it to the server as "03".
        ysInfo.payType = "12";
        ysInfo.payChnlLogo = R.drawable.cloud_quick_zhi_fu;
        ysInfo.payChnlName = getString(R.string.cloud_quick);
        payInfos.add(ysInfo);

        adapter = new PayChannelAdapter(this, payInfos);
        payChannelList.setAdapter(adapter);
    }

    /**
     * Skipped when the order carries no zx pay info. Otherwise the registration query runs
     * asynchronously and can only add one row, at the end of the list (index 3).
     */
    private void queryZxUserInfo() {
        if (payJsonInfo.getZxPayInfo() == null) {
            return;
        }
        ZxRegistQueryAction.Params params = new ZxRegistQueryAction.Params();
        params.userId = payJsonInfo.getZxPayInfo().getId();
        LoadingRequest request = new LoadingRequest(params, ActivityYsPay.this, getSynchronizedTag(),
                new RequestListener<ZxRegistQueryAction.Response>() {
                    @Override
                    public void onSuccess(ZxRegistQueryAction.Response response) {
                        // An empty userId means the user is not registered, and the list stays at
                        // three channels.
                        if (!TextUtils.isEmpty(response.userId)) {
                            //如果已经注册
                            PayYsInfo zxInfo = new PayYsInfo();
                            zxInfo.payType = "13";
                            zxInfo.payChnlLogo = R.drawable.golden_ic_two;
                            zxInfo.payChnlName = getString(R.string.zx_pay);
                            payInfos.add(zxInfo);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        super.onError(error);
                    }
                });
        RequestLauncher.getInstance().doRequest(request);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.icon_back) {
            ActivityYsPay.this.onBackPressed();
        } else if (id == R.id.btn_add) {
            // The switch runs on the channel code of the selected row; any code not listed does
            // nothing.
            PayYsInfo info = payInfos.get(selectedPosition);
            switch (info.payType) {
                case "01":
                case "02":
                case "12":
                    payYs(info);
                    break;
                case "13":
                    Intent intent = new Intent();
                    intent.setClass(ActivityYsPay.this, ActivityInputPayPwdZx.class);
                    intent.putExtra("zxPayInfo", payJsonInfo.getZxPayInfo());
                    // Request code 111 is matched in onActivityResult to forward the password
                    // page's result.
                    startActivityForResult(intent, 111);
                    break;
            }
        }
    }

    /**
     * The READ_PHONE_STATE request is handed this activity and the chosen channel through
     * PayPermissionCallback.
     */
    private void payYs(PayYsInfo info) {
        if (payJsonInfo == null) {
            return;
        }
        PermissionUtils.requestPermission(this, new PayPermissionCallback(this, info),
                new String[]{"android.permission.READ_PHONE_STATE"});
    }

    /**
     * Maps the channel code to a server pay type and source label ("01" to "01", "02" to "02",
     * "12" to "03"), copies every order field from payJsonInfo, and posts the order. On success it
     * picks the SDK by the original channel code.
     */
    void realPay(PayYsInfo info) {
        PayYsAction.Params params = new PayYsAction.Params();
        if ("01".equals(info.payType)) {
            params.payType = "01";
            params.source = "app微信支付";
        } else if ("02".equals(info.payType)) {
            params.payType = "02";
            params.source = "app支付宝支付";
        } else if ("12".equals(info.payType)) {
            params.payType = "03";
            params.source = "app云闪付";
        }
        // Saved so a later query reports the same server pay type.
        payType = params.payType;
        // Same scene value that query sends.
        params.payScene = "02";
        params.mchntOrderNo = payJsonInfo.getMchntOrderNo();
        params.mchntNo = payJsonInfo.getMchntNo();
        params.tid = payJsonInfo.getTid();
        params.divisionFlag = payJsonInfo.isDivisionFlag();
        params.platformAmount = payJsonInfo.getPlatformAmount();
        params.orderDesc = payJsonInfo.getOrderDesc();
        params.goodsTag = payJsonInfo.getGoodsTag();
        params.originalAmount = payJsonInfo.getOriginalAmount();
        params.totalAmount = payJsonInfo.getTotalAmount();
        params.notifyUrl = payJsonInfo.getNotifyUrl();
        params.returnUrl = payJsonInfo.getReturnUrl();
        params.subOpenId = payJsonInfo.getSubOpenId();
        params.subAppId = payJsonInfo.getSubAppId();
        params.goods = payJsonInfo.getGoods();
        params.subOrders = payJsonInfo.getSubOrders();
        OkHttpClient client = new OkHttpClient();
        LoadingRequest request = new LoadingRequest(params, ActivityYsPay.this, getSynchronizedTag(),
                new RequestListener<PayYsAction.Response>() {
                    @Override
                    public void onSuccess(PayYsAction.Response response) {
                        // Set before the SDK opens, so that returning to this page triggers query
                        // in onResume.
                        payCompleted = false;
                        orderNo = response.orderNo;
                        if ("01".equals(info.payType)) {
                            payWX(response.appPayRequest);
                        } else if ("02".equals(info.payType)) {
                            payAli(response.appPayRequest);
                        } else if ("12".equals(info.payType)) {
                            payUP(response.appPayRequest);
                        }
                    }
                });
        // Zero retries means a slow or timed-out order request fails instead of creating the order
        // a second time.
        request.resetRetryPolicy(new DefaultRetryPolicy(Timeout.SLOW.getValue(), 0, 1));
        RequestLauncher.getInstance().doRequest(request);
    }

    /**
     * Reads the "tn" field from the server's appPayRequest JSON and starts the UnionPay payment
     * with it. If parsing fails, a placeholder string is passed instead.
     */
    private void payUP(String appPayRequest) {
        String tn = "";
        try {
            JSONObject jsonObject = new JSONObject(appPayRequest);
            tn = jsonObject.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
            tn = "空";
        }
        /*****************************************************************
         * mMode参数说明：00: 启动银联正式环境
         *****************************************************************/
        String mMode = "00";
        UnionPayStarter.startPay(ActivityYsPay.this, null, null, tn, mMode);
        Log.d("test", "云闪付支付 tn = " + tn);
    }

    /**
     * Alipay goes through the unified pay plugin with channel "02" and the server's appPayRequest
     * passed unchanged.
     */
    private void payAli(String appPayRequest) {
        UnifyPayRequest httpRequest = new UnifyPayRequest();
        httpRequest.payChannel = "02";
        httpRequest.payData = appPayRequest;
        UnifyPayPlugin.getInstance(ActivityYsPay.this).sendPayRequest(httpRequest);
    }

    /**
     * Same path as payAli but with channel "01" for WeChat.
     */
    private void payWX(String appPayRequest) {
        UnifyPayRequest httpRequest = new UnifyPayRequest();
        httpRequest.payChannel = "01";
        httpRequest.payData = appPayRequest;
        Log.d("ddebug", "payWX ===> " + httpRequest.payData);
        UnifyPayPlugin.getInstance(ActivityYsPay.this).sendPayRequest(httpRequest);
    }

    /**
     * Enables confirming, clears every row's flag except the tapped one, and records the position
     * that onClick reads.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        addButton.setEnabled(true);
        for (int i = 0; i < payInfos.size(); i++) {
            // Only one row ends up with defaultSelected = 1.
            payInfos.get(i).defaultSelected = i == position ? 1 : 0;
        }
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Request 111 comes from the password page: RESULT_OK is passed on and this page closes, and
     * any other result sets RESULT_CANCELED but keeps the page open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
        }

        Log.d("ddebug", "---onActivityResult---");
        // 支付控件返回字符串:success 或 fail 或 cancel
        if (data == null) {
            return;
        }
        String msg = "";
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            msg = "云闪付支付成功";
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "云闪付支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了云闪付支付";
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The title back icon also ends here through onClick, so leaving the page either way reports a
     * failed payment to the SDK.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UniPaySDK.notifyPayFailed();
    }

    /**
     * Every close, including after success or the password page, uses the slide-down exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.down);
    }

    /**
     * Runs query only while an order has been created and no query response has arrived yet, such
     * as when returning from a payment app.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!payCompleted) {
            query();
        }
    }

    /**
     * Looks up the order created by the last realPay using the saved payType and orderNo. Any
     * successful response sets payCompleted back to true, so a status other than "2" is not
     * queried again on later resumes.
     */
    private void query() {
        if (payJsonInfo == null) {
            return;
        }
        QueryYsPayAction.Params params = new QueryYsPayAction.Params();
        params.payType = payType;
        params.payScene = "02";
        params.orderNo = orderNo;

        LoadingRequest request = new LoadingRequest(params, ActivityYsPay.this, getSynchronizedTag(),
                new RequestListener<QueryYsPayAction.Response>() {
                    @Override
                    public void onSuccess(QueryYsPayAction.Response response) {
                        payCompleted = true;
                        // Only status "2" opens the success screen; it gets the converted total
                        // amount and the merchant order number, and then this page closes.
                        if (response.status.equals("2")) {
                            showToast(getString(R.string.pay_success));
                            ActivityYsPaySuccess.startWithMerchantOrderNo(ActivityYsPay.this, CommonUtils.moneyTran(response.totalAmount + "", 1),
                                    response.mchntOrderNo);
                            ActivityYsPay.this.finish();
                        }
                    }
                });
        RequestLauncher.getInstance().doRequest(request);
    }

    /**
     * For message 1 it reruns payYs for the current selection and query. It then wraps msg.obj as
     * an AliPayResult and logs success only when resultStatus is "9000". Other message codes are
     * left unhandled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    payYs(payInfos.get(selectedPosition));
                    query();
                    // 这里又去请求订单查询接口
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String s1 = TextUtils.equals(payResult.getResultStatus(), "9000") ? getString(R.string.pay_success)
                            : getString(R.string.pay_failed);
                    LogUtils.d(s1 + payResult);
                    return true;
            }
            return false;
        }
    });

}
